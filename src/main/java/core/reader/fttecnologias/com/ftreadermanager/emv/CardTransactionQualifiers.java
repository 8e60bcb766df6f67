package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

/**
 * The Visa card transaction qualifiers (tag 9F6C), the card's CVM requests. Byte 1: b8 online PIN
 * required, b7 signature required. Byte 2: b8 consumer device CVM performed.
 */
public class CardTransactionQualifiers {
    private final byte[] data;

    public CardTransactionQualifiers(byte[] data) {
        this.data = data.clone();
    }

    public byte[] getBytes() {
        return data.clone();
    }

    public boolean onlinePINRequired() {
        return CustomUtils.isBitSetForEmv(data, 1, 8);
    }

    public boolean signatureRequired() {
        return CustomUtils.isBitSetForEmv(data, 1, 7);
    }

    public boolean consumerDeviceCVMPerformed() {
        return CustomUtils.isBitSetForEmv(data, 2, 8);
    }
}
