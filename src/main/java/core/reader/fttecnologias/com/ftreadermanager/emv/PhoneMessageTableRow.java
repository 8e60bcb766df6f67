/*
 * Plain mutable holder for one row of a phone message table: a message identifier, a PCII mask and
 * value kept as strings, a status, and the row's raw text, each set and read through its own
 * accessor with no checks.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;

public class PhoneMessageTableRow
{

    private MessageIdentifier.eMessageIdentifier messageIdentifier;
    /**
     * Mask and value are stored exactly as given, with no format or length check, and every field
     * stays null until its setter is called.
     */
    private String pciiMask;
    private String pciiValue;
    private Status.eStatus status;
    private String rawRow;

    public PhoneMessageTableRow()
    {
    }

    public MessageIdentifier.eMessageIdentifier getMessageIdentifier()
    {
        return messageIdentifier;
    }

    public String getPCIIMask()
    {
        return pciiMask;
    }

    public String getPCIIValue()
    {
        return pciiValue;
    }

    public String getRawRow()
    {
        return rawRow;
    }

    public Status.eStatus getStatus()
    {
        return status;
    }

    public void setMessageIdentifier(MessageIdentifier.eMessageIdentifier emessageidentifier)
    {
        messageIdentifier = emessageidentifier;
    }

    public void setPCIIMask(String s)
    {
        pciiMask = s;
    }

    public void setPCIIValue(String s)
    {
        pciiValue = s;
    }

    public void setRawRow(String s)
    {
        rawRow = s;
    }

    public void setStatus(Status.eStatus estatus)
    {
        status = estatus;
    }
}
