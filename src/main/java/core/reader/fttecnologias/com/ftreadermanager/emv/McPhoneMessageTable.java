/*
 * Splits a hex string into rows of 16 characters: a 6-character PCII mask, a 6-character PCII
 * value, a 2-character message identifier and a 2-character status, with the last two mapped to
 * enums. Parsing runs once from the constructor. Each row is appended to the list that the getter
 * returns directly. Any exception is logged and swallowed, so rows parsed before a failure stay in
 * the list.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

import java.util.ArrayList;
import java.util.List;

public class McPhoneMessageTable
{

    //region private attributes
    private String rawTable;
    /**
     * The field initializer runs before the constructor body, so the list already exists when
     * parseTable appends to it.
     */
    private List<PhoneMessageTableRow> rows = new ArrayList<>();
    //endregion

    //region public properties


    public List<PhoneMessageTableRow> getPhoneMessageTable()
    {
        return this.rows;
    }

    public String getPhoneMessageTableRaw()
    {
        return rawTable;
    }


    //endregion

    //region constructor

    public McPhoneMessageTable(final String rawTable)
    {
        this.rawTable = rawTable;
        parseTable();
    }
    //endregion


    private void parseTable()
    {
        try{
            // This exception is caught below and only logged, leaving the list empty.
            if(rawTable.length()%8 != 0)
                throw new SmartCardException("Length is not a multiple of 8. Length=" + rawTable.length());

            String tmpRawTable = rawTable;
            // Each pass consumes 6+6+2+2 = 16 characters, so a 32-character string yields two
            // rows.
            while(tmpRawTable.length() > 0)
            {
                PhoneMessageTableRow row = new PhoneMessageTableRow();
                // The raw row is read before the fields are consumed. If fewer than 16 characters
                // remain, substring throws and the catch block ends parsing.
                String rawRow = tmpRawTable.substring(0, 16);
                row.setRawRow(rawRow);

                String PCIIMaskHex = tmpRawTable.substring(0, 6);
                tmpRawTable = tmpRawTable.substring(6);
                String PCIIValueHex = tmpRawTable.substring(0, 6);
                tmpRawTable = tmpRawTable.substring(6);
                String messageIdHex = tmpRawTable.substring(0, 2);
                tmpRawTable = tmpRawTable.substring(2);
                MessageIdentifier.eMessageIdentifier messageIdentifier = MessageIdentifier.getMessageIdFormHex(messageIdHex);

                String statusHex = tmpRawTable.substring(0, 2);
                tmpRawTable = tmpRawTable.substring(2);
                Status.eStatus status = Status.geteStatusFormHex(statusHex);

                row.setPCIIMask(PCIIMaskHex);
                row.setPCIIValue(PCIIValueHex);
                row.setMessageIdentifier(messageIdentifier);
                row.setStatus(status);

                rows.add(row);

            }
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Phone message Table Loaded, rows: " + this.rows.size());
        }
        catch(Exception ex)
        {
            // Nothing is rethrown, so the constructor returns normally even after a failure.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "processPhoneMessageTable Exception: " + ex.getMessage());
        }

    }
}
