/*
 * Carries the reply to a transaction annulment request as a mutable bean: an approval flag, pan,
 * message, retrieval reference number, system trace, authorization id, response code, reason text
 * and jack serial. Each field has its own getter and setter, with no validation and no
 * cross-checks between fields. A caller fills only the fields it has, and the rest keep their
 * defaults.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class TransactionAnnulmentResponse {
    /**
     * Starts false, and every string starts empty, so unset fields read as blank rather than null.
     */
    private boolean approved = false;
    private String pan = "";
    private String transactionMessage = "";
    private String retrievalReferenceNumber = "";
    private String systemTrace = "";
    private String authorizationId = "";
    private String responseCode = "";
    private String reasonText = "";
    private String jackSerial = "";
    
    /**
     * The accessor spells ID in capitals while the field is authorizationId; setAuthorizationID
     * writes the same field.
     */
    public String getAuthorizationID() {
        return authorizationId;
    }
    
    public String getJackSerial() {
        return jackSerial;
    }
    
    public String getPan() {
        return pan;
    }
    
    public String getReasonText() {
        return reasonText;
    }
    
    public String getResponseCode() {
        return responseCode;
    }
    
    public String getRetrievalReferenceNumber() {
        return retrievalReferenceNumber;
    }
    
    public String getSystemTrace() {
        return systemTrace;
    }
    
    public String getTransactionMessage() {
        return transactionMessage;
    }
    
    public boolean isApproved() {
        return approved;
    }
    
    public void setApproved(boolean approved) {
        this.approved = approved;
    }
    
    public void setAuthorizationID(String authorizationID) {
        this.authorizationId = authorizationID;
    }
    
    public void setJackSerial(String jackSerial) {
        this.jackSerial = jackSerial;
    }
    
    public void setPan(String pan) {
        this.pan = pan;
    }
    
    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }
    
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
    
    public void setRetrievalReferenceNumber(String retrievalReferenceNumber) {
        this.retrievalReferenceNumber = retrievalReferenceNumber;
    }
    
    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }
    
    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }
}
