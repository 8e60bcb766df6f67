/*
 * Runs a device integrity check through either the Play Integrity API or the SafetyNet attestation
 * API and reports the outcome to an onGoogleSafetyResponse listener. Each send method first checks
 * that Google Play Services is available, then starts an asynchronous task whose success and
 * failure callbacks run later on the activity. Those callbacks, including the separate
 * GoogleSafetyUtility$1 and $2 classes, read and write the instance's stored response, nonce and
 * listener through package-private static accessors. A successful send only means the request was
 * dispatched; the token or the error arrives afterwards through the listener.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import core.reader.fttecnologias.com.customutils.interfaces.onGoogleSafetyResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Internal Class to define the utilities for Google Safety
 *
 * This class is private of the library. It is for internal use only.
 */
public class GoogleSafetyUtility {

    /**
     * Caller-supplied nonce. It is passed as a plain string to Play Integrity, Base64-decoded for
     * SafetyNet, and handed back to the listener on success.
     */
    String myNonce;
    /**
     * Last token or JWS received; it starts as "" and every failure callback resets it to "".
     */
    String safetyGoogleResponse;
    private Activity mActivity;
    private String safetyNetApiKey;
    /**
     * Must hold a decimal long, since it is parsed with Long.parseLong when a Play Integrity
     * request is built.
     */
    private String googleIntegrityApiProjectNo;
    onGoogleSafetyResponse onGoogleSafetyResponse;


    /**
     * Only stores its arguments; nothing is sent until one of the send methods is called.
     */
    public GoogleSafetyUtility(Activity pActivity, String pNonce, String pSafetyNetApiKey, onGoogleSafetyResponse pListener, String pGoogleIntegrityApiProjectNo)
    {
        this.mActivity = pActivity;
        this.myNonce = pNonce;
        this.safetyNetApiKey = pSafetyNetApiKey;
        this.onGoogleSafetyResponse = pListener;
        this.googleIntegrityApiProjectNo = pGoogleIntegrityApiProjectNo;

        this.safetyGoogleResponse = "";
    }

    /**
     * These package-private static accessors let the success and failure callbacks in
     * GoogleSafetyUtility$1 and $2 reach the instance fields.
     */
    static String getSafetyGoogleResponse(GoogleSafetyUtility utility) {
        int i = counterB + 93;
        counterA = i % 128;
        int i2 = i % 2;
        String response = utility.safetyGoogleResponse;
        int i3 = counterB + 59;
        counterA = i3 % 128;
        int i4 = i3 % 2;
        return response;
    }

