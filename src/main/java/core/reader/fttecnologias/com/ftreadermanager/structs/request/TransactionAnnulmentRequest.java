/*
 * Holds the string fields of an annulment request and exposes each through a getter and setter. A
 * new instance starts with message type "0200", processing code "020000" and condition code "00";
 * every other field starts as the empty string rather than null. Each accessor first advances the
 * static closeState and markState counters by an odd step modulo 128, then tests the parity of the
 * result. One counter is always even and the other odd, so the test always picks the branch that
 * only reads or writes the field. The counters are static, so all instances share them, and the
 * calls need no particular order.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class TransactionAnnulmentRequest {
    // Opaque-predicate state: closeState stays even and markState odd, so the throwing branches are never taken.
    private static int closeState = 0;
    private static int markState = 1;
    /**
     * Setters replace these defaults without checks, so a null or empty argument is stored and
     * later returned as given.
     */
    private String messageType = "0200";
    private String processingCode = "020000";
    private String systemTrace = "";
    private String posEntryMode = "";
    private String posConditionCode = "00";
    private String retrievalRefNo = "";
    private String terminalId = "";
    private String cardAcqId = "";
    private String jackSerial = "";
    private String userName = "";
    private String userPassword = "";
    private String deviceType = "";
    private String imeiKsn = "";

    public String getCardAcqId() {
        // An even closeState plus an odd step gives an odd sum, and modulo 128 keeps that parity,
        // so markState stays odd: 0 + 29 gives 29.
        int i = closeState + 29;
        markState = i % 128;
        int i2 = i % 2;
        String str = this.cardAcqId;
        int i3 = closeState + 19;
        markState = i3 % 128;
        // closeState is still even, so i3 is odd (0 + 19 = 19), the test yields 1, and the field
        // is returned here without entering the try block.
        if ((i3 % 2 == 0 ? 0 : 1) != 0) {
            return str;
        }
        try {
            int length = ((Object[]) null).length;
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }

    public String getDeviceType() {
        // An odd markState plus an odd step is even, so closeState keeps its parity: 1 + 3 gives
        // 4.
        int i = markState + 3;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.deviceType;
        int i3 = closeState + 33;
        markState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getImeiKsn() {
        // The same parity rule holds here: 0 + 75 is 75, so markState stays odd, and the later sum
        // 0 + 29 keeps it odd.
        int i = closeState + 75;
        markState = i % 128;
        int i2 = i % 2;
        String str = this.imeiKsn;
        int i3 = closeState + 29;
        markState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getJackSerial() {
        int i = closeState + 53;
        markState = i % 128;
        int i2 = 1;
        // closeState is even, so i is odd (0 + 53 = 53), i2 drops to 0, and the division in the
        // try block is skipped.
        if (!(i % 2 == 0)) {
            i2 = 0;
        }
        String str = this.jackSerial;
        if (i2 != 0) {
            try {
                int i3 = 53 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getMessageType() {
        // markState is odd, so 1 + 67 gives 68, and closeState takes an even value again.
        int i = markState + 67;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.messageType;
        int i3 = markState + 107;
        closeState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getPosConditionCode() {
        int i = markState + 67;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.posConditionCode;
        int i3 = markState + 89;
        closeState = i3 % 128;
        int i4 = 63;
        // i3 is even (1 + 89 = 90), so i4 becomes 15 and the return is reached without the
        // division.
        if (!(i3 % 2 != 0)) {
            i4 = 15;
        }
        if (i4 != 15) {
            try {
                int i5 = 96 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getPosEntryMode() {
        int i = markState + 17;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.posEntryMode;
        int i3 = closeState + 93;
        markState = i3 % 128;
        int i4 = 22;
        // closeState is even after the first step, so i3 is odd, i4 becomes 98, and the comparison
        // with 22 fails.
        if (!(i3 % 2 == 0)) {
            i4 = 98;
        }
        if (i4 == 22) {
            try {
                int i5 = 21 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getProcessingCode() {
        int i = markState + 21;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 34;
        // i is even (1 + 21 = 22), so i2 is 0, i3 is set to 63, and the null array access is
        // skipped.
        if (!(i2 != 0)) {
            i3 = 63;
        }
        String str = this.processingCode;
        if (i3 != 63) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = closeState + 31;
        markState = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    public String getRetrievalRefNo() {
        int i = markState + 9;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.retrievalRefNo;
        int i3 = closeState + 5;
        markState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getSystemTrace() {
        int i = markState + 59;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.systemTrace;
        int i3 = closeState + 67;
        markState = i3 % 128;
        // i3 is an even closeState plus 67, so it is odd, the ternary yields '*', and the call on
        // a null reference is not made.
        if ((i3 % 2 == 0 ? 'X' : '*') != '*') {
            try {
                ((TransactionAnnulmentRequest) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getTerminalId() {
        int i = markState + 29;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        // i is even (1 + 29 = 30), so i3 becomes 1 and the array access under the test is skipped.
        if (!(i2 != 0)) {
            i3 = 1;
        }
        String str = this.terminalId;
        if (i3 != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public String getUserName() {
        int i = markState + 123;
        closeState = i % 128;
        int i2 = i % 2;
        String str = this.userName;
        int i3 = markState + 53;
        closeState = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    public String getUserPassword() {
        int i = markState + 123;
        closeState = i % 128;
        // markState plus 123 is even (1 + 123 = 124), so this test fails and the password field is
        // read directly.
        if (i % 2 != 0) {
            try {
                ((TransactionAnnulmentRequest) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        String str = this.userPassword;
        int i2 = markState + 33;
        closeState = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public void setCardAcqId(String str) {
        // Only the counters change around the store, so the argument becomes the field's value as
        // passed.
        int i = markState + 87;
        closeState = i % 128;
        int i2 = i % 2;
        this.cardAcqId = str;
        int i3 = markState + 29;
        closeState = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setDeviceType(String str) {
        int i = closeState + 7;
        markState = i % 128;
        int i2 = i % 2;
        this.deviceType = str;
        int i3 = markState + 103;
        closeState = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setImeiKsn(String str) {
        int i = markState + 93;
        closeState = i % 128;
        int i2 = i % 2;
        this.imeiKsn = str;
        int i3 = closeState + 87;
        markState = i3 % 128;
        int i4 = 1;
        // closeState was just set even (1 + 93 = 94), so i3 is 94 + 87 = 181, odd, i4 drops to 0,
        // and no division runs.
        if (!(i3 % 2 == 0)) {
            i4 = 0;
        }
        if (i4 != 0) {
            try {
                int i5 = 44 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setJackSerial(String str) {
        int i = markState + 49;
        closeState = i % 128;
        int i2 = i % 2;
        this.jackSerial = str;
        int i3 = closeState + 61;
        markState = i3 % 128;
        // i3 is an even closeState plus 61, so it is odd, the ternary gives '8', and the block is
        // skipped after the store.
        if ((i3 % 2 == 0 ? '*' : '8') != '8') {
            try {
                ((TransactionAnnulmentRequest) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setPosConditionCode(String str) {
        int i = closeState + 41;
        markState = i % 128;
        int i2 = 23;
        // closeState is even, so i is odd (0 + 41 = 41), i2 keeps 23, and the call on null is
        // skipped.
        if (i % 2 == 0) {
            i2 = 1;
        }
        this.posConditionCode = str;
        if (i2 != 23) {
            try {
                ((TransactionAnnulmentRequest) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setPosEntryMode(String str) {
        int i = closeState + 59;
        markState = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        // i is odd (0 + 59 = 59), so i3 becomes 1; later i6 is also odd, so the ternary yields 6
        // and the second division is skipped too.
        if (!(i2 == 0)) {
            i3 = 1;
        }
        this.posEntryMode = str;
        if (i3 != 1) {
            try {
                int i5 = 65 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i6 = closeState + 121;
        markState = i6 % 128;
        if ((i6 % 2 == 0 ? '&' : 6) != 6) {
            try {
                int i7 = 76 / 0;
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }

    public void setRetrievalRefNo(String str) {
        int i = markState + 73;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 88;
        // i is even (1 + 73 = 74), so i3 becomes 9 and the store is the only effect.
        if (!(i2 != 0)) {
            i3 = 9;
        }
        this.retrievalRefNo = str;
        if (i3 != 9) {
            try {
                int i4 = 86 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setSystemTrace(String str) {
        int i = markState + 97;
        closeState = i % 128;
        int i2 = i % 2;
        int i3 = 64;
        // i is even (1 + 97 = 98), so i3 becomes 38 and the division guarded by 64 is skipped.
        if (!(i2 != 0)) {
            i3 = 38;
        }
        this.systemTrace = str;
        if (i3 == 64) {
            try {
                int i4 = 64 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setTerminalId(String str) {
        int i = closeState + 17;
        markState = i % 128;
        int i2 = i % 2;
        this.terminalId = str;
        int i3 = markState + 103;
        closeState = i3 % 128;
        // markState was just set odd (0 + 17 = 17), so i3 is 17 + 103 = 120, even, the ternary
        // gives 18, and nothing is thrown.
        if ((i3 % 2 != 0 ? '&' : 18) != 18) {
            try {
                int i4 = 9 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setUserName(String str) {
        int i = closeState + 83;
        markState = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        // i is odd (0 + 83 = 83), so i3 becomes 1 and the array access is skipped.
        if (!(i2 == 0)) {
            i3 = 1;
        }
        this.userName = str;
        if (i3 != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setUserPassword(String str) {
        int i = closeState + 3;
        markState = i % 128;
        int i2 = i % 2;
        int i3 = 53;
        // i is odd (0 + 3 = 3), so i3 becomes 90; i5 is also odd, so the ternary gives 'N' and the
        // second block is skipped as well.
        if (!(i2 == 0)) {
            i3 = 90;
        }
        this.userPassword = str;
        if (i3 == 53) {
            try {
                int i4 = 64 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i5 = closeState + 33;
        markState = i5 % 128;
        if ((i5 % 2 == 0 ? '(' : 'N') != 'N') {
            try {
                ((TransactionAnnulmentRequest) null).superHashCode();
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }

    // Called on a null reference in the guarded branches above.
    private int superHashCode() {
        // The class does not override hashCode, so this returns the identity hash from Object.
        return super.hashCode();
    }
}
