package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;

import java.util.List;

/**
 * A data object list sent by the card (PDOL, CDOL1, CDOL2, DDOL): the tags and lengths of the
 * terminal data it wants, in order. EMVTerminal.constructDOLResponse fills it.
 */
public class DOL {

    public enum Type {
        PDOL, CDOL1, CDOL2, DDOL
    }

    private final Type type;
    private final List<TagAndLength> tagAndLengthList;

    public DOL(Type type, byte[] data) {
        this(type, data, AIDBrand.VISA);
    }

    /**
     * The tags are resolved in the tables of the brand, so their value formats are known.
     */
    public DOL(Type type, byte[] data, AIDBrand brand) {
        this.type = type;
        this.tagAndLengthList = TLVUtil.parseTagAndLength(data, brand);
    }

    public List<TagAndLength> getTagAndLengthList() {
        return tagAndLengthList;
    }
}
