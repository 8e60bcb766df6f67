package core.reader.fttecnologias.com.ftreadermanager.core;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.dekdet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.detResult;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MasterCardCore {
    private onContactlessCardResponse openFileInput;
    private boolean setKeysetAlias;
    private String read;
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;


    private TreeMap<String, String> setKeysetPrefName = new TreeMap<>();
    private TreeMap<String, String> build = new TreeMap<>();

    /**
     * Checks the POS cardholder interaction information for a request of another tap.
     */
    private static boolean read() {

        try {
            boolean isAnotherTapNeeded;

            String bitMapDF51 = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.POS_CARDHOLDER_INTERACTION_INFORMATION.getTagHexID());
            if (mastercardUtilities.isNotEmptyTagInTLVDB(bitMapDF51)) {
                // Only the bits selected by the mask count; any of them set means another tap is
                // requested.
                isAnotherTapNeeded = !CustomUtils.logicalHexAND(bitMapDF51, "00030F").equals("000000");
                return isAnotherTapNeeded;
            } else {
                return false;
            }

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "PCIIAnotherTapNeeded Exception: " + e.getMessage());
        }
        // A missing tag or any exception is reported as no further tap needed.
        return false;
    }

    /**
     * Takes the first entry of setKeysetPrefName and returns it as tag + length + value.
     */
    private String setKeysetAlias() {

        String ret = "";
        String key = "";

        try {

            // TreeMap iterates in ascending key order, so each call takes the lowest remaining
            // tag.
            Iterator<Map.Entry<String, String>> pairs = setKeysetPrefName.entrySet().iterator();

            if (pairs.hasNext()) {

                Map.Entry<String, String> p = pairs.next();

                // The tag is left-padded to four hex characters.
                key = CustomUtils.leftPad(p.getKey(), 4, "0");
                String value = p.getValue();

                // The length byte is looked up by the value's byte count at two hex characters per
                // byte: "A1B2C3" gives index 3.
                String len = CustomUtils.HEX_TABLE[value.length() / 2];

                ret = key + len + value;

            }
            setKeysetPrefName.remove(key);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getTLVFromTagsToWriteYetBeforeAC Exception: " + e.getMessage());
        }

        // This is empty when the map has no entries or the encoding throws.
        return ret;
    }

    /**
     * Takes the first entry of build and returns it as tag + length + value.
     */
    private String setKeysetPrefName() {

        String ret = "";
        String key = "";

        try {

            Iterator<Map.Entry<String, String>> pairs = build.entrySet().iterator();

            if (pairs.hasNext()) {

                Map.Entry<String, String> p = pairs.next();

                key = CustomUtils.leftPad(p.getKey(), 4, "0");
                String value = p.getValue();

                String len = CustomUtils.HEX_TABLE[value.length() / 2];

                ret = key + len + value;

            }

            build.remove(key);

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getTLVFromTagsToWriteYetBeforeAC Exception: " + e.getMessage());
        }

        return ret;
    }


    /**
     * Looks up the DEK/DET entry whose DEK value matches the given one and removes it from the terminal list.
     */
    public detResult getDET(String dvid) {

        // The result starts out marked as unexpected, so a failure before a match still reports an
        // unexpected DEK.
        detResult r = new detResult();
        r.setUnexpectedDek(true);
        r.setDekDetValue(null);

        try {
            List<dekdet> dekdets = EMVTerminal.getDekdetList();
            int processIdx = 0;


            for (int idex = 0; (idex < dekdets.size()); idex++) {
                // Only the first matching entry is used; a null dvid never matches.
                if (dekdets.get(idex).getDekValue().equals(dvid) == true) {
                    r.setUnexpectedDek(false);
                    r.setDekDetValue(dekdets.get(idex));
                    processIdx = idex;
                    break;
                }
            }

            if (!r.isUnexpectedDek()) {
                // The match is removed from the terminal's list by position, so later lookups will
                // not find it again.
                EMVTerminal.removeProcessedDekDet(processIdx);
            } else {
                openFileInput.onLogResponse("Unexpected DEK.!");
            }

        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "Terminal getDET Exception: " + e.getMessage());
        }

        return r;
    }


}
