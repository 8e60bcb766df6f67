/*
 * Lists the tags that make up a discretionary data field, mostly Mastercard-specific ones plus the
 * EMV application currency code. The list is built in a fixed order when the object is created.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.mastercard;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;

import java.util.ArrayList;
import java.util.List;

public class discretionaryData {
    private List<Tag> tags = new ArrayList<>();

    /**
     * The order of these additions is the order callers get back.
     */
    public discretionaryData() {
        tags.add(MCTags.APPLICATION_CAPABILITIES_INFORMATION);
        tags.add(EMVTags.APPLICATION_CURRENCY_CODE);
        tags.add(MCTags.BALANCE_READ_AFTER_GEN_AC);
        tags.add(MCTags.BALANCE_READ_BEFORE_GEN_AC);
        tags.add(MCTags.DS_SUMMARY_3);
        tags.add(MCTags.DS_SUMMARY_STATUS);
        tags.add(MCTags.ERROR_INDICATION);
        tags.add(MCTags.POST_GEN_AC_PUT_DATA_STATUS);
        tags.add(MCTags.PRE_GEN_AC_PUT_DATA_STATUS);
        tags.add(MCTags.THIRD_PARTY_DATA);
        tags.add(MCTags.TORN_RECORD);
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect this instance.
     */
    public List<Tag> getDiscretionaryDataFieldList() {
        return tags;
    }
}
