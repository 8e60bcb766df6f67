/*
 * Holds the string fields of a key request and exposes each through a getter and setter. A new
 * instance starts with message type "0800" and processing code "990000"; all other fields start
 * empty, and setters store any string, including null, as passed. Before and after each read or
 * write, an accessor moves the shared static counters by odd steps modulo 128 and tests the parity
 * of the result. closeState is always even and markState always odd, so each test falls through to
 * the plain field access.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class TransactionPEKRequest {
    // Opaque-predicate state: closeState stays even and markState odd, so the throwing branches are never taken.
    private static int closeState = 0;
    private static int markState = 1;
    private String messageType = "0800";
    private String processingCode = "990000";
    private String systemTrace = "";
    private String userPassword = "";
    private String deviceType = "";
    private String userName = "";
    private String dukptKsn = "";
    private String jackSerial = "";
    private String transportKey = "";
    private String imeiKsn = "";

    public String getDeviceType() {
        int i = closeState + 7;
        markState = i % 128;
        int i2 = 1;
        // closeState is even, so i is odd (0 + 7 = 7), i2 drops to 0, and the call on a null
        // reference is skipped.
        if (!(i % 2 == 0)) {
            i2 = 0;
        }
        String str = this.deviceType;
        if (i2 == 1) {
            try {
                ((TransactionPEKRequest) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getDukptKSN() {
        int i = closeState + 113;
        markState = i % 128;
        int i2 = 71;
        // i is odd (0 + 113 = 113), so i2 becomes 94 and the block that runs when i2 is not 94 is
        // passed over.
        if (i % 2 != 0) {
            i2 = 94;
        }
        String str = this.dukptKsn;
        if (i2 != 94) {
            try {
                ((TransactionPEKRequest) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getImeiKSN() {
        // markState is odd, so 1 + 49 gives 50 and closeState stays even, as it does after the
        // second step.
        int i = markState + 49;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.imeiKsn;
        int i3 = markState + 85;
        closeState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getJackSerial() {
        int i = closeState + 63;
        markState = i % 128;
        int i2 = 0;
        // i is odd (0 + 63 = 63), so i2 stays 0 and the division is skipped before the counters
        // move again.
        if (i % 2 == 0) {
            i2 = 1;
        }
        String str = this.jackSerial;
        if (i2 == 1) {
            try {
                int i3 = 79 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = closeState + 111;
        markState = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    public String getMessageType() {
        int i = closeState + 41;
        markState = i % 128;
        int i2 = i % 2;
        String str = this.messageType;
        int i3 = closeState + 19;
        markState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getProcessingCode() {
        int i = markState + 69;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 68;
        // i is even (1 + 69 = 70), so i3 becomes 48 and the division is skipped.
        if (!(i2 != 0)) {
            i3 = 48;
        }
        String str = this.processingCode;
        if (i3 != 48) {
            try {
                int i4 = 22 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getSystemTrace() {
        int i = closeState + 87;
        markState = i % 128;
        int i2 = i % 2;
        String str = this.systemTrace;
        int i3 = markState + 81;
        closeState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getTransportKey() {
        int i = closeState + 83;
        markState = i % 128;
        int i2 = 1;
        // i is odd (0 + 83 = 83), so i2 becomes 0 and the transport key is returned without the
        // null call.
        if (!(i % 2 == 0)) {
            i2 = 0;
        }
        String str = this.transportKey;
        if (i2 == 1) {
            try {
                ((TransactionPEKRequest) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getUserName() {
        int i = markState + 99;
        closeState = i % 128;
        int i2 = 56;
        // i is even (1 + 99 = 100), so i2 becomes 36 and the comparison with 56 fails.
        if (!(i % 2 != 0)) {
            i2 = 36;
        }
        String str = this.userName;
        if (i2 == 56) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getUserPassword() {
        int i = markState + 115;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.userPassword;
        int i3 = closeState + 1;
        markState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public void setDeviceType(String str) {
        int i = closeState + 67;
        markState = i % 128;
        int i2 = 36;
        // i is odd (0 + 67 = 67), so i2 becomes 32, the comparison with 36 fails, and only the
        // store and counter update run.
        if (!(i % 2 == 0)) {
            i2 = 32;
        }
        this.deviceType = str;
        if (i2 == 36) {
            try {
                int i3 = 73 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = markState + 61;
        closeState = i4 % 128;
        int i5 = i4 % 2;
    }

    public void setDukptKSN(String str) {
        // markState plus 51 is even, then that value plus 101 is odd, so both counters keep their
        // parity around the store.
        int i = markState + 51;
        closeState = i % 128;
        int i2 = i % 2;
        this.dukptKsn = str;
        int i3 = closeState + 101;
        markState = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setImeiKSN(String str) {
        int i = markState + 23;
        closeState = i % 128;
        int i2 = i % 2;
        this.imeiKsn = str;
        int i3 = closeState + 45;
        markState = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setJackSerial(String str) {
        int i = markState + 61;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 30;
        // i is even (1 + 61 = 62), so i3 becomes 62; i4 is then odd, so the ternary yields 'Q' and
        // both guarded blocks are skipped.
        if (!(i2 != 0)) {
            i3 = 62;
        }
        this.jackSerial = str;
        if (i3 == 30) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = closeState + 59;
        markState = i4 % 128;
        if ((i4 % 2 == 0 ? 3 : 'Q') != 'Q') {
            try {
                ((TransactionPEKRequest) null).superHashCode();
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }

    public void setSystemTrace(String str) {
        int i = markState + 11;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 78;
        // i is even (1 + 11 = 12), so i3 becomes 61 and the array access guarded by 78 is skipped.
        if (!(i2 != 0)) {
            i3 = 61;
        }
        this.systemTrace = str;
        if (i3 == 78) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setTransportKey(String str) {
        int i = closeState + 49;
        markState = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        // i is odd (0 + 49 = 49), so i3 becomes 1 and the division guarded by 0 does not run.
        if (!(i2 == 0)) {
            i3 = 1;
        }
        this.transportKey = str;
        if (i3 == 0) {
            try {
                int i5 = 19 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setUserName(String str) {
        int i = markState + 105;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        // i is even (1 + 105 = 106), so i2 is 0, i3 stays 0, and the array access is skipped.
        if (i2 != 0) {
            i3 = 1;
        }
        this.userName = str;
        if (i3 == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setUserPassword(String str) {
        // closeState is even, so 0 + 61 keeps markState odd, and the second step 0 + 91 does the
        // same after the store.
        int i = closeState + 61;
        markState = i % 128;
        int i2 = i % 2;
        this.userPassword = str;
        int i3 = closeState + 91;
        markState = i3 % 128;
        int i4 = i3 % 2;
    }

    // Called on a null reference in the guarded branches above.
    private int superHashCode() {
        // With no hashCode override in this class, this yields the identity hash from Object.
        return super.hashCode();
    }
}
