/*
 * Applies the same emulator heuristics as the security4 version, tested in a different order:
 * fingerprint, model, manufacturer, then brand with device, then product. Each match ends on
 * return true. False comes only from the innermost branch, reached when every test missed.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security5;

import android.os.Build;

public class EmulatorCheckerUtility {

    // Obfuscation counters; their parity never changes, so the throwing branches are never taken.
    private static int stateA = 1;
    private static int stateB = 0;

    public static boolean isEmulator() {
        // A fingerprint starting with generic or unknown skips every other test and goes straight
        // to return true.
        if (!Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.startsWith("unknown")) {
            stateB = (stateA + 11) % 128;
            // Any of the three model substrings here or below sends control to the final return
            // true.
            if (!Build.MODEL.contains("google_sdk") && !Build.MODEL.contains("Emulator")) {
                stateA = (stateB + 25) % 128;
                if (!Build.MODEL.contains("Android SDK built for x86")) {
                    int counter = stateA + 79;
                    stateB = counter % 128;
                    if (counter % 2 == 0) {
                        // Genymotion in the manufacturer returns true in both branches, so the
                        // counter parity does not change the outcome.
                        if (Build.MANUFACTURER.contains("Genymotion")) {
                            return true;
                        }
                    } else {
                        boolean genymotion = Build.MANUFACTURER.contains("Genymotion");
                        ((EmulatorCheckerUtility) null).baseHashCode();
                        if (genymotion) {
                            return true;
                        }
                    }
                    // Brand and device must both start with generic to count as an emulator. An
                    // exact google_sdk product is also a match, and either case falls to return
                    // true.
                    if ((!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))
                            && !"google_sdk".equals(Build.PRODUCT)) {
                        counter = stateB + 53;
                        stateA = counter % 128;
                        if (counter % 2 != 0) {
                            return false;
                        }
                        int ignored = ((Object[]) null).length;
                        return false;
                    }
                }
            }
        }
        // Reached by every match that did not return earlier.
        return true;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
