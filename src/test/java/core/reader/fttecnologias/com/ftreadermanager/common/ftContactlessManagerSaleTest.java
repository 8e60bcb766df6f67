/*
 * Runs sales, a refund and a key-entered sale through the facade, with StandInVisaCard on the NFC
 * reader and PaymentHostStandIn as the host. It then checks the vouchers the listener receives and
 * the messages the host recorded. A proxy listener appends each callback's name to calls and its
 * first argument to arguments at the same index. waitFor runs the main looper until a name
 * appears, and argument reads the value that came with it. setUp stores the log-in, starts the
 * service and keeps its first currency for every sale.
 */
package core.reader.fttecnologias.com.ftreadermanager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.util.CacheDataUtility;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;
import core.reader.fttecnologias.com.ftreadermanager.network.WebServiceManager;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TerminalData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;
import core.reader.fttecnologias.com.pinmanagement.R;
import core.reader.fttecnologias.com.pinmanagement.dialog.PinEntryActivity;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;
import core.reader.fttecnologias.com.t2p.credicorp.MainMenuActivityTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.host.PaymentHostStandIn;

/**
 * Sales through the facade, behind the signature verdict, with the stand-in card on the phone's
 * NFC reader and the host stand-in: the refund, and the rules the sales rest on. The service
 * starts behind the signature verdict as MainMenuActivityTestBase starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CleanPhone.ShadowPhoneProcess.class, CleanPhone.ShadowPhoneAndroidCharacter.class, StandInVisaCard.class,
        MainMenuActivityTestBase.ShadowServiceBehindSignatureVerdict.class},
        instrumentedPackages = "core.reader.fttecnologias.com.ftreadermanager.common.ftContactlessManager")
public class ftContactlessManagerSaleTest {

    private PaymentHostStandIn host;
    private Activity activity;
    /** The reader callbacks received by name, and their first arguments. */
    private final List<String> calls = new ArrayList<>();
    // Kept at the same index as calls; null when a callback has no arguments.
    private final List<Object> arguments = new ArrayList<>();
    private onContactlessReaderResponse listener;
    private CurrencyInfo currency;

    @Before
    public void setUp() throws Exception {
        // StandInVisaCard holds static state that tests change, such as ctq, so it is reset before
        // anything else.
        StandInVisaCard.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanPhone.setUp(activity.getApplication());
        StandInVisaCard.switchNfcOn(activity);
        host = PaymentHostStandIn.start(0);
        System.setProperty(WebServiceManager.SERVICE_URL_PROPERTY, host.url());
        listener = (onContactlessReaderResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{onContactlessReaderResponse.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    calls.add(method.getName());
                    // Only the first argument is kept. A callback without arguments records null,
                    // so both lists always stay the same length.
                    arguments.add(args == null ? null : args[0]);
                    return null;
                });
        // The user name and password are stored in the encrypted preferences before initService,
        // so they are present when the service starts.
        CacheDataUtility.SetStringEncryptedSharedPreferences(activity, "CONTACTLESS_USER_NAME", "demo");
        CacheDataUtility.SetStringEncryptedSharedPreferences(activity, "CONTACTLESS_PASSWORD", "demo1234");
        ftContactlessManager.getManager().initService(activity, listener, new PinDialogStyle(), false, "", false, 0L);
        // Waits for onServiceConnected; its first argument is the terminal data.
        TerminalData terminal = (TerminalData) argument("onServiceConnected");
        // The first currency of the first POS parameter set is used for every sale in these tests.
        currency = terminal.getmPosParameters().get(0).getCurrencyInfoList().get(0);
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty(WebServiceManager.SERVICE_URL_PROPERTY);
        CleanPhone.tearDown();
    }

    /** A refund reads the card and reaches the host as a refund of the sale it names. */
    @Test
    public void refundReachesTheHostAsARefund() {
        ftContactlessManager.getManager().doRefundTransaction(activity, listener, 40.00, currency, "123456", 1);
        tapCard();

        TransactionVoucherData voucher = (TransactionVoucherData) argument("onTransactionFinished");
        assertTrue(calls.contains("onSendingRefundTransactionAuthorization"));
        assertTrue(voucher.isTransactionApproved());
        assertEquals(AuthorizationType.REFUND, voucher.getAuthorizationType());
        Map<String, String> refund = lastAuthorization();
        // A sale sends 000000 in field 03 (see the next test), while the refund sends 200000.
        assertEquals("200000", refund.get("03"));
        // The number given to doRefundTransaction travels in field 38.
        assertEquals("123456", refund.get("38"));
        // 40.00 travels as 12-digit cents: 4000 left-padded with zeros.
        assertEquals("000000004000", refund.get("04"));
    }

    /**
     * The card's track travels encrypted under the transaction key of each sale, with the next key
     * serial number; the processing code is a sale's, key-entered or read.
     */
    @Test
    public void trackIsEncryptedUnderEachSalesKeyAndSerialNumber() {
        ftContactlessManager.getManager().doTransaction(activity, listener, 25.00, currency, 1);
        tapCard();
        assertTrue(((TransactionVoucherData) argument("onTransactionFinished")).isTransactionApproved());
        Map<String, String> first = lastAuthorization();
        // Both lists are cleared so that the next waits and reads see only the second sale's
        // callbacks.
        calls.clear();
        arguments.clear();
        ftContactlessManager.getManager().doTransaction(activity, listener, 30.00, currency, 1);
        tapCard();
        waitFor("onTransactionFinished");
        Map<String, String> second = lastAuthorization();

        assertEquals("000000", first.get("03"));
        // The track differs between sales and never holds the clear PAN, which shows it is
        // encrypted under a new key each time.
        assertNotEquals(first.get("35"), second.get("35"));
        assertFalse(first.get("35").contains(StandInVisaCard.PAN));
        // Field 60 after its first 15 characters is read as a hex counter, which must grow from
        // one sale to the next; the first 15 characters stay fixed.
        long firstCounter = Long.parseLong(first.get("60").substring(15), 16);
        long secondCounter = Long.parseLong(second.get("60").substring(15), 16);
        assertTrue(secondCounter > firstCounter);
        assertEquals("FFFFFF000B00114", second.get("60").substring(0, 15));
        assertTrue(((TransactionVoucherData) argument("onTransactionFinished")).isTransactionApproved());

        calls.clear();
        arguments.clear();
        // A key-entered sale sends the PAN in clear in field 02, with the same field 03 as a card
        // that was read.
        ftContactlessManager.getManager().doManualTransaction(activity, listener, 12.00, currency, 1,
                StandInVisaCard.PAN, StandInVisaCard.EXPIRY, "123", "PEREZ/JUAN");
        waitFor("onTransactionFinished");
        assertEquals("000000", lastAuthorization().get("03"));
        assertEquals(StandInVisaCard.PAN, lastAuthorization().get("02"));
    }

    /**
     * A card that asks for online PIN opens the PIN pad with the PIN key the host issued; the PIN
     * typed there goes encrypted with the authorization, and the host reads it under that key. A
     * cancelled PIN ends the sale.
     */
    @Test
    public void cardAskingForOnlinePinGetsThePinPad() {
        // Set on the static card, so it also applies to the second sale below.
        StandInVisaCard.ctq = "8000";
        ftContactlessManager.getManager().doTransaction(activity, listener, 25.00, currency, 1);
        tapCard();
        PinEntryActivity pinPad = openPinPad();
        // Four digits, then accept.
        press(pinPad, R.id.step_pin_dialog_button1, R.id.step_pin_dialog_button2, R.id.step_pin_dialog_button3,
                R.id.step_pin_dialog_button4, R.id.step_pin_dialog_acceptlabel);

        assertTrue(((TransactionVoucherData) argument("onTransactionFinished")).isTransactionApproved());
        // 32 hex characters are 16 bytes of encrypted PIN data in field 52.
        assertEquals(32, lastAuthorization().get("52").length());

        calls.clear();
        arguments.clear();
        ftContactlessManager.getManager().doTransaction(activity, listener, 25.00, currency, 1);
        tapCard();
        // Back closes the pad without a PIN.
        press(openPinPad(), R.id.step_pin_dialog_backlabel);
        waitFor("onUserCardPinCanceled");
        // Cancelling ends the sale before any authorization is sent.
        assertFalse(calls.contains("onSendingTransactionAuthorization"));
    }

    /** The PIN pad the message manager started, as the phone opens it. */
    private PinEntryActivity openPinPad() {
        waitFor("onUserCardPinRequest");
        // Robolectric only records the started intent, so the pad is built from that same intent,
        // extras included.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PinEntryActivity.class, intent).setup().get();
    }

    private static void press(Activity pinPad, int... ids) {
        for (int id : ids) {
            pinPad.findViewById(id).performClick();
        }
        // Runs the work the clicks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the card prompt and taps the stand-in card. */
    private void tapCard() {
        // Waiting for the prompt keeps the tap from coming before the reader asks for a card.
        waitFor("onPresentCardRequest");
        StandInVisaCard.tap(activity);
    }

    /** The authorization, refund or store the host read last. */
    private Map<String, String> lastAuthorization() {
        List<Map<String, String>> received = host.received();
        // Scans from the newest message back and returns the first whose field 00 is 0200,
        // skipping anything else the host received.
        for (int i = received.size() - 1; i >= 0; i--) {
            if ("0200".equals(received.get(i).get("00"))) {
                return received.get(i);
            }
        }
        // Fails the test when no such message was recorded.
        throw new AssertionError("no authorization reached the host");
    }

    /** Runs the main looper (and its clock) until a callback matching the pattern arrives. */
    private void waitFor(String pattern) {
        // Fifteen seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        // matches treats the pattern as a regular expression over the whole name, so a plain
        // callback name matches only itself.
        while (calls.stream().noneMatch(call -> call.matches(pattern)) && System.currentTimeMillis() < end) {
            // idleFor also advances the looper clock by 50 ms, so delayed tasks come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }
        }
        // The message lists every callback seen, to show what came instead.
        assertTrue("no " + pattern + " in " + calls, calls.stream().anyMatch(call -> call.matches(pattern)));
    }

    private Object argument(String call) {
        waitFor(call);
        // lastIndexOf gives the latest call of that name. The two lists are filled in step, so the
        // same index holds in arguments.
        return arguments.get(calls.lastIndexOf(call));
    }
}
