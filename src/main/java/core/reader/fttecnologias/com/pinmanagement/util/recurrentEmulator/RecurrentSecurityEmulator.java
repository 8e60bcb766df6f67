/*
 * Runs an emulator check on a repeating timer and, when the device's build properties match known
 * emulator markers, posts a runnable to the activity's UI thread. scheduleChecks creates a
 * java.util.Timer whose TimerTask class comes from ClassResolver and is built reflectively with
 * this object. The static getActivity, getResultListener and runDetection methods give other
 * classes access to the private activity, listener and detection method. detectEmulator cancels
 * the shared timer once the activity is finishing or destroyed. Exceptions from the reflective
 * steps are rethrown unchanged and then swallowed by the enclosing catch blocks, so only Errors
 * leave these methods.
 */
package core.reader.fttecnologias.com.pinmanagement.util.recurrentEmulator;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;

import core.reader.fttecnologias.com.pinmanagement.dialog.ClassResolver;
import core.reader.fttecnologias.com.pinmanagement.interfaces.onRecurrentSecurityResult;

import java.lang.reflect.Constructor;
import java.util.Timer;
import java.util.TimerTask;

public class RecurrentSecurityEmulator {
    private Activity activity;
    private onRecurrentSecurityResult resultListener;
    /**
     * Set only by scheduleChecks; each call there replaces it with a new Timer, so detectEmulator
     * can cancel only the latest one.
     */
    private Timer timer;

    public RecurrentSecurityEmulator(Activity activity, onRecurrentSecurityResult resultListener) {
        this.activity = activity;
        this.resultListener = resultListener;
    }

    public static Activity getActivity(RecurrentSecurityEmulator emulator) {
        return emulator.activity;
    }

    public static onRecurrentSecurityResult getResultListener(RecurrentSecurityEmulator emulator) {
        return emulator.resultListener;
    }

    public static void runDetection(RecurrentSecurityEmulator emulator, Activity activity) {
        emulator.detectEmulator(activity);
    }

    public void scheduleChecks() {
        try {
            timer = new Timer();
            // A Timer with a period runs each next run a fixed delay after the last on its own
            // background thread, which is why detectEmulator posts its runnable with
            // runOnUiThread.
            timer.schedule(makeTimerTask(), 0, 30_000); // inmediato y cada 30s

        } catch (Exception ignored) {
        }
    }

    private TimerTask makeTimerTask() {
        Class<?> clazz = (Class<?>) ClassResolver.resolve(
                View.MeasureSpec.getSize(0) + 521,
                (char) (7805 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                94 - (android.os.Process.myTid() >> 22)
                );

        Constructor<?> constructor = null;
        Object instance;
        try {
            // propaga la excepción “real” que lanza el constructor
            Object[] obj = {this};
            constructor = clazz.getDeclaredConstructor(RecurrentSecurityEmulator.class);
            // If the constructor throws, newInstance wraps it in InvocationTargetException and
            // getCause below unwraps it; a missing constructor has no cause and is rethrown as it
            // is.
            instance = constructor.newInstance(obj);
        } catch (Throwable cause) {
            // expón la causa para que se vea el stack real
            Throwable real = cause.getCause();
            if (real != null) throw rethrow(real);
            throw rethrow(cause);
        }
        // The resolved class must extend TimerTask, or this cast throws ClassCastException, which
        // scheduleChecks swallows so no checks are scheduled.
        return (TimerTask) instance;
    }


    private void detectEmulator(Activity activity) {
        try {
            // Once the activity is closing, the timer is cancelled so its thread ends.
            if (activity.isFinishing() || activity.isDestroyed()) {
                // timer is assigned in scheduleChecks; if that never ran, the NullPointerException
                // here is caught below and the method ends.
                timer.cancel();
                return;
            }
            // Any single marker is enough, for example a FINGERPRINT starting with "generic" or a
            // MODEL containing "Emulator"; BRAND and DEVICE must both start with "generic" for
            // that pair to count.
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    | Build.MODEL.contains("Emulator")
                    | Build.MODEL.contains("Android SDK built for x86")
                    | Build.MANUFACTURER.contains("Genymotion")
                    | (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    | "google_sdk".equals(Build.PRODUCT)
            ) {
                Runnable runnable;
                try {
                    Class<?> clazz = (Class<?>) ClassResolver.resolve(
                            615 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (ViewConfiguration.getScrollBarSize() >> 8),
                            94 - Color.green(0)
                    );
                    Constructor<?> constructor = clazz.getDeclaredConstructor(RecurrentSecurityEmulator.class);
                    runnable = (Runnable) constructor.newInstance(this);
                } catch (Throwable cause) {
                    // expón la causa para que se vea el stack real
                    Throwable real = cause.getCause();
                    // This sits inside the outer try, so a rethrown Exception is swallowed by its
                    // catch and no runnable is posted; only Errors propagate out of
                    // detectEmulator.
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
        // Type erasure makes the cast to T unchecked, so the original throwable is thrown as it
        // is; the RuntimeException return type lets callers write throw rethrow(x) so the compiler
        // treats the branch as ended.
        throw (T) thrown;
    }
}
