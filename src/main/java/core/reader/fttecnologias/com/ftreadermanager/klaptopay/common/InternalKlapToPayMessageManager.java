/*
 * Drives a card-present payment flow for charges that reach the device as push notifications, from
 * app logon through card reading to authorization and voucher upload. The class registers itself
 * with the push service, the web API manager, the location helper and the contactless reader, so
 * most work resumes in its callback methods rather than in the calls that start it. A received
 * charge is parked in pendingCharges. userPayChargeRequest then obtains a device-integrity token,
 * validateCharge asks the web API for a card-reading key, and the approved reply starts card
 * reading. The read card completes into userDoTransaction, whose reply builds the voucher, and
 * userSendVoucherData later uploads the signature; appToken, transactionData and
 * lastTransactionResponse carry state between these steps, so they must run in that order.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.common;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.interfaces.onGoogleSafetyResponse;
import core.reader.fttecnologias.com.customutils.interfaces.onLocationResponse;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CacheDataUtility;
import core.reader.fttecnologias.com.customutils.util.CryptoUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.GoogleSafetyUtility;
import core.reader.fttecnologias.com.customutils.util.LocationUtility_OLD;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onRecurrentSecurityResult;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onSafetyDetectResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onSensoryBrandingComplete;
import core.reader.fttecnologias.com.ftreadermanager.core.CardCommandManager;
import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.enums.GeneralMessage;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces.onKlapToPayResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces.onNewPushNotificationRecived;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces.onWebApiResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.pushnotification.PushNotificationService;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.ChargeRequest;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.KlapToPayChargeNotificationInfo;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.KlapToPayTransactionAuthorizationRequestData;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.KlapToPayVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request.AppLogonRequest;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request.SignUpRequest;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request.UserDoTransactionRequest;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request.UserLogInRequest;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request.UserRegisterVoucherDataRequest;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request.UserValidateChargeRequest;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.AppLogonResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.SignUpResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserDoTransactionResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserLogInResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserRegisterVoucherDataResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserValidateChargeResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.webapi.WebApiManager;
import core.reader.fttecnologias.com.ftreadermanager.misc.CustomMasterCardSplashDialog;
import core.reader.fttecnologias.com.ftreadermanager.misc.CustomVisaSplashDialog;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardAID;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DebugData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.PresentCardTransactionData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionConfirmation;
import core.reader.fttecnologias.com.ftreadermanager.terminal.NfcAdapterUtils;
import core.reader.fttecnologias.com.ftreadermanager.util.SafetyDetectUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security6.RecurrentSecurity;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Implements five callback interfaces so one instance receives location, card reader, recurrent
 * security, push notification and web API events. Most package-private entry points also replace
 * activity and listener, so later callbacks report to whichever pair was supplied last.
 */
public class InternalKlapToPayMessageManager implements onLocationResponse, onContactlessCardResponse, onRecurrentSecurityResult, onNewPushNotificationRecived, onWebApiResponse {

    /**
     * Listener that receives the results of this manager
     */
    private onKlapToPayResponse listener;
    /**
     * Created and initialised with the activity in the constructor and handed to every
     * CardCommandManager; stays null if construction fails before that step.
     */
    private NfcAdapterUtils nfcAdapterUtils;

    /**
     * Replaced by most entry points; used for preferences, web API calls, dialogs and
     * runOnUiThread, so callbacks post their UI work on whichever activity was set last.
     */
    private Activity activity;

    /**
     * Passed to every WebApiManager; stays null unless loadPinningCertificate reads a certificate,
     * and in the constructor appLogon runs before that method.
     */
    private Certificate pinnedCertificate;
    /**
     * Initial key serial numbers for AES and 3DES DUKPT
     */
    static private String aesInitialKsn = "FFFFFFF000B00114";

    /**
     * Seed passed to CacheDataUtility.GetNextksn when the 3DES algorithm is active; the AES seed
     * above goes to GetNextAesksn instead.
     */
    static private String tripleDesInitialKsn = "FFFFFF000B00114";


    /**
     * Channel used for the Huawei Safety Detect request
     */
    private String safetyDetectChannel = " ";
    /**
     * Read from CustomUtils in the constructor and rewritten to HUAWEI_SN on Huawei devices when
     * Huawei Safety Detect is turned off; that value steers userPayChargeRequest to the Google
     * path and is sent as-is in charge validation.
     */
    private String deviceManufacturer = "";

    /**
     * Application credentials sent in the logon, sign-up, charge validation, transaction and
     * voucher requests; the login request carries only the name.
     */
    private String applicationName = "";
    private String applicationPassword = "";

    /**
     * Keys of the values kept in the encrypted shared preferences
     */
    private String installationIdKey = "KLAP_TO_PAY_INSTALLATION_ID";
    /**
     * Each key names one encrypted preference entry; loadUserLoginInfo reads them,
     * onUserLogInResponse and userLogOut write them, and isUserLoggedIn reads the logged-on flag.
     */
    private String userNameKey = "KLAP_TO_PAY_USER_NAME";
    private String userEmailKey = "KLAP_TO_PAY_USER_EMAIL";
    private String passwordKey = "KLAP_TO_PAY_PASSWORD";
    private String loggedOnKey  = "KLAP_TO_PAY_LOGGED_ON";
    /**
     * Charges received by push notification, keyed by charge id. onNotificationReceived adds or
     * overwrites an entry, and userPayChargeRequest removes it, so a charge id can be paid once
     * per notification.
     */
    private Map<String, ChargeRequest> pendingCharges;


    /**
     * Loaded from encrypted preferences in loadUserLoginInfo and passed to
     * onUserLoggedOnValidation by isUserLoggedIn.
     */
    private String userName = "";

    /**
     * Latest location text from onLocationUpdateResponse, or empty; copied into transaction
     * requests and vouchers.
     */
    private String globalPosition = "";
    /**
     * The user e-mail
     **/
    private String userEmail = "";
    /**
     * The user password
     **/
    private String userPassword = "";
    /**
     * Serial Number to identify the app installation
     */
    private String deviceId = "";
    /**
     * Sent as the device type of every transaction request.
     */
    private String deviceType = "K2P";
    /**
     * Default kept only if the constructor fails before reading the real version through
     * ActivityCheckerUtility.getAppVersion.
     */
    private String appVersion = "1.0.0";
    /**
     * Filled asynchronously by getCurrentPushToken, so login and sign-up requests sent before
     * Firebase answers carry it empty.
     */
    private String pushToken = "";
    /**
     * Web access token returned by the app logon
     */
    private String appToken = "";

    /**
     * Consulted only in the constructor, to decide whether a Huawei device keeps its manufacturer
     * tag or becomes HUAWEI_SN.
     */
    private boolean useHuaweiSafetyDetect = false;

    /**
     * Created anew by startReadingCardProcess for each card read; null until the first read, which
     * is why onDeviceReadingCardCompleteResponse checks it.
     */
    private CardCommandManager cardCommandManager;
    /**
     * The current sale. validateCharge replaces it with a fresh object, the validation reply adds
     * key, merchant and currency, the card read adds card data, and the transaction reply and
     * voucher upload read it back.
     */
    private KlapToPayTransactionAuthorizationRequestData transactionData;

