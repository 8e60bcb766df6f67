/*
 * Holds the fields of a history request as strings, including a user password. Message type and
 * processing code get fixed defaults, and every other field starts empty. Each accessor advances
 * this class's own pair of static counters, which all its instances share, by an odd constant
 * modulo 128. Ten of the fifteen accessors then throw ArithmeticException or NullPointerException
 * for one counter parity. Each guarded setter stores its argument before the guard, so a throwing
 * call still leaves the new value in place.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class TransactionsHistoryRequest {

    // Rolling counters that drive the guard branches in the accessors below.
    private static int primaryCounter=0;
    /**
     * Starts at 1 against primaryCounter's 0. Both counters stay within 0..127 once updated, since
     * every update reduces a non-negative sum modulo 128.
     */
    private static int secondaryCounter=1;

    private String messageType;
    private String processingCode;
    private String systemTrace;
    private String jackSerial;
    private String userName;
    private String userPassword;
    private String deviceType;
    private String imeiKsn;

    /**
     * All fields other than message type and processing code start as empty strings, so getters
     * return non-null values until a setter stores null.
     */
    public TransactionsHistoryRequest() {
        this.messageType = "0800";
        this.processingCode = "910000";
        this.systemTrace = "";
        this.jackSerial = "";
        this.userName = "";
        this.userPassword = "";
        this.deviceType = "";
        this.imeiKsn = "";
    }

    /**
     * When primaryCounter is odd, i2 is even and division by zero follows the field read. From
     * primary 0, i2 = 89 is odd, so the value is returned and secondary becomes 89.
     */
    public String getDeviceType() {
        int i = primaryCounter;
        int i2 = i + 89;
        secondaryCounter = i2 % 128;
        boolean z = i2 % 2 != 0;
        String str = this.deviceType;
        if (z) {
            return str;
        }
        int i3 = 73 / 0;
        return str;
    }

    /**
     * Both sums use the entry secondaryCounter. When it is even, i4 is odd, the ternary yields 6,
     * and the division by zero inside the try is rethrown unchanged.
     */
    public String getImeiKsn() {
        int i = secondaryCounter;
        int i2 = i + 41;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.imeiKsn;
        int i4 = i + 23;
        primaryCounter = i4 % 128;
        if ((i4 % 2 != 0 ? (char) 6 : 'T') != 6) {
            return str;
        }
        try {
            int i5 = 9 / 0;
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * An even secondaryCounter makes i2 odd, and the null-array length read throws
     * NullPointerException. Otherwise only primaryCounter changes.
     */
    public String getJackSerial() {
        int i = secondaryCounter;
        int i2 = i + 117;
        primaryCounter = i2 % 128;
        boolean z = i2 % 2 != 0;
        String str = this.jackSerial;
        if (z) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        return str;
    }

    /**
     * Both writes go to secondaryCounter, and the second reads the unchanged primaryCounter. From
     * primary 0, secondary first becomes 101 and then ends at 99.
     */
    public String getMessageType() {
        int i = primaryCounter;
        int i2 = i + 101;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.messageType;
        int i4 = primaryCounter;
        int i5 = i4 + 99;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    public String getProcessingCode() {
        int i = secondaryCounter;
        int i2 = i + 71;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.processingCode;
        int i4 = primaryCounter;
        int i5 = i4 + 35;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    public String getSystemTrace() {
        int i = secondaryCounter;
        int i2 = i + 91;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.systemTrace;
        int i4 = secondaryCounter;
        int i5 = i4 + 73;
        primaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * When primaryCounter is odd, i2 is even, z stays true, and NullPointerException is raised. If
     * the call survives, primary was even, so the secondary just written is odd. Then secondary +
     * 29 is even, the early return is taken, and the division by zero is never reached.
     */
    public String getUserName() {
        boolean z = true;
        int i = primaryCounter;
        int i2 = i + 5;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        if (i3 != 0) {
            z = false;
        }
        String str = this.userName;
        if (z) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = secondaryCounter;
        int i5 = i4 + 29;
        primaryCounter = i5 % 128;
        if (i5 % 2 == 0) {
            return str;
        }
        int i6 = 92 / 0;
        return str;
    }

    /**
     * The marker starts as 'Y' and becomes 30 when i2 is even. An even secondaryCounter makes i2
     * odd, keeps 'Y', and throws NullPointerException. Otherwise secondary is recomputed from the
     * new primary.
     */
    public String getUserPassword() {
        int i = secondaryCounter;
        int i2 = i + 57;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 'Y';
        if (i3 == 0) {
            i4 = 30;
        }
        String str = this.userPassword;
        if (i4 == 'Y') {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i5 = primaryCounter;
        int i6 = i5 + 121;
        secondaryCounter = i6 % 128;
        int i7 = i6 % 2;
        return str;
    }

    /**
     * An even secondaryCounter makes i2 odd, so the marker stays 83 and division by zero follows
     * the store. If the call survives, the unchanged secondary is odd, secondary + 9 is even, c is
     * 25, and the second guard is skipped.
     */
    public void setDeviceType(String str) {
        int i = secondaryCounter;
        int i2 = i + 91;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 83;
        if (i3 == 0) {
            i4 = 1;
        }
        this.deviceType = str;
        if (i4 == 83) {
            int i5 = 94 / 0;
        }
        int i6 = secondaryCounter;
        int i7 = i6 + 9;
        primaryCounter = i7 % 128;
        char c = i7 % 2 == 0 ? (char) 25 : 'H';
        if (c != 25) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * When secondaryCounter is even, i3 is odd, i5 stays 72, and NullPointerException follows the
     * store. If the call survives, the primary written is even, so primary + 79 is odd and i stays
     * 63. The second guard therefore never fires.
     */
    public void setImeiKsn(String str) {
        int i = 63;
        int i2 = secondaryCounter;
        int i3 = i2 + 3;
        primaryCounter = i3 % 128;
        int i4 = i3 % 2;
        int i5 = 72;
        if (i4 == 0) {
            i5 = 63;
        }
        this.imeiKsn = str;
        if (i5 != 63) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i7 = primaryCounter;
        int i8 = i7 + 79;
        secondaryCounter = i8 % 128;
        if (i8 % 2 == 0) {
            i = 1;
        }
        if (i == 1) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * When secondaryCounter is even, i2 is odd and division by zero follows the store. Otherwise
     * primary ends at (secondary+55)%128, overwriting the first write.
     */
    public void setJackSerial(String str) {
        int i = secondaryCounter;
        int i2 = i + 85;
        primaryCounter = i2 % 128;
        this.jackSerial = str;
        if (i2 % 2 != 0) {
            try {
                int i3 = 75 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = secondaryCounter;
        int i5 = i4 + 55;
        primaryCounter = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * The second sum reads the unchanged secondaryCounter. When secondary is even, i5 is odd and
     * NullPointerException follows the store.
     */
    public void setSystemTrace(String str) {
        int i = secondaryCounter;
        int i2 = i + 123;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        this.systemTrace = str;
        int i4 = secondaryCounter;
        int i5 = i4 + 15;
        primaryCounter = i5 % 128;
        if (i5 % 2 != 0) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * When secondaryCounter is even, secondary + 31 is odd, z is true, and the null-array read
     * throws after userName has been stored.
     */
    public void setUserName(String str) {
        int i = secondaryCounter;
        int i2 = i + 125;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        this.userName = str;
        int i4 = secondaryCounter;
        int i5 = i4 + 31;
        primaryCounter = i5 % 128;
        boolean z = i5 % 2 != 0;
        if (z) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Has no guard. The second write to secondaryCounter reads the unchanged primaryCounter and
     * overwrites the first, so secondary ends at (primary+73)%128.
     */
    public void setUserPassword(String str) {
        int i = primaryCounter;
        int i2 = i + 89;
        secondaryCounter = i2 % 128;
        boolean z = i2 % 2 != 0;
        this.userPassword = str;
        int i3 = primaryCounter;
        int i4 = i3 + 73;
        secondaryCounter = i4 % 128;
        int i5 = i4 % 2;
    }
}
