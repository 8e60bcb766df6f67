package core.reader.fttecnologias.com.ftreadermanager.klaptopay.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import core.reader.fttecnologias.com.ftreadermanager.klaptopay.enums.GeneralMessage;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces.onKlapToPayResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.pushnotification.PushNotificationService;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.KlapToPayChargeNotificationInfo;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.KlapToPayVoucherData;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.SignUpResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserLogInResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.webapi.WebApiManager;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.klaptopay.KlapToPayApiStandIn;

/**
 * KlapToPay as another app runs it through klapToPayManager, on a clean phone, against the web
 * API stand-in and with the stand-in Visa card tapped on the reader. No build here carries the
 * app's signature and the phone cannot produce a SafetyNet verdict, so the start and a charge's
 * payment go on from the steps that follow passed ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInVisaCard.class, KlapToPayPhone.ShadowConfiguredFirebaseMessaging.class,
        KlapToPayPhone.ShadowSignatureVerdictPassed.class},
        instrumentedPackages = {"com.google.firebase.messaging",
                "core.reader.fttecnologias.com.ftreadermanager.util.PrivilegeCheckerUtility"})
public class KlapToPayManagerTest {
    private static final String EMAIL = "ana@correo.cl";
    private static final String PASSWORD = "clave123";

    private KlapToPayApiStandIn api;
    private Activity activity;
    private klapToPayManager manager;
    private onKlapToPayResponse listener;
    // Every callback the manager made, as the method name followed by its arguments
    private final List<Object[]> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInVisaCard.reset();
        api = KlapToPayApiStandIn.start(0);
        System.setProperty(WebApiManager.BASE_URL_PROPERTY, api.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KlapToPayPhone.setUp(activity);
        listener = (onKlapToPayResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{onKlapToPayResponse.class}, (proxy, method, args) -> {
                    Object[] event = new Object[1 + (args == null ? 0 : args.length)];
                    event[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, event, 1, args.length);
                    }
                    events.add(event);
                    return null;
                });
        manager = klapToPayManager.getManager();
        // Each test is a fresh start of the calling app.
        ReflectionHelpers.setField(manager, "messageManager", null);
        manager.initService(activity, listener, null, false, " ", true, 0L, "demo-app", "demo-app-pass");
        await("onSDKInitializedComplete");
    }

    @After
    public void tearDown() {
        System.clearProperty(WebApiManager.BASE_URL_PROPERTY);
        api.stop();
    }

    // Runs the main looper until the named callback has been made, drops the calls up to it and
    // returns its arguments.
    private Object[] await(String name) throws InterruptedException {
        Object[][] found = new Object[1][];
        idleUntil(() -> {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i)[0].equals(name)) {
                    found[0] = events.get(i);
                    for (int j = 0; j <= i; j++) {
                        events.remove(0);
                    }
                    return true;
                }
            }
            return false;
        }, name);
        return found[0];
    }

    private void idleUntil(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(what + " did not happen; calls: " + names());
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        for (Object[] event : events) {
            names.append(Arrays.toString(event)).append(' ');
        }
        return names.toString();
    }

    private void signUpAndLogIn() throws InterruptedException {
        manager.userSignUp(activity, listener, EMAIL, "Ana", "Diaz", PASSWORD, "56912345678");
        assertTrue(((SignUpResponse) await("onSignUpResult")[1]).isApproved());
        manager.userLogin(activity, listener, EMAIL, PASSWORD);
        assertTrue(((UserLogInResponse) await("onUserLogInResult")[1]).isApproved());
    }

    // The merchant charges the user; the charge reaches the phone as a Firebase data message.
    private Intent pushCharge(String amount) throws InterruptedException {
        Map<String, String> data = api.createCharge(EMAIL, "Panaderia", "Pan y leche", "152", amount);
        assertEquals(KlapToPayPhone.PUSH_TOKEN, api.sentPushes().get(api.sentPushes().size() - 1).get("to"));
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            message.putExtra(entry.getKey(), entry.getValue());
        }
        Robolectric.setupService(PushNotificationService.class).handleIntent(message);
        KlapToPayChargeNotificationInfo charge = (KlapToPayChargeNotificationInfo) await("onNewTransactionRequest")[1];
        assertEquals(data.get("chargeId"), charge.getChargeId());
        return message;
    }

    // Asks to pay the pushed charge: no SafetyNet verdict here, so the payment stops at the gate
    // and goes on from the step after a passed verdict, with the card tapped when asked for.
    private void payCharge(Intent message) throws InterruptedException {
        String chargeId = message.getStringExtra("chargeId");
        manager.userPayChargeRequest(activity, listener, chargeId);
        Object[] refused = await("onGeneralException");
        assertEquals(GeneralMessage.STATE_INVALID_CHARGE, refused[1]);

        InternalKlapToPayMessageManager messageManager = ReflectionHelpers.getField(manager, "messageManager");
        messageManager.validateCharge(PushNotificationService.getChargeFromIntent(message), "attestation-result");
        idleUntil(() -> ReflectionHelpers.getField(messageManager, "cardCommandManager") != null, "card read");
        Tag tag = Tag.createMockTag(new byte[]{0x04, 0x11, 0x22, 0x33}, new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[]{new Bundle(), new Bundle()}, 1L);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag);
    }

    /** Init, sign-up, log-in, a pushed charge paid with the card, its voucher stored, log-out. */
    @Test
    public void pushedChargeIsPaidAndItsVoucherStored() throws Exception {
        manager.getDeviceId(activity, listener);
        String deviceId = (String) await("onDeviceIdResponse")[1];
        assertFalse(deviceId.isEmpty());
        assertTrue(manager.isSDKReady());
        signUpAndLogIn();
        manager.isUserLoggedIn(activity, listener);
        assertEquals(true, await("onUserLoggedOnValidation")[1]);

        Intent message = pushCharge("25.00");
        payCharge(message);
        KlapToPayVoucherData voucher = (KlapToPayVoucherData) await("onTransactionFinished")[1];
        assertTrue(voucher.isTransactionApproved());
        assertEquals("00", voucher.getResponseCode());
        assertEquals(StandInVisaCard.AID, voucher.getCardAID());
        assertEquals(25.00, voucher.getTransactionAmount(), 0);

        manager.userSendVoucherData(activity, listener, "firma", null, "sin comentarios");
        assertEquals(true, await("onVoucherStoreResult")[1]);
        Map<String, String> stored = api.voucher(message.getStringExtra("chargeId"));
        assertNotNull(stored);
        assertEquals(StandInVisaCard.AID, stored.get("applicationId"));
        assertEquals(voucher.getVoucherSignatureId(), stored.get("signatureId"));

        manager.userLogOut(activity, listener);
        await("onUserLoggedOutResult");
        manager.isUserLoggedIn(activity, listener);
        assertEquals(false, await("onUserLoggedOnValidation")[1]);
    }

    /**
     * A charge above the web API's limit is declined after the card read, a charge the phone was
     * never sent is refused, and a wrong password leaves the user logged out.
     */
    @Test
    public void declinedAndInvalidChargesAndAWrongPasswordEndWhereTheCodeSays() throws Exception {
        signUpAndLogIn();
        payCharge(pushCharge("700.00"));
        Object[] declined = await("onCouldNotProcessCharge");
        assertEquals("61", declined[3]);

        manager.userPayChargeRequest(activity, listener, "CH999999");
        Object[] invalid = await("onGeneralException");
        assertEquals(GeneralMessage.STATE_INVALID_CHARGE, invalid[1]);
        assertEquals("Charge not found with the provided ID", invalid[2]);

        manager.userLogin(activity, listener, EMAIL, "otra");
        assertFalse(((UserLogInResponse) await("onUserLogInResult")[1]).isApproved());
        manager.isUserLoggedIn(activity, listener);
        assertEquals(false, await("onUserLoggedOnValidation")[1]);
    }

    /** On a Huawei phone the charge's attestation is SafetyDetect's, which gives no verdict here. */
    @Test
    public void chargeOnAHuaweiPhoneStopsAtSafetyDetect() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        ReflectionHelpers.setField(manager, "messageManager", null);
        manager.initService(activity, listener, null, true, "safety-detect-app-id", true, 0L, "demo-app", "demo-app-pass");
        await("onSDKInitializedComplete");
        signUpAndLogIn();
        manager.userPayChargeRequest(activity, listener, pushCharge("25.00").getStringExtra("chargeId"));
        Object[] refused = await("onGeneralException");
        assertEquals(GeneralMessage.STATE_INVALID_CHARGE, refused[1]);
        assertEquals("Could not retrieve HuaweiSN token", refused[2]);
    }

    /**
     * A charge pushed while no app listens waits for it, also when Firebase starts the service
     * again for another message (a new token) in the meantime.
     */
    @Test
    public void chargePushedWhileNoAppListensWaitsForIt() throws Exception {
        signUpAndLogIn();
        PushNotificationService.setCallback(null);
        Map<String, String> data = api.createCharge(EMAIL, "Panaderia", "Pan y leche", "152", "25.00");
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            message.putExtra(entry.getKey(), entry.getValue());
        }
        Robolectric.setupService(PushNotificationService.class).handleIntent(message);
        Robolectric.setupService(PushNotificationService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "new-token"));
        assertEquals(data.get("chargeId"), PushNotificationService.getPendingNotification(null).getChargeId());
    }

    /** A phone that fails one of the manager's device checks gets no payment service. */
    @Test
    public void startOnARootedPhoneIsRefused() throws Exception {
        ShadowBuild.setTags("release-keys,test-keys");
        ReflectionHelpers.setField(manager, "messageManager", null);
        manager.initService(activity, listener, null, false, " ", true, 0L, "demo-app", "demo-app-pass");
        Object[] refused = await("onGeneralException");
        assertEquals(GeneralMessage.STATE_COULD_NOT_INIT_MANAGER, refused[1]);
        assertFalse(manager.isSDKReady());
    }
}
