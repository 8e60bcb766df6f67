/*
 * Holds the result of a request to send a voucher by mail as a mutable bean. Fields start at
 * defaults, setters fill them and getters read them back, with no checks or derived values.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class SendMailVoucherResponse {

    /**
     * Defaults to false and every string defaults to empty, so an instance left unfilled reads as
     * not approved and returns no null text.
     */
    private boolean approved = false;
    private String systemTrace = "";
    private String responseCode = "";
    private String reasonText = "";
    private String jackSerial = "";

    public SendMailVoucherResponse(){

    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getSystemTrace() {
        return systemTrace;
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getJackSerial() {
        return jackSerial;
    }

    public void setJackSerial(String jackSerial) {
        this.jackSerial = jackSerial;
    }
}
