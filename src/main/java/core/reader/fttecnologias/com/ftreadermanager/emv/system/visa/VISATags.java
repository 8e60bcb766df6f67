/*
 * Declares one shared Tag constant for each of six Visa data objects, each binary and built with
 * four TagImpl arguments where MCTags passes five.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv.system.visa;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.enums.TagValueType;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagImpl;

/**
 * The Visa contactless (qVSDC) proprietary tags. EMVTags.findTagByAIDBrand looks here first for
 * every card that is not a Mastercard.
 */
public class VISATags {
    public static final Tag CARD_AUTHENTICATION_RELATE_DATA = new TagImpl("9f69", TagValueType.BINARY, "Card Authentication Related Data", "");
    public static final Tag CARD_TRANSACTION_QUALIFIERS = new TagImpl("9f6c", TagValueType.BINARY, "Card Transaction Qualifiers (CTQ)", "");
    /**
     * 9f7c here, and 9f6e and df60 below, also appear in MCTags under other names, so the brand
     * decides which meaning a card's object gets.
     */
    public static final Tag CUSTOMER_EXCLUSIVE_DATA = new TagImpl("9f7c", TagValueType.BINARY, "Customer Exclusive Data (CED)", "");
    public static final Tag FORM_FACTOR_INDICATOR = new TagImpl("9f6e", TagValueType.BINARY, "Form Factor Indicator (FFI)", "");
    public static final Tag TERMINAL_TRANSACTION_QUALIFIERS = new TagImpl("9f66", TagValueType.BINARY, "Terminal Transaction Qualifiers (TTQ)", "");
    public static final Tag VISA_LOG_ENTRY = new TagImpl("df60", TagValueType.BINARY, "Visa Log Entry", "");
}
