package core.reader.fttecnologias.com.ftreadermanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

/**
 * A Mastercard read as the program runs it: CardCommandManager waits for a tap, the stand-in card
 * answers as a Mastercard, and MasterCardCore reads it through GENERATE AC into CardData.
 */
public class MasterCardCoreTest extends CardReadTestBase {
    // The reader's contactless transaction limit, when a test sets one below the merchant's
    private String readerLimit;

    @Before
    public void makeTheCardAMastercard() {
        StandInVisaCard.listedAid = StandInVisaCard.MASTERCARD_AID;
    }

    /** A tapped Mastercard ends in CardData with its PAN, expiry and the cryptogram of its GENERATE AC answer. */
    @Test
    public void tappedMastercardIsReadIntoCardData() {
        tapCard(25.00);

        assertTrue(responses.contains(CardResponseType.USER_CAN_REMOVE_CARD));
        assertEquals("549123", cardData.getCardPanBin());
        assertEquals("1005", cardData.getCardPanTail());
        assertEquals(StandInVisaCard.MASTERCARD_EXPIRY, cardData.getCardExpirationDate());
        assertEquals(StandInVisaCard.MASTERCARD_AID, cardData.getSelectedAID());
        assertFalse(cardData.isRequestSignature());
        String iccData = cardData.getTransactionIccData();
        assertTrue(iccData, iccData.contains("9F2608" + cardData.getApplicationCryptogram()));
        assertTrue(iccData, iccData.contains("9F270180"));
        assertTrue(iccData, iccData.contains("9F0206000000002500"));
    }

    /** A card that answers GENERATE AC with an AAC is declined offline, and no card data is given. */
    @Test
    public void aacAnswerIsAnOfflineDecline() {
        tapCard(1500.00);

        assertEquals(CardResponseType.OFFLINE_DECLINED, responses.get(responses.size() - 1));
        assertNull(cardData);
    }

    /** A record without the PAN, which the kernel needs, stops the read before GENERATE AC. */
    @Test
    public void missingPanStopsTheRead() {
        StandInVisaCard.panOnRecord = false;
        tapCard(25.00);

        assertEquals(CardResponseType.READING_CARD_ERROR, responses.get(responses.size() - 1));
        assertFalse(responses.contains(CardResponseType.USER_CAN_REMOVE_CARD));
        assertNull(cardData);
    }

    /** An amount over the reader's contactless limit is not read on this interface. */
    @Test
    public void amountOverTheContactlessLimitIsNotRead() {
        readerLimit = "000000002000";
        tapCard(25.00);

        assertEquals(CardResponseType.READING_CARD_ERROR, responses.get(responses.size() - 1));
        assertFalse(responses.contains(CardResponseType.USER_CAN_REMOVE_CARD));
        assertNull(cardData);
    }

    /** Above the merchant's signature limit the card's CVM list rule for a signature applies. */
    @Test
    public void cvmListRuleAsksForSignature() {
        tapCard(80.00);

        assertTrue(cardData.isRequestSignature());
        assertFalse(cardData.isRequestOnlinePIN());
    }

    private void tapCard(double amount) {
        MerchantDetail merchant = merchant();
        // Signature above 50.00 in soles
        merchant.setSignatureLimits(Collections.singletonMap("604", "000000005000"));
        startRead(amount, merchant);
        if (readerLimit != null) {
            EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_NO_CVM.getTagHexID(), readerLimit);
        }
        StandInVisaCard.tap(activity);
    }
}
