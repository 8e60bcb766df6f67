/*
 * Requests a Huawei Safety Detect system-integrity check and reports the outcome through the
 * callback given to the constructor. sendSafetyDetectRequest checks that HMS is available, decodes
 * the Base64 nonce and sends it with the app id. Its boolean only says whether a request was
 * started; the verdict arrives later through the inner listener. Every failure, from an
 * unavailable service, a missing HMS class or a rejected task, goes to onSafetyDetectError. The
 * last result string is kept in a field that the listener also writes.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import android.app.Activity;
import android.util.Base64;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.api.CommonStatusCodes;
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityResp;
import com.huawei.hms.support.api.safetydetect.SafetyDetect;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onSafetyDetectResponse;

public class SafetyDetectUtility {
    private Activity mActivity;
    private String nonce;
    private String safetyDetectAppId;
    private String safetyDetectResponse;
    private onSafetyDetectResponse onSafetyDetectResponse;

    public SafetyDetectUtility(Activity mActivity, String nonce, String safety_detect_app_id, onSafetyDetectResponse onSafetyDetectResponse) {
        this.mActivity = mActivity;
        this.nonce = nonce;
        this.safetyDetectAppId = safety_detect_app_id;
        this.onSafetyDetectResponse = onSafetyDetectResponse;
    }

    public boolean sendSafetyDetectRequest() {
        try {
            int isAvailableFunc = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(mActivity);
            // 0 means Huawei Mobile Services are available
            if (isAvailableFunc == 0) {
                safetyDetectResponse = "";
                // Flag 0 is Base64.DEFAULT. The decoded nonce bytes, not an id, are what
                // sysIntegrity gets as its first argument.
                byte[] appId = Base64.decode(this.nonce, 0);
                // One listener object handles both the success and the failure path of the task.
                onInternalSDResponse mOnSafetyDetect = new onInternalSDResponse();
                SafetyDetect.getClient(mActivity).sysIntegrity(appId, this.safetyDetectAppId).addOnSuccessListener(mOnSafetyDetect)
                        .addOnFailureListener(mOnSafetyDetect);
                // True means only that the request was sent, not that the device passed.
                return true;
            }
            String message = SafetyDetectResponseCodeParser.EncryptedFile$Builder(isAvailableFunc);
            // The non-zero availability code is reported with the message built from it.
            onSafetyDetectResponse.onSafetyDetectError(("Huawei Mobile Services Validation Code: " + isAvailableFunc), ("Huawei Mobile Services validation message: " + message));
            return false;
        } catch (NoClassDefFoundError error) {
            onSafetyDetectResponse.onSafetyDetectError("SafetyDetect NoClassDefFoundError", ("NoClassDefFoundError Message " + error.getMessage()));
            return false;
        } catch (Exception e) {
            onSafetyDetectResponse.onSafetyDetectError("SafetyDetect Exception", ("Exception Message "  + e.getMessage()));
            return false;
        }
    }

    /**
     * Non-static, so it writes the outer safetyDetectResponse and reaches the outer callback.
     */
    class onInternalSDResponse implements OnSuccessListener, OnFailureListener {

        onInternalSDResponse() {
        }

        @Override
        public void onFailure(Exception e) {
            safetyDetectResponse = "";
            // Only an ApiException carries a status code; anything else is reported as "Unknown".
            if (!(e instanceof ApiException)) {
                onSafetyDetectResponse.onSafetyDetectError("Unknown", "Unknown");
                return;
            }
            ApiException apiException = (ApiException) e;
            onSafetyDetectResponse.onSafetyDetectError(CommonStatusCodes
                    .getStatusCodeString(apiException.getStatusCode()), apiException.getStatusMessage());
        }

        @Override
        public void onSuccess(Object o) {
            // The cast assumes the task result is a SysIntegrityResp; any other type throws
            // ClassCastException inside the listener.
            SysIntegrityResp sysIntegrityResp = (SysIntegrityResp) o;
            safetyDetectResponse = sysIntegrityResp.getResult();
            // The nonce is passed back with the result so the caller can pair them.
            onSafetyDetectResponse.onSafetyDetectSuccess(safetyDetectResponse, nonce);
        }
    }
}
