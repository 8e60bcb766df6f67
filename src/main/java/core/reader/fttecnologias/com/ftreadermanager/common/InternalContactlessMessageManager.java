package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CacheDataUtility;
import core.reader.fttecnologias.com.customutils.util.CryptoUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.BuildConfig;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onWsResponse;
import core.reader.fttecnologias.com.ftreadermanager.core.CardCommandManager;
import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.misc.CustomMasterCardSplashDialog;
import core.reader.fttecnologias.com.ftreadermanager.misc.CustomVisaSplashDialog;
import core.reader.fttecnologias.com.ftreadermanager.network.WebServiceManager;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardAID;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.AdditionalTransactionInfo;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DebugData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.PresentCardTransactionData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.RapidOnBoardingData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.SecurityImeiPekData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TerminalData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionConfirmation;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionsHistory;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.AuthorizationRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.ImeiPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.LogonRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.MailVoucherRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.PINPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingResendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingSendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingValidateSMSCodeRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SecurityCheckCountRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SettlementRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SignUpUserRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.StoreVoucherDataRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionAnnulmentRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionReversalRequest;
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
import core.reader.fttecnologias.com.ftreadermanager.terminal.NfcAdapterUtils;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.TransactionsHistoryParser;
import core.reader.fttecnologias.com.pinmanagement.dialog.PinEntryActivity;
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
    // The terminal's key, as the host gives it at log-on; each sale's card data travels under the
    // transaction key the host issues for that sale.
    private String terminalKey = "";
    private TerminalData terminalData = new TerminalData();

    /**
     * The sale in progress, from the facade's call to its voucher; null when there is none. The
     * key-entered sale has no card read; a sale in confirmation mode waits for the app's answer.
     */
    private AuthorizationRequest transaction;
    private boolean manualEntry;
    private boolean awaitingConfirmation;
    private CardCommandManager cardCommandManager;
    /**
     * The voucher of the last sale that ended.
     */
    private TransactionVoucherData lastVoucher;
    // The host's keys are triple DES keys.
    private static final DUKPTAlgorithm dukptAlgorithm = DUKPTAlgorithm.THREE_DES;
    // POS entry mode of a key-entered card: manual entry, terminal able to take a PIN.
    private static final String manualPosEntryMode = "012";
    // The EMV authorization code of a sale the card approved offline.
    private static final String offlineApprovalCode = "Y1";
    // What the PIN pad answers through its messenger: the encrypted PIN, or a cancel.
    private static final int pinEntered = 55;
    private static final int pinCancelled = 56;
    private final Handler pinHandler = new Handler(Looper.getMainLooper(), this::onPinEntryResult);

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

    // region Sale

    /**
     * Starts a contactless sale: the host issues the transaction key under which the card data
     * travels, then the card is read (present card, read, PIN where the card asks for it), and the
     * authorization is sent, or confirmed first when the mode asks the app to confirm.
     */
    public void openFileInput(Activity activity, onContactlessReaderResponse listener, int merchantId, double amount, CurrencyInfo currencyInfo, int quotas, boolean isTax, double taxAmount, double taxDiscountedAmount, int extraFinancing, boolean loyalty, TransactionConfirmationMode mode) {
        this.activity = activity;
        this.listener = listener;
        try {
            AuthorizationRequest request = newAuthorization(AuthorizationType.SALE, mode, merchantId, amount, currencyInfo);
            if (request == null) {
                return;
            }
            if (isTax && !request.getTransactionMerchant().applyTaxToTransaction()) {
                listener.onGeneralException(GeneralException.TRANSACTION_TAX_NOT_ALLOWED, "The merchant does not apply tax");
                return;
            }
            request.setQuotasData(quotas);
            request.setExtrafinancingData(extraFinancing);
            request.setLoyaltyTransaction(loyalty);
            request.setTransactionWithTax(isTax);
            request.setTaxAmount(taxAmount);
            request.setTaxAmountDiscounted(taxDiscountedAmount);
            transaction = request;
            requestTransactionKey();
        } catch (Exception ex) {
            fail("Sale", ex);
        }
    }

    /**
     * The app's answer to onSendTransactionConfirmation: a confirmed sale goes to authorization
     * with the additional information given; otherwise it is dropped.
     */
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener, boolean confirmed, AdditionalTransactionInfo additionalTransactionInfo) {
        this.activity = activity;
        this.listener = listener;
        if (transaction == null || !awaitingConfirmation) {
            return;
        }
        awaitingConfirmation = false;
        if (!confirmed) {
            transaction = null;
            listener.onTransactionCancelled();
            return;
        }
        transaction.setNaranjaXAdditionalTransactionInfo(additionalTransactionInfo);
        authorize();
    }

    /**
     * A key-entered sale: the card's PAN, expiry (YYMM), CVV and holder's name are given, so it
     * goes to authorization at once; the host gets the PAN and expiry in the clear, within TLS.
     */
    public void EncryptedFile(Activity activity, onContactlessReaderResponse listener, int merchantId, double amount, CurrencyInfo currencyInfo, String pan, String expiry, String cvv, String name, boolean isTax, double taxAmount, double taxDiscountedAmount) {
        this.activity = activity;
        this.listener = listener;
        try {
            AuthorizationRequest request = newAuthorization(AuthorizationType.SALE, TransactionConfirmationMode.AUTOMATIC_CONFIRMATION, merchantId, amount, currencyInfo);
            if (request == null) {
                return;
            }
            if (isTax && !request.getTransactionMerchant().applyTaxToTransaction()) {
                listener.onGeneralException(GeneralException.TRANSACTION_TAX_NOT_ALLOWED, "The merchant does not apply tax");
                return;
            }
            request.setTransactionWithTax(isTax);
            request.setTaxAmount(taxAmount);
            request.setTaxAmountDiscounted(taxDiscountedAmount);
            CardData card = request.getTransactionCardData();
            card.setCardObfPan(pan);
            card.setCardExpirationDate(expiry);
            card.setCardCVC(cvv);
            card.setCardHolderName(name);
            card.setPosEntryMode(manualPosEntryMode);
            transaction = request;
            manualEntry = true;
            authorize();
        } catch (Exception ex) {
            fail("Manual sale", ex);
        }
    }

    /**
     * A refund of an earlier sale, named by its authorization number: the card is read as for a
     * sale and the host is asked to return the amount.
     */
    public void EncryptedFile$Builder(Activity activity, onContactlessReaderResponse listener, double amount, CurrencyInfo currencyInfo, String authorizationNumber, int merchantId) {
        this.activity = activity;
        this.listener = listener;
        try {
            AuthorizationRequest request = newAuthorization(AuthorizationType.REFUND, TransactionConfirmationMode.AUTOMATIC_CONFIRMATION, merchantId, amount, currencyInfo);
            if (request == null) {
                return;
            }
            request.setAuthNo(authorizationNumber);
            transaction = request;
            requestTransactionKey();
        } catch (Exception ex) {
            fail("Refund", ex);
        }
    }

    /**
     * Stops the current card read; the card command manager reports the cancel while no card is
     * connected. A sale still waiting for its key is dropped.
     */
    @Override
    public void openFileOutput(Activity activity, onContactlessReaderResponse listener) {
        this.activity = activity;
        this.listener = listener;
        CardCommandManager reading = cardCommandManager;
        if (reading != null) {
            reading.stopReadingCardData();
            reading.disableNFCField();
            cardCommandManager = null;
        } else if (transaction != null) {
            listener.onTransactionCancelled();
        }
        transaction = null;
    }

    /**
     * A new authorization for the merchant of the terminal with the given id, with the trace
     * number, amounts and device data every authorization carries; null when the terminal cannot
     * sell, after telling the listener.
     */
    private AuthorizationRequest newAuthorization(AuthorizationType type, TransactionConfirmationMode mode, int merchantId, double amount, CurrencyInfo currencyInfo) throws Exception {
        manualEntry = false;
        awaitingConfirmation = false;
        MerchantDetail merchant = null;
        if (terminalData.getmPosParameters() != null) {
            for (MerchantDetail candidate : terminalData.getmPosParameters()) {
                if (candidate.getId() == merchantId) {
                    merchant = candidate;
                }
            }
        }
        if (!terminalData.isActiveTerminal() || merchant == null) {
            listener.onGeneralException(GeneralException.STATE_EXCEPTION_PROCESSING_THE_COMMAND, "Invalid merchant " + merchantId);
            return null;
        }
        if (!ActivityCheckerUtility.checkDeviceConnectivity(activity)) {
            listener.onGeneralException(GeneralException.STATE_EXCEPTION_PROCESSING_THE_COMMAND, "No Internet Connection");
            return null;
        }
        AuthorizationRequest request = new AuthorizationRequest(type, mode);
        request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
        request.setAmountTransaction(amount);
        request.setBaseAmount(amount);
        request.setTransactionCurrency(currencyInfo);
        request.setTransactionMerchant(merchant);
        request.setAppVersion(ActivityCheckerUtility.getAppVersion(activity));
        request.setJackSerial(deviceId);
        request.setUserName(userName);
        request.setDeviceType(deviceType);
        request.setImeiKsn(securityData.getKsn());
        return request;
    }

    /**
     * Asks the host for the transaction key of this sale, under a new transport key and the next
     * key serial number.
     */
    private void requestTransactionKey() {
        transaction.setTransactionDataTransportKey(CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl192Bits));
        transaction.setDukptKsn(CacheDataUtility.GetNextksn(activity, tripleDesInitialKsn));
        TransactionPEKRequest request = new TransactionPEKRequest();
        request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
        request.setJackSerial(deviceId);
        request.setUserName(userName);
        request.setUserPassword(userPassword);
        request.setDeviceType(deviceType);
        request.setTransportKey(transaction.getTransactionDataTransportKey());
        request.setDukptKSN(transaction.getDukptKsn());
        request.setImeiKSN(securityData.getKsn());
        listener.onProcessingCommand();
        new WebServiceManager(activity, this, null).TransactionPEKRequest(request);
    }

    /**
     * The transaction key arrived: the card read starts with it, so that the kernel encrypts the
     * track under it.
     */
    @Override
    public void onWsTransactionPEKResponse(TransactionPEKResponse response) {
        if (transaction == null) {
            return;
        }
        if (!response.isApproved()) {
            finish(declinedVoucher(response.getResponseCode(), response.getReasonText()));
            return;
        }
        try {
            transaction.setEncryptedTransactionDataPEK(response.getEncryptedPEK());
            // The kernel encrypts the card's track under this key.
            String transactionKey = CryptoUtility.tripleDESHEXDecrypt(response.getEncryptedPEK(), transaction.getTransactionDataTransportKey());
            NfcAdapterUtils nfcAdapterUtils = new NfcAdapterUtils();
            nfcAdapterUtils.initAdapter(activity);
            cardCommandManager = new CardCommandManager();
            cardCommandManager.startReadingCardData(activity, this, transaction.getAmountTransaction(), transaction.getTransactionCurrency(),
                    transaction.getTransactionMerchant(), transactionKey,
                    terminalData.getDebugData() != null ? terminalData.getDebugData() : new DebugData(), nfcAdapterUtils, dukptAlgorithm);
        } catch (Exception ex) {
            fail("Card read", ex);
        }
    }

    /**
     * Asks the host for the key under which the PIN pad encrypts the card's PIN.
     */
    private void requestPinKey() {
        transaction.setPinDataTransportKey(CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl192Bits));
        PINPEKRequest request = new PINPEKRequest();
        request.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));
        request.setJackSerial(deviceId);
        request.setUserName(userName);
        request.setUserPassword(userPassword);
        request.setDeviceType(deviceType);
        request.setTransportKey(transaction.getPinDataTransportKey());
        request.setDukptKSN(CacheDataUtility.GetNextksn(activity, tripleDesInitialKsn));
        request.setImeiKSN(securityData.getKsn());
        new WebServiceManager(activity, this, null).PINPEKRequest(request);
    }

    /**
     * The PIN key arrived: the PIN pad opens with it and answers through the messenger.
     */
    @Override
    public void onWsPINPEKResponse(PINPEKResponse response) {
        if (transaction == null) {
            return;
        }
        if (!response.isApproved()) {
            finish(declinedVoucher(response.getResponseCode(), response.getReasonText()));
            return;
        }
        try {
            transaction.setEncryptedPinDataPEK(response.getEncryptedPEK());
            String pinKey = CryptoUtility.tripleDESHEXDecrypt(response.getEncryptedPEK(), transaction.getPinDataTransportKey());
            Intent intent = new Intent(activity, PinEntryActivity.class);
            intent.putExtra("pinDialogStyle", pinDialogStyle);
            intent.putExtra("Messenger", new Messenger(pinHandler));
            intent.putExtra("pek", pinKey);
            intent.putExtra("compType", EnvironmentVariablesManager.getModuleCompilationType().name());
            listener.onUserCardPinRequest();
            activity.startActivity(intent);
        } catch (Exception ex) {
            fail("PIN entry", ex);
        }
    }

    /**
     * The PIN pad's answer: the encrypted PIN block (what 55) goes with the authorization; a
     * cancel (what 56) ends the sale.
     */
    private boolean onPinEntryResult(Message message) {
        if (transaction == null) {
            return true;
        }
        Bundle data = (Bundle) message.obj;
        if (message.what == pinEntered && data != null) {
            transaction.setPinEntry(data.getString("epin"));
            confirmOrAuthorize();
        } else if (message.what == pinCancelled) {
            transaction = null;
            listener.onUserCardPinCanceled();
        }
        return true;
    }

    /**
     * With automatic confirmation the authorization goes at once; otherwise the app is shown the
     * sale and answers through EncryptedFile(Activity, listener, boolean, AdditionalTransactionInfo).
     */
    private void confirmOrAuthorize() {
        if (transaction.getTransactionConfirmationMode() == TransactionConfirmationMode.AUTOMATIC_CONFIRMATION) {
            authorize();
            return;
        }
        CardData card = transaction.getTransactionCardData();
        TransactionConfirmation confirmation = new TransactionConfirmation();
        confirmation.setAuthorizationType(transaction.getAuthorizationType());
        confirmation.setTransactionAmount(transaction.getAmountTransaction());
        confirmation.setBaseAmount(transaction.getBaseAmount());
        confirmation.setTransactionWithTax(transaction.isTransactionWithTax());
        confirmation.setTaxAmount(transaction.getTaxAmount());
        confirmation.setTaxAmountDiscounted(transaction.getTaxAmountDiscounted());
        confirmation.setQuotas(transaction.getQuotasData());
        confirmation.setExtrafinancing(transaction.getExtrafinancingData());
        confirmation.setLoyaltyTransaction(transaction.isLoyaltyTransaction());
        confirmation.setTransactionCurrencyCode(transaction.getTransactionCurrency().getCurrencyCode());
        confirmation.setCardHolderName(card.getCardHolderName());
        confirmation.setCardObfPan(card.getCardObfPan());
        confirmation.setCardPanBIN(card.getCardPanBin());
        confirmation.setCardPanTail(card.getCardPanTail());
        confirmation.setCardAID(card.getSelectedAID());
        confirmation.setCardLabel(card.getSelectedLabel());
        confirmation.setSystemTrace(transaction.getSystemTrace());
        awaitingConfirmation = true;
        listener.onSendTransactionConfirmation(confirmation);
    }

    /**
     * Sends the sale to the host: a refund as a refund, a key-entered sale as a manual sale, a
     * sale the card approved offline to be stored, any other one for online authorization.
     */
    private void authorize() {
        try {
            WebServiceManager webServiceManager = new WebServiceManager(activity, this, null);
            CardData card = transaction.getTransactionCardData();
            if (transaction.getAuthorizationType() == AuthorizationType.REFUND) {
                listener.onSendingRefundTransactionAuthorization();
                webServiceManager.RefundTransactionAuthorizationRequest(transaction);
            } else if (manualEntry) {
                listener.onSendingTransactionAuthorization();
                webServiceManager.ManualTransactionAuthorizationRequest(transaction);
            } else if (card.isOfflineApproved()) {
                // The card approved offline: its approval is stored under a reference number of
                // this terminal and the EMV offline approval code.
                transaction.setRRN(CustomUtils.leftPad(transaction.getSystemTrace(), 12, '0'));
                transaction.setAuthNo(offlineApprovalCode);
                listener.onStoringOfflineAuthorizedTransaction();
                webServiceManager.OfflineTransactionStoreRequest(transaction);
            } else {
                listener.onSendingTransactionAuthorization();
                webServiceManager.TransactionAuthorizationRequest(transaction);
            }
        } catch (Exception ex) {
            fail("Authorization", ex);
        }
    }

    @Override
    public void onWsTransactionAuthorizationResponse(TransactionAuthorizationResponse response) {
        onAuthorizationResponse(response);
    }

    @Override
    public void onWsRefundTransactionAuthorizationResponse(TransactionAuthorizationResponse response) {
        onAuthorizationResponse(response);
    }

    @Override
    public void onWsOfflineTransactionStoreResponse(TransactionAuthorizationResponse response) {
        onAuthorizationResponse(response);
    }

    /**
     * The host's answer ends the sale in its voucher. When no readable answer came (91, 96) the
     * host may still have approved a card sale, so it is reversed and the listener told that the
     * host's answer was not valid.
     */
    private void onAuthorizationResponse(TransactionAuthorizationResponse response) {
        if (transaction == null) {
            return;
        }
        String code = response.getResponseCode();
        if (!response.isApproved() && !manualEntry && ("91".equals(code) || "96".equals(code))) {
            sendReversal();
            listener.onGeneralException(GeneralException.STATE_INVALID_HOST_RESPONSE, code + " - " + response.getReasonText());
            return;
        }
        TransactionVoucherData voucher = declinedVoucher(code, response.getReasonText());
        voucher.setTransactionApproved(response.isApproved());
        if (response.isApproved()) {
            voucher.setResponseCodeDescription(response.getTransactionMessage());
            voucher.setAuthorizationId(response.getAuthorizationID());
            voucher.setReferenceNumber(response.getRetrievalReferenceNumber());
            voucher.setSystemTrace(response.getSystemTrace());
            voucher.setBatchNumber(response.getBatchNumber());
            voucher.setTerminalId(response.getTerminalID());
            voucher.setCardAcquirerId(response.getCardAcquirerID());
            voucher.setCardObfPAN(response.getPan());
            voucher.setMiscellaneousAmount(response.getMiscellaneousAmount());
            voucher.setTransactionOfflineApproved(transaction.getTransactionCardData().isOfflineApproved());
        }
        finish(voucher);
    }

    /**
     * Asks the host to undo the sale with this trace number.
     */
    private void sendReversal() {
        try {
            CardData card = transaction.getTransactionCardData();
            TransactionReversalRequest request = new TransactionReversalRequest();
            request.setSystemTrace(transaction.getSystemTrace());
            request.setAmountTransaction(CustomUtils.doubleAmountToIso(transaction.getAmountTransaction()));
            request.setPosEntryMode(card.getPosEntryMode());
            request.setTrack2Data(card.getDukptEncryptedTrack());
            request.setIccData(card.getTransactionIccData());
            request.setKsn(transaction.getDukptKsn());
            request.setQuotasData(transaction.getQuotasData());
            request.setAppVersion(transaction.getAppVersion());
            request.setJackSerial(deviceId);
            request.setImeiKsn(securityData.getKsn());
            request.setUserName(userName);
            request.setDeviceType(deviceType);
            new WebServiceManager(activity, this, null).TransactionReversalRequest(request);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "TransactionReversalRequest Exception: " + ex.getMessage());
        }
        transaction = null;
    }

    /**
     * A voucher of the current sale with the host's code and reason, not approved until the
     * host's approval is copied in.
     */
    private TransactionVoucherData declinedVoucher(String responseCode, String reasonText) {
        CardData card = transaction.getTransactionCardData();
        TransactionVoucherData voucher = new TransactionVoucherData();
        voucher.setTransactionApproved(false);
        voucher.setResponseCode(responseCode);
        voucher.setReasonText(reasonText);
        voucher.setResponseCodeDescription(reasonText);
        voucher.setAuthorizationType(transaction.getAuthorizationType());
        voucher.setTransactionAmount(transaction.getAmountTransaction());
        voucher.setBaseAmount(transaction.getBaseAmount());
        voucher.setTransactionWithTax(transaction.isTransactionWithTax());
        voucher.setTaxAmount(transaction.getTaxAmount());
        voucher.setTaxAmountDiscounted(transaction.getTaxAmountDiscounted());
        voucher.setTaxAmountDiscount(transaction.getTaxAmount() - transaction.getTaxAmountDiscounted());
        voucher.setQuotas(transaction.getQuotasData());
        voucher.setExtrafinancing(transaction.getExtrafinancingData());
        voucher.setLoyaltyTransaction(transaction.isLoyaltyTransaction());
        voucher.setTransactionCurrencyCode(transaction.getTransactionCurrency().getCurrencyCode());
        voucher.setTransactionCurrencyCode3(transaction.getTransactionCurrency().getCurrencyCode3());
        voucher.setTransactionDateTime(transaction.getDateTimeTransaction());
        voucher.setSystemTrace(transaction.getSystemTrace());
        voucher.setTerminalId(transaction.getTransactionMerchant().getTerminalId());
        voucher.setCardAcquirerId(transaction.getTransactionMerchant().getCardAcqId());
        voucher.setCardAcquirerName(transaction.getTransactionMerchant().getDescription());
        voucher.setCardObfPAN(card.getCardObfPan());
        voucher.setCardholderName(card.getCardHolderName());
        voucher.setCardAID(card.getSelectedAID());
        voucher.setCardLabel(card.getSelectedLabel());
        voucher.setCardTSI(card.getTransactionTSI());
        voucher.setCardApplicationCryptogram(card.getApplicationCryptogram());
        voucher.setPosEntryMode(card.getPosEntryMode());
        voucher.setSignatureNeeded(card.isRequestSignature());
        voucher.setCTQ(card.getCTQ());
        return voucher;
    }

    /**
     * Ends the sale in its voucher. An approved card sale first shows the splash of the card's
     * brand (Visa's own branding when the app draws it), then the voucher goes to the listener.
     */
    private void finish(final TransactionVoucherData voucher) {
        boolean cardRead = !manualEntry;
        transaction = null;
        cardCommandManager = null;
        lastVoucher = voucher;
        if (!voucher.isTransactionApproved() || !cardRead) {
            listener.onTransactionFinished(voucher);
            return;
        }
        final onContactlessReaderResponse receiver = listener;
        if (voucher.getCardObfPAN().startsWith("4")) {
            if (customVisaSensoryBranding) {
                receiver.onShowVisaSensoryBranding(visaSensoryBrandingDelay);
                new Handler(Looper.getMainLooper()).postDelayed(() -> receiver.onTransactionFinished(voucher), visaSensoryBrandingDelay);
            } else {
                new CustomVisaSplashDialog(activity, () -> receiver.onTransactionFinished(voucher)).show();
            }
        } else {
            new CustomMasterCardSplashDialog(activity, () -> receiver.onTransactionFinished(voucher)).show();
        }
    }

    /**
     * An unexpected failure ends the sale; the listener is told the command could not be
     * processed.
     */
    private void fail(String step, Exception ex) {
        CustomUtils.printLog('E', "ContactlessReaderTAG", step + " Exception: " + ex.getMessage());
        if (cardCommandManager != null) {
            cardCommandManager.disableNFCField();
            cardCommandManager = null;
        }
        transaction = null;
        listener.onGeneralException(GeneralException.STATE_EXCEPTION_PROCESSING_THE_COMMAND, step + ": " + ex.getMessage());
    }

    // endregion

    // region Voucher, history, back office and on-boarding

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

    // region Card read

    @Override
    public void onContactlessInterfaceStatusResponse(boolean nfcEnabled) {
        if (!nfcEnabled) {
            transaction = null;
            cardCommandManager = null;
            activity.runOnUiThread(() -> listener.onNFCStateOff());
        }
    }

    /**
     * The card read's steps and outcomes, told to the listener on the UI thread: the prompt to
     * present the card, the read, and the states that end the sale.
     */
    @Override
    public void onDeviceReadingCardResponse(CardResponseType cardResponseType) {
        CustomUtils.printLog('I', "ContactlessReaderTAG", "onDeviceReadingCardResponse: " + cardResponseType);
        final AuthorizationRequest sale = transaction;
        if (sale == null) {
            return;
        }
        switch (cardResponseType) {
            case PRESENT_CARD:
                final PresentCardTransactionData presentCard = new PresentCardTransactionData();
                presentCard.setAuthorizationType(sale.getAuthorizationType());
                presentCard.setTransactionAmount(sale.getAmountTransaction());
                presentCard.setBaseAmount(sale.getBaseAmount());
                presentCard.setTransactionCurrency(sale.getTransactionCurrency());
                presentCard.setTransactionWithTax(sale.isTransactionWithTax());
                presentCard.setTaxAmount(sale.getTaxAmount());
                presentCard.setTaxAmountDiscounted(sale.getTaxAmountDiscounted());
                presentCard.setQuotas(sale.getQuotasData());
                presentCard.setExtrafinancing(sale.getExtrafinancingData());
                presentCard.setLoyaltyTransaction(sale.isLoyaltyTransaction());
                activity.runOnUiThread(() -> listener.onPresentCardRequest(presentCard));
                break;
            case READING_CARD_DATA:
                activity.runOnUiThread(() -> listener.onReadingCardData());
                break;
            case USER_CAN_REMOVE_CARD:
                activity.runOnUiThread(() -> listener.onGeneralException(GeneralException.STATE_USER_CAN_REMOVE_THE_CARD, ""));
                break;
            case TRANSACTION_CANCELLED_BY_USER:
                endRead();
                activity.runOnUiThread(() -> listener.onTransactionCancelled());
                break;
            case READING_CARD_ERROR:
                endRead(GeneralException.STATE_READING_CARD_ERROR);
                break;
            case RESTART_TRANSACTION:
                endRead(GeneralException.STATE_TRANSACTION_RESTARTED);
                break;
            case CAN_NOT_READ_THE_CARD:
                endRead(GeneralException.STATE_CAN_NOT_READ_THE_CARD);
                break;
            case OFFLINE_DECLINED:
                endRead(GeneralException.STATE_TRANSACTION_OFFLINE_DECLINED);
                break;
            case VISA_REFER_CARD_HOLDER_TO_PAYMENT_DEVICE:
            case MASTERCARD_REFER_CARD_HOLDER_TO_PAYMENT_DEVICE:
                endRead(GeneralException.STATE_REFER_CARDHOLDER_TO_PAYMENT_DEVICE);
                break;
            case CONTACTLESS_APPLICATION_NOT_ALLOWED:
                endRead(GeneralException.STATE_CONTACTLESS_APPLICATION_NOT_ALLOWED);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the NFC field and drops the sale.
     */
    private void endRead() {
        if (cardCommandManager != null) {
            cardCommandManager.disableNFCField();
            cardCommandManager = null;
        }
        transaction = null;
    }

    private void endRead(final GeneralException state) {
        endRead();
        activity.runOnUiThread(() -> listener.onGeneralException(state, state.name()));
    }

    /**
     * The card was read: the NFC field closes, the PIN is asked for where the card wants online
     * PIN, and the sale goes on to confirmation or authorization.
     */
    @Override
    public void onDeviceReadingCardCompleteResponse(final CardData cardData) {
        if (cardCommandManager != null) {
            cardCommandManager.disableNFCField();
        }
        activity.runOnUiThread(() -> {
            if (transaction == null) {
                return;
            }
            transaction.setTransactionCardData(cardData);
            if (cardData.isRequestOnlinePIN()) {
                requestPinKey();
            } else {
                confirmOrAuthorize();
            }
        });
    }

    @Override
    public void onDeviceApplicationSelectionResponse(List<CardAID> cardAIDList) {
    }

    // endregion

    @Override
    public void onLogResponse(String log) {
        CustomUtils.printLog('I', "ContactlessReaderTAG", log);
    }

    // Host answers of the sale requests come with the sale issue; the others end their requests
    // above in the listener's callbacks.
    @Override
    public void onWsSettlementResponse(SettlementResponse response) {
        listener.onSettlementResponse(response.isApproved(), response.getReasonText());
    }

    @Override
    public void onWsTransactionReversalResponse(TransactionReversalResponse response) {
        CustomUtils.printLog('I', "ContactlessReaderTAG", "Reversal " + response.getSystemTrace() + ": " + response.getResponseCode() + " " + response.getReasonText());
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
