package core.reader.fttecnologias.com.ftreadermanager.emv;

/**
 * The ICC PIN encipherment public key certificate (tag 9F2D), laid out like the ICC public key
 * certificate. The contactless read only stores it.
 */
public class ICCPinEnciphermentPublicKeyCertificate {
    private final EMVApplication application;
    private final IssuerPublicKeyCertificate issuerPublicKeyCertificate;
    private byte[] signedBytes;
    private final ICCPublicKey iccPublicKey = new ICCPublicKey();

    public ICCPinEnciphermentPublicKeyCertificate(EMVApplication application, IssuerPublicKeyCertificate issuerPublicKeyCertificate) {
        this.application = application;
        this.issuerPublicKeyCertificate = issuerPublicKeyCertificate;
    }

    public void setSignedBytes(byte[] signedBytes) {
        this.signedBytes = signedBytes;
    }

    public ICCPublicKey getICCPublicKey() {
        return iccPublicKey;
    }
}
