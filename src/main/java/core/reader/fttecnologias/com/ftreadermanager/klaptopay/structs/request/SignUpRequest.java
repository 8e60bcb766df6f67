/*
 * Collects what is sent when a new user signs up. The application fields are its name, password,
 * serial and version; the user fields are email, first and last name, password, caller id and push
 * token id. The constructor sets all ten strings to empty, so no getter returns null until a
 * setter stores null. Each getter or setter copies one field in or out with no validation or
 * formatting. Each one also rewrites this class's two static counters, and the arithmetic keeps
 * their parity.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request;

public class SignUpRequest {

    private String applicationName;
    /**
     * Application credential, kept apart from userPassword below; the two are never compared or
     * combined here.
     */
    private String applicationPassword;
    private String userEmail;
    private String userFirstName;
    private String userLastName;
    /**
     * The user's own password, held as a plain String for the life of the object.
     */
    private String userPassword;
    private String userCallerId;
    private String applicationSerial;
    private String userPushTokenId;
    private String applicationVersion;

    // oddCounter always stays odd and evenCounter always stays even, so the guarded branches never run
    private static int oddCounter = 1;
    /**
     * Shared by every SignUpRequest and updated without synchronization. Concurrent calls may
     * interleave writes, but each new value is built from the other counter plus an odd constant,
     * so its parity still holds.
     */
    private static int evenCounter = 0;

    /**
     * All ten fields start as empty strings rather than null, so a field that is never set reads
     * back as an empty string.
     */
    public SignUpRequest() {

        applicationName = "";
        applicationPassword = "";
        userEmail = "";
        userFirstName = "";
        userLastName = "";
        userPassword = "";
        userCallerId = "";
        applicationSerial = "";
        userPushTokenId = "";
        applicationVersion = "";

    }

    public String getApplicationName() {
        oddCounter = (evenCounter + 59) % 128;
        String applicationName = this.applicationName;
        // Both lines write oddCounter, and this one replaces the first; with evenCounter at 0 the
        // result is 55.
        oddCounter = (evenCounter + 55) % 128;
        return applicationName;
    }

    public String getApplicationPassword() {
        evenCounter = (oddCounter + 81) % 128;
        final String applicationPassword = this.applicationPassword;
        // Worked: with oddCounter at 1, evenCounter ends at (1 + 87) % 128 = 88, which is even, so
        // the check below is false.
        evenCounter = (oddCounter + 87) % 128;
        if (evenCounter % 2 != 0) {
            ((SignUpRequest) null).baseHashCode();
        }
        return applicationPassword;
    }

    public String getApplicationSerial() {
        evenCounter = (oddCounter + 49) % 128;
        final String applicationSerial = this.applicationSerial;
        oddCounter = (evenCounter + 19) % 128;
        return applicationSerial;
    }

    public String getApplicationVersion() {
        oddCounter = (evenCounter + 65) % 128;
        final String applicationVersion = this.applicationVersion;
        // Worked: evenCounter at 0 gives oddCounter 65, then evenCounter becomes (65 + 85) % 128 =
        // 150 % 128 = 22. The wrap by 128 keeps both counters in the range 0 to 127.
        evenCounter = (oddCounter + 85) % 128;
        return applicationVersion;
    }

    public String getUserCallerId() {
        evenCounter = (oddCounter + 29) % 128;
        final String userCallerId = this.userCallerId;
        evenCounter = (oddCounter + 65) % 128;
        return userCallerId;
    }

    public String getUserEmail() {
        evenCounter = (oddCounter + 51) % 128;
        boolean bln = (evenCounter % 2 != 0);
        final String userEmail = this.userEmail;
        if (bln) {
            int length = ((Object[]) null).length;
        }
        return userEmail;
    }

    public String getUserFirstName() {
        oddCounter = (evenCounter + 91) % 128;
        boolean bln = (oddCounter % 2 == 0);
        final String userFirstName = this.userFirstName;
        if (bln) {
            int s = 48 / 0;
        }
        oddCounter = (evenCounter + 107) % 128;
        return userFirstName;
    }

    public String getUserLastName() {
        evenCounter = (oddCounter + 9) % 128;
        boolean bln = (evenCounter % 2 != 0);
        final String userLastName = this.userLastName;
        if (bln) {
            ((SignUpRequest) null).baseHashCode();
        }
        return userLastName;
    }

    public String getUserPassword() {
        // Worked: with evenCounter at 126, (126 + 125) % 128 = 251 % 128 = 123, still odd, so bln
        // is false.
        oddCounter = (evenCounter + 125) % 128;
        boolean bln = (oddCounter % 2 == 0);
        final String userPassword = this.userPassword;
        if (bln) {
            ((SignUpRequest) null).baseHashCode();
        }
        return userPassword;
    }

    public String getUserPushTokenId() {
        evenCounter = (oddCounter + 69) % 128;
        final String userPushTokenId = this.userPushTokenId;
        evenCounter = (oddCounter + 113) % 128;
        if (evenCounter % 2 != 0) {
            int s = 36 / 0;
        }
        return userPushTokenId;
    }

    /**
     * Any string, including null or empty, is stored as given, with no trimming or length check.
     */
    public void setApplicationName(String applicationName) {
        evenCounter = (oddCounter + 11) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.applicationName = applicationName;
        if (bln) {
            ((SignUpRequest) null).baseHashCode();
        }
    }

    public void setApplicationPassword(String applicationPassword) {
        evenCounter = (oddCounter + 77) % 128;
        this.applicationPassword = applicationPassword;
        oddCounter = (evenCounter + 19) % 128;
    }

    public void setApplicationSerial(String applicationSerial) {
        evenCounter = (oddCounter + 67) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.applicationSerial = applicationSerial;
        if (bln) {
            int length = ((Object[]) null).length;
        }
        evenCounter = (oddCounter + 3) % 128;
    }

    public void setApplicationVersion(String applicationVersion) {
        evenCounter = (oddCounter + 65) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.applicationVersion = applicationVersion;
        if (bln) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Two checks run here; with oddCounter at 1 they see 72 and then 26, both even.
     */
    public void setUserCallerId(String userCallerId) {
        evenCounter = (oddCounter + 71) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.userCallerId = userCallerId;
        if (bln) {
            int length = ((Object[]) null).length;
        }
        evenCounter = (oddCounter + 25) % 128;
        if (evenCounter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The email format is not checked; whatever string is passed is kept.
     */
    public void setUserEmail(String userEmail) {
        oddCounter = (evenCounter + 105) % 128;
        this.userEmail = userEmail;
        oddCounter = (evenCounter + 39) % 128;
    }

    public void setUserFirstName(String userFirstName) {
        evenCounter = (oddCounter + 13) % 128;
        this.userFirstName = userFirstName;
        evenCounter = (oddCounter + 37) % 128;
        if (evenCounter % 2 != 0) {
            int s = 27 / 0;
        }
    }

    public void setUserLastName(String userLastName) {
        oddCounter = (evenCounter + 63) % 128;
        this.userLastName = userLastName;
        oddCounter = (evenCounter + 17) % 128;
    }

    /**
     * Updates both counters in turn: oddCounter from evenCounter, then evenCounter from the new
     * oddCounter.
     */
    public void setUserPassword(String userPassword) {
        oddCounter = (evenCounter + 117) % 128;
        boolean bln = (oddCounter % 2 == 0);
        this.userPassword = userPassword;
        if (bln) {
            int length = ((Object[]) null).length;
        }
        evenCounter = (oddCounter + 117) % 128;
        if (evenCounter % 2 != 0) {
            ((SignUpRequest) null).baseHashCode();
        }
    }

    public void setUserPushTokenId(String userPushTokenId) {
        oddCounter = (evenCounter + 89) % 128;
        // Worked: evenCounter at 0 gives 0 + 89 = 89, so bln, which tests for even, is false.
        boolean bln = (oddCounter % 2 == 0);
        this.userPushTokenId = userPushTokenId;
        if (bln) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Returns Object's identity hash via super.hashCode(); its only callers sit inside the parity
     * checks.
     */
    private int baseHashCode() {
        return super.hashCode();
    }

}
