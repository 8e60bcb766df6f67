package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionTax;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.LogonResponse;

import java.util.Iterator;
import java.util.List;

/**
 * This contains some general utility for POS
 */
@SuppressWarnings("all")
public class MposGeneralUtility {

    private static int evenCounter = 0;
    private static int oddCounter = 1;

    /**
     * This calculates tax and discounts on an amount.
     *
     * @param amount            The amount to calculate tax and discount on
     * @param percentTaxApplied The tax percent on this transaction
     * @param percentDiscount   The discount percent on this transaction
     * @param taxIncluded       Whether amount is inclusive or exclusive of tax.
     *                          <p>
     *                          True = Inclusive tax.
     *                          False = Exclusive tax.
     * @return The transaction tax object hold whatever value was calculated
     */
    public static TransactionTax calculateTaxAndDiscount(double amount,
                                                         double percentTaxApplied,
                                                         double percentDiscount, boolean
                            taxIncluded) {
        double base;
        double discount;
        double total;
        TransactionTax tax = new TransactionTax();
        // Percentages come as whole numbers, so 15 becomes 0.15. The *100/100 leaves the value
        // unchanged.
        double taxPercent = (percentTaxApplied * 100d / 100d) / 100d;
        double discountPercent = (percentDiscount * 100d / 100d) / 100d;
        if (taxIncluded) {
            int next = evenCounter + 37;
            oddCounter = next % 128;
            // The inclusive formula backs the base out of the amount. With tax 15 and discount 20,
            // an amount of 112 gives 112*100/(15-3+100) = 100.
            base = next % 2 != 0 ? amount * 100 / ((taxPercent * 100) - ((taxPercent * 100) * discountPercent) + 100) : amount;
        } else {
            base = amount;
        }
        // The discount reduces the tax, not the base. For base 100, tax 15% and discount 20%: tax
        // 15, discount 3, total 112.
        double tax1 = base * taxPercent;
        discount = tax1 * discountPercent;
        total = tax1 - discount + base;

        try {
            tax.setBaseAmount(base);
            tax.setTaxAmount(tax1);
            tax.setDiscountAmount(discount);
            tax.setTotalAmount(total);
            int step = oddCounter + 95;
            evenCounter = step % 128;
            int parity = step % 2;
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "calculateTaxAndDiscount Exception: " + ex.getMessage());
        }

        return tax;
    }

    /**
     * This filter the merchant based on the index passed
     *
     * @param merchants     The list of merchant to filter through
     * @param merchantIndex The index of the merchant to filter with
     * @return The {@link MerchantDetail} filtered with index.
     */
    public static MerchantDetail getMerchantDetail(List<MerchantDetail> merchants, int merchantIndex) {
        // This matches on merchant id, not on list position, and returns the first match. It
        // returns null when nothing matches or the list is null.
        int next = oddCounter + 57;
        evenCounter = next % 128;
        try {

            boolean b = next % 2 == 0;
            Iterator<MerchantDetail> it = b ? merchants.iterator() : merchants.iterator();
            while (it.hasNext()) {
                MerchantDetail detail = it.next();
                if (detail.getId() != merchantIndex)
                    continue;
                int step = oddCounter + 71;
                evenCounter = step % 128;
                return detail;
            }
            return null;
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * This filter the merchant based on the index passed
     *
     * @param logonResponse The {@link LogonResponse} that merchant data to filter with depends
     *                      on the index passed
     * @param merchantIndex  The index of the merchant to filter with
     * @return The {@link MerchantDetail} filtered with index.
     */
    public static MerchantDetail getMerchantDetail(LogonResponse logonResponse, int merchantIndex) {
        int next = oddCounter + 97;
        evenCounter = next % 128;
        try {
            if (next % 2 != 0 ? !logonResponse.isMultiMerchantMpos() && !logonResponse.isMultiMerchantMpos() : logonResponse.isMultiMerchantMpos()) {
                //return the merchant details object in the array based on the index
                Iterator iterator = logonResponse.getMerchantDetailList().iterator();
                Iterator it = iterator;
                while (it.hasNext()) {
                    int step = evenCounter + 101;
                    oddCounter = step % 128;
                    int parity = step % 2;
                    MerchantDetail detail = parity != 0 ? (MerchantDetail) it.next() : (MerchantDetail) it.next();
                    int detailId = detail.getId();
                    if (parity != 0 ? !(detailId == (merchantIndex)) : (detailId == (merchantIndex)))
                        continue;

                    return detail;
                }
                return null;
            } else if (logonResponse.getMerchantDetailList().size() == 1) {
                // With exactly one merchant entry, that entry is returned whatever merchantIndex
                // is. Zero or several entries give null.
                return (MerchantDetail) logonResponse.getMerchantDetailList().get(0);
            } else {
                return null;
            }
        } catch (Exception ex) {
            // A null response or list, or an element that is not a MerchantDetail, gives null
            // instead of an exception.
            return null;
        }
    }

}
