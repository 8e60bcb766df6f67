/*
 * Turns a multi-merchant configuration string into a list of MerchantDetail objects. Records are
 * split on '|' and each record's fields on '^', then read by a running index in a fixed order of
 * 27 positions. Blank numeric or flag fields are replaced with defaults before parsing. The
 * currency codes from two positions are resolved through CurrencyParser, and signature limits
 * through SignatureLimitsParser. A failure inside a record is logged and the partly filled
 * MerchantDetail is still added; a failure outside the loop, such as a null input, returns the
 * list built so far.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiMerchantParser {

    private static int guardD = 1;
    private static int guardE;

    // Merchants are separated by '|', their fields by '^'
    public static List < MerchantDetail > ParseMultiMerchantData(Activity activity, String mmString) {

        // Returned on every path, including when an exception escapes the loop.
        List < MerchantDetail > merchantDetailList = new ArrayList<>();


        try {

            // Fields are split with a negative limit, so a merchant whose last fields are empty
            // keeps them and they get their defaults. An empty mmString gives one
            // merchant "", whose id fails to parse.
            List < String > mMStringCmp = Arrays.asList(mmString.split("\\|"));

            // The outer split has no negative limit, so trailing empty records are dropped:
            // "a|b||" gives two records, while a leading empty record stays and fails on its id.
            for (String mStringCmp : mMStringCmp) {
                MerchantDetail merchantDetail = new MerchantDetail();
                // Arrays.asList is backed by the array, so the later set calls that write defaults
                // work; adding or removing elements would throw.
                List < String > merchantValues = Arrays.asList(mStringCmp.split("\\^", -1));
                try {
                    List < String > currencyCodeList = new ArrayList<>();
                    int index = 0;

                    // Position 0 must be an integer. A NumberFormatException here, or an
                    // IndexOutOfBoundsException at the first position a short record lacks, ends
                    // the record; fields set before that point keep their values.
                    merchantDetail.setId(Integer.valueOf(merchantValues.get(index++)));
                    merchantDetail.setTerminalId(merchantValues.get(index++));
                    merchantDetail.setCardAcqId(merchantValues.get(index++));
                    merchantDetail.setDescription(merchantValues.get(index++));
                    merchantDetail.setCountryCode(merchantValues.get(index++));

                    String currencyCode;

                    // Position 5 holds the first currency code; a blank code is not collected.
                    currencyCode = merchantValues.get(index++);
                    if (!CustomUtils.isBlank(currencyCode))
                        currencyCodeList.add(currencyCode);

                    merchantDetail.setTerminalCapabilities(merchantValues.get(index++));
                    merchantDetail.setTerminalCapabilitiesBelowCVM(merchantValues.get(index++));
                    merchantDetail.setTerminalCapabilitiesAboveCVM(merchantValues.get(index++));
                    merchantDetail.setRequestSignatureAmount(merchantValues.get(index++));
                    merchantDetail.setFloorLimit(merchantValues.get(index++));
                    merchantDetail.setForceContactAmount(merchantValues.get(index++));

                    // Position 12 holds comma-separated quota values, for example "3,6,12" gives
                    // ["3","6","12"]; when it is blank the quotas are left unset.
                    if (!CustomUtils.isBlank(CustomUtils.trim(merchantValues.get(index))))
                        merchantDetail.setQuotasData(Arrays.asList(merchantValues.get(index).split(",")));
                    index++;

                    // Position 13 holds the second currency code.
                    currencyCode = merchantValues.get(index++);
                    if (!CustomUtils.isBlank(currencyCode))
                        currencyCodeList.add(currencyCode);

                    // A flag is true only for the exact text "1"; values such as "true" or " 1"
                    // give false.
                    merchantDetail.setAllowManualEntry(merchantValues.get(index++).equals("1"));
                    merchantDetail.setRequestCVC(merchantValues.get(index++).equals("1"));



                    // Blank tax fields at positions 16 and 17 become "0" so parseDouble does not
                    // throw; for example "16" parses to 16.0.
                    if(CustomUtils.isBlank(merchantValues.get(index)))
                        merchantValues.set(index, "0");
                    merchantDetail.setTaxRate(Double.parseDouble(merchantValues.get(index++)));
                    if(CustomUtils.isBlank(merchantValues.get(index))) {
                        int i1 = guardD + 33;
                        guardE = i1 % 128;
                        merchantValues.set(index, "0");
                    }
                    merchantDetail.setTaxReturnRate(Double.parseDouble(merchantValues.get(index++)));

                    // The flag is only ever set to true here; a rate of 0 or less leaves it at
                    // whatever MerchantDetail defaults to.
                    if(merchantDetail.getTaxRate() > 0)
                        merchantDetail.setApplyTaxToTransaction(true);

                    merchantDetail.setTaxAmountIncluded(merchantValues.get(index++).equals("1"));


                    // Runs only if at least one code was collected, for example "484" at position
                    // 5 and blank at 13 give ["484"]. Because it sits after the tax fields, a
                    // failure there also skips the currency info.
                    if (currencyCodeList.size() > 0) {
                        merchantDetail.setCurrencyInfoList(CurrencyParser.parseCurrencyData(activity, currencyCodeList));
                        int i2 = guardD + 23;
                        guardE = i2 % 128;
                    }
                    merchantDetail.setRequestCardPIN(merchantValues.get(index++).equals("1"));

                    // Position 20 defaults to a string of twelve zeros when blank.
                    if (CustomUtils.isBlank(merchantValues.get(index))) {
                        int i3 = guardE + 33;
                        guardD = i3 % 128;
                        merchantValues.set(index, "000000000000");
                    }
                    merchantDetail.setRequestPINAmount(merchantValues.get(index++));

                    if (CustomUtils.isBlank(merchantValues.get(index)))
                        merchantValues.set(index, "0");
                    merchantDetail.setForceGeolocation(merchantValues.get(index++).equals("1"));

                    // Position 22 holds comma-separated extra-financing values and is left unset
                    // when blank.
                    boolean isForcedEmpty = CustomUtils.isBlank(CustomUtils.trim(merchantValues.get(index)));
                    if (!isForcedEmpty) {
                        merchantDetail.setExtrafinancingData(Arrays.asList(merchantValues.get(index).split(",")));
                    }
                    index++;
                    merchantDetail.setAllowLoyalty(merchantValues.get(index++).equals("1"));

                    // Position 24 is handed whole to SignatureLimitsParser when it is neither null
                    // nor blank.
                    if (!CustomUtils.isNullOrBlank(merchantValues.get(index))) {
                        merchantDetail.setSignatureLimits(SignatureLimitsParser.ParseMposSignatureLimits(merchantValues.get(index)));
                    }
                    index++;

                    // The boolean is true when position 25 is blank; in that case the field
                    // becomes "0", so the result is false.
                    boolean isAllowSettlement = CustomUtils.isBlank(merchantValues.get(index));
                    if (isAllowSettlement)
                        merchantValues.set(index, "0");
                    merchantDetail.setAllowSettlement(merchantValues.get(index++).equals("1"));

                    boolean isAllowRefund = CustomUtils.isBlank(merchantValues.get(index));
                    if (isAllowRefund)
                        merchantValues.set(index, "0");
                    // Position 26 is the last field read and the index is not advanced, so any
                    // fields after it are ignored.
                    merchantDetail.setAllowRefund(merchantValues.get(index).equals("1"));

                } catch (Exception exception) {
                    // The failing record is still added below, so the list gets one entry per
                    // record even when parsing fails.
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "ParseMultiMerchantData Exception: " + exception.getMessage());
                }

                merchantDetailList.add(merchantDetail);
            }
        } catch (Exception exception) {
            // Reached when mmString is null or the split throws; the list is empty at that point.
            return merchantDetailList;
        }

        return merchantDetailList;
    }

}
