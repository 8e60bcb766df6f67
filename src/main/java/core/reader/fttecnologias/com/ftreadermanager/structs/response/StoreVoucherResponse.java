/*
 * Carries the reply to a voucher store request: an approval flag and four string fields, read and
 * written through unchecked getters and setters.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class StoreVoucherResponse {
    /**
     * Defaults to false and the strings to empty, so an unfilled response reads as unapproved with
     * blank text rather than null.
     */
    private boolean approved = false;
    private String systemTrace = "";
    private String responseCode = "";
    private String reasonText = "";
    private String jackSerial = "";
    
    public String getJackSerial() {
        return jackSerial;
    }
    
    public String getReasonText() {
        return reasonText;
    }
    
    public String getResponseCode() {
        return responseCode;
    }
    
    public String getSystemTrace() {
        return systemTrace;
    }
    
    public boolean isApproved() {
        return approved;
    }
    
    /**
     * No check ties this flag to responseCode; each is set on its own.
     */
    public void setApproved(boolean approved) {
        this.approved = approved;
    }
    
    public void setJackSerial(String jackSerial) {
        this.jackSerial = jackSerial;
    }
    
    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }
    
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
    
    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }
}
