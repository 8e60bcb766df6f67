/*
 * Holds the three error levels, the status words and the message identifier of one outcome. Each
 * field starts at its no-error value, so an outcome where nothing failed prints as all OK. The
 * setters change one field each, and toString renders them for the outcome log.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;

/**
 * The Error Indication of an outcome (EMV Book C-2 data element DF8115): the level 1, 2 and 3
 * errors, the status words of the failing answer and the message to show.
 */
public class ErrorIndication {

    public enum ErrorIndicationL1 {
        OK, TIME_OUT_ERROR, TRANSMISSION_ERROR, PROTOCOL_ERROR
    }

    public enum ErrorIndicationL2 {
        OK, CARD_DATA_MISSING, CAM_FAILED, STATUS_BYTES, PARSING_ERROR, MAX_LIMIT_EXCEEDED, CARD_DATA_ERROR,
        MAGSTRIPE_NOT_SUPPORTED, NO_PPSE, PPSE_FAULT, EMPTY_CANDIDATE_LIST, IDS_READ_ERROR, IDS_WRITE_ERROR,
        IDS_DATA_ERROR, IDS_NO_MATCHING_AC, TERMINAL_DATA_ERROR
    }

    public enum ErrorIndicationL3 {
        OK, TIME_OUT, STOP, AMOUNT_NOT_PRESENT
    }

    private ErrorIndicationL1 l1 = ErrorIndicationL1.OK;
    private ErrorIndicationL2 l2 = ErrorIndicationL2.OK;
    private ErrorIndicationL3 l3 = ErrorIndicationL3.OK;
    /**
     * Status words as text, "0000" until a step records those of a failing answer; printed as
     * given, with no check on length or form.
     */
    private String sw12 = "0000";
    private MessageIdentifier.eMessageIdentifier messageIdentifier = MessageIdentifier.eMessageIdentifier.N_A;

    public void setL1(ErrorIndicationL1 l1) {
        this.l1 = l1;
    }

    public void setL2(ErrorIndicationL2 l2) {
        this.l2 = l2;
    }

    public void setL3(ErrorIndicationL3 l3) {
        this.l3 = l3;
    }

    public void setSW12(String sw12) {
        this.sw12 = sw12;
    }

    public void setMessageIdentifier(MessageIdentifier.eMessageIdentifier messageIdentifier) {
        this.messageIdentifier = messageIdentifier;
    }

    @Override
    public String toString() {
        // Starts with a line break and the MSG: prefix, so it can be appended directly after the
        // last line of the outcome's own text.
        return "\nMSG:Error Indication: \n L1= " + l1 + "\n L2= " + l2 + "\n L3= " + l3
                + "\n SW12= " + sw12 + "\n messageIdentifier= " + messageIdentifier;
    }
}
