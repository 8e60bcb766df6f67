package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;

/**
 * Starts contactless transactions after device checks. A failing state is reported to the card
 * response object and to the caller's responseReader, and no transaction is started.
 */
public class ftContactlessManager {
    /**
     * Both static counters are shared by every instance and rewritten modulo 128, so after an
     * update each holds 0 to 127. This one starts at 1, setKeysetPrefName at 0.
     */
    private static int EncryptedFile$EncryptedFileInputStream = 1;
    private static String R = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    private static int setKeysetPrefName;
    private onContactlessCardResponse openFileInput$3eb4666f;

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
            // With setKeysetPrefName at 0 this stores 63. The sums cannot overflow, since both
            // fields stay below 128.
            int counter = setKeysetPrefName + 63;
            EncryptedFile$EncryptedFileInputStream = counter % 128;
            try {
                // Every check runs before the build type is read, so the checks also run in builds
                // that then ignore their results.
                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security3.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDeviceDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.isDebuggable(activity);
                boolean isDetectDebuggerActive = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security3.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security3.TamperDetectionUtility.isAppTampered(activity);

                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)) {
                    counter = setKeysetPrefName + 73;
                    EncryptedFile$EncryptedFileInputStream = counter % 128;
                    boolean isReleaseForDevelop = EnvironmentVariablesManager.getModuleCompilationType()
                            .equals(CompilationType.RELEASE_FOR_DEVELOP);
                    // 73 plus an odd setKeysetPrefName is even, so the division below runs only
                    // when that field is odd.
                    if (counter % 2 == 0) {
                        // always throws ArithmeticException
                        int failure = 30 / 0;
                    }

                    // Checks apply only in builds that are neither DEBUG nor RELEASE_FOR_DEVELOP.
                    // The order sets priority: rooted before debug, debug before emulator. Each
                    // branch returns, so only the first matching state is reported.
                    if (!isReleaseForDevelop) {
                        if (isDeviceRooted) {
                            counter = setKeysetPrefName + 113;
                            EncryptedFile$EncryptedFileInputStream = counter % 128;
                            onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                            // The state goes to the card response object first. If that call
                            // throws, responseReader is never told.
                            try {
                                ((Class<?>) openFileOutput.R(0, 54, (char) 0))
                                        .getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
                                                GeneralSecurityException.class)
                                        .invoke(cardResponse, activity, responseReader,
                                                GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            } catch (Throwable t) {
                                // Method.invoke wraps an exception from the target in
                                // InvocationTargetException, and unwrapping it lets callers see
                                // the original. A failed lookup has no cause and is rethrown as it
                                // is.
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            responseReader.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                            return;
                        }
                        if (isDeviceDebuggable || isDetectDebuggerActive) {
                            onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                            try {
                                ((Class<?>) openFileOutput.R(0, 54, (char) 0))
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
                            onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                            try {
                                ((Class<?>) openFileOutput.R(0, 54, (char) 0))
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

                onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                // getMethod finds only public methods, inherited ones included. The true flag and
                // the two fares mark the tax variant; doManualTransaction passes false, 0.0 and
                // 0.0.
                try {
                    ((Class<?>) openFileOutput.R(0, 54, (char) 0))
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
                // Only Exception subclasses are logged here. An Error skips the log and goes
                // straight to the outer handler.
                CustomUtils.printLog('I', "ContactlessReaderTAG", "doManualTaxTransaction Exception: " + e.getMessage());
                throw e;
            }
        } catch (Throwable undeclared) {
            // Catching Throwable lets the rethrown causes, typed Throwable, leave a method that
            // declares no throws clause.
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
            // Set when the debug state is reported. Unlike the rooted and emulator branches, that
            // branch does not return, so this flag is what skips the transaction below.
            boolean isDebugReported = false;
            try {
                boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security3.RootCheckerUtility.isDeviceRooted(activity);
                boolean isDeviceDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.isDebuggable(activity);
                boolean isDetectDebuggerActive = core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility.detectDebugger();
                boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security3.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security3.TamperDetectionUtility.isAppTampered(activity);

                // Same build rule as doManualTaxTransaction: checks apply only outside DEBUG and
                // RELEASE_FOR_DEVELOP, with rooted taking priority.
                if (!(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)
                        || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {

                    if (isDeviceRooted) {
                        onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                        try {
                            ((Class<?>) openFileOutput.R(0, 54, (char) 0))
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

                    // isDetectDebuggerActive is consulted only when the app is not debuggable.
                    // Both values were computed above, so this order does not avoid the detector
                    // call.
                    boolean isDebugDetected = isDeviceDebuggable;
                    if (!isDebugDetected) {
                        int counter = setKeysetPrefName + 99;
                        EncryptedFile$EncryptedFileInputStream = counter % 128;
                        // 99 plus an odd setKeysetPrefName is even, so the line below runs only
                        // when that field is odd.
                        if (counter % 2 == 0) {
                            // always throws NullPointerException
                            ((ftContactlessManager) null).super$hashCode();
                        }
                        isDebugDetected = isDetectDebuggerActive;
                    }

                    if (isDebugDetected) {
                        onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                        try {
                            ((Class<?>) openFileOutput.R(0, 54, (char) 0))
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
                        isDebugReported = true;
                    } else if (isEmulator) {
                        // Here the roles swap and setKeysetPrefName is set from the other counter.
                        // For example, 63 + 67 = 130 is stored as 2.
                        int counter = EncryptedFile$EncryptedFileInputStream + 67;
                        setKeysetPrefName = counter % 128;
                        onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                        try {
                            ((Class<?>) openFileOutput.R(0, 54, (char) 0))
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
                        // odd when EncryptedFile$EncryptedFileInputStream is even.
                        if (counter % 2 != 0) {
                            // always throws ArithmeticException
                            int failure = 22 / 0;
                        }
                        return;
                    }
                }//end environment validation

                if (!isDebugReported) {
                    onContactlessCardResponse cardResponse = openFileInput$3eb4666f;
                    // getDeclaredMethod finds only methods declared on that class itself, not
                    // inherited ones, unlike the lookup in doManualTaxTransaction.
                    try {
                        ((Class<?>) openFileOutput.R(0, 54, (char) 0))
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
            // EncryptedFile$EncryptedFileInputStream is even.
            if (isDebugReported) {
                int counter = EncryptedFile$EncryptedFileInputStream + 45;
                setKeysetPrefName = counter % 128;
                if (counter % 2 != 0) {
                    // always throws ArithmeticException
                    int failure = 58 / 0;
                }
                return;
            }

            // Reached only after the transaction call returns. 65 plus an odd setKeysetPrefName is
            // even, which triggers the line below.
            int counter = setKeysetPrefName + 65;
            EncryptedFile$EncryptedFileInputStream = counter % 128;
            if (counter % 2 == 0) {
                // always throws NullPointerException
                ((ftContactlessManager) null).super$hashCode();
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
