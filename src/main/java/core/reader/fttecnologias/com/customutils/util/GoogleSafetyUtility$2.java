/*
 * Success callback for the SafetyNet attestation task started by
 * GoogleSafetyUtility.sendSafetyNetRequest. The generic onSuccess(Object) casts the task result to
 * an AttestationResponse and hands it to the typed overload. That overload stores the JWS result
 * in the utility, then passes it with the original nonce to the listener.
 */
package core.reader.fttecnologias.com.customutils.util;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;

class GoogleSafetyUtility$2 implements OnSuccessListener<Object> {
    private static int counterA;
    private static int counterB = 1;
    final GoogleSafetyUtility utility;

    GoogleSafetyUtility$2(GoogleSafetyUtility googlesafetyutility) {
        this.utility = googlesafetyutility;
    }

    @Override
    public void onSuccess(Object obj) {
        int i = counterB + 13;
        counterA = i % 128;
        int i2 = i % 2;
        // A result of any other type would fail this cast with a ClassCastException.
        onSuccess(((SafetyNetApi.AttestationResponse) obj));
        int i3 = counterB + 15;
        counterA = i3 % 128;
        int i4 = i3 % 2;
    }

    public void onSuccess(SafetyNetApi.AttestationResponse result) {
        int i = counterB + 47;
        counterA = i % 128;
        if (!(i % 2 != 0)) {
            // Storing first matters: the listener is given the value read back through
            // getSafetyGoogleResponse, so it receives the new JWS and not the previous one.
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, result.getJwsResult());
            GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetySuccess(
                    GoogleSafetyUtility.getSafetyGoogleResponse(this.utility), GoogleSafetyUtility.getNonce(this.utility));
        } else {
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, result.getJwsResult());
            GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetySuccess(
                    GoogleSafetyUtility.getSafetyGoogleResponse(this.utility), GoogleSafetyUtility.getNonce(this.utility));
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i2 = counterB + 75;
        counterA = i2 % 128;
        if ((i2 % 2 != 0 ? 18 : '>') != '>') {
            try {
                int i3 = 15 / 0;
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }
}
