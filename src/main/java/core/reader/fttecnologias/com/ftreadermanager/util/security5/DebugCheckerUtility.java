/*
 * Offers the same two debug checks as the other DebugCheckerUtility: a live debugger probe and the
 * debuggable flag from the application info. isDebuggable returns false as soon as the flag is
 * clear and true otherwise. detectDebugger reads the debugger state afresh on each call. The two
 * methods share only the static counters.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.security5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

public class DebugCheckerUtility {

    // Obfuscation counters; their parity never changes, so the throwing branches are never taken.
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * Both branches below read Debug.isDebuggerConnected(), so the parity of stateB + 11 does not
     * decide the returned value.
     */
    public static boolean detectDebugger() {
        int counter = stateB + 11;
        stateA = counter % 128;
        boolean debuggerConnected;
        if (counter % 2 == 0) {
            debuggerConnected = Debug.isDebuggerConnected();
        } else {
            debuggerConnected = Debug.isDebuggerConnected();
            ((DebugCheckerUtility) null).baseHashCode();
        }
        return debuggerConnected;
    }

    public static boolean isDebuggable(Context context) {
        // A clear flag returns before any counter update, so the counters move only on debuggable
        // builds.
        if ((context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return false;
        }
        // From here on every path returns true. The counter steps only choose which of two return
        // statements is reached.
        stateB = (stateA + 43) % 128;
        int counter = stateB + 83;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            ((DebugCheckerUtility) null).baseHashCode();
            return true;
        }
        return true;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
