// Stand-in for Huawei Mobile Services (HMS), which no public Maven registry serves. It holds only
// the members the project calls.
package com.huawei.hms.support.api.safetydetect;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.api.CommonStatusCodes;
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityResp;

/**
 * Runs SafetyDetect checks. No HMS Core attests this device, so every system integrity request
 * fails with the reason; no verdict is ever made up.
 */
public class SafetyDetectClient {

    SafetyDetectClient() {
    }

    public Task<SysIntegrityResp> sysIntegrity(byte[] nonce, String appId) {
        return Task.forException(new ApiException(CommonStatusCodes.API_UNAVAILABLE,
                "SafetyDetect is not available: no HMS Core can attest this device"));
    }
}
