/*
 * Holds the outcome of a user sign-up request as a mutable bean: an approval flag, reply fields,
 * and the user's name, email and password. Each value is read and written through a plain getter
 * and setter pair with no checks. Until a setter runs, every string reads empty rather than null.
 * A setter given null stores null.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class SignUpUserResponse {
    /**
     * Starts false, so a response whose approval was never set counts as not approved.
     */
    private boolean approved = false;
    private String systemTrace = "";
    private String responseCode = "";
    private String reasonText = "";
    private String jackSerial = "";
    private String userName = "";
    private String userEmail = "";
    private String userPassword = "";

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

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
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
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
