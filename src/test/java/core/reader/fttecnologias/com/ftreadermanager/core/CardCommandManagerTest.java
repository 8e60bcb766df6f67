package core.reader.fttecnologias.com.ftreadermanager.core;

import static org.junit.Assert.assertEquals;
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
import java.util.List;

/**
 * A contactless read as the program runs it: CardCommandManager waits for a tap through
 * NfcAdapterUtils, and the stand-in Visa card is tapped on the phone's NFC reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInVisaCard.class)
public class CardCommandManagerTest {
    private static final String IPEK = "6AC292FAA1315B4D858AB3A3D7D5933A";

    private Activity activity;
    private NfcAdapterUtils nfcAdapterUtils;
    private final List<CardResponseType> responses = new ArrayList<>();
    private CardData cardData;

    @Before
    public void setUp() {
        StandInVisaCard.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A phone with NFC switched on; the framework's feature flag is what getDefaultAdapter
        // sets on a device
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.setStaticField(NfcAdapter.class, "sHasNfcFeature", true);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        nfcAdapterUtils = new NfcAdapterUtils();
        nfcAdapterUtils.initAdapter(activity);
    }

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

    /** A READ RECORD answered with a status other than 90 00 stops the read. */
    @Test
    public void recordAnsweredWithAnErrorStatusStopsTheRead() {
        StandInVisaCard.recordPresent = false;
        tapCard(25.00);

        assertEquals(CardResponseType.READING_CARD_ERROR, responses.get(responses.size() - 1));
        assertNull(cardData);
    }

    private void tapCard(double amount) {
        MerchantDetail merchant = new MerchantDetail();
        merchant.setForceContactAmount("000000500000");
        merchant.setCountryCode("604");
        merchant.setTerminalCapabilities("E0B8C8");
        merchant.setDescription("Bodega Lima");
        merchant.setCardAcqId("123456");
        CurrencyInfo currency = new CurrencyInfo();
        currency.setCurrencyCode("604");

        new CardCommandManager().startReadingCardData(activity, new Listener(), amount, currency, merchant, IPEK,
                new DebugData(), nfcAdapterUtils, DUKPTAlgorithm.THREE_DES);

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
