package core.reader.fttecnologias.com.t2p.credicorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.net.URI;

import standin.host.PaymentHostStandIn;

/**
 * MainMenuActivity under Robolectric against the payment host stand-in, behind the app-signature
 * verdict: its start, the dialogs its menu opens without the reader, and a failed connection.
 */
public class MainMenuActivityTest extends MainMenuActivityTestBase {

    /** The start logs the terminal on and shows the host's merchant, user and allowed entries. */
    @Test
    public void startShowsTheHostsMerchantUserAndEntries() {
        startMainMenu(USER, PASSWORD);
        assertFalse(activity.isFinishing());
        assertEquals("CRC - COMERCIO DEMO", text(activity.findViewById(R.id.merchant_name_text)));
        assertEquals("Demo", text(activity.findViewById(R.id.txtUserName)));
        assertEquals("demo@example.com", text(activity.findViewById(R.id.version)));
        for (int entry : new int[]{R.id.layoutSale, R.id.layoutSaleManual, R.id.layoutSaleQuotas, R.id.layoutSaleExtra,
                R.id.layoutSaleLoyalty, R.id.layoutHistory, R.id.layoutDashboard}) {
            assertEquals(View.VISIBLE, activity.findViewById(entry).getVisibility());
            assertTrue(activity.findViewById(entry).isEnabled());
        }
        // A terminal that may no longer create users shows the dashboard instead.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutCreateUser).getVisibility());
    }

    /**
     * Help, serial number (with its copy), message and reset open with the views they look up;
     * confirming the reset starts the service again.
     */
    @Test
    public void menuDialogsOpenWithTheirViews() {
        startMainMenu(USER, PASSWORD);

        activity.findViewById(R.id.clickHelp).performClick();
        Dialog help = shown(MainMenuActivity.HelpDialog.class, R.id.titleHelp, R.id.help_message, R.id.help_close);
        help.findViewById(R.id.help_close).performClick();
        assertFalse(help.isShowing());

        String deviceId = text(activity.findViewById(R.id.txtId));
        assertFalse(deviceId.isEmpty());
        activity.findViewById(R.id.txtId).performClick();
        Dialog serial = shown(MainMenuActivity.SerialNumberDialog.class, R.id.id_mpos_title, R.id.textView, R.id.tvSerial,
                R.id.imgCopy, R.id.id_mpos_close);
        assertEquals(deviceId, text(serial.findViewById(R.id.tvSerial)));
        serial.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(deviceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        serial.findViewById(R.id.id_mpos_close).performClick();

        activity.findViewById(R.id.clickMessage).performClick();
        shown(MainMenuActivity.MessageDialog.class, R.id.result_close).findViewById(R.id.result_close).performClick();

        activity.findViewById(R.id.logo).performLongClick();
        Dialog reset = shown(MainMenuActivity.ResetDialog.class, R.id.reset_title, R.id.reset_message, R.id.reset_cancel,
                R.id.reset_confirm);
        reset.findViewById(R.id.reset_confirm).performClick();
        assertFalse(reset.isShowing());
        shown(MainMenuActivity.ProgressDialog.class, R.id.txtProgressText);
        idleUntil(() -> !latestDialog().isShowing());
        assertEquals("CRC - COMERCIO DEMO", text(activity.findViewById(R.id.merchant_name_text)));
    }

    /** The sign-up form marks an empty field and stays open, sending nothing. */
    @Test
    public void signUpRefusesAnEmptyField() {
        startMainMenu(USER, PASSWORD);
        activity.findViewById(R.id.layoutCreate).performClick();
        Dialog signUp = shown(MainMenuActivity.SignUpDialog.class, R.id.tittle, R.id.txt2, R.id.txt3, R.id.txt4,
                R.id.sign_up_tax_prefix, R.id.sign_up_cancel);
        int[] fields = {R.id.name, R.id.lastname, R.id.name_email, R.id.sign_up_tax_number, R.id.telefono};
        for (int field : fields) {
            ((EditText) signUp.findViewById(field)).setText("1");
        }
        signUp.findViewById(R.id.createUser).performClick();
        assertTrue(signUp.isShowing());
        assertNotNull(((EditText) signUp.findViewById(R.id.addres)).getError());
        assertNull(((EditText) signUp.findViewById(R.id.name)).getError());
    }

    /**
     * An unreachable host ends the start in the connection-error dialog with the reason; its retry
     * starts the service again, which connects once the host is back.
     */
    @Test
    public void couldNotConnectShowsTheErrorAndItsRetryStartsAgain() throws Exception {
        int port = URI.create(host.url()).getPort();
        host.stop();
        startMainMenu(USER, PASSWORD);
        Dialog error = shown(MainMenuActivity.ConnectionErrorDialog.class, R.id.connection_error_message, R.id.connection_error_retry);
        assertTrue(text(error.findViewById(R.id.connection_error_message)).endsWith("Reason: 91 - UNREACHABLE HOST"));
        assertEquals("", text(activity.findViewById(R.id.merchant_name_text)));

        host = PaymentHostStandIn.start(port);
        error.findViewById(R.id.connection_error_retry).performClick();
        assertFalse(error.isShowing());
        idleUntil(() -> "CRC - COMERCIO DEMO".equals(text(activity.findViewById(R.id.merchant_name_text))));
        assertFalse(latestDialog().isShowing());
    }

    /** The latest dialog, which must be of the given class, showing, with each of the given views. */
    private static Dialog shown(Class<? extends Dialog> type, int... views) {
        Dialog dialog = latestDialog();
        assertTrue(type.getSimpleName() + " expected, not " + dialog, type.isInstance(dialog) && dialog.isShowing());
        for (int view : views) {
            assertNotNull(dialog.findViewById(view));
        }
        return dialog;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A host response code with letters, as ISO 8583 allows, is shown as it came. */
    @Test
    public void errorDialogShowsACodeWithLetters() {
        startMainMenu(USER, PASSWORD);
        activity.new TransactionErrorDialog(activity, "N7", "DECLINADA", "").show();
        Dialog error = await(MainMenuActivity.TransactionErrorDialog.class);
        assertEquals("N7 - DECLINADA", text(error, 2131361894));
    }
}
