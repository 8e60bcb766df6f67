/*
 * Holds a mutable set of reader transaction settings, a switch telling whether they should be
 * used, and an integer id, with a getter and a setter for each field. No method reads any other
 * field, so values can be set in any order, and nothing is checked or derived. Each getter returns
 * what its setter last stored, or the field's initial value if its setter was never called.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

public class DebugData {

    /**
     * Master switch, set through setUseDebugData and read through useDebugData rather than
     * accessors named after the field. It starts false, so a new instance reports that its values
     * are not in use.
     */
    private boolean debugData = false;
    /**
     * -1 marks an instance whose id was never set; nothing here stops a caller from storing -1 or
     * any other value later.
     */
    private int id = -1;
    /**
     * Text fields start empty rather than null, so a fresh instance can be read without a null
     * check. The setters still store null if given it, and the getters then return null.
     */
    private String accountType = "";
    /**
     * Amounts are kept as text exactly as supplied, with no parsing, padding or range check, so
     * any numeric meaning is left to the code that reads them.
     */
    private String amountAuthNumeric = "";
    private String amountOtherNumeric = "";
    private String balanceBeforeAc = "";
    private String balanceAfterAc = "";
    private String merchantCustomData = "";
    private String transactionCategoryCode = "";
    private String transactionCurrencyCode = "";
    /**
     * Kept as text like the currency code, not as a number, so a value such as "2" is returned as
     * the string "2".
     */
    private String transactionCurrencyExponent = "";
    private String transactionDate = "";
    private String transactionTime = "";
    private String transactionType = "";
    /**
     * Each of these check flags starts false, so every check reads as unsupported until a caller
     * turns it on.
     */
    private boolean statusCheckSupport = false;
    private boolean zeroAmountAllowedCheckSupport = false;
    private boolean readerContactlessTransactionLimitCheckSupport = false;
    private boolean readerFloorLimitCheckSupport = false;
    private boolean readerCVMReqLimitCheckSupport = false;
    /**
     * Unlike the check flags above, signature support starts true and stays true unless
     * setSignatureSupported(false) is called.
     */
    private boolean signatureSupported = true;
    private String dataSetName = "";
    private String dekdetName = "";
    private String terminalCountryCode = "";

    public String getAccountType() {
        return accountType;
    }

    public String getAmountAuthNumeric() {
        return amountAuthNumeric;
    }

    public String getAmountOtherNumeric() {
        return amountOtherNumeric;
    }

    public String getBalanceAfterAc() {
        return balanceAfterAc;
    }

    public String getBalanceBeforeAc() {
        return balanceBeforeAc;
    }

    public String getDataSetName() {
        return dataSetName;
    }

    public String getDekdetName() {
        return dekdetName;
    }

    public int getId() {
        return id;
    }

    public String getMerchantCustomData() {
        return merchantCustomData;
    }

    public String getTerminalCountryCode() {
        return terminalCountryCode;
    }

    public String getTransactionCategoryCode() {
        return transactionCategoryCode;
    }

    public String getTransactionCurrencyCode() {
        return transactionCurrencyCode;
    }

    public String getTransactionCurrencyExponent() {
        return transactionCurrencyExponent;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public boolean isReaderCVMReqLimitCheckSupport() {
        return readerCVMReqLimitCheckSupport;
    }

    public boolean isReaderContactlessTransactionLimitCheckSupport() {
        return readerContactlessTransactionLimitCheckSupport;
    }

    public boolean isReaderFloorLimitCheckSupport() {
        return readerFloorLimitCheckSupport;
    }

    public boolean isSignatureSupported() {
        return signatureSupported;
    }

    public boolean isStatusCheckSupport() {
        return statusCheckSupport;
    }

    public boolean isZeroAmountAllowedCheckSupport() {
        return zeroAmountAllowedCheckSupport;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAmountAuthNumeric(String amountAuthNumeric) {
        this.amountAuthNumeric = amountAuthNumeric;
    }

    public void setAmountOtherNumeric(String amountOtherNumeric) {
        this.amountOtherNumeric = amountOtherNumeric;
    }

    public void setBalanceAfterAc(String balanceAfterAc) {
        this.balanceAfterAc = balanceAfterAc;
    }

    public void setBalanceBeforeAc(String balanceBeforeAc) {
        this.balanceBeforeAc = balanceBeforeAc;
    }

    public void setDataSetName(String dataSetName) {
        this.dataSetName = dataSetName;
    }

    public void setDekdetName(String dekdetName) {
        this.dekdetName = dekdetName;
    }

    /**
     * Replaces the -1 default; a later getId returns this value unchanged.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantCustomData(String merchantCustomData) {
        this.merchantCustomData = merchantCustomData;
    }

    public void setReaderCVMReqLimitCheckSupport(boolean readerCVMReqLimitCheckSupport) {
        this.readerCVMReqLimitCheckSupport = readerCVMReqLimitCheckSupport;
    }

    public void setReaderContactlessTransactionLimitCheckSupport(boolean readerContactlessTransactionLimitCheckSupport) {
        this.readerContactlessTransactionLimitCheckSupport = readerContactlessTransactionLimitCheckSupport;
    }

    public void setReaderFloorLimitCheckSupport(boolean readerFloorLimitCheckSupport) {
        this.readerFloorLimitCheckSupport = readerFloorLimitCheckSupport;
    }

    /**
     * Passing false here is the only way to turn off the default of true.
     */
    public void setSignatureSupported(boolean signatureSupported) {
        this.signatureSupported = signatureSupported;
    }

    public void setStatusCheckSupport(boolean statusCheckSupport) {
        this.statusCheckSupport = statusCheckSupport;
    }

    public void setTerminalCountryCode(String terminalCountryCode) {
        this.terminalCountryCode = terminalCountryCode;
    }

    public void setTransactionCategoryCode(String transactionCategoryCode) {
        this.transactionCategoryCode = transactionCategoryCode;
    }

    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        this.transactionCurrencyCode = transactionCurrencyCode;
    }

    public void setTransactionCurrencyExponent(String transactionCurrencyExponent) {
        this.transactionCurrencyExponent = transactionCurrencyExponent;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Writes the field named debugData; useDebugData below reads the same field.
     */
    public void setUseDebugData(boolean debugData) {
        this.debugData = debugData;
    }

    public void setZeroAmountAllowedCheckSupport(boolean zeroAmountAllowedCheckSupport) {
        this.zeroAmountAllowedCheckSupport = zeroAmountAllowedCheckSupport;
    }

    /**
     * Returns the switch last stored by setUseDebugData. The other fields keep their values
     * whichever way it is set, so turning it off neither clears nor resets them.
     */
    public boolean useDebugData() {
        return debugData;
    }
}
