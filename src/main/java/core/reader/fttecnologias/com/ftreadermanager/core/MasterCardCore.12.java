package core.reader.fttecnologias.com.ftreadermanager.core;

import android.graphics.Color;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.ApplicationCapabilitiesInformation;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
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
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class MasterCardCore {

    private List<String> openFileOutput = new ArrayList<>();
    private Queue<String> R = new ArrayDeque<>();
    private int EncryptedFile$EncryptedFileOutputStream;
    private double EncryptedFile$Builder;
    private String EncryptedFile$EncryptedFileInputStream;
    private static int EncryptedSharedPreferences$1 = 1;
    private int write;
    private static int decryptKey;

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
     * response to openFileOutput$3bd0d1c6 along with a file type taken from a static field. Both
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
                auxFileName = EncryptedFile$EncryptedFileInputStream();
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
            processGetDataResult = openFileOutput$3bd0d1c6(applicationInterchangeProfile, tagCardConnection, fileType, fileResponse, applicationFileLocator, -1, auxFileName, mcKernelConfig);

            return processGetDataResult;
        } catch (Exception ex) {
            // Any exception is only logged here. The result returned is the one built at the top
            // of the method, because the assignment above happens only when the call returns
            // normally.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "parse GetDataResponse Exception: " + ex.getMessage());
        }
        return processGetDataResult;
    }
}
