package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.util.Util;

/**
 * The application primary account number (tag 5A), compressed numeric: BCD digits padded with F.
 */
public class PAN {
    private final byte[] panBytes;

    public PAN(byte[] panBytes) {
        this.panBytes = panBytes;
    }

    /**
     * The digits without the F padding.
     */
    @Override
    public String toString() {
        return Util.byteArrayToHexString(panBytes).toUpperCase().replace("F", "");
    }
}
