package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Card processing core for MasterCard contactless transactions,
 * seen from the point of view of a contactless reader.
 */
public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;

    // PDOL Data
    private boolean setKeysetAlias;
    private List<String> openFileOutput;
    private Queue<String> R;

    {
        openFileOutput = new ArrayList<>();
        R = new ArrayDeque<>();
    }

    /**
     * State to wait for missing data required in PDOL
     * @return ProcessCardDataResult The result of PDOL process or error if any data is missing.
     */
    private ProcessCardDataResult openFileOutput(DOL pdol, IsoDep isoDep, List<String> mandatoryMissingData) {
        // Defaults to OK and continuable. The stop branch and the catch block keep this object,
        // but the else branch replaces it.
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setProcessResult(ProcessCardDataResult.result.OK);
        result.setCanContinueProcess(true);

        try {
            R(mandatoryMissingData);

            // Cleared before the scan so a flag from an earlier call cannot stop this transaction.
            // Any single missing tag sets it, and nothing here clears it again during the loop.
            setKeysetAlias = false;
            // A null pdol skips the scan, so the flag stays false and processing goes on with the
            // null pdol.
            if (pdol != null) {
                for (TagAndLength tagL : pdol.getTagAndLengthList()) {
                    // A tag that is empty in the database and needed according to the DET conditions is missing
                    if (mastercardUtilities.isEmptyTagInTLVDB(EMVTerminal.getPropertyFromCompleteTLVDB(tagL.getTag().getTagHexID()))
                            && EMVTerminal.updateConditionsOfTagIncludeDET(tagL.getTag().getTagHexID())) {
                        setKeysetAlias = true;
                    }
                }
            }

            if (setKeysetAlias) {
                // A tag must be requested to the card and it is not available in the database
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Missing PDOL Data " + setKeysetAlias + " Stop transaction");
                // The terminal's current outcome set is changed in place and also attached to the
                // result.
                OutcomeParameterSet outcome = EMVTerminal.getCurrentOutcomeParameterSet();
                outcome.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                // Missing PDOL data is reported as an L3 time-out, with the application ended.
                outcome.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.TIME_OUT);
                outcome.getUIRD().setStatus(Status.eStatus.NOT_READY);
                outcome.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcome);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return result;
            } else {
                // The application can continue with the transaction process
                // Send the GPO command to the card
                result = R(R(pdol, isoDep), isoDep);
            }

        }
        catch (Exception e) {
            // Any exception, including one from the card exchange, ends the transaction as
            // GENERAL_ERROR.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "state2WaitingPDOLData Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return result;
    }
}
