package core.reader.fttecnologias.com.ftreadermanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The history blob of the host's reply, in the format the host stand-in writes.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsHistoryParserTest {

    /**
     * Each record becomes a display-ready item with its own currency; a voided sale keeps its
     * type, an empty field stays empty, a short record is left out and a blank blob gives none.
     */
    @Test
    public void recordsOfSeveralCurrenciesAndAVoidedSale() {
        List<HistoryItem> items = TransactionsHistoryParser.ParseTransactionsHistory(
                "0010^000000^123456^0315142530^000000000001^125.50^VENTA^T2P00001^000000012345678^071^03^188^000123^CRC"
                        + "|0011^000000^654321^0315150000^000000000002^20,00^ANULADA^T2P00001^000000012345678^012^^840^000124^USD"
                        + "|0012^000000^999999");

        assertEquals(2, items.size());
        HistoryItem sale = items.get(0);
        assertEquals("**** **** **** 0010", sale._lastFourDigits);
        assertEquals("15|03 14:25:30", sale._dateTimeOfTransaction);
        assertEquals("000000000001", sale._mainReferenceValue);
        assertEquals(125.50, sale._amountNumber, 0.001);
        assertEquals("03", sale._quotas);
        assertEquals("188", sale._currencyCodeTransaction);
        assertEquals("CRC", sale._currencyCode3Transaction);
        assertEquals("000000012345678", sale._commerceID);

        HistoryItem voided = items.get(1);
        assertEquals("ANULADA", voided._transactionType);
        assertEquals(20.0, voided._amountNumber, 0.001);
        assertEquals("", voided._quotas);
        assertEquals("USD", voided._currencyCode3Transaction);
        assertEquals("000124", voided._systemTraceNumber);

        assertTrue(TransactionsHistoryParser.ParseTransactionsHistory("").isEmpty());
    }
}
