/*
 * Pairs the raw bytes of one record with its record number and whether it takes part in offline
 * data authentication.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import java.util.Arrays;

public class Record
{

    private byte rawData[];
    private int recordNumber;
    private boolean involvedInOda;

    public Record(byte abyte0[], int i, boolean flag)
    {
        involvedInOda = false;
        rawData = abyte0;
        recordNumber = i;
        involvedInOda = flag;
    }

    public byte[] getRawData()
    {
        // Returns a copy so callers cannot alter the stored bytes, though the constructor keeps
        // the caller's array by reference.
        return Arrays.copyOf(rawData, rawData.length);
    }

    public int getRecordNumber()
    {
        return recordNumber;
    }

    public boolean isInvolvedInOfflineDataAuthentication()
    {
        return involvedInOda;
    }
}
