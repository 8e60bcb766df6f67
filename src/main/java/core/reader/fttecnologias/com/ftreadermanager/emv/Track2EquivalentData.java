package core.reader.fttecnologias.com.ftreadermanager.emv;

/**
 * The track 2 equivalent data (tag 57): PAN, separator D, expiry YYMM, service code and
 * discretionary data, in BCD padded with F.
 */
public class Track2EquivalentData {
    private final byte[] data;

    public Track2EquivalentData(byte[] data) {
        this.data = data;
    }
}
