/*
 * Holds terminal settings as a mutable bean: a merchant parameter list, a user name and email, a
 * dashboard URL, activity and permission flags, a DebugData object and a group of ROB fields with
 * their own list of MerchantCategory values. Every field starts at a non-null default (an empty
 * list, an empty string, false or a fresh DebugData), so a newly built instance can be read
 * without null checks. No method validates or copies its input: each getter returns the stored
 * reference and each setter replaces it.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;

import java.util.ArrayList;
import java.util.List;

public class TerminalData {
    /**
     * The getter hands out this same list, so adding to the returned list changes the terminal's
     * parameters. Setting null replaces the empty default that readers may rely on.
     */
    private List<MerchantDetail> mPosParameters = new ArrayList<>();
    private boolean allowCreateUser = false;
    private String mPosUserName = "";
    private String mPosUserEmail = "";
    private String dashboardUrl = "";
    private boolean activeTerminal = false;
    /**
     * Created up front so getDebugData returns a usable object until a setter stores something
     * else.
     */
    private DebugData debugData = new DebugData();
    /**
     * The ROB getters use the upper-case ROB spelling (allowROB, getROBCallerId), while most
     * setters use Rob (setRobCallerId), so search both spellings when renaming.
     */
    private boolean allowROB = false;
    private boolean robSmsSent = false;
    private boolean robPhoneConfirmed = false;
    private String robCallerId = "";
    private String robCallerIdCountryCode = "";
    private List<MerchantCategory> robSupportedMerchantCategoryList = new ArrayList<>();

    public TerminalData() {
    }

    public List<MerchantDetail> getmPosParameters() {
        return this.mPosParameters;
    }

    public void setmPosParameters(List<MerchantDetail> mPosParameters) {
        this.mPosParameters = mPosParameters;
    }

    public boolean isAllowCreateUser() {
        return this.allowCreateUser;
    }

    public void setAllowCreateUser(boolean allowCreateUser) {
        this.allowCreateUser = allowCreateUser;
    }

    public String getmPosUserName() {
        return this.mPosUserName;
    }

    public void setmPosUserName(String mPosUserName) {
        this.mPosUserName = mPosUserName;
    }

    public String getmPosUserEmail() {
        return this.mPosUserEmail;
    }

    public void setmPosUserEmail(String mPosUserEmail) {
        this.mPosUserEmail = mPosUserEmail;
    }

    public String getDashboardUrl() {
        return this.dashboardUrl;
    }

    public void setDashboardUrl(String dashboardUrl) {
        this.dashboardUrl = dashboardUrl;
    }

    public boolean isActiveTerminal() {
        return this.activeTerminal;
    }

    public void setActiveTerminal(boolean activeTerminal) {
        this.activeTerminal = activeTerminal;
    }

    public DebugData getDebugData() {
        return this.debugData;
    }

    public void setDebugData(DebugData debugData) {
        this.debugData = debugData;
    }

    public boolean allowROB() {
        return this.allowROB;
    }

    public void setAllowROB(boolean allowROB) {
        this.allowROB = allowROB;
    }

    public boolean getROBSmsSent() {
        return this.robSmsSent;
    }

    public void setRobSmsSent(boolean robSmsSent) {
        this.robSmsSent = robSmsSent;
    }

    public boolean getROBPhoneConfirmed() {
        return this.robPhoneConfirmed;
    }

    public void setRobPhoneConfirmed(boolean robPhoneConfirmed) {
        this.robPhoneConfirmed = robPhoneConfirmed;
    }

    public String getROBCallerId() {
        return this.robCallerId;
    }

    public void setRobCallerId(String robCallerId) {
        this.robCallerId = robCallerId;
    }

    public String getROBCallerIdCountryCode() {
        return this.robCallerIdCountryCode;
    }

    public void setRobCallerIdCountryCode(String robCallerIdCountryCode) {
        this.robCallerIdCountryCode = robCallerIdCountryCode;
    }

    public List<MerchantCategory> getRobSupportedMerchantCategoryList() {
        return this.robSupportedMerchantCategoryList;
    }

    /**
     * Like setmPosParameters, this keeps the caller's list itself, so later changes the caller
     * makes to that list show through this object.
     */
    public void setRobSupportedMerchantCategoryList(List<MerchantCategory> robSupportedMerchantCategoryList) {
        this.robSupportedMerchantCategoryList = robSupportedMerchantCategoryList;
    }
}
