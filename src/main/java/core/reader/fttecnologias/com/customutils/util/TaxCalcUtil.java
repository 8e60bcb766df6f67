/*
 * Computes the base, tax, tax discount, discounted tax and total amounts, and delivers each
 * through an onTaxCalcResponse callback rather than returning it. calculateTaxAndDiscount derives
 * the tax from a rate, while calculateTotalsFromCustomTaxEntry takes a tax amount that was entered
 * and checks it against the sale amount. In both methods the callbacks fire in a fixed order, and
 * an exception thrown by one of them skips the rest and is reported through onExceptionReturn.
 */
package core.reader.fttecnologias.com.customutils.util;

import core.reader.fttecnologias.com.customutils.interfaces.onTaxCalcResponse;

public class TaxCalcUtil {
    public static void calculateTaxAndDiscount(onTaxCalcResponse responseClass, boolean forceActive, double amountBase,
                                        double taxRate, double discountRate, boolean taxSeparated) {
        double amountTax;
        double amountDiscounted;

        // When forceActive is false, the base passes through unchanged, all tax values are zero
        // and the total equals the base.
        if (forceActive) {
            taxRate = taxRate / 100;
            discountRate = discountRate / 100;
            // With taxSeparated, the input is treated as a total that already includes the
            // discounted tax, and it is reduced to its base: input 112, tax 15 and discount 20
            // give 11200 / (15 - 3 + 100) = 100.
            amountBase = (taxSeparated) ? (amountBase * 100) / (taxRate * 100 - (taxRate * 100) * discountRate + 100) : amountBase;
            amountTax = amountBase * taxRate;
            amountDiscounted = amountTax * discountRate;
            double taxDiscounted = amountTax - amountDiscounted;
            // Continuing that example gives tax 15, discount 3, discounted tax 12 and total 112,
            // which is the original input.
            double amountTotal = amountBase + taxDiscounted;

            try {
                responseClass.baseAmountReturn(amountBase);
                responseClass.taxAmountReturn(amountTax);
                responseClass.taxDiscountAmountReturn(amountDiscounted);
                responseClass.taxDiscountedAmountReturn(taxDiscounted);
                responseClass.totalAmountReturn(amountTotal);
            } catch (Exception e) {
                responseClass.onExceptionReturn(e.getMessage());
            }
        } else {
            try {
                responseClass.baseAmountReturn(amountBase);
                responseClass.taxAmountReturn(0);
                responseClass.taxDiscountAmountReturn(0);
                responseClass.taxDiscountedAmountReturn(0);
                responseClass.totalAmountReturn(amountBase);
            } catch (Exception e) {
                responseClass.onExceptionReturn(e.getMessage());
            }
        }
    }

    public static void calculateTotalsFromCustomTaxEntry(onTaxCalcResponse responseClass, double taxRate, double discountRate,
                                           double entryA, double entryB, double entryC) {
        /*
         *  entryA is the base amount, entryB the sale amount and entryC the entered tax amount.
         *  The tax amount may not exceed 30% of the sale amount.
         */
        double a = entryA;
        double b = entryB;
        double c = entryC;

        // The check is strict, so a tax of exactly 30% (sale 100, tax 30) is rejected with the
        // message below.
        if (c < b * 0.3) {
            // No branch of this method calls taxAmountReturn; only the base, discount, discounted
            // tax and total are reported.
            if (a <= 0) {
                try {
                    responseClass.baseAmountReturn(0);
                    responseClass.taxDiscountAmountReturn(0);
                    responseClass.taxDiscountedAmountReturn(0);
                    responseClass.totalAmountReturn(0);
                } catch (Exception e) {
                    responseClass.onExceptionReturn(e.getMessage());
                }
            } else if (a > 0 && c <= 0) {
                try {
                    responseClass.baseAmountReturn(a);
                    responseClass.taxDiscountAmountReturn(0);
                    responseClass.taxDiscountedAmountReturn(0);
                    responseClass.totalAmountReturn(a);
                } catch (Exception e) {
                    responseClass.onExceptionReturn(e.getMessage());
                }
            } else if (c > 0 && a > 0) {
                try {
                    double discountAmount = discountRate / 100.0 * c;
                    double taxAmountDiscounted = c - discountAmount;
                    double totalAmount = a + taxAmountDiscounted;

                    responseClass.baseAmountReturn(a);
                    responseClass.taxDiscountAmountReturn(discountAmount);
                    responseClass.taxDiscountedAmountReturn(taxAmountDiscounted);
                    responseClass.totalAmountReturn(totalAmount);
                } catch (Exception e) {
                    responseClass.onExceptionReturn(e.getMessage());
                }
            }
        } else {
            try {
                responseClass.onAdditionalMessageReturn("ISV no puede ser mayor al 30% del monto de la venta");
            } catch (Exception e) {
                responseClass.onExceptionReturn(e.getMessage());
            }
        }
    }
}
