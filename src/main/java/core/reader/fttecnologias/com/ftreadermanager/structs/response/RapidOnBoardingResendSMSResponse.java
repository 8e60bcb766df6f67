/*
 * Holds one response as mutable fields behind plain getters and setters, with no validation or
 * logic. Each field starts at false or an empty string, so reading an unfilled instance yields not
 * approved and blank texts rather than null. A null passed to a setter is stored and returned as
 * is.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class RapidOnBoardingResendSMSResponse {
    /**
     * Stays false until setApproved(true) is called, so a default instance reads as not approved.
     */
    private boolean approved = false;
    private String systemTrace = "";
    private String responseCode = "";
    private String reasonText = "";
    private String jackSerial = "";
    private String userEmail = "";
    /**
     * The caller id and its country code live in separate fields and are set independently;
     * nothing here joins them or checks that both are present.
     */
    private String userCallerId = "";
    private String userCallerCountryCode = "";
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
    public String getUserCallerCountryCode() {
        return userCallerCountryCode;
    }
    public String getUserCallerId() {
        return userCallerId;
    }
    public String getUserEmail() {
        return userEmail;
    }
    public boolean isApproved() {
        return approved;
    }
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
    } public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }
    public void setUserCallerCountryCode(String userCallerCountryCode) {
        this.userCallerCountryCode = userCallerCountryCode;
    }
    public void setUserCallerId(String userCallerId) {
        this.userCallerId = userCallerId;
    }
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
