package core.reader.fttecnologias.com.ftreadermanager.iso7816;

/**
 * Signals card data or a card answer that cannot be processed. It is unchecked because the EMV
 * parsers throw it from constructors and loops that declare no exceptions.
 */
public class SmartCardException extends RuntimeException {

    public SmartCardException(String message) {
        super(message);
    }
}
