package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import com.ftt.klap.fttcustomutils.CustomUtilsFlags;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onSensoryBrandingComplete;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.misc.CustomMasterCardSplashDialog;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.AdditionalTransactionInfo;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.util.Constants;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.PrivilegeCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.TamperDetectionUtility;

/**
 * Entry point for the contactless reader: it limits start-up to allowed packages and runs device
 * checks before handing work to openFileInput$3eb4666f.
 */
public class ftContactlessManager {

    private static int EncryptedFile$EncryptedFileInputStream = 1;
    // Expected app signature
    private static String R = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    private static int setKeysetPrefName;
    /**
     * Must be set before startService, stopService or stopTransaction, since each calls it without
     * a null check.
     */
    private onContactlessCardResponse openFileInput$3eb4666f;
    private TransactionConfirmationMode EncryptedFile$Builder = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;

    /**
     * Checks the calling package, collects device check results and passes them on; the decision
     * on them is left to openFileInput$3eb4666f.
     */
    public void startService(Activity activity, onContactlessReaderResponse contactlessReaderResponse) {
        try {
            // The package name is upper-cased before the lookup, so the allowed list must hold
            // upper-case names to match.
            if (Constants.getAllowedPackagesForSpecialMode().contains(CustomUtils.getApplicationPackage(activity).toUpperCase())) {
                //Init Security modules
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Package allowed for specialMode");

                // All checks run in every build type; only whether their results are recorded
                // depends on the build.
                boolean signatureCheckRequest = PrivilegeCheckerUtility.checkIsValidAppSignature(activity, R);
                boolean rootCheckRequest = RootCheckerUtility.isDeviceRooted(activity);
                boolean deviceDebugDetect = DebugCheckerUtility.isDebuggable(activity);
                boolean DebuggerConnected = DebugCheckerUtility.detectDebugger();
                boolean DeviceEmulatorDetected = EmulatorCheckerUtility.isEmulator();;
                TamperDetectionUtility.isAppTampered(activity);

                InternalValidationResult validationResult = new InternalValidationResult();

                // Development builds keep the default validation result
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                    // In DEBUG and RELEASE_FOR_DEVELOP builds these setters are skipped, so a
                    // fresh InternalValidationResult goes on unchanged.
                    validationResult.setDebug(deviceDebugDetect);
                    validationResult.setDebuggerConnected(DebuggerConnected);
                    validationResult.setEmulator(DeviceEmulatorDetected);
                    validationResult.setRooted(rootCheckRequest);
                    validationResult.setValidSignature(signatureCheckRequest);
                }
                openFileInput$3eb4666f.R(activity, contactlessReaderResponse, validationResult);

                if (CustomUtilsFlags.storageAccessEnabled) {
                    if (!ActivityCheckerUtility.checkPermissionsGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // The outcome comes back to the activity's permission callback under
                        // request code 123.
                        ActivityCheckerUtility.requestAppPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);

                    }
                }
            } else {
                // A package that is not allowed gets a callback error rather than an exception.
                contactlessReaderResponse.onGeneralException(GeneralException.INIT_INTERNAL_MANAGER, "Must call \"initService\"");
            }
        } catch (Exception e) {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "initService Exception: " + e.getMessage());
            // Logged and rethrown, so the caller still sees the failure.
            throw e;
        }
    }

    public void stopService() {
        openFileInput$3eb4666f.EncryptedFile$Builder();
    }


    /**
     * Repeats the device checks on every call. Only the first positive check is reported, in the
     * order root, debuggable, debugger, emulator, and it returns before openFileOutput.
     */
    public void stopTransaction(Activity activity, onContactlessReaderResponse contactlessReaderResponse) {
        try {
            //Validate in runtime Security modules
            boolean rootCheckRequest = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
            boolean deviceDebugDetect = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
            boolean DebuggerConnected = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
            boolean DeviceEmulatorDetected = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();;
            core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

            // Development builds skip every check result and always reach openFileOutput.
            if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                if (rootCheckRequest) {
                    openFileInput$3eb4666f.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    return;
                }

                if (deviceDebugDetect) {
                    // A debuggable build and an attached debugger both report
                    // STATE_DEVICE_IS_DEBUG, so callers cannot tell them apart.
                    openFileInput$3eb4666f.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    return;
                }
                if (DebuggerConnected) {
                    openFileInput$3eb4666f.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    return;
                }
                if (DeviceEmulatorDetected) {
                    openFileInput$3eb4666f.openFileInput(activity, contactlessReaderResponse, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                    contactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                    return;
                }
            }

            // Reached only when no check fired or the build is a development type.
            openFileInput$3eb4666f.openFileOutput(activity, contactlessReaderResponse);
        } catch (Exception e) {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "stopTransaction Exception: " + e.getMessage());
            throw e;
        }
    }


    /**
     * Shows the splash dialog with an empty completion callback, so nothing happens when it
     * finishes.
     */
    public void test(Activity activity) {
        new CustomMasterCardSplashDialog(activity, new onSensoryBrandingComplete() {
            @Override
            public void onComplete() {

            }
        }).show();

    }


    /**
     * Forwards all arguments unchanged to EncryptedFile.
     */
    public void transactionConfirmation(Activity activity, onContactlessReaderResponse contactlessReaderResponse, boolean apiFeedback, AdditionalTransactionInfo additionalTransactionInfo) {
        EncryptedFile(activity, contactlessReaderResponse, apiFeedback, additionalTransactionInfo);
    }


}
