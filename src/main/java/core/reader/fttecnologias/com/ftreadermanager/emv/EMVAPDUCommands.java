package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds the command APDUs of a contactless EMV read (EMV Book 1 11.3, Book 3 6.5 and Book C-2
 * 5.x). Commands with data carry Le 00 at the end.
 */
public class EMVAPDUCommands {

    /**
     * SELECT of the proximity payment system environment "2PAY.SYS.DDF01".
     */
    public static byte[] selectPPSE() {
        return command(0x00, 0xA4, 0x04, 0x00, "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII), true);
    }

    public static byte[] selectAPP(byte[] aid) {
        return command(0x00, 0xA4, 0x04, 0x00, aid, true);
    }

    /**
     * GET PROCESSING OPTIONS with the PDOL data wrapped in tag 83.
     */
    public static byte[] getProcessingOpts(byte[] dolData) {
        byte[] data = dolData == null ? new byte[0] : dolData;
        ByteArrayOutputStream template = new ByteArrayOutputStream();
        template.write(0x83);
        template.write(data.length);
        template.write(data, 0, data.length);
        return command(0x80, 0xA8, 0x00, 0x00, template.toByteArray(), true);
    }

    /**
     * GET PROCESSING OPTIONS for the PDOL of the application, filled with the terminal data.
     */
    public static byte[] getProcessingOpts(DOL pdol, EMVApplication application) {
        return getProcessingOpts(pdol == null ? new byte[0] : EMVTerminal.constructDOLResponse(pdol, application));
    }

    /**
     * READ RECORD of one record of a file given by its SFI.
     */
    public static byte[] readRecord(int recordNumber, int sfi) {
        return new byte[]{0x00, (byte) 0xB2, (byte) recordNumber, (byte) ((sfi << 3) | 0x04), 0x00};
    }

    /**
     * GENERATE AC: P1 is the reference control parameter (cryptogram type and CDA request).
     */
    public static byte[] generateAC(byte referenceControl, byte[] cdolData) {
        return command(0x80, 0xAE, referenceControl & 0xFF, 0x00, cdolData, true);
    }

    public static byte[] getData(byte p1, byte p2) {
        return new byte[]{(byte) 0x80, (byte) 0xCA, p1, p2, 0x00};
    }

    /**
     * PUT DATA of one data object given as TLV hex: P1 P2 carry the tag, the data its value.
     */
    public static byte[] putData(String tlvHex) {
        BERTLV tlv = TLVUtil.getNextTLV(new ByteArrayInputStream(Util.fromHexString(tlvHex)), AIDBrand.MASTERCARD, false);
        byte[] tag = tlv.getTag().getTagBytes();
        int p1 = tag.length > 1 ? tag[tag.length - 2] & 0xFF : 0x00;
        return command(0x80, 0xDA, p1, tag[tag.length - 1] & 0xFF, tlv.getValueBytes(), false);
    }

    /**
     * EXCHANGE RELAY RESISTANCE DATA with the 4-byte terminal entropy.
     */
    public static byte[] exchangeRelayResistanceData(byte[] entropy) {
        return command(0x80, 0xEA, 0x00, 0x00, entropy, true);
    }

    public static byte[] getApplicationTransactionCounter() {
        return getData((byte) 0x9F, (byte) 0x36);
    }

    public static byte[] getLastOnlineATCRegister() {
        return getData((byte) 0x9F, (byte) 0x13);
    }

    public static byte[] getLogFormat() {
        return getData((byte) 0x9F, (byte) 0x4F);
    }

    public static byte[] getPINTryConter() {
        return getData((byte) 0x9F, (byte) 0x17);
    }

    private static byte[] command(int cla, int ins, int p1, int p2, byte[] data, boolean withLe) {
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        apdu.write(cla);
        apdu.write(ins);
        apdu.write(p1);
        apdu.write(p2);
        apdu.write(data.length);
        apdu.write(data, 0, data.length);
        if (withLe) {
            apdu.write(0x00);
        }
        return apdu.toByteArray();
    }
}
