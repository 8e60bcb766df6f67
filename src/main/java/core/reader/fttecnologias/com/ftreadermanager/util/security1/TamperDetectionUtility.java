/*
 * Exposes a static tamper check that reads nothing from the Activity it receives and only updates
 * two counters.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security1;

import android.app.Activity;

public class TamperDetectionUtility {
    private static int stateA = 1;
    private static int stateB = 0;

    // Always reports the app as not tampered
    public static boolean isAppTampered(Activity activity) {
        stateA = (stateB + 97) % 128;
        stateB = (stateA + 15) % 128;
        return false;
    }
}
