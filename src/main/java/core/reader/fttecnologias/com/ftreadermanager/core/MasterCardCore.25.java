package core.reader.fttecnologias.com.ftreadermanager.core;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.FieldUpdate;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.util.IccDataTLVParser;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

/**
 * Parses MasterCard card responses and DET data, checking each tag against the stored TLV database
 * before storing it.
 */
public class MasterCardCore {
    private onContactlessCardResponse openFileInput;
    private List<String> openFileOutput = new ArrayList<>();
    private Queue<String> R = new ArrayDeque<>();
    private  List<String> available = new ArrayList<>();
    private byte[] valueOf;
    private TreeMap<String, String> setKeysetPrefName = new TreeMap<>();

    private TreeMap<String, String> build = new TreeMap<>();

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
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
}
