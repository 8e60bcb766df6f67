package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.CAPublicKey;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ICCPublicKeyCertificate;
import core.reader.fttecnologias.com.ftreadermanager.emv.IssuerPublicKeyCertificate;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalVerificationResults;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Queue;

public class MasterCardCore {
    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;
    private AID EncryptedFile$FileEncryptionScheme;
    private SimpleDateFormat getKeyTemplate;
    private TerminalCapabilities mark;
    private Collection<CAPublicKey> values;
    private List<String> openFileOutput = new ArrayList<>();
    private Queue<String> R = new ArrayDeque<>();

    /**
     * Runs the CDA check: find the CA key by the card's index, validate the issuer certificate,
     * then the ICC certificate built on it, then check the signed data with the ICC key. The
     * result starts as OK with processing allowed, and each step below may replace it.
     */
    private ProcessCardDataResult EncryptedFile(IsoDep tag, ACType expectedACType, String authenticateData) {
        ProcessCardDataResult retval = new ProcessCardDataResult();
        ProcessCardDataResult.result result = ProcessCardDataResult.result.OK;
        retval.setCanContinueProcess(true);
        retval.setProcessResult(result);


        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CommonProcessS910_CDA****");

            //****CA public key****//
            CAPublicKey caPublicKey = null;
            // If the index lookup throws, caIndex stays empty and the search below still runs.
            // caPublicKey stays null when no key index matches, and that null is passed to both
            // validate calls.
            String caIndex = "";
            //No nos interesa si tiene exito o no, si falla se reemplaza por vacio
            try {
                caIndex = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CA_PUBLIC_KEY_INDEX_CARD.getTagHexID());

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get CA_PUBLIC_KEY_INDEX_CARD Exception: " + ex.getMessage());

            }

            // The first key with a matching index wins. A null values collection throws here and
            // lands in the outer catch as GENERAL_ERROR.
            for (CAPublicKey CAPublicKey : values) {
                if (CAPublicKey.getIndex().equals(caIndex)) {
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CA PK Found.!");
                    caPublicKey = CAPublicKey;
                    break;
                }
            }

