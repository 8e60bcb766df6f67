/*
 * Splits a hex string of third-party data into a 4-character country code, a 4-character unique
 * identifier, an optional 4-character device type and the remaining proprietary data. The data
 * constructor parses immediately. The no-argument constructor leaves every field empty, to be
 * filled through the setters. Fields start as empty strings, so a parse that throws partway leaves
 * the unread ones empty.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

public class McThirdPartyData
{
    //region Private atributes
    private String countryCode;
    private String uniqueIdentifier;
    private String deviceType;
    private String propietaryData;
    private String rawData;
    //endregion

    //region Public properties

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(final String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(final String uniqueIdentifier)
    {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPropietaryData() {
        return propietaryData;
    }

    public void setPropietaryData(final String propietaryData) {
        this.propietaryData = propietaryData;
    }

    //endregion

    //region constructos

    public McThirdPartyData(final String data)
    {
        this.rawData = data;
        countryCode = "";
        uniqueIdentifier = "";
        deviceType = "";
        propietaryData = "";
        parseData();
    }

    /**
     * This constructor never calls parseData, so rawData stays empty.
     */
    public McThirdPartyData()
    {
        countryCode = "";
        uniqueIdentifier = "";
        deviceType = "";
        propietaryData = "";
        rawData = "";
    }

    //endregion

    private void parseData()
    {
        try {
            String tmpValue = rawData;
            // Each fixed field is cut from the front and the remainder kept, so later fields start
            // right after the previous one.
            countryCode = tmpValue.substring(0, 4);
            tmpValue = tmpValue.substring(4);

            uniqueIdentifier = tmpValue.substring(0, 4);
            tmpValue = tmpValue.substring(4);

            // the device type is present only when bit 8 of the first unique identifier byte is not set
            boolean extaData = CustomUtils.isBitSetForEmv(CustomUtils.hexStringToByteArray(uniqueIdentifier), 1, 8);
            // For example, an identifier starting "80" has bit 8 of its first byte set, so no
            // device type is read. Everything after the first 8 characters becomes proprietary
            // data.
            if(!extaData) {
                deviceType = tmpValue.substring(0, 4);
                tmpValue = tmpValue.substring(4);
            }
            // The remainder may be empty: a 12-character string with a device type leaves nothing
            // here.
            propietaryData = tmpValue;

        } catch (Exception e) {
            // A short string makes substring throw. That exception is only logged, and the
            // constructor still returns.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "processThirdPartyData Exception: " + e.getMessage());
        }


    }


}
