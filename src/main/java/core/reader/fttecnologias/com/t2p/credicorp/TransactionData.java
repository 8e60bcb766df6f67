package core.reader.fttecnologias.com.t2p.credicorp;

import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;

/**
 * The values of one sale as the menu dialogs collect them: currency and sale type from the start,
 * then amount, tax, installments and loyalty from the dialogs that follow. MainMenuActivity reads
 * them back to make the transaction call.
 */
public class TransactionData {

    private final CurrencyInfo currencyInfo;
    private final boolean taxApplied;
    private final SaleType saleType;
    private double amount;
    private double emvAmount;
    private double taxAmount;
    private double taxDiscountedAmount;
    private int quotas;
    private int extrafinancing;
    private boolean loyalty;

    /**
     * @param currencyInfo the currency chosen for the sale
     * @param taxApplied   whether the merchant applies tax, so the tax step runs
     * @param saleType     the menu entry that started the sale
     */
    public TransactionData(CurrencyInfo currencyInfo, boolean taxApplied, SaleType saleType) {
        this.currencyInfo = currencyInfo;
        this.taxApplied = taxApplied;
        this.saleType = saleType;
    }

    public CurrencyInfo getCurrencyInfo() {
        return currencyInfo;
    }

    public boolean isTaxApplied() {
        return taxApplied;
    }

    public SaleType getSaleType() {
        return saleType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    // The amount as the card kernel gets it; AmountDialog sets it equal to the amount.
    public void setEmvAmount(double emvAmount) {
        this.emvAmount = emvAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTaxDiscountedAmount() {
        return taxDiscountedAmount;
    }

    public void setTaxDiscountedAmount(double taxDiscountedAmount) {
        this.taxDiscountedAmount = taxDiscountedAmount;
    }

    public int getQuotas() {
        return quotas;
    }

    public void setQuotas(int quotas) {
        this.quotas = quotas;
    }

    public int getExtrafinancing() {
        return extrafinancing;
    }

    public void setExtrafinancing(int extrafinancing) {
        this.extrafinancing = extrafinancing;
    }

    public void setLoyalty(boolean loyalty) {
        this.loyalty = loyalty;
    }
}
