package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationElementaryFile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMList;
import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ODAStatus;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.FieldUpdate;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.CardDataErrorException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

/**
 * Mastercard kernel step that takes one record response, validates the tags of its record
 * template, keeps signed record data for CDA and picks the next step.
 */
public class MasterCardCore {
    private static int EncryptedSharedPreferences$1 = 1;

    private static int decryptKey;

    private TreeMap<String, String> build = new TreeMap<>();

    private List<String> available = new ArrayList<>();

    private ODAStatus getChannel;

    private Queue<String> R = new ArrayDeque<>();

    private String EncryptedFile$EncryptedFileInputStream;

    private List<String> openFileOutput = new ArrayList<>();

    private double EncryptedFile$Builder;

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
                s = EncryptedFile$EncryptedFileInputStream();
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
            result = openFileOutput$3bd0d1c6(aip, isoDep, nextStep, cardResponseRecord, nextAfl, aef != null ? aef.getSFI().getValue() : -1, s, config);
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
}
