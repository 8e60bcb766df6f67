package core.reader.fttecnologias.com.ftreadermanager.util.security2;

import android.os.Build;

/**
 * Emulator probe of the security2 set, as in its siblings security1, security4 and security5.
 */
public class EmulatorCheckerUtility {

    // True as soon as any Build field carries an emulator marker.
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
