/*
 * Holds eleven string values for one mail voucher request, each written by a setter and read back
 * by a getter. The constructor presets messageType to "0800", processingCode to "950000" and the
 * rest to the empty string. Every accessor also sets stateA or stateB, or both, to the other
 * counter plus an odd constant, modulo 128, and some accessors then test a counter's parity before
 * returning. Getters and setters can be called in any order.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class MailVoucherRequest {
    // stateA always stays odd and stateB even, so the throwing branches below are never taken
    private static int stateA = 1;
    /**
     * Static like stateA, so both counters are shared by every instance: an accessor call on one
     * object changes the values the next call on any other object starts from.
     */
    private static int stateB = 0;
    private String messageType;
    private String processingCode;
    private String systemTrace;
    private String jackSerial;
    private String retrievalRefNo;
    private String userName;
    private String userPassword;
    private String userEmail;
    private String deviceType;
    private String uniqueIdentifier;
    private String imeiKsn;

    /**
     * Because every field is preset, a getter on a new object returns a string rather than null; a
     * setter given null stores null, and the getter then returns null.
     */
    public MailVoucherRequest() {
        messageType = "0800";
        processingCode = "950000";
        systemTrace = "";
        jackSerial = "";
        retrievalRefNo = "";
        userName = "";
        userPassword = "";
        userEmail = "";
        deviceType = "";
        uniqueIdentifier = "";
        imeiKsn = "";
    }

    public String getDeviceType() {
        // With stateB at 0 this gives (0 + 87) % 128 = 87; because 128 is even, the modulo keeps
        // the result in 0..127 without changing its parity.
        stateA = (stateB + 87) % 128;
        int i = stateA % 2;
        String str = this.deviceType;
        stateA = (stateB + 71) % 128;
        return str;
    }

    public String getImeiKsn() {
        stateA = (stateB + 85) % 128;
        String str = this.imeiKsn;
        // Example: stateB 0 gives stateA 85, so 85 % 2 is 1 and the field is returned.
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getJackSerial() {
        // Example: stateA 87 gives stateB (87 + 69) % 128 = 156 - 128 = 28, and the next step sets
        // stateA to 45.
        stateB = (stateA + 69) % 128;
        int i = stateB % 2;
        String str = this.jackSerial;
        stateA = (stateB + 17) % 128;
        return str;
    }

    public String getMessageType() {
        stateA = (stateB + 25) % 128;
        String str = this.messageType;
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getProcessingCode() {
        stateA = (stateB + 23) % 128;
        String str = this.processingCode;
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        stateA = (stateB + 81) % 128;
        return str;
    }

    public String getRetrievalRefNo() {
        stateA = (stateB + 121) % 128;
        int i = stateA % 2;
        String str = this.retrievalRefNo;
        // Example: stateB 28 sets stateA to (28 + 121) % 128 = 21, and this line then sets stateB
        // to 56.
        stateB = (stateA + 35) % 128;
        return str;
    }

    public String getSystemTrace() {
        stateA = (stateB + 29) % 128;
        String str = this.systemTrace;
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getUniqueIdentifier() {
        stateA = (stateB + 55) % 128;
        int i = stateA % 2;
        String str = this.uniqueIdentifier;
        stateB = (stateA + 3) % 128;
        // stateB was just derived from the odd stateA plus 3, so it is even here; for stateA 55,
        // stateB is 58.
        if (stateB % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getUserEmail() {
        stateA = (stateB + 41) % 128;
        int i = stateA % 2;
        String str = this.userEmail;
        stateA = (stateB + 29) % 128;
        return str;
    }

    public String getUserName() {
        stateB = (stateA + 11) % 128;
        int i = stateB % 2;
        String str = this.userName;
        stateB = (stateA + 69) % 128;
        return str;
    }

    public String getUserPassword() {
        stateA = (stateB + 73) % 128;
        String str = this.userPassword;
        // Both checks read stateA computed from the same stateB: for stateB 0 they see 73 and then
        // 39.
        if (stateA % 2 == 0) {
            int i = 69 / 0;
        }
        stateA = (stateB + 39) % 128;
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public void setDeviceType(String str) {
        stateB = (stateA + 1) % 128;
        int i = stateB % 2;
        this.deviceType = str;
        stateA = (stateB + 19) % 128;
    }

    public void setImeiKsn(String str) {
        stateA = (stateB + 39) % 128;
        this.imeiKsn = str;
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setJackSerial(String str) {
        stateB = (stateA + 83) % 128;
        int i = stateB % 2;
        this.jackSerial = str;
        stateB = (stateA + 27) % 128;
    }

    public void setRetrievalRefNo(String str) {
        stateB = (stateA + 99) % 128;
        int i = stateB % 2;
        this.retrievalRefNo = str;
        stateA = (stateB + 117) % 128;
    }

    public void setSystemTrace(String str) {
        stateB = (stateA + 119) % 128;
        int i = stateB % 2;
        this.systemTrace = str;
        stateA = (stateB + 99) % 128;
    }

    public void setUniqueIdentifier(String str) {
        stateA = (stateB + 43) % 128;
        this.uniqueIdentifier = str;
        if (stateA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setUserEmail(String str) {
        stateA = (stateB + 47) % 128;
        int i = stateA % 2;
        this.userEmail = str;
        // Overwrites the value set at the top of this method, so only stateB + 1 remains in
        // stateA.
        stateA = (stateB + 1) % 128;
    }

    public void setUserName(String str) {
        stateA = (stateB + 119) % 128;
        int i = stateA % 2;
        this.userName = str;
        stateB = (stateA + 85) % 128;
        // Example: stateB 56 gives stateA (56 + 119) % 128 = 47 and stateB (47 + 85) % 128 = 4, so
        // no division happens.
        if (stateB % 2 != 0) {
            int j = 30 / 0;
        }
    }

    public void setUserPassword(String str) {
        stateB = (stateA + 3) % 128;
        int i = stateB % 2;
        this.userPassword = str;
        stateB = (stateA + 77) % 128;
        // Both assignments read the same stateA, so the second replaces the first: for stateA 47,
        // stateB becomes 50 and then 124.
        if (stateB % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
