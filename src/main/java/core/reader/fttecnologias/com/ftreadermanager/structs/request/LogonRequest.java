/*
 * Holds sixteen string values for one request in a plain mutable object. The message type and
 * processing code start as fixed codes and can only be read; the other fourteen start empty and
 * each has a setter and a getter. Every accessor also steps two static counters shared by all
 * instances. It adds a fixed odd constant to one counter and stores the sum modulo 128 in the
 * other, so the counter values depend on the order of all earlier accessor calls on any instance.
 * A getter's returned string comes straight from its field and never from the counters.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class LogonRequest {
    // Counters stepped on every accessor call.
    private static int cycleIndex = 0;
    /**
     * cycleIndex starts at 0 and cycleState at 1. The largest sum is 127 + 123 = 250, so the
     * modulo keeps both counters within 0 to 127 without overflow.
     */
    private static int cycleState = 1;
    /**
     * Same message type as ImeiPEKRequest but a different processing code; neither has a setter
     * here, so both are fixed for every instance.
     */
    private String messageType = "0800";
    private String processingCode = "920000";
    /**
     * Every other field starts as an empty string, so an unset value reads as "" rather than null.
     * The setters store the given reference unchecked, so null can be stored.
     */
    private String systemTrace = "";
    private String jackSerial = "";
    private String deviceImeiSerial = "";
    private String klapSerial = "";
    private String userName = "";
    private String userPassword = "";
    private String deviceType = "";
    private String appVersion = "";
    private String safetyNetResult = "";
    private String safetyNetNonce = "";
    private String imeiKsn = "";
    private String sessionIdentifier = "";
    private String applicationPackage = "";
    private String deviceManufacturer = "";

    /**
     * From fresh counters, cycleIndex 0 + 35 = 35 goes into cycleState; cycleIndex itself is left
     * unchanged.
     */
    public String getAppVersion() {
        int i = cycleIndex + 35;
        cycleState = i % 128;
        boolean z = false;
        if (i % 2 == 0) {
            z = true;
        }
        String str = this.appVersion;
        if (z) {
            int i2 = 67 / 0;
        }
        return str;
    }

    public String getApplicationPackage() {
        int i = cycleIndex + 85;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.applicationPackage;
        int i3 = cycleState + 19;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
        if (i4 != 0) {
            int length = ((Object[])null).length;
        }
        return str;
    }

    /**
     * From fresh counters, 0 + 121 = 121 goes into cycleState, then 121 + 81 = 202 is stored in
     * cycleIndex as 74.
     */
    public String getDeviceImeiSerial() {
        int i = cycleIndex + 121;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.deviceImeiSerial;
        int i3 = cycleState + 81;
        cycleIndex = i3 % 128;
        int obj = (i3 % 2 != 0 ? 'G' : 27);
        if (obj != 71) {
            return str;
        }
        ((LogonRequest) null).baseHashCode();
        return str;
    }

    /**
     * Besides the read, only moves the counters: from fresh values, cycleState takes 0 + 3 = 3 and
     * cycleIndex then takes 3 + 51 = 54.
     */
    public String getDeviceManufacturer() {
        int i = cycleIndex + 3;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.deviceManufacturer;
        int i3 = cycleState + 51;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * Both steps read cycleState and write cycleIndex, so only the later one survives. With
     * cycleState at 1, cycleIndex ends at 56.
     */
    public String getDeviceType() {
        int i = cycleState + 107;
        cycleIndex = i % 128;
        int i2 = i % 2;
        String str = this.deviceType;
        int i3 = cycleState + 55;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getImeiKsn() {
        int i = cycleState + 1;
        cycleIndex = i % 128;
        boolean bl = i % 2 != 0;
        String str = this.imeiKsn;
        if (bl) {
            ((LogonRequest) null).baseHashCode();
        }
        return str;
    }

    public String getJackSerial() {
        int i = cycleIndex + 103;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.jackSerial;
        if ((i2 == 0 ? 'c' : 'N') != 78) {
            ((LogonRequest) null).baseHashCode();
        }
        return str;
    }

    public String getKlapSerial() {
        int i = cycleState + 37;
        cycleIndex = i % 128;
        int obj = (i % 2 != 0 ? 0 : 1);
        String str = this.klapSerial;
        if (obj != 0) {
            return str;
        }
        ((LogonRequest) null).baseHashCode();
        return str;
    }

    /**
     * From fresh counters, cycleIndex becomes 1 + 19 = 20, then 20 + 113 = 133 is stored in
     * cycleState as 5.
     */
    public String getMessageType() {
        int i = cycleState + 19;
        cycleIndex = i % 128;
        int obj = (i % 2 != 0 ? 39 : 1);
        String str = this.messageType;
        if (obj != 1) {
            int i2 = 0 / 0;
        }
        int i3 = cycleIndex + 113;
        cycleState = i3 % 128;
        int i4 = i3 % 2;
        if (i4 == 0) {
            ((LogonRequest) null).baseHashCode();
        }
        return str;
    }

    /**
     * From fresh counters, cycleState becomes 0 + 107 = 107, then 107 + 121 = 228 is stored in
     * cycleIndex as 100.
     */
    public String getProcessingCode() {
        int i = cycleIndex + 107;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.processingCode;
        int i3 = cycleState + 121;
        cycleIndex = i3 % 128;
        if (i3 % 2 != 0) {
            ((LogonRequest) null).baseHashCode();
        }
        return str;
    }

    public String getSafetyNetNonce() {
        int i = cycleIndex + 79;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.safetyNetNonce;
        int i3 = cycleState + 31;
        cycleIndex = i3 % 128;
        int obj = (i3 % 2 != 0 ? '[' : 'N');
        if (obj != 91) {
            return str;
        }
        ((LogonRequest) null).baseHashCode();
        return str;
    }

    /**
     * From fresh counters, cycleIndex becomes 1 + 109 = 110, then 110 + 77 = 187 is stored in
     * cycleState as 59.
     */
    public String getSafetyNetResult() {
        int i = cycleState + 109;
        cycleIndex = i % 128;
        int i2 = (i % 2 != 0 ? '\\' : '!');
        String str = this.safetyNetResult;
        if (i2 != 33) {
            int i3 = 54 / 0;
        }
        int i4 = cycleIndex + 77;
        cycleState = i4 % 128;
        if ((i4 % 2 == 0 ? 16 : 46) != 46) {
            ((LogonRequest) null).baseHashCode();
        }
        return str;
    }

    /**
     * Both steps read cycleIndex and write cycleState, so the second overwrites the first. From
     * fresh counters, cycleState ends at 27.
     */
    public String getSessionIdentifier() {
        int i = cycleIndex + 117;
        cycleState = i % 128;
        boolean bl = i % 2 == 0;
        String str = this.sessionIdentifier;
        if (bl) {
            int i2 = 69 / 0;
        }
        int i3 = cycleIndex + 27;
        cycleState = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) != 0) {
            ((LogonRequest) null).baseHashCode();
        }
        return str;
    }

    public String getSystemTrace() {
        int i = cycleState + 81;
        cycleIndex = i % 128;
        boolean z = false;
        if (i % 2 != 0) {
            z = true;
        }
        String str = this.systemTrace;
        if (z) {
            ((LogonRequest) null).baseHashCode();
        }
        int i2 = cycleState + 113;
        cycleIndex = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            int length = ((Object[])null).length;
        }
        return str;
    }

    /**
     * Both steps write cycleState from cycleIndex; from fresh counters, cycleState ends at 47.
     */
    public String getUserName() {
        int i = cycleIndex + 121;
        cycleState = i % 128;
        int i2 = i % 2;
        boolean z = false;
        if (i2 == 0) {
            z = true;
        }
        String str = this.userName;
        if (z) {
            ((LogonRequest) null).baseHashCode();
        }
        int i3 = cycleIndex + 47;
        cycleState = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 1) {
            ((LogonRequest) null).baseHashCode();
        }
        return str;
    }

    /**
     * Both steps write cycleIndex from cycleState; with cycleState at 1, cycleIndex ends at 54.
     */
    public String getUserPassword() {
        int i = cycleState + 113;
        cycleIndex = i % 128;
        int i2 = i % 2;
        String str = this.userPassword;
        int i3 = cycleState + 53;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * The field is assigned between the two counter steps. From fresh counters, cycleIndex becomes
     * 40 and cycleState 40 + 5 = 45.
     */
    public void setAppVersion(String str) {
        int i = cycleState + 39;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.appVersion = str;
        int i3 = cycleIndex + 5;
        cycleState = i3 % 128;
        int obj = i3 % 2 == 0 ? 8 : 40;
        if (obj != 8) {
            return;
        }
        int length = ((Object[])null).length;
    }

    public void setApplicationPackage(String str) {
        int i = cycleState + 85;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.applicationPackage = str;
        int i3 = cycleState + 81;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Takes a single counter step: from fresh values, cycleIndex becomes 1 + 29 = 30.
     */
    public void setDeviceImeiSerial(String str) {
        int i = cycleState + 29;
        cycleIndex = i % 128;
        int obj = (i % 2 != 0 ? '\"' : 28);
        this.deviceImeiSerial = str;
        if (obj == 28) {
            return;
        }
        int i2 = 21 / 0;
    }

    public void setDeviceManufacturer(String str) {
        int i = cycleIndex + 103;
        cycleState = i % 128;
        int i2 = i % 2;
        this.deviceManufacturer = str;
        int i3 = cycleIndex + 13;
        cycleState = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setDeviceType(String str) {
        int i = cycleIndex + 91;
        cycleState = i % 128;
        boolean z = i % 2 == 0;
        this.deviceType = str;
        if (z) {
            ((LogonRequest) null).baseHashCode();
        }
    }

    public void setImeiKsn(String str) {
        int i = cycleIndex + 85;
        cycleState = i % 128;
        int i2 = i % 2;
        this.imeiKsn = str;
        int i3 = cycleIndex + 41;
        cycleState = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * From fresh counters, cycleState becomes 83, then 83 + 117 = 200 is stored in cycleIndex as
     * 72.
     */
    public void setJackSerial(String str) {
        int i = cycleIndex + 83;
        cycleState = i % 128;
        int i2 = i % 2;
        this.jackSerial = str;
        int i3 = cycleState + 117;
        cycleIndex = i3 % 128;
        boolean z = i3 % 2 != 0;
        if (z) {
            int length = ((Object[])null).length;
        }
    }

    public void setKlapSerial(String str) {
        int i = cycleState + 25;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.klapSerial = str;
        int i3 = cycleState + 91;
        cycleIndex = i3 % 128;
        boolean z = i3 % 2 != 0;
        if (z) {
            ((LogonRequest) null).baseHashCode();
        }
    }

    /**
     * From fresh counters, cycleIndex becomes 70, then 70 + 95 = 165 is stored in cycleState as
     * 37.
     */
    public void setSafetyNetNonce(String str) {
        int i = cycleState + 69;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.safetyNetNonce = str;
        int i3 = cycleIndex + 95;
        cycleState = i3 % 128;
        boolean z = i3 % 2 == 0;
        if (z) {
            int i4 = 73 / 0;
        }
    }

    public void setSafetyNetResult(String str) {
        int i = cycleIndex + 15;
        cycleState = i % 128;
        boolean z = i % 2 == 0;
        this.safetyNetResult = str;
        if (z) {
            int i2 = 92 / 0;
        }
    }

    /**
     * Uses the largest constant in the class. From fresh counters, cycleState becomes 99, then 99
     * + 123 = 222 is stored in cycleIndex as 94.
     */
    public void setSessionIdentifier(String str) {
        int i = cycleIndex + 99;
        cycleState = i % 128;
        int i2 = i % 2;
        this.sessionIdentifier = str;
        int i3 = cycleState + 123;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setSystemTrace(String str) {
        int i = cycleState + 37;
        cycleIndex = i % 128;
        boolean z = i % 2 == 0;
        this.systemTrace = str;
        int i2 = cycleState + 123;
        cycleIndex = i2 % 128;
        boolean z2 = i2 % 2 != 0;
        if (z2) {
            int i3 = 34 / 0;
        }
    }

    /**
     * From fresh counters, cycleState becomes 0 + 3 = 3, then cycleIndex becomes 3 + 89 = 92.
     */
    public void setUserName(String str) {
        int i = cycleIndex + 3;
        cycleState = i % 128;
        boolean z = (i % 2 != 0 ? '1' : '\b') == 8;
        this.userName = str;
        if (z) {
            ((LogonRequest) null).baseHashCode();
        }
        int i2 = cycleState + 89;
        cycleIndex = i2 % 128;
        boolean z2 = i2 % 2 != 0;
        if (z2) {
            ((LogonRequest) null).baseHashCode();
        }
    }

    /**
     * From fresh counters, cycleIndex becomes 6, then cycleState becomes 6 + 43 = 49.
     */
    public void setUserPassword(String str) {
        int i = cycleState + 5;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.userPassword = str;
        int i3 = cycleIndex + 43;
        cycleState = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns Object's hash code for this instance, unrelated to any stored field value.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
