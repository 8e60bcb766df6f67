package core.reader.fttecnologias.com.ftreadermanager.iso7816;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.visa.VISATags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * The BER-TLV and DOL rules the card read rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class TLVUtilTest {

    private static ByteArrayInputStream stream(String hex) {
        return new ByteArrayInputStream(Util.fromHexString(hex));
    }

    /** Two- and three-byte tags, 81 and 82 lengths and 00 padding are read; tags resolve per brand. */
    @Test
    public void multiByteTagsAndLongLengths() {
        byte[] longValue = new byte[300];
        Arrays.fill(longValue, (byte) 0x5A);
        String hex = "0000" + "9F6E0412345678" + "DF8129820100" + "00".repeat(0x100) + "5F20" + "82012C" + Util.byteArrayToHexString(longValue);
        ByteArrayInputStream in = stream(hex);

        BERTLV first = TLVUtil.getNextTLV(in, AIDBrand.MASTERCARD, true);
        assertSame(MCTags.THIRD_PARTY_DATA, first.getTag());
        BERTLV second = TLVUtil.getNextTLV(in, AIDBrand.MASTERCARD, true);
        assertEquals("df8129", second.getTag().getTagHexID());
        assertEquals(256, second.getLength());
        BERTLV third = TLVUtil.getNextTLV(in, AIDBrand.MASTERCARD, true);
        assertSame(EMVTags.CARDHOLDER_NAME, third.getTag());
        assertArrayEquals(longValue, third.getValueBytes());
        assertNull(TLVUtil.getNextTLV(in, AIDBrand.MASTERCARD, true));

        assertSame(VISATags.FORM_FACTOR_INDICATOR, TLVUtil.getNextTLV(stream("9F6E0412345678")).getTag());
        Map<?, String> parsed = TLVUtil.parseTLV(Util.fromHexString("9F500600000000150082020080"), AIDBrand.MASTERCARD, false);
        assertEquals("000000001500", parsed.get(MCTags.OFFLINE_ACCUMULATOR_BALANCE));
    }

    /** A length that runs past the card's answer is a card data error when the kernel checks card data. */
    @Test(expected = CardDataErrorException.class)
    public void valueShorterThanItsLengthIsACardDataError() {
        TLVUtil.getNextTLV(stream("5A08476173900101"), AIDBrand.MASTERCARD, true);
    }

    /** A constructed template re-encodes to the bytes it was read from. */
    @Test
    public void templateIsReEncodedAsRead() {
        BERTLV template = TLVUtil.getNextTLV(stream("770A82022000940408010100"));
        assertTrue(template.getTag().isConstructed());
        assertEquals("770a82022000940408010100", Util.byteArrayToHexString(template.toBERTLVByteArray()));
    }

    /**
     * The GPO carries the PDOL values in PDOL order at the lengths asked for: numeric values keep
     * their rightmost digits or are left-padded, binary ones are cut or right-padded, unknown
     * tags are zeros.
     */
    @Test
    public void pdolIsFilledWithTerminalData() {
        EMVTerminal.clearTerminalTransactionalData();
        EMVTerminal.setProperty(VISATags.TERMINAL_TRANSACTION_QUALIFIERS, Util.fromHexString("36004000"));
        EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID(), "000000002500");
        EMVTerminal.setProperty(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID(), "0604");
        DOL pdol = new DOL(DOL.Type.PDOL, Util.fromHexString("9F66029F0204" + "5F2A03" + "9F7F02"));

        byte[] gpo = EMVAPDUCommands.getProcessingOpts(pdol, null);

        assertEquals("80a800000d830b" + "3600" + "00002500" + "000604" + "0000" + "00", Util.byteArrayToHexString(gpo));
    }
}
