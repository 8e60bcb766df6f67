package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

import core.reader.fttecnologias.com.ftreadermanager.enums.FieldUpdate;
import core.reader.fttecnologias.com.ftreadermanager.enums.TagValueType;

/**
 * A BER-TLV tag of an EMV data object. Implementations compare by their tag bytes, so a tag
 * parsed from a card response equals the registry constant with the same bytes and can be used
 * as the same map key.
 */
public interface Tag {

    /**
     * Class of a tag, from bits 8 and 7 of its first byte (ISO/IEC 8825-1).
     */
    enum Class {
        UNIVERSAL,
        APPLICATION,
        CONTEXT_SPECIFIC,
        PRIVATE
    }

    /**
     * The tag bytes as lower-case hex, the form the terminal's property keys use.
     */
    String getTagHexID();

    /**
     * The tag bytes as read from or written to the card.
     */
    byte[] getTagBytes();

    /**
     * The short name of the data object, used in logs.
     */
    String getName();

    /**
     * True when the value is itself a list of TLVs (bit 6 of the first tag byte).
     */
    boolean isConstructed();

    /**
     * True when the tag is one the kernels know, rather than one only parsed from a response.
     */
    boolean isCurrentTagDefined();

    /**
     * The class of the tag, from its first byte.
     */
    Class getTagClass();

    /**
     * How the value is encoded.
     */
    TagValueType getTagValueType();

    /**
     * True when the Mastercard kernel's data dictionary lists this tag.
     */
    boolean isMasterCardTagKnown();

    /**
     * True when the Mastercard data dictionary allows this tag to be updated in the given way.
     */
    boolean isMasterCardTagUpdatedThrough(FieldUpdate fieldUpdate);

    /**
     * True when the Mastercard data dictionary allows this tag inside the given template.
     */
    boolean isMasterCardTagInTemplate(Tag template);
}
