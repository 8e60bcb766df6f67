package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.util.Arrays;
import java.util.Date;

/**
 * The ICC public key certificate (tag 9F46), signed with the issuer key. validate recovers it
 * (EMV Book 2 6.4, table 14): header 6A, format 04, PAN (10), expiry MMYY (2), serial (3), hash
 * and key algorithm (1 + 1), key and exponent lengths (1 + 1), the leading modulus digits, a
 * SHA-1 hash over them and the static data to authenticate (20) and trailer BC.
 */
public class ICCPublicKeyCertificate {
    private final IssuerPublicKeyCertificate issuerPublicKeyCertificate;
    private byte[] signedBytes;
    private final ICCPublicKey iccPublicKey = new ICCPublicKey();

    public ICCPublicKeyCertificate(IssuerPublicKeyCertificate issuerPublicKeyCertificate) {
        this.issuerPublicKeyCertificate = issuerPublicKeyCertificate;
    }

    public void setSignedBytes(byte[] signedBytes) {
        this.signedBytes = signedBytes;
    }

    public ICCPublicKey getICCPublicKey() {
        return iccPublicKey;
    }

    /**
     * Recovers the certificate with the validated issuer key and checks it; on success the ICC
     * key's modulus is set. Any failed check throws a SmartCardException.
     */
    public void validate(String staticDataToAuthenticateHex, IssuerPublicKeyCertificate issuerCertificate, CAPublicKey caPublicKey, String pan, String rid, Date transactionDate) {
        ICCPublicKey issuerKey = issuerCertificate.getIssuerPublicKey();
        byte[] recovered = IssuerPublicKeyCertificate.recover(signedBytes, issuerKey.getExponent(), issuerKey.getModulus(), (byte) 0x04);
        String certificatePan = Util.byteArrayToHexString(Arrays.copyOfRange(recovered, 2, 12)).toUpperCase().replace("F", "");
        if (pan == null || !certificatePan.equals(pan.toUpperCase().replace("F", ""))) {
            throw new SmartCardException("Certificate PAN does not match the card PAN");
        }
        IssuerPublicKeyCertificate.checkExpiry(recovered[12], recovered[13], transactionDate);
        int modulusLength = recovered[19] & 0xFF;
        byte[] leftmost = Arrays.copyOfRange(recovered, 21, recovered.length - 21);
        byte[] staticData = staticDataToAuthenticateHex == null ? new byte[0] : Util.fromHexString(staticDataToAuthenticateHex);
        IssuerPublicKeyCertificate.checkHash(recovered, iccPublicKey.getRemainder(), iccPublicKey.getExponent(), staticData);
        iccPublicKey.setLeftmostDigits(leftmost, modulusLength);
    }
}
