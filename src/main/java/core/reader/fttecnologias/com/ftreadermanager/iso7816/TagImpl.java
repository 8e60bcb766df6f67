package core.reader.fttecnologias.com.ftreadermanager.iso7816;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.enums.FieldUpdate;
import core.reader.fttecnologias.com.ftreadermanager.enums.TagValueType;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.util.Arrays;
import java.util.Locale;

/**
 * A BER-TLV tag. Two tags are equal when their bytes are equal, so a tag parsed from a card
 * matches the constant of the tag tables (EMVTags, MCTags, VISATags) and can be used as a map key
 * next to it. The tables also carry the Kernel 2 (Mastercard) data dictionary facts: the update
 * conditions ("K/ACT/RA/DET") and the templates a tag may appear in ("70/77").
 */
public class TagImpl implements Tag {
    private final byte[] tagBytes;
    private final TagValueType valueType;
    private final String name;
    private final String description;
    // False for a tag that was read from a card and is in none of the tag tables
    private final boolean defined;
    // Kernel 2 update conditions separated by '/', or null when the tag is not in that dictionary
    private final String updateConditions;
    // Kernel 2 templates (lower-case hex ids separated by '/') the tag may appear in
    private final String templates;

    public TagImpl(String hexId, TagValueType valueType, String name, String description) {
        this(Util.fromHexString(hexId), valueType, name, description, true, null, null);
    }

    /**
     * A tag of the Kernel 2 data dictionary, with its update conditions and templates.
     */
    public TagImpl(String hexId, TagValueType valueType, String name, String updateConditions, String templates) {
        this(Util.fromHexString(hexId), valueType, name, name, true, updateConditions, templates);
    }

    /**
     * A tag read from a card that none of the tag tables defines.
     */
    public TagImpl(byte[] tagBytes) {
        this(tagBytes, TagValueType.BINARY, "[UNKNOWN TAG]", "", false, null, null);
    }

    private TagImpl(byte[] tagBytes, TagValueType valueType, String name, String description, boolean defined, String updateConditions, String templates) {
        this.tagBytes = Arrays.copyOf(tagBytes, tagBytes.length);
        this.valueType = valueType;
        this.name = name;
        this.description = description;
        this.defined = defined;
        this.updateConditions = updateConditions;
        this.templates = templates;
    }

    public byte[] getTagBytes() {
        return Arrays.copyOf(tagBytes, tagBytes.length);
    }

    /**
     * The tag bytes as lower-case hex, the form the terminal property keys use.
     */
    public String getTagHexID() {
        return Util.byteArrayToHexString(tagBytes).toLowerCase(Locale.US);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public TagValueType getTagValueType() {
        return valueType;
    }

    /**
     * Bit 6 of the first byte tells a constructed (template) tag from a primitive one.
     */
    public boolean isConstructed() {
        return (tagBytes[0] & 0x20) != 0;
    }

    /**
     * Bits 8 and 7 of the first byte give the tag class.
     */
    public Class getTagClass() {
        return Class.values()[(tagBytes[0] & 0xC0) >> 6];
    }

    public boolean isCurrentTagDefined() {
        return defined;
    }

    public boolean isMasterCardTagKnown() {
        return updateConditions != null;
    }

    public boolean isMasterCardTagUpdatedThrough(FieldUpdate fieldUpdate) {
        return updateConditions != null && ("/" + updateConditions + "/").contains("/" + fieldUpdate.name() + "/");
    }

    public boolean isMasterCardTagInTemplate(Tag template) {
        return templates != null && template != null && ("/" + templates + "/").contains("/" + template.getTagHexID() + "/");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Tag && Arrays.equals(tagBytes, ((Tag) other).getTagBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(tagBytes);
    }

    @Override
    public String toString() {
        return getTagHexID() + " " + name;
    }
}
