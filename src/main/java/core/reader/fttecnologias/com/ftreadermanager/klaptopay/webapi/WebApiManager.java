/*
 * Sends requests to the KlapToPay web API and turns each JSON reply into a typed response object
 * for an onWebApiResponse listener. Each public request method serializes its request object to
 * JSON and appends an endpoint path to the base address. It records which command it is sending
 * and starts an AsyncTaskSendRequest with this object as the callback. When the reply arrives,
 * onCommandReturn reads that recorded command to pick the matching handler, which parses the JSON
 * and reports to the listener. The command is a single field, so one instance tracks one
 * outstanding request: a request sent before the previous reply returns makes that reply go to the
 * newer command's handler.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.webapi;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.interfaces.onApiResponse;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.webutils.AsyncTaskSendRequest;
import core.reader.fttecnologias.com.customutils.webutils.HttpHelper;
import core.reader.fttecnologias.com.customutils.webutils.JsonHelper;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.enums.KlapToPayCommand;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces.onWebApiResponse;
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

import java.security.cert.Certificate;
import java.util.HashMap;

public class WebApiManager implements onApiResponse {
    /** Name of the system property that, when set, replaces the KlapToPay web API's base address. */
    public static final String BASE_URL_PROPERTY = "ftreadermanager.klapToPayUrl";

    /**
     * Each handler calls it exactly once, on successful parsing and on parse failure alike.
     */
    private onWebApiResponse listener;
    /**
     * Holds the last command sent. It is set just before each request task starts and read by
     * onCommandReturn to route the reply. It is null until the first request, and a switch on a
     * null enum throws NullPointerException, so replies are expected only after a request method
     * has run.
     */
    private KlapToPayCommand command;
    /**
     * Endpoint paths are concatenated to it directly, with no separator added or removed, so a
     * base ending in "/" produces "//api/userLogIn".
     */
    private String baseUrl;
    /**
     * The same certificate reference is handed to every request task this instance starts.
     */
    private Certificate certificate;

    /**
     * These two settings are shared by all six request methods: a POST in the TLS 1.2 mode with a
     * JSON content type.
     */
    private HttpHelper.httpMethod method = HttpHelper.httpMethod.TLS_1_2_POST;
    private HttpHelper.contentType contentType = HttpHelper.contentType.APPLICATION_JSON;


    /**
     * The base address is read once here, so changing the system property later does not affect an
     * instance that already exists.
     */
    public WebApiManager(Activity mContext, onWebApiResponse listener, Certificate certificate) {
        this.listener = listener;
        // The system property BASE_URL_PROPERTY, when set, points the requests at another host.
        baseUrl = System.getProperty(BASE_URL_PROPERTY, "https://reader-server.example:3587");

        this.certificate = certificate;
    }

    /**
     * Starts from an empty SignUpResponse so the failure path has an object to mark; on success
     * the parsed object replaces it. Any exception from parsing becomes approved=false with the
     * exception message in apiStatus, and the listener is told in both cases.
     */
    private void handleSignUpResponse(String response){

        SignUpResponse suresponse = new SignUpResponse();

        try {
            suresponse = (SignUpResponse) JsonHelper.JsonToObject(response, SignUpResponse.class);
        } catch (Exception e) {
            suresponse.setApproved(false);
            suresponse.setApiStatus("ManageUserSignUpResponse Exception: " + e.getMessage());
        }

        this.listener.onUserSignUpResponse(suresponse);
    }

    /**
     * Same parse-or-mark-failed pattern as sign-up. The failure branch notifies the listener and
     * returns early, which ends the same way as falling through to the final call.
     */
    private void handleValidateChargeResponse(String response){

        UserValidateChargeResponse vcresponse = new UserValidateChargeResponse();

        try {
            vcresponse = (UserValidateChargeResponse) JsonHelper.JsonToObject(response, UserValidateChargeResponse.class);
        } catch (Exception e) {
            vcresponse.setApproved(false);
            vcresponse.setApiStatus("ManageUserValidateChargeResponse Exception: " + e.getMessage());

            this.listener.onUserValidateChargeResponse(vcresponse);
            return;
        }

        this.listener.onUserValidateChargeResponse(vcresponse);
    }

    /**
     * Parses the voucher-data reply; on any exception the empty object is marked unapproved with
     * the message before the listener is called.
     */
    private void handleRegisterVoucherDataResponse(String response){

        UserRegisterVoucherDataResponse vcresponse = new UserRegisterVoucherDataResponse();

        try {
            vcresponse = (UserRegisterVoucherDataResponse) JsonHelper.JsonToObject(response, UserRegisterVoucherDataResponse.class);
        } catch (Exception e) {
            vcresponse.setApproved(false);
            vcresponse.setApiStatus("ManageUserValidateChargeResponse Exception: " + e.getMessage());
        }

        this.listener.onUserRegisterVoucherDataResponse(vcresponse);
    }

    /**
     * Parses the app logon reply the same way; a failed parse still reaches the listener as an
     * unapproved AppLogonResponse.
     */
    private void handleAppLogonResponse(String response){

        AppLogonResponse appResponse = new AppLogonResponse();

        try {
            appResponse = (AppLogonResponse) JsonHelper.JsonToObject(response, AppLogonResponse.class);
        } catch (Exception e) {
            appResponse.setApproved(false);
            appResponse.setApiStatus("ManageAppLogonResponse Exception: " + e.getMessage());
        }

        this.listener.onAppLogonResponse(appResponse);
    }

    /**
     * Failure notifies and returns early; success notifies below, so the listener gets exactly one
     * call either way.
     */
    private void handleDoTransactionResponse(String response){

        UserDoTransactionResponse vcresponse = new UserDoTransactionResponse();

        try {
            vcresponse = (UserDoTransactionResponse) JsonHelper.JsonToObject(response, UserDoTransactionResponse.class);
        } catch (Exception e) {
            vcresponse.setApproved(false);
            vcresponse.setApiStatus("ManageUserValidateChargeResponse Exception: " + e.getMessage());

            this.listener.onUserDoTransactionResponse(vcresponse);
            return;
        }

        this.listener.onUserDoTransactionResponse(vcresponse);
    }

    /**
     * Parses the log-in reply; on any exception the listener receives an unapproved
     * UserLogInResponse carrying the exception message.
     */
    private void handleLogInResponse(String response){

        UserLogInResponse suresponse = new UserLogInResponse();

        try {
            suresponse = (UserLogInResponse) JsonHelper.JsonToObject(response, UserLogInResponse.class);
        } catch (Exception e) {
            suresponse.setApproved(false);
            suresponse.setApiStatus("ManageUserLogInResponse Exception: " + e.getMessage());
        }

        this.listener.onUserLogInResponse(suresponse);
    }

    public void UserSignUpRequest( SignUpRequest signUpRequest, String token){

        try{
            // Serialization runs before the command field changes, so if it throws, the previous
            // command stays in place and no task starts.
            String jsonRequest = JsonHelper.ObjectToJson(signUpRequest);
            String urlToConnect;

            urlToConnect = this.baseUrl + "/api/userRegisterAccount";

            HashMap<String, String> customHeaders = new HashMap<>();
            // The token is prefixed as given: a token "abc" gives the header value "Klap abc", and
            // a null token gives "Klap null".
            customHeaders.put("Authorization", "Klap " + token);

            // Set before the task starts so that onCommandReturn sends this reply to
            // handleSignUpResponse.
            this.command = KlapToPayCommand.SEND_USER_SIGN_UP_REQUEST;

            // Some logs to see what is happening
            CustomUtils.printLog('I', "ContactlessReaderTAG", "URL: " + urlToConnect);

            // Only the length of the JSON is logged, not its body.
            CustomUtils.printLog('I', "ContactlessReaderTAG", this.command + " Json Request length: " + jsonRequest.length());

            // Passes this object as the callback, so the reply comes back through onCommandReturn
            // rather than through a return value here.
            new AsyncTaskSendRequest( this, urlToConnect, this.method, this.contentType, jsonRequest, this.certificate, customHeaders ).execute();
        }
        catch( Exception ex )
        {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "UserSignUp Exception: " + ex.getMessage());
            // The exception is logged and rethrown, so the caller sees it and the listener gets no
            // callback for this request.
            throw ex;
        }
    }

    /**
     * Follows the sign-up flow with its own endpoint; the reply is routed to
     * handleRegisterVoucherDataResponse.
     */
    public void UserRegisterVoucherDataRequest( UserRegisterVoucherDataRequest signUpRequest, String token){

        try{
            String jsonRequest = JsonHelper.ObjectToJson(signUpRequest);
            String urlToConnect;

            urlToConnect = this.baseUrl + "/api/userRegisterVoucherData";

            HashMap<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "Klap " + token);

            // Routes the reply to handleRegisterVoucherDataResponse.
            this.command = KlapToPayCommand.SEND_USER_STORE_VOUCHER_DATA_REQUEST;

            // Some logs to see what is happening
            CustomUtils.printLog('I', "ContactlessReaderTAG", "URL: " + urlToConnect);

            CustomUtils.printLog('I', "ContactlessReaderTAG", this.command + " Json Request length: " + jsonRequest.length());

            new AsyncTaskSendRequest( this, urlToConnect, this.method, this.contentType, jsonRequest, this.certificate, customHeaders ).execute();
        }
        catch( Exception ex )
        {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "UserRegisterVoucherDataRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Follows the sign-up flow against the charge-validation endpoint; the reply goes to
     * handleValidateChargeResponse.
     */
    public void UserValidateChargeRequest( UserValidateChargeRequest validateChargeRequest, String token){

        try{
            String jsonRequest = JsonHelper.ObjectToJson(validateChargeRequest);
            String urlToConnect;

            urlToConnect = this.baseUrl + "/api/userValidateCharge";

            HashMap<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "Klap " + token);

            this.command = KlapToPayCommand.SEND_USER_VALIDATE_CHARGE_REQUEST;

            // Some logs to see what is happening
            CustomUtils.printLog('I', "ContactlessReaderTAG", "URL: " + urlToConnect);

            CustomUtils.printLog('I', "ContactlessReaderTAG", this.command + " Json Request length: " + jsonRequest.length());

            new AsyncTaskSendRequest( this, urlToConnect, this.method, this.contentType, jsonRequest, this.certificate, customHeaders ).execute();
        }
        catch( Exception ex )
        {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "UserValidateChargeRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Follows the same flow for the transaction endpoint; the reply goes to
     * handleDoTransactionResponse.
     */
    public void UserDoTransactionRequest( UserDoTransactionRequest doTransactionRequest, String token){

        try{
            String jsonRequest = JsonHelper.ObjectToJson(doTransactionRequest);
            String urlToConnect;

            urlToConnect = this.baseUrl + "/api/userDoTransaction";

            HashMap<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "Klap " + token);

            this.command = KlapToPayCommand.SEND_USER_DO_TRANSACTION_REQUEST;

            // Some logs to see what is happening
            CustomUtils.printLog('I', "ContactlessReaderTAG", "URL: " + urlToConnect);

            CustomUtils.printLog('I', "ContactlessReaderTAG", this.command + " Json Request length: " + jsonRequest.length());

            new AsyncTaskSendRequest( this, urlToConnect, this.method, this.contentType, jsonRequest, this.certificate, customHeaders ).execute();
        }
        catch( Exception ex )
        {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "UserDoTransactionRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Follows the same flow for user log-in; the reply goes to handleLogInResponse.
     */
    public void UserLogInRequest( UserLogInRequest singInRequest, String token){

        try{
            String jsonRequest = JsonHelper.ObjectToJson(singInRequest);
            String urlToConnect;

            urlToConnect = this.baseUrl + "/api/userLogIn";

            HashMap<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "Klap " + token);

            this.command = KlapToPayCommand.SEND_USER_LOG_IN_REQUEST;

            // Some logs to see what is happening
            CustomUtils.printLog('I', "ContactlessReaderTAG", "URL: " + urlToConnect);

            CustomUtils.printLog('I', "ContactlessReaderTAG", this.command + " Json Request length: " + jsonRequest.length());

            new AsyncTaskSendRequest( this, urlToConnect, this.method, this.contentType, jsonRequest, this.certificate, customHeaders ).execute();
        }
        catch( Exception ex )
        {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "UserLogInRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Unlike the other five request methods, this one takes no token, sends no Authorization
     * header and uses the AsyncTaskSendRequest constructor without a header map.
     */
    public void AppLogonRequest( AppLogonRequest singInRequest){

        try{
            String jsonRequest = JsonHelper.ObjectToJson(singInRequest);
            String urlToConnect;

            urlToConnect = this.baseUrl + "/api/appLogOn";

            this.command = KlapToPayCommand.SEND_APP_LOGON_REQUEST;

            // Some logs to see what is happening
            CustomUtils.printLog('I', "ContactlessReaderTAG", "URL: " + urlToConnect);

            CustomUtils.printLog('I', "ContactlessReaderTAG", this.command + " Json Request length: " + jsonRequest.length());

            // Still passes the shared certificate, method and content type, so only the missing
            // headers set this call apart.
            new AsyncTaskSendRequest( this, urlToConnect, this.method, this.contentType, jsonRequest, this.certificate ).execute();
        }
        catch( Exception ex )
        {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "AppLogonRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public void onCommandReturn(String response) {

        // A null reply logs a length of 0 instead of throwing here; the chosen handler then
        // receives that null.
        CustomUtils.printLog('I', "ContactlessReaderTAG", this.command + " Json Response length: " + (response == null ? 0 : response.length()));

        // There is no default branch, so a command outside these six cases produces no listener
        // callback.
        switch( this.command )
        {
            case SEND_APP_LOGON_REQUEST:
                handleAppLogonResponse(response);
                break;
            case SEND_USER_SIGN_UP_REQUEST:
                handleSignUpResponse(response);
                break;
            case SEND_USER_LOG_IN_REQUEST:
                handleLogInResponse(response);
                break;
            case SEND_USER_VALIDATE_CHARGE_REQUEST:
                handleValidateChargeResponse(response);
                break;
            case SEND_USER_DO_TRANSACTION_REQUEST:
                handleDoTransactionResponse(response);
                break;
            case SEND_USER_STORE_VOUCHER_DATA_REQUEST:
                handleRegisterVoucherDataResponse(response);
                break;
        }
    }
}
