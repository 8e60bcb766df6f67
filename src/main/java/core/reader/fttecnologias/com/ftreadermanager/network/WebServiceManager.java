/*
 * Sends payment-terminal commands to a SOAP web service and turns its replies into typed response
 * objects that reach the caller through a callback. Each public send method asks hpte_iso_tlv to
 * build a TLV string from a request object, records the matching CommandType in a shared field,
 * wraps the TLV in a SOAP envelope and starts an AsyncTaskSendRequest with this object as its
 * listener. When a reply comes back through onCommandReturn, the TLV is cut out of the SOAP
 * result, unpacked into a new hpte_iso_tlv, and routed by the stored CommandType to a handler. The
 * handler fills a response object and passes it to the matching callback method. Because only one
 * CommandType is kept, a reply is routed by whatever value the most recent send set.
 */
package core.reader.fttecnologias.com.ftreadermanager.network;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.interfaces.onApiResponse;
import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.customutils.util.CurrencyParser;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.MultiMerchantParser;
import core.reader.fttecnologias.com.customutils.util.SignatureLimitsParser;
import core.reader.fttecnologias.com.customutils.webutils.AsyncTaskSendRequest;
import core.reader.fttecnologias.com.customutils.webutils.HttpHelper;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onWsResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.CommandType;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DebugData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.MerchantCategory;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.AuthorizationRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.ImeiPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.LogonRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.MailVoucherRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.PINPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingResendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingSendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingValidateSMSCodeRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SecurityCheckCountRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SettlementRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SignUpUserRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.StoreVoucherDataRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionAnnulmentRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionReversalRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionsHistoryRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.ImeiPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.LogonResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.PINPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingResendSMSResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingSendSMSResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingValidateSMSCodeResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SecurityCheckCountResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SendMailVoucherResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SettlementResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SignUpUserResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.StoreVoucherResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAnnulmentResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAuthorizationResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionReversalResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionsHistoryResponse;
import core.reader.fttecnologias.com.ftreadermanager.util.DebugDataParser;
import core.reader.fttecnologias.com.ftreadermanager.util.MerchantCategoryParser;
import core.reader.fttecnologias.com.ftreadermanager.util.hpte_iso_tlv;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All requests share one commandType field, so the code relies on a single request being in flight
 * at a time. If a second send starts before the first reply arrives, the first reply is routed to
 * the second request's handler. The handlers never read commandType themselves. Each handler
 * catches its own failures and then makes its callback once, falling back to response code 96 with
 * the MposException text.
 */
public class WebServiceManager implements onApiResponse {
    /** Name of the system property that, when set, replaces the payment host's service address. */
    public static final String SERVICE_URL_PROPERTY = "ftreadermanager.serviceUrl";

    /**
     * Fixes the transport for every request this instance sends: a TLS 1.2 POST with an XML
     * content type, with the given certificate handed to each AsyncTaskSendRequest. The service
     * address is read from the system property only here, so setting the property later does not
     * redirect an instance that already exists. The activity is kept for the parsers used while
     * handling a logon reply, and callback receives all parsed responses.
     */
    public WebServiceManager(Activity mActivity, onWsResponse.OnWsResponseMessage callback, Certificate certificate) {
        this.activity = mActivity;
        this.callback = callback;
        // These two settings are not changed anywhere else, so every send method uses the same
        // method and content type.
        this.httpMethod = HttpHelper.httpMethod.TLS_1_2_POST;
        this.contentType = HttpHelper.contentType.TEXT_XML;
        // The system property SERVICE_URL_PROPERTY, when set, points the service at another host.
        serviceUrl = System.getProperty(SERVICE_URL_PROPERTY, "https://mpos.example:7612/hpmpcService.asmx");
        this.certificate = certificate;
        // Logs the address resolved above, whether it came from the system property or from the
        // default.
        CustomUtils.printLog('I', "ContactlessReaderTAG", "Request URL: " + this.serviceUrl);
    }

    /**
     * Used only in handleLogon, where it is passed to MultiMerchantParser and CurrencyParser.
     */
    private Activity activity;
    /**
     * Receives one call for each reply that reaches a handler, through the method that matches the
     * command type.
     */
    private onWsResponse.OnWsResponseMessage callback;
    private HttpHelper.httpMethod httpMethod;
    private HttpHelper.contentType contentType;
    /**
     * Each send method writes this after building its TLV and before its request starts, and
     * onCommandReturn reads it to choose a handler. It holds null until the first send gets that
     * far.
     */
    private CommandType commandType;
    /**
     * Set once in the constructor and reused unchanged for every request.
     */
    private String serviceUrl;
    /**
     * Passed to every AsyncTaskSendRequest this instance creates.
     */
    private Certificate certificate;

    /**
     * Extracts the TLV text that sits between the ftmPos_SendCommandResult tags of a SOAP reply,
     * then turns the five predefined XML entities back into characters. It returns an empty string
     * when either tag is missing. It also returns an empty string when xml is null, because
     * indexOf then throws inside the try while tlv is still empty. onCommandReturn treats that
     * empty result as an unreachable host.
     */
    private static String decodeXml(String xml) {
        String tlv = "";
        try {
            // Only the first opening tag and the first closing tag are looked up, so a reply that
            // holds several result elements yields only the text starting at the first one.
            int offSetIndex = xml.indexOf("<ftmPos_SendCommandResult>");
            int offSetLastIndex = xml.indexOf("</ftmPos_SendCommandResult>");

            if (offSetIndex >= 0 && offSetLastIndex > 1) {
                // The opening tag is 26 characters long: the 21 + 3 added here plus the 2 added in
                // substring make 26, so the text starts just after the tag. For
                // "<ftmPos_SendCommandResult>ABC</ftmPos_SendCommandResult>" the start is 26, the
                // closing tag is found at 29, and the result is "ABC".
                offSetIndex += 21 + 3;
                tlv = xml.substring(offSetIndex + 2, offSetLastIndex);
            }
            // Each replacement runs only when its entity is present, in the order &amp;, &lt;,
            // &gt;, &quot;, &apos;. For example "a &lt; b" becomes "a < b".
            if(tlv.contains("&amp;"))
                tlv = tlv.replace("&amp;", "&");
            if(tlv.contains("&lt;"))
                tlv = tlv.replace("&lt;", "<");
            if(tlv.contains("&gt;"))
                tlv = tlv.replace("&gt;", ">");
            if(tlv.contains("&quot;"))
                tlv = tlv.replace("&quot;", "\"");
            if(tlv.contains("&apos;"))
                tlv = tlv.replace("&apos;", "'");
        } catch (Exception ex) {
            // On failure the text decoded so far is returned
        }
        return tlv;
    }

    /**
     * Wraps a TLV string in a SOAP 1.1 envelope for the ftmPos_SendCommand operation. The TLV goes
     * into the intlv element inside a CDATA section, so characters such as < and & are carried
     * without entity encoding. The body is inserted exactly as given, and a null body is
     * concatenated as the text "null", as Java string concatenation does.
     */
    private static String buildEnvelope(String reqBody) {
        String xml = "";
        try {
            xml = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <ftmPos_SendCommand xmlns=\"http://mpos.example/\">\n" +
                    "      <intlv><![CDATA[" + reqBody + "]]></intlv>\n" +
                    "    </ftmPos_SendCommand>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";
        } catch (Exception ex) {
            // An empty envelope is returned on failure
        }
        return xml;
    }

    // region "Send Functions"
    public void PINPEKRequest(PINPEKRequest request)
    {
        // Builds the PIN PEK TLV from the request and sends it. The reply later reaches
        // handlePinPek and then onWsPINPEKResponse. The TLV is built before commandType is
        // assigned, so if the builder throws, the previous command type stays in place and nothing
        // is sent.
        String TlvRequest;
        String xmlRequest;
        try{
            // Each send creates its own hpte_iso_tlv to build the request, and onCommandReturn
            // creates a separate one to unpack the reply.
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendPINPEKRequest(request);

            // Set before the task starts, so the value is already in place when onCommandReturn
            // dispatches the reply to handlePinPek.
            commandType = CommandType.SEND_PIN_PEK_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            // The envelope is built from the logged TLV, so the log line above shows exactly what
            // goes inside the CDATA section.
            xmlRequest = buildEnvelope(TlvRequest);
            // A new task is created for each call, with this instance as its onApiResponse
            // listener, so its result is expected back through onCommandReturn.
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch(Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "PINPEKRequest Exception: " + ex.getMessage());
            // throw ex compiles without a throws clause because the try block can raise only
            // unchecked exceptions, so callers receive that same unchecked exception after it has
            // been logged.
            throw ex;
        }
    }

