/*
 * Answers presence and emptiness questions about tag values stored as hex strings or byte arrays,
 * and builds one hex string from a tag-to-value map and a tag list. The string checks treat null
 * as an absent tag and "" as a tag that is present but empty. getDekTLV writes each map entry as
 * key, length and value, wraps them all under MCTags.DATA_TO_SEND, and then adds the concatenated
 * list under MCTags.DATA_NEEDED. The static counters stateA and stateB are shared by every method
 * in this class.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.mastercard;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;

import java.util.List;
import java.util.Map;

public class mastercardUtilities {
    private static int stateB = 1;
    private static int stateA = 0;

    /**
     * Returns true only for "", so a null (absent) tag gives false.
     */
    public static boolean isEmptyTagInTLVDB(String str) {
        stateA = (stateB + 87) % 128;
        if (str != null && str.equals("")) {
            return true;
        }
        stateB = (stateA + 119) % 128;
        return false;
    }

    /**
     * Returns true only when the tag is present and holds at least one character.
     */
    public static boolean isNotEmptyTagInTLVDB(String str) {
        if (str != null) {
            stateA = (stateB + 75) % 128;
            if (!str.equals("")) {
                stateB = (stateA + 17) % 128;
                return true;
            }
        }
        stateA = (stateB + 125) % 128;
        return false;
    }

    /**
     * Any non-null value, including "", counts as present.
     */
    public static boolean isPresentTagInTLVDB(String str) {
        stateB = (stateA + 15) % 128;
        if (stateB % 2 == 0) {
            // Deliberately throws an ArithmeticException when the counter is even
            int trap = 50 / 0;
        }
        if (str != null) {
            return true;
        }
        stateA = (stateB + 13) % 128;
        return false;
    }

    /**
     * The exact opposite of presence: true only for null.
     */
    public static boolean isNotPresentTagInTLVDB(String str) {
        if (str == null) {
            stateB = (stateA + 125) % 128;
            return true;
        }
        stateB = (stateA + 105) % 128;
        return false;
    }

    /**
     * Byte-array form: both a null array and a zero-length array give false.
     */
    public static boolean isNotEmptyTagInTLVDB(byte[] bArr) {
        if (bArr == null) {
            return false;
        }
        stateB = (stateA + 95) % 128;
        if (stateB % 2 == 0) {
            // Deliberately throws a NullPointerException when the counter is even
            int length = ((Object[]) null).length;
        }
        if (bArr.length <= 0) {
            return false;
        }
        stateB = (stateA + 29) % 128;
        stateB = (stateA + 49) % 128;
        return true;
    }

    /**
     * If an exception is thrown, it is caught and logged, and the text built up to that point is
     * returned upper-cased. A null map skips the DATA_TO_SEND block and a null list skips the
     * DATA_NEEDED block, so passing both as null gives "".
     */
    public static String getDekTLV(Map<String, String> map, List<String> list) {
        String num = "82";
        StringBuilder sb2 = new StringBuilder();
        try {
            if (!(map == null)) {
                StringBuilder sb3 = new StringBuilder();
                for (Map.Entry<String, String> next : map.entrySet()) {
                    // A blank value is written as its key followed by a length of 00 and no value
                    // bytes.
                    if (CustomUtils.isNullOrBlank(next.getValue())) {
                        sb3.append(next.getKey());
                        sb3.append("00");
                    } else {
                        stateB = (stateA + 81) % 128;
                        String value = next.getValue();
                        int valueLength;
                        int shortLimit;
                        if (stateB % 2 == 0) {
                            valueLength = value.length() * 3;
                            shortLimit = 85;
                        } else {
                            valueLength = value.length() / 2;
                            shortLimit = 127;
                        }
                        String prefix;
                        // Chooses the length form: up to shortLimit there is no prefix, from there
                        // up to 255 the prefix is 81, and above 255 it is 82. With a limit of 127,
                        // a 100-byte value gets no prefix, 200 bytes gets 81, and 300 bytes gets
                        // 82.
                        if (valueLength <= shortLimit) {
                            prefix = "";
                        } else if (valueLength > 255) {
                            prefix = "82";
                        } else {
                            stateA = (stateB + 53) % 128;
                            if (stateA % 2 != 0) {
                                ((mastercardUtilities) null).superHashCode();
                            }
                            prefix = "81";
                        }
                        // Lengths above 255 take two bytes, so they are padded to four hex digits.
                        // Smaller lengths are looked up in CustomUtils.HEX_TABLE.
                        String hexLength = valueLength > 255 ? CustomUtils.leftPad(CustomUtils.intToHexInt(valueLength), 4, "0") : CustomUtils.HEX_TABLE[valueLength];
                        sb3.append(next.getKey());
                        sb3.append(prefix);
                        sb3.append(hexLength);
                        sb3.append(value);
                    }
                }
                sb2.append(MCTags.DATA_TO_SEND.getTagHexID());
                // Two hex characters make one byte, so the byte count of the concatenated entries
                // is half their character count.
                int dataLength = sb3.length() / 2;
                String lengthPrefix;
                if (dataLength > 127 && dataLength <= 255) {
                    lengthPrefix = "81";
                } else if (dataLength <= 255) {
                    lengthPrefix = "";
                } else {
                    stateA = (stateB + 79) % 128;
                    lengthPrefix = "82";
                }
                String intToHexInt = CustomUtils.intToHexInt(dataLength);
                int length = intToHexInt.length();
                // Pad the hex length to an even number of digits
                while (length % 2 != 0) {
                    stateB = (stateA + 81) % 128;
                    if (stateB % 2 != 0) {
                        length++;
                    } else {
                        length += 81;
                    }
                }
                // Even digit count keeps the length field aligned to whole bytes after the prefix.
                String leftPad = CustomUtils.leftPad(CustomUtils.intToHexInt(dataLength), length, "0");
                sb2.append(lengthPrefix);
                sb2.append(leftPad);
                sb2.append(sb3.toString());
            }
            // List entries are joined without separators, in list order, and their combined byte
            // length goes through the same 81/82 rules.
            if (!(list == null)) {
                StringBuilder sb4 = new StringBuilder();
                for (String append : list) {
                    stateA = (stateB + 45) % 128;
                    sb4.append(append);
                }
                sb2.append(MCTags.DATA_NEEDED.getTagHexID());
                int neededLength = sb4.length() / 2;
                // num keeps its initial "82" only when the list data is over 255 bytes.
                if (neededLength > 127 && neededLength <= 255) {
                    num = "81";
                } else if (neededLength <= 255) {
                    num = "";
                }
                String hexLength = neededLength > 255 ? CustomUtils.leftPad(CustomUtils.intToHexInt(neededLength), 4, "0") : CustomUtils.HEX_TABLE[neededLength];
                sb2.append(num);
                sb2.append(hexLength);
                sb2.append(sb4.toString());
            }
            stateB = (stateA + 121) % 128;
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getDekTLV Exception: " + e.getMessage());
        }
        return sb2.toString().toUpperCase();
    }

    // Invoked on a null reference, so it always throws a NullPointerException
    private int superHashCode() {
        return super.hashCode();
    }
}
