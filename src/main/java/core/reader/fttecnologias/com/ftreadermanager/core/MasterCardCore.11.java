package core.reader.fttecnologias.com.ftreadermanager.core;
import android.media.AudioTrack;
import android.nfc.tech.IsoDep;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationElementaryFile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;

public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private String EncryptedFile$EncryptedFileInputStream;
    private List<String> openFileOutput = new ArrayList<>();
    private LinkedHashMap<String, String> EncryptedFile_3 = new LinkedHashMap<>();
    private Queue<String> R = new ArrayDeque<>();
    private double EncryptedFile$Builder;

    /**
     * Handles the card's reply for one data tag. A timeout asks for a restart, a cancellation
     * stops the transaction, and any other reply records the tag's value and hands off to the next
     * read step.
     */
    private ProcessCardDataResult openFileOutput(CardResponse response, ApplicationInterchangeProfile interchangeProfile, IsoDep isoDep, ApplicationFileLocator fileLocator, String tag, MCKernelConfig config, List<String> pendingTags) {
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            // This runs before any branch, so it also happens on timeout and on cancellation.
            R(pendingTags);
            // 33 marks a timeout and 49 any other reply; only 33 is tested.
            int responseKind = response.isTimeOutResponse() ? 33 : 49;
            // A timed-out reply that was also cancelled skips this branch and ends in the
            // cancellation outcome instead.
            if ((responseKind == 33) && (!response.isCommandCancelled())) {

                // The timeout outcome ends the application with restart point B. It shows
                // TRY_AGAIN on restart, logs an L1 timeout, and fills the remaining UI fields with
                // zeros.
                OutcomeParameterSet outcome = EMVTerminal.getCurrentOutcomeParameterSet();
                outcome.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcome.setStart(OutcomeParameterSet.OPSStart.B);
                outcome.setCVM(OutcomeParameterSet.OPSCVM.N_A);
                outcome.setUIRequestOnOutcomePresent(false);
                outcome.setUIRequestOnRestartPresent(true);
                outcome.setDataRecordPresent(false);
                outcome.setDiscretionaryDataPresent(true);
                outcome.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                outcome.setAlternativeInterfacePreference(OutcomeParameterSet.OPSAlternativeInterfacePref.N_A);
                outcome.setFieldOffRequest(OutcomeParameterSet.OPSFieldOffRequest.N_A.name());
                outcome.setRemovalTimeOut("0");
                outcome.setOnlineResponse(OutcomeParameterSet.OPSOnlineResponseData.N_A);
                outcome.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcome.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                outcome.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.OK);
                outcome.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.OK);
                outcome.getErrorIndicationLog().setSW12("0000");
                outcome.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.TRY_AGAIN);
                outcome.getUIRD().setStatus(Status.eStatus.READY_TO_READ);
                outcome.getUIRD().setHoldTime("000000");
                outcome.getUIRD().setLanguagePreference("0000000000000000");
                outcome.getUIRD().setValueQualifier(ValueQualifier.NONE);
                outcome.getUIRD().setValue("000000000000");
                outcome.getUIRD().setCurrencyCode("0000");
                outcome.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcome);
                // Clearing this flag makes the caller stop and restart instead of reading further.
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return result;
            }
            if (!response.isCommandCancelled()) {
                boolean record = false;
                byte[] data = response.getData();
                short sw = response.getSW();
                // This may be null; the hand-off then passes -1 as the SFI.
                ApplicationElementaryFile elementaryFile = openFileOutput(fileLocator);
                int lookupIndex = TextUtils.indexOf("", "", 0, 0) + 213;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // This default read type is kept only when there is no stored name and either the
                // elementary file or the file locator is missing. Every other branch replaces it.
                Enum readType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(lookupIndex,
                        (char) (54282 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        67 - (ViewConfiguration.getPressedStateDuration() >> 16))).getField("R").get(null);

                String storedName;
                // A null or empty queue gives an empty name, so the stored-name branch below is
                // skipped.
                if (R == null) {
                    storedName = "";
                } else {
                    int counter = EncryptedSharedPreferences$1 + 3;
                    decryptKey = counter % 128;
                    if (counter % 2 == 0) {
                        storedName = R.size() > 0 ? EncryptedFile$EncryptedFileInputStream() : "";
                    } else {
                        int size = R.size();
                        // always throws; handled by the outer catch
                        int length = ((Object[]) null).length;
                        storedName = size > 0 ? EncryptedFile$EncryptedFileInputStream() : "";
                    }
                }

                CardResponse selectedCardResponse;
                // Priority order: a stored name is used first (selected with the flag set), then
                // the unchanged reply if no file can be read, and otherwise a read of the
                // elementary file.
                if (!CustomUtils.isNullOrBlank(storedName)) {
                    selectedCardResponse = EncryptedFile$Builder(isoDep, storedName, true);
                    int nameLookupIndex = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 213;
                    char nameLookupKey = (char) (54281 - ExpandableListView.getPackedPositionType(0L));
                    float maxVolume = AudioTrack.getMaxVolume();
                    readType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(nameLookupIndex,
                            nameLookupKey, 68 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))
                            .getField("EncryptedFile").get(null);
                } else if ((elementaryFile == null) || (fileLocator == null)) {
                    selectedCardResponse = response;
                } else {
                    int counter = EncryptedSharedPreferences$1 + 71;
                    decryptKey = counter % 128;
                    selectedCardResponse = EncryptedFile$Builder(isoDep, elementaryFile);
                    int fileLookupIndex = View.resolveSizeAndState(0, 0, 0) + 213;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    readType = (Enum) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(fileLookupIndex,
                            (char) (54282 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            66 - TextUtils.indexOf("", '0', 0, 0))).getField("openFileInput").get(null);
                }

                // Every tag gets a map entry. It holds the value from the TLV store only when the
                // status word is SUCCESS and the data passes the check; otherwise it holds "". A
                // repeated tag overwrites its value but keeps its first insertion position.
                if (sw == SW.SUCCESS.getSW()) {
                    String storedValue;
                    try {
                        if (R(data, null)) {
                            storedValue = EMVTerminal.getPropertyFromCompleteTLVDB(tag);
                            record = true;
                        } else {
                            storedValue = "";
                        }
                    } catch (Exception ex) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "parse GetDataResponse intern Exception: " + ex.getMessage());
                        storedValue = "";
                    }
                    if (record) {
                        // A blank value is stored as "", so readers of the map never see null for
                        // a processed tag.
                        if (!CustomUtils.isNullOrBlank(storedValue)) {
                            EncryptedFile_3.put(tag, storedValue);
                        } else {
                            EncryptedFile_3.put(tag, "");
                        }
                    } else {
                        EncryptedFile_3.put(tag, "");
                        int counter = decryptKey + 113;
                        EncryptedSharedPreferences$1 = counter % 128;
                    }
                } else {
                    EncryptedFile_3.put(tag, "");
                }
                // The response passed on is the one chosen above, not always the reply that came
                // in.
                return openFileOutput$3bd0d1c6(interchangeProfile, isoDep, readType, selectedCardResponse, fileLocator, elementaryFile != null ? elementaryFile.getSFI().getValue() : -1, storedName, config);
            } else {
                int counter = EncryptedSharedPreferences$1 + 97;
                decryptKey = counter % 128;
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Process was cancelled by the user...");
                // The cancellation outcome ends the application with no restart. It shows a
                // NOT_READY UI at outcome and logs an L3 STOP.
                OutcomeParameterSet outcome = EMVTerminal.getCurrentOutcomeParameterSet();
                outcome.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcome.setUIRequestOnOutcomePresent(true);
                outcome.setStart(OutcomeParameterSet.OPSStart.N_A);
                outcome.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcome.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                outcome.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcome.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcome.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcome);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return result;
            }
        } catch (Exception e2) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "parse GetDataResponse Exception: " + e2.getMessage());
            return result;
        }
    }
}
