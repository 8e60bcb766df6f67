/*
 * A single shared front end for a contactless card reader: most public operations first check the
 * device, then hand the request to an onContactlessCardResponse delegate kept in messageManager.
 * The seven-argument initService, or createInstance for allowlisted packages, builds that delegate
 * by reflection, so one of them must run before any call that reads it. Outside DEBUG and
 * RELEASE_FOR_DEVELOP builds, a rooted, debuggable, debugger-attached or emulated device is
 * reported first to the delegate through its openFileInput method and then to the caller's
 * onContactlessReaderResponse, and the request is dropped. Most hand-offs look up a method by name
 * and parameter types on the class that ClassResolver.resolve returns and invoke it on the
 * delegate, unwrapping the invocation wrapper so the callee's own exception reaches the caller.
 * Four pairs of static counters, rewritten modulo 128 by many methods, are shared by all callers
 * and decide which branch some methods take.
 */
package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ftt.klap.fttcustomutils.CustomUtilsFlags;
import com.scottyab.rootbeer.RootBeer;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onCertificationLog;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onSensoryBrandingComplete;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.misc.CustomMasterCardSplashDialog;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.AdditionalTransactionInfo;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.RapidOnBoardingData;
import core.reader.fttecnologias.com.ftreadermanager.util.Constants;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.PrivilegeCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.TamperDetectionUtility;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Queue;

/**
 * Every field is static except messageManager, currentConfirmationMode and transactionTAG, so the
 * counters and string fields are shared by all instances, while the delegate and the confirmation
 * mode belong to each instance. The implicit public constructor lets code build more instances;
 * each gets its own delegate but shares every counter.
 */
public class ftContactlessManager {

    // Counters that only steer the opaque branches of this class
    private static int controlFlowSeed = 1;
    /**
     * Created eagerly when the class is initialised, so getManager never returns null and always
     * returns this one object; its messageManager stays null until createInstance or the
     * seven-argument initService assigns it.
     */
    private static final ftContactlessManager instance = new ftContactlessManager();
    private static String encodedToken = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    /**
     * Starts at 0 and is set to 76 by the static initialiser below before any method runs. From
     * then on sendTransactionConfirmation, getManager, requestPermissions,
     * InternalRequestPermissionsResult and createInstance rewrite this pair, each storing a sum
     * modulo 128.
     */
    private static int controlFlowState;

    /**
     * Both static counters are shared by every instance and rewritten modulo 128, so after an
     * update each holds 0 to 127. This one starts at 1, branchState at 0.
     */
    private static int branchSeed = 1;
    // Expected app signature
    private static String R = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    /**
     * Starts at 0. With branchSeed it is rewritten by the manual, tax, refund and plain
     * transaction methods, getCoreVersion, getDeviceId, the SMS methods, sendSettlement and
     * sendTransactionAnnulment, each storing a sum modulo 128 into one of the two.
     */
    private static int branchState;
    /**
     * The delegate that receives every forwarded request and every security report. It is null
     * until createInstance or the seven-argument initService builds it; a call before that invokes
     * a method on null, and both Method.invoke on an instance method and a direct call then throw
     * NullPointerException, which the handlers log and pass on.
     */
    private onContactlessCardResponse messageManager;
    /**
     * Read at call time by doTaxTransaction and both doTransaction overloads and sent as the last
     * argument of the twelve-parameter openFileInput. Only the doTaxTransaction_ and
     * doTransaction_ wrappers change it, and the value persists, so a later plain doTaxTransaction
     * or doTransaction reuses whatever mode the last wrapper stored.
     */
    private TransactionConfirmationMode currentConfirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;

    static {
        // Runs once at class initialisation: 1 + 75 = 76, so controlFlowState starts at 76 rather
        // than 0 and the first parity checks below are computed from that value.
        int step = controlFlowSeed + 75;
        controlFlowState = step % 128;
        int parity = step % 2;
    }

