/*
 * Holds the result of one card payment as a mutable bag of voucher fields, filled through setters
 * and read back through getters. No method reads or changes any field other than its own, so
 * setters can be called in any order, and the class never reconciles related values such as
 * approval flags or the tax breakdown. Every field starts with a non-null default, so a voucher
 * read before it is filled gives empty strings, zeros, false and AuthorizationType.NONE.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general;

import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;

/**
 * Accessors are plain field reads and writes with no locking, so an instance filled on one thread
 * and read on another relies on the caller for visibility between threads.
 */
public class KlapToPayVoucherData {
    /**
     * String fields default to empty rather than null, but setters store whatever they get, so
     * after setVoucherSignatureId(null) the matching getter returns null.
     */
    private String voucherSignatureId = "";
    /**
     * These three flags are set independently; nothing stops transactionOfflineApproved being true
     * while transactionApproved is false.
     */
    private boolean transactionApproved = false;
    private boolean signatureNeeded = false;
    private boolean transactionOfflineApproved = false;
    /**
     * Defaults to NONE instead of null, so getAuthorizationType returns a usable constant until a
     * caller sets another value.
     */
    private AuthorizationType authorizationType = AuthorizationType.NONE;

    private String cardAid = "";
    private String cardLabel = "";
    private String cardholderName = "";
    /**
     * No range check is applied, so zero, negative or very large counts are kept exactly as passed
     * to setQuotas.
     */
    private int quotas = 0;
    private String cardTsi = "";
    private String cardApplicationCryptogram = "";
    private String cardObfPan = "";
    /**
     * Amounts are doubles, so a value such as 0.1 is held as the nearest binary fraction rather
     * than an exact decimal.
     */
    private double transactionAmount = 0;
    private String posEntryMode = "";
    private String authorizationId = "";
    private String cardAcquirerName = "";
    private String cardAcquirerId = "";
    private String terminalId = "";
    private String systemTrace = "";
    private String batchNumber = "";
    private String referenceNumber = "";
    private String transactionDateTime = "";
    /**
     * The two currency code fields are separate; setting one leaves the other at its previous
     * value, empty by default.
     */
    private String transactionCurrencyCode = "";
    private String transactionCurrencyCode3 = "";
    private String responseCode = "";
    private String reasonText = "";
    private String responseCodeDescription = "";
    private String globalPosition = "";
    private String ctq = "";
    /**
     * The flag and the tax amounts below are independent. Setting taxAmount to 19 and
     * taxAmountDiscount to 2 leaves taxAmountDiscounted at 0 until it is set explicitly, and all
     * three can be non-zero while transactionWithTax is false.
     */
    private boolean transactionWithTax = false;
    private double baseAmount = 0;
    private double taxAmount = 0;
    private double taxAmountDiscounted = 0;
    private double taxAmountDiscount = 0;
    private int extrafinancing = 0;
    private boolean loyaltyTransaction = false;
    private double miscellaneousAmount = 0;

