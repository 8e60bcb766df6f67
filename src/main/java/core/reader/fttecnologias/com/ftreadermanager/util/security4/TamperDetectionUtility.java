package core.reader.fttecnologias.com.ftreadermanager.util.security4;

import android.app.Activity;

public class TamperDetectionUtility {

    // Obfuscation counters; stateB stays odd, so the result is always false.
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * The activity is not read; stateB + 25 is even, e.g. 1 + 25 = 26, so this is false.
     */
    public static boolean isAppTampered(Activity activity) {
        int counter = stateB + 25;
        stateA = counter % 128;
        boolean tampered = counter % 2 != 0;
        stateB = (stateA + 93) % 128;
        return tampered;
    }
}
