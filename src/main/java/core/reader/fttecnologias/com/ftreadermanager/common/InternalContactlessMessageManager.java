package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CacheDataUtility;
import core.reader.fttecnologias.com.customutils.util.CryptoUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.BuildConfig;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onWsResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.network.WebServiceManager;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardAID;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.AdditionalTransactionInfo;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.RapidOnBoardingData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.SecurityImeiPekData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TerminalData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionsHistory;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.ImeiPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.LogonRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SecurityCheckCountRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.MailVoucherRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingResendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingSendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingValidateSMSCodeRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SettlementRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SignUpUserRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.StoreVoucherDataRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionAnnulmentRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionsHistoryRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.ImeiPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.LogonResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.PINPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingResendSMSResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingSendSMSResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingValidateSMSCodeResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SecurityCheckCountResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SendMailVoucherResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SettlementResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SignUpUserResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.StoreVoucherResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAnnulmentResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAuthorizationResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionReversalResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionsHistoryResponse;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.TransactionsHistoryParser;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * The internal message manager behind ftContactlessManager, the contactless counterpart of
 * InternalKlapToPayMessageManager: the facade builds it and hands it every request by reflection;
 * it talks to the payment host through WebServiceManager and answers on the reader listener.
 */
public class InternalContactlessMessageManager implements onContactlessCardResponse, onWsResponse.OnWsResponseMessage {

    /**
     * Initial key serial number of the IMEI key; the last five hex digits count the requests.
     */
    private static final String tripleDesInitialKsn = "FFFFFF000B00114";
    private static final String deviceType = "T2P";

    /**
     * Keys of the values kept in the encrypted shared preferences
     */
    private static final String installationIdKey = "CONTACTLESS_INSTALLATION_ID";
    private static final String userNameKey = "CONTACTLESS_USER_NAME";
    private static final String passwordKey = "CONTACTLESS_PASSWORD";

    private Activity activity;
    /**
     * Listener that receives the results of this manager
     */
    private onContactlessReaderResponse listener;
    /**
     * The PIN pad's style, the Huawei attestation choice and channel, and the Visa branding
     * settings, as InternalKlapToPayMessageManager takes them; the sale uses them.
     */
    private final PinDialogStyle pinDialogStyle;
    private final boolean useHuaweiSafetyDetect;
    private final String safetyDetectChannel;
    private final boolean customVisaSensoryBranding;
    private final long visaSensoryBrandingDelay;

    /**
     * Serial number that identifies the app installation to the host
     */
    private String deviceId = "";
    private String userName = "";
    private String userPassword = "";
    /**
     * The transport key, and the IMEI key and session that the host issued under it
     */
    private final SecurityImeiPekData securityData = new SecurityImeiPekData();
    // The terminal's key, under which the sale protects the card data.
    private String terminalKey = "";
    private TerminalData terminalData = new TerminalData();

    public InternalContactlessMessageManager(Activity activity, onContactlessReaderResponse listener, PinDialogStyle pinDialogStyle, boolean useHuaweiSafetyDetect, String safetyDetectChannel, boolean customVisaSensoryBranding, long visaSensoryBrandingDelay) {
        this.activity = activity;
        this.listener = listener;
        this.pinDialogStyle = pinDialogStyle;
        this.useHuaweiSafetyDetect = useHuaweiSafetyDetect;
        this.safetyDetectChannel = safetyDetectChannel;
        this.customVisaSensoryBranding = customVisaSensoryBranding;
        this.visaSensoryBrandingDelay = visaSensoryBrandingDelay;
    }

    // region Service

