/*
 * Declares one shared Tag constant per Mastercard Kernel 2 data object, built from its lower-case
 * hex tag, value format, display name, update string and template string. The update string joins
 * with '/' the sources that may set the object in Book C-2: K for the kernel itself, and RA, ACT
 * and DET, which match the FieldUpdate values. The template string names the template or templates
 * the card may return the object in, also joined by '/', and is empty when none is recorded.
 * Constants are ordered by name, not by tag.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.enums.TagValueType;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagImpl;

/**
 * The Mastercard contactless (EMV Kernel 2) tags, with their update conditions and templates from
 * the Kernel 2 data dictionary. EMVTags.findTagByAIDBrand looks here first for a Mastercard card.
 */
public class MCTags {
    /**
     * Numeric format (EMV 'n'): the value holds decimal digits packed two per byte, so it is read
     * as digits, not as a binary number; K/ACT/DET lets the kernel and both terminal signals set
     * it, but never a card answer.
     */
    public static final Tag ACCOUNT_TYPE = new TagImpl("5f57", TagValueType.NUMERIC, "Account Type", "K/ACT/DET", "");
    /**
     * This is the only constant with template bf0c, the FCI Issuer Discretionary Data, so it comes
     * with the SELECT answer; ApplicationCapabilitiesInformation decodes byte 2 of its value.
     */
    public static final Tag APPLICATION_CAPABILITIES_INFORMATION = new TagImpl("9f5d", TagValueType.BINARY, "Application Capabilities Information", "K/RA", "bf0c");
    public static final Tag BALANCE_READ_AFTER_GEN_AC = new TagImpl("df8105", TagValueType.NUMERIC, "Balance Read After Gen AC", "K/ACT/DET", "");
    /**
     * The before and after balance objects differ only in tag (df8104 against df8105) and in name;
     * both are numeric and are set by the kernel, ACT or DET.
     */
    public static final Tag BALANCE_READ_BEFORE_GEN_AC = new TagImpl("df8104", TagValueType.NUMERIC, "Balance Read Before Gen AC", "K/ACT/DET", "");
    /**
     * c7 is a one-byte tag: c7 & 1F gives 07, not 1F, so TLVUtil reads no more tag bytes, while
     * df8105 takes three (df, then 81 with bit 8 set, then 05); template 70/77 means a READ RECORD
     * record (70) or a format 2 response (77) may carry it.
     */
    public static final Tag C7 = new TagImpl("c7", TagValueType.BINARY, "Proprietary Data C7", "K/RA/DET", "70/77");
    public static final Tag CARD_DATA_INPUT_CAPABILITY = new TagImpl("df8117", TagValueType.BINARY, "Card Data Input Capability", "K", "");
    /**
     * Both CVM capability objects are K only: they come from the kernel configuration, and no card
     * answer or terminal signal changes them.
     */
    public static final Tag CVM_CAPABILITY_CMV_REQUIRED = new TagImpl("df8118", TagValueType.BINARY, "CVM Capability - CVM Required", "K", "");
    public static final Tag CVM_CAPABILITY_NO_CMV_REQUIRED = new TagImpl("df8119", TagValueType.BINARY, "CVM Capability - No CVM Required", "K", "");
    public static final Tag DATA_NEEDED = new TagImpl("df8106", TagValueType.BINARY, "Data Needed", "K", "");
    /**
     * ff8104 begins with ff, whose bit 6 marks a constructed object, so its value is itself a list
     * of data objects; ff8101, ff8102 and ff8103 are built the same way.
     */
    public static final Tag DATA_TO_SEND = new TagImpl("ff8104", TagValueType.BINARY, "Data To Send", "K", "");
    public static final Tag DEFAULT_UDOL = new TagImpl("df811a", TagValueType.BINARY, "Default UDOL", "K", "");
    /**
     * The relay resistance objects sent or timed by the card (df8302 to df8305) carry RA; the
     * terminal's entropy df8301 and the measured time df8306 are K only.
     */
    public static final Tag DEVICE_ESTIMATED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU = new TagImpl("df8305", TagValueType.BINARY, "Device Estimated Transmission Time For Relay Resistance R-APDU", "K/RA", "");
    public static final Tag DEVICE_RELAY_RESISTANCE_ENTROPY = new TagImpl("df8302", TagValueType.BINARY, "Device Relay Resistance Entropy", "K/RA", "");
    public static final Tag DS_AC_TYPE = new TagImpl("df8108", TagValueType.BINARY, "DS AC Type", "K/ACT/DET", "");
    /**
     * df60 is also VISATags.VISA_LOG_ENTRY, so the same two tag bytes name a different object
     * depending on the brand given to findTagByAIDBrand.
     */
    public static final Tag DS_INPUT_CARD = new TagImpl("df60", TagValueType.BINARY, "DS Input (Card)", "K/ACT/DET", "");
    public static final Tag DS_INPUT_TERM = new TagImpl("df8109", TagValueType.BINARY, "DS Input (Term)", "K/ACT/DET", "");
    public static final Tag DS_ODS_INFO = new TagImpl("df62", TagValueType.BINARY, "DS ODS Info", "K/ACT/DET", "");
    public static final Tag DS_ODS_INFO_FOR_READER = new TagImpl("df810a", TagValueType.BINARY, "DS ODS Info For Reader", "K/ACT/DET", "");
    public static final Tag DS_ODS_TERM = new TagImpl("df63", TagValueType.BINARY, "DS ODS Term", "K/ACT/DET", "");
    public static final Tag DS_REQUESTED_OPERATOR_ID = new TagImpl("9f5c", TagValueType.BINARY, "DS Requested Operator ID", "K/ACT/DET", "");
    public static final Tag DS_SUMMARY_3 = new TagImpl("df8102", TagValueType.BINARY, "DS Summary 3", "K", "");
    public static final Tag DS_SUMMARY_STATUS = new TagImpl("df810b", TagValueType.BINARY, "DS Summary Status", "K", "");
    public static final Tag ERROR_INDICATION = new TagImpl("df8115", TagValueType.BINARY, "Error Indication", "K", "");
    /**
     * Hold Time Value is binary, while Message Hold Time (df812d) below is numeric, so the two are
     * not decoded alike.
     */
    public static final Tag HOLD_TIME_VALUE = new TagImpl("df8130", TagValueType.BINARY, "Hold Time Value", "K", "");
    public static final Tag KERNEL_CONFIGURATION = new TagImpl("df811b", TagValueType.BINARY, "Kernel Configuration", "K", "");
    public static final Tag KERNEL_ID = new TagImpl("df810c", TagValueType.BINARY, "Kernel ID", "K", "");
    public static final Tag MAG_STRIPE_APP_VERSION_NUMBER_READER = new TagImpl("9f6d", TagValueType.BINARY, "Mag-stripe Application Version Number (Reader)", "K", "");
    public static final Tag MAG_STRIPE_CMV_CAPABILITY_CMV_REQUIRED = new TagImpl("df811e", TagValueType.BINARY, "Mag-stripe CVM Capability - CVM Required", "K", "");
    public static final Tag MAG_STRIPE_CMV_CAPABILITY_NO_CMV_REQ = new TagImpl("df812c", TagValueType.BINARY, "Mag-stripe CVM Capability - No CVM Required", "K", "");
    public static final Tag MAXIMUN_RELAY_RESISTANCE_GRACE_PERIOD = new TagImpl("df8133", TagValueType.BINARY, "Maximum Relay Resistance Grace Period", "K", "");
    public static final Tag MAX_LIFETIME_TORN_TRANSACTION_LOG_REC = new TagImpl("df811c", TagValueType.BINARY, "Max Lifetime of Torn Transaction Log Record", "K", "");
    public static final Tag MAX_NUMBER_TORN_TRANSACTION_LOG_REC = new TagImpl("df811d", TagValueType.BINARY, "Max Number of Torn Transaction Log Records", "K", "");
    public static final Tag MAX_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU = new TagImpl("df8304", TagValueType.BINARY, "Max Time For Processing Relay Resistance APDU", "K/RA", "");
    public static final Tag MEASURED_RELAY_RESISTANCE_PROCESSING_TIME = new TagImpl("df8306", TagValueType.BINARY, "Measured Relay Resistance Processing Time", "K", "");
    /**
     * 9f7c is also VISATags.CUSTOMER_EXCLUSIVE_DATA; the brand decides which of the two constants
     * a 9f7c object resolves to.
     */
    public static final Tag MERCHANT_CUSTOM_DATA = new TagImpl("9f7c", TagValueType.BINARY, "Merchant Custom Data", "K/ACT/DET", "");
    public static final Tag MESSAGE_HOLD_TIME = new TagImpl("df812d", TagValueType.NUMERIC, "Message Hold Time", "K", "");
    public static final Tag MINIMUM_RELAY_RESISTANCE_GRACE_PERIOD = new TagImpl("df8132", TagValueType.BINARY, "Minimum Relay Resistance Grace Period", "K", "");
    public static final Tag MIN_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU = new TagImpl("df8303", TagValueType.BINARY, "Min Time For Processing Relay Resistance APDU", "K/RA", "");
    public static final Tag MOBILE_SUPPORT_INDICATOR = new TagImpl("9f7e", TagValueType.BINARY, "Mobile Support Indicator", "K/ACT/DET", "");
    /**
     * This is the only numeric object here that a card answer sets (RA); every other numeric one
     * is K or K/ACT/DET.
     */
    public static final Tag OFFLINE_ACCUMULATOR_BALANCE = new TagImpl("9f50", TagValueType.NUMERIC, "Offline Accumulator Balance", "K/RA", "");
    public static final Tag PHONE_MESSAGE_TABLE = new TagImpl("df8131", TagValueType.BINARY, "Phone Message Table", "K", "");
    public static final Tag POST_GEN_AC_PUT_DATA_STATUS = new TagImpl("df810e", TagValueType.BINARY, "Post-Gen AC Put Data Status", "K", "");
    /**
     * Template 77/80: either response message template, format 2 (77) or format 1 (80), may hold
     * this object.
     */
    public static final Tag POS_CARDHOLDER_INTERACTION_INFORMATION = new TagImpl("df4b", TagValueType.BINARY, "POS Cardholder Interaction Information", "K/RA", "77/80");
    public static final Tag PRE_GEN_AC_PUT_DATA_STATUS = new TagImpl("df810f", TagValueType.BINARY, "Pre-Gen AC Put Data Status", "K", "");
    public static final Tag PROCEED_TO_WRITE_FIRST_FLAG = new TagImpl("df8110", TagValueType.BINARY, "Proceed To First Write Flag", "K/ACT/DET", "");
    /**
     * Protected envelopes 9f70 to 9f74, like the unprotected ones 9f75 to 9f79 below, are binary
     * and are set only by the kernel or a card answer, with no template recorded.
     */
    public static final Tag PROTECTED_DATA_ENVELOPE_1 = new TagImpl("9f70", TagValueType.BINARY, "Protected Data Envelope 1", "K/RA", "");
    public static final Tag PROTECTED_DATA_ENVELOPE_2 = new TagImpl("9f71", TagValueType.BINARY, "Protected Data Envelope 2", "K/RA", "");
    public static final Tag PROTECTED_DATA_ENVELOPE_3 = new TagImpl("9f72", TagValueType.BINARY, "Protected Data Envelope 3", "K/RA", "");
    public static final Tag PROTECTED_DATA_ENVELOPE_4 = new TagImpl("9f73", TagValueType.BINARY, "Protected Data Envelope 4", "K/RA", "");
    public static final Tag PROTECTED_DATA_ENVELOPE_5 = new TagImpl("9f74", TagValueType.BINARY, "Protected Data Envelope 5", "K/RA", "");
    /**
     * The four reader limits, df8123 to df8126, are numeric amounts that only the kernel
     * configuration (K) sets.
     */
    public static final Tag READER_CL_TRANSACTION_LIMIT_CVM = new TagImpl("df8125", TagValueType.NUMERIC, "Reader Contactless Transaction Limit (On-device CVM)", "K", "");
    public static final Tag READER_CL_TRANSACTION_LIMIT_NO_CVM = new TagImpl("df8124", TagValueType.NUMERIC, "Reader Contactless Transaction Limit (No On-device CVM)", "K", "");
    public static final Tag READER_CONTACTLESS_FLOOR_LIMIT = new TagImpl("df8123", TagValueType.NUMERIC, "Reader Contactless Floor Limit", "K", "");
    public static final Tag READER_CVM_REQUIRED_LIMIT = new TagImpl("df8126", TagValueType.NUMERIC, "Reader CVM Required Limit", "K", "");
    public static final Tag RELAY_RESISTANCE_ACCURACY_THRESHOLD = new TagImpl("df8136", TagValueType.BINARY, "Relay Resistance Accuracy Threshold", "K", "");
    public static final Tag RELAY_RESISTANCE_TRANSMISSION_TIME_MISMATCH_THRESHOLD = new TagImpl("df8137", TagValueType.BINARY, "Relay Resistance Transmission Time Mismatch Threshold", "K", "");
    public static final Tag SECURITY_CAPABILITY = new TagImpl("df811f", TagValueType.BINARY, "Security Capability", "K", "");
    /**
     * Tags To Read and both Tags To Write lists may also come from the terminal through ACT or
     * DET, not only from the kernel.
     */
    public static final Tag TAGS_TO_READ = new TagImpl("df8112", TagValueType.BINARY, "Tags To Read", "K/ACT/DET", "");
    public static final Tag TAGS_TO_WRITE_AFTER_GEN_AC = new TagImpl("ff8103", TagValueType.BINARY, "Tags To Write After Gen AC", "K/ACT/DET", "");
    public static final Tag TAGS_TO_WRITE_BEFORE_GEN_AC = new TagImpl("ff8102", TagValueType.BINARY, "Tags To Write Before Gen AC", "K/ACT/DET", "");
    /**
     * The three Terminal Action Codes, df8120 to df8122, are binary bit masks for the default,
     * denial and online decisions, each K only.
     */
    public static final Tag TERMINAL_ACTION_CODE_DEFAULT = new TagImpl("df8120", TagValueType.BINARY, "Terminal Action Code - Default", "K", "");
    public static final Tag TERMINAL_ACTION_CODE_DENIAL = new TagImpl("df8121", TagValueType.BINARY, "Terminal Action Code - Denial", "K", "");
    public static final Tag TERMINAL_ACTION_CODE_ONLINE = new TagImpl("df8122", TagValueType.BINARY, "Terminal Action Code - Online", "K", "");
    public static final Tag TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_CAPDU = new TagImpl("df8134", TagValueType.BINARY, "Terminal Expected Transmission Time For Relay Resistance C-APDU", "K", "");
    public static final Tag TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU = new TagImpl("df8135", TagValueType.BINARY, "Terminal Expected Transmission Time For Relay Resistance R-APDU", "K", "");
    public static final Tag TERMINAL_RELAY_RESISTANCE_ENTROPY = new TagImpl("df8301", TagValueType.BINARY, "Terminal Relay Resistance Entropy", "K", "");
    /**
     * 9f6e is also VISATags.FORM_FACTOR_INDICATOR; under this brand it may come in template 70 or
     * 77, like c7.
     */
    public static final Tag THIRD_PARTY_DATA = new TagImpl("9f6e", TagValueType.BINARY, "Third Party Data", "K/RA", "70/77");
    public static final Tag TIME_OUT_VALUE = new TagImpl("df8127", TagValueType.BINARY, "Time Out Value", "K", "");
    public static final Tag TORN_RECORD = new TagImpl("ff8101", TagValueType.BINARY, "Torn Record", "K", "");
    /**
     * 9f53 may be set by the kernel, ACT or DET, but never from a card answer.
     */
    public static final Tag TRANSACTION_CATEGORY_CODE = new TagImpl("9f53", TagValueType.BINARY, "Transaction Category Code", "K/ACT/DET", "");
    public static final Tag UNPROTECTED_DATA_ENVELOPE_1 = new TagImpl("9f75", TagValueType.BINARY, "Unprotected Data Envelope 1", "K/RA", "");
    public static final Tag UNPROTECTED_DATA_ENVELOPE_2 = new TagImpl("9f76", TagValueType.BINARY, "Unprotected Data Envelope 2", "K/RA", "");
    public static final Tag UNPROTECTED_DATA_ENVELOPE_3 = new TagImpl("9f77", TagValueType.BINARY, "Unprotected Data Envelope 3", "K/RA", "");
    public static final Tag UNPROTECTED_DATA_ENVELOPE_4 = new TagImpl("9f78", TagValueType.BINARY, "Unprotected Data Envelope 4", "K/RA", "");
    public static final Tag UNPROTECTED_DATA_ENVELOPE_5 = new TagImpl("9f79", TagValueType.BINARY, "Unprotected Data Envelope 5", "K/RA", "");
}
