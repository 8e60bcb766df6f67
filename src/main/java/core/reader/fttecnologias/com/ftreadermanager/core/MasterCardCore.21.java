package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.FieldUpdate;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.UIRDLog;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;

    private onContactlessCardResponse openFileInput;
    private List<String> openFileOutput = new ArrayList<>();
    private StringBuilder create;
    private Queue<String> R = new ArrayDeque<>();
    private String read;
    private double EncryptedFile$Builder;
    private ACType markSupported;
    private List<String> available = new ArrayList<>();

    private long registerOnSharedPreferenceChangeListener = 0L;
    private long unregisterOnSharedPreferenceChangeListener = 0L;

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
}
