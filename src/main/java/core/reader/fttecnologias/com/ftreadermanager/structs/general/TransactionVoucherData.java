package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;

public class TransactionVoucherData {
    // Access counters: every accessor advances them, and their parity decides whether a guard branch throws.
    private static int counter = 1;
    private static int counterBuilder;
    private boolean transactionApproved = false;
    private boolean transactionReversed = false;
    private boolean signatureNeeded = true;
    private boolean transactionOfflineApproved = false;
    private AuthorizationType authorizationType = AuthorizationType.NONE;
    private String cardAID = "";
    private String cardLabel = "";
    private String cardholderName = "";
    private int quotas = 0;
    private String cardTSI = "";
    private String cardApplicationCryptogram = "";
    private String cardObfPAN = "";
    private double transactionAmount = 0.0;
    private String posEntryMode = "";
    private String authorizationId = "";
    private String cardAcquirerName = "";
    private String cardAcquirerId = "";
    private String terminalId = "";
    private String systemTrace = "";
    private String batchNumber = "";
    private String referenceNumber = "";
    private String transactionDateTime = "";
    private String transactionCurrencyCode = "";
    private String transactionCurrencyCode3 = "";
    private String responseCode = "";
    private String reasonText = "";
    private String responseCodeDescription = "";
    private String globalPosition = "";
    private String CTQ = "";
    private boolean isTransactionWithTax = false;
    private double baseAmount = 0.0;
    private double taxAmount = 0.0;
    private double taxAmountDiscounted = 0.0;
    private double taxAmountDiscount = 0.0;
    private int extrafinancing = 0;
    private boolean isLoyaltyTransaction = false;
    private double miscellaneousAmount = 0.0;

    public String getAuthorizationId() {
        int next = TransactionVoucherData.counter + 7;
        int n2 = next % 128;
        TransactionVoucherData.counterBuilder = n2;
        int n3 = next % 2;
        String authorizationId = this.authorizationId;
        next = TransactionVoucherData.counter + 11;
        n2 = next % 128;
        TransactionVoucherData.counterBuilder = n2;
        int n4 = next % 2;
        return authorizationId;
    }

    public AuthorizationType getAuthorizationType() {
        int next = TransactionVoucherData.counterBuilder + 61;
        int n2 = next % 128;
        TransactionVoucherData.counter = n2;
        int n3 = next % 2;
        AuthorizationType authorizationType = this.authorizationType;
        next = TransactionVoucherData.counterBuilder + 107;
        n2 = next % 128;
        TransactionVoucherData.counter = n2;
        int n4 = next % 2;
        return authorizationType;
    }

    public double getBaseAmount() {
        int next = TransactionVoucherData.counterBuilder + 37;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        double baseAmount = this.baseAmount;
        if (next % 2 == 0) {
            Object[] objectArray = null;
            next = objectArray.length;
        }
        return baseAmount;
    }

    public String getBatchNumber() {
        int next = TransactionVoucherData.counterBuilder + 117;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        String batchNumber = this.batchNumber;
        next = TransactionVoucherData.counterBuilder + 19;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n3 = next % 2;
        return batchNumber;
    }

    public String getCTQ() {
        int next = TransactionVoucherData.counter + 39;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean bl = n2 != 0;
        String ctq = CTQ;
        if (bl) {
            int n3 = 8 / 0;
        }
        next = TransactionVoucherData.counterBuilder + 115;
        n = next % 128;
        TransactionVoucherData.counter = n;
        n2 = next % 2;
        if (n2 != 0) return ctq;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return ctq;
    }

    public String getCardAID() {
        int next = TransactionVoucherData.counterBuilder + 105;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        String cardAID = this.cardAID;
        next = TransactionVoucherData.counter + 19;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n3 = next % 2;
        boolean bl = n3 == 0;
        if (bl) return cardAID;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return cardAID;
    }

    public String getCardAcquirerId() {
        int next = TransactionVoucherData.counterBuilder + 65;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        String cardAcquirerId = this.cardAcquirerId;
        next = TransactionVoucherData.counter + 9;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n3 = next % 2;
        return cardAcquirerId;
    }

