package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.MerchantCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class parse merchant category data
 */
public class MerchantCategoryParser {
    private static int oddCounter = 1;
    private static int evenCounter = 0;

    /**
     * This parses multiple merchant data in a string and return a list of {@link MerchantCategory}
     *
     * @param stringToParse The data containing the overall merchant category data to parse
     * @return A list of parsed merchant category as objects of {@link MerchantCategory}
     */
    public static List<MerchantCategory> ParseMerchantCategory(String stringToParse) {
        List<MerchantCategory> categories = new ArrayList<>();

        try {
            // Records are separated by '|' and each one is "code^name". For example
            // "5411^Grocery|5812^Restaurant" gives two categories. A null input gives an empty
            // list.
            for (String value : Arrays.asList(stringToParse.split("\\|"))) {
                MerchantCategory merchantCategory = new MerchantCategory();
                List<String> multiValues = Arrays.asList(value.split("\\^"));
                try {

                    // A record without '^' still adds a category, with only the code set. An empty
                    // input string gives one category with an empty code.
                    merchantCategory.setMerchantCategoryCode(multiValues.get(0));
                    merchantCategory.setMerchantCategoryName(multiValues.get(1));
                } catch (Exception ex) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG",
                            "ParseMultiMerchantData Exception: " + ex.getMessage());
                }
                categories.add(merchantCategory);
                int next = evenCounter + 75;
                oddCounter = next % 128;
                int parity = next % 2;
            }
        } catch (Exception ignored) {
        }

        return categories;
    }
}
