/*
 * Carries the application name and password used to log the application on. Both start as empty
 * strings and change only through the setters. Each accessor also updates two static counters that
 * all AppLogonRequest objects share, apart from those of the other request classes.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request;

public class AppLogonRequest {

    private String applicationName;
    private String applicationPassword;

    // oddCounter always stays odd and evenCounter always stays even, so the guarded branches never run
    private static int oddCounter = 1;
    /**
     * Each class declares its own statics, so this pair is independent of the counters in the
     * other request types.
     */
    private static int evenCounter = 0;

    public AppLogonRequest() {
        applicationName = "";
        applicationPassword = "";
    }

    public String getApplicationName() {
        oddCounter = (evenCounter + 51) % 128;
        String applicationName = this.applicationName;
        evenCounter = (oddCounter + 87) % 128;
        if (evenCounter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return applicationName;
    }

    /**
     * Returns the stored password unchanged; nothing here masks or hashes it.
     */
    public String getApplicationPassword() {
        evenCounter = (oddCounter + 73) % 128;
        boolean bln = (evenCounter % 2 != 0);
        String applicationPassword = this.applicationPassword;
        if (bln) {
            ((AppLogonRequest) null).baseHashCode();
        }
        evenCounter = (oddCounter + 47) % 128;
        return applicationPassword;
    }

    public void setApplicationName(String applicationName) {
        oddCounter = (evenCounter + 19) % 128;
        boolean bln = (oddCounter % 2 == 0);
        this.applicationName = applicationName;
        if (bln) {
            ((AppLogonRequest) null).baseHashCode();
        }
        oddCounter = (evenCounter + 13) % 128;
    }

    public void setApplicationPassword(String applicationPassword) {
        evenCounter = (oddCounter + 31) % 128;
        this.applicationPassword = applicationPassword;
        // Worked: with oddCounter at 1, evenCounter becomes 32 and then 52; only the last value
        // remains.
        evenCounter = (oddCounter + 51) % 128;
    }

    private int baseHashCode() {
        return super.hashCode();
    }

}
