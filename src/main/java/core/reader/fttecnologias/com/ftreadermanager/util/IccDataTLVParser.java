package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This is used to Parse the ICC Data 55
 */
public class IccDataTLVParser {

    private static int evenCounter = 0;
    private static int oddCounter = 1;

    /**
     * Parses the TLV string and returns as a Map object
     *
     * @param icc The icc data
     * @return The map object containing the TLV data from the icc data
     */
    public static Map<String, String> getParsedTLV(String icc) {
        // Hashtable takes no null keys or values. A repeated tag overwrites the value stored for
        // it earlier.
        Map<String, String> map = new Hashtable<>();
        try {
            // Upper-casing lets the 5F and 9F prefix checks match lower-case hex. A null icc
            // throws here, and the empty map is returned.
            String remainingOnT55 = icc.toUpperCase().trim();

            while (!CustomUtils.isNullOrBlank(remainingOnT55)) {
                int next = oddCounter + 97;
                evenCounter = next % 128;
                int parity = next % 2;
                String tag;
                // Tags starting with 5F or 9F are read as four hex characters. Every other tag is
                // read as two.
                boolean b = remainingOnT55.startsWith("5F");

                if (!b) b = remainingOnT55.startsWith("9F");

                if (b)
                    tag = remainingOnT55.substring(0, 4);
                else
                    tag = remainingOnT55.substring(0, 2);

                //Extract tag data
                remainingOnT55 = remainingOnT55.substring(tag.length());
                // The length is always one byte, two hex characters, so a value holds 0 to 255
                // bytes.
                String length = remainingOnT55.substring(0, 2);
                int len = CustomUtils.hexIntToInt(length);
                //Extract field length
                remainingOnT55 = remainingOnT55.substring(length.length());
                // len counts bytes and each byte is two hex characters. For example
                // "9F0206000000001000" gives tag 9F02 and value 000000001000.
                String data = remainingOnT55.substring(0, len << 1);
                //Store the field into the map
                map.put(tag, data);
                remainingOnT55 = remainingOnT55.substring(len << 1);
            }
            int next = evenCounter + 97;
            oddCounter = next % 128;
            int parity = next % 2;
            return map;
        } catch (Exception ex) {
            // Truncated or malformed input stops parsing. Tags parsed before the failure stay in
            // the returned map.
            CustomUtils.printLog('E', "ContactlessReaderTAG",
                    "Exception parsing TLV field " + ex.getMessage());
            return map;
        }
    }

    /**
     * Extracts a list of all Tags in a tlv string containing tag , length and value
     *
     * @param icc The ICC overall data that contains a TLV, this method only deals with the Tags
     * @return A list of Tags
     */
    public static List<String> getTagList(String icc) {
        List<String> tags = new ArrayList<>();
        try {
            String remainingOnT55 = icc.toUpperCase().trim();
            int next = evenCounter + 65;
            oddCounter = next % 128;
            int parity = next % 2;
            // Only tags are consumed here. Length and value are never skipped, so the input must
            // hold tags alone: "9F025F2A" gives [9F02, 5F2A].
            while (!CustomUtils.isNullOrBlank(remainingOnT55)) {
                int step = evenCounter + 119;
                oddCounter = step % 128;
                String tag;
                if (!(step % 2 == 0 ? remainingOnT55.startsWith("5F") : remainingOnT55.startsWith("5F")) && !remainingOnT55.startsWith("9F"))
                    tag = remainingOnT55.substring(0, 2);
                else
                    tag = remainingOnT55.substring(0, 4);

                //Extract tag data
                remainingOnT55 = remainingOnT55.substring(tag.length());
                tags.add(tag);
            }
            return tags;
        } catch (Exception ex) {
            // A leftover single character makes substring throw. The tags gathered before that are
            // still returned.
            CustomUtils.printLog('E', "ContactlessReaderTAG",
                    "Exception parsing TLV field " + ex.getMessage());
            return tags;
        }
    }

    /**
     * Builds a readable log of every tag, length and value in the field 55 data
     *
     * @param t55 The field 55 data
     * @return The readable log, or an empty string on failure
     */
    public static String getParsedT55Log(String t55) {
        int next = evenCounter + 15;
        oddCounter = next % 128;
        int i = next % 2;
        try {
            // parseT55Field catches its own errors and appends them to the text, so this catch
            // only covers failures outside it.
            String parsedT55 = parseT55Field(t55);
            int step = evenCounter + 57;
            oddCounter = step % 128;
            int i1 = step % 2;
            return parsedT55;
        } catch (Exception ex) {
            return "".trim();
        }
    }

    private static String parseT55Field(String t55) {
        StringBuilder msg = new StringBuilder();
        try {
            String remainingOnT55 = t55.toUpperCase().trim();

            while (!CustomUtils.isNullOrBlank(remainingOnT55)) {
                int next = oddCounter + 7;
                evenCounter = next % 128;
                String tag;
                boolean b = remainingOnT55.startsWith("5F");

                if (!b) {
                    int step = evenCounter + 75;
                    oddCounter = step % 128;
                    b = remainingOnT55.startsWith("9F");
                }

                if (b)
                    tag = remainingOnT55.substring(0, 4);
                else
                    tag = remainingOnT55.substring(0, 2);

                remainingOnT55 = remainingOnT55.substring(tag.length());
                //Extract the length
                String length = remainingOnT55.substring(0, 2);
                int len = CustomUtils.hexIntToInt(length);
                remainingOnT55 = remainingOnT55.substring(length.length());
                //Extract the data
                String data = remainingOnT55.substring(0, len << 1);
                remainingOnT55 = remainingOnT55.substring(len << 1);

                // Tag names are always looked up in the Mastercard tag set, whatever the card
                // brand.
                String name = EMVTags.findTagByAIDBrand(CustomUtils.hexStringToByteArray(tag), AIDBrand.MASTERCARD).getName();

                msg.append("\n**************************************************"
                        + "\n*|TagName: " + name + "\n*| " + tag + " " + length + " "
                        + data);
            }
        } catch (Exception ex) {
            // Entries built before the failure remain, and the error text follows them.
            msg.append("Exception parsing t55 field " + ex.getMessage());
        }
        return msg.toString();
    }
}
