/*
 * Reports two debug conditions at call time: whether a debugger is attached and whether the app's
 * installed flags mark it debuggable.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security1;

import android.content.Context;
import android.os.Debug;

public class DebugCheckerUtility {
    private static int stateB = 1;
    private static int stateA = 0;

    /**
     * Both branches read Debug.isDebuggerConnected(), so the result reflects the debugger state at
     * the moment of the call.
     */
    public static boolean detectDebugger() {
        boolean isDebuggerConnected;
        stateB = (stateA + 19) % 128;
        if (stateB % 2 == 0) {
            isDebuggerConnected = Debug.isDebuggerConnected();
            // Deliberately throws a NullPointerException when the counter is even
            int length = ((Object[]) null).length;
        } else {
            isDebuggerConnected = Debug.isDebuggerConnected();
        }
        stateB = (stateA + 11) % 128;
        return isDebuggerConnected;
    }

    /**
     * context must be non-null, because the flags are read through its application context's
     * ApplicationInfo.
     */
    public static boolean isDebuggable(Context context) {
        // 2 is the debuggable application flag
        if ((context.getApplicationContext().getApplicationInfo().flags & 2) == 0) {
            stateA = (stateB + 49) % 128;
            return false;
        }
        stateA = (stateB + 33) % 128;
        return true;
    }
}
