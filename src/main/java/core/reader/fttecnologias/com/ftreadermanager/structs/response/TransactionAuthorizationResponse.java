/*
 * Holds the outcome of a transaction authorization as a mutable bag of flags, strings and one
 * amount, filled through setters after the no-argument constructor and read back through matching
 * getters. Every string field starts as an empty string, the flags start false and the amount
 * starts at 0, so a getter for a field that was never set returns those defaults rather than null.
 * No method checks or links fields to one another.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class TransactionAuthorizationResponse {
    /**
     * The approved and reversed flags are independent, so the object can hold both as true, or
     * reversed without approved.
     */
    private boolean approved = false;
    private boolean reversed = false;
    /**
     * The empty-string defaults keep string getters non-null only until a caller passes null to a
     * setter, which then replaces the default.
     */
    private String transactionMessage = "";
    private String terminalId = "";
    private String cardAcquirerId = "";
    private String cardAcquirerName = "";
    private String retrievalReferenceNumber = "";
    private String systemTrace = "";
    private String batchNumber = "";
    private String authorizationId = "";
    private String responseCode = "";
    private String posEntryMode = "";
    private String currencyCode = "";
    private String iccSysRelatedData = "";
    private String reasonText = "";
    private String jackSerial = "";
    private String pan = "";
    /**
     * Stored as a double, so the amount is subject to binary floating-point rounding. For example,
     * 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double miscellaneousAmount = 0;


    /**
     * Leaves every field at its default, so setters may be called in any order and any number of
     * times, with the last call winning.
     */
    public TransactionAuthorizationResponse(){}

    public boolean isApproved() {

        return approved;
    }

    public boolean isReversed() {
        return reversed;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    /**
     * The getter uses "ID" in upper case while the field is terminalId, so bean introspection
     * reports the property as terminalID. The same holds for CardAcquirerID and AuthorizationID.
     */
    public String getTerminalID() {
        return terminalId;
    }

    public String getCardAcquirerID() {
        return cardAcquirerId;
    }

    public String getCardAcquirerName() {
        return cardAcquirerName;
    }

    public String getRetrievalReferenceNumber() {
        return retrievalReferenceNumber;
    }

    public String getSystemTrace() {
        return systemTrace;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getAuthorizationID() {
        return authorizationId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getIccSysRelatedData() {
        return iccSysRelatedData;
    }

    public String getReasonText() {
        return reasonText;
    }

    public String getJackSerial() {
        return jackSerial;
    }

    public String getPan() {
        return pan;
    }

    public double getMiscellaneousAmount() {
        return miscellaneousAmount;
    }

    /**
     * Each setter stores its argument as given, with no trimming, format check or null check.
     */
    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;

    }

    public void setTerminalID(String terminalId) {
    this.terminalId = terminalId;
    }
    public void setCardAcquirerID(String cardAcquirerId) {
        this.cardAcquirerId = cardAcquirerId;
    }
    public void setCardAcquirerName(String cardAcquirerName) {
        this.cardAcquirerName = cardAcquirerName;
    }
    public void setRetrievalReferenceNumber(String retrievalReferenceNumber) {
        this.retrievalReferenceNumber = retrievalReferenceNumber;
    }
    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }
    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }
    public void setAuthorizationID(String authorizationId) {
        this.authorizationId = authorizationId;
    }
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }
    public void setCurrencyCode(String currencyCode) {
       this.currencyCode  = currencyCode;
    }
    public void setIccSysRelatedData(String iccSysRelatedData) {
        this.iccSysRelatedData = iccSysRelatedData;
    }
    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }
    public void setJackSerial(String jackSerial) {
        this.jackSerial = jackSerial;
    }
    public void setMiscellaneousAmount(double miscellaneousAmount) {
        this.miscellaneousAmount = miscellaneousAmount;
    }
    /**
     * Overwrites pan with the argument unchanged. Unlike the other setters, the parameter is named
     * s.
     */
    public void setPan(String s) {
        this.pan = s;
    }

}
