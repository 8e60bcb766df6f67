package core.reader.fttecnologias.com.ftreadermanager.iso7816;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * One BER-TLV data object as the card sent it: the tag, the length bytes as encoded and the value.
 */
public class BERTLV {
    private final Tag tag;
    private final byte[] rawEncodedLengthBytes;
    private final byte[] valueBytes;

    public BERTLV(Tag tag, byte[] rawEncodedLengthBytes, byte[] valueBytes) {
        this.tag = tag;
        this.rawEncodedLengthBytes = rawEncodedLengthBytes;
        this.valueBytes = valueBytes;
    }

    public Tag getTag() {
        return tag;
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }

    /**
     * A fresh stream over the value, used to walk the children of a template.
     */
    public ByteArrayInputStream getValueStream() {
        return new ByteArrayInputStream(valueBytes);
    }

    /**
     * The number of value bytes.
     */
    public int getLength() {
        return valueBytes.length;
    }

    /**
     * The whole data object again: tag, length bytes and value.
     */
    public byte[] toBERTLVByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tagBytes = tag.getTagBytes();
        out.write(tagBytes, 0, tagBytes.length);
        out.write(rawEncodedLengthBytes, 0, rawEncodedLengthBytes.length);
        out.write(valueBytes, 0, valueBytes.length);
        return out.toByteArray();
    }

    /**
     * The whole data object as hex, as the CDA hash takes it.
     */
    public String getCurrentTLVString() {
        return Util.byteArrayToHexString(toBERTLVByteArray());
    }

    @Override
    public String toString() {
        return tag.getTagHexID() + " " + Util.byteArrayToHexString(rawEncodedLengthBytes) + " " + Util.byteArrayToHexString(valueBytes);
    }

}