    /**
     * Starts the service with the facade's probe results. The device id and the user's credentials
     * are loaded first, so that a failed verdict can be reported to the host; a failed verdict ends
     * the start. Otherwise the essential permissions are checked and the terminal logs on to the
     * host: IMEI key first, then log-on.
     */
    public void R(Activity activity, onContactlessReaderResponse listener, InternalValidationResult validationResult) {
        this.activity = activity;
        this.listener = listener;
        R(activity, listener);
        userName = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, userNameKey);
        userPassword = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, passwordKey);
        GeneralSecurityException verdict = verdictOf(validationResult);
        if (verdict != GeneralSecurityException.NONE) {
            openFileInput(activity, listener, verdict);
            listener.GeneralSecurityException(verdict);
            return;
        }
        // The host answers the permission request through ftContactlessManager's
        // InternalRequestPermissionsResult, which reports STATE_ESSENTIAL_PERMISSIONS_OK.
        for (String permission : ftContactlessManager.getManager().retrieveLibPermissions()) {
            if (!ActivityCheckerUtility.checkPermissionsGranted(activity, permission)) {
                listener.onGeneralException(GeneralException.STATE_ESSENTIAL_PERMISSIONS_NOT_GRANTED_YET, permission);
                return;
            }
        }
        listener.onConnectingService();
        if (!ActivityCheckerUtility.checkDeviceConnectivity(activity)) {
            listener.onCouldNotConnectService("No Internet Connection");
            return;
        }
        try {
            securityData.setSecurityTransportKey(CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl192Bits));
            securityData.setKsn(CacheDataUtility.GetNextksn(activity, tripleDesInitialKsn));
            ImeiPEKRequest request = new ImeiPEKRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setDeviceType(deviceType);
            request.setTransportKey(securityData.getSecurityTransportKey());
            request.setImeiKSN(securityData.getKsn());
            request.setApplicationPackage(CustomUtils.getApplicationPackage(activity));
            request.setDeviceManufacturer(CustomUtils.getDeviceManufacturer());
            new WebServiceManager(activity, this, null).ImeiPEKRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "ImeiPEKRequest Exception: " + ex.getMessage());
            listener.onCouldNotConnectService(ex.getMessage());
        }
    }

    /**
     * The first failed verdict, in the order the reader listener lists them: rooted, debug,
     * emulator, tampered, then the app signature. DEBUG and RELEASE_FOR_DEVELOP builds skip them,
     * as the facade's own gates do.
     */
    private static GeneralSecurityException verdictOf(InternalValidationResult result) {
        CompilationType compilationType = EnvironmentVariablesManager.getModuleCompilationType();
        if (compilationType == CompilationType.DEBUG || compilationType == CompilationType.RELEASE_FOR_DEVELOP) {
            return GeneralSecurityException.NONE;
        }
        if (result.isRooted()) {
            return GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
        }
        if (result.isDebug() || result.isDebuggerConnected()) {
            return GeneralSecurityException.STATE_DEVICE_IS_DEBUG;
        }
        if (result.isEmulator()) {
            return GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
        }
        if (result.isAppTampered()) {
            return GeneralSecurityException.STATE_DEVICE_APP_TAMPERED;
        }
        if (!result.isValidSignature()) {
            return GeneralSecurityException.STATE_DEVICE_INVALID_APP_SIGNATURE;
        }
        return GeneralSecurityException.NONE;
    }

    @Override
    public void onWsImeiPEKResponse(ImeiPEKResponse response) {
        if (!response.isApproved()) {
            listener.onCouldNotConnectService(response.getResponseCode() + " - " + response.getReasonText());
            return;
        }
        try {
            securityData.setPEK(CryptoUtility.tripleDESHEXDecrypt(response.getEncryptedPEK(), securityData.getSecurityTransportKey()));
            securityData.setSafetyNetApiKey(response.getSafetyNetApiKey());
            securityData.setNonce(response.getSafetyNetNonce());
            securityData.setSessionIdentifier(response.getSessionIdentifier());

            LogonRequest request = new LogonRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserName(userName);
            request.setUserPassword(userPassword);
            request.setDeviceType(deviceType);
            request.setAppVersion(ActivityCheckerUtility.getAppVersion(activity));
            request.setImeiKsn(securityData.getKsn());
            request.setJackSerial(deviceId);
            request.setDeviceImeiSerial(deviceId);
            request.setSafetyNetNonce(securityData.getNonce());
            request.setSessionIdentifier(securityData.getSessionIdentifier());
            request.setApplicationPackage(CustomUtils.getApplicationPackage(activity));
            request.setDeviceManufacturer(CustomUtils.getDeviceManufacturer());
            new WebServiceManager(activity, this, null).LogOnRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "LogOnRequest Exception: " + ex.getMessage());
            listener.onCouldNotConnectService(ex.getMessage());
        }
    }

    @Override
    public void onWsLogOnResponse(LogonResponse response) {
        if (!response.isApproved()) {
            listener.onCouldNotConnectService(response.getResponseCode() + " - " + response.getReasonText());
            return;
        }
        try {
            // The terminal's key comes under the IMEI key; an inactive terminal gets none.
            terminalKey = CustomUtils.isNullOrBlank(response.getEncryptedBDK()) ? ""
                    : CryptoUtility.tripleDESHEXDecrypt(response.getEncryptedBDK(), securityData.getPEK());
        } catch (Exception ex) {
            listener.onCouldNotConnectService("96 - " + ex.getMessage());
            return;
        }
        terminalData = new TerminalData();
        terminalData.setmPosParameters(response.getMerchantDetailList());
        terminalData.setAllowCreateUser(response.isAllowCreateUser());
        terminalData.setmPosUserName(response.getUserFirstName());
        terminalData.setmPosUserEmail(response.getUserEmail());
        terminalData.setDashboardUrl(response.getDashboardURL());
        terminalData.setActiveTerminal(response.isActiveTerminal());
        terminalData.setDebugData(response.getDebugData());
        terminalData.setAllowROB(response.allowROB());
        terminalData.setRobSmsSent(response.getROBSmsSent());
        terminalData.setRobPhoneConfirmed(response.getROBPhoneConfirmed());
        terminalData.setRobCallerId(response.getROBCallerId());
        terminalData.setRobCallerIdCountryCode(response.getROBCallerIdCountryCode());
        terminalData.setRobSupportedMerchantCategoryList(response.getRobSupportedMerchantCategoryList());
        listener.onServiceConnected(terminalData);
    }

    /**
     * Reports a failed security check to the host, which counts the reports of the terminal.
     */
    public void openFileInput(Activity activity, onContactlessReaderResponse listener, GeneralSecurityException securityState) {
        try {
            SecurityCheckCountRequest request = new SecurityCheckCountRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setJackSerial(deviceId);
            request.setUserName(userName);
            request.setUserPassword(userPassword);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            request.setSecurityMessage(securityState);
            new WebServiceManager(activity, this, null).SecurityCheckCountRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "SecurityCheckCountRequest Exception: " + ex.getMessage());
        }
    }

    @Override
    public void onWsSecurityCheckCountResponse(SecurityCheckCountResponse response) {
        CustomUtils.printLog('I', "ContactlessReaderTAG", "Security report " + response.getSecurityMessage() + ": " + response.getResponseCode() + " " + response.getReasonText());
    }

    /**
     * Loads the installation id, or makes and keeps a new one, and tells the listener.
     */
    public void R(Activity activity, onContactlessReaderResponse listener) {
        this.activity = activity;
        this.listener = listener;
        deviceId = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, installationIdKey);
        if (CustomUtils.isNullOrBlank(deviceId)) {
            deviceId = CustomUtils.generateDeviceID(activity);
            CacheDataUtility.SetStringEncryptedSharedPreferences(activity, installationIdKey, deviceId);
            listener.onNewDeviceIdResponse(deviceId);
        }
        listener.onDeviceIdResponse(deviceId);
    }

    /**
     * The version of this reader core.
     */
    public String EncryptedFile() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Stops the service: the host's keys and the terminal data are dropped, so a new start logs on
     * again.
     */
    @Override
    public void EncryptedFile$Builder() {
        securityData.setPEK("");
        securityData.setSessionIdentifier("");
        terminalKey = "";
        terminalData = new TerminalData();
    }

    // endregion

    // region Requests of later issues

    // Contactless sale; comes with the sale issue.
    public void openFileInput(Activity activity, onContactlessReaderResponse listener, int merchantId, double amount, CurrencyInfo currencyInfo, int quotas, boolean isTax, double taxAmount, double taxDiscountedAmount, int extraFinancing, boolean loyalty, TransactionConfirmationMode mode) {
    }

    // Confirmation of a pending sale; comes with the sale issue.
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener, boolean existCheckTimeout, AdditionalTransactionInfo additionalTransactionInfo) {
    }

    // Key-entered sale; comes with the sale issue.
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener, int merchantId, double amount, CurrencyInfo currencyInfo, String pan, String expiry, String cvv, String name, boolean isTax, double taxAmount, double taxDiscountedAmount) {
    }

    // Refund; comes with the sale issue.
    public void EncryptedFile$Builder(Activity activity, onContactlessReaderResponse listener, double amount, CurrencyInfo currencyInfo, String reference, int merchantId) {
    }

    // Stop of the current card read; comes with the sale issue.
    @Override
    public void openFileOutput(Activity activity, onContactlessReaderResponse listener) {
    }

    /**
     * The voucher of the last sale that ended.
     */
    private TransactionVoucherData lastVoucher;
    // The address typed on the voucher, mailed once the voucher is stored.
    private String voucherEmail = "";

    /**
     * Stores the voucher of the last approved transaction with the cardholder's signature (as
     * NotEditableSignatureView parses it) and has the host mail it to the recipients. An address
     * typed on the voucher is mailed once the voucher is stored. The listener hears onVoucherSent,
     * or STATE_INVALID_HOST_RESPONSE with the host's reason (or when no sale has ended yet).
     */
    @Override
    public void openFileOutput(Activity activity, onContactlessReaderResponse listener, String signaturePath, Queue<String> recipients, String email) {
        this.activity = activity;
        this.listener = listener;
        voucherEmail = email == null ? "" : email.trim();
        try {
            StoreVoucherDataRequest request = new StoreVoucherDataRequest();
            request.setTransactionVoucherData(lastVoucher);
            request.setSignatureData(signaturePath == null ? "" : signaturePath);
            request.setEmail(recipients == null ? new ArrayDeque<>() : recipients);
            request.setUserName(userName);
            request.setUserPassword(userPassword);
            request.setGlobalPosition(lastVoucher.getGlobalPosition());
            request.setUniqueIdentifier(securityData.getSessionIdentifier());
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).StoreVoucherRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "StoreVoucherRequest Exception: " + ex.getMessage());
            listener.onGeneralException(GeneralException.STATE_INVALID_HOST_RESPONSE, ex.getMessage());
        }
    }

    /**
     * Asks the host for the transactions of the open batch; the listener receives them in
     * onHistoryTransactionsResponse.
     */
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            TransactionsHistoryRequest request = new TransactionsHistoryRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserName(userName);
            request.setUserPassword(userPassword);
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).RetrieveHistoryTransactions(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "RetrieveHistoryTransactions Exception: " + ex.getMessage());
            TransactionsHistory history = new TransactionsHistory();
            history.setResponseCode("96");
            history.setReasonText(ex.getMessage());
            listener.onHistoryTransactionsResponse(history);
        }
    }

    /**
     * Asks the host to close the open batch; the listener receives onSettlementResponse.
     */
    public void EncryptedFile$Builder(Activity activity, onContactlessReaderResponse listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            SettlementRequest request = new SettlementRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserName(userName);
            request.setUserPassword(userPassword);
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).SettlementRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "SettlementRequest Exception: " + ex.getMessage());
            listener.onSettlementResponse(false, ex.getMessage());
        }
    }

    /**
     * Asks the host to void a sale of the open batch, named by the reference, terminal and
     * commerce of its history row; the listener receives onAnnulmentResponse.
     */
    public void EncryptedFile$Builder(Activity activity, onContactlessReaderResponse listener, HistoryItem historyItem) {
        this.activity = activity;
        this.listener = listener;
        try {
            TransactionAnnulmentRequest request = new TransactionAnnulmentRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setRetrievalRefNo(historyItem._mainReferenceValue);
            request.setTerminalId(historyItem._terminalID);
            request.setCardAcqId(historyItem._commerceID);
            request.setPosEntryMode(historyItem._posEntryMode);
            request.setUserName(userName);
            request.setUserPassword(userPassword);
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).TransactionAnnulmentRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "TransactionAnnulmentRequest Exception: " + ex.getMessage());
            listener.onAnnulmentResponse(false, ex.getMessage(), "", "");
        }
    }

    /**
     * Signs a new user up with the host. The sign-up message carries six user fields: name, last
     * name, e-mail and phone go in their own, the tax number and address in the two left (the
     * password question and answer). The listener receives onSignUpUserResponse with the
     * credentials the host issued, which are kept for the next start.
     */
    @Override
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener, int merchantId, String name, String surname, String email, String taxNumber, String phone, String address) {
        this.activity = activity;
        this.listener = listener;
        try {
            SignUpUserRequest request = new SignUpUserRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserName(name);
            request.setUserLastName(surname);
            request.setUserEmail(email);
            request.setUserPhone(phone);
            request.setUserQuestion(taxNumber);
            request.setUserAnswer(address);
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).SignUpUserRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "SignUpUserRequest Exception: " + ex.getMessage());
            listener.onSignUpUserResponse(false, ex.getMessage(), "", "", "");
        }
    }

    /**
     * On-boards the merchant of a signed-up user: the user, the phone, the identity document and
     * the card the merchant is paid to. The listener receives onROBResponse, or onROBDataException
     * when the data cannot be sent.
     */
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener, RapidOnBoardingData data) {
        this.activity = activity;
        this.listener = listener;
        try {
            RapidOnBoardingRequest request = new RapidOnBoardingRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserName(data.getUserName());
            request.setUserFirstname(data.getUserFirstname());
            request.setUserLastName(data.getUserLastName());
            request.setUserEmail(data.getUserEmail());
            request.setUserCallerId(data.getUserCallerId());
            request.setUserCallerCountryCode(data.getUserCallerCountryCode());
            request.setUserDocId(data.getUserDocId());
            request.setUserDocIdPhoto(data.getUserDocIdPhoto());
            request.setUserSignature(data.getUserSignature());
            request.setPAN(data.getPAN());
            request.setCardExpDate(data.getCardExpDate());
            request.setCardCVV(data.getCardCVV());
            request.setRequestCard(data.isRequestCard());
            request.setMerchantType(data.getMerchantType());
            request.setAcquirerName(data.getAcquirerName());
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).RapidOnBoardingRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "RapidOnBoardingRequest Exception: " + ex.getMessage());
            listener.onROBDataException(String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Asks the host to send a verification code by SMS to the phone (country code and number);
     * the listener receives onROBSendSMSResponse.
     */
    public void R(Activity activity, onContactlessReaderResponse listener, String callerCountryCode, String callerId) {
        this.activity = activity;
        this.listener = listener;
        try {
            RapidOnBoardingSendSMSRequest request = new RapidOnBoardingSendSMSRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserCallerCountryCode(callerCountryCode);
            request.setUserCallerId(callerId);
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).RapidOnBoardingSendSMSRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "RapidOnBoardingSendSMSRequest Exception: " + ex.getMessage());
            listener.onROBSendSMSResponse(false, "96", ex.getMessage(), "");
        }
    }

    /**
     * Asks the host to send the pending verification code to the phone again; the listener
     * receives onROBResendSMSResponse.
     */
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener, String callerCountryCode, String callerId) {
        this.activity = activity;
        this.listener = listener;
        try {
            RapidOnBoardingResendSMSRequest request = new RapidOnBoardingResendSMSRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserCallerCountryCode(callerCountryCode);
            request.setUserCallerId(callerId);
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).RapidOnBoardingResendSMSRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "RapidOnBoardingResendSMSRequest Exception: " + ex.getMessage());
            listener.onROBResendSMSResponse(false, ex.getMessage());
        }
    }

    /**
     * Checks the code the phone received with the host; the listener receives
     * onROBValidateSMSCodeResponse with whether a merchant may be created and its categories.
     */
    public void EncryptedFile$Builder(Activity activity, onContactlessReaderResponse listener, String callerCountryCode, String callerId, String smsCode) {
        this.activity = activity;
        this.listener = listener;
        try {
            RapidOnBoardingValidateSMSCodeRequest request = new RapidOnBoardingValidateSMSCodeRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setUserCallerCountryCode(callerCountryCode);
            request.setUserCallerId(callerId);
            request.setConfirmationCode(smsCode);
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).RapidOnBoardingValidateSMSCodeRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "RapidOnBoardingValidateSMSCodeRequest Exception: " + ex.getMessage());
            listener.onROBValidateSMSCodeResponse(false, ex.getMessage(), false, "96", "", new ArrayList<>());
        }
    }

    // Card read callbacks; come with the sale issue.
    @Override
    public void onContactlessInterfaceStatusResponse(boolean nfcEnabled) {
    }

    @Override
    public void onDeviceReadingCardResponse(CardResponseType cardResponseType) {
    }

    @Override
    public void onDeviceReadingCardCompleteResponse(CardData cardData) {
    }

    @Override
    public void onDeviceApplicationSelectionResponse(List<CardAID> cardAIDList) {
    }

    @Override
    public void onLogResponse(String log) {
        CustomUtils.printLog('I', "ContactlessReaderTAG", log);
    }

    // Host answers of the sale requests come with the sale issue; the others end their requests
    // above in the listener's callbacks.
    @Override
    public void onWsTransactionPEKResponse(TransactionPEKResponse response) {
    }

    @Override
    public void onWsPINPEKResponse(PINPEKResponse response) {
    }

    @Override
    public void onWsTransactionAuthorizationResponse(TransactionAuthorizationResponse response) {
    }

    @Override
    public void onWsRefundTransactionAuthorizationResponse(TransactionAuthorizationResponse response) {
    }

    @Override
    public void onWsOfflineTransactionStoreResponse(TransactionAuthorizationResponse response) {
    }

    @Override
    public void onWsSettlementResponse(SettlementResponse response) {
        listener.onSettlementResponse(response.isApproved(), response.getReasonText());
    }

    @Override
    public void onWsTransactionReversalResponse(TransactionReversalResponse response) {
    }

    @Override
    public void onWsTransactionAnnulmentResponse(TransactionAnnulmentResponse response) {
        // The annulment has no phone to report; the voided card's masked PAN comes back.
        listener.onAnnulmentResponse(response.isApproved(), response.getReasonText(), "", response.getPan());
    }

    /**
     * The voucher is stored; an address typed on the voucher is mailed next, else it is sent.
     */
    @Override
    public void onWsStoreVoucherResponse(StoreVoucherResponse response) {
        if (!response.isApproved()) {
            listener.onGeneralException(GeneralException.STATE_INVALID_HOST_RESPONSE, response.getResponseCode() + " - " + response.getReasonText());
            return;
        }
        if (CustomUtils.isNullOrBlank(voucherEmail)) {
            listener.onVoucherSent();
            return;
        }
        try {
            MailVoucherRequest request = new MailVoucherRequest();
            request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
            request.setRetrievalRefNo(lastVoucher.getReferenceNumber());
            request.setUserEmail(voucherEmail);
            request.setUserName(userName);
            request.setUserPassword(userPassword);
            request.setUniqueIdentifier(securityData.getSessionIdentifier());
            request.setJackSerial(deviceId);
            request.setDeviceType(deviceType);
            request.setImeiKsn(securityData.getKsn());
            new WebServiceManager(activity, this, null).SendMailVoucher(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "SendMailVoucher Exception: " + ex.getMessage());
            listener.onGeneralException(GeneralException.STATE_INVALID_HOST_RESPONSE, ex.getMessage());
        }
    }

    @Override
    public void onWsSendMailVoucherResponse(SendMailVoucherResponse response) {
        if (response.isApproved()) {
            listener.onVoucherSent();
        } else {
            listener.onGeneralException(GeneralException.STATE_INVALID_HOST_RESPONSE, response.getResponseCode() + " - " + response.getReasonText());
        }
    }

    /**
     * Hands the listener the open batch, parsed from the reply's history data.
     */
    @Override
    public void onWsHistoryTransactionsResponse(TransactionsHistoryResponse response) {
        TransactionsHistory history = new TransactionsHistory();
        history.setApproved(response.isApproved());
        history.setResponseCode(response.getResponseCode());
        history.setReasonText(response.getReasonText());
        history.setSystemTrace(response.getSystemTrace());
        history.setHistoryTransactionList(TransactionsHistoryParser.ParseTransactionsHistory(response.getHistoryTransactionData()));
        listener.onHistoryTransactionsResponse(history);
    }

    /**
     * A created user's credentials are kept where the start-up reads them, so the next start logs
     * on with them.
     */
    @Override
    public void onWsSignUpUserResponse(SignUpUserResponse response) {
        if (response.isApproved()) {
            userName = response.getUserName();
            userPassword = response.getUserPassword();
            CacheDataUtility.SetStringEncryptedSharedPreferences(activity, userNameKey, userName);
            CacheDataUtility.SetStringEncryptedSharedPreferences(activity, passwordKey, userPassword);
        }
        listener.onSignUpUserResponse(response.isApproved(), response.getReasonText(), response.getUserName(), response.getUserEmail(), response.getUserPassword());
    }

    @Override
    public void onWsRapidOnBoardingResponse(RapidOnBoardingResponse response) {
        listener.onROBResponse(response.isApproved(), response.getReasonText());
    }

    @Override
    public void onWsRapidOnBoardingSendSMSResponse(RapidOnBoardingSendSMSResponse response) {
        listener.onROBSendSMSResponse(response.isApproved(), response.getResponseCode(), response.getReasonText(), response.getSystemTrace());
    }

    @Override
    public void onWsRapidOnBoardingResendSMSResponse(RapidOnBoardingResendSMSResponse response) {
        listener.onROBResendSMSResponse(response.isApproved(), response.getReasonText());
    }

    @Override
    public void onWsRapidOnBoardingValidateSMSCodeResponse(RapidOnBoardingValidateSMSCodeResponse response) {
        listener.onROBValidateSMSCodeResponse(response.isApproved(), response.getReasonText(), response.allowCreateMerchant(),
                response.getResponseCode(), response.getSystemTrace(), response.getRobSupportedMerchantCategoryList());
    }

    // endregion
}
