package core.reader.fttecnologias.com.ftreadermanager.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;

import org.junit.Test;

/**
 * The byte, BCD, bit and crypto rules the EMV kernels rest on.
 */
public class UtilTest {

    /** A card reply's status word compares equal to SW.SUCCESS only for 90 00, as the kernels test it. */
    @Test
    public void statusWordOfACardReplyMatchesTheStandardValue() {
        assertEquals(SW.SUCCESS.getSW(), new CardResponse(new byte[]{0x6F, 0x00, (byte) 0x90, 0x00}).getSW());
        assertNotEquals(SW.SUCCESS.getSW(), new CardResponse(new byte[]{0x6A, (byte) 0x82}).getSW());
        assertEquals(SW.SELECTED_FILE_INVALIDATED.getSW(), new CardResponse(new byte[]{0x62, (byte) 0x83}).getSW());
    }

    /** Hex round trips give the lower-case keys the terminal properties use; BCD and binary values read as the card sends them. */
    @Test
    public void hexBcdAndBinaryValues() {
        assertEquals("9f40", Util.byteArrayToHexString(Util.fromHexString("9F40")));
        assertArrayEquals(new byte[]{0x01, 0x23}, Util.fromHexString("123"));
        assertEquals(840, Util.binaryHexCodedDecimalToInt(Util.byteArrayToHexString(new byte[]{0x08, 0x40})));
        assertEquals(500, Util.byteArrayToInt(new byte[]{0x01, (byte) 0xF4}));
        assertEquals(65535, Util.byteToInt((byte) 0xFF, (byte) 0xFF));
    }

    /** VisaCore's CID derivation: IAD byte bits 6 and 5 become CID bits 8 and 7 (bit 8 the most significant). */
    @Test
    public void bitsAreNumberedFromOneAtTheLeastSignificantEnd() {
        byte iadByte = 0x20;
        byte cid = Util.setBit(Util.setBit((byte) 0, 8, Util.isBitSet(iadByte, 6)), 7, Util.isBitSet(iadByte, 5));
        assertEquals((byte) 0x80, cid);
        assertEquals((byte) 0x7F, Util.setBit((byte) 0xFF, 8, false));
    }

    /** Raw RSA keeps the modulus length, and SHA-1 gives the standard digest. */
    @Test
    public void rsaRecoveryAndSha1() throws Exception {
        // 3233 = 61 x 53; 65^17 mod 3233 = 2790 (0x0AE6), whose leading zero nibble stays in two bytes.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xE6},
                Util.performRSA(new byte[]{65}, new byte[]{17}, new byte[]{0x0C, (byte) 0xA1}));
        assertArrayEquals(new byte[]{0x00, 0x41},
                Util.performRSA(new byte[]{0x0A, (byte) 0xE6}, new byte[]{0x0A, (byte) 0xC1}, new byte[]{0x0C, (byte) 0xA1}));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Util.byteArrayToHexString(Util.calculateSHA1("abc".getBytes("US-ASCII"))));
    }
}
