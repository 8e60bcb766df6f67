package core.reader.fttecnologias.com.ftreadermanager.core;
import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

public class MasterCardCore {
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private String EncryptedFile$EncryptedFileInputStream;
    private TerminalCapabilities mark;
    // MasterCard tags still to be requested
    private Queue<String> R = new ArrayDeque<String>();
    private TreeMap<String, String> build = new TreeMap<>();
    private List<String> available = new ArrayList<>();
    // Emulated responses, keyed by AID hex
    private Map<String, String> getInt = new HashMap<>();
    private String edit = "";
    private long encryptKey = 0L;

    // Takes the first tag allowed for GET DATA out of the queue
    private String EncryptedFile$EncryptedFileInputStream() {
        String masterCardTag = null;
        // Scans in queue order and skips tags not allowed for GET DATA, leaving them in the queue;
        // returns null when no queued tag is allowed.
        for (String tag : R) {
            boolean isAllowedTag = EMVTerminal.isMasterCardTagAllowedForGetData(tag);
            if (!isAllowedTag) {
                continue;
            }
            masterCardTag = tag;
            break;
        }

        if (masterCardTag != null) {
            // Removes only the first matching entry, so a duplicated tag stays queued for a later
            // call.
            R.remove(masterCardTag);
        }

        return masterCardTag;
    }

    private CardResponse R(AID aid, IsoDep cardTagCom) {
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Select APPLICATION: " + aid.toString() + "****");

            String strAIDPlain = CustomUtils.bytesToHexStr(aid.getRIDBytes());
            strAIDPlain += CustomUtils.bytesToHexStr(aid.getPIXBytes());
            // The terminal AID is set from RID plus PIX before the SELECT is sent, so it stays set
            // even if the command fails.
            EMVTerminal.setProperty(EMVTags.AID_TERMINAL.getTagHexID(), strAIDPlain);
            byte[] commandSelectAPPResponse = EMVAPDUCommands.selectAPP(aid.getAIDBytes());
            CardResponse causa_concorrencia_raiz_no_timer = ContactlessCommandSender.sendCardCommand(cardTagCom, commandSelectAPPResponse, false);

            if (causa_concorrencia_raiz_no_timer != null) {
                // Only responses that came back add their command time to the running total.
                encryptKey += causa_concorrencia_raiz_no_timer.getTimeTakenCommandMills();
            }
            edit = strAIDPlain;

            // In debug builds, replace the card response with the emulated one for this AID
            if (getInt.size() > 0) {
                if (CustomUtils.getAppBuildType().equals("DEBUG")) {

                    if (causa_concorrencia_raiz_no_timer != null) {
                        // An emulated entry must exist for this AID; a missing one fails on
                        // length() and is rethrown below.
                        String dolHexValue = getInt.get(strAIDPlain);
                        CustomUtils.printLog('I', "ContactlessReaderTAG", "Emulated Response: " + dolHexValue);
                        // The last four hex characters are taken as SW1 SW2, e.g. "6F009000" gives
                        // data "6F00" and status "9000".
                        String data = dolHexValue.substring(0, dolHexValue.length() - 4);
                        String sw1sw2 = dolHexValue.substring(dolHexValue.length() - 4);
                        causa_concorrencia_raiz_no_timer.setData(CustomUtils.hexStringToByteArray(data));
                        causa_concorrencia_raiz_no_timer.setSw1sw2(CustomUtils.hexStringToByteArray(sw1sw2));
                    }
                }
            }
            return causa_concorrencia_raiz_no_timer;

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "selectApplication Exception: " + e.getMessage());
            throw rethrow$(e);
        }
    }

    // Whether the static data to be authenticated fits in 2048 bytes
    private boolean build() {
        try {
            // The limit is 2048 bytes, i.e. 4096 hex characters; any parse failure also counts as
            // not fitting.
            if (CustomUtils.hexStringToByteArray(mark()).length > 2048) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    private String mark() {
        StringBuilder staticData = new StringBuilder();
        try {
            // Entries are joined in list order with no separator.
            for (String singleStaticData : available) {
                staticData.append(singleStaticData);
            }
            return staticData.toString();
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getCurrentStaticDataToBeAuth Exception: " + ex.getMessage());
        }

        return staticData.toString();
    }
}
