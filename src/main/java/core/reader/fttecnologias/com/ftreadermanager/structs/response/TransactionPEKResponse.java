/*
 * Holds the fields of a transaction PEK response as plain mutable properties, each read and
 * written through its own getter and setter with no checks or derived values. Every field starts
 * at false or an empty string, so an object that nothing has filled reports an unapproved response
 * whose text fields are empty, not null. Setters store whatever they are given, null included.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

/**
 * This object data is what is contained in the response
 * to the transaction PEK request.
 */
public class TransactionPEKResponse {

    /**
     * Stays false until setApproved is called, so a default instance never reads as approved.
     */
    private boolean approved = false;
    /**
     * Independent of approved; the two flags are set and read separately, and nothing here ties
     * one to the other.
     */
    private boolean allowCreateUser = false;
    private String userFirstName = "";
    private String userEmail = "";
    private String responseCode = "";
    private String reasonText = "";
    private String systemTrace = "";
    /**
     * getEncryptedPEK and setEncryptedPEK read and write this field, despite the different
     * capitalization in their names.
     */
    private String encryptedPek = "";
    private String ksn = "";
    /**
     * Both safety net fields start empty and stay so unless their setters are called; nothing here
     * checks their format.
     */
    private String safetyNetApiKey = "";
    private String safetyNetNonce = "";

    public boolean isAllowCreateUser() {
        return this.allowCreateUser;
    }

    public void setAllowCreateUser(boolean newAllowCreateUser) {
        this.allowCreateUser = newAllowCreateUser;
    }

    public String getUserFirstName() {
        return this.userFirstName;
    }

    public void setUserFirstName(String newUserFirstName) {
        this.userFirstName = newUserFirstName;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String newUserEmail) {
        this.userEmail = newUserEmail;
    }

    public String getEncryptedPEK() {
        return this.encryptedPek;
    }

    public void setEncryptedPEK(String newEncryptedPek) {
        this.encryptedPek = newEncryptedPek;
    }

    public String getKsn() {
        return this.ksn;
    }

    public void setKsn(String newKsn) {
        this.ksn = newKsn;
    }

    public boolean isApproved() {
        return this.approved;
    }

    public void setApproved(boolean newApproved) {
        this.approved = newApproved;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setResponseCode(String newResponseCode) {
        this.responseCode = newResponseCode;
    }

    public String getReasonText() {
        return this.reasonText;
    }

    public void setReasonText(String newReasonText) {
        this.reasonText = newReasonText;
    }

    public String getSystemTrace() {
        return systemTrace;
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }

    public String getSafetyNetApiKey() {
        return safetyNetApiKey;
    }

    public void setSafetyNetApiKey(String safetyNetApiKey) {
        this.safetyNetApiKey = safetyNetApiKey;
    }

    public String getSafetyNetNonce() {
        return safetyNetNonce;
    }

    public void setSafetyNetNonce(String safetyNetNonce) {
        this.safetyNetNonce = safetyNetNonce;
    }
}
