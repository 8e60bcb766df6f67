package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

/**
 * The transaction status information (tag 9B): which processing steps were performed. Byte 1:
 * b8 offline data authentication, b7 cardholder verification, b6 card risk management, b5 issuer
 * authentication, b4 terminal risk management, b3 script processing.
 */
public class TransactionStatusInformation {
    private final byte[] data = new byte[2];

    public byte[] getBytes() {
        return data.clone();
    }

    public void reset() {
        data[0] = 0;
        data[1] = 0;
    }

    public void setTerminalRiskManagementWasPerformed(boolean performed) {
        CustomUtils.setBitForEmv(data, 1, 4, performed);
    }
}
