// Stand-in for Huawei Mobile Services (HMS), which no public Maven registry serves. It holds only
// the members the project calls.
package com.huawei.hms.common.api;

/**
 * Status codes of HMS calls and their names.
 */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    /** The service the call needs is not on the device. */
    public static final int API_UNAVAILABLE = 1;

    /** The name of a status code, for logs and error callbacks. */
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case API_UNAVAILABLE:
                return "API_UNAVAILABLE";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
