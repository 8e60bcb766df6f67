/*
 * Combines Build tag inspection, file probes at known su locations, a which lookup run as a child
 * process, and the RootBeer library into one boolean. isDeviceRooted is the only public entry
 * point. The private helpers each work on their own and share only the static counters. The
 * process helper destroys the process it started on every return path.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security4;

import android.content.Context;
import android.os.Build;

import com.scottyab.rootbeer.RootBeer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootCheckerUtility {

    // Obfuscation counters; their parity never changes, so the throwing branches are never taken.
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * Rooted if any check hits, in order: test-keys tags, su files, a which su result, then
     * rootBeer.isRooted(). Once one check hits, the later ones are skipped.
     */
    public static boolean isDeviceRooted(Context context) {
        // RootBeer is constructed before any check, so its construction cost is paid even when
        // test-keys ends the call at once.
        RootBeer rootBeer = new RootBeer(context);
        if (!hasTestKeys()) {
            int counter = stateB + 67;
            stateA = counter % 128;
            if (counter % 2 == 0) {
                if (hasSuFiles()) {
                    return true;
                }
            } else {
                boolean suFiles = hasSuFiles();
                int ignored = 5 / 0;
                if (suFiles) {
                    return true;
                }
            }
            // hasSuCommand also returns false when exec or reading fails, so a device without
            // /system/xbin/which moves on to RootBeer instead of ending the check.
            if (!hasSuCommand()) {
                stateB = (stateA + 117) % 128;
                if (!rootBeer.isRooted()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stops at the first path that exists, so at most ten existence probes are made.
     */
    private static boolean hasSuFiles() {
        stateA = (stateB + 37) % 128;
        // The loop below is bounded by the literal 10, not by paths.length, so adding a path here
        // needs that bound raised too.
        final String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        stateA = (stateB + 113) % 128;
        int i = 0;
        while (i < 10) {
            // File.exists() is false both for a missing path and for one that cannot be checked,
            // so an unreadable location counts as no su.
            if (new File(paths[i]).exists()) {
                stateA = (stateB + 19) % 128;
                return true;
            }
            i++;
            stateA = (stateB + 57) % 128;
        }
        return false;
    }

    /**
     * Runs which directly, without a shell, so there is no quoting or PATH lookup for which
     * itself.
     */
    private static boolean hasSuCommand() {
        Process process = null;
        String line;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            // Only the first output line matters: any non-null line means which printed a location
            // for su. The reader is never closed; destroying the process ends its output stream.
            line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        } catch (Throwable e) {
            // Any failure, including a missing which binary or an exec refusal, counts as su not
            // found, after the process is destroyed if it was started.
            if (process != null) {
                process.destroy();
            }
            return false;
        }
        // A null line means which printed nothing before its output ended, and that is treated as
        // su not found.
        if (line != null) {
            stateA = (stateB + 55) % 128;
            if (process != null) {
                stateB = (stateA + 113) % 128;
                process.destroy();
            }
            return true;
        }
        if (process != null) {
            process.destroy();
        }
        return false;
    }

    private static boolean hasTestKeys() {
        final String buildTags = Build.TAGS;
        // Build.TAGS can be null, and null is treated as no test-keys.
        if (buildTags != null) {
            stateA = (stateB + 91) % 128;
            // This is a substring match, so a tag list such as release-keys,test-keys also counts.
            if (buildTags.contains("test-keys")) {
                stateA = (stateB + 9) % 128;
                int counter = stateB + 97;
                stateA = counter % 128;
                if (counter % 2 != 0) {
                    int ignored = 67 / 0;
                    return true;
                }
                return true;
            }
        }
        return false;
    }
}
