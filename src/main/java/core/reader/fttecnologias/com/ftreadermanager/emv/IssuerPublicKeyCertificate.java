package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The issuer public key certificate (tag 90), signed with the scheme's CA key. validate recovers
 * it (EMV Book 2 5.3, table 6): header 6A, format 02, issuer identifier (4), expiry MMYY (2),
 * serial (3), hash and key algorithm (1 + 1), key and exponent lengths (1 + 1), the leading
 * modulus digits, a SHA-1 hash (20) and trailer BC.
 */
public class IssuerPublicKeyCertificate {
    private int caPublicKeyIndex = -1;
    private byte[] signedBytes;
    private final ICCPublicKey issuerPublicKey = new ICCPublicKey();

    public void setCAPublicKeyIndex(int caPublicKeyIndex) {
        this.caPublicKeyIndex = caPublicKeyIndex;
    }

    public void setSignedBytes(byte[] signedBytes) {
        this.signedBytes = signedBytes;
    }

    public ICCPublicKey getIssuerPublicKey() {
        return issuerPublicKey;
    }

    /**
     * Recovers the certificate with the CA key and checks it; on success the issuer key's modulus
     * is set. Any failed check throws a SmartCardException.
     */
    public void validate(CAPublicKey caPublicKey, String pan, String rid, Date transactionDate) {
        byte[] recovered = recover(signedBytes, caPublicKey.getExponent(), caPublicKey.getModulus(), (byte) 0x02);
        String issuerIdentifier = Util.byteArrayToHexString(Arrays.copyOfRange(recovered, 2, 6)).toUpperCase().replace("F", "");
        if (pan == null || !pan.toUpperCase().startsWith(issuerIdentifier)) {
            throw new SmartCardException("Issuer identifier does not match the PAN");
        }
        checkExpiry(recovered[6], recovered[7], transactionDate);
        int modulusLength = recovered[13] & 0xFF;
        byte[] leftmost = Arrays.copyOfRange(recovered, 15, recovered.length - 21);
        checkHash(recovered, issuerPublicKey.getRemainder(), issuerPublicKey.getExponent(), null);
        issuerPublicKey.setLeftmostDigits(leftmost, modulusLength);
    }

    /**
     * RSA recovery with the header, format and trailer checks shared by the EMV certificates.
     */
    static byte[] recover(byte[] signed, byte[] exponent, byte[] modulus, byte format) {
        if (signed == null || modulus == null || signed.length != modulus.length) {
            throw new SmartCardException("Certificate length does not match the key");
        }
        byte[] recovered = Util.performRSA(signed, exponent, modulus);
        if (recovered[0] != 0x6A || recovered[1] != format || recovered[recovered.length - 1] != (byte) 0xBC) {
            throw new SmartCardException("Recovered certificate is not well formed");
        }
        return recovered;
    }

    /**
     * The certificate's expiry month MMYY must not be before the transaction month.
     */
    static void checkExpiry(byte month, byte year, Date transactionDate) {
        String expiry = Util.byteArrayToHexString(new byte[]{year, month});
        String transaction = new SimpleDateFormat("yyMM").format(transactionDate);
        if (expiry.compareTo(transaction) < 0) {
            throw new SmartCardException("Certificate expired: " + expiry);
        }
    }

    /**
     * The hash covers the recovered data from the format byte to the leading digits, then the
     * remainder, the exponent and, for an ICC certificate, the static data to authenticate.
     */
    static void checkHash(byte[] recovered, byte[] remainder, byte[] exponent, byte[] staticData) {
        ByteArrayOutputStream hashInput = new ByteArrayOutputStream();
        hashInput.write(recovered, 1, recovered.length - 22);
        hashInput.write(remainder, 0, remainder.length);
        hashInput.write(exponent, 0, exponent.length);
        if (staticData != null) {
            hashInput.write(staticData, 0, staticData.length);
        }
        try {
            byte[] hash = Util.calculateSHA1(hashInput.toByteArray());
            if (!Arrays.equals(hash, Arrays.copyOfRange(recovered, recovered.length - 21, recovered.length - 1))) {
                throw new SmartCardException("Certificate hash does not match");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new SignedDataException("SHA-1 not available", e);
        }
    }
}
