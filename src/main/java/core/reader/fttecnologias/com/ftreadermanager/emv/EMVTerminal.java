package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.TagValueType;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagImpl;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DiscretionaryDataLog;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.UIRDLog;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.dekdet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Holds the terminal side of an EMV contactless transaction as process-wide static state, so only
 * one transaction's data can be kept at a time. Values come from three layers. defaultProperties
 * is loaded from the classpath. properties holds the optional user file plus everything written
 * during the transaction. aidResponseData holds the data gathered for the current AID. Keys are
 * tag IDs in lowercase hex and values are hex strings, except in aidResponseData, where a value
 * may also be a byte array or another object.
 */
public class EMVTerminal {
    /**
     * Null until setDEKFileList is called.
     */
    private static List<dekdet> dekDetList;
    // Default Terminal (configurable) properties file
    private static final Properties defaultProperties = new Properties();
    // Terminal (configurable) properties file
    private static final Properties properties = new Properties();
    // Current AID Transaction (resettable) properties file
    private static final Properties aidResponseData = new Properties();
    // Current Transaction Terminal Verification Results
    private static final TerminalVerificationResults terminalVerificationResults = new TerminalVerificationResults();
    // Current Transaction CVM Results
    private static final CVMResults cvmResults = new CVMResults();
    // Indicates if the terminal transaction mechanism should proceed to verify the PIN data from the card
    //If false, the PIN should not be verified offline.
    private static boolean doVerifyPinIfRequired = false;
    // Real Terminal Transaction status variable (Online/Offline)
    // If true, transaction is assumed to be Online
    private static boolean online = true;
    // Flag which indicates that the user caused the terminal process to finish, so the EMV process should be stopped
    // and the transaction cancelled.
    private static boolean terminalProcessCancelledByUser = false;

    // List of Tags included in Discretionary Data (DET) tag
    private static List<String> detTags = new ArrayList<String>();
    //List of all the Tags available in the Terminal Transactional DB
    private static List<Tag> availableTags = new ArrayList<Tag>();
    //List of Tags which could be sent by terminal through the MasterCard GetData Command
    private static List<String> masterCardTagsForGetData = new ArrayList<String>();
    // Current OutcomeParameterSet instance
    private static OutcomeParameterSet currentOutcomeParameterSet;
    // List to hold the Revocation List keys
    private static List<String> revocationList = new ArrayList<String>();
    //PIN Input callback handler
    private static CallbackHandler pinCallbackHandler;

    /**
     * Holds the elapsed milliseconds summed by getPropertyFromCompleteTLVDB, while
     * timesGettingProperty counts its calls. Both keep growing across transactions unless a caller
     * resets them.
     */
    public static long gettingPropertytimeCounter;
    public static int timesGettingProperty;

