/*
 * Looks up currency records by code in the string-array resource currency_data, where each entry
 * holds pipe-separated fields: code, description and a three-letter code. getCurrencyInfo wraps
 * one code in a list, passes it to parseCurrencyData and takes the first match. Failures are
 * swallowed in both methods, so callers get an empty object or a partial list instead of an
 * exception.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.content.Context;

import com.ftt.klap.fttcustomutils.R;

import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class to get the information of the currency using the currency code
 */
public class CurrencyParser {


    /**
     * Retrive the information of the currency
     * @param Code
     * @return CurrencyInfo
     */
    public static CurrencyInfo getCurrencyInfo(Context ct,String Code) {

        CurrencyInfo ior = new CurrencyInfo();
        try {

            // The single code is wrapped in a one-element list so the list-based parser can be
            // reused.
            List<String> inputcurrency = Arrays.asList(Code);

            List<CurrencyInfo> c = parseCurrencyData(ct,inputcurrency);
            // If nothing matched, get(0) throws on the empty list, and the catch leaves the
            // freshly built, empty CurrencyInfo as the result.
            ior = c.get(0);
        } catch (Exception ignored) {
        }

        return ior;
    }

    /**
     * Function to retrive a list of CurrencyInfo object from the arrayList
     * @param currencyinformation
     * @return List<CurrencyInfo>
     */
    public static List<CurrencyInfo> parseCurrencyData(Context ct,List<String> currencyinformation) {


        List<CurrencyInfo> AllCurrencyInfoList = new ArrayList<>();
        try {
            for (String codetofind : currencyinformation) {
				String[] arrCurrencyData=ct.getResources().getStringArray(R.array.currency_data);

				for (String line : Arrays.asList(arrCurrencyData)) {
                    CurrencyInfo currencyInfo = new CurrencyInfo();
                    String[] currencyInfoArray = Object.class.cast(line).toString().split("\\|");
                    String nakedcurrencycode = currencyInfoArray[0];
                    // Only the resource field is trimmed; the requested code is compared as given,
                    // so a code with surrounding spaces never matches.
                    if (nakedcurrencycode.trim().equals(codetofind)) {
                        currencyInfo.setCurrencyCode(nakedcurrencycode);
                        String Currencydescription = Object.class.cast(line).toString().split("\\|")[1];
                        currencyInfo.setCurrencyDescription(Currencydescription);
                        // An entry with fewer than three fields throws here, and the outer catch
                        // ends the whole search, so only matches found before that entry are
                        // returned.
                        String currencyCode3 = Object.class.cast(line).toString().split("\\|")[2];
                        currencyInfo.setCurrencyCode3(currencyCode3);
                        AllCurrencyInfoList.add(currencyInfo);
                    }
                }

            }
        } catch (Exception ignored) {
        }

        // Results follow the order of the requested codes, then resource order; a code that
        // appears in several entries adds one object per entry.
        return AllCurrencyInfoList;

    }
}
