package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.McPhoneMessageTable;
import core.reader.fttecnologias.com.ftreadermanager.emv.McThirdPartyData;
import core.reader.fttecnologias.com.ftreadermanager.emv.PhoneMessageTableRow;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.TreeMap;

public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    /**
     * Dereferenced only on the fallback after the third-party test. A null value there reaches the
     * general-error catch.
     */
    private TerminalCapabilities mark;
    private String read;
    private Queue<String> R = new ArrayDeque<>();
    private TreeMap<String, String> setKeysetPrefName = new TreeMap<>();
    private TreeMap<String, String> build = new TreeMap<>();
    private onContactlessCardResponse openFileInput;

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
}
