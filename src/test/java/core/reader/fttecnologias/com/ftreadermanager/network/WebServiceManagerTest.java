/*
 * Drives WebServiceManager's requests against an HTTP payment host that each test starts locally,
 * then checks the hpte_iso_tlv packing rules and the answer given when no host responds. Each
 * request goes through a manager built with a proxy listener, which stores whatever response
 * object arrives in a shared AtomicReference. awaitAnswer runs the main looper until that
 * reference is filled, then clears it for the next call. The host address reaches the manager only
 * through the WebServiceManager.SERVICE_URL_PROPERTY system property, so it is set before a
 * manager is made and cleared after each test.
 */
package core.reader.fttecnologias.com.ftreadermanager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.util.CryptoUtility;
import core.reader.fttecnologias.com.customutils.util.DukptUtility;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onWsResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.AuthorizationRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.LogonRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingValidateSMSCodeRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SettlementRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SignUpUserRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionAnnulmentRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionsHistoryRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.LogonResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingValidateSMSCodeResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SettlementResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SignUpUserResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAnnulmentResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAuthorizationResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionsHistoryResponse;
import core.reader.fttecnologias.com.ftreadermanager.util.hpte_iso_tlv;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.host.PaymentHostStandIn;

/**
 * WebServiceManager's requests against the payment host stand-in, started on a free loopback
 * port and named by the service-address setting, then the TLV rules those exchanges rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceManagerTest {

    private PaymentHostStandIn host;
    private WebServiceManager manager;
    /**
     * Holds the latest response. Null means none has arrived yet, which is what awaitAnswer polls
     * for.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void startHost() throws Exception {
        // Port 0 lets the system choose a free port, so no fixed port has to be available, and
        // url() carries the port that was chosen.
        host = PaymentHostStandIn.start(0);
        // Set before newManager so that the manager is built with this address in place.
        System.setProperty(WebServiceManager.SERVICE_URL_PROPERTY, host.url());
        manager = newManager();
    }

    @After
    public void stopHost() {
        // System properties are JVM-wide. Clearing this one keeps this address, or the closed-port
        // one set in the last test, out of later tests.
        System.clearProperty(WebServiceManager.SERVICE_URL_PROPERTY);
        host.stop();
    }

    // A manager whose listener keeps whichever onWs...Response answer arrives.
    private WebServiceManager newManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dynamic proxy lets one listener serve every callback method of the interface:
        // whichever method is called, its first argument is taken as the response.
        onWsResponse.OnWsResponseMessage listener = (onWsResponse.OnWsResponseMessage) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{onWsResponse.OnWsResponseMessage.class},
                (proxy, method, args) -> {
                    answer.set(args[0]);
                    return null;
                });
        return new WebServiceManager(activity, listener, null);
    }

    // Runs the main looper until the request's callback has been made, and returns its answer.
    @SuppressWarnings("unchecked")
    private <T> T awaitAnswer() throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms, about ten seconds. After that, null is returned and
        // the caller's first use of the answer fails.
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getAndSet(null) empties the slot, so the next request waits for its own answer rather
        // than seeing this one.
        return (T) answer.getAndSet(null);
    }

    private LogonResponse logOn(String user, String password) throws Exception {
        LogonRequest request = new LogonRequest();
        request.setUserName(user);
        request.setUserPassword(password);
        manager.LogOnRequest(request);
        return awaitAnswer();
    }

    // Gets a transaction key for demo, encrypts the track with it as the reader does, and sends the sale.
    private TransactionAuthorizationResponse sale(String track, double amount) throws Exception {
        TransactionPEKRequest keyRequest = new TransactionPEKRequest();
        // Each sale uses a fresh 192-bit transport key. The host returns the PEK encrypted under
        // it, and tripleDESHEXDecrypt with the same key recovers the clear PEK.
        String transportKey = CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl192Bits);
        keyRequest.setUserName("demo");
        keyRequest.setUserPassword("demo1234");
        keyRequest.setTransportKey(transportKey);
        manager.TransactionPEKRequest(keyRequest);
        TransactionPEKResponse key = awaitAnswer();
        String pek = CryptoUtility.tripleDESHEXDecrypt(key.getEncryptedPEK(), transportKey);

        AuthorizationRequest request = new AuthorizationRequest(AuthorizationType.SALE);
        request.setUserName("demo");
        request.setSystemTrace("000123");
        request.setAmountTransaction(amount);
        request.getTransactionCurrency().setCurrencyCode("188");
        request.getTransactionCardData().setPosEntryMode("071");
        // The track goes as its US-ASCII bytes, DUKPT-encrypted with the recovered PEK under
        // triple DES.
        request.getTransactionCardData().setDukptEncryptedTrack(DukptUtility.DUKPTEncryptTrackWithPEK(
                pek, track.getBytes(StandardCharsets.US_ASCII), DUKPTAlgorithm.THREE_DES));
        manager.TransactionAuthorizationRequest(request);
        return awaitAnswer();
    }

    @Test
    public void logOnChecksUserAndPasswordAndReturnsTheTerminal() throws Exception {
        LogonResponse response = logOn("demo", "demo1234");
        assertTrue(response.isApproved());
        assertTrue(response.isActiveTerminal());
        assertEquals("T2P00001", response.getMerchantDetailList().get(0).getTerminalId());
        assertEquals("CRC", response.getMerchantDetailList().get(0).getCurrencyInfoList().get(0).getCurrencyCode3());

        LogonResponse wrong = logOn("demo", "wrong");
        assertFalse(wrong.isApproved());
        assertEquals("55", wrong.getResponseCode());
    }

    @Test
    public void authorizationIsApprovedOrDeclinedByTheHostRule() throws Exception {
        // The PAN in this track ends at the D separator. The response masks it to the first six
        // and last four digits, so 4761739001010010 becomes 476173******0010.
        TransactionAuthorizationResponse approved = sale("4761739001010010D29122011143804400000", 125.50);
        assertTrue(approved.isApproved());
        assertEquals("476173******0010", approved.getPan());
        assertEquals("TRANSACCION APROBADA", approved.getReasonText());
        assertEquals(12, approved.getRetrievalReferenceNumber().length());

        // This track differs from the approved one only in the four digits after D, which the host
        // treats as the expiry; it declines the sale with 54.
        TransactionAuthorizationResponse expired = sale("4761739001010010D20012011143804400000", 125.50);
        assertFalse(expired.isApproved());
        assertEquals("54", expired.getResponseCode());
        assertEquals("TARJETA VENCIDA", expired.getReasonText());
    }

    @Test
    public void historyAnnulmentAndSettlementWorkOnTheOpenBatch() throws Exception {
        // The 10.00 sale's retrieval reference number is what links both the history entry and the
        // annulment to this sale.
        String rrn = sale("4761739001010010D29122011143804400000", 10.00).getRetrievalReferenceNumber();

        TransactionsHistoryRequest historyRequest = new TransactionsHistoryRequest();
        historyRequest.setUserName("demo");
        historyRequest.setUserPassword("demo1234");
        manager.RetrieveHistoryTransactions(historyRequest);
        TransactionsHistoryResponse history = awaitAnswer();
        // History data is caret-separated text. The sale appears as its reference, then the amount
        // with two decimals, then VENTA.
        assertTrue(history.getHistoryTransactionData().contains("^" + rrn + "^10.00^VENTA^"));

        TransactionAnnulmentRequest annulment = new TransactionAnnulmentRequest();
        annulment.setUserName("demo");
        annulment.setUserPassword("demo1234");
        annulment.setRetrievalRefNo(rrn);
        manager.TransactionAnnulmentRequest(annulment);
        TransactionAnnulmentResponse annulled = awaitAnswer();
        assertTrue(annulled.isApproved());
        assertEquals(rrn, annulled.getRetrievalReferenceNumber());
        // Annulling the same reference a second time is refused with 25, so an annulment takes
        // effect only once.
        manager.TransactionAnnulmentRequest(annulment);
        assertEquals("25", ((TransactionAnnulmentResponse) awaitAnswer()).getResponseCode());

        // The annulled 10.00 sale has dropped out of the batch, so after this 20.00 sale the
        // settlement counts one transaction with a total of 20.00.
        sale("4761739001010010D29122011143804400000", 20.00);
        SettlementRequest settlement = new SettlementRequest();
        settlement.setUserName("demo");
        settlement.setUserPassword("demo1234");
        manager.SettlementRequest(settlement);
        SettlementResponse settled = awaitAnswer();
        assertTrue(settled.isApproved());
        assertEquals("LOTE 000001 CERRADO: 1 TRANSACCIONES, TOTAL 20.00", settled.getReasonText());
        // Settlement closes the open batch, so the history that listed the sales comes back as an
        // empty string.
        manager.RetrieveHistoryTransactions(historyRequest);
        assertEquals("", ((TransactionsHistoryResponse) awaitAnswer()).getHistoryTransactionData());
    }

    @Test
    public void signUpThenRapidOnBoardingOpensATerminalOnceTheSmsCodeIsValid() throws Exception {
        SignUpUserRequest signUp = new SignUpUserRequest();
        signUp.setUserName("ana");
        signUp.setUserEmail("ana@example.com");
        manager.SignUpUserRequest(signUp);
        SignUpUserResponse user = awaitAnswer();
        assertTrue(user.isApproved());
        // The password generated at sign-up is used to log on, but the logon answer shows no
        // active terminal until onboarding and its SMS code are done.
        assertFalse(logOn("ana", user.getUserPassword()).isActiveTerminal());

        RapidOnBoardingRequest onBoarding = new RapidOnBoardingRequest();
        onBoarding.setUserName("ana");
        onBoarding.setUserCallerCountryCode("506");
        onBoarding.setUserCallerId("88887777");
        onBoarding.setPAN("4761739001010010");
        onBoarding.setAcquirerName("PANADERIA ANA");
        manager.RapidOnBoardingRequest(onBoarding);
        RapidOnBoardingResponse created = awaitAnswer();
        assertTrue(created.isApproved());
        assertTrue(created.needSmsCodeVerification());

        List<String> sms = host.sentSms();
        // The host records each SMS it sends. The code is taken as the last six digits of the
        // latest message, so a message ending in 482913 gives 482913; if the message does not end
        // in six digits, replaceAll leaves it whole.
        String code = sms.get(sms.size() - 1).replaceAll(".*(\\d{6})$", "$1");
        RapidOnBoardingValidateSMSCodeRequest validate = new RapidOnBoardingValidateSMSCodeRequest();
        // Validation names the phone by the same country code and caller id used in the onboarding
        // request, not by user name.
        validate.setUserCallerCountryCode("506");
        validate.setUserCallerId("88887777");
        validate.setConfirmationCode(code);
        manager.RapidOnBoardingValidateSMSCodeRequest(validate);
        assertTrue(((RapidOnBoardingValidateSMSCodeResponse) awaitAnswer()).isApproved());
        assertTrue(logOn("ana", user.getUserPassword()).isActiveTerminal());
    }

    @Test
    public void tlvRulesFiveDigitLengthsMalformedRecordsAndUnreachableHost() throws Exception {
        // Tags 48, SD, MD, SG and DP carry a five-digit length, so their values may pass 999 chars.
        hpte_iso_tlv packed = new hpte_iso_tlv();
        packed.T00_MESSAGE_TYPE = "0810";
        packed.T48_ADD_DATA_PRIVATE = "x".repeat(1200);
        packed.T39_RESPONSE_CODE = "00";
        String tlv = packed.pack_tlv();
        // Tag 39 keeps a three-digit length, giving 39 + 002 + 00 = 3900200. Tag 48 gets five
        // digits, giving 48 + 01200 followed by the value.
        assertTrue(tlv.contains("3900200") && tlv.contains("4801200x"));
        // The string constructor unpacks, so packing and then unpacking gives back both fields,
        // the 1200-character one included.
        hpte_iso_tlv read = new hpte_iso_tlv(tlv);
        assertEquals(1200, read.T48_ADD_DATA_PRIVATE.length());
        assertEquals("00", read.T39_RESPONSE_CODE);

        // A record longer than the text left makes the reader give up with 96.
        hpte_iso_tlv malformed = new hpte_iso_tlv();
        // This reads as 00 + 004 + 0810, then 39 + 002 with no characters left for the value.
        malformed.unpack_Tlv("00004081039002");
        assertEquals("96", malformed.T39_RESPONSE_CODE);
        // Even the message type read before the bad record is not kept; after the failure, only
        // the 96 remains.
        assertEquals("", malformed.T00_MESSAGE_TYPE);

        // No answer at all (nothing listens on the port) reaches the callback as 91.
        int closedPort;
        // Binding port 0 and then closing the socket gives a port that was just free and now has
        // no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(WebServiceManager.SERVICE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/hpmpcService.asmx");
        // A new manager is built after the property changes, so the request goes to the closed
        // port.
        manager = newManager();
        // A connection failure still reaches the listener as an unapproved LogonResponse, rather
        // than as an exception in the test.
        LogonResponse unreachable = logOn("demo", "demo1234");
        assertFalse(unreachable.isApproved());
        assertEquals("91", unreachable.getResponseCode());
        assertEquals("UNREACHABLE HOST", unreachable.getReasonText());
    }
}
