package core.reader.fttecnologias.com.ftreadermanager.structs.response;

/**
 * This object data is what is contained in the response
 * to the transaction reversal request.
 */
public class TransactionReversalResponse {

    /**
     * Defaults to false, so an unfilled reversal response reads as not approved whatever the
     * response code holds.
     */
    private boolean approved = false;
    /**
     * All text fields start as empty strings, so an absent value reads as "" until a setter runs.
     * Setters accept null without checks.
     */
    private String transactionMessage = "";
    private String retrievalReferenceNumber = "";
    private String systemTrace = "";
    private String authorizationId = "";
    private String responseCode = "";
    private String reasonText = "";
    private String jackSerial = "";
    /**
     * Holds pan exactly as set; nothing here masks or trims it.
     */
    private String pan = "";

    /**
     * The accessors use "ID" while the field is authorizationId. Name-based binding must match the
     * spelling it reads.
     */
    public String getAuthorizationID() {
        return this.authorizationId;
    }

    public void setAuthorizationID(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public String getJackSerial() {
        return this.jackSerial;
    }

    public void setJackSerial(String jackSerial) {
        this.jackSerial = jackSerial;
    }

    public String getPan() {
        return this.pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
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

    /**
     * Gets the transaction message of the reversal response.
     * @return The message of the transaction.
     */
    public String getTransactionMessage() {
        return this.transactionMessage;
    }

    /**
     * Sets the transaction message of the reversal response.
     * @param transactionMessage The message of the transaction.
     */
    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    /**
     * Gets the retrieval reference number of the reversal response.
     * @return The retrieval reference number.
     */
    public String getRetrievalReferenceNumber() {
        return this.retrievalReferenceNumber;
    }

    public void setRetrievalReferenceNumber(String retrievalReferenceNumber) {
        this.retrievalReferenceNumber = retrievalReferenceNumber;
    }

    public String getSystemTrace() {
        return this.systemTrace;
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }
}
