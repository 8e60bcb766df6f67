package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.RapidOnBoardingData;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility;

/**
 * Gate in front of the merchant rapid onboarding calls: on production builds a rooted, debuggable,
 * debugger-attached or emulated device is reported to the listener and the request is not sent.
 */
public class ftContactlessManager {

    private static int EncryptedFile$EncryptedFileInputStream = 1;
    private static int setKeysetPrefName;

    private onContactlessCardResponse openFileInput$3eb4666f;

    /**
     * Sends rapidOnBoardingData through the reflectively reached target. The arguments are passed
     * on unchecked, so null values reach the target as they are.
     */
    public void sendMerchantRapidOnBoard(Activity activity, onContactlessReaderResponse onSoftTapReaderResponse, RapidOnBoardingData rapidOnBoardingData) {

        try {
            try {

                // All device checks run before the build type is known, so they run in every
                // build, including the dev builds that ignore their results.
                boolean isDeviceRooted = RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = DebugCheckerUtility.isDebuggable(activity);
                boolean isDebuggerDetected = DebugCheckerUtility.detectDebugger();
                boolean isEmulatorDetected = EmulatorCheckerUtility.isEmulator();
                TamperDetectionUtility.isAppTampered(activity);


                // DEBUG and RELEASE_FOR_DEVELOP go straight to the onboarding call. Every other
                // compilation type goes through the checks below.
                if ((EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {

                    //we won't do above checks in dev allows testing
                } else {

                    // the callback is reached through the class loaded by openFileOutput; the target's own exception is rethrown
                    if (isDeviceRooted) {
                        // The checks are tested in a fixed order: rooted, debuggable, debugger
                        // attached, emulator. Only the first match is reported, so a rooted
                        // emulator is reported as rooted only.
                        try {
                            ((Class) openFileOutput.R(0, 54, (char) 0))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                    .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        } catch (Throwable invokeError) {
                            // Method.invoke wraps an exception thrown by the target in
                            // InvocationTargetException, and getCause unwraps it. A throwable with
                            // no cause is rethrown unchanged.
                            Throwable cause = invokeError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invokeError;
                        }
                        // Once the reflective call returns normally, the listener is also notified
                        // directly with the same state. The method then returns without sending
                        // the onboarding request.
                        onSoftTapReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        return;
                    } else {

                        // A debuggable build and an attached debugger both report
                        // STATE_DEVICE_IS_DEBUG, so the listener cannot tell them apart.
                        if (isDebuggable) {
                            try {
                                ((Class) openFileOutput.R(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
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
                                    ((Class) openFileOutput.R(0, 54, (char) 0))
                                            .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                            .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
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
                                        ((Class) openFileOutput.R(0, 54, (char) 0))
                                                .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                                .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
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

                // getDeclaredMethod only finds a method declared on that class itself, and it can
                // be non-public. Inherited methods are not found. A NoSuchMethodException carries
                // no cause and is rethrown as is.
                try {
                    ((Class) openFileOutput.R(0, 54, (char) 0))
                            .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class, RapidOnBoardingData.class)
                            .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, rapidOnBoardingData);
                } catch (Throwable invokeError) {
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }


            } catch (Exception exception) {
                // If getMessage returns null, string concatenation logs the literal text "null".
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendMerchantRapidOnBoard Exception: " + exception.getMessage());
                throw exception;

            }
        } catch (Throwable undeclared) {
            // The unwrapped cause may be a checked throwable that this method does not declare. So
            // every throwable is handed to rethrow$, and whatever it returns is thrown.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Resend variant. It runs the same build-type gate and device checks in the same order, then
     * calls the target with bankToken and merchantTransactionId instead of the onboarding data.
     */
    public void sendMerchantRapidOnBoardResendSMS(Activity activity, onContactlessReaderResponse onSoftTapReaderResponse, String bankToken, String merchantTransactionId) {

        try {
            try {


                // As in sendMerchantRapidOnBoard, every check runs before the build type is
                // consulted.
                boolean isDeviceRooted = RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = DebugCheckerUtility.isDebuggable(activity);
                boolean isDebuggerDetected = DebugCheckerUtility.detectDebugger();
                boolean isEmulatorDetected = EmulatorCheckerUtility.isEmulator();
                TamperDetectionUtility.isAppTampered(activity);


                if ((EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {

                    //we won't do above checks in dev allows testing
                } else {

                    // the callback is reached through the class loaded by openFileOutput; the target's own exception is rethrown
                    if (isDeviceRooted) {
                        try {
                            ((Class) openFileOutput.R(0, 54, (char) 0))
                                    .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                    .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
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
                                ((Class) openFileOutput.R(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                        .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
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
                                    ((Class) openFileOutput.R(0, 54, (char) 0))
                                            .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                            .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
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
                                        ((Class) openFileOutput.R(0, 54, (char) 0))
                                                .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
                                                .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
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

                // This overload is selected by its two String parameters. Reordering bankToken and
                // merchantTransactionId compiles fine but swaps their values at the target.
                try {
                    ((Class) openFileOutput.R(0, 54, (char) 0))
                            .getDeclaredMethod("EncryptedFile", Activity.class, onContactlessReaderResponse.class, String.class, String.class)
                            .invoke(openFileInput$3eb4666f, activity, onSoftTapReaderResponse, bankToken, merchantTransactionId);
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


}
