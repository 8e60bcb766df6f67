package core.reader.fttecnologias.com.ftreadermanager.util.security3;

import android.content.Context;
import android.os.Build;

import com.scottyab.rootbeer.RootBeer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Root probe of the security3 set, as in its siblings security1, security4 and security5.
 */
public class RootCheckerUtility {

    /**
     * Rooted if any check hits, in order: test-keys tags, su files, a which su result, then
     * RootBeer. Once one check hits, the later ones are skipped.
     */
    public static boolean isDeviceRooted(Context context) {
        RootBeer rootBeer = new RootBeer(context);
        return hasTestKeys() || hasSuBinary() || canFindSu() || rootBeer.isRooted();
    }

    // Release builds are signed with release-keys; test-keys marks a custom or rooted build.
    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // Looks for a su binary on the PATH via "which su"
    private static boolean canFindSu() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            return new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null;
        } catch (Throwable th) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
