package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Status of the Mastercard kernel's User Interface Request Data (EMV Book C-2): the one-byte code
 * of the reader's state shown to the cardholder.
 */
public class Status {

    /**
     * The states, each with its one-byte code in hex. N_A ("FF") means no status.
     */
    public enum eStatus {
        NOT_READY("00"),
        IDLE("01"),
        READY_TO_READ("02"),
        PROCESSING("03"),
        CARD_READ_SUCCESSFULLY("04"),
        PROCESSING_ERROR("05"),
        N_A("FF");

        private final String hex;

        eStatus(String hex) {
            this.hex = hex;
        }
    }

    /**
     * Maps a one-byte code, as two hex characters in either case, to its status. A code that is
     * not a known status, or null, gives N_A.
     */
    public static eStatus geteStatusFormHex(String hex) {
        for (eStatus status : eStatus.values()) {
            if (status.hex.equalsIgnoreCase(hex)) {
                return status;
            }
        }
        return eStatus.N_A;
    }
}
