/*
 * Carries three strings and an approval flag named for a sign-up response, all reset to empty or
 * false by an instance initializer. Every accessor first moves one of two static counters, shared
 * across instances, by an odd constant modulo 128. Starting from 1 and 0, rotation is only ever
 * written odd and lastRotation only even. That makes each parity test false, so every getter
 * returns its field and every setter keeps what it stored.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response;

public class SignUpResponse {
    private String applicationName;
    private String apiStatus;
    private boolean approved;
    private String userName;

    // Counters stepped by every accessor; their parity selects the throwing paths below.
    private static int rotation = 1;
    private static int lastRotation;

    {
        // The instance initializer runs before any constructor body, so a new object reports empty
        // strings and false rather than null.
        applicationName = "";
        userName = "";
        approved = false;
        apiStatus = "";
    }

    public String getApiStatus() {
        int i = (rotation + 119) % 128;
        lastRotation = i;
        String str = this.apiStatus;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (lastRotation + 23) % 128;
        rotation = i2;
        return str;
    }

    public String getApplicationName() {
        int i = (rotation + 115) % 128;
        lastRotation = i;
        String str = this.applicationName;
        if (i % 2 != 0) {
            int i2 = 79 / 0;
        }
        return str;
    }

    public String getUserName() {
        int i = (lastRotation + 3) % 128;
        rotation = i;
        String str = this.userName;
        int i2 = (lastRotation + 103) % 128;
        rotation = i2;
        return str;
    }

    public boolean isApproved() {
        // Adding 61 to an even lastRotation gives an odd rotation, and adding 29 to that gives an
        // even lastRotation again, so this call keeps both parities.
        int i = (lastRotation + 61) % 128;
        rotation = i;
        boolean z = this.approved;
        int i2 = (rotation + 29) % 128;
        lastRotation = i2;
        return z;
    }

    public void setApiStatus(String str) {
        int i = (rotation + 75) % 128;
        lastRotation = i;
        this.apiStatus = str;
        int i2 = (rotation + 123) % 128;
        lastRotation = i2;
    }

    public void setApplicationName(String str) {
        int i = (rotation + 15) % 128;
        lastRotation = i;
        this.applicationName = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setApproved(boolean z) {
        int i = (lastRotation + 95) % 128;
        rotation = i;
        this.approved = z;
        int i2 = (rotation + 49) % 128;
        lastRotation = i2;
        // Here lastRotation is an odd rotation plus 49, hence even; for example rotation 95 gives
        // 16, so the odd test is false and the setter returns normally.
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setUserName(String str) {
        int i = (rotation + 123) % 128;
        lastRotation = i;
        this.userName = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
