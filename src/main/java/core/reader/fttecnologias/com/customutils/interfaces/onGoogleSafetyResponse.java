package core.reader.fttecnologias.com.customutils.interfaces;

/**
 * Receives the outcome of a Google attestation request (Play Integrity or SafetyNet).
 */
public interface onGoogleSafetyResponse {
    // Called with the attestation token and the nonce it was requested for.
    void onGoogleSafetySuccess(String token, String nonce);

    // Called with a short error title and its detail when no token could be had.
    void onGoogleSafetyError(String error, String detail);
}
