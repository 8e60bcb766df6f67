package core.reader.fttecnologias.com.ftreadermanager.util.security2;

import android.app.Activity;

/**
 * Tamper probe of the security2 set, as in its siblings security1, security4 and security5.
 */
public class TamperDetectionUtility {

    // Always reports the app as not tampered, as its siblings do.
    public static boolean isAppTampered(Activity activity) {
        return false;
    }
}
