package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterCardCore {

    private static int decryptKey;
    private static int EncryptedSharedPreferences$1 = 1;
    private List<String> openFileOutput = new ArrayList<>();
    private int skip = 0;
    private double EncryptedFile$Builder;
    private Map<Integer, String> getString = new HashMap<>();
    private long encryptKey = 0L;

    /**
     * Sends Exchange Relay Resistance Data built from the hex data. It returns null only if the
     * sender does, and then skips both timing and emulation.
     */
    private CardResponse EncryptedFile(IsoDep isoDep, String data) {
        try {
            CardResponse resp;
            try {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "****Preparing and send Relay Resistant Data: " + this.skip + "****");
                resp = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.exchangeRelayResistanceData(CustomUtils.hexStringToByteArray(data)), false);
                if (null != resp) {
                    // Timing is added before any emulated response replaces the answer, so this
                    // running total always reflects the real card exchange, never the stored time.
                    this.encryptKey += resp.getTimeTakenCommandMills();
                }
                // Debug builds replace the card's answer with a stored one: "[time_]data" followed by the 4-digit SW
                if (this.getString.size() > 0 && CustomUtils.getAppBuildType().equals("DEBUG") && null != resp) {
                    // The stored answer is picked by the current value of skip. A missing entry
                    // fails on substring and is rethrown by the catch below.
                    String response = this.getString.get(this.skip);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + response);
                    String swsw = response.substring(0, response.length() - 4);
                    String sw = response.substring(response.length() - 4);
                    long timeTakenCommand = 0;
                    // Example: "120_ABCD9000" gives time 120, data "ABCD" and SW "9000". Without
                    // an underscore, the time is set to 0.
                    if (swsw.contains("_")) {
                        int step = EncryptedSharedPreferences$1 + 47;
                        decryptKey = step % 128;
                        String[] swswArray = swsw.split("_");
                        // A non-numeric prefix throws NumberFormatException. Text after a second
                        // underscore is ignored.
                        timeTakenCommand = Long.parseLong(swswArray[0]);
                        swsw = swswArray[1];
                    }
                    resp.setData(CustomUtils.hexStringToByteArray(swsw));
                    resp.setSw1sw2(CustomUtils.hexStringToByteArray(sw));
                    resp.setTimeTakenCommand(timeTakenCommand);
                }
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "prepareExchangeRRData Exception: " + e.getMessage());
                throw e;
            }
            int step = EncryptedSharedPreferences$1 + 97;
            decryptKey = step % 128;
            if (step % 2 != 0) {
                int i = 77 / 0;
            }
            return resp;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Records a card TLV in the Mastercard transaction data. Every path that completes returns
     * true.
     */
    private static boolean openFileOutput(BERTLV tlvData) {
        try {
            boolean isTrackData;
            if (tlvData.getTag().equals(EMVTags.TRACK_2_EQV_DATA)) {
                isTrackData = true;
            } else {
                int step = EncryptedSharedPreferences$1 + 91;
                decryptKey = step % 128;
                isTrackData = tlvData.getTag().equals(EMVTags.TRACK2_DATA);
            }
            // Only the first Track 2 value is kept as raw bytes. A repeat falls through and is
            // stored again as an upper-case hex string.
            if (isTrackData && !EMVTerminal.getMastercardCurrentAIDTransactionData().containsKey(tlvData.getTag().getTagHexID())) {
                EMVTerminal.setMastercardTransactionTagAndValue(tlvData.getTag(), tlvData.getValueBytes());
                return true;
            }
            if (tlvData.getTag().equals(EMVTags.PAN)) {
                int step = decryptKey + 75;
                EncryptedSharedPreferences$1 = step % 128;
                boolean containsPan = EMVTerminal.getMastercardCurrentAIDTransactionData().containsKey(EMVTags.PAN);
                if (step % 2 == 0) {
                    int i = 5 / 0;
                }
                // When PAN is already present, the new value is not dropped. It falls through to
                // the hex-string store below.
                if (!containsPan) {
                    EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.PAN, tlvData.getValueBytes());
                    step = decryptKey + 35;
                    EncryptedSharedPreferences$1 = step % 128;
                    return true;
                }
            }
            // Any other tag is stored as an upper-case hex string
            String hexValue = Util.byteArrayToHexString(tlvData.getValueBytes());
            EMVTerminal.setMastercardTransactionTagAndValue(tlvData.getTag(), hexValue.toUpperCase());
            return true;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Handles the balance read made before GENERATE AC. Only timeout or cancellation stop the
     * process. Any parse problem just leaves the balance unstored.
     */
    private static ProcessCardDataResult EncryptedFile$Builder(CardResponse response) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            if (response.isTimeOutResponse() || response.isCommandCancelled()) {
                // Cancellation is checked first, so it wins when a response is flagged as both
                // cancelled and timed out.
                if (response.isCommandCancelled()) {
                    int step = decryptKey + 77;
                    EncryptedSharedPreferences$1 = step % 128;
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
                    OutcomeParameterSet out = EMVTerminal.getCurrentOutcomeParameterSet();
                    // Ends the application with L3 STOP and no restart start, so the transaction
                    // is not retried.
                    out.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    out.setUIRequestOnOutcomePresent(true);
                    out.setStart(OutcomeParameterSet.OPSStart.N_A);
                    out.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                    out.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                    out.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                    out.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    out.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                    result.setOutcomeLog(out);
                    result.setCanContinueProcess(false);
                    result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                    return result;
                }
                int step = decryptKey + 125;
                EncryptedSharedPreferences$1 = step % 128;
                OutcomeParameterSet out = EMVTerminal.getCurrentOutcomeParameterSet();
                out.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                // Start B with TRY_AGAIN and READY_TO_READ asks for a restart after the L1
                // timeout.
                out.setStart(OutcomeParameterSet.OPSStart.B);
                out.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                out.setUIRequestOnOutcomePresent(false);
                out.setUIRequestOnRestartPresent(true);
                out.setDataRecordPresent(false);
                out.setDiscretionaryDataPresent(true);
                out.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                out.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                out.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                out.setRemovalTimeOut("0");
                out.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                out.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                out.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                out.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                out.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                // Placeholder fields are zero-filled at fixed widths: 4-digit SW and currency,
                // 6-digit hold time, 16-digit language preference and 12-digit amount.
                out.getErrorIndicationLog().setSW12("0000");
                out.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                out.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                out.getUIRD().setHoldTime("000000");
                out.getUIRD().setLanguagePreference("0000000000000000");
                out.getUIRD().setValueQualifier(ValueQualifier.NONE);
                out.getUIRD().setValue("000000000000");
                out.getUIRD().setCurrencyCode("0000");
                out.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(out);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
            } else {
                // A non-success status word, like every other early return below, keeps the OK,
                // can-continue result and stores no balance.
                if (response.getSW() != SW.SUCCESS.getSW()) {
                    return result;
                }
                int step = decryptKey + 79;
                EncryptedSharedPreferences$1 = step % 128;
                byte[] responseData = response.getData();
                try {
                    // With a two-byte tag and a one-byte length, 9 bytes leave exactly 6 value
                    // bytes, which is the 12 hex characters checked below.
                    if (responseData.length != 9) {
                        return result;
                    }
                    String balanceValue = (String) TLVUtil.parseTLV(responseData, AIDBrand.MASTERCARD, false)
                            .get(MCTags.OFFLINE_ACCUMULATOR_BALANCE);
                    if (balanceValue == null) {
                        return result;
                    }
                    if (balanceValue.length() != 12) {
                        return result;
                    }
                    int balanceStep = EncryptedSharedPreferences$1 + 59;
                    decryptKey = balanceStep % 128;
                    EMVTerminal.setMastercardTransactionTagAndValue(MCTags.BALANCE_READ_BEFORE_GEN_AC, balanceValue);
                    return result;
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "state16ParseBalanceReadingPreGenACResponse intern Exception: " + e.getMessage());
                    return result;
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state16ParseBalanceReadingPreGenACResponse Exception: " + e.getMessage());
            return result;
        }
        int step = decryptKey + 113;
        EncryptedSharedPreferences$1 = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }
}
