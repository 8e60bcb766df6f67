/*
 * Collects the fields of one outcome as a kernel sets them. Each field starts at N_A, false or
 * "00", so a field never set still prints a value. The Error Indication and the UIRD begin as
 * fresh objects, so a kernel can fill them in place through getErrorIndicationLog and getUIRD
 * without a setter. The Discretionary Data log starts null and is left out of the output until it
 * is set. toString puts every field on its own line, then appends the nested logs' text.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

/**
 * The outcome of a contactless kernel (EMV Book A, Outcome Parameter Set) with the Error
 * Indication, the User Interface Request Data and the Discretionary Data that go with it. The
 * kernels fill the current set in EMVTerminal and log it through toString.
 */
public class OutcomeParameterSet {

    public enum OPSStatus {
        N_A, APPROVED, DECLINED, ONLINE_REQUEST, END_APPLICATION, SELECT_NEXT, TRY_ANOTHER_INTERFACE, TRY_AGAIN
    }

    public enum OPSStart {
        N_A, A, B, C, D
    }

    public enum OPSOnlineResponseData {
        N_A
    }

    public enum OPSCVM {
        N_A, NO_CVM, OBTAIN_SIGNATURE, ONLINE_PIN, CONFIRMATION_CODE_VERIFIED, NONE
    }

    public enum OPSReceipt {
        N_A, YES
    }

    public enum OPSAlternativeInterfacePref {
        N_A
    }

    public enum OPSFieldOffRequest {
        N_A
    }

    private OPSStatus status = OPSStatus.N_A;
    private OPSStart start = OPSStart.N_A;
    private OPSOnlineResponseData onlineResponse = OPSOnlineResponseData.N_A;
    private OPSCVM cvm = OPSCVM.N_A;
    private boolean uiRequestOnOutcomePresent;
    private boolean uiRequestOnRestartPresent;
    private boolean dataRecordPresent;
    private boolean discretionaryDataPresent;
    private OPSReceipt receipt = OPSReceipt.N_A;
    private OPSAlternativeInterfacePref alternativeInterfacePreference = OPSAlternativeInterfacePref.N_A;
    // N_A, or the hold time as hex when the kernel asks for a field off
    private String fieldOffRequest = OPSFieldOffRequest.N_A.name();
    /**
     * Kept as text and printed as given; "00" until a kernel sets it.
     */
    private String removalTimeOut = "00";
    /**
     * Created here rather than left null, so a kernel can fill it through the getter without first
     * building one.
     */
    private ErrorIndication errorIndicationLog = new ErrorIndication();
    private UIRDLog uird = new UIRDLog();
    /**
     * Null until setDiscretionaryDataLog is called; toString then prints nothing for it.
     */
    private DiscretionaryDataLog discretionaryDataLog;

    public void setStatus(OPSStatus status) {
        this.status = status;
    }

    public void setStart(OPSStart start) {
        this.start = start;
    }

    public void setOnlineResponse(OPSOnlineResponseData onlineResponse) {
        this.onlineResponse = onlineResponse;
    }

    /**
     * Among the plain outcome fields, only the CVM can be read back; the other fields can only be
     * set.
     */
    public OPSCVM getCVM() {
        return cvm;
    }

    public void setCVM(OPSCVM cvm) {
        this.cvm = cvm;
    }

    public void setUIRequestOnOutcomePresent(boolean uiRequestOnOutcomePresent) {
        this.uiRequestOnOutcomePresent = uiRequestOnOutcomePresent;
    }

    public void setUIRequestOnRestartPresent(boolean uiRequestOnRestartPresent) {
        this.uiRequestOnRestartPresent = uiRequestOnRestartPresent;
    }

    public void setDataRecordPresent(boolean dataRecordPresent) {
        this.dataRecordPresent = dataRecordPresent;
    }

    public void setDiscretionaryDataPresent(boolean discretionaryDataPresent) {
        this.discretionaryDataPresent = discretionaryDataPresent;
    }

    public void setReceipt(OPSReceipt receipt) {
        this.receipt = receipt;
    }

    public void setAlternativeInterfacePreference(OPSAlternativeInterfacePref alternativeInterfacePreference) {
        this.alternativeInterfacePreference = alternativeInterfacePreference;
    }

    /**
     * Takes either the N_A name or a hold time as text; the value is not checked.
     */
    public void setFieldOffRequest(String fieldOffRequest) {
        this.fieldOffRequest = fieldOffRequest;
    }

    public void setRemovalTimeOut(String removalTimeOut) {
        this.removalTimeOut = removalTimeOut;
    }

    public ErrorIndication getErrorIndicationLog() {
        return errorIndicationLog;
    }

    /**
     * Replaces the whole Error Indication; a reference taken earlier from getErrorIndicationLog
     * stops affecting this set after the call.
     */
    public void setErrorIndicationLog(ErrorIndication errorIndicationLog) {
        this.errorIndicationLog = errorIndicationLog;
    }

    public UIRDLog getUIRD() {
        return uird;
    }

    /**
     * Replaces the whole UIRD; as with the Error Indication, a reference taken earlier from
     * getUIRD no longer changes this set.
     */
    public void setUIRD(UIRDLog uird) {
        this.uird = uird;
    }

    public void setDiscretionaryDataLog(DiscretionaryDataLog discretionaryDataLog) {
        this.discretionaryDataLog = discretionaryDataLog;
    }

    @Override
    public String toString() {
        // The nested logs are appended with no separator. ErrorIndication's text begins with a
        // line break, so it starts on a new line after RemovalTimeOut. The discretionary part
        // becomes an empty string while that log is null.
        return "\nMSG:Outcome Parameter Set: \n Status= " + status + "\n Start= " + start
                + "\n OnlineResponseData= " + onlineResponse + "\n CVM= " + cvm
                + "\n UIRequestOnOutcomePresent= " + uiRequestOnOutcomePresent
                + "\n UIRequestOnRestartPresent= " + uiRequestOnRestartPresent
                + "\n DataRecordPresent= " + dataRecordPresent
                + "\n DiscretionaryDataPresent= " + discretionaryDataPresent
                + "\n Receipt= " + receipt + "\n AlternativeInterfacePreference= " + alternativeInterfacePreference
                + "\n FieldOffRequest= " + fieldOffRequest + "\n RemovalTimeOut= " + removalTimeOut
                + errorIndicationLog + uird + (discretionaryDataLog != null ? discretionaryDataLog.toString() : "");
    }
}
