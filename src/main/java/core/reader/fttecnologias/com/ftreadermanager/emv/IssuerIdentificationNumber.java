package core.reader.fttecnologias.com.ftreadermanager.emv;

/**
 * The issuer identification number (tag 42): the leading digits of the PAN that name the issuer.
 */
public class IssuerIdentificationNumber {
    private final byte[] iin;

    public IssuerIdentificationNumber(byte[] iin) {
        this.iin = iin;
    }
}
