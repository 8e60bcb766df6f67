/*
 * Checks on a timer whether the app is being debugged, and hands any detection to a task that runs
 * through the activity's UI thread. startPeriodicCheck creates a Timer and schedules a task whose
 * class comes from ClassResolver and is built with this instance; it fires at once and then every
 * 30 seconds. checkEnvironment cancels that timer when the activity is finishing or destroyed.
 * Otherwise, if a debugger is connected or the app carries the debuggable flag, it posts a
 * Runnable built the same way. Static methods taking the instance as a parameter reach the private
 * check and fields from outside.
 */
package core.reader.fttecnologias.com.pinmanagement.util.recurrentDebug;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.text.TextUtils;
import android.view.MotionEvent;

import core.reader.fttecnologias.com.pinmanagement.dialog.ClassResolver;
import core.reader.fttecnologias.com.pinmanagement.interfaces.onRecurrentSecurityResult;

import java.util.Timer;
import java.util.TimerTask;

public class RecurrentSecurityDebug {
    private static int savedState;
    private static int currentState = 1;
    /**
     * Supplied at construction and handed out by getActivity; checkEnvironment instead works on
     * the activity passed to it.
     */
    private Activity activity;
    /**
     * This class never calls the listener itself; it is only handed out by getResultListener.
     */
    private onRecurrentSecurityResult resultListener;
    /**
     * Assigned by startPeriodicCheck and cancelled by checkEnvironment; a second
     * startPeriodicCheck replaces the reference with a new Timer.
     */
    private Timer checkTimer;

    public RecurrentSecurityDebug(Activity activity, onRecurrentSecurityResult listener) {
        this.activity = activity;
        this.resultListener = listener;
    }

    /**
     * Static bridge that lets code holding an instance run the private checkEnvironment.
     */
    public static void runEnvironmentCheck(RecurrentSecurityDebug debug, Activity activity) {
        currentState = (savedState + 95) % 128;
        debug.checkEnvironment(activity);
        savedState = (currentState + 113) % 128;
    }

    public static Activity getActivity(RecurrentSecurityDebug debug) {
        currentState = (savedState + 109) % 128;
        Activity activity = debug.activity;
        currentState = (savedState + 13) % 128;
        if (currentState % 2 == 0) {
            int r0 = ((Object[]) null).length;
        }
        return activity;
    }

    public static onRecurrentSecurityResult getResultListener(RecurrentSecurityDebug debug) {
        savedState = (currentState + 115) % 128;
        onRecurrentSecurityResult listener = debug.resultListener;
        if (savedState % 2 != 0) {
            int r0 = ((Object[]) null).length;
        }
        currentState = (savedState + 5) % 128;
        if (currentState % 2 == 0) {
            int i = 1 / 0;
        }
        return listener;
    }

    public void startPeriodicCheck() {
        try {
            try {
                Timer timer = checkTimer = new Timer();
                TimerTask task;
                try {
                    // the task class is resolved at runtime
                    Class<?> DebugCheckTask = (Class<?>) ClassResolver.resolveClass(
                        345 - Color.alpha(0),
                        (char) (-1 - TextUtils.indexOf("", '0', 0)),
                        87 - MotionEvent.axisFromString("")
                    );
                    // The resolved class must declare a constructor taking a
                    // RecurrentSecurityDebug. The object it builds is cast to TimerTask. Failures
                    // inside reflective calls arrive wrapped, which is why the catch below unwraps
                    // them.
                    task = (TimerTask) DebugCheckTask
                        .getDeclaredConstructor(RecurrentSecurityDebug.class)
                        .newInstance(RecurrentSecurityDebug.this);
                } catch (Throwable e) {
                    // rethrow the failure wrapped by reflection, if any
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Fixed-delay scheduling: the first run starts immediately on the Timer's own
                // thread, and each later run follows 30000 ms after the previous one.
                timer.schedule(task, 0L, 30000L);
            } catch (Exception e) {
                // Any Exception from resolving, building or scheduling the task ends the method
                // without a schedule. Errors go on to the outer handler.
                return;
            }
            savedState = (currentState + 105) % 128;
            if (savedState % 2 == 0) {
                return;
            }
            int r0 = ((Object[]) null).length;
        } catch (Throwable e) {
            // Passes any Throwable, checked ones included, out of a method that declares none.
            throw rethrow(e);
        }
    }

    private void checkEnvironment(Activity activity) {
        try {
            // Once the activity is closing, the timer is cancelled so its thread ends.
            if (activity.isFinishing() || activity.isDestroyed()) {
                checkTimer.cancel();
                return;
            }
            debugDetected:
            {
                try {
                    // A connected debugger skips the flag test and goes straight to posting the
                    // task.
                    if (Debug.isDebuggerConnected()) {
                        break debugDetected;
                    }
                } catch (Exception e) {
                    // If a query throws, the check ends quietly, as if nothing were detected.
                    return;
                }
                savedState = (currentState + 105) % 128;
                try {
                    // 2 == ApplicationInfo.FLAG_DEBUGGABLE
                    if ((activity.getApplicationContext().getApplicationInfo().flags & 2) != 0) {
                        break debugDetected;
                    }
                } catch (Exception e) {
                    return;
                }
                savedState = (currentState + 29) % 128;
                if (savedState % 2 == 0) {
                    // Reaching here means neither test fired, so no task is posted.
                    return;
                }
                int r0 = ((Object[]) null).length;
                return;
            }
            try {
                Runnable task;
                try {
                    Class<?> DebugActivatedTask = (Class<?>) ClassResolver.resolveClass(
                        Color.blue(0) + 433,
                        (char) Drawable.resolveOpacity(0, 0),
                        87 - TextUtils.indexOf("", '0', 0)
                    );
                    // Built like the timer task but cast to Runnable, with the same unwrapping of
                    // reflective failures.
                    task = (Runnable) DebugActivatedTask
                        .getDeclaredConstructor(RecurrentSecurityDebug.class)
                        .newInstance(RecurrentSecurityDebug.this);
                } catch (Throwable e) {
                    // rethrow the failure wrapped by reflection, if any
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Runs the task at once if called on the UI thread; otherwise it is queued there.
                activity.runOnUiThread(task);
            } catch (Exception e) {
                // Failures resolving, building or posting the task are swallowed.
                return;
            }
            savedState = (currentState + 71) % 128;
            if (savedState % 2 != 0) {
                int i = 37 / 0;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at call sites, so callers need no throws clause. The
     * erased, unchecked cast lets the original Throwable propagate unchanged. The RuntimeException
     * return type lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
