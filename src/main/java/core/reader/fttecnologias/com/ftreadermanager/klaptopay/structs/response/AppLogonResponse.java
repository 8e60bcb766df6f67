/*
 * Carries five values named for an app logon response: four strings that start empty and an
 * approval flag that starts false. Each getter and setter also steps two static counters shared by
 * every instance, adding an odd constant modulo 128, before and sometimes after it touches its
 * field. Adding an odd number flips parity, and taking the result modulo 128 keeps it. So rotation
 * stays odd and lastRotation stays even from their starts of 1 and 0. Every parity test therefore
 * falls through, and the accessor just reads or writes its field, with no call order needed.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response;

public class AppLogonResponse {
    /**
     * The string fields start as empty strings and approved as false, so a fresh instance returns
     * null only after a setter has been given null.
     */
    private String applicationName = "";
    private String tokenApp = "";
    private String franchiseId = "";
    private String apiStatus = "";
    private boolean approved = false;

    // Counters stepped by every accessor; their parity selects the throwing paths below.
    private static int rotation = 1;
    /**
     * Left at the int default of 0, so the even side of the pair starts at 0; both counters stay
     * within 0 to 127 because each update is taken modulo 128.
     */
    private static int lastRotation;

    public String getApiStatus() {
        // Worked case from rotation 1: i is 66, which is even, so the odd test is false and
        // apiStatus is returned; the second step gives 8, also even.
        int i = (rotation + 65) % 128;
        lastRotation = i;
        String str = this.apiStatus;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 7) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getApplicationName() {
        // Reads lastRotation, which is always even, so adding 97 yields an odd rotation; from 0 it
        // is 97, and the even test below is false.
        int i = (lastRotation + 97) % 128;
        rotation = i;
        String str = this.applicationName;
        if (i % 2 == 0) {
            int i2 = 93 / 0;
        }
        return str;
    }

    public String getFranchiseId() {
        int i = (rotation + 55) % 128;
        lastRotation = i;
        String str = this.franchiseId;
        int i2 = (rotation + 105) % 128;
        lastRotation = i2;
        return str;
    }

    public String getTokenApp() {
        int i = (lastRotation + 49) % 128;
        rotation = i;
        String str = this.tokenApp;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (lastRotation + 33) % 128;
        rotation = i2;
        return str;
    }

    public boolean isApproved() {
        int i = (lastRotation + 1) % 128;
        rotation = i;
        boolean z = this.approved;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (lastRotation + 93) % 128;
        rotation = i2;
        return z;
    }

    public void setApiStatus(String str) {
        int i = (lastRotation + 17) % 128;
        rotation = i;
        this.apiStatus = str;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 45) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setApplicationName(String str) {
        int i = (lastRotation + 1) % 128;
        rotation = i;
        this.applicationName = str;
        if (i % 2 == 0) {
            int i2 = 25 / 0;
        }
    }

    public void setApproved(boolean z) {
        int i = (lastRotation + 9) % 128;
        rotation = i;
        this.approved = z;
        int i2 = (rotation + 7) % 128;
        lastRotation = i2;
    }

    public void setFranchiseId(String str) {
        // With rotation 1, lastRotation becomes 116, which is even, so the odd test is false and
        // the given value stays stored; then it becomes 42.
        int i = (rotation + 115) % 128;
        lastRotation = i;
        this.franchiseId = str;
        if (i % 2 != 0) {
            int i2 = 48 / 0;
        }
        int i3 = (rotation + 41) % 128;
        lastRotation = i3;
    }

    public void setTokenApp(String str) {
        int i = (lastRotation + 17) % 128;
        rotation = i;
        this.tokenApp = str;
        int i2 = (lastRotation + 89) % 128;
        rotation = i2;
    }
}
