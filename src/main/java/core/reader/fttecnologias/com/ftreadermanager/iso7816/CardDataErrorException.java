package core.reader.fttecnologias.com.ftreadermanager.iso7816;

/**
 * Signals a TLV whose encoding does not fit the bytes the card returned (a card data error).
 * TLVUtil throws it when it is asked to check the card data, so the Mastercard kernel can tell it
 * apart from other parsing failures.
 */
public class CardDataErrorException extends SmartCardException {

    public CardDataErrorException(String message) {
        super(message);
    }
}
