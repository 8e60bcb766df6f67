package core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces;

import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general.ChargeRequest;

/**
 * Listener of PushNotificationService: told of new charges pushed to the device and of new push
 * tokens.
 */
public interface onNewPushNotificationRecived {

    /**
     * A charge request arrived by push notification.
     */
    void onNotificationReceived(ChargeRequest chargeRequest);

    /**
     * The push service gave the device a new token.
     */
    void onNewTokenGenerated(String token);
}
