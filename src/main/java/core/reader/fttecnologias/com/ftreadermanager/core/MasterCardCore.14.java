package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationElementaryFile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ODAStatus;
import core.reader.fttecnologias.com.ftreadermanager.emv.Record;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.detResult;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * <b>MasterCard: Core para procesamiento de todo el flujo de EMV.</b><br/><br/>
 * Comunica la capa NFC y el Listener escucha todos los eventos,<br/>
 * posteriormente analiza la transacción y genera las acciones que debe de realizar la aplicación para continuar el flujo del Kernel de MasterCard.<br/>
 */
@SuppressWarnings({"WeakerAccess", "-SecurityInspection", "TryFinallyCanBeTryWithResources"})
public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;

    private String EncryptedFile$EncryptedFileInputStream;
    private ODAStatus getChannel;
    private TerminalCapabilities mark;
    private List<String> openFileOutput = new ArrayList<>();
    private LinkedHashMap<String, String> EncryptedFile_3 = new LinkedHashMap<>();
    private Queue<String> R = new ArrayDeque<>();
    private Map<String, String> getLong = new HashMap<>();
    private String edit = "";
    private long encryptKey = 0L;

    //Objetos globales
    private onContactlessCardResponse openFileInput;
    private double EncryptedFile$Builder;

    /**
     * <b>Procesamiento principal de la aplicación EMV ya seleccionada.</b><br/><br/>
     * Método principal utilizado para procesar la aplicación EMV una vez seleccionada.<br/><br/>
     *
     * @param profile objeto instancia de Application Interchange Profile
     * @param dep     propiedad IsoDep que permite comunicación APDU para comunicación directa con el TAG NFC
     * @param config  objeto instancia de MCKernelConfig para visualizar las configuraciones de este Kernel
     * @param locator objeto instancia de ApplicationFileLocator para visualizar el contenido de lectura de la APP+Tags EMV
     * @return {@link ProcessCardDataResult}
     */
    private ProcessCardDataResult R(ApplicationInterchangeProfile profile, IsoDep dep, MCKernelConfig config, ApplicationFileLocator locator) {

        //Result necessary to return
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        try {
            processCardDataResult.setCanContinueProcess(true);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);

            // The next step is a static constant looked up by name
            Object nextStep = ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                    (char) 54281, 67)).getField("R").get(null);

            //Variables
            ApplicationElementaryFile appEF = openFileOutput(locator);

            String fileInputCache;
            // The cache is only read while the queue R still holds entries. Otherwise the empty
            // string makes the first branch below skip.
            if (R != null && R.size() > 0)
                fileInputCache = EncryptedFile$EncryptedFileInputStream();
            else fileInputCache = "";

            CardResponse lastCardResponse;
            if (!CustomUtils.isNullOrBlank(fileInputCache)) {
                lastCardResponse = EncryptedFile$Builder(dep, fileInputCache, true);
                nextStep = ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                        (char) 54281, 67)).getField("EncryptedFile").get(null);
            } else if (appEF == null) {
                // nextStep keeps its initial "R" value here.
                lastCardResponse = null;
            } else if (locator != null && locator.getApplicationElementaryFiles().size() > 0) {
                lastCardResponse = EncryptedFile$Builder(dep, appEF);
                nextStep = ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                        (char) 54281, 67)).getField("openFileInput").get(null);
            } else {
                // With no cache and no elementary files in the locator, the application ends with
                // a card data error. The early return means no ODA flags are set.
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                processCardDataResult.setOutcomeLog(outcomeParameterSet);
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return processCardDataResult;
            }

            EncryptedFile();

            List<String> currentDetList = new ArrayList<>();
            // The DEK is built when openFileOutput has entries, or when EncryptedFile_3 has
            // entries and the queue R has been fully drained.
            if (openFileOutput.size() > 0 || (EncryptedFile_3.size() > 0 && R.size() == 0)) {
                String currentDekTLV = mastercardUtilities.getDekTLV(EncryptedFile_3, openFileOutput);
                openFileInput.onLogResponse("DEK: " + currentDekTLV);
                detResult currentDet = getDET(currentDekTLV);
                currentDetList = currentDet.getDetList();
                if (currentDet.isUnexpectedDek()) {
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.UNEXPECTED_DEK);
                    return processCardDataResult;
                }

                // Clear the dek map to avoid re-detect
                EncryptedFile_3 = new LinkedHashMap<>();
                openFileOutput = new ArrayList<>();
            }

            // CDA is enabled only when both the card profile and the terminal capabilities allow
            // it. Otherwise the TVR records that offline data authentication was not performed.
            if (profile.isCDASupported() && mark.isCDA()) {
                getChannel.setCDA(true);
            } else {
                EMVTerminal.getTerminalVerificationResults().setOfflineDataAuthenticationWasNotPerformed(true);
            }

            // nextStep is compared by reference, so only the locator branch, which stores the
            // "openFileInput" field, reaches the record-reading path. The cache branch and the
            // branch with no elementary file both fall through to the else call.
            if (nextStep == ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(213,
                    (char) 54281, 67)).getField("openFileInput").get(null)) {
                processCardDataResult = EncryptedFile(lastCardResponse, profile, dep, locator, appEF.getSFI().getValue(), currentDetList, config);
            } else {
                // This path also runs when appEF is null and there is no cache, with
                // lastCardResponse null and fileInputCache empty.
                processCardDataResult = openFileOutput(lastCardResponse, profile, dep, locator, fileInputCache, config, currentDetList);
            }

        } catch (Exception exc) {
            // Any exception, including one rethrown from the record read, ends processing with
            // GENERAL_ERROR.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS3R1 Exception: " + exc.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return processCardDataResult;

    }

    /**
     * <b>Método principal de lectura de tag EMV.</b><br/><br/>
     * Envía el comando READ RECORD del siguiente registro pendiente del archivo elemental indicado.<br/><br/>
     *
     * @param isoDep propiedad IsoDep que permite comunicación APDU para comunicación directa con el TAG NFC
     * @param appEF  archivo elemental del que se lee el siguiente registro pendiente
     * @return {@link CardResponse}
     */
    private CardResponse EncryptedFile$Builder(IsoDep isoDep, ApplicationElementaryFile appEF) {

        CardResponse cardResponse;
        try {

            //Get the data to read the record
            int startRecord = appEF.getStartRecordNumber();
            // poll removes the head of the pending queue, so each call reads a different record.
            // An empty queue gives null, and the int cast then throws.
            int currentRecord = (int) appEF.getPendingRecordsToRead().poll();
            int currentSFI = appEF.getSFI().getValue();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Preparing READ RECORD, SFI " + currentSFI + " RECORD NUMBER " + currentRecord + " ****");

            //Create the read record APDU Command
            byte[] commandData = EMVAPDUCommands.readRecord(currentRecord, currentSFI);

            //Send command to card
            boolean recordSigned = false;
            cardResponse = ContactlessCommandSender.sendCardCommand(isoDep, commandData, false);
            if (cardResponse != null) {
                // Card time is only accumulated when a response arrived.
                encryptKey += cardResponse.getTimeTakenCommandMills();
            }

            //Use it only on DEBUG TERMINAL TYPE
            if (CustomUtils.getAppBuildType().equals("DEBUG") && getLong.size() > 0 && cardResponse != null) {
                //Emulation
                String emulatedEntry = getLong.get(edit + "_" + currentSFI + currentRecord);
                if (CustomUtils.isNullOrBlank(emulatedEntry)) {
                    emulatedEntry = getLong.get(currentSFI + String.valueOf(currentRecord));
                }
                if (CustomUtils.isNullOrBlank(emulatedEntry)) {
                    emulatedEntry = getLong.get(CustomUtils.bytesToHexStr(commandData).toUpperCase());
                }
                // When no entry matches, the response is replaced by an empty 70 template with
                // status 9000.
                if (CustomUtils.isNullOrBlank(emulatedEntry)) {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: 700090009000");
                    cardResponse.setData(CustomUtils.hexStringToByteArray("70009000"));
                    cardResponse.setSw1sw2(CustomUtils.hexStringToByteArray("9000"));
                } else {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + emulatedEntry);
                    // The literal "null" drops the response, so no record is stored for this
                    // number.
                    if (!emulatedEntry.equals("null")) {
                        // The last 4 hex characters are the status word. For example,
                        // "70039F01009000" gives data "70039F0100" and status "9000". Entries
                        // shorter than 4 characters throw.
                        String data = emulatedEntry.substring(0, emulatedEntry.length() - 4);
                        String sw1sw2 = emulatedEntry.substring(emulatedEntry.length() - 4);
                        cardResponse.setData(CustomUtils.hexStringToByteArray(data));
                        cardResponse.setSw1sw2(CustomUtils.hexStringToByteArray(sw1sw2));
                    } else {
                        cardResponse = null;
                    }
                }
            }

            // Records within the ODA range are signed
            if (currentRecord - startRecord + 1 <= appEF.getNumRecordsInvolvedInOfflineDataAuthentication()) {
                recordSigned = true;
            }
            if (cardResponse != null) {
                cardResponse.setReadingRecord(true);
                cardResponse.setRecordSigned(recordSigned);

                // The record is stored under its own record number, together with its signed flag.
                Record record = new Record(cardResponse.getData(), currentRecord, recordSigned);
                appEF.setRecord(currentRecord, record);
            }

        } catch (Exception exc) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "prepareAndSendReadRecord Exception: " + exc.getMessage());
            // The exception is rethrown so the caller's catch turns it into GENERAL_ERROR.
            throw exc;
        }

        //Return the card APDU Response
        return cardResponse;
    }

    private static ProcessCardDataResult openFileOutput() {
        //Result necessary to return
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        processCardDataResult.setCanContinueProcess(true);
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
        try {

            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_ProcessF****");
            // The L2 error and the TVR CDA-failed bit are set before delegating, so they remain
            // even if the delegate fails.
            EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CAM_FAILED);
            EMVTerminal.getTerminalVerificationResults().setCDAFailed(true);
            // The delegate's result replaces the default OK result.
            processCardDataResult = R();

        } catch (Exception exc) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910ProcessF Exception: " + exc.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }

        return processCardDataResult;
    }

    private static ProcessCardDataResult openFileOutput(CardResponse cardResponse) {
        //Result necessary to return
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        processCardDataResult.setCanContinueProcess(true);
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
        try {

            // A non-success status word returns OK without reading the balance. A null response
            // throws, and the outer catch still returns OK.
            if (!(cardResponse.getSW() == SW.SUCCESS.getSW()))
                return processCardDataResult;

            byte[] data = cardResponse.getData();
            try {
                // Only 9-byte responses are parsed for the balance.
                if (data.length == 9) {
                    String accBalance = (String) TLVUtil.parseTLV(data, AIDBrand.MASTERCARD, false).get(MCTags.OFFLINE_ACCUMULATOR_BALANCE);

                    // The balance is stored only when the parsed value is exactly 12 characters
                    // long.
                    if (!(accBalance == null) && accBalance.length() == 12) {
                        EMVTerminal.setMastercardTransactionTagAndValue(MCTags.BALANCE_READ_AFTER_GEN_AC, accBalance);
                    }

                }
            } catch (Exception exc) {
                // Parse errors are logged and the result stays OK.
                CustomUtils.printLog('E', "ContactlessReaderTAG", "state17ParseBalanceReadingPostGenACResponse intern Exception: " + exc.getMessage());
            }

        } catch (Exception exc) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state17ParseBalanceReadingPostGenACResponse Exception: " + exc.getMessage());
        }

        return processCardDataResult;
    }


}
