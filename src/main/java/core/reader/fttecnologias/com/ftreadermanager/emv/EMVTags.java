/*
 * Declares the EMV tag constants and resolves raw tag bytes to them. Each lookup first runs the
 * synchronized init, which reflects over the public static Tag fields of MCTags, VISATags and
 * EMVTags into three maps keyed by hex id. findTagByAIDBrand then checks the brand's map before
 * the EMV one and creates an undefined TagImpl when neither knows the bytes. get chooses the brand
 * from the application's AID text and turns that undefined result into null. Once built, the maps
 * are shared by all callers and only read.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.visa.VISATags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.TagValueType;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagImpl;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The EMV tags (EMV Books 1-4 and the contactless Books), with their value format and, for the
 * tags of the Kernel 2 data dictionary (EMV Book C-2 Annex A), their update conditions and
 * templates. It also resolves tag bytes read from a card to these constants, together with the
 * brand tables MCTags and VISATags, which give some proprietary tags different meanings.
 */
public class EMVTags {
    /**
     * Constants built with five arguments carry the update-condition and template text that the
     * class comment describes, here "K/ACT/DET" with an empty template. Four-argument ones end in
     * a single empty string. Hex ids are written in lower case, the form findTagByAIDBrand looks
     * up.
     */
    public static final Tag ACQUIRER_IDENTIFIER = new TagImpl("9f01", TagValueType.NUMERIC, "Acquirer Identifier", "K/ACT/DET", "");
    public static final Tag ADDITIONAL_TERMINAL_CAPABILITIES = new TagImpl("9f40", TagValueType.BINARY, "Additional Terminal Capabilities", "K/ACT/DET", "");
    /**
     * The card-side AID (4f) and the terminal-side AID (9f06) have separate ids, so a lookup of
     * either never returns the other.
     */
    public static final Tag AID_CARD = new TagImpl("4f", TagValueType.BINARY, "Application Identifier (ADF Name)", "");
    public static final Tag AID_TERMINAL = new TagImpl("9f06", TagValueType.BINARY, "Application Identifier (Terminal)", "K", "");
    /**
     * Amount, Authorised exists as 81 and as 9f02; the two constants differ in id and in
     * TagValueType (BINARY versus NUMERIC).
     */
    public static final Tag AMOUNT_AUTHORISED_BINARY = new TagImpl("81", TagValueType.BINARY, "Amount, Authorised (Binary)", "");
    public static final Tag AMOUNT_AUTHORISED_NUMERIC = new TagImpl("9f02", TagValueType.NUMERIC, "Amount, Authorised (Numeric)", "K/ACT/DET", "");
    public static final Tag AMOUNT_OTHER_NUMERIC = new TagImpl("9f03", TagValueType.NUMERIC, "Amount, Other (Numeric)", "K/ACT/DET", "");
    /**
     * A template text of "70/77" names two possible parents: the record template 70 and the
     * format-2 response template 77, both declared below.
     */
    public static final Tag APPLICATION_CURRENCY_CODE = new TagImpl("9f42", TagValueType.NUMERIC, "Application Currency Code", "K/RA", "70/77");
    public static final Tag APPLICATION_FILE_LOCATOR = new TagImpl("94", TagValueType.BINARY, "Application File Locator (AFL)", "K/RA", "77");
    public static final Tag APPLICATION_INTERCHANGE_PROFILE = new TagImpl("82", TagValueType.BINARY, "Application Interchange Profile", "K/RA", "77");
    public static final Tag APPLICATION_LABEL = new TagImpl("50", TagValueType.BINARY, "Application Label", "K/RA", "a5");
    public static final Tag APPLICATION_PRIORITY_INDICATOR = new TagImpl("87", TagValueType.BINARY, "Application Priority Indicator", "K/RA", "a5");
    public static final Tag APPLICATION_TEMPLATE = new TagImpl("61", TagValueType.BINARY, "Application Template", "");
    /**
     * 9f26, 9f27, 9f36, 9f10 and 9f4b list "77/80", the format-2 and format-1 response templates
     * declared below as RESPONSE_MESSAGE_TEMPLATE_2 and RESPONSE_MESSAGE_TEMPLATE_1.
     */
    public static final Tag APP_CRYPTOGRAM = new TagImpl("9f26", TagValueType.BINARY, "Application Cryptogram", "K/RA", "77/80");
    public static final Tag APP_CURRENCY_EXPONENT = new TagImpl("9f44", TagValueType.NUMERIC, "Application Currency Exponent", "K/RA", "70/77");
    public static final Tag APP_DISCRETIONARY_DATA = new TagImpl("9f05", TagValueType.BINARY, "Application Discretionary Data", "");
    public static final Tag APP_EFFECTIVE_DATE = new TagImpl("5f25", TagValueType.NUMERIC, "Application Effective Date", "K/RA", "70/77");
    public static final Tag APP_EXPIRATION_DATE = new TagImpl("5f24", TagValueType.NUMERIC, "Application Expiration Date", "K/RA", "70/77");
    public static final Tag APP_PREFERRED_NAME = new TagImpl("9f12", TagValueType.BINARY, "Application Preferred Name", "K/RA", "a5");
    public static final Tag APP_TRANSACTION_COUNTER = new TagImpl("9f36", TagValueType.BINARY, "Application Transaction Counter (ATC)", "K/RA", "77/80");
    public static final Tag APP_USAGE_CONTROL = new TagImpl("9f07", TagValueType.BINARY, "Application Usage Control", "K/RA", "70/77");
    public static final Tag APP_VERSION_NUMBER_CARD = new TagImpl("9f08", TagValueType.BINARY, "Application Version Number (Card)", "K/RA", "70/77");
    public static final Tag APP_VERSION_NUMBER_TERMINAL = new TagImpl("9f09", TagValueType.BINARY, "Application Version Number (Reader)", "K", "");
    public static final Tag CARDHOLDER_NAME = new TagImpl("5f20", TagValueType.BINARY, "Cardholder Name", "K/RA", "70/77");
    public static final Tag CA_PUBLIC_KEY_INDEX_CARD = new TagImpl("8f", TagValueType.BINARY, "Certification Authority Public Key Index (Card)", "K/RA", "70/77");
    /**
     * The values of 8c, 8d, 9f38 and 9f49 are tag-and-length lists that the DOL class parses with
     * the brand's tables.
     */
    public static final Tag CDOL1 = new TagImpl("8c", TagValueType.BINARY, "Card Risk Management Data Object List 1 (CDOL1)", "K/RA", "70/77");
    public static final Tag CDOL2 = new TagImpl("8d", TagValueType.BINARY, "Card Risk Management Data Object List 2 (CDOL2)", "");
    public static final Tag CRYPTOGRAM_INFORMATION_DATA = new TagImpl("9f27", TagValueType.BINARY, "Cryptogram Information Data", "K/RA", "77/80");
    /**
     * The value of 8e holds the CVM list entries that CVRule decodes one by one.
     */
    public static final Tag CVM_LIST = new TagImpl("8e", TagValueType.BINARY, "Cardholder Verification Method (CVM) List", "K/RA", "70/77");
    public static final Tag CVM_RESULTS = new TagImpl("9f34", TagValueType.BINARY, "CVM Results", "K", "");
    public static final Tag DDOL = new TagImpl("9f49", TagValueType.BINARY, "Dynamic Data Authentication Data Object List (DDOL)", "");
    public static final Tag DEDICATED_FILE_NAME = new TagImpl("84", TagValueType.BINARY, "Dedicated File (DF) Name", "K/RA", "6f");
    public static final Tag FCI_ISSUER_DISCRETIONARY_DATA = new TagImpl("bf0c", TagValueType.BINARY, "File Control Information (FCI) Issuer Discretionary Data", "K/RA", "a5");
    public static final Tag FCI_PROPRIETARY_TEMPLATE = new TagImpl("a5", TagValueType.BINARY, "File Control Information (FCI) Proprietary Template", "K/RA", "6f");
    /**
     * 6f is the outermost FCI template: 84 and a5 list it as parent. In turn, a5 parents 50, 87,
     * 9f12, 9f38, 5f2d, 9f11 and bf0c, and bf0c parents 9f4d.
     */
    public static final Tag FCI_TEMPLATE = new TagImpl("6f", TagValueType.BINARY, "File Control Information (FCI) Template", "K/RA", "");
    public static final Tag ICC_DYNAMIC_NUMBER = new TagImpl("9f4c", TagValueType.BINARY, "ICC Dynamic Number", "K", "");
    public static final Tag ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_CERT = new TagImpl("9f2d", TagValueType.BINARY, "ICC PIN Encipherment Public Key Certificate", "");
    public static final Tag ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_EXP = new TagImpl("9f2e", TagValueType.BINARY, "ICC PIN Encipherment Public Key Exponent", "");
    public static final Tag ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_REM = new TagImpl("9f2f", TagValueType.BINARY, "ICC PIN Encipherment Public Key Remainder", "");
    public static final Tag ICC_PUBLIC_KEY_CERT = new TagImpl("9f46", TagValueType.BINARY, "ICC Public Key Certificate", "K/RA", "70/77");
    public static final Tag ICC_PUBLIC_KEY_EXP = new TagImpl("9f47", TagValueType.BINARY, "ICC Public Key Exponent", "K/RA", "70/77");
    public static final Tag ICC_PUBLIC_KEY_REMAINDER = new TagImpl("9f48", TagValueType.BINARY, "ICC Public Key Remainder", "K/RA", "70/77");
    public static final Tag INTERFACE_DEVICE_SERIAL_NUMBER = new TagImpl("9f1e", TagValueType.BINARY, "Interface Device Serial Number", "K", "");
    public static final Tag ISSUER_ACTION_CODE_DEFAULT = new TagImpl("9f0d", TagValueType.BINARY, "Issuer Action Code - Default", "K/RA", "70/77");
    public static final Tag ISSUER_ACTION_CODE_DENIAL = new TagImpl("9f0e", TagValueType.BINARY, "Issuer Action Code - Denial", "K/RA", "70/77");
    public static final Tag ISSUER_ACTION_CODE_ONLINE = new TagImpl("9f0f", TagValueType.BINARY, "Issuer Action Code - Online", "K/RA", "70/77");
    public static final Tag ISSUER_APPLICATION_DATA = new TagImpl("9f10", TagValueType.BINARY, "Issuer Application Data", "K/RA", "77/80");
    public static final Tag ISSUER_CODE_TABLE_INDEX = new TagImpl("9f11", TagValueType.NUMERIC, "Issuer Code Table Index", "K/RA", "a5");
    public static final Tag ISSUER_COUNTRY_CODE = new TagImpl("5f28", TagValueType.NUMERIC, "Issuer Country Code", "K/RA", "70/77");
    public static final Tag ISSUER_COUNTRY_CODE_ALPHA3 = new TagImpl("5f55", TagValueType.BINARY, "Issuer Country Code (alpha3 format)", "");
    public static final Tag ISSUER_IDENTIFICATION_NUMBER = new TagImpl("42", TagValueType.NUMERIC, "Issuer Identification Number (IIN)", "");
    public static final Tag ISSUER_PUBLIC_KEY_CERT = new TagImpl("90", TagValueType.BINARY, "Issuer Public Key Certificate", "K/RA", "70/77");
    public static final Tag ISSUER_PUBLIC_KEY_EXP = new TagImpl("9f32", TagValueType.BINARY, "Issuer Public Key Exponent", "K/RA", "70/77");
    public static final Tag ISSUER_PUBLIC_KEY_REMAINDER = new TagImpl("92", TagValueType.BINARY, "Issuer Public Key Remainder", "K/RA", "70/77");
    public static final Tag KERNEL_IDENTIFIER = new TagImpl("9f2a", TagValueType.BINARY, "Kernel Identifier", "");
    public static final Tag LANGUAGE_PREFERENCE = new TagImpl("5f2d", TagValueType.BINARY, "Language Preference", "K/RA", "a5");
    public static final Tag LOG_ENTRY = new TagImpl("9f4d", TagValueType.BINARY, "Log Entry", "K/RA", "bf0c");
    public static final Tag LOWER_CONSEC_OFFLINE_LIMIT = new TagImpl("9f14", TagValueType.BINARY, "Lower Consecutive Offline Limit", "");
    public static final Tag MERCHANT_CATEGORY_CODE = new TagImpl("9f15", TagValueType.NUMERIC, "Merchant Category Code", "K", "");
    public static final Tag MERCHANT_IDENTIFIER = new TagImpl("9f16", TagValueType.BINARY, "Merchant Identifier", "K", "");
    public static final Tag MERCHANT_NAME_AND_LOCATION = new TagImpl("9f4e", TagValueType.BINARY, "Merchant Name and Location", "K", "");
    /**
     * PAN is the only constant here typed COMPRESSED_NUMERIC, the BCD format padded with trailing
     * F nibbles.
     */
    public static final Tag PAN = new TagImpl("5a", TagValueType.COMPRESSED_NUMERIC, "Application Primary Account Number (PAN)", "K/RA", "70/77");
    public static final Tag PAN_SEQUENCE_NUMBER = new TagImpl("5f34", TagValueType.NUMERIC, "Application PAN Sequence Number", "K/RA", "70/77");
    public static final Tag PAYMENT_ACCOUNT_REFERENCE = new TagImpl("9f24", TagValueType.BINARY, "Payment Account Reference (PAR)", "K/RA", "70/77");
    public static final Tag PDOL = new TagImpl("9f38", TagValueType.BINARY, "Processing Options Data Object List (PDOL)", "K/RA", "a5");
    public static final Tag POINT_OF_SERVICE_ENTRY_MODE = new TagImpl("9f39", TagValueType.NUMERIC, "Point-of-Service (POS) Entry Mode", "");
    public static final Tag RECORD_TEMPLATE = new TagImpl("70", TagValueType.BINARY, "Read Record Response Message Template", "");
    /**
     * 80 and 77 are the format-1 and format-2 answers to GPO and GENERATE AC, while 70 wraps READ
     * RECORD answers.
     */
    public static final Tag RESPONSE_MESSAGE_TEMPLATE_1 = new TagImpl("80", TagValueType.BINARY, "Response Message Template Format 1", "");
    public static final Tag RESPONSE_MESSAGE_TEMPLATE_2 = new TagImpl("77", TagValueType.BINARY, "Response Message Template Format 2", "");
    public static final Tag SDA_TAG_LIST = new TagImpl("9f4a", TagValueType.BINARY, "Static Data Authentication Tag List", "K/RA", "70/77");
    public static final Tag SERVICE_CODE = new TagImpl("5f30", TagValueType.NUMERIC, "Service Code", "K/RA", "70/77");
    public static final Tag SFI = new TagImpl("88", TagValueType.BINARY, "Short File Identifier (SFI)", "");
    public static final Tag SIGNED_DYNAMIC_APPLICATION_DATA = new TagImpl("9f4b", TagValueType.BINARY, "Signed Dynamic Application Data", "K/RA", "77/80");
    public static final Tag SIGNED_STATIC_APP_DATA = new TagImpl("93", TagValueType.BINARY, "Signed Static Application Data", "");
    public static final Tag TERMINAL_CAPABILITIES = new TagImpl("9f33", TagValueType.BINARY, "Terminal Capabilities", "K", "");
    public static final Tag TERMINAL_COUNTRY_CODE = new TagImpl("9f1a", TagValueType.NUMERIC, "Terminal Country Code", "K", "");
    public static final Tag TERMINAL_ENTRY_CAPABILITY = new TagImpl("9f53", TagValueType.BINARY, "Terminal Entry Capability", "");
    public static final Tag TERMINAL_FLOOR_LIMIT = new TagImpl("9f1b", TagValueType.BINARY, "Terminal Floor Limit", "K", "");
    public static final Tag TERMINAL_IDENTIFICATION = new TagImpl("9f1c", TagValueType.BINARY, "Terminal Identification", "K", "");
    public static final Tag TERMINAL_RISK_MANAGEMENT_DATA = new TagImpl("9f1d", TagValueType.BINARY, "Terminal Risk Management Data", "K/ACT/DET", "");
    public static final Tag TERMINAL_TYPE = new TagImpl("9f35", TagValueType.NUMERIC, "Terminal Type", "K", "");
    public static final Tag TERMINAL_VERIFICATION_RESULTS = new TagImpl("95", TagValueType.BINARY, "Terminal Verification Results", "K", "");
    public static final Tag TRACK1_DISCRETIONARY_DATA = new TagImpl("9f1f", TagValueType.BINARY, "Track 1 Discretionary Data", "K/RA", "70/77");
    /**
     * Track 2 Data (9f6b) and Track 2 Equivalent Data (57) are different ids and resolve to
     * different constants.
     */
    public static final Tag TRACK2_DATA = new TagImpl("9f6b", TagValueType.BINARY, "Track 2 Data", "K/RA", "70/77");
    public static final Tag TRACK2_DISCRETIONARY_DATA = new TagImpl("9f20", TagValueType.BINARY, "Track 2 Discretionary Data", "");
    public static final Tag TRACK_2_EQV_DATA = new TagImpl("57", TagValueType.BINARY, "Track 2 Equivalent Data", "K/RA", "70/77");
    public static final Tag TRANSACTION_CURRENCY_CODE = new TagImpl("5f2a", TagValueType.NUMERIC, "Transaction Currency Code", "K/ACT/DET", "");
    public static final Tag TRANSACTION_CURRENCY_EXP = new TagImpl("5f36", TagValueType.NUMERIC, "Transaction Currency Exponent", "K/ACT/DET", "");
    public static final Tag TRANSACTION_DATE = new TagImpl("9a", TagValueType.NUMERIC, "Transaction Date", "K/ACT/DET", "");
    public static final Tag TRANSACTION_SEQUENCE_COUNTER = new TagImpl("9f41", TagValueType.NUMERIC, "Transaction Sequence Counter", "");
    public static final Tag TRANSACTION_STATUS_INFORMATION = new TagImpl("9b", TagValueType.BINARY, "Transaction Status Information", "");
    public static final Tag TRANSACTION_TIME = new TagImpl("9f21", TagValueType.NUMERIC, "Transaction Time", "K/ACT/DET", "");
    public static final Tag TRANSACTION_TYPE = new TagImpl("9c", TagValueType.NUMERIC, "Transaction Type", "K/ACT/DET", "");
    public static final Tag UNPREDICTABLE_NUMBER = new TagImpl("9f37", TagValueType.BINARY, "Unpredictable Number", "K", "");
    /**
     * Both consecutive offline limits (9f14, 9f23) are BINARY. EMVApplication keeps them as ints
     * that stay -1 until set.
     */
    public static final Tag UPPER_CONSEC_OFFLINE_LIMIT = new TagImpl("9f23", TagValueType.BINARY, "Upper Consecutive Offline Limit", "");

