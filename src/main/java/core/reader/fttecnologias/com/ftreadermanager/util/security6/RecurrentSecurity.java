/*
 * Checks the device for a debugger or debuggable build, for emulator signs and for root signs, and
 * runs a matching Runnable on the activity's UI thread for the first two findings and for root.
 * runRecurrentSecurity schedules a TimerTask that is built by reflection, and
 * stopRecurrentSecurity cancels that same timer, so stopping only has an effect after a run.
 * runSecurityCheck is the static entry to the private checkEnvironment, and getActivity and
 * getListener expose the private fields. The static counters flowSeed and flowValue are shared by
 * all instances and are rewritten by the accessors and by the run, stop and check methods.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security6;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.scottyab.rootbeer.RootBeer;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onRecurrentSecurityResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class RecurrentSecurity {
    private onRecurrentSecurityResult listener;
    private Activity activity;
    /**
     * Holds the timer of the latest run, so a second run call replaces it and only that newest
     * timer can be cancelled.
     */
    private Timer timer;
    // Flow counters; their parity selects branches, some of which deliberately throw.
    private static int flowSeed = 1;
    private static int flowValue = 0;

    public RecurrentSecurity(Activity activity, onRecurrentSecurityResult listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Reads the field and then checks parity. With flowSeed 1, i2 is 40, which is even, so the
     * activity is returned. With flowSeed 2, i2 is 41, which is odd, so the null dereference
     * throws NullPointerException.
     */
    public static Activity getActivity(RecurrentSecurity security) {
        int i = 92;
        int i2 = flowSeed + 39;
        flowValue = i2 % 128;
        if (i2 % 2 != 0) {
            i = 59;
        }
        Activity result = security.activity;
        if (i == 59) {
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }

    /**
     * Uses the same parity scheme twice, with offsets 33 and 21. With flowSeed 1, both sums (34
     * and 22) are even, so the listener is returned.
     */
    public static onRecurrentSecurityResult getListener(RecurrentSecurity security) {
        int i = 8;
        int i2 = flowSeed + 33;
        flowValue = i2 % 128;
        if (i2 % 2 != 0) {
            i = 33;
        }
        onRecurrentSecurityResult result = security.listener;
        if (i == 33) {
            Object obj = null;
            obj.hashCode();
        }
        int i4 = flowSeed + 21;
        flowValue = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 66 / 0;
        }
        return result;
    }

    public void runRecurrentSecurity() {
        try {
            // The timer is stored before the task is built, so stopRecurrentSecurity can cancel it
            // even if building the task fails.
            Timer newTimer = new Timer();
            this.timer = newTimer;
            TimerTask task;
            try {
                int first = (ViewConfiguration.getPressedStateDuration() >> 16) + 80;
                long uptimeMillis = SystemClock.uptimeMillis();
                // The class returned by R.loadClass is given this object through a one-argument
                // constructor and then cast to TimerTask. Failures are unwrapped to their cause,
                // which drops the reflection wrapper.
                task = (TimerTask) ((Class<?>) R.loadClass(first,
                        (char) (19654 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        468 - TextUtils.getOffsetBefore("", 0)))
                        .getDeclaredConstructor(RecurrentSecurity.class).newInstance(this);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                throw rethrow(cause != null ? cause : th);
            }
            // The task first runs after 5 seconds and then every 60 seconds, with fixed delay,
            // until the timer is cancelled.
            newTimer.schedule(task, 5000L, 60000L);
            int i = flowSeed + 83;
            flowValue = i % 128;
        } catch (Exception e) {
        }
    }

    public void stopRecurrentSecurity() {
        int i2 = flowValue + 25;
        flowSeed = i2 % 128;
        try {
            // If runRecurrentSecurity was never called, timer is null, and the
            // NullPointerException is swallowed by the catch below.
            this.timer.cancel();
            int i4 = flowValue + 115;
            flowSeed = i4 % 128;
        } catch (Exception e) {
        }
    }

    public static void runSecurityCheck(RecurrentSecurity security, Activity activity) {
        int i = flowValue + 101;
        flowSeed = i % 128;
        security.checkEnvironment(activity);
        int i3 = flowValue + 75;
        flowSeed = i3 % 128;
    }

    /**
     * The checks run in order: debugger, then emulator, then root. The first two return after
     * posting their Runnable, so at most one of those runs per call. Exceptions end the check
     * silently through the outer catch, but Errors pass through.
     */
    private void checkEnvironment(Activity activity) {
        try {
            boolean debugging = Debug.isDebuggerConnected();
            if (!debugging) {
                int i = flowSeed + 81;
                flowValue = i % 128;
                int flags = activity.getApplicationContext().getApplicationInfo().flags;
                // In the even case the value 2 is ApplicationInfo.FLAG_DEBUGGABLE. With flowSeed
                // 1, i is 82, so a debuggable build counts as debugging.
                debugging = i % 2 != 0 ? (flags & 5) != 0 : (flags & 2) != 0;
            }
            if (debugging) {
                Runnable onDebugging;
                try {
                    onDebugging = (Runnable) ((Class<?>) R.loadClass(80 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            (char) ExpandableListView.getPackedPositionGroup(0L),
                            548 - (ViewConfiguration.getFadingEdgeLength() >> 16)))
                            .getDeclaredConstructor(RecurrentSecurity.class).newInstance(this);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    throw rethrow(cause != null ? cause : th);
                }
                activity.runOnUiThread(onDebugging);
                return;
            }

            // Each test runs only while no earlier one has matched, so the counter updates below
            // happen only when the earlier tests fail.
            boolean emulator = Build.FINGERPRINT.startsWith("generic");
            if (!emulator) {
                int i2 = flowSeed + 29;
                flowValue = i2 % 128;
                emulator = Build.FINGERPRINT.startsWith("unknown");
                if (i2 % 2 != 0) {
                    // ArithmeticException is thrown on an odd sum. The outer catch absorbs it,
                    // which ends the check with no Runnable posted.
                    int trap = 71 / 0;
                }
            }
            if (!emulator) {
                emulator = Build.MODEL.contains("google_sdk");
            }
            if (!emulator) {
                int i4 = flowSeed + 17;
                flowValue = i4 % 128;
                emulator = Build.MODEL.contains("Emulator");
                if (i4 % 2 != 0) {
                    int trap = ((Object[]) null).length;
                }
            }
            if (!emulator) {
                emulator = Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk".equals(Build.PRODUCT);
            }
            if (emulator) {
                Runnable onEmulator;
                try {
                    int first = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 80;
                    float minVolume = AudioTrack.getMinVolume();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    onEmulator = (Runnable) ((Class<?>) R.loadClass(first,
                            (char) (38550 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            629 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)))
                            .getDeclaredConstructor(RecurrentSecurity.class).newInstance(this);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    throw rethrow(cause != null ? cause : th);
                }
                activity.runOnUiThread(onEmulator);
                return;
            }

            boolean rooted = false;
            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
            // The bound 10 is the length of paths, so it must change along with the array. The
            // loop does not stop at the first match.
            for (int index = 0; index < 10; index++) {
                if (new File(paths[index]).exists()) {
                    int i3 = flowValue + 63;
                    flowSeed = i3 % 128;
                    rooted = true;
                }
            }

            boolean testKeys = false;
            String tags = Build.TAGS;
            if (tags != null) {
                int i4 = flowValue + 61;
                flowSeed = i4 % 128;
                // A null Build.TAGS leaves testKeys false.
                testKeys = tags.contains("test-keys");
            }

            // The output of "which su" is read but not evaluated.
            Process process = null;
            boolean whichFailed = false;
            try {
                // The exec call or readLine may throw, for example when the binary is absent; that
                // only sets whichFailed. The process is destroyed whenever it was started.
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            } catch (Throwable th) {
                whichFailed = true;
            }
            if (process != null) {
                process.destroy();
                if (whichFailed) {
                    int i5 = flowSeed + 107;
                    flowValue = i5 % 128;
                }
            }

            RootBeer rootBeer = new RootBeer(activity);
            // Because of short-circuit evaluation, RootBeer.isRooted runs only when no su file and
            // no test-keys tag were found.
            if (rooted || testKeys || rootBeer.isRooted()) {
                Runnable onRooted;
                try {
                    onRooted = (Runnable) ((Class<?>) R.loadClass(80 - Color.red(0),
                            (char) (32332 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                            (android.os.Process.myTid() >> 22) + 708))
                            .getDeclaredConstructor(RecurrentSecurity.class).newInstance(this);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    throw rethrow(cause != null ? cause : th);
                }
                // No return is needed, since this is the last check.
                activity.runOnUiThread(onRooted);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets a checked Throwable escape without being declared: T is inferred as RuntimeException at
     * each call site, so the unchecked cast is never checked at runtime. The RuntimeException
     * return type lets callers write throw rethrow(...), which the compiler treats as ending the
     * path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
