package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.ApplicationCapabilitiesInformation;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private onContactlessCardResponse openFileInput;
    private List<String> openFileOutput = new ArrayList<>();
    private Map<String, String> getFloat = new HashMap<>();
    private ACType flush;
    private long encryptKey = 0;
    private double EncryptedFile$Builder;


    private void openFileInput() {
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Terminal Action Analysis****");
            byte[] TVRValue = EMVTerminal.getTerminalVerificationResults().toByteArray();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Current TVR Value: " + CustomUtils.bytesToHexStr(TVRValue));

            byte[] TACDefaultValue = new byte[5];
            byte[] TACOnlineValue = new byte[5];
            byte[] TACDenialValue = new byte[5];

            try {
                TACOnlineValue = CustomUtils.hexStringToByteArray(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_ACTION_CODE_ONLINE.getTagHexID()));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_ACTION_CODE_ONLINE Exception: " + e.getMessage());
            }
            try {
                TACDenialValue = CustomUtils.hexStringToByteArray(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_ACTION_CODE_DENIAL.getTagHexID()));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_ACTION_CODE_DENIAL Exception: " + e.getMessage());
            }
            try {
                TACDefaultValue = CustomUtils.hexStringToByteArray(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.TERMINAL_ACTION_CODE_DEFAULT.getTagHexID()));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_ACTION_CODE_DEFAULT Exception: " + e.getMessage());
            }

            String terminalType = "";
            try {
                terminalType = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_TYPE.getTagHexID()); // TERMINAL_TYPE Tag
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_TYPE Exception: " + e.getMessage());
            }
            byte[] zeroBytes = {0, 0, 0, 0, 0};

            // Denial processing
            String issuerActionCodeDenial = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_DENIAL.getTagHexID());
            if (mastercardUtilities.isNotEmptyTagInTLVDB(issuerActionCodeDenial)) {
                byte[] IACDenialValue = new byte[5];
                try {
                    IACDenialValue = CustomUtils.hexStringToByteArray(issuerActionCodeDenial);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "get ISSUER_ACTION_CODE_DENIAL Exception: " + e.getMessage());
                }
                if (!Arrays.equals(CustomUtils.logicalArrayAND(CustomUtils.logicalArrayOR(TACDenialValue, IACDenialValue), TVRValue), zeroBytes)) {
                    flush.setAcType(ApplicationCryptogram.AAC);
                    return;
                }
            } else if (!Arrays.equals(CustomUtils.logicalArrayAND(TACDenialValue, TVRValue), zeroBytes)) {
                flush.setAcType(ApplicationCryptogram.AAC);
                return;
            }

            // These terminal types always go online
            if (!(terminalType.equals("11") || terminalType.equals("21") || terminalType.equals("14") || terminalType.equals("24") || terminalType.equals("34"))) {

                // Offline-only terminal types
                if (terminalType.equals("23") || terminalType.equals("26") || terminalType.equals("36") || terminalType.equals("13") || terminalType.equals("16")) {
                    String issuerActionCodeDefault = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_DEFAULT.getTagHexID());
                    byte[] TAC_ByteValue;
                    if (mastercardUtilities.isNotEmptyTagInTLVDB(issuerActionCodeDefault)) {
                        byte[] IACDefaultValue = new byte[5];
                        try {
                            IACDefaultValue = CustomUtils.hexStringToByteArray(issuerActionCodeDefault);
                        } catch (Exception e) {
                            CustomUtils.printLog('E', "ContactlessReaderTAG", "get ISSUER_ACTION_CODE_DEFAULT Exception: " + e.getMessage());
                        }
                        TAC_ByteValue = CustomUtils.logicalArrayOR(TACDefaultValue, IACDefaultValue);
                    } else {
                        TAC_ByteValue = CustomUtils.logicalArrayOR(TACDefaultValue, new byte[]{});
                    }
                    if (Arrays.equals(CustomUtils.logicalArrayAND(TAC_ByteValue, TVRValue), zeroBytes)) { // r == 0  -> Assign the T to a
                        flush.setAcType(ApplicationCryptogram.TC);
                    } else {
                        flush.setAcType(ApplicationCryptogram.AAC);
                    }
                    return;
                }

                String issuerActionCodeOnline = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_ACTION_CODE_ONLINE.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(issuerActionCodeOnline)) {
                    byte[] IACOnlineValue = new byte[5];
                    try {
                        IACOnlineValue = CustomUtils.hexStringToByteArray(issuerActionCodeOnline);
                    } catch (Exception e) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "get ISSUER_ACTION_CODE_ONLINE Exception: " + e.getMessage());
                    }
                    TACOnlineValue = CustomUtils.logicalArrayOR(TACOnlineValue, IACOnlineValue); // tVO = tAO OR tIO
                    if (!Arrays.equals(CustomUtils.logicalArrayAND(TACOnlineValue, TVRValue), zeroBytes)) {
                        flush.setAcType(ApplicationCryptogram.ARQC);
                        return;
                    }
                    flush.setAcType(ApplicationCryptogram.TC);
                    return;
                }

                TACOnlineValue = CustomUtils.logicalArrayOR(TACOnlineValue, new byte[]{});
                if (Arrays.equals(CustomUtils.logicalArrayAND(TACOnlineValue, TVRValue), zeroBytes)) { // r == 0  -> Assign the T to a
                    flush.setAcType(ApplicationCryptogram.TC);
                } else {
                    flush.setAcType(ApplicationCryptogram.ARQC);
                }
                return;
            }

            // Default value Online capable
            try {
                flush.setAcType(ApplicationCryptogram.ARQC);
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureTAATerminalActionAnalysis Exception: " + e.getMessage());
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureTAATerminalActionAnalysis Exception: " + e.getMessage());
        }
    }


    private CardResponse EncryptedFile$Builder(IsoDep isoDep, String DOLTag, boolean isPreGenAC) {
        CardResponse CardResponse = null;

        try {
            DOLTag = DOLTag.toLowerCase();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Get Data of tag: " + DOLTag + " Before GEN AC: " + isPreGenAC + "****");

            String tagToSendCommand = DOLTag;
            if (!(tagToSendCommand.length() >= 4)) {
                tagToSendCommand = CustomUtils.leftPad(tagToSendCommand, 4, "0");
            }

            byte tagClass = CustomUtils.hexStringToByteArray(tagToSendCommand)[0];
            byte instructionCode = CustomUtils.hexStringToByteArray(tagToSendCommand)[1];

            CardResponse = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.getData(tagClass, instructionCode), false);

            if (CardResponse != null) {
                encryptKey += CardResponse.getTimeTakenCommandMills();
            }

            if (CustomUtils.getAppBuildType().equals("DEBUG")) { // Emulated card responses, debug builds only
                if (getFloat.size() > 0 && CardResponse != null) {
                    String emulatedResponse = "";
                    if (getFloat.containsKey(tagToSendCommand.toLowerCase())) {
                        emulatedResponse = getFloat.get(tagToSendCommand.toLowerCase());

                        CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + emulatedResponse);
                        String dataToStore = "";
                        String sw1sw2ToStore = "";
                        if (!CustomUtils.isNullOrBlank(emulatedResponse)) {
                            dataToStore = emulatedResponse.substring(0, emulatedResponse.length() - 4);
                            sw1sw2ToStore = emulatedResponse.substring(emulatedResponse.length() - 4);
                        }
                        CardResponse.setData(CustomUtils.hexStringToByteArray(dataToStore));
                        CardResponse.setSw1sw2(CustomUtils.hexStringToByteArray(sw1sw2ToStore));
                    }
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "prepareAndSendGetDataCommand Exception: " + e.getMessage());
            throw e;
        }

        return CardResponse;
    }


    private ProcessCardDataResult openFileOutput(IsoDep isoDep) {
        CardResponse getDataCardResponse = null;
        ProcessCardDataResult result = new ProcessCardDataResult();

        try {
            result.setCanContinueProcess(true);
            result.setProcessResult(ProcessCardDataResult.result.OK);

            String valueAIPTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID());
            ApplicationCapabilitiesInformation aip = new ApplicationCapabilitiesInformation();
            try {
                aip = new ApplicationCapabilitiesInformation(CustomUtils.hexStringToByteArray(valueAIPTLVDB));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting APPLICATION_CAPABILITIES_INFORMATION from TLVDB, Exception: " + e.getMessage());
                aip = new ApplicationCapabilitiesInformation();
            }
            if (mastercardUtilities.isNotEmptyTagInTLVDB(valueAIPTLVDB)) {
                if (aip.getSupportBalanceReading()) {
                    String balanceReadBeforeGenAC = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID());
                    if (mastercardUtilities.isPresentTagInTLVDB(balanceReadBeforeGenAC)) {

                        CustomUtils.printLog('I', "ContactlessReaderTAG", "****Balance Reading Pre-GenAC****");

                        getDataCardResponse = EncryptedFile$Builder(isoDep, MCTags.OFFLINE_ACCUMULATOR_BALANCE.getTagHexID(), true);
                        result = EncryptedFile$Builder(getDataCardResponse);
                        if (!result.canContinueProcess()) {
                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureBR1PrepareBalanceReadingPreGenAC Exception: " + e.getMessage());
        }
        return result;
    }

}
