package core.reader.fttecnologias.com.ftreadermanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardAID;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DebugData;
import core.reader.fttecnologias.com.ftreadermanager.terminal.NfcAdapterUtils;
import core.reader.fttecnologias.com.ftreadermanager.terminal.StandInVisaCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Mastercard read as the program runs it: CardCommandManager waits for a tap, the stand-in card
 * answers as a Mastercard, and MasterCardCore reads it through GENERATE AC into CardData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInVisaCard.class)
public class MasterCardCoreTest {
    private static final String IPEK = "6AC292FAA1315B4D858AB3A3D7D5933A";

    private Activity activity;
    private NfcAdapterUtils nfcAdapterUtils;
    private final List<CardResponseType> responses = new ArrayList<>();
    private CardData cardData;
    // The reader's contactless transaction limit, when a test sets one below the merchant's
    private String readerLimit;

    @Before
    public void setUp() {
        StandInVisaCard.reset();
        StandInVisaCard.listedAid = StandInVisaCard.MASTERCARD_AID;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.setStaticField(NfcAdapter.class, "sHasNfcFeature", true);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        nfcAdapterUtils = new NfcAdapterUtils();
        nfcAdapterUtils.initAdapter(activity);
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
        MerchantDetail merchant = new MerchantDetail();
        merchant.setForceContactAmount("000000500000");
        merchant.setCountryCode("604");
        merchant.setDescription("Bodega Lima");
        merchant.setCardAcqId("123456");
        // Signature above 50.00 in soles
        merchant.setSignatureLimits(Collections.singletonMap("604", "000000005000"));
        CurrencyInfo currency = new CurrencyInfo();
        currency.setCurrencyCode("604");

        new CardCommandManager().startReadingCardData(activity, new Listener(), amount, currency, merchant, IPEK,
                new DebugData(), nfcAdapterUtils, DUKPTAlgorithm.THREE_DES);
        if (readerLimit != null) {
            EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_NO_CVM.getTagHexID(), readerLimit);
        }

        Tag tag = Tag.createMockTag(new byte[]{0x04, 0x11, 0x22, 0x33}, new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[]{new Bundle(), new Bundle()}, 1L);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag);
    }

    private class Listener implements onContactlessCardResponse {
        @Override
        public void onContactlessInterfaceStatusResponse(boolean nfcEnabled) {
        }

        @Override
        public void onDeviceReadingCardResponse(CardResponseType cardResponseType) {
            responses.add(cardResponseType);
        }

        @Override
        public void onDeviceReadingCardCompleteResponse(CardData data) {
            cardData = data;
        }

        @Override
        public void onDeviceApplicationSelectionResponse(List<CardAID> cardAIDList) {
        }

        @Override
        public void onLogResponse(String log) {
        }
    }
}
