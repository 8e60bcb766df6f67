package core.reader.fttecnologias.com.ftreadermanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;

import org.junit.Test;

/**
 * A contactless read as the program runs it: CardCommandManager waits for a tap through
 * NfcAdapterUtils, and the stand-in Visa card is tapped on the phone's NFC reader.
 */
public class CardCommandManagerTest extends CardReadTestBase {

    /** A tapped Visa card ends in CardData with its PAN, expiry and the field 55 data of its cryptogram. */
    @Test
    public void tappedVisaCardIsReadIntoCardData() {
        tapCard(25.00);

        assertEquals(CardResponseType.PRESENT_CARD, responses.get(0));
        assertTrue(responses.contains(CardResponseType.USER_CAN_REMOVE_CARD));
        assertEquals("476173", cardData.getCardPanBin());
        assertEquals("0010", cardData.getCardPanTail());
        assertEquals(StandInVisaCard.EXPIRY, cardData.getCardExpirationDate());
        assertEquals(StandInVisaCard.AID, cardData.getSelectedAID());
        String iccData = cardData.getTransactionIccData();
        assertTrue(iccData, iccData.contains("9F2608" + cardData.getApplicationCryptogram()));
        assertTrue(iccData, iccData.contains("9F36020001"));
        assertTrue(iccData, iccData.contains("9F270180"));
        assertTrue(iccData, iccData.contains("9F0206000000002500"));
        // The binary authorised amount (81) holds the same minor units: 2500 is 9C4
        assertEquals("000009c4", EMVTerminal.getProperty(EMVTags.AMOUNT_AUTHORISED_BINARY.getTagHexID()));
    }

    /** An amount above the card's offline limit gets an AAC, which is an offline decline. */
    @Test
    public void cardDeclinesWithAnAac() {
        tapCard(1500.00);

        assertEquals(CardResponseType.OFFLINE_DECLINED, responses.get(responses.size() - 1));
        assertNull(cardData);
    }

    /** A card whose PPSE lists only an application no kernel supports cannot be read. */
    @Test
    public void cardWithoutASupportedApplicationIsUnreadable() {
        StandInVisaCard.listedAid = "A0000000250101";
        tapCard(25.00);

        assertEquals(CardResponseType.CAN_NOT_READ_THE_CARD, responses.get(responses.size() - 1));
        assertNull(cardData);
    }

    /** A card that gives its PAN both in the GPO answer and in its record is read as usual. */
    @Test
    public void panGivenTwiceIsReadOnce() {
        StandInVisaCard.panInGpo = true;
        tapCard(25.00);

        assertEquals("476173", cardData.getCardPanBin());
        assertEquals("0010", cardData.getCardPanTail());
    }

    /** A READ RECORD answered with a status other than 90 00 stops the read. */
    @Test
    public void recordAnsweredWithAnErrorStatusStopsTheRead() {
        StandInVisaCard.recordPresent = false;
        tapCard(25.00);

        assertEquals(CardResponseType.READING_CARD_ERROR, responses.get(responses.size() - 1));
        assertNull(cardData);
    }

    private void tapCard(double amount) {
        MerchantDetail merchant = merchant();
        merchant.setTerminalCapabilities("E0B8C8");
        startRead(amount, merchant);
        StandInVisaCard.tap(activity);
    }
}
