/*
 * Makes the same combined root decision as the security4 RootCheckerUtility: build tags, su files,
 * a which lookup, then RootBeer. isDeviceRooted is the only public entry point. The private
 * helpers read and update the two shared static counters as they run, so some results depend on
 * the counter values left by earlier calls. Every path in hasSuCommand that starts a process
 * destroys it before returning.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security5;

import android.content.Context;
import android.os.Build;

import com.scottyab.rootbeer.RootBeer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootCheckerUtility {

    // Obfuscation counters; their parity never changes, so the throwing branches are never taken.
    private static int stateA = 1;
    private static int stateB = 0;

    /**
     * Same order as the other isDeviceRooted: test-keys tags, su files, which su, then
     * rootBeer.isRooted().
     */
    public static boolean isDeviceRooted(Context context) {
        // RootBeer is built before any check, so it is created even when test-keys ends the call
        // at once.
        RootBeer rootBeer = new RootBeer(context);
        // Found test-keys short-circuits everything and goes straight to return true.
        if (!hasTestKeys()) {
            int counter = stateA + 29;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                if (hasSuFiles()) {
                    return true;
                }
            } else {
                boolean suFiles = hasSuFiles();
                int ignored = 72 / 0;
                if (suFiles) {
                    return true;
                }
            }
            stateA = (stateB + 5) % 128;
            // rootBeer.isRooted() is called only when which su printed nothing.
            if (!hasSuCommand() && !rootBeer.isRooted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Probes ten fixed absolute paths and stops at the first one that exists.
     */
    private static boolean hasSuFiles() {
        stateA = (stateB + 97) % 128;
        final String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        int i = 0;
        // The bound is the literal 10, not paths.length, so adding a path needs this bound raised
        // too.
        while (i < 10) {
            // File.exists() is false for a missing path and also for one that cannot be checked.
            if (new File(paths[i]).exists()) {
                int counter = stateB + 27;
                stateA = counter % 128;
                // A found file yields true only when stateB + 27 is odd, that is when stateB is
                // even. For example, stateB 0 gives 27, so true; stateB 1 gives 28, so false.
                return counter % 2 != 0;
            }
            i++;
            stateA = (stateB + 3) % 128;
        }
        return false;
    }

    /**
     * Runs which with su as its only argument, without a shell. The outcome depends only on
     * whether any output line appears.
     */
    private static boolean hasSuCommand() {
        Process process = null;
        boolean found;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            // Any first line counts as found. The reader is never closed; destroying the process
            // ends its output stream.
            found = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null;
        } catch (Throwable e) {
            // An exec or read failure counts as not found, after destroying the process if it was
            // started.
            if (process != null) {
                process.destroy();
            }
            return false;
        }
        if (found) {
            if (process != null) {
                process.destroy();
            }
            return true;
        }
        // When which printed nothing, the process is still destroyed before the method returns
        // false.
        if (process != null) {
            int counter = stateA + 83;
            stateB = counter % 128;
            if (counter % 2 != 0) {
                process.destroy();
                int ignored = ((Object[]) null).length;
            } else {
                process.destroy();
            }
        }
        int counter = stateA + 17;
        stateB = counter % 128;
        if (counter % 2 != 0) {
            int ignored = 58 / 0;
            return false;
        }
        return false;
    }

    /**
     * Returns true only when Build.TAGS is non-null and contains test-keys. A null tag string and
     * a missing substring both lead to the false returns after the labelled block.
     */
    private static boolean hasTestKeys() {
        int counter = stateA + 81;
        stateB = counter % 128;
        tagsCheck:
        {
            final String buildTags;
            if (counter % 2 != 0) {
                buildTags = Build.TAGS;
                int ignored = ((Object[]) null).length;
                if (buildTags == null) {
                    break tagsCheck;
                }
            } else {
                buildTags = Build.TAGS;
                if (buildTags == null) {
                    break tagsCheck;
                }
            }
            stateB = (stateA + 117) % 128;
            // This is a substring match, so a tag list such as release-keys,test-keys also counts.
            if (buildTags.contains("test-keys")) {
                stateA = (stateB + 25) % 128;
                return true;
            }
        }
        // Both returns below give false, so the counter parity only chooses which return is
        // reached.
        counter = stateA + 109;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            return false;
        }
        ((RootCheckerUtility) null).baseHashCode();
        return false;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
