package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

/**
 * Listener of SafetyDetectUtility: told the outcome of a Huawei SafetyDetect system integrity
 * request.
 */
public interface onSafetyDetectResponse {

    /**
     * The request succeeded; the signed integrity result comes with the nonce it was asked for.
     */
    void onSafetyDetectSuccess(String safetyDetectResult, String nonce);

    /**
     * The request could not be made or failed, with a code and a message.
     */
    void onSafetyDetectError(String errorCode, String errorMessage);
}