            //****PAN****//
            String pan = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.PAN.getTagHexID());

            //****RID****//
            String rid = CustomUtils.bytesToHexStr(EncryptedFile$FileEncryptionScheme.getRIDBytes());

            //****TRANSACTION DATE****//
            Date transactionDate = new Date();
            // Falls back to the current time when the tag is missing or does not match the
            // getKeyTemplate pattern.
            try {
                String dateStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_DATE.getTagHexID());
                transactionDate = getKeyTemplate.parse(dateStr);

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_DATE Exception: " + ex.getMessage());

            }
            //****Issuer Public Key Certificate****//
            IssuerPublicKeyCertificate issuerPublicKeyCertificate = null;
            boolean isIssuerPublicKeyCertificateOk = false;
            try {
                issuerPublicKeyCertificate = new IssuerPublicKeyCertificate();

                //ISSUER_PUBLIC_KEY_CERT
                String IssuerPublicKeyCertStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_CERT.getTagHexID());
                // A missing or empty tag leaves that field unset, and validate alone decides
                // whether that is acceptable.
                if (mastercardUtilities.isNotEmptyTagInTLVDB(IssuerPublicKeyCertStr))
                    issuerPublicKeyCertificate.setSignedBytes(CustomUtils.hexStringToByteArray(IssuerPublicKeyCertStr));

                //ISSUER_PUBLIC_KEY_EXP
                String IssuerPublicKeyExpStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_EXP.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(IssuerPublicKeyExpStr))
                    issuerPublicKeyCertificate.getIssuerPublicKey().setExponent(CustomUtils.hexStringToByteArray(IssuerPublicKeyExpStr));

                //ISSUER_PUBLIC_KEY_REMAINDER
                String IssuerPublicKeyRemainderStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_PUBLIC_KEY_REMAINDER.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(IssuerPublicKeyRemainderStr))
                    issuerPublicKeyCertificate.getIssuerPublicKey().setRemainder(CustomUtils.hexStringToByteArray(IssuerPublicKeyRemainderStr));

                //validate: the certificate counts as valid when no exception is thrown
                issuerPublicKeyCertificate.validate(caPublicKey, pan, rid, transactionDate);
                isIssuerPublicKeyCertificateOk = true;

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_CDA Exception retieving IssuerPublicKeyCertificate: " + ex.getMessage());

            }
            //****ICC Public Key Certificate****//
            ICCPublicKeyCertificate iccPublicKeyCertificate = null;
            boolean isICCPublicKeyCertificateOk = false;
            try {
                // mark() runs before the ICC certificate is built because its result feeds the ICC
                // validate call. An exception from it counts as an ICC certificate failure.
                String markResult = mark();

                // Built from the issuer certificate even when that one failed to validate. The
                // combined check below still rejects the transaction in that case.
                iccPublicKeyCertificate = new ICCPublicKeyCertificate(issuerPublicKeyCertificate);

                //ICC_PUBLIC_KEY_CERT
                String ICCPublicKeyCertStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_CERT.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(ICCPublicKeyCertStr))
                    iccPublicKeyCertificate.setSignedBytes(CustomUtils.hexStringToByteArray(ICCPublicKeyCertStr));

                //ICC_PUBLIC_KEY_EXP
                String ICCPublicKeyExpStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_EXP.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(ICCPublicKeyExpStr)) {
                    // updates the shared counter; an odd value makes the ICC check fail
                    int counter = decryptKey + 47;
                    EncryptedSharedPreferences$1 = counter % 128;
                    iccPublicKeyCertificate.getICCPublicKey().setExponent(CustomUtils.hexStringToByteArray(ICCPublicKeyExpStr));
                    if (counter % 2 != 0) {
                        int failure = 85 / 0;
                    }
                }

                //ICC_PUBLIC_KEY_REMAINDER
                String ICCPublicKeyRemainderStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ICC_PUBLIC_KEY_REMAINDER.getTagHexID());
                if (mastercardUtilities.isNotEmptyTagInTLVDB(ICCPublicKeyRemainderStr)) {
                    EncryptedSharedPreferences$1 = (decryptKey + 123) % 128;
                    iccPublicKeyCertificate.getICCPublicKey().setRemainder(CustomUtils.hexStringToByteArray(ICCPublicKeyRemainderStr));
                }

                //validate: the certificate counts as valid when no exception is thrown
                iccPublicKeyCertificate.validate(markResult, issuerPublicKeyCertificate, caPublicKey, pan, rid, transactionDate);
                EncryptedSharedPreferences$1 = (decryptKey + 37) % 128;
                isICCPublicKeyCertificateOk = true;

            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_CDA Exception retieving ICCPublicKeyCertificate: " + ex.getMessage());

            }

            // Both certificates must have validated. A failure in either goes to the
            // openFileOutput() result rather than GENERAL_ERROR, so the two outcomes stay
            // distinct.
            if (!isIssuerPublicKeyCertificateOk || !isICCPublicKeyCertificateOk) {
                retval = openFileOutput();

            } else {
                // The branches differ only in the flag passed to R, which is true exactly when
                // relay resistance was performed.
                if (EMVTerminal.getTerminalVerificationResults().getRelayResistancePerformed() != TerminalVerificationResults.RelayResistancePerformed.RRP_PERFORMED) {
                    //llamada con flag en false
                    if (R(iccPublicKeyCertificate.getICCPublicKey(), expectedACType, false, authenticateData)) {
                        // The two-argument EncryptedFile overload runs only after the signed data
                        // has been checked against the ICC public key.
                        retval = EncryptedFile(tag, expectedACType);
                    } else {
                        retval = openFileOutput();
                    }

                } else {
                    //Call con valor en true
                    if (R(iccPublicKeyCertificate.getICCPublicKey(), expectedACType, true, authenticateData)) {
                        retval = EncryptedFile(tag, expectedACType);
                    } else {
                        retval = openFileOutput();
                    }
                }

            }


        } catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "CommonProcessS910_CDA Exception: " + ex.getMessage());
            // Reached only by failures outside the guarded certificate blocks, such as the PAN
            // lookup, the RID bytes or a null values collection. Processing is stopped.
            retval.setCanContinueProcess(false);
            retval.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);

        }


        return retval;
    }

    /**
     * Returns true only for the codes 11, 12, 13, 21, 22 and 23 and false for anything else. A
     * null code makes the String switch throw, which the catch turns into false.
     */
    private static boolean R(String expectedIssuerActionCode) {
        try {
            switch (expectedIssuerActionCode) {
                case "11":
                case "12":
                    return true;

                case "13":
                    // Counter updates in these cases never change the returned value.
                    EncryptedSharedPreferences$1 = (decryptKey + 3) % 128;
                    return true;

                case "21":
                    EncryptedSharedPreferences$1 = (decryptKey + 77) % 128;
                    EncryptedSharedPreferences$1 = (decryptKey + 3) % 128;
                    return true;

                case "22":
                case "23":
                    return true;

                default:
                    return false;
            }
        } catch (Exception ex) {
            return false;
        }

    }
}
