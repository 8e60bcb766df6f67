/*
 * Holds two strings named for an application and a user, an approval flag and a status string,
 * each starting as an empty string or false. Every getter and setter also advances the two static
 * counters. Several of them test a counter's parity and then divide by zero or dereference null,
 * so whether a call returns depends on how many accessor calls, on any instance, came before it.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response;

public class UserLogInResponse {
    // Shared counters stepped by every accessor; some parities raise a runtime exception.
    private static int currentCounter;
    /**
     * The counters start at 0 and 1 and are only ever set to a sum reduced % 128, so they stay in
     * 0..127; because 128 is even, the reduction keeps the sum's parity.
     */
    private static int nextCounter = 1;
    private String applicationName = "";
    private String userName = "";
    private boolean approved = false;
    private String apiStatus = "";

    public String getApiStatus() {
        int i = currentCounter + 93;
        nextCounter = i % 128;
        int i2 = i % 2;
        String str = this.apiStatus;
        int i3 = nextCounter + 61;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * Throws ArithmeticException when nextCounter is even. From the initial nextCounter of 1 the
     * sums are 96 and then 107, which is odd, so a first call returns.
     */
    public String getApplicationName() {
        int i = nextCounter + 95;
        currentCounter = i % 128;
        int i2 = i % 2;
        String str = this.applicationName;
        int i3 = currentCounter + 11;
        nextCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 70 / 0;
        }
        return str;
    }

    public String getUserName() {
        int i = currentCounter + 91;
        nextCounter = i % 128;
        String str = this.userName;
        if (i % 2 == 0) {
            int i2 = 1 / 0;
        }
        int i3 = currentCounter + 91;
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public boolean isApproved() {
        int i = nextCounter + 17;
        currentCounter = i % 128;
        boolean z = this.approved;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return z;
    }

    /**
     * The value is stored before the check, so when currentCounter is odd the ArithmeticException
     * leaves the new status already assigned.
     */
    public void setApiStatus(String str) {
        int i = currentCounter + 3;
        nextCounter = i % 128;
        this.apiStatus = str;
        if (i % 2 == 0) {
            int i2 = 53 / 0;
        }
        int i3 = currentCounter + 99;
        nextCounter = i3 % 128;
        if (i3 % 2 == 0) {
            ((UserLogInResponse) null).hashCode();
        }
    }

    public void setApplicationName(String str) {
        int i = currentCounter + 11;
        nextCounter = i % 128;
        int i2 = i % 2;
        this.applicationName = str;
        int i3 = nextCounter + 77;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setApproved(boolean z) {
        int i = currentCounter + 17;
        nextCounter = i % 128;
        this.approved = z;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = currentCounter + 87;
        nextCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setUserName(String str) {
        int i = currentCounter + 55;
        nextCounter = i % 128;
        int i2 = i % 2;
        this.userName = str;
        int i3 = nextCounter + 59;
        currentCounter = i3 % 128;
        int i4 = i3 % 2;
    }
}