    /**
     * Returns the value it just stored, not the previous one.
     */
    static String setSafetyGoogleResponse(GoogleSafetyUtility utility, String response) {
        int i = counterA + 123;
        counterB = i % 128;
        int i2 = i % 2;
        utility.safetyGoogleResponse = response;
        int i3 = counterA + 47;
        counterB = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 69 / 0;
        }
        return response;
    }

    static onGoogleSafetyResponse getResponseListener(GoogleSafetyUtility utility) {
        int i = counterB + 1;
        counterA = i % 128;
        onGoogleSafetyResponse listener = utility.onGoogleSafetyResponse;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        int i2 = counterA + 13;
        counterB = i2 % 128;
        // counterA stays odd and counterB even, so i2 is always even and this trap never fires.
        if (i2 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        return listener;
    }

    static String getNonce(GoogleSafetyUtility utility) {
        int i = counterB + 43;
        counterA = i % 128;
        int i2 = i % 2;
        String nonce = utility.myNonce;
        int i3 = counterB + 1;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return nonce;
    }

    /**
     * Include in the NONCE a random string.
     *
     * @return byte[] nonce concatenated with the server data
     */
    private byte[] getRequestNonce(String data) {
        // Builds the nonce as 24 bytes from SecureRandom followed by the bytes of data in the
        // platform default charset; for example, data of 10 ASCII characters yields a 34-byte
        // nonce.
        Random randomSource = new SecureRandom();
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[24];
        randomSource.nextBytes(bytes);
        try {
            byteStream.write(bytes);
            byteStream.write(data.getBytes());
        } catch (IOException e) {
            // A write failure makes the method return null instead of a partial nonce.
            return null;
        }
        int i = counterA + 111;
        counterB = i % 128;
        int i2 = i % 2;

        byte[] nonce = byteStream.toByteArray();
        int i3 = counterA + 123;
        counterB = i3 % 128;
        if ((i3 % 2 == 0 ? '6' : '/') != '/') {
            return nonce;
        }
        try {
            Object obj = null;
            obj.hashCode();
            return nonce;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Internal state counters updated by each call
    static int counterA = 1;
    static int counterB;

    /**
     * Call the Google Play Integrity API
     *
     * @return boolean describes whether Google Play Services OK or not.
     */
    public boolean sendGooglePlayIntegrityRequest(){
        int i = counterB + 75;
        counterA = i % 128;
        int i2 = i % 2;
        int googleplayServicesValidation;
        try {
            // A result of 0 means Play Services is present and usable; any other code is reported
            // to the listener as an error.
            googleplayServicesValidation = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);

            if (!(googleplayServicesValidation != 0)) {
                IntegrityManager integrityManager = IntegrityManagerFactory.create(mActivity);

                // Build the integrity token request
                IntegrityTokenRequest.Builder requestBuilder = IntegrityTokenRequest.builder();
                requestBuilder.setNonce(myNonce);
                // A null or non-numeric project number throws NumberFormatException here; it is
                // caught below, reported to the listener, and the method returns false.
                requestBuilder.setCloudProjectNumber(Long.parseLong(googleIntegrityApiProjectNo));
                IntegrityTokenRequest standardintegrityRequest  = requestBuilder.build();


                // Request the token
                Task<IntegrityTokenResponse> taskEvnt = integrityManager.requestIntegrityToken(standardintegrityRequest);

                // Registering with the activity ties the listener to its lifecycle, so it is
                // removed when the activity stops and the callback is then not delivered.
                taskEvnt.addOnSuccessListener(mActivity, new OnSuccessListener<Object>() {
                    private static int counterC;
                    private static int counterD = 1;

                    @Override
                    public void onSuccess(Object obj) {
                        int i = counterC + 105;
                        counterD = i % 128;
                        int i2 = i % 2;
                        // The generic callback casts the task result and forwards it to the typed
                        // overload below.
                        onSuccess((IntegrityTokenResponse) obj);
                        int i3 = counterC + 25;
                        counterD = i3 % 128;
                        if (!(i3 % 2 != 0)) {
                            try {
                                int i4 = 4 / 0;
                            } catch (Throwable th) {
                                throw th;
                            }
                        }
                    }

                    public void onSuccess(IntegrityTokenResponse result) {
                        int i = counterD + 83;
                        counterC = i % 128;
                        if (i % 2 == 0) {
                            // The token is stored before the listener is notified, so the listener
                            // receives the new token together with the original nonce.
                            setSafetyGoogleResponse(GoogleSafetyUtility.this, result.token());
                            getResponseListener(GoogleSafetyUtility.this).onGoogleSafetySuccess(
                                    getSafetyGoogleResponse(GoogleSafetyUtility.this), getNonce(GoogleSafetyUtility.this));
                        } else {
                            setSafetyGoogleResponse(GoogleSafetyUtility.this, result.token());
                            getResponseListener(GoogleSafetyUtility.this).onGoogleSafetySuccess(
                                    getSafetyGoogleResponse(GoogleSafetyUtility.this), getNonce(GoogleSafetyUtility.this));
                            Object obj = null;
                            obj.hashCode();
                        }
                        int i3 = counterD + 83;
                        counterC = i3 % 128;
                        int i4 = i3 % 2;
                    }
                });

                taskEvnt.addOnFailureListener(mActivity, new OnFailureListener() {
                    private static int counterE;
                    private static int counterF = 1;

                    @Override
                    public void onFailure(Exception e) {
                        int i = counterE + 67;
                        counterF = i % 128;
                        boolean z;
                        if (!(i % 2 == 0)) {
                            // Clears any earlier token so that a failed request leaves the stored
                            // response empty.
                            setSafetyGoogleResponse(GoogleSafetyUtility.this, "");
                            z = e instanceof ApiException;
                        } else {
                            setSafetyGoogleResponse(GoogleSafetyUtility.this, "");
                            z = e instanceof ApiException;
                            Object obj = null;
                            obj.hashCode();
                        }
                        // ApiException errors are reported with the prefix GooglePlayIntegrityAPI,
                        // the readable status code name and the status message; other exceptions
                        // get a fixed Unknown code plus their message.
                        if (z) {
                            ApiException apiException = (ApiException) e;
                            getResponseListener(GoogleSafetyUtility.this).onGoogleSafetyError("GooglePlayIntegrityAPI " + CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()), apiException.getStatusMessage());
                            return;
                        }
                        getResponseListener(GoogleSafetyUtility.this).onGoogleSafetyError("GooglePlayIntegrityAPI - Unknown", "Unknown: " + e.getMessage());
                        int i2 = counterF + 89;
                        counterE = i2 % 128;
                        int i3 = i2 % 2;
                    }
                });

            }
            else {
                int i3 = counterA + 117;
                counterB = i3 % 128;
                boolean z = false;
                if (!(i3 % 2 != 0)) {
                    // PlayServicesResponseCodeParser turns the availability code into a message,
                    // which is sent to the listener along with the numeric code.
                    String validationMessage = PlayServicesResponseCodeParser.getMessageResult(googleplayServicesValidation);
                    onGoogleSafetyResponse.onGoogleSafetyError("Google Play Services Validation Code: " + googleplayServicesValidation, "Google play services validation message: " + validationMessage);

                } else {
                    String validationMessage2 = PlayServicesResponseCodeParser.getMessageResult(googleplayServicesValidation);
                    onGoogleSafetyResponse.onGoogleSafetyError("Google Play Services Validation Code: " + googleplayServicesValidation, "Google play services validation message: " + validationMessage2);
                    z = true;
                }
                return z;

            }

        } catch (NoClassDefFoundError e2) {
            // A missing Play Integrity class at runtime is reported to the listener and the method
            // returns false, so the error does not propagate to the caller.
            onGoogleSafetyResponse.onGoogleSafetyError("GooglePlayIntegrityAPI NoClassDefFoundError", "NoClassDefFoundError Message " + e2.getMessage());
            return false;
        } catch (Exception e3) {
            // Any other exception, such as an invalid project number, is reported the same way and
            // gives false.
            onGoogleSafetyResponse.onGoogleSafetyError("GooglePlayIntegrityAPI Exception", "Exception Message " + e3.getMessage());
            return false;
        }
        // True only means the request was dispatched and its listeners registered; the result
        // comes later through the listener.
        return true;
    }

    /**
     * Call the Google Safety Net API
     *
     * @return boolean describes whether Google Play Services OK or not.
     */
    public boolean sendSafetyNetRequest()
    {
        int googleplayServicesValidation;
        try {
            googleplayServicesValidation = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);

            if (googleplayServicesValidation != 0) {
                int i = counterB + 99;
                counterA = i % 128;
                int i2 = i % 2;
                // When Play Services is unavailable, the listener gets the numeric code and the
                // parsed message, and no attestation is started.
                String validationMessage = PlayServicesResponseCodeParser.getMessageResult(googleplayServicesValidation);
                onGoogleSafetyResponse.onGoogleSafetyError("Google Play Services Validation Code: " + googleplayServicesValidation, "Google play services validation message: " + validationMessage);
            }
            else {
                // Flag 0 is Base64.DEFAULT. A nonce that is not valid Base64 throws
                // IllegalArgumentException, which the catch below reports and turns into false.
                byte[] nonce = Base64.decode(myNonce, 0);

                // SafetyNet attests with the decoded nonce and the API key; GoogleSafetyUtility$2
                // handles the result and GoogleSafetyUtility$1 any failure, both tied to the
                // activity.
                Task<SafetyNetApi.AttestationResponse> task = SafetyNet.getClient(mActivity).attest(nonce, safetyNetApiKey );
                task.addOnSuccessListener(mActivity, new GoogleSafetyUtility$2(this));
                task.addOnFailureListener(mActivity, new GoogleSafetyUtility$1(this));
                return true;
            }

        } catch (NoClassDefFoundError e2) {
            // Handled the same way as the Play Integrity path, with a SafetyNet prefix in the
            // error code.
            onGoogleSafetyResponse.onGoogleSafetyError("SafetyNet NoClassDefFoundError", "NoClassDefFoundError Message " + e2.getMessage());
            return false;
        } catch (Exception e3) {
            onGoogleSafetyResponse.onGoogleSafetyError("SafetyNet Exception", "Exception Message " + e3.getMessage());
            return false;
        }
        int i3 = counterB + 23;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return false;

    }
}
