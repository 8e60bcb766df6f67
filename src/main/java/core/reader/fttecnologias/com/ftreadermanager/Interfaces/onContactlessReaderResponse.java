package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

import java.util.List;

import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.MerchantCategory;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.PresentCardTransactionData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TerminalData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionConfirmation;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionsHistory;

/**
 * Listener of ftContactlessManager: the app hears through it how the service, the card read,
 * the authorisation and the back-office requests go.
 */
public interface onContactlessReaderResponse {

    /**
     * A security check of the device or the app failed; the requested operation did not run.
     */
    void GeneralSecurityException(GeneralSecurityException code);

    /**
     * Any other condition the SDK reports, with a message.
     */
    void onGeneralException(GeneralException code, String msg);

    /**
     * The OS or the device cannot run the SDK.
     */
    void onOSOrDeviceNotCompatible(String errorCode);

    /**
     * The service starts connecting to the host.
     */
    void onConnectingService();

    /**
     * The service is connected; the terminal's data comes with it.
     */
    void onServiceConnected(TerminalData response);

    /**
     * The service could not connect; the host's or the SDK's code comes with it.
     */
    void onCouldNotConnectService(String codeResponse);

    /**
     * A sale is waiting for the card to be presented.
     */
    void onPresentCardRequest(PresentCardTransactionData transaction);

    /**
     * A command to the card or the host is being processed.
     */
    void onProcessingCommand();

    /**
     * The card is being read.
     */
    void onReadingCardData();

    /**
     * The card was read and the sale waits for the app's confirmation.
     */
    void onSendTransactionConfirmation(TransactionConfirmation confirmation);

    /**
     * Answer to a merchant rapid onboarding request.
     */
    void onROBResponse(boolean accepted, String ROBmessage);

    /**
     * The transaction ended; the voucher data comes with it.
     */
    void onTransactionFinished(TransactionVoucherData voucherData);

    /**
     * The cardholder cancelled the PIN entry.
     */
    void onUserCardPinCanceled();

    /**
     * The card asks for the cardholder's PIN.
     */
    void onUserCardPinRequest();

    /**
     * The Visa sensory branding is shown for the given milliseconds.
     */
    void onShowVisaSensoryBranding(long millis);

    /**
     * The voucher was stored or sent.
     */
    void onVoucherSent();

    /**
     * The transaction was cancelled.
     */
    void onTransactionCancelled();

    /**
     * Answer to the validation of a rapid onboarding SMS code.
     */
    void onROBValidateSMSCodeResponse(boolean isValid, String message, boolean containsOTP, String pinGateServiceSucessCode, String referenceValue, List<MerchantCategory> merchantCategoryList);

    /**
     * Answer to the request for a rapid onboarding SMS.
     */
    void onROBSendSMSResponse(boolean responseResult, String sucessCode, String t2p_sucess, String referenceNumber);

    /**
     * Answer to the request to send the rapid onboarding SMS again.
     */
    void onROBResendSMSResponse(boolean responseResult, String message);

    /**
     * The rapid onboarding data could not be used.
     */
    void onROBDataException(String ROBDataException);

    /**
     * NFC is off and must be turned on to read a card.
     */
    void onNFCStateOff();

    /**
     * The location is needed and GPS is off.
     */
    void onGPSNeeded();

    /**
     * Answer to a settlement request.
     */
    void onSettlementResponse(boolean responseSucess, String message);

    /**
     * The authorisation of a sale is being sent to the host.
     */
    void onSendingTransactionAuthorization();

    /**
     * The authorisation of a refund is being sent to the host.
     */
    void onSendingRefundTransactionAuthorization();

    /**
     * A transaction approved offline is being stored.
     */
    void onStoringOfflineAuthorizedTransaction();

    /**
     * The transaction history.
     */
    void onHistoryTransactionsResponse(TransactionsHistory response);

    /**
     * Answer to an annulment request.
     */
    void onAnnulmentResponse(boolean responseSucess, String message, String phoneNumber, String maskPAN);

    /**
     * Answer to a user sign-up request.
     */
    void onSignUpUserResponse(boolean responseSucess, String message, String username, String newEmail, String newPassword);

    /**
     * The device id known to the host.
     */
    void onDeviceIdResponse(String deviceId);

    /**
     * A device id newly given by the host.
     */
    void onNewDeviceIdResponse(String newDeviceId);
}
