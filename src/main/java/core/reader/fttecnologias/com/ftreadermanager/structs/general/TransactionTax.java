/*
 * Stores four independent doubles, base, discount, tax and total amounts, which default to zero;
 * no method derives one from another. Each accessor advances the same kind of shared static
 * counters by odd constants mod 128, so counterA stays odd, counterB stays even, and each parity
 * test picks the branch that only reads or stores the field.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

public class TransactionTax {
    // Counters driving the guard branches below; counterA stays odd and counterB even,
    // so the division-by-zero and null-dereference branches are never taken.
    private static int counterA = 1;
    private static int counterB = 0;
    private double baseAmount = 0;
    private double discountAmount = 0;
    private double taxAmount = 0;
    private double totalAmount = 0;

    public TransactionTax() {
    }

    public double getBaseAmount() {
        // counterB + 107 is odd, so the test yields 1 and the first branch reads the field. For
        // example, counterB = 0 gives step 107 and counterA becomes 107.
        int step = counterB + 107;
        counterA = step % 128;
        double baseAmount;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            baseAmount = this.baseAmount;
        } else {
            baseAmount = this.baseAmount;
            try {
                int unused = 57 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return baseAmount;
    }

    public double getDiscountAmount() {
        int step = counterA + 111;
        counterB = step % 128;
        int parity = step % 2;
        double discountAmount = this.discountAmount;
        int step2 = counterA + 13;
        counterB = step2 % 128;
        // counterA + 13 is even, so the test yields 1, the condition is false and the field is
        // returned at the end.
        if ((step2 % 2 != 0 ? 0 : 1) != 1) {
            try {
                ((TransactionTax) null).superHashCode();
                return discountAmount;
            } catch (Throwable e) {
                throw e;
            }
        }
        return discountAmount;
    }

    public double getTaxAmount() {
        int step = counterA + 11;
        counterB = step % 128;
        // counterA + 11 is even, so flag is 0 and the division block is skipped.
        int flag = step % 2 != 0 ? 1 : 0;
        double taxAmount = this.taxAmount;
        if (flag != 0) {
            try {
                int unused = 77 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return taxAmount;
    }

    public double getTotalAmount() {
        int step = counterA + 37;
        counterB = step % 128;
        int parity = step % 2;
        double totalAmount = this.totalAmount;
        int step2 = counterA + 35;
        counterB = step2 % 128;
        // counterA + 35 is even, so the test gives 0, the condition is true and the method returns
        // here.
        if ((step2 % 2 != 0 ? 1 : 0) != 1) {
            return totalAmount;
        }
        try {
            int unused = 16 / 0;
            return totalAmount;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setBaseAmount(double baseAmount) {
        int step = counterA + 103;
        counterB = step % 128;
        // counterA + 103 is even, so flag is 8 and the guard block is skipped.
        int flag = step % 2 != 0 ? 65 : 8;
        this.baseAmount = baseAmount;
        if (flag != 8) {
            try {
                ((TransactionTax) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setDiscountAmount(double discountAmount) {
        int step = counterA + 19;
        counterB = step % 128;
        int parity = step % 2;
        this.discountAmount = discountAmount;
        // Here counterA is rebuilt from the even counterB assigned just above plus 75, so it stays
        // odd.
        int step2 = counterB + 75;
        counterA = step2 % 128;
        int parity2 = step2 % 2;
    }

    public void setTaxAmount(double taxAmount) {
        int step = counterA + 69;
        counterB = step % 128;
        // counterA + 69 is even, so flag is 1 and the guard block is skipped.
        int flag = step % 2 != 0 ? 0 : 1;
        this.taxAmount = taxAmount;
        if (flag != 1) {
            try {
                ((TransactionTax) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setTotalAmount(double totalAmount) {
        int step = counterA + 13;
        counterB = step % 128;
        int parity = step % 2;
        this.totalAmount = totalAmount;
        int step2 = counterB + 29;
        counterA = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Returns Object's hashCode for this instance. It is used only inside the guard branches that
     * the parity rule keeps from running.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
