/*
 * Holds the values of one transaction request as mutable strings, each starting as an empty string
 * and changed only through its own setter. No method checks, trims or converts a value, so callers
 * must give each field the exact form the receiving side expects. Getters and setters share only
 * this instance's fields, and no call order is required. A getter on a field whose setter was
 * never called returns an empty string rather than null.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request;

/**
 * Every field is a String, including the amount, currency code and trace number, so no numeric
 * range, padding or format is enforced here; for example, setAmountTransaction("-1") is stored and
 * returned unchanged.
 */
public class UserDoTransactionRequest {
    /**
     * The empty-string defaults mean that a request built without calling some setters still
     * returns non-null values for those fields.
     */
    private String applicationName = "";
    private String applicationPassword = "";
    private String userEmail = "";
    private String chargeId = "";
    private String amountTransaction = "";
    private String currencyCodeTransaction = "";
    private String systemTraceNumber = "";
    private String posEntryMode = "";
    private String posConditionCode = "";
    private String track2Data = "";
    private String iccSystemRelatedData = "";
    /**
     * Set and read through accessors separate from pinKsn; nothing here ties the two together or
     * checks that both are present.
     */
    private String pinData = "";
    private String privateData = "";
    private String productCodes = "";
    private String deviceType = "";
    private String globalPosition = "";
    private String pinKsn = "";
    private String additionalData = "";
    private String applicationVersion = "";

    /**
     * Each getter returns the stored reference directly, with no derived or default-substituted
     * value.
     */
    public String getAdditionalData() {
        return this.additionalData;
    }

    public String getAmountTransaction() {
        return this.amountTransaction;
    }

    public String getApplicationName() {
        return this.applicationName;
    }

    public String getApplicationPassword() {
        return this.applicationPassword;
    }

    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    public String getChargeId() {
        return this.chargeId;
    }

    public String getCurrencyCodeTransaction() {
        return this.currencyCodeTransaction;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getGlobalPosition() {
        return this.globalPosition;
    }

    public String getIccSystemRelatedData() {
        return this.iccSystemRelatedData;
    }

    public String getPinData() {
        return this.pinData;
    }

    public String getPinKsn() {
        return this.pinKsn;
    }

    public String getPosConditionCode() {
        return this.posConditionCode;
    }

    public String getPosEntryMode() {
        return this.posEntryMode;
    }

    public String getPrivateData() {
        return this.privateData;
    }

    public String getProductCodes() {
        return this.productCodes;
    }

    public String getSystemTraceNumber() {
        return this.systemTraceNumber;
    }

    public String getTrack2Data() {
        return this.track2Data;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    /**
     * Each setter stores its argument as given, null included, which replaces the empty-string
     * default; after setAdditionalData(null), getAdditionalData returns null.
     */
    public void setAdditionalData(String str) {
        this.additionalData = str;
    }

    public void setAmountTransaction(String str) {
        this.amountTransaction = str;
    }

    public void setApplicationName(String str) {
        this.applicationName = str;
    }

    public void setApplicationPassword(String str) {
        this.applicationPassword = str;
    }

    public void setApplicationVersion(String str) {
        this.applicationVersion = str;
    }

    public void setChargeId(String str) {
        this.chargeId = str;
    }

    public void setCurrencyCodeTransaction(String str) {
        this.currencyCodeTransaction = str;
    }

    public void setDeviceType(String str) {
        this.deviceType = str;
    }

    public void setGlobalPosition(String str) {
        this.globalPosition = str;
    }

    public void setIccSystemRelatedData(String str) {
        this.iccSystemRelatedData = str;
    }

    public void setPinData(String str) {
        this.pinData = str;
    }

    public void setPinKsn(String str) {
        this.pinKsn = str;
    }

    public void setPosConditionCode(String str) {
        this.posConditionCode = str;
    }

    public void setPosEntryMode(String str) {
        this.posEntryMode = str;
    }

    public void setPrivateData(String str) {
        this.privateData = str;
    }

    public void setProductCodes(String str) {
        this.productCodes = str;
    }

    public void setSystemTraceNumber(String str) {
        this.systemTraceNumber = str;
    }

    public void setTrack2Data(String str) {
        this.track2Data = str;
    }

    public void setUserEmail(String str) {
        this.userEmail = str;
    }
}
