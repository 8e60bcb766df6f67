/*
 * Decides whether the device is rooted by running up to four checks in order and stopping at the
 * first positive. The checks are test-keys in the build tags, known su file paths, a which su
 * lookup, and the RootBeer library.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security1;

import android.content.Context;
import android.os.Build;

import com.scottyab.rootbeer.RootBeer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootCheckerUtility {
    private static int stateB;
    private static int stateA = 1;

    /**
     * RootBeer is constructed before any check, even when an earlier check already returns true.
     * Its isRooted runs only after the three local checks have all returned false.
     */
    public static boolean isDeviceRooted(Context context) {
        RootBeer rootBeer = new RootBeer(context);
        if (!hasTestKeys()) {
            stateA = (stateB + 71) % 128;
            if (!hasSuBinary()) {
                stateA = (stateB + 55) % 128;
                if (!canFindSu() && !rootBeer.isRooted()) {
                    stateA = (stateB + 83) % 128;
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean hasTestKeys() {
        // Build.TAGS can be null, and a null value is treated as having no test-keys.
        String str = Build.TAGS;
        if (str != null && str.contains("test-keys")) {
            stateA = (stateB + 81) % 128;
            if (stateA % 2 == 0) {
                // Deliberately throws a NullPointerException when the counter is even
                int length = ((Object[]) null).length;
            }
            return true;
        }
        stateA = (stateB + 77) % 128;
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return false;
    }

    // Looks for a su binary on the PATH via "which su"
    private static boolean canFindSu() {
        // The process is destroyed on every exit path. Any failure, such as the which binary not
        // existing, yields false instead of an exception.
        Process process = null;
        boolean found;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            // Only the first output line is read, and any output at all counts as finding su.
            found = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null;
        } catch (Throwable th) {
            if (process != null) {
                process.destroy();
            }
            return false;
        }
        if (!found) {
            if (process != null) {
                stateA = (stateB + 121) % 128;
                process.destroy();
            }
            return false;
        }
        if (process != null) {
            stateA = (stateB + 45) % 128;
            process.destroy();
        }
        return true;
    }

    /**
     * Each fixed path is checked only for existence, in array order, and the first one found
     * returns true.
     */
    private static boolean hasSuBinary() {
        stateB = (stateA + 97) % 128;
        String[] strArr = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String file : strArr) {
            if (new File(file).exists()) {
                stateA = (stateB + 83) % 128;
                stateA = (stateB + 33) % 128;
                if (stateA % 2 == 0) {
                    // Deliberately throws a NullPointerException when the counter is even
                    int length = ((Object[]) null).length;
                }
                return true;
            }
        }
        return false;
    }
}
