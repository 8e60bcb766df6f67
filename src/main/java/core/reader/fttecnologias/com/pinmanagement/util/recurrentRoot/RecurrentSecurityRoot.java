/*
 * Checks on a repeating timer whether the device appears rooted and, when it does, posts a
 * runnable to the activity's UI thread. scheduleChecks creates a java.util.Timer whose TimerTask
 * class comes from ClassResolver and is built reflectively with this object. The static
 * getActivity, getResultListener and runDetection methods expose the private activity, listener
 * and detection method to other classes. detectRoot combines three signals: known su file paths, a
 * test-keys build tag and the RootBeer library, and cancels the shared timer once the activity is
 * finishing or destroyed. Reflective failures are rethrown unchanged and end in the empty catch
 * blocks unless they are Errors.
 */
package core.reader.fttecnologias.com.pinmanagement.util.recurrentRoot;

import android.app.Activity;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.scottyab.rootbeer.RootBeer;

import core.reader.fttecnologias.com.pinmanagement.dialog.ClassResolver;
import core.reader.fttecnologias.com.pinmanagement.interfaces.onRecurrentSecurityResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.Timer;
import java.util.TimerTask;

public class RecurrentSecurityRoot {
    private Activity activity;
    private onRecurrentSecurityResult resultListener;
    /**
     * Set only by scheduleChecks; a second call there replaces it, so detectRoot cancels only the
     * newest Timer.
     */
    private Timer timer;

    public RecurrentSecurityRoot(Activity activity, onRecurrentSecurityResult resultListener) {
        this.activity = activity;
        this.resultListener = resultListener;
    }

    public static Activity getActivity(RecurrentSecurityRoot root) {
        return root.activity;
    }

    public static onRecurrentSecurityResult getResultListener(RecurrentSecurityRoot root) {
        return root.resultListener;
    }

    public static void runDetection(RecurrentSecurityRoot root, Activity activity) {
        root.detectRoot(activity);
    }

    public void scheduleChecks() {
        try {
            timer = new Timer();
            // The task runs on the Timer's background thread, each run a fixed delay after the
            // previous one, so the UI work in detectRoot must be posted with runOnUiThread.
            timer.schedule(makeTimerTask(), 0, 30_000); // inmediato y cada 30s

        } catch (Exception ignored) {
        }
    }

    private TimerTask makeTimerTask() {
        Class<?> clazz = (Class<?>) ClassResolver.resolve(
                MotionEvent.axisFromString("") + 710,
                (char) (34997 - (ViewConfiguration.getTouchSlop() >> 8)),
                (ViewConfiguration.getWindowTouchSlop() >> 8) + 86

        );

        Constructor<?> constructor = null;
        Object instance;
        try {
            // propaga la excepción “real” que lanza el constructor
            Object[] obj = {this};
            constructor = clazz.getDeclaredConstructor(RecurrentSecurityRoot.class);
            // newInstance wraps a constructor's exception in InvocationTargetException, which the
            // getCause call below unwraps; a missing constructor has no cause and is rethrown
            // directly.
            instance = constructor.newInstance(obj);
        } catch (Throwable cause) {
            // expón la causa para que se vea el stack real
            Throwable real = cause.getCause();
            if (real != null) throw rethrow(real);
            throw rethrow(cause);
        }
        // A resolved class that does not extend TimerTask fails here with ClassCastException,
        // which scheduleChecks swallows, leaving nothing scheduled.
        return (TimerTask) instance;
    }

    private void detectRoot(Activity activity) {
        try {
            // Once the activity is closing, the timer is cancelled so its thread ends.
            if (activity.isFinishing() || activity.isDestroyed()) {
                // timer comes from scheduleChecks; without it this throws NullPointerException,
                // which the outer catch swallows.
                timer.cancel();
                return;
            }
            String[] paths = {
                    "/system/app/Superuser.apk",
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su",
                    "/su/bin/su"
            };
            boolean suExists = false;
            // The loop never breaks, so all ten paths are probed even after a hit; any one
            // existing file, such as /sbin/su, makes suExists true.
            for (String path : paths) {
                if (new File(path).exists()) suExists = true;
            }

            // The null check keeps contains from throwing when the build has no tags; a value such
            // as "release-keys" leaves testKeys false.
            boolean testKeys = Build.TAGS != null && Build.TAGS.contains("test-keys");

            // The output of "which su" is read but not evaluated.
            Process process = null;
            try {
                // When the which binary is absent, exec throws, the catch swallows it and process
                // stays null, so finally skips destroy.
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                in.readLine();
            } catch (Throwable ignored) {
            } finally {
                // destroy ends the child process whether or not readLine succeeded, so no lookup
                // keeps running between timer runs.
                if (process != null) process.destroy();
            }

            RootBeer rootBeer = new RootBeer(activity);
            // The || short-circuits, so isRooted only runs when no su path exists and the build
            // lacks test-keys; the RootBeer object is still created on every run.
            if (suExists || testKeys || rootBeer.isRooted()) {
                Runnable runnable;
                try {
                    // The runnable class here comes from RootClassResolver rather than
                    // ClassResolver and must have a constructor taking this RecurrentSecurityRoot.
                    Class<?> clazz = (Class<?>) RootClassResolver.resolve(
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 86,
                            Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                            (char) (1 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()))
                    );
                    Constructor<?> constructor = clazz.getDeclaredConstructor(RecurrentSecurityRoot.class);
                    runnable = (Runnable) constructor.newInstance(this);
                } catch (Throwable cause) {
                    // expón la causa para que se vea el stack real
                    Throwable real = cause.getCause();
                    // Inside the outer try, a rethrown Exception is swallowed by its catch and no
                    // runnable is posted; only Errors escape detectRoot.
                    if (real != null) throw rethrow(real);
                    throw rethrow(cause);
                }
                activity.runOnUiThread(runnable);
            }
        } catch (Exception ignored) {
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the throwable leaves unchanged; returning
        // RuntimeException lets callers write throw rethrow(x) so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
