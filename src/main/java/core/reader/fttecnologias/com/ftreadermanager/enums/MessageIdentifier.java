package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Message Identifier of the Mastercard kernel's User Interface Request Data (EMV Book C-2): the
 * one-byte code of the message the reader shows the cardholder.
 */
public class MessageIdentifier {

    /**
     * The messages, each with its one-byte code in hex. N_A ("FF") means no message.
     */
    public enum eMessageIdentifier {
        CARD_READ_OK("17"),
        TRY_AGAIN("21"),
        APPROVED("03"),
        APPROVED_SIGN("1A"),
        DECLINED("07"),
        ERROR_OTHER_CARD("1C"),
        INSERT_CARD("1D"),
        SEE_PHONE("20"),
        AUTHORISING_PLEASE_WAIT("1B"),
        CLEAR_DISPLAY("1E"),
        N_A("FF");

        private final String hex;

        eMessageIdentifier(String hex) {
            this.hex = hex;
        }
    }

    /**
     * Maps a one-byte code, as two hex characters in either case, to its message. A code that is
     * not a known message, or null, gives N_A, as the kernel treats an unknown message as none.
     */
    public static eMessageIdentifier getMessageIdFormHex(String hex) {
        for (eMessageIdentifier messageIdentifier : eMessageIdentifier.values()) {
            if (messageIdentifier.hex.equalsIgnoreCase(hex)) {
                return messageIdentifier;
            }
        }
        return eMessageIdentifier.N_A;
    }
}
