package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * ISO 7816-4 status words that the kernels check in card responses.
 */
public enum SW {
    SUCCESS((byte) 0x90, (byte) 0x00),
    SELECTED_FILE_INVALIDATED((byte) 0x62, (byte) 0x83),
    COMMAND_NOT_ALLOWED_CONDITIONS_OF_USE_NOT_SATISFIED((byte) 0x69, (byte) 0x85),
    COMMAND_NOT_ALLOWED_NO_CURRENT_EF((byte) 0x69, (byte) 0x86);

    private final byte sw1;
    private final byte sw2;

    SW(byte sw1, byte sw2) {
        this.sw1 = sw1;
        this.sw2 = sw2;
    }

    /**
     * The status word as a signed short, the same form CardResponse.getSW() gives, so the two can
     * be compared with ==.
     */
    public short getSW() {
        return (short) ((sw1 << 8) | (sw2 & 0xFF));
    }

    /**
     * The status word as its two bytes SW1 SW2.
     */
    public byte[] getBytes() {
        return new byte[]{sw1, sw2};
    }
}
