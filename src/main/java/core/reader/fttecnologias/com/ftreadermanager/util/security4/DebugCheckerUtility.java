/*
 * Reports two separate debug signals as booleans: whether a debugger is attached to the process at
 * the moment of the call, and whether the application was built with the debuggable flag. The two
 * static methods share only the counter fields, so callers may use them in any order.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security4;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

public class DebugCheckerUtility {

    // Obfuscation counters; their parity never changes, so the throwing branches are never taken.
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * The result comes straight from Debug.isDebuggerConnected(), so a debugger attached after
     * this call is not seen until the next call.
     */
    public static boolean detectDebugger() {
        stateA = (stateB + 35) % 128;
        boolean debuggerConnected = Debug.isDebuggerConnected();
        stateA = (stateB + 99) % 128;
        return debuggerConnected;
    }

    public static boolean isDebuggable(Context context) {
        stateB = (stateA + 65) % 128;
        // The flag is read from the application-wide info, so an activity context and a service
        // context give the same answer.
        if ((context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            stateA = (stateB + 9) % 128;
            return true;
        }
        int counter = stateA + 57;
        stateB = counter % 128;
        if (counter % 2 != 0) {
            return false;
        }
        ((DebugCheckerUtility) null).baseHashCode();
        return false;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