    static {
        try {
            InputStream is = EMVTerminal.class.getResourceAsStream("/terminal.properties");
            //Load the default property values so if properties are misconfigured, it uses the default values
            defaultProperties.load(is);
            is.close();
            // stringPropertyNames() returns a snapshot set that is not backed by the Properties
            // object, so adding normalized keys during the loop does not disturb the iteration.
            // The original keys are not removed, so a key written in upper case stays present next
            // to its lowercase form.
            Iterator<String> itr = defaultProperties.stringPropertyNames().iterator();

            while (itr.hasNext()) {
                String key = itr.next();
                // Round-tripping through bytes rewrites each key and value as lowercase hex, so a
                // key written as "9F40" is also stored as "9f40".
                String hexKey = Util.byteArrayToHexString(Util.fromHexString(key)).toLowerCase();
                String hexValue = Util.byteArrayToHexString(Util.fromHexString(defaultProperties.getProperty(key))).toLowerCase();
                defaultProperties.setProperty(hexKey, hexValue);
            }

            // The system property named "/terminal.properties" holds the path of an optional user
            // properties file. Without it only the classpath defaults are loaded.
            String propName = "/terminal.properties";
            String value = System.getProperty(propName);
            if (value != null) {
                InputStream usrProperties = new FileInputStream(value);
                properties.load(usrProperties);
                usrProperties.close();

                itr = properties.stringPropertyNames().iterator();

                //Normalize the keys and values to lowercase hex, so lookups do not depend on the case used in the file
                while ((itr.hasNext())) {
                    String key = itr.next();
                    String hexKey = Util.byteArrayToHexString(Util.fromHexString(key)).toLowerCase();
                    String hexValue = Util.byteArrayToHexString(Util.fromHexString((properties.getProperty(key)))).toLowerCase();

                    if (defaultProperties.contains(hexKey)) {
                        if (hexValue.length() != defaultProperties.getProperty(key).length())
                            throw new RuntimeException("Attempted to set a value with unsupported length for key: "
                                    + hexKey + " (value: " + hexValue + ")");
                    }
                    // The user value is stored under the lowercase key, and, as with the defaults,
                    // the key as written in the file also stays present.
                    properties.setProperty(hexKey, hexValue);
                }
            }

            //Tags that PayPass will include over DET tag.
            detTags = new ArrayList<String>();
            detTags.add(MCTags.ACCOUNT_TYPE.getTagHexID());
            detTags.add(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());
            detTags.add(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID());
            detTags.add(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID());
            detTags.add(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID());
            detTags.add(MCTags.DS_AC_TYPE.getTagHexID());
            detTags.add(MCTags.DS_INPUT_CARD.getTagHexID());
            detTags.add(MCTags.DS_INPUT_TERM.getTagHexID());
            detTags.add(MCTags.DS_ODS_INFO.getTagHexID());
            detTags.add(MCTags.DS_ODS_INFO_FOR_READER.getTagHexID());
            detTags.add(MCTags.DS_ODS_TERM.getTagHexID());
            detTags.add(MCTags.DS_REQUESTED_OPERATOR_ID.getTagHexID());
            detTags.add(MCTags.MERCHANT_CUSTOM_DATA.getTagHexID());
            detTags.add(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID());
            detTags.add(MCTags.PROTECTED_DATA_ENVELOPE_1.getTagHexID());
            detTags.add(MCTags.PROTECTED_DATA_ENVELOPE_2.getTagHexID());
            detTags.add(MCTags.PROTECTED_DATA_ENVELOPE_3.getTagHexID());
            detTags.add(MCTags.PROTECTED_DATA_ENVELOPE_4.getTagHexID());
            detTags.add(MCTags.PROTECTED_DATA_ENVELOPE_5.getTagHexID());
            detTags.add(MCTags.TAGS_TO_READ.getTagHexID());
            detTags.add(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID());
            detTags.add(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID());
            detTags.add(MCTags.TRANSACTION_CATEGORY_CODE.getTagHexID());
            detTags.add(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID());
            detTags.add(EMVTags.TRANSACTION_CURRENCY_EXP.getTagHexID());
            detTags.add(EMVTags.TRANSACTION_DATE.getTagHexID());
            detTags.add(EMVTags.TRANSACTION_TIME.getTagHexID());
            detTags.add(EMVTags.TRANSACTION_TYPE.getTagHexID());
            detTags.add(MCTags.UNPROTECTED_DATA_ENVELOPE_1.getTagHexID());
            detTags.add(MCTags.UNPROTECTED_DATA_ENVELOPE_2.getTagHexID());
            detTags.add(MCTags.UNPROTECTED_DATA_ENVELOPE_3.getTagHexID());
            detTags.add(MCTags.UNPROTECTED_DATA_ENVELOPE_4.getTagHexID());
            detTags.add(MCTags.UNPROTECTED_DATA_ENVELOPE_5.getTagHexID());

            //Available tags for PayPass
            availableTags.add(EMVTags.AMOUNT_AUTHORISED_NUMERIC);
            availableTags.add(EMVTags.AMOUNT_OTHER_NUMERIC);
            availableTags.add(EMVTags.APP_CRYPTOGRAM);
            availableTags.add(EMVTags.APP_EXPIRATION_DATE);
            availableTags.add(EMVTags.APPLICATION_INTERCHANGE_PROFILE);
            availableTags.add(EMVTags.APPLICATION_LABEL);
            availableTags.add(EMVTags.PAN);
            availableTags.add(EMVTags.PAN_SEQUENCE_NUMBER);
            availableTags.add(EMVTags.APP_PREFERRED_NAME);
            availableTags.add(EMVTags.APP_TRANSACTION_COUNTER);
            availableTags.add(EMVTags.APP_USAGE_CONTROL);
            availableTags.add(EMVTags.APP_VERSION_NUMBER_TERMINAL);
            availableTags.add(EMVTags.CRYPTOGRAM_INFORMATION_DATA);
            availableTags.add(EMVTags.CVM_RESULTS);
            availableTags.add(EMVTags.DEDICATED_FILE_NAME);
            availableTags.add(EMVTags.INTERFACE_DEVICE_SERIAL_NUMBER);
            availableTags.add(EMVTags.ISSUER_APPLICATION_DATA);
            availableTags.add(EMVTags.ISSUER_CODE_TABLE_INDEX);
            availableTags.add(EMVTags.PAYMENT_ACCOUNT_REFERENCE);
            availableTags.add(EMVTags.TERMINAL_CAPABILITIES);
            availableTags.add(EMVTags.TERMINAL_COUNTRY_CODE);
            availableTags.add(EMVTags.TERMINAL_TYPE);
            availableTags.add(EMVTags.TERMINAL_VERIFICATION_RESULTS);
            availableTags.add(EMVTags.TRACK_2_EQV_DATA);
            availableTags.add(MCTags.TRANSACTION_CATEGORY_CODE);
            availableTags.add(EMVTags.TRANSACTION_CURRENCY_CODE);
            availableTags.add(EMVTags.TRANSACTION_DATE);
            availableTags.add(EMVTags.TRANSACTION_TYPE);
            availableTags.add(EMVTags.UNPREDICTABLE_NUMBER);

            //MasterCard tags that could be sent with the MasterCard GetData Command
            masterCardTagsForGetData.add(MCTags.OFFLINE_ACCUMULATOR_BALANCE.getTagHexID());
            masterCardTagsForGetData.add(MCTags.PROTECTED_DATA_ENVELOPE_1.getTagHexID());
            masterCardTagsForGetData.add(MCTags.PROTECTED_DATA_ENVELOPE_2.getTagHexID());
            masterCardTagsForGetData.add(MCTags.PROTECTED_DATA_ENVELOPE_3.getTagHexID());
            masterCardTagsForGetData.add(MCTags.PROTECTED_DATA_ENVELOPE_4.getTagHexID());
            masterCardTagsForGetData.add(MCTags.PROTECTED_DATA_ENVELOPE_5.getTagHexID());
            masterCardTagsForGetData.add(MCTags.UNPROTECTED_DATA_ENVELOPE_1.getTagHexID());
            masterCardTagsForGetData.add(MCTags.UNPROTECTED_DATA_ENVELOPE_2.getTagHexID());
            masterCardTagsForGetData.add(MCTags.UNPROTECTED_DATA_ENVELOPE_3.getTagHexID());
            masterCardTagsForGetData.add(MCTags.UNPROTECTED_DATA_ENVELOPE_4.getTagHexID());
            masterCardTagsForGetData.add(MCTags.UNPROTECTED_DATA_ENVELOPE_5.getTagHexID());

            //Add all the revoked entries
            revocationList.add("A000000004F8000010");
            revocationList.add("A000000004F8000011");
            revocationList.add("A000000004F8000101");
            revocationList.add("A000000004F8000110");
            revocationList.add("A000000004F8000111");
            revocationList.add("A000000004F8001000");
            revocationList.add("A000000004F8001001");
            revocationList.add("A000000004F8001010");
            revocationList.add("A000000004F8001011");
            revocationList.add("A000000004F8001100");
            revocationList.add("A000000004F8001101");
            revocationList.add("A000000004F8001110");
            revocationList.add("A000000004F8001111");
            revocationList.add("A000000004F8010000");
            revocationList.add("A000000004F8010001");
            revocationList.add("A000000004F8010010");
            revocationList.add("A000000004F8010011");
            revocationList.add("A000000004F8010100");
            revocationList.add("A000000004F8010101");
            revocationList.add("A000000004F8010111");
            revocationList.add("A000000004F8011000");
            revocationList.add("A000000004F8011001");
            revocationList.add("A000000004F8011010");
            revocationList.add("A000000004F8011011");
            revocationList.add("A000000004F8011100");
            revocationList.add("A000000004F8011101");
            revocationList.add("A000000004F8011110");
            revocationList.add("A000000004F8011111");
            revocationList.add("A000000004F8100000");
            revocationList.add("A000000004F8100001");
            revocationList.add("B012345678F8000010");
            revocationList.add("B012345678F8000011");
            revocationList.add("B012345678F8000101");
            revocationList.add("B012345678F8000110");
            revocationList.add("B012345678F8000111");
            revocationList.add("B012345678F8001000");
            revocationList.add("B012345678F8001001");
            revocationList.add("B012345678F8001010");
            revocationList.add("B012345678F8001011");
            revocationList.add("B012345678F8001100");
            revocationList.add("B012345678F8001101");
            revocationList.add("B012345678F8001110");
            revocationList.add("B012345678F8001111");
            revocationList.add("B012345678F8010000");
            revocationList.add("B012345678F8010001");
            revocationList.add("B012345678F8010010");
            revocationList.add("B012345678F8010011");
            revocationList.add("B012345678F8010100");
            revocationList.add("B012345678F8010101");
            revocationList.add("B012345678F8010111");
            revocationList.add("B012345678F8011000");
            revocationList.add("B012345678F8011001");
            revocationList.add("B012345678F8011010");
            revocationList.add("B012345678F8011011");
            revocationList.add("B012345678F8011100");
            revocationList.add("B012345678F8011101");
            revocationList.add("B012345678F8011110");
            revocationList.add("B012345678F8011111");
            revocationList.add("B012345678F8100000");
            revocationList.add("B012345678F8100001");

        } catch (IOException e) {
            // Failing here aborts class initialization, so the first use of EMVTerminal throws
            // ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fresh random bytes are produced on every call, so the result cannot be expected to repeat
     * between calls.
     */
    public static byte[] getDefaultDDOLResponse(EMVApplication emvApplication){
        //Random bytes are returned, as those bytes won't be used anywhere
        return Util.generateRandomBytes(4);
    }

    /**
     * The version is read only from the default properties and needs at least two bytes (four hex
     * characters). The first two bytes are combined by Util.byteToInt, and a missing or shorter
     * value gives 0.
     */
    public static int getSupportedApplicationVersionNumber(EMVApplication emvApplication) {
        int appVersionNum = 0;
        String tag9F71FromConfigurationDB = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.APP_VERSION_NUMBER_TERMINAL.getTagBytes()));

        if (tag9F71FromConfigurationDB != null && tag9F71FromConfigurationDB.length() >= 4) {
            byte[] versionNumber = Util.fromHexString(tag9F71FromConfigurationDB);

            appVersionNum = Util.byteToInt(versionNumber[0], versionNumber[1]);
        }

        return appVersionNum;
    }

