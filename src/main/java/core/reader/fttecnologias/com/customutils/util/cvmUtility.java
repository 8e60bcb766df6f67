/*
 * Looks up a transaction type's signature limit in a merchant's limits map. It either returns the
 * stored ISO amount string or decides whether a transaction amount is over that limit.
 */
package core.reader.fttecnologias.com.customutils.util;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;

public class cvmUtility {

    public static String getSignatureIsoAmount(MerchantDetail mpos, double amountTotalTrx, String type){
        // Returned when the type has no entry or the lookup throws, for example on a null
        // merchant.
        String amountIso = "000000000000";
        try{
            if (mpos.getSignatureLimits().containsKey(type)) {
                amountIso = mpos.getSignatureLimits().get(type);
            }
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Signature Amount Limit: " + amountIso);
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "isSignatureNeeded Exception: " + e.getMessage());
        }
        return amountIso;
    }

    public static boolean isSignatureNeeded(MerchantDetail mpos, double amountTotalTrx, String type){
        try{
            double amountSignLimit = 0;
            // An absent type leaves the limit at 0, so any positive amount needs a signature.
            if (mpos.getSignatureLimits().containsKey(type)) {
                amountSignLimit = CustomUtils.isoAmountToDouble(mpos.getSignatureLimits().get(type));
            }
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Signature Amount Limit: " + amountSignLimit);
            // The comparison is strict, so an amount equal to the limit needs no signature.
            boolean evaluation = (amountTotalTrx > amountSignLimit);
            if(evaluation) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "isSignatureNeeded Exception: " + e.getMessage());
            // Any failure, such as a null merchant or a limit that cannot be converted, falls back
            // to requiring a signature.
            return true;
        }

    }
}