    /**
     * Runs the device security checks; a failed check is reported to the reader callback,
     * otherwise the confirmation is passed on to the card response.
     */
    private void sendTransactionConfirmation(final Activity activity, final onContactlessReaderResponse ftcontactlessreaderresponse, final boolean existCheckTimeout, final AdditionalTransactionInfo additionalTransactionInfo) {
        // Two handlers nest here: the inner one logs any Exception and rethrows it, and the outer
        // one passes every Throwable, including the checked ones thrown by the reflective
        // unwrapping, through rethrow, so the method needs no throws clause.
        try {
            // With the counters as class initialisation left them, 76 + 11 = 87, so
            // controlFlowSeed becomes 87 and parity is 1, and the parity check below is not taken.
            // The values move with every call to any method that touches this pair, so the branch
            // taken depends on the whole process's call history.
            int step = controlFlowState + 11;
            controlFlowSeed = step % 128;
            int parity = step % 2;
            try {
                forwardConfirmation: {
                    // All four detectors and the tamper check run before the build type is looked
                    // at, so their cost and any side effects occur in every build, including DEBUG
                    // builds where the results are then ignored.
                    boolean deviceRooted = RootCheckerUtility.isDeviceRooted(activity);
                    boolean debuggable = DebugCheckerUtility.isDebuggable(activity);
                    boolean debuggerAttached = DebugCheckerUtility.detectDebugger();
                    boolean emulator = EmulatorCheckerUtility.isEmulator();
                    // Its boolean result is not kept; only the call itself happens here.
                    TamperDetectionUtility.isAppTampered(activity);
                    // Compared against the enum constant; DEBUG and RELEASE_FOR_DEVELOP both leave
                    // the labelled block early and go straight to forwarding the confirmation.
                    boolean debugBuild = EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG);
                    if (parity == 0) {
                        // Opaque null dereference
                        int length = ((Object[]) null).length;
                    }
                    // A labelled break ends the forwardConfirmation block and resumes at the
                    // reflective call after it, skipping every security report. That call is
                    // reached only through such a break, because every report path inside the
                    // block returns.
                    if (debugBuild) {
                        break forwardConfirmation;
                    }
                    if (EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                        break forwardConfirmation;
                    }
                    // An unrooted device enters the nested debugDetected block; a rooted one skips
                    // it and goes to the rooted report further down.
                    if (!deviceRooted) {
                        // Breaking out of this inner label lands on the debug report that follows
                        // the block, so a debuggable app and an attached debugger share one
                        // reporting path.
                        debugDetected: {
                            if (debuggable) {
                                break debugDetected;
                            }
                            // From the initial state this is 76 + 81 = 157, stored as 29 in
                            // controlFlowSeed; 157 is odd, so the parity check that follows is not
                            // taken.
                            int debuggerStep = controlFlowState + 81;
                            controlFlowSeed = debuggerStep % 128;
                            if (debuggerStep % 2 == 0) {
                                ((ftContactlessManager) null).superHashCode();
                            }
                            // Only reached when the app is not debuggable, since the break above
                            // already covers that case.
                            if (debuggerAttached) {
                                break debugDetected;
                            }
                            // The emulator check comes only after both debug checks passed, so a
                            // debuggable emulator is reported as DEBUG, not as EMULATOR.
                            if (emulator) {
                                int emulatorStep = controlFlowState + 49;
                                controlFlowSeed = emulatorStep % 128;
                                int emulatorParity = emulatorStep % 2;
                                // The report goes first to messageManager through
                                // openFileInput(Activity, onContactlessReaderResponse,
                                // GeneralSecurityException) on the class ClassResolver.resolve
                                // returns, then to the caller's callback, and the method returns
                                // without forwarding. messageManager must be an instance of that
                                // class, or Method.invoke throws IllegalArgumentException.
                                onContactlessCardResponse ftcontactlesscardresponse = this.messageManager;
                                GeneralSecurityException generalsecurityexception = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                                try {
                                    int first = Drawable.resolveOpacity(0, 0);
                                    int second = 54 - (ViewConfiguration.getEdgeSlop() >> 16);
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    ((Class<?>) ClassResolver.resolve(first, second,
                                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1)))
                                            .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                            .invoke(ftcontactlesscardresponse, activity, ftcontactlessreaderresponse, generalsecurityexception);
                                } catch (Throwable t) {
                                    // Method.invoke wraps an exception thrown by the target in
                                    // InvocationTargetException; taking its cause rethrows the
                                    // target's own exception. Lookup failures such as
                                    // NoSuchMethodException normally carry no cause and are
                                    // rethrown as they are. Every reflective call in this class is
                                    // followed by the same unwrapping.
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                // Runs only if the reflective report returned normally; an
                                // exception from messageManager leaves the caller's callback
                                // without a security state.
                                ftcontactlessreaderresponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                                // Ends the emulator path, so no confirmation is forwarded after
                                // this report.
                                return;
                            }
                            // Not rooted, not debuggable, no debugger and no emulator: leave the
                            // labelled block and forward the confirmation.
                            break forwardConfirmation;
                        }
                        // Reached from either break debugDetected: the app is debuggable or a
                        // debugger is attached.
                        onContactlessCardResponse ftcontactlesscardresponse2 = this.messageManager;
                        GeneralSecurityException generalsecurityexception2 = GeneralSecurityException.STATE_DEVICE_IS_DEBUG;
                        try {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            ((Class<?>) ClassResolver.resolve((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1,
                                    54 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) View.MeasureSpec.makeMeasureSpec(0, 0)))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                    .invoke(ftcontactlesscardresponse2, activity, ftcontactlessreaderresponse, generalsecurityexception2);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        // Both receivers now have STATE_DEVICE_IS_DEBUG; returning here keeps the
                        // confirmation from being forwarded.
                        ftcontactlessreaderresponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        return;
                    }
                    // Only a rooted device reaches this point. From the initial state
                    // controlFlowSeed is still 87, so 87 + 105 = 192 is stored as 64; 192 is even,
                    // so the first branch reports.
                    int rootedStep = controlFlowSeed + 105;
                    controlFlowState = rootedStep % 128;
                    // Both branches report STATE_DEVICE_IS_ROOTED to messageManager and then to
                    // the callback; they differ only in the arguments built for
                    // ClassResolver.resolve and in what follows the report.
                    if (rootedStep % 2 == 0) {
                        onContactlessCardResponse ftcontactlesscardresponse3 = this.messageManager;
                        GeneralSecurityException generalsecurityexception3 = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                        try {
                            int first = ViewConfiguration.getDoubleTapTimeout() >> 16;
                            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            ((Class<?>) ClassResolver.resolve(first,
                                    (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 54,
                                    (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                    .invoke(ftcontactlesscardresponse3, activity, ftcontactlessreaderresponse, generalsecurityexception3);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        // The callback hears about the rooted device only after the delegate
                        // accepted the same state.
                        ftcontactlessreaderresponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    } else {
                        onContactlessCardResponse ftcontactlesscardresponse3 = this.messageManager;
                        GeneralSecurityException generalsecurityexception3 = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                        try {
                            ((Class<?>) ClassResolver.resolve(ViewConfiguration.getScrollBarFadeDuration() >> 16,
                                    -16777162 - Color.rgb(0, 0, 0), (char) (MotionEvent.axisFromString("") + 1)))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                    .invoke(ftcontactlesscardresponse3, activity, ftcontactlessreaderresponse, generalsecurityexception3);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        ftcontactlessreaderresponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        ((ftContactlessManager) null).superHashCode();
                    }
                    // Ends the rooted path, so the confirmation is never forwarded after a rooted
                    // report.
                    return;
                }
                // Forwards the confirmation through EncryptedFile(Activity,
                // onContactlessReaderResponse, boolean, AdditionalTransactionInfo).
                // getDeclaredMethod looks only at methods declared on the resolved class itself,
                // not inherited ones, unlike the getMethod lookups used for the reports above.
                onContactlessCardResponse ftcontactlesscardresponse4 = this.messageManager;
                try {
                    int first = -1 - TextUtils.indexOf("", '0', 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    ((Class<?>) ClassResolver.resolve(first,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 53,
                            (char) View.MeasureSpec.getMode(0)))
                            .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class,
                                    boolean.class, AdditionalTransactionInfo.class)
                            .invoke(ftcontactlesscardresponse4, activity, ftcontactlessreaderresponse, existCheckTimeout, additionalTransactionInfo);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            } catch (Exception e) {
                // Logs under ContactlessReaderTAG with only the message text, then rethrows the
                // same exception; an Error skips this log and reaches the outer handler directly.
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendTransactionConfirmation Exception: " + e.getMessage());
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Get current instance of manager
     * @return ftContactlessManager - Instance
     */
    public static ftContactlessManager getManager(){
        // On the first call after class initialisation, 1 + 105 = 106 becomes controlFlowState;
        // with controlFlowSeed still 1, the second sum is 1 + 67 = 68, which is even, so the check
        // below is skipped and the singleton is returned.
        int step = controlFlowSeed + 105;
        controlFlowState = step % 128;
        int parity = step % 2;
        if (EnvironmentVariablesManager.getModuleCompilationType().equals("DEBUG")) {
            encodedToken = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
        }
        // Every call returns the same eagerly created object; getManager does not build the
        // delegate, so initService must still be called on it.
        ftContactlessManager ftcontactlessmanager = instance;
        int i2 = controlFlowSeed + 67;
        controlFlowState = i2 % 128;
        if (i2 % 2 != 0) {
            ((ftContactlessManager) null).superHashCode();
        }
        return ftcontactlessmanager;
    }

    /**
     * Asks for all four permissions from retrieveLibPermissions. InternalRequestPermissionsResult
     * calls this again whenever READ_PHONE_STATE comes back denied, so a user who keeps refusing
     * is asked again each time.
     */
    private void requestPermissions(final Activity activity) {
        // Runtime permission requests exist from API level 23; on older devices permissions are
        // granted at install time and nothing is requested here.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCheckerUtility.requestAppPermissions(activity, retrieveLibPermissions());
            int step = controlFlowSeed + 55;
            controlFlowState = step % 128;
            int parity = step % 2;
        }
        int i = controlFlowState + 87;
        controlFlowSeed = i % 128;
        if (i % 2 == 0) {
            // Opaque null dereference
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Internal method for retrieve permissions result
     * @param activity Activity to use
     * @param transactionResponse Reader callback response
     * @param requestCode RequestCode returned
     * @param permissions Array of permission requested
     * @param grantResults Array of int result for accepting or no accepting permission
     */
    public void InternalRequestPermissionsResult(final Activity activity, final onContactlessReaderResponse transactionResponse, int requestCode, String[] permissions, int[] grantResults) {
        // Android passes empty result arrays when a request is interrupted; in that case nothing
        // is reported and nothing is requested again.
        if (grantResults.length > 0) {
            int length = permissions.length;
            int step = controlFlowSeed + 71;
            controlFlowState = step % 128;
            int parity = step % 2;
            // Walks permissions and reads grantResults at the same index, relying on the two
            // arrays being parallel, as Android supplies them.
            for (int i = 0; i < length; i++) {
                int loopStep = controlFlowState + 87;
                controlFlowSeed = loopStep % 128;
                int loopParity = loopStep % 2;
                // Only READ_PHONE_STATE is acted on; results for the other three library
                // permissions are ignored here.
                if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                    // -1 is PackageManager.PERMISSION_DENIED; any other value, normally 0 for
                    // granted, reports STATE_ESSENTIAL_PERMISSIONS_OK with an empty message.
                    if (grantResults[i] != -1) {
                        transactionResponse.onGeneralException(GeneralException.STATE_ESSENTIAL_PERMISSIONS_OK, "");
                    } else {
                        // A denial starts a fresh request for the whole permission list, so the
                        // answer arrives in a later call of this method.
                        requestPermissions(activity);
                    }
                }
            }
        }
    }

    /**
     * Creates the internal card response when the application package is allowed for special mode,
     * otherwise reports that "initService" must be called first.
     *
     * @param activity                     Activity to use
     * @param ftcontactlessreaderresponse  Reader callback response
     * @param style                        Style object to personalize pin dialog
     * @param useDefaultUI                 Indicate if use interface default or not
     * @param headBackButtonUrl            Passed on to the card response
     * @param cancelVerification           Passed on to the card response
     * @param timeOut                      Passed on to the card response
     */
    public void createInstance(final Activity activity, final onContactlessReaderResponse ftcontactlessreaderresponse, PinDialogStyle style, boolean useDefaultUI, String headBackButtonUrl, boolean cancelVerification, long timeOut) {
        try {
            int step = controlFlowSeed + 73;
            controlFlowState = step % 128;
            int parity = step % 2;
            try {
                // The package allowlist gates this path: only packages in
                // Constants.getAllowedPackagesForSpecialMode can build the delegate without
                // initService. The name is upper-cased before the lookup, so the list must hold
                // upper-case entries for a match.
                String applicationPackage = CustomUtils.getApplicationPackage(activity);
                boolean allowed = Constants.getAllowedPackagesForSpecialMode().contains(applicationPackage.toUpperCase());
                if (parity != 0) {
                    ((ftContactlessManager) null).superHashCode();
                }
                // A package outside the list gets INIT_INTERNAL_MANAGER and messageManager keeps
                // its previous value, which may still be null.
                if (!allowed) {
                    ftcontactlessreaderresponse.onGeneralException(GeneralException.INIT_INTERNAL_MANAGER, "Must call \"initService\"");
                    return;
                }
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Package allowed for specialMode");
                onContactlessCardResponse createdResponse;
                try {
                    int first = Gravity.getAbsoluteGravity(0, 0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Uses the same seven-parameter constructor as initService, passing the
                    // caller's values through. Unlike initService, no InternalValidationResult is
                    // sent to the new delegate afterwards, so no device check results reach it on
                    // this path.
                    createdResponse = (onContactlessCardResponse) ((Class<?>) ClassResolver.resolve(first,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 53,
                            (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
                            .getDeclaredConstructor(Activity.class, onContactlessReaderResponse.class,
                                    PinDialogStyle.class, boolean.class, String.class, boolean.class, long.class)
                            .newInstance(activity, ftcontactlessreaderresponse, style, useDefaultUI, headBackButtonUrl, cancelVerification, timeOut);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Assigned only after construction succeeds; a constructor failure is rethrown
                // before this line and leaves the earlier delegate in place.
                messageManager = createdResponse;
            } catch (Exception e) {
                // Because of the unwrapping above, a failure inside the constructor is logged and
                // rethrown as the constructor's own exception, not as InvocationTargetException.
                CustomUtils.printLog('I', "ContactlessReaderTAG", "createSIngleSingleInstance Exception: " + e.getMessage());
                throw e;
            }
            int nextStep = controlFlowSeed + 85;
            controlFlowState = nextStep % 128;
            if (nextStep % 2 != 0) {
                // Opaque division by zero
                int quotient = 86 / 0;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Both static counters are shared by every instance and rewritten modulo 128, so after an
     * update each holds 0 to 127. This one starts at 1, branchState at 0.
     */

    /**
     * Requests a manual transaction with taxi and toll fares through the contactless reader.
     * The device security checks are skipped in DEBUG builds, and in RELEASE_FOR_DEVELOP builds
     * when the check passes.
     */
    public void doManualTaxTransaction(Activity activity
            , onContactlessReaderResponse responseReader
            , double amount
            , CurrencyInfo currencyInfo
            , int transactionType
            , String description
            , String additionalInfo
            , String uid
            , String code
            , double taxiFare
            , double tollFare) {
        try {
            // With branchState at 0 this stores 63. The sums cannot overflow, since both
            // fields stay below 128.
            int counter = branchState + 63;
            branchSeed = counter % 128;
            try {
                // These checks use the security3 utility classes, as doManualTransaction and
                // sendSettlement do; other entry points call the security1, security2, security4
                // or security5 classes with the same method names.
                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security3.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDeviceDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.isDebuggable(activity);
                boolean isDetectDebuggerActive = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security3.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security3.TamperDetectionUtility.isAppTampered(activity);

                // Only DEBUG skips the whole block; a RELEASE_FOR_DEVELOP build enters it, updates
                // the counter and then skips the checks through isReleaseForDevelop.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)) {
                    // From branchState 0, 0 + 73 = 73 is stored in branchSeed; 73 is odd, so the
                    // division check below is skipped.
                    counter = branchState + 73;
                    branchSeed = counter % 128;
                    boolean isReleaseForDevelop = EnvironmentVariablesManager.getModuleCompilationType()
                            .equals(CompilationType.RELEASE_FOR_DEVELOP);
                    // 73 plus an odd branchState is even, so the division below runs only
                    // when that field is odd.
                    if (counter % 2 == 0) {
                        // always throws ArithmeticException
                        int failure = 30 / 0;
                    }

                    if (!isReleaseForDevelop) {
                        // The checks run in the order rooted, then debuggable or debugger
                        // attached, then emulator; the first match reports its state and returns,
                        // so at most one state is reported per call.
                        if (isDeviceRooted) {
                            // On the rooted path branchSeed is set from branchState + 113, 113
                            // from a zero branchState; no parity check follows, so this only moves
                            // the counter.
                            counter = branchState + 113;
                            branchSeed = counter % 128;
                            onContactlessCardResponse cardResponse = messageManager;
                            try {
                                ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
                                                GeneralSecurityException.class)
                                        .invoke(cardResponse, activity, responseReader,
                                                GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            responseReader.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            return;
                        }
                        // A debuggable build and a running debugger are both reported as
                        // STATE_DEVICE_IS_DEBUG.
                        if (isDeviceDebuggable || isDetectDebuggerActive) {
                            onContactlessCardResponse cardResponse = messageManager;
                            try {
                                ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
                                                GeneralSecurityException.class)
                                        .invoke(cardResponse, activity, responseReader,
                                                GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            responseReader.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            return;
                        }
                        if (isEmulator) {
                            onContactlessCardResponse cardResponse = messageManager;
                            try {
                                ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
                                                GeneralSecurityException.class)
                                        .invoke(cardResponse, activity, responseReader,
                                                GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            responseReader.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            return;
                        }
                    }
                }//end environment validation

                // Forwards to EncryptedFile with twelve parameters, found with getMethod, so it
                // must be public on the resolved class or a superclass. transactionType is sent
                // before amount, the reverse of this method's own parameter order, and the flag
                // slot gets true, where doManualTransaction sends false with zero fares.
                onContactlessCardResponse cardResponse = messageManager;
                try {
                    ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                            .getMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class,
                                    int.class, double.class, CurrencyInfo.class, String.class, String.class,
                                    String.class, String.class, boolean.class, double.class, double.class)
                            .invoke(cardResponse, activity, responseReader, transactionType, amount, currencyInfo,
                                    description, additionalInfo, uid, code, true, taxiFare, tollFare);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            } catch (Exception e) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "doManualTaxTransaction Exception: " + e.getMessage());
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Requests a manual transaction through the contactless reader.
     * The device security checks are skipped in DEBUG and RELEASE_FOR_DEVELOP builds.
     */
    public void doManualTransaction(Activity activity
            , onContactlessReaderResponse responseReader
            , double amount
            , CurrencyInfo currencyInfo
            , int transactionType
            , String description
            , String additionalInfo
            , String uid
            , String code) {
        try {
            // Lets the debug path report and then continue to the shared tail instead of
            // returning, while still keeping the transaction from being forwarded.
            boolean isDebugReported = false;
            try {
                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security3.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDeviceDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.isDebuggable(activity);
                boolean isDetectDebuggerActive = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security3.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security3.TamperDetectionUtility.isAppTampered(activity);

                // Both development build types skip every check here, unlike
                // doManualTaxTransaction, where RELEASE_FOR_DEVELOP still passes through a counter
                // update first.
                if (!(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)
                        || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {

                    if (isDeviceRooted) {
                        onContactlessCardResponse cardResponse = messageManager;
                        try {
                            ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
                                            GeneralSecurityException.class)
                                    .invoke(cardResponse, activity, responseReader,
                                            GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        responseReader.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        return;
                    }

                    // A debugger is only looked at when the app is not debuggable; either one
                    // makes isDebugDetected true.
                    boolean isDebugDetected = isDeviceDebuggable;
                    if (!isDebugDetected) {
                        // From branchState 0, 0 + 99 = 99 is stored in branchSeed; 99 is odd, so
                        // the line below is skipped.
                        int counter = branchState + 99;
                        branchSeed = counter % 128;
                        // 99 plus an odd branchState is even, so the line below runs only
                        // when that field is odd.
                        if (counter % 2 == 0) {
                            // always throws NullPointerException
                            ((ftContactlessManager) null).super$hashCode();
                        }
                        isDebugDetected = isDetectDebuggerActive;
                    }

                    if (isDebugDetected) {
                        onContactlessCardResponse cardResponse = messageManager;
                        try {
                            ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
                                            GeneralSecurityException.class)
                                    .invoke(cardResponse, activity, responseReader,
                                            GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        responseReader.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        // Instead of returning, the flag skips the forwarding below and selects
                        // the counter tail after the log handler.
                        isDebugReported = true;
                    } else if (isEmulator) {
                        // Here the roles swap and branchState is set from the other counter.
                        // For example, 63 + 67 = 130 is stored as 2.
                        int counter = branchSeed + 67;
                        branchState = counter % 128;
                        onContactlessCardResponse cardResponse = messageManager;
                        try {
                            ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
                                            GeneralSecurityException.class)
                                    .invoke(cardResponse, activity, responseReader,
                                            GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        responseReader.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        // Reached only after both receivers got the emulator state. The counter is
                        // odd when branchSeed is even.
                        if (counter % 2 != 0) {
                            // always throws ArithmeticException
                            int failure = 22 / 0;
                        }
                        return;
                    }
                }//end environment validation

                // Skipped after a debug report, so a flagged device never reaches the transaction
                // call.
                if (!isDebugReported) {
                    onContactlessCardResponse cardResponse = messageManager;
                    // Uses getDeclaredMethod for the same twelve-parameter EncryptedFile that
                    // doManualTaxTransaction finds with getMethod, so the method must be public
                    // and declared directly on the resolved class for both lookups to work. false
                    // and two zero fares fill the flag and fare slots.
                    try {
                        ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
                                .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class,
                                        int.class, double.class, CurrencyInfo.class, String.class, String.class,
                                        String.class, String.class, boolean.class, double.class, double.class)
                                .invoke(cardResponse, activity, responseReader, transactionType, amount, currencyInfo,
                                        description, additionalInfo, uid, code, false, 0.0, 0.0);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
            } catch (Exception e) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "doManualTransaction Exception: " + e.getMessage());
                throw e;
            }

            // A reported debug state ends here, after the log handler, so it never reaches the
            // final counter update. The counter is odd, and the division runs, when
            // branchSeed is even.
            if (isDebugReported) {
                // With branchSeed at its initial 1, 1 + 45 = 46 is stored in branchState; 46 is
                // even, so the check below is skipped.
                int counter = branchSeed + 45;
                branchState = counter % 128;
                if (counter % 2 != 0) {
                    // always throws ArithmeticException
                    int failure = 58 / 0;
                }
                return;
            }

            // Reached only after the transaction call returns. 65 plus an odd branchState is
            // even, which triggers the line below.
            int counter = branchState + 65;
            branchSeed = counter % 128;
            if (counter % 2 == 0) {
                // always throws NullPointerException
                ((ftContactlessManager) null).super$hashCode();
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

	//Public methods.
	public void doTaxTransaction(Activity activity, onContactlessReaderResponse response, int amountInCents, double amount, CurrencyInfo currency, int taxParam1, double taxParam2, double taxParam3, int taxParam4, boolean taxParam5) {
		// Checks use the security2 utility classes. The transaction goes to the same
		// twelve-parameter openFileInput that both doTransaction overloads use; this method fills
		// its boolean slot with true and its two trailing double slots from taxParam2 and
		// taxParam3.
		try {
			// With branchSeed at its initial 1, this stores 52 in branchState.
			int nextStep = branchSeed + 51;
			branchState = nextStep % 128;

			try {
				boolean security1 = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
				boolean security2 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
				boolean security3 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
				boolean security4 = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
				core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);

				// DEBUG skips everything; RELEASE_FOR_DEVELOP updates the counter at the next step
				// and then skips the device checks.
				if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)){
					nextStep = branchSeed + 55;
					branchState = nextStep % 128;

					if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

						if (security1) {
							// Notifies the card listener of the security state.
							try {
								// Passing an Object[] as the only varargs argument of invoke
								// spreads it into the three arguments, matching the three
								// parameter types in the lookup.
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED};
								((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(messageManager, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
							return;
						}
						// Advances the counter only for a non-debuggable app; the combined test
						// below still reports a debugger attached to a non-debuggable app.
						if (!security2) {
							nextStep = branchState + 23;
							branchSeed = nextStep % 128;
						}
						if (security2 || security3) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG};
								((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(messageManager, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
							// Within this method only the debug report updates the counters after
							// reporting.
							nextStep = branchState + 49;
							branchSeed = nextStep % 128;
							return;
						}
						if (security4) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR};
								((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(messageManager, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
							return;
						}
					}
				}
				try {
					// The array order must follow the getMethod parameter list exactly:
					// amountInCents, amount, currency, taxParam1, the literal true, taxParam2,
					// taxParam3, taxParam4, taxParam5 and the current confirmation mode. A box
					// type that cannot be converted throws IllegalArgumentException, and swapping
					// two values of the same type goes unnoticed.
					Object[] args = new Object[]{
							activity,
							response,
							amountInCents,
							amount,
							currency,
							taxParam1,
							true,
							taxParam2,
							taxParam3,
							taxParam4,
							taxParam5,
							currentConfirmationMode
					};
					((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
							.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
									int.class, double.class, CurrencyInfo.class, int.class, boolean.class, double.class,
									double.class, int.class, boolean.class, TransactionConfirmationMode.class)
							.invoke(messageManager, args);
				} catch (Throwable t) {
					Throwable cause = t.getCause();
					if (cause != null) {
						throw cause;
					}
					throw t;
				}
			} catch (Exception e) {
				CustomUtils.printLog('I',"ContactlessReaderTAG", "doTransaction Exception: " + e.getMessage());
				throw e;
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Sets currentConfirmationMode and then calls doTaxTransaction: a caller whose package is
	 * outside the special-mode list gets AUTOMATIC_CONFIRMATION whatever it passes, a listed
	 * package gets the mode it passes. The chosen mode stays in the field after the call.
	 */
	public void doTaxTransaction_(Activity activity, onContactlessReaderResponse response, int amountInCents, double amount, CurrencyInfo currency, int taxParam1, double taxParam2, double taxParam3, int taxParam4, boolean taxParam5, TransactionConfirmationMode transactionConfirmationMode) {
		// From branchState 0, 0 + 109 = 109 is stored in branchSeed; 109 is odd, so the first
		// branch runs.
		int nextStep = branchState + 109;
		branchSeed = nextStep % 128;

		if (nextStep % 2 != 0) {
			String applicationPackageName = CustomUtils.getApplicationPackage(activity);
			// Upper-cases the package name before the membership test, the same test that
			// createInstance, both doTransaction_ overloads and startService apply.
			if (!Constants.getAllowedPackagesForSpecialMode().contains(applicationPackageName.toUpperCase())) {
				currentConfirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
				doTaxTransaction(activity, response, amountInCents, amount, currency, taxParam1, taxParam2, taxParam3, taxParam4, taxParam5);
				return;
			}

		} else {
			String applicationPackageName = CustomUtils.getApplicationPackage(activity);
			boolean isNotAllowUsePackage = !Constants.getAllowedPackagesForSpecialMode().contains(applicationPackageName.toUpperCase());
			int unreachable = 84 / 0;

			if (isNotAllowUsePackage) {
				currentConfirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
				doTaxTransaction(activity, response, amountInCents, amount, currency, taxParam1, taxParam2, taxParam3, taxParam4, taxParam5);
				return;
			}
		}

		// Only allowed packages reach this line, so only they can choose a mode other than
		// AUTOMATIC_CONFIRMATION.
		currentConfirmationMode = transactionConfirmationMode;
		nextStep = branchState + 25;
		branchSeed = nextStep % 128;

		doTaxTransaction(activity, response, amountInCents, amount, currency, taxParam1, taxParam2, taxParam3, taxParam4, taxParam5);

	}

	/**
	 * Same check sequence as doTaxTransaction with the security2 classes, then forwards the refund
	 * to EncryptedFile$Builder(Activity, onContactlessReaderResponse, double, CurrencyInfo,
	 * String, int); no confirmation mode is passed.
	 */
	public void doRefundTransaction(Activity activity, onContactlessReaderResponse response, double amount, CurrencyInfo currency, String refundStringParam, int refundIntParam) {
		try {
			// With branchSeed 1, 1 + 115 = 116 is stored in branchState.
			int nextStep = branchSeed + 115;
			branchState = nextStep % 128;

			try {
				boolean security1 = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
				boolean security2 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
				boolean security3 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
				boolean security4 = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
				core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);

				if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)){
					nextStep = branchState + 33;
					branchSeed = nextStep % 128;

					if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

						if (security1) {
							// Notifies the card listener of the security state.
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED};
								((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(messageManager, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
							return;
						}
						// Counter only; the combined test below decides whether a debug state is
						// reported.
						if (!security2) {
							nextStep = branchSeed + 77;
							branchState = nextStep % 128;
						}
						if (security2 || security3) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG};
								((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(messageManager, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
							return;
						}
						if (security4) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR};
								((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(messageManager, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
							return;
						}
					}
				}
				// getDeclaredMethod requires the refund method to be declared on the resolved
				// class itself. The arguments keep the caller's order unchanged.
				try {
					Object[] args = new Object[]{
							activity,
							response,
							amount,
							currency,
							refundStringParam,
							refundIntParam
					};
					((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
							.getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class,
									double.class, CurrencyInfo.class, String.class, int.class)
							.invoke(messageManager, args);
				} catch (Throwable t) {
					Throwable cause = t.getCause();
					if (cause != null) {
						throw cause;
					}
					throw t;
				}
			} catch (Exception e) {
				CustomUtils.printLog('I', "ContactlessReaderTAG", "doRefundTransaction Exception: " + e.getMessage());
				throw e;
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	// Counters shared by the methods of this class; their parity selects between code paths



	public void doTransaction(Activity activity, onContactlessReaderResponse response, double amount,
							  core.reader.fttecnologias.com.customutils.structs.CurrencyInfo currencyInfo, int timeout) {
		// There is no counter update at entry, and a single handler pair: Exceptions are logged
		// and rethrown through rethrow$, and other Throwables go straight through rethrow$.
		try {
			// security2 classes, like doTaxTransaction and doRefundTransaction.
			boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
			boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
			boolean hasDebugger = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
			boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
			core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);

			// Both development build types skip the checks outright, and the transaction is
			// forwarded.
			if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) &&
					!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

				if (isDeviceRooted) {

					int counter = branchSeed + 59;
					branchState = counter % 128;

					// This rooted report uses getDeclaredMethod while the debug and emulator
					// reports use getMethod, so openFileInput with these three parameters must be
					// public and declared on the resolved class for every path to resolve.
					try {
						((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
								.getDeclaredMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.messageManager, activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					return;

				} else if (isDebuggable || hasDebugger) {

					try {
						((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.messageManager, activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					return;

				} else if (isEmulator) {

					int counter = branchState + 49;
					branchSeed = counter % 128;

					try {
						((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.messageManager, activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
					// branchSeed was just set from branchState + 49; from a zero branchState that
					// is 49, which is odd, so the check is skipped, while an odd branchState makes
					// the sum even.
					if (counter % 2 == 0) {
						// Throws an ArithmeticException, which is logged and rethrown below
						int trap = 84 / 0;
					}
					return;

				}
			}

			// Reads the confirmation mode once, so a wrapper that changes it later does not affect
			// this call.
			onContactlessCardResponse cardResponse = this.messageManager;
			TransactionConfirmationMode mode = this.currentConfirmationMode;
			// timeout travels in the first int slot, the slot the eight-argument doTransaction
			// fills with acquirerCode, and the remaining slots get 0, false, 0.0, 0.0, 0 and
			// false. Code that moves between the two overloads has to keep this mapping in mind.
			try {
				((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
						.getDeclaredMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, int.class,
								double.class, core.reader.fttecnologias.com.customutils.structs.CurrencyInfo.class, int.class, boolean.class, double.class,
								double.class, int.class, boolean.class, TransactionConfirmationMode.class)
						.invoke(cardResponse, activity, response, timeout, amount, currencyInfo, 0, false, 0.0, 0.0, 0, false, mode);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}

		} catch (Exception ex) {
			CustomUtils.printLog('I', "ContactlessReaderTAG", "doTransaction Exception: " + ex.getMessage());
			throw rethrow$(ex);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Chooses the confirmation mode and calls the five-argument doTransaction, which reads it from
	 * the field: a package outside the special-mode list gets AUTOMATIC_CONFIRMATION, a listed one
	 * gets confirmationMode.
	 */
	public void doTransaction_(Activity activity, onContactlessReaderResponse response, double amount, core.reader.fttecnologias.com.customutils.structs.CurrencyInfo currencyInfo, int timeout, TransactionConfirmationMode confirmationMode) {
		// From branchState 0, 0 + 125 = 125 goes to branchSeed; for an allowed package branchState
		// then becomes (125 + 29) % 128 = 26.
		int counter = branchState + 125;
		branchSeed = counter % 128;

		String packageName = CustomUtils.getApplicationPackage(activity);
		boolean flag = (!Constants.getAllowedPackagesForSpecialMode().contains(packageName.toUpperCase()));
		if (flag) {
			this.currentConfirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
		} else {
			int next = branchSeed + 29;
			branchState = next % 128;
			this.currentConfirmationMode = confirmationMode;
		}

		this.doTransaction(activity, response, amount, currencyInfo, timeout);
	}


	/**
	 * Asks the delegate for its version through a no-argument EncryptedFile method; there are no
	 * device checks here, but messageManager must already be set.
	 */
	public String getCoreVersion() {
		try  {
			int counter = branchState + 33;
			branchSeed = counter % 128;

			onContactlessCardResponse cardResponse = this.messageManager;
			String result;
			try {
				// The result is cast to String; any other return type throws ClassCastException,
				// which the outer handler rethrows unchanged, and a null return is passed back as
				// null.
				result = (String) ((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
						.getMethod("EncryptedFile").invoke(cardResponse);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}

			// The sum was branchState + 33; from a zero branchState that is 33, which is odd, so
			// the value is returned.
			if (counter % 2 == 0) {
				// Throws a NullPointerException, which is rethrown below
				int length = ((Object[]) null).length;
			}

			return result;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}


	/**
	 * Runs the security5 checks that sendTransactionConfirmation also uses, then calls R(Activity,
	 * onContactlessReaderResponse) on the delegate. This method returns nothing, so any result
	 * must come back through the callback the delegate receives.
	 */
	public void getDeviceId(Activity activity, onContactlessReaderResponse response) {

		try {//checkSecurityParameters
			boolean isDeviceRooted = RootCheckerUtility.isDeviceRooted(activity);
			boolean isDebuggable = DebugCheckerUtility.isDebuggable(activity);
			boolean hasDebugger = DebugCheckerUtility.detectDebugger();
			boolean isEmulator = EmulatorCheckerUtility.isEmulator();
			TamperDetectionUtility.isAppTampered(activity);

			if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) &&
					!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

				if (isDeviceRooted) {

					// branchState is set from branchSeed + 55; with branchSeed 1 that is 56, which
					// is even, so the check after the report is skipped.
					int counter = branchSeed + 55;
					branchState = counter % 128;

					try {
						((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.messageManager, activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					if (counter % 2 != 0) {
						// Throws an ArithmeticException, which is logged and rethrown below
						int trap = 66 / 0;
					}
					return;

				} else if (isDebuggable || hasDebugger) {

					try {
						((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.messageManager, activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					return;

				} else if (isEmulator) {

					try {
						((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.messageManager, activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);

					// Advances branchState only after both receivers have the emulator state.
					int counter = branchSeed + 67;
					branchState = counter % 128;
					return;

				}
			}

			// getDeclaredMethod requires R to be declared on the resolved class itself; reflection
			// picks the overload purely by the parameter list given here, so the startService call
			// with three parameters reaches a different R.
			try {
				((Class<?>) ClassResolver.resolve(0, 54, (char) 0))
						.getDeclaredMethod("R", Activity.class, onContactlessReaderResponse.class)
						.invoke(this.messageManager, activity, response);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}

		} catch (Exception ex) {
			CustomUtils.printLog('I', "ContactlessReaderTAG", "getJackSerial Exception: " + ex.getMessage());
			throw rethrow$(ex);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

    /*
     * Contactless entry points that run device checks and pass requests on to a card response class
     * resolved by reflection; every method also advances the shared branch counters.
     */
    // Branch counters shared by every member of the class; their parity selects the flow taken.
    private static int primaryCounter = 1;
    private static String encodedValue = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    /**
     * Starts at 0; getHistoryTransactions, getTransactionTAG, the three-argument initService and
     * retrieveLibPermissions advance this pair.
     */
    private static int secondaryCounter;


    /**
     * Per-instance value, empty until setTransactionTAG stores one; no other method in this class
     * reads or writes it.
     */
    private String transactionTAG = "";

    // ── CONSTANTS ───────────────────────────────────────────────────────────
    private static final String tag = "ContactlessReaderTAG";

    /**
     * Same three checks with the security2 classes, then forwards to EncryptedFile(Activity,
     * onContactlessReaderResponse) through getDeclaredMethod. Inside this method the name
     * onContactlessReaderResponse in a call such as
     * onContactlessReaderResponse.GeneralSecurityException(...) refers to the parameter.
     */
    public void getHistoryTransactions(final Activity activity, final onContactlessReaderResponse onContactlessReaderResponse) {
        try {
            // From secondaryCounter 0, 0 + 91 = 91 is stored in primaryCounter; 91 is odd, so
            // regularFlow is true and the null check below is skipped.
            int step = secondaryCounter + 91;
            primaryCounter = step % 128;
            boolean regularFlow = step % 2 != 0;
            try {
                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
                boolean isDebuggerConnected = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);
                boolean debugBuild = EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG);
                if (!regularFlow) {
                    // Invoked on null on purpose: this flow always ends in a NullPointerException
                    ((ftContactlessManager) null).superHashCode();
                }
                // Set by the emulator report instead of returning, so that path skips forwarding
                // but still runs the counter tail after the log handler.
                boolean emulatorReported = false;
                // In RELEASE_FOR_DEVELOP builds the counter advances but all three checks are
                // skipped.
                if (!debugBuild) {
                    step = secondaryCounter + 49;
                    primaryCounter = step % 128;
                    if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                        if (isDeviceRooted) {
                            // Reports the security state through the dynamically resolved card response class
                            try {
                                ((Class<?>) ClassResolver.resolve(Color.alpha(0),
                                        (ViewConfiguration.getEdgeSlop() >> 16) + 54,
                                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)))
                                        .getMethod("openFileInput", Activity.class,
                                                onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(messageManager, activity, onContactlessReaderResponse,
                                                GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            } catch (Throwable throwable) {
                                Throwable cause = throwable.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw throwable;
                            }
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            return;
                        }
                        // A debugger is only consulted for a non-debuggable app, and that path
                        // also advances secondaryCounter.
                        boolean debugDetected = isDebuggable;
                        if (!debugDetected) {
                            step = primaryCounter + 73;
                            secondaryCounter = step % 128;
                            debugDetected = isDebuggerConnected;
                        }
                        if (debugDetected) {
                            try {
                                ((Class<?>) ClassResolver.resolve(KeyEvent.getDeadChar(0, 0),
                                        MotionEvent.axisFromString("") + 55,
                                        (char) (ViewConfiguration.getLongPressTimeout() >> 16)))
                                        .getMethod("openFileInput", Activity.class,
                                                onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(messageManager, activity, onContactlessReaderResponse,
                                                GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            } catch (Throwable throwable) {
                                Throwable cause = throwable.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw throwable;
                            }
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            return;
                        }
                        if (isEmulator) {
                            try {
                                ((Class<?>) ClassResolver.resolve(ExpandableListView.getPackedPositionChild(0L) + 1,
                                        54 - Drawable.resolveOpacity(0, 0),
                                        (char) (48 - AndroidCharacter.getMirror('0'))))
                                        .getMethod("openFileInput", Activity.class,
                                                onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(messageManager, activity, onContactlessReaderResponse,
                                                GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            } catch (Throwable throwable) {
                                Throwable cause = throwable.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw throwable;
                            }
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            emulatorReported = true;
                        }
                    }
                }
                // Forwarding returns at once, so the counter tail after the handler runs only
                // after an emulator report.
                if (!emulatorReported) {
                    // No restriction applies: hand the request to the resolved card response class
                    try {
                        ((Class<?>) ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 54,
                                (char) TextUtils.indexOf("", "", 0)))
                                .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class)
                                .invoke(messageManager, activity, onContactlessReaderResponse);
                        return;
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                }
            } catch (Exception e) {
                CustomUtils.printLog('I', tag, "getHistoryTransactions Exception: " + e.getMessage());
                throw e;
            }
            // Traced from zeroed counters on a production build, an emulator that is not
            // debuggable: primaryCounter goes 91 then 49, secondaryCounter becomes 122, and here
            // 49 + 53 = 102 is stored; 102 is even, so the check is skipped.
            step = primaryCounter + 53;
            secondaryCounter = step % 128;
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the transaction TAG.
     */
    public String getTransactionTAG() {
        int step = secondaryCounter + 65;
        primaryCounter = step % 128;
        // Returns the stored tag as it is; it is the empty string until setTransactionTAG runs.
        String result = transactionTAG;
        step = secondaryCounter + 121;
        primaryCounter = step % 128;
        return result;
    }

    /**
     * Three-argument start-up: fills the remaining parameters of the seven-argument initService
     * with false, a single-space string, false and 0L.
     */
    public void initService(final Activity activity,
                            final onContactlessReaderResponse onContactlessReaderResponse,
                            PinDialogStyle pinDialogStyle) {
        int step = primaryCounter + 79;
        secondaryCounter = step % 128;
        try {
            // An exception from the full initService is already logged there and is logged a
            // second time here before being rethrown.
            initService(activity, onContactlessReaderResponse, pinDialogStyle, false, " ", false, 0L);
        } catch (Exception e) {
            CustomUtils.printLog('I', tag, "initService Exception: " + e.getMessage());
            throw e;
        }
        // From initial counters, 1 + 79 = 80 goes to secondaryCounter, then 80 + 83 = 163 is
        // stored as 35 in primaryCounter; 163 is odd, so the null check is skipped.
        step = secondaryCounter + 83;
        primaryCounter = step % 128;
        if (step % 2 == 0) {
            ((ftContactlessManager) null).superHashCode();
        }
    }

    /**
     * Returns a new four-element array on each call, so a caller may change it without affecting
     * later calls; requestPermissions passes it on unchanged.
     */
    public String[] retrieveLibPermissions() {
        int step = primaryCounter + 57;
        secondaryCounter = step % 128;
        // The empty array is only a fallback; building the literal array below throws no
        // Exception, so the four permissions are always returned. READ_PHONE_STATE is the one
        // whose grant InternalRequestPermissionsResult reports.
        String[] permissions = new String[]{};
        try {
            permissions = new String[]{"android.permission.INTERNET",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.READ_PHONE_STATE"
            };
        } catch (Exception e) {
        }
        step = secondaryCounter + 59;
        primaryCounter = step % 128;
        return permissions;
    }

    /**
     * Checks with the security4 classes and touches none of the counters; debuggable and
     * debugger-attached are tested in separate branches but report the same STATE_DEVICE_IS_DEBUG.
     */
    public void sendMerchantRapidOnBoard(Activity activity, onContactlessReaderResponse onSoftTapReaderResponse, RapidOnBoardingData rapidOnBoardingData) {

        try {
            try {

                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
                boolean isDebuggerDetected = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
                boolean isEmulatorDetected = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);


                // The empty then-branch makes development builds go straight to the forwarding
                // call.
                if ((EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {

                    //we won't do above checks in dev allows testing
                } else {

                    // the callback is reached through the class loaded by openFileOutput; the target's own exception is rethrown
                    if (isDeviceRooted) {
                        try {
                            ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                    .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        } catch (Throwable invokeError) {
                            Throwable cause = invokeError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invokeError;
                        }
                        onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        return;
                    } else {

                        if (isDebuggable) {
                            try {
                                ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            } catch (Throwable invokeError) {
                                Throwable cause = invokeError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw invokeError;
                            }
                            onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            return;

                        } else {
                            if (isDebuggerDetected) {
                                try {
                                    ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                            .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                            .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                                } catch (Throwable invokeError) {
                                    Throwable cause = invokeError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw invokeError;
                                }
                                onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                                return;
                            } else {

                                if (isEmulatorDetected == true) {
                                    try {
                                        ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                                .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                                .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                                    } catch (Throwable invokeError) {
                                        Throwable cause = invokeError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw invokeError;
                                    }
                                    onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                                    return;
                                }
                            }

                        }
                    }
                }

                // Forwards the onboarding data through EncryptedFile(Activity,
                // onContactlessReaderResponse, RapidOnBoardingData) found with getDeclaredMethod.
                // Several operations share the name EncryptedFile; reflection tells them apart
                // only by the parameter-type list, so each list here must match its target
                // exactly.
                try {
                    ((Class) ClassResolver.resolve(0, 54, (char) 0))
                            .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class, RapidOnBoardingData.class)
                            .invoke(messageManager, activity, onSoftTapReaderResponse, rapidOnBoardingData);
                } catch (Throwable invokeError) {
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }


            } catch (Exception exception) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendMerchantRapidOnBoard Exception: " + exception.getMessage());
                throw exception;

            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same check sequence as sendMerchantRapidOnBoard; only the forwarded payload differs,
     * bankToken and merchantTransactionId.
     */
    public void sendMerchantRapidOnBoardResendSMS(Activity activity, onContactlessReaderResponse onSoftTapReaderResponse, String bankToken, String merchantTransactionId) {

        try {
            try {


                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
                boolean isDebuggerDetected = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
                boolean isEmulatorDetected = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);


                if ((EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {

                    //we won't do above checks in dev allows testing
                } else {

                    // the callback is reached through the class loaded by openFileOutput; the target's own exception is rethrown
                    if (isDeviceRooted) {
                        try {
                            ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                    .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        } catch (Throwable invokeError) {
                            Throwable cause = invokeError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invokeError;
                        }
                        onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        return;
                    } else {

                        if (isDebuggable) {
                            try {
                                ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            } catch (Throwable invokeError) {
                                Throwable cause = invokeError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw invokeError;
                            }
                            onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            return;

                        } else {
                            if (isDebuggerDetected) {
                                try {
                                    ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                            .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                            .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                                } catch (Throwable invokeError) {
                                    Throwable cause = invokeError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw invokeError;
                                }
                                onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                                return;
                            } else {

                                if (isEmulatorDetected == true) {
                                    try {
                                        ((Class) ClassResolver.resolve(0, 54, (char) 0))
                                                .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                                .invoke(messageManager, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                                    } catch (Throwable invokeError) {
                                        Throwable cause = invokeError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw invokeError;
                                    }
                                    onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                                    return;
                                }
                            }

                        }
                    }
                }

                // Selects the EncryptedFile overload taking two Strings after the activity and
                // callback; the two values are passed as given, null included.
                try {
                    ((Class) ClassResolver.resolve(0, 54, (char) 0))
                            .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class, String.class, String.class)
                            .invoke(messageManager, activity, onSoftTapReaderResponse, bankToken, merchantTransactionId);
                } catch (Throwable invokeError) {
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }


            } catch (Exception exception) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendMerchantRapidOnBoardResendSMS Exception: " + exception.getMessage());
                throw exception;

            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     */

    public void sendMerchantRapidOnBoardSendSMS(Activity activity, onContactlessReaderResponse onContactlessReaderResponse, String email, String cellphone) {

        try {
            try {

                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
                boolean isDebugAttached = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

                // Only DEBUG skips the block; RELEASE_FOR_DEVELOP advances the counter first and
                // then skips the checks through isReleaseForDevelop.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)) {
                    // From branchState 0, 0 + 67 = 67 goes to branchSeed; 67 is odd, so the null
                    // check below is skipped.
                    int counter = branchState + 67;
                    branchSeed = counter % 128;
                    boolean isReleaseForDevelop = EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP);
                    if (counter % 2 == 0) {
                        ((ftContactlessManager) null).super$hashCode();
                    }

                    if (!isReleaseForDevelop) {
                        if (isDeviceRooted) {
                            // Advances branchSeed from branchState before the rooted report; no
                            // parity check follows.
                            int rootedCounter = branchState + 39;
                            branchSeed = rootedCounter % 128;
                            try {
                                // Implementation class resolved at run time
                                ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(messageManager, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            } catch (Throwable invocationError) {
                                Throwable cause = invocationError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw invocationError;
                            }
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            return;
                        } else if (isDebuggable || isDebugAttached) {

                            try {
                                ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(messageManager, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            } catch (Throwable invocationError) {
                                Throwable cause = invocationError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw invocationError;
                            }
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            return;
                        } else if (isEmulator) {

                            try {
                                ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(messageManager, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            } catch (Throwable invocationError) {
                                Throwable cause = invocationError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw invocationError;
                            }
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            return;
                        }
                    }
                }

                // Forwards email and cellphone through R(Activity, onContactlessReaderResponse,
                // String, String), looked up with getDeclaredMethod.
                try {
                    ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getDeclaredMethod("R", Activity.class, onContactlessReaderResponse.class, String.class, String.class).invoke(messageManager, activity, onContactlessReaderResponse, email, cellphone);
                } catch (Throwable invocationError) {
                    Throwable cause = invocationError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invocationError;
                }

            } catch (Exception e) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendMerchantRapidOnBoardResendSMS Exception: " + e.getMessage());
                throw e;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }

    }

    public void sendMerchantRapidOnBoardingValidateSMSCode(Activity activity, onContactlessReaderResponse onContactlessReaderResponse, String email, String cellphone, String SMSCode) {

        try {
            // Plays the same role as isDebugReported in doManualTransaction: after a debug report
            // it skips forwarding and selects the tail after the log handler.
            boolean debugReported = false;
            try {

                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
                boolean isDebugAttached = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)
                        && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

                    // From branchSeed 1, 1 + 79 = 80 is stored in branchState; 80 is even, so the
                    // null check is skipped.
                    int counter = branchSeed + 79;
                    branchState = counter % 128;
                    if (counter % 2 != 0) {
                        ((ftContactlessManager) null).super$hashCode();
                    }

                    if (isDeviceRooted) {
                        try {
                            // Implementation class resolved at run time
                            ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(messageManager, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        return;
                    }

                    if (isDebuggable || isDebugAttached) {
                        try {
                            ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(messageManager, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        debugReported = true;
                    } else if (isEmulator) {
                        // From branchSeed 1, 1 + 103 = 104 goes to branchState; 104 is even, so
                        // the division after the report is skipped.
                        int emulatorCounter = branchSeed + 103;
                        branchState = emulatorCounter % 128;
                        try {
                            ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(messageManager, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        if (emulatorCounter % 2 != 0) {
                            int crash = 89 / 0;
                        }
                        return;
                    }
                }

                // Forwards email, cellphone and SMSCode through EncryptedFile$Builder with three
                // Strings; the counter update after it runs only when that call returns normally.
                if (!debugReported) {
                    try {
                        ((Class<?>) ClassResolver.resolve(0, 54, (char) 0)).getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class, String.class, String.class, String.class).invoke(messageManager, activity, onContactlessReaderResponse, email, cellphone, SMSCode);
                    } catch (Throwable invocationError) {
                        Throwable cause = invocationError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invocationError;
                    }
                    // With branchSeed 1 this stores 110 in branchState.
                    int finalCounter = branchSeed + 109;
                    branchState = finalCounter % 128;
                }

            } catch (Exception e) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendMerchantRapidOnBoardingValidateSMSCode Exception: " + e.getMessage());
                throw e;
            }

            // Runs outside the logging handler above
            if (debugReported) {
                // With branchSeed 1, 1 + 59 = 60 is even, so the division is skipped.
                int debugCounter = branchSeed + 59;
                branchState = debugCounter % 128;
                if (debugCounter % 2 != 0) {
                    int crash = 91 / 0;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }

    }

    /*
     * Public reader entry points. Outside development builds, each one checks the device first and
     * reports the first failed check instead of doing the requested operation. Every operation and
     * report is a method looked up by name and invoked on messageManager.
     */


    //Reader General
    public void sendSettlement(final Activity activity,
                               final onContactlessReaderResponse onContactlessReaderResponse){
        try{
            // With branchSeed 1, 1 + 111 = 112 is stored in branchState.
            int i106 = branchSeed + 111;
            branchState = i106 % 128;
            try {
                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security3.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.isDebuggable(activity);
                boolean detectDebugger = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security3.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security3.TamperDetectionUtility.isAppTampered(activity);
                // Computed once and folded into each branch condition, so in development builds
                // every check fails and control reaches the final else that forwards the
                // settlement.
                boolean checksEnabled = !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP);
                // Checks run in the order rooted, debug, emulator; unlike the other branches, the
                // rooted one has no return of its own and leaves through the counter tail after
                // the handler.
                if (checksEnabled && isDeviceRooted) {
                    int i111 = branchSeed + 13;
                    branchState = i111 % 128;
                    // From branchSeed 1, 1 + 13 = 14 goes to branchState; 14 is even, so the first
                    // report branch runs.
                    if (i111 % 2 == 0) {
                        try {
                            Object[] objArr4 = new Object[3];
                            objArr4[0] = activity;
                            objArr4[1] = onContactlessReaderResponse;
                            objArr4[2] = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                            ((Class) ClassResolver.resolve(-1 - android.os.Process.getGidForName(""), 54 - TextUtils.getOffsetBefore("", 0), (char) View.MeasureSpec.makeMeasureSpec(0, 0))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr4);
                        } catch (Throwable cause3) {
                            // The unwrapping is written the other way round here but behaves the
                            // same: the cause is thrown when present, the caught throwable
                            // otherwise.
                            Throwable cause4 = cause3.getCause();
                            if (cause4 == null) {
                                throw cause3;
                            }
                            throw cause4;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    } else {
                        try {
                            Object[] objArr5 = new Object[3];
                            objArr5[0] = activity;
                            objArr5[1] = onContactlessReaderResponse;
                            objArr5[2] = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            ((Class) ClassResolver.resolve(ViewConfiguration.getLongPressTimeout() >> 16, 53 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr5);
                        } catch (Throwable cause5) {
                            Throwable cause6 = cause5.getCause();
                            if (cause6 == null) {
                                throw cause5;
                            }
                            throw cause6;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        int i114 = 87 / 0;
                    }
                } else if (checksEnabled && (isDebuggable || detectDebugger)) {
                    try {
                        Object[] objArr6 = new Object[3];
                        objArr6[0] = activity;
                        objArr6[1] = onContactlessReaderResponse;
                        objArr6[2] = GeneralSecurityException.STATE_DEVICE_IS_DEBUG;
                        ((Class) ClassResolver.resolve(-16777216 - Color.rgb(0, 0, 0), 53 - TextUtils.indexOf("", '0', 0), (char) (ViewConfiguration.getTapTimeout() >> 16))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr6);
                    } catch (Throwable cause7) {
                        Throwable cause8 = cause7.getCause();
                        if (cause8 == null) {
                            throw cause7;
                        }
                        throw cause8;
                    }
                    onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    return;
                } else if (checksEnabled && isEmulator) {
                    // From branchSeed 1, 1 + 19 = 20 is even, so the first emulator branch reports
                    // and returns.
                    int i117 = branchSeed + 19;
                    branchState = i117 % 128;
                    if (i117 % 2 == 0) {
                        try {
                            Object[] objArr8 = new Object[3];
                            objArr8[0] = activity;
                            objArr8[1] = onContactlessReaderResponse;
                            objArr8[2] = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                            ((Class) ClassResolver.resolve(ViewConfiguration.getPressedStateDuration() >> 16, 54 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) View.getDefaultSize(0, 0))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr8);
                        } catch (Throwable cause11) {
                            Throwable cause12 = cause11.getCause();
                            if (cause12 == null) {
                                throw cause11;
                            }
                            throw cause12;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        return;
                    }
                    try {
                        Object[] objArr9 = new Object[3];
                        objArr9[0] = activity;
                        objArr9[1] = onContactlessReaderResponse;
                        objArr9[2] = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                        ((Class) ClassResolver.resolve(TextUtils.indexOf("", '0', 0) + 1, 54 - View.resolveSize(0, 0), (char) TextUtils.indexOf("", "", 0, 0))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr9);
                    } catch (Throwable cause13) {
                        Throwable cause14 = cause13.getCause();
                        if (cause14 == null) {
                            throw cause13;
                        }
                        throw cause14;
                    }
                    onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                    ((ftContactlessManager) null).super$hashCode();
                    return;
                } else {
                    // Forwards through EncryptedFile$Builder(Activity,
                    // onContactlessReaderResponse) found with getDeclaredMethod, and returns at
                    // once, so the counter tail does not run.
                    try {
                        Object[] objArr = new Object[2];
                        objArr[0] = activity;
                        objArr[1] = onContactlessReaderResponse;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        ((Class) ClassResolver.resolve(ImageFormat.getBitsPerPixel(0) + 1, 53 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), (char) TextUtils.getCapsMode("", 0, 0))).getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class).invoke(this.messageManager, objArr);
                        return;
                    } catch (Throwable cause) {
                        Throwable cause2 = cause.getCause();
                        if (cause2 == null) {
                            throw cause;
                        }
                        throw cause2;
                    }
                }
            } catch (Exception exception) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendSettlement Exception: " + exception.getMessage());
                throw exception;
            }
            // Only reached after a rooted device was reported.
            int i113 = branchState + 87;
            // Following the rooted trace above, branchState is 14, so 14 + 87 = 101 goes to
            // branchSeed; 101 is odd, so the division is skipped.
            branchSeed = i113 % 128;
            if (i113 % 2 == 0) {
                int i115 = 1 / 0;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Runs its own inline checks instead of the checker utilities, in the order debug, emulator,
     * root, and only outside development builds; then forwards lastTransaction through
     * EncryptedFile$Builder(Activity, onContactlessReaderResponse, HistoryItem).
     */
    public void sendTransactionAnnulment(final Activity activity,
                                         final onContactlessReaderResponse onContactlessReaderResponse,
                                         final HistoryItem lastTransaction) {

        try{
            try {
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                    // From branchSeed 1, 1 + 89 = 90 is stored in branchState.
                    int i103 = branchSeed + 89;
                    branchState = i103 % 128;
                    // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so this matches an app
                    // built debuggable as well as a debugger attached at this moment.
                    if (Debug.isDebuggerConnected() || (activity.getApplicationContext().getApplicationInfo().flags & 2) != 0) {
                        try {
                            Object[] objArr = new Object[3];
                            objArr[0] = activity;
                            objArr[1] = onContactlessReaderResponse;
                            objArr[2] = GeneralSecurityException.STATE_DEVICE_IS_DEBUG;
                            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                            int offsetBefore = TextUtils.getOffsetBefore("", 0) + 54;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            ((Class) ClassResolver.resolve(packedPositionGroup, offsetBefore, (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr);
                        } catch (Throwable cause) {
                            Throwable cause2 = cause.getCause();
                            if (cause2 == null) {
                                throw cause;
                            }
                            throw cause2;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        return;
                    }

                    // Build-field heuristics in three stages; a later stage is evaluated only when
                    // the earlier ones found nothing, and each later stage advances a counter.
                    boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
                            || Build.FINGERPRINT.startsWith("unknown")
                            || Build.MODEL.contains("google_sdk");
                    if (!isEmulator) {
                        int i105 = branchSeed + 1;
                        branchState = i105 % 128;
                        isEmulator = Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86");
                    }
                    if (!isEmulator) {
                        int i106 = branchState + 69;
                        branchSeed = i106 % 128;
                        // The literal comes first in "google_sdk".equals, so a null Build.PRODUCT
                        // gives false instead of throwing.
                        isEmulator = Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
                    }
                    if (isEmulator) {
                        try {
                            Object[] objArr8 = new Object[3];
                            objArr8[0] = activity;
                            objArr8[1] = onContactlessReaderResponse;
                            objArr8[2] = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                            ((Class) ClassResolver.resolve(ViewConfiguration.getFadingEdgeLength() >> 16, 53 - ExpandableListView.getPackedPositionChild(0L), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr8);
                        } catch (Throwable cause11) {
                            Throwable cause12 = cause11.getCause();
                            if (cause12 == null) {
                                throw cause11;
                            }
                            throw cause12;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        return;
                    }

                    // Known su binary locations; any one that exists marks the device as rooted.
                    String[] strArr = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
                    boolean z = false;
                    // The bound 10 is the array length written out, so adding or removing a path
                    // needs this number changed too. Every path is checked, even after a hit.
                    for (int i108 = 0; i108 < 10; i108++) {
                        String str = strArr[i108];
                        if (new File(str).exists()) {
                            z = true;
                        }
                    }
                    // Build.TAGS can be null, hence the guard before contains.
                    String str2 = Build.TAGS;
                    boolean contains = false;
                    if (str2 != null) {
                        int i109 = branchState + 37;
                        branchSeed = i109 % 128;
                        contains = str2.contains("test-keys");
                    }
                    // This is java.lang.Process; android.os.Process is only used with its full
                    // name in this class.
                    Process process = null;
                    try {
                        // Starts which su and reads its first line before the process is destroyed
                        // below.
                        process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
                    } catch (Throwable th) {
                        // The lookup result is not used; failures are ignored.
                    }
                    // Destroys the child even when readLine failed, as long as exec itself
                    // returned a process.
                    if (process != null) {
                        process.destroy();
                    }
                    // The RootBeer library's isRooted check is the third root signal, combined
                    // with the su files and test-keys.
                    RootBeer b_2Var = new RootBeer(activity);
                    if (z || contains || b_2Var.isRooted()) {
                        try {
                            Object[] objArr7 = new Object[3];
                            objArr7[0] = activity;
                            objArr7[1] = onContactlessReaderResponse;
                            objArr7[2] = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                            ((Class) ClassResolver.resolve(ViewConfiguration.getMaximumFlingVelocity() >> 16, 54 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.messageManager, objArr7);
                        } catch (Throwable cause9) {
                            Throwable cause10 = cause9.getCause();
                            if (cause10 == null) {
                                throw cause9;
                            }
                            throw cause10;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        return;
                    }
                }

                // Reached in development builds or when no check matched. getDeclaredMethod
                // selects the HistoryItem overload; the refund and settlement calls use the same
                // name with other parameter lists.
                try {
                    Object[] objArr9 = new Object[3];
                    objArr9[0] = activity;
                    objArr9[1] = onContactlessReaderResponse;
                    objArr9[2] = lastTransaction;
                    int offsetAfter = TextUtils.getOffsetAfter("", 0);
                    int scrollBarSize2 = (ViewConfiguration.getScrollBarSize() >> 8) + 54;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) ClassResolver.resolve(offsetAfter, scrollBarSize2, (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))).getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class, HistoryItem.class).invoke(this.messageManager, objArr9);
                    return;
                } catch (Throwable cause13) {
                    Throwable cause14 = cause13.getCause();
                    if (cause14 == null) {
                        throw cause13;
                    }
                    throw cause14;
                }
            } catch (Exception exception) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendTransactionAnnulment Exception: " + exception.getMessage());
                throw exception;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Calls the delegate directly instead of through reflection, so the compiler checks names and
     * arguments against onContactlessCardResponse. There is a single handler: Exceptions are
     * logged and rethrown, and any other Throwable passes without a log.
     */
    public void sendUserSignUp(Activity activity, onContactlessReaderResponse onContactlessReaderResponse, int generateJuts, String userName, String userPhone, String userDocument, String userRefNumb, String userEmail, String userId) {
        try {

            // security4 classes; each of the three conditions below repeats the build-type test
            // instead of computing it once.
            boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
            boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
            boolean detectDebugger = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
            boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
            core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

            //Rooted
            if ((isDeviceRooted) && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                // The blocked state goes to messageManager first and to the caller's
                // listener second. Both get the same state before the method returns without
                // sending anything.
                this.messageManager.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                return;
            }

            //Debug
            if ((isDebuggable || detectDebugger) && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.messageManager.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                return;
            }

            //Emulator
            if (isEmulator && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.messageManager.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                return;
            }

            // Forwards the nine sign-up values in the caller's order, generateJuts first; nothing
            // is checked here, so null or empty strings reach the delegate as given.
            this.messageManager.EncryptedFile(activity, onContactlessReaderResponse, generateJuts, userName, userPhone, userDocument, userRefNumb, userEmail, userId);
        }catch (Exception e){
            CustomUtils.printLog('I', "ContactlessReaderTAG", "sendUserSignUp Exception: " + e.getMessage());
            throw e;
        }
    }

    public void setTransactionTAG(String transactionTag) {
        // Stores the value as given; a null is kept and later returned by getTransactionTAG.
        this.transactionTAG = transactionTag;
    }

    /**
     * Like sendUserSignUp it calls the delegate directly, here with the security1 checkers, and
     * forwards through the five-parameter openFileOutput. stopTransaction calls a two-parameter
     * method of the same name, so the two are overloads told apart by their arguments.
     */
    public void sendVoucherData(Activity activity, onContactlessReaderResponse onContactlessReaderResponse, String lastOperation, Queue<String> voucherInitParams, String macVoucher) {
        try {

            boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility.isDeviceRooted(activity);
            boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.isDebuggable(activity);
            boolean detectDebugger = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.detectDebugger();
            boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility.isEmulator();
            core.reader.fttecnologias.com.ftreadermanager.util.security1.TamperDetectionUtility.isAppTampered(activity);

            //Rooted
            if ((isDeviceRooted) && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.messageManager.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                return;
            }

            //Debug
            if ((isDebuggable || detectDebugger) && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.messageManager.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                return;
            }

            //Emulator
            if (isEmulator && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.messageManager.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                return;
            }

            this.messageManager.openFileOutput(activity, onContactlessReaderResponse, lastOperation, voucherInitParams, macVoucher);
        }catch (Exception e){
            CustomUtils.printLog('I', "ContactlessReaderTAG", "sendVoucherData Exception: " + e.getMessage());
            throw e;
        }
    }

    /*
     * Entry point for the contactless reader: it limits start-up to allowed packages and runs device
     * checks before handing work to messageManager.
     */
    // Expected app signature

    /**
     * Checks the calling package, collects device check results and passes them on; the decision
     * on them is left to messageManager.
     */
    public void startService(Activity activity, onContactlessReaderResponse contactlessReaderResponse) {
        try {
            // The membership test upper-cases the package name; a package outside the list only
            // gets INIT_INTERNAL_MANAGER and nothing else runs.
            if (Constants.getAllowedPackagesForSpecialMode().contains(CustomUtils.getApplicationPackage(activity).toUpperCase())) {
                //Init Security modules
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Package allowed for specialMode");

                // Uses the R field as the expected signature value.
                boolean signatureCheckRequest = PrivilegeCheckerUtility.checkIsValidAppSignature(activity, R);
                boolean rootCheckRequest = core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility.isDeviceRooted(activity);
                boolean deviceDebugDetect = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.isDebuggable(activity);
                boolean DebuggerConnected = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.detectDebugger();
                boolean DeviceEmulatorDetected = core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility.isEmulator();;
                boolean appTampered = core.reader.fttecnologias.com.ftreadermanager.util.security1.TamperDetectionUtility.isAppTampered(activity);

                // In development builds this object is sent without any setter call, so the
                // delegate sees whatever InternalValidationResult holds when freshly built.
                InternalValidationResult validationResult = new InternalValidationResult();

                // Development builds keep the default validation result
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                    validationResult.setDebug(deviceDebugDetect);
                    validationResult.setDebuggerConnected(DebuggerConnected);
                    validationResult.setEmulator(DeviceEmulatorDetected);
                    validationResult.setRooted(rootCheckRequest);
                    validationResult.setValidSignature(signatureCheckRequest);
                    validationResult.setAppTampered(appTampered);
                }
                // A direct call on the existing delegate; startService never builds one, so
                // initService or createInstance must have run first, or this throws
                // NullPointerException, which is logged and rethrown.
                messageManager.R(activity, contactlessReaderResponse, validationResult);

                if (CustomUtilsFlags.storageAccessEnabled) {
                    if (!ActivityCheckerUtility.checkPermissionsGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // Passes request code 123, as initService does, so the caller's permission
                        // result handler sees the same code from either start path.
                        ActivityCheckerUtility.requestAppPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);

                    }
                }
            } else {
                contactlessReaderResponse.onGeneralException(GeneralException.INIT_INTERNAL_MANAGER, "Must call \"initService\"");
            }
        } catch (Exception e) {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "initService Exception: " + e.getMessage());
            throw e;
        }
    }

    public void stopService() {
        // No checks and no handler: a null delegate throws NullPointerException straight to the
        // caller.
        messageManager.EncryptedFile$Builder();
    }


    public void stopTransaction(Activity activity, onContactlessReaderResponse contactlessReaderResponse) {
        // security4 checks, then a direct call to the two-parameter openFileOutput on the
        // delegate; debuggable and debugger-attached are separate branches with the same DEBUG
        // report.
        try {
            //Validate in runtime Security modules
            boolean rootCheckRequest = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
            boolean deviceDebugDetect = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
            boolean DebuggerConnected = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
            boolean DeviceEmulatorDetected = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();;
            core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

            if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                if (rootCheckRequest) {
                    messageManager.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    return;
                }

                if (deviceDebugDetect) {
                    messageManager.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    return;
                }
                if (DebuggerConnected) {
                    messageManager.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    return;
                }
                if (DeviceEmulatorDetected) {
                    messageManager.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                    return;
                }
            }

            messageManager.openFileOutput(activity, contactlessReaderResponse);
        } catch (Exception e) {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "stopTransaction Exception: " + e.getMessage());
            throw e;
        }
    }


    public void test(Activity activity) {
        // Shows the splash dialog on the given activity with an empty completion callback; it
        // touches neither the delegate nor the counters.
        new CustomMasterCardSplashDialog(activity, new onSensoryBrandingComplete() {
            @Override
            public void onComplete() {

            }
        }).show();

    }


    /**
     * Forwards all arguments unchanged to sendTransactionConfirmation.
     */
    public void transactionConfirmation(Activity activity, onContactlessReaderResponse contactlessReaderResponse, boolean apiFeedback, AdditionalTransactionInfo additionalTransactionInfo) {
        // apiFeedback becomes existCheckTimeout in sendTransactionConfirmation.
        sendTransactionConfirmation(activity, contactlessReaderResponse, apiFeedback, additionalTransactionInfo);
    }

    /*
     * Builds a card-response object by reflection during initService, then sends security checks and
     * transactions through it. The two counters are static, so every instance shares and advances
     * them.
     */
    // Counters driving the opaque control flow.
    private static int opaqueSeed = 1;
    /**
     * Expected signature value for the seven-argument initService; it holds the same literal as R.
     */
    private static String signatureHash = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    /**
     * Starts at 0; with opaqueSeed it is advanced by the five- and seven-argument initService, the
     * eight-argument doTransaction and its wrapper, and setLogCallback.
     */
    private static int opaqueState;

    /**
     * Five-argument start-up: passes false and a single-space string for the two parameters it
     * lacks and forwards the branding flag and delay.
     */
    public void initService(final Activity activity,
                            final onContactlessReaderResponse callback,
                            final PinDialogStyle style,
                            final boolean customVisaSensoryBranding,
                            final long visaSensoryBrandingDelay) {
        // From initial values, 1 + 1 = 2 goes to opaqueState.
        int state = opaqueSeed + 1;
        opaqueState = state % 128;
        try {
            initService(activity, callback, style, false, " ", customVisaSensoryBranding, visaSensoryBrandingDelay);
        } catch (final Exception initException) {
            // Logged here after already being logged inside the seven-argument initService.
            CustomUtils.printLog('I', "ContactlessReaderTAG", "initService Exception: " + initException.getMessage());
            throw initException;
        }
        // The seven-argument call may have changed opaqueSeed. In a production build it becomes (2
        // + 79) % 128 = 81, so here 81 + 79 = 160 stores 32; in a development build it stays 1 and
        // the sum is 80. Both are even, so the check below is skipped.
        int nextState = opaqueSeed + 79;
        opaqueState = nextState % 128;
        // Opaque control flow: odd values end in an ArithmeticException.
        if (nextState % 2 != 0) {
            int crash = 68 / 0;
        }
    }

    public void initService(final Activity activity,
                            final onContactlessReaderResponse callback,
                            final PinDialogStyle style,
                            final boolean useHuaweiSafetyDetect,
                            final String safetyDetectChannel,
                            final boolean customVisaSensoryBranding,
                            final long visaSensoryBrandingDelay) {
        // Builds the delegate and then hands it the device check results; messageManager is
        // replaced on every call, so calling initService again drops the previous delegate.
        try {
            try {
                // Every check runs in every build; only copying the results into the validation
                // object depends on the build type.
                final boolean isValidAppSignature = PrivilegeCheckerUtility.checkIsValidAppSignature(activity, signatureHash);
                final boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility.isDeviceRooted(activity);
                final boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.isDebuggable(activity);
                final boolean isDebuggerAttached = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.detectDebugger();
                final boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility.isEmulator();
                final boolean isAppTampered = core.reader.fttecnologias.com.ftreadermanager.util.security1.TamperDetectionUtility.isAppTampered(activity);
                final InternalValidationResult internalValidationResult = new InternalValidationResult();
                // Debug and develop builds leave the validation result at its defaults.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

                    // From opaqueState 2, after the five-argument entry, this stores 81 in
                    // opaqueSeed, and the step after the setters stores 90 in opaqueState.
                    int state = opaqueState + 79;
                    opaqueSeed = state % 128;
                    internalValidationResult.setDebug(isDebuggable);
                    internalValidationResult.setDebuggerConnected(isDebuggerAttached);
                    internalValidationResult.setEmulator(isEmulator);
                    internalValidationResult.setRooted(isDeviceRooted);
                    internalValidationResult.setValidSignature(isValidAppSignature);
                    internalValidationResult.setAppTampered(isAppTampered);
                    int nextState = opaqueSeed + 9;
                    opaqueState = nextState % 128;
                }

                onContactlessCardResponse createdResponse;
                try {
                    // Looks the seven-parameter constructor up with getDeclaredConstructor, which
                    // considers only constructors declared on that class.
                    final Class<?> klass0 = (Class<?>) ClassResolver.resolve(Color.blue(0), 54 - View.resolveSize(0, 0), (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                    // Constructor.newInstance wraps a constructor exception in
                    // InvocationTargetException; the unwrapping below rethrows the constructor's
                    // own exception.
                    createdResponse = (onContactlessCardResponse) klass0.getDeclaredConstructor(Activity.class, onContactlessReaderResponse.class, PinDialogStyle.class, boolean.class, String.class, boolean.class, long.class).newInstance(activity, callback, style, useHuaweiSafetyDetect, safetyDetectChannel, customVisaSensoryBranding, visaSensoryBrandingDelay);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // doTransaction reads messageManager. initService must therefore complete before any
                // transaction.
                this.messageManager = createdResponse;
                // Sends the validation result through R(Activity, onContactlessReaderResponse,
                // InternalValidationResult) on the new delegate, the call startService makes
                // directly; it is sent in every build, holding the defaults in development builds.
                // If this step fails, messageManager already points at the new delegate.
                try {
                    final Class<?> klass2 = (Class<?>) ClassResolver.resolve(-1 - ImageFormat.getBitsPerPixel(0), 54 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) (ViewConfiguration.getScrollBarSize() >> 8));
                    klass2.getMethod("R", Activity.class, onContactlessReaderResponse.class, InternalValidationResult.class).invoke(createdResponse, activity, callback, internalValidationResult);
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
                // Only when the storage flag is set and the permission is not yet granted; request
                // code 123 matches startService.
                if (CustomUtilsFlags.storageAccessEnabled && !ActivityCheckerUtility.checkPermissionsGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ActivityCheckerUtility.requestAppPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                }
            } catch (final Exception initException) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "initService Exception: " + initException.getMessage());
                throw initException;
            }
        } catch (Throwable throwable) {
            // sneakyThrow lets the unwrapped checked exceptions leave this method without a throws
            // clause.
            throw sneakyThrow(throwable);
        }
    }

    public void doTransaction(final Activity activity,
                              final onContactlessReaderResponse callback,
                              final int acquirerCode,
                              final double amount,
                              final CurrencyInfo currencyInfo,
                              final int autoReadTimeout,
                              final int transactionType,
                              final boolean getLastUserUsed) {
        // Eight-argument transaction: security2 checks, then the twelve-parameter openFileInput
        // with acquirerCode in the first int slot, autoReadTimeout in the second, transactionType
        // in the third and getLastUserUsed in the last boolean.
        try {
            // With opaqueState 0, 0 + 61 = 61 goes to opaqueSeed, and in a production build
            // opaqueState then becomes (61 + 55) % 128 = 116.
            int startState = opaqueState + 61;
            opaqueSeed = startState % 128;
            try {
                final boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
                final boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
                final boolean isDebuggerAttached = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
                final boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);
                // Only DEBUG skips the whole block; RELEASE_FOR_DEVELOP advances opaqueState and
                // then skips the checks.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)) {

                    int checkState = opaqueSeed + 55;
                    opaqueState = checkState % 128;
                    if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

                        // Checks run in a fixed order: root, then debuggable or debugger attached,
                        // then emulator. The first match notifies messageManager and then the
                        // callback, and the call returns without starting a transaction. A caller
                        // therefore gets at most one GeneralSecurityException per call.
                        if (isDeviceRooted) {
                            // With opaqueSeed 61, 61 + 51 = 112 is even, so the first rooted
                            // branch reports and returns.
                            int rootedState = opaqueSeed + 51;
                            opaqueState = rootedState % 128;
                            // Both parity paths report the same state to messageManager and then to
                            // the callback. They differ only in how they end.
                            if (rootedState % 2 == 0) {
                                final onContactlessCardResponse onContactlessCardResponse2 = messageManager;
                                final GeneralSecurityException obj2 = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                                try {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    final Class<?> klass2 = (Class<?>) ClassResolver.resolve(1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), 54 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (char) (KeyEvent.getMaxKeyCode() >> 16));
                                    klass2.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(onContactlessCardResponse2, activity, callback, obj2);
                                } catch (Throwable th2) {
                                    Throwable cause2 = th2.getCause();
                                    if (cause2 != null) {
                                        throw cause2;
                                    }
                                    throw th2;
                                }
                                callback.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                                return;
                            }
                            final onContactlessCardResponse onContactlessCardResponse3 = messageManager;
                            final GeneralSecurityException obj3 = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                            try {
                                final Class<?> klass3 = (Class<?>) ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L), (ViewConfiguration.getScrollBarSize() >> 8) + 54, (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                klass3.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(onContactlessCardResponse3, activity, callback, obj3);
                            } catch (Throwable th3) {
                                Throwable cause3 = th3.getCause();
                                if (cause3 != null) {
                                    throw cause3;
                                }
                                throw th3;
                            }
                            callback.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            // Opaque control flow: deliberately throws an ArithmeticException.
                            int crash = 60 / 0;
                            return;
                        }

                        // A debuggable app and an attached debugger share one report; this branch
                        // touches no counter.
                        if (isDebuggable || isDebuggerAttached) {

                            final onContactlessCardResponse onContactlessCardResponse = messageManager;
                            final GeneralSecurityException obj = GeneralSecurityException.STATE_DEVICE_IS_DEBUG;
                            try {
                                final Class<?> klass0 = (Class<?>) ClassResolver.resolve(ViewConfiguration.getFadingEdgeLength() >> 16, Gravity.getAbsoluteGravity(0, 0) + 54, (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                                klass0.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(onContactlessCardResponse, activity, callback, obj);
                            } catch (Throwable th) {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            }
                            callback.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                            return;
                        }

                        if (isEmulator) {
                            // With opaqueSeed 61, 61 + 49 = 110 is even, so the first emulator
                            // branch reports and returns.
                            int emulatorState = opaqueSeed + 49;
                            opaqueState = emulatorState % 128;
                            if (emulatorState % 2 == 0) {
                                final onContactlessCardResponse onContactlessCardResponse4 = messageManager;
                                final GeneralSecurityException obj4 = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                                try {
                                    final Class<?> klass4 = (Class<?>) ClassResolver.resolve(TextUtils.indexOf("", '0', 0, 0) + 1, 54 - View.combineMeasuredStates(0, 0), (char) View.combineMeasuredStates(0, 0));
                                    klass4.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(onContactlessCardResponse4, activity, callback, obj4);
                                } catch (Throwable th4) {
                                    Throwable cause4 = th4.getCause();
                                    if (cause4 != null) {
                                        throw cause4;
                                    }
                                    throw th4;
                                }
                                callback.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                                return;
                            }
                            final onContactlessCardResponse onContactlessCardResponse5 = messageManager;
                            final GeneralSecurityException obj5 = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                            try {
                                final Class<?> klass5 = (Class<?>) ClassResolver.resolve(-1 - TextUtils.indexOf("", '0', 0), TextUtils.getOffsetBefore("", 0) + 54, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                klass5.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(onContactlessCardResponse5, activity, callback, obj5);
                            } catch (Throwable th5) {
                                Throwable cause5 = th5.getCause();
                                if (cause5 != null) {
                                    throw cause5;
                                }
                                throw th5;
                            }
                            callback.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            // Opaque control flow: deliberately throws a NullPointerException.
                            ((ftContactlessManager) null).baseHashCode();
                            return;
                        }
                    }
                }
                // The confirmation mode is read once here; doTransaction_ sets it just before
                // calling this method.
                final onContactlessCardResponse onContactlessCardResponse6 = messageManager;
                final TransactionConfirmationMode obj6 = currentConfirmationMode;
                try {
                    int firstArgument = ViewConfiguration.getDoubleTapTimeout() >> 16;
                    int secondArgument = 54 - View.combineMeasuredStates(0, 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    final Class<?> klass6 = (Class<?>) ClassResolver.resolve(firstArgument, secondArgument, (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    // Integer.TYPE and the other TYPE fields are the primitive classes, equal to
                    // int.class and so on; invoke unboxes the boxed arguments to match them. The
                    // literal false and the two 0.0 values fill the slots that doTaxTransaction
                    // fills with true, taxParam2 and taxParam3.
                    klass6.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, Integer.TYPE, Double.TYPE, CurrencyInfo.class, Integer.TYPE, Boolean.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, Boolean.TYPE, TransactionConfirmationMode.class).invoke(onContactlessCardResponse6, activity, callback, Integer.valueOf(acquirerCode), Double.valueOf(amount), currencyInfo, Integer.valueOf(autoReadTimeout), false, Double.valueOf(0.0d), Double.valueOf(0.0d), Integer.valueOf(transactionType), Boolean.valueOf(getLastUserUsed), obj6);
                } catch (Throwable th6) {
                    Throwable cause6 = th6.getCause();
                    if (cause6 != null) {
                        throw cause6;
                    }
                    throw th6;
                }
                // Runs only after the transaction call returned normally.
                int endState = opaqueSeed + 35;
                opaqueState = endState % 128;
            } catch (final Exception doTransactionException) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "doTransaction Exception: " + doTransactionException.getMessage());
                throw doTransactionException;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same policy as the six-argument doTransaction_: only packages on the special-mode list may
     * set confirmationMode; others are given AUTOMATIC_CONFIRMATION before the eight-argument
     * doTransaction runs.
     */
    public void doTransaction_(final Activity activity,
                               final onContactlessReaderResponse callback,
                               final int acquirerCode,
                               final double amount,
                               final CurrencyInfo currencyInfo,
                               final int autoReadTimeout,
                               final int transactionType,
                               final boolean getLastUserUsed,
                               final TransactionConfirmationMode confirmationMode) {
        final String applicationPackage = CustomUtils.getApplicationPackage(activity);
        if (Constants.getAllowedPackagesForSpecialMode().contains(applicationPackage.toUpperCase())) {

            // With opaqueState 0, 0 + 17 = 17 is odd, so the null check is skipped.
            int state = opaqueState + 17;
            opaqueSeed = state % 128;
            this.currentConfirmationMode = confirmationMode;
            // Opaque control flow: even values end in a NullPointerException.
            if (state % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        } else {
            // Replaces any mode an earlier allowed call stored, so the forced value also applies
            // to later plain doTransaction calls.
            this.currentConfirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
            int state = opaqueSeed + 115;
            opaqueState = state % 128;
        }
        doTransaction(activity, callback, acquirerCode, amount, currencyInfo, autoReadTimeout, transactionType, getLastUserUsed);
    }

    public void setLogCallback(final onCertificationLog onCertificationLog) {
        int state = opaqueState + 9;
        opaqueSeed = state % 128;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the caught throwable is thrown unchanged, while
        // the compiler, inferring an unchecked T, asks for no throws clause. The RuntimeException
        // return type is never produced; it only lets callers write throw sneakyThrow(t), so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }

    private int baseHashCode() {
        // super.hashCode() here is Object's identity-based hash for this instance.
        return super.hashCode();
    }

    // Rethrows any throwable without declaring it, as sneakyThrow does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same body as sneakyThrow; sendTransactionConfirmation, createInstance and
        // getHistoryTransactions use this one.
        throw (T) thrown;
    }

    /**
     * Same body again; the methods from doManualTaxTransaction through sendTransactionAnnulment
     * use this one.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Like baseHashCode and superHashCode, returns Object's hash for this instance.
     */
    private int super$hashCode() {
        return super.hashCode();
    }
}
