package core.reader.fttecnologias.com.t2p.credicorp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import core.reader.fttecnologias.com.customutils.util.CacheDataUtility;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.common.CleanPhone;
import core.reader.fttecnologias.com.ftreadermanager.common.InternalContactlessMessageManager;
import core.reader.fttecnologias.com.ftreadermanager.common.ftContactlessManager;
import core.reader.fttecnologias.com.ftreadermanager.network.WebServiceManager;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.TamperDetectionUtility;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.host.PaymentHostStandIn;

/**
 * Test support for the jobs driven through MainMenuActivity; a test class extends it. Each test
 * runs on a clean phone (CleanPhone) with NFC on and the stand-in card at hand, against its own
 * payment host stand-in on a free loopback port, the SDK's setting pointed at it. Under
 * Robolectric the app-signature verdict cannot pass, so every start of the reader service
 * (start-up, retry, reset) begins at the step that follows a passed verdict: the facade's message
 * manager is built and started with the device probes' real results and a valid signature.
 * Production code is unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CleanPhone.ShadowPhoneProcess.class, CleanPhone.ShadowPhoneAndroidCharacter.class,
        MainMenuActivityTestBase.ShadowServiceBehindSignatureVerdict.class, StandInVisaCard.class},
        instrumentedPackages = "core.reader.fttecnologias.com.ftreadermanager.common.ftContactlessManager")
public abstract class MainMenuActivityTestBase {

    /** The seed user of the host stand-in, whose terminal is active. */
    protected static final String USER = "demo";
    protected static final String PASSWORD = "demo1234";

    protected PaymentHostStandIn host;
    protected ActivityController<MainMenuActivity> controller;
    protected MainMenuActivity activity;

    @Before
    public void startHost() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        CleanPhone.setUp(application);
        StandInVisaCard.reset();
        StandInVisaCard.switchNfcOn(application);
        host = PaymentHostStandIn.start(0);
        System.setProperty(WebServiceManager.SERVICE_URL_PROPERTY, host.url());
        // The card request plays raw/beep; Robolectric's player needs to know the sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + application.getPackageName() + "/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void stopHost() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        host.stop();
        System.clearProperty(WebServiceManager.SERVICE_URL_PROPERTY);
        CleanPhone.tearDown();
    }

    /**
     * Keeps the user's credentials where an earlier sign-up leaves them, starts MainMenuActivity
     * and waits until its start-up has ended (the connecting dialog is gone).
     */
    protected MainMenuActivity startMainMenu(String user, String password) {
        Activity signUp = Robolectric.buildActivity(Activity.class).create().get();
        CacheDataUtility.SetStringEncryptedSharedPreferences(signUp, "CONTACTLESS_USER_NAME", user);
        CacheDataUtility.SetStringEncryptedSharedPreferences(signUp, "CONTACTLESS_PASSWORD", password);
        controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        activity = controller.get();
        idleUntil(() -> !(latestDialog() instanceof MainMenuActivity.ProgressDialog && latestDialog().isShowing()));
        return activity;
    }

    /** A sale of the amount from the menu, the stand-in card tapped; returns its voucher. */
    protected Dialog sale(String amount) {
        clickMenu(R.id.layoutSale);
        enterAmount(amount);
        tapCard();
        return await(MainMenuActivity.VoucherDialog.class);
    }

    protected void clickMenu(int id) {
        activity.findViewById(id).performClick();
    }

    /** Types the amount in the amount dialog and confirms it. */
    protected void enterAmount(String amount) {
        Dialog dialog = await(MainMenuActivity.AmountDialog.class);
        ((EditText) dialog.findViewById(R.id.txtAmountEntry)).setText(amount);
        dialog.findViewById(2131362270).performClick();
    }

    /** Waits for the card prompt and taps the stand-in card on the phone. */
    protected void tapCard() {
        await(MainMenuActivity.PresentCardDialog.class);
        StandInVisaCard.tap(activity);
    }

    /**
     * Runs the main looper and its clock (the brand's splash plays in it) until a dialog of the
     * type is showing; fails after fifteen seconds.
     */
    protected static Dialog await(Class<? extends Dialog> type) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Dialog dialog = latestDialog();
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
            idle(50);
        }
        throw new AssertionError("No " + type.getSimpleName() + "; last dialog " + latestDialog());
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the dialog's view, without its surrounding blanks. */
    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString().trim();
    }

    /** The dialog shown last, or null. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the main looper until the condition holds, giving the host's replies, which arrive on
     * background threads, time to come in; fails after ten seconds.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("The awaited screen did not come within ten seconds", condition.getAsBoolean());
    }

    /**
     * initService as the facade runs it from the step that follows a passed app-signature
     * verdict: the message manager is built with the same arguments, kept where the facade's
     * other members find it, and started with the real root, debug and emulator probes and a
     * valid signature.
     */
    @Implements(ftContactlessManager.class)
    public static class ShadowServiceBehindSignatureVerdict {
        @RealObject
        private ftContactlessManager facade;

        @Implementation
        public void initService(Activity activity, onContactlessReaderResponse callback, PinDialogStyle style, boolean useHuaweiSafetyDetect,
                                String safetyDetectChannel, boolean customVisaSensoryBranding, long visaSensoryBrandingDelay) throws Exception {
            InternalContactlessMessageManager manager = new InternalContactlessMessageManager(activity, callback, style, useHuaweiSafetyDetect,
                    safetyDetectChannel, customVisaSensoryBranding, visaSensoryBrandingDelay);
            Field field = ftContactlessManager.class.getDeclaredField("messageManager");
            field.setAccessible(true);
            field.set(facade, manager);
            InternalValidationResult passed = new InternalValidationResult();
            passed.setRooted(RootCheckerUtility.isDeviceRooted(activity));
            passed.setDebug(DebugCheckerUtility.isDebuggable(activity));
            passed.setDebuggerConnected(DebugCheckerUtility.detectDebugger());
            passed.setEmulator(EmulatorCheckerUtility.isEmulator());
            passed.setAppTampered(TamperDetectionUtility.isAppTampered(activity));
            passed.setValidSignature(true);
            manager.R(activity, callback, passed);
        }
    }
}
