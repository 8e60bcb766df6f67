package core.reader.fttecnologias.com.ftreadermanager.iso7816;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads BER-TLV data objects (ISO/IEC 8825-1, EMV Book 3 Annex B) from card answers.
 * Tags take as many bytes as their "more bytes follow" bits say (5F2D, 9F6C, DF8129), lengths are
 * one byte below 128 or 81/82/83 followed by one to three length bytes. The 00 and FF bytes
 * before a tag are padding and are skipped. Each tag is resolved to the constant of the tag tables
 * for the given brand, so it carries the data dictionary facts.
 */
public class TLVUtil {

    /**
     * Reads the next data object with the EMV and Visa tag tables.
     *
     * @return the data object, or null when only padding was left
     */
    public static BERTLV getNextTLV(ByteArrayInputStream stream) {
        return getNextTLV(stream, AIDBrand.VISA, false);
    }

    /**
     * Reads the next data object, resolving its tag in the tables of the brand. With
     * checkCardData, an encoding that runs past the available bytes is a CardDataErrorException;
     * otherwise it is a SmartCardException.
     *
     * @return the data object, or null when only padding was left
     */
    public static BERTLV getNextTLV(InputStream stream, AIDBrand brand, boolean checkCardData) {
        try {
            int first = stream.read();
            while (first == 0x00 || first == 0xFF) {
                first = stream.read();
            }
            if (first < 0) {
                return null;
            }
            byte[] tagBytes = readTagBytes(first, stream, checkCardData);
            ByteArrayOutputStream lengthBytes = new ByteArrayOutputStream();
            int length = readLength(stream, lengthBytes, checkCardData);
            byte[] value = new byte[length];
            int read = length == 0 ? 0 : stream.read(value, 0, length);
            if (read < length) {
                throw error("Value of tag " + Util.byteArrayToHexString(tagBytes) + " is shorter than its length " + length, checkCardData);
            }
            return new BERTLV(EMVTags.findTagByAIDBrand(tagBytes, brand), lengthBytes.toByteArray(), value);
        } catch (IOException e) {
            throw error("TLV read error: " + e.getMessage(), checkCardData);
        }
    }

    /**
     * Reads every top-level data object of data. The values are hex strings, in card order.
     */
    public static Map<Tag, String> parseTLV(byte[] data, AIDBrand brand, boolean checkCardData) {
        Map<Tag, String> result = new LinkedHashMap<>();
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        BERTLV tlv;
        while ((tlv = getNextTLV(stream, brand, checkCardData)) != null) {
            result.put(tlv.getTag(), Util.byteArrayToHexString(tlv.getValueBytes()));
        }
        return result;
    }

    /**
     * Reads a data object list: tags followed by a length, with no values.
     */
    public static List<TagAndLength> parseTagAndLength(byte[] data) {
        return parseTagAndLength(data, AIDBrand.VISA);
    }

    public static List<TagAndLength> parseTagAndLength(byte[] data, AIDBrand brand) {
        List<TagAndLength> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        int first;
        while ((first = stream.read()) >= 0) {
            try {
                byte[] tagBytes = readTagBytes(first, stream, false);
                int length = readLength(stream, new ByteArrayOutputStream(), false);
                result.add(new TagAndLength(EMVTags.findTagByAIDBrand(tagBytes, brand), length));
            } catch (IOException e) {
                throw new SmartCardException("DOL read error: " + e.getMessage());
            }
        }
        return result;
    }

    // Subsequent tag bytes follow when the low five bits of the first byte are all set, and
    // another byte follows while bit 8 of the previous one is set.
    private static byte[] readTagBytes(int first, InputStream stream, boolean checkCardData) throws IOException {
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.write(first);
        if ((first & 0x1F) == 0x1F) {
            int next;
            do {
                next = stream.read();
                if (next < 0) {
                    throw error("Tag ends early: " + Util.byteArrayToHexString(tag.toByteArray()), checkCardData);
                }
                tag.write(next);
            } while ((next & 0x80) != 0);
        }
        return tag.toByteArray();
    }

    private static int readLength(InputStream stream, ByteArrayOutputStream lengthBytes, boolean checkCardData) throws IOException {
        int first = stream.read();
        if (first < 0) {
            throw error("Length missing", checkCardData);
        }
        lengthBytes.write(first);
        if (first < 0x80) {
            return first;
        }
        int count = first & 0x7F;
        if (count == 0 || count > 3) {
            throw error("Unsupported length encoding: " + Integer.toHexString(first), checkCardData);
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            int next = stream.read();
            if (next < 0) {
                throw error("Length ends early", checkCardData);
            }
            lengthBytes.write(next);
            length = (length << 8) | next;
        }
        return length;
    }

    private static SmartCardException error(String message, boolean checkCardData) {
        return checkCardData ? new CardDataErrorException(message) : new SmartCardException(message);
    }
}
