package core.reader.fttecnologias.com.ftreadermanager.emv;

import java.util.ArrayList;
import java.util.List;

/**
 * The transaction log records read from the card's log file, each laid out by the log format.
 */
public class TransactionLog {

    /**
     * One log record as read.
     */
    public static class Record {
        private final byte[] rawData;

        public Record(byte[] rawData) {
            this.rawData = rawData;
        }
    }

    private final List<Record> records = new ArrayList<>();

    public void addRecord(byte[] rawData) {
        records.add(new Record(rawData));
    }

    public boolean isEmpty() {
        return records.isEmpty();
    }

    public List<Record> getRecords() {
        return records;
    }
}
