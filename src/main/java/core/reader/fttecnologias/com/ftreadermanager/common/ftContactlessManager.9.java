package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import java.util.Queue;

/**
 * Entry point for contactless sign-up and voucher requests. Each request is sent on only after the
 * device passes the root, debug and emulator checks.
 */
public class ftContactlessManager {

    private static int EncryptedFile$EncryptedFileInputStream = 1;

    private static String R = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";

    private static int setKeysetPrefName;

    private onContactlessCardResponse openFileInput$3eb4666f;

    private String EncryptedFile_3 = "";

    /**
     * Runs all four device checks before deciding anything. The first match, in the order rooted,
     * debug, emulator, reports its state and returns. Only a device with no match reaches the
     * sign-up request. Builds of type DEBUG or RELEASE_FOR_DEVELOP skip every gate.
     */
    public void sendUserSignUp(Activity activity, onContactlessReaderResponse onContactlessReaderResponse, int generateJuts, String userName, String userPhone, String userDocument, String userRefNumb, String userEmail, String userId) {
        try {

            boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security4.RootCheckerUtility.isDeviceRooted(activity);
            boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.isDebuggable(activity);
            boolean detectDebugger = core.reader.fttecnologias.com.ftreadermanager.util.security4.DebugCheckerUtility.detectDebugger();
            boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security4.EmulatorCheckerUtility.isEmulator();
            core.reader.fttecnologias.com.ftreadermanager.util.security4.TamperDetectionUtility.isAppTampered(activity);

            //Rooted
            if ((isDeviceRooted) && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                // The blocked state goes to openFileInput$3eb4666f first and to the caller's
                // listener second. Both get the same state before the method returns without
                // sending anything.
                this.openFileInput$3eb4666f.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                return;
            }

            //Debug
            if ((isDebuggable || detectDebugger) && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                // isDebuggable and detectDebugger are combined, so either one alone is enough to
                // block the request.
                this.openFileInput$3eb4666f.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                return;
            }

            //Emulator
            if (isEmulator && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.openFileInput$3eb4666f.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                return;
            }

            // All user fields are passed on unchanged. Nothing here checks them for empty or null
            // values.
            this.openFileInput$3eb4666f.EncryptedFile(activity, onContactlessReaderResponse, generateJuts, userName, userPhone, userDocument, userRefNumb, userEmail, userId);
        }catch (Exception e){
            // The exception is logged and then rethrown, so the caller still sees it. A null
            // message is printed as "null".
            CustomUtils.printLog('I', "ContactlessReaderTAG", "sendUserSignUp Exception: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Each call overwrites the previous tag. Until one is set, the tag holds an empty string.
     */
    public void setTransactionTAG(String transactionTag) {
        this.EncryptedFile_3 = transactionTag;
    }

    /**
     * Same gate order and build-type exemptions as sendUserSignUp, but the checks come from the
     * security1 utilities rather than security4. Only a device with no match reaches the voucher
     * request.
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
                this.openFileInput$3eb4666f.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                return;
            }

            //Debug
            if ((isDebuggable || detectDebugger) && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.openFileInput$3eb4666f.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                return;
            }

            //Emulator
            if (isEmulator && !(EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) || EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                this.openFileInput$3eb4666f.openFileInput(activity, onContactlessReaderResponse, core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                onContactlessReaderResponse.GeneralSecurityException(core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                return;
            }

            // lastOperation, the voucherInitParams queue and macVoucher are passed on as given.
            this.openFileInput$3eb4666f.openFileOutput(activity, onContactlessReaderResponse, lastOperation, voucherInitParams, macVoucher);
        }catch (Exception e){
            // As in sendUserSignUp, the exception is logged and rethrown to the caller.
            CustomUtils.printLog('I', "ContactlessReaderTAG", "sendVoucherData Exception: " + e.getMessage());
            throw e;
        }
    }

}
