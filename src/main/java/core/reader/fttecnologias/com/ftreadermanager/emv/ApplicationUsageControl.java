package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

/**
 * The application usage control (tag 9F07): where and for what the issuer allows the application.
 * Byte 1 b8-b1: domestic cash, international cash, domestic goods, international goods, domestic
 * services, international services, ATMs, terminals other than ATMs. Byte 2 b8-b7: domestic and
 * international cashback.
 */
public class ApplicationUsageControl {
    private final byte[] data;

    public ApplicationUsageControl(byte byte1, byte byte2) {
        this.data = new byte[]{byte1, byte2};
    }

    public boolean validForDomesticCashTransactions() {
        return CustomUtils.isBitSetForEmv(data, 1, 8);
    }

    public boolean validForInternationalCashTransactions() {
        return CustomUtils.isBitSetForEmv(data, 1, 7);
    }

    public boolean validForDomesticGoods() {
        return CustomUtils.isBitSetForEmv(data, 1, 6);
    }

    public boolean validForInternationalGoods() {
        return CustomUtils.isBitSetForEmv(data, 1, 5);
    }

    public boolean validForDomesticServices() {
        return CustomUtils.isBitSetForEmv(data, 1, 4);
    }

    public boolean validForInternationalServices() {
        return CustomUtils.isBitSetForEmv(data, 1, 3);
    }

    public boolean validAtATMs() {
        return CustomUtils.isBitSetForEmv(data, 1, 2);
    }

    public boolean validAtTerminalsOtherThanATMs() {
        return CustomUtils.isBitSetForEmv(data, 1, 1);
    }

    public boolean domesticCashbackAllowed() {
        return CustomUtils.isBitSetForEmv(data, 2, 8);
    }

    public boolean internationalCashbackAllowed() {
        return CustomUtils.isBitSetForEmv(data, 2, 7);
    }
}
