/*
 * Carries the login values for one user as five mutable strings, each defaulting to an empty
 * string and read or replaced only through its getter and setter, with no validation and no
 * required call order.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request;

public class UserLogInRequest {
    private String applicationName = "";
    private String applicationSerial = "";
    private String userEmail = "";
    private String userPassword = "";
    private String userPushTokenId = "";

    public String getApplicationName() {
        return this.applicationName;
    }

    public String getApplicationSerial() {
        return this.applicationSerial;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public String getUserPassword() {
        return this.userPassword;
    }

    public String getUserPushTokenId() {
        return this.userPushTokenId;
    }

    public void setApplicationName(String str) {
        this.applicationName = str;
    }

    public void setApplicationSerial(String str) {
        this.applicationSerial = str;
    }

    public void setUserEmail(String str) {
        this.userEmail = str;
    }

    public void setUserPassword(String str) {
        this.userPassword = str;
    }

    /**
     * As with the other setters, a null argument is stored as is, and getUserPushTokenId then
     * returns null instead of the empty-string default.
     */
    public void setUserPushTokenId(String str) {
        this.userPushTokenId = str;
    }
}