    /**
     * Set true only by an approved app logon reply; isSdkInitialized exposes it, while the request
     * methods check appToken instead.
     */
    private boolean sdkInitialized;

    // Variables for Visa Splash Screen
    private boolean customVisaSensoryBranding;
    /**
     * Milliseconds the approved Visa result waits after onShowVisaSensoryBranding before
     * onTransactionFinished, used only when customVisaSensoryBranding is on.
     */
    private long visaSensoryBrandingDelay;

    /**
     * DUKPT algorithm used to protect the card data
     */
    private DUKPTAlgorithm dukptAlgorithm;

    /**
     * Kept from the last transaction reply whose status is approved, whatever its response code,
     * so userSendVoucherData can send its signature id; null until then.
     */
    private UserDoTransactionResponse lastTransactionResponse;

    /**
     * Started in the constructor with this class as listener; GPS state and location text come
     * back through onGPSStatusResponse and onLocationUpdateResponse.
     */
    private LocationUtility_OLD locationUtility;
    /**
     * Started once in the constructor; its results arrive in onRecurrentSecurityResult.
     */
    private RecurrentSecurity recurrentSecurity;

    /**
     * Stores the settings, then runs the start-up steps in order inside one try block: any
     * exception skips the remaining steps and is reported once as STATE_COULD_NOT_INIT_MANAGER.
     * The dialogStyle parameter is not stored. App logon is asynchronous, so the SDK counts as
     * ready only after onAppLogonResponse approves it.
     */
    public InternalKlapToPayMessageManager(Activity activity, onKlapToPayResponse listener, PinDialogStyle dialogStyle, boolean useHuaweiSafetyDetect, String safetyDetectChannel, boolean customVisaSensoryBranding, long visaSensoryBrandingDelay, String applicationName, String applicationPassword) {
        this.activity = activity;
        this.listener = listener;
        this.useHuaweiSafetyDetect = useHuaweiSafetyDetect;
        this.safetyDetectChannel = safetyDetectChannel;
        this.customVisaSensoryBranding = customVisaSensoryBranding;
        this.visaSensoryBrandingDelay = visaSensoryBrandingDelay;
        this.applicationName = applicationName;
        this.applicationPassword = applicationPassword;
        this.sdkInitialized = false;
        transactionData = new KlapToPayTransactionAuthorizationRequestData();
        pendingCharges = new HashMap<>();
        try {
            //Set the listener in order to receive new charge requests through push notifications.
            PushNotificationService.setCallback(this);
            //Logs the application on to the web API if there is an Internet connection.
            appLogon();
            appVersion = ActivityCheckerUtility.getAppVersion(activity);
            //Loads or generates the installation id.
            loadDeviceId(activity, listener);
            //Retrieves the push token.
            getCurrentPushToken();

            locationUtility = new LocationUtility_OLD();
            locationUtility.startGettingLocation(activity, this);

            recurrentSecurity = new RecurrentSecurity(activity, this);
            recurrentSecurity.runRecurrentSecurity();

            // Example: manufacturer Huawei with useHuaweiSafetyDetect false becomes HUAWEI_SN, so
            // userPayChargeRequest finds no exact HUAWEI match and takes the Google path; with
            // true it stays Huawei, upper-cases to HUAWEI there and takes the Huawei path.
            deviceManufacturer = CustomUtils.getDeviceManufacturer();
            if (deviceManufacturer.toUpperCase().equals("HUAWEI") && !useHuaweiSafetyDetect) {
                deviceManufacturer = "HUAWEI_SN";
            }

            // Initialised with the activity given to the constructor; activity changes made later
            // through the entry points do not re-initialise it.
            nfcAdapterUtils = new NfcAdapterUtils();
            nfcAdapterUtils.initAdapter(this.activity);

            // Must run before any charge is validated, because validateCharge and
            // onUserValidateChargeResponse branch on dukptAlgorithm.
            loadDukptAlgorithm();
            //Loads the Certificate for Pinning.
            loadPinningCertificate();

            // Loads the stored name, email and password so isUserLoggedIn and the request methods
            // can use them without a new login.
            loadUserLoginInfo(activity);

        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER, "MposCommandManager Exception: " + ex.getMessage());
        }
    }

    /**
     * Detaches the push callback so notifications stop reaching this instance;
     * validatePendingNotification attaches it again.
     */
    void onAppStop() {
        try {
            //Disables push notification service
            PushNotificationService.setCallback(null);
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER, "onAppStop Exception: " + ex.getMessage());
        }
    }

    /**
     * Reads the stored login values into memory. A failure is only logged, and the fields read
     * before it keep their new values while the rest stay as they were.
     */
    private void loadUserLoginInfo(final Activity activity) {

        try {
            userName = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, userNameKey);
            userEmail = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, userEmailKey);
            userPassword = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, passwordKey);
            CacheDataUtility.GetBoolEncryptedSharedPreferences(activity, loggedOnKey);


        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "loadUserLoginInfo Exception: " + ex.getMessage());
        }

    }

    /**
     * Reads a raw resource through a buffered stream and parses it as an X.509 certificate for
     * pinning. Certificate and I/O errors are thrown to the constructor, whose catch reports them.
     */
    private void loadPinningCertificate() throws CertificateException, IOException {

        if (!CustomUtils.isNullOrBlank("")) {
            Resources resources = activity.getResources();
            int rawId = resources.getIdentifier("", "raw", activity.getPackageName());
            InputStream certificate = this.activity.getResources().openRawResource(rawId);
            InputStream bufferedStream = new BufferedInputStream(certificate);

            String certificateType = "X.509";
            CertificateFactory certificateFactory = CertificateFactory.getInstance(certificateType);

            // available() only tells whether bytes can be read without blocking; a zero here
            // leaves pinnedCertificate unset while the log line below still prints.
            if (bufferedStream.available() > 0) {
                pinnedCertificate = certificateFactory.generateCertificate(bufferedStream);
            }
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Certificate for pinning loaded.!!");
        }
    }

    /**
     * Clears the token, then asks Firebase for the current one. The value lands in pushToken
     * later, in the success callback, so this method returns before the token exists. Synchronous
     * failures are logged and rethrown to the constructor.
     */
    private void getCurrentPushToken() {

        try {
            pushToken = "";
            // Firebase must be initialised with this context before FirebaseMessaging.getInstance
            // is used.
            FirebaseApp.initializeApp(activity);
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String newToken) {
                    try {
                        // A blank token is ignored, leaving pushToken empty.
                        if (CustomUtils.isNullOrBlank(newToken)) return;

                        pushToken = newToken;
                    } catch (Exception ex) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG","onTokenRefresh Exception: " + ex.getMessage());
                    }
                }
            });
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG","getCurrentPushToken exception: " + ex.getMessage());
            // Rethrowing aborts the rest of the constructor, so location, NFC, DUKPT, certificate
            // and login loading are skipped and STATE_COULD_NOT_INIT_MANAGER is reported.
            throw ex;
        }
    }

    /**
     * Sends the application credentials to the web API when the device is online; the reply
     * arrives in onAppLogonResponse, which stores appToken. The constructor is the only caller, so
     * an offline start is not retried within this class.
     */
    private void appLogon() {

        try {
            if (ActivityCheckerUtility.checkDeviceConnectivity(activity)) {
                listener.onProcessing("Initializing...");

                AppLogonRequest appLogonRequest = new AppLogonRequest();
                appLogonRequest.setApplicationName(applicationName);
                appLogonRequest.setApplicationPassword(applicationPassword);

                // A new WebApiManager is built for each request, with this class as the callback
                // target.
                new WebApiManager(activity, this, pinnedCertificate).AppLogonRequest(appLogonRequest);
            } else {
                // An offline start leaves appToken empty, so every request method that checks it
                // reports Invalid internal data.
                listener.onGeneralException(GeneralMessage.NO_NETWORK_AVAILABLE, "No Internet Connection");
            }

        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_INITIALIZING_APP, "WAAppLogon Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG", "WAAppLogon Exception: " + ex.getMessage());
        }
    }

    /**
     * Reports the device id resolved at construction; unlike loadDeviceId it neither reads storage
     * nor creates an id.
     */
    void getApplicationId(final Activity activity, final onKlapToPayResponse listener) {
        try {
            this.activity = activity;
            this.listener = listener;

            listener.onDeviceIdResponse(deviceId);
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_COULD_NOT_RETRIEVE_APP_ID, "getApplicationId Exception: " + ex.getMessage());
        }
    }

    /**
     * Resolves the installation id in three steps: the encrypted store, then the plain store
     * (migrated into the encrypted one and blanked there), then a freshly generated id saved
     * encrypted. Example: encrypted empty and plain X give deviceId X, write X to the encrypted
     * store and empty the plain entry; the next call finds X in the encrypted store first.
     */
    void loadDeviceId(final Activity activity, final onKlapToPayResponse listener) {
        this.activity = activity;
        this.listener = listener;

        // The condition below assigns deviceId twice: the plain-store read runs only when the
        // encrypted read is blank, and its result stays in deviceId even when it is blank too.
        deviceId = "";

        // Moves an installation id kept in the plain shared preferences to the encrypted ones
        if (CustomUtils.isNullOrBlank(deviceId = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, installationIdKey))
                && !CustomUtils.isNullOrBlank(deviceId = CacheDataUtility.GetStringSharedPreferences(activity, installationIdKey))) {
            CacheDataUtility.SetStringEncryptedSharedPreferences(activity, installationIdKey, deviceId);
            CacheDataUtility.SetStringSharedPreferences(activity, installationIdKey, "");
        }

        // Reached when both stores are blank; the new id is saved encrypted, so the next call
        // returns it from the first step.
        if (CustomUtils.isNullOrBlank(deviceId)) {
            deviceId = CustomUtils.generateDeviceID(activity);

            CacheDataUtility.SetStringEncryptedSharedPreferences(activity, installationIdKey, deviceId);
        }

        // Reported on every call, whichever step produced the id.
        listener.onDeviceIdResponse(deviceId);
    }

    /**
     * Token refreshes are not stored here; pushToken comes only from getCurrentPushToken.
     */
    @Override
    public void onNewTokenGenerated(String token) {
    }

    /**
     * Completes the logon started by appLogon. Approval sets sdkInitialized and the appToken that
     * the other requests send and mostly check for blank; a refusal leaves both as they were and
     * reports the API status.
     */
    @Override
    public void onAppLogonResponse(AppLogonResponse appLogonResponse) {
        try {
            if (appLogonResponse.isApproved()) {

                this.sdkInitialized = true;
                this.appToken = appLogonResponse.getTokenApp();

                listener.onSDKInitializedComplete();
            } else {
                listener.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER, "Invalid WA Response, ApiStatus: " + appLogonResponse.getApiStatus());
            }
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_MANAGING_WA_RESPONSE, "onAppLogonResponse Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","onAppLogonResponse Exception: " + ex.getMessage());
        }
    }

    /**
     * True only after an approved logon reply; since appLogon runs only from the constructor, a
     * refused or offline logon leaves it false for the life of the instance.
     */
    boolean isSdkInitialized() {
        return this.sdkInitialized;
    }

    /**
     * The switched value is the literal DES, so dukptAlgorithm becomes THREE_DES; any unmatched
     * string would also land on THREE_DES through the default label.
     */
    private void loadDukptAlgorithm() throws CertificateException, IOException {
        switch ("DES".toUpperCase()) {
            default:
            case "DES":
                dukptAlgorithm = DUKPTAlgorithm.THREE_DES;
                break;
            case "AES":
                dukptAlgorithm = DUKPTAlgorithm.AES;
                break;
        }

        CustomUtils.printLog('W', "ContactlessReaderTAG", "Current Algorithm: " + dukptAlgorithm);

    }

    /**
     * Second step of a payment, called from the safety callbacks in userPayChargeRequest. It draws
     * the next KSN and system trace from CacheDataUtility, creates a random transport key, and
     * replaces transactionData with a new sale for this charge. It then sends the charge id,
     * integrity token, KSN and transport key for validation, and the reply lands in
     * onUserValidateChargeResponse.
     */
    public void validateCharge(ChargeRequest charge, final String safetyResult) {
        try {

            //region Validate device connectivity
            if (!ActivityCheckerUtility.checkDeviceConnectivity(activity)) {
                listener.onGeneralException(GeneralMessage.NO_NETWORK_AVAILABLE, "No Internet Connection");
                return;
            }
            //endregion

            if (CustomUtils.isNullOrBlank(appToken)) {
                // An empty appToken means logon has not succeeded; the charge stops here, before
                // any counter is advanced or transactionData is replaced.
                listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_VALIDATING_SECURITY_DATA, "Invalid internal data...");
                return;
            }

            listener.onProcessing("Validating Security Data...");

            String transactionKsn, transportKey;
            //region Security data
            transactionKsn = "";
            transportKey = "";
            // 3DES uses a 192-bit transport key and AES a 256-bit one; the same key later decrypts
            // the returned primary encryption key, so it has to stay in transactionData until that
            // reply.
            if (dukptAlgorithm.equals(DUKPTAlgorithm.THREE_DES)) {
                transactionKsn = CacheDataUtility.GetNextksn(activity, tripleDesInitialKsn);
                transportKey = CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl192Bits);
            } else if (dukptAlgorithm.equals(DUKPTAlgorithm.AES)) {
                transactionKsn = CacheDataUtility.GetNextAesksn(activity, aesInitialKsn);
                transportKey = CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl256Bits);
            }

            // Replacing the object here drops the card data, keys and merchant of any earlier
            // sale.
            transactionData = new KlapToPayTransactionAuthorizationRequestData();
            transactionData.setAuthorizationType(AuthorizationType.SALE);
            transactionData.setTransactionTransportKey(transportKey);
            transactionData.setCurrentCharge(charge);
            transactionData.setAmountTransaction(Double.valueOf(charge.getChargeAmount()));
            transactionData.setTransactionKSN(transactionKsn);
            // Drawn once here and reused by the transaction request and the confirmation, so one
            // charge keeps one trace number.
            transactionData.setSystemTrace(CacheDataUtility.GetNextSystemTrace(activity));

            UserValidateChargeRequest userValidateChargeRequest = new UserValidateChargeRequest();
            userValidateChargeRequest.setApplicationName(applicationName);
            userValidateChargeRequest.setApplicationPassword(applicationPassword);
            userValidateChargeRequest.setUserEmail(userEmail);
            userValidateChargeRequest.setChargeId(charge.getChargeId());
            userValidateChargeRequest.setApplicationVersion(appVersion);
            userValidateChargeRequest.setApplicationDeviceManufacturer(deviceManufacturer);
            userValidateChargeRequest.setApplicationSafetyResult(safetyResult);
            userValidateChargeRequest.setApplicationTransactionKsn(transactionKsn);
            userValidateChargeRequest.setApplicationTransportKey(transportKey);

            // The catch below also covers failures in the counters and key generation, all
            // reported as STATE_EXCEPTION_VALIDATING_SECURITY_DATA.
            new WebApiManager(activity, this, pinnedCertificate).UserValidateChargeRequest(userValidateChargeRequest, appToken);
            //endregion
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_VALIDATING_SECURITY_DATA, "WAUserLogInRequest Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","WAUserLogInRequest Exception: " + ex.getMessage());
        }
    }

    /**
     * First step of paying a charge: takes the charge out of pendingCharges, then asks Huawei
     * Safety Detect or the Google safety service for an integrity token using the charge's nonce,
     * and passes only a non-blank token to validateCharge. Example: a second call with the same id
     * finds nothing, because the first call removed the entry, and reports STATE_INVALID_CHARGE.
     */
    void userPayChargeRequest(final Activity activity, final onKlapToPayResponse listener, final String chargeId) {
        try {
            this.activity = activity;
            this.listener = listener;

            // The entry is removed before the safety check, so a failed token request leaves the
            // charge unpayable until a new notification or validatePendingNotification adds it
            // again.
            final ChargeRequest charge = this.pendingCharges.containsKey(chargeId) ? this.pendingCharges.remove(chargeId) : null;

            if (charge != null) {
                listener.onProcessing("Processing Charge, please wait...");

                // Only an exact HUAWEI match after upper-casing takes this path; the HUAWEI_SN tag
                // set in the constructor does not.
                if (deviceManufacturer.toUpperCase().equals("HUAWEI")) {
                    new SafetyDetectUtility(activity, charge.getNonceId(), safetyDetectChannel, new onSafetyDetectResponse() {
                        @Override
                        public void onSafetyDetectError(String errorCode, String errorMessage) {
                            listener.onGeneralException(GeneralMessage.STATE_INVALID_CHARGE, "Could not retrieve HuaweiSN token");
                        }

                        @Override
                        public void onSafetyDetectSuccess(String safetyDetectResult, String nonce) {
                            String safetyToken = "";
                            if (!CustomUtils.isNullOrBlank(safetyDetectResult)) {
                                safetyToken = safetyDetectResult;
                            } else {
                                listener.onGeneralException(GeneralMessage.STATE_INVALID_CHARGE, "Could not retrieve HuaweiSN token");
                                return;
                            }

                            // Runs inside the safety callback, so validation starts only after the
                            // token has arrived.
                            validateCharge(charge, safetyToken);

                        }
                    }).sendSafetyDetectRequest();
                } else {
                    // Logic for other brands
                    new GoogleSafetyUtility(activity, charge.getNonceId(), charge.getSafetynetApiKey(), new onGoogleSafetyResponse() {
                        @Override
                        public void onGoogleSafetyError(String error, String detail) {
                            listener.onGeneralException(GeneralMessage.STATE_INVALID_CHARGE, "Could not retrieve SafetyNet token");
                        }

                        @Override
                        public void onGoogleSafetySuccess(String googleSafetyResult, String nonce) {

                            String safetyToken = "";
                            if (!CustomUtils.isNullOrBlank(googleSafetyResult)) {
                                safetyToken = googleSafetyResult;
                            } else {
                                listener.onGeneralException(GeneralMessage.STATE_INVALID_CHARGE, "Could not retrieve SafetyNet token");
                                return;
                            }

                            validateCharge(charge, safetyToken);
                        }
                    }, "").sendSafetyNetRequest();
                }
            } else {
                listener.onGeneralException(GeneralMessage.STATE_INVALID_CHARGE, "Charge not found with the provided ID");
            }
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_VALIDATING_SECURITY_DATA, "userPayChargeRequest Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","userPayChargeRequest Exception: " + ex.getMessage());
        }
    }

    /**
     * Keeps the email and password in memory before sending, because onUserLogInResponse persists
     * or clears these fields rather than data from the reply. The request carries the device id
     * and whatever push token has arrived so far.
     */
    void userLogIn(final Activity activity, final onKlapToPayResponse listener, final String userEmail, final String userPassword) {
        try {
            this.activity = activity;
            this.listener = listener;
            this.userEmail = userEmail;
            this.userPassword = userPassword;

            if (!ActivityCheckerUtility.checkDeviceConnectivity(activity)) {
                listener.onGeneralException(GeneralMessage.NO_NETWORK_AVAILABLE, "No Internet Connection");
                return;
            }

            if (CustomUtils.isNullOrBlank(appToken)) {
                listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_LOG_IN_REQUEST, "Invalid internal data...");
                return;
            }

            listener.onProcessing("Sending SignUp message...");

            final UserLogInRequest userLogInRequest = new UserLogInRequest();
            userLogInRequest.setApplicationName(applicationName);
            userLogInRequest.setUserEmail(userEmail);
            userLogInRequest.setUserPassword(userPassword);
            userLogInRequest.setApplicationSerial(deviceId);
            userLogInRequest.setUserPushTokenId(pushToken);

            new WebApiManager(this.activity, this, pinnedCertificate).UserLogInRequest(userLogInRequest, appToken);
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_LOG_IN_REQUEST, "WAUserLogInRequest Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","WAUserLogInRequest Exception: " + ex.getMessage());
        }
    }

    /**
     * Sends a sign-up with the given details plus device id, push token and app version; unlike
     * userLogIn it keeps nothing in memory, and onUserSignUpResponse only forwards the reply.
     */
    void userSignUp(final Activity activity, final onKlapToPayResponse listener, String email, String firstName, String lastName, String password, String callerId) {
        try {
            this.activity = activity;
            this.listener = listener;

            if (!ActivityCheckerUtility.checkDeviceConnectivity(activity)) {
                this.listener.onGeneralException(GeneralMessage.NO_NETWORK_AVAILABLE, "No Internet Connection");
                return;
            }

            if (CustomUtils.isNullOrBlank(appToken)) {
                this.listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_SIGN_UP_REQUEST, "Invalid internal data...");
                return;
            }

            this.listener.onProcessing("Sending SignUp message...");

            SignUpRequest signUpRequest = new SignUpRequest();
            signUpRequest.setApplicationName(applicationName);
            signUpRequest.setApplicationPassword(applicationPassword);
            signUpRequest.setUserEmail(email);
            signUpRequest.setUserFirstName(firstName);
            signUpRequest.setUserLastName(lastName);
            signUpRequest.setUserPassword(password);
            signUpRequest.setUserCallerId(callerId);
            signUpRequest.setApplicationSerial(deviceId);
            signUpRequest.setUserPushTokenId(pushToken);
            signUpRequest.setApplicationVersion(appVersion);

            new WebApiManager(this.activity, this, pinnedCertificate).UserSignUpRequest(signUpRequest, appToken);
        } catch (Exception ex) {
            this.listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_SIGN_UP_REQUEST, "WAUserSignUpRequest Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","WAUserSignUp Exception: " + ex.getMessage());
        }
    }

    /**
     * Approval stores the email, password and logged-on flag in encrypted preferences; refusal
     * clears them in memory and in storage. If anything throws, it tries to clear the stored
     * values, ignores a second failure, and reports the exception instead of the login result.
     */
    @Override
    public void onUserLogInResponse(UserLogInResponse userLogInResponse) {
        try {
            if (userLogInResponse.isApproved()) {
                CacheDataUtility.SetStringEncryptedSharedPreferences(activity, userEmailKey, userEmail);
                CacheDataUtility.SetStringEncryptedSharedPreferences(activity, passwordKey, userPassword);
                CacheDataUtility.SetBoolEncryptedSharedPreferences(activity, loggedOnKey, true);
            } else {
                userEmail = "";
                userPassword = "";
                CacheDataUtility.SetStringEncryptedSharedPreferences(activity, userEmailKey, userEmail);
                CacheDataUtility.SetStringEncryptedSharedPreferences(activity, passwordKey, userPassword);
                CacheDataUtility.SetBoolEncryptedSharedPreferences(activity, loggedOnKey, false);
            }

            listener.onUserLogInResult(userLogInResponse);
        } catch (Exception ex) {
            try {
                CacheDataUtility.SetStringEncryptedSharedPreferences(activity, userEmailKey, "");
                CacheDataUtility.SetStringEncryptedSharedPreferences(activity, passwordKey, "");
                CacheDataUtility.SetBoolEncryptedSharedPreferences(activity, loggedOnKey, false);
            } catch (Exception ex1) {
            }

            userEmail = "";
            userPassword = "";
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_MANAGING_WA_RESPONSE, "onUserLogInResponse Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","onUserLogInResponse Exception: " + ex.getMessage());
        }
    }

    /**
     * Forwards the reply unchanged; sign-up changes no stored state.
     */
    @Override
    public void onUserSignUpResponse(SignUpResponse signUpResponse) {
        try {
            listener.onSignUpResult(signUpResponse);
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_MANAGING_WA_RESPONSE, "onUserSignUpResponse Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","onUserSignUpResponse Exception: " + ex.getMessage());
        }
    }

    /**
     * Third step. On approval with an active terminal it decrypts the primary encryption key with
     * the transport key kept in transactionData, stores the still-encrypted key, merchant and
     * currency on the sale, and starts card reading with the plain key. A refused reply or an
     * inactive terminal ends the charge through onCouldNotProcessCharge.
     */
    @Override
    public void onUserValidateChargeResponse(UserValidateChargeResponse userValidateChargeResponse) {
        try {
            if (userValidateChargeResponse.isApproved()) {
                String primaryEncryptionKey = "";
                if (userValidateChargeResponse.getActiveTerminal()) {
                    if (dukptAlgorithm.equals(DUKPTAlgorithm.THREE_DES)) {
                        String transportKey = transactionData.getTransactionTransportKey();
                        primaryEncryptionKey = CryptoUtility.tripleDESHEXDecrypt(userValidateChargeResponse.getPrimaryEncryptionKey(), transportKey);
                    } else if (dukptAlgorithm.equals(DUKPTAlgorithm.AES))
                        primaryEncryptionKey = CryptoUtility.AESDecrypt(transactionData.getTransactionTransportKey(), "0", userValidateChargeResponse.getPrimaryEncryptionKey(), 0);

                    CustomUtils.printLog('I', "ContactlessReaderTAG", "enc PEK: " + userValidateChargeResponse.getPrimaryEncryptionKey());

                    // transactionData keeps only the encrypted form; the decrypted key goes only
                    // to the card reader.
                    transactionData.setEncryptedTransactionPEK(userValidateChargeResponse.getPrimaryEncryptionKey());
                    transactionData.setTransactionMerchant(userValidateChargeResponse.getMerchantDetail());
                    // Takes the merchant's first currency; an empty list throws here and the catch
                    // reports STATE_EXCEPTION_MANAGING_WA_RESPONSE without starting card reading.
                    transactionData.setTransactionCurrency((CurrencyInfo) userValidateChargeResponse.getMerchantDetail().getCurrencyInfoList().get(0));
                    // Exceptions from starting the reader are rethrown by startReadingCardProcess
                    // and reported by this catch.
                    startReadingCardProcess(transactionData, primaryEncryptionKey);
                } else {
                    // The fixed code 96 is passed with the API status, since this branch has no
                    // server response code of its own.
                    listener.onCouldNotProcessCharge("Terminal is not Active", userValidateChargeResponse.getApiStatus(), "96");
                }
            } else {
                listener.onCouldNotProcessCharge("Could not process the charge reason : " + userValidateChargeResponse.getReasonText(), userValidateChargeResponse.getApiStatus(), userValidateChargeResponse.getResponseCode());
            }
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_MANAGING_WA_RESPONSE, "onUserValidateChargeResponse Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","onUserValidateChargeResponse Exception: " + ex.getMessage());
        }
    }

    /**
     * Fourth step, called once the card is read: sends the charge id and amount, currency, trace
     * number, entry mode, DUKPT-encrypted track and ICC data, with the device id as product codes.
     * The reply arrives in onUserDoTransactionResponse, which reads the field transactionData;
     * onDeviceReadingCardCompleteResponse passes that same object here.
     */
    public void userDoTransaction(KlapToPayTransactionAuthorizationRequestData transactionData) {
        try {
            //region Validate device connectivity
            if (!ActivityCheckerUtility.checkDeviceConnectivity(activity)) {
                listener.onGeneralException(GeneralMessage.NO_NETWORK_AVAILABLE, "No Internet Connection");
                return;
            }
            //endregion

            if (CustomUtils.isNullOrBlank(appToken)) {
                listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_TRANSACTION_AUTHORIZATION, "Invalid internal data...");
                return;
            }

            listener.onSendingTransactionAuthorization();

            UserDoTransactionRequest request = new UserDoTransactionRequest();
            request.setApplicationName(applicationName);
            request.setApplicationPassword(applicationPassword);
            request.setUserEmail(userEmail);
            request.setChargeId(transactionData.getCurrentCharge().getChargeId());
            request.setAmountTransaction(transactionData.getCurrentCharge().getChargeAmount());
            request.setCurrencyCodeTransaction(transactionData.getTransactionCurrency().getCurrencyCode());
            request.setSystemTraceNumber(transactionData.getSystemTrace());
            request.setPosEntryMode(transactionData.getTransactionCardData().getPosEntryMode());
            // The condition code is the fixed value 00 for every request sent from here.
            request.setPosConditionCode("00");
            request.setTrack2Data(transactionData.getTransactionCardData().getDukptEncryptedTrack());
            request.setIccSystemRelatedData(transactionData.getTransactionCardData().getTransactionIccData());
            // The KSN drawn in validateCharge for this sale is sent in the private data field.
            request.setPrivateData(transactionData.getTransactionKSN());
            request.setProductCodes(deviceId);
            request.setDeviceType(deviceType);
            request.setGlobalPosition(globalPosition);
            request.setApplicationVersion(appVersion);

            new WebApiManager(activity, this, pinnedCertificate).UserDoTransactionRequest(request, appToken);
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_TRANSACTION_AUTHORIZATION, "WAUserDoTransactionRequest Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","WAUserDoTransactionRequest Exception: " + ex.getMessage());
        }
    }

    /**
     * Fifth step. An approved reply builds the voucher from the reply and the stored sale.
     * Response code 00 marks the sale authorized and shows a card-brand splash before
     * onTransactionFinished; any other code finishes at once with the reason text as description.
     * A refused reply goes to onCouldNotProcessCharge instead.
     */
    @Override
    public void onUserDoTransactionResponse(UserDoTransactionResponse userDoTransactionResponse) {
        try {
            if (userDoTransactionResponse.isApproved()) {
                KlapToPayVoucherData klapToPayVoucherData = new KlapToPayVoucherData();
                klapToPayVoucherData.setVoucherSignatureId(userDoTransactionResponse.getSignatureId());
                klapToPayVoucherData.setTransactionApproved(userDoTransactionResponse.getResponseCode().equals("00"));
                klapToPayVoucherData.setSignatureNeeded(transactionData.getTransactionCardData().isRequestSignature());
                klapToPayVoucherData.setAuthorizationType(transactionData.getAuthorizationType());
                klapToPayVoucherData.setCardAID(transactionData.getTransactionCardData().getSelectedAID());
                klapToPayVoucherData.setCardLabel(transactionData.getTransactionCardData().getSelectedLabel());
                klapToPayVoucherData.setCardholderName(transactionData.getTransactionCardData().getCardHolderName());
                klapToPayVoucherData.setCardTSI(transactionData.getTransactionCardData().getTransactionTSI());
                klapToPayVoucherData.setCardApplicationCryptogram(transactionData.getTransactionCardData().getApplicationCryptogram());
                klapToPayVoucherData.setCardObfPAN(transactionData.getTransactionCardData().getCardObfPan());
                klapToPayVoucherData.setTransactionAmount(transactionData.getAmountTransaction());
                klapToPayVoucherData.setPosEntryMode(transactionData.getTransactionCardData().getPosEntryMode());
                klapToPayVoucherData.setAuthorizationId(userDoTransactionResponse.getAuthorizationId());
                klapToPayVoucherData.setCardAcquirerName(userDoTransactionResponse.getAcquirerName());
                klapToPayVoucherData.setCardAcquirerId(transactionData.getTransactionMerchant().getCardAcqId());
                klapToPayVoucherData.setTerminalId(transactionData.getTransactionMerchant().getTerminalId());
                klapToPayVoucherData.setSystemTrace(userDoTransactionResponse.getSystemTraceNumber());
                klapToPayVoucherData.setReferenceNumber(userDoTransactionResponse.getRetrievalReferenceNumber());
                klapToPayVoucherData.setTransactionDateTime(userDoTransactionResponse.getDateLocalTrans() + " " + userDoTransactionResponse.getTimeLocalTrans());
                klapToPayVoucherData.setTransactionCurrencyCode(transactionData.getTransactionCurrency().getCurrencyCode());
                klapToPayVoucherData.setTransactionCurrencyCode3(transactionData.getTransactionCurrency().getCurrencyCode3());
                klapToPayVoucherData.setResponseCode(userDoTransactionResponse.getResponseCode());
                klapToPayVoucherData.setReasonText(userDoTransactionResponse.getReasonText());
                // Example: response code 05 with reason text R gives transactionApproved false and
                // description R; code 00 gives true and Authorized.
                klapToPayVoucherData.setResponseCodeDescription(userDoTransactionResponse.getResponseCode().equals("00") ? "Authorized" : userDoTransactionResponse.getReasonText());
                klapToPayVoucherData.setGlobalPosition(this.globalPosition);
                klapToPayVoucherData.setCTQ(transactionData.getTransactionCardData().getCTQ());

                // Stored for authorized and declined codes alike, so a later voucher upload uses
                // this reply's signature id.
                this.lastTransactionResponse = userDoTransactionResponse;

                if (!userDoTransactionResponse.getResponseCode().equals("00")) {
                    listener.onTransactionFinished(klapToPayVoucherData);
                } else {
                    final KlapToPayVoucherData finalKlapToPayVoucherData = klapToPayVoucherData;
                    // A masked PAN starting with 4 is treated as Visa; every other PAN, an empty
                    // one included, gets the Mastercard splash.
                    if (transactionData.getTransactionCardData().getCardObfPan().startsWith("4")) {

                        // With custom branding the listener is told to show its own branding and
                        // this class waits visaSensoryBrandingDelay milliseconds before finishing;
                        // otherwise the bundled dialog calls back when it is done.
                        if (customVisaSensoryBranding) {
                            listener.onShowVisaSensoryBranding(visaSensoryBrandingDelay);
                            // new Handler() binds to the calling thread's looper, so this callback
                            // must run on a thread that has one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTransactionFinished(finalKlapToPayVoucherData);
                                }
                            }, visaSensoryBrandingDelay);
                        } else {
                            new CustomVisaSplashDialog(activity, new onSensoryBrandingComplete() {
                                @Override
                                public void onComplete() {

                                    listener.onTransactionFinished(finalKlapToPayVoucherData);

                                }
                            }).show();
                        }
                    } else {
                        // Cards that are not Visa get the Mastercard splash
                        new CustomMasterCardSplashDialog(activity, new onSensoryBrandingComplete() {
                            @Override
                            public void onComplete() {
                                listener.onTransactionFinished(finalKlapToPayVoucherData);
                            }
                        }).show();
                    }
                }
            } else {
                listener.onCouldNotProcessCharge("Could not process the transaction authorization reason : " + userDoTransactionResponse.getReasonText(), userDoTransactionResponse.getApiStatus(), userDoTransactionResponse.getResponseCode());
            }
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_MANAGING_WA_RESPONSE, "onUserDoTransactionResponse Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","onUserDoTransactionResponse Exception: " + ex.getMessage());
        }
    }

    /**
     * Uploads the signature and card details for the last transaction, taking the charge id from
     * transactionData and the signature id from lastTransactionResponse. Called before any
     * transaction reply, the null lastTransactionResponse throws and the catch reports
     * STATE_EXCEPTION_SENDING_VOUCHER_DATA. Unlike the other requests it runs no connectivity or
     * token check.
     */
    void userSendVoucherData(final Activity activity, final onKlapToPayResponse listener, String signatureData, Queue<String> queue, String signatureComments) {
        try {
            this.activity = activity;
            this.listener = listener;

            listener.onProcessing("Sending voucher data, please wait...");

            UserRegisterVoucherDataRequest userRegisterVoucherDataRequest = new UserRegisterVoucherDataRequest();
            userRegisterVoucherDataRequest.setApplicationName(applicationName);
            userRegisterVoucherDataRequest.setApplicationPassword(applicationPassword);
            userRegisterVoucherDataRequest.setUserEmail(this.userEmail);
            userRegisterVoucherDataRequest.setChargeId(transactionData.getCurrentCharge().getChargeId());
            userRegisterVoucherDataRequest.setSignatureId(lastTransactionResponse.getSignatureId());
            userRegisterVoucherDataRequest.setSignatureData(signatureData);
            userRegisterVoucherDataRequest.setSignatureComments(signatureComments);
            userRegisterVoucherDataRequest.setCardholderName(transactionData.getTransactionCardData().getCardHolderName());
            userRegisterVoucherDataRequest.setApplicationId(transactionData.getTransactionCardData().getSelectedAID());
            userRegisterVoucherDataRequest.setCardLabel(transactionData.getTransactionCardData().getSelectedLabel());
            userRegisterVoucherDataRequest.setEmvTsi(transactionData.getTransactionCardData().getTransactionTSI());

            new WebApiManager(this.activity, this, pinnedCertificate).UserRegisterVoucherDataRequest(userRegisterVoucherDataRequest, this.appToken);

        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_VOUCHER_DATA, "userSendVoucherData Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","userSendVoucherData Exception: " + ex.getMessage());
        }
    }

    /**
     * Passes approval, reason, API status and response code straight to the listener.
     */
    @Override
    public void onUserRegisterVoucherDataResponse(UserRegisterVoucherDataResponse userRegisterVoucherDataResponse) {
        try {
            listener.onVoucherStoreResult(userRegisterVoucherDataResponse.isApproved(), userRegisterVoucherDataResponse.getReasonText(), userRegisterVoucherDataResponse.getApiStatus(), userRegisterVoucherDataResponse.getResponseCode());
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_MANAGING_WA_RESPONSE, "onUserRegisterVoucherDataResponse Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","onUserRegisterVoucherDataResponse Exception: " + ex.getMessage());
        }
    }

    /**
     * Only the NFC-off state is reported; an enabled interface produces no listener call.
     */
    @Override
    public void onContactlessInterfaceStatusResponse(boolean nfcEnabled) {
        if (!nfcEnabled) {
            if (listener != null) {
                listener.onNFCStateOff();
            }
        }
    }

    /**
     * Sixth step: switches off the NFC field, attaches the card data to the sale, shows the
     * confirmation and sends the authorization. If showTransactionConfirmation throws, the
     * authorization is not sent and STATE_EXCEPTION_PROCESSING_THE_CARD is reported.
     */
    @Override
    public void onDeviceReadingCardCompleteResponse(CardData cardData) {
        try {
            // Null when no read was started through startReadingCardProcess.
            if (cardCommandManager != null) {
                cardCommandManager.disableNFCField();
            }

            // Stored on the field before both calls below, since both read the card data from
            // transactionData.
            transactionData.setTransactionCardData(cardData);
            showTransactionConfirmation();
            // The card is read: the charge goes to the web API for authorization.
            userDoTransaction(transactionData);
        } catch (Exception ex) {
            listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_PROCESSING_THE_CARD, "onDeviceReadingCardCompleteResponse Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","onDeviceReadingCardCompleteResponse Exception: " + ex.getMessage());
        }
    }

    /**
     * Translates reader status events into listener calls, each posted with runOnUiThread so the
     * listener runs on the UI thread whatever thread reported the event. Statuses without a case
     * here are only logged.
     */
    @Override
    public void onDeviceReadingCardResponse(CardResponseType cardResponseType) {
        CustomUtils.printLog('I', "ContactlessReaderTAG", "onDeviceReadingCardResponse: " + cardResponseType);
        switch (cardResponseType) {
            case CARD_DETECTED_EMV:
                // Built before posting, so the runnable carries the type, amount and currency of
                // the sale at detection time.
                final PresentCardTransactionData presentCardTransactionData = new PresentCardTransactionData();
                presentCardTransactionData.setAuthorizationType(transactionData.getAuthorizationType());
                presentCardTransactionData.setTransactionAmount(transactionData.getAmountTransaction());
                presentCardTransactionData.setTransactionCurrency(transactionData.getTransactionCurrency());

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCardDetectedEmvResponse(presentCardTransactionData);
                    }
                });
                break;
            case UNEXPECTED_ERROR:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUnexpectedError();
                    }
                });
                break;
            case CONTACTLESS_NOT_ALLOWED:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onContactlessNotAllowed();
                    }
                });
                break;
            case WAITING_FOR_CARD:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeviceWaitingForCard();
                    }
                });
                break;
            case CARD_NOT_SUPPORTED:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeviceCardNotSupported();
                    }
                });
                break;
            case MULTIPLE_CARDS_FOUND:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMultipleCardsFound();
                    }
                });
                break;
            case RECOGNISED_CONTACTLESS_CARD:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecognisedContactless();
                    }
                });
                break;
            case RECOGNISED_MAGSTRIPE_CARD:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecognisedMagstripe();
                    }
                });
                break;
            case NOT_RECOGNISED_CONTACTLESS_CARD:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNotRecognisedContactless();
                    }
                });
                break;
            case TECHNICAL_FALLBACK_DETECTED:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTechnicalFallbackDetected();
                    }
                });
                break;
            case CONTACTLESS_DECLINED:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onContactlessDeclined();
                    }
                });
                break;
            case CHIP_CARD_NOT_RECOGNISED:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChipCardNotRecognised();
                    }
                });
                break;
        }
    }

    /**
     * Application selection lists get no handling here.
     */
    @Override
    public void onDeviceApplicationSelectionResponse(List<CardAID> list) {
    }

    /**
     * Both states go through onGeneralException, with GPS_AVAILABLE or NO_GPS_AVAILABLE as the
     * code, so the listener has to tell them apart by code rather than treat every call as an
     * error.
     */
    @Override
    public void onGPSStatusResponse(boolean gpsEnabled) {
        if (gpsEnabled)
            listener.onGeneralException(GeneralMessage.GPS_AVAILABLE, "Gps is ON");
        else {
            listener.onGeneralException(GeneralMessage.NO_GPS_AVAILABLE, "GPS is OFF, cannot retrieve location data...");
        }
    }

    /**
     * Example: a blank update after a position has been stored leaves an empty globalPosition,
     * which the next request and voucher then carry.
     */
    @Override
    public void onLocationUpdateResponse(String location) {
        if (!CustomUtils.isBlank(location)) {
            globalPosition = location;
        } else {
            globalPosition = "";
        }
    }

    /**
     * Reader log output is dropped.
     */
    @Override
    public void onLogResponse(String log) {
    }

    /**
     * Creates a fresh CardCommandManager per sale and starts reading with the sale's amount,
     * currency and merchant, the decrypted key, the shared NFC helper and the DUKPT algorithm,
     * with this class as the callback target. Errors are logged and rethrown to
     * onUserValidateChargeResponse.
     */
    private void startReadingCardProcess(final KlapToPayTransactionAuthorizationRequestData transactionData, String primaryEncryptionKey) {
        try {
            cardCommandManager = new CardCommandManager();
            cardCommandManager.startReadingCardData(activity, this, transactionData.getAmountTransaction(), transactionData.getTransactionCurrency(), transactionData.getTransactionMerchant(), primaryEncryptionKey, new DebugData(), nfcAdapterUtils, dukptAlgorithm);
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "startReadingCardProcess Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Parks the charge by id, replacing any earlier one with the same id, then tells the listener
     * on the UI thread with a summary of merchant, description, currency and amount. The nonce and
     * safety key stay in the stored ChargeRequest for userPayChargeRequest.
     */
    @Override
    public void onNotificationReceived(ChargeRequest chargeRequest) {
        pendingCharges.put(chargeRequest.getChargeId(), chargeRequest);

        final KlapToPayChargeNotificationInfo klapToPayChargeNotificationInfo = new KlapToPayChargeNotificationInfo();
        klapToPayChargeNotificationInfo.setChargeId(chargeRequest.getChargeId());
        klapToPayChargeNotificationInfo.setMerchantName(chargeRequest.getMerchantName());
        klapToPayChargeNotificationInfo.setChargeDescription(chargeRequest.getChargeDescription());
        klapToPayChargeNotificationInfo.setChargeCurrency(chargeRequest.getChargeCurrency());
        klapToPayChargeNotificationInfo.setChargeAmount(chargeRequest.getChargeAmount());

        CustomUtils.printLog('I', "ContactlessReaderTAG", "ChargeId: " + chargeRequest.getChargeId());

        // Posted with runOnUiThread so the listener runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onNewTransactionRequest(klapToPayChargeNotificationInfo);
            }
        });

    }

    /**
     * No action is taken on recurrent security results here.
     */
    @Override
    public void onRecurrentSecurityResult(GeneralSecurityException generalSecurityException) {

    }

    /**
     * Reads the logged-on flag from encrypted preferences on each call, but reports name and email
     * from memory, as loaded at start-up or set by a login.
     */
    void isUserLoggedIn(Activity activity, final onKlapToPayResponse listener) {
        this.activity = activity;
        this.listener = listener;

        try {
            listener.onUserLoggedOnValidation(CacheDataUtility.GetBoolEncryptedSharedPreferences(activity, loggedOnKey), userName, userEmail);
        } catch (Exception ex) {
            this.listener.onGeneralException(GeneralMessage.STATE_COULD_NOT_VALIDATE_USER_LOGGED_IN, "_isUserLoggedIn Exception: " + ex.getMessage());
        }
    }

    /**
     * Clears the stored name, email, password and logged-on flag, then confirms with
     * onUserLoggedOutResult; a failing write skips the confirmation and reports
     * STATE_EXCEPTION_SENDING_LOG_OUT_REQUEST.
     */
    void userLogOut(Activity activity, final onKlapToPayResponse listener) {
        try {
            this.activity = activity;
            this.listener = listener;

            CacheDataUtility.SetStringEncryptedSharedPreferences(activity, userNameKey, "");
            CacheDataUtility.SetStringEncryptedSharedPreferences(this.activity, userEmailKey, "");
            CacheDataUtility.SetStringEncryptedSharedPreferences(this.activity, passwordKey, "");
            CacheDataUtility.SetBoolEncryptedSharedPreferences(this.activity, loggedOnKey, false);

            this.listener.onUserLoggedOutResult();
        } catch (Exception ex) {
            this.listener.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_LOG_OUT_REQUEST, "userLogOut Exception: " + ex.getMessage());
            CustomUtils.printLog('E', "ContactlessReaderTAG","userLogOut Exception: " + ex.getMessage());
        }
    }

    /**
     * Re-registers for push callbacks and delivers a charge that arrived while the screen was
     * away: from the push service's stored notification when the launch intent has no extras,
     * otherwise from the intent itself. A charge already in pendingCharges is skipped, so calling
     * this twice does not announce it twice.
     */
    void validatePendingNotification(Activity activity, final onKlapToPayResponse listener) {
        try {
            this.activity = activity;
            this.listener = listener;

            // Needed after onAppStop cleared the callback, so new notifications reach this
            // instance again.
            PushNotificationService.setCallback(this);

            if (this.activity.getIntent().getExtras() == null) {
                // No notification in the intent, look for one kept by the push service
                ChargeRequest pendingNotification = PushNotificationService.getPendingNotification(this);
                // Example: a stored notification for charge id A, with A already pending, logs NO
                // Pending notification and announces nothing.
                if (pendingNotification != null && !pendingCharges.containsKey(pendingNotification.getChargeId())) {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Pending notification from App Internal");
                    onNotificationReceived(pendingNotification);
                } else {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "NO Pending notification");
                }
                return;
            }

            ChargeRequest chargeRequest = PushNotificationService.getChargeFromIntent(this.activity.getIntent());
            // A charge without an id is ignored, since pendingCharges is keyed by it.
            if (chargeRequest != null && chargeRequest.getChargeId() != null && !pendingCharges.containsKey(chargeRequest.getChargeId())) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Pending notification from Notification Bar");
                onNotificationReceived(chargeRequest);
            } else {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "NO Pending notification");
            }
        } catch (Exception ex) {
            this.listener.onGeneralException(GeneralMessage.STATE_COULD_NOT_VALIDATE_PENDING_NOTIFICATIONS, "validatePendingNotification Exception: " + ex.getMessage());
        }
    }

    /**
     * Builds the confirmation from the sale and the card just read and posts it to the UI thread.
     * Errors are logged and rethrown, so onDeviceReadingCardCompleteResponse stops before sending
     * the authorization.
     */
    private void showTransactionConfirmation() {
        try {
            final TransactionConfirmation transactionConfirmation = new TransactionConfirmation();
            transactionConfirmation.setAuthorizationType(transactionData.getAuthorizationType());
            transactionConfirmation.setTransactionAmount(transactionData.getAmountTransaction());
            transactionConfirmation.setTransactionCurrencyCode(transactionData.getTransactionCurrency().getCurrencyCode());
            transactionConfirmation.setTransactionCurrencyCode3(transactionData.getTransactionCurrency().getCurrencyCode3());
            transactionConfirmation.setCardHolderName(transactionData.getTransactionCardData().getCardHolderName());
            transactionConfirmation.setCardObfPan(transactionData.getTransactionCardData().getCardObfPan());
            transactionConfirmation.setCardAID(transactionData.getTransactionCardData().getSelectedAID());
            transactionConfirmation.setCardLabel(transactionData.getTransactionCardData().getSelectedLabel());
            transactionConfirmation.setSystemTrace(transactionData.getSystemTrace());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onTransactionConfirmation(transactionConfirmation);
                }
            });

        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG","transactionConfirmation Exception: " + ex.getMessage());
            throw ex;
        }
    }

}
