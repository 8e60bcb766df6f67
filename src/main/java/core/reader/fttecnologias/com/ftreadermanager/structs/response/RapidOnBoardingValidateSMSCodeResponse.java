/*
 * Holds the result of validating an SMS code during rapid onboarding as a mutable bean. Each field
 * starts at a default, callers fill it through setters and read it back through getters. Besides
 * approval and response codes, it carries whether a merchant may be created, the caller's id and
 * country code, and a list of merchant categories.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

import core.reader.fttecnologias.com.ftreadermanager.structs.general.MerchantCategory;

import java.util.ArrayList;
import java.util.List;

public class RapidOnBoardingValidateSMSCodeResponse {

    /**
     * Starts false and the strings start empty, so an instance never filled in reads as not
     * approved and holds no null text until a setter is passed null.
     */
    private boolean approved = false;
    private String systemTrace = "";
    private String responseCode = "";
    private String reasonText = "";
    private String jackSerial = "";
    private boolean allowCreateMerchant = false;
    private String userCallerId = "";
    private String userCallerCountryCode = "";
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check
     * unless the setter replaces it with null.
     */
    private List<MerchantCategory> robSupportedMerchantCategoryList = new ArrayList<>();

    public RapidOnBoardingValidateSMSCodeResponse(){

    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getSystemTrace() {
        return systemTrace;
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getJackSerial() {
        return jackSerial;
    }

    public void setJackSerial(String jackSerial) {
        this.jackSerial = jackSerial;
    }

    public boolean allowCreateMerchant() {
        return allowCreateMerchant;
    }

    public void setAllowCreateMerchant(boolean allowCreateMerchant) {
        this.allowCreateMerchant = allowCreateMerchant;
    }

    public String getUserCallerId() {
        return userCallerId;
    }

    public void setUserCallerId(String userCallerId) {
        this.userCallerId = userCallerId;
    }

    public String getUserCallerCountryCode() {
        return userCallerCountryCode;
    }

    public void setUserCallerCountryCode(String userCallerCountryCode) {
        this.userCallerCountryCode = userCallerCountryCode;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * response.
     */
    public List<MerchantCategory> getRobSupportedMerchantCategoryList() {
        return robSupportedMerchantCategoryList;
    }

    /**
     * Keeps the given reference as is, with no null check, so later changes to the caller's list
     * show up here.
     */
    public void setRobSupportedMerchantCategoryList(List<MerchantCategory> robSupportedMerchantCategoryList) {
        this.robSupportedMerchantCategoryList = robSupportedMerchantCategoryList;
    }
}
