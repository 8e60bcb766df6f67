package core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

import java.util.Arrays;

/**
 * The Mastercard application capabilities information (tag 9F5D). Byte 2: b3 field off
 * detection, b2 balance reading, b1 CDA over TC, ARQC and AAC (else CDA as in EMV).
 */
public class ApplicationCapabilitiesInformation {

    public enum CDAIndicator {
        CDA_SUPPORTED_AS_IN_EMV, CDA_SUPPORTED_OVER_TC_ARQC_AND_AAC
    }

    private final byte[] data;

    public ApplicationCapabilitiesInformation() {
        this.data = new byte[3];
    }

    public ApplicationCapabilitiesInformation(byte[] data) {
        this.data = Arrays.copyOf(data, 3);
    }

    public boolean getSupportFieldOffDetection() {
        return CustomUtils.isBitSetForEmv(data, 2, 3);
    }

    public boolean getSupportBalanceReading() {
        return CustomUtils.isBitSetForEmv(data, 2, 2);
    }

    public CDAIndicator getCDAIndicator() {
        return CustomUtils.isBitSetForEmv(data, 2, 1) ? CDAIndicator.CDA_SUPPORTED_OVER_TC_ARQC_AND_AAC : CDAIndicator.CDA_SUPPORTED_AS_IN_EMV;
    }
}
