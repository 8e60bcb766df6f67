package core.reader.fttecnologias.com.ftreadermanager.iso7816;

import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.util.Arrays;

/**
 * An application identifier: a 5-byte registered application provider identifier (RID) followed
 * by up to 11 bytes of proprietary extension (PIX).
 */
public class AID {
    private final byte[] aidBytes;

    public AID(byte[] aidBytes) {
        this.aidBytes = Arrays.copyOf(aidBytes, aidBytes.length);
    }

    public byte[] getAIDBytes() {
        return Arrays.copyOf(aidBytes, aidBytes.length);
    }

    public byte[] getRIDBytes() {
        return Arrays.copyOfRange(aidBytes, 0, 5);
    }

    public byte[] getPIXBytes() {
        return Arrays.copyOfRange(aidBytes, 5, aidBytes.length);
    }

    /**
     * The AID in upper-case hex without separators, for example "A0000000031010".
     */
    @Override
    public String toString() {
        return Util.byteArrayToHexString(aidBytes).toUpperCase();
    }
}
