/*
 * Collects up to eleven optional Mastercard-related data values as strings and turns them into a
 * readable tag-length-value listing. Callers fill fields through the setters in any order and then
 * call toString. toString walks the fields in a fixed order and skips any value that
 * mastercardUtilities.isPresentTagInTLVDB does not accept. For each accepted value it writes one
 * line with its tag ID from MCTags or EMVTags and a byte count derived from the string length.
 * Nothing is checked when a value is set; every check happens in toString.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;

public class DiscretionaryDataLog {
    /**
     * Every field starts null, and a field that is never set reaches isPresentTagInTLVDB as null
     * in toString. Its length is read only after that check passes.
     */
    private String applicationCapabilitiesInformation = null;
    private String applicationCurrencyCode = null;
    private String balanceReadAfterGenAC = null;
    private String balanceReadBeforeGenAC = null;
    private String dsSummary3 = null;
    private String dsSummaryStatus = null;
    private String errorIndication = null;
    private String postGenACPutDataStatus = null;
    private String preGenACPutDataStatus = null;
    private String thirdPartyData = null;
    private String tornRecord = null;

    // Getters
    public String getApplicationCapabilitiesInformation() {
        return applicationCapabilitiesInformation;
    }

    public String getApplicationCurrencyCode() {
        return applicationCurrencyCode;
    }

    public String getBalanceReadAfterGenAC() {
        return balanceReadAfterGenAC;
    }

    public String getBalanceReadBeforeGenAC() {
        return balanceReadBeforeGenAC;
    }

    public String getDSSummary3() {
        return dsSummary3;
    }

    public String getDSSummaryStatus() {
        return dsSummaryStatus;
    }

    public String getErrorIndication() {
        return errorIndication;
    }

    public String getPostGenACPutDataStatus() {
        return postGenACPutDataStatus;
    }

    public String getPreGenACPutDataStatus() {
        return preGenACPutDataStatus;
    }

    public String getThirdPartyData() {
        return thirdPartyData;
    }

    public String getTornRecord() {
        return tornRecord;
    }

    // Setters
    public void setApplicationCapabilitiesInformation(String applicationCapabilitiesInformation) {
        this.applicationCapabilitiesInformation = applicationCapabilitiesInformation;
    }

    public void setApplicationCurrencyCode(String applicationCurrencyCode) {
        this.applicationCurrencyCode = applicationCurrencyCode;
    }

    public void setBalanceReadAfterGenAC(String balanceReadAfterGenAC) {
        this.balanceReadAfterGenAC = balanceReadAfterGenAC;
    }

    public void setBalanceReadBeforeGenAC(String balanceReadBeforeGenAC) {
        this.balanceReadBeforeGenAC = balanceReadBeforeGenAC;
    }

    public void setDSSummary3(String dsSummary3) {
        this.dsSummary3 = dsSummary3;
    }

    public void setDSSummaryStatus(String dsSummaryStatus) {
        this.dsSummaryStatus = dsSummaryStatus;
    }

    public void setErrorIndication(String errorIndication) {
        this.errorIndication = errorIndication;
    }

    public void setPostGenACPutDataStatus(String postGenACPutDataStatus) {
        this.postGenACPutDataStatus = postGenACPutDataStatus;
    }

    public void setPreGenACPutDataStatus(String preGenACPutDataStatus) {
        this.preGenACPutDataStatus = preGenACPutDataStatus;
    }

    public void setTornRecord(String tornRecord) {
        this.tornRecord = tornRecord;
    }

    public void setThirdPartyData(String thirdPartyData) {
        this.thirdPartyData = thirdPartyData;
    }


    // Return format: one "\n <tag> <length> <value>" line per present tag
    @Override
    public String toString() {
        // The builder starts empty, so when no value passes the presence check nothing is appended
        // and the blank check at the end decides the result.
        StringBuilder stringBuilder = new StringBuilder();

        // Every block follows this pattern: the string length is halved to get a byte count, two
        // characters per byte, and passed to CustomUtils.leftPad with width 2 and fill "0". For
        // example, a value "0840" has 4 characters and gives "2", padded to "02", which yields the
        // line "\n <tag> 02 0840". Integer division drops an odd trailing character from the
        // count, so a 5-character value is listed as 2 bytes.
        if (mastercardUtilities.isPresentTagInTLVDB(this.applicationCapabilitiesInformation)) {
            String lengthString = String.valueOf(this.applicationCapabilitiesInformation.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.APPLICATION_CAPABILITIES_INFORMATION.getTagHexID()).append(" ")
                    .append(lengthString).append(" ").append(this.applicationCapabilitiesInformation);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.applicationCurrencyCode)) {
            String lengthString = String.valueOf(this.applicationCurrencyCode.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            // The currency code is the only value whose tag ID comes from EMVTags; every other
            // block takes its tag from MCTags.
            stringBuilder.append("\n ").append(EMVTags.APPLICATION_CURRENCY_CODE.getTagHexID()).append(" ")
                    .append(lengthString).append(" ").append(this.applicationCurrencyCode);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.balanceReadAfterGenAC)) {
            String lengthString = String.valueOf(this.balanceReadAfterGenAC.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID()).append(" ")
                    .append(lengthString).append(" ").append(this.balanceReadAfterGenAC);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.balanceReadBeforeGenAC)) {
            String lengthString = String.valueOf(this.balanceReadBeforeGenAC.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID()).append(" ")
                    .append(lengthString).append(" ").append(this.balanceReadBeforeGenAC);
        }

        // The value string is appended unchanged after the length, so the listed length and the
        // printed value always come from the same field read.
        if (mastercardUtilities.isPresentTagInTLVDB(this.dsSummary3)) {
            String lengthString = String.valueOf(this.dsSummary3.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.DS_SUMMARY_3.getTagHexID()).append(" ").append(lengthString)
                    .append(" ").append(this.dsSummary3);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.dsSummaryStatus)) {
            String lengthString = String.valueOf(this.dsSummaryStatus.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.DS_SUMMARY_STATUS.getTagHexID()).append(" ").append(lengthString)
                    .append(" ").append(this.dsSummaryStatus);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.errorIndication)) {
            String lengthString = String.valueOf(this.errorIndication.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.ERROR_INDICATION.getTagHexID()).append(" ").append(lengthString)
                    .append(" ").append(this.errorIndication);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.postGenACPutDataStatus)) {
            String lengthString = String.valueOf(this.postGenACPutDataStatus.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.POST_GEN_AC_PUT_DATA_STATUS.getTagHexID()).append(" ")
                    .append(lengthString).append(" ").append(this.postGenACPutDataStatus);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.preGenACPutDataStatus)) {
            String lengthString = String.valueOf(this.preGenACPutDataStatus.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.PRE_GEN_AC_PUT_DATA_STATUS.getTagHexID()).append(" ")
                    .append(lengthString).append(" ").append(this.preGenACPutDataStatus);
        }

        // Third-party data is written before the torn record, so the output order follows the
        // order of these blocks, not the order of the setters.
        if (mastercardUtilities.isPresentTagInTLVDB(this.thirdPartyData)) {
                String lengthString = String.valueOf(this.thirdPartyData.length() / 2);
                lengthString = CustomUtils.leftPad(lengthString, 2, "0");
                stringBuilder.append("\n ").append(MCTags.THIRD_PARTY_DATA.getTagHexID()).append(" ")
                        .append(lengthString).append(" ").append(this.thirdPartyData);
        }

        if (mastercardUtilities.isPresentTagInTLVDB(this.tornRecord)) {
            String lengthString = String.valueOf(this.tornRecord.length() / 2);
            lengthString = CustomUtils.leftPad(lengthString, 2, "0");
            stringBuilder.append("\n ").append(MCTags.TORN_RECORD.getTagHexID()).append(" ").append(lengthString)
                    .append(" ").append(this.tornRecord);
        }

        // The built text goes through CustomUtils.isNullOrBlank. When that reports blank the
        // method returns ""; otherwise it returns the accumulated lines, each starting with a
        // newline and a space.
        if (!CustomUtils.isNullOrBlank(stringBuilder.toString())) {
            return stringBuilder.toString();
        }
        return "";
    }
}
