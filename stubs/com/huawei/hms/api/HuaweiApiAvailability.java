// Stand-in for Huawei Mobile Services (HMS), which no public Maven registry serves. It holds only
// the members the project calls.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether HMS Core is on the device.
 */
public class HuaweiApiAvailability {
    /** HMS Core is installed. */
    public static final int SUCCESS = 0;
    /** HMS Core is not installed. */
    public static final int SERVICE_MISSING = 1;
    /** The package of HMS Core on a device. */
    static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    /**
     * SUCCESS when the HMS Core package is installed, else SERVICE_MISSING.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
