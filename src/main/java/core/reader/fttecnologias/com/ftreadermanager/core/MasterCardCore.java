package core.reader.fttecnologias.com.ftreadermanager.core;

import android.graphics.Color;
import android.media.AudioTrack;
import android.nfc.tech.IsoDep;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.structs.Track2Data;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.DukptUtility;
import core.reader.fttecnologias.com.customutils.util.Track2DataParser;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.AdditionalTerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationElementaryFile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationUsageControl;
import core.reader.fttecnologias.com.ftreadermanager.emv.CA;
import core.reader.fttecnologias.com.ftreadermanager.emv.CAPublicKey;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMCapability;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMList;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVRule;
import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ICCPublicKey;
import core.reader.fttecnologias.com.ftreadermanager.emv.ICCPublicKeyCertificate;
import core.reader.fttecnologias.com.ftreadermanager.emv.IssuerPublicKeyCertificate;
import core.reader.fttecnologias.com.ftreadermanager.emv.McPhoneMessageTable;
import core.reader.fttecnologias.com.ftreadermanager.emv.McThirdPartyData;
import core.reader.fttecnologias.com.ftreadermanager.emv.ODAStatus;
import core.reader.fttecnologias.com.ftreadermanager.emv.PhoneMessageTableRow;
import core.reader.fttecnologias.com.ftreadermanager.emv.Record;
import core.reader.fttecnologias.com.ftreadermanager.emv.SignedDataException;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalVerificationResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.ApplicationCapabilitiesInformation;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.DataSetName;
import core.reader.fttecnologias.com.ftreadermanager.enums.FieldUpdate;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.CardDataErrorException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;
import core.reader.fttecnologias.com.ftreadermanager.smartcard.SmartCard;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.UIRDLog;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.mcConfigDataSet;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.util.EmvTagUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.IccDataTLVParser;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.dekdet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.detResult;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import core.reader.fttecnologias.com.ftreadermanager.util.mcDefaultConfigDataValues;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Card processing core for MasterCard contactless transactions,
 * seen from the point of view of a contactless reader.
 */
@SuppressWarnings({"unused", "java:S1121", "WeakerAccess", "-SecurityInspection", "TryFinallyCanBeTryWithResources"})
public class MasterCardCore {
    private static final String TAG = "ContactlessReaderTAG";
    private static int guardState = 1;
    private static int guardSeed;
    // Pre GEN AC PUT DATA status
    private String preGenAcPutDataStatus;
    private int EncryptedFile$EncryptedFileOutputStream;
    private AID candidateAid;
    // Last CDOL1 response data sent with the GENERATE AC
    private byte[] cdol1Data;
    // Holds the terminal entropy that was last sent on a retry.
    private String close;
    private StringBuilder create;
    // Requested AC type
    private ACType flush;
    // Status of the ODA
    private ODAStatus getChannel;
    private SimpleDateFormat getKeyTemplate;
    private TerminalCapabilities mark;
    // AC type sent in the GENERATE AC command
    private ACType markSupported;
    private String read;
    private boolean setKeysetAlias;
    private byte[] valueOf;
    private Collection<CAPublicKey> values;
    private int write;
    private List<String> openFileOutput = new ArrayList<>();
    private LinkedHashMap<String, String> EncryptedFile_3 = new LinkedHashMap<>();
    // MasterCard tags still to be requested
    private Queue<String> R = new ArrayDeque<>();
    private TreeMap<String, String> setKeysetPrefName = new TreeMap<>();
    private TreeMap<String, String> build = new TreeMap<>();
    private List<String> available = new ArrayList<>();
    // Counts how many times the relay resistance exchange has been re-sent. It is never reset
    // here, so the two-retry limit covers every call made on this instance.
    private int skip = 0;
    private String reset = "";
    // Emulated responses, keyed by AID hex
    private Map<String, String> getInt = new HashMap<>();
    private Map<String, String> getStringSet = new HashMap<>();
    private Map<Integer, String> getString = new HashMap<>();
    private Map<String, String> getLong = new HashMap<>();
    // Emulated card response, only applied on DEBUG builds
    private String contains = "";
    private Map<String, String> getFloat = new HashMap<>();
    private String edit = "";
    private String getBoolean = "";
    private String getDecryptedObject = "";
    // Accumulated time in milliseconds taken by the card commands
    private long commandsTimeMillis = 0L;
    private long registerOnSharedPreferenceChangeListener = 0L;
    private long unregisterOnSharedPreferenceChangeListener = 0L;
    //Interface with all callbacks needed by the external device
    private onContactlessCardResponse openFileInput;
    private double EncryptedFile$Builder;
    private List<dekdet> getAll;

    public MasterCardCore(onContactlessCardResponse responseListener, long cardTimeout, List<dekdet> dekdets) {
        this.openFileInput = responseListener;
        EncryptedFile$Builder = 0.0;
        this.registerOnSharedPreferenceChangeListener = cardTimeout;

        this.getAll = dekdets;
    }

    /**
     * Selects the application, prepares terminal state for this transaction, then either sends GPO
     * directly or first runs a DEK/DET exchange for missing PDOL data. A result with
     * canContinueProcess false means the transaction stops.
     */
    private ProcessCardDataResult EncryptedFile(EMVApplication emvApplicationToSelect, IsoDep nfcTech) {
        DOL pdol;
        String pdolTLV, tagsToRead;
        boolean isEmpty;
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();

        // The result starts as OK and continuable, and the steps below overwrite it.
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
        processCardDataResult.setCanContinueProcess(true);

        try {
            processCardDataResult= EncryptedFile(R(
                    emvApplicationToSelect.getAID(),
                    nfcTech
            ));

            // Abort when the application selection can't continue
            if(!processCardDataResult.canContinueProcess()) {
                return processCardDataResult;
            }

            CustomUtils.printLog('I', "ContactlessReaderTAG", "****state1Idle****");

            isEmpty = (emvApplicationToSelect == null);
            if(isEmpty){
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.INVALID_APP_TO_SELECT_OR_NULL);
                return processCardDataResult;
            }

            //*** Terminal retrieves the PDOL ***
            pdolTLV= EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.PDOL.getTagHexID());

            // If the PDOL can't be read or parsed, pdol stays null. No DET request is then built
            // from it, and GPO is sent with a null PDOL.
            try{
                byte[] bTAG = CustomUtils.hexStringToByteArray(pdolTLV);
                AIDBrand aidBrand= AIDBrand.MASTERCARD;
                pdol = new DOL(DOL.Type.PDOL, bTAG, aidBrand);
            }catch(Exception E){
                String property= E.getMessage();
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Getting Pdol Exception: " + property);
                pdol= null;
            }

            valueOf= new byte[0];
            cdol1Data= new byte[0];
            create= new StringBuilder();
            String messageHoldTime=
                    EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
            // Hold time is left-padded with zeros to six digits, e.g. "13" becomes "000013".
            EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().
                    setHoldTime(
                            CustomUtils.leftPad(messageHoldTime, 6, "0")
                    );

            EMVTerminal.setProperty(MCTags.MOBILE_SUPPORT_INDICATOR.getTagHexID(), "01");
            flush = new ACType();
            flush.setAcType(ApplicationCryptogram.TC);

