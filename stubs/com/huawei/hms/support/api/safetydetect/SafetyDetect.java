// Stand-in for Huawei Mobile Services (HMS), which no public Maven registry serves. It holds only
// the members the project calls.
package com.huawei.hms.support.api.safetydetect;

import android.app.Activity;

/**
 * Entry point of HMS SafetyDetect.
 */
public class SafetyDetect {

    private SafetyDetect() {
    }

    public static SafetyDetectClient getClient(Activity activity) {
        return new SafetyDetectClient();
    }
}
