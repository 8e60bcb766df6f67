/*
 * Holds eight string values for one request in a plain mutable object: two start as fixed codes
 * and can only be read, while the other six start empty and are written by setters and read back
 * by getters. Every getter and setter also adds a fixed odd constant to one of two static counters
 * and stores the sum modulo 128 in the other. A getter's returned string comes straight from its
 * field and never from the counters.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class ImeiPEKRequest {
    // Counters stepped on every accessor call.
    private static int cycleIndex = 0;
    /**
     * cycleIndex starts at 0 and cycleState at 1. Because both are static, a call reads whatever
     * the last accessor on any instance wrote. The largest sum is 127 + 115 = 242, so the modulo
     * keeps both counters within 0 to 127 without overflow.
     */
    private static int cycleState = 1;
    /**
     * The class has no setters for the message type or the processing code, so every instance
     * reports these same two codes.
     */
    private String messageType = "0800";
    private String processingCode = "890000";
    /**
     * These fields start as empty strings, so a getter called before its setter returns "" rather
     * than null. A setter stores whatever reference it is given, null included.
     */
    private String systemTrace = "";
    private String deviceType = "";
    private String transportKey = "";
    private String imeiKsn = "";
    private String applicationPackage = "";
    private String deviceManufacturer = "";

    /**
     * Reads cycleState and writes cycleIndex. From fresh counters, 1 + 103 = 104 becomes
     * cycleIndex; with cycleState at 100, the sum 203 would be stored as 75.
     */
    public String getApplicationPackage() {
        int i = cycleState + 103;
        cycleIndex = i % 128;
        int i2 = 0;
        if (i % 2 != 0) {
            i2 = 1;
        }
        String str = this.applicationPackage;
        if (i2 != 0) {
            int length = ((Object[])null).length;
        }
        return str;
    }

    public String getDeviceManufacturer() {
        int i = cycleState + 39;
        cycleIndex = i % 128;
        int obj = i % 2 != 0 ? 72 : 29;
        String str = this.deviceManufacturer;
        if (obj == 72) {
            int i2 = 4 / 0;
        }
        return str;
    }

    /**
     * The two steps chain. From fresh counters, cycleIndex 0 + 25 puts 25 in cycleState, then 25 +
     * 91 = 116 becomes the new cycleIndex.
     */
    public String getDeviceType() {
        int i = cycleIndex + 25;
        cycleState = i % 128;
        int obj = i % 2 == 0 ? 79 : 23;
        String str = this.deviceType;
        if (obj != 23) {
            ((ImeiPEKRequest) null).baseHashCode();
        }
        int i2 = cycleState + 91;
        cycleIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 40 / 0;
        }
        return str;
    }

    /**
     * Both steps read cycleIndex and write cycleState, so the second write replaces the first.
     * From fresh counters, cycleState ends at 83, not 13.
     */
    public String getImeiKSN() {
        int i = cycleIndex + 13;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.imeiKsn;
        int i3 = cycleIndex + 83;
        cycleState = i3 % 128;
        if ((i3 % 2 == 0 ? 16 : 12) != 12) {
            int length = ((Object[])null).length;
        }
        return str;
    }

    public String getMessageType() {
        int i = cycleIndex + 73;
        cycleState = i % 128;
        int i2 = i % 2;
        String str = this.messageType;
        int i3 = (i2 == 0 ? 96 : 76);
        if (i3 != 76) {
            ((ImeiPEKRequest) null).baseHashCode();
        }
        int i4 = cycleState + 43;
        cycleIndex = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    public String getProcessingCode() {
        int i = cycleState + 9;
        cycleIndex = i % 128;
        int i2 = i % 2;
        String str = this.processingCode;
        int i3 = cycleIndex + 71;
        cycleState = i3 % 128;
        int i4 = (i3 % 2 == 0 ? (char)'`' : ',');
        if (i4 != 96) {
            return str;
        }
        int i5 = 80 / 0;
        return str;
    }

    public String getSystemTrace() {
        int i = cycleState + 93;
        cycleIndex = i % 128;
        int i2 = i % 2;
        String str = this.systemTrace;
        int i3 = cycleState + 77;
        cycleIndex = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) != 1) {
            int length = ((Object[])null).length;
        }
        return str;
    }

    public String getTransportKey() {
        int i = cycleState + 19;
        cycleIndex = i % 128;
        int i2 = i % 2;
        boolean bl = true;
        if (i2 != 0) {
            bl = false;
        }
        String str = this.transportKey;
        if (!bl) {
            ((ImeiPEKRequest) null).baseHashCode();
        }
        int i3 = cycleIndex + 45;
        cycleState = i3 % 128;
        int i4 = (i3 % 2 == 0 ? 1 : 0);
        if (i4 != 1) {
            return str;
        }
        ((ImeiPEKRequest) null).baseHashCode();
        return str;
    }

    public void setApplicationPackage(String str) {
        int i = cycleIndex + 65;
        cycleState = i % 128;
        int i2 = i % 2;
        this.applicationPackage = str;
        if (i2 == 0) {
            int length = ((Object[])null).length;
        }
        int i3 = cycleState + 13;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setDeviceManufacturer(String str) {
        int i = cycleState + 67;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.deviceManufacturer = str;
        if (i2 != 0) {
            ((ImeiPEKRequest) null).baseHashCode();
        }
    }

    public void setDeviceType(String str) {
        int i = cycleState + 19;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.deviceType = str;
        int i3 = cycleState + 81;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * From fresh counters, cycleIndex becomes 1 + 115 = 116. The next step gives 116 + 103 = 219,
     * which is stored in cycleState as 91.
     */
    public void setImeiKSN(String str) {
        int i = cycleState + 115;
        cycleIndex = i % 128;
        int i2 = i % 2;
        boolean bl = true;
        if (i2 == 0) {
            bl = false;
        }
        this.imeiKsn = str;
        if (bl) {
            int length = ((Object[])null).length;
        }
        int i3 = cycleIndex + 103;
        cycleState = i3 % 128;
        if ((i3 % 2 == 0 ? 4 : 23) != 23) {
            int length2 = ((Object[])null).length;
        }
    }

    public void setSystemTrace(String str) {
        int i = cycleState + 83;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.systemTrace = str;
        int i3 = cycleState + 77;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setTransportKey(String str) {
        int i = cycleState + 85;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.transportKey = str;
        if (i2 != 0) {
            ((ImeiPEKRequest) null).baseHashCode();
        }
        int i3 = cycleState + 47;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns Object's hash code for this instance, which does not depend on any stored field
     * value.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
