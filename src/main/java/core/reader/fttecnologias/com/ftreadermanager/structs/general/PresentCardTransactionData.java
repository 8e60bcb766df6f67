/*
 * Carries the amounts, tax flags, installment counts, currency and authorization type of a
 * card-present transaction, each behind its own getter and setter. Every accessor also rewrites
 * two static counters that all instances share, and several accessors throw when a counter has the
 * wrong parity. Starting from primary 1 and secondary 0, each update adds an odd constant to
 * either an odd or an even value in a way that keeps primary odd and secondary even. So as long as
 * calls are not interleaved across threads, none of those checks fires.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;

public class PresentCardTransactionData {
    // Counters updated on every access; some of their states make an accessor throw.
    private static int primary = 1;
    private static int secondary = 0;
    /**
     * Fields default to NONE, zero, false and a new CurrencyInfo, so a getter called before its
     * setter returns these.
     */
    private AuthorizationType authorizationType = AuthorizationType.NONE;
    private double baseAmount = 0.0d;
    private boolean loyaltyTransaction = false;
    private int quotas = 0;
    private int extrafinancing = 0;
    private double taxAmount = 0.0d;
	private double taxAmountDiscounted = 0.0d;
    private CurrencyInfo transactionCurrency = new CurrencyInfo();
    private boolean transactionWithTax = false;
    private double transactionAmount = 0.0d;

    public AuthorizationType getAuthorizationType() {
        secondary = (primary + 103) % 128;
        AuthorizationType authorizationType = this.authorizationType;
        // This throws only if primary were even. From the start, 1+103=104 is even and the value
        // is returned.
        if (secondary % 2 != 0) {
            throw new NullPointerException();
        }
        return authorizationType;
    }

    public double getBaseAmount() {
        primary = (secondary + 39) % 128;
        double baseAmount = this.baseAmount;
        primary = (secondary + 23) % 128;
        return baseAmount;
    }

    public int getExtrafinancing() {
        secondary = (primary + 9) % 128;
        int i = this.extrafinancing;
        if (secondary % 2 != 0) {
            throw new NullPointerException();
        }
        return i;
    }

    public int getQuotas() {
        // The first write is replaced by the second before anything reads it. With secondary 0,
        // 0+55=55 is odd, so the quota count is returned.
        primary = (secondary + 17) % 128;
        int i = this.quotas;
        primary = (secondary + 55) % 128;
        if (primary % 2 != 0) {
            return i;
        }
        throw new NullPointerException();
    }

    public double getTaxAmount() {
        primary = (secondary + 73) % 128;
        double d = this.taxAmount;
        // Trace from the start: primary becomes 0+73=73, then secondary becomes 73+113=186, and
        // 186%128=58 is even, so the tax amount is returned.
        secondary = (primary + 113) % 128;
        if (secondary % 2 == 0) {
            return d;
        }
        throw new ArithmeticException();
    }

    public double getTaxAmountDiscounted() {
        secondary = (primary + 81) % 128;
        double d = this.taxAmountDiscounted;
        secondary = (primary + 11) % 128;
        return d;
    }

    public double getTransactionAmount() {
        primary = (secondary + 11) % 128;
        double d = this.transactionAmount;
        // Both checks derive primary from the even secondary. With secondary 0, 0+11=11 and
        // 0+79=79 are both odd, so neither throws.
        if (primary % 2 == 0) {
            throw new ArithmeticException();
        }
        primary = (secondary + 79) % 128;
        if (primary % 2 == 0) {
            throw new NullPointerException();
        }
        return d;
    }

    public CurrencyInfo getTransactionCurrency() {
        primary = (secondary + 51) % 128;
        CurrencyInfo currencyInfo = this.transactionCurrency;
        if (primary % 2 == 0) {
            throw new ArithmeticException();
        }
        secondary = (primary + 107) % 128;
        return currencyInfo;
    }

    public boolean isLoyaltyTransaction() {
        secondary = (primary + 85) % 128;
        boolean z = this.loyaltyTransaction;
        if (secondary % 2 == 0) {
            return z;
        }
        throw new NullPointerException();
    }

    public boolean isTransactionWithTax() {
        secondary = (primary + 113) % 128;
        boolean z = this.transactionWithTax;
        if (secondary % 2 == 0) {
            return z;
        }
        throw new NullPointerException();
    }

    public void setAuthorizationType(AuthorizationType authorizationType2) {
        // Setters store the new value before any check, so a throw from one of them would still
        // leave the field changed.
        this.authorizationType = authorizationType2;
        secondary = (primary + 123) % 128;
        secondary = (primary + 107) % 128;
    }

    public void setBaseAmount(double amount) {
        this.baseAmount = amount;
        secondary = (primary + 15) % 128;
        primary = (secondary + 27) % 128;
    }

    public void setExtrafinancing(int quotas2) {
        // The value is stored as given with no range check. From secondary 0, primary becomes 59,
        // which is odd, so no exception follows.
        this.extrafinancing = quotas2;
        primary = (secondary + 59) % 128;
        if (primary % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public void setLoyaltyTransaction(boolean exclude) {
        this.loyaltyTransaction = exclude;
        primary = (secondary + 75) % 128;
        if (primary % 2 != 0) {
            return;
        }
        throw new NullPointerException();
    }

    public void setQuotas(int quotas2) {
        this.quotas = quotas2;
        primary = (secondary + 93) % 128;
        if (primary % 2 == 0) {
            throw new NullPointerException();
        }
        secondary = (primary + 105) % 128;
        if (secondary % 2 == 0) {
            return;
        }
        throw new NullPointerException();
    }

    public void setTaxAmount(double taxAmount2) {
        this.taxAmount = taxAmount2;
        secondary = (primary + 123) % 128;
        primary = (secondary + 79) % 128;
    }

    public void setTaxAmountDiscounted(double taxAmountDiscounted2) {
        this.taxAmountDiscounted = taxAmountDiscounted2;
        secondary = (primary + 109) % 128;
        primary = (secondary + 75) % 128;
    }

    public void setTransactionAmount(double amount) {
        this.transactionAmount = amount;
        primary = (secondary + 105) % 128;
        if (primary % 2 != 0) {
            return;
        }
        throw new NullPointerException();
    }

    public void setTransactionCurrency(CurrencyInfo transactionCurrency2) {
        this.transactionCurrency = transactionCurrency2;
        // The first write is overwritten at once. With primary 1, 1+45=46 is even, so the check
        // passes.
        secondary = (primary + 91) % 128;
        secondary = (primary + 45) % 128;
        if (secondary % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public void setTransactionWithTax(boolean useTax) {
        this.transactionWithTax = useTax;
        // With secondary 0, primary becomes 3, which is odd. Then secondary becomes 3+29=32,
        // restoring the even state the other accessors rely on.
        primary = (secondary + 3) % 128;
        if (primary % 2 == 0) {
            throw new NullPointerException();
        }
        secondary = (primary + 29) % 128;
    }
}
