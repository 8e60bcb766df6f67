/*
 * Holds one response as mutable fields, each read through a getter and written through a setter,
 * with no checks or logic between them. Every field starts at false or an empty string, so an
 * instance nobody filled reads as not approved with blank texts instead of null. Setters store the
 * value they are given as is, so a null passed in comes back from the getter.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class PINPEKResponse {

    /**
     * Defaults to false, so a response whose approval was never set counts as not approved.
     */
    private boolean approved = false;
    private boolean allowCreateUser = false;
    private String userFirstName = "";
    private String userEmail = "";
    private String responseCode = "";
    private String reasonText = "";
    private String systemTrace = "";
    /**
     * Kept exactly as the string handed to the setter; nothing here decrypts it or checks its
     * format.
     */
    private String encryptedPEK = "";
    private String ksn = "";
    private String safetyNetApiKey = "";
    private String safetyNetNonce = "";
    public String getEncryptedPEK() {
        return encryptedPEK;
    } public String getKsn() {
        return ksn;
    } public String getReasonText() {
        return reasonText;
    } public String getResponseCode() {
        return responseCode;
    }
    public String getSafetyNetApiKey() {
        return safetyNetApiKey;
    } public String getSafetyNetNonce() {
        return safetyNetNonce;
    }
    public String getSystemTrace() {
        return systemTrace;
    } public String getUserEmail() {
        return userEmail;
    } public String getUserFirstName() {
        return userFirstName;
    } public boolean isAllowCreateUser() {
        return allowCreateUser;
    } public boolean isApproved() {
        return approved;
    } public void setAllowCreateUser(boolean allowCreateUser) {
        this.allowCreateUser = allowCreateUser;
    } public void setApproved(boolean approved) {
        this.approved = approved;
    }
    public void setEncryptedPEK(String encryptedPEK) {
        this.encryptedPEK = encryptedPEK;
    }
    public void setKsn(String ksn) {
        this.ksn = ksn;
    }
    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
    public void setSafetyNetApiKey(String safetyNetApiKey) {
        this.safetyNetApiKey = safetyNetApiKey;
    }
    public void setSafetyNetNonce(String safetyNetNonce) {
        this.safetyNetNonce = safetyNetNonce;
    } public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }
}
