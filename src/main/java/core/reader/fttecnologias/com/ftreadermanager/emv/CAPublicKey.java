package core.reader.fttecnologias.com.ftreadermanager.emv;

/**
 * A certification authority public key of a payment scheme, named by its RID and index.
 */
public class CAPublicKey {
    private final String index;
    private final byte[] exponent;
    private final byte[] modulus;

    public CAPublicKey(String index, byte[] exponent, byte[] modulus) {
        this.index = index;
        this.exponent = exponent;
        this.modulus = modulus;
    }

    /**
     * The index as two upper-case hex digits, as tag 8F gives it.
     */
    public String getIndex() {
        return index;
    }

    public byte[] getExponent() {
        return exponent;
    }

    public byte[] getModulus() {
        return modulus;
    }
}
