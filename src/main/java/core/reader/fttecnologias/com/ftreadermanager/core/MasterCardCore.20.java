package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.structs.Track2Data;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.Track2DataParser;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalVerificationResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Mastercard card-data handling, holding per-transaction state in instance fields read by the
 * methods below.
 */
public class MasterCardCore{

    private Queue<String> R = new ArrayDeque<>();
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private int skip = 0;
    private ACType markSupported;
    private byte[] valueOf;

    /**
     * Checks the cryptogram and CDA request and, when relay resistance was performed, rewrites
     * Track 2 Equivalent Data before handing off to EncryptedFile. Any exception yields
     * GENERAL_ERROR with canContinueProcess false.
     */
    private ProcessCardDataResult R(final IsoDep isoDep, final ACType acType){
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_No_CDA****");

            final String applicationCryptogram = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_CRYPTOGRAM.getTagHexID());

            // Without an application cryptogram in the TLV database the step stops with
            // CARD_DATA_MISSING.
            if (!mastercardUtilities.isNotEmptyTagInTLVDB(applicationCryptogram)) {
                EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_MISSING);
                result = R();
                return result;
            }

            // For an AAC request, a CDA signature request is only tolerated when markSupported is
            // not itself AAC. Every non-AAC request with CDA requested fails below.
            if (acType.getAcType().equals(ApplicationCryptogram.AAC)) {
                if (!markSupported.getAcType().equals(ApplicationCryptogram.AAC)) {
                    result = EncryptedFile(isoDep, acType);
                    return result;
                }
                if (markSupported.isCDASignatureRequested()) {
                    EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                    result = R();
                    return result;
                }
                result = EncryptedFile(isoDep, acType);
                return result;
            }

            if (markSupported.isCDASignatureRequested()) {
                EMVTerminal.getCurrentOutcomeParameterSet().getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.CARD_DATA_ERROR);
                result = R();
                return result;
            }

            // Track 2 is only rewritten when relay resistance was performed. Otherwise the card's
            // value goes on unchanged.
            if (EMVTerminal.getTerminalVerificationResults().getRelayResistancePerformed().equals(TerminalVerificationResults.RelayResistancePerformed.RRP_PERFORMED)) {
                byte[] Track2EquivalentData = (byte[]) EMVTerminal.getPropertyFromCurrentAIDResponseData(EMVTags.TRACK_2_EQV_DATA.getTagHexID());

                // Rebuild the Track 2 discretionary data with the relay resistance values
                if (mastercardUtilities.isNotEmptyTagInTLVDB(Track2EquivalentData)) {
                    Track2DataParser.parseTrack2Data(Track2EquivalentData);
                    Track2Data t2s = Track2DataParser.parseTrack2Data(Track2EquivalentData, false);
                    // The discretionary data is zero-filled to 13 digits for a PAN of up to 16
                    // digits and to 10 digits for a longer one. The fields below are laid over
                    // these zeros by position.
                    if (t2s.getT2_primaryAccountLength() <= 16) {
                        t2s.setT2_discretionaryData("0000000000000");
                    } else {
                        t2s.setT2_discretionaryData("0000000000");
                    }
                    String discretionaryData10 = t2s.getT2_discretionaryData();
                    long measuredRelayResistanceTime = 0;
                    String ret = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CA_PUBLIC_KEY_INDEX_CARD.getTagHexID());
                    // 30 marks an absent index. A present index replaces the first digit only when
                    // it is a single digit, e.g. "05" gives 5.
                    int cApublicKeyIndexCard =  mastercardUtilities.isNotEmptyTagInTLVDB(ret) ? 2 : 30;
                    if (cApublicKeyIndexCard != 30) {
                        cApublicKeyIndexCard = CustomUtils.hexIntToInt(ret);
                        if (cApublicKeyIndexCard < 10) {
                            discretionaryData10 = cApublicKeyIndexCard + discretionaryData10.substring(1);
                        }
                    }

                    // Digit 1 takes the value of skip.
                    String discretionaryData11 = discretionaryData10.substring(0, 1) + skip + discretionaryData10.substring(2);

                    String deviceRelayResistanceEntropy = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.DEVICE_RELAY_RESISTANCE_ENTROPY.getTagHexID());
                    // Hex from character 4 on, read as an integer, is written as 5 decimal digits
                    // at positions 2 to 6. The cap at 65535 keeps it to 5 digits, e.g. "FFFF"
                    // gives "65535".
                    int measuredDeviceRelayResistanceEntropyBytes4And5 = CustomUtils.hexIntToInt(deviceRelayResistanceEntropy.substring(4));

                    if (measuredDeviceRelayResistanceEntropyBytes4And5 > 65535) {
                        measuredDeviceRelayResistanceEntropyBytes4And5 = 65535;
                    }
                    String discretionaryData20 = discretionaryData11.substring(0, 2)
                            + CustomUtils.leftPad(String.valueOf(measuredDeviceRelayResistanceEntropyBytes4And5), 5, "0") + discretionaryData11.substring(7);

                    // Only the 13-digit layout has room for positions 7 to 9. This byte, at most
                    // 255, is written there as 3 digits.
                    if (t2s.getT2_primaryAccountLength() <= 16) {
                        int measuredDeviceRelayResistanceEntropyBytes2And3 = CustomUtils.hexIntToInt(deviceRelayResistanceEntropy.substring(2, 4));
                        if (measuredDeviceRelayResistanceEntropyBytes2And3 > 255)
                            measuredDeviceRelayResistanceEntropyBytes2And3 = 255;
                        discretionaryData20 = discretionaryData20.substring(0, 7)
                                + CustomUtils.leftPad(String.valueOf(measuredDeviceRelayResistanceEntropyBytes2And3), 3, "0")
                                + discretionaryData20.substring(10);
                    }

                    ret = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MEASURED_RELAY_RESISTANCE_PROCESSING_TIME.getTagHexID());
                    if (ret != null && !CustomUtils.isNullOrBlank(ret)) {
                        // The time is divided by 10 and capped at 999, then fills the last 3
                        // digits, e.g. "12345" gives 1234 and then "999".
                        measuredRelayResistanceTime = Long.parseLong(ret) / 10;
                    }
                    if (measuredRelayResistanceTime > 999) {
                        measuredRelayResistanceTime = 999;
                    }
                    discretionaryData20 = discretionaryData20.substring(0, discretionaryData20.length() - 3) +
                            CustomUtils.leftPad(String.valueOf(measuredRelayResistanceTime), 3, "0");

                    byte[] fullTag;
                    // Only an even-length PAN gets the "D" separator prepended to the right part.
                    // An odd-length PAN is joined without it.
                    if (CustomUtils.odd(t2s.getT2_primaryAccountLength())) {

                        byte[] rightPart = CustomUtils.hexStringToByteArray(t2s.getT2_expirationDate() + t2s.getT2_serviceCode() + discretionaryData20);
                        fullTag = new byte[t2s.getT2_bPrimaryAccount().length + rightPart.length];
                        System.arraycopy(t2s.getT2_bPrimaryAccount(), 0, fullTag, 0, t2s.getT2_bPrimaryAccount().length);
                        System.arraycopy(rightPart, 0, fullTag, t2s.getT2_bPrimaryAccount().length, rightPart.length);
                    } else {

                        byte[] rightPart = CustomUtils.hexStringToByteArray("D" + t2s.getT2_expirationDate() + t2s.getT2_serviceCode() + discretionaryData20);
                        fullTag = new byte[t2s.getT2_bPrimaryAccount().length + rightPart.length];
                        System.arraycopy(t2s.getT2_bPrimaryAccount(), 0, fullTag, 0, t2s.getT2_bPrimaryAccount().length);
                        System.arraycopy(rightPart, 0, fullTag, t2s.getT2_bPrimaryAccount().length, rightPart.length);
                    }

                    // The rebuilt value replaces the stored tag before EncryptedFile runs.
                    EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRACK_2_EQV_DATA, fullTag);
                }
            }
            result = EncryptedFile(isoDep, acType);
        }
        catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_NoCDA Exception: " + ex.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return result;
    }

}
