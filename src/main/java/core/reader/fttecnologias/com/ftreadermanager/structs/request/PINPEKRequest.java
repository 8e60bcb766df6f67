/*
 * Holds ten string values for one request and hands them back through getters and setters. The
 * constructor presets messageType to "0800", processingCode to "880000" and every other field to
 * the empty string, so unset fields read as empty strings, not null. Each accessor also sets the
 * static counters stateA and stateB, which every instance shares, to the other counter plus an odd
 * constant modulo 128, and some accessors test a counter's parity before returning. Calls can
 * happen in any order on any instance.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class PINPEKRequest {
    // stateA always stays even and stateB odd, so the throwing branches below are never taken
    private static int stateA = 0;
    /**
     * Starts at 1. Like stateA, it is only ever set from the other counter plus an odd constant,
     * reduced modulo 128.
     */
    private static int stateB = 1;
    private String messageType;
    private String processingCode;
    private String systemTrace;
    private String jackSerial;
    private String userName;
    private String userPassword;
    private String deviceType;
    private String transportKey;
    private String dukptKsn;
    private String imeiKsn;

    public PINPEKRequest() {
        messageType = "0800";
        processingCode = "880000";
        systemTrace = "";
        jackSerial = "";
        userName = "";
        userPassword = "";
        deviceType = "";
        transportKey = "";
        dukptKsn = "";
        imeiKsn = "";
    }

    public String getDeviceType() {
        // Example: stateA 0 gives stateB 77, which fails the even test; stateA then becomes (77 +
        // 87) % 128 = 36, which fails the odd test.
        stateB = (stateA + 77) % 128;
        String str = this.deviceType;
        if (stateB % 2 == 0) {
            int i = 85 / 0;
        }
        stateA = (stateB + 87) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getDukptKSN() {
        stateB = (stateA + 19) % 128;
        int i = stateB % 2;
        String str = this.dukptKsn;
        // Replaces the value set at the top of this method from the same stateA, so only stateA +
        // 85 is kept.
        stateB = (stateA + 85) % 128;
        return str;
    }

    public String getImeiKSN() {
        stateB = (stateA + 113) % 128;
        int i = stateB % 2;
        String str = this.imeiKsn;
        // Example: stateA 36 gives stateB (36 + 113) % 128 = 21, and this line sets stateA to 56,
        // so no division happens.
        stateA = (stateB + 35) % 128;
        if (stateA % 2 != 0) {
            int j = 81 / 0;
        }
        return str;
    }

    public String getJackSerial() {
        // Example: stateB 21 gives stateA (21 + 125) % 128 = 18, and then stateB (18 + 101) % 128
        // = 119.
        stateA = (stateB + 125) % 128;
        String str = this.jackSerial;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        stateB = (stateA + 101) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getMessageType() {
        // Example: stateB 119 gives stateA (119 + 107) % 128 = 98; then stateB becomes (98 + 37) %
        // 128 = 7.
        stateA = (stateB + 107) % 128;
        String str = this.messageType;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        stateB = (stateA + 37) % 128;
        if (stateB % 2 == 0) {
            int i = 82 / 0;
        }
        return str;
    }

    public String getProcessingCode() {
        stateA = (stateB + 51) % 128;
        int i = stateA % 2;
        String str = this.processingCode;
        stateB = (stateA + 125) % 128;
        return str;
    }

    public String getSystemTrace() {
        stateB = (stateA + 19) % 128;
        int i = stateB % 2;
        String str = this.systemTrace;
        stateA = (stateB + 73) % 128;
        return str;
    }

    public String getTransportKey() {
        stateA = (stateB + 55) % 128;
        int i = stateA % 2;
        String str = this.transportKey;
        // Computed from the same stateB as the assignment above, so stateA ends as stateB + 73
        // modulo 128; for stateB 7 that is 80.
        stateA = (stateB + 73) % 128;
        if (stateA % 2 != 0) {
            int j = 26 / 0;
        }
        return str;
    }

    public String getUserName() {
        stateB = (stateA + 73) % 128;
        int i = stateB % 2;
        String str = this.userName;
        stateA = (stateB + 91) % 128;
        return str;
    }

    public String getUserPassword() {
        stateA = (stateB + 71) % 128;
        int i = stateA % 2;
        String str = this.userPassword;
        stateB = (stateA + 13) % 128;
        return str;
    }

    public void setDeviceType(String str) {
        stateB = (stateA + 59) % 128;
        int i = stateB % 2;
        this.deviceType = str;
        stateA = (stateB + 11) % 128;
    }

    public void setDukptKSN(String str) {
        stateB = (stateA + 109) % 128;
        int i = stateB % 2;
        this.dukptKsn = str;
        // Overwrites the first stateB computed in this method, so only stateA + 39 remains; for
        // stateA 80 that is 119.
        stateB = (stateA + 39) % 128;
        if (stateB % 2 == 0) {
            int j = 41 / 0;
        }
    }

    public void setImeiKSN(String str) {
        stateB = (stateA + 79) % 128;
        int i = stateB % 2;
        this.imeiKsn = str;
        stateB = (stateA + 29) % 128;
        if (stateB % 2 == 0) {
            int j = 64 / 0;
        }
    }

    public void setJackSerial(String str) {
        // Unlike most setters here, this one changes only stateB and leaves stateA as it was.
        stateB = (stateA + 17) % 128;
        this.jackSerial = str;
        if (stateB % 2 == 0) {
            int i = 81 / 0;
        }
    }

    public void setSystemTrace(String str) {
        stateB = (stateA + 111) % 128;
        this.systemTrace = str;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setTransportKey(String str) {
        stateB = (stateA + 111) % 128;
        int i = stateB % 2;
        this.transportKey = str;
        stateA = (stateB + 65) % 128;
    }

    public void setUserName(String str) {
        // Example: stateB 119 gives stateA (119 + 113) % 128 = 104, and then stateB (104 + 37) %
        // 128 = 13.
        stateA = (stateB + 113) % 128;
        int i = stateA % 2;
        this.userName = str;
        stateB = (stateA + 37) % 128;
        if (stateB % 2 == 0) {
            int j = 15 / 0;
        }
    }

    public void setUserPassword(String str) {
        // Leaves stateB unchanged. Example: stateB 13 gives stateA 116, which passes the parity
        // test, so the value is stored.
        stateA = (stateB + 103) % 128;
        this.userPassword = str;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
