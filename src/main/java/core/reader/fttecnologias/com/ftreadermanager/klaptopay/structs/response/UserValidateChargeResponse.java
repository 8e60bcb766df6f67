/*
 * Holds strings for an application, a user, a status, a reason, a code and a key, three flags, and
 * a MerchantDetail object created with each instance. Every getter and setter updates the class's
 * two static counters, which % 128 keeps in 0..127. Several of them then throw ArithmeticException
 * or NullPointerException depending on a counter's parity. Setters store their argument before any
 * such check and getters read the field before it, so whether a call returns depends on the call
 * history of all instances, not on the value passed.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response;

import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;

public class UserValidateChargeResponse {
    // Shared counters stepped by every accessor; some parities raise a runtime exception.
    private static int nextCounter = 1;
    private static int currentCounter;
    private String applicationName = "";
    private String userName = "";
    private boolean approved = false;
    private String apiStatus = "";
    private String reasonText = "";
    private String responseCode = "";
    private boolean safetyValidationResult = false;
    private boolean activeTerminal = false;
    private String primaryEncryptionKey = "";
    /**
     * Starts as a fresh MerchantDetail for each instance rather than null; setMerchantDetail can
     * replace it with any reference, including null.
     */
    private MerchantDetail merchantDetail = new MerchantDetail();

    /**
     * Throws ArithmeticException when currentCounter is odd, because currentCounter+11 is then
     * even; the initial 0 gives 11, so a first call returns.
     */
    public boolean getActiveTerminal() {
        int i = currentCounter + 11;
        nextCounter = i % 128;
        boolean z = this.activeTerminal;
        if (i % 2 == 0) {
            int i2 = 84 / 0;
        }
        return z;
    }

    public String getApiStatus() {
        int i = nextCounter + 67;
        currentCounter = i % 128;
        int i2 = i % 2;
        String str = this.apiStatus;
        int i3 = currentCounter + 77;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * currentCounter+39 becomes nextCounter, and nextCounter+7 is tested. That sum has
     * currentCounter's parity, so an odd currentCounter throws. From 0 the values are 39 and 46,
     * and the call returns.
     */
    public String getApplicationName() {
        int i = currentCounter + 39;
        nextCounter = i % 128;
        int i2 = i % 2;
        String str = this.applicationName;
        int i3 = nextCounter + 7;
        currentCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 43 / 0;
        }
        return str;
    }

    /**
     * Returns the same MerchantDetail object this response holds, not a copy.
     */
    public MerchantDetail getMerchantDetail() {
        int i = nextCounter + 33;
        currentCounter = i % 128;
        int i2 = i % 2;
        MerchantDetail detail = this.merchantDetail;
        int i3 = nextCounter + 23;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
        return detail;
    }

    /**
     * Throws NullPointerException when currentCounter is odd, since currentCounter+1 is then even.
     */
    public String getPrimaryEncryptionKey() {
        int i = currentCounter + 1;
        nextCounter = i % 128;
        String str = this.primaryEncryptionKey;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    /**
     * As in getApplicationName, the two chained sums (+75, then +69) give a total with
     * currentCounter's parity, and an odd total throws ArithmeticException.
     */
    public String getReasonText() {
        int i = currentCounter + 75;
        nextCounter = i % 128;
        int i2 = i % 2;
        String str = this.reasonText;
        int i3 = nextCounter + 69;
        currentCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 58 / 0;
        }
        return str;
    }

    public String getResponseCode() {
        int i = currentCounter + 109;
        nextCounter = i % 128;
        int i2 = i % 2;
        String str = this.responseCode;
        int i3 = nextCounter + 65;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public boolean getSafetyValidationResult() {
        int i = nextCounter + 33;
        currentCounter = i % 128;
        int i2 = i % 2;
        boolean z = this.safetyValidationResult;
        int i3 = currentCounter + 115;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    public String getUserName() {
        int i = currentCounter + 7;
        nextCounter = i % 128;
        String str = this.userName;
        if (i % 2 == 0) {
            int i2 = 37 / 0;
        }
        int i3 = currentCounter + 101;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public boolean isApproved() {
        int i = nextCounter + 67;
        currentCounter = i % 128;
        int i2 = i % 2;
        boolean z = this.approved;
        int i3 = currentCounter + 119;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    /**
     * The flag is set first. The tested sum, currentCounter+43, has nextCounter's parity after the
     * first step, so an even nextCounter throws ArithmeticException.
     */
    public void setActiveTerminal(boolean z) {
        int i = nextCounter + 43;
        currentCounter = i % 128;
        int i2 = i % 2;
        this.activeTerminal = z;
        int i3 = currentCounter + 43;
        nextCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 76 / 0;
        }
    }

    public void setApiStatus(String str) {
        int i = currentCounter + 93;
        nextCounter = i % 128;
        this.apiStatus = str;
        if (i % 2 == 0) {
            int i2 = 22 / 0;
        }
    }

    public void setApplicationName(String str) {
        int i = currentCounter + 47;
        nextCounter = i % 128;
        int i2 = i % 2;
        this.applicationName = str;
        int i3 = nextCounter + 119;
        currentCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Throws NullPointerException after storing the flag when nextCounter is even, since
     * nextCounter+69 is then odd.
     */
    public void setApproved(boolean z) {
        int i = nextCounter + 69;
        currentCounter = i % 128;
        this.approved = z;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = currentCounter + 63;
        nextCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((UserValidateChargeResponse) null).hashCode();
        }
    }

    /**
     * The new reference is assigned before the check, so a NullPointerException raised when
     * currentCounter is odd still leaves it in place. From currentCounter 0 the sums are 57 and
     * 84, the second is even, and the call returns.
     */
    public void setMerchantDetail(MerchantDetail merchantDetail) {
        int i = currentCounter + 57;
        nextCounter = i % 128;
        int i2 = i % 2;
        this.merchantDetail = merchantDetail;
        int i3 = nextCounter + 27;
        currentCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * When nextCounter is even, nextCounter+99 is odd and a NullPointerException follows, with the
     * key already stored.
     */
    public void setPrimaryEncryptionKey(String str) {
        int i = nextCounter + 99;
        currentCounter = i % 128;
        this.primaryEncryptionKey = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = currentCounter + 31;
        nextCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setReasonText(String str) {
        int i = nextCounter + 67;
        currentCounter = i % 128;
        this.reasonText = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = currentCounter + 71;
        nextCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 71 / 0;
        }
    }

    public void setResponseCode(String str) {
        int i = nextCounter + 101;
        currentCounter = i % 128;
        int i2 = i % 2;
        this.responseCode = str;
        int i3 = nextCounter + 81;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Throws ArithmeticException when currentCounter is odd, after the flag has been set.
     */
    public void setSafetyValidationResult(boolean z) {
        int i = currentCounter + 115;
        nextCounter = i % 128;
        this.safetyValidationResult = z;
        if (i % 2 == 0) {
            int i2 = 58 / 0;
        }
        int i3 = nextCounter + 95;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setUserName(String str) {
        int i = currentCounter + 17;
        nextCounter = i % 128;
        int i2 = i % 2;
        this.userName = str;
        int i3 = currentCounter + 101;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
    }
}
