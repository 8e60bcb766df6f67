package core.reader.fttecnologias.com.ftreadermanager.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The phone message table's hex codes map to the Mastercard kernel's messages and statuses.
 */
public class UserInterfaceCodesTest {

    /** Standard codes map in either case; unknown codes fall back to N_A. */
    @Test
    public void hexCodesMapToMessagesAndStatuses() {
        assertEquals(MessageIdentifier.eMessageIdentifier.SEE_PHONE, MessageIdentifier.getMessageIdFormHex("20"));
        assertEquals(MessageIdentifier.eMessageIdentifier.AUTHORISING_PLEASE_WAIT, MessageIdentifier.getMessageIdFormHex("1b"));
        assertEquals(MessageIdentifier.eMessageIdentifier.N_A, MessageIdentifier.getMessageIdFormHex("99"));
        assertEquals(Status.eStatus.CARD_READ_SUCCESSFULLY, Status.geteStatusFormHex("04"));
        assertEquals(Status.eStatus.NOT_READY, Status.geteStatusFormHex("00"));
        assertEquals(Status.eStatus.N_A, Status.geteStatusFormHex("0A"));
    }
}
