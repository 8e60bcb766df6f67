package core.reader.fttecnologias.com.ftreadermanager.util.security5;

import android.app.Activity;

public class TamperDetectionUtility {

    // Obfuscation counters; stateB is never changed, so the result is always false.
    private static int stateA = 1;
    private static int stateB = 0;

    public static boolean isAppTampered(Activity activity) {
        // The activity is unused; 0 + 91 = 91 is odd, so this is false.
        int counter = stateB + 91;
        stateA = counter % 128;
        return counter % 2 == 0;
    }
}
