package core.reader.fttecnologias.com.ftreadermanager.emv;

import java.io.ByteArrayOutputStream;

/**
 * An RSA public key recovered from an EMV certificate (issuer or ICC key): the exponent and
 * remainder come from the card, the leading modulus digits from the certificate.
 */
public class ICCPublicKey {
    private byte[] exponent;
    private byte[] remainder = new byte[0];
    private byte[] modulus;

    public byte[] getExponent() {
        return exponent;
    }

    public void setExponent(byte[] exponent) {
        this.exponent = exponent;
    }

    public void setRemainder(byte[] remainder) {
        this.remainder = remainder;
    }

    /**
     * The whole modulus, once a certificate was validated.
     */
    public byte[] getModulus() {
        return modulus;
    }

    /**
     * Joins the leading digits recovered from the certificate with the remainder.
     */
    void setLeftmostDigits(byte[] leftmostDigits, int modulusLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(leftmostDigits, 0, Math.min(leftmostDigits.length, modulusLength));
        out.write(remainder, 0, Math.max(0, Math.min(remainder.length, modulusLength - leftmostDigits.length)));
        modulus = out.toByteArray();
    }

    byte[] getRemainder() {
        return remainder;
    }
}
