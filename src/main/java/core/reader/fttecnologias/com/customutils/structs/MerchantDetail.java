/*
 * Holds one merchant's terminal and payment settings as a mutable bean with no behaviour beyond
 * storing and returning values. Each field starts with a non-null default: empty strings, false
 * flags, zero rates, empty collections and twelve-zero amount strings. Callers fill it through the
 * setters and read it through the getters. clone lets a caller take a field-by-field copy before
 * changing settings.
 */
package core.reader.fttecnologias.com.customutils.structs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantDetail implements Cloneable {

    /**
     * Stays -1 until setId is called, so a caller can tell an object that never had its id
     * assigned.
     */
    private int id = -1;
    private String terminalId = "";
    private String cardAcqId = "";
    private String description = "";
    private String countryCode = "";
    /**
     * Starts as an empty, not null, list, so getCurrencyInfoList can be iterated at once on a
     * fresh object without a null check.
     */
    private List<CurrencyInfo> currencyInfoList = new ArrayList<>();
    private String terminalCapabilities = "";
    private String terminalCapabilitiesBelowCVM = "";
    private String terminalCapabilitiesAboveCVM = "";
    /**
     * Amount fields are kept as strings of twelve digits, not as numbers, and default to all
     * zeros. No setter checks the length or the digits, so callers must supply the format they
     * expect to read back.
     */
    private String requestSignatureAmount = "000000000000";
    /**
     * Keys and values are both plain strings; nothing here limits which keys may be present or
     * checks that a value has the twelve-digit amount format.
     */
    private Map<String, String> signatureLimits = new HashMap<>();
    private String floorLimit = "000000000000";
    private String forceContactAmount = "000000000000";
    /**
     * Like extrafinancingData, these are opaque strings; this class neither parses nor validates
     * the entries.
     */
    private List<String> quotasData = new ArrayList<>();
    private boolean allowManualEntry = false;
    private boolean requestCVC = false;
    private boolean applyTaxToTransaction = false;
    /**
     * Stored as a double with no range check; the class sets no unit or scale, so negative or very
     * large values are kept as given.
     */
    private double taxRate = 0;
    private double taxReturnRate = 0;
    private boolean taxAmountIncluded = false;
    private boolean requestCardPIN = false;
    private String requestPINAmount = "000000000000";
    private boolean forceGeolocation = false;
    private boolean allowSettlement = false;
    private boolean allowRefund = false;
    private boolean allowLoyalty = false;
    private List<String> extrafinancingData = new ArrayList<>();


    // Properties and fields ----------------------------------------------------------------------

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCardAcqId() {
        return cardAcqId;
    }

    public void setCardAcqId(String cardAcqId) {
        this.cardAcqId = cardAcqId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<CurrencyInfo> getCurrencyInfoList() {
        // Returns the live list rather than a copy, so adding to or removing from the result
        // changes this object. The same holds for the other list and map getters.
        return currencyInfoList;
    }

    public void setCurrencyInfoList(List<CurrencyInfo> currencyInfoList) {
        // Stores the caller's reference as it is, with no copy and no null check. Passing null
        // makes the matching getter return null instead of an empty list.
        this.currencyInfoList = currencyInfoList;
    }

    public String getTerminalCapabilities() {
        return terminalCapabilities;
    }

    public void setTerminalCapabilities(String terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    public String getTerminalCapabilitiesBelowCVM() {
        return terminalCapabilitiesBelowCVM;
    }

    public void setTerminalCapabilitiesBelowCVM(String terminalCapabilitiesBelowCVM) {
        this.terminalCapabilitiesBelowCVM = terminalCapabilitiesBelowCVM;
    }

    public String getTerminalCapabilitiesAboveCVM() {
        return terminalCapabilitiesAboveCVM;
    }

    public void setTerminalCapabilitiesAboveCVM(String terminalCapabilitiesAboveCVM) {
        this.terminalCapabilitiesAboveCVM = terminalCapabilitiesAboveCVM;
    }

    public String getRequestSignatureAmount() {
        return requestSignatureAmount;
    }

    public void setRequestSignatureAmount(String requestSignatureAmount) {
        this.requestSignatureAmount = requestSignatureAmount;
    }

    public Map<String, String> getSignatureLimits() {
        return signatureLimits;
    }

    public void setSignatureLimits(Map<String, String> signatureLimits) {
        // Replaces the whole map. Later changes the caller makes to the same map instance show up
        // in this object.
        this.signatureLimits = signatureLimits;
    }

    public String getFloorLimit() {
        return floorLimit;
    }

    public void setFloorLimit(String floorLimit) {
        this.floorLimit = floorLimit;
    }

    public String getForceContactAmount() {
        return forceContactAmount;
    }

    public void setForceContactAmount(String forceContactAmount) {
        this.forceContactAmount = forceContactAmount;
    }

    public List<String> getQuotasData() {
        return quotasData;
    }

    public void setQuotasData(List<String> quotasData) {
        this.quotasData = quotasData;
    }

    public boolean isAllowManualEntry() {
        return allowManualEntry;
    }

    public void setAllowManualEntry(boolean allowManualEntry) {
        this.allowManualEntry = allowManualEntry;
    }

    /**
     * Named without the usual "is" prefix, like applyTaxToTransaction, so callers must use this
     * exact name to read the flag.
     */
    public boolean requestCVC() {
        return requestCVC;
    }

    public void setRequestCVC(boolean requestCVC) {
        this.requestCVC = requestCVC;
    }

    public boolean applyTaxToTransaction() {
        return applyTaxToTransaction;
    }

    public void setApplyTaxToTransaction(boolean applyTaxToTransaction) {
        this.applyTaxToTransaction = applyTaxToTransaction;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTaxReturnRate() {
        return taxReturnRate;
    }

    public void setTaxReturnRate(double taxReturnRate) {
        this.taxReturnRate = taxReturnRate;
    }

    public boolean isTaxAmountIncluded() {
        return taxAmountIncluded;
    }

    public void setTaxAmountIncluded(boolean taxAmountIncluded) {
        this.taxAmountIncluded = taxAmountIncluded;
    }

    public boolean isRequestCardPIN() {
        return requestCardPIN;
    }

    public void setRequestCardPIN(boolean requestCardPIN) {
        this.requestCardPIN = requestCardPIN;
    }

    public String getRequestPINAmount() {
        return requestPINAmount;
    }

    public void setRequestPINAmount(String requestPINAmount) {
        this.requestPINAmount = requestPINAmount;
    }

    public boolean isForceGeolocation() {
        return forceGeolocation;
    }

    public void setForceGeolocation(boolean forceGeolocation) {
        this.forceGeolocation = forceGeolocation;
    }

    public boolean isAllowSettlement() {
        return allowSettlement;
    }

    public void setAllowSettlement(boolean allowSettlement) {
        this.allowSettlement = allowSettlement;
    }

    public boolean isAllowRefund() {
        return allowRefund;
    }

    public void setAllowRefund(boolean allowRefund) {
        this.allowRefund = allowRefund;
    }

    public boolean isAllowLoyalty() {
        return allowLoyalty;
    }

    public void setAllowLoyalty(boolean allowLoyalty) {
        this.allowLoyalty = allowLoyalty;
    }

    public List<String> getExtrafinancingData() {
        return extrafinancingData;
    }

    public void setExtrafinancingData(List<String> extrafinancingData) {
        // Like the other collection setters, this keeps the given list instance, so the caller and
        // this object share it.
        this.extrafinancingData = extrafinancingData;
    }

    // Other overrided methods --------------------------------------------------------------------

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy. Primitives and strings are copied, but the clone
        // shares the same currency list, signature map, quotas list and extra-financing list as
        // the original. Changing one of those through either object changes both, unless the
        // caller first swaps in new collections with the setters.
        return super.clone();
    }
}