    /**
     * Returns the Terminal Action Code configured for the given tag.
     *
     * @return the 5 byte action code, or 5 zero bytes if it is missing or malformed
     */
    public static byte[] getTerminalActionCode(Tag tag, EMVApplication emvApplication) {
        // Only the default properties are read, so a value from the user file or one set during
        // the transaction does not change the action code. Exactly 10 hex characters (5 bytes) are
        // accepted.
        String actionCode = defaultProperties.getProperty(Util.byteArrayToHexString(tag.getTagBytes()));

        if (actionCode != null && actionCode.length() == 10) {
            return Util.fromHexString(actionCode);
        }

        byte[] ret = new byte[5];
        Arrays.fill(ret, (byte) 0);
        return ret;
    }

    /**
     * Returns boolean indicating whether the terminal has Pin Input Offline Capability or not
     *
     * @return true if it has PIN input offline capability, false otherwise
     */
    public static boolean hasPinInputOfflineCapability() {
        // Terminal Capabilities need at least 3 bytes (6 hex characters), and this check reads
        // only the defaults. The second byte carries the CVM bits tested here and in
        // hasSignatureOnPaper (0x20), allowVerifyEncipheredPinOnline (0x40) and isNoCVMRequired
        // (0x08). For example, a second byte of 0xB8 sets 0x80, 0x20 and 0x08 but not 0x40.
        String terminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_CAPABILITIES.getTagBytes()));
        boolean hasOfflinePinCapability = false;

        if (terminalCapabilities != null && terminalCapabilities.length() >= 6) {
            hasOfflinePinCapability = (Util.fromHexString(terminalCapabilities)[1] & 0x80) == 0x80;
        }

        // The configured capability alone is not enough. Offline PIN also needs
        // doVerifyPinIfRequired to be true and a PIN callback handler to be set.
        return hasOfflinePinCapability && (doVerifyPinIfRequired && pinCallbackHandler != null);
    }

    /**
     * Returns boolean indicating whether the terminal has Signature on paper capability or not
     *
     * @return true if it has signature on paper capability, false otherwise
     */
    public static boolean hasSignatureOnPaper() {
        String terminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_CAPABILITIES.getTagBytes()));
        boolean hasSignatureOnPaperCapability = false;

        if (terminalCapabilities != null && terminalCapabilities.length() >= 6) {
            hasSignatureOnPaperCapability = (Util.fromHexString(terminalCapabilities)[1] & 0x20) == 0x20;
        }

        return hasSignatureOnPaperCapability;
    }

    /**
     * Returns boolean indicating whether the terminal has PIN verification Online capability or not
     *
     * @return true if it has Online PIN verification capability, false otherwise
     */
    public static boolean allowVerifyEncipheredPinOnline() {
        boolean ret = false;

        // While the transaction is offline this returns false regardless of the configured
        // capability.
        if (isOnline()) {
            String terminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_CAPABILITIES.getTagBytes()));

            if (terminalCapabilities != null && terminalCapabilities.length() >= 6) {
                ret = (Util.fromHexString(terminalCapabilities)[1] & 0x40) == 0x40;
            }
        }

        return ret;
    }

    /**
     * Collects the Discretionary Data elements which are present in the TLV database.
     *
     * @return the Discretionary Data wrapped around a DiscretionaryDataLog object,
     * a blank DDL object will be returned if nothing is found in the terminal engine.
     */
    public static DiscretionaryDataLog getAvailableDiscretionaryData() {
        DiscretionaryDataLog ddl = new DiscretionaryDataLog();

        // A tag is copied only if mastercardUtilities.isPresentTagInTLVDB accepts its value from
        // the complete TLV DB lookup. The order here decides which tags survive an exception, and
        // that exception is not logged.
        try {
            String tmp = getPropertyFromCompleteTLVDB(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setApplicationCapabilitiesInformation(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_CURRENCY_CODE.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setApplicationCurrencyCode(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setBalanceReadAfterGenAC(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setBalanceReadBeforeGenAC(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.DS_SUMMARY_3.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setDSSummary3(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.DS_SUMMARY_STATUS.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setDSSummaryStatus(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.ERROR_INDICATION.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setErrorIndication(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.POST_GEN_AC_PUT_DATA_STATUS.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setPostGenACPutDataStatus(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.PRE_GEN_AC_PUT_DATA_STATUS.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setPreGenACPutDataStatus(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.THIRD_PARTY_DATA.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setThirdPartyData(tmp);
            }

            tmp = getPropertyFromCompleteTLVDB(MCTags.TORN_RECORD.getTagHexID());
            if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                ddl.setTornRecord(tmp);
            }

        } catch (Exception e) {
            // The elements collected so far are kept
        }

        return ddl;
    }

    /**
     * Generates a new Unpredictable Number (UN) and stores it in the terminal properties.
     *
     * @return boolean indicating whether the UN was properly generated or not
     */
    public static boolean generateUnpredictableNumber() {
        boolean ret;
        String unString = "";

        try {
            // Four random bytes give an 8-character hex UN. Storing it in the terminal properties
            // makes it the value later lookups of the UN tag return.
            unString = Util.byteArrayToHexString(Util.generateRandomBytes(4));

            CustomUtils.printLog('I', "ContactlessReaderTAG", "UNPREDICTABLE_NUMBER: " + unString);
            setProperty(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID(), unString);
            ret = true;
        } catch (Exception e) {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "generateUnpredictableNumber exception: " + e);
            ret = false;
        }

        return ret;
    }

    /**
     * Returns all the information which is supposed to be stored in field 55.
     * A copy of the current AID transaction data is completed with the terminal properties it doesn't contain yet.
     *
     * @return All the information which is supposed to be stored in field 55
     */
    public static Properties getAllMastercardDataFor55Field() {
        Properties all55Data = new Properties();
        all55Data.putAll(aidResponseData);

        // Keys already in the AID data keep their card value, and the terminal properties only
        // fill in missing keys.
        Iterator<Map.Entry<Object, Object>> itr = properties.entrySet().iterator();

        while (itr.hasNext()) {
            Map.Entry<Object, Object> entry = itr.next();

            if (!all55Data.containsKey(entry.getKey())) {
                all55Data.put(entry.getKey(), entry.getValue());
            }
        }
        return all55Data;
    }

    /**
     * Returns a boolean indicating if the terminal currently has the Admin Trx capability
     *
     * @return true if terminal has admin trx capability, false otherwise
     */
    public static boolean isAdminTrx() {
        // Additional Terminal Capabilities must have all 5 bytes (10 hex characters) in the
        // defaults. The first byte holds the transaction type bits: 0x80 cash, 0x40 goods, 0x20
        // services, 0x10 cashback, 0x08 inquiry, 0x04 transfer, 0x02 payment and 0x01 admin. For
        // example, a first byte of 0xF0 enables cash, goods, services and cashback and nothing
        // else.
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x01) == 0x01;
    }

    /**
     * Returns a key-value pair collection of the values of the available tags which are present in the TLV database.
     *
     * @return a key-value pair collection of the current EMV Data found.
     */
    public static Map<Tag, String> createEMVDataRecord() {
        Map<Tag, String> emvDataRecord = new HashMap<Tag, String>();
        String tmp = null;

        try {
            // A lookup exception ends the loop, and the record keeps the tags found before it
            // while the exception is logged.
            for (Tag tag : availableTags) {
                tmp = getPropertyFromCompleteTLVDB(tag.getTagHexID());

                if (mastercardUtilities.isPresentTagInTLVDB(tmp)) {
                    emvDataRecord.put(tag, tmp);
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "createEMVDataRecord Exception: " + e.getMessage());
        }

        return emvDataRecord;
    }

    /**
     * Returns an instance of the CVMResults which represents the CVM Results at the current moment.
     *
     * @return the value of cvmResults
     */
    public static CVMResults getCVMResults() {
        return cvmResults;
    }

    /**
     * Resets the CVM Results
     */
    public static void resetCVMResults() {
        cvmResults.reset();
    }

    /**
     * Copies the given CVM Results into the current ones and stores them in the terminal properties.
     * A null value stores all zero CVM Results.
     *
     * @param results the CVM Results to copy
     */
    public static void setCvmResults(CVMResults results) {
        // Only the first three bytes of results are copied, and zeros are kept when results is
        // null.
        byte cvmPerformed = 0;
        byte cvmCondition = 0;
        byte cvmResult = 0;

        if (results != null) {
            cvmPerformed = results.getBytes()[0];
            cvmCondition = results.getBytes()[1];
            cvmResult = results.getBytes()[2];
        }

        cvmResults.setCVMResults(cvmPerformed, cvmCondition, cvmResult);
        // Writing the hex form into the terminal properties lets TLV DB lookups of the CVM Results
        // tag see the new value, since that layer is searched first.
        setProperty(EMVTags.CVM_RESULTS.getTagHexID(), CustomUtils.bytesToHexStr(cvmResults.getBytes()));
    }

    /**
     * Returns the current OutcomeParameterSet.
     * If the current OutcomeParameterSet has not been initialized yet, then a new instance will be created.
     * If the current AID data contains a Language Preference, it is copied to the UIRD.
     *
     * @return the current OutcomeParameterSet
     */
    public static OutcomeParameterSet getCurrentOutcomeParameterSet() {
        if (currentOutcomeParameterSet == null) {
            currentOutcomeParameterSet = new OutcomeParameterSet();
        }

        // The language preference is copied again on every call, so a value stored after the set
        // was created still reaches the UIRD.
        if (aidResponseData.containsKey(EMVTags.LANGUAGE_PREFERENCE.getTagHexID())) {
            String langPref = aidResponseData.get(EMVTags.LANGUAGE_PREFERENCE.getTagHexID()).toString();

            // A stored text of "null" counts as no preference, so only the padding is stored.
            if (langPref.toLowerCase().equals("null")) {
                langPref = "";
            }

            currentOutcomeParameterSet.getUIRD().setLanguagePreference(CustomUtils.rightPad(langPref.toString(), 16, "0"));
        }

        return currentOutcomeParameterSet;
    }

    /**
     * Returns the current UIRD Log contained in the current OutcomeParameterSet object.
     *
     * @return the current UIRD Log
     */
    public static UIRDLog getCurrentUIRD() {
        UIRDLog ret = null;
        // Creates the set lazily like getCurrentOutcomeParameterSet, but without copying the
        // language preference.
        if (currentOutcomeParameterSet == null) {
            currentOutcomeParameterSet = new OutcomeParameterSet();
        }

        ret = currentOutcomeParameterSet.getUIRD();

        return ret;
    }

    /**
     * Returns a boolean indicating if the user cancelled the terminal process.
     *
     * @return true if the terminal process was cancelled by the user, false otherwise
     */
    public static boolean isTerminalProcessCancelledByUser() {
        return terminalProcessCancelledByUser;
    }

    /**
     * Establishes the terminalProcessCancelledByUser flag, so terminal transaction could be cancelled.
     *
     * @param terminalProcessCancelledByUser the boolean value to set to terminalProcessCancelledByUser value
     */
    public static void setTerminalProcessCancelledByUser(boolean terminalProcessCancelledByUser) {
        EMVTerminal.terminalProcessCancelledByUser = terminalProcessCancelledByUser;
    }

    /**
     * Returns the terminal's value for one DOL entry, fitted to exactly the requested length. The
     * complete TLV DB is searched first, then the defaults. When both are blank, the TVR object or
     * a newly generated UN is used, and the remaining cases are handled further down.
     */
    public static byte[] getTerminalResidentData(TagAndLength tl) {
        byte[] value = null;
        String value2 = null;

        value2 = getPropertyFromCompleteTLVDB(Util.byteArrayToHexString(tl.getTag().getTagBytes()).toLowerCase());

        if (CustomUtils.isNullOrBlank(value2)) {
            value2 = defaultProperties.getProperty(Util.byteArrayToHexString(tl.getTag().getTagBytes()).toLowerCase());
        }

        if (CustomUtils.isNullOrBlank(value2)) {
            // The TVR object is used only when exactly 5 bytes are requested.
            if (tl.getTag().equals(EMVTags.TERMINAL_VERIFICATION_RESULTS) && tl.getLength() == 5) {
                value2 = CustomUtils.bytesToHexStr(terminalVerificationResults.toByteArray());
            } else {
                // The generated UN is stored, so later requests in the same transaction find it in
                // the terminal properties and get the same number.
                if (tl.getTag().equals(EMVTags.UNPREDICTABLE_NUMBER)) {
                    value2 = Util.byteArrayToHexString(Util.generateRandomBytes(4));
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "UNPREDICTABLE_NUMBER: " + value2);
                    setProperty(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID(), value2);
                }
            }
        }

        if (!CustomUtils.isNullOrBlank(value2)) {
            value2 = value2.toUpperCase();
            byte[] parsed = Util.fromHexString(value2);

            if (parsed.length == tl.getLength()) {
                value = parsed;
            } else if (value2.length() / 2 > tl.getLength()) {
                if (tl.getTag().getTagValueType() == TagValueType.NUMERIC) {
                    //Numeric values keep their rightmost digits
                    int end = (value2.length() / 2) * 2;
                    value = CustomUtils.hexStringToByteArray(value2.substring(end - (tl.getLength() * 2), end));
                } else {
                    value = CustomUtils.hexStringToByteArray(value2.substring(0, (tl.getLength() * 2)));
                }
            } else if (tl.getLength() > value2.length() / 2) {
                if (tl.getTag().getTagValueType() == TagValueType.NUMERIC) {
                    value = CustomUtils.hexStringToByteArray(CustomUtils.leftPad(value2, tl.getLength() * 2, '0').substring(0, tl.getLength() * 2));
                } else if (tl.getTag().getTagValueType() == TagValueType.COMPRESSED_NUMERIC) {
                    value = CustomUtils.hexStringToByteArray(CustomUtils.rightPad(value2, tl.getLength() * 2, 'F').substring(0, tl.getLength() * 2));
                } else {
                    value = CustomUtils.hexStringToByteArray(CustomUtils.rightPad(value2, tl.getLength() * 2, '0').substring(0, tl.getLength() * 2));
                }
            }
        } else if (!tl.getTag().equals(EMVTags.TRANSACTION_DATE) || tl.getLength() != 3) {
            if (tl.getTag().equals(EMVTags.TRANSACTION_TYPE) && tl.getLength() == 1) {
                value = new byte[]{(byte) 0x00};
            } else {
                //If no value found, then return zero's for each byte
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Terminal Resident Data not found for " + tl);
                value = new byte[tl.getLength()];
                Arrays.fill(value, (byte) 0);
            }
        } else {
            //Transaction date is set with the current date
            value = Util.getCurrentDateAsNumericEncodedByteArray();
        }

        return value;
    }

    /**
     * Terminal properties override the defaults. A blank or missing override falls back to the
     * default, and null means neither layer has the value. The same rule applies to the other
     * getters of this kind.
     */
    public static String getTerminalCapabilities() {
        String ret;
        ret = properties.getProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID());

        if (!CustomUtils.isBlank(ret)) {
            return ret;
        }
        ret = defaultProperties.getProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID());

        return ret;
    }

    /**
     * Returns the current Transaction Amount in hex format.
     * The transaction amount could be set in the properties, otherwise it will be the one defined in the default properties
     *
     * @return transaction amount in hex format
     */
    public static String getTransactionAmount() {
        String ret;
        ret = properties.getProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());

        if (!CustomUtils.isBlank(ret)) {
            return ret;
        }
        ret = defaultProperties.getProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());

        return ret;
    }

    /**
     * Returns the current Transaction Date in hex format YYMMDD
     * If it exists in the properties object, then return it, otherwise return the current date
     *
     * @return current Transaction Date in hex format YYMMDD
     */
    public static String getTransactionDate() {
        // Only the terminal properties are checked, never the defaults. When the value is blank,
        // the current date is formatted as six digits (year, month, day) in the default time zone.
        String td = properties.getProperty(EMVTags.TRANSACTION_DATE.getTagHexID());

        if (!CustomUtils.isBlank(td)) {
            return td;
        }

        return new SimpleDateFormat("yyMMdd").format(new Date());
    }

    /**
     * Returns the current Transaction Currency Code in hex format.
     * The transaction Currency Code could be set in the properties, otherwise it will be the one defined in
     * the default properties
     *
     * @return Transaction Currency Code in hex format
     */
    public static String getTransactionCurrencyCode() {
        String ret;
        ret = properties.getProperty(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID());

        if (!CustomUtils.isBlank(ret)) {
            return ret;
        }
        ret = defaultProperties.getProperty(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID());

        return ret;
    }

    /**
     * Returns the Terminal Country Code of the current terminal in hex format.
     * The Terminal Country Code could be set in the properties, otherwise it will be the one defined in the default properties
     *
     * @return Terminal Country Code of the current terminal in hex format
     */
    public static String getTerminalCountryCode() {
        String ret;

        ret = properties.getProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID());
        if (!CustomUtils.isBlank(ret)) {
            return ret;
        } else {
            ret = defaultProperties.getProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID());
        }

        return ret;
    }

    /**
     * Returns the Transaction Type for the current transaction in hex representation.
     *
     * @return Transaction Type for the current transaction in hex representation
     */
    public static String getTransactionType() {
        String ret;

        ret = properties.getProperty(EMVTags.TRANSACTION_TYPE.getTagHexID());
        if (!CustomUtils.isBlank(ret)) {
            return ret;
        } else {
            ret = defaultProperties.getProperty(EMVTags.TRANSACTION_TYPE.getTagHexID());
        }

        return ret;
    }

    public static boolean isDDASupported(EMVApplication emvApplication) {
        // The third byte of Terminal Capabilities holds the data authentication bits: 0x80 for
        // isSDASupported, 0x40 here and 0x08 for isCDASupported. For example, a third byte of 0xC8
        // makes all three true. Only the default properties are read.
        String terminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_CAPABILITIES.getTagBytes()));
        boolean ret = false;

        if (terminalCapabilities != null && terminalCapabilities.length() >= 6) {
            ret = (Util.fromHexString(terminalCapabilities)[2] & 0x40) == 0x40;
        }

        return ret;
    }

    public static boolean isSDASupported(EMVApplication emvApplication) {
        String terminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_CAPABILITIES.getTagBytes()));
        boolean ret = false;

        if (terminalCapabilities != null && terminalCapabilities.length() >= 6) {
            ret = (Util.fromHexString(terminalCapabilities)[2] & 0x80) == 0x80;
        }

        return ret;
    }

    public static boolean isCDASupported(EMVApplication emvApplication) {
        String terminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_CAPABILITIES.getTagBytes()));
        boolean ret = false;

        if (terminalCapabilities != null && terminalCapabilities.length() >= 6) {
            ret = (Util.fromHexString(terminalCapabilities)[2] & 0x08) == 0x08;
        }

        return ret;
    }

    /**
     * Returns the Terminal Type for the current terminal in int representation.
     *
     * @return Terminal Type for the current terminal
     */
    public static int getTerminalType() {
        int ret = 0;
        // The value is parsed as a decimal number, so "22" gives 22, while a value containing hex
        // letters makes Integer.parseInt throw NumberFormatException. A missing value gives 0.
        String terminalType = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_TYPE.getTagBytes()));

        if (terminalType != null) {
            ret = Integer.parseInt(terminalType);
        }

        return ret;
    }

    /**
     * Returns the Terminal Floor Limit of the current terminal in hex format.
     * The Terminal Floor Limit could be set in the properties, otherwise it will be the one defined in the default properties
     *
     * @return Terminal Floor Limit of the current terminal in hex format
     */
    public static String getTerminalFloorLimit() {
        String ret;
        ret = properties.getProperty(EMVTags.TERMINAL_FLOOR_LIMIT.getTagHexID());

        if (!CustomUtils.isBlank(ret)) {
            return ret;
        } else {
            ret = defaultProperties.getProperty(EMVTags.TERMINAL_FLOOR_LIMIT.getTagHexID());
        }

        return ret;
    }


    /**
     * Returns the name of the current terminal predefined
     *
     * @return Name of the current terminal predefined
     */
    public static String getTerminalName() {
        String ret;
        ret = properties.getProperty(EMVTags.MERCHANT_NAME_AND_LOCATION.getTagHexID());

        if (!CustomUtils.isBlank(ret)) {
            return ret;
        } else {
            ret = defaultProperties.getProperty(EMVTags.MERCHANT_NAME_AND_LOCATION.getTagHexID());
        }

        return ret;
    }


    /**
     * Returns the property associated to the tag Name passed by parameter, if a result is not found, it will
     * return the one from the default properties.
     *
     * @param propertyName
     * @return The property associated if any, or null
     */
    public static String getProperty(String propertyName) {
        String ret;
        ret = properties.getProperty(propertyName);

        if (!CustomUtils.isBlank(ret)) {
            return ret;
        }
        ret = defaultProperties.getProperty(propertyName);

        return ret;
    }

    /**
     * Returns the value associated to the tag Name passed by parameter.
     * The TVR is taken from the current Terminal Verification Results. Otherwise the terminal properties are searched first,
     * then the current AID Response data, and finally the default properties.
     *
     * @param propertyName
     * @return The property associated if there's one, or null
     */
    public static String getPropertyFromCompleteTLVDB(String propertyName) {
        // Every call is counted, including the early TVR return, but that return adds no time to
        // gettingPropertytimeCounter.
        timesGettingProperty++;
        String ret = null;
        Number before = System.currentTimeMillis();

        // Every layer is keyed by lowercase hex, so the name is lowercased before any lookup.
        propertyName = propertyName.toLowerCase();
        //Special treatment for TVR as it is kept in its own object
        if (propertyName.equals("95")) {
            return CustomUtils.bytesToHexStr(getTerminalVerificationResults().toByteArray());
        }

        //First search in the terminal properties
        if (properties.containsKey(propertyName)) {
            ret = properties.getProperty(propertyName);
            //Even if it is blank, do not move to the next step, as the only source should be terminal engine
            Number after = System.currentTimeMillis();
            gettingPropertytimeCounter += after.longValue() - before.longValue();
            return ret;
        }

        // Card data is only consulted when the terminal properties lack the key. Values stored as
        // byte arrays are turned into hex, and any other object is used through toString().
        if (CustomUtils.isBlank(ret) && aidResponseData.containsKey(propertyName)) {
            Object tmp = aidResponseData.get(propertyName);
            if (tmp instanceof byte[]) {
                byte[] t = (byte[]) tmp;
                tmp = CustomUtils.bytesToHexStr(t);
            }
            ret = tmp.toString();
            Number after = System.currentTimeMillis();
            gettingPropertytimeCounter += after.longValue() - before.longValue();
            return ret;
        }

        // This is the last fallback, and null is returned when no layer has the key.
        if (CustomUtils.isNullOrBlank(ret)) {
            if (defaultProperties.stringPropertyNames().contains(propertyName)) {
                ret = defaultProperties.getProperty(propertyName);
            }
        }

        Number after = System.currentTimeMillis();
        gettingPropertytimeCounter += after.longValue() - before.longValue();
        return ret;
    }

    /**
     * Sets the property for the tag name specified with the corresponding hex value.
     *
     * @param propertyName  the tag name in hex
     * @param propertyValue the value in hex
     */
    public static void setProperty(String propertyName, String propertyValue) {
        // The tag only carries the key bytes, and its BINARY type and empty texts do not reach the
        // stored entry.
        setProperty(new TagImpl(propertyName.toLowerCase(), TagValueType.BINARY, "", ""), Util.fromHexString(propertyValue));
    }

    /**
     * Sets the property for the tag specified with the corresponding hex value.
     *
     * @param tag           the Tag to be updated
     * @param propertyValue the value in hex
     */
    public static void setProperty(Tag tag, String propertyValue) {
        setProperty(tag, CustomUtils.hexStringToByteArray(propertyValue));
    }

    /**
     * Sets the property for the tag specified with the corresponding value.
     * The key is stored as lowercase hex and the value as hex.
     *
     * @param tag           the Tag to be updated
     * @param propertyValue the value to store
     */
    public static void setProperty(Tag tag, byte[] propertyValue) {
        // Keys are stored as lowercase hex, the form getPropertyFromCompleteTLVDB lowercases its
        // argument to. Locale.US keeps the case mapping independent of the device locale.
        properties.setProperty(Util.byteArrayToHexString(tag.getTagBytes()).toLowerCase(Locale.US), Util.byteArrayToHexString(propertyValue));

    }

    /**
     * Returns the Unpredictable Number stored for the current transaction.
     *
     * @return the transaction UN, or an empty string if none was stored
     */
    public static String getTransactionUnpredictableNumber() {
        // Only the terminal properties are read, so a UN held in the AID data or the defaults is
        // not returned.
        String un = properties.getProperty(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID());

        if (!CustomUtils.isBlank(un)) {
            return un;
        }

        return "";
    }

    /**
     * Initializes the EMV tags.
     */
    public static void init() {
        EMVTags.init();
    }

    /**
     * Returns the current Terminal Transaction status (Online/Offline).
     *
     * @return the terminal transaction status
     */
    public static boolean isOnline() {
        return online;
    }

    /**
     * Sets the terminal transaction status (Online/Offline).
     *
     * @param online the value to set
     */
    public static void setIsOnline(boolean online) {
        EMVTerminal.online = online;
    }

    /**
     * Verifies if a specific Tag could be requested through the MasterCard GetData Command.
     *
     * @param tag the Tag HEX String to check
     * @return true if the tag is allowed, false otherwise
     */
    public static boolean isMasterCardTagAllowedForGetData(String tag) {
        // The argument is lowercased before the search, so an entry matches only if getTagHexID()
        // produced it in lowercase.
        if (masterCardTagsForGetData.contains(tag.toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * Returns boolean indicating whether the terminal has the No CVM Required capability.
     * <p/>
     * Used as supporting function for isCVMSupported.
     *
     * @return true if no CVM is required, false otherwise
     */
    public static boolean isNoCVMRequired() {
        String terminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.TERMINAL_CAPABILITIES.getTagBytes()));
        boolean isNoCVMRequired = false;

        if (terminalCapabilities != null && terminalCapabilities.length() >= 6) {
            isNoCVMRequired = (Util.fromHexString(terminalCapabilities)[1] & 0x08) == 0x08;
        }

        return isNoCVMRequired;
    }

    public static boolean getPerformTerminalRiskManagement() {
        return true;
    }

    public static boolean getDoVerifyPinIfRequired() {
        return doVerifyPinIfRequired;
    }

    /**
     * Used to check is CVM Conditions are satisfied
     *
     * @param cvRule the CV rule with the conditions to check
     * @return true if conditions are satisfied, false otherwise
     */
    public static boolean isCVMConditionSatisfied(CVRule cvRule) {
        // Any condition code below 0x0A is accepted, and 0x0A or above is rejected unless the rule
        // applies always. For example, 0x03 and 0x09 give true and 0x0A gives false.
        if (cvRule.getConditionAlways()) {
            return true;
        } else if (cvRule.getConditionCode() <= 0x05) {
            return true;
        } else if (cvRule.getConditionCode() < 0x0A) {
            return true;
        }

        return false;
    }

    /**
     * Used to check if a CVM Rule is recognized
     *
     * @param cvRule the CV rule with the conditions to check
     * @return true if CVM is recognized, false otherwise
     */
    public static boolean isCVMRecognized(EMVApplication emvApplication, CVRule cvRule) {
        // Offline PIN rules, CVMFAIL and OFFNOCVMLESSTHANATMLIMIT are reported as not recognized,
        // and every other rule is recognized.
        switch (cvRule.getRule()) {
            case OFFLINEPINPLAIN:
            case OFFLINEPINENCRYPTED: {
                emvApplication.getIssuerIdentificationNumber();
                return false;
            }
            case CVMFAIL:
            case OFFNOCVMLESSTHANATMLIMIT: {
                return false;
            }
            default:
                return true;
        }
    }

    /**
     * This function is used to check whether the CVM is supported in the terminal or not.
     *
     * @param cvRule a CVRule object representing the CVM Rule supported by the Chip
     * @return true if supported, false otherwise
     */
    public static boolean isCVMSupported(CVRule cvRule) {
        // OFFNOCVMLESSTHANFLOORLIMIT needs both offline PIN input and signature on paper, and
        // OFFNOCVMLESSTHANCASHLIMIT is always accepted. Rules not listed are unsupported.
        switch (cvRule.getRule()) {
            case OFFNOCVMLESSTHANFLOORLIMIT: {
                return hasPinInputOfflineCapability() && hasSignatureOnPaper();
            }
            case OFFLINEPINWITHENCRYPTEDPIN: {
                return hasPinInputOfflineCapability();
            }
            case OBTAINSIG: {
                return hasSignatureOnPaper();
            }
            case ONLINEPIN: {
                return allowVerifyEncipheredPinOnline();
            }
            case OFFNOCVMLESSTHANCASHLIMIT: {
                return true;
            }
            case NOCVM: {
                return isNoCVMRequired();
            }
            default:
                return false;
        }
    }

    /**
     * Matches whole strings regardless of the argument's case. A null argument is logged and gives
     * false.
     */
    public static boolean isValueInCertificateRevocationList(String value) {
        try {
            return revocationList.contains(value.toUpperCase());
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "isValueInCertificateRevocationList Exception: " + e.getMessage());
        }

        return false;
    }

    //Removes the value of the property passed by argument
    public static void removeProperty(String key) {
        // The key is not normalized, so it must be given in the lowercase form used for storing.
        properties.remove(key);
    }

    /**
     * Clears everything in the terminal properties, including the values loaded from the user
     * properties file at startup. Only the defaults and the AID data remain.
     */
    public static void clearTerminalTransactionalData() {
        if (properties != null) {
            properties.clear();
        }
    }

    /**
     * Uses the same lowercase matching rule as isMasterCardTagAllowedForGetData, against the DET
     * tag list.
     */
    public static boolean updateConditionsOfTagIncludeDET(String tag) {
        if (detTags.contains(tag.toLowerCase())) {
            return true;
        }

        return false;
    }

    public static void clearMastercardTransactionData() {
        aidResponseData.clear();
    }

    public static void setMastercardTransactionTagAndValue(Tag tag, Object o) {
        // A tag the terminal properties already hold is updated there, because that layer shadows
        // the AID data in getPropertyFromCompleteTLVDB. Otherwise the value is kept in the AID
        // data under the lowercase ID, in whatever object form it was given.
        if (!properties.containsKey(tag.getTagHexID())) {
            aidResponseData.put(tag.getTagHexID().toLowerCase(), o);
        } else {
            properties.setProperty(tag.getTagHexID(), o instanceof byte[] ? CustomUtils.bytesToHexStr((byte[]) o) : String.valueOf(o));
        }

    }

    public static List<dekdet> getDekdetList() {
        return dekDetList;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not affect it, and a null list
     * throws NullPointerException. getDekdetList returns null until this is called.
     */
    public static void setDEKFileList(List<dekdet> list) {
        dekDetList = new ArrayList<dekdet>(list);
    }

    public static void removeProcessedDekDet(dekdet dekdet) {
        if (dekDetList != null && dekDetList.size() > 0) {
            dekDetList.remove(dekdet);
        }
    }

    /**
     * Does nothing on a null or empty list, and an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public static void removeProcessedDekDet(int index) {
        if (dekDetList != null && dekDetList.size() > 0) {
            dekDetList.remove(index);
        }
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static void resetTVR() {
        terminalVerificationResults.reset();
    }

    public static TerminalVerificationResults getTerminalVerificationResults() {
        return terminalVerificationResults;
    }

    /**
     * Returns null when no handler is set. If the handler throws, the error is logged and the
     * callback is still returned, possibly without a password. The caller holds the entered PIN
     * and is responsible for clearing it.
     */
    public static PasswordCallback getPinInput() {
        if (pinCallbackHandler == null) {
            return null;
        }

        // Echo is off, so the PIN is not shown while it is typed.
        PasswordCallback ret = new PasswordCallback("Enter PIN", false);
        try {
            pinCallbackHandler.handle(new Callback[]{ret});

        } catch (IOException e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", e.getMessage());
        } catch (UnsupportedCallbackException e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", e.getMessage());
        }

        return ret;
    }

    public static Properties getMastercardCurrentAIDTransactionData() {
        return aidResponseData;
    }

    public static String getAmountOtherNumeric() {
        String ret;
        ret = properties.getProperty(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID());

        if (!CustomUtils.isBlank(ret)) {
            return ret;
        } else {
            ret = defaultProperties.getProperty(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID());
        }

        return ret;
    }

    public static void setDoVerifyPinIfRequired(boolean doVerifyPinIfRequired) {
        EMVTerminal.doVerifyPinIfRequired = doVerifyPinIfRequired;
    }

    public static void setPinCallbackHandler(CallbackHandler callbackHandler) {
        pinCallbackHandler = callbackHandler;
    }

    /**
     * Returns the Object stored for the given tag in the current aidResponseData properties.
     *
     * @param tag the Tag to look up in the aidResponseData
     * @return the object which represents that tag value, or null if the tag doesn't exist
     */
    public static Object getPropertyFromCurrentAIDResponseData(String tag) {
        // The key is looked up as given, without lowercasing, and the value is returned in its
        // stored form, which may be a byte array.
        Object ret = null;
        if (!aidResponseData.containsKey(tag)) {
            return ret;
        }

        ret = aidResponseData.get(tag);

        return ret;
    }

    /**
     * Returns true whenever the key is present, even with an empty value. The key is not
     * lowercased here.
     */
    public static boolean isPresentTagInCurrentAIDResponseData(String tag) {
        String ret = null;
        if (aidResponseData.containsKey(tag)) {
            Object tmp = aidResponseData.get(tag);
            if (tmp instanceof byte[]) {
                byte[] t = (byte[]) tmp;
                tmp = CustomUtils.bytesToHexStr(t);
            }
            ret = tmp.toString();
        }

        return ret != null;
    }

    /**
     * The argument must not be null, since its UIRD immediately gets the transaction currency
     * code, or zeros when none is configured.
     */
    public static void setOutcomeParameterSet(OutcomeParameterSet outcomeParameterSet) {
        EMVTerminal.currentOutcomeParameterSet = outcomeParameterSet;

        String currencyCode = getTransactionCurrencyCode();

        if (CustomUtils.isNullOrBlank(currencyCode)) {
            currencyCode = "0000";
        }

        EMVTerminal.currentOutcomeParameterSet.getUIRD().setCurrencyCode(currencyCode);
    }

    /**
     * Starts a fresh set with every field not applicable and only discretionary data marked
     * present. The error indication is OK on all three levels, and the UIRD is zero-filled.
     */
    public static void initOutcomeParameterSet() {
        currentOutcomeParameterSet = new OutcomeParameterSet();
        currentOutcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.N_A);
        currentOutcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.N_A);
        currentOutcomeParameterSet.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
        currentOutcomeParameterSet.setCVM(OutcomeParameterSet.OPSCVM.N_A);
        currentOutcomeParameterSet.setUIRequestOnOutcomePresent(false);
        currentOutcomeParameterSet.setUIRequestOnRestartPresent(false);
        currentOutcomeParameterSet.setDataRecordPresent(false);
        currentOutcomeParameterSet.setDiscretionaryDataPresent(true);
        currentOutcomeParameterSet.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
        currentOutcomeParameterSet.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
        currentOutcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
        currentOutcomeParameterSet.setRemovalTimeOut("00");

        ErrorIndication errorIndication = new ErrorIndication();
        errorIndication.setL1(ErrorIndication.ErrorIndicationL1.OK);
        errorIndication.setL2(ErrorIndication.ErrorIndicationL2.OK);
        errorIndication.setL3(ErrorIndication.ErrorIndicationL3.OK);
        errorIndication.setSW12("0000");
        errorIndication.setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
        currentOutcomeParameterSet.setErrorIndicationLog(errorIndication);

        UIRDLog uirdLog = new UIRDLog();
        uirdLog.setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
        uirdLog.setStatus(Status.eStatus.N_A);
        uirdLog.setHoldTime("000000");
        uirdLog.setLanguagePreference("0000000000000000");
        uirdLog.setValueQualifier(ValueQualifier.NONE);
        uirdLog.setValue("000000000000");
        uirdLog.setCurrencyCode("0000");
        currentOutcomeParameterSet.setUIRD(uirdLog);
    }

    /**
     * Checks whether the terminal has the Inquiry Capability (Additional Terminal Capabilities ['9F40'])
     *
     * @return true if terminal supports Inquiry, false otherwise
     */
    public static boolean isInquiryTrx() {
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x08) == 0x08;
    }

    /**
     * The terminal is never treated as an ATM.
     *
     * @return always false
     */
    public static boolean isATM() {
        return false;
    }

    /**
     * Checks whether the terminal has the Transfer Capability (Additional Terminal Capabilities ['9F40'])
     *
     * @return true if terminal supports Transfer, false otherwise
     */
    public static boolean isTransferTrx() {
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x04) == 0x04;
    }

    /**
     * Checks whether the terminal has the Payment Capability (Additional Terminal Capabilities ['9F40'])
     *
     * @return true if terminal supports Payment services, false otherwise
     */
    public static boolean isPaymentTrx() {
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null
                || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x02) == 0x02;
    }

    /**
     * Checks whether the terminal has the Cash Capability (Additional Terminal Capabilities ['9F40'])
     *
     * @return true if terminal supports Cash services, false otherwise
     */
    public static boolean isCashTrx() {
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x80) == 0x80;
    }

    /**
     * Checks whether the terminal has the Cashback Capability (Additional Terminal Capabilities ['9F40'])
     *
     * @return true if terminal supports Cashback services, false otherwise
     */
    public static boolean isCashbackTrx() {
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x10) == 0x10;
    }

    /**
     * Checks whether the terminal has the Goods Capability (Additional Terminal Capabilities ['9F40'])
     *
     * @return true if terminal supports goods services, false otherwise
     */
    public static boolean isGoodsTrx() {
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x40) == 0x40;
    }

    /**
     * Checks whether the terminal has the Services Capability (Additional Terminal Capabilities ['9F40'])
     *
     * @return true if terminal supports services, false otherwise
     */
    public static boolean isServicesTrx() {
        String additionalTerminalCapabilities = defaultProperties.getProperty(Util.byteArrayToHexString(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes()));

        if (additionalTerminalCapabilities == null || additionalTerminalCapabilities.length() < 10) {
            return false;
        }
        return (Util.fromHexString(additionalTerminalCapabilities)[0] & 0x20) == 0x20;
    }

    /**
     * Builds a DOL Response by using the request tags
     *
     * @param dol         the DOL Request object from which we can get the list of tags and length
     * @param application N/A
     */
    public static byte[] constructDOLResponse(DOL dol, EMVApplication application) {
        return constructDOLResponse(dol);
    }

    /**
     * Builds a DOL Response by using the request tags
     *
     * @param dol the DOL Request object from which we can get the list of tags and length
     */
    public static byte[] constructDOLResponse(DOL dol) {
        // Entries are concatenated without tags or lengths, so each one must yield exactly its
        // requested length for the fields to line up. For example, entries of 6 and 4 bytes give a
        // 10-byte response with the first entry in bytes 0 to 5.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        for (TagAndLength tagAndLength : dol.getTagAndLengthList()) {
            byte[] terminalData = getTerminalResidentData(tagAndLength);
            baos.write(terminalData, 0, terminalData.length);
        }

        return baos.toByteArray();
    }

    /**
     * Entry point for Main static testing only.
     */
    public static void main(String[] args) {
        // Prints every default property and, for the Additional Terminal Capabilities key, the
        // result of four capability checks.
        Iterator<String> itr = defaultProperties.stringPropertyNames().iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            System.out.println(key + "=" + defaultProperties.getProperty(key));

            if (key.equalsIgnoreCase("9f40")) {
                if (isCashbackTrx()) {
                    System.out.println("Cashback supported");
                } else {
                    System.out.println("Cashback not supported");
                }

                if (!isCashTrx()) {
                    System.out.println("Cash not supported");
                } else {
                    System.out.println("Cash supported");
                }

                if (isGoodsTrx()) {
                    System.out.println("Goods supported");
                } else {
                    System.out.println("Goods not supported");
                }

                if (isServicesTrx()) {
                    System.out.println("Services supported");
                } else {
                    System.out.println("Services not supported");
                }
            }
        }
    }
}
