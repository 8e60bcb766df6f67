package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.ApplicationCapabilitiesInformation;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.UIRDLog;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * @class       MasterCardCore
 * @brief       This class contains logic to execute the MasterCard kernel process flow
 */
public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;

    private String read;
    private List<String> openFileOutput = new ArrayList<String>();
    private LinkedHashMap<String, String> EncryptedFile_3 = new LinkedHashMap<String, String>();
    private Queue<String> R = new ArrayDeque<String>();
    private TreeMap<String, String> setKeysetPrefName = new TreeMap<String, String>();
    private TreeMap<String, String> build = new TreeMap<String, String>();
    private long registerOnSharedPreferenceChangeListener = 0L;
    private long unregisterOnSharedPreferenceChangeListener = 0L;
    //Interface with all callbacks needed by the external device
    private onContactlessCardResponse openFileInput;
    private double EncryptedFile$Builder;

    // Parses the PUT DATA response received after GENERATE AC and finishes or restarts the transaction
    private ProcessCardDataResult EncryptedFile(CardResponse response, IsoDep dep) {
        ProcessCardDataResult processOutcome = new ProcessCardDataResult();
        processOutcome.setCanContinueProcess(true);
        processOutcome.setProcessResult(ProcessCardDataResult.result.OK);

        try {
            if (response.isCommandCancelled()) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
            } else if (response != null && response.getSw1sw2() != null
                    && response.getSW() == SW.SUCCESS.getSW()) {

                // More data pending to be sent to the card
                if (build.size() > 0) {
                    // While build still holds entries, a successful response sends the next
                    // command and this method parses that reply recursively. The chain stops only
                    // when build is empty or a response is not a success.
                    return EncryptedFile(R(dep, setKeysetPrefName()), dep);
                }

                // read takes the same value that is stored as the post-GENERATE AC PUT DATA
                // status.
                read = "80";
                EMVTerminal.setMastercardTransactionTagAndValue(MCTags.POST_GEN_AC_PUT_DATA_STATUS, "80");
            }

            // When read() is false the card is done: the holder is told to remove it and the
            // outcome keeps OK and continuable. Otherwise the code falls through to the restart
            // outcome.
            if (!read()) {
                UIRDLog log = new UIRDLog();
                log.setMessageIdentifier(MessageIdentifier.eMessageIdentifier.CLEAR_DISPLAY);
                log.setStatus(Status.eStatus.CARD_READ_SUCCESSFULLY);
                log.setHoldTime("000000");
                openFileInput.onLogResponse(log.toString());
                openFileInput.onDeviceReadingCardResponse(CardResponseType.USER_CAN_REMOVE_CARD);

                // Both timestamps must come from System.nanoTime converted to milliseconds, so the
                // difference is elapsed time. For example, 1000 and 1350 log 350.
                unregisterOnSharedPreferenceChangeListener = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Total process Time until nfcdeactivation: "
                        + (unregisterOnSharedPreferenceChangeListener - registerOnSharedPreferenceChangeListener));

                OutcomeParameterSet currentOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                currentOutcomeParameterSet.setUIRequestOnOutcomePresent(true);
                currentOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                processOutcome.setOutcomeLog(currentOutcomeParameterSet);
                return processOutcome;
            }

            UIRDLog currentUIRD = EMVTerminal.getCurrentUIRD();
            currentUIRD.setStatus(Status.eStatus.CARD_READ_SUCCESSFULLY);
            openFileInput.onLogResponse(currentUIRD.toString());

            OutcomeParameterSet currentOutcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
            currentOutcomeParameterSet.setUIRequestOnRestartPresent(true);
            currentOutcomeParameterSet.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
            currentOutcomeParameterSet.getUIRD().setHoldTime("000000");
            currentOutcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
            processOutcome.setOutcomeLog(currentOutcomeParameterSet);
            // A restart stops the current flow: continuation is disabled and the result asks the
            // caller to restart the transaction.
            processOutcome.setCanContinueProcess(false);
            processOutcome.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
            return processOutcome;

        } catch (Exception ex) {
            // Any exception returns the outcome as far as it was set, which defaults to OK and
            // continuable.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state15ParsePutDataResponseAfterAC Exception: " + ex.getMessage());
        }

        return processOutcome;
    }

    // Prepares the balance reading after GENERATE AC when the card supports it
    private void EncryptedFile(IsoDep dep) {
        try {
            String propertyFromCompleteTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID());
            // A missing or empty capabilities tag means no balance reading is prepared.
            if (!mastercardUtilities.isNotEmptyTagInTLVDB(propertyFromCompleteTLVDB)) {
                return;
            }

            // The default instance stays in use if parsing throws, so the capability check below
            // still runs on it.
            ApplicationCapabilitiesInformation information = new ApplicationCapabilitiesInformation();
            try {
                information = new ApplicationCapabilitiesInformation(CustomUtils.hexStringToByteArray(propertyFromCompleteTLVDB));
            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG",
                        "Exception getting APPLICATION_CAPABILITIES_INFORMATION from TLVDB, Exception: " + ex.getMessage());
            }

            if (!information.getSupportBalanceReading()) {
                return;
            }

            // Presence of the tag is enough here. Unlike the check above, an empty value does not
            // stop the balance reading.
            if (!mastercardUtilities.isPresentTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID()))) {
                return;
            }

            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Balance Reading Post-GenAC****");
            openFileOutput(EncryptedFile$Builder(dep, MCTags.OFFLINE_ACCUMULATOR_BALANCE.getTagHexID(), false));

        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureBR2PrepareBalanceReadingPostGenAC Exception: " + ex.getMessage());
        }
    }

    // Moves the tags still to be read that are already known in the TLV DB to the data to send
    private void EncryptedFile() {
        try {
            // Known tags are collected first and removed afterwards, because removing from the
            // ArrayDeque while the for-each loop walks it would throw
            // ConcurrentModificationException.
            List<String> knownTags = new ArrayList<String>();

            for (String tag : R) {
                String propertyFromCompleteTLVDB = EMVTerminal.getPropertyFromCompleteTLVDB(tag);
                if (mastercardUtilities.isNotEmptyTagInTLVDB(propertyFromCompleteTLVDB)) {
                    // Insertion order follows the queue order. A tag already in the map gets its
                    // value replaced and keeps its position.
                    EncryptedFile_3.put(tag, propertyFromCompleteTLVDB);
                    knownTags.add(tag);
                }
            }

            for (String tag : knownTags) {
                // Queue.remove drops one occurrence per call. A tag queued twice is also listed
                // twice in knownTags, so both copies go.
                if (R.contains(tag)) {
                    R.remove(tag);
                }
            }
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "addKnownDataListedInTagsToReadYetToDataToSend Exception: " + ex.getMessage());
        }
    }
}
