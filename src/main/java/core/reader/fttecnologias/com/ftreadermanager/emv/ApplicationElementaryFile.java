package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.ShortFileIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

/**
 * One 4-byte entry of the application file locator: the SFI (bits 8-4 of byte 1), the first and
 * last record to read, and how many of them, from the first, take part in offline data
 * authentication.
 */
public class ApplicationElementaryFile {
    private final ShortFileIdentifier sfi;
    private final int startRecordNumber;
    private final int endRecordNumber;
    private final int numRecordsInvolvedInOfflineDataAuthentication;
    private final Queue<Integer> pendingRecordsToRead = new LinkedList<>();
    private final Map<Integer, Record> records = new TreeMap<>();

    public ApplicationElementaryFile(byte[] data) {
        if (data.length != 4) {
            throw new SmartCardException("AFL entry must be 4 bytes, not " + data.length);
        }
        sfi = new ShortFileIdentifier((data[0] & 0xFF) >> 3);
        startRecordNumber = data[1] & 0xFF;
        endRecordNumber = data[2] & 0xFF;
        numRecordsInvolvedInOfflineDataAuthentication = data[3] & 0xFF;
        for (int i = startRecordNumber; i <= endRecordNumber; i++) {
            pendingRecordsToRead.add(i);
        }
    }

    public ShortFileIdentifier getSFI() {
        return sfi;
    }

    public int getStartRecordNumber() {
        return startRecordNumber;
    }

    public int getEndRecordNumber() {
        return endRecordNumber;
    }

    public int getNumRecordsInvolvedInOfflineDataAuthentication() {
        return numRecordsInvolvedInOfflineDataAuthentication;
    }

    /**
     * The record numbers not read yet, in order; the Mastercard kernel polls them one by one.
     */
    public Queue<Integer> getPendingRecordsToRead() {
        return pendingRecordsToRead;
    }

    public boolean havePendingRecordsToRead() {
        return !pendingRecordsToRead.isEmpty();
    }

    public void setRecord(int recordNumber, Record record) {
        records.put(recordNumber, record);
    }
}
