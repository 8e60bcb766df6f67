package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * This class parses the transaction history that the host sends in tag 48 of its history reply.
 */
public class TransactionsHistoryParser {

    /**
     * Parses the history blob into {@link HistoryItem}s ready for display. Records are separated by
     * '|' and fields by '^', in HistoryItem's field order: last four PAN digits, processing code,
     * authorization id, date and time (MMddHHmmss), reference number, amount, transaction type,
     * then terminal id, commerce id, POS entry mode, quotas, numeric currency code, system trace
     * and alphabetic currency code. A record that cannot be read is logged and left out, so the
     * rest of the batch still shows.
     *
     * @param stringToParse The history data of the reply; blank gives an empty list
     * @return The parsed transactions, in the order the host sent them
     */
    public static List<HistoryItem> ParseTransactionsHistory(String stringToParse) {
        List<HistoryItem> items = new ArrayList<>();
        if (CustomUtils.isNullOrBlank(stringToParse)) {
            return items;
        }
        for (String record : stringToParse.split("\\|")) {
            // The limit -1 keeps empty trailing fields, such as the quotas of a sale without them.
            String[] fields = record.split("\\^", -1);
            try {
                // Filled field by field rather than through the seven-argument constructor, so that
                // formatData reads an amount with a decimal comma as well as with a point.
                HistoryItem item = new HistoryItem();
                item._lastFourDigits = fields[0];
                item._processingCode = fields[1];
                item._authorizationCode = fields[2];
                item._dateTimeOfTransaction = fields[3];
                item._mainReferenceValue = fields[4];
                item._transactionAmount = fields[5];
                item._transactionType = fields[6];
                item._terminalID = fields[7];
                item._commerceID = fields[8];
                item._posEntryMode = fields[9];
                item._quotas = fields[10];
                item._currencyCodeTransaction = fields[11];
                item._systemTraceNumber = fields[12];
                item._currencyCode3Transaction = fields[13];
                item.formatData();
                items.add(item);
            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "ParseTransactionsHistory Exception: " + ex.getMessage());
            }
        }
        return items;
    }
}
