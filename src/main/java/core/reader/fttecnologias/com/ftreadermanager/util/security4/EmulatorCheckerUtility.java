/*
 * Guesses whether the app runs on an emulator by matching Build fields against fixed strings. The
 * tests run in a fixed order: fingerprint prefixes, then model and manufacturer substrings, then
 * brand together with device, then the product name. A match either returns true at once or falls
 * through to the final return true. False comes only from the path where every test missed. All
 * matching is case-sensitive.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security4;

import android.os.Build;

public class EmulatorCheckerUtility {

    // Obfuscation counters; their parity never changes, so the throwing branches are never taken.
    private static int stateA = 0;
    private static int stateB = 1;

    public static boolean isEmulator() {
        int counter = stateA + 75;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            // A fingerprint starting with generic returns true in both branches, so the counter
            // parity does not change the outcome.
            boolean genericFingerprint = Build.FINGERPRINT.startsWith("generic");
            ((EmulatorCheckerUtility) null).baseHashCode();
            if (genericFingerprint) {
                return true;
            }
        } else if (Build.FINGERPRINT.startsWith("generic")) {
            return true;
        }
        // A fingerprint starting with unknown, or a model containing google_sdk, skips every later
        // test and lands on the final return true.
        if (!Build.FINGERPRINT.startsWith("unknown") && !Build.MODEL.contains("google_sdk")) {
            stateB = (stateA + 5) % 128;
            // A match on any of these three also skips the brand and product tests and falls
            // through to return true.
            if (!Build.MODEL.contains("Emulator")
                    && !Build.MODEL.contains("Android SDK built for x86")
                    && !Build.MANUFACTURER.contains("Genymotion")) {
                counter = stateA + 69;
                stateB = counter % 128;
                brandCheck:
                {
                    if (counter % 2 == 0) {
                        // A generic brand alone is not enough. It counts only if the device also
                        // starts with generic; otherwise control leaves the labelled block and
                        // goes on to the product test.
                        boolean genericBrand = Build.BRAND.startsWith("generic");
                        ((EmulatorCheckerUtility) null).baseHashCode();
                        if (!genericBrand) {
                            break brandCheck;
                        }
                    } else if (!Build.BRAND.startsWith("generic")) {
                        break brandCheck;
                    }
                    counter = stateB + 7;
                    stateA = counter % 128;
                    if (counter % 2 != 0) {
                        boolean genericDevice = Build.DEVICE.startsWith("generic");
                        int ignored = ((Object[]) null).length;
                        if (genericDevice) {
                            return true;
                        }
                    } else if (Build.DEVICE.startsWith("generic")) {
                        return true;
                    }
                }
                // The comparison is exact and is called on the literal, so a null PRODUCT gives
                // false here instead of throwing.
                if (!"google_sdk".equals(Build.PRODUCT)) {
                    stateB = (stateA + 31) % 128;
                    return false;
                }
            }
        }
        // Reached by every emulator match that did not return earlier.
        return true;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
