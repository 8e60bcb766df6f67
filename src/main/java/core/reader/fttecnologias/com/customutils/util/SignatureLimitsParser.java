/*
 * Turns a comma-separated list of key.value entries into a map, so "A.100,B.200" gives A→100 and
 * B→200; a null or blank input gives an empty map.
 */
package core.reader.fttecnologias.com.customutils.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignatureLimitsParser {
    public static Map<String, String> ParseMposSignatureLimits(String mposInfo) {
        Map<String, String> map = new HashMap<>();
        try {
            if (!CustomUtils.isNullOrBlank(mposInfo)) {
                for (String s : Arrays.asList(mposInfo.split(","))) {
                    if (!CustomUtils.isNullOrBlank(s)) {
                        List<String> items = Arrays.asList(s.split("\\."));
                        // A repeated key keeps its last value, and an entry with no dot throws
                        // here, which ends the loop but keeps the earlier entries.
                        map.put(items.get(0), items.get(1));
                    }
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "ParseMultiMerchantData Exception: " + e.getMessage());
        }
        return map;
    }
}
