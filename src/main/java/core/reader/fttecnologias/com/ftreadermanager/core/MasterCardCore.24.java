package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ODAStatus;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.ApplicationCapabilitiesInformation;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.TreeMap;

/**
 * Holds per-transaction state for the Mastercard steps shown here: handling PUT DATA responses
 * before GENERATE AC, and building and sending the GENERATE AC.
 */
public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private String EncryptedFile$EncryptedFileInputStream;//Pre GEN AC PUT DATA status
    private byte[] EncryptedSharedPreferences;//Last CDOL1 response data sent with the GENERATE AC
    private ACType flush;//Requested AC type
    private ODAStatus getChannel;//Status of the ODA
    private ACType markSupported;//AC type sent in the GENERATE AC command
    private boolean setKeysetAlias;
    private Queue<String> R = new ArrayDeque<>();
    private TreeMap<String, String> setKeysetPrefName = new TreeMap<>();
    private String contains = "";//Emulated card response, only applied on DEBUG builds
    private long encryptKey = 0L;//Accumulated time in milliseconds taken by the card commands
    private double EncryptedFile$Builder;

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
                EncryptedFile$EncryptedFileInputStream = "80";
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
            EncryptedSharedPreferences = EMVTerminal.constructDOLResponse(new DOL(DOL.Type.CDOL1, CustomUtils.hexStringToByteArray(cdol1), AIDBrand.MASTERCARD));
            response = ContactlessCommandSender.sendCardCommand(dep, EMVAPDUCommands.generateAC(markSupported.getReferenceControl(), EncryptedSharedPreferences), false);
            // Time is only accumulated when a response object exists.
            if (response != null) {
                encryptKey += response.getTimeTakenCommandMills();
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
}
