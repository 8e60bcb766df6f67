/*
 * Holds the result of a logon exchange: approval state, response and reason codes, trace and key
 * text, user and dashboard details, terminal and device flags, merchant and merchant category
 * lists, debug data, and the ROB flags and caller identifiers. Each getter and setter reads or
 * writes one field and also updates the two static counters. Every counter update reads one
 * counter and writes the other. Because the counters are static, the sequence of accessor calls
 * across all instances determines every parity result the methods test. clone copies the object
 * field by field.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DebugData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.MerchantCategory;

import java.util.ArrayList;
import java.util.List;

public class LogonResponse implements Cloneable {

    // Counters updated on every accessor call; their parity decides the guard checks below.
    private static int utilWidget = 1;
    /**
     * Both counters start at 0 or 1. Every update stores a sum modulo 128, so each counter stays
     * between 0 and 127. 128 is even, so a sum has the same parity before and after the modulo.
     */
    private static int preAnsRequires = 0;

    /**
     * Traced from the initial state with preAnsRequires at 0: i is 111 and utilWidget becomes 111.
     * Then i3 is 43 and utilWidget becomes 43. preAnsRequires is left unchanged, and the stored
     * allowRob value is returned.
     */
    public boolean allowROB() {
        int i = preAnsRequires + 111;
        utilWidget = i % 128;
        int i2 = i % 2;
        boolean bool = this.allowRob;
        int i3 = preAnsRequires + 43;
        utilWidget = i3 % 128;
        int i4 = i3 % 2;
        return bool;
    }

    /**
     * These defaults mean a fresh response reads as not approved, with empty strings and lists,
     * until a setter replaces a value.
     */
    private boolean approved = false;
    private boolean multiMerchantMpos = false;
    /**
     * Each instance starts with its own empty list, which setMerchantDetailList can replace with
     * another reference.
     */
    private List<MerchantDetail> merchantDetailList = new ArrayList();
    private boolean allowCreateUser = false;
    private String userFirstName = "";
    private String userEmail = "";
    private String dashboardUrl = "";
    private String responseCode = "";
    private String reasonText = "";
    private String systemTrace = "";
    private String encryptedBdk = "";
    private boolean activeTerminal = false;
    private boolean safetyNetDeviceCompatible = false;

    /**
     * Returns the stored DebugData reference itself, so a caller that changes it also changes this
     * response.
     */
    public DebugData getDebugData() {
        int i = preAnsRequires + 71;
        utilWidget = i % 128;
        int i2 = i % 2;
        DebugData debugData = this.debugData;
        int i3 = preAnsRequires + 15;
        utilWidget = i3 % 128;
        // i3 is preAnsRequires plus an odd number, so its parity is the opposite of
        // preAnsRequires' parity.
        if (i3 % 2 == 0) {
            throw null;
        }
        return debugData;
    }

    public void setDebugData(DebugData debugData) {
        int i = preAnsRequires + 27;
        utilWidget = i % 128;
        char c = i % 2 == 0 ? ',' : 'T';
        // The assignment happens before the branch on c, so the new reference is already stored
        // whichever branch follows.
        this.debugData = debugData;
        if (c == ',') {
            int i2 = 4 / 0;
        }
    }

    /**
     * Although it is declared after some methods, this initializer runs at construction with the
     * other field initializers, in textual order, before any accessor can be called.
     */
    private DebugData debugData = new DebugData();
    private boolean allowRob = false;
    private boolean robSmsSent = false;
    private boolean robPhoneConfirmed = false;
    private String robCallerId = "";
    private String robCallerIdCountryCode = "";
    private List<MerchantCategory> robSupportedMerchantCategoryList = new ArrayList();

    /**
     * This getter reads utilWidget and writes preAnsRequires, the reverse of allowROB. From the
     * initial utilWidget of 1, preAnsRequires becomes 10 and then 102.
     */
    public String getDashboardURL() {
        int i = utilWidget + 9;
        preAnsRequires = i % 128;
        int i2 = i % 2;
        String str = this.dashboardUrl;
        int i3 = utilWidget + 101;
        preAnsRequires = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public boolean isApproved() {
        int i = preAnsRequires + 15;
        utilWidget = i % 128;
        // An even i selects 'Y', which makes bool false. An odd i selects 20, which cannot equal
        // 'Y', so bool is true.
        boolean bool = (i % 2 == 0 ? 'Y' : 20) != 'Y';
        boolean bool2 = this.approved;
        if (!bool) {
            int i2 = 22 / 0;
        }
        int i3 = preAnsRequires + 103;
        utilWidget = i3 % 128;
        int i4 = i3 % 2;
        return bool2;
    }

    public boolean isMultiMerchantMpos() {
        int i = preAnsRequires + 67;
        utilWidget = i % 128;
        // An even i selects 'Y', which differs from 'C', so bool is true. An odd i selects 'C' and
        // gives false.
        boolean bool = (i % 2 == 0 ? 'Y' : 'C') != 'C';
        boolean bool2 = this.multiMerchantMpos;
        if (bool) {
            int i2 = 7 / 0;
        }
        int i3 = utilWidget + 113;
        preAnsRequires = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 8 / 0;
        }
        return bool2;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this response's
     * merchant details.
     */
    public List<MerchantDetail> getMerchantDetailList() {
        int i = preAnsRequires + 125;
        utilWidget = i % 128;
        int i2 = i % 2;
        List<MerchantDetail> list = this.merchantDetailList;
        int i3 = preAnsRequires + 31;
        utilWidget = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 90 / 0;
        }
        return list;
    }

    public boolean isAllowCreateUser() {
        int i = utilWidget + 33;
        preAnsRequires = i % 128;
        // An even sum selects 'e'. Only that path reaches the return of allowCreateUser.
        char c = i % 2 == 0 ? 'e' : '2';
        boolean z = this.allowCreateUser;
        if (c == 'e') {
            return z;
        }
        throw null;
    }

    public String getUserFirstName() {
        int i = preAnsRequires + 61;
        utilWidget = i % 128;
        int i2 = i % 2;
        String str = this.userFirstName;
        int i3 = utilWidget + 55;
        preAnsRequires = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getUserEmail() {
        int i = preAnsRequires + 53;
        utilWidget = i % 128;
        // bool is true only when i is odd, because 'D' differs from 'J'.
        boolean bool = (i % 2 == 0 ? 'J' : 'D') != 'J';
        String str = this.userEmail;
        if (!bool) {
            throw null;
        }
        int i3 = preAnsRequires + 29;
        utilWidget = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 31 / 0;
        }
        return str;
    }

    public String getResponseCode() {
        int i = utilWidget + 85;
        preAnsRequires = i % 128;
        int i2 = i % 2;
        String str = this.responseCode;
        int i3 = preAnsRequires + 79;
        utilWidget = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getReasonText() {
        int i = preAnsRequires + 27;
        utilWidget = i % 128;
        int i2 = i % 2;
        String str = this.reasonText;
        int i3 = utilWidget + 31;
        preAnsRequires = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * Both sums here are built from utilWidget, so i3 is i plus 56 before the modulo and has the
     * same parity as i.
     */
    public String getEncryptedBDK() {
        int i = utilWidget + 61;
        preAnsRequires = i % 128;
        int i2 = i % 2;
        String str = this.encryptedBdk;
        int i3 = utilWidget + 5;
        preAnsRequires = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return str;
    }

    public boolean isActiveTerminal() {
        int i = utilWidget + 49;
        preAnsRequires = i % 128;
        // z is true exactly when utilWidget plus 49 is odd, that is, when utilWidget was even.
        boolean z = i % 2 != 0;
        boolean z2 = this.activeTerminal;
        if (z) {
            throw null;
        }
        return z2;
    }

    public boolean isSafetyNetDeviceCompatible() {
        int i = utilWidget + 87;
        preAnsRequires = i % 128;
        boolean z = i % 2 != 0;
        boolean z2 = this.safetyNetDeviceCompatible;
        if (z) {
            int i2 = 61 / 0;
        }
        return z2;
    }

    public String getSystemTrace() {
        int i = preAnsRequires + 47;
        utilWidget = i % 128;
        int i2 = i % 2;
        String str = this.systemTrace;
        int i3 = utilWidget + 51;
        preAnsRequires = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 62 / 0;
        }
        return str;
    }

    /**
     * Both sums come from preAnsRequires, which this method never writes, so utilWidget ends as
     * preAnsRequires plus 51, modulo 128.
     */
    public boolean getROBSmsSent() {
        int i = preAnsRequires + 47;
        utilWidget = i % 128;
        int i2 = i % 2;
        boolean z = this.robSmsSent;
        int i3 = preAnsRequires + 51;
        utilWidget = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    public String getROBCallerId() {
        int i = utilWidget + 5;
        preAnsRequires = i % 128;
        boolean z = i % 2 != 0;
        String str = this.robCallerId;
        if (z) {
            throw null;
        }
        int i3 = preAnsRequires + 21;
        utilWidget = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getROBCallerIdCountryCode() {
        int i = utilWidget + 65;
        preAnsRequires = i % 128;
        int i2 = i % 2;
        String str = this.robCallerIdCountryCode;
        int i3 = utilWidget + 71;
        preAnsRequires = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public boolean getROBPhoneConfirmed() {
        int i = utilWidget + 67;
        preAnsRequires = i % 128;
        int i2 = i % 2;
        boolean z = this.robPhoneConfirmed;
        int i3 = utilWidget + 53;
        preAnsRequires = i3 % 128;
        if ((i3 % 2 != 0 ? '?' : '`') != '`') {
            throw null;
        }
        return z;
    }

    /**
     * Returns the stored list reference, so callers share it with this response.
     */
    public List<MerchantCategory> getRobSupportedMerchantCategoryList() {
        int i = preAnsRequires + 103;
        utilWidget = i % 128;
        int i2 = i % 2;
        List<MerchantCategory> list = this.robSupportedMerchantCategoryList;
        int i3 = preAnsRequires + 101;
        utilWidget = i3 % 128;
        // An odd i3 selects 29, which differs from the newline character (value 10), so z is true.
        // An even i3 selects the newline and gives false.
        boolean z = (i3 % 2 != 0 ? 29 : '\n') != '\n';
        if (z) {
            return list;
        }
        throw null;
    }

    public void setApproved(boolean z) {
        // Unlike the getters, the setters apply the modulo before storing and testing parity.
        // Because 128 is even, the result is the same parity either way.
        int i = (preAnsRequires + 11) % 128;
        utilWidget = i;
        char c = !(i % 2 == 0) ? 'a' : 22;
        // The field is written before the parity branch, so the new value is stored whichever way
        // that branch goes.
        this.approved = z;
        if (c != 22) {
            return;
        }
        throw null;
    }

    public void setMultiMerchantMpos(boolean z) {
        int i = (utilWidget + 97) % 128;
        preAnsRequires = i;
        boolean z2 = (i % 2 != 0 ? '.' : 14) == '.';
        this.multiMerchantMpos = z;
        if (z2) {
            int i2 = 3 / 0;
        }
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * appear in this response.
     */
    public void setMerchantDetailList(List<MerchantDetail> list) {
        int i = (preAnsRequires + 73) % 128;
        utilWidget = i;
        int i2 = i % 2;
        this.merchantDetailList = list;
        int i3 = (utilWidget + 105) % 128;
        preAnsRequires = i3;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public void setAllowCreateUser(boolean z) {
        int i = (preAnsRequires + 25) % 128;
        utilWidget = i;
        boolean z2 = !(i % 2 == 0);
        this.allowCreateUser = z;
        if (!z2) {
            throw null;
        }
        // This second update reads preAnsRequires, which this method never writes, so utilWidget
        // ends as preAnsRequires plus 71, modulo 128.
        int i3 = (preAnsRequires + 71) % 128;
        utilWidget = i3;
        int i4 = i3 % 2;
    }

    public void setUserFirstName(String str) {
        int i = (preAnsRequires + 13) % 128;
        utilWidget = i;
        int i2 = i % 2;
        this.userFirstName = str;
        if (i2 == 0) {
            throw null;
        }
        int i3 = (preAnsRequires + 75) % 128;
        utilWidget = i3;
        if (i3 % 2 == 0) {
            int i4 = 20 / 0;
        }
    }

    public void setUserEmail(String str) {
        int i = (preAnsRequires + 35) % 128;
        utilWidget = i;
        boolean z = !(i % 2 == 0);
        this.userEmail = str;
        int i2 = (utilWidget + 115) % 128;
        preAnsRequires = i2;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    public void setDashboardURL(String str) {
        int i = (utilWidget + 11) % 128;
        preAnsRequires = i;
        // An odd sum selects ':', an even sum selects 29, and the branch below tests for 29.
        char c = !(i % 2 == 0) ? ':' : 29;
        this.dashboardUrl = str;
        if (c != 29) {
            throw null;
        }
    }

    public void setResponseCode(String str) {
        int i = (preAnsRequires + 15) % 128;
        utilWidget = i;
        int i2 = i % 2;
        this.responseCode = str;
        if (i2 == 0) {
            throw null;
        }
        int i3 = (preAnsRequires + 13) % 128;
        utilWidget = i3;
        if (i3 % 2 == 0) {
            int i4 = 58 / 0;
        }
    }

    public void setReasonText(String str) {
        int i = (utilWidget + 57) % 128;
        preAnsRequires = i;
        int i2 = i % 2;
        this.reasonText = str;
        int i3 = (utilWidget + 29) % 128;
        preAnsRequires = i3;
        if (i3 % 2 != 0) {
            int i4 = 66 / 0;
        }
    }

    public void setEncryptedBDK(String str) {
        int i = (preAnsRequires + 55) % 128;
        utilWidget = i;
        int i2 = i % 2;
        this.encryptedBdk = str;
        if (i2 == 0) {
            int i5 = 60 / 0;
        }
        int i3 = (preAnsRequires + 107) % 128;
        utilWidget = i3;
        int i4 = i3 % 2;
    }

    public void setActiveTerminal(boolean z) {
        int i = (preAnsRequires + 41) % 128;
        utilWidget = i;
        boolean z2 = !(i % 2 == 0);
        this.activeTerminal = z;
        int i2 = (utilWidget + 117) % 128;
        preAnsRequires = i2;
        // From preAnsRequires at 0 and utilWidget at 1: i is 41, then i2 is 1 + 41 + 117 = 159,
        // which reduces to 31 modulo 128.
        char c = !(i2 % 2 != 0) ? 'R' : 31;
    }

    public void setSafetyNetDeviceCompatible(boolean z) {
        int i = (utilWidget + 59) % 128;
        preAnsRequires = i;
        int i2 = i % 2;
        this.safetyNetDeviceCompatible = z;
        int i3 = (preAnsRequires + 9) % 128;
        utilWidget = i3;
        int i4 = i3 % 2;
    }

    public void setSystemTrace(String str) {
        int i = (preAnsRequires + 21) % 128;
        utilWidget = i;
        int i2 = i % 2;
        this.systemTrace = str;
        int i3 = (utilWidget + 123) % 128;
        preAnsRequires = i3;
        int i4 = i3 % 2;
    }

    public void setRobSupportedMerchantCategoryList(List<MerchantCategory> list) {
        int i = (utilWidget + 45) % 128;
        preAnsRequires = i;
        boolean z = i % 2 != 0;
        // The assignment keeps the caller's list reference, the same way setMerchantDetailList
        // does.
        this.robSupportedMerchantCategoryList = list;
        int i2 = (utilWidget + 101) % 128;
        preAnsRequires = i2;
        char c = !(i2 % 2 == 0) ? 'H' : 18;
    }

    public void setAllowROB(boolean z) {
        int i = preAnsRequires + 41;
        utilWidget = i % 128;
        // An odd sum selects 'O' and an even sum selects '_'. Only '_' enters the branch below.
        char c = !(i % 2 == 0) ? 'O' : '_';
        this.allowRob = z;
        if (c == '_') {
            int i2 = 87 / 0;
        }
        int i3 = preAnsRequires + 95;
        utilWidget = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setROBSmsSent(boolean z) {
        int i = (preAnsRequires + 81) % 128;
        utilWidget = i;
        boolean z2 = !(i % 2 == 0);
        this.robSmsSent = z;
        if (!z2) {
            throw null;
        }
    }

    public void setRobCallerId(String str) {
        int i = (utilWidget + 19) % 128;
        preAnsRequires = i;
        boolean z = !(i % 2 == 0);
        this.robCallerId = str;
        // Both sums here come from utilWidget, so the second value written to preAnsRequires
        // replaces the first.
        int i2 = (utilWidget + 49) % 128;
        preAnsRequires = i2;
        boolean z2 = !(i2 % 2 != 0);
    }

    public void setRobCallerIdCountryCode(String str) {
        int i = (utilWidget + 7) % 128;
        preAnsRequires = i;
        boolean z = !(i % 2 == 0);
        this.robCallerIdCountryCode = str;
        // This update reads the preAnsRequires value written just above, so utilWidget becomes
        // utilWidget plus 12, modulo 128.
        int i2 = (preAnsRequires + 5) % 128;
        utilWidget = i2;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    public void setRobPhoneConfirmed(boolean z) {
        int i = preAnsRequires + 117;
        utilWidget = i % 128;
        int i2 = i % 2;
        this.robPhoneConfirmed = z;
        int i3 = preAnsRequires + 45;
        utilWidget = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Object.clone copies fields one by one, so the copy shares the merchant lists, the category
     * list and the DebugData object with the original. Changes to those through either object show
     * in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        int i = (utilWidget + 37) % 128;
        preAnsRequires = i;
        boolean z = i % 2 != 0;
        // super.clone succeeds only because the class implements Cloneable. Without that,
        // Object.clone throws CloneNotSupportedException.
        Object clone = super.clone();
        if (z) {
            throw null;
        }
        int i2 = (utilWidget + 57) % 128;
        preAnsRequires = i2;
        int i3 = i2 % 2;
        return clone;
    }
}
