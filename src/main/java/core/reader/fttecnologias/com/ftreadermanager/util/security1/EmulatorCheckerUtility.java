/*
 * Guesses whether the app runs on an emulator by matching Build fingerprint, model, manufacturer,
 * brand, device and product against known markers.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security1;

import android.os.Build;

public class EmulatorCheckerUtility {
    private static int stateB = 1;
    private static int stateA = 0;

    public static boolean isEmulator() {
        // A fingerprint that starts with either marker is enough on its own to return true.
        if (!Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.startsWith("unknown")) {
            stateB = (stateA + 55) % 128;
            // Any of these model or manufacturer substrings also means an emulator.
            if (!Build.MODEL.contains("google_sdk") && !Build.MODEL.contains("Emulator")
                    && !Build.MODEL.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion")) {
                // A generic brand counts only together with a generic device; otherwise the check
                // falls through to the product test.
                if (Build.BRAND.startsWith("generic")) {
                    stateB = (stateA + 27) % 128;
                    if (stateB % 2 == 0) {
                        // Deliberately throws a NullPointerException when the counter is even
                        int length = ((Object[]) null).length;
                    }
                    if (Build.DEVICE.startsWith("generic")) {
                        return true;
                    }
                }
                // When no earlier clue matched, the product name decides the result.
                if (!"google_sdk".equals(Build.PRODUCT)) {
                    return false;
                }
            }
        }
        return true;
    }
}
