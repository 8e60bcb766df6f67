/*
 * Mutable holder for five charge fields: the id, merchant, description, currency and amount. It
 * has the same names as ChargeRequest but lacks nonceId and safetynetApiKey. Fields start as empty
 * strings, and the setters store any value, including null, with no validation.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general;

public class KlapToPayChargeNotificationInfo {
    private String chargeId = "";
    private String merchantName = "";
    private String chargeDescription = "";
    private String chargeCurrency = "";
    private String chargeAmount = "";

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
