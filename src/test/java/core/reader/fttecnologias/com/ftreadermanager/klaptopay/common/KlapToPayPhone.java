package core.reader.fttecnologias.com.ftreadermanager.klaptopay.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import core.reader.fttecnologias.com.ftreadermanager.common.CleanPhone;
import core.reader.fttecnologias.com.ftreadermanager.util.PrivilegeCheckerUtility;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Puts Robolectric in the state of a clean phone with the app installed and its Firebase project
 * configured: release-build tags, NFC on, a push token from Firebase and a software stand-in for
 * the phone's AndroidKeyStore (which the encrypted preferences use). Tests name the shadows below
 * in their Config, with com.google.firebase.messaging and PrivilegeCheckerUtility among the
 * instrumented packages.
 */
final class KlapToPayPhone {

    /** The token Firebase gives this phone. */
    static final String PUSH_TOKEN = "push-token-of-this-phone";

    private KlapToPayPhone() {
    }

    static void setUp(Activity activity) {
        CleanPhone.setUp(activity.getApplication());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.setStaticField(NfcAdapter.class, "sHasNfcFeature", true);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
    }

    /**
     * Firebase messaging of a phone whose app carries its project's configuration: the instance
     * hands out the phone's push token.
     */
    @Implements(FirebaseMessaging.class)
    public static class ShadowConfiguredFirebaseMessaging {
        @Implementation
        protected static FirebaseMessaging getInstance() {
            return Shadow.newInstanceOf(FirebaseMessaging.class);
        }

        @Implementation
        protected Task<String> getToken() {
            return Tasks.forResult(PUSH_TOKEN);
        }
    }

    /**
     * The app-signature verdict of a build that carries the original signature, which no build
     * here does: the manager's other probes run as they are, and its start goes on from the step
     * that follows a passed signature check.
     */
    @Implements(PrivilegeCheckerUtility.class)
    public static class ShadowSignatureVerdictPassed {
        @Implementation
        public static boolean checkIsValidAppSignature(Context context, String validAppKey) {
            return true;
        }
    }
}
