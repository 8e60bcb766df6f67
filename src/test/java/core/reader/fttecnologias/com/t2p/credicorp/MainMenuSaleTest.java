package core.reader.fttecnologias.com.t2p.credicorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.VideoView;

import core.reader.fttecnologias.com.ftreadermanager.misc.CustomMasterCardSplashDialog;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * The sales as the user runs them from the menu, behind the signature verdict: the stand-in card
 * on the phone's NFC reader, the host stand-in deciding.
 */
public class MainMenuSaleTest extends MainMenuActivityTestBase {

    /**
     * A sale ends in the voucher with the host's authorization code, the masked PAN and the
     * amount. A card the card read approves but the host declines (expired) ends in the error
     * dialog with the host's code.
     */
    @Test
    public void saleEndsInTheVoucherOrTheHostsDecline() {
        startMainMenu(USER, PASSWORD);
        Dialog voucher = sale("25.00");
        assertEquals(lastReply().get("38"), text(voucher, R.id.txt_voucher_authorization));
        assertEquals("476173******0010", text(voucher, R.id.txt_card_reference));
        assertTrue(text(voucher, R.id.txt_amount_transaction), text(voucher, R.id.txt_amount_transaction).endsWith("25.00"));
        voucher.dismiss();

        StandInVisaCard.expiry = "2001";
        clickMenu(R.id.layoutSale);
        enterAmount("25.00");
        tapCard();
        Dialog error = await(MainMenuActivity.TransactionErrorDialog.class);
        assertEquals("54 - TARJETA VENCIDA", text(error, 2131361894));
    }

    /** A Mastercard's sale plays the Mastercard splash, then shows the voucher. */
    @Test
    public void mastercardSaleShowsItsSplashBeforeTheVoucher() {
        StandInVisaCard.listedAid = StandInVisaCard.MASTERCARD_AID;
        startMainMenu(USER, PASSWORD);
        clickMenu(R.id.layoutSale);
        enterAmount("25.00");
        tapCard();
        Dialog splash = await(CustomMasterCardSplashDialog.class);
        idle(250);
        VideoView video = splash.findViewById(core.reader.fttecnologias.com.ftreadermanager.R.id.mastercard_sensory_branding_view);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Dialog voucher = await(MainMenuActivity.VoucherDialog.class);
        assertEquals("549123******1005", text(voucher, R.id.txt_card_reference));
    }

    /** Cancelling the read closes the card prompt, and a card tapped afterwards is not read. */
    @Test
    public void cancellingTheReadClosesTheCardPrompt() {
        startMainMenu(USER, PASSWORD);
        clickMenu(R.id.layoutSale);
        enterAmount("25.00");
        Dialog prompt = await(MainMenuActivity.PresentCardDialog.class);
        prompt.findViewById(R.id.txt_cancel).performClick();
        assertFalse(prompt.isShowing());
        StandInVisaCard.tap(activity);
        idle(500);
        assertTrue(host.received().stream().noneMatch(request -> "0200".equals(request.get("00"))));
    }

    /** A key-entered card ends in the voucher; the form refuses an incomplete PAN. */
    @Test
    public void manualEntryEndsInTheVoucher() {
        startMainMenu(USER, PASSWORD);
        MainMenuActivity.ManualEntryDialog form = manualEntry(StandInVisaCard.PAN.substring(0, 12));
        form.findViewById(R.id.txtManualConfirm).performClick();
        assertTrue(form.isShowing());
        form.findViewById(R.id.txtManualCancel).performClick();

        manualEntry(StandInVisaCard.PAN).findViewById(R.id.txtManualConfirm).performClick();
        Dialog voucher = await(MainMenuActivity.VoucherDialog.class);
        assertEquals(lastReply().get("38"), text(voucher, R.id.txt_voucher_authorization));
        assertEquals("3012", lastRequest().get("14"));
    }

    /**
     * A form whose PAN is set again (a scan after typing) keeps the new PAN only, and a scanned
     * year beyond the spinner's list reaches the host.
     */
    @Test
    public void manualEntryTakesARefilledPanAndAYearBeyondTheList() {
        startMainMenu(USER, PASSWORD);
        MainMenuActivity.ManualEntryDialog form = manualEntry(StandInVisaCard.PAN.substring(0, 12));
        form.setPan(StandInVisaCard.PAN);
        form.setExpiry(12, 2045);
        form.findViewById(R.id.txtManualConfirm).performClick();
        Dialog voucher = await(MainMenuActivity.VoucherDialog.class);
        assertEquals("476173******0010", text(voucher, R.id.txt_card_reference));
        assertEquals("4512", lastRequest().get("14"));
    }

