/*
 * Checks that RecurrentSecurity, started on an activity of a build tagged test-keys, hands
 * STATE_DEVICE_IS_ROOTED to its listener. The test polls the main looper until a verdict arrives,
 * stops the checks, then asserts on the first verdict.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RecurrentSecurityTest {

    /** On a rooted phone (test-keys build) the first run, 5 s after the start, reports root. */
    @Test
    public void firstRunReportsRootToTheListener() throws InterruptedException {
        // Makes Build.TAGS read "test-keys" for the run, the rooted-phone case.
        ShadowBuild.setTags("test-keys");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GeneralSecurityException> verdicts = new ArrayList<>();
        RecurrentSecurity security = new RecurrentSecurity(activity, verdicts::add);
        security.runRecurrentSecurity();
        // Polls at most 200 times 50 ms, about 10 s, and stops early once any verdict arrives.
        // Idling the main looper runs callbacks the checks posted to it.
        for (int wait = 0; wait < 200 && verdicts.isEmpty(); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        security.stopRecurrentSecurity();
        // If no verdict came within the wait, get(0) throws and the test fails.
        assertEquals(GeneralSecurityException.STATE_DEVICE_IS_ROOTED, verdicts.get(0));
    }
}
