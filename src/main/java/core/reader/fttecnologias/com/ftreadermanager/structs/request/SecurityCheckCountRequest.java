/*
 * Holds the values of a security counter check request as mutable per-instance strings plus a
 * GeneralSecurityException status, read and written only through paired getters and setters.
 * Besides reading or writing its field, every accessor rewrites two static int counters shared by
 * all instances of the class: it adds a fixed per-method constant to one counter and stores the
 * sum modulo 128 in a counter. Both counters start non-negative and every constant is positive, so
 * each stored value is a remainder in 0 to 127. Setters store their argument as given, so null or
 * empty strings replace the non-null defaults.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;

/**
 * Estrutura de requisição Security Counter Check
 */
public class SecurityCheckCountRequest {
    /**
     * Shared by every instance; starts at 1 and is overwritten with (counter + constant) % 128 by
     * the accessors that target it.
     */
    private static int channelCounter = 1;
    /**
     * Starts at 0 and, like channelCounter, only ever receives remainders of non-negative sums, so
     * it stays in 0 to 127.
     */
    private static int readCounter = 0;
    /**
     * Non-empty default returned by getMessageType on a fresh instance until setMessageType
     * replaces it.
     */
    private String messageType = "0800";
    private String processingCode = "900000";
    /**
     * Empty strings rather than null are the starting values, so the getters return "" for a fresh
     * instance.
     */
    private String systemTrace = "", jackSerial = "", userName = "";
    private String userPassword = "", deviceType = "";
    /**
     * Defaults to NONE rather than null, so getSecurityMessage on a fresh instance returns a
     * non-null value.
     */
    private GeneralSecurityException securityMessage = GeneralSecurityException.NONE;
    private String imeiKsn = "";

    public String getDeviceType() {
        // With the initial channelCounter of 1, i is 88 and readCounter becomes 88; the update
        // below then sets readCounter to 96, so only the last assignment reaches later calls.
        int i = channelCounter + 87;
        readCounter = i % 128;
        int i1 = i % 2;
        String str = this.deviceType;
        int i2 = channelCounter + 95;
        readCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getImeiKsn() {
        // From the initial readCounter of 0, i is 33 and channelCounter becomes 33, then 101 after
        // the second update, which also reads readCounter.
        int i = readCounter + 33;
        channelCounter = i % 128;
        String str = this.imeiKsn;
        if (i % 2 == 0) {
            int trap = 80 / 0;
        }
        int i2 = readCounter + 101;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getJackSerial() {
        int i = channelCounter + 29;
        readCounter = i % 128;
        int i1 = i % 2;
        String str = this.jackSerial;
        int i2 = channelCounter + 35;
        readCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getMessageType() {
        // The result depends on the counter left by whichever accessor ran last on any instance,
        // so call order across instances changes these values.
        int i = channelCounter + 81;
        readCounter = i % 128;
        String str = this.messageType;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        int i2 = readCounter + 81;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getProcessingCode() {
        // Both updates read readCounter, so the first assignment to channelCounter is always
        // overwritten by (readCounter + 5) % 128.
        int i = readCounter + 11;
        channelCounter = i % 128;
        int i1 = i % 2;
        String str = this.processingCode;
        int i2 = readCounter + 5;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public GeneralSecurityException getSecurityMessage() {
        int i = channelCounter + 37;
        readCounter = i % 128;
        GeneralSecurityException generalSecurityException = this.securityMessage;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        int i2 = channelCounter + 11;
        readCounter = i2 % 128;
        int i3 = i2 % 2;
        return generalSecurityException;
    }

    public String getSystemTrace() {
        int i = readCounter + 65;
        channelCounter = i % 128;
        String str = this.systemTrace;
        if (i % 2 == 0) {
            ((SecurityCheckCountRequest) null).superHashCode();
        }
        return str;
    }

    public String getUserName() {
        int i = readCounter + 73;
        channelCounter = i % 128;
        String str = this.userName;
        if (i % 2 == 0) {
            int trap = 49 / 0;
        }
        int i2 = channelCounter + 43;
        readCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getUserPassword() {
        int i = channelCounter + 101;
        readCounter = i % 128;
        String str = this.userPassword;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        int i2 = readCounter + 119;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public void setDeviceType(String str) {
        // A setter also moves the shared counters, so setting a field changes what the next
        // accessor on any instance computes.
        int i = readCounter + 5;
        channelCounter = i % 128;
        this.deviceType = str;
        if (i % 2 == 0) {
            int trap = 60 / 0;
        }
    }

    public void setImeiKsn(String str) {
        int i = readCounter + 75;
        channelCounter = i % 128;
        int i1 = i % 2;
        this.imeiKsn = str;
        // This step reads the channelCounter just written, chaining the updates: from readCounter
        // 0, channelCounter becomes 75 and readCounter then (75 + 39) % 128 = 114.
        int i2 = channelCounter + 39;
        readCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setJackSerial(String str) {
        int i = channelCounter + 71;
        readCounter = i % 128;
        int i1 = i % 2;
        this.jackSerial = str;
        int i2 = channelCounter + 67;
        readCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setMessageType(String str) {
        int i = channelCounter + 113;
        readCounter = i % 128;
        this.messageType = str;
        if (i % 2 != 0) {
            ((SecurityCheckCountRequest) null).superHashCode();
        }
    }

    public void setProcessingCode(String str) {
        int i = channelCounter + 3;
        readCounter = i % 128;
        this.processingCode = str;
        if (i % 2 != 0) {
            int trap = 64 / 0;
        }
    }

    public void setSecurityMessage(GeneralSecurityException generalSecurityException) {
        int i = channelCounter + 51;
        readCounter = i % 128;
        int i1 = i % 2;
        this.securityMessage = generalSecurityException;
        // Chains through readCounter: from channelCounter 1, readCounter becomes 52 and
        // channelCounter then (52 + 103) % 128 = 27.
        int i2 = readCounter + 103;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setSystemTrace(String str) {
        int i = readCounter + 97;
        channelCounter = i % 128;
        this.systemTrace = str;
        if (i % 2 == 0) {
            ((SecurityCheckCountRequest) null).superHashCode();
        }
    }

    public void setUserName(String str) {
        int i = readCounter + 29;
        channelCounter = i % 128;
        this.userName = str;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        // Reads the channelCounter assigned above, so readCounter ends as (readCounter + 29 + 51)
        // % 128 computed from the value on entry.
        int i2 = channelCounter + 51;
        readCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setUserPassword(String str) {
        int i = channelCounter + 75;
        readCounter = i % 128;
        int i1 = i % 2;
        this.userPassword = str;
        // From channelCounter 1, readCounter becomes 76 and channelCounter then (76 + 105) % 128 =
        // 53.
        int i2 = readCounter + 105;
        channelCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        Object[] objArr = null;
        int length = objArr.length;
    }

    // Called on a null reference to raise a NullPointerException.
    private int superHashCode() {
        // Resolves to Object's hashCode because this class declares no hashCode override.
        return super.hashCode();
    }
}
