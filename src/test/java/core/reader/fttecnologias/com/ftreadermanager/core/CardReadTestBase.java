package core.reader.fttecnologias.com.ftreadermanager.core;

import android.app.Activity;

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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support for a card read as the program runs it; a test class extends it. The phone has
 * NFC on and NfcAdapterUtils waits for a tap of the stand-in card; the reader's answers are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInVisaCard.class)
public abstract class CardReadTestBase {
    private static final String IPEK = "6AC292FAA1315B4D858AB3A3D7D5933A";

    protected Activity activity;
    private NfcAdapterUtils nfcAdapterUtils;
    protected final List<CardResponseType> responses = new ArrayList<>();
    protected CardData cardData;

    @Before
    public void switchNfcOn() {
        StandInVisaCard.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInVisaCard.switchNfcOn(activity);
        nfcAdapterUtils = new NfcAdapterUtils();
        nfcAdapterUtils.initAdapter(activity);
    }

    /** A merchant in Peru, whose card reads go to contact from 5000.00. */
    protected static MerchantDetail merchant() {
        MerchantDetail merchant = new MerchantDetail();
        merchant.setForceContactAmount("000000500000");
        merchant.setCountryCode("604");
        merchant.setDescription("Bodega Lima");
        merchant.setCardAcqId("123456");
        return merchant;
    }

    /** Starts the read of an amount in soles for the merchant; it goes on when the card is tapped. */
    protected void startRead(double amount, MerchantDetail merchant) {
        CurrencyInfo currency = new CurrencyInfo();
        currency.setCurrencyCode("604");
        new CardCommandManager().startReadingCardData(activity, new Listener(), amount, currency, merchant, IPEK,
                new DebugData(), nfcAdapterUtils, DUKPTAlgorithm.THREE_DES);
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
