package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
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
import core.reader.fttecnologias.com.ftreadermanager.util.Util;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Dispatches on the GPO response to stop, restart, try the next AID or continue to record reading.
 * Flags and outcome are written into a ProcessCardDataResult.
 */
public class MasterCardCore {
    private static final String TAG = "ContactlessReaderTAG";
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private List<String> openFileOutput = new ArrayList<>();
    private Queue<String> R = new ArrayDeque<>();
    private List<String> available = new ArrayList<>();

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

}
