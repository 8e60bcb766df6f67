/*
 * Turns incoming Firebase push intents into ChargeRequest objects and keeps the latest one in
 * static state shared by every service instance, with a flag marking it as pending. If a callback
 * is registered, handleIntent pushes the charge to it at once through deliverPendingNotification.
 * Otherwise the charge waits until a caller pulls it with getPendingNotification, which also
 * registers that caller as the callback. Both paths clear the flag, so a stored charge is handed
 * out at most once. New tokens are forwarded to the callback when one is set.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.pushnotification;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces.onNewPushNotificationRecived;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.ChargeRequest;

public class PushNotificationService extends FirebaseMessagingService {
    private static final String contactlessReaderTAG = "ContactlessReaderTAG";

    /**
     * Latest charge taken from a push. It only has meaning while notificationPending is true, and
     * it is guarded by the class lock.
     */
    private static ChargeRequest pendingCharge;
    /**
     * Receives both charges and tokens. It is set by setCallback or by getPendingNotification.
     */
    private static onNewPushNotificationRecived callback;
    private static boolean notificationPending;

    /**
     * Each new instance replaces the pending charge with an empty one only when no charge is
     * pending, and leaves notificationPending as it was.
     */
    public PushNotificationService() {
        synchronized (PushNotificationService.class) {
            if (!notificationPending) {
                pendingCharge = new ChargeRequest();
            }
        }
    }

    /**
     * Registers instance as the callback even when nothing is pending. It then returns the pending
     * charge and clears the flag, or returns null if nothing is pending or an exception occurs.
     * Unlike deliverPendingNotification, it leaves pendingCharge in place rather than resetting
     * it.
     */
    public static synchronized ChargeRequest getPendingNotification(onNewPushNotificationRecived instance) {

        try {
            setCallback(instance);

            if (notificationPending) {
                ChargeRequest aCharge = pendingCharge;
                notificationPending = false;
                return aCharge;
            }else {
                return null;
            }

        } catch (Exception e) {
            CustomUtils.printLog('I', contactlessReaderTAG,"returnPendingNotification Exception: " + e.getMessage() );
            return null;
        }
    }

    /**
     * Without a callback this does nothing, so the charge stays pending for a later
     * getPendingNotification. This method locks the same class object as the synchronized blocks,
     * so it cannot interleave with them.
     */
    private static synchronized void deliverPendingNotification() {

        try {

            if (callback != null)
            {
                if (notificationPending) {
                    callback.onNotificationReceived(pendingCharge);
                    // If the callback throws, the catch only logs. The flag then stays set and the
                    // same charge can still be pulled later.
                    notificationPending = false;
                    pendingCharge = new ChargeRequest();
                }
            }

        } catch (Exception e) {
            CustomUtils.printLog('I', contactlessReaderTAG,"returnPendingNotification Exception: " + e.getMessage() );
        }

    }

    /**
     * Copies seven string extras into a new ChargeRequest, and a missing key yields a null field.
     * An intent with no extras makes bundle null. The NullPointerException is caught and logged,
     * and the method returns null.
     */
    public static ChargeRequest getChargeFromIntent(Intent intent)
    {
        try {

            Bundle bundle = intent.getExtras();
            ChargeRequest chargeRequest = new ChargeRequest();

            chargeRequest.setNonceId(bundle.getString("nonceId"));
            chargeRequest.setSafetynetApiKey(bundle.getString("safetynetApiKey"));
            chargeRequest.setChargeId(bundle.getString("chargeId"));
            chargeRequest.setMerchantName(bundle.getString("merchantName"));
            chargeRequest.setChargeDescription(bundle.getString("chargeDescription"));
            chargeRequest.setChargeCurrency(bundle.getString("chargeCurrency"));
            chargeRequest.setChargeAmount(bundle.getString("chargeAmount"));

            return chargeRequest;

        } catch (Exception e) {
            CustomUtils.printLog('E', contactlessReaderTAG,"getChargeFromIntent Exception: " + e.getMessage());
        }

        return null;

    }

    @Override
    public void handleIntent(Intent intent) {
        CustomUtils.printLog('I', contactlessReaderTAG,"handleIntent");

        // Only an intent that parses and carries a chargeId is stored and flagged as pending.
        ChargeRequest aCharge = getChargeFromIntent(intent);
        // The chargeId check is needed because a parsed charge is non-null even when the intent
        // had no chargeId extra.
        if (aCharge != null && intent.getStringExtra("chargeId") != null) {
            synchronized (PushNotificationService.class) {
                pendingCharge = aCharge;
                notificationPending = true;
            }

            // Delivery runs after the synchronized block ends, and deliverPendingNotification
            // takes the class lock itself.
            deliverPendingNotification();
        }
        // The base class still processes every intent, whether or not a charge was stored.
        super.handleIntent(intent);
    }

    @Override
    public void onNewToken(String s) {
        // A token that arrives before any callback is set is not kept and goes only to super.
        if (callback != null ) {
            callback.onNewTokenGenerated(s);
        }
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    public static void setCallback(onNewPushNotificationRecived instance){
        callback = instance;
    }

}
