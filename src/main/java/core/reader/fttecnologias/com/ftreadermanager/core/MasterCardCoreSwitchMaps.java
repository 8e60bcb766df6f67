package core.reader.fttecnologias.com.ftreadermanager.core;

import core.reader.fttecnologias.com.ftreadermanager.emv.CVRule;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;

/**
 * Switch maps that MasterCardCore reads by reflection, through the class resolver
 * common.EncryptedFile$Builder, while it builds the card data. Each array is indexed by an enum
 * ordinal and gives the case number of the caller's switch; 0 means no case.
 */
public class MasterCardCoreSwitchMaps {

    /**
     * Cases by cardholder verification method: 1 no CVM required, 2 online PIN, 3 signature,
     * 4 no CVM performed.
     */
    public static final int[] openFileInput = new int[CVRule.Rule.values().length];

    /**
     * Cases by cryptogram type of the GENERATE AC answer: 1 AAC (declined), 2 TC (approved
     * offline), 3 ARQC (goes online).
     */
    public static final int[] EncryptedFile = new int[ApplicationCryptogram.values().length];

    static {
        openFileInput[CVRule.Rule.NOCVM.ordinal()] = 1;
        openFileInput[CVRule.Rule.ONLINEPIN.ordinal()] = 2;
        openFileInput[CVRule.Rule.OBTAINSIG.ordinal()] = 3;
        openFileInput[CVRule.Rule.NOT_AVAILABLE.ordinal()] = 4;

        EncryptedFile[ApplicationCryptogram.AAC.ordinal()] = 1;
        EncryptedFile[ApplicationCryptogram.TC.ordinal()] = 2;
        EncryptedFile[ApplicationCryptogram.ARQC.ordinal()] = 3;
    }
}
