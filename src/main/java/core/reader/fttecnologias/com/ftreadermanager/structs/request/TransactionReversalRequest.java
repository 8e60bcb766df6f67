/*
 * Holds the fields of a reversal request, all strings except the int quotasData. The constructor
 * sets fixed defaults for message type, processing code and POS condition code. Every getter and
 * setter first advances one or both static counters by adding a fixed odd constant and reducing
 * modulo 128. Many then branch on the parity of that sum and, for one parity, raise
 * ArithmeticException from a division by zero or NullPointerException from reading the length of a
 * null array. The counters are static, so whether a call returns normally depends on the accessor
 * calls made before it on any instance.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class TransactionReversalRequest {

    // Rolling counters that drive the guard branches in the accessors below.
    private static int primaryCounter=0;
    /**
     * Starts at 1 while primaryCounter starts at 0, so accessors that key on different counters
     * see opposite parities at first. After any update both stay in 0..127, because each update
     * reduces a non-negative sum modulo 128.
     */
    private static int secondaryCounter=1;

    private String messageType;
    private String processingCode;
    private String amountTransaction;
    private String systemTrace;
    private String posEntryMode;
    private String posConditionCode;
    private String track2Data;
    private String appVersion;
    private int quotasData;
    private String iccData;
    private String ksn;
    private String jackSerial;
    private String userName;
    private String deviceType;
    private String imeiKsn;

    /**
     * Fields other than the three fixed defaults start as empty strings rather than null, and
     * quotasData starts at 0. Getters therefore return non-null values until a setter stores null.
     */
    public TransactionReversalRequest() {
        this.messageType = "0400";
        this.processingCode = "000000";
        this.amountTransaction = "";
        this.systemTrace = "";
        this.posEntryMode = "";
        this.posConditionCode = "00";
        this.track2Data = "";
        this.appVersion = "";
        this.quotasData = 0;
        this.iccData = "";
        this.ksn = "";
        this.jackSerial = "";
        this.userName = "";
        this.deviceType = "";
        this.imeiKsn = "";
    }

    /**
     * Has no guard branch, so the stored value is always returned. From the initial state the
     * first update makes secondary 39, and the second makes primary (39+95)%128 = 6.
     */
    public String getAmountTransaction() {
        int i = primaryCounter;
        int i2 = i + 39;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.amountTransaction;
        int i4 = secondaryCounter;
        int i5 = i4 + 95;
        primaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * Both updates write secondaryCounter. The second one reads the unchanged primaryCounter, so
     * it overwrites the first: from primary 0, secondary ends at 55.
     */
    public String getAppVersion() {
        int i = primaryCounter;
        int i2 = i + 83;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.appVersion;
        int i4 = primaryCounter;
        int i5 = i4 + 55;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    public String getDeviceType() {
        int i = secondaryCounter;
        int i2 = i + 17;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.deviceType;
        int i4 = primaryCounter;
        int i5 = i4 + 41;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * Throws NullPointerException when secondaryCounter is even on entry, because i2 = secondary +
     * 5 is then odd. The catch rethrows the same Throwable unchanged. From the initial secondary
     * 1, i2 is 6, nothing is thrown, and primary ends at (1+79)%128 = 80.
     */
    public String getIccData() {
        int i = secondaryCounter;
        int i2 = i + 5;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.iccData;
        if (i3 != 0) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = secondaryCounter;
        int i5 = i4 + 79;
        primaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * Both sums use the entry value of primaryCounter, so they share its parity. When primary is
     * odd, i4 is even, the ternary yields 24 and execution reaches the division by zero. When
     * primary is even, 'K' differs from 24 and the value returns early. From primary 0, i4 = 33
     * and secondary ends at 33.
     */
    public String getImeiKsn() {
        int i = primaryCounter;
        int i2 = i + 65;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.imeiKsn;
        int i4 = i + 33;
        secondaryCounter = i4 % 128;
        if ((i4 % 2 == 0 ? (char) 24 : 'K') != 24) {
            return str;
        }
        int i5 = 38 / 0;
        return str;
    }

    public String getJackSerial() {
        int i = secondaryCounter;
        int i2 = i + 67;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.jackSerial;
        int i4 = primaryCounter;
        int i5 = i4 + 75;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * i+109 and i+43 have the same parity. When primaryCounter is odd, i4 is even, the 14 branch
     * runs and the null-array length read throws NullPointerException, which the catch rethrows
     * unchanged.
     */
    public String getKsn() {
        int i = primaryCounter;
        int i2 = i + 109;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.ksn;
        int i4 = i + 43;
        secondaryCounter = i4 % 128;
        if ((i4 % 2 == 0 ? (char) 14 : 'T') == 14) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
                return str;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            return str;
        }
    }

    public String getMessageType() {
        int i = secondaryCounter;
        int i2 = i + 65;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.messageType;
        int i4 = primaryCounter;
        int i5 = i4 + 81;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    public String getPosConditionCode() {
        int i = secondaryCounter;
        int i2 = i + 105;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.posConditionCode;
        int i4 = primaryCounter;
        int i5 = i4 + 19;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * Only secondaryCounter moves here. An odd primaryCounter makes i2 even and leads to division
     * by zero, while primary 0 gives 35, which is odd, so the value is returned.
     */
    public String getPosEntryMode() {
        int i = primaryCounter;
        int i2 = i + 35;
        secondaryCounter = i2 % 128;
        boolean z = i2 % 2 == 0;
        String str = this.posEntryMode;
        if (z) {
            int i3 = 96 / 0;
        }
        return str;
    }

    /**
     * The second sum reuses the entry value i rather than rereading the counter, so the final
     * secondary is (primary+43)%128 and the first write is discarded.
     */
    public String getProcessingCode() {
        int i = primaryCounter;
        int i2 = i + 121;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.processingCode;
        int i4 = i + 43;
        secondaryCounter = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    /**
     * An even secondaryCounter makes i2 odd, and the division by zero throws before the field is
     * read. Otherwise i is odd, so i+15 is even and the second guard cannot fire. For example,
     * secondary 1 gives i2 = 104 and i6 = 16, and the method returns quotasData with primary 16.
     */
    public int getQuotasData() {
        int i = secondaryCounter;
        int i2 = i + 103;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        if (i3 != 0) {
            try {
                int i4 = 69 / 0;
                return this.quotasData;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            int i5 = this.quotasData;
            int i6 = i + 15;
            primaryCounter = i6 % 128;
            if (i6 % 2 == 0) {
                return i5;
            }
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
                return i5;
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }

    /**
     * The value 79 is a marker that switches to 21 when primary + 9 is even, which happens when
     * primaryCounter is odd. The marker 21 then leads to division by zero after the field has been
     * read.
     */
    public String getSystemTrace() {
        int i = 79;
        int i2 = primaryCounter;
        int i3 = i2 + 9;
        secondaryCounter = i3 % 128;
        if (i3 % 2 == 0) {
            i = 21;
        }
        String str = this.systemTrace;
        if (i == 21) {
            int i4 = 69 / 0;
        }
        return str;
    }

    /**
     * When primaryCounter is odd, i2 is even and the null-array length read throws
     * NullPointerException. When it is even, the value is returned and only secondary changes.
     */
    public String getTrack2Data() {
        int i = primaryCounter;
        int i2 = i + 125;
        secondaryCounter = i2 % 128;
        boolean z = i2 % 2 == 0;
        String str = this.track2Data;
        if (z) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        return str;
    }

    /**
     * When primaryCounter is odd, i2 = primary + 123 is even, the marker becomes 12, and the
     * guarded block throws NullPointerException, which the catch rethrows.
     */
    public String getUserName() {
        int i = primaryCounter;
        int i2 = i + 123;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 81;
        if (i3 == 0) {
            i4 = 12;
        }
        String str = this.userName;
        if (i4 == 12) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    /**
     * The argument is stored before the guard, so the field keeps the new value even when the call
     * throws. When primaryCounter is odd, i3 is even, the marker becomes 21, and the null-array
     * read throws.
     */
    public void setAmountTransaction(String str) {
        int i2 = primaryCounter;
        int i3 = i2 + 27;
        secondaryCounter = i3 % 128;
        int i4 = i3 % 2;
        int i5 = 20;
        if (i4 == 0) {
            i5 = 21;
        }
        this.amountTransaction = str;
        if (i5 == 21) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setAppVersion(String str) {
        int i = primaryCounter;
        int i2 = i + 79;
        secondaryCounter = i2 % 128;
        int i5 = i2 % 2;
        this.appVersion = str;
        int i3 = primaryCounter;
        int i4 = i3 + 47;
        secondaryCounter = i4 % 128;
        int i6 = i4 % 2;
    }

    /**
     * Both updates read the entry secondaryCounter and write primaryCounter. The second overwrites
     * the first, so primary ends at (secondary+73)%128, with no guard.
     */
    public void setDeviceType(String str) {
        int i = secondaryCounter;
        int i2 = i + 43;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        this.deviceType = str;
        int i4 = i + 73;
        primaryCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    public void setIccData(String str) {
        int i = primaryCounter;
        int i2 = i + 53;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        this.iccData = str;
        int i6 = primaryCounter;
        int i7 = i6 + 39;
        secondaryCounter = i7 % 128;
        int i8 = i7 % 2;
    }

    /**
     * An even secondaryCounter makes i3 odd, the marker stays 65, and NullPointerException follows
     * the store. If the call survives, i3 was even, so the primary just written is even and
     * primary + 103 is odd. The marker i then stays 65 and the method returns, so the division by
     * zero is never reached.
     */
    public void setImeiKsn(String str) {
        int i = 65;
        int i2 = secondaryCounter;
        int i3 = i2 + 93;
        primaryCounter = i3 % 128;
        int i4 = i3 % 2;
        int i5 = 86;
        if (i4 != 0) {
            i5 = 65;
        }
        this.imeiKsn = str;
        if (i5 == 65) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i7 = primaryCounter;
        int i8 = i7 + 103;
        secondaryCounter = i8 % 128;
        if (i8 % 2 == 0) {
            i = 29;
        }
        if (i != 29) {
            return;
        }
        int i9 = 4 / 0;
    }

    /**
     * When primaryCounter is odd, i3 is even and the marker stays 48, which differs from 80 and
     * leads to division by zero after the field is stored. An even primary sets the marker to 80
     * and the call returns.
     */
    public void setJackSerial(String str) {
        int i = 48;
        int i2 = primaryCounter;
        int i3 = i2 + 93;
        secondaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            i = 80;
        }
        this.jackSerial = str;
        if (i != 80) {
            try {
                int i4 = 73 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * When secondaryCounter is even, i2 is odd and the NullPointerException follows the store.
     * Only primaryCounter is updated.
     */
    public void setKsn(String str) {
        int i = secondaryCounter;
        int i2 = i + 113;
        primaryCounter = i2 % 128;
        boolean z = i2 % 2 != 0;
        this.ksn = str;
        if (z) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setPosEntryMode(String str) {
        int i = secondaryCounter;
        int i2 = i + 21;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        this.posEntryMode = str;
        int i4 = secondaryCounter;
        int i5 = i4 + 27;
        primaryCounter = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Both sums read the same unchanged secondaryCounter. The second write replaces the first, and
     * when secondary is even, i6 is odd and the division by zero throws after quotasData has been
     * stored.
     */
    public void setQuotasData(int i) {
        int i2 = secondaryCounter;
        int i3 = i2 + 59;
        primaryCounter = i3 % 128;
        int i4 = i3 % 2;
        this.quotasData = i;
        int i5 = secondaryCounter;
        int i6 = i5 + 21;
        primaryCounter = i6 % 128;
        if (i6 % 2 != 0) {
            try {
                int i7 = 7 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * z is set true on both branches, so only i4 differs. When secondary is even, i2 is odd, i4
     * stays 41, and NullPointerException follows the store. If the call survives, secondary is
     * odd, so secondary + 3 is even and z becomes false. The second guard therefore never fires
     * after the first has passed.
     */
    public void setSystemTrace(String str) {
        boolean z;
        int i = secondaryCounter;
        int i2 = i + 51;
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 41;
        if (i3 != 0) {
            z = true;
        } else {
            z = true;
            i4 = 26;
        }
        this.systemTrace = str;
        if (i4 != 26) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i6 = secondaryCounter;
        int i7 = i6 + 3;
        primaryCounter = i7 % 128;
        if (i7 % 2 == 0) {
            z = false;
        }
        if (z) {
            try {
                Object obj = null;
                int length = ((Object[]) obj).length;
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }

    /**
     * When secondaryCounter is even, i3 is odd, the marker becomes 86, and division by zero
     * follows the store. With the initial secondary 1, i3 is 78 and the call returns, leaving
     * primary 78.
     */
    public void setTrack2Data(String str) {
        int i = 46;
        int i2 = secondaryCounter;
        int i3 = i2 + 77;
        primaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            i = 86;
        }
        this.track2Data = str;
        if (i == 86) {
            try {
                int i4 = 27 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * The second sum reads the unchanged primaryCounter. When primary is odd, i4 is even, z stays
     * true, and the null-array read throws after userName has been stored.
     */
    public void setUserName(String str) {
        int i = primaryCounter;
        int i2 = i + 43;
        secondaryCounter = i2 % 128;
        int i6 = i2 % 2;
        this.userName = str;
        int i3 = primaryCounter;
        int i4 = i3 + 29;
        secondaryCounter = i4 % 128;
        boolean z = true;
        int i5 = i4 % 2;
        if (i4 % 2 != 0) {
            z = false;
        }
        if (z) {
            Object obj2 = null;
            int length2 = ((Object[]) obj2).length;
        }
    }
}
