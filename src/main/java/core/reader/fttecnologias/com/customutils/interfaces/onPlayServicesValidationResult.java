package core.reader.fttecnologias.com.customutils.interfaces;

/**
 * Receives the readable result of the Google Play services availability check.
 */
public interface onPlayServicesValidationResult {
    void onGooglePlayServicesValidationResult(String result);
}
