package core.reader.fttecnologias.com.t2p.credicorp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.reader.fttecnologias.com.ftreadermanager.common.CleanPhone;
import core.reader.fttecnologias.com.ftreadermanager.network.WebServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.host.PaymentHostStandIn;

/**
 * The README's start command: launches MainMenuActivity, the app's launcher activity, under
 * Robolectric on a clean phone, against the payment host stand-in on a free loopback port, with
 * every security gate in force, and prints what the screen shows. Not a test (surefire runs it
 * only when named): {@code mvn -B -q test -Dtest=MainMenuLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CleanPhone.ShadowPhoneProcess.class, CleanPhone.ShadowPhoneAndroidCharacter.class})
public class MainMenuLauncher {

    @Test
    public void launch() throws Exception {
        CleanPhone.setUp(RuntimeEnvironment.getApplication());
        PaymentHostStandIn host = PaymentHostStandIn.start(0);
        System.setProperty(WebServiceManager.SERVICE_URL_PROPERTY, host.url());
        try {
            System.out.println("Payment host stand-in at " + host.url());
            MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
            // The host's replies (and the report of a failed check) come in on background threads.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("MainMenuActivity shows: " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                System.out.println("Toast: " + toast);
            }
            if (activity.isFinishing()) {
                System.out.println("The start ends at the security verdict " + toast + " and the activity finishes:"
                        + " no build here carries the app's original signature, and the gates stay in force.");
            }
        } finally {
            host.stop();
            System.clearProperty(WebServiceManager.SERVICE_URL_PROPERTY);
            CleanPhone.tearDown();
        }
    }

    /** The texts of the visible text views under the given view, in screen order. */
    private static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
