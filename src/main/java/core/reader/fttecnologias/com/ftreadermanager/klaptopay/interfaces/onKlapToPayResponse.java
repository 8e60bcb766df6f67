package core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces;

import core.reader.fttecnologias.com.ftreadermanager.klaptopay.enums.GeneralMessage;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.KlapToPayChargeNotificationInfo;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.KlapToPayVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.SignUpResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserLogInResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.PresentCardTransactionData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionConfirmation;

/**
 * Listener of klapToPayManager: the app hears through it how the KlapToPay session, the charges
 * and their card reads go.
 */
public interface onKlapToPayResponse {

    /**
     * Any condition the manager reports, with a message.
     */
    void onGeneralException(GeneralMessage code, String msg);

    /**
     * A step is under way; the text says which.
     */
    void onProcessing(String message);

    /**
     * The device's installation id.
     */
    void onDeviceIdResponse(String deviceId);

    /**
     * The SDK finished its start.
     */
    void onSDKInitializedComplete();

    /**
     * Answer to a user log-in.
     */
    void onUserLogInResult(UserLogInResponse userLogInResponse);

    /**
     * Answer to a user sign-up.
     */
    void onSignUpResult(SignUpResponse signUpResponse);

    /**
     * Whether a user is logged in, with the user's name and email.
     */
    void onUserLoggedOnValidation(boolean loggedOn, String userName, String userEmail);

    /**
     * The user was logged out.
     */
    void onUserLoggedOutResult();

    /**
     * A new charge was pushed to the device.
     */
    void onNewTransactionRequest(KlapToPayChargeNotificationInfo chargeNotificationInfo);

    /**
     * A charge could not be processed, with the reason, the service's status and its response
     * code.
     */
    void onCouldNotProcessCharge(String reason, String apiStatus, String responseCode);

    /**
     * NFC is off and must be turned on to read a card.
     */
    void onNFCStateOff();

    /**
     * An EMV card was detected; the charge's data comes with it.
     */
    void onCardDetectedEmvResponse(PresentCardTransactionData presentCardTransactionData);

    /**
     * The card read needs the app's confirmation.
     */
    void onTransactionConfirmation(TransactionConfirmation transactionConfirmation);

    /**
     * The authorisation is being sent.
     */
    void onSendingTransactionAuthorization();

    /**
     * The Visa sensory branding is shown for the given milliseconds.
     */
    void onShowVisaSensoryBranding(long millis);

    /**
     * The charge ended; the voucher data comes with it.
     */
    void onTransactionFinished(KlapToPayVoucherData voucherData);

    /**
     * Answer to storing the voucher, with the reason, the service's status and its response code.
     */
    void onVoucherStoreResult(boolean approved, String reason, String apiStatus, String responseCode);

    // The card read outcomes below mirror the CardResponseType constants of the same names.

    void onUnexpectedError();

    void onContactlessNotAllowed();

    void onDeviceWaitingForCard();

    void onDeviceCardNotSupported();

    void onMultipleCardsFound();

    void onRecognisedContactless();

    void onRecognisedMagstripe();

    void onNotRecognisedContactless();

    void onTechnicalFallbackDetected();

    void onContactlessDeclined();

    void onChipCardNotRecognised();
}
