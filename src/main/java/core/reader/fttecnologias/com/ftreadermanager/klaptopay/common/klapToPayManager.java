/*
 * A single shared facade that puts every Klap To Pay operation behind a one-time initialisation
 * step. initService runs device checks (app signature, root, debuggable, attached debugger,
 * emulator, tampering) unless the module compilation type is "DEBUG". Only when those checks pass,
 * or are skipped, does it create the InternalKlapToPayMessageManager that every other operation
 * forwards to. Each forwarding method first reports STATE_MUST_INIT_FIRST through the caller's
 * callback if that manager does not exist yet. A thrown exception becomes a log line plus
 * onGeneralException with a state specific to the operation, so apart from isSDKReady, results
 * reach the caller only through onKlapToPayResponse.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.enums.GeneralMessage;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces.onKlapToPayResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.PrivilegeCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.TamperDetectionUtility;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import java.util.Queue;

public class klapToPayManager {
    //para el anti tampering
    private static String signature = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";

    /**
     * Created eagerly when the class loads, so every getManager caller shares this one object and
     * therefore one messageManager.
     */
    private static final klapToPayManager instance = new klapToPayManager();
    /**
     * Stays null until initService gets past validation, and its null-ness is the initialised flag
     * that every public operation checks first; nothing here sets it back to null.
     */
    private InternalKlapToPayMessageManager messageManager;

    /**
     * Returns the shared instance; in DEBUG builds it also rewrites signature, which must happen
     * before initService reads that field.
     */
    public static klapToPayManager getManager(){
        if(EnvironmentVariablesManager.getModuleCompilationType().equals("DEBUG")){
            //Anti Tempering
            //Un solo Hash para DEBUG & RELEASE mode
            signature = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
        }
        return instance;
    }

    /**
     * Forwards to getApplicationId, so the device id arrives asynchronously through responser
     * rather than as a return value; a failure is reported as STATE_COULD_NOT_INIT_MANAGER.
     */
    public void getDeviceId(Activity activity, onKlapToPayResponse responser){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.getApplicationId(activity, responser);
        }catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","getDeviceId Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER,"getDeviceId Exception: " + e.getMessage());
        }
    }

    public void initService(Activity activity, onKlapToPayResponse responser, PinDialogStyle dialogStyle, boolean enableLogs, String sdkId, boolean reDraw, long session_timeout_millis, String providerUri, String caJsonData){
        try{
            // All six checks run before the build-type test, so they execute even in DEBUG builds
            // where their outcomes are not acted on.
            boolean validSignature = PrivilegeCheckerUtility.checkIsValidAppSignature(activity, signature);
            boolean rooted = RootCheckerUtility.isDeviceRooted(activity);
            boolean debuggable = DebugCheckerUtility.isDebuggable(activity);
            boolean debuggerConnected = DebugCheckerUtility.detectDebugger();
            boolean emulator = EmulatorCheckerUtility.isEmulator();
            boolean tampered = TamperDetectionUtility.isAppTampered(activity);
            InternalValidationResult result = new InternalValidationResult();
            // Validation is enforced only outside DEBUG builds; for example, a release build on a
            // rooted device reports STATE_COULD_NOT_INIT_MANAGER and returns with messageManager
            // still null, so every later call answers STATE_MUST_INIT_FIRST.
            if(!EnvironmentVariablesManager.getModuleCompilationType().equals("DEBUG")){
                result.setDebug(debuggable);
                result.setDebuggerConnected(debuggerConnected);
                result.setEmulator(emulator);
                result.setRooted(rooted);
                result.setValidSignature(validSignature);
                // Any single failed check is enough to refuse initialisation, and the caller gets
                // one generic message without learning which check failed.
                if(!validSignature || rooted || debuggable || debuggerConnected || emulator || tampered){
                    responser.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER, "initService: device validation failed");
                    return;
                }
            }

            // This guard makes repeated initService calls keep the first manager, so the
            // responser, dialog style, timeout, provider URI and CA data from the first successful
            // call stay in effect and later arguments are ignored.
            if(messageManager == null) {
                messageManager = new InternalKlapToPayMessageManager(activity, responser, dialogStyle, enableLogs, sdkId, reDraw, session_timeout_millis, providerUri, caJsonData);
            }
        }catch(Exception e){
            // An exception from any check or from the manager constructor lands here; if the
            // constructor threw, messageManager stays null and the caller may retry initService.
            CustomUtils.printLog('I',"ContactlessReaderTAG","initService Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER,"initService Exception: " + e.getMessage());
        }
    }

    /**
     * Synchronous, unlike the other operations: false before initialisation, and afterwards
     * whatever the inner manager reports, so it can still be false right after initService
     * returns.
     */
    public boolean isSDKReady(){
        if(messageManager == null){
            return false;
        }

        return messageManager.isSdkInitialized();
    }

    /**
     * The login state comes back through responser; failures use
     * STATE_COULD_NOT_VALIDATE_USER_LOGGED_IN, while the log text says isUserLoggedOn.
     */
    public void isUserLoggedIn(Activity activity, onKlapToPayResponse responser){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.isUserLoggedIn(activity, responser);
        }catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","isUserLoggedOn Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_COULD_NOT_VALIDATE_USER_LOGGED_IN,"isUserLoggedOn Exception: " + e.getMessage());
        }
    }

    /**
     * The activity is not passed on and responser is used only for error reports, so no success
     * callback comes from this path.
     */
    public void onAppStop(Activity activity, onKlapToPayResponse responser){
        try{
            CustomUtils.printLog('I',"ContactlessReaderTAG","onAppStop");
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.onAppStop();
        }catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","onAppStop Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER,"onAppStop Exception: " + e.getMessage());
        }
    }

    /**
     * Logout results arrive through responser from the inner manager; this layer only adds the
     * initialisation guard and STATE_EXCEPTION_SENDING_LOG_OUT_REQUEST on exceptions.
     */
    public void userLogOut(Activity activity, onKlapToPayResponse responser){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.userLogOut(activity, responser);
        }catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","userLogOut Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_LOG_OUT_REQUEST,"userLogOut Exception: " + e.getMessage());
        }
    }

    /**
     * documentId and eMail are passed through unchecked, so null or empty values reach the inner
     * manager as they are.
     */
    public void userLogin(Activity activity, onKlapToPayResponse responser, String documentId, String eMail){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.userLogIn(activity, responser, documentId, eMail);
        }catch(Exception e){
            // Unlike the other operations, this one notifies the caller before writing the log
            // line, so a callback that throws skips the log entry.
            responser.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_LOG_IN_REQUEST,"userLogin Exception: " + e.getMessage());
            CustomUtils.printLog('E',"ContactlessReaderTAG","userLogin Exception: " + e.getMessage());
        }
    }

    /**
     * Charge requests need only the document id here; any amount or card data must come from the
     * inner manager's own state.
     */
    public void userPayChargeRequest(Activity activity, onKlapToPayResponse responser, String documentId){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.userPayChargeRequest(activity, responser, documentId);
        }catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","userPayChargeRequest Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_PAY_CHARGE_REQUEST,"userPayChargeRequest Exception: " + e.getMessage());
        }
    }

    /**
     * The imei queue is handed over as is; this class neither reads nor drains it, so whether it
     * is consumed depends on the inner manager.
     */
    public void userSendVoucherData(Activity activity, onKlapToPayResponse responser, String eMail, Queue<String> imei, String documentId){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.userSendVoucherData(activity, responser, eMail, imei, documentId);
        }catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","userSendVoucherData Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_VOUCHER_DATA,"userSendVoucherData Exception: " + e.getMessage());
        }
    }

    /**
     * All sign-up fields are forwarded in the same order to userSignUp, with no format check on
     * birthDay or eMail at this layer.
     */
    public void userSignUp(Activity activity, onKlapToPayResponse responser, String documentId, String eMail, String address, String birthDay, String name){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.userSignUp(activity, responser, documentId, eMail, address, birthDay, name);
        }
        catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","userSignUp Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_EXCEPTION_SENDING_SIGN_UP_REQUEST,"userSignUp Exception: " + e.getMessage());
        }
    }

    /**
     * Exceptions here are reported as STATE_COULD_NOT_INIT_MANAGER, the same state initService
     * uses, so callers cannot tell the two apart by state alone.
     */
    public void validatePendingNotification(Activity activity, onKlapToPayResponse responser){
        try{
            if(messageManager == null){
                responser.onGeneralException(GeneralMessage.STATE_MUST_INIT_FIRST, "Must call initService first...");
                return;
            }

            messageManager.validatePendingNotification(activity, responser);
        }
        catch(Exception e){
            CustomUtils.printLog('E',"ContactlessReaderTAG","validatePendingNotification Exception: " + e.getMessage());
            responser.onGeneralException(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER,"validatePendingNotification Exception: " + e.getMessage());
        }
    }

}
