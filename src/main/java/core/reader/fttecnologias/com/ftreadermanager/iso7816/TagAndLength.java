package core.reader.fttecnologias.com.ftreadermanager.iso7816;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;

/**
 * One entry of a data object list (DOL): the tag the card asks for and how many bytes it wants.
 */
public class TagAndLength {
    private final Tag tag;
    private final int length;

    public TagAndLength(Tag tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public Tag getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return tag.getTagHexID() + " (" + length + ")";
    }
}