    // Tables by lower-case hex id, filled from the public Tag constants on first use
    private static Map<String, Tag> emvTags;
    /**
     * Each brand map is built from its own class's public static Tag fields. EMV constants are
     * reached through emvTags, the fallback in findTagByAIDBrand.
     */
    private static Map<String, Tag> mastercardTags;
    private static Map<String, Tag> visaTags;

    /**
     * Fills the lookup tables from the constants of EMVTags, MCTags and VISATags.
     */
    public static synchronized void init() {
        // emvTags is the guard and is assigned last. If tableOf fails for MCTags or VISATags, the
        // guard stays null and the next call tries again. The lock also makes all three maps
        // visible to any thread that calls init before reading them, as every lookup here does.
        if (emvTags == null) {
            mastercardTags = tableOf(MCTags.class);
            visaTags = tableOf(VISATags.class);
            emvTags = tableOf(EMVTags.class);
        }
    }

    /**
     * Resolves tag bytes to the constant that defines them, looking first in the brand's own
     * table (MCTags for Mastercard, VISATags for every other brand) and then in the EMV table.
     * Bytes that no table defines give a new undefined tag, never null.
     */
    public static Tag findTagByAIDBrand(byte[] tagBytes, AIDBrand brand) {
        init();
        // Lower-casing with Locale.US makes the key independent of the case Util produces and of
        // locale casing rules. Bytes 9F 6C become "9f6c", the form the constants are declared in.
        String hexId = Util.byteArrayToHexString(tagBytes).toLowerCase(Locale.US);
        // Any brand other than MASTERCARD, null included, selects visaTags.
        Tag tag = (brand == AIDBrand.MASTERCARD ? mastercardTags : visaTags).get(hexId);
        if (tag == null) {
            // The brand table is checked first, so a brand constant with the same id as an EMV
            // constant shadows the EMV one.
            tag = emvTags.get(hexId);
        }
        // Unknown bytes give a fresh TagImpl on each call, so two lookups of the same unknown tag
        // return distinct objects. get relies on isCurrentTagDefined to tell these apart from
        // table hits.
        return tag != null ? tag : new TagImpl(tagBytes);
    }