    /** Opens the manual entry form for 12.00 and fills it with the PAN, 12/2030, a CVV and a name. */
    private MainMenuActivity.ManualEntryDialog manualEntry(String pan) {
        clickMenu(R.id.layoutSaleManual);
        enterAmount("12.00");
        MainMenuActivity.ManualEntryDialog form = (MainMenuActivity.ManualEntryDialog) await(MainMenuActivity.ManualEntryDialog.class);
        form.setPan(pan);
        form.setExpiry(12, 2030);
        ((EditText) form.findViewById(R.id.cvvField)).setText("123");
        ((EditText) form.findViewById(R.id.nameField)).setText("JUAN PEREZ");
        return form;
    }

    /**
     * A merchant with tax: the tax dialog's amounts reach the host (TA, TD) and the voucher; its
     * extra-financing choice reaches both too.
     */
    @Test
    public void taxAndExtraFinancingReachTheHostAndTheVoucher() {
        startMainMenu("demotax", PASSWORD);
        clickMenu(R.id.layoutSaleExtra);
        Dialog taxDialog = await(MainMenuActivity.TaxDialog.class);
        ((CheckBox) taxDialog.findViewById(R.id.cb_Tax)).setChecked(true);
        ((EditText) taxDialog.findViewById(R.id.amount)).setText("100.00");
        taxDialog.findViewById(2131362400).performClick();
        Dialog extra = await(MainMenuActivity.ExtrafinancingDialog.class);
        ((NumberPicker) extra.findViewById(2131362268)).setValue(1);
        extra.findViewById(R.id.txtConfirmBtn).performClick();
        tapCard();
        Dialog voucher = await(MainMenuActivity.VoucherDialog.class);

        Map<String, String> sale = lastRequest();
        assertEquals("000000001300", sale.get("TA"));
        assertEquals("000000001040", sale.get("TD"));
        assertEquals("EF06", sale.get("48"));
        assertEquals("13.00", text(voucher, 2131362033));
        assertEquals("- 2.60", text(voucher, 2131362035));
        assertEquals("6", text(voucher, 2131362031));
    }

    /** A merchant without tax goes from the amount straight to the extra-financing choice. */
    @Test
    public void extraFinancingWithoutTaxReachesTheHost() {
        startMainMenu(USER, PASSWORD);
        clickMenu(R.id.layoutSaleExtra);
        enterAmount("30.00");
        Dialog extra = await(MainMenuActivity.ExtrafinancingDialog.class);
        ((NumberPicker) extra.findViewById(2131362268)).setValue(1);
        extra.findViewById(R.id.txtConfirmBtn).performClick();
        tapCard();
        await(MainMenuActivity.VoucherDialog.class);
        assertEquals("EF06", lastRequest().get("48"));
    }

    /** The chosen number of quotas reaches the host and the voucher. */
    @Test
    public void quotasReachTheHostAndTheVoucher() {
        startMainMenu(USER, PASSWORD);
        clickMenu(R.id.layoutSaleQuotas);
        enterAmount("60.00");
        Dialog quotas = await(MainMenuActivity.QuotasDialog.class);
        ((NumberPicker) quotas.findViewById(2131362268)).setValue(1);
        quotas.findViewById(R.id.txtConfirmBtn).performClick();
        tapCard();
        Dialog voucher = await(MainMenuActivity.VoucherDialog.class);

        assertEquals("VC06", lastRequest().get("48"));
        assertEquals("6", text(voucher, 2131362043));
    }

    /** A loyalty sale says so on the card prompt, and the voucher shows the card's balance. */
    @Test
    public void loyaltySaleShowsTheBalance() {
        startMainMenu(USER, PASSWORD);
        clickMenu(R.id.layoutSaleLoyalty);
        enterAmount("50.00");
        Dialog prompt = await(MainMenuActivity.PresentCardDialog.class);
        assertEquals(activity.getString(2131820761), text(prompt, R.id.txtOperationStatus));
        tapCard();
        Dialog voucher = await(MainMenuActivity.VoucherDialog.class);

        assertTrue(lastRequest().get("48").endsWith("LU"));
        assertEquals(50.0, Double.parseDouble(text(voucher, R.id.titleLoyaltyCard)), 0.001);
    }

    /** The last authorization the host read. */
    private Map<String, String> lastRequest() {
        List<Map<String, String>> received = host.received();
        for (int i = received.size() - 1; i >= 0; i--) {
            if ("0200".equals(received.get(i).get("00"))) {
                return received.get(i);
            }
        }
        throw new AssertionError("No authorization reached the host");
    }

    /** The host's answer to the last authorization. */
    private Map<String, String> lastReply() {
        List<Map<String, String>> answered = host.answered();
        for (int i = answered.size() - 1; i >= 0; i--) {
            if ("0210".equals(answered.get(i).get("00"))) {
                return answered.get(i);
            }
        }
        throw new AssertionError("No authorization was answered");
    }
}