    /**
     * Sends the logon TLV. The reply goes to handleLogon, the most involved handler, which decides
     * between returning merchant data and returning rapid onboarding state. Build or send failures
     * are logged and rethrown, as in the other void send methods.
     */
    public void LogOnRequest(LogonRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendLogonRequest(request);

            commandType = CommandType.SEND_LOGON_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch(Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "LogOnRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends a user sign-up TLV. The reply goes to handleSignUpUser, which returns the user name
     * and email for every outcome and the password only on approval.
     */
    public void SignUpUserRequest(SignUpUserRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendSignUpUser(request);

            commandType = CommandType.SEND_SIGN_UP_USER_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "SignUpUserRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends a card transaction authorization. Its reply becomes a TransactionAuthorizationResponse
     * in handleTransactionAuthorization, the only handler that also reads a miscellaneous amount.
     */
    public void TransactionAuthorizationRequest(AuthorizationRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildMPOSTransactionRequest(request);

            commandType = CommandType.SEND_TRANSACTION_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "TransactionAuthorizationRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Uses the refund builder and its own command type. The reply therefore goes to
     * handleRefundTransactionAuthorization and onWsRefundTransactionAuthorizationResponse, even
     * though the request shares the AuthorizationRequest type with ordinary authorizations.
     */
    public void RefundTransactionAuthorizationRequest(AuthorizationRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildMPOSRefundTransactionRequest(request);

            commandType = CommandType.SEND_REFUND_TRANSACTION_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "TransactionAuthorizationRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Manual-entry transactions have their own builder and command type. onCommandReturn maps that
     * type to handleTransactionAuthorization, so their replies arrive through
     * onWsTransactionAuthorizationResponse just like card-read transactions, including the
     * miscellaneous amount.
     */
    public void ManualTransactionAuthorizationRequest(AuthorizationRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildMPOSManualTransactionMessage(request);

            commandType = CommandType.SEND_MANUAL_TRANSACTION_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "ManualTransactionAuthorizationRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * The reply is parsed the same way as an authorization, but handleOfflineTransactionStore
     * delivers it through onWsOfflineTransactionStoreResponse.
     */
    public void OfflineTransactionStoreRequest(AuthorizationRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildMPOSOfflineTransactionStoreRequest(request);

            commandType = CommandType.SEND_OFFLINE_TRANSACTION_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "TransactionAuthorizationRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends a settlement TLV. handleSettlement reports approval, the reason text, the system trace
     * and the jack serial, but no transaction details.
     */
    public void SettlementRequest(SettlementRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendSettlement(request);

            commandType = CommandType.SEND_SETTLEMENT_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch(Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "SettlementRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends a reversal TLV. On approval, handleTransactionReversal adds the retrieval reference,
     * system trace, authorization ID and PAN. On decline it fills only the code, reason text and
     * jack serial.
     */
    public void TransactionReversalRequest(TransactionReversalRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildMPOSTransactionReversal(request);

            commandType = CommandType.SEND_REVERSAL_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch(Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "TransactionReversalRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends an annulment TLV. handleAnnulment fills its response the same way
     * handleTransactionReversal does, then delivers it through onWsTransactionAnnulmentResponse.
     */
    public void TransactionAnnulmentRequest(TransactionAnnulmentRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendAnnulment(request);

            commandType = CommandType.SEND_ANNULMENT_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch(Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "TransactionAnnulmentRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Unlike the other send methods, this one reports failure through its return value instead of
     * rethrowing. It returns true once the task has been started, and false if building the TLV,
     * the envelope or the task throws, in which case nothing is sent. A true result only means the
     * request was started; the server's answer still arrives later through handleStoreVoucher.
     */
    public boolean StoreVoucherRequest(StoreVoucherDataRequest request){
        try{
            String TlvRequest;
            String xmlRequest;

            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildStoreVoucherData(request);

            // The command type for storing a voucher is SEND_SIGNATURE_DATA_REQUEST, which
            // onCommandReturn maps to handleStoreVoucher.
            commandType = CommandType.SEND_SIGNATURE_DATA_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" + commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
            return true;

        }catch(Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "StoreVoucherRequest Exception: " + ex.getMessage());
            // The exception is logged here and not passed on, so a caller learns about the failure
            // only from this false value.
            return false;
        }
    }

    /**
     * Sends a transaction PEK TLV. handleTransactionPek returns the encrypted key and takes its
     * KSN from field T60.
     */
    public void TransactionPEKRequest(TransactionPEKRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendTransactionPEKRequest(request);

            commandType = CommandType.SEND_TRANSACTION_PEK_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch(Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "TransactionPEKRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends a history query. handleTransactionsHistory passes on the history text, unparsed, only
     * when the reply is approved.
     */
    public void RetrieveHistoryTransactions(TransactionsHistoryRequest request)
    {
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();

            TlvRequest = isoMsg.buildSendTransactionsHistoryRequest(request);

            commandType = CommandType.SEND_TRANSACTION_HISTORY_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }
        catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "RetrieveHistoryTransactions Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends an IMEI PEK TLV. handleImeiPek returns the key, a KSN taken from TIK, SafetyNet values
     * and a session identifier.
     */
    public void ImeiPEKRequest(ImeiPEKRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendImeiPEKRequest(request);

            commandType = CommandType.SEND_IMEI_PEK_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        } catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "ImeiPEKRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends a security check count TLV. In handleSecurityCheckCount, the security message must
     * match a GeneralSecurityException constant name, or the whole reply becomes code 96.
     */
    public void SecurityCheckCountRequest(SecurityCheckCountRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSecurityCheckCountRequest(request);

            commandType = CommandType.SEND_SECURITY_CHECK_COUNT_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        } catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "SecurityCheckCountRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Starts rapid onboarding. handleRapidOnBoarding marks the response approved, and as needing
     * SMS code verification, only when the response code is "00".
     */
    public void RapidOnBoardingRequest(RapidOnBoardingRequest request) {
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildRapidOnBoarding(request);

            commandType = CommandType.SEND_RAPID_ON_BOARDING_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "RapidOnBoardingRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends the SMS step of rapid onboarding. handleSendSms returns the caller ID and its country
     * code zone for every outcome.
     */
    public void RapidOnBoardingSendSMSRequest(RapidOnBoardingSendSMSRequest request) {
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildRapidOnBoardingSendSMS(request);

            commandType = CommandType.SEND_RAPID_ON_BOARDING_SEND_SMS_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "RapidOnBoardingSendSMSRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Resends the onboarding SMS. handleRapidOnBoardingResendSms also returns the user email along
     * with the caller details.
     */
    public void RapidOnBoardingResendSMSRequest(RapidOnBoardingResendSMSRequest request) {
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildRapidOnBoardingResendSMS(request);

            commandType = CommandType.SEND_RAPID_ON_BOARDING_RESEND_SMS_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "RapidOnBoardingValidateSMSCodeRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends the SMS code for validation. On approval, handleValidateSmsCode can allow merchant
     * creation and return the supported merchant categories.
     */
    public void RapidOnBoardingValidateSMSCodeRequest(RapidOnBoardingValidateSMSCodeRequest request) {
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildRapidOnBoardingValidateSMSCode(request);

            commandType = CommandType.SEND_RAPID_ON_BOARDING_VALIDATE_SMS_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "RapidOnBoardingValidateSMSCodeRequest Exception: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends a voucher-by-mail TLV. handleSendMailVoucher reports approval, the reason text, the
     * trace and the jack serial.
     */
    public void SendMailVoucher(MailVoucherRequest request){
        String TlvRequest;
        String xmlRequest;
        try{
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();
            TlvRequest = isoMsg.buildSendMailVoucher(request);

            commandType = CommandType.SEND_MAIL_VOUCHER_REQUEST;
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Request TLV: " + TlvRequest);

            xmlRequest = buildEnvelope(TlvRequest);
            new AsyncTaskSendRequest(this, serviceUrl, httpMethod, contentType, xmlRequest, certificate).execute();
        }catch (Exception ex){
            CustomUtils.printLog('E',"ContactlessReaderTAG", "SendMailVoucher Exception: " + ex.getMessage());
            throw ex;
        }
    }
    //endregion "Send Functions"

    @Override
    public void onCommandReturn(String Command) {
        // Entry point for every reply. The SOAP text is cut down to TLV, a blank result is
        // replaced by a synthetic code 91 reply, and the message is routed by commandType. Any
        // exception thrown in this method outside the handlers' own catches is swallowed, so in
        // that case the callback is never invoked.
        try{
            // The SOAP reply arrives as the Command string. decodeXml returns an empty string for
            // a null reply, a reply without the result element, or a reply it fails to decode.
            String sLogicaRespuesta = decodeXml(Command);
            CustomUtils.printLog('I',"ContactlessReaderTAG", "" +commandType + " Response TLV received");
            // A fresh hpte_iso_tlv receives the reply fields, so nothing from the request message
            // is reused here.
            hpte_iso_tlv isoMsg = new hpte_iso_tlv();

            // In this case the handler sees response code 91 with a fixed reason text instead of
            // data unpacked from the server. Since approval needs code "00", no handler marks such
            // a reply approved.
            if(CustomUtils.isBlank(sLogicaRespuesta)){
                isoMsg.T39_RESPONSE_CODE = "91";
                isoMsg.TRT_REASON_TEXT = "UNREACHABLE HOST";
            }
            else{
                // Only a non-blank decoded string is unpacked. Any exception thrown here ends in
                // the catch below, and no callback is made.
                isoMsg.unpack_Tlv(sLogicaRespuesta);
            }

            // Each CommandType value has its own case, and any value without a case here produces
            // no callback. The reply's own content is never used to pick the handler.
            switch(commandType){
                case SEND_IMEI_PEK_REQUEST:
                    handleImeiPek(isoMsg);
                    break;
                case SEND_LOGON_REQUEST:
                    handleLogon(isoMsg);
                    break;
                case SEND_PIN_PEK_REQUEST:
                    handlePinPek(isoMsg);
                    break;
                case SEND_TRANSACTION_PEK_REQUEST:
                    handleTransactionPek(isoMsg);
                    break;
                case SEND_TRANSACTION_REQUEST:
                    handleTransactionAuthorization(isoMsg);
                    break;
                case SEND_REFUND_TRANSACTION_REQUEST:
                    handleRefundTransactionAuthorization(isoMsg);
                    break;
                case SEND_OFFLINE_TRANSACTION_REQUEST:
                    handleOfflineTransactionStore(isoMsg);
                    break;
                // Manual transactions share the authorization handler, so they arrive through
                // onWsTransactionAuthorizationResponse, not through a separate callback.
                case SEND_MANUAL_TRANSACTION_REQUEST:
                    handleTransactionAuthorization(isoMsg);
                    break;
                case SEND_SETTLEMENT_REQUEST:
                    handleSettlement(isoMsg);
                    break;
                case SEND_REVERSAL_REQUEST:
                    handleTransactionReversal(isoMsg);
                    break;
                case SEND_ANNULMENT_REQUEST:
                    handleAnnulment(isoMsg);
                    break;
                case SEND_SIGNATURE_DATA_REQUEST:
                    handleStoreVoucher(isoMsg);
                    break;
                case SEND_MAIL_VOUCHER_REQUEST:
                    handleSendMailVoucher(isoMsg);
                    break;
                case SEND_TRANSACTION_HISTORY_REQUEST:
                    handleTransactionsHistory(isoMsg);
                    break;
                case SEND_SIGN_UP_USER_REQUEST:
                    handleSignUpUser(isoMsg);
                    break;
                case SEND_SECURITY_CHECK_COUNT_REQUEST:
                    handleSecurityCheckCount(isoMsg);
                    break;
                case SEND_RAPID_ON_BOARDING_REQUEST:
                    handleRapidOnBoarding(isoMsg);
                    break;
                case SEND_RAPID_ON_BOARDING_SEND_SMS_REQUEST:
                    handleSendSms(isoMsg);
                    break;
                case SEND_RAPID_ON_BOARDING_RESEND_SMS_REQUEST:
                    handleRapidOnBoardingResendSms(isoMsg);
                    break;
                case SEND_RAPID_ON_BOARDING_VALIDATE_SMS_REQUEST:
                    handleValidateSmsCode(isoMsg);
                    break;
            }
        }
        catch(Exception ex){
            // Failures while handling a response are ignored; no callback is made
        }
    }

    //region Handle Responses
    private void handleImeiPek(hpte_iso_tlv isoMsg){
        // Approval means response code "00". The other fields are copied for any code, so the key,
        // KSN, SafetyNet key and nonce and session identifier are passed on as the reply holds
        // them even when declined. If reading the code throws, for example on a null T39, the
        // response becomes code 96 with the MposException text.
        boolean approved = false;
        String responseCode = "96";

        ImeiPEKResponse response = new ImeiPEKResponse();
        try {
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");

            responseCode = isoMsg.T39_RESPONSE_CODE;

            response.setApproved(approved);
            response.setResponseCode(responseCode);
            response.setReasonText(isoMsg.TRT_REASON_TEXT);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
            response.setEncryptedPEK(isoMsg.TPE_PRIMARY_ENCRYPTION_KEY);
            response.setKsn( isoMsg.TIK_IMEI_KSN);
            response.setSafetyNetApiKey(isoMsg.TSA_SAFETYNET_API_KEY);
            response.setSafetyNetNonce(isoMsg.TSN_SAFETYNET_NONCE);
            response.setSessionIdentifier(isoMsg.TUI_UNIQUE_IDENTIFIER);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsImeiPEKResponse(response);
    }

    /**
     * User name and email are passed only when the reply is approved and TAC is not "1", meaning
     * the server does not allow creating a user; otherwise they stay empty. The KSN comes from T60
     * here, while handleImeiPek takes it from TIK.
     */
    private void handleTransactionPek(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        boolean allowCreateUser;
        String firstName = "";
        String email = "";

        TransactionPEKResponse response = new TransactionPEKResponse();
        try {
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            // allowCreateUser stays false for any reply that is not approved, so a declined reply
            // never asks the caller to create a user.
            allowCreateUser = false;
            if(approved)
            {
                allowCreateUser = isoMsg.TAC_ALLOW_CREATE_USER.equals("1");
                if(!allowCreateUser)
                {
                    firstName = isoMsg.TUN_USER_NAME;
                    email  = isoMsg.TEM_EMAIL;
                }
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setApproved(approved);
            response.setAllowCreateUser(allowCreateUser);
            response.setUserFirstName(firstName);
            response.setUserEmail(email);
            response.setResponseCode(responseCode);
            response.setReasonText(isoMsg.TRT_REASON_TEXT);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
            response.setEncryptedPEK(isoMsg.TPE_PRIMARY_ENCRYPTION_KEY);
            response.setKsn( isoMsg.T60_PRIVATE_USE);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsTransactionPEKResponse(response);
    }

    /**
     * Builds a PINPEKResponse with the same steps as handleTransactionPek. allowCreateUser is read
     * only on approval, name and email are read only when it is false, and the KSN comes from T60.
     * The result goes to onWsPINPEKResponse.
     */
    private void handlePinPek(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        boolean allowCreateUser;
        String firstName = "";
        String email = "";

        PINPEKResponse response = new PINPEKResponse();
        try {
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            allowCreateUser = false;
            if(approved)
            {
                allowCreateUser = isoMsg.TAC_ALLOW_CREATE_USER.equals("1");
                if(!allowCreateUser)
                {
                    firstName = isoMsg.TUN_USER_NAME;
                    email  = isoMsg.TEM_EMAIL;
                }
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setApproved(approved);
            response.setAllowCreateUser(allowCreateUser);
            response.setUserFirstName(firstName);
            response.setUserEmail(email);
            response.setResponseCode(responseCode);
            response.setReasonText(isoMsg.TRT_REASON_TEXT);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
            response.setEncryptedPEK(isoMsg.TPE_PRIMARY_ENCRYPTION_KEY);
            response.setKsn( isoMsg.T60_PRIVATE_USE);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsPINPEKResponse(response);
    }

    /**
     * Turns a logon reply into a LogonResponse. An approved reply is then split on the
     * active-terminal flag. An inactive terminal gets rapid onboarding data. An active terminal
     * gets a merchant list, either parsed from TMD for a multi-merchant setup or built here from
     * single-merchant fields after blank ones receive defaults. A parse failure anywhere, such as
     * a non-numeric tax rate, turns the whole response into code 96.
     */
    private void handleLogon(hpte_iso_tlv isoMsg){

        List<MerchantDetail> merchantDetails = new ArrayList<>();
        MerchantDetail merchantDetail;
        List<String> currencyList = new ArrayList<>();

        boolean approved = false;
        boolean allowCreateUser;
        boolean activeTerminal = false;
        boolean safetyNetDeviceCompatible = false;
        String responseCode = "96";
        String firstName = "";
        String email = "";
        boolean multiMerchant = false;
        boolean allowRob = false;
        boolean robSmsSent = false;
        boolean robPhoneConfirmed = false;
        String robCallerId = "";
        String robCallerIdCountryCode = "";
        List< MerchantCategory> merchantCategoryList = new ArrayList<>();

        // Starts as an empty DebugData, so the response always carries one even when no debug data
        // was sent.
        DebugData debugData = new DebugData();

        LogonResponse response = new LogonResponse();
        try {
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            allowCreateUser = false;
            if(approved)
            {
                // User name and email are taken only when creating a user is not allowed, the same
                // rule as in the PEK handlers.
                allowCreateUser = isoMsg.TAC_ALLOW_CREATE_USER.equals("1");
                if(!allowCreateUser)
                {
                    firstName = isoMsg.TUN_USER_NAME;
                    email  = isoMsg.TEM_EMAIL;
                }

                activeTerminal = isoMsg.TAT_ACTIVE_TERMINAL.equals("1");
                safetyNetDeviceCompatible  = isoMsg.TSV_SAFETYNET_VALIDATION_RESULT.equals("1");

                // Debug data is parsed only when TUD is "1" and TDD holds text; otherwise the
                // response carries the empty DebugData created above.
                if(isoMsg.TUD_USE_DEBUG_DATA.equals("1"))
                {
                    if(!CustomUtils.isNullOrBlank(isoMsg.TDD_DEBUG_DATA))
                    {
                        debugData = DebugDataParser.ParseDebugData(isoMsg.TDD_DEBUG_DATA);
                    }
                }

                // An inactive terminal skips the merchant list entirely, leaving merchantDetails
                // empty and multiMerchant false, and reports rapid onboarding state instead.
                if(!activeTerminal)
                {
                    allowRob = isoMsg.TAR_ALLOW_ROB.equals("1");
                    robSmsSent = isoMsg.TSS_ROB_SMS_SENT.equals("1");
                    robPhoneConfirmed = isoMsg.TPC_ROB_PHONE_CONFIRMED_SMS.equals("1");
                    robCallerId = isoMsg.TCI_CALLER_ID;
                    robCallerIdCountryCode = isoMsg.TCZ_CALLER_COUNTRY_CODE_ZONE;
                    // The supported category list stays empty when TMC is blank.
                    if(!CustomUtils.isBlank(isoMsg.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST))
                    {
                        merchantCategoryList = MerchantCategoryParser.ParseMerchantCategory(isoMsg.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST);
                    }
                }
                else
                {
                    multiMerchant = isoMsg.TMM_MULTI_MERCHANT.equals("1");

                    // For several merchants, the whole list comes from TMD through
                    // MultiMerchantParser, and none of the single-merchant defaults below are
                    // applied.
                    if(multiMerchant){
                        merchantDetails = MultiMerchantParser.ParseMultiMerchantData(activity, isoMsg.TMD_MULTI_MERCHANT_DETAILS);
                    }
                    else{
                        // The defaults below are written back into isoMsg itself, so later reads
                        // in this method see the default and not a blank. For example, a blank TMI
                        // becomes "0", and Integer.valueOf then gives merchant ID 0.
                        if(CustomUtils.isBlank(isoMsg.TMI_MULTI_MERCHANT_ID))
                        {
                            isoMsg.TMI_MULTI_MERCHANT_ID = "0";
                        }

                        if (CustomUtils.isBlank(isoMsg.T43_CARD_ACQ_NAME)) {
                            // A blank acquirer name gets a fixed default name, which ends up as
                            // the merchant description.
                            isoMsg.T43_CARD_ACQ_NAME = "DEMOPAY";
                        }

                        if(CustomUtils.isBlank(isoMsg.TCC_COUNTRY_CODE))
                        {
                            isoMsg.TCC_COUNTRY_CODE = "188";//Costa Rica
                        }

                        if(CustomUtils.isBlank(isoMsg.T49_CURRENCY_CODE))
                        {
                            isoMsg.T49_CURRENCY_CODE = "188";//Costa Rica
                        }

                        // Blank capability fields get fixed hex strings, which are passed to
                        // MerchantDetail unchanged.
                        if(CustomUtils.isBlank(isoMsg.TTC_TERMINAL_CAPABILITIES))
                        {
                            isoMsg.TTC_TERMINAL_CAPABILITIES = "E0B8C8";
                        }

                        if(CustomUtils.isBlank(isoMsg.TCB_CAPABILITIES_BELOW_CVM))
                        {
                            isoMsg.TCB_CAPABILITIES_BELOW_CVM = "E00808";
                        }

                        if(CustomUtils.isBlank(isoMsg.TCA_CAPABILITIES_ABOVE_CVM))
                        {
                            isoMsg.TCA_CAPABILITIES_ABOVE_CVM = "E06008";
                        }

                        // Amount-like defaults are 12-character digit strings, like the all-zero
                        // PIN request amount default further down.
                        if(CustomUtils.isBlank(isoMsg.TFC_FORCE_CONTACT))
                        {
                            isoMsg.TFC_FORCE_CONTACT = "000050000000";
                        }

                        // Flag fields default to "0", so the equals("1") checks further down leave
                        // the matching MerchantDetail option unset, and none of those checks can
                        // see a blank value.
                        if(CustomUtils.isBlank(isoMsg.TRS_REQUEST_SIGNATURE))
                        {
                            isoMsg.TRS_REQUEST_SIGNATURE = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TFL_FLOOR_LIMIT))
                        {
                            isoMsg.TFL_FLOOR_LIMIT = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TAC_ALLOW_CREATE_USER))
                        {
                            isoMsg.TAC_ALLOW_CREATE_USER = "0";
                        }

                        // URL and data fields default to empty strings, and the quota and
                        // extrafinancing checks below still test for blank text before using them.
                        if(CustomUtils.isBlank(isoMsg.TBI_BI_URL))
                        {
                            isoMsg.TBI_BI_URL = "";
                        }

                        if(CustomUtils.isBlank(isoMsg.TUG_USER_GUIDE_URL))
                        {
                            isoMsg.TUG_USER_GUIDE_URL = "";
                        }

                        if(CustomUtils.isBlank(isoMsg.TTR_TAX_RATE))
                        {
                            isoMsg.TTR_TAX_RATE = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TRR_RETURN_RATE))
                        {
                            isoMsg.TRR_RETURN_RATE = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TQA_QUOTAS_ACTIVE))
                        {
                            isoMsg.TQA_QUOTAS_ACTIVE = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TQD_QUOTAS_DATA))
                        {
                            isoMsg.TQD_QUOTAS_DATA = "";
                        }

                        if(CustomUtils.isBlank(isoMsg.TEA_EXTRAFINANCING_ACTIVE))
                        {
                            isoMsg.TEA_EXTRAFINANCING_ACTIVE = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TED_EXTRAFINANCING_DATA))
                        {
                            isoMsg.TED_EXTRAFINANCING_DATA = "";
                        }

                        if(CustomUtils.isBlank(isoMsg.TAL_ALLOW_LOYALTY))
                        {
                            isoMsg.TAL_ALLOW_LOYALTY = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TAM_ALLOW_MANUAL_ENTRY))
                        {
                            isoMsg.TAM_ALLOW_MANUAL_ENTRY = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TCR_CVC_REQUIRED))
                        {
                            isoMsg.TCR_CVC_REQUIRED = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TTI_TAX_INCLUDED))
                        {
                            isoMsg.TTI_TAX_INCLUDED = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TPR_PIN_REQUEST_AMOUNT))
                        {
                            isoMsg.TPR_PIN_REQUEST_AMOUNT = "000000000000";
                        }

                        if(CustomUtils.isBlank(isoMsg.TRC_REQUEST_CARD_PIN))
                        {
                            isoMsg.TRC_REQUEST_CARD_PIN = "0";
                        }
                        if(CustomUtils.isBlank(isoMsg.TFG_FORCE_GEOLOCATION))
                        {
                            isoMsg.TFG_FORCE_GEOLOCATION = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TAS_ALLOW_SETTLEMENT))
                        {
                            isoMsg.TAS_ALLOW_SETTLEMENT = "0";
                        }

                        if(CustomUtils.isBlank(isoMsg.TRA_ALLOW_REFUND_TRANSACTION))
                        {
                            isoMsg.TRA_ALLOW_REFUND_TRANSACTION = "0";
                        }

                        // One MerchantDetail is assembled from the fields as defaulted above and
                        // becomes the only entry in merchantDetails.
                        merchantDetail = new MerchantDetail();
                        // Integer.valueOf throws NumberFormatException for a non-numeric ID, which
                        // sends the whole logon to the 96 fallback.
                        merchantDetail.setId(Integer.valueOf(isoMsg.TMI_MULTI_MERCHANT_ID));
                        merchantDetail.setTerminalId(isoMsg.T41_TERMINAL_ID);
                        merchantDetail.setCardAcqId(isoMsg.T42_CARD_ACQ_ID);
                        merchantDetail.setDescription(isoMsg.T43_CARD_ACQ_NAME);
                        merchantDetail.setCountryCode(isoMsg.TCC_COUNTRY_CODE);

                        // After the default above, T49 is not blank, so the list normally holds
                        // the primary code, plus the secondary code when TCS is set.
                        if(!CustomUtils.isBlank(isoMsg.T49_CURRENCY_CODE))
                        {
                            currencyList.add(isoMsg.T49_CURRENCY_CODE);
                        }

                        if(!CustomUtils.isBlank(isoMsg.TCS_CURRENCY_CODE_SECONDARY))
                        {
                            currencyList.add(isoMsg.TCS_CURRENCY_CODE_SECONDARY);
                        }

                        // Currency info is set only when at least one code was collected, and is
                        // resolved through the activity by CurrencyParser.
                        if(currencyList.size() > 0)
                        {
                            merchantDetail.setCurrencyInfoList(CurrencyParser.parseCurrencyData(activity, currencyList));
                        }

                        merchantDetail.setTerminalCapabilities(isoMsg.TTC_TERMINAL_CAPABILITIES);
                        merchantDetail.setTerminalCapabilitiesBelowCVM(isoMsg.TCB_CAPABILITIES_BELOW_CVM);
                        merchantDetail.setTerminalCapabilitiesAboveCVM(isoMsg.TCA_CAPABILITIES_ABOVE_CVM);
                        merchantDetail.setRequestSignatureAmount(isoMsg.TRS_REQUEST_SIGNATURE);
                        merchantDetail.setFloorLimit(isoMsg.TFL_FLOOR_LIMIT);
                        merchantDetail.setForceContactAmount(isoMsg.TFC_FORCE_CONTACT);

                        // Quotas are set only when TQD has text and TQA is "1". The text is split
                        // on commas, so "3,6,12" becomes a list of the three strings "3", "6" and
                        // "12". Arrays.asList gives a fixed-size list, so code receiving it cannot
                        // add or remove entries.
                        if(!CustomUtils.isBlank(isoMsg.TQD_QUOTAS_DATA) && isoMsg.TQA_QUOTAS_ACTIVE.equals("1")){
                            merchantDetail.setQuotasData(Arrays.asList(isoMsg.TQD_QUOTAS_DATA.split(",")));
                        }

                        if(!CustomUtils.isBlank(isoMsg.TAM_ALLOW_MANUAL_ENTRY) && isoMsg.TAM_ALLOW_MANUAL_ENTRY.equals("1")){
                            merchantDetail.setAllowManualEntry(true);
                        }

                        if(isoMsg.TCR_CVC_REQUIRED.equals("1"))
                        {
                            merchantDetail.setRequestCVC(true);
                        }

                        // Both rates are parsed with Double.parseDouble after blanks became "0". A
                        // rate above zero, such as "13" giving 13.0, also turns on applying tax to
                        // transactions, while "0" leaves that option off.
                        merchantDetail.setTaxRate(Double.parseDouble(isoMsg.TTR_TAX_RATE));
                        merchantDetail.setTaxReturnRate(Double.parseDouble(isoMsg.TRR_RETURN_RATE));
                        if (merchantDetail.getTaxRate() > 0)
                        {
                            merchantDetail.setApplyTaxToTransaction(true);
                        }

                        if(!CustomUtils.isBlank(isoMsg.TTI_TAX_INCLUDED) && isoMsg.TTI_TAX_INCLUDED.equals("1"))
                        {
                            merchantDetail.setTaxAmountIncluded(true);
                        }

                        // The card PIN flag and the PIN request amount are set independently, so
                        // the amount is passed on even when TRC is "0".
                        if(isoMsg.TRC_REQUEST_CARD_PIN.equals("1"))
                        {
                            merchantDetail.setRequestCardPIN(true);
                        }

                        merchantDetail.setRequestPINAmount(isoMsg.TPR_PIN_REQUEST_AMOUNT);

                        if(isoMsg.TFG_FORCE_GEOLOCATION.equals("1"))
                        {
                            merchantDetail.setForceGeolocation(true);
                        }

                        // Signature limits are parsed only when TSL has text; otherwise
                        // setSignatureLimits is not called.
                        if(!CustomUtils.isNullOrBlank(isoMsg.TSL_SIGNATURE_LIMITS))
                        {
                            merchantDetail.setSignatureLimits(SignatureLimitsParser.ParseMposSignatureLimits(isoMsg.TSL_SIGNATURE_LIMITS));
                        }

                        if(isoMsg.TAS_ALLOW_SETTLEMENT.equals("1"))
                        {
                            merchantDetail.setAllowSettlement(true);
                        }

                        if(isoMsg.TRA_ALLOW_REFUND_TRANSACTION.equals("1"))
                        {
                            merchantDetail.setAllowRefund(true);
                        }

                        // Extrafinancing data needs both a non-blank TED and TEA equal to "1", and
                        // is split on commas like the quotas.
                        if(!CustomUtils.isBlank(isoMsg.TED_EXTRAFINANCING_DATA)){

                            if(isoMsg.TEA_EXTRAFINANCING_ACTIVE.equals("1")){
                                merchantDetail.setExtrafinancingData(Arrays.asList(isoMsg.TED_EXTRAFINANCING_DATA.split(",")));
                            }
                        }

                        if(isoMsg.TAL_ALLOW_LOYALTY.equals("1"))
                        {
                            merchantDetail.setAllowLoyalty(true);
                        }

                        merchantDetails.add(merchantDetail);
                    }
                }
            }

            // These fields are set for every outcome. A declined logon therefore still carries the
            // reason text, system trace, key and dashboard URL from the reply, together with an
            // empty merchant list.
            responseCode =  isoMsg.T39_RESPONSE_CODE;
            response.setApproved(approved);
            response.setMultiMerchantMpos(multiMerchant);
            response.setMerchantDetailList(merchantDetails);
            response.setAllowCreateUser(allowCreateUser);
            response.setUserFirstName(firstName);
            response.setUserEmail(email);
            response.setDashboardURL(isoMsg.TBI_BI_URL);
            response.setResponseCode(responseCode);
            response.setReasonText(isoMsg.TRT_REASON_TEXT);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
            // The key from TPE is stored here as the encrypted BDK, while the PEK handlers store
            // the same field as an encrypted PEK.
            response.setEncryptedBDK(isoMsg.TPE_PRIMARY_ENCRYPTION_KEY);
            response.setActiveTerminal(activeTerminal);
            response.setSafetyNetDeviceCompatible(safetyNetDeviceCompatible);
            response.setDebugData(debugData);
            response.setAllowROB(allowRob);
            response.setROBSmsSent(robSmsSent);
            response.setRobPhoneConfirmed(robPhoneConfirmed);
            response.setRobCallerId(robCallerId);
            response.setRobCallerIdCountryCode(robCallerIdCountryCode);
            response.setRobSupportedMerchantCategoryList(merchantCategoryList);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsLogOnResponse(response);
    }

    /**
     * Builds the response for both card-read and manual authorizations. The response code is set
     * first, but if a later step throws, the catch overwrites it with 96. Approved replies carry
     * the full transaction details, a fixed approval message and the jack serial. Declined replies
     * carry only the approval flag, the code and the reason text.
     */
    private void handleTransactionAuthorization(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String text63 = "";
        String jackSerialNumber = "";
        TransactionAuthorizationResponse response = new TransactionAuthorizationResponse();
        String reasonTextUSD = "";

        try {
            responseCode =  isoMsg.T39_RESPONSE_CODE;
            response.setResponseCode(responseCode);
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if(approved){

                text63 = isoMsg.T63_ADDITIONAL_DATA;

                // A T63 containing "22" has its first two characters dropped, so "22APPROVED
                // ONLINE" becomes "APPROVED ONLINE". Otherwise a non-blank T63 is used as is, and
                // a blank one gives "No description".
                if (text63.contains("22")){
                    reasonTextUSD = text63.substring(2);
                }
                else if (!CustomUtils.isBlank(text63)){
                    reasonTextUSD = text63;
                }
                else{
                    reasonTextUSD = "No description";
                }

                try {
                    // The serial is the text between the "%%MS" marker and the next "%%". For
                    // "AB%%MS1234%%CD", the prefix "AB%%MS" is removed, leaving "1234%%CD", which
                    // is cut at index 4 to "1234". Without the marker the serial stays empty.
                    if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                        String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                        jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                        jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                    }
                } catch (Exception exception){
                    // The jack serial stays empty when the product codes can't be parsed
                }

                response.setApproved(true);
                response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
                response.setTerminalID(isoMsg.T41_TERMINAL_ID);
                response.setCardAcquirerID(isoMsg.T42_CARD_ACQ_ID);
                response.setRetrievalReferenceNumber(isoMsg.T37_RETRIEVAL_REF_NO);
                response.setAuthorizationID(isoMsg.T38_AUTH_ID_RESPONSE);
                response.setIccSysRelatedData(isoMsg.T55_ICC_SYS_RELATED_DATA);
                // Approved replies always get this fixed Spanish message, whatever T63 or TRT
                // contain.
                response.setTransactionMessage("TRANSACCI\u00d3N APROBADA");
                response.setPan(isoMsg.T02_PRIMARY_ACCOUNT_NUMBER);
                response.setPosEntryMode(isoMsg.T22_POS_ENTRY_MODE);
                response.setCurrencyCode(isoMsg.T49_CURRENCY_CODE);
                response.setBatchNumber(isoMsg.TBN_BATCH_NUMBER);
                response.setReasonText(reasonTextUSD);
                response.setJackSerial(jackSerialNumber);

                // A miscellaneous amount that cannot be converted is only logged, so the approved
                // response is still delivered, just without that amount.
                try{
                    response.setMiscellaneousAmount(CustomUtils.isoAmountToDouble(isoMsg.TMS_MISCELLANEOUS_AMOUNT));
                }
                catch (Exception ex){
                    CustomUtils.printLog('E',"ContactlessReaderTAG", "Getting Miscellaneous Amount Exception: " + ex.getMessage());
                }
            }
            else{
                response.setApproved(false);

                // Declined replies apply the same "22" rule to T63, then fall back to TRT, then to
                // "No description". Unlike the approved path, T63 text without "22" is not used
                // here.
                if (isoMsg.T63_ADDITIONAL_DATA.contains("22")){
                    reasonTextUSD = isoMsg.T63_ADDITIONAL_DATA.substring(2);
                }
                else if(!isoMsg.TRT_REASON_TEXT.equals("")){
                    reasonTextUSD = isoMsg.TRT_REASON_TEXT;
                }
                else{
                    reasonTextUSD = "No description";
                }

                response.setReasonText(reasonTextUSD);
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsTransactionAuthorizationResponse(response);
    }

    /**
     * Uses the same parsing as handleTransactionAuthorization, except that no miscellaneous amount
     * is read. The result goes to onWsRefundTransactionAuthorizationResponse.
     */
    private void handleRefundTransactionAuthorization(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String text63 = "";
        String jackSerialNumber = "";
        TransactionAuthorizationResponse response = new TransactionAuthorizationResponse();
        String reasonTextUSD = "";

        try {
            responseCode =  isoMsg.T39_RESPONSE_CODE;
            response.setResponseCode(responseCode);
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if(approved){

                text63 = isoMsg.T63_ADDITIONAL_DATA;

                if (text63.contains("22")){
                    reasonTextUSD = text63.substring(2);
                }
                else if (!CustomUtils.isBlank(text63)){
                    reasonTextUSD = text63;
                }
                else{
                    reasonTextUSD = "No description";
                }

                try {
                    // Same marker extraction as in handleTransactionAuthorization:
                    // "AB%%MS1234%%CD" gives the jack serial "1234".
                    if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                        String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                        jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                        jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                    }
                } catch (Exception exception){
                    // The jack serial stays empty when the product codes can't be parsed
                }

                response.setApproved(true);
                response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
                response.setTerminalID(isoMsg.T41_TERMINAL_ID);
                response.setCardAcquirerID(isoMsg.T42_CARD_ACQ_ID);
                response.setRetrievalReferenceNumber(isoMsg.T37_RETRIEVAL_REF_NO);
                response.setAuthorizationID(isoMsg.T38_AUTH_ID_RESPONSE);
                response.setIccSysRelatedData(isoMsg.T55_ICC_SYS_RELATED_DATA);
                response.setTransactionMessage("TRANSACCI\u00d3N APROBADA");
                response.setPan(isoMsg.T02_PRIMARY_ACCOUNT_NUMBER);
                response.setPosEntryMode(isoMsg.T22_POS_ENTRY_MODE);
                response.setCurrencyCode(isoMsg.T49_CURRENCY_CODE);
                response.setBatchNumber(isoMsg.TBN_BATCH_NUMBER);
                response.setReasonText(reasonTextUSD);
                response.setJackSerial(jackSerialNumber);
            }
            else{
                response.setApproved(false);

                if (isoMsg.T63_ADDITIONAL_DATA.contains("22")){
                    reasonTextUSD = isoMsg.T63_ADDITIONAL_DATA.substring(2);
                }
                else if(!isoMsg.TRT_REASON_TEXT.equals("")){
                    reasonTextUSD = isoMsg.TRT_REASON_TEXT;
                }
                else{
                    reasonTextUSD = "No description";
                }

                response.setReasonText(reasonTextUSD);
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsRefundTransactionAuthorizationResponse(response);
    }

    /**
     * Uses the same parsing as handleRefundTransactionAuthorization, including the T63 reason
     * rules and jack serial extraction. The result is delivered through
     * onWsOfflineTransactionStoreResponse.
     */
    private void handleOfflineTransactionStore(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String text63 = "";
        String jackSerialNumber = "";
        TransactionAuthorizationResponse response = new TransactionAuthorizationResponse();
        String reasonTextUSD = "";

        try {
            responseCode =  isoMsg.T39_RESPONSE_CODE;
            response.setResponseCode(responseCode);
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if(approved){

                text63 = isoMsg.T63_ADDITIONAL_DATA;

                if (text63.contains("22")){
                    reasonTextUSD = text63.substring(2);
                }
                else if (!CustomUtils.isBlank(text63)){
                    reasonTextUSD = text63;
                }
                else{
                    reasonTextUSD = "No description";
                }

                try {
                    if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                        String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                        jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                        jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                    }
                } catch (Exception exception){
                    // The jack serial stays empty when the product codes can't be parsed
                }

                response.setApproved(true);
                response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
                response.setTerminalID(isoMsg.T41_TERMINAL_ID);
                response.setCardAcquirerID(isoMsg.T42_CARD_ACQ_ID);
                response.setRetrievalReferenceNumber(isoMsg.T37_RETRIEVAL_REF_NO);
                response.setAuthorizationID(isoMsg.T38_AUTH_ID_RESPONSE);
                response.setIccSysRelatedData(isoMsg.T55_ICC_SYS_RELATED_DATA);
                response.setTransactionMessage("TRANSACCI\u00d3N APROBADA");
                response.setPan(isoMsg.T02_PRIMARY_ACCOUNT_NUMBER);
                response.setPosEntryMode(isoMsg.T22_POS_ENTRY_MODE);
                response.setCurrencyCode(isoMsg.T49_CURRENCY_CODE);
                response.setBatchNumber(isoMsg.TBN_BATCH_NUMBER);
                response.setReasonText(reasonTextUSD);
                response.setJackSerial(jackSerialNumber);
            }
            else{
                response.setApproved(false);

                if (isoMsg.T63_ADDITIONAL_DATA.contains("22")){
                    reasonTextUSD = isoMsg.T63_ADDITIONAL_DATA.substring(2);
                }
                else if(!isoMsg.TRT_REASON_TEXT.equals("")){
                    reasonTextUSD = isoMsg.TRT_REASON_TEXT;
                }
                else{
                    reasonTextUSD = "No description";
                }

                response.setReasonText(reasonTextUSD);
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsOfflineTransactionStoreResponse(response);
    }

    /**
     * The reason text is TRT when it has text and "No Description" otherwise. The code, jack
     * serial and system trace are set for both outcomes, and approval depends only on the code
     * being "00".
     */
    private void handleSettlement(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String reasonTextUSD = "";
        String jackSerialNumber = "";

        SettlementResponse response = new SettlementResponse();
        try {
            if(!CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = isoMsg.TRT_REASON_TEXT;
            else reasonTextUSD = "No Description";

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }
            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (!approved){
                response.setApproved(false);
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }
            else{
                response.setApproved(true);
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("APROBADA");
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsSettlementResponse(response);
    }

    /**
     * The reason text comes from T63 by the "22" rule, falling back to "No description" when it is
     * blank; TRT is not consulted. The transaction message is the English APPROVED or NOT
     * APPROVED, unlike the Spanish fixed text used for authorizations.
     */
    private void handleTransactionReversal(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String reasonTextUSD = "No description";
        String jackSerialNumber = "";

        TransactionReversalResponse response = new TransactionReversalResponse();

        try {
            reasonTextUSD = isoMsg.T63_ADDITIONAL_DATA;
            if(reasonTextUSD.contains("22")) reasonTextUSD = reasonTextUSD.substring(2);
            else if(CustomUtils.isBlank(reasonTextUSD)) reasonTextUSD = "No description";

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }

            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setReasonText(reasonTextUSD);

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (!approved){
                response.setApproved(false);
                response.setTransactionMessage("NOT APPROVED");
            }
            else{
                response.setApproved(true);
                response.setTransactionMessage("APPROVED");
                // The reference, trace, authorization ID and PAN are copied only on approval, so a
                // declined reversal response has no system trace from the reply.
                response.setRetrievalReferenceNumber(isoMsg.T37_RETRIEVAL_REF_NO);
                response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
                response.setAuthorizationID(isoMsg.T38_AUTH_ID_RESPONSE);
                response.setPan(isoMsg.T02_PRIMARY_ACCOUNT_NUMBER);
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsTransactionReversalResponse(response);
    }

    /**
     * Fills an annulment response exactly as handleTransactionReversal fills a reversal response.
     * The same T63 reason rule applies, and the transaction details are copied only on approval.
     */
    private void handleAnnulment(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String reasonTextUSD = "No description";
        String jackSerialNumber = "";

        TransactionAnnulmentResponse response = new TransactionAnnulmentResponse();

        try {
            reasonTextUSD = isoMsg.T63_ADDITIONAL_DATA;
            if (reasonTextUSD.contains("22")){
                reasonTextUSD = isoMsg.T63_ADDITIONAL_DATA.substring(2);
            }
            else if (CustomUtils.isBlank(reasonTextUSD)){
                reasonTextUSD = "No description";
            }

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }

            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setReasonText(reasonTextUSD);

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (!approved){
                response.setApproved(false);
                response.setTransactionMessage("NOT APPROVED");
            }
            else{
                response.setApproved(true);
                response.setTransactionMessage("APPROVED");
                response.setRetrievalReferenceNumber(isoMsg.T37_RETRIEVAL_REF_NO);
                response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
                response.setAuthorizationID(isoMsg.T38_AUTH_ID_RESPONSE);
                response.setPan(isoMsg.T02_PRIMARY_ACCOUNT_NUMBER);
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsTransactionAnnulmentResponse(response);
    }

    /**
     * Has the same shape as handleSettlement. The reason text is TRT or "No Description", the
     * code, jack serial and trace are set for both outcomes, and approval depends on the code
     * being "00".
     */
    private void handleStoreVoucher(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String reasonTextUSD = "No description";
        String jackSerialNumber = "";

        StoreVoucherResponse response = new StoreVoucherResponse();

        try {
            if(!CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = isoMsg.TRT_REASON_TEXT;
            else reasonTextUSD = "No Description";

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }

            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (approved){
                response.setApproved(true);
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("APROBADA");
            }
            else{
                response.setApproved(false);
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsStoreVoucherResponse(response);
    }

    /**
     * Has the same shape as handleStoreVoucher, delivered through onWsSendMailVoucherResponse.
     */
    private void handleSendMailVoucher(hpte_iso_tlv isoMsg) {
        boolean approved = false;
        String responseCode = "96";
        String reasonTextUSD = "No description";
        String jackSerialNumber = "";

        SendMailVoucherResponse response = new SendMailVoucherResponse();

        try {
            if(!CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = isoMsg.TRT_REASON_TEXT;
            else reasonTextUSD = "No Description";

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }

            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (approved){
                response.setApproved(true);
                if (!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("APROBADA");
            }
            else{
                response.setApproved(false);
                if (!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsSendMailVoucherResponse(response);

    }

    /**
     * The reason text is picked in order: T63 by the "22" rule, then "No description" when TRT is
     * exactly empty, otherwise TRT. The history text from T48 is passed on unparsed and only for
     * approved replies; declined replies send an empty string.
     */
    private void handleTransactionsHistory(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String systemTrace = "";
        String history = "";
        String reasonTextUSD = "";

        TransactionsHistoryResponse response = new TransactionsHistoryResponse();
        try {
            systemTrace = isoMsg.T11_SYSTEM_TRACE_NUMBER;
            responseCode =  isoMsg.T39_RESPONSE_CODE;

            if(isoMsg.T63_ADDITIONAL_DATA.contains("22")) reasonTextUSD = isoMsg.T63_ADDITIONAL_DATA.substring(2);
            else if(isoMsg.TRT_REASON_TEXT.equals("")) reasonTextUSD = "No description";
            else reasonTextUSD = isoMsg.TRT_REASON_TEXT;

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (approved){
                history = isoMsg.T48_ADD_DATA_PRIVATE;
            }

            response.setSystemTrace(systemTrace);
            response.setApproved(approved);
            response.setReasonText(reasonTextUSD);
            response.setResponseCode(responseCode);
            response.setHistoryTransactionData(history);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsHistoryTransactionsResponse(response);
    }

    /**
     * The security message must exactly equal the name of a GeneralSecurityException constant,
     * because Enum.valueOf throws IllegalArgumentException otherwise. That exception sends the
     * response to the 96 fallback even when the code was "00". The system trace set before the
     * failure remains, but the active-terminal flag is not set.
     */
    private void handleSecurityCheckCount(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        boolean activeTerminal;

        SecurityCheckCountResponse response = new SecurityCheckCountResponse();
        try {
            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            responseCode =  isoMsg.T39_RESPONSE_CODE;
            activeTerminal = isoMsg.TAT_ACTIVE_TERMINAL.equals("1");

            response.setApproved(approved);
            response.setResponseCode(responseCode);
            response.setReasonText(isoMsg.TRT_REASON_TEXT);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
            response.setSecurityMessage(GeneralSecurityException.valueOf(isoMsg.TSM_SECURITY_MESSAGE));
            response.setActiveTerminal(activeTerminal);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsSecurityCheckCountResponse(response);
    }

    /**
     * Unlike most handlers, this one uses the whole T61 as the jack serial when it has text but no
     * "%%MS" marker. The user name and email are passed for every outcome, while the password from
     * TUP is set only on approval.
     */
    private void handleSignUpUser(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String jackSerialNumber = "";
        SignUpUserResponse response = new SignUpUserResponse();
        String reasonTextUSD = "";

        try {
            if(CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = "No Description";
            else reasonTextUSD = isoMsg.TRT_REASON_TEXT;

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }
                else if (!CustomUtils.isBlank(isoMsg.T61_PRODUCT_CODES)){
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES;
                }
            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
            response.setUserName(isoMsg.TUN_USER_NAME);
            response.setUserEmail(isoMsg.TEM_EMAIL);

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (!approved){
                response.setApproved(false);
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }
            else{
                response.setApproved(true);
                if (!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("APROBADA");
                response.setUserPassword(isoMsg.TUP_USER_PASSWORD);
            }

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }

        callback.onWsSignUpUserResponse(response);
    }

    /**
     * Here approved holds the inverse of a "00" check, so the first branch runs when the code is
     * "00". That branch marks the response approved, flags it as needing SMS code verification,
     * and fills in terminal, acquirer, user and caller details. Any other code takes the second
     * branch, which only sets the reason text and does not call setApproved. The code, jack serial
     * and trace are set afterwards for both outcomes.
     */
    private void handleRapidOnBoarding(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String jackSerialNumber = "";
        String reasonTextUSD = "";

        RapidOnBoardingResponse response = new RapidOnBoardingResponse();
        try {

            if(!CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = isoMsg.TRT_REASON_TEXT;
            else reasonTextUSD = "No Description";

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }
                else if (!CustomUtils.isBlank(isoMsg.T61_PRODUCT_CODES)){
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES;
                }
            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            approved = !isoMsg.T39_RESPONSE_CODE.equals("00");
            if (!approved){
                response.setApproved(true);
                response.setNeedSmsCodeVerification(true);
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("APROBADA");

                response.setTerminalId(isoMsg.T41_TERMINAL_ID);
                response.setCardAcqId(isoMsg.T42_CARD_ACQ_ID);
                response.setUserEmail(isoMsg.TEM_EMAIL);
                response.setUserName(isoMsg.TUN_USER_NAME);
                response.setUserCallerCountryCode(isoMsg.TCZ_CALLER_COUNTRY_CODE_ZONE);
                response.setUserCallerId(isoMsg.TCI_CALLER_ID);

            }
            else{
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }
        callback.onWsRapidOnBoardingResponse(response);
    }

    /**
     * A "00" code sets approved, while a decline only sets the reason text and does not call
     * setApproved. The caller ID and its country code zone are returned for every outcome, along
     * with the code, jack serial and trace.
     */
    private void handleSendSms(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String jackSerialNumber = "";
        String reasonTextUSD = "";

        RapidOnBoardingSendSMSResponse response = new RapidOnBoardingSendSMSResponse();
        try {
            if(!CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = isoMsg.TRT_REASON_TEXT;
            else reasonTextUSD = "No Description";

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }
                else if (!CustomUtils.isBlank(isoMsg.T61_PRODUCT_CODES)){
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES;
                }
            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (approved){

                response.setApproved(true);

                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("APROBADA");

            }
            else{
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);
            response.setUserCallerCountryCode(isoMsg.TCZ_CALLER_COUNTRY_CODE_ZONE);
            response.setUserCallerId(isoMsg.TCI_CALLER_ID);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }
        callback.onWsRapidOnBoardingSendSMSResponse(response);
    }

    /**
     * Follows the same steps as handleSendSms and also returns the user email for every outcome.
     * The result goes to onWsRapidOnBoardingResendSMSResponse.
     */
    private void handleRapidOnBoardingResendSms(hpte_iso_tlv isoMsg){
        boolean approved = false;
        String responseCode = "96";
        String jackSerialNumber = "";
        String reasonTextUSD = "";

        RapidOnBoardingResendSMSResponse response = new RapidOnBoardingResendSMSResponse();
        try {
            if(!CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = isoMsg.TRT_REASON_TEXT;
            else reasonTextUSD = "No Description";

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }
                else if (!CustomUtils.isBlank(isoMsg.T61_PRODUCT_CODES)){
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES;
                }
            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }

            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (approved){

                response.setApproved(true);

                if(CustomUtils.isBlank(reasonTextUSD)) response.setReasonText("APROBADA");
                else response.setReasonText(reasonTextUSD);

            }
            else{
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);

            response.setUserEmail(isoMsg.TEM_EMAIL);
            response.setUserCallerCountryCode(isoMsg.TCZ_CALLER_COUNTRY_CODE_ZONE);
            response.setUserCallerId(isoMsg.TCI_CALLER_ID);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }
        callback.onWsRapidOnBoardingResendSMSResponse(response);
    }

    /**
     * On approval, TAR equal to "1" allows merchant creation, and when TMC has text the supported
     * categories are parsed; otherwise the category list stays empty. The list, caller details,
     * code, jack serial and trace are set on the response for every outcome.
     */
    private void handleValidateSmsCode(hpte_iso_tlv isoMsg){
        boolean approved = false;
        boolean allowCreateMerchant = false;
        String responseCode = "96";
        String jackSerialNumber = "";
        String reasonTextUSD = "";

        List < MerchantCategory > merchantCategoryList = new ArrayList<>();

        RapidOnBoardingValidateSMSCodeResponse response = new RapidOnBoardingValidateSMSCodeResponse();
        try {
            if(CustomUtils.isBlank(isoMsg.TRT_REASON_TEXT)) reasonTextUSD = "No Description";
            else reasonTextUSD = isoMsg.TRT_REASON_TEXT;

            try {
                if(isoMsg.T61_PRODUCT_CODES.toUpperCase().contains("%%MS")){
                    String temp =   isoMsg.T61_PRODUCT_CODES.toUpperCase().substring(0, isoMsg.T61_PRODUCT_CODES.toUpperCase().indexOf("%%MS") + 4);
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES.replace(temp, "");
                    jackSerialNumber = jackSerialNumber.substring(0, jackSerialNumber.indexOf("%%"));
                }
                else if (!CustomUtils.isBlank(isoMsg.T61_PRODUCT_CODES)){
                    jackSerialNumber = isoMsg.T61_PRODUCT_CODES;
                }
            } catch (Exception exception){
                // The jack serial stays empty when the product codes can't be parsed
            }


            approved = isoMsg.T39_RESPONSE_CODE.equals("00");
            if (approved){

                response.setApproved(true);
                allowCreateMerchant = isoMsg.TAR_ALLOW_ROB.equals("1");
                if(allowCreateMerchant){
                    response.setAllowCreateMerchant(true);
                    if(!CustomUtils.isBlank(isoMsg.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST)){
                        merchantCategoryList = MerchantCategoryParser.ParseMerchantCategory(isoMsg.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST);
                    }
                }

                if(CustomUtils.isBlank(reasonTextUSD)) response.setReasonText("APROBADA");
                else response.setReasonText(reasonTextUSD);

            }
            else{
                if(!CustomUtils.isBlank(reasonTextUSD)) response.setReasonText(reasonTextUSD);
                else response.setReasonText("NO APROBADA");
            }

            responseCode =  isoMsg.T39_RESPONSE_CODE;

            response.setResponseCode(responseCode);
            response.setJackSerial(jackSerialNumber);
            response.setSystemTrace(isoMsg.T11_SYSTEM_TRACE_NUMBER);

            response.setUserCallerCountryCode(isoMsg.TCZ_CALLER_COUNTRY_CODE_ZONE);
            response.setUserCallerId(isoMsg.TCI_CALLER_ID);

            response.setRobSupportedMerchantCategoryList(merchantCategoryList);

        } catch (Exception exception){
            response.setApproved(false);
            response.setResponseCode("96");
            response.setReasonText("96 - MposException");
        }
        callback.onWsRapidOnBoardingValidateSMSCodeResponse(response);
    }
    //endregion Handle Responses


}
