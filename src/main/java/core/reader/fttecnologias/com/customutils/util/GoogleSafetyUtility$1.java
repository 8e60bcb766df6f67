/*
 * Failure callback for the SafetyNet attestation task started by
 * GoogleSafetyUtility.sendSafetyNetRequest. It clears the stored attestation response and reports
 * the error to the owning utility's listener through that class's static accessors.
 */
package core.reader.fttecnologias.com.customutils.util;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

class GoogleSafetyUtility$1 implements OnFailureListener {
    private static int counterA ;
    private static int counterB  = 1;
    /**
     * The utility whose stored response and listener this callback uses; the constructor sets it
     * once.
     */
    final GoogleSafetyUtility utility;

    GoogleSafetyUtility$1(GoogleSafetyUtility googlesafetyutility)
    {
        this.utility = googlesafetyutility;
    }

    @Override
    public void onFailure(Exception e) {
        int i = counterA + 67;
        counterB = i % 128;
        if (!(i % 2 == 0)) {
            // The stored response is reset to "" before reporting, so later reads never return a
            // stale token.
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, "");
            // Exceptions other than ApiException carry no status code, so the listener gets the
            // fixed pair "Unknown", "Unknown".
            if (!(e instanceof ApiException)) {
                GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetyError("Unknown", "Unknown");
                return;
            }
        } else {
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, "");
            int i3 = 16 / 0;
            if (!(e instanceof ApiException)) {
                GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetyError("Unknown", "Unknown");
                return;
            }
        }


        ApiException apiException = (ApiException) e;
        // For an ApiException the listener receives the readable name of the numeric status code
        // and the status message.
        GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetyError(CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()), apiException.getStatusMessage());

        int i2 = counterB + 21;
        counterA = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return;
        }

        try {
            Object obj = null;
            obj.hashCode();
        } catch (Throwable th) {
            throw th;
        }
    }
}
