package core.reader.fttecnologias.com.ftreadermanager.emv;

/**
 * Signals that signed card data could not be checked, for example because the hash algorithm is
 * not available.
 */
public class SignedDataException extends RuntimeException {

    public SignedDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
