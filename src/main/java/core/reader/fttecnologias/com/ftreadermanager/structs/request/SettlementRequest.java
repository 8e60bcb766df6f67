/*
 * Holds the values of a settlement request as mutable per-instance strings, with non-empty
 * defaults for messageType, processingCode, posEntryMode and posConditionCode, exposed through
 * paired getters and setters. Every accessor also rewrites the static counters channelCounter and
 * skipCounter, shared by all instances of this class and separate from the counters of other
 * classes, by adding a per-method constant to one counter and storing the sum modulo 128. Both
 * counters start non-negative and every constant is positive, so they stay in 0 to 127. Setters
 * store their argument unchecked, so null or empty values replace the defaults.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

/**
 * Estrutura de Classe Fechamento
 */
public class SettlementRequest {
    /**
     * Shared by every instance of this class; starts at 1 and receives (counter + constant) % 128
     * from the accessors that target it.
     */
    private static int channelCounter = 1;
    /**
     * Starts at 0 and only receives remainders modulo 128, so it stays in 0 to 127.
     */
    private static int skipCounter = 0;
    /**
     * The non-empty defaults hold on a fresh instance until the matching setter runs; systemTrace
     * starts empty.
     */
    private String messageType = "0500", processingCode = "000000", systemTrace = "";
    private String posEntryMode = "051", posConditionCode = "00";
    private String jackSerial = "", userName = "", userPassword = "", deviceType = "";
    private String imeiKsn = "";


    public String getDeviceType() {
        // From the initial skipCounter of 0, i is 47 and channelCounter becomes 47.
        int i = skipCounter + 47;
        channelCounter = i % 128;
        String str = this.deviceType;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return str;
    }

    public String getImeiKsn() {
        // Both steps read channelCounter, so skipCounter ends as (channelCounter + 117) % 128:
        // from 1 it is first 62, then 118.
        int i = channelCounter + 61;
        skipCounter = i % 128;
        int i1 = i % 2;
        String str = this.imeiKsn;
        int i2 = channelCounter + 117;
        skipCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getJackSerial() {
        // Both steps read skipCounter, so from 0 channelCounter is first 65 and finally 75.
        int i = skipCounter + 65;
        channelCounter = i % 128;
        int i1 = i % 2;
        String str = this.jackSerial;
        int i2 = skipCounter + 75;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getMessageType() {
        // From channelCounter 1, skipCounter becomes 34 and then 76; the first assignment never
        // survives the call.
        int i = channelCounter + 33;
        skipCounter = i % 128;
        int i1 = i % 2;
        String str = this.messageType;
        int i2 = channelCounter + 75;
        skipCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getPosConditionCode() {
        int i = channelCounter + 29;
        skipCounter = i % 128;
        int i1 = i % 2;
        String str = this.posConditionCode;
        int i2 = channelCounter + 43;
        skipCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getPosEntryMode() {
        int i = channelCounter + 115;
        skipCounter = i % 128;
        String str = this.posEntryMode;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        int i2 = channelCounter + 109;
        skipCounter = i2 % 128;
        if (i2 % 2 != 0) {
            ((SettlementRequest) null).superHashCode();
        }
        return str;
    }

    public String getProcessingCode() {
        // The second update reads the channelCounter just written: from skipCounter 0,
        // channelCounter becomes 41 and skipCounter then 42.
        int i = skipCounter + 41;
        channelCounter = i % 128;
        int i1 = i % 2;
        String str = this.processingCode;
        int i2 = channelCounter + 1;
        skipCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public String getSystemTrace() {
        int i = channelCounter + 49;
        skipCounter = i % 128;
        int i1 = i % 2;
        String str = this.systemTrace;
        int i2 = channelCounter + 73;
        skipCounter = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return str;
    }

    public String getUserName() {
        int i = channelCounter + 33;
        skipCounter = i % 128;
        String str = this.userName;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return str;
    }

    public String getUserPassword() {
        int i = skipCounter + 99;
        channelCounter = i % 128;
        int i1 = i % 2;
        String str = this.userPassword;
        int i2 = skipCounter + 117;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public void setDeviceType(String str) {
        int i = channelCounter + 113;
        skipCounter = i % 128;
        int i1 = i % 2;
        this.deviceType = str;
        // Reads channelCounter again rather than skipCounter, so the assignment above is replaced
        // by (channelCounter + 13) % 128.
        int i2 = channelCounter + 13;
        skipCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setImeiKsn(String str) {
        int i = channelCounter + 85;
        skipCounter = i % 128;
        int i1 = i % 2;
        this.imeiKsn = str;
        int i2 = channelCounter + 47;
        skipCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        int trap = 76 / 0;
    }

    public void setJackSerial(String str) {
        int i = skipCounter + 39;
        channelCounter = i % 128;
        int i1 = i % 2;
        this.jackSerial = str;
        // Chained through channelCounter: from skipCounter 0, channelCounter becomes 39 and
        // skipCounter then (39 + 75) % 128 = 114.
        int i2 = channelCounter + 75;
        skipCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setPosConditionCode(String str) {
        // Because the counters are shared, the value of i depends on accessor calls made on any
        // instance before this one.
        int i = skipCounter + 53;
        channelCounter = i % 128;
        this.posConditionCode = str;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    public void setPosEntryMode(String str) {
        int i = channelCounter + 85;
        skipCounter = i % 128;
        int i1 = i % 2;
        this.posEntryMode = str;
        // Like setDeviceType, both steps read channelCounter, so skipCounter ends as
        // (channelCounter + 73) % 128.
        int i2 = channelCounter + 73;
        skipCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setSystemTrace(String str) {
        int i = skipCounter + 67;
        channelCounter = i % 128;
        int i1 = i % 2;
        this.systemTrace = str;
        // Both steps read skipCounter, so channelCounter ends as (skipCounter + 43) % 128 and the
        // first result is discarded.
        int i2 = skipCounter + 43;
        channelCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setUserName(String str) {
        int i = channelCounter + 113;
        skipCounter = i % 128;
        this.userName = str;
        if (i % 2 != 0) {
            ((SettlementRequest) null).superHashCode();
        }
        // Reads the skipCounter set above: from channelCounter 1, skipCounter becomes 114 and
        // channelCounter then (114 + 3) % 128 = 117.
        int i2 = skipCounter + 3;
        channelCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        int trap = 33 / 0;
    }

    public void setUserPassword(String str) {
        // From channelCounter 1, i is 58 and skipCounter becomes 58.
        int i = channelCounter + 57;
        skipCounter = i % 128;
        this.userPassword = str;
        if (i % 2 != 0) {
            int trap = 87 / 0;
        }
    }

    // Called on a null reference to raise a NullPointerException.
    private int superHashCode() {
        // Resolves to Object's hashCode because this class declares no hashCode override.
        return super.hashCode();
    }
}
