package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.enums.DataSetName;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.mcConfigDataSet;

/**
 * The built-in Mastercard configuration data sets that the debug data can name. A data set is
 * picked by its name, the transaction type (tag 9C) and the AID of the candidate application;
 * a combination that has no data set gives null, and the kernel then skips that AID.
 */
public class mcDefaultConfigDataValues {

    // The Mastercard AID that the data sets are written for.
    private static final String MASTERCARD_AID = "A0000000041010";
    // Transaction type 9C of a purchase.
    private static final String PURCHASE = "00";

    private final mcConfigDataSet currentDataSet;

    /**
     * Looks up the data set for the given name, transaction type and AID (hex, either case).
     */
    public mcDefaultConfigDataValues(DataSetName dataSetName, String transactionType, String aid) {
        if (dataSetName == DataSetName.MC_PURCHASE && PURCHASE.equals(transactionType)
                && aid != null && aid.toUpperCase().startsWith(MASTERCARD_AID)) {
            currentDataSet = purchase();
        } else {
            currentDataSet = null;
        }
    }

    /**
     * Returns the data set that was found, or null when there is none.
     */
    public mcConfigDataSet getCurrentDefaultConfigDataSetValue() {
        return currentDataSet;
    }

    // A purchase with the reader settings that the kernel otherwise gets from the transaction set-up:
    // relay resistance and on-device cardholder verification supported, mag-stripe mode not.
    private static mcConfigDataSet purchase() {
        MCKernelConfig kernelConfig = new MCKernelConfig();
        kernelConfig.setMSDContactlessNotSupported(true);
        kernelConfig.setRRPSupported(true);
        kernelConfig.setOnDeviceCardholderVerificationSupported(true);

        mcConfigDataSet dataSet = new mcConfigDataSet();
        dataSet.setKernelId("02");
        dataSet.setKernelConfig(kernelConfig.getHexKernelConfig());
        dataSet.setTerminalType("21");
        dataSet.setTerminalActionCodesDefault("DC4000A800");
        dataSet.setTerminalActionCodesDenail("0010000000");
        dataSet.setTerminalActionCodesOnline("DC4004F800");
        return dataSet;
    }
}
