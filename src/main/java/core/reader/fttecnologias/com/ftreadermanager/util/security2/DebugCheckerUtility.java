package core.reader.fttecnologias.com.ftreadermanager.util.security2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Debug probes of the security2 set, as in its siblings security1, security4 and security5.
 */
public class DebugCheckerUtility {

    // True while a debugger is attached to this process.
    public static boolean detectDebugger() {
        return Debug.isDebuggerConnected();
    }

    // True when the application was built debuggable.
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