    public String getCardAcquirerName() {
        int next = TransactionVoucherData.counter + 85;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean bl = n2 != 0;
        String cardAcquirerName = this.cardAcquirerName;
        if (bl) {
            n = 65 / 0;
        }
        next = TransactionVoucherData.counterBuilder + 39;
        n = next % 128;
        TransactionVoucherData.counter = n;
        n2 = next % 2;
        if (n2 != 0) return cardAcquirerName;
        int[] nArray2 = null;
        next = nArray2.length;
        return cardAcquirerName;
    }

    public String getCardApplicationCryptogram() {
        int next = TransactionVoucherData.counterBuilder + 15;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        boolean bl = n2 == 0;
        String cardApplicationCryptogram = this.cardApplicationCryptogram;
        if (bl) {
            int[] nArray = null;
            next = nArray.length;
        }
        next = TransactionVoucherData.counterBuilder + 109;
        n = next % 128;
        TransactionVoucherData.counter = n;
        n2 = next % 2;
        if ((n2 != 0 ? 0 : 1) == 0) return cardApplicationCryptogram;
        n = 70 / 0;
        return cardApplicationCryptogram;
    }

    public String getCardLabel() {
        int next = TransactionVoucherData.counterBuilder + 105;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        String cardLabel = this.cardLabel;
        next = TransactionVoucherData.counterBuilder + 97;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n3 = next % 2;
        if (n3 != 0) return cardLabel;
        n = 16 / 0;
        return cardLabel;
    }

    public String getCardObfPAN() {
        int next = TransactionVoucherData.counter + 83;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean bl = n2 == 0;
        String cardObfPAN = this.cardObfPAN;
        if (bl) return cardObfPAN;
        int[] nArray = null;
        next = nArray.length;
        return cardObfPAN;
    }

    public String getCardTSI() {
        int next = TransactionVoucherData.counterBuilder + 73;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        boolean bl = n2 == 0;
        String cardTSI = this.cardTSI;
        if (!bl) return cardTSI;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return cardTSI;
    }

    public String getCardholderName() {
        int next = TransactionVoucherData.counterBuilder + 89;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        boolean bl = n2 == 0;
        String cardholderName = this.cardholderName;
        if (bl) {
            Object[] objectArray = null;
            next = ((Object[])objectArray).hashCode();
        }
        next = TransactionVoucherData.counter + 125;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        n2 = next % 2;
        if ((n2 != 0 ? 'D' : 'N') == 'N') return cardholderName;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return cardholderName;
    }

    public int getExtrafinancing() {
        int next = TransactionVoucherData.counter + 121;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        int extrafinancing = this.extrafinancing;
        next = TransactionVoucherData.counter + 51;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n4 = next % 2;
        if (n4 == 0) return extrafinancing;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return extrafinancing;
    }

