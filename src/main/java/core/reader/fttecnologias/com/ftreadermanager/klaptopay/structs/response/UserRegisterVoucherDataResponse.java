/*
 * Holds six values: strings for an application, a user, a status, a reason and a code, plus an
 * approval flag, all defaulting to empty or false. Each accessor moves the class's two static
 * counters, which start at 1 and 0 and stay in 0..127. Some accessors then throw
 * ArithmeticException or NullPointerException based on a counter's parity. Setters assign their
 * field before any such check and getters read it first, so a setter that throws has already
 * stored its argument, while a getter that throws returns nothing to the caller.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response;

public class UserRegisterVoucherDataResponse {
    // Shared counters stepped by every accessor; some parities raise a runtime exception.
    private static int nextCounter = 1;
    private static int currentCounter;
    private String applicationName = "";
    private String userName = "";
    private boolean approved = false;
    private String apiStatus = "";
    private String reasonText = "";
    private String responseCode = "";

    public String getApiStatus() {
        int i = nextCounter + 105;
        currentCounter = i % 128;
        int i2 = i % 2;
        String str = this.apiStatus;
        int i3 = currentCounter + 31;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * Throws NullPointerException when nextCounter+63 is odd, that is when nextCounter is even;
     * the initial 1 gives 64, so a first call returns.
     */
    public String getApplicationName() {
        int i = nextCounter + 63;
        currentCounter = i % 128;
        String str = this.applicationName;
        if (i % 2 != 0) {
            ((UserRegisterVoucherDataResponse) null).hashCode();
        }
        int i2 = nextCounter + 9;
        currentCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * currentCounter is first set to (nextCounter+93)%128, and adding 47 gives a sum with
     * nextCounter's parity, so an even nextCounter throws. From nextCounter 1 the values are 94
     * and then 141, which is odd, and the call returns.
     */
    public String getReasonText() {
        int i = nextCounter + 93;
        currentCounter = i % 128;
        int i2 = i % 2;
        String str = this.reasonText;
        int i3 = currentCounter + 47;
        nextCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getResponseCode() {
        int i = currentCounter + 73;
        nextCounter = i % 128;
        int i2 = i % 2;
        String str = this.responseCode;
        int i3 = nextCounter + 29;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * A NullPointerException is raised when currentCounter is odd, because currentCounter+25 is
     * then even.
     */
    public String getUserName() {
        int i = currentCounter + 25;
        nextCounter = i % 128;
        String str = this.userName;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = nextCounter + 123;
        currentCounter = i2 % 128;
        if (i2 % 2 != 0) {
            ((UserRegisterVoucherDataResponse) null).hashCode();
        }
        return str;
    }

    public boolean isApproved() {
        int i = currentCounter + 115;
        nextCounter = i % 128;
        int i2 = i % 2;
        boolean z = this.approved;
        int i3 = currentCounter + 13;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    /**
     * Throws NullPointerException after storing the value when nextCounter is even, since
     * nextCounter+107 is then odd.
     */
    public void setApiStatus(String str) {
        int i = nextCounter + 113;
        currentCounter = i % 128;
        int i2 = i % 2;
        this.apiStatus = str;
        int i3 = nextCounter + 107;
        currentCounter = i3 % 128;
        if (i3 % 2 != 0) {
            ((UserRegisterVoucherDataResponse) null).hashCode();
        }
    }

    public void setApplicationName(String str) {
        int i = currentCounter + 11;
        nextCounter = i % 128;
        int i2 = i % 2;
        this.applicationName = str;
        int i3 = currentCounter + 77;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setApproved(boolean z) {
        int i = currentCounter + 107;
        nextCounter = i % 128;
        this.approved = z;
        if (i % 2 == 0) {
            int i2 = 92 / 0;
        }
        int i3 = nextCounter + 99;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setReasonText(String str) {
        int i = nextCounter + 43;
        currentCounter = i % 128;
        this.reasonText = str;
        if (i % 2 != 0) {
            int i2 = 87 / 0;
        }
        int i3 = nextCounter + 47;
        currentCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 98 / 0;
        }
    }

    /**
     * Only currentCounter moves here. When nextCounter is even, nextCounter+115 is odd and the
     * division by zero throws after the code has been stored.
     */
    public void setResponseCode(String str) {
        int i = nextCounter + 115;
        currentCounter = i % 128;
        this.responseCode = str;
        if (i % 2 != 0) {
            int i2 = 26 / 0;
        }
    }

    public void setUserName(String str) {
        int i = nextCounter + 61;
        currentCounter = i % 128;
        int i2 = i % 2;
        this.userName = str;
        int i3 = nextCounter + 105;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
    }
}
