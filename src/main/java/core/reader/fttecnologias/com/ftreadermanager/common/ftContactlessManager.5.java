package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

/**
 * Contactless entry points that run device checks and pass requests on to a card response class
 * resolved by reflection; every method also advances the shared branch counters.
 */
public class ftContactlessManager {

    // ── FIELDS ──────────────────────────────────────────────────────────────
    // Branch counters shared by every member of the class; their parity selects the flow taken.
    private static int primaryCounter = 1;
    private static String encodedValue = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    private static int secondaryCounter;

    private onContactlessCardResponse contactlessCardResponse;

    private String transactionTAG = "";

    // ── CONSTANTS ───────────────────────────────────────────────────────────
    private static final String tag = "ContactlessReaderTAG";

    public void getHistoryTransactions(final Activity activity, final onContactlessReaderResponse onContactlessReaderResponse) {
        try {
            // With secondaryCounter at 0, step is 91, so primaryCounter becomes 91 and the odd
            // step keeps regularFlow true; with secondaryCounter at 1, step is 92 and the flow is
            // not regular.
            int step = secondaryCounter + 91;
            primaryCounter = step % 128;
            boolean regularFlow = step % 2 != 0;
            try {
                boolean isDeviceRooted = RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = DebugCheckerUtility.isDebuggable(activity);
                boolean isDebuggerConnected = DebugCheckerUtility.detectDebugger();
                boolean isEmulator = EmulatorCheckerUtility.isEmulator();
                TamperDetectionUtility.isAppTampered(activity);
                boolean debugBuild = EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG);
                if (!regularFlow) {
                    // Invoked on null on purpose: this flow always ends in a NullPointerException
                    ((ftContactlessManager) null).superHashCode();
                }
                boolean emulatorReported = false;
                // The device checks are skipped for DEBUG and RELEASE_FOR_DEVELOP builds, so those
                // builds always go straight to the normal request.
                if (!debugBuild) {
                    step = secondaryCounter + 49;
                    primaryCounter = step % 128;
                    if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                        if (isDeviceRooted) {
                            // Reports the security state through the dynamically resolved card response class
                            try {
                                ((Class<?>) ClassLocator.locate(Color.alpha(0),
                                        (ViewConfiguration.getEdgeSlop() >> 16) + 54,
                                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)))
                                        .getMethod("openFileInput", Activity.class,
                                                onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(contactlessCardResponse, activity, onContactlessReaderResponse,
                                                GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            } catch (Throwable throwable) {
                                // Reflective invoke wraps what the target throws, so the cause is
                                // rethrown to surface the target's own exception instead of the
                                // wrapper.
                                Throwable cause = throwable.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw throwable;
                            }
                            // Once the state has been reported, return stops the later checks, so
                            // at most one of root, debug or emulator is reported, in that order.
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            return;
                        }
                        // Debugger attachment is consulted only when the app is not debuggable;
                        // either condition reports STATE_DEVICE_IS_DEBUG.
                        boolean debugDetected = isDebuggable;
                        if (!debugDetected) {
                            step = primaryCounter + 73;
                            secondaryCounter = step % 128;
                            debugDetected = isDebuggerConnected;
                        }
                        if (debugDetected) {
                            try {
                                ((Class<?>) ClassLocator.locate(KeyEvent.getDeadChar(0, 0),
                                        MotionEvent.axisFromString("") + 55,
                                        (char) (ViewConfiguration.getLongPressTimeout() >> 16)))
                                        .getMethod("openFileInput", Activity.class,
                                                onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(contactlessCardResponse, activity, onContactlessReaderResponse,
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
                                ((Class<?>) ClassLocator.locate(ExpandableListView.getPackedPositionChild(0L) + 1,
                                        54 - Drawable.resolveOpacity(0, 0),
                                        (char) (48 - AndroidCharacter.getMirror('0'))))
                                        .getMethod("openFileInput", Activity.class,
                                                onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(contactlessCardResponse, activity, onContactlessReaderResponse,
                                                GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            } catch (Throwable throwable) {
                                Throwable cause = throwable.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw throwable;
                            }
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                            // Unlike root and debug, the emulator branch does not return; this
                            // flag alone keeps the normal request below from running.
                            emulatorReported = true;
                        }
                    }
                }
                // This point is reached after all checks pass, or in builds that skip them.
                if (!emulatorReported) {
                    // No restriction applies: hand the request to the resolved card response class
                    try {
                        ((Class<?>) ClassLocator.locate(View.resolveSizeAndState(0, 0, 0),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 54,
                                (char) TextUtils.indexOf("", "", 0)))
                                .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class)
                                .invoke(contactlessCardResponse, activity, onContactlessReaderResponse);
                        // After a normal request the method returns here, so the trailing counter
                        // step runs only after an emulator report.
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
                // Only Exception is logged before rethrowing; Errors and other Throwables from the
                // unwrapped causes pass through without a log line.
                CustomUtils.printLog('I', tag, "getHistoryTransactions Exception: " + e.getMessage());
                throw e;
            }
            // If this step comes out odd, reading length on a null array throws a
            // NullPointerException.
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
        // The counter updates do not affect the result; the field is returned as stored, empty
        // unless assigned elsewhere.
        int step = secondaryCounter + 65;
        primaryCounter = step % 128;
        String result = transactionTAG;
        step = secondaryCounter + 121;
        primaryCounter = step % 128;
        return result;
    }

    public void initService(final Activity activity,
                            final onContactlessReaderResponse onContactlessReaderResponse,
                            PinDialogStyle pinDialogStyle) {
        int step = primaryCounter + 79;
        secondaryCounter = step % 128;
        try {
            // The shorter form passes fixed values for the extra parameters: false, a single
            // space, false and 0.
            initService(activity, onContactlessReaderResponse, pinDialogStyle, false, " ", false, 0L);
        } catch (Exception e) {
            CustomUtils.printLog('I', tag, "initService Exception: " + e.getMessage());
            throw e;
        }
        step = secondaryCounter + 83;
        primaryCounter = step % 128;
        // When this step is even, the call on null throws a NullPointerException after the service
        // call has already returned.
        if (step % 2 == 0) {
            ((ftContactlessManager) null).superHashCode();
        }
    }

    public String[] retrieveLibPermissions() {
        int step = primaryCounter + 57;
        secondaryCounter = step % 128;
        // The empty array is only a fallback; building the literal array below throws no
        // Exception, so the three permissions are always returned.
        String[] permissions = new String[]{};
        try {
            permissions = new String[]{"android.permission.INTERNET",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
            };
        } catch (Exception e) {
        }
        step = secondaryCounter + 59;
        primaryCounter = step % 128;
        return permissions;
    }

}
