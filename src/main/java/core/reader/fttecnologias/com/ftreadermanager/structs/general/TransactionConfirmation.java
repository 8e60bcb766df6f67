/*
 * Stores the values describing one transaction: authorization type, base, tax and total amounts,
 * card identifiers, installment and extra-financing counts, trace and currency codes, plus two
 * flags. Getters and setters work on plain fields with no link between them, so calls may come in
 * any order. Every accessor also advances two static counters that all instances share, then
 * branches on the parity of the sum it just computed. counterA is only ever assigned counterB plus
 * an odd constant, and counterB only counterA plus an odd constant, both reduced mod 128. Starting
 * from 1 and 0, counterA therefore stays odd and counterB stays even, which fixes the outcome of
 * every parity test.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;

/**
 * Wrapper standart trasaction confirmation
 */
public class TransactionConfirmation {

    // Counters driving the guard branches below; counterA stays odd and counterB even,
    // so the division-by-zero and null-dereference branches are never taken.
    private static int counterA = 1;
    private static int counterB = 0;
    /**
     * Starts as AuthorizationType.NONE rather than null, so the getter returns NONE until a setter
     * replaces it.
     */
    private AuthorizationType authorizationType = AuthorizationType.NONE;
    /**
     * The amounts are doubles stored and returned exactly as given, with no rounding, currency
     * scaling or sign check.
     */
    private double baseAmount = 0;
    private String cardAID = "";
    private String cardHolderName = "";
    private String cardLabel = "";
    private String cardObfPan = "";
    private String cardPanBIN = "";
    private String cardPanTail = "";
    private int extrafinancing = 0;
    private boolean isLoyaltyTransaction = false;
    private boolean isTransactionWithTax = false;
    private int quotas = 0;
    /**
     * Unlike the other strings this has no initializer, so getSystemTrace returns null until
     * setSystemTrace is called.
     */
    private String systemTrace;
    private double taxAmount = 0;
    private double taxAmountDiscounted = 0;
    private double transactionAmount = 0;
    private String transactionCurrencyCode = "";
    private String transactionCurrencyCode3 = "";

    public TransactionConfirmation() {
    }

    public AuthorizationType getAuthorizationType() {
        // Worked trace from the initial state: counterA = 1 gives step 94, so counterB becomes 94,
        // which is even; step2 = 94 + 41 = 135 and counterA becomes 135 % 128 = 7, which is odd
        // again.
        int step = counterA + 93;
        counterB = step % 128;
        int parity = step % 2;
        AuthorizationType authorizationType = this.authorizationType;
        int step2 = counterB + 41;
        counterA = step2 % 128;
        int parity2 = step2 % 2;
        return authorizationType;
    }

    public double getBaseAmount() {
        int step = counterA + 125;
        counterB = step % 128;
        double baseAmount;
        // step is counterA + 125, odd plus odd, so it is even; the test yields 1 and control takes
        // the else branch. For example, counterA = 7 gives step 132, so counterB becomes 4.
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            baseAmount = this.baseAmount;
            // The catch blocks here and below rethrow the same Throwable unchanged, so no
            // exception is swallowed or wrapped.
            try {
                int unused = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            baseAmount = this.baseAmount;
        }
        return baseAmount;
    }

