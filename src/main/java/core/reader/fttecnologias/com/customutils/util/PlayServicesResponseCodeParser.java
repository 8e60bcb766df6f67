/*
 * A single stateless static switch over ConnectionResult constants returns a fixed English
 * sentence for each known availability code, and keeps the raw number in the text for any other
 * code.
 */
package core.reader.fttecnologias.com.customutils.util;

import com.google.android.gms.common.ConnectionResult;

/**
 * Turns a Google Play services availability code into a readable message for the callers'
 * error callbacks.
 */
public class PlayServicesResponseCodeParser {

    /**
     * The message for a result of GoogleApiAvailability.isGooglePlayServicesAvailable.
     */
    public static String getMessageResult(int resultCode) {
        // Six codes get their own wording, and SUCCESS maps to a message too, so a caller must
        // check the code and not just whether text came back.
        switch (resultCode) {
            case ConnectionResult.SUCCESS:
                return "Google Play services is available";
            case ConnectionResult.SERVICE_MISSING:
                return "Google Play services is missing on this device";
            case ConnectionResult.SERVICE_UPDATING:
                return "Google Play services is being updated on this device";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "The installed version of Google Play services is out of date";
            case ConnectionResult.SERVICE_DISABLED:
                return "Google Play services is disabled on this device";
            case ConnectionResult.SERVICE_INVALID:
                return "The installed Google Play services is not authentic";
            // Appending the number keeps unlisted codes traceable: a code of 99 gives "Unknown
            // Google Play services result: 99".
            default:
                return "Unknown Google Play services result: " + resultCode;
        }
    }
}
