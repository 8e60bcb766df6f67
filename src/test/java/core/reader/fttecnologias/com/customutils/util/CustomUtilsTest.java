package core.reader.fttecnologias.com.customutils.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.customutils.structs.Track2Data;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomUtilsTest {

    /** A card's track gives the voucher's BIN, tail and masked PAN, pad nibble dropped. */
    @Test
    public void masksThePanOfAParsedTrack() {
        Track2Data track = Track2DataParser.parseTrack2Data(
                CustomUtils.hexStringToByteArray("374245455400126D25122011234567890F"));
        byte[] pan = track.getT2_bPrimaryAccount();
        assertEquals("374245455400126F", CustomUtils.bytesToHexStr(pan));
        assertEquals("374245", CustomUtils.getCardPANBin(pan));
        assertEquals("0126", CustomUtils.getCardPANTail(pan));
        assertEquals("374245*****0126",
                CustomUtils.getObfuscatedPAN(CustomUtils.getObfuscatedPanFromBytes(pan), 'F'));
    }

    /** Amounts go to the host as 12-digit cents, rounded half up, and come back for display. */
    @Test
    public void convertsAndFormatsAmounts() {
        assertEquals("000000000029", CustomUtils.doubleAmountToIso(0.29));
        assertEquals("000000001001", CustomUtils.doubleAmountToIso(10.005));
        assertEquals(12.5, CustomUtils.isoAmountToDouble("000000001250"), 0.0);
        assertEquals("0.05", CustomUtils.isoAmountTo2PosString("000000000005"));
        assertEquals("1,234,567.50", CustomUtils.formatAmount(",", ".", 1234567.5));
        // The signature rule compares the sale with the merchant's ISO limit.
        MerchantDetail merchant = new MerchantDetail();
        Map<String, String> limits = new HashMap<>();
        limits.put("VISA", "000000010000");
        merchant.setSignatureLimits(limits);
        assertFalse(cvmUtility.isSignatureNeeded(merchant, 100.0, "VISA"));
        assertTrue(cvmUtility.isSignatureNeeded(merchant, 100.01, "VISA"));
    }

    /** Hex and padding helpers keep longer values whole and pad with repeated text. */
    @Test
    public void convertsHexAndPads() {
        assertArrayEquals(new byte[]{0, -1, 127}, CustomUtils.hexStringToByteArray("00FF7f"));
        assertEquals("1A", CustomUtils.intToHexInt(26));
        assertEquals(26, CustomUtils.hexIntToInt("1A"));
        assertEquals("10", CustomUtils.binaryToHex("00010000"));
        assertEquals("0C", CustomUtils.HEX_TABLE[12]);
        assertEquals("007", CustomUtils.leftPad("7", 3, '0'));
        assertEquals("1234", CustomUtils.leftPad("1234", 2, "0"));
        assertEquals("\u2713\u2713", CustomUtils.rightPad("", 2, "\u2713"));
        assertEquals("4142", CustomUtils.stringToHexString("AB"));
        assertEquals("AB", CustomUtils.hexStringToString("4142"));
    }

    /** EMV bits count bytes from 1 and b8 as the top bit; unSetBit counts over the whole array. */
    @Test
    public void handlesEmvBits() {
        byte[] aip = {0x40, 0x00};
        assertTrue(CustomUtils.isBitSetForEmv(aip, 1, 7));
        CustomUtils.setBitForEmv(aip, 2, 8, true);
        assertEquals((byte) 0x80, aip[1]);
        byte[] ffi = {0x00, 0x00, 0x00, 0x3F};
        for (int bit = 29; bit <= 32; bit++) {
            CustomUtils.unSetBit(bit, ffi);
        }
        assertEquals(0x30, ffi[3]);
        byte[] tac = {0x11, 0x22};
        assertArrayEquals(tac, CustomUtils.logicalArrayOR(tac, new byte[]{}));
        assertArrayEquals(new byte[]{0, 0}, CustomUtils.logicalArrayAND(tac, new byte[]{}));
        assertEquals("000101", CustomUtils.logicalHexAND("00030F", "000101"));
    }
}