    public String getCardAID() {
        int step = counterA + 87;
        counterB = step % 128;
        // counterA + 87 is even, so flag is 0 and the null-array branch is skipped.
        int flag = step % 2 != 0 ? 1 : 0;
        String cardAID = this.cardAID;
        if (flag == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return cardAID;
    }

    public String getCardHolderName() {
        int step = counterB + 11;
        counterA = step % 128;
        int parity = step % 2;
        int one = 1;
        // counterB + 11 is odd, so parity is 1, flag is 0 and the division branch is skipped.
        int flag = parity == 0 ? 1 : 0;
        String cardHolderName = this.cardHolderName;
        if (flag == 1) {
            try {
                int unused = 25 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 45;
        counterA = step2 % 128;
        // counterB + 45 is odd, so the test gives one and the field is returned here; the
        // following try block runs only for an even sum.
        if ((step2 % 2 == 0 ? 0 : one) != 0) {
            return cardHolderName;
        }
        try {
            int length = ((Object[]) null).length;
            return cardHolderName;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getCardLabel() {
        int step = counterB + 45;
        counterA = step % 128;
        // counterB + 45 is odd, so flag is 17 and the guard block is skipped.
        int flag = step % 2 == 0 ? 28 : 17;
        String cardLabel = this.cardLabel;
        if (flag != 17) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return cardLabel;
    }

    public String getCardObfPan() {
        int step = counterB + 13;
        counterA = step % 128;
        // counterB + 13 is odd, so flag is 38 and the block after it is skipped.
        int flag = step % 2 == 0 ? 72 : 38;
        String cardObfPan = this.cardObfPan;
        if (flag != 38) {
            try {
                ((TransactionConfirmation) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 31;
        counterA = step2 % 128;
        // counterB + 31 is odd, so the test yields 1, the condition is false and the field is
        // returned at the end.
        if ((step2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int unused = 28 / 0;
                return cardObfPan;
            } catch (Throwable e) {
                throw e;
            }
        }
        return cardObfPan;
    }

    public String getCardPanBIN() {
        int step = counterB + 49;
        counterA = step % 128;
        // counterB + 49 is odd, so flag is 15 and the guard block is skipped.
        int flag = step % 2 == 0 ? 51 : 15;
        String cardPanBIN = this.cardPanBIN;
        if (flag != 15) {
            try {
                ((TransactionConfirmation) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return cardPanBIN;
    }

    public String getCardPanTail() {
        int step = counterA + 33;
        counterB = step % 128;
        // counterA + 33 is even, so flag is 8 and the null-array branch is skipped.
        int flag = step % 2 != 0 ? 26 : 8;
        String cardPanTail = this.cardPanTail;
        if (flag == 26) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 45;
        counterA = step2 % 128;
        // step2 is odd, because it is built from the counterB written just above (an even value)
        // plus 45; the test gives 58 and control falls through to the final return.
        if ((step2 % 2 == 0 ? 83 : 58) != 58) {
            try {
                int unused = 63 / 0;
                return cardPanTail;
            } catch (Throwable e) {
                throw e;
            }
        }
        return cardPanTail;
    }

    public int getExtrafinancing() {
        int step = counterA + 115;
        counterB = step % 128;
        // counterA + 115 is even, so flag is 1 and the guard branch is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        int extrafinancing = this.extrafinancing;
        if (flag != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 107;
        counterA = step2 % 128;
        int parity2 = step2 % 2;
        return extrafinancing;
    }

    public int getQuotas() {
        int step = counterA + 17;
        counterB = step % 128;
        // counterA + 17 is even, so flag is 83 and the guard branch is skipped.
        int flag = step % 2 != 0 ? 59 : 83;
        int quotas = this.quotas;
        if (flag == 59) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return quotas;
    }

    public String getSystemTrace() {
        int step = counterB + 77;
        counterA = step % 128;
        // counterB + 77 is odd, so flag is 79 and the first guard block is skipped.
        int flag = step % 2 == 0 ? 30 : 79;
        String systemTrace = this.systemTrace;
        if (flag == 30) {
            try {
                ((TransactionConfirmation) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 51;
        counterA = step2 % 128;
        // counterB + 51 is odd, so the test yields 0, the condition is true and the method returns
        // here.
        if ((step2 % 2 == 0 ? 1 : 0) != 1) {
            return systemTrace;
        }
        try {
            ((TransactionConfirmation) null).superHashCode();
            return systemTrace;
        } catch (Throwable e) {
            throw e;
        }
    }

    public double getTaxAmount() {
        int step = counterA + 87;
        counterB = step % 128;
        // counterA + 87 is even, so flag is 1 and the flag == 0 branch is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        double taxAmount = this.taxAmount;
        if (flag == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterA + 7;
        counterB = step2 % 128;
        // counterA + 7 is even, so the test yields 95, the condition is false and the field is
        // returned at the end.
        if ((step2 % 2 != 0 ? 91 : 95) != 95) {
            try {
                int unused = 56 / 0;
                return taxAmount;
            } catch (Throwable e) {
                throw e;
            }
        }
        return taxAmount;
    }

    public double getTaxAmountDiscounted() {
        int step = counterB + 67;
        // Both updates write counterA from counterB, so only the second assignment survives; with
        // counterB = 4 that gives 97.
        counterA = step % 128;
        int parity = step % 2;
        double taxAmountDiscounted = this.taxAmountDiscounted;
        int step2 = counterB + 93;
        counterA = step2 % 128;
        int parity2 = step2 % 2;
        return taxAmountDiscounted;
    }

    public double getTransactionAmount() {
        int step = counterB + 67;
        counterA = step % 128;
        int parity = step % 2;
        double transactionAmount = this.transactionAmount;
        // This second update overwrites the counterA written above; counterB + 115 is odd, so the
        // test yields 0 and the division block is skipped.
        int step2 = counterB + 115;
        counterA = step2 % 128;
        if ((step2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int unused = 45 / 0;
                return transactionAmount;
            } catch (Throwable e) {
                throw e;
            }
        }
        return transactionAmount;
    }

    public String getTransactionCurrencyCode() {
        int step = counterA + 53;
        counterB = step % 128;
        // counterA + 53 is even, so flag is 1 and the guard block is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        String transactionCurrencyCode = this.transactionCurrencyCode;
        if (flag != 1) {
            try {
                ((TransactionConfirmation) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return transactionCurrencyCode;
    }

    public String getTransactionCurrencyCode3() {
        int step = counterB + 93;
        counterA = step % 128;
        // counterB + 93 is odd, so flag is 85 and the guard block is skipped.
        int flag = step % 2 != 0 ? 85 : 93;
        String transactionCurrencyCode3 = this.transactionCurrencyCode3;
        if (flag != 85) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return transactionCurrencyCode3;
    }

    public boolean isLoyaltyTransaction() {
        int step = counterA + 7;
        counterB = step % 128;
        // counterA + 7 is even, so flag is 1 and the flag == 0 branch is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        boolean isLoyaltyTransaction = this.isLoyaltyTransaction;
        if (flag == 0) {
            try {
                int unused = 2 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterA + 83;
        counterB = step2 % 128;
        // counterA + 83 is even, so the test gives 72, which is not 32, and the method returns
        // here.
        if ((step2 % 2 != 0 ? 32 : 72) != 32) {
            return isLoyaltyTransaction;
        }
        try {
            ((TransactionConfirmation) null).superHashCode();
            return isLoyaltyTransaction;
        } catch (Throwable e) {
            throw e;
        }
    }

    public boolean isTransactionWithTax() {
        int step = counterA + 5;
        counterB = step % 128;
        int parity = step % 2;
        boolean isTransactionWithTax = this.isTransactionWithTax;
        // step2 reads the counterB assigned just above, an even value, so adding 113 makes it odd;
        // the test yields 1 and the method returns here.
        int step2 = counterB + 113;
        counterA = step2 % 128;
        if ((step2 % 2 == 0 ? 0 : 1) != 0) {
            return isTransactionWithTax;
        }
        try {
            ((TransactionConfirmation) null).superHashCode();
            return isTransactionWithTax;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Setters store the argument as given, with no null or range check. In this one, both updates
     * write counterB from counterA, so the second assignment is the one that persists.
     */
    public void setAuthorizationType(AuthorizationType authorizationType) {
        int step = counterA + 123;
        counterB = step % 128;
        int parity = step % 2;
        this.authorizationType = authorizationType;
        int step2 = counterA + 47;
        counterB = step2 % 128;
        int parity2 = step2 % 2;
    }

    public void setBaseAmount(double baseAmount) {
        int step = counterA + 53;
        counterB = step % 128;
        int parity = step % 2;
        this.baseAmount = baseAmount;
        int step2 = counterA + 113;
        counterB = step2 % 128;
        // counterA + 113 is even, so the test gives 23, which is not 87, and the method returns
        // here.
        if ((step2 % 2 != 0 ? 87 : 23) != 87) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setCardAID(String cardAID) {
        int step = counterB + 29;
        counterA = step % 128;
        // counterB + 29 is odd, so flag is 50 and the division block is skipped.
        int flag = step % 2 == 0 ? 95 : 50;
        this.cardAID = cardAID;
        if (flag == 95) {
            try {
                int unused = 70 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterA + 57;
        counterB = step2 % 128;
        // step2 uses the odd counterA assigned above plus 57, so it is even; the test gives 43 and
        // the method ends without entering the block.
        if ((step2 % 2 != 0 ? 33 : 43) != 43) {
            try {
                ((TransactionConfirmation) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setCardHolderName(String cardHolderName) {
        int step = counterA + 69;
        counterB = step % 128;
        // counterA + 69 is even, so flag is 1 and the flag == 0 branch is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        this.cardHolderName = cardHolderName;
        if (flag == 0) {
            try {
                int unused = 26 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setCardLabel(String cardLabel) {
        int step = counterA + 79;
        counterB = step % 128;
        // counterA + 79 is even, so flag is 1 and the guard block is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        this.cardLabel = cardLabel;
        if (flag != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setCardObfPan(String cardObfPan) {
        // Both updates write counterB from counterA, so only the value from counterA + 1 remains.
        int step = counterA + 97;
        counterB = step % 128;
        int parity = step % 2;
        this.cardObfPan = cardObfPan;
        int step2 = counterA + 1;
        counterB = step2 % 128;
        int parity2 = step2 % 2;
    }

    public void setCardPanBIN(String cardPanBIN) {
        int step = counterB + 95;
        counterA = step % 128;
        // counterB + 95 is odd, so flag is 1 and the flag == 0 branch is skipped.
        int flag = step % 2 == 0 ? 0 : 1;
        this.cardPanBIN = cardPanBIN;
        if (flag == 0) {
            try {
                int unused = 90 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterA + 37;
        counterB = step2 % 128;
        int parity2 = step2 % 2;
    }

    public void setCardPanTail(String cardPanTail) {
        int step = counterA + 81;
        counterB = step % 128;
        // counterA + 81 is even, so flag is 0 and the first guard block is skipped.
        int flag = step % 2 != 0 ? 1 : 0;
        this.cardPanTail = cardPanTail;
        if (flag != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterA + 35;
        counterB = step2 % 128;
        // counterA + 35 is even, so the test gives 0, the condition is true and the method
        // returns.
        if ((step2 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int unused = 30 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setExtrafinancing(int extrafinancing) {
        int step = counterA + 53;
        counterB = step % 128;
        // counterA + 53 is even, so flag is 1 and the division block is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        this.extrafinancing = extrafinancing;
        if (flag == 0) {
            try {
                int unused = 34 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 47;
        counterA = step2 % 128;
        // counterB + 47 is odd, so the test gives 3 and the guard block is skipped.
        if ((step2 % 2 == 0 ? 83 : 3) != 3) {
            try {
                int unused = 9 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setLoyaltyTransaction(boolean isLoyaltyTransaction) {
        int step = counterB + 97;
        counterA = step % 128;
        // counterB + 97 is odd, so flag is 1 and the flag == 0 branch is skipped.
        int flag = step % 2 == 0 ? 0 : 1;
        this.isLoyaltyTransaction = isLoyaltyTransaction;
        if (flag == 0) {
            try {
                int unused = 79 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterA + 69;
        counterB = step2 % 128;
        int parity2 = step2 % 2;
    }

    public void setQuotas(int quotas) {
        int step = counterA + 67;
        counterB = step % 128;
        // counterA + 67 is even, so flag is 1 and the division block is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        this.quotas = quotas;
        if (flag != 1) {
            try {
                int unused = 79 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 49;
        counterA = step2 % 128;
        int parity2 = step2 % 2;
    }

    public void setSystemTrace(String systemTrace) {
        int step = counterB + 15;
        counterA = step % 128;
        // counterB + 15 is odd, so flag is 0 and the first guard block is skipped.
        int flag = step % 2 == 0 ? 1 : 0;
        this.systemTrace = systemTrace;
        if (flag == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterA + 53;
        counterB = step2 % 128;
        // step2 takes the odd counterA assigned above plus 53, so it is even; the test gives 20,
        // which is not 73, and the method returns.
        if ((step2 % 2 != 0 ? 73 : 20) != 73) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setTaxAmount(double taxAmount) {
        int step = counterA + 21;
        counterB = step % 128;
        int parity = step % 2;
        this.taxAmount = taxAmount;
        int step2 = counterB + 121;
        counterA = step2 % 128;
        // step2 takes the even counterB assigned above plus 121, so it is odd; the test yields 0
        // and the block is skipped.
        if ((step2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setTaxAmountDiscounted(double taxAmountDiscounted) {
        int step = counterB + 105;
        counterA = step % 128;
        int parity = step % 2;
        this.taxAmountDiscounted = taxAmountDiscounted;
        int step2 = counterA + 107;
        counterB = step2 % 128;
        // step2 takes the odd counterA assigned above plus 107, so it is even; the test yields 0
        // and the block is skipped.
        if ((step2 % 2 != 0 ? 1 : 0) != 0) {
            try {
                int unused = 94 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setTransactionAmount(double transactionAmount) {
        int step = counterB + 29;
        counterA = step % 128;
        // counterB + 29 is odd, so flag is 1 and the first division block is skipped.
        int flag = step % 2 == 0 ? 0 : 1;
        this.transactionAmount = transactionAmount;
        if (flag != 1) {
            try {
                int unused = 94 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = counterB + 17;
        counterA = step2 % 128;
        // counterB + 17 is odd, so the test yields 1, the condition is false and the method ends.
        if ((step2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int unused = 23 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        // Both updates write counterB from counterA, so the second assignment is the one that
        // persists.
        int step = counterA + 91;
        counterB = step % 128;
        int parity = step % 2;
        this.transactionCurrencyCode = transactionCurrencyCode;
        int step2 = counterA + 83;
        counterB = step2 % 128;
        int parity2 = step2 % 2;
    }

    public void setTransactionCurrencyCode3(String transactionCurrencyCode3) {
        int step = counterB + 11;
        counterA = step % 128;
        int parity = step % 2;
        this.transactionCurrencyCode3 = transactionCurrencyCode3;
        int step2 = counterA + 43;
        counterB = step2 % 128;
        // step2 takes the odd counterA assigned above plus 43, so it is even; the test gives 12
        // and the guard block is skipped.
        if ((step2 % 2 != 0 ? 7 : 12) != 12) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setTransactionWithTax(boolean isTransactionWithTax) {
        int step = counterB + 117;
        counterA = step % 128;
        int parity = step % 2;
        this.isTransactionWithTax = isTransactionWithTax;
        int step2 = counterA + 69;
        counterB = step2 % 128;
        // step2 takes the odd counterA assigned above plus 69, so it is even; the test yields 1
        // and the method returns.
        if ((step2 % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int unused = 33 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns Object's hashCode for this instance. It is called only from the guard branches that
     * the parity rule keeps from running.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
