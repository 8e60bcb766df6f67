package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.CAPublicKey;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ODAStatus;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.util.IccDataTLVParser;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.dekdet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.detResult;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

public class MasterCardCore {
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private String EncryptedFile$EncryptedFileInputStream;
    private int EncryptedFile$EncryptedFileOutputStream;
    private AID EncryptedFile$FileEncryptionScheme;
    private byte[] EncryptedSharedPreferences;
    private String close;
    private StringBuilder create;
    private ACType flush;
    private ODAStatus getChannel;
    private SimpleDateFormat getKeyTemplate;
    private TerminalCapabilities mark;
    private ACType markSupported;
    private String read;
    private boolean setKeysetAlias;
    private byte[] valueOf;
    private Collection<CAPublicKey> values;
    private int write;
    private List<String> openFileOutput = new ArrayList<>();
    private LinkedHashMap<String, String> EncryptedFile_3 = new LinkedHashMap<>();
    private Queue<String> R = new ArrayDeque<>();
    private TreeMap<String, String> setKeysetPrefName = new TreeMap<>();
    private TreeMap<String, String> build = new TreeMap<>();
    private List<String> available = new ArrayList<>();
    private int skip = 0;
    private String reset = "";
    private Map<String, String> getInt = new HashMap<>();
    private Map<String, String> getStringSet = new HashMap<>();
    private Map<Integer, String> getString = new HashMap<>();
    private Map<String, String> getLong = new HashMap<>();
    private String contains = "";
    private Map<String, String> getFloat = new HashMap<>();
    private String edit = "";
    private String getBoolean = "";
    private String getDecryptedObject = "";
    private long encryptKey = 0L;
    private long registerOnSharedPreferenceChangeListener = 0L;
    private long unregisterOnSharedPreferenceChangeListener = 0L;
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
            EncryptedSharedPreferences= new byte[0];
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
            EncryptedFile$EncryptedFileInputStream= "00";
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
}