    /**
     * The constant for tag in the tables of the application's brand, or null when the tag is
     * proprietary to the card.
     */
    public static Tag get(EMVApplication application, Tag tag) {
        // VISA is the default. It is used for a null application, a null AID, and any AID whose
        // text does not start with A000000004.
        AIDBrand brand = AIDBrand.VISA;
        // The prefix test is case-sensitive and runs on whatever AID.toString() returns; for
        // example, an AID whose text is A0000000041010 selects MASTERCARD.
        if (application != null && application.getAID() != null && application.getAID().toString().startsWith("A000000004")) {
            brand = AIDBrand.MASTERCARD;
        }
        // Only the bytes of tag are used. The result is the constant from the tables, not the
        // instance passed in.
        Tag found = findTagByAIDBrand(tag.getTagBytes(), brand);
        // Null here means that neither the brand's table nor the EMV table had these bytes, so
        // callers must handle a null return.
        return found.isCurrentTagDefined() ? found : null;
    }

    /**
     * Builds a fresh hex-id map from one class's constants.
     */
    private static Map<String, Tag> tableOf(Class<?> table) {
        Map<String, Tag> result = new HashMap<>();
        // getFields returns public fields only, inherited ones included, so non-public constants
        // are not indexed. The static and Tag-type tests then skip everything else.
        for (Field field : table.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Tag.class.isAssignableFrom(field.getType())) {
                try {
                    Tag tag = (Tag) field.get(null);
                    // The first field seen for an id is kept. getFields gives no fixed order, so
                    // if two constants share an id, which one ends up in the map is not
                    // determined.
                    if (!result.containsKey(tag.getTagHexID())) {
                        result.put(tag.getTagHexID(), tag);
                    }
                } catch (IllegalAccessException e) {
                    // Wrapping in IllegalStateException lets init declare no checked exception.
                    // Thrown from init, it leaves emvTags null, so a later lookup runs the build
                    // again.
                    throw new IllegalStateException(e);
                }
            }
        }
        // After init stores it, the map is only read by the lookups and never changed.
        return result;
    }
}
