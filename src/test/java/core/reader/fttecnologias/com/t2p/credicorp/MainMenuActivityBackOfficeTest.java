package core.reader.fttecnologias.com.t2p.credicorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import core.reader.fttecnologias.com.customutils.util.CacheDataUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * History, settlement, annulment, voucher, sign-up, device id and dashboard, driven from the menu
 * against the host stand-in, their sales made from the menu with the stand-in card; then the form
 * rules they rest on.
 */
public class MainMenuActivityBackOfficeTest extends MainMenuActivityTestBase {

    // The card's transaction qualifiers (CTQ) of a card that asks for a signature
    private static final String SIGNATURE_REQUIRED = "4000";

    /** An empty batch shows its message; sales show, grouped by merchant, with their per-currency totals. */
    @Test
    public void historyListsTheBatchWithItsTotals() {
        startMainMenu(USER, PASSWORD);
        activity.findViewById(R.id.layoutHistory).performClick();
        idleUntil(() -> activity.getString(R.string.dialog_saleshistory_no_history).equals(ShadowToast.getTextOfLatestToast()));

        sale("75.50").dismiss();
        sale("20.00").dismiss();
        Dialog history = openHistory();
        ListView list = history.findViewById(R.id.listHistory);
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("COMERCIO DEMO"));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("2", text(history, R.id.txtHistoryCurrencyCount));
        assertEquals("CRC " + CustomUtils.formatAmount(",", ".", 95.50), text(history, R.id.txtHistoryCurrencyAmountCount));
    }

    /** Settlement from the history dialog closes the batch; the history is then empty. */
    @Test
    public void settlementFromTheHistoryEmptiesIt() {
        startMainMenu(USER, PASSWORD);
        sale("10.00").dismiss();
        openHistory().findViewById(R.id.btnSettlement).performClick();
        latestDialog().findViewById(R.id.settlement_send).performClick();
        idleUntil(() -> activity.getString(R.string.dialog_saleshistory_no_history).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(latestDialog().isShowing());
    }

    /** A long press on a sale and the confirmation void it at the host; the history shows it voided. */
    @Test
    public void annulmentByLongPressVoidsTheSale() {
        startMainMenu(USER, PASSWORD);
        Dialog voucher = sale("10.00");
        String rrn = text(voucher, R.id.RefVoucher);
        voucher.dismiss();
        Dialog history = openHistory();
        ListView list = history.findViewById(R.id.listHistory);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        latestDialog().findViewById(R.id.annulment_send).performClick();
        idleUntil(() -> latestDialog() != history && latestDialog() instanceof MainMenuActivity.HistoryDialog);
        HistoryItem voided = (HistoryItem) ((ListView) latestDialog().findViewById(R.id.listHistory)).getAdapter().getItem(1);
        assertEquals(rrn, voided._mainReferenceValue);
        assertEquals("ANULADA", voided._transactionType);
    }

    /**
     * The voucher of an approved sale whose card asks for a signature: the drawn signature shows
     * on it, the recipients come back from their dialog, and sending stores it at the host, which
     * mails it to each of them and to the address typed on the voucher.
     */
    @Test
    public void voucherWithSignatureAndRecipientsIsSent() {
        StandInVisaCard.ctq = SIGNATURE_REQUIRED;
        startMainMenu(USER, PASSWORD);
        Dialog voucher = sale("10.00");
        sign(voucher);
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.viewVoucherSignature).getVisibility());
        assertEquals(View.GONE, voucher.findViewById(R.id.tvSign).getVisibility());

        voucher.findViewById(R.id.emailrecipients).performClick();
        Dialog recipients = latestDialog();
        addRecipient(recipients, "ana@example.com");
        addRecipient(recipients, "luis@example.com");
        recipients.findViewById(R.id.recipients_confirm).performClick();
        assertEquals(activity.getString(R.string.print_tick) + "\u2713\u2713", text(voucher, R.id.emailrecipients));

        ((EditText) voucher.findViewById(R.id.emailedittext)).setText("caja@example.com");
        voucher.findViewById(R.id.voucher_send).performClick();
        idleUntil(() -> !voucher.isShowing());
        assertEquals(activity.getString(R.string.response_transaction_result_voucher_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(3, host.sentMails().size());
        assertTrue(host.sentMails().get(1).startsWith("luis@example.com: COMERCIO DEMO VENTA 10.00"));
        assertTrue(host.sentMails().get(2).startsWith("caja@example.com: "));
        // The stroke goes to the host as "xDyDflagD" per point, the flag 0 where a stroke starts.
        assertTrue(sentTlv("SEND_SIGNATURE_DATA_REQUEST").contains("SD0002410D20D0D30D40D1D50D60D1D"));
    }

    /**
     * On a phone the bank handed to the merchant, a first start offers the sign-up. The form
     * refuses an empty field (the tax number here); filled, it creates the user at the host and
     * shows the credentials it issued, which are kept for the next start.
     */
    @Test
    public void signUpShowsTheCredentialsTheHostIssued() {
        CacheDataUtility.SetStringEncryptedSharedPreferences(Robolectric.buildActivity(Activity.class).create().get(),
                "CONTACTLESS_INSTALLATION_ID", "PHONE0001");
        host.assignDevice("PHONE0001");
        startMainMenu("", "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutCreateUser).getVisibility());
        Dialog form = openSignUp("Marta", "Solis", "marta@example.com", "");
        form.findViewById(R.id.createUser).performClick();
        assertTrue(form.isShowing());
        assertFalse(((EditText) form.findViewById(R.id.sign_up_tax_number)).getError() == null);

        ((EditText) form.findViewById(R.id.sign_up_tax_number)).setText("12345678");
        form.findViewById(R.id.createUser).performClick();
        idleUntil(() -> latestDialog() instanceof MainMenuActivity.UserCredentialsDialog);
        String password = ((EditText) latestDialog().findViewById(R.id.email_id)).getText().toString();
        assertEquals("marta@example.com", ((EditText) latestDialog().findViewById(R.id.etEmail)).getText().toString());
        assertFalse(password.isEmpty());
        assertEquals(password, CacheDataUtility.GetStringEncryptedSharedPreferences(activity, "CONTACTLESS_PASSWORD"));
        assertEquals("Marta", CacheDataUtility.GetStringEncryptedSharedPreferences(activity, "CONTACTLESS_USER_NAME"));
        // The tax number goes out with the prefix chosen on the form.
        assertTrue(sentTlv("SEND_SIGN_UP_USER_REQUEST").contains("1012345678"));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutCreateUser).getVisibility());
    }

    /** The serial-number dialog shows the installation's id; the dashboard opens the merchant's address. */
    @Test
    public void deviceIdAndDashboard() {
        startMainMenu(USER, PASSWORD);
        String id = CacheDataUtility.GetStringEncryptedSharedPreferences(activity, "CONTACTLESS_INSTALLATION_ID");
        assertFalse(id.isEmpty());
        activity.findViewById(R.id.txtId).performClick();
        assertEquals(id, text(latestDialog(), R.id.tvSerial));

        activity.findViewById(R.id.layoutDashboard).performClick();
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dashboard.getAction());
        assertEquals(host.url().replace("hpmpcService.asmx", "dashboard/1"), dashboard.getDataString());
    }

    /**
     * The rules under the voucher: a required signature must be drawn before it is sent; a
     * recipient needs a valid e-mail, and three is the most.
     */
    @Test
    public void signatureAndRecipientRules() {
        StandInVisaCard.ctq = SIGNATURE_REQUIRED;
        startMainMenu(USER, PASSWORD);
        Dialog voucher = sale("10.00");
        voucher.findViewById(R.id.voucher_send).performClick();
        assertEquals(activity.getString(R.string.txt_r_signature), ShadowToast.getTextOfLatestToast());
        // Closing the signature pad without a stroke leaves the voucher unsigned.
        voucher.findViewById(R.id.tvSign).performClick();
        latestDialog().findViewById(R.id.txtAcceptSignature).performClick();
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.tvSign).getVisibility());

        voucher.findViewById(R.id.emailrecipients).performClick();
        Dialog recipients = latestDialog();
        recipients.findViewById(R.id.addRecipientTextView).performClick();
        Dialog email = latestDialog();
        for (String invalid : new String[]{"ana@", "ana.example.com", "ana@example"}) {
            ((EditText) email.findViewById(R.id.emaileditText)).setText(invalid);
            email.findViewById(R.id.send_email_confirm).performClick();
            assertTrue(invalid, email.isShowing());
        }
        email.dismiss();
        addRecipient(recipients, "a@example.com");
        addRecipient(recipients, "b@example.com");
        addRecipient(recipients, "c@example.com");
        recipients.findViewById(R.id.addRecipientTextView).performClick();
        assertEquals(activity.getString(R.string.error_max_email_recipients), ShadowToast.getTextOfLatestToast());
        // No e-mail dialog opens for a fourth.
        assertFalse(latestDialog().isShowing());
    }

    /** Opens the history from the menu and returns its dialog once the host has answered. */
    private Dialog openHistory() {
        activity.findViewById(R.id.layoutHistory).performClick();
        idleUntil(() -> latestDialog() instanceof MainMenuActivity.HistoryDialog);
        return latestDialog();
    }

    /** Opens the sign-up form from the menu and fills it. */
    private Dialog openSignUp(String name, String lastName, String email, String taxNumber) {
        activity.findViewById(R.id.layoutCreate).performClick();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.lastname)).setText(lastName);
        ((EditText) form.findViewById(R.id.name_email)).setText(email);
        ((EditText) form.findViewById(R.id.sign_up_tax_number)).setText(taxNumber);
        ((EditText) form.findViewById(R.id.telefono)).setText("22223333");
        ((EditText) form.findViewById(R.id.addres)).setText("San Jose");
        return form;
    }

    /** Draws one stroke on the signature pad and accepts it. */
    private void sign(Dialog voucher) {
        voucher.findViewById(R.id.tvSign).performClick();
        Dialog pad = latestDialog();
        View panel = pad.findViewById(R.id.sign_panel);
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 40, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 60, 0));
        pad.findViewById(R.id.txtAcceptSignature).performClick();
    }

    private void addRecipient(Dialog recipients, String address) {
        recipients.findViewById(R.id.addRecipientTextView).performClick();
        Dialog email = latestDialog();
        ((EditText) email.findViewById(R.id.emaileditText)).setText(address);
        email.findViewById(R.id.send_email_confirm).performClick();
        assertFalse(email.isShowing());
    }

    /** The last request of the given command type, as WebServiceManager logged it. */
    private static String sentTlv(String commandType) {
        String tlv = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ContactlessReaderTAG")) {
            if (item.msg.startsWith(commandType + " Request TLV: ")) {
                tlv = item.msg;
            }
        }
        return tlv;
    }
}
