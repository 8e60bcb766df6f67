package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalVerificationResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs the Mastercard relay resistance step. It checks the card's answer to the relay resistance
 * exchange, times it against the card's and terminal's limits, records the result in the TVR, and
 * either stops, retries or hands off to R.
 */
@SuppressWarnings({"unused", "java:S1121"})
public class MasterCardCore {
    //region Attributes
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private Queue<String> R = new ArrayDeque<>();
    // Counts how many times the relay resistance exchange has been re-sent. It is never reset
    // here, so the two-retry limit covers every call made on this instance.
    private int skip = 0;
    // Holds the terminal entropy that was last sent on a retry.
    private String close;
    //endregion

    private onContactlessCardResponse openFileInput;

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
                int itr = EncryptedSharedPreferences$1 + 43;
                decryptKey = itr % 128;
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
                int stmt = EncryptedSharedPreferences$1 + 37;
                decryptKey = stmt % 128;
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
                        int mIterator = EncryptedSharedPreferences$1 + 89;
                        decryptKey = mIterator % 128;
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
                            int out = EncryptedSharedPreferences$1 + 15;
                            decryptKey = out % 128;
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

}
