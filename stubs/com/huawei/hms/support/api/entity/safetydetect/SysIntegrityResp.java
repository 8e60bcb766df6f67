// Stand-in for Huawei Mobile Services (HMS), which no public Maven registry serves. It holds only
// the members the project calls.
package com.huawei.hms.support.api.entity.safetydetect;

/**
 * The answer of a system integrity check: the signed verdict (a JWS).
 */
public class SysIntegrityResp {
    private final String result;

    public SysIntegrityResp(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
