package core.reader.fttecnologias.com.ftreadermanager.core;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.structs.Track2Data;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.DukptUtility;
import core.reader.fttecnologias.com.customutils.util.Track2DataParser;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMCapability;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.util.EmvTagUtility;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;

/**
 * Turns the kernel's contactless results into a CardData record for the listener, or into an
 * outcome that ends the transaction.
 */
public class MasterCardCore {
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private byte[] valueOf;
    private Queue<String> R = new ArrayDeque<>();
    private onContactlessCardResponse openFileInput;
    private double EncryptedFile$Builder;

    // Stops the current transaction with an "other card" message after an invalid card response
    private static ProcessCardDataResult R() {
        ProcessCardDataResult result = new ProcessCardDataResult();
        result.setCanContinueProcess(true);
        result.setProcessResult(ProcessCardDataResult.result.OK);
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_Invalid_Response1****");
            // If MESSAGE_HOLD_TIME cannot be read, the hold time is still set, but to this empty
            // string.
            String holdTimeValue = "";
            boolean holdTimeRead = true;
            try {
                holdTimeValue = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting MESSAGE_HOLD_TIME from TLVDB, Exception: " + e.getMessage());
                holdTimeRead = false;
            }
            if (holdTimeRead) {
                int hv = EncryptedSharedPreferences$1 + 123;
                decryptKey = hv % 128;
            }
            OutcomeParameterSet currOps = EMVTerminal.getCurrentOutcomeParameterSet();
            currOps.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
            currOps.getUIRD().setStatus(Status.eStatus.NOT_READY);
            EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(holdTimeValue);
            currOps.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
            currOps.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
            currOps.setUIRequestOnOutcomePresent(true);
            // The discretionary data is copied into the outcome so that it travels with the error
            // outcome.
            currOps.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
            result.setOutcomeLog(currOps);
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_InvalidResponse1 Exception: " + e.getMessage());
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return result;
        }
        int hv = EncryptedSharedPreferences$1 + 35;
        decryptKey = hv % 128;
        if (hv % 2 != 0) {
            // guard check: throws on an odd counter
            int length = ((Object[]) null).length;
        }
        return result;
    }

    // Builds the card record from the contactless data and reports it to the listener
    private ProcessCardDataResult R(Properties resultsDB, String encKeyID, DUKPTAlgorithm dukpt_Algo) {
        ProcessCardDataResult pCDR = new ProcessCardDataResult();
        CardData cardData = new CardData();
        try {
            // If CVM_RESULTS is missing or cannot be parsed, the default-constructed results are
            // used, and the rule lookup below depends on them.
            CVMResults cvmResults = new CVMResults();
            try {
                String cvmTLVString = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CVM_RESULTS.getTagHexID());
                cvmResults = new CVMResults(CustomUtils.hexStringToByteArray(cvmTLVString));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get CVM_RESULTS Exception: " + e.getMessage());
            }
            // switch map of the CVM rule, looked up by reflection
            int cvmRuleCase = ((int[]) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(146
                    - Color.argb(0, 0, 0, 0), (char) (KeyEvent.keyCodeFromString("") + 61106),
                    67 - View.MeasureSpec.getMode(0))).getDeclaredField("openFileInput").get(null))[cvmResults.getCardholderVerificationMethod()
                    .getRule().ordinal()];
            // Cases 1 and 4 clear both flags. Cases 2 and 3 each set one flag and leave the other
            // at its CardData default, as does any unlisted value.
            switch (cvmRuleCase) {
                case 1:
                    cardData.setRequestSignature(false);
                    cardData.setRequestOnlinePIN(false);
                    break;
                case 2:
                    cardData.setRequestOnlinePIN(true);
                    break;
                case 3:
                    cardData.setRequestSignature(true);
                    break;
                case 4:
                    cardData.setRequestOnlinePIN(false);
                    cardData.setRequestSignature(false);
                    break;
            }
            ACType acType = new ACType();
            try {
                String acTypeHex = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CRYPTOGRAM_INFORMATION_DATA.getTagHexID());
                acType = new ACType(CustomUtils.hexStringToByteArray(acTypeHex));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get CRYPTOGRAM_INFORMATION_DATA Exception: " + e.getMessage());
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // switch map of the AC type, looked up by reflection
            int acTypeCase = ((int[]) ((Class) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(146 - View.combineMeasuredStates(0, 0),
                    (char) (61107 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), Color.red(0) + 67))
                    .getDeclaredField("EncryptedFile").get(null))[acType.getAcType().ordinal()];
            // A declined (AAC) outcome returns here, before any card data is built, so no PAN,
            // track or TLV data goes to the listener.
            if (acTypeCase == 1) {
                OutcomeParameterSet currOps = EMVTerminal.getCurrentOutcomeParameterSet();
                currOps.setStatus(OutcomeParameterSet.OPSStatus.DECLINED);
                currOps.setStart(OutcomeParameterSet.OPSStart.N_A);
                currOps.setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                currOps.setReceipt(OutcomeParameterSet.OPSReceipt.N_A);
                currOps.setUIRequestOnOutcomePresent(true);
                currOps.setDiscretionaryDataPresent(false);
                currOps.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.DECLINED);
                currOps.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.DECLINED);
                currOps.getUIRD().setStatus(Status.eStatus.CARD_READ_SUCCESSFULLY);
                pCDR.setOutcomeLog(currOps);
                pCDR.setCanContinueProcess(false);
                pCDR.setProcessResult(ProcessCardDataResult.result.CID_AAC);
                return pCDR;
            }
            // Only cases 2 and 3 set the offline-approved flag. Any other value leaves the
            // CardData default.
            if (acTypeCase == 2) {
                cardData.setOfflineApproved(true);
            } else if (acTypeCase == 3) {
                cardData.setOfflineApproved(false);
            }
            Track2Data track2Parsed = new Track2Data();
            StringBuilder strT55 = new StringBuilder();
            // Builds the ICC data string as tag, then length, then value, for whitelisted tags
            // only. Blank values are skipped. The length is the number of value bytes:
            // "000000001000" has 12 hex chars, which selects HEX_TABLE[6]. A length past the end
            // of the table throws, and the outer catch returns GENERAL_ERROR.
            for (Map.Entry<Object, Object> entrySet : resultsDB.entrySet()) {
                if (!EmvTagUtility.isTagInWhiteListForMC(entrySet.getKey().toString())) {
                    continue;
                }
                int hv = EncryptedSharedPreferences$1 + 71;
                decryptKey = hv % 128;
                // byte[] values are hex-encoded. Any other value is taken as its toString() text
                // and assumed to be hex already.
                boolean isByteValue = entrySet.getValue() instanceof byte[];
                if (hv % 2 != 0) {
                    // guard check: throws on an odd counter
                    int length = ((Object[]) null).length;
                }
                String entryValue;
                if (isByteValue) {
                    int hv2 = decryptKey + 95;
                    EncryptedSharedPreferences$1 = hv2 % 128;
                    entryValue = CustomUtils.bytesToHexStr((byte[]) entrySet.getValue());
                } else {
                    entryValue = entrySet.getValue().toString();
                }
                if (!CustomUtils.isNullOrBlank(entryValue)) {
                    String tagLenHexID = CustomUtils.HEX_TABLE[entryValue.length() / 2];
                    strT55.append(entrySet.getKey().toString()).append(tagLenHexID).append(entryValue);
                }
            }
            String transactionIccData = strT55.toString().toUpperCase();
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Transaction Icc Data T55 length: " + transactionIccData.length());
            // An absent TSI becomes "----" and an absent cryptogram becomes "", so the CardData
            // fields are never null for a missing tag.
            String TSI = resultsDB.containsKey(EMVTags.TRANSACTION_STATUS_INFORMATION.getTagHexID()) ? resultsDB.get(EMVTags.TRANSACTION_STATUS_INFORMATION.getTagHexID()).toString() : "----";
            String appCryptogram = resultsDB.containsKey(EMVTags.APP_CRYPTOGRAM.getTagHexID()) ? resultsDB.get(EMVTags.APP_CRYPTOGRAM.getTagHexID()).toString() : "";
            String cardholderName;
            if (resultsDB.containsKey(EMVTags.CARDHOLDER_NAME.getTagHexID())) {
                int hv = decryptKey + 47;
                EncryptedSharedPreferences$1 = hv % 128;
                cardholderName = CustomUtils.hexStringToString(resultsDB.get(EMVTags.CARDHOLDER_NAME.getTagHexID()).toString());
                if (hv % 2 == 0) {
                    // guard check: throws on an even counter
                    int length = ((Object[]) null).length;
                }
            } else {
                // A fixed placeholder is used when the card gives no name.
                cardholderName = "--------------------------";
            }
            // Pads to 16 chars with leading zeros, so "656E" becomes "000000000000656E". An absent
            // tag gives 16 zeros.
            String languagePreference = resultsDB.containsKey(EMVTags.LANGUAGE_PREFERENCE.getTagHexID()) ? CustomUtils.leftPad(resultsDB.get(EMVTags.LANGUAGE_PREFERENCE.getTagHexID()).toString(), 16, "0") : CustomUtils.leftPad("", 16, "0");
            String dedicatedFileSELECTEDAID = resultsDB.containsKey(EMVTags.DEDICATED_FILE_NAME.getTagHexID()) ? resultsDB.get(EMVTags.DEDICATED_FILE_NAME.getTagHexID()).toString() : "";
            String appLabel = resultsDB.containsKey(EMVTags.APPLICATION_LABEL.getTagHexID()) ? CustomUtils.hexStringToString(resultsDB.get(EMVTags.APPLICATION_LABEL.getTagHexID()).toString()) : "";
            // TRACK_2_EQV_DATA wins. TRACK2_DATA is used only when the first tag is absent, null
            // or empty. A value that is not a byte[] fails the cast and the outer catch returns
            // GENERAL_ERROR.
            byte[] track2Byte = new byte[0];
            if (resultsDB.containsKey(EMVTags.TRACK_2_EQV_DATA.getTagHexID())) {
                track2Byte = (byte[]) resultsDB.get(EMVTags.TRACK_2_EQV_DATA.getTagHexID());
            }
            if ((track2Byte == null || track2Byte.length == 0) && resultsDB.containsKey(EMVTags.TRACK2_DATA.getTagHexID())) {
                track2Byte = (byte[]) resultsDB.get(EMVTags.TRACK2_DATA.getTagHexID());
            }
            String track2PEK = "";
            if (track2Byte != null) {
                int hv = decryptKey + 115;
                EncryptedSharedPreferences$1 = hv % 128;
                if (hv % 2 == 0) {
                    // guard check: throws on an even counter
                    ((MasterCardCore) null).super$hashCode();
                }
                if (track2Byte.length > 0) {
                    int hv2 = decryptKey + 75;
                    EncryptedSharedPreferences$1 = hv2 % 128;
                    // Parsing and encryption share one try. If either one fails, the encrypted
                    // track stays empty. If parsing fails, track2Parsed keeps its empty default,
                    // and the PAN fallback and expiry date below read from that default.
                    try {
                        track2Parsed = Track2DataParser.parseTrack2Data(track2Byte);
                        track2PEK = DukptUtility.DUKPTEncryptTrackWithPEK(encKeyID, track2Byte, dukpt_Algo);
                        if (hv2 % 2 == 0) {
                            // guard check: throws on an even counter
                            int length = ((Object[]) null).length;
                        }
                    } catch (Exception e) {
                        track2PEK = "";
                    }
                }
            }
            String cardObfPan = "----------------";
            byte[] panBytes = new byte[0];
            // If the PAN tag is absent, the PAN is taken from the parsed track 2. If that throws,
            // the empty array stays and the PAN fields are left blank.
            if (resultsDB.containsKey(EMVTags.PAN.getTagHexID())) {
                panBytes = (byte[]) resultsDB.get(EMVTags.PAN.getTagHexID());
            } else {
                int hv = decryptKey + 77;
                EncryptedSharedPreferences$1 = hv % 128;
                try {
                    panBytes = track2Parsed.getT2_bPrimaryAccount();
                } catch (Exception e) {
                    // keeps the empty PAN
                }
            }
            String pan_top = "";
            String pan_bottom;
            // If a helper throws part-way through, the values assigned before it are kept and only
            // pan_bottom is reset to empty.
            try {
                if (panBytes != null && panBytes.length > 0) {
                    cardObfPan = CustomUtils.getObfuscatedPanFromBytes(panBytes);
                    pan_top = CustomUtils.getCardPANBin(panBytes);
                    pan_bottom = CustomUtils.getCardPANTail(panBytes);
                } else {
                    pan_top = "";
                    pan_bottom = "";
                }
            } catch (Exception e) {
                pan_bottom = "";
            }
            // With no PAN, the 16-dash placeholder is what gets masked here.
            String obfuscatedPAN = CustomUtils.getObfuscatedPAN(cardObfPan, 'F');
            cardData.setCardHolderName(cardholderName);
            cardData.setDukptEncryptedTrack(track2PEK);
            cardData.setCardObfPan(obfuscatedPAN);
            cardData.setCardPanBin(pan_top);
            cardData.setCardPanTail(pan_bottom);
            cardData.setSelectedAID(dedicatedFileSELECTEDAID);
            cardData.setSelectedLabel(appLabel);
            cardData.setTransactionIccData(transactionIccData);
            cardData.setTransactionTSI(TSI);
            cardData.setApplicationCryptogram(appCryptogram);
            CVMCapability cvmCapability = new CVMCapability();
            try {
                String cvmTLVString2 = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.CVM_CAPABILITY_CMV_REQUIRED.getTagHexID());
                cvmCapability = new CVMCapability(CustomUtils.hexStringToByteArray(cvmTLVString2));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_CAPABILITY_CMV_REQUIRED from TLVDB, Exception: " + e.getMessage());
            }
            // The entry mode is "073" when enciphered PIN for online verification is supported,
            // otherwise "072". If the capability tag cannot be read, the default-constructed
            // capability decides.
            if (cvmCapability.isEncipheredPinForOnlineVerification()) {
                cardData.setPosEntryMode("073");
            } else {
                cardData.setPosEntryMode("072");
            }
            cardData.setCardExpirationDate(track2Parsed.getT2_expirationDate());
            cardData.setLanguagePreference(languagePreference);
            // The listener is called before the result is filled in. If it throws, or is not set,
            // the outer catch returns GENERAL_ERROR.
            this.openFileInput.onDeviceReadingCardCompleteResponse(cardData);
            pCDR.setCanContinueProcess(true);
            pCDR.setProcessResult(ProcessCardDataResult.result.OK);
            return pCDR;
        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "ProcessContactlessData Exception: " + ex.getMessage());
            // Unlike the invalid-response path, an exception here still allows the process to
            // continue.
            pCDR.setCanContinueProcess(true);
            pCDR.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }
        return pCDR;
    }

}