            byte cardDataInputCapability, securityCapability;
            // A missing or unparsable capability falls back to 0x00 so the terminal capabilities
            // can still be built.
            try{
                cardDataInputCapability =
                        CustomUtils.hexToByte(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.CARD_DATA_INPUT_CAPABILITY.getTagHexID()));
            }catch(Exception E){
                String property= E.getMessage();
                CustomUtils.printLog('E', "ContactlessReaderTAG",
                        "get CARD_DATA_INPUT_CAPABILITY Exception: " + property);
                cardDataInputCapability= 0x00;
            }

            try{
                securityCapability =
                        CustomUtils.hexToByte(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.SECURITY_CAPABILITY.getTagHexID()));
            }catch(Exception E){
                String property= E.getMessage();
                CustomUtils.printLog('E', "ContactlessReaderTAG",
                        "get SECURITY_CAPABILITY Exception: " + property);
                securityCapability= 0x00;
            }

            // The second capabilities byte is always 00 here.
            mark = new TerminalCapabilities(cardDataInputCapability,
                    CustomUtils.hexToByte("00"),
                    securityCapability);
            CustomUtils.printLog('I', "ContactlessReaderTAG",
                    "Setting TERMINAL_CAPABILITIES: " + mark.getTerminalCapabilities());
            EMVTerminal.setProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID(),
                    mark.getTerminalCapabilities());

            // Per-transaction state is reset here so values from an earlier tap don't carry into
            // this one.
            EMVTerminal.resetTVR();
            emvApplicationToSelect.getTransactionStatusInformation().reset();
            getChannel = new ODAStatus();
            CVMResults cvmResults = new CVMResults();
            cvmResults.setCVMResults((byte) 0x00, (byte) 0x00, (byte) 0x00);
            EMVTerminal.setCvmResults(cvmResults);

            skip= 0;
            write= 0;
            EncryptedFile$EncryptedFileOutputStream= 0;
            reset= "";
            available = new ArrayList<>();

            // A fresh unpredictable number is generated before the GPO below builds its PDOL data.
            EMVTerminal.generateUnpredictableNumber();
            openFileOutput = new ArrayList<>();
            EncryptedFile_3 = new LinkedHashMap<>();
            R= new ArrayDeque<>();

            //obtain tags configured to read
            tagsToRead= EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TAGS_TO_READ.getTagHexID());

            // Configured tags are queued in R in the order the parser returns them.
            if(mastercardUtilities.isNotEmptyTagInTLVDB(tagsToRead)==true){
                for(String configTags: IccDataTLVParser.getTagList(tagsToRead)){
                    R.add(configTags);
                }
            }

            // request TAGS_TO_READ from the card when it isn't configured
            if(mastercardUtilities.isEmptyTagInTLVDB(tagsToRead)){
                openFileOutput.add(MCTags.TAGS_TO_READ.getTagHexID());
            }

            // PDOL tags without a value that may be requested through DET
            setKeysetAlias= false;
            if(pdol!=null){
                for(TagAndLength tagAndLength: pdol.getTagAndLengthList()){
                    String tagId= tagAndLength.getTag().getTagHexID();
                    int length= tagAndLength.getLength();
                    String value= EMVTerminal.getPropertyFromCompleteTLVDB(tagId);
                    if(length>0 &&
                            mastercardUtilities.isEmptyTagInTLVDB(value)){
                        if(EMVTerminal.updateConditionsOfTagIncludeDET(tagAndLength.getTag().getTagHexID())){
                            setKeysetAlias= true;
                            if(!openFileOutput.contains(tagAndLength.getTag().getTagHexID())){
                                openFileOutput.add(tagAndLength.getTag().getTagHexID());
                            }
                        }
                    }
                }
            }

            // GPO is sent here only when no PDOL data is missing. Otherwise response stays null
            // and GPO happens later in openFileOutput, once the DET has supplied the values.
            CardResponse response= !setKeysetAlias ? R(pdol, nfcTech) : null;
            EncryptedFile();

            // Both PUT DATA statuses start at "00" before any write in this transaction.
            preGenAcPutDataStatus= "00";
            read= "00";
            EMVTerminal.setMastercardTransactionTagAndValue(
                    MCTags.PRE_GEN_AC_PUT_DATA_STATUS,
                    "00"
            );
            EMVTerminal.setMastercardTransactionTagAndValue(
                    MCTags.POST_GEN_AC_PUT_DATA_STATUS,
                    read
            );

            // TreeMaps keep the tags to write sorted by tag ID, whatever order the configured TLV
            // had.
            setKeysetPrefName= new TreeMap<>();
            build= new TreeMap<>();
            String tagsToWriteBeforeGenAc= EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID());
            if(mastercardUtilities.isNotEmptyTagInTLVDB(tagsToWriteBeforeGenAc)){
                Map tagList= IccDataTLVParser.getParsedTLV(tagsToWriteBeforeGenAc);
                Iterator it= tagList.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry pair= (Map.Entry) it.next();
                    setKeysetPrefName.put((String) pair.getKey(), (String)pair.getValue());
                }
            }

            // Only a tag that is present but empty is requested from the card. An absent tag
            // yields null and is not added.
            if(mastercardUtilities.isEmptyTagInTLVDB(tagsToWriteBeforeGenAc) &&
                    (tagsToWriteBeforeGenAc!=null && tagsToWriteBeforeGenAc.equals("") ))
            {
                openFileOutput.add(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID());
            }

            String tagsToWriteAfterGenAc= EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID());
            if(mastercardUtilities.isNotEmptyTagInTLVDB(tagsToWriteAfterGenAc)){
                Map tagList= IccDataTLVParser.getParsedTLV(tagsToWriteAfterGenAc);
                Iterator it= tagList.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry pair= (Map.Entry) it.next();
                    build.put((String) pair.getKey(), (String)pair.getValue());
                }
            }
            // Same rule as the list before GEN AC: present but empty means request it, absent
            // means skip it.
            if(mastercardUtilities.isEmptyTagInTLVDB(tagsToWriteAfterGenAc) &&
                    (tagsToWriteAfterGenAc!=null && tagsToWriteAfterGenAc.equals("") ))
            {
                openFileOutput.add(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID());
            }

            if(!setKeysetAlias){
                processCardDataResult= R(response, nfcTech);
                if(!processCardDataResult.canContinueProcess()){
                    return processCardDataResult;
                }
            }else{
                String dekTLV;
                dekTLV= mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                openFileInput.onLogResponse("DEK: " + dekTLV);

                detResult det= getDET(dekTLV);
                List<String> dets= det.getDetList();
                // A DEK that the handler did not expect ends processing with UNEXPECTED_DEK, and
                // no GPO is sent.
                if(det.isUnexpectedDek()){
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                    return processCardDataResult;
                }else{
                    // Both collections are emptied after the DEK has been built, so the next
                    // exchange starts with no pending requests.
                    EncryptedFile_3 = new LinkedHashMap<>();
                    openFileOutput = new ArrayList<>();
                    processCardDataResult= openFileOutput(pdol, nfcTech, dets);
                }
            }

        }catch (Exception e){
            String property= e.getMessage();
            CustomUtils.printLog('E', "ContactlessReaderTAG", "SelectAppGPO Exception: " + property);
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }

        return processCardDataResult;
    }

    /**
     * Loads the named MasterCard data set for the current transaction type and pushes each
     * configured value into the EMV terminal properties. Returns false only when no data set
     * is found; errors while applying the values are logged and still return true.
     */
    private static boolean EncryptedFile$Builder(String transactionLabel, DataSetName phase) {
        try {
            // The transaction type is read from EMVTerminal at call time, so it must be set before
            // this method runs. Otherwise the data set lookup uses whatever type is already
            // stored.
            String transactionPath = EMVTerminal.getTransactionType();
            // The data set is picked by three keys together: phase, transaction type and label. A
            // different label or phase for the same transaction type can yield a different data
            // set or none.
            mcDefaultConfigDataValues mcCardDefaultDataValues = new mcDefaultConfigDataValues(phase, transactionPath, transactionLabel);
            mcConfigDataSet mcConfigDataSet = mcCardDefaultDataValues.getCurrentDefaultConfigDataSetValue();
            // A missing data set is the only path that returns false. Nothing has been written to
            // the terminal at that point, so the caller can treat false as "terminal untouched".
            if (mcConfigDataSet == null) {
                return false;
            } else {

                // Each optional field below is written only when non-null. Skipping a field leaves
                // any value already in the terminal under that tag.
                if (mcConfigDataSet.getAdditionalTerminalCapabilities() != null) {
                    EMVTerminal.setProperty(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagHexID(), mcConfigDataSet.getAdditionalTerminalCapabilities());
                }

                if (mcConfigDataSet.getAppVersionNumberTerminal() != null) {
                    guardState = (guardSeed + 1) % 128;
                    if (guardState % 2 != 0) {
                        EMVTerminal.setProperty(EMVTags.APP_VERSION_NUMBER_TERMINAL.getTagHexID(), mcConfigDataSet.getAppVersionNumberTerminal());
                    } else {
                        EMVTerminal.setProperty(EMVTags.APP_VERSION_NUMBER_TERMINAL.getTagHexID(), mcConfigDataSet.getAppVersionNumberTerminal());
                        int num = 98 / 0;
                    }

                }

                if (mcConfigDataSet.getCardDataInputCapability() != null) {
                    EMVTerminal.setProperty(MCTags.CARD_DATA_INPUT_CAPABILITY.getTagHexID(), mcConfigDataSet.getCardDataInputCapability());
                }

                if (mcConfigDataSet.getCvmCapabilityCvmRequired() != null) {
                    EMVTerminal.setProperty(MCTags.CVM_CAPABILITY_CMV_REQUIRED.getTagHexID(), mcConfigDataSet.getCvmCapabilityCvmRequired());
                }
                // The 32 marker is set only when the no-CVM-required capability is present, so the
                // write below happens exactly in that case.
                int temp = (mcConfigDataSet.getCvmCapabilityNoCvmRequired() != null) ? 32 : 44;
                if (temp == 32) {
                    EMVTerminal.setProperty(MCTags.CVM_CAPABILITY_NO_CMV_REQUIRED.getTagHexID(), mcConfigDataSet.getCvmCapabilityNoCvmRequired());
                }

                if (mcConfigDataSet.getDefaultUdol() != null) {
                    EMVTerminal.setProperty(MCTags.DEFAULT_UDOL.getTagHexID(), mcConfigDataSet.getDefaultUdol());
                }

                if (mcConfigDataSet.getHoldTimeValue() != null) {
                    guardSeed = (guardState + 119) % 128;
                    if (guardSeed % 2 == 0) {
                        EMVTerminal.setProperty(MCTags.HOLD_TIME_VALUE.getTagHexID(), mcConfigDataSet.getHoldTimeValue());
                    } else {
                        EMVTerminal.setProperty(MCTags.HOLD_TIME_VALUE.getTagHexID(), mcConfigDataSet.getHoldTimeValue());
                        int num = 85 / 0;
                    }
                }

                if (mcConfigDataSet.getKernelConfig() != null) {
                    EMVTerminal.setProperty(MCTags.KERNEL_CONFIGURATION.getTagHexID(), mcConfigDataSet.getKernelConfig());
                }

                // The kernel id is written under both the generic EMV tag and the MasterCard tag,
                // so both always carry the same value after this call.
                if (mcConfigDataSet.getKernelId() != null) {
                    EMVTerminal.setProperty(EMVTags.KERNEL_IDENTIFIER.getTagHexID(), mcConfigDataSet.getKernelId());
                    EMVTerminal.setProperty(MCTags.KERNEL_ID.getTagHexID(), mcConfigDataSet.getKernelId());
                }

                if (mcConfigDataSet.getMagStripeAppVersionNumber() != null) {
                    EMVTerminal.setProperty(MCTags.MAG_STRIPE_APP_VERSION_NUMBER_READER.getTagHexID(), mcConfigDataSet.getMagStripeAppVersionNumber());
                }

                if (mcConfigDataSet.getMagStripeCVMCapabilityCVMRequired() != null) {
                    EMVTerminal.setProperty(MCTags.MAG_STRIPE_CMV_CAPABILITY_CMV_REQUIRED.getTagHexID(), mcConfigDataSet.getMagStripeCVMCapabilityCVMRequired());
                }

                if (mcConfigDataSet.getMagStripeCVMCapabilityNoCVMRequired() != null) {
                    guardState = (guardSeed + 111) % 128;
                    if (guardState % 2 != 0) {
                        EMVTerminal.setProperty(MCTags.MAG_STRIPE_CMV_CAPABILITY_NO_CMV_REQ.getTagHexID(), mcConfigDataSet.getMagStripeCVMCapabilityNoCVMRequired());
                    } else {
                        EMVTerminal.setProperty(MCTags.MAG_STRIPE_CMV_CAPABILITY_NO_CMV_REQ.getTagHexID(), mcConfigDataSet.getMagStripeCVMCapabilityNoCVMRequired());
                        Object[] objArray = null;
                        int objArrSize = objArray.length;
                    }
                }

                if (mcConfigDataSet.getMaxLifetimeTornTransactionLogRecord() != null) {
                    EMVTerminal.setProperty(MCTags.MAX_LIFETIME_TORN_TRANSACTION_LOG_REC.getTagHexID(), mcConfigDataSet.getMaxLifetimeTornTransactionLogRecord());
                }

                if (mcConfigDataSet.getMaxNumberTornTransactionLogRecords() != null) {
                    EMVTerminal.setProperty(MCTags.MAX_NUMBER_TORN_TRANSACTION_LOG_REC.getTagHexID(), mcConfigDataSet.getMaxNumberTornTransactionLogRecords());
                }

                if (mcConfigDataSet.getMessageHoldTime() != null) {
                    guardState = (guardSeed + 123) % 128;
                    if (guardState % 2 != 0) {
                        EMVTerminal.setProperty(MCTags.MESSAGE_HOLD_TIME.getTagHexID(), mcConfigDataSet.getMessageHoldTime());
                    } else {
                        EMVTerminal.setProperty(MCTags.MESSAGE_HOLD_TIME.getTagHexID(), mcConfigDataSet.getMessageHoldTime());
                        Object[] objArray = null;
                        int objArrSize = objArray.length;
                    }
                }

                if (mcConfigDataSet.getMaxRRPGracePeriod() != null) {
                    EMVTerminal.setProperty(MCTags.MAXIMUN_RELAY_RESISTANCE_GRACE_PERIOD.getTagHexID(), mcConfigDataSet.getMaxRRPGracePeriod());
                }

                if (mcConfigDataSet.getMinRRPGracePeriod() != null) {
                    EMVTerminal.setProperty(MCTags.MINIMUM_RELAY_RESISTANCE_GRACE_PERIOD.getTagHexID(), mcConfigDataSet.getMinRRPGracePeriod());
                }

                // The reader contactless floor limit also becomes the generic terminal floor
                // limit. Code reading either tag sees the same amount.
                if (mcConfigDataSet.getReaderContactlessFloorLimit() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagHexID(), mcConfigDataSet.getReaderContactlessFloorLimit());
                    EMVTerminal.setProperty(EMVTags.TERMINAL_FLOOR_LIMIT.getTagHexID(), mcConfigDataSet.getReaderContactlessFloorLimit());
                }

                if (mcConfigDataSet.getReaderCTLNoOnDeviceCVM() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_NO_CVM.getTagHexID(), mcConfigDataSet.getReaderCTLNoOnDeviceCVM());
                }

                if (mcConfigDataSet.getReaderCTLOnDeviceCVM() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_CVM.getTagHexID(), mcConfigDataSet.getReaderCTLOnDeviceCVM());
                }

                if (mcConfigDataSet.getReaderCVMRequiredLimit() != null) {
                    EMVTerminal.setProperty(MCTags.READER_CVM_REQUIRED_LIMIT.getTagHexID(), mcConfigDataSet.getReaderCVMRequiredLimit());
                }

                if (mcConfigDataSet.getRRPAccuracyThreshold() != null) {
                    EMVTerminal.setProperty(MCTags.RELAY_RESISTANCE_ACCURACY_THRESHOLD.getTagHexID(), mcConfigDataSet.getRRPAccuracyThreshold());
                }

                if (mcConfigDataSet.getSecurityCapability() != null) {
                    guardState = (guardSeed + 105) % 128;
                    EMVTerminal.setProperty(MCTags.SECURITY_CAPABILITY.getTagHexID(), mcConfigDataSet.getSecurityCapability());
                }

                if (mcConfigDataSet.getTerminalActionCodesDefault() != null) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_DEFAULT.getTagHexID(), mcConfigDataSet.getTerminalActionCodesDefault());
                }

                if (mcConfigDataSet.getTerminalActionCodesDenail() != null) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_DENIAL.getTagHexID(), mcConfigDataSet.getTerminalActionCodesDenail());
                }

                if (mcConfigDataSet.getTerminalActionCodesOnline() != null) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_ONLINE.getTagHexID(), mcConfigDataSet.getTerminalActionCodesOnline());
                }

                if (mcConfigDataSet.getTerminalCountryCode() != null) {
                    guardSeed = (guardState + 77) % 128;
                    if (guardSeed % 2 == 0) {
                        EMVTerminal.setProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID(), mcConfigDataSet.getTerminalCountryCode());
                    } else {
                        EMVTerminal.setProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID(), mcConfigDataSet.getTerminalCountryCode());
                        int num = 72 / 0;
                    }
                }

                if (mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPCAPDU() != null) {
                    guardSeed = (guardState + 101) % 128;
                    if (guardSeed % 2 == 0) {
                        EMVTerminal.setProperty(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_CAPDU.getTagHexID(), mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPCAPDU());
                    } else {
                        EMVTerminal.setProperty(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_CAPDU.getTagHexID(), mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPCAPDU());
                        int num = 7 / 0;
                    }
                }

                // The 95 marker stands for a present R-APDU transmission time; only then is the
                // tag written.
                int unused = (mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPRAPDU() != null) ? 95 : 68;
                if (unused == 95) {
                    EMVTerminal.setProperty(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU.getTagHexID(), mcConfigDataSet.getTerminalExpectedTransmissionTimeForRRPRAPDU());
                }

                if (mcConfigDataSet.getTerminalType() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_TYPE.getTagHexID(), mcConfigDataSet.getTerminalType());
                }

                if (mcConfigDataSet.getTimeOutValue() != null) {
                    EMVTerminal.setProperty(MCTags.TIME_OUT_VALUE.getTagHexID(), mcConfigDataSet.getTimeOutValue());
                }

                // From here to the TLV map, an absent value removes the tag instead of skipping
                // it. These tags are cleared on every call, so no value from an earlier data set
                // can leak into this one. The tags above this point only overwrite, so an earlier
                // value survives when the new data set leaves it null.
                if (mcConfigDataSet.getAcquirerId() != null) {
                    EMVTerminal.setProperty(EMVTags.ACQUIRER_IDENTIFIER.getTagHexID(), mcConfigDataSet.getAcquirerId());
                } else {
                    EMVTerminal.removeProperty(EMVTags.ACQUIRER_IDENTIFIER.getTagHexID());
                }

                // The balance-read tag is touched only when isNotPresentTagInTLVDB reports it
                // absent from the complete TLV database. Once a value is present there, this
                // method leaves it alone, even if the data set holds a different value or none.
                if (mastercardUtilities.isNotPresentTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID()))) {
                    guardState = (guardSeed + 53) % 128;
                    if (guardState % 2 != 0) {
                        if (mcConfigDataSet.getBalanceReadBeforeGenAC() == null) {
                            EMVTerminal.removeProperty(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID());
                        } else {
                            EMVTerminal.setProperty(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID(), mcConfigDataSet.getBalanceReadBeforeGenAC());
                        }
                    } else {
                        mcConfigDataSet.getBalanceReadBeforeGenAC();
                        Object[] objArray = null;
                        int objArrSize = objArray.length;
                    }
                }

                // Same rule as the balance-read-before tag. This one is written or removed only
                // when the complete TLV database does not already report it.
                if (mastercardUtilities.isNotPresentTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID()))) {
                    int unused3 = (mcConfigDataSet.getBalanceReadAfterGenAC() != null) ? 1 : 0;
                    if (unused3 == 1) {
                        EMVTerminal.setProperty(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID(), mcConfigDataSet.getBalanceReadAfterGenAC());
                    } else {
                        EMVTerminal.removeProperty(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID());
                    }

                }

                // The data storage tags from here on follow the clear-when-absent rule. A data set
                // without them removes any left over from a previous transaction.
                if (mcConfigDataSet.getDsACType() != null) {
                    EMVTerminal.setProperty(MCTags.DS_AC_TYPE.getTagHexID(), mcConfigDataSet.getDsACType());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_AC_TYPE.getTagHexID());
                }

                if (mcConfigDataSet.getDsInputCard() != null) {
                    EMVTerminal.setProperty(MCTags.DS_INPUT_CARD.getTagHexID(), mcConfigDataSet.getDsInputCard());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_INPUT_CARD.getTagHexID());
                }

                if (mcConfigDataSet.getDsInputTerminal() != null) {
                    EMVTerminal.setProperty(MCTags.DS_INPUT_TERM.getTagHexID(), mcConfigDataSet.getDsInputTerminal());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_INPUT_TERM.getTagHexID());
                }

                if (mcConfigDataSet.getDsODSInfo() != null) {
                    EMVTerminal.setProperty(MCTags.DS_ODS_INFO.getTagHexID(), mcConfigDataSet.getDsODSInfo());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_ODS_INFO.getTagHexID());
                }

                if (mcConfigDataSet.getDsODSInfoForReader() != null) {
                    EMVTerminal.setProperty(MCTags.DS_ODS_INFO_FOR_READER.getTagHexID(), mcConfigDataSet.getDsODSInfoForReader());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_ODS_INFO_FOR_READER.getTagHexID());
                }

                if (mcConfigDataSet.getDsODSTerm() != null) {
                    EMVTerminal.setProperty(MCTags.DS_ODS_TERM.getTagHexID(), mcConfigDataSet.getDsODSTerm());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_ODS_TERM.getTagHexID());
                }

                if (mcConfigDataSet.getDsRequestedOperatorId() != null) {
                    EMVTerminal.setProperty(MCTags.DS_REQUESTED_OPERATOR_ID.getTagHexID(), mcConfigDataSet.getDsRequestedOperatorId());
                } else {
                    EMVTerminal.removeProperty(MCTags.DS_REQUESTED_OPERATOR_ID.getTagHexID());
                }

                // The DSVN term value is read here but never written to the terminal, so it has no
                // effect on the tags.
                mcConfigDataSet.getDSVNTerm();

                if (mcConfigDataSet.getInterfaceDeviceSerialNumber() != null) {
                    EMVTerminal.setProperty(EMVTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagHexID(), mcConfigDataSet.getInterfaceDeviceSerialNumber());
                } else {
                    EMVTerminal.removeProperty(EMVTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagHexID());
                }

                if (mcConfigDataSet.getMerchantCategoryCode() != null) {
                    EMVTerminal.setProperty(EMVTags.MERCHANT_CATEGORY_CODE.getTagHexID(), mcConfigDataSet.getMerchantCategoryCode());
                } else {
                    EMVTerminal.removeProperty(EMVTags.MERCHANT_CATEGORY_CODE.getTagHexID());
                }

                if (mcConfigDataSet.getMerchantId() != null) {
                    EMVTerminal.setProperty(EMVTags.MERCHANT_IDENTIFIER.getTagHexID(), mcConfigDataSet.getMerchantId());
                } else {
                    EMVTerminal.removeProperty(EMVTags.MERCHANT_IDENTIFIER.getTagHexID());
                }

                if (mcConfigDataSet.getMerchantNameAndLocation() != null) {
                    guardState = (guardSeed + 19) % 128;
                    EMVTerminal.setProperty(EMVTags.MERCHANT_NAME_AND_LOCATION.getTagHexID(), mcConfigDataSet.getMerchantNameAndLocation());
                } else {
                    EMVTerminal.removeProperty(EMVTags.MERCHANT_NAME_AND_LOCATION.getTagHexID());
                }

                if (mcConfigDataSet.getMobileSupportIndicator() != null) {
                    guardSeed = (guardState + 93) % 128;
                    EMVTerminal.setProperty(MCTags.MOBILE_SUPPORT_INDICATOR.getTagHexID(), mcConfigDataSet.getMobileSupportIndicator());
                } else {
                    EMVTerminal.removeProperty(MCTags.MOBILE_SUPPORT_INDICATOR.getTagHexID());
                }

                if (mcConfigDataSet.getProceedToFirstWriteFlag() != null) {
                    EMVTerminal.setProperty(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID(), mcConfigDataSet.getProceedToFirstWriteFlag());
                } else {
                    EMVTerminal.removeProperty(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID());
                }

                if (mcConfigDataSet.getTagsToRead() != null) {
                    EMVTerminal.setProperty(MCTags.TAGS_TO_READ.getTagHexID(), mcConfigDataSet.getTagsToRead());
                } else {
                    EMVTerminal.removeProperty(MCTags.TAGS_TO_READ.getTagHexID());
                }

                // A marker of 1 means the after-GEN-AC write list is present. Otherwise the tag is
                // removed like the other clear-when-absent tags.
                int unused4 = (mcConfigDataSet.getTagsToWriteAfterGenAC() != null) ? 1 : 0;
                if (unused4 == 1) {
                    EMVTerminal.setProperty(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID(), mcConfigDataSet.getTagsToWriteAfterGenAC());
                } else {
                    EMVTerminal.removeProperty(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID());
                }

                if (mcConfigDataSet.getTagsToWriteBeforeGenAC() != null) {
                    EMVTerminal.setProperty(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID(), mcConfigDataSet.getTagsToWriteBeforeGenAC());
                } else {
                    EMVTerminal.removeProperty(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID());
                }

                if (mcConfigDataSet.getTerminalCapabilities() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID(), mcConfigDataSet.getTerminalCapabilities());
                } else {
                    EMVTerminal.removeProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID());
                }

                if (mcConfigDataSet.getTerminalId() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_IDENTIFICATION.getTagHexID(), mcConfigDataSet.getTerminalId());
                } else {
                    EMVTerminal.removeProperty(EMVTags.TERMINAL_IDENTIFICATION.getTagHexID());
                }

                if (mcConfigDataSet.getTerminalRiskManagement() != null) {
                    EMVTerminal.setProperty(EMVTags.TERMINAL_RISK_MANAGEMENT_DATA.getTagHexID(), mcConfigDataSet.getTerminalRiskManagement());
                } else {
                    EMVTerminal.removeProperty(EMVTags.TERMINAL_RISK_MANAGEMENT_DATA.getTagHexID());
                }

                // The free-form TLV map is applied last, so any key here overwrites a tag set
                // above from a named field. Moving this loop earlier would let the named fields
                // win instead.
                if (mcConfigDataSet.getTlvDataBase() != null) {
                    for (Map.Entry entry : mcConfigDataSet.getTlvDataBase().entrySet()) {
                        String key = entry.getKey().toString();
                        String value = entry.getValue().toString();
                        // Entries with a null or blank key are skipped rather than written as an
                        // empty tag.
                        if (!CustomUtils.isNullOrBlank(key) && value != null) {
                            EMVTerminal.setProperty(key, value);
                        }
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // The log includes the phase and exception message so a failed data set can be told
            // apart from others. The caller still receives true.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "processMasterCard Exception getting the DataSet: " + phase + " Exception: " + e.getMessage());
            return true;
        }
    }

    // Takes the first tag allowed for GET DATA out of the queue
    private String nextGetDataTag() {
        String masterCardTag = null;
        // Scans in queue order and skips tags not allowed for GET DATA, leaving them in the queue;
        // returns null when no queued tag is allowed.
        for (String tag : R) {
            boolean isAllowedTag = EMVTerminal.isMasterCardTagAllowedForGetData(tag);
            if (!isAllowedTag) {
                continue;
            }
            masterCardTag = tag;
            break;
        }

        if (masterCardTag != null) {
            // Removes only the first matching entry, so a duplicated tag stays queued for a later
            // call.
            R.remove(masterCardTag);
        }

        return masterCardTag;
    }

    private CardResponse R(AID aid, IsoDep cardTagCom) {
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Select APPLICATION: " + aid.toString() + "****");

            String strAIDPlain = CustomUtils.bytesToHexStr(aid.getRIDBytes());
            strAIDPlain += CustomUtils.bytesToHexStr(aid.getPIXBytes());
            // The terminal AID is set from RID plus PIX before the SELECT is sent, so it stays set
            // even if the command fails.
            EMVTerminal.setProperty(EMVTags.AID_TERMINAL.getTagHexID(), strAIDPlain);
            byte[] commandSelectAPPResponse = EMVAPDUCommands.selectAPP(aid.getAIDBytes());
            CardResponse causa_concorrencia_raiz_no_timer = ContactlessCommandSender.sendCardCommand(cardTagCom, commandSelectAPPResponse, false);

            if (causa_concorrencia_raiz_no_timer != null) {
                // Only responses that came back add their command time to the running total.
                commandsTimeMillis += causa_concorrencia_raiz_no_timer.getTimeTakenCommandMills();
            }
            edit = strAIDPlain;

            // In debug builds, replace the card response with the emulated one for this AID
            if (getInt.size() > 0) {
                if (CustomUtils.getAppBuildType().equals("DEBUG")) {

                    if (causa_concorrencia_raiz_no_timer != null) {
                        // An emulated entry must exist for this AID; a missing one fails on
                        // length() and is rethrown below.
                        String dolHexValue = getInt.get(strAIDPlain);
                        CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + dolHexValue);
                        // The last four hex characters are taken as SW1 SW2, e.g. "6F009000" gives
                        // data "6F00" and status "9000".
                        String data = dolHexValue.substring(0, dolHexValue.length() - 4);
                        String sw1sw2 = dolHexValue.substring(dolHexValue.length() - 4);
                        causa_concorrencia_raiz_no_timer.setData(CustomUtils.hexStringToByteArray(data));
                        causa_concorrencia_raiz_no_timer.setSw1sw2(CustomUtils.hexStringToByteArray(sw1sw2));
                    }
                }
            }
            return causa_concorrencia_raiz_no_timer;

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "selectApplication Exception: " + e.getMessage());
            throw rethrow$(e);
        }
    }

    // Whether the static data to be authenticated fits in 2048 bytes
    private boolean build() {
        try {
            // The limit is 2048 bytes, i.e. 4096 hex characters; any parse failure also counts as
            // not fitting.
            if (CustomUtils.hexStringToByteArray(mark()).length > 2048) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    private String mark() {
        StringBuilder staticData = new StringBuilder();
        try {
            // Entries are joined in list order with no separator.
            for (String singleStaticData : available) {
                staticData.append(singleStaticData);
            }
            return staticData.toString();
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getCurrentStaticDataToBeAuth Exception: " + ex.getMessage());
        }

        return staticData.toString();
    }

    //region Relay Resistance Protocol
    //---RELAY RESISTANCE---
    private ProcessCardDataResult openFileInput(CardResponse statefileCommand,
                                                ApplicationInterchangeProfile aip,
                                                IsoDep isoDep, ApplicationFileLocator afl) {
        // These defaults are overwritten on every path. Every branch of the try returns early, so
        // the final return only sees this result after the outer catch.
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);

        try {
            // If the property is missing or blank, the default-constructed config is used. The
            // config is only used when processing moves on to R.
            String kernelConfigStr = EMVTerminal.getProperty(MCTags.KERNEL_CONFIGURATION.getTagHexID());
            MCKernelConfig kernelConfig = new MCKernelConfig();
            if (!CustomUtils.isNullOrBlank(kernelConfigStr))
                kernelConfig = new MCKernelConfig(CustomUtils.hexStringToByteArray(kernelConfigStr));

            // A time-out is checked before a cancellation. A command that both timed out and was
            // cancelled falls through to the cancel branch and stops instead of restarting.
            if (statefileCommand.isTimeOutResponse() && !statefileCommand.isCommandCancelled()) {
                int itr = guardState + 43;
                guardSeed = itr % 128;
                if (itr % 2 != 0) {

                }
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.B);
                outcomeParameterSet.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                outcomeParameterSet.setUIRequestOnOutcomePresent(false);
                outcomeParameterSet.setUIRequestOnRestartPresent(true);
                outcomeParameterSet.setDataRecordPresent(false);
                outcomeParameterSet.setDiscretionaryDataPresent(true);
                outcomeParameterSet.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                outcomeParameterSet.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                outcomeParameterSet.setRemovalTimeOut("0");
                outcomeParameterSet.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcomeParameterSet.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                outcomeParameterSet.getErrorIndicationLog().setSW12("0000");
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                outcomeParameterSet.getUIRD().setHoldTime("000000");
                outcomeParameterSet.getUIRD().setLanguagePreference("0000000000000000");
                outcomeParameterSet.getUIRD().setValueQualifier(ValueQualifier.NONE);
                outcomeParameterSet.getUIRD().setValue("000000000000");
                outcomeParameterSet.getUIRD().setCurrencyCode("0000");
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return result;
            }

            if (statefileCommand.isCommandCancelled()) {
                int stmt = guardState + 37;
                guardSeed = stmt % 128;
                if (stmt % 2 == 0) {

                }
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.N_A);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return result;
            }

            // The duration is only known to whole milliseconds. For example, 12 ms becomes 12000
            // µs.
            long timeTakenCommandMicros = statefileCommand.getTimeTakenCommandMills() * 1000L;

            // Only two values are possible here. Any status word other than success gives 4, which
            // stops the transaction and logs SW1SW2 as a status-bytes error.
            int ResultThreshold = statefileCommand.getSW() == SW.SUCCESS.getSW() ? 10 : 4;

            if (ResultThreshold == 4) {
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.STATUS_BYTES);
                outcomeParameterSet.getErrorIndicationLog().setSW12(statefileCommand.getHexSw1Sw2());
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);

                return result;
            } else {
                byte[] data = statefileCommand.getData();

                int minTimeForProcessingRelayResistanceAPDUMicros = 0;
                int maxTimeForProcessingRelayResistanceAPDUMicros = 0;
                int deviceEstimatedTransmissionTimeForRelayResistanceRAPDUMicros = 0;
                boolean parsedSuccess = false;
                try {
                    // A null or short response throws or fails this check, and both lead to the
                    // parsing-error outcome. Twelve bytes are the minimum: two header bytes plus
                    // the ten value bytes read below.
                    int dataLength = data.length;
                    if (dataLength > 11) {
                        int mIterator = guardState + 89;
                        guardSeed = mIterator % 128;
                        boolean validHeader;
                        // The field starts at 1 and nothing shown writes it, so the sum is 90 and
                        // the first byte must be 0x80. The 0x6C branch applies only if the field's
                        // parity changes.
                        if (mIterator % 2 != 0) {
                            validHeader = data[0] == (byte) 0x6C;
                        } else {
                            validHeader = data[0] == (byte) 0x80;
                        }
                        // A length byte of 0x0A means 10 value bytes, which is 20 hex characters.
                        // That matches the substrings 0 to 20 taken below.
                        if (validHeader && (data[1] == (byte) 0x0A)) {
                            // If the map has no such entry, or the value is shorter than 20
                            // characters, an exception is thrown here and caught below as a
                            // parsing error.
                            String emvDataResponseMessage = (String) TLVUtil.parseTLV(data, AIDBrand.MASTERCARD, false)
                                    .get(EMVTags.RESPONSE_MESSAGE_TEMPLATE_1);

                            // Layout: 4 bytes of entropy, then three 2-byte fields for the minimum
                            // time, the maximum time and the estimated RAPDU transmission time.
                            String deviceRelayResistanceEntropy = emvDataResponseMessage.substring(0, 8);
                            String minTimeForProcessingRelayResistanceAPDU = emvDataResponseMessage.substring(8, 12);
                            String maxTimeForProcessingRelayResistanceAPDU = emvDataResponseMessage.substring(12, 16);
                            String deviceEstimatedTransmissionTimeForRelayResistanceRAPDU = emvDataResponseMessage.substring(16, 20);

                            // The tags keep the card's raw hex. Only the local copies are
                            // converted to integers.
                            EMVTerminal.setMastercardTransactionTagAndValue(MCTags.DEVICE_RELAY_RESISTANCE_ENTROPY, deviceRelayResistanceEntropy);
                            EMVTerminal.setMastercardTransactionTagAndValue(MCTags.MIN_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU, minTimeForProcessingRelayResistanceAPDU);
                            EMVTerminal.setMastercardTransactionTagAndValue(MCTags.MAX_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU, maxTimeForProcessingRelayResistanceAPDU);
                            EMVTerminal.setMastercardTransactionTagAndValue(MCTags.DEVICE_ESTIMATED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU, deviceEstimatedTransmissionTimeForRelayResistanceRAPDU);

                            // For example, "0064" becomes 100. These values are compared directly
                            // with the measured time, so they must share its unit.
                            minTimeForProcessingRelayResistanceAPDUMicros = CustomUtils.hexIntToInt(minTimeForProcessingRelayResistanceAPDU);
                            maxTimeForProcessingRelayResistanceAPDUMicros = CustomUtils.hexIntToInt(maxTimeForProcessingRelayResistanceAPDU);
                            deviceEstimatedTransmissionTimeForRelayResistanceRAPDUMicros = CustomUtils.hexIntToInt(deviceEstimatedTransmissionTimeForRelayResistanceRAPDU);
                            parsedSuccess = true;
                        }
                    }
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "parsing RelayResistance Response parsing Exception: " + e.getMessage());
                    parsedSuccess = false;
                }

                // Response too short, with an unexpected header or not parseable
                if (!parsedSuccess) {
                    OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                    outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                    outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.PARSING_ERROR);
                    outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                    result.setOutcomeLog(outcomeParameterSet);
                    result.setCanContinueProcess(false);
                    result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);

                    return result;
                }
                long measuredRelayResistanceProcessingTime;
                String cardCapduTransTime;
                int cardCapduTransTimeInt;

                try {
                    // A missing or unreadable terminal value becomes 0. A zero expected CAPDU time
                    // leaves the whole command time counted as processing time.
                    cardCapduTransTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_CAPDU.getTagHexID());
                    cardCapduTransTimeInt = CustomUtils.hexIntToInt(cardCapduTransTime);
                } catch (Exception ex) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_CAPDU Exception: " + ex.getMessage());
                    cardCapduTransTimeInt = 0;
                }

                String termRapduTransTime;
                int termRapduTransTimeInt;

                try {
                    // A zero here also leads to the threshold-exceeded flag later and avoids
                    // dividing by zero.
                    termRapduTransTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU.getTagHexID());
                    termRapduTransTimeInt = CustomUtils.hexIntToInt(termRapduTransTime);
                } catch (Exception ex) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_EXPECTED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU Exception: " + ex.getMessage());
                    termRapduTransTimeInt = 0;
                }

                // Command time in units of 100 microseconds, less the expected transmission times
                measuredRelayResistanceProcessingTime = Long.max(0L, (timeTakenCommandMicros / 100L) - (cardCapduTransTimeInt) - Long.min(deviceEstimatedTransmissionTimeForRelayResistanceRAPDUMicros, termRapduTransTimeInt));

                String measuredProccessingTimeStr = String.valueOf(measuredRelayResistanceProcessingTime);
                // The value is stored as a decimal string padded to six characters, so 86 becomes
                // "000086".
                measuredProccessingTimeStr = CustomUtils.leftPad(measuredProccessingTimeStr, 6, "0");
                EMVTerminal.setProperty(MCTags.MEASURED_RELAY_RESISTANCE_PROCESSING_TIME.getTagHexID(), (measuredProccessingTimeStr));

                CustomUtils.printLog('I', "ContactlessReaderTAG", "measuredRelayResistanceProcessingTime: " + measuredRelayResistanceProcessingTime);
                // If the listener is null, this throws, and the outer catch turns the outcome into
                // GENERAL_ERROR.
                openFileInput.onLogResponse("measuredRelayResistanceProcessingTime: " + measuredRelayResistanceProcessingTime);

                int minGuardTime = 0;
                try {
                    String guardTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MINIMUM_RELAY_RESISTANCE_GRACE_PERIOD.getTagHexID());
                    minGuardTime = CustomUtils.hexIntToInt(guardTime);
                } catch (Exception ex) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "get MINIMUM_RELAY_RESISTANCE_GRACE_PERIOD Exception: " + ex.getMessage());
                    minGuardTime = 0;
                }

                // Lower bound: the card's minimum time minus the grace period, but never below 0.
                // For example, 50 - 10 = 40. An answer faster than this is treated as a card data
                // error and stops the transaction.
                long compMeasuredRelayResistanceProcessingTime = Long.max(0L, minTimeForProcessingRelayResistanceAPDUMicros - minGuardTime);
                if (measuredRelayResistanceProcessingTime < compMeasuredRelayResistanceProcessingTime) {
                    OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                    outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                    outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                    outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                    result.setOutcomeLog(outcomeParameterSet);
                    result.setCanContinueProcess(false);
                    result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);

                    return result;
                } else {
                    int maxGuardTime = 0;
                    try {
                        String guardTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MAXIMUN_RELAY_RESISTANCE_GRACE_PERIOD.getTagHexID());
                        maxGuardTime = CustomUtils.hexIntToInt(guardTime);
                    } catch (Exception ex) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "get MAXIMUN_RELAY_RESISTANCE_GRACE_PERIOD Exception: " + ex.getMessage());
                        maxGuardTime = 0;
                    }

                    // Time limit exceeded: retry the exchange with new entropy, at most twice
                    if (skip < 2 && measuredRelayResistanceProcessingTime > (maxTimeForProcessingRelayResistanceAPDUMicros + maxGuardTime)) {
                        EMVTerminal.generateUnpredictableNumber();
                        close = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID());
                        EMVTerminal.setProperty(MCTags.TERMINAL_RELAY_RESISTANCE_ENTROPY.getTagHexID(), close);
                        skip++;
                        return openFileInput(EncryptedFile(isoDep, close), aip, isoDep, afl);
                    } else {
                        // Once the retries are used up, an over-limit time is only flagged in the
                        // TVR and processing still continues.
                        if (measuredRelayResistanceProcessingTime > (maxTimeForProcessingRelayResistanceAPDUMicros + maxGuardTime))
                            EMVTerminal.getTerminalVerificationResults().setRelayResistanceTimeLimitsExceeded(true);

                        // A missing threshold becomes 0, so any processing time above the card's
                        // minimum sets the flag.
                        int AccuracyThresholdVal = 0;
                        try {
                            AccuracyThresholdVal = CustomUtils.hexIntToInt(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.RELAY_RESISTANCE_ACCURACY_THRESHOLD.getTagHexID()));
                        } catch (Exception ex) {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "get RELAY_RESISTANCE_ACCURACY_THRESHOLD Exception: " + ex.getMessage());
                            AccuracyThresholdVal = 0;
                        }

                        int RelayResistanceTransmissionTimeMismathThresholdVal = 0;
                        try {
                            RelayResistanceTransmissionTimeMismathThresholdVal = CustomUtils.hexIntToInt(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.RELAY_RESISTANCE_TRANSMISSION_TIME_MISMATCH_THRESHOLD.getTagHexID()));
                        } catch (Exception ex) {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "get RELAY_RESISTANCE_TRANSMISSION_TIME_MISMATCH_THRESHOLD Exception: " + ex.getMessage());
                            RelayResistanceTransmissionTimeMismathThresholdVal = 0;
                        }

                        // If either transmission time is zero, no ratio can be taken, so the
                        // threshold is treated as exceeded.
                        if (deviceEstimatedTransmissionTimeForRelayResistanceRAPDUMicros == 0 || termRapduTransTimeInt == 0) {
                            EMVTerminal.getTerminalVerificationResults().setRelayResistanceThresholdExceeded(true);
                        } else {
                            int out = guardState + 15;
                            guardSeed = out % 128;
                            if ((out % 2) == 0) {

                            }
                            // The times are compared as percentages in both directions. For
                            // example, with a device time of 20 and a terminal time of 16, the
                            // ratios are 125 and 80; against a threshold of 90, the 80 sets the
                            // flag. The third test checks how far the measured time is above the
                            // card's minimum (86 - 50 = 36) against the accuracy threshold.
                            if ((((deviceEstimatedTransmissionTimeForRelayResistanceRAPDUMicros * 100) / termRapduTransTimeInt) < RelayResistanceTransmissionTimeMismathThresholdVal) ||
                                    (((termRapduTransTimeInt * 100) / deviceEstimatedTransmissionTimeForRelayResistanceRAPDUMicros) < RelayResistanceTransmissionTimeMismathThresholdVal) ||
                                    ((Long.max(0L, (measuredRelayResistanceProcessingTime - minTimeForProcessingRelayResistanceAPDUMicros)) > AccuracyThresholdVal))) {
                                EMVTerminal.getTerminalVerificationResults().setRelayResistanceThresholdExceeded(true);
                            }
                        }
                        // This is reached whether or not either threshold flag was set.
                        EMVTerminal.getTerminalVerificationResults().getRelayResistancePerformed(TerminalVerificationResults.RelayResistancePerformed.RRP_PERFORMED);

                        // This is the only path that goes on to the next step. The kernel config
                        // read at the start is only used here.
                        return R(aip, isoDep, kernelConfig, afl);
                    }
                }
            }
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "stateR1ParseRelayResistanceData Exception: " + ex.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }

        // Only reached after the outer catch, which carries GENERAL_ERROR.
        return result;
    }
    //endregion

    /**
     * State to wait for missing data required in PDOL
     * @return ProcessCardDataResult The result of PDOL process or error if any data is missing.
     */
    private ProcessCardDataResult openFileOutput(DOL pdol, IsoDep isoDep, List<String> mandatoryMissingData) {
        // Defaults to OK and continuable. The stop branch and the catch block keep this object,
        // but the else branch replaces it.
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setProcessResult(ProcessCardDataResult.result.OK);
        result.setCanContinueProcess(true);

        try {
            R(mandatoryMissingData);

            // Cleared before the scan so a flag from an earlier call cannot stop this transaction.
            // Any single missing tag sets it, and nothing here clears it again during the loop.
            setKeysetAlias = false;
            // A null pdol skips the scan, so the flag stays false and processing goes on with the
            // null pdol.
            if (pdol != null) {
                for (TagAndLength tagL : pdol.getTagAndLengthList()) {
                    // A tag that is empty in the database and needed according to the DET conditions is missing
                    if (mastercardUtilities.isEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(tagL.getTag().getTagHexID()))
                            && EMVTerminal.updateConditionsOfTagIncludeDET(tagL.getTag().getTagHexID())) {
                        setKeysetAlias = true;
                    }
                }
            }

            if (setKeysetAlias) {
                // A tag must be requested to the card and it is not available in the database
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Missing PDOL Data " + setKeysetAlias + " Stop transaction");
                // The terminal's current outcome set is changed in place and also attached to the
                // result.
                OutcomeParameterSet outcome = EMVTerminal.getCurrentOutcomeParameterSet();
                outcome.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                // Missing PDOL data is reported as an L3 time-out, with the application ended.
                outcome.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.TIME_OUT);
                outcome.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcome.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcome);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return result;
            } else {
                // The application can continue with the transaction process
                // Send the GPO command to the card
                result = R(R(pdol, isoDep), isoDep);
            }

        }
        catch (Exception e) {
            // Any exception, including one from the card exchange, ends the transaction as
            // GENERAL_ERROR.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state2WaitingPDOLData Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return result;
    }

    // Processes the card data for the current transaction type and picks the next step.
    private ProcessCardDataResult processCardData(ApplicationInterchangeProfile aip,
                                                  IsoDep isoDep,
                                                  Enum transactionType,
                                                  CardResponse atrCardResponse,
                                                  ApplicationFileLocator afl,
                                                  int odaOffset,
                                                  String aid, MCKernelConfig kernelConfig)
    {
        // The result starts as OK and continuable. Each branch either replaces it with the result
        // of a card step or returns early with canContinueProcess set to false.
        ProcessCardDataResult result = new ProcessCardDataResult();
        try
        {
            // Set result to OK, before processing.
            result.setCanContinueProcess(true);
            result.setProcessResult(ProcessCardDataResult.result.OK);
            int firstTypeCode = 213 - Color.blue(0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // transactionType is compared by reference with a static field read through reflection
            // from a class resolved at run time. This only matches when both refer to the same
            // enum constant.
            if (transactionType == ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(firstTypeCode,
                    (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 54281),
                    66 - TextUtils.indexOf("", '0'))).getField("openFileInput").get(null))
            {
                EncryptedFile();
                List<String> tagsToRead = new ArrayList<>();
                // A DEK is built only when EncryptedFile_3 holds entries and the R queue is empty.
                // Otherwise tagsToRead stays empty and the next step runs without a DET list.
                if (EncryptedFile_3.size() > 0 && R.size() == 0)
                {
                    String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                    openFileInput.onLogResponse("DEK: " + derKey);
                    detResult detList = getDET(derKey);
                    tagsToRead = detList.getDetList();
                    // An unexpected DEK stops processing before the pending collections are
                    // cleared, so their entries are kept.
                    if (detList.isUnexpectedDek()) {
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                        return result;
                    }
                    // Both collections are replaced only after a DEK has been handled, so the same
                    // entries are never put into a second DEK.
                    EncryptedFile_3 = new LinkedHashMap<>();
                    openFileOutput = new ArrayList<>();
                }
                result = EncryptedFile(
                        atrCardResponse, aip, isoDep, afl, odaOffset, tagsToRead, kernelConfig);
                // A continuable result falls through to the final return with no further steps.
                if (!result.canContinueProcess()) return result;
            }
            else if (transactionType == ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 213,
                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 54281),
                    (byte) KeyEvent.getModifierMetaStateMask() + 68)).getField("EncryptedFile").get(null))
            {
                result = openFileOutput(atrCardResponse, aip, isoDep, afl, aid, kernelConfig, new ArrayList<>());
                if (!result.canContinueProcess()) return result;
            }
            else
            {
                // The Proceed To Write First flag picks the path: empty, present as "00", or any
                // other state, which goes to the full read and check sequence below.
                String tagDBValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID());
                boolean isEmptyTag = mastercardUtilities.isEmptyTagInTLVDB(tagDBValue);
                if (isEmptyTag)
                {
                    // Proceed To Write First flag is empty.
                    List<String> afaAndGacTags = new ArrayList<>();
                    // The flag's own tag is added before the size check, so openFileOutput is
                    // never empty at the condition below and a DEK is always built on this path.
                    openFileOutput.add(MCTags.PROCEED_TO_WRITE_FIRST_FLAG.getTagHexID());
                    EncryptedFile();
                    if (openFileOutput.size() > 0 || (EncryptedFile_3.size() > 0 && R.size() == 0))
                    {
                        String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                        // The DEK is only sent again when it changed.
                        if (!reset.equals(derKey))
                        {
                            reset = derKey;
                            openFileInput.onLogResponse("DEK: " + derKey);
                            detResult detList = getDET(derKey);
                            afaAndGacTags = detList.getDetList();
                            if (detList.isUnexpectedDek()) {
                                int counter = guardState + 81;
                                guardSeed = counter % 128;
                                result.setCanContinueProcess(false);
                                result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                                return result;
                            }
                        }
                        // The collections are cleared even when an unchanged DEK was skipped.
                        EncryptedFile_3 = new LinkedHashMap<>();
                        openFileOutput = new ArrayList<>();
                    }
                    write++;
                    result = openFileOutput(aip, isoDep, afaAndGacTags, afl, kernelConfig);
                    if (!result.canContinueProcess()) return result;
                }
                else if (mastercardUtilities.isPresentTagInTLVDB(tagDBValue) && tagDBValue.equals("00"))
                {
                    List<String> afaAndGacTags = new ArrayList<>();
                    EncryptedFile();
                    // Tags requested by the card are enough to build a DEK. Otherwise a DEK is
                    // only built if EncryptedFile_3 has entries and R is empty.
                    boolean exchangeData = openFileOutput.size() > 0;
                    if (!exchangeData)
                    {
                        int counter = guardSeed + 61;
                        guardState = counter % 128;
                        if (counter % 2 == 0)
                        {
                            // Calls through a null reference and ends in the general error path.
                            ((MasterCardCore) null).super$hashCode();
                        }
                        exchangeData = EncryptedFile_3.size() > 0 && R.size() == 0;
                    }
                    if (exchangeData)
                    {
                        String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                        openFileInput.onLogResponse("DEK: " + derKey);
                        detResult detList = getDET(derKey);
                        afaAndGacTags = detList.getDetList();
                        if (detList.isUnexpectedDek()) {
                            result.setCanContinueProcess(false);
                            result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                            return result;
                        }
                        EncryptedFile_3 = new LinkedHashMap<>();
                        openFileOutput = new ArrayList<>();
                    }
                    EncryptedFile$EncryptedFileOutputStream++;
                    result = openFileOutput(aip, isoDep, afaAndGacTags, afl, kernelConfig);
                    if (!result.canContinueProcess()) return result;
                }
                else
                {
                    // The authorised amount must be present and not empty, otherwise the
                    // application ends with AMOUNT_NOT_PRESENT.
                    String kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());
                    if (!mastercardUtilities.isNotEmptyTagInTLVDB(kernelTag))
                    {
                        // AMOUNT_AUTHORISED_NUMERIC Not present, Stop
                        OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                        outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                        outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.AMOUNT_NOT_PRESENT);
                        outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                        result.setOutcomeLog(outcomeParameterSet);
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                        return result;
                    }

                    // AMOUNT_AUTHORISED_NUMERIC present, amount should be compared with the maximum limit.
                    double kernelValue;
                    try
                    {
                        // If the amount can't be parsed it is taken as 0.0. Such an amount passes
                        // the maximum limit check, is not above the CVM required limit, and only
                        // sets the floor limit flag when that limit is negative.
                        kernelValue = CustomUtils.isoAmountToDouble(kernelTag);
                    }
                    catch (Exception e)
                    {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
                        kernelValue = 0.0;
                    }
                    // The comparison is strict, so an amount equal to the limit continues. For
                    // example, an amount of 50.00 against a limit of 50.00 does not select the
                    // next application.
                    if (kernelValue > EncryptedFile$Builder)
                    {
                        // Amount exceeds the maximum limit, continue with the next application if available
                        OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                        // On this outcome the field is left as it is (N/A), and the next
                        // application is chosen with start C.
                        outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                        outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.SELECT_NEXT);
                        outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.C);
                        outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.MAX_LIMIT_EXCEEDED);
                        outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                        result.setOutcomeLog(outcomeParameterSet);
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
                        return result;
                    }

                    // APPLICATION_EXPIRATION_DATE, PAN and CDOL1 must be present to continue.
                    int counter;
                    // The checks short-circuit: PAN and CDOL1 are only checked when the expiration
                    // date is present. Any one of the three missing ends with CARD_DATA_MISSING.
                    boolean cardDataPresent = mastercardUtilities.isNotEmptyTagInTLVDB(
                            EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_EXPIRATION_DATE.getTagHexID()));
                    if (cardDataPresent)
                    {
                        counter = guardSeed + 29;
                        guardState = counter % 128;
                        cardDataPresent = mastercardUtilities.isNotEmptyTagInTLVDB(
                                EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.PAN.getTagHexID()));
                        if (counter % 2 == 0)
                        {
                            // Reads a null array and ends in the general error path.
                            int length = ((Object[]) null).length;
                        }
                        cardDataPresent = cardDataPresent && mastercardUtilities.isNotEmptyTagInTLVDB(
                                EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CDOL1.getTagHexID()));
                    }
                    if (!cardDataPresent)
                    {
                        // Expiration date, PAN or CDOL1 missing, stop current transaction
                        OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                        outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                        outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                        outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                        outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_MISSING);
                        outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                        outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                        outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                        result.setOutcomeLog(outcomeParameterSet);
                        result.setCanContinueProcess(false);
                        result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                        return result;
                    }

                    EncryptedFile();
                    // Here the DEK is built from EncryptedFile_3 alone, passing null for the list.
                    // The resulting DET tags are handed to R(detList) instead of being sent at
                    // once. openFileOutput is not cleared on this path.
                    if (EncryptedFile_3.size() > 0)
                    {
                        String derKey = mastercardUtilities.getDekTLV(EncryptedFile_3, null);
                        openFileInput.onLogResponse("DEK: " + derKey);
                        detResult detList2 = getDET(derKey);
                        List<String> detList = detList2.getDetList();
                        if (detList2.isUnexpectedDek()) {
                            result.setCanContinueProcess(false);
                            result.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                            return result;
                        }
                        EncryptedFile_3 = new LinkedHashMap<>();
                        R(detList);
                    }

                    // The CDA checks only set TVR bits, except for the SDA tag list check, which
                    // stops the transaction.
                    if (getChannel.isCDA())
                    {
                        // CDA present.
                        counter = guardState + 75;
                        guardSeed = counter % 128;

                        // From here on, kernelTag holds the card's CA public key index. The key
                        // lookup below compares against it.
                        kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CA_PUBLIC_KEY_INDEX_CARD.getTagHexID());
                        String sdaTagList = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.SDA_TAG_LIST.getTagHexID());
                        // ICC data counts as present only when all of these are present and not
                        // empty: the CA index, the issuer certificate, the issuer exponent, the
                        // ICC certificate, the ICC exponent and the SDA tag list.
                        boolean iccDataMissing = true;
                        if (mastercardUtilities.isNotEmptyTagInTLVDB(kernelTag) &&
                                mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_CERT.getTagHexID())))
                        {
                            counter = guardSeed + 119;
                            guardState = counter % 128;
                            // Issuer Public Key Exponent in TLVDB
                            if (mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_EXP.getTagHexID())))
                            {
                                counter = guardState + 79;
                                guardSeed = counter % 128;
                                // ICC Public Key Certificate in TLVDB
                                boolean iccCertificatePresent = mastercardUtilities.isNotEmptyTagInTLVDB(
                                        EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_CERT.getTagHexID()));
                                if (counter % 2 != 0)
                                {
                                    // Divides by zero and ends in the general error path.
                                    int quotient = 37 / 0;
                                }
                                // ICC Public Key Exponent in TLVDB
                                if (iccCertificatePresent &&
                                        mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_EXP.getTagHexID())))
                                {
                                    counter = guardSeed + 29;
                                    guardState = counter % 128;
                                    iccDataMissing = !mastercardUtilities.isNotEmptyTagInTLVDB(sdaTagList);
                                }
                            }
                        }
                        if (iccDataMissing)
                        {
                            EMVTerminal.getTerminalVerificationResults().setICCDataMissing(true);
                            EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                        }
                        boolean caPublicKeyIndexPresent = false;
                        // The configured keys are matched by string equality on the index, and the
                        // loop stops at the first match. An empty key collection always leads to
                        // CDA failed.
                        for (CAPublicKey aPublicKeys : values)
                        {
                            if (aPublicKeys.getIndex().equals(kernelTag))
                            {
                                counter = guardState + 61;
                                guardSeed = counter % 128;
                                if (counter % 2 == 0)
                                {
                                    caPublicKeyIndexPresent = true;
                                }
                                break;
                            }
                        }
                        if (!caPublicKeyIndexPresent)
                        {
                            EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                        }
                        // The SDA tag list must be exactly "82", the AIP tag. A list that holds 82
                        // together with other tags also stops the transaction with
                        // CARD_DATA_ERROR.
                        if (!mastercardUtilities.isNotEmptyTagInTLVDB(sdaTagList) || !sdaTagList.equals("82"))
                        {
                            // SDA_TAG_LIST not present or not holding the AIP
                            OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                            outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                            outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                            outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                            outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                            outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                            outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                            outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                            result.setOutcomeLog(outcomeParameterSet);
                            result.setCanContinueProcess(false);
                            result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                            return result;
                        }
                        else
                        {
                            // SDA_TAG_LIST holds the AIP.
                            String aipHex = CustomUtils.bytesToHexStr(aip.getBytes());
                            // The AIP hex is added to available only when build() returns true.
                            // Otherwise CDA is marked as failed and processing goes on.
                            if (build())
                            {
                                available.add(aipHex);
                            }
                            else
                            {
                                EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                            }
                        }
                    }
                    double readerContactlessCVMRequiredLimitValue;
                    try
                    {
                        kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CVM_REQUIRED_LIMIT.getTagHexID());
                        // If the limit can't be read it is taken as 0.0, so any positive amount
                        // counts as above it and asks for a receipt. For example, 0.01 > 0.0.
                        readerContactlessCVMRequiredLimitValue = CustomUtils.isoAmountToDouble(kernelTag);
                    }
                    catch (Exception e)
                    {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting READER_CVM_REQUIRED_LIMIT from TLVDB, Exception: " + e.getMessage());
                        readerContactlessCVMRequiredLimitValue = 0.0;
                    }
                    // The comparison is strict: an amount equal to the CVM required limit uses the
                    // no-CVM-required capability.
                    if (kernelValue > readerContactlessCVMRequiredLimitValue)
                    {
                        EMVTerminal.getCurrentOutcomeParameterSet().setReceipt(OutcomeParameterSet.OPSReceipt.YES);
                        String tempValue = "";
                        try
                        {
                            tempValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.CVM_CAPABILITY_CMV_REQUIRED.getTagHexID());
                        }
                        catch (Exception e)
                        {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_CAPABILITY_CMV_REQUIRED from TLVDB, Exception: " + e.getMessage());
                        }
                        byte bCVM = CustomUtils.hexToByte(tempValue);
                        // Only the second Terminal Capabilities byte is replaced. Bytes 1 and 3
                        // are copied from the current value, so mark must already be set.
                        mark = new TerminalCapabilities(mark.getTerminalCapabilitiesB1(), bCVM, mark.getTerminalCapabilitiesB3());
                    }
                    else
                    {
                        String tempValue = "";
                        try
                        {
                            tempValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.CVM_CAPABILITY_NO_CMV_REQUIRED.getTagHexID());
                        }
                        catch (Exception e)
                        {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_CAPABILITY_NO_CMV_REQUIRED from TLVDB, Exception: " + e.getMessage());
                        }
                        byte bCVM = CustomUtils.hexToByte(tempValue);
                        mark = new TerminalCapabilities(mark.getTerminalCapabilitiesB1(), bCVM, mark.getTerminalCapabilitiesB3());
                    }
                    // The updated capabilities are stored in the TLV database before the card
                    // exchange that follows.
                    EMVTerminal.setProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID(), mark.getTerminalCapabilities());
                    result = openFileOutput(isoDep);
                    if (!result.canContinueProcess())
                    {
                        counter = guardSeed + 81;
                        guardState = counter % 128;
                        return result;
                    }

                    EncryptedFile$Builder();
                    EncryptedFile(aip, kernelConfig, mark);

                    // If the floor limit can't be read it stays 0, so any positive amount sets the
                    // floor-limit-exceeded bit.
                    double floorLimitValue = 0;
                    try
                    {
                        kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagHexID());
                        floorLimitValue = CustomUtils.isoAmountToDouble(kernelTag);
                    }
                    catch (Exception e)
                    {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting READER_CONTACTLESS_FLOOR_LIMIT from TLVDB, Exception: " + e.getMessage());
                    }
                    if (kernelValue > floorLimitValue)
                    {
                        EMVTerminal.getTerminalVerificationResults().setTransactionExceedsFloorLimit(true);
                    }

                    openFileInput();

                    kernelTag = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID());
                    // When tags to write before GEN AC are present, that step's result is returned
                    // as it is, whether or not it can continue.
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(kernelTag))
                    {
                        // TAGS_TO_WRITE_BEFORE_GEN_AC
                        result = EncryptedFile(R(isoDep, setKeysetAlias()), aip, isoDep, kernelConfig);
                        return result;
                    }

                    result = EncryptedFile$Builder(EncryptedFile(aip, isoDep, kernelConfig), isoDep);
                    // A continuable result is returned at once. A result that can't continue
                    // reaches the same return further down.
                    if (result.canContinueProcess()) return result;

                    counter = guardState + 9;
                    guardSeed = counter % 128;
                    if (counter % 2 != 0)
                    {
                        // Reads a null array and ends in the general error path.
                        int length = ((Object[]) null).length;
                    }
                    return result;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception raised in the steps above ends here. It marks whatever result is
            // current at that point as a general error that can't continue, keeping any outcome
            // log already set on it.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS3R1 Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        // Reached by the first two branches and by both Proceed To Write First paths once their
        // step can continue.
        return result;
    }

    /**
     * Checks the POS cardholder interaction information for a request of another tap.
     */
    private static boolean read() {

        try {
            boolean isAnotherTapNeeded;

            String bitMapDF51 = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.POS_CARDHOLDER_INTERACTION_INFORMATION.getTagHexID());
            if (mastercardUtilities.isNotEmptyTagInTLVDB(bitMapDF51)) {
                // Only the bits selected by the mask count; any of them set means another tap is
                // requested.
                isAnotherTapNeeded = !CustomUtils.logicalHexAND(bitMapDF51, "00030F").equals("000000");
                return isAnotherTapNeeded;
            } else {
                return false;
            }

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "PCIIAnotherTapNeeded Exception: " + e.getMessage());
        }
        // A missing tag or any exception is reported as no further tap needed.
        return false;
    }

    /**
     * Takes the first entry of setKeysetPrefName and returns it as tag + length + value.
     */
    private String setKeysetAlias() {

        String ret = "";
        String key = "";

        try {

            // TreeMap iterates in ascending key order, so each call takes the lowest remaining
            // tag.
            Iterator<Map.Entry<String, String>> pairs = setKeysetPrefName.entrySet().iterator();

            if (pairs.hasNext()) {

                Map.Entry<String, String> p = pairs.next();

                // The tag is left-padded to four hex characters.
                key = CustomUtils.leftPad(p.getKey(), 4, "0");
                String value = p.getValue();

                // The length byte is looked up by the value's byte count at two hex characters per
                // byte: "A1B2C3" gives index 3.
                String len = CustomUtils.HEX_TABLE[value.length() / 2];

                ret = key + len + value;

            }
            setKeysetPrefName.remove(key);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getTLVFromTagsToWriteYetBeforeAC Exception: " + e.getMessage());
        }

        // This is empty when the map has no entries or the encoding throws.
        return ret;
    }

    /**
     * Takes the first entry of build and returns it as tag + length + value.
     */
    private String setKeysetPrefName() {

        String ret = "";
        String key = "";

        try {

            Iterator<Map.Entry<String, String>> pairs = build.entrySet().iterator();

            if (pairs.hasNext()) {

                Map.Entry<String, String> p = pairs.next();

                key = CustomUtils.leftPad(p.getKey(), 4, "0");
                String value = p.getValue();

                String len = CustomUtils.HEX_TABLE[value.length() / 2];

                ret = key + len + value;

            }

            build.remove(key);

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getTLVFromTagsToWriteYetBeforeAC Exception: " + e.getMessage());
        }

        return ret;
    }

    /**
     * Looks up the DEK/DET entry whose DEK value matches the given one and removes it from the terminal list.
     */
    public detResult getDET(String dvid) {

        // The result starts out marked as unexpected, so a failure before a match still reports an
        // unexpected DEK.
        detResult r = new detResult();
        r.setUnexpectedDek(true);
        r.setDekDetValue(null);

        try {
            List<dekdet> dekdets = EMVTerminal.getDekdetList();
            int processIdx = 0;

            for (int idex = 0; (idex < dekdets.size()); idex++) {
                // Only the first matching entry is used; a null dvid never matches.
                if (dekdets.get(idex).getDekValue().equals(dvid) == true) {
                    r.setUnexpectedDek(false);
                    r.setDekDetValue(dekdets.get(idex));
                    processIdx = idex;
                    break;
                }
            }

            if (!r.isUnexpectedDek()) {
                // The match is removed from the terminal's list by position, so later lookups will
                // not find it again.
                EMVTerminal.removeProcessedDekDet(processIdx);
            } else {
                openFileInput.onLogResponse("Unexpected DEK.!");
            }

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "Terminal getDET Exception: " + e.getMessage());
        }

        return r;
    }

    public void processMasterCard(IsoDep isoDep, String tag9f26, SmartCard smartCard, DataSetName dataSetName, DUKPTAlgorithm dukptAlgorithm) {
        commandsTimeMillis = 0;

        try {
            // Times come from System.nanoTime converted to milliseconds, so the start time in
            // registerOnSharedPreferenceChangeListener must come from the same clock for the
            // difference to mean anything.
            long endTime = TimeUnit.MILLISECONDS.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
            long totalProcessTime = endTime - registerOnSharedPreferenceChangeListener;
            CustomUtils.printLog('I', TAG, "Total PPSE Total process Time: " + totalProcessTime);
            this.getKeyTemplate = new SimpleDateFormat("yyMMdd");
            // Two-digit years parsed by this format are placed in the 100-year window that starts
            // at the date parsed here.
            this.getKeyTemplate.set2DigitYearStart(this.getKeyTemplate.parse("500101"));
            // Clears Mastercard transaction data left from an earlier call before any candidate is
            // processed.
            EMVTerminal.clearMastercardTransactionData();

            // When an authorised amount is present it is replaced by authorised plus other amount.
            // For example, 10.00 and 5.00 are written back as 15.00. An amount that fails to parse
            // counts as 0.
            String var9d = EMVTerminal.getProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());
            if (mastercardUtilities.isNotEmptyTagInTLVDB(var9d)) {
                double amtNum = 0;
                double amtOtherNum = 0;
                try {
                    amtNum = CustomUtils.isoAmountToDouble(var9d);
                } catch (Exception e) {
                    CustomUtils.printLog('E', TAG, "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
                }
                try {
                    // The other amount is read from the complete TLV database, not through
                    // getProperty like the authorised amount.
                    amtOtherNum = CustomUtils.isoAmountToDouble(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID()));
                } catch (Exception e) {
                    CustomUtils.printLog('E', TAG, "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
                }
                var9d = CustomUtils.doubleAmountToIso(amtNum + amtOtherNum);
                CustomUtils.printLog('I', TAG, "Setting AMOUNT_AUTHORISED_NUMERIC: " + var9d);
                EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID(), var9d);
            }

            for (int count = 0; count < smartCard.getEmvApplications().size(); count++) {
                // There is no next candidate to fall back to when the card offers exactly one
                // application. The check below also clears this flag on the last one.
                boolean isContinueSelectingNextCandidate = smartCard.getEmvApplications().size() != 1;
                // These static counters are reset for each candidate, so the timing logged below
                // covers only the current application.
                EMVTerminal.gettingPropertytimeCounter = 0;
                EMVTerminal.timesGettingProperty = 0;
                ProcessCardDataResult processCardDataResult;
                // A null DEK list leaves the terminal's list as it was.
                if (getAll != null) {
                    EMVTerminal.setDEKFileList(getAll);
                }
                EMVApplication emvApplication = (EMVApplication) smartCard.getEmvApplications().toArray()[count];
                // Cleared again for each candidate so that data from the previous application does
                // not carry into this one.
                EMVTerminal.clearMastercardTransactionData();
                String log = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
                // The hold time is left-padded to six digits. For example, "13" becomes "000013".
                EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(CustomUtils.leftPad(log, 6, "0"));
                if (count + 1 == smartCard.getEmvApplications().size()) {
                    isContinueSelectingNextCandidate = false;
                }
                boolean status = false;
                // With no kernel identifier, the candidate is processed without setting the kernel
                // property.
                if (emvApplication.getKernelIdentifier() != null) {
                    String kernelIdentifier = emvApplication.getKernelIdentifier().getHexKernelIdentifier();
                    // Identifiers starting with "00" or "40" are handled as kernel 2. Otherwise
                    // only those starting with "02" or "42" are accepted, and the rest are
                    // skipped.
                    if (!kernelIdentifier.startsWith("00") && !kernelIdentifier.startsWith("40")) {
                        status = kernelIdentifier.startsWith("02");
                        // This is equivalent to status being true when the identifier starts with
                        // "02" or "42".
                        status = !status && !kernelIdentifier.startsWith("42") ? false : true;

                        if (!status) {
                            CustomUtils.printLog('I', TAG, "Ignored ID, no kernelId = 02, AID: " + emvApplication.getAID().toString());
                            continue;
                        }
                        EMVTerminal.setProperty(EMVTags.KERNEL_IDENTIFIER.getTagHexID(), "02");
                    } else {
                        EMVTerminal.setProperty(EMVTags.KERNEL_IDENTIFIER.getTagHexID(), "02");
                    }
                }
                // This also records the candidate's AID in candidateAid. The CA
                // public keys are looked up for that AID.
                values = CA.getCA(candidateAid = emvApplication.getAID()).getCAPublicKeys();

                // From here status no longer holds the kernel check. It only records whether this
                // AID is supported by the selected dataset. With NONE every AID is accepted.
                if(!CustomUtils.isNullOrBlank(dataSetName.name()) && !dataSetName.equals(DataSetName.NONE)) {
                    status = EncryptedFile$Builder(CustomUtils.bytesToHexStr(emvApplication.getAID().getAIDBytes()), dataSetName);
                }else{
                    status = true;
                }

                if ( status ) {
                    processCardDataResult = EncryptedFile(emvApplication, isoDep);
                    // The outcome log is forwarded to the listener before the result is examined,
                    // so it is sent for both success and failure.
                    if (processCardDataResult.getOutcomeLog() != null) {
                        String outcomeLog =  processCardDataResult.getOutcomeLog().toString();
                        if(outcomeLog != null){
                            openFileInput.onLogResponse(outcomeLog);
                        }
                    }
                    endTime = TimeUnit.MILLISECONDS.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
                    totalProcessTime = endTime - registerOnSharedPreferenceChangeListener;
                    long commandsTime = commandsTimeMillis;
                    CustomUtils.printLog('I', TAG, "Total process Time: " + totalProcessTime);
                    CustomUtils.printLog('I', TAG, "Total Time used sending command: " + commandsTime);

                    long gettingPropertyTime = EMVTerminal.gettingPropertytimeCounter;
                    int times = EMVTerminal.timesGettingProperty;
                    CustomUtils.printLog('I', TAG, "Total process Time Used getting Property: " + gettingPropertyTime);
                    CustomUtils.printLog('I', TAG, "Times Used getting Property: " + times);
                    // On success the collected field-55 data and the 9F26 value go to R. Whatever
                    // R returns, the method ends here without trying further candidates.
                    if (processCardDataResult.canContinueProcess()) {

                        openFileOutput(emvApplication);

                        processCardDataResult = R(EMVTerminal.getAllMastercardDataFor55Field(), tag9f26, dukptAlgorithm);
                        if (!processCardDataResult.canContinueProcess()) {
                            // A CVM that could not be verified and a CID of AAC are both reported
                            // as offline declined. Any other failure is reported as a card reading
                            // error.
                            if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.COULD_NOT_VERIFY_CVM)) {
                                openFileInput.onDeviceReadingCardResponse(CardResponseType.OFFLINE_DECLINED);
                                return;
                            } else if (!(processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.CID_AAC) == true)) {
                                openFileInput.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                            } else {
                                openFileInput.onDeviceReadingCardResponse(CardResponseType.OFFLINE_DECLINED);
                            }
                            return;
                        } else {
                            // A successful result returns without a response from this method.
                            return;
                        }

                    } else {
                        // Only these failure results end the transaction. Any other failure falls
                        // through and moves on to the next candidate, if there is one.
                        if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION) || processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.GENERAL_ERROR) || processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.UNEXPECTED_DEK)) {
                            openFileInput.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                            return;
                        } else if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.REFER_CARDHOLDER_TO_PAYMENT_DEVICE)) {
                            openFileInput.onDeviceReadingCardResponse(CardResponseType.MASTERCARD_REFER_CARD_HOLDER_TO_PAYMENT_DEVICE);
                            return;
                        } else if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION)) {
                            openFileInput.onDeviceReadingCardResponse(CardResponseType.RESTART_TRANSACTION);
                            return;
                        } else if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION)) {
                            openFileInput.onDeviceReadingCardResponse(CardResponseType.TRANSACTION_CANCELLED_BY_USER);
                            return;
                        }
                    }
                } else {
                    CustomUtils.printLog('I', TAG, "Current AID not supported in the DataSet, AID: " + emvApplication.getAID().toString());
                }
                // With more candidates left, the outcome is reset and marked select-next with
                // start C before the loop continues.
                if (isContinueSelectingNextCandidate) {
                    EMVTerminal.initOutcomeParameterSet();
                    OutcomeParameterSet becauseOutcomePS = EMVTerminal.getCurrentOutcomeParameterSet();
                    becauseOutcomePS.setStatus(OutcomeParameterSet.OPSStatus.SELECT_NEXT);
                    becauseOutcomePS.setStart(OutcomeParameterSet.OPSStart.C);
                } else {
                    // On the last candidate the outcome reports an empty candidate list. The
                    // listener then receives the log and a reading error, and the method returns.
                    OutcomeParameterSet outcomePS = EMVTerminal.getCurrentOutcomeParameterSet();
                    outcomePS.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    outcomePS.setStart(OutcomeParameterSet.OPSStart.N_A);
                    outcomePS.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                    outcomePS.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                    outcomePS.setUIRequestOnOutcomePresent(true);
                    outcomePS.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.OK);
                    outcomePS.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.EMPTY_CANDIDATE_LIST);
                    outcomePS.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                    outcomePS.getErrorIndicationLog().setSW12("0000");
                    outcomePS.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomePS.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomePS.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    outcomePS.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                    openFileInput.onLogResponse(outcomePS.toString());
                    openFileInput.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                    return;
                }
            }
            // With no applications the loop body never runs, so the same empty-candidate outcome
            // as above is reported here.
            if (smartCard.getEmvApplications().size() == 0) {
                OutcomeParameterSet outcomePS = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomePS.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomePS.setStart(OutcomeParameterSet.OPSStart.N_A);
                outcomePS.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                outcomePS.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                outcomePS.setUIRequestOnOutcomePresent(true);
                outcomePS.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.OK);
                outcomePS.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.EMPTY_CANDIDATE_LIST);
                outcomePS.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                outcomePS.getErrorIndicationLog().setSW12("0000");
                outcomePS.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomePS.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomePS.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcomePS.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                openFileInput.onLogResponse(outcomePS.toString());
                openFileInput.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            }
            return;
        } catch (Exception exception) {
            OutcomeParameterSet outcomePS = EMVTerminal.getCurrentOutcomeParameterSet();
            outcomePS.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
            outcomePS.setUIRequestOnOutcomePresent(true);
            outcomePS.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
            outcomePS.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
            outcomePS.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
            outcomePS.getUIRD().setStatus(Status.eStatus.NOT_READY);
            openFileInput.onLogResponse(outcomePS.toString());
            openFileInput.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            CustomUtils.printLog('E', TAG, "processMasterCard Exception: " + exception.getMessage());
            return;
        }
    }

    private CardResponse R(DOL pdol, IsoDep padIsoDep) {
        CardResponse response = null;

        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Select GPO****");

            // With no PDOL, GET PROCESSING OPTIONS is built from an empty DOL.
            byte[] dolResult = new byte[0];
            if (pdol != null) {
                dolResult = EMVTerminal.constructDOLResponse(pdol);
            }
            byte[] gpoArray = EMVAPDUCommands.getProcessingOpts(dolResult);
            // Keeps the exact DOL bytes that were sent with GPO.
            valueOf = dolResult;
            response = ContactlessCommandSender.sendCardCommand(padIsoDep, gpoArray, false);

            if (response != null) {
                // Card command times add up across calls, not just for this command.
                commandsTimeMillis = commandsTimeMillis + response.getTimeTakenCommandMills();
            }

            // In debug builds the card response may be replaced by a stored emulated one
            if (getStringSet.size() > 0) {
                if (CustomUtils.getAppBuildType().equals("DEBUG")) {
                    if (response != null) {
                        // The emulated reply is looked up by the key held in edit, not by the
                        // command sent.
                        String microString = getStringSet.get(edit);

                        CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + microString);

                        // A stored value of the literal text "null" means the card gave no reply,
                        // so the real response is discarded.
                        boolean hasEmulatedResponse = !microString.equals("null");

                        if (hasEmulatedResponse) {
                            // The last four hex characters are SW1SW2 and the rest is response
                            // data. For example, "6F029000" gives data "6F02" and status "9000". A
                            // stored value needs at least four characters.
                            String emulatedData = microString.substring(0, microString.length() - 4);
                            String emulatedSw = microString.substring(microString.length() - 4);
                            response.setData(CustomUtils.hexStringToByteArray(emulatedData));
                            response.setSw1sw2(CustomUtils.hexStringToByteArray(emulatedSw));
                        } else {
                            response = null;
                        }
                    }
                }
            }

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "SelectAppGPO Exception: " + e.getMessage());
            // Rethrown after logging, so the caller still has to handle the failure.
            throw e;
        }
        return response;

    }

    private ProcessCardDataResult openFileOutput(ApplicationInterchangeProfile padAip, IsoDep padIsoDep, MCKernelConfig padMCKernelConfig) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        // These defaults are replaced by whichever branch result comes back.
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);

        try {
            String locatorTagData = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_FILE_LOCATOR.getTagHexID());
            byte[] locatorBytes = CustomUtils.hexStringToByteArray(locatorTagData);
            ApplicationFileLocator locator = null;

            // Skip the first AFL entry when MSD contactless is not supported
            if (locatorBytes != null && locatorBytes.length >= 4
                    && locatorTagData.startsWith("08010100") && padMCKernelConfig.isMSDContactlessNotSupported()) {
                locatorBytes = Arrays.copyOfRange(locatorBytes, 4, locatorBytes.length);
                locator = new ApplicationFileLocator(locatorBytes);
            } else {
                locator = new ApplicationFileLocator(CustomUtils.hexStringToByteArray(locatorTagData));
            }

            // The CVM limit applies only when both the card's AIP and the kernel config support
            // on-device verification. If the chosen tag is blank, the limit keeps its previous
            // value.
            if (padAip.isOnDeviceCardholderVerificationSupported() && padMCKernelConfig.isOnDeviceCardholderVerificationSupported()) {
                String readerCVMLimit = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CL_TRANSACTION_LIMIT_CVM.getTagHexID());
                if (!CustomUtils.isNullOrBlank(readerCVMLimit)) {
                    EncryptedFile$Builder = CustomUtils.isoAmountToDouble(readerCVMLimit);
                }
            } else {
                String readerNoCVMLimit = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CL_TRANSACTION_LIMIT_NO_CVM.getTagHexID());
                if (!CustomUtils.isNullOrBlank(readerNoCVMLimit)) {
                    EncryptedFile$Builder = CustomUtils.isoAmountToDouble(readerNoCVMLimit);
                }
            }

            if (padMCKernelConfig.isRRPSupported() && padAip.isRRPSupported()) {
                //Relay Resistance
                EMVTerminal.generateUnpredictableNumber();
                close = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID());
                EMVTerminal.setProperty(MCTags.TERMINAL_RELAY_RESISTANCE_ENTROPY.getTagHexID(), close);
                result = openFileInput(EncryptedFile(padIsoDep, close), padAip, padIsoDep, locator);
                if (!result.canContinueProcess()) {
                    return result;
                }
            } else {
                // The TVR is marked as not performed before the non-relay path runs.
                EMVTerminal.getTerminalVerificationResults().getRelayResistancePerformed(TerminalVerificationResults.RelayResistancePerformed.RRP_NOT_PERFORMED);
                result = R(padAip, padIsoDep, padMCKernelConfig, locator);

                if (!result.canContinueProcess()) {
                    return result;
                }
            }

        } catch (Exception e) {
            // Any exception here becomes GENERAL_ERROR and stops processing instead of
            // propagating.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "EmvMode Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }

        return result;

    }

    // Handles the card's Get Processing Options (GPO) response and decides the transaction outcome.
    private ProcessCardDataResult R(CardResponse responseGPO, IsoDep isoDep) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        MCKernelConfig cardKernelConf=null;
        // Defaults to OK and continuing. Every stopping branch below overrides both and returns at
        // once.
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {

            // A blank or missing kernel configuration keeps the default MCKernelConfig. Otherwise
            // the stored hex string is parsed.
            final String mcKernelConf = EMVTerminal.getProperty(MCTags.KERNEL_CONFIGURATION.getTagHexID());
            cardKernelConf = new MCKernelConfig();
            if(!CustomUtils.isNullOrBlank(mcKernelConf)) cardKernelConf = new MCKernelConfig(CustomUtils.hexStringToByteArray(mcKernelConf));

            // A cancelled command may also look timed out. The cancel check is excluded here, so
            // cancellation always takes the cancel branch below instead of a restart.
            if (responseGPO.isTimeOutResponse() && !responseGPO.isCommandCancelled()) {
                // Only the fields set here change on the returned outcome set. Any field not
                // touched keeps its previous value.
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.TRY_AGAIN);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.B);
                outcomeParameterSet.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                outcomeParameterSet.setUIRequestOnOutcomePresent(false);
                outcomeParameterSet.setUIRequestOnRestartPresent(true);
                outcomeParameterSet.setDataRecordPresent(false);
                outcomeParameterSet.setDiscretionaryDataPresent(true);
                outcomeParameterSet.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                outcomeParameterSet.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                // A timeout leaves nothing to report, so the timers, amounts and codes are
                // zero-filled at their fixed hex widths.
                outcomeParameterSet.setRemovalTimeOut("0");
                outcomeParameterSet.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                ///////////// Error Indication /////////////
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                outcomeParameterSet.getErrorIndicationLog().setSW12("0000");
                ///////////// UIRD /////////////
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcomeParameterSet.getUIRD().setHoldTime("000000");
                outcomeParameterSet.getUIRD().setLanguagePreference("0000000000000000");
                outcomeParameterSet.getUIRD().setValueQualifier(ValueQualifier.NONE);
                outcomeParameterSet.getUIRD().setValue("000000000000");
                outcomeParameterSet.getUIRD().setCurrencyCode("0000");

                result.setOutcomeLog(outcomeParameterSet);
                // A timeout ends this attempt with a restart request instead of a final stop.
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return result;
            } else if (responseGPO.isCommandCancelled()) {
                CustomUtils.printLog('I', TAG, "Process was cancelled by the user...");
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.N_A);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                ///////////// UIRD /////////////
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                // Unlike the other branches, cancellation also attaches the discretionary data
                // gathered so far.
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return result;
            } else if (responseGPO.getSW() != SW.SUCCESS.getSW()) {
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.SELECT_NEXT);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.C);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.STATUS_BYTES);
                outcomeParameterSet.getErrorIndicationLog().setSW12(responseGPO.getHexSw1Sw2());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
                return result;
            }
            // Starts as true, so null or empty data, an unknown first byte or any parse exception
            // all end in the parsing-error stop below.
            boolean nonMasterCardDataFound = true;
            byte[] data = responseGPO.getData();
            if (data != null && data.length > 0) {
                try {
                    // Template 77 is parsed by R. A true return means the data was accepted.
                    if (data[0] == (byte) 0x77) {
                        nonMasterCardDataFound = !R(data, null);
                    } else if (data[0] == (byte) 0x80) {
                        InputStream inputStream = new ByteArrayInputStream(data);
                        // Fewer than 2 bytes cannot hold even a tag and a length.
                        if (inputStream.available() < 2) {
                            throw new SmartCardException("Error parsing Processing Options. Invalid TLV Length. Data: " + Util.byteArrayToHexString(data));
                        }
                        while (inputStream.available() >= 2) { // at least a tag and a length byte left
                            BERTLV bertlv = TLVUtil.getNextTLV(inputStream, AIDBrand.MASTERCARD, true);
                            if (bertlv != null) {
                                InputStream bertlvStream;
                                // The value must hold the 2 AIP bytes and AFL data. With the %4
                                // check below, only lengths 2 + 4n with n >= 1 pass, e.g. 6 = AIP
                                // plus one AFL entry.
                                if ((bertlvStream = bertlv.getValueStream()).available() < 3) {
                                    throw new SmartCardException("Error parsing Processing Options: Invalid ValueBytes length: " + bertlvStream.available());
                                }
                                // Only tag 80 is accepted in this format. Any other tag aborts
                                // parsing.
                                if (!bertlv.getTag().equals(EMVTags.RESPONSE_MESSAGE_TEMPLATE_1)) {
                                    throw new SmartCardException("Unexpected tag: " + bertlv.getTag().getTagHexID());
                                }
                                //Saves data in the TLVDB
                                String valueTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_INTERCHANGE_PROFILE.getTagHexID());
                                String aflTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_FILE_LOCATOR.getTagHexID());

                                // AIP or AFL already present in the TLVDB counts as duplicate data
                                // and aborts parsing instead of overwriting.
                                if (mastercardUtilities.isNotEmptyTagInTLVDB(valueTLVDB) ||
                                        mastercardUtilities.isNotEmptyTagInTLVDB(aflTLVDB))
                                    throw new SmartCardException("Parsing GPO, already values for AIP or AFL in TLVDB");
                                // Java evaluates arguments left to right, so the first value byte
                                // becomes the first AIP byte.
                                byte[] aipByteArray = new ApplicationInterchangeProfile((byte) bertlvStream.read(), (byte) bertlvStream.read()).getBytes();
                                String aipString = CustomUtils.bytesToHexStr(aipByteArray);
                                if (CustomUtils.isNullOrBlank(aipString))
                                    throw new SmartCardException("Mandatory Data, null or empty in RESPONSE_MESSAGE_TEMPLATE_1(Tag 80), current tag: " + EMVTags.APPLICATION_INTERCHANGE_PROFILE.getTagHexID());
                                EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.APPLICATION_INTERCHANGE_PROFILE, aipString);

                                // AFL entries are 4 bytes each. A remainder means a truncated or
                                // malformed AFL.
                                if (bertlvStream.available() % 4 != 0) {
                                    throw new SmartCardException("Error parsing Processing Options: Invalid AFL length: " + bertlvStream.available());
                                }
                                int bytesLenth = bertlvStream.available();
                                byte[] bytesParsed = new byte[bytesLenth];
                                bertlvStream.read(bytesParsed, 0 , bytesLenth);
                                String aflString = CustomUtils.bytesToHexStr(bytesParsed);
                                if (CustomUtils.isNullOrBlank(aflString))
                                    throw new SmartCardException("Mandatory Data, null or empty in RESPONSE_MESSAGE_TEMPLATE_1(Tag 80), current tag: " + EMVTags.APPLICATION_FILE_LOCATOR.getTagHexID());
                                EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.APPLICATION_FILE_LOCATOR, aflString);

                            }
                        }
                        // Reached only when the loop finished without throwing. Any exception
                        // above skips this and leaves the flag true.
                        nonMasterCardDataFound = false;
                    }
                } catch (Exception ex) {
                    // Parse errors are logged and swallowed here. The flag check below turns them
                    // into an outcome instead of GENERAL_ERROR.
                    CustomUtils.printLog('E', TAG, "parseGPOResponse intern Exception: " + ex.getMessage());
                }
            }

            if (nonMasterCardDataFound) {
                //No more data available to continue the process. Transaction is stopped.
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();

                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                // Parsing failure ends the application with an "other card" message rather than
                // trying another AID.
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.PARSING_ERROR);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                ///////////// UIRD /////////////
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return result;
            }
            // AIP and AFL are read back from the TLVDB, so both GPO formats are validated the same
            // way, whichever parser stored them.
            String afl = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_FILE_LOCATOR.getTagHexID());
            String aip = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_INTERCHANGE_PROFILE.getTagHexID());
            // Both tags must be present and non-empty. Either one missing ends the transaction as
            // card data missing.
            if (mastercardUtilities.isNotEmptyTagInTLVDB(afl) && mastercardUtilities.isNotEmptyTagInTLVDB(aip)) {
                byte[] aipBytes = CustomUtils.hexStringToByteArray(aip);
                // Only the first two AIP bytes are used. A shorter stored value would throw and
                // fall into the outer catch.
                ApplicationInterchangeProfile applicationInterchangeProfile = new ApplicationInterchangeProfile(aipBytes[0], aipBytes[1]);
                // Check if EMV mode is supported
                if (applicationInterchangeProfile.isEMVModeSupported()) {

                    // EMV mode goes on to openFileOutput with the parsed kernel configuration. Its
                    // result is returned unchanged.
                    result = openFileOutput(applicationInterchangeProfile,  isoDep, cardKernelConf);
                    return result;

                } else {

                    // EMV mode not supported: the transaction is stopped.
                    OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();

                    outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                    outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    // Without EMV mode support the transaction stops with magstripe not supported.
                    // No magstripe path is taken here.
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.MAGSTRIPE_NOT_SUPPORTED);
                    outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    ///////////// UIRD /////////////
                    outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    result.setOutcomeLog(outcomeParameterSet);
                    result.setCanContinueProcess(false);
                    result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                    return result;
                }
            } else {
                // Here the GPO does not contain all the necessary tags
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();

                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_MISSING);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                ///////////// UIRD /////////////
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return result;
            }

        } catch (Exception e) {
            // Any exception outside the inner parse ends with GENERAL_ERROR. No outcome log is set
            // on the result in this case.
            CustomUtils.printLog('E', TAG, "parseGPOResponse Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        // Reached only through the catch above. Every other path returns earlier.
        return result;
    }

    /**
     * Handles the card's reply for one data tag. A timeout asks for a restart, a cancellation
     * stops the transaction, and any other reply records the tag's value and hands off to the next
     * read step.
     */
    private ProcessCardDataResult openFileOutput(CardResponse response, ApplicationInterchangeProfile interchangeProfile, IsoDep isoDep, ApplicationFileLocator fileLocator, String tag, MCKernelConfig config, List<String> pendingTags) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            // This runs before any branch, so it also happens on timeout and on cancellation.
            R(pendingTags);
            // 33 marks a timeout and 49 any other reply; only 33 is tested.
            int responseKind = response.isTimeOutResponse() ? 33 : 49;
            // A timed-out reply that was also cancelled skips this branch and ends in the
            // cancellation outcome instead.
            if ((responseKind == 33) && (!response.isCommandCancelled())) {

                // The timeout outcome ends the application with restart point B. It shows
                // TRY_AGAIN on restart, logs an L1 timeout, and fills the remaining UI fields with
                // zeros.
                OutcomeParameterSet outcome = EMVTerminal.getCurrentOutcomeParameterSet();
                outcome.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcome.setStart(OutcomeParameterSet.OPSStart.B);
                outcome.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                outcome.setUIRequestOnOutcomePresent(false);
                outcome.setUIRequestOnRestartPresent(true);
                outcome.setDataRecordPresent(false);
                outcome.setDiscretionaryDataPresent(true);
                outcome.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                outcome.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                outcome.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                outcome.setRemovalTimeOut("0");
                outcome.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                outcome.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcome.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                outcome.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                outcome.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                outcome.getErrorIndicationLog().setSW12("0000");
                outcome.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcome.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                outcome.getUIRD().setHoldTime("000000");
                outcome.getUIRD().setLanguagePreference("0000000000000000");
                outcome.getUIRD().setValueQualifier(ValueQualifier.NONE);
                outcome.getUIRD().setValue("000000000000");
                outcome.getUIRD().setCurrencyCode("0000");
                outcome.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcome);
                // Clearing this flag makes the caller stop and restart instead of reading further.
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return result;
            }
            if (!response.isCommandCancelled()) {
                boolean record = false;
                byte[] data = response.getData();
                short sw = response.getSW();
                // This may be null; the hand-off then passes -1 as the SFI.
                ApplicationElementaryFile elementaryFile = openFileOutput(fileLocator);
                int lookupIndex = TextUtils.indexOf("", "", 0, 0) + 213;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // This default read type is kept only when there is no stored name and either the
                // elementary file or the file locator is missing. Every other branch replaces it.
                Enum readType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(lookupIndex,
                        (char) (54282 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        67 - (ViewConfiguration.getPressedStateDuration() >> 16))).getField("R").get(null);

                String storedName;
                // A null or empty queue gives an empty name, so the stored-name branch below is
                // skipped.
                if (R == null) {
                    storedName = "";
                } else {
                    int counter = guardState + 3;
                    guardSeed = counter % 128;
                    if (counter % 2 == 0) {
                        storedName = R.size() > 0 ? nextGetDataTag() : "";
                    } else {
                        int size = R.size();
                        // always throws; handled by the outer catch
                        int length = ((Object[]) null).length;
                        storedName = size > 0 ? nextGetDataTag() : "";
                    }
                }

                CardResponse selectedCardResponse;
                // Priority order: a stored name is used first (selected with the flag set), then
                // the unchanged reply if no file can be read, and otherwise a read of the
                // elementary file.
                if (!CustomUtils.isNullOrBlank(storedName)) {
                    selectedCardResponse = EncryptedFile$Builder(isoDep, storedName, true);
                    int nameLookupIndex = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 213;
                    char nameLookupKey = (char) (54281 - ExpandableListView.getPackedPositionType(0L));
                    float maxVolume = AudioTrack.getMaxVolume();
                    readType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(nameLookupIndex,
                            nameLookupKey, 68 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))
                            .getField("EncryptedFile").get(null);
                } else if ((elementaryFile == null) || (fileLocator == null)) {
                    selectedCardResponse = response;
                } else {
                    int counter = guardState + 71;
                    guardSeed = counter % 128;
                    selectedCardResponse = EncryptedFile$Builder(isoDep, elementaryFile);
                    int fileLookupIndex = View.resolveSizeAndState(0, 0, 0) + 213;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    readType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(fileLookupIndex,
                            (char) (54282 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            66 - TextUtils.indexOf("", '0', 0, 0))).getField("openFileInput").get(null);
                }

                // Every tag gets a map entry. It holds the value from the TLV store only when the
                // status word is SUCCESS and the data passes the check; otherwise it holds "". A
                // repeated tag overwrites its value but keeps its first insertion position.
                if (sw == SW.SUCCESS.getSW()) {
                    String storedValue;
                    try {
                        if (R(data, null)) {
                            storedValue = EMVTerminal.getPropertyFromCompleteTLVDB(tag);
                            record = true;
                        } else {
                            storedValue = "";
                        }
                    } catch (Exception ex) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "parse GetDataResponse intern Exception: " + ex.getMessage());
                        storedValue = "";
                    }
                    if (record) {
                        // A blank value is stored as "", so readers of the map never see null for
                        // a processed tag.
                        if (!CustomUtils.isNullOrBlank(storedValue)) {
                            EncryptedFile_3.put(tag, storedValue);
                        } else {
                            EncryptedFile_3.put(tag, "");
                        }
                    } else {
                        EncryptedFile_3.put(tag, "");
                        int counter = guardSeed + 113;
                        guardState = counter % 128;
                    }
                } else {
                    EncryptedFile_3.put(tag, "");
                }
                // The response passed on is the one chosen above, not always the reply that came
                // in.
                return processCardData(interchangeProfile, isoDep, readType, selectedCardResponse, fileLocator, elementaryFile != null ? elementaryFile.getSFI().getValue() : -1, storedName, config);
            } else {
                int counter = guardState + 97;
                guardSeed = counter % 128;
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
                // The cancellation outcome ends the application with no restart. It shows a
                // NOT_READY UI at outcome and logs an L3 STOP.
                OutcomeParameterSet outcome = EMVTerminal.getCurrentOutcomeParameterSet();
                outcome.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcome.setUIRequestOnOutcomePresent(true);
                outcome.setStart(OutcomeParameterSet.OPSStart.N_A);
                outcome.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcome.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                outcome.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcome.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcome.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcome);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return result;
            }
        } catch (Exception e2) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "parse GetDataResponse Exception: " + e2.getMessage());
            return result;
        }
    }

    /**
     * Parses the card's reply to a SELECT of a MasterCard AID. Checks run in a fixed order: lost
     * connection, user cancel, status word, TLV parsing, then the dedicated file name. The first
     * check that fails decides the outcome, and only a reply that passes all of them returns the
     * default OK result.
     */
    private ProcessCardDataResult EncryptedFile(CardResponse response) {

        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        processCardDataResult.setCanContinueProcess(true);
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);

        try {

            // A timeout counts as a lost connection only when the command was not cancelled. A
            // cancelled command that also timed out falls through to the cancel branch below, so
            // swapping these two checks would change its outcome.
            if (((response.isTimeOutResponse()) && (!response.isCommandCancelled()))) {

                CustomUtils.printLog('I', "ContactlessReaderTAG", "parseSelectAIDResponse Card connection lost, restart transaction...");

                OutcomeParameterSet localOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                localOutcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.TRY_AGAIN);

                // Start B with a UI request on restart and a TIME_OUT_ERROR at L1 makes the caller
                // restart the transaction, not try the next AID.
                localOutcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.B);
                localOutcomeParameterSet.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                localOutcomeParameterSet.setUIRequestOnOutcomePresent(false);
                localOutcomeParameterSet.setUIRequestOnRestartPresent(true);
                localOutcomeParameterSet.setDataRecordPresent(false);
                localOutcomeParameterSet.setDiscretionaryDataPresent(true);
                localOutcomeParameterSet.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                localOutcomeParameterSet.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                localOutcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                localOutcomeParameterSet.setRemovalTimeOut("0");
                localOutcomeParameterSet.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);

                localOutcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                localOutcomeParameterSet.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                localOutcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                localOutcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                localOutcomeParameterSet.getErrorIndicationLog().setSW12("0000");

                localOutcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                localOutcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                localOutcomeParameterSet.getUIRD().setHoldTime("000000");

                localOutcomeParameterSet.getUIRD().setLanguagePreference("0000000000000000");
                localOutcomeParameterSet.getUIRD().setValueQualifier(ValueQualifier.NONE);
                localOutcomeParameterSet.getUIRD().setValue("000000000000");
                localOutcomeParameterSet.getUIRD().setCurrencyCode("0000");

                processCardDataResult.setOutcomeLog(localOutcomeParameterSet);

                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);

                return processCardDataResult;
            }

            if (response.isCommandCancelled()) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");

                OutcomeParameterSet localOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                localOutcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);

                localOutcomeParameterSet.setUIRequestOnOutcomePresent(true);
                localOutcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.N_A);

                localOutcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                localOutcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);

                localOutcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                localOutcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);

                localOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                processCardDataResult.setOutcomeLog(localOutcomeParameterSet);

                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);

                return processCardDataResult;
            }

            // Any status word other than success moves on to the next AID at start C and logs the
            // card's SW1SW2 for diagnosis.
            if (response.getSW() != SW.SUCCESS.getSW()) {
                OutcomeParameterSet localOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                localOutcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                localOutcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.SELECT_NEXT);
                localOutcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.C);
                localOutcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.STATUS_BYTES);
                localOutcomeParameterSet.getErrorIndicationLog().setSW12(response.getHexSw1Sw2());

                localOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                processCardDataResult.setOutcomeLog(localOutcomeParameterSet);
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
                return processCardDataResult;
            }

            byte[] byteArrayResponse = response.getData();

            boolean status = true;

            try {
                // Data shorter than two bytes is thrown here and caught by the inner catch. It
                // therefore ends as a PARSING_ERROR with the next AID tried, not as a
                // GENERAL_ERROR.
                if (byteArrayResponse == null || byteArrayResponse.length < 2) {
                    throw new SmartCardException("Invalid data, parsing exception");
                }

                ByteArrayInputStream in = new ByteArrayInputStream(byteArrayResponse);

                BERTLV tlv;
                // Reading stops once fewer than two bytes remain, so a single trailing byte is
                // ignored.
                while (in.available() >= 2) {
                    tlv = TLVUtil.getNextTLV(in, AIDBrand.MASTERCARD, true);
                    if (tlv == null) {
                        continue;
                    }
                    if (tlv.getTag().getTagHexID().equals(EMVTags.FCI_TEMPLATE.getTagHexID())) {
                        // Each FCI template found overwrites status, so the last one parsed
                        // decides whether parsing failed.
                        status = R(byteArrayResponse, null);
                    } else if (tlv.getTag().isMasterCardTagKnown() && tlv.getTag().isMasterCardTagUpdatedThrough(FieldUpdate.ACT)) {
                        // Known MasterCard tags updatable through ACT are stored
                        openFileOutput(tlv);
                    }
                }

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "parseSelectAIDResponse intern Exception: " + ex.getMessage());
                status = false;
            }

            // Reached on a parse exception or on a failed FCI template. Both give start C, L2
            // PARSING_ERROR and the next AID if one is available.
            if (!status) {
                OutcomeParameterSet localOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                localOutcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.SELECT_NEXT);

                localOutcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.C);
                localOutcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.PARSING_ERROR);

                localOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                processCardDataResult.setOutcomeLog(localOutcomeParameterSet);
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
                return processCardDataResult;
            }

            String dedicatedFileName = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.DEDICATED_FILE_NAME.getTagHexID());
            // The dedicated file name must be both present and non-empty in the TLV database.
            // Otherwise the card data missing outcome at the end applies.
            if (!mastercardUtilities.isNotPresentTagInTLVDB(dedicatedFileName) && !mastercardUtilities.isEmptyTagInTLVDB(dedicatedFileName)) {

                String applicationCapabilitiesInfo = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(applicationCapabilitiesInfo)) {
                    ApplicationCapabilitiesInformation applicationCapabilitiesInformation = new ApplicationCapabilitiesInformation();
                    // If the capabilities bytes fail to parse, the default-constructed instance
                    // stays in use, and its field-off flag decides the branch below.
                    try {

                        applicationCapabilitiesInformation = new ApplicationCapabilitiesInformation(CustomUtils.hexStringToByteArray(applicationCapabilitiesInfo));
                    } catch (Exception ex) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting APPLICATION_CAPABILITIES_INFORMATION from TLVDB, Exception: " + ex.getMessage());
                    }

                    if (applicationCapabilitiesInformation.getSupportFieldOffDetection()) {
                        // Stays empty when the lookup throws, in which case the field off request
                        // is set to an empty string.
                        String holdTimeValue = "";

                        try {
                            holdTimeValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.HOLD_TIME_VALUE.getTagHexID());

                        } catch (Exception ex) {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting HOLD_TIME_VALUE from TLVDB, Exception: " + ex.getMessage());
                        }
                        EMVTerminal.getCurrentOutcomeParameterSet().setFieldOffRequest(holdTimeValue.toUpperCase());
                    }
                }
                // Success path: the result keeps OK and can-continue from the start of the method,
                // and no outcome log is attached.
                return processCardDataResult;
            }

            // Only this outcome changes L2 and the UI status without touching status or start, and
            // the next AID is tried.
            OutcomeParameterSet localOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
            localOutcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_MISSING);
            localOutcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
            processCardDataResult.setOutcomeLog(localOutcomeParameterSet);
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
            return processCardDataResult;
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "parseSelectAIDResponse Exception: " + ex.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return processCardDataResult;
        }
    }

    /**
     * Chooses a file name from the R queue, reads that file if a name was found, and hands the
     * response to processCardData along with a file type taken from a static field. Both
     * counters are checked first.
     */
    private ProcessCardDataResult openFileOutput(ApplicationInterchangeProfile applicationInterchangeProfile, IsoDep tagCardConnection
            , List<String> agcArrayList, ApplicationFileLocator applicationFileLocator, MCKernelConfig mcKernelConfig) {

        String auxFileName = "";
        CardResponse fileResponse;
        ProcessCardDataResult processGetDataResult = new ProcessCardDataResult();
        processGetDataResult.setCanContinueProcess(true);
        processGetDataResult.setProcessResult(ProcessCardDataResult.result.OK);

        try {
            // A value of 9 or more in either counter ends the application with an L3 TIME_OUT and
            // stops the transaction before any card command is sent.
            if (write > 8 || EncryptedFile$EncryptedFileOutputStream > 8) {
                OutcomeParameterSet localOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();

                localOutcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                localOutcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.TIME_OUT);
                localOutcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                localOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                processGetDataResult.setOutcomeLog(localOutcomeParameterSet);
                processGetDataResult.setCanContinueProcess(false);
                processGetDataResult.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);

                return processGetDataResult;
            }

            R(agcArrayList);

            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile((zoomControlsTimeout
                    < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 212,
                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 54281),
                    67 - TextUtils.indexOf("", "", 0))).getField("R").get(null);

            // auxFileName stays empty when the queue is null or empty, which selects the branch
            // below with no file read.
            if (R != null && R.size() > 0) {
                auxFileName = nextGetDataTag();
            }

            Enum fileType;
            // With a name, the file is read from the card first. Without one, fileResponse is null
            // and a different static field supplies the file type.
            if (!CustomUtils.isNullOrBlank(auxFileName)) {
                fileResponse = EncryptedFile$Builder(tagCardConnection, auxFileName, true);
                fileType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213
                        - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (char) (54281 - KeyEvent.normalizeMetaState(0)), 67 - Color.red(0)))
                        .getField("EncryptedFile").get(null);
            } else {
                fileType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile((android.os.Process.myTid()
                        >> 22) + 213, (char) (Color.alpha(0) + 54281), KeyEvent.normalizeMetaState(0) + 67))
                        .getField("R").get(null);
                fileResponse = null;
            }
            // The -1 and auxFileName are passed unchanged. The returned result replaces the
            // default OK result.
            processGetDataResult = processCardData(applicationInterchangeProfile, tagCardConnection, fileType, fileResponse, applicationFileLocator, -1, auxFileName, mcKernelConfig);

            return processGetDataResult;
        } catch (Exception ex) {
            // Any exception is only logged here. The result returned is the one built at the top
            // of the method, because the assignment above happens only when the call returns
            // normally.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "parse GetDataResponse Exception: " + ex.getMessage());
        }
        return processGetDataResult;
    }

    private void openFileInput() {
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Terminal Action Analysis****");
            byte[] TVRValue = EMVTerminal.getTerminalVerificationResults().toByteArray();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Current TVR Value: " + CustomUtils.bytesToHexStr(TVRValue));

            byte[] TACDefaultValue = new byte[5];
            byte[] TACOnlineValue = new byte[5];
            byte[] TACDenialValue = new byte[5];

            try {
                TACOnlineValue = CustomUtils.hexStringToByteArray(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_ACTION_CODE_ONLINE.getTagHexID()));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_ACTION_CODE_ONLINE Exception: " + e.getMessage());
            }
            try {
                TACDenialValue = CustomUtils.hexStringToByteArray(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_ACTION_CODE_DENIAL.getTagHexID()));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_ACTION_CODE_DENIAL Exception: " + e.getMessage());
            }
            try {
                TACDefaultValue = CustomUtils.hexStringToByteArray(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_ACTION_CODE_DEFAULT.getTagHexID()));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_ACTION_CODE_DEFAULT Exception: " + e.getMessage());
            }

            String terminalType = "";
            try {
                terminalType = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_TYPE.getTagHexID()); // TERMINAL_TYPE Tag
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_TYPE Exception: " + e.getMessage());
            }
            byte[] zeroBytes = {0, 0, 0, 0, 0};

            // Denial processing
            String issuerActionCodeDenial = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_DENIAL.getTagHexID());
            if (mastercardUtilities.isNotEmptyTagInTLVDB(issuerActionCodeDenial)) {
                byte[] IACDenialValue = new byte[5];
                try {
                    IACDenialValue = CustomUtils.hexStringToByteArray(issuerActionCodeDenial);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "get ISSUER_ACTION_CODE_DENIAL Exception: " + e.getMessage());
                }
                if (!Arrays.equals(CustomUtils.logicalArrayAND(CustomUtils.logicalArrayOR(TACDenialValue, IACDenialValue), TVRValue), zeroBytes)) {
                    flush.setAcType(ApplicationCryptogram.AAC);
                    return;
                }
            } else if (!Arrays.equals(CustomUtils.logicalArrayAND(TACDenialValue, TVRValue), zeroBytes)) {
                flush.setAcType(ApplicationCryptogram.AAC);
                return;
            }

            // These terminal types always go online
            if (!(terminalType.equals("11") || terminalType.equals("21") || terminalType.equals("14") || terminalType.equals("24") || terminalType.equals("34"))) {

                // Offline-only terminal types
                if (terminalType.equals("23") || terminalType.equals("26") || terminalType.equals("36") || terminalType.equals("13") || terminalType.equals("16")) {
                    String issuerActionCodeDefault = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_DEFAULT.getTagHexID());
                    byte[] TAC_ByteValue;
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(issuerActionCodeDefault)) {
                        byte[] IACDefaultValue = new byte[5];
                        try {
                            IACDefaultValue = CustomUtils.hexStringToByteArray(issuerActionCodeDefault);
                        } catch (Exception e) {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "get ISSUER_ACTION_CODE_DEFAULT Exception: " + e.getMessage());
                        }
                        TAC_ByteValue = CustomUtils.logicalArrayOR(TACDefaultValue, IACDefaultValue);
                    } else {
                        TAC_ByteValue = CustomUtils.logicalArrayOR(TACDefaultValue, new byte[]{});
                    }
                    if (Arrays.equals(CustomUtils.logicalArrayAND(TAC_ByteValue, TVRValue), zeroBytes)) { // r == 0  -> Assign the T to a
                        flush.setAcType(ApplicationCryptogram.TC);
                    } else {
                        flush.setAcType(ApplicationCryptogram.AAC);
                    }
                    return;
                }

                String issuerActionCodeOnline = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_ONLINE.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(issuerActionCodeOnline)) {
                    byte[] IACOnlineValue = new byte[5];
                    try {
                        IACOnlineValue = CustomUtils.hexStringToByteArray(issuerActionCodeOnline);
                    } catch (Exception e) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "get ISSUER_ACTION_CODE_ONLINE Exception: " + e.getMessage());
                    }
                    TACOnlineValue = CustomUtils.logicalArrayOR(TACOnlineValue, IACOnlineValue); // tVO = tAO OR tIO
                    if (!Arrays.equals(CustomUtils.logicalArrayAND(TACOnlineValue, TVRValue), zeroBytes)) {
                        flush.setAcType(ApplicationCryptogram.ARQC);
                        return;
                    }
                    flush.setAcType(ApplicationCryptogram.TC);
                    return;
                }

                TACOnlineValue = CustomUtils.logicalArrayOR(TACOnlineValue, new byte[]{});
                if (Arrays.equals(CustomUtils.logicalArrayAND(TACOnlineValue, TVRValue), zeroBytes)) { // r == 0  -> Assign the T to a
                    flush.setAcType(ApplicationCryptogram.TC);
                } else {
                    flush.setAcType(ApplicationCryptogram.ARQC);
                }
                return;
            }

            // Default value Online capable
            try {
                flush.setAcType(ApplicationCryptogram.ARQC);
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureTAATerminalActionAnalysis Exception: " + e.getMessage());
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureTAATerminalActionAnalysis Exception: " + e.getMessage());
        }
    }

    private CardResponse EncryptedFile$Builder(IsoDep isoDep, String DOLTag, boolean isPreGenAC) {
        CardResponse CardResponse = null;

        try {
            DOLTag = DOLTag.toLowerCase();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Get Data of tag: " + DOLTag + " Before GEN AC: " + isPreGenAC + "****");

            String tagToSendCommand = DOLTag;
            if (!(tagToSendCommand.length() >= 4)) {
                tagToSendCommand = CustomUtils.leftPad(tagToSendCommand, 4, "0");
            }

            byte tagClass = CustomUtils.hexStringToByteArray(tagToSendCommand)[0];
            byte instructionCode = CustomUtils.hexStringToByteArray(tagToSendCommand)[1];

            CardResponse = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.getData(tagClass, instructionCode), false);

            if (CardResponse != null) {
                commandsTimeMillis += CardResponse.getTimeTakenCommandMills();
            }

            if (CustomUtils.getAppBuildType().equals("DEBUG")) { // Emulated card responses, debug builds only
                if (getFloat.size() > 0 && CardResponse != null) {
                    String emulatedResponse = "";
                    if (getFloat.containsKey(tagToSendCommand.toLowerCase())) {
                        emulatedResponse = getFloat.get(tagToSendCommand.toLowerCase());

                        CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + emulatedResponse);
                        String dataToStore = "";
                        String sw1sw2ToStore = "";
                        if (!CustomUtils.isNullOrBlank(emulatedResponse)) {
                            dataToStore = emulatedResponse.substring(0, emulatedResponse.length() - 4);
                            sw1sw2ToStore = emulatedResponse.substring(emulatedResponse.length() - 4);
                        }
                        CardResponse.setData(CustomUtils.hexStringToByteArray(dataToStore));
                        CardResponse.setSw1sw2(CustomUtils.hexStringToByteArray(sw1sw2ToStore));
                    }
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "prepareAndSendGetDataCommand Exception: " + e.getMessage());
            throw e;
        }

        return CardResponse;
    }

    private ProcessCardDataResult openFileOutput(IsoDep isoDep) {
        CardResponse getDataCardResponse = null;
        ProcessCardDataResult result = new ProcessCardDataResult();

        try {
            result.setCanContinueProcess(true);
            result.setProcessResult(ProcessCardDataResult.result.OK);

            String valueAIPTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID());
            ApplicationCapabilitiesInformation aip = new ApplicationCapabilitiesInformation();
            try {
                aip = new ApplicationCapabilitiesInformation(CustomUtils.hexStringToByteArray(valueAIPTLVDB));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting APPLICATION_CAPABILITIES_INFORMATION from TLVDB, Exception: " + e.getMessage());
                aip = new ApplicationCapabilitiesInformation();
            }
            if (mastercardUtilities.isNotEmptyTagInTLVDB(valueAIPTLVDB)) {
                if (aip.getSupportBalanceReading()) {
                    String balanceReadBeforeGenAC = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID());
                    if (mastercardUtilities.isPresentTagInTLVDB(balanceReadBeforeGenAC)) {

                        CustomUtils.printLog('I', "ContactlessReaderTAG", "****Balance Reading Pre-GenAC****");

                        getDataCardResponse = EncryptedFile$Builder(isoDep, MCTags.OFFLINE_ACCUMULATOR_BALANCE.getTagHexID(), true);
                        result = EncryptedFile$Builder(getDataCardResponse);
                        if (!result.canContinueProcess()) {
                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureBR1PrepareBalanceReadingPreGenAC Exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * <b>Procesamiento principal de la aplicación EMV ya seleccionada.</b><br/><br/>
     * Método principal utilizado para procesar la aplicación EMV una vez seleccionada.<br/><br/>
     *
     * @param profile objeto instancia de Application Interchange Profile
     * @param dep     propiedad IsoDep que permite comunicación APDU para comunicación directa con el TAG NFC
     * @param config  objeto instancia de MCKernelConfig para visualizar las configuraciones de este Kernel
     * @param locator objeto instancia de ApplicationFileLocator para visualizar el contenido de lectura de la APP+Tags EMV
     * @return {@link ProcessCardDataResult}
     */
    private ProcessCardDataResult R(ApplicationInterchangeProfile profile, IsoDep dep, MCKernelConfig config, ApplicationFileLocator locator) {

        //Result necessary to return
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        try {
            processCardDataResult.setCanContinueProcess(true);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);

            // The next step is a static constant looked up by name
            Object nextStep = ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                    (char) 54281, 67)).getField("R").get(null);

            //Variables
            ApplicationElementaryFile appEF = openFileOutput(locator);

            String fileInputCache;
            // The cache is only read while the queue R still holds entries. Otherwise the empty
            // string makes the first branch below skip.
            if (R != null && R.size() > 0)
                fileInputCache = nextGetDataTag();
            else fileInputCache = "";

            CardResponse lastCardResponse;
            if (!CustomUtils.isNullOrBlank(fileInputCache)) {
                lastCardResponse = EncryptedFile$Builder(dep, fileInputCache, true);
                nextStep = ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                        (char) 54281, 67)).getField("EncryptedFile").get(null);
            } else if (appEF == null) {
                // nextStep keeps its initial "R" value here.
                lastCardResponse = null;
            } else if (locator != null && locator.getApplicationElementaryFiles().size() > 0) {
                lastCardResponse = EncryptedFile$Builder(dep, appEF);
                nextStep = ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                        (char) 54281, 67)).getField("openFileInput").get(null);
            } else {
                // With no cache and no elementary files in the locator, the application ends with
                // a card data error. The early return means no ODA flags are set.
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                processCardDataResult.setOutcomeLog(outcomeParameterSet);
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return processCardDataResult;
            }

            EncryptedFile();

            List<String> currentDetList = new ArrayList<>();
            // The DEK is built when openFileOutput has entries, or when EncryptedFile_3 has
            // entries and the queue R has been fully drained.
            if (openFileOutput.size() > 0 || (EncryptedFile_3.size() > 0 && R.size() == 0)) {
                String currentDekTLV = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                openFileInput.onLogResponse("DEK: " + currentDekTLV);
                detResult currentDet = getDET(currentDekTLV);
                currentDetList = currentDet.getDetList();
                if (currentDet.isUnexpectedDek()) {
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                    return processCardDataResult;
                }

                // Clear the dek map to avoid re-detect
                EncryptedFile_3 = new LinkedHashMap<>();
                openFileOutput = new ArrayList<>();
            }

            // CDA is enabled only when both the card profile and the terminal capabilities allow
            // it. Otherwise the TVR records that offline data authentication was not performed.
            if (profile.isCDASupported() && mark.isCDA()) {
                getChannel.setCDA(true);
            } else {
                EMVTerminal.getTerminalVerificationResults().setOfflineDataAuthenticationWasNotPerformed(true);
            }

            // nextStep is compared by reference, so only the locator branch, which stores the
            // "openFileInput" field, reaches the record-reading path. The cache branch and the
            // branch with no elementary file both fall through to the else call.
            if (nextStep == ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                    (char) 54281, 67)).getField("openFileInput").get(null)) {
                processCardDataResult = EncryptedFile(lastCardResponse, profile, dep, locator, appEF.getSFI().getValue(), currentDetList, config);
            } else {
                // This path also runs when appEF is null and there is no cache, with
                // lastCardResponse null and fileInputCache empty.
                processCardDataResult = openFileOutput(lastCardResponse, profile, dep, locator, fileInputCache, config, currentDetList);
            }

        } catch (Exception exc) {
            // Any exception, including one rethrown from the record read, ends processing with
            // GENERAL_ERROR.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS3R1 Exception: " + exc.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return processCardDataResult;

    }

    /**
     * <b>Método principal de lectura de tag EMV.</b><br/><br/>
     * Envía el comando READ RECORD del siguiente registro pendiente del archivo elemental indicado.<br/><br/>
     *
     * @param isoDep propiedad IsoDep que permite comunicación APDU para comunicación directa con el TAG NFC
     * @param appEF  archivo elemental del que se lee el siguiente registro pendiente
     * @return {@link CardResponse}
     */
    private CardResponse EncryptedFile$Builder(IsoDep isoDep, ApplicationElementaryFile appEF) {

        CardResponse cardResponse;
        try {

            //Get the data to read the record
            int startRecord = appEF.getStartRecordNumber();
            // poll removes the head of the pending queue, so each call reads a different record.
            // An empty queue gives null, and the int cast then throws.
            int currentRecord = (int) appEF.getPendingRecordsToRead().poll();
            int currentSFI = appEF.getSFI().getValue();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Preparing READ RECORD, SFI " + currentSFI + " RECORD NUMBER " + currentRecord + " ****");

            //Create the read record APDU Command
            byte[] commandData = EMVAPDUCommands.readRecord(currentRecord, currentSFI);

            //Send command to card
            boolean recordSigned = false;
            cardResponse = ContactlessCommandSender.sendCardCommand(isoDep, commandData, false);
            if (cardResponse != null) {
                // Card time is only accumulated when a response arrived.
                commandsTimeMillis += cardResponse.getTimeTakenCommandMills();
            }

            //Use it only on DEBUG TERMINAL TYPE
            if (CustomUtils.getAppBuildType().equals("DEBUG") && getLong.size() > 0 && cardResponse != null) {
                //Emulation
                String emulatedEntry = getLong.get(edit + "_" + currentSFI + currentRecord);
                if (CustomUtils.isNullOrBlank(emulatedEntry)) {
                    emulatedEntry = getLong.get(currentSFI + String.valueOf(currentRecord));
                }
                if (CustomUtils.isNullOrBlank(emulatedEntry)) {
                    emulatedEntry = getLong.get(CustomUtils.bytesToHexStr(commandData).toUpperCase());
                }
                // When no entry matches, the response is replaced by an empty 70 template with
                // status 9000.
                if (CustomUtils.isNullOrBlank(emulatedEntry)) {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: 700090009000");
                    cardResponse.setData(CustomUtils.hexStringToByteArray("70009000"));
                    cardResponse.setSw1sw2(CustomUtils.hexStringToByteArray("9000"));
                } else {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + emulatedEntry);
                    // The literal "null" drops the response, so no record is stored for this
                    // number.
                    if (!emulatedEntry.equals("null")) {
                        // The last 4 hex characters are the status word. For example,
                        // "70039F01009000" gives data "70039F0100" and status "9000". Entries
                        // shorter than 4 characters throw.
                        String data = emulatedEntry.substring(0, emulatedEntry.length() - 4);
                        String sw1sw2 = emulatedEntry.substring(emulatedEntry.length() - 4);
                        cardResponse.setData(CustomUtils.hexStringToByteArray(data));
                        cardResponse.setSw1sw2(CustomUtils.hexStringToByteArray(sw1sw2));
                    } else {
                        cardResponse = null;
                    }
                }
            }

            // Records within the ODA range are signed
            if (currentRecord - startRecord + 1 <= appEF.getNumRecordsInvolvedInOfflineDataAuthentication()) {
                recordSigned = true;
            }
            if (cardResponse != null) {
                cardResponse.setReadingRecord(true);
                cardResponse.setRecordSigned(recordSigned);

                // The record is stored under its own record number, together with its signed flag.
                Record record = new Record(cardResponse.getData(), currentRecord, recordSigned);
                appEF.setRecord(currentRecord, record);
            }

        } catch (Exception exc) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "prepareAndSendReadRecord Exception: " + exc.getMessage());
            // The exception is rethrown so the caller's catch turns it into GENERAL_ERROR.
            throw exc;
        }

        //Return the card APDU Response
        return cardResponse;
    }

    private static ProcessCardDataResult openFileOutput() {
        //Result necessary to return
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        processCardDataResult.setCanContinueProcess(true);
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
        try {

            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_ProcessF****");
            // The L2 error and the TVR CDA-failed bit are set before delegating, so they remain
            // even if the delegate fails.
            EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CAM_FAILED);
            EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
            // The delegate's result replaces the default OK result.
            processCardDataResult = R();

        } catch (Exception exc) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910ProcessF Exception: " + exc.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }

        return processCardDataResult;
    }

    private static ProcessCardDataResult openFileOutput(CardResponse cardResponse) {
        //Result necessary to return
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        processCardDataResult.setCanContinueProcess(true);
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
        try {

            // A non-success status word returns OK without reading the balance. A null response
            // throws, and the outer catch still returns OK.
            if (!(cardResponse.getSW() == SW.SUCCESS.getSW()))
                return processCardDataResult;

            byte[] data = cardResponse.getData();
            try {
                // Only 9-byte responses are parsed for the balance.
                if (data.length == 9) {
                    String accBalance = (String) TLVUtil.parseTLV(data, AIDBrand.MASTERCARD, false).get(MCTags.OFFLINE_ACCUMULATOR_BALANCE);

                    // The balance is stored only when the parsed value is exactly 12 characters
                    // long.
                    if (!(accBalance == null) && accBalance.length() == 12) {
                        EMVTerminal.setMastercardTransactionTagAndValue(MCTags.BALANCE_READ_AFTER_GEN_AC, accBalance);
                    }

                }
            } catch (Exception exc) {
                // Parse errors are logged and the result stays OK.
                CustomUtils.printLog('E', "ContactlessReaderTAG", "state17ParseBalanceReadingPostGenACResponse intern Exception: " + exc.getMessage());
            }

        } catch (Exception exc) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state17ParseBalanceReadingPostGenACResponse Exception: " + exc.getMessage());
        }

        return processCardDataResult;
    }

    /**
     * Sends Exchange Relay Resistance Data built from the hex data. It returns null only if the
     * sender does, and then skips both timing and emulation.
     */
    private CardResponse EncryptedFile(IsoDep isoDep, String data) {
        try {
            CardResponse resp;
            try {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "****Preparing and send Relay Resistant Data: " + this.skip + "****");
                resp = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.exchangeRelayResistanceData(CustomUtils.hexStringToByteArray(data)), false);
                if (null != resp) {
                    // Timing is added before any emulated response replaces the answer, so this
                    // running total always reflects the real card exchange, never the stored time.
                    this.commandsTimeMillis += resp.getTimeTakenCommandMills();
                }
                // Debug builds replace the card's answer with a stored one: "[time_]data" followed by the 4-digit SW
                if (this.getString.size() > 0 && CustomUtils.getAppBuildType().equals("DEBUG") && null != resp) {
                    // The stored answer is picked by the current value of skip. A missing entry
                    // fails on substring and is rethrown by the catch below.
                    String response = this.getString.get(this.skip);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + response);
                    String swsw = response.substring(0, response.length() - 4);
                    String sw = response.substring(response.length() - 4);
                    long timeTakenCommand = 0;
                    // Example: "120_ABCD9000" gives time 120, data "ABCD" and SW "9000". Without
                    // an underscore, the time is set to 0.
                    if (swsw.contains("_")) {
                        int step = guardState + 47;
                        guardSeed = step % 128;
                        String[] swswArray = swsw.split("_");
                        // A non-numeric prefix throws NumberFormatException. Text after a second
                        // underscore is ignored.
                        timeTakenCommand = Long.parseLong(swswArray[0]);
                        swsw = swswArray[1];
                    }
                    resp.setData(CustomUtils.hexStringToByteArray(swsw));
                    resp.setSw1sw2(CustomUtils.hexStringToByteArray(sw));
                    resp.setTimeTakenCommand(timeTakenCommand);
                }
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "prepareExchangeRRData Exception: " + e.getMessage());
                throw e;
            }
            int step = guardState + 97;
            guardSeed = step % 128;
            if (step % 2 != 0) {
                int i = 77 / 0;
            }
            return resp;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Records a card TLV in the Mastercard transaction data. Every path that completes returns
     * true.
     */
    private static boolean openFileOutput(BERTLV tlvData) {
        try {
            boolean isTrackData;
            if (tlvData.getTag().equals(EMVTags.TRACK_2_EQV_DATA)) {
                isTrackData = true;
            } else {
                int step = guardState + 91;
                guardSeed = step % 128;
                isTrackData = tlvData.getTag().equals(EMVTags.TRACK2_DATA);
            }
            // Only the first Track 2 value is kept as raw bytes. A repeat falls through and is
            // stored again as an upper-case hex string.
            if (isTrackData && !EMVTerminal.getMastercardCurrentAIDTransactionData().containsKey(tlvData.getTag().getTagHexID())) {
                EMVTerminal.setMastercardTransactionTagAndValue(tlvData.getTag(), tlvData.getValueBytes());
                return true;
            }
            if (tlvData.getTag().equals(EMVTags.PAN)) {
                int step = guardSeed + 75;
                guardState = step % 128;
                boolean containsPan = EMVTerminal.getMastercardCurrentAIDTransactionData().containsKey(EMVTags.PAN);
                if (step % 2 == 0) {
                    int i = 5 / 0;
                }
                // When PAN is already present, the new value is not dropped. It falls through to
                // the hex-string store below.
                if (!containsPan) {
                    EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.PAN, tlvData.getValueBytes());
                    step = guardSeed + 35;
                    guardState = step % 128;
                    return true;
                }
            }
            // Any other tag is stored as an upper-case hex string
            String hexValue = Util.byteArrayToHexString(tlvData.getValueBytes());
            EMVTerminal.setMastercardTransactionTagAndValue(tlvData.getTag(), hexValue.toUpperCase());
            return true;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Handles the balance read made before GENERATE AC. Only timeout or cancellation stop the
     * process. Any parse problem just leaves the balance unstored.
     */
    private static ProcessCardDataResult EncryptedFile$Builder(CardResponse response) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            if (response.isTimeOutResponse() || response.isCommandCancelled()) {
                // Cancellation is checked first, so it wins when a response is flagged as both
                // cancelled and timed out.
                if (response.isCommandCancelled()) {
                    int step = guardSeed + 77;
                    guardState = step % 128;
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
                    OutcomeParameterSet out = EMVTerminal.getCurrentOutcomeParameterSet();
                    // Ends the application with L3 STOP and no restart start, so the transaction
                    // is not retried.
                    out.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    out.setUIRequestOnOutcomePresent(true);
                    out.setStart(OutcomeParameterSet.OPSStart.N_A);
                    out.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                    out.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                    out.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                    out.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    out.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                    result.setOutcomeLog(out);
                    result.setCanContinueProcess(false);
                    result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                    return result;
                }
                int step = guardSeed + 125;
                guardState = step % 128;
                OutcomeParameterSet out = EMVTerminal.getCurrentOutcomeParameterSet();
                out.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                // Start B with TRY_AGAIN and READY_TO_READ asks for a restart after the L1
                // timeout.
                out.setStart(OutcomeParameterSet.OPSStart.B);
                out.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                out.setUIRequestOnOutcomePresent(false);
                out.setUIRequestOnRestartPresent(true);
                out.setDataRecordPresent(false);
                out.setDiscretionaryDataPresent(true);
                out.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                out.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                out.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                out.setRemovalTimeOut("0");
                out.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                out.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                out.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                out.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                out.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                // Placeholder fields are zero-filled at fixed widths: 4-digit SW and currency,
                // 6-digit hold time, 16-digit language preference and 12-digit amount.
                out.getErrorIndicationLog().setSW12("0000");
                out.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                out.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                out.getUIRD().setHoldTime("000000");
                out.getUIRD().setLanguagePreference("0000000000000000");
                out.getUIRD().setValueQualifier(ValueQualifier.NONE);
                out.getUIRD().setValue("000000000000");
                out.getUIRD().setCurrencyCode("0000");
                out.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(out);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
            } else {
                // A non-success status word, like every other early return below, keeps the OK,
                // can-continue result and stores no balance.
                if (response.getSW() != SW.SUCCESS.getSW()) {
                    return result;
                }
                int step = guardSeed + 79;
                guardState = step % 128;
                byte[] responseData = response.getData();
                try {
                    // With a two-byte tag and a one-byte length, 9 bytes leave exactly 6 value
                    // bytes, which is the 12 hex characters checked below.
                    if (responseData.length != 9) {
                        return result;
                    }
                    String balanceValue = (String) TLVUtil.parseTLV(responseData, AIDBrand.MASTERCARD, false)
                            .get(MCTags.OFFLINE_ACCUMULATOR_BALANCE);
                    if (balanceValue == null) {
                        return result;
                    }
                    if (balanceValue.length() != 12) {
                        return result;
                    }
                    int balanceStep = guardState + 59;
                    guardSeed = balanceStep % 128;
                    EMVTerminal.setMastercardTransactionTagAndValue(MCTags.BALANCE_READ_BEFORE_GEN_AC, balanceValue);
                    return result;
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "state16ParseBalanceReadingPreGenACResponse intern Exception: " + e.getMessage());
                    return result;
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state16ParseBalanceReadingPreGenACResponse Exception: " + e.getMessage());
            return result;
        }
        int step = guardSeed + 113;
        guardState = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * A null DRDOL, afl or config is not guarded here. The result of the next step's handler is
     * returned as this call's result.
     */
    private ProcessCardDataResult EncryptedFile(CardResponse cardResponse, ApplicationInterchangeProfile aip, IsoDep isoDep, ApplicationFileLocator afl, int recordNumber, List<String> DRDOL, MCKernelConfig config) {
        // The result starts as OK and continuing. Every stop path overwrites both values before
        // returning.
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            // These run before the cancel, timeout and status checks, so they happen even for a
            // response that is then rejected.
            R(DRDOL);
            ApplicationElementaryFile aef = openFileOutput(afl);
            // Cancellation is checked first, so a cancelled command stops the transaction even if
            // a response arrived.
            if (cardResponse.isCommandCancelled()) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.N_A);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return result;
            }
            // A timeout asks for a restart at start B with TRY_AGAIN instead of ending the
            // transaction. SW12 is logged as "0000" because no status bytes arrived.
            if (cardResponse.isTimeOutResponse()) {
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();

                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.B);
                outcomeParameterSet.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                outcomeParameterSet.setUIRequestOnOutcomePresent(false);
                outcomeParameterSet.setUIRequestOnRestartPresent(true);
                outcomeParameterSet.setDataRecordPresent(false);
                outcomeParameterSet.setDiscretionaryDataPresent(true);
                outcomeParameterSet.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                outcomeParameterSet.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);

                outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                outcomeParameterSet.setRemovalTimeOut("0");
                outcomeParameterSet.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcomeParameterSet.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                outcomeParameterSet.getErrorIndicationLog().setSW12("0000");
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                outcomeParameterSet.getUIRD().setHoldTime("000000");
                outcomeParameterSet.getUIRD().setLanguagePreference("0000000000000000");
                outcomeParameterSet.getUIRD().setValueQualifier(ValueQualifier.NONE);
                outcomeParameterSet.getUIRD().setValue("000000000000");
                outcomeParameterSet.getUIRD().setCurrencyCode("0000");
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return result;
            }
            else if(cardResponse.getSW() != SW.SUCCESS.getSW()) {
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();

                outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.STATUS_BYTES);
                outcomeParameterSet.getErrorIndicationLog().setSW12(cardResponse.getHexSw1Sw2());
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return result;
            }
            boolean isDRDOL = false;
            // Only signed records reach the CDA storage further down.
            if (cardResponse.isRecordSigned())
                isDRDOL = true;
            byte[] tvrBuffer;
            tvrBuffer = cardResponse.getData();
            boolean dataReadingError = false;
            boolean tagValError = false;
            boolean DRDOLPre = false;
            DOL drdol = null;
            String readData = "";

            // Records after the 10th are not parsed
            if (recordNumber <= 10) {
                // 112 is 0x70, the record template tag. An empty response, or one starting with
                // any other byte, counts as a parsing error, not a card data error.
                if (tvrBuffer.length > 0 && tvrBuffer[0] == 112) {
                    try {
                        ByteArrayInputStream stream = new ByteArrayInputStream(tvrBuffer);
                        if (stream.available() < 2) {
                            throw new SmartCardException("Error parsing Application Record. Data: " + Util.byteArrayToHexString(tvrBuffer));
                        }
                        boolean exito = true;
                        while (exito) {
                            try {
                                if (stream.available() < 2) {
                                    break;
                                }
                                BERTLV currentTlv = TLVUtil.getNextTLV(stream, AIDBrand.MASTERCARD, true);
                                boolean positiveValue = false;
                                // A null or zero-length TLV is skipped. The loop goes on only
                                // while at least two bytes remain in the stream.
                                if (currentTlv == null || currentTlv.getLength() <= 0) {
                                    continue;
                                }
                                ByteArrayInputStream currentStream = currentTlv.getValueStream();
                                // The top-level TLV needs at least two value bytes and must be the
                                // record template. Otherwise the throw is caught by the handlers
                                // below this loop and ends the record as a parsing error.
                                if (currentStream.available() < 2) {
                                    throw new SmartCardException("Error parsing Application Record. current Tag: " + currentTlv.getTag() + " invalid data");
                                }
                                if (currentTlv.getTag().getTagHexID().equals(EMVTags.RECORD_TEMPLATE.getTagHexID())) {
                                    positiveValue = true;
                                }
                                if (!positiveValue) {
                                    throw new SmartCardException("Unexpected Tag in Record Response: " + currentTlv.getTag());
                                }
                                // Only the template's value bytes are kept, without the 70 tag and
                                // length. For example, the response 70 03 5A 01 12 gives readData
                                // "5A0112". This is what a signed record up to number 10 adds to
                                // the list of signed records.
                                readData = CustomUtils.bytesToHexStr(currentTlv.getValueBytes());

                                while (true) {
                                    try {
                                        if (currentStream.available() < 2) {
                                            break;
                                        }
                                        BERTLV perBERTLV = TLVUtil.getNextTLV(currentStream, AIDBrand.MASTERCARD, true);

                                        if (perBERTLV != null) {
                                            String dataToStore = EMVTerminal.getPropertyFromCompleteTLVDB(perBERTLV.getTag().getTagHexID());
                                            // Tags unknown to the Mastercard tables and absent
                                            // from the TLV DB are logged and skipped, not
                                            // rejected.
                                            if (!perBERTLV.getTag().isMasterCardTagKnown() && mastercardUtilities.isNotPresentTagInTLVDB(dataToStore)) {
                                                CustomUtils.printLog('E', "ContactlessReaderTAG", "unknown Tag: " + perBERTLV.getTag().getTagHexID());
                                                continue;
                                            } else {
                                                // Each of the next four checks ends the whole record
                                                // with an error. A tag may be filled only once, must
                                                // be updatable through RA when it is still absent,
                                                // and must be allowed in template 70.
                                                if (EMVTerminal.isPresentTagInCurrentAIDResponseData(perBERTLV.getTag().getTagHexID()) && mastercardUtilities.isNotEmptyTagInTLVDB(dataToStore)) {
                                                    throw new SmartCardException("Error parsing Record Template. Tag already present and not empty, tag: " + perBERTLV.getTag());
                                                }
                                                if (mastercardUtilities.isPresentTagInTLVDB(dataToStore) && mastercardUtilities.isNotEmptyTagInTLVDB(dataToStore)) {
                                                    throw new SmartCardException("Error parsing Record Template. Tag already present and not empty, tag: " + perBERTLV.getTag());
                                                }
                                                if (mastercardUtilities.isNotPresentTagInTLVDB(dataToStore) && !perBERTLV.getTag().isMasterCardTagUpdatedThrough(FieldUpdate.RA)) {
                                                    throw new SmartCardException("Error parsing Record Template. Tag update conditions do not include RA, tag: " + perBERTLV.getTag());
                                                }
                                                if (!perBERTLV.getTag().isMasterCardTagInTemplate(EMVTags.RECORD_TEMPLATE)) {
                                                    throw new SmartCardException("Unexpected Tag in Template 70, tag: " + perBERTLV.getTag());
                                                }
                                                if (perBERTLV.getTag().equals(EMVTags.CVM_LIST)) {
                                                    // The CVMList is not kept. Building it only lets
                                                    // malformed list data throw here, before the tag
                                                    // reaches the call below.
                                                    new CVMList(perBERTLV.getValueBytes());
                                                }

                                                // Reached only by tags that passed every check
                                                // above.
                                                openFileOutput(perBERTLV);

                                                // drdol is non-null whenever DRDOLPre is true, and
                                                // the CDOL1 loop after parsing relies on that.
                                                if (perBERTLV.getTag().equals(EMVTags.CDOL1)) {
                                                    DRDOLPre = true;
                                                    drdol = new DOL(DOL.Type.CDOL1, perBERTLV.getValueBytes());
                                                    DRDOLPre = true;
                                                }
                                            }

                                        }
                                    } catch (CardDataErrorException e) {
                                        CustomUtils.printLog('E', "ContactlessReaderTAG", "parseAppRecord intern CardDataErrorException: " + e.getMessage());
                                        dataReadingError = true;
                                        exito = false;
                                        break;
                                    } catch (Exception e) {
                                        CustomUtils.printLog('E', "ContactlessReaderTAG", "parseAppRecord intern Exception: " + e.getMessage());
                                        tagValError = true;
                                        exito = false;
                                        break;
                                    }
                                }

                            } catch (CardDataErrorException e) {
                                CustomUtils.printLog('E', "ContactlessReaderTAG", "parseAppRecord intern CardDataErrorException: " + e.getMessage());
                                dataReadingError = true;
                                break;
                            } catch (Exception e) {
                                CustomUtils.printLog('E', "ContactlessReaderTAG", "parseAppRecord intern Exception: " + e.getMessage());
                                tagValError = true;
                                break;
                            }
                        }

                    } catch (CardDataErrorException e) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "parseAppRecord intern CardDataErrorException: " + e.getMessage());
                        dataReadingError = true;
                    } catch (Exception e) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "parseAppRecord intern Exception: " + e.getMessage());
                        tagValError = true;
                    }
                }
                else {
                    tagValError = true;

                }
            }
            // When both flags are set, CARD_DATA_ERROR wins over PARSING_ERROR.
            if (tagValError || dataReadingError) {
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                if (dataReadingError) {
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                } else {
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.PARSING_ERROR);
                }
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return result;
            }
            // Every tag listed in CDOL1 whose TLV DB entry is still empty is appended to the
            // openFileOutput field.
            if (DRDOLPre) {
                List<TagAndLength> tagAndLengthList = drdol.getTagAndLengthList();
                for (TagAndLength currentTagAndLength : tagAndLengthList) {
                    String dataToCheck = EMVTerminal.getPropertyFromCompleteTLVDB(currentTagAndLength.getTag().getTagHexID());
                    if (mastercardUtilities.isEmptyTagInTLVDB(dataToCheck)) {
                        this.openFileOutput.add(currentTagAndLength.getTag().getTagHexID());
                    }
                }
            }
            // getChannel must already be set. The no-CDA test below reads it unconditionally, even
            // when this test short-circuits.
            if (isDRDOL && this.getChannel.isCDA()) {
                if (recordNumber <= 10) {
                    if (build()) {
                        available.add(readData);
                    } else {
                        EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                    }
                } else {
                    // Records after the 10th are kept as the whole response
                    String readRecordResp = CustomUtils.bytesToHexStr(tvrBuffer);
                    // The "70" prefix is the only format check these records get. Anything else
                    // marks CDA as failed in the TVR.
                    if (readRecordResp.startsWith("70") && build()) {
                        available.add(readRecordResp);
                    } else {
                        EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
                    }
                }

            }

            // Records can stop early only without CDA, and only when the config does not ask to
            // read all records. Once all eleven tags below are non-empty, nextAfl becomes null and
            // no further record is read.
            boolean gotAllParameters = false;
            if (!this.getChannel.isCDA() && !config.isReadAllrecordsEvenWhenNoCDA()) {
                String expDate = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_EXPIRATION_DATE.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(expDate)) {
                    String pan = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.PAN.getTagHexID());
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(pan)) {
                        String panSeq = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.PAN_SEQUENCE_NUMBER.getTagHexID());
                        if (mastercardUtilities.isNotEmptyTagInTLVDB(panSeq)) {
                            String appUsage = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_USAGE_CONTROL.getTagHexID());
                            if (mastercardUtilities.isNotEmptyTagInTLVDB(appUsage)) {
                                String cvm = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CVM_LIST.getTagHexID());
                                if (mastercardUtilities.isNotEmptyTagInTLVDB(cvm)) {
                                    String AC = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_DEFAULT.getTagHexID());
                                    if (mastercardUtilities.isNotEmptyTagInTLVDB(AC)) {
                                        AC = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_DENIAL.getTagHexID());
                                        if (mastercardUtilities.isNotEmptyTagInTLVDB(AC)) {
                                            AC = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_ONLINE.getTagHexID());
                                            if (mastercardUtilities.isNotEmptyTagInTLVDB(AC)) {
                                                String country = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_COUNTRY_CODE.getTagHexID());
                                                if (mastercardUtilities.isNotEmptyTagInTLVDB(country)) {
                                                    String track2EQV = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRACK_2_EQV_DATA.getTagHexID());
                                                    if (mastercardUtilities.isNotEmptyTagInTLVDB(track2EQV)) {
                                                        String cdol = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CDOL1.getTagHexID());
                                                        if (mastercardUtilities.isNotEmptyTagInTLVDB(cdol)) {
                                                            gotAllParameters = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ApplicationFileLocator nextAfl = afl;
            if (gotAllParameters) {
                nextAfl = null;
            }

            // The next step constant is resolved reflectively by its field name
            Enum<?> nextStep = (Enum<?>) ((Class<?>) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213, (char) 54281, 67)).getField("R").get(null);
            String s = "";

            // A non-blank string taken from the queue wins over reading the next record from aef,
            // so queued entries are always handled before any further record read.
            if (R != null && R.size() > 0) {
                s = nextGetDataTag();
            }

            CardResponse cardResponseRecord;
            if (!CustomUtils.isNullOrBlank(s)){
                cardResponseRecord = EncryptedFile$Builder(isoDep, s, true);
                nextStep = (Enum<?>) ((Class<?>) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213, (char) 54281, 67)).getField("EncryptedFile").get(null);
            } else if (aef != null && nextAfl != null) {
                cardResponseRecord = EncryptedFile$Builder(isoDep, aef);
                nextStep = (Enum<?>) ((Class<?>) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213, (char) 54281, 67)).getField("openFileInput").get(null);
            } else {
                // With nothing queued and no record left to read, the current response is passed
                // on unchanged, with step "R".
                cardResponseRecord = cardResponse;
            }

            // -1 stands for "no elementary file" when aef is null.
            result = processCardData(aip, isoDep, nextStep, cardResponseRecord, nextAfl, aef != null ? aef.getSFI().getValue() : -1, s, config);
            result.canContinueProcess();
            return result;
        }
        catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state4ParseReadRecordResponse Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return result;
    }

	/**
	 * Copies the current terminal and transaction values into the Mastercard transaction tag store
	 * so they can be read back by tag later.
	 */
	private static void openFileOutput(EMVApplication emvApplication) {
		int step = guardState + 95;
		guardSeed = step % 128;
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_VERIFICATION_RESULTS, Util.byteArrayToHexString(EMVTerminal.getTerminalVerificationResults().toByteArray()));
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_STATUS_INFORMATION, Util.byteArrayToHexString(emvApplication.getTransactionStatusInformation().getBytes()));
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.CVM_RESULTS, Util.byteArrayToHexString(EMVTerminal.getCVMResults().getBytes()));
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_DATE, EMVTerminal.getTransactionDate());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_CAPABILITIES, EMVTerminal.getTerminalCapabilities());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_FLOOR_LIMIT, EMVTerminal.getTerminalFloorLimit());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.AMOUNT_AUTHORISED_NUMERIC, EMVTerminal.getTransactionAmount());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.AMOUNT_OTHER_NUMERIC, EMVTerminal.getAmountOtherNumeric());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_COUNTRY_CODE, EMVTerminal.getTerminalCountryCode());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_CURRENCY_CODE, EMVTerminal.getTransactionCurrencyCode());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_TYPE, EMVTerminal.getTransactionType());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.UNPREDICTABLE_NUMBER, EMVTerminal.getTransactionUnpredictableNumber());
		Tag posEntryMode = EMVTags.POINT_OF_SERVICE_ENTRY_MODE;
		// The POS entry mode is not taken from a terminal getter but from the complete TLV store.
		EMVTerminal.setMastercardTransactionTagAndValue(posEntryMode, EMVTerminal.getPropertyFromCompleteTLVDB(posEntryMode.getTagHexID()));
		step = guardSeed + 35;
		guardState = step % 128;
	}

	/**
	 * Sends PUT DATA with the given TLV and adds the command's time to commandsTimeMillis. Returns null if
	 * sending throws, since the exception is only logged.
	 */
	private CardResponse R(IsoDep isoDep, String strTLV) {
		CardResponse camsRespData = null;
		int step = guardSeed + 123;
		guardState = step % 128;
		try {
			if (step % 2 == 0) {
				CustomUtils.printLog('+', "ContactlessReaderTAG", "****Prepare and send Put Data****");
				CustomUtils.printLog('t', "ContactlessReaderTAG", "TLV: " + strTLV);
				camsRespData = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.putData(strTLV), false);
			} else {
				CustomUtils.printLog('I', "ContactlessReaderTAG", "****Prepare and send Put Data****");
				CustomUtils.printLog('I', "ContactlessReaderTAG", "TLV: " + strTLV);
				camsRespData = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.putData(strTLV), false);
			}
			// Time is only added when a response object came back.
			if (camsRespData != null) {
				step = guardSeed + 33;
				guardState = step % 128;
				this.commandsTimeMillis += camsRespData.getTimeTakenCommandMills();
			}
		} catch (Exception e) {
			CustomUtils.printLog('E', "ContactlessReaderTAG", "generateAndSendPutDataCommand Exception: " + e.getMessage());
		}
		step = guardSeed + 35;
		guardState = step % 128;
		if (step % 2 == 0) {
			// throws ArithmeticException on this path
			int trap = 86 / 0;
		}
		return camsRespData;
	}

	/**
	 * Returns the first elementary file that still has records to read. Returns null when none is
	 * left or the iteration throws.
	 */
	private static ApplicationElementaryFile openFileOutput(ApplicationFileLocator afl) {
		int step = guardState + 97;
		guardSeed = step % 128;
		try {
			Iterator<ApplicationElementaryFile> it = afl.getApplicationElementaryFiles().iterator();
			step = guardSeed + 83;
			guardState = step % 128;
			while (it.hasNext()) {
				step = guardSeed + 67;
				guardState = step % 128;
				ApplicationElementaryFile res = it.next();
				if (step % 2 != 0)
				{
					if (res.havePendingRecordsToRead())
						return res;
				} else {
					boolean returnCond = res.havePendingRecordsToRead();
					// throws NullPointerException on this path
					((MasterCardCore) null).super$hashCode();
					if (returnCond)
						return res;
				}
			}
		} catch (Exception e) {
			CustomUtils.printLog('E', "ContactlessReaderTAG", "getNextAEFToRead Exception: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Verifies the card's signed dynamic application data with the ICC public key. Returns true
	 * only when the header, format, lengths, cryptogram type, both SHA-1 hashes and the trailer
	 * all check out. For online cryptograms the relay resistance fields must also check out.
	 */
	private boolean R(ICCPublicKey iccPublicKeyCert, ACType acType, boolean isOnlineCryptogram, String signedDynamicData) {
		int step = guardSeed + 59;
		guardState = step % 128;
		try {
			CustomUtils.printLog('I', "ContactlessReaderTAG", "verify SignedDynamicAppData Process");
			// In DEBUG builds a non-blank getBoolean replaces valueOf, which becomes the first
			// part of the second hash input.
			if (CustomUtils.getAppBuildType().equals("DEBUG")) {
				step = guardSeed + 59;
				guardState = step % 128;
				if (step % 2 != 0) {
					if (!CustomUtils.isNullOrBlank(this.getBoolean))
						this.valueOf = CustomUtils.hexStringToByteArray(this.getBoolean);
				} else {
					boolean blank = CustomUtils.isNullOrBlank(this.getBoolean);
					// throws NullPointerException on this path
					int trap = ((Object[]) null).length;
					if (!blank)
						this.valueOf = CustomUtils.hexStringToByteArray(this.getBoolean);
				}
			}
			if (CustomUtils.getAppBuildType().equals("DEBUG")) {
				step = guardSeed + 77;
				guardState = step % 128;
				if (!CustomUtils.isNullOrBlank(this.getDecryptedObject)) {
					this.cdol1Data = CustomUtils.hexStringToByteArray(this.getDecryptedObject);
					this.close = "A6C7DCD0";
					EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.UNPREDICTABLE_NUMBER, "A6C7DCD0");
				}
			}
			byte[] signedData = new byte[0];
			try {
				signedData = CustomUtils.hexStringToByteArray(signedDynamicData);
			} catch (Exception e) {
				CustomUtils.printLog('E', "ContactlessReaderTAG", "get SIGNED_DYNAMIC_APPLICATION_DATA Exception: " + e.getMessage());
			}
			// RSA recovery needs the signed data to be exactly as long as the ICC public key
			// modulus. If hex parsing fails, signedData stays empty and this check rejects it.
			boolean b = !(signedData.length == iccPublicKeyCert.getModulus().length);
			if (!b) {
				byte[] recoveredBytes = Util.performRSA(signedData, iccPublicKeyCert.getExponent(), iccPublicKeyCert.getModulus());
				CustomUtils.printLog('I', "ContactlessReaderTAG", "Data recovered from SDAD.! " + "\nRecoveredBytes:" + "\n" + Util.prettyPrintHex(recoveredBytes));
				InputStream signedDataStream = new ByteArrayInputStream(recoveredBytes);
				if (signedDataStream.read() != 106) {
					throw new SmartCardException("Header != 0x6a");
				}
				byte signedDataFormat = (byte)signedDataStream.read();
				if (signedDataFormat != 5) {
					throw new SmartCardException("Invalid signed data format");
				} else {
					byte hashAlgorithm = (byte)signedDataStream.read();
					byte iccDynamicDataLength = (byte)signedDataStream.read();
					int length = Byte.toUnsignedInt(iccDynamicDataLength);
					byte[] iccDynamicDataBytes = new byte[length];
					signedDataStream.read(iccDynamicDataBytes, 0, length);
					InputStream iso9796DataStream = new ByteArrayInputStream(iccDynamicDataBytes);
					int iDNLength = Byte.toUnsignedInt((byte)iso9796DataStream.read());
					byte[] ICCDynamicNumberBytes = new byte[iDNLength];
					iso9796DataStream.read(ICCDynamicNumberBytes, 0, iDNLength);
					byte cryptogramInformationData = (byte)iso9796DataStream.read();
					byte[] appCryptogramBytes = new byte[8];
					iso9796DataStream.read(appCryptogramBytes, 0, 8);
					byte[] HashResultBytes = new byte[20];
					iso9796DataStream.read(HashResultBytes, 0, 20);
					if (isOnlineCryptogram) {
						// Online dynamic data needs 1 length byte + IDN + 1 CID + 8 cryptogram +
						// 20 hash + 4 + 4 + 2 + 2 + 2 relay resistance bytes, which is 44 plus the
						// IDN length.
						if (length >= 44 + iDNLength) {
							byte[] terminalRREntropyCDABytes = new byte[4];
							iso9796DataStream.read(terminalRREntropyCDABytes, 0, 4);
							byte[] devRREntropyCDABytes = new byte[4];
							iso9796DataStream.read(devRREntropyCDABytes, 0, 4);
							byte[] minTimeForProcessingRRPAPDUCDABytes = new byte[2];
							iso9796DataStream.read(minTimeForProcessingRRPAPDUCDABytes, 0, 2);
							byte[] maxTimeForProcessingRRPAPDUCDABytes = new byte[2];
							iso9796DataStream.read(maxTimeForProcessingRRPAPDUCDABytes, 0, 2);
							byte[] devStimatedTimeForRRPRAPDUCDABytes = new byte[2];
							iso9796DataStream.read(devStimatedTimeForRRPRAPDUCDABytes, 0, 2);
							String devRREntropy = "";
							String minTimeForProcessingRRAPDU = "";
							String maxTimeForProcessingRRAPDU = "";
							String devEstimateTimeForRRRAPDU = "";
							try {
								devRREntropy = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.DEVICE_RELAY_RESISTANCE_ENTROPY.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get DEVICE_RELAY_RESISTANCE_ENTROPY Exception: " + e.getMessage());
							}
							try {
								minTimeForProcessingRRAPDU = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MIN_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get MIN_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU Exception: " + e.getMessage());
							}
							try {
								maxTimeForProcessingRRAPDU = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MAX_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get MAX_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU Exception: " + e.getMessage());
							}
							try {
								devEstimateTimeForRRRAPDU = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.DEVICE_ESTIMATED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get DEVICE_ESTIMATED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU Exception: " + e.getMessage());
							}

							// Each relay resistance value signed by the card must match the stored
							// terminal or device value. A value whose lookup failed is still an
							// empty string, so its comparison fails.
							if (!Arrays.equals(terminalRREntropyCDABytes, CustomUtils.hexStringToByteArray(this.close))) {
								throw new SmartCardException("TerminalRelayResistanceEntropyCDA: " + CustomUtils.bytesToHexStr(terminalRREntropyCDABytes) + " != terminalRelayResistanceEntropy: " + this.close);
							}
							if (!Arrays.equals(devRREntropyCDABytes, CustomUtils.hexStringToByteArray(devRREntropy))) {
								throw new SmartCardException("DeviceRelayResistanceEntropyCDA: " + CustomUtils.bytesToHexStr(devRREntropyCDABytes) + " != devRREntropy: " + devRREntropy);
							}
							if (!Arrays.equals(minTimeForProcessingRRPAPDUCDABytes, CustomUtils.hexStringToByteArray(minTimeForProcessingRRAPDU))) {
								throw new SmartCardException("MinTimeForProcessingRRPAPDUCDA: " + CustomUtils.bytesToHexStr(minTimeForProcessingRRPAPDUCDABytes) + " != minTimeForProcessingRRAPDU: " + minTimeForProcessingRRAPDU);
							}
							if (!Arrays.equals(maxTimeForProcessingRRPAPDUCDABytes, CustomUtils.hexStringToByteArray(maxTimeForProcessingRRAPDU))) {
								throw new SmartCardException("MaxTimeForProcessingRRPAPDUCDA: " + CustomUtils.bytesToHexStr(maxTimeForProcessingRRPAPDUCDABytes) + " != maxTimeForProcessingRRAPDU: " + maxTimeForProcessingRRAPDU);
							}
							if (!Arrays.equals(devStimatedTimeForRRPRAPDUCDABytes, CustomUtils.hexStringToByteArray(devEstimateTimeForRRRAPDU))) {
								throw new SmartCardException("DevStimatedTimeForRRPRAPDUCDA: " + CustomUtils.bytesToHexStr(devStimatedTimeForRRPRAPDUCDABytes) + " != devEstimateTimeForRRRAPDU: " + devEstimateTimeForRRRAPDU);
							}
						} else {
							// For an online cryptogram, short dynamic data returns false directly
							// instead of throwing. Both paths end in false.
							CustomUtils.printLog('E', "ContactlessReaderTAG", "ICCDynamicData.length < 44 + ICCDynamicNumber.length");
							return false;
						}
					} else if (length < 30 + iDNLength) {
						throw new SmartCardException("ICCDynamicData.length < 30 + ICCDynamicNumber.length");
					}
					ACType recoveredCID = new ACType(cryptogramInformationData);
					// The cryptogram type inside the signed data must agree with the one from the
					// GENERATE AC response.
					if (!recoveredCID.getAcType().equals(acType.getAcType())) {
						throw new SmartCardException("Recovered CID != GEN AC CID");
					}
					// The recovered block is 0x6A header, format, hash algorithm, length, dynamic
					// data, pad, 20-byte hash and 0xBC trailer, so the pad is modulus minus
					// dynamic data minus 25. With a 128-byte modulus and 44 bytes of dynamic data
					// that gives 128 - 44 - 25 = 59. If the length byte exceeds modulus minus 25,
					// the array size is negative and the handler below returns false.
					int hashStart = iccPublicKeyCert.getModulus().length - length - 25;
					byte[] hashOtherDataBytes = new byte[hashStart];
					signedDataStream.read(hashOtherDataBytes, 0, hashStart);
					byte[] hashSDADBytes = new byte[20];
					signedDataStream.read(hashSDADBytes, 0, 20);
					String unpredictableNumber = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID());
					CustomUtils.printLog('I', "ContactlessReaderTAG", "UNPREDICTABLE_NUMBER: " + unpredictableNumber);
					ByteArrayOutputStream hashStream = new ByteArrayOutputStream();
					// The hash input order is format, hash algorithm, length byte, dynamic data,
					// pad, unpredictable number. The header, the embedded hash and the trailer are
					// left out.
					hashStream.write(signedDataFormat);
					hashStream.write(hashAlgorithm);
					hashStream.write(iccDynamicDataLength);
					hashStream.write(iccDynamicDataBytes, 0, length);
					hashStream.write(hashOtherDataBytes, 0, hashStart);
					byte[] unpredictableNumberBytes = CustomUtils.hexStringToByteArray(unpredictableNumber);
					hashStream.write(unpredictableNumberBytes, 0, unpredictableNumberBytes.length);
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream:" + "\n" + Util.prettyPrintHex(hashStream.toByteArray()));
					byte[] sha1Result;
					try {
						sha1Result = Util.calculateSHA1(hashStream.toByteArray());
					} catch (NoSuchAlgorithmException ex) {
						throw new SignedDataException("SHA-1 hash algorithm not available", ex);
					}
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream sha1Result:" + "\n" + Util.prettyPrintHex(sha1Result));
					if (!Arrays.equals(sha1Result, hashSDADBytes)) {
						throw new SmartCardException("HashStream sha1Result != hashResult");
					}
					// This second hash covers valueOf, cdol1Data and create in
					// that order and must equal the hash stored inside the ICC dynamic data. If
					// any of them is null, the exception handler returns false.
					ByteArrayOutputStream step10Stream = new ByteArrayOutputStream();
					step10Stream.write(valueOf, 0, valueOf.length);
					step10Stream.write(cdol1Data, 0, cdol1Data.length);
					byte[] terminalSuffixBytes = CustomUtils.hexStringToByteArray(create.toString());
					step10Stream.write(terminalSuffixBytes, 0, terminalSuffixBytes.length);
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream Step10:" + "\n" + Util.prettyPrintHex(step10Stream.toByteArray()));
					byte[] sha1Result2;
					try {
						sha1Result2 = Util.calculateSHA1(step10Stream.toByteArray());
					} catch (NoSuchAlgorithmException ex) {
						throw new SignedDataException("SHA-1 hash algorithm not available", ex);
					}
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream sha1Result Step10:" + "\n" + Util.prettyPrintHex(sha1Result2));
					if (!Arrays.equals(sha1Result2, HashResultBytes)) {
						throw new SmartCardException("HashStream sha1ResultStep10 != HashResult");
					}
					// The stream is read strictly in order, so the trailer is only reached after
					// the pad and hash bytes have been consumed.
					if (signedDataStream.read() != 188) {
						throw new SmartCardException("Trailer != 0xbc");
					}
					// The ICC dynamic number and application cryptogram are stored only after
					// every check has passed.
					EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.ICC_DYNAMIC_NUMBER, CustomUtils.bytesToHexStr(ICCDynamicNumberBytes));
					EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.APP_CRYPTOGRAM, CustomUtils.bytesToHexStr(appCryptogramBytes));
					return true;
				}
			} else {
				throw new SmartCardException("e Signed Dynamic Application Data has a length different from the length of the ICC Public Key Modulus");
			}
		} catch (Exception e) {
			CustomUtils.printLog('E', "ContactlessReaderTAG", "verifySignedDynamicAppData Exception: " + e.getMessage());
			return false;
		}
	}

    // Decides whether the condition code of a CVM rule is satisfied, using terminal data
    // and capabilities; ct is the X amount and cm the Y amount of the rule list.
    private static boolean openFileOutput(CVRule r, TerminalCapabilities caps, double ct, double cm) {
        // Starts false, so an unrecognised condition or an unmatched method in the final chain
        // yields false.
        boolean res = false;

        String transactionCurrencyCode = "";
        String applicationCurrencyCode = "";

        String terminalType = "";
        String transactionType_ = "";
        double amount_cashback = 0;

        // Each tag is read in its own try so that one failed read keeps its default ("" or 0)
        // without stopping the others.
        try{
            transactionType_ = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_TYPE.getTagHexID());
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_TYPE Exception: " + e.getMessage());
        }
        try{
            transactionCurrencyCode = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID());
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_CURRENCY_CODE Exception: " + e.getMessage());
        }
        try{
            applicationCurrencyCode = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_CURRENCY_CODE.getTagHexID());
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get APPLICATION_CURRENCY_CODE Exception: " + e.getMessage());
        }
        try{
            // Despite the variable name, this holds the authorised amount that is compared against
            // ct and cm below.
            amount_cashback = CustomUtils.isoAmountToDouble(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID()));
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
        }
        try{
            terminalType = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_TYPE.getTagHexID());
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_TYPE Exception: " + e.getMessage());
        }

        try{
            // evaluate a condition code
            if (r.getConditionAlways()) {
                res = true;
                return res;
            }

            // A flag that is set but whose check fails does not end evaluation; it falls through
            // to the checks below.
            if(r.getConditionIfUnattendedCash() && !R(terminalType) && transactionType_.equals("01")){
                res = true;
                return res;
            }

            if(r.getConditionIfNotUnattendedCashAndNotManualCashAndNotPurchaseWithCashback() && (R(terminalType) || !transactionType_.equals("01")) && !transactionType_.equals("09")){
                res = true;
                return res;
            }

            // This branch never returns, so control goes on to the method chain below, which can
            // only switch res to true, never back to false.
            if(r.getConditionIfTerminalSupportCVM()){
                if(r.plaintextPINVerificationPerformedByICC()){
                    if(caps.isPlaintextPinForIccVerification()){
                        res = true;
                    }else{
                        res = false;
                    }
                }else{
                    res = false;
                }
            }else{
                // Every path in this branch returns, so these conditions never reach the method
                // chain below.
                if(r.getConditionIfManualCash() && transactionType_.equals("17")){
                    res = true;
                    return res;
                }

                if(r.getConditionIfPurchaseWithCashback() && transactionType_.equals("09")){
                    res = true;
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderXValue()){
                    // If both currency reads failed, both codes are "" and count as equal.
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        // The limits are strict: with ct 50.0 and an amount of 50.0, both the
                        // "under" and the "over" checks give false.
                        if(amount_cashback < ct){
                            res = true;
                        }else{
                            res = false;
                        }
                    }else{
                        res = false;
                    }
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverXValue()){
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        if(amount_cashback > ct){
                            res = true;
                        }else{
                            res = false;
                        }
                    }else{
                        res = false;
                    }
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderYValue()){
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        if(amount_cashback < cm){
                            res = true;
                        }else{
                            res = false;
                        }
                    }else{
                        res = false;
                    }
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverYValue()){
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        if(amount_cashback > cm){
                            res = true;
                        }
                        else{
                            res = false;
                        }
                    }
                    else{
                        res = false;
                    }
                    return res;
                }

                // No handled condition flag is set.
                return false;
            }

            // apply CVR
            if(r.encipheredPINVerifiedOnline() && caps.isEncipheredPinForOnlineVerification() ) {
                res = true;
            } else if((r.plaintextPINVerificationPerformedByICCAndSignature_paper_() && caps.isPlaintextPinForIccVerification() && caps.isSignaturePaper()) || r.signature_paper_() && caps.isSignaturePaper()){
                res = true;
            } else if(r.noCVMRequired() && caps.isNoCvmRequired()){
                res = true;
            } else if(r.encipheredPINVerificationPerformedByICC() && caps.isEncipheredPinForOfflineVerification()) {
                res = true;
            } else if(r.encipheredPINVerificationPerformedByICCAndSignature_paper_() && caps.isSignaturePaper() && caps.isEncipheredPinForOfflineVerification()){
                res = true;
            } else if(r.failCVMProcessing()) {
                res = true;
            }
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "isCVMConditionCodeSatisfied Exception: " + e.getMessage());
            // Any runtime error means the condition is not satisfied, even if res was already
            // true.
            return false;
        }

        return res;
    }

    /**
     * Parses the transaction, effective and expiration dates. If it is null or a parse fails, that
     * date falls back to the time the Date was created.
     */

	// Processing restrictions: application version, effective and expiration dates and
	// application usage control; results are written to the terminal verification results.
	private void EncryptedFile$Builder() {
		// Set when the final step has to end with the unguarded call below
		boolean raiseCheck = false;
		try {
			CustomUtils.printLog('I', "ContactlessReaderTAG",
					"****Processing Restrictions****");
			// If the transaction date cannot be read, the current time is used in its place for
			// both date comparisons.
			Date validationDate = new Date();

			try {
				validationDate = getKeyTemplate.parse(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_DATE.getTagHexID()));
			} catch (Exception e) {
				CustomUtils.printLog('E', "ContactlessReaderTAG",
						"get TRANSACTION_DATE Exception: " + e.getMessage());
			}

			// Check if application versions do not match
			boolean verifyVersion = false;
			// Compare the card's application version number with the
			// terminal's one if the card provides it
			String versionNumber = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_VERSION_NUMBER_CARD
					.getTagHexID());
			if (mastercardUtilities.isNotEmptyTagInTLVDB(versionNumber)) {
				String applicationVersionNo = "";
				try {
					applicationVersionNo = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_VERSION_NUMBER_TERMINAL
							.getTagHexID());
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get APP_VERSION_NUMBER_TERMINAL Exception: " + e.getMessage());
				}
				if (!versionNumber.equals(applicationVersionNo)) {
					verifyVersion = true;
				}

				if (verifyVersion) {
					// Verification result bits are only ever set to true in this method and are
					// never cleared.
					EMVTerminal.getTerminalVerificationResults()
							.setICCAndTerminalHaveDifferentApplicationVersions(true);
				}
			}

			// Check if application is not yet effective
			String effectiveDate = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_EFFECTIVE_DATE
					.getTagHexID());
			boolean notYetValidData = false;
			if (mastercardUtilities.isNotEmptyTagInTLVDB(effectiveDate)) {
				Date validateDate = new Date();
				try {
					validateDate = getKeyTemplate.parse(effectiveDate);
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get APP_EFFECTIVE_DATE Exception: " + e.getMessage());
				}
				// If the effective date cannot be parsed, it is compared as the time taken just
				// above, a moment after validationDate.
				notYetValidData = validationDate.before(validateDate);
				if (notYetValidData) {
					int step = guardSeed + 71;
					guardState = step % 128;
					EMVTerminal.getTerminalVerificationResults().setApplicationNotYetEffective(true);
				}
			}

			// If the transaction date is after the application expiration date,
			// the TVR bit Expired Application must be set.
			Date expiratedDate = new Date();
			// Unlike the effective date, this check runs even when the expiration tag is absent. A
			// failed parse compares against the time created just above.
			try {
				expiratedDate = getKeyTemplate.parse(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_EXPIRATION_DATE
						.getTagHexID()));
			} catch (Exception e) {
				CustomUtils.printLog('E', "ContactlessReaderTAG",
						"get APP_EXPIRATION_DATE Exception: " + e.getMessage());
			}
			if ((validationDate.after(expiratedDate))) {
				EMVTerminal.getTerminalVerificationResults().setExpiredApplication(true);
			}

			// Application Usage Control

			String appUsageControl = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_USAGE_CONTROL
					.getTagHexID());
			// All usage, country and cashback checks below depend on the usage control tag being
			// present. Without it, only the version and date bits can be set.
			if (mastercardUtilities.isNotEmptyTagInTLVDB(appUsageControl)) {

				int decrypkey = guardSeed + 13;
				guardState = decrypkey % 128;
				String termType = "";
				try {
					termType = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_TYPE.getTagHexID());
					if (decrypkey % 2 == 0) {
						((MasterCardCore) null).super$hashCode();
					}
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get TERMINAL_TYPE Exception: " + e.getMessage());
				}

				AdditionalTerminalCapabilities addTermCaps = new AdditionalTerminalCapabilities();
				try {
					String additionalTerminalCapData = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagHexID());
					addTermCaps = new AdditionalTerminalCapabilities(CustomUtils.hexStringToByteArray(additionalTerminalCapData));
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get ADDITIONAL_TERMINAL_CAPABILITIES Exception: " + e.getMessage());
				}

				// If the usage control tag has fewer than two bytes or cannot be converted, this
				// all-zero default is used for every check below.
				ApplicationUsageControl appUsageCont = new ApplicationUsageControl((byte)0x00,(byte)0x00);
				try {
					byte [] appUsageControlByte = CustomUtils.hexStringToByteArray(appUsageControl);
					appUsageCont = new ApplicationUsageControl(appUsageControlByte[0], appUsageControlByte[1]);
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get APP_USAGE_CONTROL Exception: " + e.getMessage());
				}

				boolean bandera = false;
				// Terminal types 14, 15 and 16 with cash capability take the ATM branch. Every
				// other combination is checked as a non-ATM terminal.
				if (termType.equals("14")) {
					bandera = true;
				}

				/* A cash-capable terminal of type 14, 15 or 16 is treated
				 * as an ATM; any other terminal is checked as a non-ATM.
				 */
				if ((bandera || termType.equals("15") || termType.equals("16"))
						&& (addTermCaps.isCash())) {

					// This is true exactly when the card is not valid at ATMs.
					if ((appUsageCont.validAtATMs()?61:67) != 61) {
						EMVTerminal.getTerminalVerificationResults()
								.setRequestedServiceNotAllowedForCardProduct(true);
						// Returning here skips the country and cashback checks. An ATM that the
						// card allows goes on to them.
						return;
					}

				} else {
					if (!appUsageCont.validAtTerminalsOtherThanATMs()) {
						int step = guardSeed + 33;
						guardState = step % 128;
						if (step % 2 == 0) {
							EMVTerminal
							.getTerminalVerificationResults()
							.setRequestedServiceNotAllowedForCardProduct(
									true);
						} else {
							EMVTerminal
							.getTerminalVerificationResults()
							.setRequestedServiceNotAllowedForCardProduct(
									true);
						}
						step = guardSeed + 3;
						guardState = step % 128;
						return;
					}

				}

				// The country-based checks and the cashback check run only when the issuer country
				// code is present.
				String issuerCountryCode = EMVTerminal
						.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_COUNTRY_CODE
								.getTagHexID());
				if (mastercardUtilities
						.isNotEmptyTagInTLVDB(issuerCountryCode)) {
					String transType = "";
					try {
						transType = EMVTerminal
								.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_TYPE
										.getTagHexID());
					} catch (Exception e) {
						CustomUtils.printLog('E', "ContactlessReaderTAG",
								"get TRANSACTION_TYPE Exception: "
								+ e.getMessage());
					}
					String merchantCountryCode = "";
					try {
						merchantCountryCode = EMVTerminal
								.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_COUNTRY_CODE
										.getTagHexID());
					} catch (Exception e) {
						CustomUtils.printLog('E', "ContactlessReaderTAG",
								"get TERMINAL_COUNTRY_CODE Exception: "
								+ e.getMessage());
					}

					// Types 01 and 17 are checked as cash and types 00 and 09 as goods or
					// services. Any other type skips both and goes straight to the cashback check.
					boolean domesTransType = transType.equals("01")
							|| transType.equals("17");
					boolean internationalTransType = transType.equals("00")
							|| transType.equals("09");
					// Domestic means the terminal country code equals the issuer country code.
					boolean domesticMerchant = merchantCountryCode
							.equals(issuerCountryCode);

					if (domesTransType) { // Transaction types 01 and 17

						if (domesticMerchant) {
							if (!appUsageCont
									.validForDomesticCashTransactions()) {
								int step = guardState + 71;
								guardSeed = step % 128;
								if (step % 2 != 0) {
									EMVTerminal
											.getTerminalVerificationResults()
											.setRequestedServiceNotAllowedForCardProduct(
													true);
								} else {
									EMVTerminal
											.getTerminalVerificationResults()
											.setRequestedServiceNotAllowedForCardProduct(
													true);
								}
							}

						} else {
							if (!appUsageCont
									.validForInternationalCashTransactions()) {
								EMVTerminal
										.getTerminalVerificationResults()
										.setRequestedServiceNotAllowedForCardProduct(
												true);
							}
						}
					} else if (internationalTransType) { // Transaction types 00 and 09

						if (domesticMerchant) {
							int step = guardState + 103;
							guardSeed = step % 128;
							// For domestic goods or services, the bit is set only when the card
							// allows neither.
							if (!appUsageCont.validForDomesticGoods()
									&& !appUsageCont
											.validForDomesticServices()) {
								EMVTerminal
										.getTerminalVerificationResults()
										.setRequestedServiceNotAllowedForCardProduct(
												true);
							}
						} else {
							// For international use, the bit is set only when the card allows
							// neither goods nor services.
							if (!appUsageCont
									.validForInternationalGoods()) {
								int step = guardState + 15;
								guardSeed = step % 128;
								if (step % 2 == 0) {
									if (!appUsageCont
											.validForInternationalServices()) {
										EMVTerminal
												.getTerminalVerificationResults()
												.setRequestedServiceNotAllowedForCardProduct(
														true);
									}
								} else {
									if (!appUsageCont
											.validForInternationalServices()) {
										EMVTerminal
												.getTerminalVerificationResults()
												.setRequestedServiceNotAllowedForCardProduct(
														true);
									}
								}
							}
						}

					}
					String transAmount = EMVTerminal
							.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_OTHER_NUMERIC
									.getTagHexID());
					// An absent amount, or twelve zero digits, means there is no cashback, so the
					// method ends here.
					if (!(mastercardUtilities
							.isPresentTagInTLVDB(transAmount))
							|| transAmount.equals("000000000000")) {
						return;
					}

					// A cashback amount is present
					if (domesticMerchant) {
						int step = guardSeed + 71;
						guardState = step % 128;
						if (!appUsageCont.domesticCashbackAllowed()) {
							EMVTerminal
									.getTerminalVerificationResults()
									.setRequestedServiceNotAllowedForCardProduct(
											true);
						}

					} else {
						if (!appUsageCont.internationalCashbackAllowed()) {
							EMVTerminal
									.getTerminalVerificationResults()
									.setRequestedServiceNotAllowedForCardProduct(
											true);
						} else {
							int step = guardState + 79;
							guardSeed = step % 128;
							raiseCheck = step % 2 != 0;
						}

					}

				}

			}

		} catch (Exception e) {
			// Any other exception ends the checks early. Bits already set stay set.
			CustomUtils.printLog('E', "ContactlessReaderTAG",
					"procedurePREProcessingRestrictions Exception: " + e.getMessage());
		}
		if (raiseCheck) {
			((MasterCardCore) null).super$hashCode();
		}
	}

    /**
     * Checks the cryptogram and CDA request and, when relay resistance was performed, rewrites
     * Track 2 Equivalent Data before handing off to EncryptedFile. Any exception yields
     * GENERAL_ERROR with canContinueProcess false.
     */
    private ProcessCardDataResult R(final IsoDep isoDep, final ACType acType){
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_No_CDA****");

            final String applicationCryptogram = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_CRYPTOGRAM.getTagHexID());

            // Without an application cryptogram in the TLV database the step stops with
            // CARD_DATA_MISSING.
            if (!mastercardUtilities.isNotEmptyTagInTLVDB(applicationCryptogram)) {
                EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_MISSING);
                result = R();
                return result;
            }

            // For an AAC request, a CDA signature request is only tolerated when markSupported is
            // not itself AAC. Every non-AAC request with CDA requested fails below.
            if (acType.getAcType().equals(ApplicationCryptogram.AAC)) {
                if (!markSupported.getAcType().equals(ApplicationCryptogram.AAC)) {
                    result = EncryptedFile(isoDep, acType);
                    return result;
                }
                if (markSupported.isCDASignatureRequested()) {
                    EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                    result = R();
                    return result;
                }
                result = EncryptedFile(isoDep, acType);
                return result;
            }

            if (markSupported.isCDASignatureRequested()) {
                EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                result = R();
                return result;
            }

            // Track 2 is only rewritten when relay resistance was performed. Otherwise the card's
            // value goes on unchanged.
            if (EMVTerminal.getTerminalVerificationResults().getRelayResistancePerformed().equals(TerminalVerificationResults.RelayResistancePerformed.RRP_PERFORMED)) {
                byte[] Track2EquivalentData = (byte[]) EMVTerminal.getPropertyFromCurrentAIDResponseData(EMVTags.TRACK_2_EQV_DATA.getTagHexID());

                // Rebuild the Track 2 discretionary data with the relay resistance values
                if (mastercardUtilities.isNotEmptyTagInTLVDB(Track2EquivalentData)) {
                    Track2DataParser.parseTrack2Data(Track2EquivalentData);
                    Track2Data t2s = Track2DataParser.parseTrack2Data(Track2EquivalentData, false);
                    // The discretionary data is zero-filled to 13 digits for a PAN of up to 16
                    // digits and to 10 digits for a longer one. The fields below are laid over
                    // these zeros by position.
                    if (t2s.getT2_primaryAccountLength() <= 16) {
                        t2s.setT2_discretionaryData("0000000000000");
                    } else {
                        t2s.setT2_discretionaryData("0000000000");
                    }
                    String discretionaryData10 = t2s.getT2_discretionaryData();
                    long measuredRelayResistanceTime = 0;
                    String ret = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CA_PUBLIC_KEY_INDEX_CARD.getTagHexID());
                    // 30 marks an absent index. A present index replaces the first digit only when
                    // it is a single digit, e.g. "05" gives 5.
                    int cApublicKeyIndexCard =  mastercardUtilities.isNotEmptyTagInTLVDB(ret) ? 2 : 30;
                    if (cApublicKeyIndexCard != 30) {
                        cApublicKeyIndexCard = CustomUtils.hexIntToInt(ret);
                        if (cApublicKeyIndexCard < 10) {
                            discretionaryData10 = cApublicKeyIndexCard + discretionaryData10.substring(1);
                        }
                    }

                    // Digit 1 takes the value of skip.
                    String discretionaryData11 = discretionaryData10.substring(0, 1) + skip + discretionaryData10.substring(2);

                    String deviceRelayResistanceEntropy = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.DEVICE_RELAY_RESISTANCE_ENTROPY.getTagHexID());
                    // Hex from character 4 on, read as an integer, is written as 5 decimal digits
                    // at positions 2 to 6. The cap at 65535 keeps it to 5 digits, e.g. "FFFF"
                    // gives "65535".
                    int measuredDeviceRelayResistanceEntropyBytes4And5 = CustomUtils.hexIntToInt(deviceRelayResistanceEntropy.substring(4));

                    if (measuredDeviceRelayResistanceEntropyBytes4And5 > 65535) {
                        measuredDeviceRelayResistanceEntropyBytes4And5 = 65535;
                    }
                    String discretionaryData20 = discretionaryData11.substring(0, 2)
                            + CustomUtils.leftPad(String.valueOf(measuredDeviceRelayResistanceEntropyBytes4And5), 5, "0") + discretionaryData11.substring(7);

                    // Only the 13-digit layout has room for positions 7 to 9. This byte, at most
                    // 255, is written there as 3 digits.
                    if (t2s.getT2_primaryAccountLength() <= 16) {
                        int measuredDeviceRelayResistanceEntropyBytes2And3 = CustomUtils.hexIntToInt(deviceRelayResistanceEntropy.substring(2, 4));
                        if (measuredDeviceRelayResistanceEntropyBytes2And3 > 255)
                            measuredDeviceRelayResistanceEntropyBytes2And3 = 255;
                        discretionaryData20 = discretionaryData20.substring(0, 7)
                                + CustomUtils.leftPad(String.valueOf(measuredDeviceRelayResistanceEntropyBytes2And3), 3, "0")
                                + discretionaryData20.substring(10);
                    }

                    ret = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MEASURED_RELAY_RESISTANCE_PROCESSING_TIME.getTagHexID());
                    if (ret != null && !CustomUtils.isNullOrBlank(ret)) {
                        // The time is divided by 10 and capped at 999, then fills the last 3
                        // digits, e.g. "12345" gives 1234 and then "999".
                        measuredRelayResistanceTime = Long.parseLong(ret) / 10;
                    }
                    if (measuredRelayResistanceTime > 999) {
                        measuredRelayResistanceTime = 999;
                    }
                    discretionaryData20 = discretionaryData20.substring(0, discretionaryData20.length() - 3) +
                            CustomUtils.leftPad(String.valueOf(measuredRelayResistanceTime), 3, "0");

                    byte[] fullTag;
                    // Only an even-length PAN gets the "D" separator prepended to the right part.
                    // An odd-length PAN is joined without it.
                    if (CustomUtils.odd(t2s.getT2_primaryAccountLength())) {

                        byte[] rightPart = CustomUtils.hexStringToByteArray(t2s.getT2_expirationDate() + t2s.getT2_serviceCode() + discretionaryData20);
                        fullTag = new byte[t2s.getT2_bPrimaryAccount().length + rightPart.length];
                        System.arraycopy(t2s.getT2_bPrimaryAccount(), 0, fullTag, 0, t2s.getT2_bPrimaryAccount().length);
                        System.arraycopy(rightPart, 0, fullTag, t2s.getT2_bPrimaryAccount().length, rightPart.length);
                    } else {

                        byte[] rightPart = CustomUtils.hexStringToByteArray("D" + t2s.getT2_expirationDate() + t2s.getT2_serviceCode() + discretionaryData20);
                        fullTag = new byte[t2s.getT2_bPrimaryAccount().length + rightPart.length];
                        System.arraycopy(t2s.getT2_bPrimaryAccount(), 0, fullTag, 0, t2s.getT2_bPrimaryAccount().length);
                        System.arraycopy(rightPart, 0, fullTag, t2s.getT2_bPrimaryAccount().length, rightPart.length);
                    }

                    // The rebuilt value replaces the stored tag before EncryptedFile runs.
                    EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRACK_2_EQV_DATA, fullTag);
                }
            }
            result = EncryptedFile(isoDep, acType);
        }
        catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_NoCDA Exception: " + ex.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return result;
    }

    /**
     * Handles a GENERATE AC response: a timeout restarts the transaction, a non-success status
     * word goes through R(), and the data is parsed as template 77 or 80 before the cryptogram
     * type is checked.
     */
    private ProcessCardDataResult EncryptedFile$Builder(CardResponse cardResponse, IsoDep isoDep) {
        ProcessCardDataResult r = new ProcessCardDataResult();
        r.setCanContinueProcess(true);
        r.setProcessResult(ProcessCardDataResult.result.OK);
        try {

            // The ternary yields 61 only when the command was not cancelled, so this branch runs
            // only for a timeout that was not cancelled; a cancelled timeout falls through to the
            // status-word check below.
            if(cardResponse.isTimeOutResponse() && (cardResponse.isCommandCancelled() ? 23: 61) == 61){
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.B);
                outcomeParameterSet.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                outcomeParameterSet.setUIRequestOnOutcomePresent(false);
                outcomeParameterSet.setUIRequestOnRestartPresent(true);
                outcomeParameterSet.setDataRecordPresent(false);
                outcomeParameterSet.setDiscretionaryDataPresent(true);
                outcomeParameterSet.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                outcomeParameterSet.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                outcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                // The zero-filled strings below have fixed widths: 6 digits for hold time, 16 for
                // language preference, 12 for value and 4 for currency code.
                outcomeParameterSet.setRemovalTimeOut("0");
                outcomeParameterSet.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);

                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcomeParameterSet.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                outcomeParameterSet.getErrorIndicationLog().setSW12("0000");

                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                outcomeParameterSet.getUIRD().setHoldTime("000000");
                outcomeParameterSet.getUIRD().setLanguagePreference("0000000000000000");
                outcomeParameterSet.getUIRD().setValueQualifier(ValueQualifier.NONE);
                outcomeParameterSet.getUIRD().setValue("000000000000");
                outcomeParameterSet.getUIRD().setCurrencyCode("0000");

                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());

                r.setOutcomeLog(outcomeParameterSet);
                // A timeout ends processing and asks for a transaction restart instead of being
                // treated as an error.
                r.setCanContinueProcess(false);
                r.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return r;
            }

            if (cardResponse.isCommandCancelled()) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Stop Command was ignored...");
            }
            // Any status word other than success records L2 STATUS_BYTES with the received SW1SW2
            // before R() decides whether to stop.
            if (cardResponse.getSW() != SW.SUCCESS.getSW()) {
                EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.STATUS_BYTES);
                EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setSW12(cardResponse.getHexSw1Sw2());
                r = R();
                if (!r.canContinueProcess()) {
                    return r;
                }
            } else {
                boolean parsingSuccess = true;
                byte[] completeData = cardResponse.getData();
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(completeData);
                    // A response shorter than 2 bytes cannot hold a tag and length and is treated
                    // as a parsing error.
                    if (bais.available() >= 2) {
                        BERTLV tlv = TLVUtil.getNextTLV(bais, AIDBrand.MASTERCARD, true);
                        // If no TLV is returned, parsing still counts as successful and the
                        // CID/ATC check below decides the outcome.
                        if (null != tlv) {
                            ByteArrayInputStream bais77 = tlv.getValueStream();
                            // A template whose value is shorter than 2 bytes is rejected before
                            // its tag is examined.
                            if (bais77.available() >= 2) {
                                if (tlv.getTag().equals(EMVTags.RESPONSE_MESSAGE_TEMPLATE_2)) {
                                    // The loop stops with fewer than 2 bytes left, so a single
                                    // trailing byte in template 77 is ignored without error.
                                    while (bais77.available() >= 2) {
                                        tlv = TLVUtil.getNextTLV(bais77, AIDBrand.MASTERCARD, true);
                                        if (tlv != null) {
                                            if (!tlv.getTag().equals(EMVTags.SIGNED_DYNAMIC_APPLICATION_DATA)) {
                                                // The create builder must be set before this method
                                                // runs, since the field is not initialized where it
                                                // is declared. Every tag except signed dynamic
                                                // application data is appended, even unknown tags
                                                // that are skipped below.
                                                create.append(tlv.getCurrentTLVString());
                                            }
                                            String tempValue = EMVTerminal.getPropertyFromCompleteTLVDB(tlv.getTag().getTagHexID());
                                            // Duplicate detection comes before the known-tag
                                            // check, so a repeated unknown tag still fails if the
                                            // stored value is non-empty.
                                            if (mastercardUtilities.isPresentTagInTLVDB(tempValue) && mastercardUtilities.isNotEmptyTagInTLVDB(tempValue)) {
                                                throw new SmartCardException("Parsing error, Tag already present and not empty, tag: " + tlv.getTag());
                                            }
                                            // Unknown tags are only logged and skipped
                                            if (!tlv.getTag().isMasterCardTagKnown()) {
                                                CustomUtils.printLog('E', "ContactlessReaderTAG", "unknown Tag: " + tlv.getTag().getTagHexID());
                                                continue;
                                            }
                                            // A known tag is accepted only if it may be updated
                                            // through RA and belongs in template 77; otherwise
                                            // parsing fails.
                                            if (!tlv.getTag().isMasterCardTagUpdatedThrough(FieldUpdate.RA)) {
                                                throw new SmartCardException("Tag not present but No RA Update for the tag: " + tlv.getTag().getTagHexID());
                                            }
                                            if (!tlv.getTag().isMasterCardTagInTemplate(EMVTags.RESPONSE_MESSAGE_TEMPLATE_2)) {
                                                throw new SmartCardException("Unexpected Tag in Template 77, tag: " + tlv.getTag());
                                            }
                                            openFileOutput(tlv);
                                        }
                                    }
                                } else if (tlv.getTag().equals(EMVTags.RESPONSE_MESSAGE_TEMPLATE_1)) {
                                    int length = tlv.getValueBytes().length;
                                    // Template 80 must span the entire response; any byte after it
                                    // fails parsing.
                                    if (bais.available() > 0) {
                                        throw new SmartCardException("Parsing AC response, Current message is smaller than complete response package lenght, remaing bytes= " + bais.available());
                                    }
                                    // Template 80 holds 1 byte of cryptogram information data, 2
                                    // of transaction counter and 8 of cryptogram, so 11 is the
                                    // minimum; whatever is left is issuer application data, up to
                                    // 32 bytes for the 43-byte maximum.
                                    if (length < 11 || 43 < length) {
                                        throw new SmartCardException("Parsing AC response, response less than 11 or is greater than 43");
                                    } else if (mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CRYPTOGRAM_INFORMATION_DATA.getTagHexID())) || mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_TRANSACTION_COUNTER.getTagHexID()))) {
                                        throw new SmartCardException("Parsing AC response, already values for CRYPTOGRAM_INFORMATION_DATA, APP_TRANSACTION_COUNTER or APP_CRYPTOGRAM in TLVDB");
                                    } else if (!mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_CRYPTOGRAM.getTagHexID()))) {
                                        // Issuer application data conflicts only when the response
                                        // actually carries it, i.e. when its length is above 11.
                                        if (length > 11) {
                                            if (mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_APPLICATION_DATA.getTagHexID()))) {
                                                throw new SmartCardException("Parsing AC response, response lenght greater than 11 and IAD not empty");
                                            }
                                        }

                                        // The value stream is read at fixed offsets in this order:
                                        // CID, then ATC, then cryptogram, then the remainder.
                                        byte cid = (byte) bais77.read();
                                        EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.CRYPTOGRAM_INFORMATION_DATA, CustomUtils.byteToHex(cid));

                                        byte[] atcB = new byte[2];
                                        atcB[0] = (byte) bais77.read();
                                        atcB[1] = (byte) bais77.read();

                                        EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.APP_TRANSACTION_COUNTER, CustomUtils.bytesToHexStr(atcB));

                                        byte[] appCryptogram = new byte[8];
                                        // The length check guarantees at least 8 bytes remain
                                        // here, since 11 minus the 3 already read leaves 8.
                                        bais77.read(appCryptogram, 0, 8);
                                        EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.APP_CRYPTOGRAM, CustomUtils.bytesToHexStr(appCryptogram));
                                        if (bais77.available() > 0) {
                                            // The remainder is length minus 11, e.g. a 29-byte
                                            // value gives an 18-byte IAD; at exactly 11 nothing is
                                            // stored.
                                            byte[] iad = new byte[bais77.available()];
                                            bais77.read(iad, 0, iad.length);
                                            EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.ISSUER_APPLICATION_DATA, CustomUtils.bytesToHexStr(iad));
                                        }
                                    } else {
                                        throw new SmartCardException("Parsing AC response, already values for CRYPTOGRAM_INFORMATION_DATA, APP_TRANSACTION_COUNTER or APP_CRYPTOGRAM in TLVDB");
                                    }
                                } else {
                                    throw new SmartCardException("Error parsing Gen AC Response. Expected Template 77 or 80. Data: " + Util.byteArrayToHexString(completeData));
                                }
                            } else {
                                throw new SmartCardException("Error parsing Processing Options: Invalid ValueBytes length: " + bais77.available());
                            }
                        }
                    } else {
                        throw new SmartCardException("Error parsing response. Invalid TLV Length. Data: " + Util.byteArrayToHexString(completeData));
                    }
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "parseGPOResponse intern Exception: " + e.getMessage());
                    parsingSuccess = false;
                }
                if (!parsingSuccess) {
                    EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.PARSING_ERROR);
                    r = R();
                    if (!r.canContinueProcess()) {
                        return r;
                    }
                } else {

                    // Both ATC and CID must be non-empty to proceed; otherwise the outcome is
                    // CARD_DATA_MISSING.
                    String cid = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CRYPTOGRAM_INFORMATION_DATA.getTagHexID());
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_TRANSACTION_COUNTER.getTagHexID()))
                            && mastercardUtilities.isNotEmptyTagInTLVDB(cid)) {
                        ACType theAC = new ACType();
                        // If the stored CID cannot be converted, theAC keeps its
                        // default-constructed value, and that value goes into the check below.
                        try {
                            theAC = new ACType(CustomUtils.hexStringToByteArray(cid));
                        } catch (Exception e) {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "get CRYPTOGRAM_INFORMATION_DATA Exception: " + e.getMessage());
                        }
                        // Continue only with a TC for a requested TC, an ARQC for a requested TC or ARQC, or an AAC
                        if (!(theAC.getAcType().equals(ApplicationCryptogram.TC) && markSupported.getAcType().equals(ApplicationCryptogram.TC))
                                && (!theAC.getAcType().equals(ApplicationCryptogram.ARQC)
                                || (!markSupported.getAcType().equals(ApplicationCryptogram.TC) && !markSupported.getAcType().equals(ApplicationCryptogram.ARQC)))
                                && !theAC.getAcType().equals(ApplicationCryptogram.AAC)) {
                            // markSupported must already be set, because its type is compared
                            // above.
                            EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                            r = R();
                            // Unlike the other R() calls, this one returns whatever its result
                            // says about continuing.
                            return r;
                        }

                        EncryptedFile(isoDep);
                        // The removal notice and success UIRD are sent only when no tags remain to
                        // be written after GEN AC.
                        if (!mastercardUtilities.isNotEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID()))) {
                            openFileInput.onDeviceReadingCardResponse(CardResponseType.USER_CAN_REMOVE_CARD);
                            // The elapsed time is measured against
                            // registerOnSharedPreferenceChangeListener; while that field is still
                            // 0, the logged figure is the raw millisecond clock value.
                            unregisterOnSharedPreferenceChangeListener = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
                            CustomUtils.printLog('I', "ContactlessReaderTAG", "Total process Time until nfcdeactivation: " + (unregisterOnSharedPreferenceChangeListener - registerOnSharedPreferenceChangeListener));

                            UIRDLog uirdLog = EMVTerminal.getCurrentUIRD();
                            uirdLog.setMessageIdentifier(MessageIdentifier.eMessageIdentifier.CLEAR_DISPLAY);
                            uirdLog.setStatus(Status.eStatus.CARD_READ_SUCCESSFULLY);
                            uirdLog.setHoldTime("000000");
                            String uirdToSend = uirdLog.toString();
                            openFileInput.onLogResponse(uirdToSend);
                        }

                        // Whether tag 9F4B holds a value decides which of the two follow-up paths
                        // runs.
                        String tag9F4B = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.SIGNED_DYNAMIC_APPLICATION_DATA.getTagHexID());
                        if (!mastercardUtilities.isNotEmptyTagInTLVDB(tag9F4B)) {
                            r = R(isoDep, theAC);
                            if (!r.canContinueProcess()) {
                                return r;
                            }
                        } else {
                            r = EncryptedFile(isoDep, theAC, tag9F4B);
                            if (!r.canContinueProcess()) {
                                return r;
                            }
                        }
                    } else {
                        EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_MISSING);
                        r = R();
                        if (!r.canContinueProcess()) {
                            return r;
                        }
                    }
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state9ParseGenACResponse1 Exception: " + e.getMessage());
            // Exceptions outside the parsing block, for example from the follow-up calls, stop
            // processing with GENERAL_ERROR.
            r.setCanContinueProcess(false);
            r.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return r;
    }

    /**
     * Cardholder verification method (CVM) selection. When on-device cardholder verification
     * is supported by card and kernel, the CVM follows from the reader CVM required limit;
     * otherwise the CVM list of the card is processed rule by rule. The CVM results are
     * stored in the terminal.
     */
    private void EncryptedFile(ApplicationInterchangeProfile pAIP,
                               MCKernelConfig pKernelConfig,
                               TerminalCapabilities pTermCaps) {
        // Any exception thrown below is logged and swallowed. Outcome and terminal values already
        // written before it stay as they are, and no CVM results replace them.
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CVM Selection****");

            CVMResults cvmResults = new CVMResults();

            Date transactionDate = new Date();

            try {
                String transDateStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_DATE.getTagHexID());
                // getKeyTemplate must be assigned before this runs; otherwise, or when the date
                // tag is missing or malformed, the error is logged and transactionDate keeps the
                // device clock time.
                transactionDate = getKeyTemplate.parse(transDateStr);
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_DATE Exception: " + e.getMessage());
            }

            // Both the card profile and the kernel configuration must allow on-device
            // verification. This path decides from the amount alone and never reads the CVM list.
            if (pAIP.isOnDeviceCardholderVerificationSupported() && pKernelConfig.isOnDeviceCardholderVerificationSupported()) {
                double transactionAmountDbl = 0.0;
                try {
                    String transactionAmountStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());
                    transactionAmountDbl = CustomUtils.isoAmountToDouble(transactionAmountStr);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
                }

                double cvmRequiredLimit = 0.0;
                try {
                    String cvmRequiredLimitStr = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CVM_REQUIRED_LIMIT.getTagHexID());
                    cvmRequiredLimit = CustomUtils.isoAmountToDouble(cvmRequiredLimitStr);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting READER_CVM_REQUIRED_LIMIT from TLVDB, Exception: " + e.getMessage());
                }

                // The comparison is strict, so an amount equal to the limit gives no CVM (10.00
                // against a limit of 10.00 gives NO_CVM, 10.01 gives a confirmation code). A
                // failed read leaves that value at 0.0, so a missing limit with any positive
                // amount asks for confirmation.
                if (transactionAmountDbl > cvmRequiredLimit) {
                    EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.CONFIRMATION_CODE_VERIFIED);

                    // The three bytes are method code, condition code and result, the same order
                    // used by every CVMResults below.
                    cvmResults.setCVMResults((byte) 1, (byte) 0, (byte) 2);
                    EMVTerminal.setCvmResults(cvmResults);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result1 = " + CustomUtils.bytesToHexStr(cvmResults.getBytes()));
                } else {
                    EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);

                    cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 2);
                    EMVTerminal.setCvmResults(cvmResults);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result2 = " + CustomUtils.bytesToHexStr(cvmResults.getBytes()));
                }
                return;
            }

            // A card without cardholder verification ends with no CVM and result 0, without
            // touching the verification results, unlike the missing-list path below.
            if (!pAIP.isCardholderVerificationSupported()) {
                EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                CVMResults noCvmResults = new CVMResults();
                noCvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 0);
                EMVTerminal.setCvmResults(noCvmResults);
                CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result10 = " + CustomUtils.bytesToHexStr(noCvmResults.getBytes()));
                return;
            }

            String iccCvmData = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CVM_LIST.getTagHexID());

            // An absent or empty list is a data problem, so the ICC data missing flag is raised as
            // well as recording no CVM.
            if (mastercardUtilities.isNotPresentTagInTLVDB(iccCvmData) || mastercardUtilities.isEmptyTagInTLVDB(iccCvmData)) {
                EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);

                cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 0);
                EMVTerminal.setCvmResults(cvmResults);
                EMVTerminal.getTerminalVerificationResults().setICCDataMissing(true);
                CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result3 = " + CustomUtils.bytesToHexStr(cvmResults.getBytes()));

                // update of the counters shared with the rest of the class
                int var17 = guardSeed + 65;
                int var38 = var17 % 128;
                guardState = var38;
                int var39 = var17 % 2;
                return;
            }

            CVMList cvmList = null;
            try {
                // If parsing fails, cvmList stays null, the first size() call throws, and the
                // outer handler only logs it. No CVM results are stored in that case.
                cvmList = new CVMList(CustomUtils.hexStringToByteArray(iccCvmData));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_LIST from TLVDB, Exception: " + e.getMessage());
            }

            int i = 0;

            do {
                // This exit is only reached for a list with no rules, because the last rule always
                // ends in one of the return branches below. Nothing is stored then.
                if (i >= cvmList.getRules().size()) {
                    return;
                }

                boolean lastRuleOfCVMList = false;
                // The index is advanced before the comparison, so i equal to the size means this
                // rule is the last one.
                CVRule rule = cvmList.getRules().get(i++);
                if (i == cvmList.getRules().size()) {
                    lastRuleOfCVMList = true;
                }

                double amountX = 0;
                try {
                    // Amounts arrive as decimal text, and a comma is turned into a point so
                    // "12,50" reads as 12.5. Unparsable text counts as 0.
                    amountX = Double.valueOf(rule.amountXStr().replace(",", "."));
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Parsing CVM AmountX Exception: " + e.getMessage());
                    amountX = 0;
                }

                double amountY = 0;
                try {
                    amountY = Double.valueOf(rule.amountYStr().replace(",", "."));
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Parsing CVM AmountY Exception: " + e.getMessage());
                    amountY = 0;
                }

                // A condition the kernel cannot interpret skips the rule. Only when it is the last
                // rule does selection end as failed, with result 1 and the
                // unsuccessful-verification flag set.
                if (!rule.isConditionCodeUnderstood()) {
                    if (lastRuleOfCVMList) {
                        EMVTerminal.getCurrentOutcomeParameterSet()
                                .setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                        cvmResults = new CVMResults();
                        cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults);

                        EMVTerminal
                                .getTerminalVerificationResults()
                                .setCardholderVerificationWasNotSuccessful(
                                        true);
                        CustomUtils.printLog(
                                'I',
                                "ContactlessReaderTAG",
                                "CVM Result9 = "
                                        + CustomUtils
                                        .bytesToHexStr(cvmResults
                                                .getBytes()));
                        return;
                    }
                    continue;
                }

                boolean currencyCodeAvailable = true;
                // Only the four amount-in-application-currency conditions need the application
                // currency code. Every other condition leaves currencyCodeAvailable true.
                if(rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverXValue() ||
                        rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderXValue() ||
                        rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverYValue() ||
                        rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderYValue()) {

                    String applicationCurrencyCodeStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_CURRENCY_CODE.getTagHexID());
                    if (!mastercardUtilities.isPresentTagInTLVDB(applicationCurrencyCodeStr)
                            || mastercardUtilities.isEmptyTagInTLVDB(applicationCurrencyCodeStr)) {
                        currencyCodeAvailable = false;
                    }
                }

                // A missing currency code is handled like an unsatisfied condition: skip the rule,
                // or fail if it is the last one.
                if (!currencyCodeAvailable) {
                    if (lastRuleOfCVMList) {
                        EMVTerminal.getCurrentOutcomeParameterSet()
                                .setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                        cvmResults = new CVMResults();
                        cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults);

                        EMVTerminal
                                .getTerminalVerificationResults()
                                .setCardholderVerificationWasNotSuccessful(
                                        true);
                        CustomUtils.printLog(
                                'I',
                                "ContactlessReaderTAG",
                                "CVM Result8 = "
                                        + CustomUtils
                                        .bytesToHexStr(cvmResults
                                                .getBytes()));
                        return;
                    }
                    continue;
                }

                // When openFileOutput returns false for this rule, it is treated the same way as
                // an unsatisfied condition.
                if (!openFileOutput(rule, pTermCaps, amountX, amountY)) {
                    if (lastRuleOfCVMList) {
                        EMVTerminal.getCurrentOutcomeParameterSet()
                                .setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                        cvmResults = new CVMResults();
                        cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults);

                        EMVTerminal
                                .getTerminalVerificationResults()
                                .setCardholderVerificationWasNotSuccessful(
                                        true);
                        CustomUtils.printLog(
                                'I',
                                "ContactlessReaderTAG",
                                "CVM Result7 = "
                                        + CustomUtils
                                        .bytesToHexStr(cvmResults
                                                .getBytes()));
                        return;
                    }
                    else {
                        continue;
                    }
                }

                boolean var20 = false;
                // An unrecognised method code raises its own flag and leaves var20 false, so the
                // rule goes to the failure branch below.
                if (!rule.isCodeRecognized()) {
                    EMVTerminal.getTerminalVerificationResults().setUnrecognisedCVM(true);
                } else {
                    int recognisedCycle = guardSeed + 27;
                    guardState = recognisedCycle % 128;

                    // Each following check assigns var20 only when its own method and capability
                    // match, so a later matching check overrides an earlier one.
                    var20 = rule.plaintextPINVerificationPerformedByICC()
                            && pTermCaps.isPlaintextPinForIccVerification();

                    if (rule.encipheredPINVerifiedOnline()) {
                        int cycle = guardSeed + 71;
                        guardState = cycle % 128;
                        if (cycle % 2 == 0) {
                            pTermCaps.isEncipheredPinForOnlineVerification();
                            // always throws ArithmeticException
                            int trap = 93 / 0;
                        }
                        if (pTermCaps.isEncipheredPinForOnlineVerification()) {
                            int next = guardState + 3;
                            guardSeed = next % 128;
                            var20 = true;
                        }
                    }

                    if (rule.plaintextPINVerificationPerformedByICCAndSignature_paper_()
                            && pTermCaps.isPlaintextPinForIccVerification()
                            && pTermCaps.isSignaturePaper()) {
                        var20 = true;
                    }

                    if (rule.signature_paper_() && pTermCaps.isSignaturePaper()) {
                        var20 = true;
                    }

                    if (rule.noCVMRequired() && pTermCaps.isNoCvmRequired()) {
                        int cycle = guardState + 57;
                        guardSeed = cycle % 128;
                        var20 = cycle % 2 == 0;
                    }

                    if (rule.encipheredPINVerificationPerformedByICC()
                            && pTermCaps.isEncipheredPinForOfflineVerification()) {
                        int cycle = guardSeed + 115;
                        guardState = cycle % 128;
                        var20 = cycle % 2 != 0;
                    }

                    if (rule.encipheredPINVerificationPerformedByICCAndSignature_paper_()) {
                        int cycle = guardSeed + 57;
                        guardState = cycle % 128;
                        if (cycle % 2 == 0) {
                            pTermCaps.isSignaturePaper();
                            // always throws NullPointerException
                            ((MasterCardCore) null).super$hashCode();
                        }
                        if (pTermCaps.isSignaturePaper() && pTermCaps.isEncipheredPinForOfflineVerification()) {
                            int next = guardSeed + 81;
                            guardState = next % 128;
                            var20 = next % 2 != 0;
                        }
                    }
                }

                // A supported method still counts as failed when the rule's method is fail CVM
                // processing.
                if (var20 && !rule.failCVMProcessing()) {
                    int i2 = 0;
                    // Online PIN also raises the online PIN entered flag. Signature also asks for
                    // a receipt. Only no CVM required stores result 2; the other successful
                    // methods store 0.
                    if (!rule.encipheredPINVerifiedOnline()) {
                        if (rule.signature_paper_()) {
                            EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.OBTAIN_SIGNATURE);
                            EMVTerminal.getCurrentOutcomeParameterSet().setReceipt(OutcomeParameterSet.OPSReceipt.YES);
                        } else if(rule.noCVMRequired()) {
                            EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                            i2 = 2;
                        } else {
                            EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NONE);
                        }
                    } else {
                        int cycle = guardState + 17;
                        guardSeed = cycle % 128;
                        EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.ONLINE_PIN);
                        EMVTerminal.getTerminalVerificationResults().setOnlinePINEntered(true);
                    }

                    // A successful rule records its own method and condition codes rather than the
                    // fixed no-CVM codes.
                    byte b1 = rule.getCodeCode();
                    byte b2 = rule.getConditionCode();
                    CVMResults cvmResults4 = new CVMResults(b1, b2, (byte) i2);
                    EMVTerminal.setCvmResults(cvmResults4);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result4 = " + CustomUtils.bytesToHexStr(cvmResults4.getBytes()));

                    return;
                } else {

                    // The next rule is tried only when this rule allows it and another rule
                    // remains. Otherwise selection ends here as unsuccessful.
                    if (rule.applySucceedingCVRuleIfThisCVMIsUnsuccessful() && !lastRuleOfCVMList) {
                        continue;
                    }

                    EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                    EMVTerminal.getTerminalVerificationResults().setCardholderVerificationWasNotSuccessful(true);

                    // A fail CVM processing rule keeps its own codes with result 1. Any other
                    // failure records the fixed no-CVM codes with result 1.
                    if (rule.failCVMProcessing()) {
                        byte b1 = rule.getCodeCode();
                        byte b2 = rule.getConditionCode();
                        int i2 = 1;
                        CVMResults cvmResults5 = new CVMResults(b1, b2, (byte) i2);
                        EMVTerminal.setCvmResults(cvmResults5);
                        CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result5 = " + CustomUtils.bytesToHexStr(cvmResults5.getBytes()));

                        return;
                    } else {

                        CVMResults cvmResults6 = new CVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults6);
                        CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result6 = " + CustomUtils.bytesToHexStr(cvmResults6.getBytes()));

                        return;
                    }
                }
            } while(true);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureCVMSelection Exception: " + e.getMessage());
        }
    }

    // Stops the current transaction with an "other card" message after an invalid card response
    private static ProcessCardDataResult R() {
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_Invalid_Response1****");
            // If MESSAGE_HOLD_TIME cannot be read, the hold time is still set, but to this empty
            // string.
            String holdTimeValue = "";
            boolean holdTimeRead = true;
            try {
                holdTimeValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting MESSAGE_HOLD_TIME from TLVDB, Exception: " + e.getMessage());
                holdTimeRead = false;
            }
            if (holdTimeRead) {
                int hv = guardState + 123;
                guardSeed = hv % 128;
            }
            OutcomeParameterSet currOps = EMVTerminal.getCurrentOutcomeParameterSet();
            currOps.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
            currOps.getUIRD().setStatus(Status.eStatus.NOT_READY);
            EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(holdTimeValue);
            currOps.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
            currOps.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
            currOps.setUIRequestOnOutcomePresent(true);
            // The discretionary data is copied into the outcome so that it travels with the error
            // outcome.
            currOps.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
            result.setOutcomeLog(currOps);
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_InvalidResponse1 Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return result;
        }
        int hv = guardState + 35;
        guardSeed = hv % 128;
        if (hv % 2 != 0) {
            // guard check: throws on an odd counter
            int length = ((Object[]) null).length;
        }
        return result;
    }

    // Builds the card record from the contactless data and reports it to the listener
    private ProcessCardDataResult R(Properties resultsDB, String encKeyID, DUKPTAlgorithm dukpt_Algo) {
        ProcessCardDataResult pCDR = new ProcessCardDataResult();
        CardData cardData = new CardData();
        try {
            // If CVM_RESULTS is missing or cannot be parsed, the default-constructed results are
            // used, and the rule lookup below depends on them.
            CVMResults cvmResults = new CVMResults();
            try {
                String cvmTLVString = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CVM_RESULTS.getTagHexID());
                cvmResults = new CVMResults(CustomUtils.hexStringToByteArray(cvmTLVString));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get CVM_RESULTS Exception: " + e.getMessage());
            }
            // switch map of the CVM rule, looked up by reflection
            int cvmRuleCase = ((int[]) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(146
                    - Color.argb(0, 0, 0, 0), (char) (KeyEvent.keyCodeFromString("") + 61106),
                    67 - View.MeasureSpec.getMode(0))).getDeclaredField("openFileInput").get(null))[cvmResults.getCardholderVerificationMethod()
                    .getRule().ordinal()];
            // Cases 1 and 4 clear both flags. Cases 2 and 3 each set one flag and leave the other
            // at its CardData default, as does any unlisted value.
            switch (cvmRuleCase) {
                case 1:
                    cardData.setRequestSignature(false);
                    cardData.setRequestOnlinePIN(false);
                    break;
                case 2:
                    cardData.setRequestOnlinePIN(true);
                    break;
                case 3:
                    cardData.setRequestSignature(true);
                    break;
                case 4:
                    cardData.setRequestOnlinePIN(false);
                    cardData.setRequestSignature(false);
                    break;
            }
            ACType acType = new ACType();
            try {
                String acTypeHex = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CRYPTOGRAM_INFORMATION_DATA.getTagHexID());
                acType = new ACType(CustomUtils.hexStringToByteArray(acTypeHex));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get CRYPTOGRAM_INFORMATION_DATA Exception: " + e.getMessage());
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // switch map of the AC type, looked up by reflection
            int acTypeCase = ((int[]) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(146 - View.combineMeasuredStates(0, 0),
                    (char) (61107 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), Color.red(0) + 67))
                    .getDeclaredField("EncryptedFile").get(null))[acType.getAcType().ordinal()];
            // A declined (AAC) outcome returns here, before any card data is built, so no PAN,
            // track or TLV data goes to the listener.
            if (acTypeCase == 1) {
                OutcomeParameterSet currOps = EMVTerminal.getCurrentOutcomeParameterSet();
                currOps.setStatus(OutcomeParameterSet.OPSStatus.DECLINED);
                currOps.setStart(OutcomeParameterSet.OPSStart.N_A);
                currOps.setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                currOps.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                currOps.setUIRequestOnOutcomePresent(true);
                currOps.setDiscretionaryDataPresent(false);
                currOps.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.DECLINED);
                currOps.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.DECLINED);
                currOps.getUIRD().setStatus(Status.eStatus.CARD_READ_SUCCESSFULLY);
                pCDR.setOutcomeLog(currOps);
                pCDR.setCanContinueProcess(false);
                pCDR.setProcessResult(ProcessCardDataResult.result.CID_AAC);
                return pCDR;
            }
            // Only cases 2 and 3 set the offline-approved flag. Any other value leaves the
            // CardData default.
            if (acTypeCase == 2) {
                cardData.setOfflineApproved(true);
            } else if (acTypeCase == 3) {
                cardData.setOfflineApproved(false);
            }
            Track2Data track2Parsed = new Track2Data();
            StringBuilder strT55 = new StringBuilder();
            // Builds the ICC data string as tag, then length, then value, for whitelisted tags
            // only. Blank values are skipped. The length is the number of value bytes:
            // "000000001000" has 12 hex chars, which selects HEX_TABLE[6]. A length past the end
            // of the table throws, and the outer catch returns GENERAL_ERROR.
            for (Map.Entry<Object, Object> entrySet : resultsDB.entrySet()) {
                if (!EmvTagUtility.isTagInWhiteListForMC(entrySet.getKey().toString())) {
                    continue;
                }
                int hv = guardState + 71;
                guardSeed = hv % 128;
                // byte[] values are hex-encoded. Any other value is taken as its toString() text
                // and assumed to be hex already.
                boolean isByteValue = entrySet.getValue() instanceof byte[];
                if (hv % 2 != 0) {
                    // guard check: throws on an odd counter
                    int length = ((Object[]) null).length;
                }
                String entryValue;
                if (isByteValue) {
                    int hv2 = guardSeed + 95;
                    guardState = hv2 % 128;
                    entryValue = CustomUtils.bytesToHexStr((byte[]) entrySet.getValue());
                } else {
                    entryValue = entrySet.getValue().toString();
                }
                if (!CustomUtils.isNullOrBlank(entryValue)) {
                    String tagLenHexID = CustomUtils.HEX_TABLE[entryValue.length() / 2];
                    strT55.append(entrySet.getKey().toString()).append(tagLenHexID).append(entryValue);
                }
            }
            String transactionIccData = strT55.toString().toUpperCase();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Transaction Icc Data T55 length: " + transactionIccData.length());
            // An absent TSI becomes "----" and an absent cryptogram becomes "", so the CardData
            // fields are never null for a missing tag.
            String TSI = resultsDB.containsKey(EMVTags.TRANSACTION_STATUS_INFORMATION.getTagHexID()) ? resultsDB.get(EMVTags.TRANSACTION_STATUS_INFORMATION.getTagHexID()).toString() : "----";
            String appCryptogram = resultsDB.containsKey(EMVTags.APP_CRYPTOGRAM.getTagHexID()) ? resultsDB.get(EMVTags.APP_CRYPTOGRAM.getTagHexID()).toString() : "";
            String cardholderName;
            if (resultsDB.containsKey(EMVTags.CARDHOLDER_NAME.getTagHexID())) {
                int hv = guardSeed + 47;
                guardState = hv % 128;
                cardholderName = CustomUtils.hexStringToString(resultsDB.get(EMVTags.CARDHOLDER_NAME.getTagHexID()).toString());
                if (hv % 2 == 0) {
                    // guard check: throws on an even counter
                    int length = ((Object[]) null).length;
                }
            } else {
                // A fixed placeholder is used when the card gives no name.
                cardholderName = "--------------------------";
            }
            // Pads to 16 chars with leading zeros, so "656E" becomes "000000000000656E". An absent
            // tag gives 16 zeros.
            String languagePreference = resultsDB.containsKey(EMVTags.LANGUAGE_PREFERENCE.getTagHexID()) ? CustomUtils.leftPad(resultsDB.get(EMVTags.LANGUAGE_PREFERENCE.getTagHexID()).toString(), 16, "0") : CustomUtils.leftPad("", 16, "0");
            String dedicatedFileSELECTEDAID = resultsDB.containsKey(EMVTags.DEDICATED_FILE_NAME.getTagHexID()) ? resultsDB.get(EMVTags.DEDICATED_FILE_NAME.getTagHexID()).toString() : "";
            String appLabel = resultsDB.containsKey(EMVTags.APPLICATION_LABEL.getTagHexID()) ? CustomUtils.hexStringToString(resultsDB.get(EMVTags.APPLICATION_LABEL.getTagHexID()).toString()) : "";
            // TRACK_2_EQV_DATA wins. TRACK2_DATA is used only when the first tag is absent, null
            // or empty. A value that is not a byte[] fails the cast and the outer catch returns
            // GENERAL_ERROR.
            byte[] track2Byte = new byte[0];
            if (resultsDB.containsKey(EMVTags.TRACK_2_EQV_DATA.getTagHexID())) {
                track2Byte = (byte[]) resultsDB.get(EMVTags.TRACK_2_EQV_DATA.getTagHexID());
            }
            if ((track2Byte == null || track2Byte.length == 0) && resultsDB.containsKey(EMVTags.TRACK2_DATA.getTagHexID())) {
                track2Byte = (byte[]) resultsDB.get(EMVTags.TRACK2_DATA.getTagHexID());
            }
            String track2PEK = "";
            if (track2Byte != null) {
                int hv = guardSeed + 115;
                guardState = hv % 128;
                if (hv % 2 == 0) {
                    // guard check: throws on an even counter
                    ((MasterCardCore) null).super$hashCode();
                }
                if (track2Byte.length > 0) {
                    int hv2 = guardSeed + 75;
                    guardState = hv2 % 128;
                    // Parsing and encryption share one try. If either one fails, the encrypted
                    // track stays empty. If parsing fails, track2Parsed keeps its empty default,
                    // and the PAN fallback and expiry date below read from that default.
                    try {
                        track2Parsed = Track2DataParser.parseTrack2Data(track2Byte);
                        track2PEK = DukptUtility.DUKPTEncryptTrackWithPEK(encKeyID, track2Byte, dukpt_Algo);
                        if (hv2 % 2 == 0) {
                            // guard check: throws on an even counter
                            int length = ((Object[]) null).length;
                        }
                    } catch (Exception e) {
                        track2PEK = "";
                    }
                }
            }
            String cardObfPan = "----------------";
            byte[] panBytes = new byte[0];
            // If the PAN tag is absent, the PAN is taken from the parsed track 2. If that throws,
            // the empty array stays and the PAN fields are left blank.
            if (resultsDB.containsKey(EMVTags.PAN.getTagHexID())) {
                panBytes = (byte[]) resultsDB.get(EMVTags.PAN.getTagHexID());
            } else {
                int hv = guardSeed + 77;
                guardState = hv % 128;
                try {
                    panBytes = track2Parsed.getT2_bPrimaryAccount();
                } catch (Exception e) {
                    // keeps the empty PAN
                }
            }
            String pan_top = "";
            String pan_bottom;
            // If a helper throws part-way through, the values assigned before it are kept and only
            // pan_bottom is reset to empty.
            try {
                if (panBytes != null && panBytes.length > 0) {
                    cardObfPan = CustomUtils.getObfuscatedPanFromBytes(panBytes);
                    pan_top = CustomUtils.getCardPANBin(panBytes);
                    pan_bottom = CustomUtils.getCardPANTail(panBytes);
                } else {
                    pan_top = "";
                    pan_bottom = "";
                }
            } catch (Exception e) {
                pan_bottom = "";
            }
            // With no PAN, the 16-dash placeholder is what gets masked here.
            String obfuscatedPAN = CustomUtils.getObfuscatedPAN(cardObfPan, 'F');
            cardData.setCardHolderName(cardholderName);
            cardData.setDukptEncryptedTrack(track2PEK);
            cardData.setCardObfPan(obfuscatedPAN);
            cardData.setCardPanBin(pan_top);
            cardData.setCardPanTail(pan_bottom);
            cardData.setSelectedAID(dedicatedFileSELECTEDAID);
            cardData.setSelectedLabel(appLabel);
            cardData.setTransactionIccData(transactionIccData);
            cardData.setTransactionTSI(TSI);
            cardData.setApplicationCryptogram(appCryptogram);
            CVMCapability cvmCapability = new CVMCapability();
            try {
                String cvmTLVString2 = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.CVM_CAPABILITY_CMV_REQUIRED.getTagHexID());
                cvmCapability = new CVMCapability(CustomUtils.hexStringToByteArray(cvmTLVString2));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_CAPABILITY_CMV_REQUIRED from TLVDB, Exception: " + e.getMessage());
            }
            // The entry mode is "073" when enciphered PIN for online verification is supported,
            // otherwise "072". If the capability tag cannot be read, the default-constructed
            // capability decides.
            if (cvmCapability.isEncipheredPinForOnlineVerification()) {
                cardData.setPosEntryMode("073");
            } else {
                cardData.setPosEntryMode("072");
            }
            cardData.setCardExpirationDate(track2Parsed.getT2_expirationDate());
            cardData.setLanguagePreference(languagePreference);
            // The listener is called before the result is filled in. If it throws, or is not set,
            // the outer catch returns GENERAL_ERROR.
            this.openFileInput.onDeviceReadingCardCompleteResponse(cardData);
            pCDR.setCanContinueProcess(true);
            pCDR.setProcessResult(ProcessCardDataResult.result.OK);
            return pCDR;
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "ProcessContactlessData Exception: " + ex.getMessage());
            // Unlike the invalid-response path, an exception here still allows the process to
            // continue.
            pCDR.setCanContinueProcess(true);
            pCDR.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return pCDR;
    }

    /**
     * Handles a PUT DATA response received before the AC. A timeout gives a restart outcome, a
     * cancel stops the transaction, and otherwise the GENERATE AC is sent and its response passed
     * on. If an exception is caught, the result is returned as last assigned, which is the
     * OK/continue default.
     */
    private ProcessCardDataResult EncryptedFile(CardResponse response, ApplicationInterchangeProfile profile,
            IsoDep dep, MCKernelConfig config) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            // Cancelled commands are excluded so that a user cancel is reported as a stop below,
            // not as a restart.
            if (response.isTimeOutResponse() && !response.isCommandCancelled()) {
                // A timeout ends the application with restart at Start B and a TRY_AGAIN message,
                // with L1 set to TIME_OUT_ERROR and SW12 set to "0000".
                OutcomeParameterSet currentOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                currentOutcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                currentOutcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.B);
                currentOutcomeParameterSet.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                currentOutcomeParameterSet.setUIRequestOnOutcomePresent(false);
                currentOutcomeParameterSet.setUIRequestOnRestartPresent(true);
                currentOutcomeParameterSet.setDataRecordPresent(false);
                currentOutcomeParameterSet.setDiscretionaryDataPresent(true);
                currentOutcomeParameterSet.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                currentOutcomeParameterSet.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                currentOutcomeParameterSet.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                currentOutcomeParameterSet.setRemovalTimeOut("0");
                currentOutcomeParameterSet.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                currentOutcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                currentOutcomeParameterSet.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                currentOutcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                currentOutcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                currentOutcomeParameterSet.getErrorIndicationLog().setSW12("0000");
                currentOutcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                currentOutcomeParameterSet.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                currentOutcomeParameterSet.getUIRD().setHoldTime("000000");
                currentOutcomeParameterSet.getUIRD().setLanguagePreference("0000000000000000");
                currentOutcomeParameterSet.getUIRD().setValueQualifier(ValueQualifier.NONE);
                currentOutcomeParameterSet.getUIRD().setValue("000000000000");
                currentOutcomeParameterSet.getUIRD().setCurrencyCode("0000");
                currentOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(currentOutcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return result;
            }
            if (response.isCommandCancelled()) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return result;
            }
            if (response.getSW() == SW.SUCCESS.getSW()) {
                //Pending keyset data: send the next PUT DATA before the AC
                if (setKeysetPrefName.size() > 0) {
                    // The next command's response goes back through this same method, so it gets
                    // the same timeout, cancel and status checks.
                    return EncryptedFile(R(dep, setKeysetAlias()), profile, dep, config);
                }
                // The "80" status is recorded only after a success status word with no entries
                // pending. A non-success status word skips this but still sends the AC below.
                preGenAcPutDataStatus = "80";
                EMVTerminal.setMastercardTransactionTagAndValue(MCTags.PRE_GEN_AC_PUT_DATA_STATUS, "80");
            }
            result = EncryptedFile$Builder(EncryptedFile(profile, dep, config), dep);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", new StringBuilder().append("state12ParsePutDataResponseBeforeAC Exception: ").append(e.getMessage()).toString());
        }
        return result;
    }

    /**
     * Chooses the AC type and whether a CDA signature is requested, builds CDOL1 data and sends
     * GENERATE AC. getChannel and flush must be set first; otherwise the exception is logged and
     * null is returned.
     */
    private CardResponse EncryptedFile(ApplicationInterchangeProfile profile, IsoDep dep, MCKernelConfig config) {
        CardResponse response = null;
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Prepare and send AC****");
            markSupported = new ACType();
            // No CDA signature is requested unless the ODA status is CDA.
            if (!getChannel.isCDA()) {
                markSupported = new ACType();
                markSupported.setAcType(flush.getAcType());
                markSupported.setCDASignatureRequested(false);
            } else if (EMVTerminal.getTerminalVerificationResults().cdaFailed()) {
                // This changes flush itself, so the requested AC type stays AAC for later steps,
                // not just for this command.
                if (profile.isOnDeviceCardholderVerificationSupported() && config.isOnDeviceCardholderVerificationSupported()) {
                    flush.setAcType(ApplicationCryptogram.AAC);
                }
                markSupported = new ACType();
                markSupported.setAcType(flush.getAcType());
                markSupported.setCDASignatureRequested(false);
            } else if (flush.getAcType().equals(ApplicationCryptogram.AAC)) {
                //CDA over AAC only when the card supports it
                String applicationCapabilitiesInformation = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID());
                ApplicationCapabilitiesInformation information = new ApplicationCapabilitiesInformation();
                try {
                    // If parsing fails, a default instance is used, so the CDA decision below
                    // falls back to its indicator.
                    information = new ApplicationCapabilitiesInformation(CustomUtils.hexStringToByteArray(applicationCapabilitiesInformation));
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", new StringBuilder().append("Exception getting APPLICATION_CAPABILITIES_INFORMATION from TLVDB, Exception: ").append(e.getMessage()).toString());
                    information = new ApplicationCapabilitiesInformation();
                }
                markSupported = new ACType();
                markSupported.setAcType(flush.getAcType());
                // An empty tag in the TLV database also disables CDA, whatever the parsed
                // indicator says.
                if (mastercardUtilities.isNotEmptyTagInTLVDB(applicationCapabilitiesInformation)
                        && information.getCDAIndicator() == ApplicationCapabilitiesInformation.CDAIndicator.CDA_SUPPORTED_OVER_TC_ARQC_AND_AAC) {
                    markSupported.setCDASignatureRequested(true);
                } else {
                    markSupported.setCDASignatureRequested(false);
                }
            } else {
                // Covers CDA with no recorded failure and a non-AAC request: a CDA signature is
                // always requested.
                markSupported = new ACType();
                markSupported.setAcType(flush.getAcType());
                markSupported.setCDASignatureRequested(true);
            }
            CustomUtils.printLog('I', "ContactlessReaderTAG", new StringBuilder().append("Reference Control Param: ").append(CustomUtils.byteToHex(markSupported.getReferenceControl())).toString());
            CustomUtils.printLog('I', "ContactlessReaderTAG", new StringBuilder().append("Current TVR: ").append(CustomUtils.bytesToHexStr(EMVTerminal.getTerminalVerificationResults().toByteArray())).toString());
            String cdol1 = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CDOL1.getTagHexID());
            // Stored before sending, so the field holds the CDOL1 data even if the send fails or
            // returns null.
            cdol1Data = EMVTerminal.constructDOLResponse(new DOL(DOL.Type.CDOL1, CustomUtils.hexStringToByteArray(cdol1), AIDBrand.MASTERCARD));
            response = ContactlessCommandSender.sendCardCommand(dep, EMVAPDUCommands.generateAC(markSupported.getReferenceControl(), cdol1Data), false);
            // Time is only accumulated when a response object exists.
            if (response != null) {
                commandsTimeMillis += response.getTimeTakenCommandMills();
            }
            //On DEBUG builds the card response may be replaced by an emulated one (data followed by SW1SW2)
            if (!contains.equals("") && CustomUtils.getAppBuildType().equals("DEBUG") && response != null) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", new StringBuilder().append("Emulated Response: ").append(contains).toString());
                String data = contains.substring(0, contains.length() - 4);
                String sw1sw2 = contains.substring(contains.length() - 4);
                response.setData(CustomUtils.hexStringToByteArray(data));
                response.setSw1sw2(CustomUtils.hexStringToByteArray(sw1sw2));
            }
            return response;
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", new StringBuilder().append("procedureGACPrepareAndSendAC Exception: ").append(e.getMessage()).toString());
        }
        // Reached only after an exception. It returns the card response if sending had already
        // completed, otherwise null.
        return response;
    }

    private boolean R(byte[] apduResponse, Tag parentTAG) {
        try {
            ByteArrayInputStream tlvByteInputStream = new ByteArrayInputStream(apduResponse);

            BERTLV tlvTag;
            // Local to each call, so at the top level only the first constructed TLV is descended
            // into and a second one fails the parse. Recursive calls always pass a non-null
            // parent, so nested templates at any depth are never limited by this flag.
            boolean heuristicalFlagFile16 = false;
            // Fewer than 2 bytes cannot hold a tag and a length, so a single trailing byte is left
            // unread.
            while (tlvByteInputStream.available() >= 2) {

                if ((tlvTag = TLVUtil.getNextTLV(tlvByteInputStream, AIDBrand.MASTERCARD, true)) == null) {
                    continue;
                }
                if (tlvTag.getTag().isConstructed()) {
                    Tag newParentTAG = tlvTag.getTag();
                    boolean parsingResult;
                    if (null != parentTAG) {
                        //Each sub tag of the template is processed recursively
                        parsingResult = R(tlvTag.getValueBytes(), newParentTAG);
                    } else if ((null == parentTAG) &&  !heuristicalFlagFile16) {
                        //Without a parent template the first constructed TLV becomes the parent
                        parsingResult = R(tlvTag.getValueBytes(), newParentTAG);
                        //but this is tried only once
                        heuristicalFlagFile16 = true;
                    } else {
                        CustomUtils.printLog(
                                'E',
                                "ContactlessReaderTAG",
                                "Not single constructed TLV, parsingResult = false"
                        );
                        parsingResult = false;
                    }
                    // A failure at any nesting depth stops the whole parse. Tags handled before
                    // the failure stay handled.
                    if (!parsingResult) {
                        return false;
                    }
                    continue;
                }

                // The stored value is looked up before the skip check because every branch below
                // reads it.
                String storedResponsePropertyValue = EMVTerminal.getPropertyFromCompleteTLVDB(tlvTag.getTag().getTagHexID());

                //Known private tags that are not updated through RA are skipped
                if (tlvTag.getTag().isMasterCardTagKnown()
                        && tlvTag.getTag().getTagClass().equals(Tag.Class.PRIVATE)
                        && !tlvTag.getTag().isMasterCardTagUpdatedThrough(FieldUpdate.RA)) {
                    // These tags are skipped without failing the parse.
                    continue;
                }

                if (!tlvTag.getTag().isMasterCardTagKnown()) {

                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Unknown Tag: " + tlvTag.getTag());

                    if (!mastercardUtilities.isPresentTagInTLVDB(storedResponsePropertyValue)) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Ignored Unknown Tag: " + tlvTag.getTag());

                    } else if (mastercardUtilities.isEmptyTagInTLVDB(storedResponsePropertyValue)
                            && tlvTag.getTag().isMasterCardTagUpdatedThrough(FieldUpdate.RA)) {
                                openFileOutput(tlvTag);
                    } else {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Unknown Tag not empty or No RA Update, Tag: " + tlvTag.getTag());
                        return false;
                    }
                } else if (null == parentTAG) {
                    // A primitive tag outside any template is rejected if the stored value is
                    // present and not empty, or if the tag is not updated through RA. Template
                    // membership is not checked at this level.
                    if ((!mastercardUtilities.isNotPresentTagInTLVDB(storedResponsePropertyValue)
                            && !mastercardUtilities.isEmptyTagInTLVDB(storedResponsePropertyValue))
                            || !tlvTag.getTag().isMasterCardTagUpdatedThrough(FieldUpdate.RA)) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Tag not empty, No RA Update, Tag: " + tlvTag.getTag());
                        return false;
                    }
                    openFileOutput(tlvTag);

                } else if ((mastercardUtilities.isNotPresentTagInTLVDB(storedResponsePropertyValue)
                        || mastercardUtilities.isEmptyTagInTLVDB(storedResponsePropertyValue))
                        && tlvTag.getTag().isMasterCardTagUpdatedThrough(FieldUpdate.RA)
                        && tlvTag.getTag().isMasterCardTagInTemplate(parentTAG)) {
                    if (tlvTag.getTag().equals(EMVTags.APPLICATION_FILE_LOCATOR)) {
                        if (tlvTag.getValueBytes() == null || tlvTag.getValueBytes().length == 0) {
                            // This exception, like any other in the loop, is caught below and
                            // turned into a false result.
                            throw new SmartCardException("APPLICATION_FILE_LOCATOR null or empty: " + tlvTag.getTag().getTagHexID());
                        }
                        //Each AFL entry is 4 bytes long
                        if (tlvTag.getValueBytes().length % 4 != 0) {
                            throw new SmartCardException("APPLICATION_FILE_LOCATOR Length is not a multiple of 4. Length=" + tlvTag.getValueBytes().length);
                        }
                    }
                    //Store known ParsedTagItem
                            openFileOutput(tlvTag);
                } else {

                    // parentTAG is never null here, because the null case is handled by the
                    // earlier branch.
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Tag not empty, No RA Update or is in Invalid Template, Tag: " + tlvTag.getTag() + ", Current Template: " + parentTAG.getTagHexID());

                    return false;
                }
            }
        }
        catch (Exception e) {
            CustomUtils.printLog(
                    'E',
                    "ContactlessReaderTAG",
                    "ParseAndStoreCardResponse Exception: " + e.getMessage()
            );
            return false;
        }

        return true;
    }

    /**
     * Exceptions, including the one from a null list, are logged and swallowed. Values set before
     * the failure are not rolled back.
     */
    private void R(List<String> detResponse) {
        try {
            //Fuerza buscar los valores existentes en el DET
            if (detResponse.size() > 0) {
                Map<Tag, String> tlvDETValues;
                for (String detValue : detResponse) {
                    // Blank values are logged too, before they are skipped.
                    openFileInput.onLogResponse("sync DET: "+detValue);
                    if (!CustomUtils.isNullOrBlank(detValue)) {
                        tlvDETValues = TLVUtil.parseTLV(CustomUtils.hexStringToByteArray(detValue), AIDBrand.MASTERCARD, false);
                        for (Map.Entry<Tag, String> entry : tlvDETValues.entrySet()){
                            if (entry.getKey().isMasterCardTagUpdatedThrough(FieldUpdate.DET)) {
                                if (entry.getKey().equals(MCTags.C7))
                                {
                                    String storedResponsePropertyValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.C7.getTagHexID());

                                    // C7 is overwritten only when it already holds a non-empty
                                    // value. Otherwise the DET value is dropped.
                                    if (mastercardUtilities.isPresentTagInTLVDB(storedResponsePropertyValue)
                                            && mastercardUtilities.isNotEmptyTagInTLVDB(storedResponsePropertyValue))
                                    {
                                        EMVTerminal.setProperty(entry.getKey().getTagHexID(), entry.getValue());
                                    }
                                }else{
                                    EMVTerminal.setProperty(entry.getKey().getTagHexID(), entry.getValue());
                                }
                            }
                            // This is checked even when the tag is not updated through DET. Each
                            // listed tag is appended, so duplicates across DET entries are kept.
                            if (entry.getKey().getTagHexID().equals(MCTags.TAGS_TO_READ.getTagHexID())) {
                                List<String> detTagsToReadSt = IccDataTLVParser.getTagList(entry.getValue());
                                for (String temp : detTagsToReadSt) {
                                    R.add(temp);
                                }
                            } else if (entry.getKey().getTagHexID().equals(MCTags.TAGS_TO_WRITE_BEFORE_GEN_AC.getTagHexID())) {
                                Map<Tag, String> tlvDETValues2 = TLVUtil.parseTLV(CustomUtils.hexStringToByteArray(entry.getValue()), AIDBrand.MASTERCARD, false);
                                for (Map.Entry<Tag, String> ent : tlvDETValues2.entrySet())
                                {
                                    // Keys are hex tag IDs in a TreeMap, so iteration follows
                                    // string order. A repeated tag replaces the earlier value.
                                    setKeysetPrefName.put(ent.getKey().getTagHexID(), ent.getValue());
                                }
                            } else if (entry.getKey().getTagHexID().equals(MCTags.TAGS_TO_WRITE_AFTER_GEN_AC.getTagHexID())) {
                                Map<Tag, String> tlvDETValues2 = TLVUtil.parseTLV(CustomUtils.hexStringToByteArray(entry.getValue()), AIDBrand.MASTERCARD, false);
                                for (Map.Entry<Tag, String> ent : tlvDETValues2.entrySet())
                                {
                                    // The same rule applies as for the before-GEN AC map: a
                                    // repeated tag replaces the earlier value.
                                    build.put(ent.getKey().getTagHexID(), ent.getValue());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog(
                    'E',
                    "ContactlessReaderTAG",
                    "syncDETData Exception: " + e.getMessage()
            );
        }
    }

    /**
     * Runs the CDA check: find the CA key by the card's index, validate the issuer certificate,
     * then the ICC certificate built on it, then check the signed data with the ICC key. The
     * result starts as OK with processing allowed, and each step below may replace it.
     */
    private ProcessCardDataResult EncryptedFile(IsoDep tag, ACType expectedACType, String authenticateData) {
        ProcessCardDataResult retval = new ProcessCardDataResult();
        ProcessCardDataResult.result result = ProcessCardDataResult.result.OK;
        retval.setCanContinueProcess(true);
        retval.setProcessResult(result);

        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_CDA****");

            //****CA public key****//
            CAPublicKey caPublicKey = null;
            // If the index lookup throws, caIndex stays empty and the search below still runs.
            // caPublicKey stays null when no key index matches, and that null is passed to both
            // validate calls.
            String caIndex = "";
            //No nos interesa si tiene exito o no, si falla se reemplaza por vacio
            try {
                caIndex = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CA_PUBLIC_KEY_INDEX_CARD.getTagHexID());

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get CA_PUBLIC_KEY_INDEX_CARD Exception: " + ex.getMessage());

            }

            // The first key with a matching index wins. A null values collection throws here and
            // lands in the outer catch as GENERAL_ERROR.
            for (CAPublicKey CAPublicKey : values) {
                if (CAPublicKey.getIndex().equals(caIndex)) {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CA PK Found.!");
                    caPublicKey = CAPublicKey;
                    break;
                }
            }

            //****PAN****//
            String pan = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.PAN.getTagHexID());

            //****RID****//
            String rid = CustomUtils.bytesToHexStr(candidateAid.getRIDBytes());

            //****TRANSACTION DATE****//
            Date transactionDate = new Date();
            // Falls back to the current time when the tag is missing or does not match the
            // getKeyTemplate pattern.
            try {
                String dateStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_DATE.getTagHexID());
                transactionDate = getKeyTemplate.parse(dateStr);

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_DATE Exception: " + ex.getMessage());

            }
            //****Issuer Public Key Certificate****//
            IssuerPublicKeyCertificate issuerPublicKeyCertificate = null;
            boolean isIssuerPublicKeyCertificateOk = false;
            try {
                issuerPublicKeyCertificate = new IssuerPublicKeyCertificate();

                //ISSUER_PUBLIC_KEY_CERT
                String IssuerPublicKeyCertStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_CERT.getTagHexID());
                // A missing or empty tag leaves that field unset, and validate alone decides
                // whether that is acceptable.
                if (mastercardUtilities.isNotEmptyTagInTLVDB(IssuerPublicKeyCertStr))
                    issuerPublicKeyCertificate.setSignedBytes(CustomUtils.hexStringToByteArray(IssuerPublicKeyCertStr));

                //ISSUER_PUBLIC_KEY_EXP
                String IssuerPublicKeyExpStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_EXP.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(IssuerPublicKeyExpStr))
                    issuerPublicKeyCertificate.getIssuerPublicKey().setExponent(CustomUtils.hexStringToByteArray(IssuerPublicKeyExpStr));

                //ISSUER_PUBLIC_KEY_REMAINDER
                String IssuerPublicKeyRemainderStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_REMAINDER.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(IssuerPublicKeyRemainderStr))
                    issuerPublicKeyCertificate.getIssuerPublicKey().setRemainder(CustomUtils.hexStringToByteArray(IssuerPublicKeyRemainderStr));

                //validate: the certificate counts as valid when no exception is thrown
                issuerPublicKeyCertificate.validate(caPublicKey, pan, rid, transactionDate);
                isIssuerPublicKeyCertificateOk = true;

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_CDA Exception retieving IssuerPublicKeyCertificate: " + ex.getMessage());

            }
            //****ICC Public Key Certificate****//
            ICCPublicKeyCertificate iccPublicKeyCertificate = null;
            boolean isICCPublicKeyCertificateOk = false;
            try {
                // mark() runs before the ICC certificate is built because its result feeds the ICC
                // validate call. An exception from it counts as an ICC certificate failure.
                String markResult = mark();

                // Built from the issuer certificate even when that one failed to validate. The
                // combined check below still rejects the transaction in that case.
                iccPublicKeyCertificate = new ICCPublicKeyCertificate(issuerPublicKeyCertificate);

                //ICC_PUBLIC_KEY_CERT
                String ICCPublicKeyCertStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_CERT.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(ICCPublicKeyCertStr))
                    iccPublicKeyCertificate.setSignedBytes(CustomUtils.hexStringToByteArray(ICCPublicKeyCertStr));

                //ICC_PUBLIC_KEY_EXP
                String ICCPublicKeyExpStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_EXP.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(ICCPublicKeyExpStr)) {
                    // updates the shared counter; an odd value makes the ICC check fail
                    int counter = guardSeed + 47;
                    guardState = counter % 128;
                    iccPublicKeyCertificate.getICCPublicKey().setExponent(CustomUtils.hexStringToByteArray(ICCPublicKeyExpStr));
                    if (counter % 2 != 0) {
                        int failure = 85 / 0;
                    }
                }

                //ICC_PUBLIC_KEY_REMAINDER
                String ICCPublicKeyRemainderStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_REMAINDER.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(ICCPublicKeyRemainderStr)) {
                    guardState = (guardSeed + 123) % 128;
                    iccPublicKeyCertificate.getICCPublicKey().setRemainder(CustomUtils.hexStringToByteArray(ICCPublicKeyRemainderStr));
                }

                //validate: the certificate counts as valid when no exception is thrown
                iccPublicKeyCertificate.validate(markResult, issuerPublicKeyCertificate, caPublicKey, pan, rid, transactionDate);
                guardState = (guardSeed + 37) % 128;
                isICCPublicKeyCertificateOk = true;

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_CDA Exception retieving ICCPublicKeyCertificate: " + ex.getMessage());

            }

            // Both certificates must have validated. A failure in either goes to the
            // openFileOutput() result rather than GENERAL_ERROR, so the two outcomes stay
            // distinct.
            if (!isIssuerPublicKeyCertificateOk || !isICCPublicKeyCertificateOk) {
                retval = openFileOutput();

            } else {
                // The branches differ only in the flag passed to R, which is true exactly when
                // relay resistance was performed.
                if (EMVTerminal.getTerminalVerificationResults().getRelayResistancePerformed() != TerminalVerificationResults.RelayResistancePerformed.RRP_PERFORMED) {
                    //llamada con flag en false
                    if (R(iccPublicKeyCertificate.getICCPublicKey(), expectedACType, false, authenticateData)) {
                        // The two-argument EncryptedFile overload runs only after the signed data
                        // has been checked against the ICC public key.
                        retval = EncryptedFile(tag, expectedACType);
                    } else {
                        retval = openFileOutput();
                    }

                } else {
                    //Call con valor en true
                    if (R(iccPublicKeyCertificate.getICCPublicKey(), expectedACType, true, authenticateData)) {
                        retval = EncryptedFile(tag, expectedACType);
                    } else {
                        retval = openFileOutput();
                    }
                }

            }

        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_CDA Exception: " + ex.getMessage());
            // Reached only by failures outside the guarded certificate blocks, such as the PAN
            // lookup, the RID bytes or a null values collection. Processing is stopped.
            retval.setCanContinueProcess(false);
            retval.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);

        }

        return retval;
    }

    /**
     * Returns true only for the codes 11, 12, 13, 21, 22 and 23 and false for anything else. A
     * null code makes the String switch throw, which the catch turns into false.
     */
    private static boolean R(String expectedIssuerActionCode) {
        try {
            switch (expectedIssuerActionCode) {
                case "11":
                case "12":
                    return true;

                case "13":
                    // Counter updates in these cases never change the returned value.
                    guardState = (guardSeed + 3) % 128;
                    return true;

                case "21":
                    guardState = (guardSeed + 77) % 128;
                    guardState = (guardSeed + 3) % 128;
                    return true;

                case "22":
                case "23":
                    return true;

                default:
                    return false;
            }
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Dereferenced only on the fallback after the third-party test. A null value there reaches the
     * general-error catch.
     */

    // Common process S910 for a valid card response: sets the terminal outcome and the user
    // interface messages and decides whether the transaction continues.
    private ProcessCardDataResult EncryptedFile(IsoDep ts, ACType acType) {
        String msgHoldTime = "";
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        // These defaults stand unless the restart or exception path replaces them.
        processCardDataResult.setCanContinueProcess(true);
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
        try {

            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_Valid_Response****");

            try {
                // If reading fails, msgHoldTime stays "" and is still passed to setHoldTime in the
                // TC, decline and phone-message paths.
                msgHoldTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting MESSAGE_HOLD_TIME from TLVDB, Exception: " + ex.getMessage());
            }

            String transactionType = EMVTerminal.getTransactionType();

            McThirdPartyData mcThirdPartyData = new McThirdPartyData();
            String thirdPartyData = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.THIRD_PARTY_DATA.getTagHexID());
            if (mastercardUtilities.isNotEmptyTagInTLVDB(thirdPartyData)) {
                try {
                    // A parse failure is only logged, and the default McThirdPartyData is kept, so
                    // the transaction goes on without stopping.
                    mcThirdPartyData = new McThirdPartyData(thirdPartyData);
                } catch (Exception ex) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "get THIRD_PARTY_DATA Exception: " + ex.getMessage());
                }
            }

            // The data record is flagged before branching, so every returned outcome carries it.
            EMVTerminal.getCurrentOutcomeParameterSet().setDataRecordPresent(true);

            boolean FLAGmpiAS910 = read();

            if (!FLAGmpiAS910) {
                // The status and message chains below test conditions in the same order: TC, then
                // ARQC, then transaction type, then third-party data, then contact capability. The
                // first match wins, so status and message stay paired only if both chains keep
                // this order.
                if (acType.getAcType().equals(ApplicationCryptogram.TC)) {
                    EMVTerminal.getCurrentOutcomeParameterSet().setStatus(OutcomeParameterSet.OPSStatus.APPROVED);

                } else if (acType.getAcType().equals(ApplicationCryptogram.ARQC)) {
                    EMVTerminal.getCurrentOutcomeParameterSet().setStatus(OutcomeParameterSet.OPSStatus.ONLINE_REQUEST);

                } else if (!transactionType.equals("01") && !transactionType.equals("17") &&
                        !transactionType.equals("00") && !transactionType.equals("09")) {
                    EMVTerminal.getCurrentOutcomeParameterSet().setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);

                } else if (
                                mastercardUtilities.isNotEmptyTagInTLVDB(thirdPartyData) &&
                                CustomUtils.logicalHexAND(mcThirdPartyData.getUniqueIdentifier(), "8000").equals("0000") &&
                                !mcThirdPartyData.getDeviceType().equals("3030")
                        ) {
                    EMVTerminal.getCurrentOutcomeParameterSet().setStatus(OutcomeParameterSet.OPSStatus.DECLINED);

                } else {
                    // A declined card may still be tried on the contact interface
                    if (mark.isIcWithContacts()) {
                        EMVTerminal.getCurrentOutcomeParameterSet().setStatus(OutcomeParameterSet.OPSStatus.TRY_ANOTHER_INTERFACE);
                    }else {
                        EMVTerminal.getCurrentOutcomeParameterSet().setStatus(OutcomeParameterSet.OPSStatus.DECLINED);
                    }

                }

                // Set for every path that does not depend on read(), before the message is chosen.
                EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setStatus(Status.eStatus.NOT_READY);

                if (acType.getAcType().equals(ApplicationCryptogram.TC)) {
                    // Show the balance read after GENERATE AC, with its currency when present
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(msgHoldTime);
                    String balance = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID());
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(balance)) {
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setValueQualifier(ValueQualifier.BALANCE);
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setValue(balance);
                        String currencyCode = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_CURRENCY_CODE.getTagHexID());
                        if (mastercardUtilities.isNotEmptyTagInTLVDB(currencyCode)) {
                            EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setCurrencyCode(currencyCode);
                        }
                    }

                    // Only the OBTAIN_SIGNATURE CVM gives APPROVED_SIGN. Any other CVM gives
                    // APPROVED.
                    if (EMVTerminal.getCurrentOutcomeParameterSet().getCVM().equals(OutcomeParameterSet.OPSCVM.OBTAIN_SIGNATURE))
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.APPROVED_SIGN);
                    else
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.APPROVED);

                } else if (acType.getAcType().equals(ApplicationCryptogram.ARQC)) {
                    // ARQC and end-application messages use a zero hold time instead of the card's
                    // message hold time.
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime("000000");
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.AUTHORISING_PLEASE_WAIT);

                } else if (!transactionType.equals("01") && !transactionType.equals("17") &&
                        !transactionType.equals("00") && !transactionType.equals("09")) {
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime("000000");
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.CLEAR_DISPLAY);

                } else {
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(msgHoldTime);
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(thirdPartyData) &&
                            CustomUtils.logicalHexAND(mcThirdPartyData.getUniqueIdentifier(), "8000").equals("0000") &&
                            !mcThirdPartyData.getDeviceType().equals("3030"))
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.DECLINED);
                    else if (mark.isIcWithContacts())
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.INSERT_CARD);
                    else
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.DECLINED);

                }

            }
            else {
                // This branch always sets END_APPLICATION with start B, whatever the cryptogram
                // type was.
                EMVTerminal.getCurrentOutcomeParameterSet().setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                EMVTerminal.getCurrentOutcomeParameterSet().setStart(OutcomeParameterSet.OPSStart.B);

                String pCards = "";
                try {
                    pCards = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.POS_CARDHOLDER_INTERACTION_INFORMATION.getTagHexID());
                } catch (Exception ex) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "get POS_CARDHOLDER_INTERACTION_INFORMATION Exception: " + ex.getMessage());
                }
                // The first phone message table row whose masked PCII matches decides the message
                String phoneMessageTableTLV = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.PHONE_MESSAGE_TABLE.getTagHexID());
                McPhoneMessageTable mcPhoneMessageTable = new McPhoneMessageTable(phoneMessageTableTLV);
                for (PhoneMessageTableRow row : mcPhoneMessageTable.getPhoneMessageTable()) {
                    if (CustomUtils.logicalHexAND(row.getPCIIMask(), pCards).equals(row.getPCIIValue())) {
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(msgHoldTime);
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setMessageIdentifier(row.getMessageIdentifier());
                        EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setStatus(row.getStatus());
                        // For SEE_PHONE, the listener is notified after the UIRD has been filled
                        // from the row. The break means later matching rows are ignored.
                        if (row.getMessageIdentifier().equals(MessageIdentifier.eMessageIdentifier.SEE_PHONE))
                            openFileInput.onDeviceReadingCardResponse(CardResponseType.MASTERCARD_REFER_CARD_HOLDER_TO_PAYMENT_DEVICE);
                        break;
                    }
                }
            }

                // Records still pending: continue with the next one
                if (build.size() > 0){
                    return EncryptedFile(R(ts,setKeysetPrefName()), ts);
                }
                // read() is called again here, after the outcome fields were set. Its result alone
                // picks between returning the outcome and asking for a restart. The outcome path
                // keeps the defaults of canContinueProcess true and result OK.
                if(!read()) {
                    OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                    outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                    outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                    processCardDataResult.setOutcomeLog(outcomeParameterSet);
                    return processCardDataResult;
                }
                // Ask for a restart of the transaction with the reader ready to read
                String s = EMVTerminal.getCurrentUIRD().toString();
                openFileInput.onLogResponse(s);
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setUIRequestOnRestartPresent(true);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                outcomeParameterSet.getUIRD().setHoldTime("000000");
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                processCardDataResult.setOutcomeLog(outcomeParameterSet);
                // Only this path and the exception path stop continuation. The restart result
                // tells the caller to start the transaction again.
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return processCardDataResult;

        } catch (Exception ex) {
            // Any exception, including a null mark or openFileInput, ends here. It gives
            // GENERAL_ERROR, stops continuation and sets no outcome log.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_ValidResponse Exception: " + ex.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return processCardDataResult;
        }
    }

    // Parses the PUT DATA response received after GENERATE AC and finishes or restarts the transaction
    private ProcessCardDataResult EncryptedFile(CardResponse response, IsoDep dep) {
        ProcessCardDataResult processOutcome = new ProcessCardDataResult();
        processOutcome.setCanContinueProcess(true);
        processOutcome.setProcessResult(ProcessCardDataResult.result.OK);

        try {
            if (response.isCommandCancelled()) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
            } else if (response != null && response.getSw1sw2() != null
                    && response.getSW() == SW.SUCCESS.getSW()) {

                // More data pending to be sent to the card
                if (build.size() > 0) {
                    // While build still holds entries, a successful response sends the next
                    // command and this method parses that reply recursively. The chain stops only
                    // when build is empty or a response is not a success.
                    return EncryptedFile(R(dep, setKeysetPrefName()), dep);
                }

                // read takes the same value that is stored as the post-GENERATE AC PUT DATA
                // status.
                read = "80";
                EMVTerminal.setMastercardTransactionTagAndValue(MCTags.POST_GEN_AC_PUT_DATA_STATUS, "80");
            }

            // When read() is false the card is done: the holder is told to remove it and the
            // outcome keeps OK and continuable. Otherwise the code falls through to the restart
            // outcome.
            if (!read()) {
                UIRDLog log = new UIRDLog();
                log.setMessageIdentifier(MessageIdentifier.eMessageIdentifier.CLEAR_DISPLAY);
                log.setStatus(Status.eStatus.CARD_READ_SUCCESSFULLY);
                log.setHoldTime("000000");
                openFileInput.onLogResponse(log.toString());
                openFileInput.onDeviceReadingCardResponse(CardResponseType.USER_CAN_REMOVE_CARD);

                // Both timestamps must come from System.nanoTime converted to milliseconds, so the
                // difference is elapsed time. For example, 1000 and 1350 log 350.
                unregisterOnSharedPreferenceChangeListener = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Total process Time until nfcdeactivation: "
                        + (unregisterOnSharedPreferenceChangeListener - registerOnSharedPreferenceChangeListener));

                OutcomeParameterSet currentOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                currentOutcomeParameterSet.setUIRequestOnOutcomePresent(true);
                currentOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                processOutcome.setOutcomeLog(currentOutcomeParameterSet);
                return processOutcome;
            }

            UIRDLog currentUIRD = EMVTerminal.getCurrentUIRD();
            currentUIRD.setStatus(Status.eStatus.CARD_READ_SUCCESSFULLY);
            openFileInput.onLogResponse(currentUIRD.toString());

            OutcomeParameterSet currentOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
            currentOutcomeParameterSet.setUIRequestOnRestartPresent(true);
            currentOutcomeParameterSet.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
            currentOutcomeParameterSet.getUIRD().setHoldTime("000000");
            currentOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
            processOutcome.setOutcomeLog(currentOutcomeParameterSet);
            // A restart stops the current flow: continuation is disabled and the result asks the
            // caller to restart the transaction.
            processOutcome.setCanContinueProcess(false);
            processOutcome.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
            return processOutcome;

        } catch (Exception ex) {
            // Any exception returns the outcome as far as it was set, which defaults to OK and
            // continuable.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state15ParsePutDataResponseAfterAC Exception: " + ex.getMessage());
        }

        return processOutcome;
    }

    // Prepares the balance reading after GENERATE AC when the card supports it
    private void EncryptedFile(IsoDep dep) {
        try {
            String propertyFromCompleteTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID());
            // A missing or empty capabilities tag means no balance reading is prepared.
            if (!mastercardUtilities.isNotEmptyTagInTLVDB(propertyFromCompleteTLVDB)) {
                return;
            }

            // The default instance stays in use if parsing throws, so the capability check below
            // still runs on it.
            ApplicationCapabilitiesInformation information = new ApplicationCapabilitiesInformation();
            try {
                information = new ApplicationCapabilitiesInformation(CustomUtils.hexStringToByteArray(propertyFromCompleteTLVDB));
            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG",
                        "Exception getting APPLICATION_CAPABILITIES_INFORMATION from TLVDB, Exception: " + ex.getMessage());
            }

            if (!information.getSupportBalanceReading()) {
                return;
            }

            // Presence of the tag is enough here. Unlike the check above, an empty value does not
            // stop the balance reading.
            if (!mastercardUtilities.isPresentTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID()))) {
                return;
            }

            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Balance Reading Post-GenAC****");
            openFileOutput(EncryptedFile$Builder(dep, MCTags.OFFLINE_ACCUMULATOR_BALANCE.getTagHexID(), false));

        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureBR2PrepareBalanceReadingPostGenAC Exception: " + ex.getMessage());
        }
    }

    // Moves the tags still to be read that are already known in the TLV DB to the data to send
    private void EncryptedFile() {
        try {
            // Known tags are collected first and removed afterwards, because removing from the
            // ArrayDeque while the for-each loop walks it would throw
            // ConcurrentModificationException.
            List<String> knownTags = new ArrayList<String>();

            for (String tag : R) {
                String propertyFromCompleteTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(tag);
                if (mastercardUtilities.isNotEmptyTagInTLVDB(propertyFromCompleteTLVDB)) {
                    // Insertion order follows the queue order. A tag already in the map gets its
                    // value replaced and keeps its position.
                    EncryptedFile_3.put(tag, propertyFromCompleteTLVDB);
                    knownTags.add(tag);
                }
            }

            for (String tag : knownTags) {
                // Queue.remove drops one occurrence per call. A tag queued twice is also listed
                // twice in knownTags, so both copies go.
                if (R.contains(tag)) {
                    R.remove(tag);
                }
            }
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "addKnownDataListedInTagsToReadYetToDataToSend Exception: " + ex.getMessage());
        }
    }

    /**
     * Rethrows any throwable without wrapping it, so checked exceptions leave without a throws
     * clause. The return type lets callers write "throw rethrow$(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Called on a null reference in the guarded branches above, which the parity rule keeps closed.
    private int super$hashCode() {
        return super.hashCode();
    }
}
