package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.CA;
import core.reader.fttecnologias.com.ftreadermanager.emv.CAPublicKey;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.DataSetName;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.smartcard.SmartCard;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.dekdet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

// MasterCard card processing: walks the card's EMV applications, sets up each application's
// kernel and public keys, processes the card data and reports the outcome to the listener.
public class MasterCardCore {

    private static final String TAG = "ContactlessReaderTAG";
    private AID currentAid;
    private SimpleDateFormat dateFormat;
    private List<dekdet> dekFileList;
    private onContactlessCardResponse responseListener;
    private double scaleFactor;
    private Collection<CAPublicKey> caPublicKeys;

    private List<String> logEntries = new ArrayList<>();
    private Queue<String> messageQueue = new ArrayDeque<>();
    private static int sequenceCounter = 1;
    private static int stateIndex = 0;
    private byte[] keyBuffer;
    private long commandTime = 0;
    private long startTime = 0;

    public void processMasterCard(IsoDep isoDep, String tag9f26, SmartCard smartCard, DataSetName dataSetName, DUKPTAlgorithm dukptAlgorithm) {
        commandTime = 0;

        try {
            // Times come from System.nanoTime converted to milliseconds, so startTime must come
            // from the same clock for the difference to mean anything.
            long endTime = TimeUnit.MILLISECONDS.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
            long totalProcessTime = endTime - startTime;
            CustomUtils.printLog('I', TAG, "Total PPSE Total process Time: " + totalProcessTime);
            this.dateFormat = new SimpleDateFormat("yyMMdd");
            // Two-digit years parsed by this format are placed in the 100-year window that starts
            // at the date parsed here.
            this.dateFormat.set2DigitYearStart(this.dateFormat.parse("500101"));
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
                if (dekFileList != null) {
                    EMVTerminal.setDEKFileList(dekFileList);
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
                // This also records the candidate's AID in currentAid. The CA public keys are
                // looked up for that AID.
                caPublicKeys = CA.getCA(currentAid = emvApplication.getAID()).getCAPublicKeys();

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
                            responseListener.onLogResponse(outcomeLog);
                        }
                    }
                    endTime = TimeUnit.MILLISECONDS.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
                    totalProcessTime = endTime - startTime;
                    long commandsTime = commandTime;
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
                                responseListener.onDeviceReadingCardResponse(CardResponseType.OFFLINE_DECLINED);
                                return;
                            } else if (!(processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.CID_AAC) == true)) {
                                responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                            } else {
                                responseListener.onDeviceReadingCardResponse(CardResponseType.OFFLINE_DECLINED);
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
                            responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                            return;
                        } else if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.REFER_CARDHOLDER_TO_PAYMENT_DEVICE)) {
                            responseListener.onDeviceReadingCardResponse(CardResponseType.MASTERCARD_REFER_CARD_HOLDER_TO_PAYMENT_DEVICE);
                            return;
                        } else if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION)) {
                            responseListener.onDeviceReadingCardResponse(CardResponseType.RESTART_TRANSACTION);
                            return;
                        } else if (processCardDataResult.getProcessResult().equals(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION)) {
                            responseListener.onDeviceReadingCardResponse(CardResponseType.TRANSACTION_CANCELLED_BY_USER);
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
                    responseListener.onLogResponse(outcomePS.toString());
                    responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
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
                responseListener.onLogResponse(outcomePS.toString());
                responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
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
            responseListener.onLogResponse(outcomePS.toString());
            responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            CustomUtils.printLog('E', TAG, "processMasterCard Exception: " + exception.getMessage());
            return;
        }
    }

}
