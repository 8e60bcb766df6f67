package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * How a sale goes on once the card is read. With AUTOMATIC_CONFIRMATION the authorisation is sent
 * at once; the facade forces it for every app outside special mode.
 */
public enum TransactionConfirmationMode {
    AUTOMATIC_CONFIRMATION
}
