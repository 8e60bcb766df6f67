package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalVerificationResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MasterCardCore {

    private onContactlessCardResponse openFileInput;
    private double EncryptedFile$Builder;
    private long encryptKey = 0L;
    private String close;
    private byte[] valueOf;

    private List<String> openFileOutput = new ArrayList<>();
    private Queue<String> R = new ArrayDeque<>();
    private Map<String, String> getStringSet = new HashMap<>();
    private String edit = "";
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;

    private CardResponse R(DOL pdol, IsoDep padIsoDep) {
        CardResponse response = null;

        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Select GPO****");

            // With no PDOL, GET PROCESSING OPTIONS is built from an empty DOL.
            byte[] dolResult = new byte[0];
            if (pdol != null) {
                dolResult = EMVTerminal.constructDOLResponse(pdol);
            }
            byte[] gpoArray = EMVAPDUCommands.getProcessingOpts(dolResult);
            // Keeps the exact DOL bytes that were sent with GPO.
            valueOf = dolResult;
            response = ContactlessCommandSender.sendCardCommand(padIsoDep, gpoArray, false);

            if (response != null) {
                // Card command times add up across calls, not just for this command.
                encryptKey = encryptKey + response.getTimeTakenCommandMills();
            }

            // In debug builds the card response may be replaced by a stored emulated one
            if (getStringSet.size() > 0) {
                if (CustomUtils.getAppBuildType().equals("DEBUG")) {
                    if (response != null) {
                        // The emulated reply is looked up by the key held in edit, not by the
                        // command sent.
                        String microString = getStringSet.get(edit);

                        CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + microString);

                        // A stored value of the literal text "null" means the card gave no reply,
                        // so the real response is discarded.
                        boolean hasEmulatedResponse = !microString.equals("null");

                        if (hasEmulatedResponse) {
                            // The last four hex characters are SW1SW2 and the rest is response
                            // data. For example, "6F029000" gives data "6F02" and status "9000". A
                            // stored value needs at least four characters.
                            String emulatedData = microString.substring(0, microString.length() - 4);
                            String emulatedSw = microString.substring(microString.length() - 4);
                            response.setData(CustomUtils.hexStringToByteArray(emulatedData));
                            response.setSw1sw2(CustomUtils.hexStringToByteArray(emulatedSw));
                        } else {
                            response = null;
                        }
                    }
                }
            }


        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "SelectAppGPO Exception: " + e.getMessage());
            // Rethrown after logging, so the caller still has to handle the failure.
            throw e;
        }
        return response;

    }

    private ProcessCardDataResult openFileOutput(ApplicationInterchangeProfile padAip, IsoDep padIsoDep, MCKernelConfig padMCKernelConfig) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        // These defaults are replaced by whichever branch result comes back.
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);

        try {
            String locatorTagData = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_FILE_LOCATOR.getTagHexID());
            byte[] locatorBytes = CustomUtils.hexStringToByteArray(locatorTagData);
            ApplicationFileLocator locator = null;

            // Skip the first AFL entry when MSD contactless is not supported
            if (locatorBytes != null && locatorBytes.length >= 4
                    && locatorTagData.startsWith("08010100") && padMCKernelConfig.isMSDContactlessNotSupported()) {
                locatorBytes = Arrays.copyOfRange(locatorBytes, 4, locatorBytes.length);
                locator = new ApplicationFileLocator(locatorBytes);
            } else {
                locator = new ApplicationFileLocator(CustomUtils.hexStringToByteArray(locatorTagData));
            }

            // The CVM limit applies only when both the card's AIP and the kernel config support
            // on-device verification. If the chosen tag is blank, the limit keeps its previous
            // value.
            if (padAip.isOnDeviceCardholderVerificationSupported() && padMCKernelConfig.isOnDeviceCardholderVerificationSupported()) {
                String readerCVMLimit = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CL_TRANSACTION_LIMIT_CVM.getTagHexID());
                if (!CustomUtils.isNullOrBlank(readerCVMLimit)) {
                    EncryptedFile$Builder = CustomUtils.isoAmountToDouble(readerCVMLimit);
                }
            } else {
                String readerNoCVMLimit = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CL_TRANSACTION_LIMIT_NO_CVM.getTagHexID());
                if (!CustomUtils.isNullOrBlank(readerNoCVMLimit)) {
                    EncryptedFile$Builder = CustomUtils.isoAmountToDouble(readerNoCVMLimit);
                }
            }

            if (padMCKernelConfig.isRRPSupported() && padAip.isRRPSupported()) {
                //Relay Resistance
                EMVTerminal.generateUnpredictableNumber();
                close = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID());
                EMVTerminal.setProperty(MCTags.TERMINAL_RELAY_RESISTANCE_ENTROPY.getTagHexID(), close);
                result = openFileInput(EncryptedFile(padIsoDep, close), padAip, padIsoDep, locator);
                if (!result.canContinueProcess()) {
                    return result;
                }
            } else {
                // The TVR is marked as not performed before the non-relay path runs.
                EMVTerminal.getTerminalVerificationResults().getRelayResistancePerformed(TerminalVerificationResults.RelayResistancePerformed.RRP_NOT_PERFORMED);
                result = R(padAip, padIsoDep, padMCKernelConfig, locator);

                if (!result.canContinueProcess()) {
                    return result;
                }
            }

        } catch (Exception e) {
            // Any exception here becomes GENERAL_ERROR and stops processing instead of
            // propagating.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "EmvMode Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }

        return result;

    }

}
