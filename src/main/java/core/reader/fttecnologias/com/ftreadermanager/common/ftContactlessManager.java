package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.AdditionalTransactionInfo;
import core.reader.fttecnologias.com.ftreadermanager.util.Constants;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.TamperDetectionUtility;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

/**
 * Single entry point for contactless transactions. createInstance sets up the card response that
 * later confirmation calls are routed through.
 */
public class ftContactlessManager {

    // Counters that only steer the opaque branches of this class
    private static int controlFlowSeed = 1;
    private static final ftContactlessManager instance = new ftContactlessManager();
    private static String encodedToken = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    private static int controlFlowState;

    private onContactlessCardResponse cardResponse;
    private String transactionText = "";
    private TransactionConfirmationMode confirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;

    static {
        int step = controlFlowSeed + 75;
        controlFlowState = step % 128;
        int parity = step % 2;
    }

    /**
     * Runs the device security checks; a failed check is reported to the reader callback,
     * otherwise the confirmation is passed on to the card response.
     */
    private void sendTransactionConfirmation(final Activity activity, final onContactlessReaderResponse ftcontactlessreaderresponse, final boolean existCheckTimeout, final AdditionalTransactionInfo additionalTransactionInfo) {
        try {
            int step = controlFlowState + 11;
            controlFlowSeed = step % 128;
            int parity = step % 2;
            try {
                forwardConfirmation: {
                    // All device checks run before any branching, so they are evaluated even in
                    // builds that later skip them. The order of verdicts is rooted, then
                    // debuggable, then debugger attached, then emulator, and only the first hit is
                    // reported.
                    boolean deviceRooted = RootCheckerUtility.isDeviceRooted(activity);
                    boolean debuggable = DebugCheckerUtility.isDebuggable(activity);
                    boolean debuggerAttached = DebugCheckerUtility.detectDebugger();
                    boolean emulator = EmulatorCheckerUtility.isEmulator();
                    TamperDetectionUtility.isAppTampered(activity);
                    boolean debugBuild = EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG);
                    if (parity == 0) {
                        // Opaque null dereference
                        int length = ((Object[]) null).length;
                    }
                    // DEBUG and RELEASE_FOR_DEVELOP builds skip every device check and always
                    // forward the confirmation.
                    if (debugBuild) {
                        break forwardConfirmation;
                    }
                    if (EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                        break forwardConfirmation;
                    }
                    if (!deviceRooted) {
                        debugDetected: {
                            if (debuggable) {
                                break debugDetected;
                            }
                            int debuggerStep = controlFlowState + 81;
                            controlFlowSeed = debuggerStep % 128;
                            if (debuggerStep % 2 == 0) {
                                ((ftContactlessManager) null).superHashCode();
                            }
                            if (debuggerAttached) {
                                break debugDetected;
                            }
                            // An emulator is reported only when neither root nor debugging was
                            // found.
                            if (emulator) {
                                int emulatorStep = controlFlowState + 49;
                                controlFlowSeed = emulatorStep % 128;
                                int emulatorParity = emulatorStep % 2;
                                onContactlessCardResponse ftcontactlesscardresponse = this.cardResponse;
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
                                    // Reflective calls wrap the callee's exception. Unwrapping the
                                    // cause lets the caller see the callee's own exception rather
                                    // than the reflection wrapper. A failure without a cause is
                                    // rethrown unchanged.
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                ftcontactlessreaderresponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                                return;
                            }
                            break forwardConfirmation;
                        }
                        // Reached when the app is debuggable or a debugger is attached. The card
                        // response is told first, then the reader callback, and the confirmation
                        // is not forwarded.
                        onContactlessCardResponse ftcontactlesscardresponse2 = this.cardResponse;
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
                        ftcontactlessreaderresponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        return;
                    }
                    // Both branches report STATE_DEVICE_IS_ROOTED to the card response and then to
                    // the reader callback, so a rooted device never gets its confirmation
                    // forwarded.
                    int rootedStep = controlFlowSeed + 105;
                    controlFlowState = rootedStep % 128;
                    if (rootedStep % 2 == 0) {
                        onContactlessCardResponse ftcontactlesscardresponse3 = this.cardResponse;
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
                        ftcontactlessreaderresponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    } else {
                        onContactlessCardResponse ftcontactlesscardresponse3 = this.cardResponse;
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
                    return;
                }
                // Reached only when every check passes or the build skips them. The lookup matches
                // exact parameter types, so the target must take a primitive boolean, not Boolean.
                // cardResponse must already be set by createInstance, because Method.invoke on an
                // instance method with a null target throws NullPointerException.
                onContactlessCardResponse ftcontactlesscardresponse4 = this.cardResponse;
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
                // Logged and rethrown, so the caller still sees the failure.
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendTransactionConfirmation Exception: " + e.getMessage());
                throw e;
            }
        } catch (Throwable undeclared) {
            // The method declares no checked exceptions, so anything else thrown here, including
            // an unwrapped callee exception, leaves through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Get current instance of manager
     * @return ftContactlessManager - Instance
     */
    public static ftContactlessManager getManager(){
        int step = controlFlowSeed + 105;
        controlFlowState = step % 128;
        int parity = step % 2;
        if (EnvironmentVariablesManager.getModuleCompilationType().equals("DEBUG")) {
            encodedToken = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
        }
        // Returns the one instance created when the class loads, so every call gets the same
        // object.
        ftContactlessManager ftcontactlessmanager = instance;
        int i2 = controlFlowSeed + 67;
        controlFlowState = i2 % 128;
        if (i2 % 2 != 0) {
            ((ftContactlessManager) null).superHashCode();
        }
        return ftcontactlessmanager;
    }

    private void requestPermissions(final Activity activity) {
        // Runtime permission requests exist only from API 23; earlier versions grant permissions
        // at install.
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
        // An empty grantResults, as when the request is interrupted, changes nothing and reports
        // nothing.
        if (grantResults.length > 0) {
            int length = permissions.length;
            int step = controlFlowSeed + 71;
            controlFlowState = step % 128;
            int parity = step % 2;
            // permissions and grantResults are read at the same index, so they must have the same
            // length, or indexing grantResults can go out of bounds.
            for (int i = 0; i < length; i++) {
                int loopStep = controlFlowState + 87;
                controlFlowSeed = loopStep % 128;
                int loopParity = loopStep % 2;
                // Only READ_PHONE_STATE is acted on; any other permission in the result is
                // ignored.
                if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                    // -1 is PackageManager.PERMISSION_DENIED. Any other value counts as granted
                    // and is reported through onGeneralException with an empty message.
                    if (grantResults[i] != -1) {
                        transactionResponse.onGeneralException(GeneralException.STATE_ESSENTIAL_PERMISSIONS_OK, "");
                    } else {
                        // Each denial triggers a new request, so the prompt returns as long as the
                        // user keeps denying it.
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
                String applicationPackage = CustomUtils.getApplicationPackage(activity);
                // The package name is upper-cased before the lookup, so entries in the allowed
                // list must be upper-case to match. A null package name would throw here and be
                // logged and rethrown.
                boolean allowed = Constants.getAllowedPackagesForSpecialMode().contains(applicationPackage.toUpperCase());
                if (parity != 0) {
                    ((ftContactlessManager) null).superHashCode();
                }
                // A package not on the list leaves any existing cardResponse as it was.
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
                    // Arguments must follow the constructor's parameter order: Activity, reader
                    // response, style, useDefaultUI, headBackButtonUrl, cancelVerification,
                    // timeOut. The lookup uses exact types, so the flags must be primitive boolean
                    // and the timeout primitive long.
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
                // Assigned only after construction succeeds, so a failed call keeps the previous
                // card response.
                cardResponse = createdResponse;
            } catch (Exception e) {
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
}
