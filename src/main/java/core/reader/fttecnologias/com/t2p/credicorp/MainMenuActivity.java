package core.reader.fttecnologias.com.t2p.credicorp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import core.reader.fttecnologias.com.customutils.interfaces.onTaxCalcResponse;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CurrencyParser;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.CustomValidator;
import core.reader.fttecnologias.com.customutils.util.DialogUtils;
import core.reader.fttecnologias.com.customutils.util.TaxCalcUtil;
import core.reader.fttecnologias.com.customutils.util.UiUtility;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.common.ftContactlessManager;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.misc.NotEditableSignatureView;
import core.reader.fttecnologias.com.ftreadermanager.misc.SignatureView;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.MerchantCategory;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.PresentCardTransactionData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TerminalData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionConfirmation;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionsHistory;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

/**
 * The activity passes itself as the listener to every ftContactlessManager call, so reader, host
 * and history results all come back to the callback methods below, which open or dismiss the inner
 * dialogs held in the fields. The dialogs are non-static inner classes, so they read
 * selectedMerchant, terminalData and the dialog fields directly instead of receiving them as
 * arguments.
 */
public class MainMenuActivity extends AppCompatActivity implements
        onContactlessReaderResponse {


    private TextView merchantNameText;
    private TextView userNameText;

    private LinearLayout saleButton;
    private LinearLayout manualButton;
    private LinearLayout quotasButton;
    private LinearLayout extrafinancingButton;
    private LinearLayout loyaltyButton;
    private LinearLayout historyButton;
    private LinearLayout dashboardButton;
    private LinearLayout signUpButton;
    private LinearLayout createUserLayout;
    private ImageView helpButton;

    /**
     * Library permission list, fetched from the manager the first time requestPermissions runs and
     * reused on every later request.
     */
    private String[] permissionList;
    /**
     * Window background that every inner dialog applies in its onCreate, before its content view
     * is set.
     */
    private int dialogBackgroundRes = R.color.dark_gray;
    /**
     * Starts as an empty TerminalData so reads made before the service connects do not hit null;
     * onServiceConnected replaces it only when the terminal reports itself active, otherwise the
     * earlier value stays.
     */
    private TerminalData terminalData;
    /**
     * Handles to the most recent dialog of each kind, kept so asynchronous reader callbacks can
     * dismiss or update it; a callback that finds its handle null skips that step.
     */
    private PresentCardDialog presentCardDialog;
    private ProgressDialog progressDialog;
    private ConfirmationDialog confirmationDialog;
    private VoucherDialog voucherDialog;
    private RecipientsDialog recipientsDialog;
    private HistoryDialog historyDialog;
    /**
     * Per-sale data created in startTransaction and handed along through the amount, tax, quota,
     * extrafinancing and manual-entry dialogs until a manager transaction call consumes it.
     */
    private TransactionData transactionData;
    private AmountDialog amountDialog;
    private TaxDialog taxDialog;
    private ManualEntryDialog manualEntryDialog;

    private String termsKey = "BP_TERMS_COND";
    private NavigationView navigationView;
    private ImageView menuButton;
    private DrawerLayout drawerLayout;
    /**
     * Merchant whose options decide which sale entries are visible and whose id is sent with each
     * transaction; an empty instance until loadMerchants selects the first configured merchant.
     */
    private MerchantDetail selectedMerchant;
    private TextView headerNameText, headerEmailText, deviceIdText;
    /**
     * Extra parameter handed to initService on every initialization and re-initialization; empty
     * in this code.
     */
    private String serviceParam = "";

    /**
     * Locks portrait, keeps the keyboard hidden, hides the action bar and colors the system bars
     * before binding views. selectedMerchant and terminalData get empty instances first so menu
     * listeners and visibility code never see null, and initializeReader runs last because reader
     * callbacks such as onConnectingService and onServiceConnected write to the bound views and
     * button fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main_menu);
        getSupportActionBar().hide();

        //Custom color StatusBar
        UiUtility.changeStatusBarColor(this, R.color.colorPrimary, false);
        UiUtility.changeNavBarColor(this, R.color.colorPrimary, false);

        selectedMerchant = new MerchantDetail();
        terminalData = new TerminalData();

        //Bind views
        bindViews();
        initializeReader();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader service started by initService in initializeReader, so it does not keep
        // running after the activity that was registered as its listener is gone.
        ftContactlessManager.getManager().stopService();
        CustomUtils.printLog('I',"ContactlessReaderTAG","**** App Closed ****");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives the card scan that ManualEntryDialog starts with request code 100; the dialog calls
     * the activity's startActivityForResult, so the result lands here. The scanned number and
     * expiry are copied into the current manual-entry dialog; with no scan extra, another request
     * code, or no manual dialog, nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                if(manualEntryDialog != null) {
                    manualEntryDialog.setPan(scanResult.cardNumber);
                    manualEntryDialog.setExpiry(scanResult.expiryMonth, scanResult.expiryYear);
                }

            }
        }
    }

    /**
     * Hands permission results to the manager, which decides whether the essential permissions are
     * now granted. Android delivers empty result arrays when a request is interrupted, and those
     * are dropped here instead of being forwarded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            ftContactlessManager.getManager().InternalRequestPermissionsResult(this, this,requestCode, permissions, grantResults);
        }
    }

    /**
     * Integrity checks reported by the manager. The enum name is always toasted, and the activity
     * closes for the six listed states; any other code only shows the toast. The toast is queued
     * before finish so the user still sees the reason after the screen closes.
     */
    @Override
    public void GeneralSecurityException(GeneralSecurityException code) {
        Toast.makeText(this, code.name(), Toast.LENGTH_LONG).show();
        switch (code){
            case STATE_DEVICE_IS_ROOTED:
                finish();
                break;
            case STATE_DEVICE_IS_DEBUG:
                finish();
                break;
            case STATE_DEVICE_IS_EMULATOR:
                finish();
                break;

            case STATE_DEVICE_APP_TAMPERED:
                finish();
                break;

            case STATE_DEVICE_INVALID_APP_SIGNATURE:
                finish();
                break;
            case STATE_DEVICE_INVALID_APP_INSTALLER:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Central handler for the manager's non-fatal states. Each branch closes whichever dialog
     * waits on the failed step, progressDialog for host or command work and presentCardDialog for
     * card reading, then tells the user why; codes not listed are ignored.
     */
    @Override
    public void onGeneralException(GeneralException code, String msg) {
        switch (code){

            // Starts the runtime permission request; the answer returns through
            // onRequestPermissionsResult to the manager.
            case STATE_ESSENTIAL_PERMISSIONS_NOT_GRANTED_YET:
                requestPermissions(this);
                break;

            // Permissions are now granted, so the reader setup that stopped for them is run again.
            case STATE_ESSENTIAL_PERMISSIONS_OK:
                initializeReader();
                break;

            case STATE_CONTACTLESS_APPLICATION_NOT_ALLOWED:
                if(progressDialog!=null)
                    progressDialog.dismiss();
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(2131820612),
                        Toast.LENGTH_LONG).show();
                break;

            case STATE_CAN_NOT_READ_THE_CARD:
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_can_not_read_the_card),
                        Toast.LENGTH_LONG).show();
                break;

            // Informational only: no dialog is closed and the transaction continues.
            case STATE_USER_CAN_REMOVE_THE_CARD:
                Toast.makeText(getApplicationContext(),
                        getString(R.string.info_user_card_can_be_removed),
                        Toast.LENGTH_LONG).show();
                break;

            case STATE_REFER_CARDHOLDER_TO_PAYMENT_DEVICE:
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Ver Telefono...",
                        Toast.LENGTH_LONG).show();
                break;

            // A reading timeout shows the raw enum name rather than a localized string.
            case STATE_READING_CARD_TIME_OUT:
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        code.name(),
                        Toast.LENGTH_LONG).show();
                break;

            case STATE_TRANSACTION_RESTARTED:
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_transaction_error_and_restarted),
                        Toast.LENGTH_LONG).show();
                break;

            case STATE_INVALID_HOST_RESPONSE:
                if(progressDialog!=null)
                    progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_invalid_host_response),
                        Toast.LENGTH_LONG).show();
                break;

            case TRANSACTION_TAX_NOT_ALLOWED:
                if(progressDialog!=null)
                    progressDialog.dismiss();
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Tax is not allowed",
                        Toast.LENGTH_LONG).show();
                break;

            case STATE_TRANSACTION_OFFLINE_DECLINED:
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_transaction_offline_declined),
                        Toast.LENGTH_LONG).show();
                break;

            case STATE_EXCEPTION_PROCESSING_THE_COMMAND:
                if(progressDialog!=null)
                    progressDialog.dismiss();
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Processing command exception",
                        Toast.LENGTH_LONG).show();
                break;

            case STATE_READING_CARD_ERROR:
                if(presentCardDialog!=null)
                    presentCardDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_reading_card),
                        Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }

    /**
     * The OS or device cannot run the reader: the progress dialog closes, every menu entry is
     * disabled and a non-cancelable notice is shown.
     */
    @Override
    public void onOSOrDeviceNotCompatible(String errorCode) {
        if(progressDialog!=null)
            progressDialog.dismiss();
        saleButton.setEnabled(false);
        manualButton.setEnabled(false);
        quotasButton.setEnabled(false);
        extrafinancingButton.setEnabled(false);
        loyaltyButton.setEnabled(false);
        historyButton.setEnabled(false);
        dashboardButton.setEnabled(false);
        signUpButton.setEnabled(false);
        helpButton.setEnabled(false);

        NotCompatibleDialog notcompatibleOnDialog;
        notcompatibleOnDialog = new NotCompatibleDialog(this);
        notcompatibleOnDialog.show();
    }

    /**
     * Notice for an unsupported OS or device, opened by onOSOrDeviceNotCompatible; back and
     * outside taps cannot close it, so only its click handler can.
     */
    public class NotCompatibleDialog extends Dialog implements View.OnClickListener {

        Activity activity;
        TextView closeButton;

        public NotCompatibleDialog(Activity a) {
            super(a);
            activity = a;

        }

        @Override
        public void onClick(View v) {
            if (v.getId() != 2131362326) {
                dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            setContentView(2131558481);
            setCancelable(false);
            fitDialogToScreen(activity, this, 2131558481);

            TextView title = findViewById(2131361931);
            TextView message = findViewById(2131361932);

            closeButton = findViewById(2131361934);
            closeButton.setOnClickListener(this);

        }
    }

    /*
     * Shown when the device is not an active terminal.
     * */
    public class InvalidDeviceDialog extends Dialog implements View.OnClickListener {

        Activity activity;
        TextView closeButton;

        public InvalidDeviceDialog(Activity a) {
            super(a);
            activity = a;

        }

        @Override
        public void onClick(View v) {
            // Both branches dismiss, so any click on a view wired to this listener closes the
            // dialog.
            switch (v.getId()) {
                case 2131362326:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;

            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            setContentView(2131558494);
            // Non-cancelable, so the close button is the only way to leave this notice.
            setCancelable(false);
            fitDialogToScreen(activity, this, 2131558494);

            TextView title = findViewById(2131362323);
            TextView message = findViewById(2131362324);
            closeButton = findViewById(2131362326);
            closeButton.setOnClickListener(this);

        }
    }

    /**
     * Shown while the manager connects. The previous progress dialog is dismissed first because
     * the field tracks only one; overwriting it without dismissing would leave the old one on
     * screen with no handle left to close it.
     */
    @Override
    public void onConnectingService() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new ProgressDialog(MainMenuActivity.this, getString(R.string.dialog_title_main_menu_connecting_service));
        progressDialog.show();
    }



    /**
     * Connection result. For an active terminal the response becomes terminalData, the drawer is
     * filled and every menu entry is enabled; otherwise the entries are disabled, terminalData
     * keeps its earlier value, and InvalidDeviceDialog explains why.
     */
    @Override
    public void onServiceConnected(TerminalData response) {
        if(progressDialog!=null)
            progressDialog.dismiss();
        if(response.isActiveTerminal()){
            userNameText.setText(response.getmPosUserName());
            terminalData = response;
            // loadMerchants selects the first merchant, which in turn sets the optional sale
            // entries through refreshMenuVisibility.
            loadMerchants(terminalData.getmPosParameters(), terminalData.getmPosUserName(), terminalData.getmPosUserEmail());
            saleButton.setEnabled(true);
            manualButton.setEnabled(true);
            quotasButton.setEnabled(true);
            extrafinancingButton.setEnabled(true);
            loyaltyButton.setEnabled(true);
            historyButton.setEnabled(true);
            dashboardButton.setEnabled(true);
            signUpButton.setEnabled(true);
            helpButton.setEnabled(true);

        }else{
            saleButton.setEnabled(false);
            manualButton.setEnabled(false);
            quotasButton.setEnabled(false);
            extrafinancingButton.setEnabled(false);
            loyaltyButton.setEnabled(false);
            historyButton.setEnabled(false);
            dashboardButton.setEnabled(false);
            signUpButton.setEnabled(false);
            helpButton.setEnabled(false);

            InvalidDeviceDialog x = new InvalidDeviceDialog(this);
            x.show();
        }

    }

    /**
     * Connection failure: the reason code is passed to a retry dialog instead of a toast, so the
     * user can restart the connection from there.
     */
    @Override
    public void onCouldNotConnectService(String codeResponse) {
        if(progressDialog!=null)
            progressDialog.dismiss();
        ConnectionErrorDialog x = new ConnectionErrorDialog(this, codeResponse);
        x.show();
    }

    /**
     * Non-cancelable retry prompt; the error text given to the constructor is appended to the
     * layout's message as a Reason line.
     */
    public class ConnectionErrorDialog extends Dialog implements View.OnClickListener {

        Activity activity;
        TextView messageText;
        TextView retryButton;
        String error;

        public ConnectionErrorDialog(Activity a, String error) {
            super(a);
            activity = a;
            this.error = error;

        }

        @Override
        public void onClick(View v) {
            // Retry shows a new progress dialog, re-runs initializeReader and closes this prompt;
            // a later onConnectingService dismisses that progress dialog before showing its own.
            if (v.getId() == 2131362199) {
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = new ProgressDialog(activity, "Connecting");
                progressDialog.show();
                initializeReader();
                dismiss();
            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(2131558482);
            setCancelable(false);
            fitDialogToScreen(activity, this, 2131558482);

            messageText = findViewById(2131362202);
            retryButton = findViewById(2131362199);
            retryButton.setOnClickListener(this);

            // For example, an error code E01 adds a new line reading Reason: E01 under the
            // existing message text.
            messageText.append("\nReason: " + error);
        }
    }



    /**
     * Maps a drawer item back to its merchant: loadMerchants gave each item its list index as item
     * id, so id 2 selects the third entry of getmPosParameters. An index past the end throws
     * before selectedMerchant changes, and the exception is swallowed, so the previous merchant
     * and menu state stay.
     */
    private void onMerchantSelected(MenuItem item) {
        try {
            int merchant_index = item.getItemId();
            selectedMerchant = terminalData.getmPosParameters().get(merchant_index);
            merchantNameText.setText(selectedMerchant.getDescription());
            refreshMenuVisibility();
        } catch (Exception e) {

        }

    }

    /**
     * Shows only the sale types the selected merchant supports: quotas and extrafinancing need at
     * least one option, loyalty and manual entry need their flags. The sign-up block and the
     * dashboard entry are mutually exclusive, driven by terminalData.isAllowCreateUser. If any
     * getter throws, the remaining toggles are skipped and keep their earlier visibility.
     */
    private void refreshMenuVisibility(){
        try {
            if(selectedMerchant.getQuotasData().size() >= 1)
                quotasButton.setVisibility(View.VISIBLE);
            else
                quotasButton.setVisibility(View.GONE);

            if(selectedMerchant.getExtrafinancingData().size() >= 1)
                extrafinancingButton.setVisibility(View.VISIBLE);
            else
                extrafinancingButton.setVisibility(View.GONE);

            if(selectedMerchant.isAllowLoyalty())
                loyaltyButton.setVisibility(View.VISIBLE);
            else
                loyaltyButton.setVisibility(View.GONE);

            if(selectedMerchant.isAllowManualEntry())
                manualButton.setVisibility(View.VISIBLE);
            else
                manualButton.setVisibility(View.GONE);

            if(terminalData.isAllowCreateUser()){
                createUserLayout.setVisibility(View.VISIBLE);
                dashboardButton.setVisibility(View.GONE);
            }else{
                createUserLayout.setVisibility(View.GONE);
                dashboardButton.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

   /**
    * Looks up the main-screen views, hides the optional sale entries until a merchant is selected,
    * and wires every click handler. It runs once from onCreate; the handlers read selectedMerchant
    * and terminalData when clicked, not when installed, so they always see the latest values.
    */
   private void bindViews() {

        TextView title = (TextView) findViewById(R.id.txtTitle);


        merchantNameText = (TextView) findViewById(R.id.merchant_name_text);
        userNameText = findViewById(R.id.txtUserName);
        saleButton = (LinearLayout) findViewById(R.id.layoutSale);
        manualButton = (LinearLayout) findViewById(R.id.layoutSaleManual);
        quotasButton = (LinearLayout) findViewById(R.id.layoutSaleQuotas);
        extrafinancingButton = (LinearLayout) findViewById(R.id.layoutSaleExtra);
        loyaltyButton = (LinearLayout) findViewById(R.id.layoutSaleLoyalty);
        historyButton = (LinearLayout) findViewById(R.id.layoutHistory);
        dashboardButton = (LinearLayout) findViewById(R.id.layoutDashboard);
        createUserLayout = (LinearLayout) findViewById(R.id.layoutCreateUser);
        signUpButton = (LinearLayout) findViewById(R.id.layoutCreate);
        helpButton = findViewById(R.id.clickHelp);

        ImageView logo = findViewById(2131362062);
        deviceIdText = findViewById(R.id.txtId);
        menuButton = findViewById(R.id.btnMenu);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navView);

        // The drawer header is the first header view; its two text views receive the user name and
        // email in loadMerchants and again after a successful sign-up.
        View navHeaderView = navigationView.getHeaderView(0);
        headerNameText = navHeaderView.findViewById(R.id.helpText);
        headerEmailText = navHeaderView.findViewById(R.id.version);
        LinearLayout clickVersion = (LinearLayout) navigationView.findViewById(R.id.clickVersion);
        LinearLayout clickMessage = (LinearLayout) navigationView.findViewById(R.id.clickMessage);
        // Optional sale types start hidden; refreshMenuVisibility shows the ones the selected
        // merchant allows.
        clickVersion.setVisibility(View.GONE);
        manualButton.setVisibility(View.GONE);
        quotasButton.setVisibility(View.GONE);
        extrafinancingButton.setVisibility(View.GONE);
        loyaltyButton.setVisibility(View.GONE);




        // Normal sale. The LogName system property is stamped with the start time before the first
        // log line of the transaction. With several currencies the user picks one in
        // CurrencyDialog, which calls startTransaction itself; with exactly one it is used
        // directly. The single-currency path reads index 0, so an empty currency list throws here.
        saleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogFileName();
                CustomUtils.printLog('I',"ContactlessReaderTAG","**** Stating Transaction ****");
                if (selectedMerchant.getCurrencyInfoList().size() > 1) {
                    //display currency selection dialog
                    CurrencyDialog Currencies = new CurrencyDialog(MainMenuActivity.this, selectedMerchant.getCurrencyInfoList(), SaleType.SALE_NORMAL);
                    Currencies.show();


                } else {
                    //select default currency
                    startTransaction(SaleType.SALE_NORMAL, selectedMerchant.getCurrencyInfoList().get(0));
                }

            }
        });

        // Manual keyed sale. The single-currency path also requires a loaded merchant list; the
        // currency-dialog path calls startTransaction without that check.
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMerchant.getCurrencyInfoList().size() > 1) {
                    CurrencyDialog Currencies = new CurrencyDialog(MainMenuActivity.this, selectedMerchant.getCurrencyInfoList(), SaleType.SALE_MANUAL);
                    Currencies.show();
                } else {
                    if (terminalData.getmPosParameters().size() > 0) {
                        startTransaction(SaleType.SALE_MANUAL, selectedMerchant.getCurrencyInfoList().get(0));
                    }
                }
            }
        });
        // Installment sale; on the single-currency path it starts only when the merchant lists at
        // least one quota option, the same rule refreshMenuVisibility uses for the button.
        quotasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMerchant.getCurrencyInfoList().size() > 1) {
                    CurrencyDialog Currencies = new CurrencyDialog(MainMenuActivity.this, selectedMerchant.getCurrencyInfoList(), SaleType.SALE_QUOTAS);
                    Currencies.show();
                } else {
                    if (terminalData.getmPosParameters().size() > 0) {
                        if(selectedMerchant.getQuotasData().size() >= 1)
                            startTransaction(SaleType.SALE_QUOTAS, selectedMerchant.getCurrencyInfoList().get(0));
                    }
                }
            }
        });
        // Extrafinancing sale, gated the same way on the merchant's extrafinancing options.
        extrafinancingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMerchant.getCurrencyInfoList().size() > 1) {
                    CurrencyDialog Currencies = new CurrencyDialog(MainMenuActivity.this, selectedMerchant.getCurrencyInfoList(), SaleType.SALE_EXTRAFINANCING);
                    Currencies.show();
                } else {
                    if (terminalData.getmPosParameters().size() > 0) {
                        if(selectedMerchant.getExtrafinancingData().size() >= 1)
                            startTransaction(SaleType.SALE_EXTRAFINANCING, selectedMerchant.getCurrencyInfoList().get(0));
                    }
                }
            }
        });
        // Loyalty sale; startTransaction marks the TransactionData as loyalty for this sale type.
        loyaltyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMerchant.getCurrencyInfoList().size() > 1) {
                    CurrencyDialog Currencies = new CurrencyDialog(MainMenuActivity.this, selectedMerchant.getCurrencyInfoList(), SaleType.SALE_LOYALTY);
                    Currencies.show();
                } else {
                    if (terminalData.getmPosParameters().size() > 0) {
                        if(selectedMerchant.isAllowLoyalty())
                            startTransaction(SaleType.SALE_LOYALTY, selectedMerchant.getCurrencyInfoList().get(0));
                    }
                }
            }
        });
        // History is fetched asynchronously; the list arrives in onHistoryTransactionsResponse,
        // which opens HistoryDialog only when the list is not empty.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ftContactlessManager.getManager().getHistoryTransactions(MainMenuActivity.this,MainMenuActivity.this);

            }
        });

        // Opens the dashboard address through ACTION_VIEW only when one is configured. While the
        // terminal still allows creating a user the request is refused with a notice, and a blank
        // address does nothing at all.
        dashboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CustomUtils.isBlank(terminalData.getDashboardUrl())){
                    if(!terminalData.isAllowCreateUser()) {
                        Uri msgUri = Uri.parse(terminalData.getDashboardUrl());
                        Intent msg = new Intent(Intent.ACTION_VIEW, msgUri);
                        startActivity(msg);
                    }else
                        Toast.makeText(MainMenuActivity.this, getString(R.string.info_not_available_for_new_users),Toast.LENGTH_LONG).show();
                }
            }
        });

        // Sign-up form; the server answer comes back later in onSignUpUserResponse.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpDialog x = new SignUpDialog(MainMenuActivity.this);
                x.show();

            }
        });


        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HelpDialog x = new HelpDialog(MainMenuActivity.this);
                x.show();
            }
        });

        // The device id text is filled by onDeviceIdResponse; until then it is blank and taps do
        // nothing.
        deviceIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CustomUtils.isBlank(deviceIdText.getText().toString())) {
                    SerialNumberDialog x = new SerialNumberDialog(MainMenuActivity.this, deviceIdText.getText().toString());
                    x.show();
                }
            }
        });

        clickVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        clickVersion.setVisibility(View.GONE);

        // The drawer message entry opens a plain dialog that any click closes.
        clickMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              MessageDialog x = new MessageDialog(MainMenuActivity.this);
              x.show();
            }
        });

        // Long-pressing the logo offers a reader reset. Returning false leaves the long press
        // unconsumed, so the view may still handle a click when the finger lifts.
        logo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ResetDialog x = new ResetDialog(MainMenuActivity.this);
                x.show();
                return false;
            }
        });

        // Opens the merchant drawer from the start edge; loadMerchants shows this button and
        // unlocks the drawer once merchants exist.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Every item is unchecked before the chosen one is checked, keeping a single selection,
        // then the drawer closes and the merchant is applied.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                final int numItems = navigationView.getMenu().size();
                for (int i = 0; i < numItems; i++) {
                    navigationView.getMenu().getItem(i).setChecked(false);
                }
                item.setChecked(true);
                drawerLayout.closeDrawers();
                onMerchantSelected(item);
                return true;
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The status bar color switches halfway through the slide, e.g. an offset of 0.6
                // gives primary_light while 0.3 keeps colorPrimary.
                if (slideOffset > 0.5)
                    UiUtility.changeStatusBarColor(MainMenuActivity.this, R.color.primary_light, false);
                else
                    UiUtility.changeStatusBarColor(MainMenuActivity.this, R.color.colorPrimary, false);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }

    /**
     * Stamps the LogName system property with the current local time as two-digit year, month and
     * day, an underscore, then hour, minute and second. Formatting errors are ignored, leaving the
     * previous value in place.
     */
    private void setLogFileName() {
        try {
            DateFormat fmtDateAndTime = new SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault());

            String currentDateTimeString = fmtDateAndTime.format(new Date());

            System.setProperty("LogName",currentDateTimeString);
        } catch (Exception e) { }
    }

    /**
     * Confirmation to restart the reader, opened by a long press on the logo; confirm re-runs
     * initializeReader, and any other click only closes the dialog.
     */
    public class ResetDialog extends Dialog implements View.OnClickListener {
        TextView confirmButton, cancelButton;
        Activity activity;

        public ResetDialog(Activity a) {
            super(a);
            activity = a;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131362170:
                    initializeReader();
                    dismiss();
                    break;
                case 2131362166:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;

            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            setContentView(R.layout.dialog_reset);
            fitDialogToScreen(activity, this, R.layout.dialog_reset);
            setCancelable(true);
            TextView title = findViewById(2131362167);


            confirmButton = findViewById(2131362170);
            cancelButton = findViewById(2131362166);

            TextView message = findViewById(2131362168);

            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }
    /**
     * Plain information dialog; every click that reaches its listener closes it.
     */
    public class MessageDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private TextView closeButton;

        public MessageDialog(Activity a) {
            super(a);
            activity = a;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_result);
            setCancelable(true);
            fitDialogToScreen(activity, this, R.layout.dialog_result);


            closeButton = findViewById(2131361836);
            closeButton.setOnClickListener(this);

        }

    }


    /**
     * Help dialog; both switch branches dismiss, so any click that reaches its listener closes it.
     */
    public class HelpDialog extends Dialog implements View.OnClickListener {
        TextView closeButton;
        Activity activity;

        public HelpDialog(Activity a) {
            super(a);
            activity = a;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131362391:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;

            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            setContentView(R.layout.dialog_help);
            setCancelable(true);
            fitDialogToScreen(activity, this, R.layout.dialog_help);

            TextView title = findViewById(R.id.titleHelp);
            closeButton = findViewById(2131362391);
            TextView message = findViewById(2131362389);
            closeButton.setOnClickListener(this);

        }

    }



    /**
     * Starts or restarts the reader service. The PIN dialog style is filled with resource ids and
     * passed to initService together with this activity as both context and callback listener, so
     * every later reader event comes back to the methods of this class. Called from onCreate,
     * after permissions are granted, from the connection retry and from the reset dialog.
     */
    private void initializeReader() {
        PinDialogStyle style = new PinDialogStyle();

        style.setCornerRadius(R.color.primary_light);
        style.setTextColor(R.color.dark_gray);
        style.setBorderColor(R.color.primary_dark);
        style.setTitleSize(R.color.cardview_light_background);

        style.setButtonSize(2131099734);
        style.setMarginTop(core.reader.fttecnologias.com.ftreadermanager.R.color.dark_gray);
        style.setPaddingTop(core.reader.fttecnologias.com.ftreadermanager.R.color.white);
        style.setPaddingLeft(2131230857);
        style.setDialogWidth(2131230817);
        style.setDialogHeight(core.reader.fttecnologias.com.ftreadermanager.R.color.white);
        ftContactlessManager.getManager().initService(this, this,style,false, serviceParam,false,0L);

    }

    /**
     * Begins a sale of the given type in the chosen currency. A new TransactionData replaces the
     * previous one, so nothing carries over between sales. Merchants that apply tax go to
     * TaxDialog, which computes base, tax and discount before the type-specific step; all others
     * go to AmountDialog for a plain amount.
     */
    private void startTransaction(SaleType _saleType, CurrencyInfo selectedCurrencyInfo) {

        boolean applyTax = selectedMerchant.applyTaxToTransaction();
        transactionData = new TransactionData(selectedCurrencyInfo, applyTax, _saleType);
        //adjust loyalty
        if(_saleType.equals(SaleType.SALE_LOYALTY)) transactionData.setLoyalty(true);
        //check if required tax input
        if(applyTax){
            taxDialog = new TaxDialog(this, selectedMerchant.getTaxRate(), selectedMerchant.getTaxReturnRate(), transactionData);
            taxDialog.show();
        }
        else{
            amountDialog = new AmountDialog(this, transactionData);
            amountDialog.show();
        }
    }

    // Fills the drawer menu with the terminal merchants and selects the first one
    private void loadMerchants(List<MerchantDetail> merchants, String userName, String userEmail) {
        try {
            headerNameText.setText(userName);
            headerEmailText.setText(userEmail);
            navigationView.getMenu().clear();
            for (MerchantDetail merchant : merchants) {
                // Single-currency merchants get their code prefixed to the description, e.g. code
                // USD and description Shop become USD - Shop. This changes the MerchantDetail
                // object itself, so the drawer and the merchant name label show the same text;
                // multi-currency merchants keep their description.
                if (merchant.getCurrencyInfoList().size() == 1) {
                    merchant.setDescription(merchant.getCurrencyInfoList().get(0).getCurrencyCode3()
                            + " - " + merchant.getDescription());
                } else {
                    merchant.setDescription(merchant.getDescription());
                }
                // The item id is the merchant's list position, the key onMerchantSelected uses to
                // find it again.
                navigationView.getMenu().add(0, merchants.indexOf(merchant), 0, merchant.getDescription())
                        .setIcon(2131689508).setCheckable(true);
            }
            // With an empty list the menu stays empty, the drawer lock and menu button are left as
            // they were, and selectedMerchant is unchanged.
            if (merchants.size() >= 1) {
                menuButton.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                navigationView.getMenu().getItem(0).setChecked(true);
                onMerchantSelected(navigationView.getMenu().getItem(0));
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "serverResponseInit", e.getMessage());
        }
    }

    /**
     * The manager is ready for a card: progress UI is closed, the phone vibrates for 100 ms and
     * plays a beep, then PresentCardDialog shows the amount. The player releases itself when
     * playback completes, so no MediaPlayer is held once the beep ends.
     */
    @Override
    public void onPresentCardRequest(PresentCardTransactionData transaction) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(100);

        MediaPlayer mp = MediaPlayer.create(this, R.raw.beep);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();

        presentCardDialog = new PresentCardDialog(this, transaction);
        presentCardDialog.show();
    }

    /**
     * A command is being processed; the empty message makes ProgressDialog fall back to its
     * default in-progress text.
     */
    @Override
    public void onProcessingCommand() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this, "");
        progressDialog.show();
    }

    /**
     * Card detected: the present-card dialog swaps its card image for a progress bar.
     */
    @Override
    public void onReadingCardData() {
        if (presentCardDialog != null) {
            presentCardDialog.showProcessing();
        }
    }

    /**
     * Cardholder confirmation replaces the present-card prompt. ConfirmationDialog has no buttons;
     * it is closed by onSendingTransactionAuthorization, onStoringOfflineAuthorizedTransaction or
     * onVoucherSent.
     */
    @Override
    public void onSendTransactionConfirmation(TransactionConfirmation confirmation) {

        if (presentCardDialog != null) {
            presentCardDialog.dismiss();
        }
        confirmationDialog = new ConfirmationDialog(this, confirmation, false);
        confirmationDialog.show();
    }

    @Override
    public void onROBResponse(boolean accepted, String ROBmessage) {

    }

    /**
     * Final result: an approved sale opens the voucher for signature and sending; anything else
     * shows the host response code, reason and description.
     */
    @Override
    public void onTransactionFinished(TransactionVoucherData voucherData) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (voucherData.isTransactionApproved()) {
            voucherDialog = new VoucherDialog(MainMenuActivity.this, voucherData);
            voucherDialog.show();
        } else {

            TransactionErrorDialog x = new TransactionErrorDialog(this,
                    voucherData.getResponseCode(),
                    voucherData.getReasonText(),
                    voucherData.getResponseCodeDescription());
            x.show();
        }
    }

    /**
     * PIN entry cancelled: both dialogs that may be waiting close and a message is shown.
     */
    @Override
    public void onUserCardPinCanceled() {
        if(progressDialog!=null)
            progressDialog.dismiss();
        if (presentCardDialog != null) {
            presentCardDialog.dismiss();
        }
        Toast.makeText(MainMenuActivity.this,getString(2131820617),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserCardPinRequest() {

    }


    @Override
    public void onShowVisaSensoryBranding(long millis) {

    }

    /**
     * Voucher delivery finished: the progress, voucher and confirmation dialogs close and a notice
     * confirms the send.
     */
    @Override
    public void onVoucherSent() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (voucherDialog != null) {
            voucherDialog.dismiss();
        }
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }
        Toast.makeText(MainMenuActivity.this, getString(R.string.response_transaction_result_voucher_sent), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTransactionCancelled() {
    }

    @Override
    public void onROBValidateSMSCodeResponse(boolean isValid, String message, boolean containsOTP, String pinGateServiceSucessCode, String referenceValue, List<MerchantCategory> merchantCategoryList) {

    }

    @Override
    public void onROBSendSMSResponse(boolean responseResult, String sucessCode, String t2p_sucess, String referenceNumber) {

    }

    @Override
    public void onROBResendSMSResponse(boolean responseResult, String message) {

    }

    @Override
    public void onROBDataException(String ROBDataException) {

    }

    /**
     * Shows the login and password of a newly created user, with a copy-to-clipboard button for
     * the password. It is non-cancelable, so only the OK button closes it; the copy button keeps
     * it open.
     */
    public class UserCredentialsDialog extends Dialog implements View.OnClickListener {

        Activity activity;
        EditText userField, passwordField;
        ImageView copyButton;
        TextView okButton;
        String pass, user;

        public UserCredentialsDialog(Activity a, String user, String pass) {
            super(a);
            activity = a;
            this.pass = pass;
            this.user = user;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.emailupdate:
                    dismiss();
                    break;
                case R.id.copy_button:
                    // Copies only a non-blank password, then confirms with a toast.
                    if (!CustomUtils.isBlank(passwordField.getText().toString())) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("User Password", passwordField.getText().toString());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(activity, getString(R.string.dialog_id_clipboard), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    dismiss();
                    break;
            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            setContentView(R.layout.dialog_done);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_done);

            TextView title = findViewById(2131362217);
            TextView message = findViewById(2131362218);

            userField = findViewById(R.id.etEmail);
            passwordField = findViewById(R.id.email_id);
            copyButton = findViewById(R.id.copy_button);
            okButton = findViewById(R.id.emailupdate);

            okButton.setOnClickListener(this);
            copyButton.setOnClickListener(this);
            userField.setText(user);
            passwordField.setText(pass);

        }
    }

    /**
     * Asks for the library's runtime permissions on API 23 and later, where such permissions are
     * granted at run time; below that nothing is requested. The list is fetched once and cached in
     * permissionList, and any exception is swallowed.
     */
    private void requestPermissions(Activity a){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //api 23
                if (permissionList == null)
                    permissionList = ftContactlessManager.getManager().retrieveLibPermissions();
                ActivityCheckerUtility.requestAppPermissions(a, permissionList);
            }
        }catch (Exception e){}
    }

    /**
     * Stretches a dialog window to full screen width while keeping its height fitted to its
     * content. The current window attributes are copied first so only width and height change.
     * Errors, such as a dialog without a window, are logged and the dialog keeps its default size.
     */
    private void fitDialogToScreen(Activity b, Dialog d, int xmlId) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        try {
            LayoutInflater inflater = (LayoutInflater) b.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // inflate
            View myLayout = inflater.inflate(xmlId, null);
            Window window = d.getWindow();
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        } catch (Exception e) {
           CustomUtils.printLog('E',"ContactlessReaderTAG",e.getMessage());
        }
    }

    /**
     * Shows the reader's device id with a copy-to-clipboard button; non-cancelable, so the close
     * button ends it.
     */
    public class SerialNumberDialog extends Dialog implements View.OnClickListener {
        TextView serialText, closeButton;
        ImageView copyButton;
        String readerID;
        Activity activity;

        public SerialNumberDialog(Activity a, String readerID) {
            super(a);
            activity = a;
            this.readerID = readerID;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131361903:
                    dismiss();
                    break;
                case R.id.imgCopy:
                    if (!CustomUtils.isBlank(readerID)) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("MposSerial", readerID);
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(activity, getString(R.string.dialog_id_clipboard), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    dismiss();
                    break;
            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            setContentView(R.layout.dialog_id_mpos);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_id_mpos);

            TextView title = findViewById(2131361905);
            TextView v = findViewById(R.id.textView);

            serialText = findViewById(R.id.tvSerial);
            copyButton = findViewById(R.id.imgCopy);
            closeButton = findViewById(2131361903);

            closeButton.setOnClickListener(this);
            copyButton.setOnClickListener(this);

            serialText.setText(readerID);

        }
    }

    /**
     * Form for creating a user under the currently selected merchant; cancel closes it without
     * sending anything.
     */
    public class SignUpDialog extends Dialog implements View.OnClickListener {

        Activity activity;
        TextView createButton, cancelButton;
        EditText nameField, lastNameField, emailField, addressField, taxNumberField, phoneField;
        Spinner taxPrefixSpinner;


        public SignUpDialog(Activity a) {
            super(a);
            activity = a;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131362381:
                    dismiss();
                    break;

                // Proceeds only when noInputValidation returns false for the six fields. The tax
                // number is the spinner prefix joined directly to the typed digits, e.g. prefix X-
                // and 123 send X-123. The dialog closes right after sending; the server answer
                // arrives in onSignUpUserResponse.
                case R.id.createUser:
                    List<EditText> signUpFields = new ArrayList<>();
                    signUpFields.add(nameField);
                    signUpFields.add(lastNameField);
                    signUpFields.add(emailField);
                    signUpFields.add(taxNumberField);
                    signUpFields.add(phoneField);
                    signUpFields.add(addressField);

                    CustomValidator validator = new CustomValidator();
                    if(!validator.noInputValidation(activity, signUpFields)){

                        final String name = nameField.getText().toString();
                        final String apellido = lastNameField.getText().toString();
                        final String email = emailField.getText().toString();
                        String prefix = taxPrefixSpinner.getSelectedItem().toString();
                        final String taxnumber = prefix + taxNumberField.getText().toString();
                        final String numeroFijo = phoneField.getText().toString();
                        final String direccion = addressField.getText().toString();
                        // The merchant id is read at click time, so whichever merchant is selected
                        // in the drawer at that moment owns the new user.
                        final int merchantID = selectedMerchant.getId();

                        ftContactlessManager.getManager().sendUserSignUp(activity,
                                MainMenuActivity.this,
                                merchantID,
                                name,
                                apellido,
                                email,
                                taxnumber,
                                numeroFijo,
                                direccion);

                        dismiss();
                    }
                        break;

                default:
                    dismiss();
                    break;

            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            setContentView(R.layout.dialog_sign_up_new_user);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_sign_up_new_user);

            TextView tittle = findViewById(R.id.tittle);
            TextView txt2 = findViewById(R.id.txt2);

            nameField = findViewById(R.id.name);
            lastNameField = findViewById(R.id.lastname);
            emailField = findViewById(R.id.name_email);

            TextView txt3 = findViewById(R.id.txt3);
            taxPrefixSpinner = findViewById(2131362394);
            taxNumberField = findViewById(2131362386);
            TextView txt4 = findViewById(R.id.txt4);
            phoneField = findViewById(R.id.telefono);
            addressField = findViewById(R.id.addres);


            createButton = findViewById(R.id.createUser);
            cancelButton = findViewById(2131362381);

            createButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            taxPrefixSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // getChildAt(0) is the view showing the current choice, restyled after each
                    // selection.
                    TextView myText = (TextView) parent.getChildAt(0);
                    myText.setTextAppearance(R.style.spinnerTextStyle);}
                @Override public void onNothingSelected(AdapterView<?> parent) {}});

            // Focuses the first field and asks for the keyboard to be visible when the dialog
            // opens.
            nameField.requestFocus();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }
    }

    /**
     * Asks for one email address and adds it to the open RecipientsDialog.
     */
    public class EmailDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private TextView confirmButton, cancelButton;
        private EditText emailField;

        public EmailDialog(Activity a) {
            super(a);
            activity = a;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131361949:
                    CustomValidator validator = new CustomValidator();
                    // The address must be non-empty and valid or the dialog stays open. It is
                    // trimmed before being added, and RecipientsDialog ignores an address already
                    // in its list.
                    boolean isEmpty = validator.noInputValidation(activity, emailField);
                    boolean isValid = validator.isValidEmail(emailField);
                    if (!isEmpty && isValid) {
                        if (recipientsDialog != null && recipientsDialog != null)
                            recipientsDialog.addRecipient(emailField.getText().toString().trim());
                        dismiss();
                    }
                    break;

                case 2131361951:
                    dismiss();
                    break;
            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_send_email);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_send_email);

            confirmButton = findViewById(2131361949);
            cancelButton = findViewById(2131361951);
            emailField = findViewById(R.id.emaileditText);


            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }
    }

    /**
     * Edits the list of up to three voucher email recipients. The adapter is given the same list
     * object, so changes to emails show once the adapter is notified. Confirm copies the list into
     * the voucher; cancel drops the edits.
     */
    public class RecipientsDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private TextView confirmButton, cancelButton, addButton;
        private RecyclerView recyclerView;
        /**
         * Starts empty; the two-argument constructor replaces it with a copy of the voucher's
         * current recipients.
         */
        List<String> emails = new LinkedList<>();
        private RecipientAdapter adapter;

        public RecipientsDialog(Activity a) {
            super(a);
            activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_recipients);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_recipients);

            addButton = findViewById(R.id.addRecipientTextView);
            confirmButton = findViewById(2131361941);
            cancelButton = findViewById(2131361944);


            addButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            recyclerView = findViewById(R.id.recPendingTransactions);

            adapter = new RecipientAdapter(emails);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setAddDuration(500L);
            itemAnimator.setRemoveDuration(80L);
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setAdapter(adapter);
            adapter.notifyItemChanged(0, Integer.valueOf(emails.size()));

        }

        /**
         * Used when the voucher already has recipients; VoucherDialog passes a fresh copy so edits
         * here reach the voucher only on confirm.
         */
        public RecipientsDialog(Activity a, List<String> l) {
            super(a);
            this.activity = a;
            emails = l;
        }

        /**
         * Binds one row per address, each with a remove icon.
         */
        private class RecipientAdapter extends RecyclerView.Adapter<RecipientsDialog.RecipientAdapter.RecipientHolder> {

            private List<String> emails;

            public RecipientAdapter(List<String> s) {
                this.emails = s;
            }

            @Override
            public RecipientsDialog.RecipientAdapter.RecipientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View list_item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_recipient, parent, false);
                return new RecipientsDialog.RecipientAdapter.RecipientHolder(list_item);
            }

            @Override
            public void onBindViewHolder(RecipientsDialog.RecipientAdapter.RecipientHolder holder, final int position) {
                final String email = emails.get(position);

                holder.emailText.setText(email);


                // The row's position is captured when bound. After a removal,
                // notifyItemRangeChanged rebinds the rows so their captured positions match the
                // shortened list; without it a row below the removed one would remove the wrong
                // address.
                holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeRecipient(position);
                        notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(0, emails.size());
                    }
                });

            }

            @Override
            public int getItemCount() {
                return emails.size();
            }

            public class RecipientHolder extends RecyclerView.ViewHolder {

                TextView emailText;
                ImageView removeIcon;

                public RecipientHolder(View v) {
                    super(v);

                    emailText = v.findViewById(R.id.emailText);
                    removeIcon = v.findViewById(R.id.removeIcon);
                }
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.addRecipientTextView:
                    // At most three recipients, the same cap VoucherDialog.setRecipients applies.
                    if (emails.size() < 3) {
                        EmailDialog emailDialog = new EmailDialog(activity);
                        emailDialog.show();

                    } else {
                        Toast.makeText(activity, MainMenuActivity.this.getString(R.string.error_max_email_recipients), Toast.LENGTH_LONG).show();
                    }
                    break;
                // Confirm hands the edited list to the voucher, which rebuilds its queue and check
                // marks.
                case 2131361941:
                    if (voucherDialog != null && voucherDialog != null)
                        voucherDialog.setRecipients(emails);

                    dismiss();
                    break;
                case 2131361944:
                    dismiss();
                    break;
            }

        }

        /**
         * Removes by index; an out-of-range index is logged and ignored.
         */
        private void removeRecipient(int position) {
            try {
                emails.remove(position);
            } catch (Exception e) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", e.getMessage());
            }
        }

        /**
         * Adds an address unless the list already holds an equal string (case-sensitive), then
         * refreshes the rows. The adapter is created in onCreate, so this must run only after the
         * dialog has been shown.
         */
        public void addRecipient(String recipient) {
            try {
                if (!emails.contains(recipient)) {
                    emails.add(recipient);
                    adapter.notifyDataSetChanged();
                    adapter.notifyItemRangeChanged(0, emails.size());
                }
            } catch (Exception e) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", e.getMessage());
            }
        }
    }

    /**
     * Signature pad for the voucher. Every dismissal hands the pad's points to the voucher,
     * whether the user accepted or pressed back, because cancelling a Dialog also ends in dismiss.
     */
    public class SignatureDialog extends Dialog implements View.OnClickListener {
        Activity activity;
        SignatureView signaturePanel;
        private TextView clearButton, acceptButton;

        public SignatureDialog(Activity a) {
            super(a);
            activity = a;
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (voucherDialog != null)
                voucherDialog.setSignature(signaturePanel.getPoints());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Clear wipes the strokes and keeps the pad open.
                case R.id.txtClearSignature:
                    signaturePanel.clear();
                    break;
                case R.id.txtAcceptSignature:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_signature);
            fitDialogToScreen(activity, this, R.layout.dialog_signature);

            signaturePanel = findViewById(R.id.sign_panel);
            clearButton = findViewById(R.id.txtClearSignature);
            acceptButton = findViewById(R.id.txtAcceptSignature);

            clearButton.setOnClickListener(this);
            acceptButton.setOnClickListener(this);
            // Each pad starts blank; VoucherDialog creates a new SignatureDialog for every signing
            // attempt.
            signaturePanel.clear();
        }
    }

    /**
     * Receipt screen for an approved sale. It shows host and card data from
     * TransactionVoucherData, collects a signature and up to three recipients, and sends them with
     * sendVoucherData; onVoucherSent closes it.
     */
    public class VoucherDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private TextView titleText, signText, recipientsText, emailLabel;
        private NotEditableSignatureView signatureView;
        private TextView authorizationText, acquirerNameText, acquirerIdText, terminalIdText, dateTimeText, batchText, cardText, amountText, confirmAmountText, sendButton;
        private TextView quotasLabel, quotasText, extrafinancingLabel, extrafinancingText, loyaltyLabel, loyaltyText;
        private TextView aidLabel, aidText, cardLabelText, referenceText, systemTraceText, entryModeText;
        private TextView tsiLabel, tsiText, cryptogramLabel, cryptogramText;
        private EditText emailField;
        private TextView baseLabel, baseText, taxLabel, taxText, discountLabel, discountText;
        private ImageView signatureImage;
        private Queue<String> recipients;
        private SignatureDialog signatureDialog;
        private TransactionVoucherData voucherData;
        /**
         * Parsed signature text; blank means no signature yet, which blocks sending when the
         * voucher needs one.
         */
        private String signaturePath;


        public VoucherDialog(Activity a, TransactionVoucherData data) {
            super(a);
            activity = a;
            voucherData = data;
        }

        /**
         * Called from SignatureDialog.dismiss. The points are redrawn in the read-only view and
         * turned into the text sent with the voucher; only when that text is not blank are the
         * signature views shown and the sign prompt hidden. A second signature replaces the first
         * because the view is cleared first.
         */
        public void setSignature(List<SignatureView.Point> _path) {
            signatureView.clear();
            signatureView.reconstructPath(_path);
            signaturePath = signatureView.getParsedPath(_path);
            if (!CustomUtils.isBlank(signaturePath)) {
                signatureView.setVisibility(View.VISIBLE);
                signatureImage.setVisibility(View.VISIBLE);
                signText.setVisibility(View.GONE);
            }
        }

        /**
         * Keeps at most the first three addresses, e.g. four addresses keep the first three. The
         * label is rewritten on each pass, so it ends with one check mark per kept address.
         * recipients and recipientsText are created in onCreate, so this works only after the
         * dialog has been shown.
         */
        public void setRecipients(List<String> s) {
            this.recipients.clear();
            recipientsText.setText(getString(R.string.print_tick));
            for (String email : s) {
                if (this.recipients.size() >= 3)
                    break;
                else {
                    this.recipients.add(email);
                    // one check mark per recipient
                    String mark = CustomUtils.rightPad("",recipients.size(),"\u2713");
                    recipientsText.setText(getString(R.string.print_tick) + mark);
                }

            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131362368:
                    // Send is refused while a required signature is missing. Otherwise the
                    // signature text, the recipient queue and the typed address all go to the
                    // manager.
                    if (voucherData.isSignatureNeeded() && CustomUtils.isBlank(signaturePath)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.txt_r_signature), Toast.LENGTH_LONG).show();
                    } else {
                        String email = emailField.getText().toString();
                         ftContactlessManager.getManager().sendVoucherData(this.activity, MainMenuActivity.this, signaturePath, recipients, email);
                    }
                    break;
                // Both the sign prompt and the signature image open a new signature pad.
                case R.id.tvSign:
                case R.id.signature:
                    signatureDialog = new SignatureDialog(activity);
                    signatureDialog.show();
                    break;
                case R.id.emailrecipients:
                    // The recipient queue is copied into a new list so RecipientsDialog edits a
                    // copy; the voucher changes only when that dialog is confirmed.
                    if (recipients.size() > 0) {
                        List<String> x = new LinkedList<>();
                        for(String s : recipients)
                            x.add(s);
                        recipientsDialog = new RecipientsDialog(MainMenuActivity.this, x);
                    } else {
                        recipientsDialog = new RecipientsDialog(MainMenuActivity.this);
                    }

                    recipientsDialog.show();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.dialog_voucher);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_voucher);

            Calendar cal = Calendar.getInstance();
            // The shown date and time come from the device clock when the voucher opens, formatted
            // with the default locale pattern, not from the host response.
            String timestamp = SimpleDateFormat.getInstance().format(cal.getTime());

            // Reset for each dialog: no signature and no recipients.
            signaturePath = "";
            recipients = new ArrayDeque<>();

            titleText = findViewById(R.id.txt_title_voucher);
            signatureView = findViewById(R.id.viewVoucherSignature);
            signText = findViewById(R.id.tvSign);
            recipientsText = findViewById(R.id.emailrecipients);
            emailLabel = findViewById(R.id.emailtext);

            authorizationText = findViewById(R.id.txt_voucher_authorization);
            acquirerNameText = findViewById(R.id.txt_aquirer);
            acquirerIdText = findViewById(R.id.txt_aquirer_comerce);
            terminalIdText = findViewById(R.id.txt_tid);
            dateTimeText = findViewById(R.id.txt_date_time);
            batchText = findViewById(R.id.txt_lote);
            cardText = findViewById(R.id.txt_card_reference);
            amountText = findViewById(R.id.txt_amount_transaction);
            confirmAmountText = findViewById(2131362049);
            sendButton = findViewById(2131362368);
            quotasLabel = findViewById(2131362042);
            quotasText = findViewById(2131362043);
            extrafinancingLabel = findViewById(2131362030);
            extrafinancingText = findViewById(2131362031);
            loyaltyLabel = findViewById(R.id.txttitle2);
            loyaltyText = findViewById(R.id.titleLoyaltyCard);
            aidLabel = findViewById(R.id.tv_item_card_type);
            aidText = findViewById(R.id.AID);
            cardLabelText = findViewById(R.id.txt_card_Lable);
            referenceText = findViewById(R.id.RefVoucher);
            systemTraceText = findViewById(R.id.txt_voucher_systemId);
            entryModeText = findViewById(R.id.txt_POS_EntryMode);
            tsiLabel = findViewById(R.id.tvTSIName);
            tsiText = findViewById(R.id.tvTSI);
            cryptogramLabel = findViewById(R.id.tvCQDName);
            cryptogramText = findViewById(R.id.tvCQD);


            signatureImage = findViewById(R.id.signature);
            emailField = findViewById(R.id.emailedittext);
            baseLabel = findViewById(R.id.baseValue);
            baseText = findViewById(R.id.baseValueNum);
            taxLabel = findViewById(R.id.valueIvaExento);
            taxText = findViewById(2131362033);
            discountLabel = findViewById(R.id.totalImpuestoDescuentoValue);
            discountText = findViewById(2131362035);


            // Quota and extrafinancing rows appear only for positive counts.
            if (voucherData.getQuotas() > 0) {
                quotasLabel.setVisibility(View.VISIBLE);
                quotasText.setVisibility(View.VISIBLE);
                quotasText.setText(String.valueOf(voucherData.getQuotas()));
            } else {
                quotasLabel.setVisibility(View.GONE);
                quotasText.setVisibility(View.GONE);
            }
            if (voucherData.getExtrafinancing() > 0) {
                extrafinancingLabel.setVisibility(View.VISIBLE);
                extrafinancingText.setVisibility(View.VISIBLE);
                extrafinancingText.setText(String.valueOf(voucherData.getExtrafinancing()));
            } else {
                extrafinancingLabel.setVisibility(View.GONE);
                extrafinancingText.setVisibility(View.GONE);
            }
            if (voucherData.isLoyaltyTransaction()) {
                titleText.setText(getText(R.string.print_loyalty_balance));
                // The loyalty balance is the miscellaneous amount times 100 as plain double text,
                // e.g. 12.5 becomes 1250.0.
                String loyaltyBalance = "" + (voucherData.getMiscellaneousAmount() * (double) 100);
                loyaltyLabel.setVisibility(View.VISIBLE);
                loyaltyText.setVisibility(View.VISIBLE);
                loyaltyText.setText(loyaltyBalance);
            } else {
                titleText.setText(getText(R.string.print_amount_acquirer));
                loyaltyLabel.setVisibility(View.GONE);
                loyaltyText.setVisibility(View.GONE);
            }

            if (!CustomUtils.isBlank(voucherData.getCardAID())) {
                aidLabel.setVisibility(View.VISIBLE);
                aidText.setVisibility(View.VISIBLE);
                aidText.setText(voucherData.getCardAID());
            } else {
                aidLabel.setVisibility(View.GONE);
                aidText.setVisibility(View.GONE);
            }
            if (!CustomUtils.isBlank(voucherData.getCardLabel())) {
                cardLabelText.setVisibility(View.VISIBLE);
                cardLabelText.setText(voucherData.getCardLabel());
            } else  cardLabelText.setVisibility(View.GONE);

            // TSI and cryptogram rows are hidden when blank; their texts are set further down in
            // either case.
            if (CustomUtils.isBlank(voucherData.getCardTSI())) {
                tsiText.setVisibility(View.GONE);
                tsiLabel.setVisibility(View.GONE);
            } else {
                tsiText.setVisibility(View.VISIBLE);
                tsiLabel.setVisibility(View.VISIBLE);
            }

            if (CustomUtils.isBlank(voucherData.getCardApplicationCryptogram())) {
                cryptogramLabel.setVisibility(View.GONE);
                cryptogramText.setVisibility(View.GONE);
            } else {
                cryptogramLabel.setVisibility(View.VISIBLE);
                cryptogramText.setVisibility(View.VISIBLE);
            }

            // No signature needed: the prompt is hidden and send skips the signature check.
            if (!voucherData.isSignatureNeeded()) {
                signText.setVisibility(View.GONE);
            }

            authorizationText.setText(voucherData.getAuthorizationId());
            acquirerNameText.setText(voucherData.getCardAcquirerName());
            acquirerIdText.setText(voucherData.getCardAcquirerId());
            terminalIdText.setText(voucherData.getTerminalId());
            systemTraceText.setText(voucherData.getSystemTrace());
            dateTimeText.setText(timestamp);
            batchText.setText(voucherData.getBatchNumber());
            cardText.setText(voucherData.getCardObfPAN());
            // The amount is formatted once and reused for both amount lines as the currency code,
            // a dot and space, then the formatted value.
            String amount = CustomUtils.formatAmount(",", ".", voucherData.getTransactionAmount());
            amountText.setText(voucherData.getTransactionCurrencyCode3() + ". " + amount);
            confirmAmountText.setText(voucherData.getTransactionCurrencyCode3() + ". " + amount);
            referenceText.setText(voucherData.getReferenceNumber());
            tsiText.setText(voucherData.getCardTSI());
            cryptogramText.setText(voucherData.getCardApplicationCryptogram());
            entryModeText.setText(voucherData.getPosEntryMode());

            //tax
             if(voucherData.isTransactionWithTax()){
                 CustomUtils.formatAmount(",", ".",voucherData.getTransactionAmount());
                 // Tax sales list base, tax and the discount with a leading minus; other sales
                 // hide all six tax views.
                 baseText.setText(CustomUtils.formatAmount(",", ".", voucherData.getBaseAmount()));
                 taxText.setText(CustomUtils.formatAmount(",", ".", voucherData.getTaxAmount()));
                 discountText.setText("- " + CustomUtils.formatAmount(",", ".", voucherData.getTaxAmountDiscount()));

            }
            else{
                 baseLabel.setVisibility(View.GONE);
                 baseText.setVisibility(View.GONE);
                 taxLabel.setVisibility(View.GONE);
                 taxText.setVisibility(View.GONE);
                 discountLabel.setVisibility(View.GONE);
                 discountText.setVisibility(View.GONE);

             }

            signText.setOnClickListener(this);
            recipientsText.setOnClickListener(this);
            emailLabel.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            signatureImage.setOnClickListener(this);

        }
    }

    /**
     * Read-only confirmation of cardholder and amount; it has no buttons and is closed by the
     * authorization, offline-storage or voucher-sent callbacks.
     */
    public class ConfirmationDialog extends Dialog {
        private Activity activity;
        private TextView cardHolderText, quotasLabel, quotasText, extrafinancingLabel, amountText, extrafinancingText;
        private TransactionConfirmation confirmation;

        public ConfirmationDialog(Activity a, TransactionConfirmation confirmation, boolean refund) {
            super(a);
            activity = a;
            this.confirmation = confirmation;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_confirmation);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_confirmation);

            TextView title = findViewById(R.id.txtConfirmationTitle);
            cardHolderText = findViewById(R.id.txt_card_holder_name);
            amountText = findViewById(2131361841);
            TextView f8 = findViewById(R.id.txt_F8);
            TextView txt = findViewById(R.id.txt_ConfirmVoucherCurrency);

            quotasLabel = findViewById(R.id.quotas);
            quotasText = findViewById(R.id.quotasNum);

            extrafinancingLabel = findViewById(R.id.extrafinancing);
            extrafinancingText = findViewById(R.id.extrafinancingNum);


            if (confirmation.getQuotas() > 0) {
                quotasLabel.setVisibility(View.VISIBLE);
                quotasText.setVisibility(View.VISIBLE);
                String quotas = String.valueOf(confirmation.getQuotas());
                quotasText.setText(quotas);
            } else {
                quotasLabel.setVisibility(View.GONE);
                quotasText.setVisibility(View.GONE);
            }
            if (confirmation.getExtrafinancing() > 0) {
                extrafinancingLabel.setVisibility(View.VISIBLE);
                extrafinancingText.setVisibility(View.VISIBLE);
                String extrafinancing = String.valueOf(confirmation.getExtrafinancing());
                extrafinancingText.setText(extrafinancing);
            } else {
                extrafinancingLabel.setVisibility(View.GONE);
                extrafinancingText.setVisibility(View.GONE);
            }
            if (confirmation.isLoyaltyTransaction()) {
                title.setText(getText(R.string.loyalty_card_payment));
            } else {
                title.setText(getText(R.string.card_payment));
            }

            StringBuilder accountInformation = new StringBuilder();
            accountInformation.append(confirmation.getCardHolderName());
            // The masked PAN goes on a second line only when it is not empty.
            if (!confirmation.getCardObfPan().equals("")) {
                accountInformation.append("\n");
                accountInformation.append(confirmation.getCardObfPan());
            }
            cardHolderText.setText(accountInformation.toString());
            // Currency code and amount are joined with no separator and the amount is raw double
            // text, e.g. USD and 25.5 give USD25.5.
            String amountInformation = confirmation.getTransactionCurrencyCode3() + String.valueOf(confirmation.getTransactionAmount());
            amountText.setText(amountInformation);

        }
    }

    /**
     * Prompt to tap the card during a sale. It shows the amount, the loyalty or normal status text
     * and any quota or extrafinancing count; showProcessing switches it to a progress state while
     * the card is read, and cancel stops the transaction.
     */
    public class PresentCardDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private PresentCardTransactionData transaction;
        private TextView amountText, readingText, statusText, cancel;
        private ImageView cardImage, bounceView;
        private ProgressBar progressBar;
        private TextView txtExtrafinancing, txtExtrafinancingNum;
        private TextView txtQuotas, txtQuotasNum;


        public PresentCardDialog(Activity a, PresentCardTransactionData transaction) {
            super(a);
            activity = a;
            this.transaction = transaction;
        }

        /**
         * Views are bound in onCreate, so this works only on a dialog that has been shown;
         * onReadingCardData calls it on the live dialog.
         */
        public void showProcessing() {
            String processing = getString(R.string.processing_card);

            readingText.setText(processing);
            cardImage.setVisibility(View.GONE);
            bounceView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Any setup failure is logged and the dialog stays open with whatever was set before
            // the failure.
            try {
                getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.dialog_present_card);
                setCancelable(false);
                fitDialogToScreen(activity, this, R.layout.dialog_present_card);

                cardImage = findViewById(R.id.img_present_card_holder);
                bounceView = findViewById(R.id.bounceView);
                progressBar = findViewById(R.id.progress);
                statusText = findViewById(R.id.txtOperationStatus);
                readingText = findViewById(2131362305);
                amountText = findViewById(R.id.txt_amount_title);
                txtQuotas = findViewById(2131362304);
                txtQuotasNum = findViewById(2131362303);
                txtExtrafinancing = findViewById(2131362297);
                txtExtrafinancingNum = findViewById(2131362296);
                cancel = findViewById(R.id.txt_cancel);

                String amount2Process = CustomUtils.formatAmount(",", ".", transaction.getTransactionAmount());
                // Amount line: currency code, two spaces, then the formatted amount.
                String finalTxt = transaction.getTransactionCurrency().getCurrencyCode3() + "  " + amount2Process;

                amountText.setText(finalTxt);

                if (transaction.isLoyaltyTransaction()) {
                    statusText.setText(getString(2131820761));
                    readingText.setText(getString(R.string.processing));
                } else {
                    statusText.setText(getString(2131820760));
                    readingText.setText(getString(R.string.processing));
                }


                if (transaction.getQuotas() > 0) {
                    txtQuotas.setVisibility(View.VISIBLE);
                    txtQuotasNum.setVisibility(View.VISIBLE);
                    txtQuotasNum.setText( String.valueOf(transaction.getQuotas()));
                } else {
                    txtQuotas.setVisibility(View.GONE);
                    txtQuotasNum.setVisibility(View.GONE);
                }

                if (transaction.getExtrafinancing() > 0) {
                    txtExtrafinancing.setVisibility(View.VISIBLE);
                    txtExtrafinancingNum.setVisibility(View.VISIBLE);
                    txtExtrafinancingNum.setText( String.valueOf(transaction.getExtrafinancing()));
                } else {
                    txtExtrafinancing.setVisibility(View.GONE);
                    txtExtrafinancingNum.setVisibility(View.GONE);
                }

                cancel.setOnClickListener(this);

            } catch (Exception e) {
               CustomUtils.printLog('E',"ContactlessReaderTAG",e.getMessage());
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_cancel:
                    // Cancel asks the manager to stop the transaction and closes the prompt at
                    // once, without waiting for a callback.
                    ftContactlessManager.getManager().stopTransaction(activity,MainMenuActivity.this);

                    dismiss();

                    break;

            }
        }
    }

    /**
     * Non-cancelable busy indicator with no buttons; callers close it through the progressDialog
     * field, and a blank message falls back to the default in-progress text.
     */
    public class ProgressDialog extends Dialog implements android.view.View.OnClickListener {

        Activity activity;
        TextView messageText;
        String message;

        public ProgressDialog(Activity a, String x) {
            super(a);
            activity = a;
            message = x;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_progress);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_progress);
            messageText = (TextView) findViewById(R.id.txtProgressText);
            if (!CustomUtils.isBlank(message))
                messageText.setText(message);
            else
                messageText.setText(getString(R.string.operation_in_progress));
        }
    }

    /**
     * Lists past transactions grouped under merchant headers, with per-currency counts and totals.
     * A long press on a transaction row offers annulment, and the settlement button sends the
     * batch. onHistoryTransactionsResponse creates it only for a non-empty list, so rows and the
     * builders are filled in onCreate.
     */
    public class HistoryDialog extends Dialog implements View.OnClickListener {

        /**
         * Mixed rows in display order: String merchant headers and HistoryItem transactions.
         */
        private List<Object> rows;
        private Activity activity;
        private ListView historyList;
        private List<HistoryItem> history;
        private TextView emptyText, descriptionsText, amountsText;
        private StringBuilder descriptionsBuilder, amountsBuilder;
        private Button settlementButton;
        private ImageButton shareButton;

        public HistoryDialog(Activity a, List<HistoryItem> h) {
            super(a);
            this.activity = a;
            this.history = h;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btnSettlement:
                    // Settlement needs at least one row; the summary passed on is the per-currency
                    // totals text.
                    if(rows.size() > 0){
                        SettlementDialog settlementResultDialog = new SettlementDialog(activity, amountsBuilder.toString());
                        settlementResultDialog.show();
                    }else{
                        Toast.makeText(activity, 2131820687, Toast.LENGTH_LONG).show();
                    }
                    break;

            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_history);
            setCancelable(true);
            fitDialogToScreen(activity, this, R.layout.dialog_history);

            settlementButton = findViewById(R.id.btnSettlement);
            settlementButton.setOnClickListener(this);

            shareButton = findViewById(R.id.btnShareHistory);
            shareButton.setOnClickListener(this);

            historyList = findViewById(R.id.listHistory);
            emptyText = findViewById(R.id.emptyHistory);

            descriptionsText = findViewById(R.id.txtHistoryCurrencyCount);
            amountsText = findViewById(R.id.txtHistoryCurrencyAmountCount);

            LinearLayout summary = findViewById(R.id.summaryToBeSettled);

            if (history.size() == 0) {
                emptyText.setVisibility(View.GONE);
                summary.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                // Totals are computed before buildRows sorts the list in place, so currency lines
                // follow the order in which currencies first appear in the response.
                List<CurrencyTotal> totals = groupByCurrency(history);

                descriptionsBuilder = new StringBuilder();
                amountsBuilder = new StringBuilder();

                // One line per currency in each column, the count on the left and code plus total
                // on the right, aligned by line order.
                for(CurrencyTotal t : totals){
                    descriptionsBuilder.append(t.count + "\n");
                    CurrencyInfo curr = CurrencyParser.getCurrencyInfo(activity,t.currencyCode);
                    amountsBuilder.append("" + curr.getCurrencyCode3() + " " + CustomUtils.formatAmount(",", ".", t.total) + "\n");
                }

                descriptionsText.setText(descriptionsBuilder.toString());
                amountsText.setText(amountsBuilder.toString());

                rows  = buildRows(history);

                HistoryAdapter historyAdapter = new HistoryAdapter(activity, rows);
                historyList.setAdapter(historyAdapter);
            }

            historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows are Strings, so only transaction rows open the annulment dialog;
                    // returning false leaves the long press unconsumed.
                    if (rows.get(position) instanceof HistoryItem) {
                        HistoryItem trx = (HistoryItem) rows.get(position);

                        AnnulmentDialog annulmentDialog = new AnnulmentDialog(activity, trx);
                        annulmentDialog.show();
                    }
                    return false;
                }
            });

            // Closes any progress dialog left from the request that fetched this history.
            if(progressDialog!=null) progressDialog.dismiss();

            historyButton.setEnabled(true);

            //hide settlement if disabled
            if(!selectedMerchant.isAllowSettlement()){
                settlementButton.setVisibility(View.GONE);
            }
        }

        // Sorts the items by merchant and inserts a header row before each merchant group
        private List<Object> buildRows(List<HistoryItem> history) {

            // Sorts the caller's list in place by merchant id, ignoring case, so each merchant's
            // transactions are adjacent.
            Collections.sort(history, new Comparator<HistoryItem>() {
                @Override
                public int compare(HistoryItem itemOne, HistoryItem itemTwo) {
                    return itemOne._commerceID.compareToIgnoreCase(itemTwo._commerceID);
                }
            });


            List<Object> rows = new ArrayList<>();
            try {
                String currentId = "";
                for (HistoryItem f : history) {
                    //create header if new merchant id
                    if (!currentId.equals(f._commerceID)) {
                        // Header text: with several configured merchants, the description of the
                        // one whose card acquirer id matches; with one, only the selected merchant
                        // is compared; with no match, the raw id. The header test uses exact
                        // equals while the sort ignores case, so ids differing only in case sit
                        // together but get separate headers. Example: ids B, a, B become a header,
                        // a, B header, B, B.
                        boolean exists = false;
                        try {
                            //check is configured merchants
                            if (terminalData.getmPosParameters().size() > 1) {
                                for (MerchantDetail merch : terminalData.getmPosParameters()) {
                                    if (f._commerceID.equals(merch.getCardAcqId())) {
                                        rows.add(merch.getDescription());
                                        exists = true;
                                        break;
                                    }
                                }
                            } else if (f._commerceID.equals(selectedMerchant.getCardAcqId())) {
                                rows.add(selectedMerchant.getDescription());
                                exists = true;
                            }
                        } catch (Exception e) {
                        }
                        if (!exists) rows.add(f._commerceID);
                    }
                    //update currently displayed merchant id
                    currentId = f._commerceID;
                    //add history item
                    rows.add(f);
                }
            } catch (Exception e) {
            }
            return rows;

        }

        /**
         * Sums amounts per transaction currency by linear search, keeping first-appearance order.
         * Example: currency A 10, B 5, A 2.5 gives A count 2 total 12.5 and B count 1 total 5. If
         * an item throws, the totals gathered so far are returned.
         */
        private List<CurrencyTotal> groupByCurrency(List<HistoryItem> history) {
            List<CurrencyTotal> totals = new ArrayList<>();
            try {
                for (HistoryItem item : history) {
                    boolean currencyTotalExists = false;
                    for (CurrencyTotal total : totals) {
                        if (item._currencyCodeTransaction.equals(total.currencyCode)) {
                            total.count++;
                            total.total += item._amountNumber;
                            currencyTotalExists = true;
                            break;
                        }
                    }
                    if (!currencyTotalExists) {
                        CurrencyTotal c = new CurrencyTotal();
                        c.total = item._amountNumber;
                        c.count += 1;
                        c.currencyCode = item._currencyCodeTransaction;
                        totals.add(c);
                    }
                }
            } catch (Exception e) {
            }
            return totals;
        }


        private class CurrencyTotal {
            private String currencyCode = "";
            private int count = 0;
            private double total = 0.0;
        }

        /**
         * Two row kinds: 0 for HistoryItem transactions and 1 for String merchant headers.
         */
        private class HistoryAdapter extends BaseAdapter {

            List<Object> data;
            private LayoutInflater inflater;

            public HistoryAdapter(Context context, List<Object> data) {
                this.data = data;
                this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                if (data.get(position) instanceof HistoryItem) return 0;
                else return 1;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                View row = view;
                if (row == null) {
                    switch (getItemViewType(position)) {
                        case 0: // history item
                            row = inflater.inflate(R.layout.list_item_historyitem, null);
                            break;
                        case 1: // merchant group header
                            row = inflater.inflate(R.layout.list_item_merchantgroup, null);
                            break;
                    }

                }
                // Each call inflates a fresh row for the position's kind and fills it, so a
                // recycled view never shows stale content.
                switch (getItemViewType(position)) {
                    case 0:
                        row = inflater.inflate(R.layout.list_item_historyitem, null);
                        TextView lasFourDigitsText = row.findViewById(R.id.txtHistoryLast4Digits);
                        TextView dateText = row.findViewById(R.id.txtHistoryDateTime);
                        TextView refText = row.findViewById(R.id.txtHistoryTXReference);
                        TextView amount = row.findViewById(R.id.txtHistoryTXAmount);
                        TextView authCode = row.findViewById(R.id.txtHistoryTXAuthCode);
                        TextView currencyCode = row.findViewById(R.id.txtHistoryCurrencyCode);
                        lasFourDigitsText.setText(((HistoryItem) data.get(position))._lastFourDigits);
                        dateText.setText(((HistoryItem) data.get(position))._dateTimeOfTransaction);
                        refText.setText(((HistoryItem) data.get(position))._mainReferenceValue);
                        amount.setText(CustomUtils.formatAmount(",", ".", ((HistoryItem) data.get(position))._amountNumber));
                        authCode.setText(((HistoryItem) data.get(position))._authorizationCode);
                        currencyCode.setText(((HistoryItem) data.get(position))._currencyCode3Transaction);

                        //Set Row Color depending on position
                        if (position % 2 == 0) {
                            // The position counts header rows too, e.g. rows header, item, item
                            // color only the item at index 2.
                            row.setBackgroundColor(getResources().getColor(2131099734));
                        }
                        break;
                    case 1: // merchant group header
                        row = inflater.inflate(R.layout.list_item_merchantgroup, null);
                        TextView merchantname = row.findViewById(R.id.txtMerchantGroupName);
                        merchantname.setText((String) data.get(position));
                        break;
                }

                return row;
            }


        }
    }

    /**
     * Confirms a settlement against the summary text. Send shows a progress dialog and calls
     * sendSettlement; onSettlementResponse closes the progress and history dialogs and, on
     * success, reloads history.
     */
    public class SettlementDialog extends Dialog implements android.view.View.OnClickListener {

        private Activity activity;
        private TextView sendText, cancelText, informationText;
        private ImageButton infoButton;
        private String summary;


        public SettlementDialog(Activity a, String summary) {
            super(a);
            activity = a;
            this.summary = summary;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){

                case 2131362078:
                    if (progressDialog != null) progressDialog.dismiss();
                    progressDialog = new ProgressDialog(activity, "");
                    progressDialog.show();
                    ftContactlessManager.getManager().sendSettlement(activity,MainMenuActivity.this);
                    dismiss();
                    break;

                case 2131362073:
                    dismiss();
                    break;

                // The info button has its own case so it does not fall through to the default
                // dismiss.
                case R.id.settlement:
                    break;

                default:
                    dismiss();
                    break;
            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_settlement);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_settlement);


            TextView title = (TextView) findViewById(R.id.txtSettlementTitle);

            sendText = (TextView) findViewById(2131362078);
            cancelText = (TextView) findViewById(2131362073);
            informationText = (TextView) findViewById(R.id.information);

            infoButton = (ImageButton) findViewById(R.id.settlement);

            infoButton.setOnClickListener(this);

            String amountInformationHeader  = MainMenuActivity.this.getString(R.string.dialog_title_main_menu_settlement);
            // Header and summary on separate lines; trim drops the trailing newline the summary
            // builder leaves after its last line.
            informationText.setText( (amountInformationHeader+ "\n"+ summary ).trim());

            sendText.setOnClickListener(this);
            cancelText.setOnClickListener(this);
        }

    }

    /**
     * Asks whether to annul one transaction, showing its date, card digits, reference,
     * authorization code and amount. Confirm calls sendTransactionAnnulment and closes;
     * onAnnulmentResponse reports the result and reloads history.
     */
    public class AnnulmentDialog extends Dialog implements android.view.View.OnClickListener {

        private Activity activity;
        private TextView sendButton, cancelButton;
        private HistoryItem annulData;


        public AnnulmentDialog(Activity a, HistoryItem history) {
            super(a);
            activity = a;
            annulData = history;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case 2131361827:
                    dismiss();
                    break;
                case 2131361832:

                    ftContactlessManager.getManager().sendTransactionAnnulment(activity,MainMenuActivity.this,annulData);
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;

            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_annulment);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_annulment);


            sendButton = (TextView) findViewById(2131361832);
            cancelButton = (TextView) findViewById(2131361827);

            TextView message = (TextView) findViewById(R.id.txtQuestionAnnulment);

            String amountInformationHeader = MainMenuActivity.this.getString(R.string.dialog_title_main_menu_reverse);
            amountInformationHeader = amountInformationHeader + annulData._dateTimeOfTransaction + "\n" +
                    annulData._lastFourDigits + "\n\n" +
                    annulData._mainReferenceValue + "\n" +
                    getString(R.string.print_auth) + annulData._authorizationCode + "\n\n" +
                    CustomUtils.formatAmount(",", ".", annulData._amountNumber);


            message.setText(amountInformationHeader);

            sendButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);


        }

    }

    /**
     * Amount entry for merchants that apply tax. With the checkbox on and a non-zero amount,
     * TaxCalcUtil splits the amount into base, tax and discount and reports back through the
     * Return methods, which store the values and update the fields; a typed tax amount
     * recalculates the totals. Confirm copies base, tax and discounted tax into TransactionData
     * and continues by sale type.
     */
    public class TaxDialog extends Dialog implements View.OnClickListener, onTaxCalcResponse {
        private Activity activity;
        private EditText amountField, taxField;
        private CheckBox taxCheckBox;
        private TextView taxDiscountText, totalText, currencyText, confirmButton, cancelButton;
        private CustomValidator.AmountEditTextValidator amountValidator, taxValidator;
        /**
         * Filled only by the onTaxCalcResponse callbacks; each stays 0.0 until its callback has
         * fired.
         */
        private double baseAmount, totalAmount, taxAmount, taxDiscountedAmount, taxRate, taxReturnRate;
        private boolean taxEnabled;
        private TransactionData transData;

        public TaxDialog(Activity a, double rate, double returnRate, TransactionData _transData) {
            super(a);
            activity = a;
            taxRate = rate;
            taxReturnRate = returnRate;
            transData = _transData;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_amount);
            setCancelable(false);
            // Uses full-screen sizing from DialogUtils instead of fitDialogToScreen.
            DialogUtils.setDialogFullScreen(activity, this, R.layout.dialog_amount);
            amountField = findViewById(R.id.amount);
            taxField = findViewById(R.id.taxNum);
            taxDiscountText = findViewById(2131362414);
            totalText = findViewById(R.id.total);
            currencyText = findViewById(2131362412);

            taxCheckBox = findViewById(R.id.cb_Tax);

            // The tax field stays read-only until the checkbox is on and an amount is entered.
            taxField.setEnabled(false);

            currencyText.setText(transData.getCurrencyInfo().getCurrencyCode3());

            amountValidator = new CustomValidator.AmountEditTextValidator(amountField, 7, 2);
            taxValidator = new CustomValidator.AmountEditTextValidator(taxField, 7, 2);

            /* setting field texts */
            amountField.setText("0");
            taxField.setText("0");

            amountField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    taxEnabled = true;
                    confirmButton.setText(getString(R.string.tax_custom_checkbox_text));
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // An unparsable amount counts as 0.0, which takes the no-tax branch.
                    double amount = 0.0;
                    try { amount = amountValidator.getAmount(); } catch (Exception e) {}
                    if(amount != 0.0 && taxCheckBox.isChecked()) {
                        taxField.setEnabled(true);
                        TaxCalcUtil.calculateTaxAndDiscount(TaxDialog.this, true, amount, taxRate, taxReturnRate, false);
                    }else{
                        taxField.setEnabled(false);
                        taxField.setText("0.00");
                        taxDiscountText.setText("0.00");
                        TaxCalcUtil.calculateTaxAndDiscount(TaxDialog.this, false, amount, taxRate, taxReturnRate, false);
                    }
                }
            });

            amountField.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            // Forces the keyboard open for the focused amount field.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            //change dialog visibility based on checkbox selection
            taxCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener () {
                @Override
                public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){
                    double amount = 0.0;
                    try {
                        amount = amountValidator.getAmount();
                    } catch (Exception e) {
                    }
                    // Unchecking returns focus to the amount and clears the tax figures; in both
                    // branches totals are recomputed for the current amount.
                    if (!isChecked) {
                        amountField.requestFocus();
                        taxField.setText("0");
                        taxDiscountText.setText("0");
                        taxField.setEnabled(false);
                        TaxCalcUtil.calculateTaxAndDiscount(TaxDialog.this, false, amount, taxRate, taxReturnRate, false);
                    } else {
                        taxField.setEnabled(true);
                        TaxCalcUtil.calculateTaxAndDiscount(TaxDialog.this, true, amount, taxRate, taxReturnRate, false);
                    }
                }
            });
            taxField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    //calculate if custom tax calculation enabled
                    if (taxField.isFocused()) {
                        // The focus check keeps text set by code, such as taxAmountReturn writing
                        // the computed tax while the amount field has focus, from running the
                        // custom-tax calculation.
                        double amount = 0.0;
                        try { amount = taxValidator.getAmount(); } catch (Exception e) {}
                        TaxCalcUtil.calculateTotalsFromCustomTaxEntry(TaxDialog.this, taxRate, taxReturnRate, baseAmount, totalAmount, amount);
                    }
                }
                @Override public void afterTextChanged(Editable editable) { }
            });

            confirmButton = findViewById(2131362400);
            cancelButton = findViewById(2131362402);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel closes the dialog and re-enables the sale entries.
                case 2131362402:
                    dismiss();
                    saleButton.setEnabled(true);
                    quotasButton.setEnabled(true);
                    extrafinancingButton.setEnabled(true);
                    loyaltyButton.setEnabled(true);

                    break;

                // Confirm hides the keyboard, then stores the callback results in TransactionData.
                case 2131362400:
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    transData.setAmount(baseAmount);
                    transData.setTaxAmount(taxAmount);
                    transData.setTaxDiscountedAmount(taxDiscountedAmount);

                    //launch different activity based on entry type
                    int merchID = selectedMerchant.getId();

                    switch(transData.getSaleType()){
                        // Normal and loyalty sales start right away with no quotas or
                        // extrafinancing, the last argument being the loyalty flag. The other
                        // types open their follow-up dialog, which reads the tax figures from the
                        // same TransactionData.
                        case SALE_NORMAL:
                            //do tax transaction
                            ftContactlessManager.getManager().doTaxTransaction(activity,MainMenuActivity.this,merchID,transData.getAmount(), transData.getCurrencyInfo(),0, transData.getTaxAmount(), transData.getTaxDiscountedAmount(), 0,false);
                            break;
                        case SALE_LOYALTY:
                            //do tax transaction
                            ftContactlessManager.getManager().doTaxTransaction(activity,MainMenuActivity.this,merchID,transData.getAmount(), transData.getCurrencyInfo(),0, transData.getTaxAmount(), transData.getTaxDiscountedAmount(), 0,true);
                            break;
                        case SALE_QUOTAS:
                            //show quotas dialog
                            QuotasDialog quotasDialog = new QuotasDialog(activity, selectedMerchant.getQuotasData(), transData);
                            quotasDialog.show();
                            break;
                        case SALE_EXTRAFINANCING:
                            //show extrafinancing dialog
                            ExtrafinancingDialog extrafinancingDialog = new ExtrafinancingDialog(activity, selectedMerchant.getExtrafinancingData(), transData);
                            extrafinancingDialog.show();
                            break;
                        // The manual dialog is kept in the activity field so a card scan result in
                        // onActivityResult can reach it.
                        case SALE_MANUAL:
                            //show manual dialog
                            manualEntryDialog = new ManualEntryDialog(activity, transData);
                            manualEntryDialog.show();
                            break;
                        default:
                            break;
                    }
                    dismiss();
                    break;
            }

        }


        @Override
        public void totalAmountReturn(double netTotal) {
            totalAmount = netTotal; //amount to pay
            totalText.setText(CustomUtils.formatAmount(",", ".", netTotal));
        }

        @Override
        public void taxDiscountedAmountReturn(double amount) {
            taxDiscountedAmount = amount;
        }

        @Override
        public void taxDiscountAmountReturn(double taxReturn) {
            // Shown as a minus sign, two spaces and the formatted discount.
            String taxDiscount = "-  " + CustomUtils.formatAmount(",", ".", taxReturn);
            taxDiscountText.setText(taxDiscount);
        }

        @Override
        public void baseAmountReturn(double taxableAmount) {
            baseAmount = taxableAmount;
        }

        @Override
        public void taxAmountReturn(double tax) {
            taxAmount = tax;
            // Writing the tax field fires its text watcher, which recalculates only when that
            // field has focus.
            String taxAmountText =  CustomUtils.doubleAmountTo2PosString(tax);
            taxField.setText(taxAmountText);
        }

        @Override
        public void onExceptionReturn(String exceptionMessage) {

        }

        @Override
        public void onAdditionalMessageReturn(String additionalMessage) {
            // Messages from the tax calculation are shown as a long toast.
            Toast.makeText(MainMenuActivity.this, additionalMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the user pick one of the merchant's currencies; tapping a row starts a sale of the
     * stored type in that currency.
     */
    public class CurrencyDialog extends Dialog {

        private Activity activity;
        private List<CurrencyInfo> currencies;
        private ListView currencyList;
        private TextView cancelButton;
        private SaleType saleType;

        public CurrencyDialog(Activity a, List<CurrencyInfo> l, SaleType saleType) {
            super(a);
            this.activity = a;
            currencies = l;
            this.saleType = saleType;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_currency_selection);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_currency_selection);

            currencyList = findViewById(R.id.currencyList);
            cancelButton = findViewById(R.id.txtCurrencySelectionCancel);

            CurrencyAdapter adapter = new CurrencyAdapter(activity, R.layout.list_item_currency, currencies);
            currencyList.setAdapter(adapter);
            currencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    // The position indexes selectedMerchant's currency list; every caller builds
                    // this dialog from that same list, so row and currency match.
                    startTransaction(saleType, selectedMerchant.getCurrencyInfoList().get(position));
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick (View v){
                    // Cancel re-enables the sale entries and closes without starting a sale.
                    saleButton.setEnabled(true);
                    quotasButton.setEnabled(true);
                    extrafinancingButton.setEnabled(true);
                    loyaltyButton.setEnabled(true);


                    dismiss();
                }
            });
        }

        /**
         * View-holder adapter: a recycled row reuses the holder kept in its tag instead of looking
         * up its views again.
         */
        private class CurrencyAdapter extends ArrayAdapter<CurrencyInfo> {

            Context context;
            int layoutResourceId;
            List<CurrencyInfo> data = null;

            public CurrencyAdapter(Context context, int layoutResourceId, List<CurrencyInfo> data) {
                super(context, layoutResourceId, data);
                this.layoutResourceId = layoutResourceId;
                this.context = context;
                this.data = data;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CurrencyRowHolder holder;
                View row = convertView;
                if (row == null) {
                    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                    row = inflater.inflate(layoutResourceId, parent, false);

                    holder = new CurrencyRowHolder();
                    holder.codeText = row.findViewById(R.id.txtCurrencyCode);
                    holder.descriptionText = row.findViewById(R.id.txtCurrencyDescription);

                    row.setTag(holder);
                } else {
                    holder = (CurrencyRowHolder) row.getTag();
                }

                CurrencyInfo code = data.get(position);
                holder.codeText.setText(code.getCurrencyCode3());
                holder.descriptionText.setText(code.getCurrencyDescription());

                return row;
            }

            private class CurrencyRowHolder {
                TextView codeText;
                TextView descriptionText;
            }
        }
    }

    public class ManualEntryDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private EditText panField, nameField, cvvField;
        private Spinner expiryMonthSpinner, expiryYearSpinner;
        private TextView cancelButton, confirmButton;
        private ImageView scanButton;
        private TransactionData transactionData;
        /**
         * A Spinner reports its initial selection once laid out; this flag skips opening the year
         * picker for that first report, so only later month picks chain into it.
         */
        public boolean firstSelection = true;

        private CustomValidator.PanObfuscator panObfuscator;


        /**
         * Fills the PAN from a scan and puts the cursor at the end; blank input is ignored. Fields
         * are bound in onCreate, so call this only on a shown dialog.
         */
        public void setPan(String inputPan){
            if(!CustomUtils.isBlank(inputPan)) {
                ManualEntryDialog.this.panField.setText(inputPan);
                ManualEntryDialog.this.panField.setSelection(ManualEntryDialog.this.panField.getText().length());
            }
        }

        /**
         * A scanned month from 1 to 12 selects spinner index month-1, e.g. 3 selects index 2. A
         * year missing from the resource array is appended and the adapter replaced, so it becomes
         * the last item. When both are 0 the user is prompted and the month picker opens; a zero
         * in only one leaves that spinner as it is.
         */
        public void setExpiry(int month, int year){
            if(month > 0) try{ ManualEntryDialog.this.expiryMonthSpinner.setSelection(month-1, true); }catch(Exception e){ e.printStackTrace(); }
            if(year > 0) {
                try{
                    String[] array = getResources().getStringArray(R.array.expiry_date_years_array);
                    List<String> asList = Arrays.asList(array);
                    int index = 0;
                    if(asList.contains(String.valueOf(year))) index = asList.indexOf(String.valueOf(year));
                    else {
                        List<String> injectedList = new ArrayList<>(asList);
                        injectedList.add(String.valueOf(year));
                        index = injectedList.indexOf(String.valueOf(year));
                        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, injectedList);
                        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ManualEntryDialog.this.expiryYearSpinner.setAdapter(yearAdapter);
                    }
                    ManualEntryDialog.this.expiryYearSpinner.setSelection(index);
                }catch(Exception e){ e.printStackTrace(); }
            }
            if(month == 0 && year == 0) {
                Toast.makeText(getContext(), "Select Exp. Date", Toast.LENGTH_LONG).show();
                ManualEntryDialog.this.expiryMonthSpinner.performClick();
            }
        }

        public ManualEntryDialog(Activity a, TransactionData _transData) {
            super(a);
            this.activity = a;
            transactionData = _transData;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // FLAG_SECURE keeps this card-data window out of screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.dialog_manual_entry);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_manual_entry);

            //Cardholder fields reference
            panField = findViewById(R.id.panField);
            nameField = findViewById(R.id.nameField);
            expiryMonthSpinner = findViewById(R.id.expiryMonthSpinner);
            expiryYearSpinner = findViewById(R.id.expiryYearSpinner);
            cvvField = findViewById(R.id.cvvField);
            scanButton = findViewById(R.id.btnScanCard);

            //buttons reference
            confirmButton = findViewById(R.id.txtManualConfirm);
            cancelButton = findViewById(R.id.txtManualCancel);

            //initialize UI default
            panField.requestFocus();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            //remove CVV text box if not required
            if(!selectedMerchant.requestCVC()) ((LinearLayout) findViewById(R.id.layoutCVV)).setVisibility(View.GONE);

            expiryMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // After the first report, a month pick opens the year spinner so both parts
                    // are chosen in one pass.
                    if(!firstSelection) {
                        expiryYearSpinner.performClick();
                    }

                    TextView myText = (TextView) parent.getChildAt(0);
                    myText.setTextAppearance(R.style.spinnerTextStyle);
                    firstSelection = false;
                }
                @Override public void onNothingSelected(AdapterView<?> parent) {}});

                expiryYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView myText = (TextView) parent.getChildAt(0);
                    myText.setTextAppearance(R.style.spinnerTextStyle);
                }
                @Override public void onNothingSelected(AdapterView<?> parent) {}});

            //Define click listener
            scanButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            //pan text obfuscation
            panObfuscator = new CustomValidator.PanObfuscator(panField, false, "*", " ");

            panField.requestFocus();

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txtManualConfirm:
                    //check for empty fields
                    List<EditText> manualEntryFields = new ArrayList<>();
                    manualEntryFields.add(nameField);
                    // CVV is checked only when the merchant requests it; the name is always
                    // required.
                    if (selectedMerchant.requestCVC()) manualEntryFields.add(cvvField);

                    //verify data
                    boolean isWrongPan = CustomValidator.maskedEditTextValidation(activity, panField, 16, "*", "-");
                    boolean empty = CustomValidator.noInputValidation(activity, manualEntryFields);

                    panObfuscator.getPanData();

                    if (!isWrongPan && !empty) {

                        panObfuscator.getObfPanData();

                        //build expiry
                        String expMonth = CustomUtils.leftPad(CustomUtils.substring(expiryMonthSpinner.getSelectedItem().toString(), 0, 2), 2, "0");
                        // Expiry is YYMM: characters 2 to 4 of the year item, then the first two
                        // characters of the month item padded to two, e.g. month 05 and year 2031
                        // give 3105.
                        String expYear = CustomUtils.leftPad(CustomUtils.substring(expiryYearSpinner.getSelectedItem().toString(), 2, 4), 2, "0") + expMonth;

                        //launch different activity based on entry type
                        if(transactionData.isTaxApplied())
                            ftContactlessManager.getManager().doManualTaxTransaction(activity,MainMenuActivity.this,transactionData.getAmount(),
                                    transactionData.getCurrencyInfo(), selectedMerchant.getId(),
                                    panObfuscator.getPanData(), expYear, cvvField.getText().toString(), nameField.getText().toString(),
                                    transactionData.getTaxAmount(),transactionData.getTaxDiscountedAmount());
                        else
                            ftContactlessManager.getManager().doManualTransaction(activity,MainMenuActivity.this,transactionData.getAmount(),
                                    transactionData.getCurrencyInfo(), selectedMerchant.getId(),
                                    panObfuscator.getPanData(), expYear, cvvField.getText().toString(), nameField.getText().toString());


                        // Closes only after a request was sent; a failed check keeps the dialog
                        // open for corrections.
                        dismiss();
                    }
                    break;
                case R.id.txtManualCancel:
                    dismiss();
                    break;
                case R.id.btnScanCard:
                    // create Scan card intent
                    Intent scanIntent = new Intent(activity, CardIOActivity.class);
                    // The scanner is asked for the expiry, no CVV or postal code, no confirmation
                    // screen, and four unblurred digits.
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
                    scanIntent.putExtra("io.card.payment.capturedCardImage", false);
                    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_UNBLUR_DIGITS, 4);
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                    scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);

                    final int requestCode = 100;
                    // Started through the activity, so the result with code 100 reaches
                    // onActivityResult, which copies it into this dialog.
                    startActivityForResult(scanIntent,requestCode);
                    break;
            }
        }
    }

    /**
     * Picks an installment count from the merchant's quota strings and starts the sale.
     */
    public class QuotasDialog extends Dialog implements View.OnClickListener {

        private Activity activity;
        private NumberPicker picker;
        private List<String> quotasData;
        private TextView confirmButton, cancelButton;
        private TransactionData transData;

        public QuotasDialog(Activity a, List<String> x, TransactionData _transData) {
            super(a);
            activity = a;
            quotasData = x;
            transData = _transData;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(2131558492);
            setCancelable(false);
            fitDialogToScreen(activity, this, 2131558492);


            picker = findViewById(2131362268);
            // The picker works on indexes 0 to size-1 while displaying the strings, e.g. options
            // 3, 6 and 12 show those labels and index 2 means 12.
            picker.setMinValue(0);
            picker.setMaxValue(quotasData.size() - 1);
            picker.setWrapSelectorWheel(false);
            picker.setDisplayedValues(quotasData.toArray(new String[quotasData.size()]));

            confirmButton = (TextView) findViewById(R.id.txtConfirmBtn);
            cancelButton = (TextView) findViewById(R.id.txtCancelBtn);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.txtCancelBtn:
                    dismiss();
                    saleButton.setEnabled(true);
                    quotasButton.setEnabled(true);
                    extrafinancingButton.setEnabled(true);
                    loyaltyButton.setEnabled(true);


                    break;

                case R.id.txtConfirmBtn:
                    // The picked string is parsed as the count, so every option must be an integer
                    // string or parseInt throws.
                    int installmentNum = Integer.parseInt(quotasData.get(picker.getValue()));
                    // Tax sales send the quotas with the stored tax figures; other sales call
                    // doTransaction with the quotas, no extrafinancing and the loyalty flag off.
                    transData.setQuotas(installmentNum);
                    int merchantID = selectedMerchant.getId();

                    //launch different activity based on entry type
                    if(transData.isTaxApplied())
                        ftContactlessManager.getManager().doTaxTransaction(activity,MainMenuActivity.this,merchantID,transData.getAmount(), transData.getCurrencyInfo(),transData.getQuotas(), transData.getTaxAmount(), transData.getTaxDiscountedAmount(), 0,false);
                    else
                        ftContactlessManager.getManager().doTransaction(activity,MainMenuActivity.this,merchantID,transData.getAmount(), transData.getCurrencyInfo(),transData.getQuotas(),0,false);



                    dismiss();
                    break;

            }

        }

    }

    /**
     * Same picker layout as QuotasDialog, retitled; the chosen value is sent as the extrafinancing
     * count with quotas 0, and each option must be an integer string.
     */
    public class ExtrafinancingDialog extends Dialog implements View.OnClickListener {

        private Activity activity;
        private NumberPicker installments;
        private List<String> froeignData;
        private TextView confirmButton, cancelButton;
        private TransactionData transData;

        public ExtrafinancingDialog(Activity a, List<String> x, TransactionData _transData) {
            super(a);
            activity = a;
            froeignData = x;
            transData = _transData;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(2131558492);
            setCancelable(false);
            fitDialogToScreen(activity, this, 2131558492);

            TextView title = findViewById(R.id.txtForeignDlgTitle);
            installments = findViewById(2131362268);
            installments.setMinValue(0);
            installments.setMaxValue(froeignData.size() - 1);
            installments.setWrapSelectorWheel(false);
            installments.setDisplayedValues(froeignData.toArray(new String[froeignData.size()]));

            confirmButton = (TextView) findViewById(R.id.txtConfirmBtn);
            cancelButton = (TextView) findViewById(R.id.txtCancelBtn);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            title.setText(getString(R.string.select_installment_entry_type));

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtCancelBtn:
                    dismiss();
                    saleButton.setEnabled(true);
                    quotasButton.setEnabled(true);
                    extrafinancingButton.setEnabled(true);
                    loyaltyButton.setEnabled(true);
                    break;

                case R.id.txtConfirmBtn:
                    int foreignInstallments = Integer.parseInt(froeignData.get(installments.getValue()));
                    transData.setExtrafinancing(foreignInstallments);
                    int merchantID = selectedMerchant.getId();

                    //launch different activity based on entry type
                    if (transData.isTaxApplied())
                        ftContactlessManager.getManager().doTaxTransaction(activity, MainMenuActivity.this, merchantID, transData.getAmount(), transData.getCurrencyInfo(), 0, transData.getTaxAmount(), transData.getTaxDiscountedAmount(), transData.getExtrafinancing(), false);
                    else
                        ftContactlessManager.getManager().doTransaction(activity, MainMenuActivity.this, merchantID, transData.getAmount(), transData.getCurrencyInfo(), 0, transData.getExtrafinancing(), false);



                    dismiss();
                    break;

            }

        }

    }

    /**
     * On-screen keypad for the sale amount. Digits are appended with separators stripped,
     * backspace rebuilds a two-decimal value, and confirm stores the parsed amount as both sale
     * and EMV amount before continuing by sale type.
     */
    public class AmountDialog extends Dialog implements android.view.View.OnClickListener {

        private Activity activity;
        private EditText amountField, currencyField;
        private TextView doubleZeroButton, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button, digit9Button, clearButton;
        private TextView confirmText, cancelText;
        private ImageButton backspaceButton;
        private TransactionData transactionData;

        /**
         * Separators chosen from the default locale in onCreate; both are stripped before digits
         * are added or removed.
         */
        private String decimalSeparator;
        private String thousandsSeparator;
        private CustomValidator.AmountEditTextValidator amountValidator;

        public AmountDialog(Activity a, TransactionData _transactionData) {
            super(a);
            activity = a;
            transactionData = _transactionData;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_amount_entry);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_amount_entry);


            doubleZeroButton = (Button) findViewById(R.id.btnDoubleZero);
            digit1Button = (Button) findViewById(R.id.btnDigit1);
            digit2Button = (Button) findViewById(R.id.btnDigit2);
            digit3Button = (Button) findViewById(R.id.btnDigit3);
            digit4Button = (Button) findViewById(R.id.btnDigit4);
            digit5Button = (Button) findViewById(R.id.btnDigit5);
            digit6Button = (Button) findViewById(R.id.btnDigit6);
            digit7Button = (Button) findViewById(R.id.btnDigit7);
            digit8Button = (Button) findViewById(R.id.btnDigit8);
            digit9Button = (Button) findViewById(R.id.btnDigit9);
            backspaceButton = findViewById(R.id.btnBackspace);
            clearButton = (Button) findViewById(R.id.txtClearAmount);
            currencyField = findViewById(R.id.txtTransactionCurrencyCode);
            amountField = findViewById(R.id.txtAmountEntry);
            confirmText = findViewById(2131362270);
            cancelText = findViewById(2131362273);
            confirmText.setOnClickListener(this);
            cancelText.setOnClickListener(this);

            doubleZeroButton.setOnClickListener(this);
            digit1Button.setOnClickListener(this);
            digit2Button.setOnClickListener(this);
            digit3Button.setOnClickListener(this);
            digit4Button.setOnClickListener(this);
            digit5Button.setOnClickListener(this);
            digit6Button.setOnClickListener(this);
            digit7Button.setOnClickListener(this);
            digit8Button.setOnClickListener(this);
            digit9Button.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            backspaceButton.setOnClickListener(this);

            backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on backspace clears the whole amount and vibrates for 50 ms;
                    // returning false leaves the event unconsumed.
                    amountField.setText(".00");
                    Vibrator vibe = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(50);
                    return false;
                }
            });

            // A locale with a dot as decimal separator gets a comma for thousands; any other
            // locale gets a comma decimal and dot thousands.
            if (String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator()).equals(".")){
                decimalSeparator = ".";
                thousandsSeparator = ",";
            }
            else{
                decimalSeparator = ",";
                thousandsSeparator = ".";
            }

            amountValidator = new CustomValidator.AmountEditTextValidator(amountField, 9, 2);
            currencyField.setText(transactionData.getCurrencyInfo().getCurrencyCode3());
            amountField.setText("0.00");

            // With debug data enabled, the amount is preset from the debug authorized amount.
            if(terminalData.getDebugData().useDebugData()){
                String val =  CustomUtils.isoAmountTo2PosString(terminalData.getDebugData().getAmountAuthNumeric());
                amountField.setText(val);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case 2131362273:
                    dismiss();
                    saleButton.setEnabled(true);
                    quotasButton.setEnabled(true);
                    extrafinancingButton.setEnabled(true);
                    loyaltyButton.setEnabled(true);

                    break;

                case 2131362270:
                    /* get user input amount */
                    try {
                        // An unparsable amount becomes 0.0 and the flow continues with that value.
                        transactionData.setAmount(amountValidator.getAmount());
                        transactionData.setEmvAmount(amountValidator.getAmount());
                    } catch (Exception e) {
                        transactionData.setAmount(0.0);
                        transactionData.setEmvAmount(0.0);
                    }

                    int merchantID = selectedMerchant.getId();

                    //launch different activity based on entry type
                    switch(transactionData.getSaleType()){
                        // Normal sales use the short doTransaction form; loyalty passes quotas 0,
                        // extrafinancing 0 and the loyalty flag true.
                        case SALE_NORMAL:
                            ftContactlessManager.getManager().doTransaction(activity,MainMenuActivity.this,transactionData.getAmount(), transactionData.getCurrencyInfo(),merchantID);
                            break;
                        case SALE_LOYALTY:
                            ftContactlessManager.getManager().doTransaction(activity,MainMenuActivity.this,merchantID,transactionData.getAmount(), transactionData.getCurrencyInfo(),0,0,true);
                            break;
                        case SALE_QUOTAS:
                            //show quotas dialog
                            QuotasDialog quotasDialog = new QuotasDialog(activity, selectedMerchant.getQuotasData(), transactionData);
                            quotasDialog.show();
                            break;
                        case SALE_EXTRAFINANCING:
                            //show extrafinancing dialog
                            ExtrafinancingDialog extrafinancingDialog = new ExtrafinancingDialog(activity, selectedMerchant.getExtrafinancingData(), transactionData);
                            extrafinancingDialog.show();
                            break;
                        case SALE_MANUAL:
                            //show manual dialog
                            manualEntryDialog = new ManualEntryDialog(activity, transactionData);
                            manualEntryDialog.show();
                            break;
                        default:
                            break;
                    }

                    dismiss();
                    break;


                // With text present one 0 is appended; on an empty field a 0 and then a dot are
                // added.
                case R.id.btnDoubleZero:
                    if(amountField.length() > 0) {
                        appendDigit("0");
                    }
                    else if(amountField.length() == 0){
                        appendDigit("0");
                        appendDigit(".");
                    }
                    break;
                case R.id.btnDigit1:
                    appendDigit("1");
                    break;
                case R.id.btnDigit2:
                    appendDigit("2");
                    break;
                case R.id.btnDigit3:
                    appendDigit("3");
                    break;
                case R.id.btnDigit4:
                    appendDigit("4");
                    break;
                case R.id.btnDigit5:
                    appendDigit("5");
                    break;
                case R.id.btnDigit6:
                    appendDigit("6");
                    break;
                case R.id.btnDigit7:
                    appendDigit("7");
                    break;
                case R.id.btnDigit8:
                    appendDigit("8");
                    break;
                case R.id.btnDigit9:
                    appendDigit("9");
                    break;
                case R.id.btnBackspace:
                    deleteDigit();
                    break;
            }
        }

        /**
         * Removes both separators and appends the key, e.g. 12.34 plus 5 puts 12345 in the field.
         */
        private void appendDigit(String dig){
            try{
                String currentText = amountField.getText().toString();
                currentText = currentText.replace(decimalSeparator,"");
                currentText = currentText.replace(thousandsSeparator,"");
                currentText = currentText + dig;
                amountField.setText(currentText);
            }catch(Exception e) {
                CustomUtils.printLog('E',"ContactlessReaderTAG",e.getMessage());
            }
        }

        /**
         * Removes separators, drops the last digit, then puts a dot before the last two digits,
         * e.g. 12.34 becomes 1234, then 123, then 1.23. Two remaining digits give dot-prefixed
         * text such as .01 from 0.15, one digit stays bare, and none gives 0.00. An empty field
         * throws on substring; the exception is logged and the field is kept.
         */
        private void deleteDigit(){
            try{
                String rebuiltText ="";
                String currentText = amountField.getText().toString();
                currentText = currentText.replace(thousandsSeparator,"");
                currentText = currentText.replace(decimalSeparator,"");

                currentText = currentText.substring(0,currentText.length() - 1);

                int length = currentText.length();

                // the last two digits are the decimals
                if (length >= 2 )
                    rebuiltText = currentText.substring(0,currentText.length() - 2) + "." + currentText.substring(currentText.length() - 2 );
                else rebuiltText = currentText;

                if (length == 0)
                    amountField.setText("0.00");
                else
                    amountField.setText(rebuiltText);
            }catch (Exception e){
                CustomUtils.printLog('E',"ContactlessReaderTAG",e.getMessage());
            }
        }
    }

    /**
     * NFC is off: a dialog offers to open the system NFC settings.
     */
    @Override
    public void onNFCStateOff() {
        NfcOffDialog nfcAlert = new NfcOffDialog(this);
        nfcAlert.show();

    }

    /**
     * Only a toast asks the user to turn GPS on; no dialog or settings link is shown.
     */
    @Override
    public void onGPSNeeded() {
        Toast.makeText(this, getString(R.string.error_turn_on_gps),Toast.LENGTH_LONG).show();
    }

    public class NfcOffDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private TextView cancelButton, settingsButton;

        public NfcOffDialog(Activity a) {
            super(a);
            activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_confirm);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_confirm);

            settingsButton = findViewById(R.id.btnProceed);
            cancelButton = findViewById(R.id.btnDeny);

            settingsButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDeny:
                    dismiss();
                    break;
                case R.id.btnProceed:
                    startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    dismiss();
                    break;
            }
        }
    }

    /**
     * The settlement result closes the progress and history dialogs. On success history is
     * requested again, and onHistoryTransactionsResponse reopens the list if any transactions
     * remain.
     */
    @Override
    public void onSettlementResponse(boolean responseSucess,String message) {
        if (progressDialog != null) progressDialog.dismiss();
        if (historyDialog != null) historyDialog.dismiss();
        if (responseSucess) {
            ftContactlessManager.getManager().getHistoryTransactions(MainMenuActivity.this,MainMenuActivity.this);
            Toast.makeText(MainMenuActivity.this, getText(R.string.info_settlement_sucessfully), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainMenuActivity.this, getText(R.string.error_settlement_transaction), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Authorization is being sent, so the confirmation dialog is closed.
     */
    @Override
    public void onSendingTransactionAuthorization() {
        if(confirmationDialog!=null)
            confirmationDialog.dismiss();
    }

    @Override
    public void onSendingRefundTransactionAuthorization() {

    }

    /**
     * An offline-approved sale is being stored: same cleanup as an online authorization.
     */
    @Override
    public void onStoringOfflineAuthorizedTransaction() {
        if(confirmationDialog!=null)
            confirmationDialog.dismiss();
    }

    /**
     * Opens HistoryDialog only for a non-empty list. For an empty list the approved flag tells a
     * successful empty query apart from a failed one.
     */
    @Override
    public void onHistoryTransactionsResponse(TransactionsHistory response) {
        if (progressDialog != null) progressDialog.dismiss();
        if (response.getHistoryTransactionList().size() > 0) {
            historyDialog = new HistoryDialog(MainMenuActivity.this, response.getHistoryTransactionList());
            historyDialog.show();
        }else{
            if(response.isApproved())
                Toast.makeText(MainMenuActivity.this,getString(2131820716),Toast.LENGTH_LONG).show();
            else
                Toast.makeText(MainMenuActivity.this,getString(R.string.error_not_connection_to_server),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Annulment result, handled like settlement: the dialogs close and a successful annulment
     * reloads history.
     */
    @Override
    public void onAnnulmentResponse(boolean responseSucess,String message, String phoneNumber, String maskPAN) {
        if (progressDialog != null) progressDialog.dismiss();
        if (historyDialog != null) historyDialog.dismiss();
        if (responseSucess) {
            ftContactlessManager.getManager().getHistoryTransactions(MainMenuActivity.this,MainMenuActivity.this);
            Toast.makeText(MainMenuActivity.this, getText(R.string.response_reverse_sucess), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainMenuActivity.this, getText(R.string.response_reverse_error), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A successful sign-up clears the create-user flag, swaps the sign-up block for the dashboard
     * entry, shows the new name and email, and opens a dialog with the new email as login plus the
     * new password. On failure the dashboard is hidden and the server message is appended directly
     * to the error text.
     */
    @Override
    public void onSignUpUserResponse(boolean responseSucess,String message, String username, String newEmail, String newPassword) {
        if (progressDialog != null) progressDialog.dismiss();

        if (responseSucess) {
            terminalData.setAllowCreateUser(false);
            createUserLayout.setVisibility(View.GONE);
            userNameText.setText(username);
            headerNameText.setText(username);
            headerEmailText.setText(newEmail);
            dashboardButton.setVisibility(View.VISIBLE);
            Toast.makeText(MainMenuActivity.this, getString(R.string.info_createuser_new_user_created), Toast.LENGTH_LONG).show();

            //show User credentials

            UserCredentialsDialog y = new UserCredentialsDialog(this, newEmail, newPassword);
            y.show();

        } else {
            dashboardButton.setVisibility(View.GONE);
            Toast.makeText(MainMenuActivity.this, getString(R.string.error_createuser) + message, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Blank ids are ignored so the field keeps any earlier value; once it is filled, tapping it
     * opens SerialNumberDialog.
     */
    @Override
    public void onDeviceIdResponse(String deviceId) {
        if(!CustomUtils.isBlank(deviceId)) deviceIdText.setText(deviceId);
    }

    @Override
    public void onNewDeviceIdResponse(String newDeviceId) {}

    /**
     * Declined or failed sale: shows the host code with its reason and description; an empty code
     * switches to generic error texts and hides the message line.
     */
    public class TransactionErrorDialog extends Dialog implements View.OnClickListener {
        private Activity activity;
        private TextView titleText, messageText, codeText, descriptionText, ok;
        private String errorCode,reasonText,errorDescription;

        public TransactionErrorDialog(Activity a, String errorcode, String reasonText, String errorDescription) {
            super(a);
            activity = a;
            this.errorCode  =  errorcode;
            this.reasonText =  reasonText;
            this.errorDescription = errorDescription;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(dialogBackgroundRes);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_error_temp);
            setCancelable(false);
            fitDialogToScreen(activity, this, R.layout.dialog_error_temp);


            titleText = (TextView) findViewById(2131361896);
            messageText = (TextView) findViewById(2131361895);
            codeText = (TextView) findViewById(2131361894);
            descriptionText =  (TextView) findViewById(2131361891);
            ok = (TextView) findViewById(2131361890);

            ok.setOnClickListener(this);

            if(errorCode.isEmpty()) {
                titleText.setText(getString(R.string.txt_transaction_general_error));
                codeText.setText(getString(R.string.txt_transaction_general_error_cause));
                messageText.setVisibility(View.GONE);
                descriptionText.setText(getString(R.string.txt_general_error_procedure));

            } else {
                // For example, code 05 with reason Declined shows as 05 - Declined.
                codeText.setText(errorCode + " - " + reasonText);
                descriptionText.setText(errorDescription);
            }
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

}
