package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

import android.app.Activity;

import java.util.List;
import java.util.Queue;

import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardAID;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;

/**
 * Listener of a card read: the card command manager and the kernels report their progress, the
 * read card data and their logs through it. The contactless message manager behind
 * ftContactlessManager also takes the facade's requests through the default methods below; other
 * listeners, such as the KlapToPay message manager, serve no facade and keep the defaults.
 */
public interface onContactlessCardResponse {

    /**
     * Whether the phone's NFC interface is on.
     */
    void onContactlessInterfaceStatusResponse(boolean nfcEnabled);

    /**
     * A step or an outcome of the card read.
     */
    void onDeviceReadingCardResponse(CardResponseType cardResponseType);

    /**
     * The card was read to the end; the data for authorisation is ready.
     */
    void onDeviceReadingCardCompleteResponse(CardData cardData);

    /**
     * The card offers several applications and one must be chosen.
     */
    void onDeviceApplicationSelectionResponse(List<CardAID> cardAIDList);

    /**
     * A line of the read's log.
     */
    void onLogResponse(String log);

    /**
     * The facade's security gate found a failed check; the message manager records the verdict.
     * Other listeners ignore it.
     */
    default void openFileInput(Activity activity, onContactlessReaderResponse callback, GeneralSecurityException securityState) {
    }

    /**
     * The facade's probe results at the start of the service; the message manager connects to
     * the host with them. Other listeners ignore them.
     */
    default void R(Activity activity, onContactlessReaderResponse callback, InternalValidationResult validationResult) {
    }

    /**
     * Stops the service. Other listeners have nothing to stop.
     */
    default void EncryptedFile$Builder() {
    }

    /**
     * Stops the current card read. Other listeners have no read to stop.
     */
    default void openFileOutput(Activity activity, onContactlessReaderResponse callback) {
    }

    /**
     * Signs up a user (merchant id, name, surname, email, tax number, phone and address) with the
     * host. Other listeners ignore it.
     */
    default void EncryptedFile(Activity activity, onContactlessReaderResponse callback, int merchantId, String name, String surname, String email, String taxNumber, String phone, String address) {
    }

    /**
     * Stores the voucher of the last operation (signature path), or mails it to the recipients.
     * Other listeners ignore it.
     */
    default void openFileOutput(Activity activity, onContactlessReaderResponse callback, String signaturePath, Queue<String> recipients, String email) {
    }
}
