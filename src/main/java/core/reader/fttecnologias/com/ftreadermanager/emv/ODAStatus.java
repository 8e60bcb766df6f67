/*
 * Holds one offline data authentication status byte and exposes its CDA flag, reading and writing
 * that bit through the CustomUtils EMV bit helpers and rendering the byte as hex text for display.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

public class ODAStatus
{

    // CDA is bit 8 of byte 1
    private byte[] status = new byte[1];

    /**
     * Starts from the one-byte array created by the field initializer.
     */
    public ODAStatus()
    {
    }

    public String getODAStatus()
    {
        return CustomUtils.bytesToHexStr(status);
    }

    public boolean isCDA()
    {
        return CustomUtils.isBitSetForEmv(status, 1, 8);
    }

    public void setCDA(boolean flag)
    {
        CustomUtils.setBitForEmv(status, 1, 8, flag);
    }

    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder1 = stringBuilder.append("ODAStatus Byte 1: ");
        String status1 = CustomUtils.bytesToHexStr(status);
        stringBuilder1 = stringBuilder1.append(status1);
        stringBuilder = stringBuilder1.append("\nisCDA: ");
        boolean isCDA1 = isCDA();
        stringBuilder = stringBuilder.append(isCDA1);
        return stringBuilder.toString();
    }

    /**
     * Rejects any array whose length is not exactly one with a SmartCardException; an accepted
     * array is kept by reference, so later setCDA calls also change the caller's array.
     */
    public ODAStatus(byte abyte0[])
    {
        if (abyte0.length != 1)
        {
            throw new SmartCardException("ODA Status must be initialized with 1 bytes. Length=" + abyte0.length);
        } else
        {
            status = abyte0;
            return;
        }
    }
}
