/*
 * Mutable holder for the seven string values that getChargeFromIntent reads from a push's extras.
 * Every field starts as an empty string, but the setters store whatever they are given, null
 * included. A missing extra therefore reads back as null, not as an empty string. The getters
 * return the stored references with no checks or conversion, and the amount stays a string.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general;

public class ChargeRequest {
    private String nonceId = "";
    private String safetynetApiKey = "";
    private String chargeId = "";
    private String merchantName = "";
    private String chargeDescription = "";
    private String chargeCurrency = "";
    private String chargeAmount = "";

    public String getNonceId() {
        return nonceId;
    }

    public void setNonceId(String nonceId) {
        this.nonceId = nonceId;
    }

    public String getSafetynetApiKey() {
        return safetynetApiKey;
    }

    public void setSafetynetApiKey(String safetynetApiKey) {
        this.safetynetApiKey = safetynetApiKey;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getChargeDescription() {
        return chargeDescription;
    }

    public void setChargeDescription(String chargeDescription) {
        this.chargeDescription = chargeDescription;
    }

    public String getChargeCurrency() {
        return chargeCurrency;
    }

    public void setChargeCurrency(String chargeCurrency) {
        this.chargeCurrency = chargeCurrency;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }
}
