package core.reader.fttecnologias.com.customutils.interfaces;

/**
 * Receives the parts of a tax calculation, in the order TaxCalcUtil reports them.
 */
public interface onTaxCalcResponse {
    void baseAmountReturn(double amount);

    void taxAmountReturn(double amount);

    void taxDiscountAmountReturn(double amount);

    void taxDiscountedAmountReturn(double amount);

    void totalAmountReturn(double amount);

    void onExceptionReturn(String exceptionMessage);

    void onAdditionalMessageReturn(String additionalMessage);
}
