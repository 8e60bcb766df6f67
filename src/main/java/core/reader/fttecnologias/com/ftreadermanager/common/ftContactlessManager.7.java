package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;

/**
 * Routes the rapid onboarding SMS requests to an implementation class that is looked up at run
 * time. Device security checks run first and can end a request before it reaches that class.
 */
public class ftContactlessManager {

    // Flow counters shared by the methods of this class
    private static int EncryptedFile$EncryptedFileInputStream = 1;
    private static String R = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    private static int setKeysetPrefName;

    /**
     * Receiver passed to every reflective call below.
     */
    private onContactlessCardResponse openFileInput$3eb4666f;

    public void sendMerchantRapidOnBoardSendSMS(Activity activity, onContactlessReaderResponse onContactlessReaderResponse, String email, String cellphone) {

        try {
            try {

                // All checks run before the build type is read, so they also run in DEBUG builds
                // even though their results are ignored there.
                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
                boolean isDebugAttached = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

                // DEBUG builds skip reporting. RELEASE_FOR_DEVELOP builds skip it as well, at the
                // inner check below.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)) {
                    int counter = setKeysetPrefName + 67;
                    // The modulo keeps the shared counter in 0..127. For example, 100 + 67 = 167
                    // is stored as 39.
                    EncryptedFile$EncryptedFileInputStream = counter % 128;
                    boolean isReleaseForDevelop = EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP);
                    if (counter % 2 == 0) {
                        ((ftContactlessManager) null).super$hashCode();
                    }

                    if (!isReleaseForDevelop) {
                        // Precedence is rooted, then debug, then emulator. Only the first state
                        // that matches is reported, and the request ends there.
                        if (isDeviceRooted) {
                            int rootedCounter = setKeysetPrefName + 39;
                            EncryptedFile$EncryptedFileInputStream = rootedCounter % 128;
                            try {
                                // Implementation class resolved at run time
                                ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            } catch (Throwable invocationError) {
                                // Method.invoke wraps the target's exception in
                                // InvocationTargetException, so the cause is thrown to surface the
                                // implementation's own error. Lookup failures have no cause and
                                // are rethrown unchanged.
                                Throwable cause = invocationError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw invocationError;
                            }
                            // The listener hears about the state only after the implementation has
                            // handled it. The return keeps the SMS request from being sent.
                            onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            return;
                        } else if (isDebuggable || isDebugAttached) {

                            try {
                                ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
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
                                ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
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

                // getDeclaredMethod also finds non-public methods, but only ones declared on that
                // class itself. getMethod, used above, finds public methods, including inherited
                // ones.
                try {
                    ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getDeclaredMethod("R", Activity.class, onContactlessReaderResponse.class, String.class, String.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, email, cellphone);
                } catch (Throwable invocationError) {
                    Throwable cause = invocationError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invocationError;
                }

            } catch (Exception e) {
                // Only Exception is logged. Errors pass through unlogged but are still rethrown.
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendMerchantRapidOnBoardResendSMS Exception: " + e.getMessage());
                throw e;
            }
        } catch (Throwable undeclared$) {
            // Every Throwable, including checked ones from the reflective calls, goes through
            // rethrow$ so this method can declare no throws clause.
            throw rethrow$(undeclared$);
        }

    }

    /**
     * Same flow as the send method, except that a debug state does not return at once. It is
     * recorded and handled after the logging handler.
     */
    public void sendMerchantRapidOnBoardingValidateSMSCode(Activity activity, onContactlessReaderResponse onContactlessReaderResponse, String email, String cellphone, String SMSCode) {

        try {
            // Set only when the debug state has been reported. It blocks the validation call and
            // triggers the handling after the try block.
            boolean debugReported = false;
            try {

                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
                boolean isDebugAttached = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

                // Both DEBUG and RELEASE_FOR_DEVELOP skip reporting in one condition here, so none
                // of the counters in this block are touched in those builds.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)
                        && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

                    int counter = EncryptedFile$EncryptedFileInputStream + 79;
                    setKeysetPrefName = counter % 128;
                    if (counter % 2 != 0) {
                        ((ftContactlessManager) null).super$hashCode();
                    }

                    if (isDeviceRooted) {
                        try {
                            // Implementation class resolved at run time
                            ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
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

                    // Unlike the rooted and emulator branches, this branch does not return.
                    if (isDebuggable || isDebugAttached) {
                        try {
                            ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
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
                        int emulatorCounter = EncryptedFile$EncryptedFileInputStream + 103;
                        setKeysetPrefName = emulatorCounter % 128;
                        try {
                            ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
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

                // The code is validated only when no debug state was reported. A rooted or
                // emulator state has already returned by this point.
                if (!debugReported) {
                    try {
                        ((Class<?>) openFileOutput.R(0, 54, (char) 0)).getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class, String.class, String.class, String.class).invoke(openFileInput$3eb4666f, activity, onContactlessReaderResponse, email, cellphone, SMSCode);
                    } catch (Throwable invocationError) {
                        Throwable cause = invocationError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invocationError;
                    }
                    // Reached only if the validation call returned normally. An exception skips
                    // this counter update.
                    int finalCounter = EncryptedFile$EncryptedFileInputStream + 109;
                    setKeysetPrefName = finalCounter % 128;
                }

            } catch (Exception e) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendMerchantRapidOnBoardingValidateSMSCode Exception: " + e.getMessage());
                throw e;
            }

            // Runs outside the logging handler above
            if (debugReported) {
                int debugCounter = EncryptedFile$EncryptedFileInputStream + 59;
                setKeysetPrefName = debugCounter % 128;
                if (debugCounter % 2 != 0) {
                    int crash = 91 / 0;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }

    }
}