    /**
     * Does no work beyond the field initializers, so a new instance holds only the defaults above.
     */
    public KlapToPayVoucherData(){
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public AuthorizationType getAuthorizationType() {
        return authorizationType;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    /**
     * Accessor names use capitalized forms (getCTQ, getCardAID, getCardTSI, getCardObfPAN), while
     * the fields are lowercase. Under JavaBeans introspection getCTQ yields property "CTQ" and
     * getCardAID yields "cardAID", not the field names.
     */
    public String getCTQ() {
        return ctq;
    }

    public String getCardAID() {
        return cardAid;
    }

    public String getCardAcquirerId() {
        return cardAcquirerId;
    }

    public String getCardAcquirerName() {
        return cardAcquirerName;
    }

    public String getCardApplicationCryptogram() {
        return cardApplicationCryptogram;
    }

    public String getCardLabel() {
        return cardLabel;
    }

    public String getCardObfPAN() {
        return cardObfPan;
    }

    public String getCardTSI() {
        return cardTsi;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public int getExtrafinancing() {
        return extrafinancing;
    }

    public String getGlobalPosition() {
        return globalPosition;
    }

    public double getMiscellaneousAmount() {
        return miscellaneousAmount;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public int getQuotas() {
        return quotas;
    }

    public String getReasonText() {
        return reasonText;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseCodeDescription() {
        return responseCodeDescription;
    }

    public String getSystemTrace() {
        return systemTrace;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getTaxAmountDiscount() {
        return taxAmountDiscount;
    }

    public double getTaxAmountDiscounted() {
        return taxAmountDiscounted;
    }

    /**
     * The getters return the stored value directly, with no formatting or fallback applied.
     */
    public String getTerminalId() { return terminalId; }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionCurrencyCode() {
        return transactionCurrencyCode;
    }

    public String getTransactionCurrencyCode3(){
        return transactionCurrencyCode3;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getVoucherSignatureId() {
        return voucherSignatureId;
    }

    public boolean isLoyaltyTransaction() {
        return loyaltyTransaction;
    }

    public boolean isSignatureNeeded() {
        return signatureNeeded;
    }

    public boolean isTransactionApproved() {
        return transactionApproved;
    }

    public boolean isTransactionOfflineApproved(){ return transactionOfflineApproved; }

    public boolean isTransactionWithTax() {
        return transactionWithTax;
    }

    /**
     * The setters store the argument as given, with no trimming, validation or null check.
     */
    public void setAuthorizationId(String value) { this.authorizationId = value; }

    public void setAuthorizationType(AuthorizationType value) { this.authorizationType = value; }

    public void setBaseAmount(double value) { this.baseAmount = value; }

    public void setBatchNumber(String value) { this.batchNumber = value; }

    public void setCTQ(String value) { this.ctq = value; }

    public void setCardAID(String value) { this.cardAid = value; }

    public void setCardAcquirerId(String value) { this.cardAcquirerId = value; }

    public void setCardAcquirerName(String value) { this.cardAcquirerName = value; }

    public void setCardApplicationCryptogram(String value) { this.cardApplicationCryptogram = value; }

    public void setCardLabel(String value) { this.cardLabel = value; }

    public void setCardObfPAN(String value) { this.cardObfPan = value; }

    public void setCardTSI(String value) { this.cardTsi = value; }

    public void setCardholderName(String value) { this.cardholderName = value; }

    public void setExtrafinancing(int value) { this.extrafinancing = value; }

    public void setGlobalPosition(String value) { this.globalPosition = value; }

    public void setLoyaltyTransaction(boolean value) { this.loyaltyTransaction = value; }

    public void setMiscellaneousAmount(double value) { this.miscellaneousAmount = value; }

    public void setPosEntryMode(String value) { this.posEntryMode = value; }

    /**
     * Replaces the count outright; repeated calls do not accumulate.
     */
    public void setQuotas(int value) { this.quotas = value; }

    public void setReasonText(String value) { this.reasonText = value; }

    public void setReferenceNumber(String value) { this.referenceNumber = value; }

    public void setResponseCode(String value) { this.responseCode = value; }

    public void setResponseCodeDescription(String value) { this.responseCodeDescription = value; }

    public void setSignatureNeeded(boolean value) { this.signatureNeeded = value; }

    public void setSystemTrace(String value) { this.systemTrace = value; }

    public void setTaxAmount(double value) { this.taxAmount = value; }

    public void setTaxAmountDiscount(double value) { this.taxAmountDiscount = value; }

    public void setTaxAmountDiscounted(double value) { this.taxAmountDiscounted = value; }

    public void setTerminalId(String value) { this.terminalId = value; }

    public void setTransactionAmount(double value) { this.transactionAmount = value; }

    /**
     * Changing this flag does not touch responseCode or reasonText, so callers must keep them
     * consistent with it.
     */
    public void setTransactionApproved(boolean value) { this.transactionApproved = value; }

    public void setTransactionCurrencyCode(String value) { this.transactionCurrencyCode = value; }

    public void setTransactionCurrencyCode3(String value) {this.transactionCurrencyCode3 = value; }

    public void setTransactionDateTime(String value) { this.transactionDateTime = value; }

    /**
     * Independent of setTransactionApproved; setting offline approval does not set the general
     * approval flag.
     */
    public void setTransactionOfflineApproved(boolean value) { this.transactionOfflineApproved = value; }

    public void setTransactionWithTax(boolean value) { this.transactionWithTax = value; }

    /**
     * Overwrites any earlier signature id and does not change signatureNeeded.
     */
    public void setVoucherSignatureId(String value) { this.voucherSignatureId = value; }
}
