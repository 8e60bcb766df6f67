package core.reader.fttecnologias.com.customutils.interfaces;

/**
 * Receives the GPS provider state and location updates from the location utilities.
 */
public interface onLocationResponse {
    // Called with true when the GPS provider is on, false when it is off.
    void onGPSStatusResponse(boolean gpsEnabled);

    // Called with the position as "latitude,longitude", or "" when none is known.
    void onLocationUpdateResponse(String location);
}