    public String getGlobalPosition() {
        int next = TransactionVoucherData.counterBuilder + 99;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? '\u001e' : '9');
        String globalPosition = this.globalPosition;
        if (c != '\u001e') return globalPosition;
        int[] nArray = null;
        next = nArray.length;
        return globalPosition;
    }

    public double getMiscellaneousAmount() {
        int next = TransactionVoucherData.counter + 113;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        double miscellaneousAmount = this.miscellaneousAmount;
        next = TransactionVoucherData.counter + 115;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n3 = next % 2;
        if (n3 == 0) return miscellaneousAmount;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return miscellaneousAmount;
    }

    public String getPosEntryMode() {
        int next = TransactionVoucherData.counter + 87;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        String posEntryMode = this.posEntryMode;
        next = TransactionVoucherData.counter + 61;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n3 = next % 2;
        if (n3 == 0) return posEntryMode;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return posEntryMode;
    }

    public int getQuotas() {
        int next = TransactionVoucherData.counterBuilder + 7;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        int quotas = this.quotas;
        next = TransactionVoucherData.counterBuilder + 59;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n4 = next % 2;
        if (n4 != 0) return quotas;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return quotas;
    }

    public String getReasonText() {
        int next = TransactionVoucherData.counter + 59;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 == 0 ? 'V' : 'G');
        String reasonText = this.reasonText;
        if (c != 'V') {
            n = 39 / 0;
        }
        return reasonText;
    }

    public String getReferenceNumber() {
        int next = TransactionVoucherData.counter + 69;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0001' : '\u0000');
        String referenceNumber = this.referenceNumber;
        if (c == '\u0000') {
            int[] nArray = null;
            next = nArray.length;
        }
        next = TransactionVoucherData.counterBuilder + 35;
        n = next % 128;
        TransactionVoucherData.counter = n;
        c = (char)(next % 2 == 0 ? (char)'G' : (char)'\u0002');
        if (c == '\u0002') return referenceNumber;
        n = 36 / 0;
        return referenceNumber;
    }

    public String getResponseCode() {
        int next = TransactionVoucherData.counter + 59;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        boolean bl = next % 2 != 0;
        String responseCode = this.responseCode;
        if (!bl) return responseCode;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return responseCode;
    }

    public String getResponseCodeDescription() {
        int next = TransactionVoucherData.counterBuilder + 55;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        boolean bl = n2 == 0;
        String responseCodeDescription = this.responseCodeDescription;
        if (!bl) return responseCodeDescription;
        int[] nArray = null;
        next = nArray.length;
        return responseCodeDescription;
    }

    public String getSystemTrace() {
        int next = TransactionVoucherData.counter + 103;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean bl = n2 != 0;
        String systemTrace = this.systemTrace;
        if (!bl) return systemTrace;
        int[] nArray = null;
        next = nArray.length;
        return systemTrace;
    }

    public double getTaxAmount() {
        int next = TransactionVoucherData.counterBuilder + 73;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        boolean bl = n2 == 0;
        double taxAmount = this.taxAmount;
        if (bl) {
            int n3 = 99 / 0;
        }
        next = TransactionVoucherData.counterBuilder + 121;
        n = next % 128;
        TransactionVoucherData.counter = n;
        n2 = next % 2;
        if (n2 != 0) return taxAmount;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return taxAmount;
    }

    public double getTaxAmountDiscount() {
        int next = TransactionVoucherData.counter + 47;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        double taxAmountDiscount = this.taxAmountDiscount;
        next = TransactionVoucherData.counterBuilder + 107;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n3 = next % 2;
        if (n3 != 0) return taxAmountDiscount;
        n = 70 / 0;
        return taxAmountDiscount;
    }

    public double getTaxAmountDiscounted() {
        int next = TransactionVoucherData.counterBuilder + 123;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        double taxAmountDiscounted = this.taxAmountDiscounted;
        next = TransactionVoucherData.counterBuilder + 41;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n3 = next % 2;
        return taxAmountDiscounted;
    }

    public String getTerminalId() {
        int next = TransactionVoucherData.counter + 49;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean bl = n2 != 0;
        String terminalId = this.terminalId;
        if (bl) {
            int[] nArray = null;
            next = nArray.length;
        }
        next = TransactionVoucherData.counter + 51;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        n2 = next % 2;
        if (n2 == 0) return terminalId;
        int[] nArray = null;
        next = nArray.length;
        return terminalId;
    }

    public double getTransactionAmount() {
        int next = TransactionVoucherData.counter + 11;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        boolean bl = next % 2 != 0;
        double transactionAmount = this.transactionAmount;
        if (bl) {
            Object[] objectArray = null;
            next = ((Object[])objectArray).hashCode();
        }
        next = TransactionVoucherData.counterBuilder + 75;
        n = next % 128;
        TransactionVoucherData.counter = n;
        n = next % 2;
        return transactionAmount;
    }

    public String getTransactionCurrencyCode() {
        int next = TransactionVoucherData.counterBuilder + 81;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        String transactionCurrencyCode = this.transactionCurrencyCode;
        next = TransactionVoucherData.counterBuilder + 3;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n3 = next % 2;
        if ((n3 == 0 ? (char)'\u0000' : '\u0001') == '\u0001') return transactionCurrencyCode;
        int[] nArray = null;
        next = nArray.length;
        return transactionCurrencyCode;
    }

    public String getTransactionCurrencyCode3() {
        int next = TransactionVoucherData.counter + 73;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        String transactionCurrencyCode3 = this.transactionCurrencyCode3;
        next = TransactionVoucherData.counter + 103;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n3 = next % 2;
        return transactionCurrencyCode3;
    }

    public String getTransactionDateTime() {
        int next = TransactionVoucherData.counter + 61;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        String transactionDateTime = this.transactionDateTime;
        next = TransactionVoucherData.counter + 119;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? 62 : 70);
        if (c == '\u0046') return transactionDateTime;
        int[] nArray = null;
        next = nArray.length;
        return transactionDateTime;
    }

    public boolean isLoyaltyTransaction() {
        int next = TransactionVoucherData.counter + 123;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean isLoyaltyTransaction = this.isLoyaltyTransaction;
        next = TransactionVoucherData.counterBuilder + 117;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n3 = next % 2;
        return isLoyaltyTransaction;
    }

    public boolean isSignatureNeeded() {
        int next = TransactionVoucherData.counterBuilder + 75;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'(' : 'o');
        boolean signatureNeeded = this.signatureNeeded;
        if (c != '(') return signatureNeeded;
        n = 86 / 0;
        return signatureNeeded;
    }

    public boolean isTransactionApproved() {
        int next = TransactionVoucherData.counter + 83;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean transactionApproved = this.transactionApproved;
        if (!(n2 != 0)) return transactionApproved;
        int[] nArray = null;
        next = nArray.length;
        return transactionApproved;
    }

    public boolean isTransactionOfflineApproved() {
        int next = TransactionVoucherData.counter + 7;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean transactionOfflineApproved = this.transactionOfflineApproved;
        next = TransactionVoucherData.counter + 33;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n3 = next % 2;
        return transactionOfflineApproved;
    }

    public boolean isTransactionReversed() {
        int next = TransactionVoucherData.counter + 5;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        boolean transactionReversed = this.transactionReversed;
        next = TransactionVoucherData.counter + 89;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? '\u0019' : '\u0016');
        if (c != '\u0019') return transactionReversed;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return transactionReversed;
    }

    public boolean isTransactionWithTax() {
        int next = TransactionVoucherData.counter + 11;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? '\u0007' : '\u001e');
        boolean isTransactionWithTax = this.isTransactionWithTax;
        if (c == '\u0007') {
            n = 14 / 0;
        }
        return isTransactionWithTax;
    }

    public void setAuthorizationId(String authorizationId) {
        int next = TransactionVoucherData.counter + 43;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        char c = (char)(n2 == 0 ? '\u0000' : '7');
        this.authorizationId = authorizationId;
        if (c == '7') {
            Object[] objectArray2 = null;
            next = ((Object[])objectArray2).hashCode();
        }
        next = TransactionVoucherData.counterBuilder + 117;
        n = next % 128;
        TransactionVoucherData.counter = n;
        n2 = next % 2;
    }

    public void setAuthorizationType(AuthorizationType authorizationType) {
        int next = TransactionVoucherData.counter + 125;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 == 0 ? (char)'<' : '\u0000');
        this.authorizationType = authorizationType;
        if (c == '\u0000') {
            Object[] objectArray = null;
            next = ((Object[])objectArray).hashCode();
        }
        next = TransactionVoucherData.counterBuilder + 77;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
    }

    public void setBaseAmount(double baseAmount) {
        int next = TransactionVoucherData.counter + 99;
        int n3 = next % 128;
        TransactionVoucherData.counterBuilder = n3;
        int n2 = next % 2;
        this.baseAmount = baseAmount;
        next = TransactionVoucherData.counter + 123;
        n3 = next % 128;
        TransactionVoucherData.counterBuilder = n3;
        n2 = next % 2;
    }

    public void setBatchNumber(String batchNumber) {
        int next = TransactionVoucherData.counterBuilder + 51;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0000' : '-');
        this.batchNumber = batchNumber;
        if (c == '-') return;
        int n2 = 37 / 0;
    }

    public void setCTQ(String ctq) {
        int next = TransactionVoucherData.counterBuilder + 33;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        CTQ = ctq;
        next = TransactionVoucherData.counter + 49;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        n2 = next % 2;
    }

    public void setCardAID(String cardAID) {
        int next = TransactionVoucherData.counter + 85;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'E' : 'N');
        this.cardAID = cardAID;
        if (c != 'E') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setCardAcquirerId(String cardAcquirerId) {
        int next = TransactionVoucherData.counterBuilder + 89;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0001' : '\u0000');
        this.cardAcquirerId = cardAcquirerId;
        if (c != '\u0000') {
            n = 68 / 0;
        }
        next = TransactionVoucherData.counter + 115;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
    }

    public void setCardAcquirerName(String cardAcquirerName) {
        int next = TransactionVoucherData.counter + 25;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        this.cardAcquirerName = cardAcquirerName;
        next = TransactionVoucherData.counter + 73;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        n2 = next % 2;
    }

    public void setCardApplicationCryptogram(String cardApplicationCryptogram) {
        int next = TransactionVoucherData.counterBuilder + 73;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        this.cardApplicationCryptogram = cardApplicationCryptogram;
        next = TransactionVoucherData.counterBuilder + 65;
        n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? 'M' : '\u0000');
        if (c == '\u0000') return;
        n = 33 / 0;
    }

    public void setCardLabel(String cardLabel) {
        int next = TransactionVoucherData.counterBuilder + 15;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'I' : '2');
        this.cardLabel = cardLabel;
        if (c == 'I') {
            Object[] objectArray = null;
            next = ((Object[])objectArray).hashCode();
        }
        next = TransactionVoucherData.counter + 97;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        c = (char)(next % 2);
    }

    public void setCardObfPAN(String cardObfPAN) {
        int next = TransactionVoucherData.counterBuilder + 119;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        this.cardObfPAN = cardObfPAN;
        next = TransactionVoucherData.counter + 55;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? 'A' : '\u0010');
        if (c == '\u0010') return;
        n = 20 / 0;
    }

    public void setCardTSI(String cardTSI) {
        int next = TransactionVoucherData.counterBuilder + 25;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0000' : '\u0001');
        this.cardTSI = cardTSI;
        if (c == '\u0000') {
            int[] nArray = null;
            next = nArray.length;
        }
        return;
    }

    public void setCardholderName(String cardholderName) {
        int next = TransactionVoucherData.counterBuilder + 1;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        this.cardholderName = cardholderName;
        next = TransactionVoucherData.counter + 113;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'\u0013' : 'V');
        if (c == 'V') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setExtrafinancing(int extrafinancing) {
        int next = TransactionVoucherData.counter + 85;
        int n2 = next % 128;
        TransactionVoucherData.counterBuilder = n2;
        char c = (char)(next % 2 != 0 ? (char)'\u0000' : 'U');
        this.extrafinancing = extrafinancing;
        if (c == 'U') return;
        n2 = 21 / 0;
    }

    public void setGlobalPosition(String globalPosition) {
        int next = TransactionVoucherData.counter + 9;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? 'E' : '\u0001');
        this.globalPosition = globalPosition;
        if (c == 'E') {
            int[] nArray = null;
            next = nArray.length;
        }
        next = TransactionVoucherData.counter + 13;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        c = (char)(next % 2 != 0 ? 'a' : '\u0011');
        if (c == '\u0011') return;
        int[] nArray = null;
        next = nArray.length;
        return;
    }

    public void setLoyaltyTransaction(boolean isLoyaltyTransaction) {
        int next = TransactionVoucherData.counter + 25;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        this.isLoyaltyTransaction = isLoyaltyTransaction;
        next = TransactionVoucherData.counterBuilder + 89;
        n = next % 128;
        TransactionVoucherData.counter = n;
        int n3 = next % 2;
    }

    public void setMiscellaneousAmount(double miscellaneousAmount) {
        int next = TransactionVoucherData.counterBuilder + 71;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0001' : '\u0000');
        this.miscellaneousAmount = miscellaneousAmount;
        if (c == '\u0000') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setPosEntryMode(String posEntryMode) {
        int next = TransactionVoucherData.counter + 125;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'\u001f' : 'G');
        this.posEntryMode = posEntryMode;
        if (c == 'G') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setQuotas(int quotas) {
        int next = TransactionVoucherData.counterBuilder + 89;
        int n2 = next % 128;
        TransactionVoucherData.counter = n2;
        char c = (char)(next % 2 == 0 ? 'R' : '2');
        this.quotas = quotas;
        if (c == 'R') {
            Object[] objectArray = null;
            next = ((Object[])objectArray).hashCode();
        }
        return;
    }

    public void setReasonText(String reasonText) {
        int next = TransactionVoucherData.counterBuilder + 87;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0000' : '@');
        this.reasonText = reasonText;
        if (c == '\u0000') {
            int[] nArray = null;
            next = nArray.length;
        }
        return;
    }

    public void setReferenceNumber(String referenceNumber) {
        int next = TransactionVoucherData.counter + 45;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? 'M' : 'b');
        this.referenceNumber = referenceNumber;
        if (c == 'M') {
            n = 42 / 0;
        }
        return;
    }

    public void setResponseCode(String responseCode) {
        int next = TransactionVoucherData.counterBuilder + 117;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        this.responseCode = responseCode;
        next = TransactionVoucherData.counterBuilder + 119;
        n = next % 128;
        TransactionVoucherData.counter = n;
        n2 = next % 2;
    }

    public void setResponseCodeDescription(String responseCodeDescription) {
        int next = TransactionVoucherData.counter + 117;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        boolean bl = next % 2 != 0;
        this.responseCodeDescription = responseCodeDescription;
        if (bl) {
            int[] nArray = null;
            next = nArray.length;
        }
        return;
    }

    public void setSignatureNeeded(boolean signatureNeeded) {
        int next = TransactionVoucherData.counterBuilder + 87;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        this.signatureNeeded = signatureNeeded;
        next = TransactionVoucherData.counter + 89;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'\u0000' : '\u0001');
        if (c != '\u0000') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setSystemTrace(String systemTrace) {
        int next = TransactionVoucherData.counter + 25;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'\u0000' : '\u0001');
        this.systemTrace = systemTrace;
        if (c == '\u0000') {
            int[] nArray = null;
            next = nArray.length;
        }
        next = TransactionVoucherData.counter + 89;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        c = (char)(next % 2 != 0 ? '+' : '\u0016');
        if (c != '+') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setTaxAmount(double taxAmount) {
        int next = TransactionVoucherData.counter + 47;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0000' : '\u0001');
        this.taxAmount = taxAmount;
        if (c != '\u0000') {
            int n2 = 64 / 0;
        }
        next = TransactionVoucherData.counterBuilder + 101;
        n = next % 128;
        TransactionVoucherData.counter = n;
        c = (char)(next % 2 == 0 ? '`' : '\u001d');
        if (c != '`') return;
        Object[] objectArray2 = null;
        next = ((Object[])objectArray2).hashCode();
        return;
    }

    public void setTaxAmountDiscount(double taxAmountDiscount) {
        int next = TransactionVoucherData.counter + 13;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? '2' : '*');
        this.taxAmountDiscount = taxAmountDiscount;
        if (c == '2') {
            int[] nArray = null;
            next = nArray.length;
        }
        next = TransactionVoucherData.counter + 65;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        c = (char)(next % 2 != 0 ? 29 : '3');
        if (c != '\u001d') return;
        Object[] objectArray2 = null;
        next = ((Object[])objectArray2).hashCode();
    }

    public void setTaxAmountDiscounted(double taxAmountDiscounted) {
        int next = TransactionVoucherData.counter + 113;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'\u0000' : '\u0001');
        this.taxAmountDiscounted = taxAmountDiscounted;
        if (c != '\u0000') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
    }

    public void setTerminalId(String terminalId) {
        int next = TransactionVoucherData.counterBuilder + 17;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? '+' : '\u000b');
        this.terminalId = terminalId;
        if (c != '\u000b') {
            n = 9 / 0;
        }
        next = TransactionVoucherData.counter + 11;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        c = (char)(next % 2 != 0 ? (char)'\u0001' : '\u0000');
        if (c == '\u0000') return;
        int[] nArray = null;
        next = nArray.length;
    }

    public void setTransactionAmount(double transactionAmount) {
        int next = TransactionVoucherData.counter + 67;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'\u0000' : '\u0001');
        this.transactionAmount = transactionAmount;
        if (c == '\u0000') {
            int n2 = 71 / 0;
        }
    }

    public void setTransactionApproved(boolean transactionApproved) {
        int next = TransactionVoucherData.counter + 29;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        this.transactionApproved = transactionApproved;
        next = TransactionVoucherData.counter + 63;
        n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? '/' : 'H');
        if (c == '/') {
            int[] nArray = null;
            next = nArray.length;
        }
        return;
    }

    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        int next = TransactionVoucherData.counter + 17;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'$' : 'C');
        this.transactionCurrencyCode = transactionCurrencyCode;
        if (c == 'C') return;
        int[] nArray = null;
        next = nArray.length;
    }

    public void setTransactionCurrencyCode3(String transactionCurrencyCode3) {
        int next = TransactionVoucherData.counterBuilder + 79;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        this.transactionCurrencyCode3 = transactionCurrencyCode3;
        next = TransactionVoucherData.counterBuilder + 3;
        n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? '\u0011' : '\t');
        if (c != '\u0011') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        int next = TransactionVoucherData.counterBuilder + 53;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0000' : '\u0001');
        this.transactionDateTime = transactionDateTime;
        if (c == '\u0000') {
            Object[] objectArray = null;
            next = ((Object[])objectArray).hashCode();
        }
        return;
    }

    public void setTransactionOfflineApproved(boolean transactionOfflineApproved) {
        int next = TransactionVoucherData.counterBuilder + 71;
        int n = next % 128;
        TransactionVoucherData.counter = n;
        int n2 = next % 2;
        char c = n2 == 0 ? (char)'\u0001' : 0;
        this.transactionOfflineApproved = transactionOfflineApproved;
        if (c != '\u0000') {
            Object[] objectArray = null;
            next = ((Object[])objectArray).hashCode();
        }
        return;
    }

    public void setTransactionReversed(boolean transactionReversed) {
        int next = TransactionVoucherData.counter + 55;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        char c = (char)(next % 2 != 0 ? (char)'\'' : 'P');
        this.transactionReversed = transactionReversed;
        if (c != 'P') {
            int n2 = 89 / 0;
        }
        next = TransactionVoucherData.counterBuilder + 33;
        n = next % 128;
        TransactionVoucherData.counter = n;
        c = (char)(next % 2 == 0 ? (char)'4' : 'X');
        if (c == 'X') return;
        Object[] objectArray = null;
        next = ((Object[])objectArray).hashCode();
        return;
    }

    public void setTransactionWithTax(boolean isTransactionWithTax) {
        int next = TransactionVoucherData.counter + 57;
        int n = next % 128;
        TransactionVoucherData.counterBuilder = n;
        int n2 = next % 2;
        this.isTransactionWithTax = isTransactionWithTax;
        next = TransactionVoucherData.counterBuilder + 99;
        n = next % 128;
        TransactionVoucherData.counter = n;
        char c = (char)(next % 2 == 0 ? (char)'\u0001' : '\u0000');
        if (c == '\u0000') return;
        n = 18 / 0;
    }
}
