package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

/**
 * The terminal capabilities (tag 9F33). Byte 1: card data input (b8 manual, b7 magnetic stripe,
 * b6 IC with contacts). Byte 2: CVM (b8 plaintext PIN for ICC, b7 enciphered PIN online, b6
 * signature, b5 enciphered PIN offline, b4 no CVM required). Byte 3: security (b8 SDA, b7 DDA,
 * b6 card capture, b4 CDA).
 */
public class TerminalCapabilities {
    private final byte[] data;

    public TerminalCapabilities(byte[] data) {
        this.data = new byte[]{data[0], data[1], data[2]};
    }

    public TerminalCapabilities(byte byte1, byte byte2, byte byte3) {
        this.data = new byte[]{byte1, byte2, byte3};
    }

    /**
     * The three bytes as hex.
     */
    public String getTerminalCapabilities() {
        return CustomUtils.bytesToHexStr(data);
    }

    public byte getTerminalCapabilitiesB1() {
        return data[0];
    }

    public byte getTerminalCapabilitiesB3() {
        return data[2];
    }

    public boolean isIcWithContacts() {
        return CustomUtils.isBitSetForEmv(data, 1, 6);
    }

    public boolean isPlaintextPinForIccVerification() {
        return CustomUtils.isBitSetForEmv(data, 2, 8);
    }

    public boolean isEncipheredPinForOnlineVerification() {
        return CustomUtils.isBitSetForEmv(data, 2, 7);
    }

    public void setEncipheredPinForOnlineVerification(boolean encipheredPinForOnlineVerification) {
        CustomUtils.setBitForEmv(data, 2, 7, encipheredPinForOnlineVerification);
    }

    public boolean isSignaturePaper() {
        return CustomUtils.isBitSetForEmv(data, 2, 6);
    }

    public boolean isEncipheredPinForOfflineVerification() {
        return CustomUtils.isBitSetForEmv(data, 2, 5);
    }

    public boolean isNoCvmRequired() {
        return CustomUtils.isBitSetForEmv(data, 2, 4);
    }

    public boolean isCDA() {
        return CustomUtils.isBitSetForEmv(data, 3, 4);
    }
}
