/*
 * Holds the fields of a voucher-storing request: user name and password strings, a queue of e-mail
 * strings, signature data and comments, position, device identifiers and a TransactionVoucherData
 * object. The constructor presets the message type and processing code and gives every other field
 * an empty string, an empty ArrayDeque or a new TransactionVoucherData. Each accessor reads or
 * writes one field while advancing the two static counters. Each update adds an odd constant to
 * the other counter, so the counters keep their parity and every parity test skips its throwing
 * block. The queue and voucher object are stored and returned by reference, so changes made
 * through them by a caller show up in the request.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

import core.reader.fttecnologias.com.ftreadermanager.structs.general.TransactionVoucherData;

import java.util.ArrayDeque;
import java.util.Queue;

public class StoreVoucherDataRequest {
    private String messageType;
    private String processingCode;
    private String userName;
    private String userPassword;
    private Queue<String> email;
    private String signatureData;
    private String globalPosition;
    private String deviceType;
    private String uniqueIdentifier;
    private String jackSerial;
    private String signatureComments;
    private String reasonText;
    private TransactionVoucherData transactionVoucherData;
    private String imeiKsn;
    // Counters for the guarded branches below; while stateClose stays even and stateMarkSupported odd, the guarded throws never run.
    private static int stateClose, stateMarkSupported = 1;public StoreVoucherDataRequest() {
        this.messageType = "0320";
        this.processingCode = "000000";
        this.userName = "";
        this.userPassword = "";
        // The queue starts empty rather than null, so callers can add to the result of getEmail at
        // once; ArrayDeque rejects null elements.
        this.email = new ArrayDeque<>();
        this.signatureData = "";
        this.globalPosition = "";
        this.deviceType = "";
        this.uniqueIdentifier = "";
        this.jackSerial = "";
        this.signatureComments = "";
        this.reasonText = "";
        // Each request gets its own voucher object, so two fresh requests never share one through
        // the constructor.
        this.transactionVoucherData = new TransactionVoucherData();
        this.imeiKsn = "";
    }

    public String getDeviceType() {
        // An odd stateMarkSupported plus 111 is even, which is stored in stateClose, and adding 37
        // brings an odd value back; there is no guarded branch.
        int i = stateMarkSupported + 111;
        stateClose = i % 128;
        int i1 = i % 2;
        String result = this.deviceType;
        int i2 = stateClose + 37;
        stateMarkSupported = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public Queue<String> getEmail() {
        // An odd stateMarkSupported plus 117 is even, giving i1 as 0, so the guarded call is
        // skipped and the live queue is returned, not a copy.
        int i = stateMarkSupported + 117;
        stateClose = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        Queue<String> result = this.email;
        if (i1 == 1) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getGlobalPosition() {
        // An even stateClose plus 109 is odd, giving i1 as 1, which skips the call through null.
        int i = stateClose + 109;
        stateMarkSupported = i % 128;
        int i1 = i % 2 == 0 ? 0 : 1;
        String result = this.globalPosition;
        if (i1 != 1) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getImeiKsn() {
        int i = stateMarkSupported + 71;
        stateClose = i % 128;
        int i1 = i % 2;
        int i2 = 1;
        // An odd stateMarkSupported plus 71 is even, so i3 is 0 and the division is skipped; for
        // example, 1 gives 72.
        int i3 = i1 != 0 ? 1 : 0;
        String result = this.imeiKsn;
        if (i3 != 0) {
            try {
                int i4 = 25 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        // stateMarkSupported is unchanged, so adding 61 is again even, giving 0, and the guarded
        // call is skipped; i2 supplies 1 for the odd case.
        int i4 = stateMarkSupported + 61;
        stateClose = i4 % 128;
        if ((i4 % 2 == 0 ? 0 : i2) != 0) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getJackSerial() {
        int i = stateMarkSupported + 89;
        stateClose = i % 128;
        int i1 = i % 2;
        String result = this.jackSerial;
        int i2 = stateMarkSupported + 29;
        stateClose = i2 % 128;
        // Only stateClose was written above, so stateMarkSupported is still odd, and adding 29
        // gives an even value, 19, and the early return; the division is on the fall-through path.
        if ((i2 % 2 != 0 ? 85 : 19) != 85) {
            return result;
        }
        try {
            int i3 = 67 / 0;
            return result;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public String getMessageType() {
        // An even stateClose plus 45 is odd, so i1 is 7 and the division is skipped.
        int i = stateClose + 45;
        stateMarkSupported = i % 128;
        int i1 = i % 2 == 0 ? 24 : 7;
        String result = this.messageType;
        if (i1 == 24) {
            try {
                int i2 = 22 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getProcessingCode() {
        // A plain read between two counter updates, with no test.
        int i = stateMarkSupported + 117;
        stateClose = i % 128;
        int i1 = i % 2;
        String result = this.processingCode;
        int i2 = stateClose + 119;
        stateMarkSupported = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public String getReasonText() {
        // An odd stateMarkSupported plus 95 is even, giving 37, so the null-array access is
        // skipped.
        int i = stateMarkSupported + 95;
        stateClose = i % 128;
        int i1 = i % 2 != 0 ? 22 : 37;
        String result = this.reasonText;
        if (i1 == 22) {
            try {
                int length = ((Object[]) null).length;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i2 = stateClose + 103;
        stateMarkSupported = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public String getSignatureComments() {
        int i = stateMarkSupported + 125;
        stateClose = i % 128;
        int i1 = i % 2;
        String result = this.signatureComments;
        // Both sums start from the same unchanged odd stateMarkSupported, so adding 119 is even,
        // giving 74 and the direct return.
        int i2 = stateMarkSupported + 119;
        stateClose = i2 % 128;
        if ((i2 % 2 != 0 ? 96 : 74) != 74) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getSignatureData() {
        int i = stateClose + 107;
        stateMarkSupported = i % 128;
        int i1 = i % 2;
        String result = this.signatureData;
        // An even stateClose plus 13 is odd, giving 66 and an early return; the null-array access
        // lies on the fall-through path.
        int i2 = stateClose + 13;
        stateMarkSupported = i2 % 128;
        if ((i2 % 2 == 0 ? 85 : 66) != 85) {
            return result;
        }
        try {
            int length = ((Object[]) null).length;
            return result;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public TransactionVoucherData getTransactionVoucherData() {
        // Returns the same voucher object the request holds, so edits to it change this request.
        int i = stateMarkSupported + 33;
        stateClose = i % 128;
        int i1 = i % 2;
        TransactionVoucherData result = this.transactionVoucherData;
        // stateClose was just set even, so adding 71 is odd, giving 88 and the plain return.
        int i2 = stateClose + 71;
        stateMarkSupported = i2 % 128;
        if ((i2 % 2 == 0 ? 30 : 88) != 88) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getUniqueIdentifier() {
        // An odd stateMarkSupported plus 85 is even, so i1 is 43 and the guarded call is skipped.
        int i = stateMarkSupported + 85;
        stateClose = i % 128;
        int i1 = i % 2 != 0 ? 68 : 43;
        String result = this.uniqueIdentifier;
        if (i1 == 68) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getUserName() {
        int i = stateClose + 39;
        stateMarkSupported = i % 128;
        int i1 = i % 2;
        String result = this.userName;
        // An even stateClose plus 33 is odd, which maps to 50 and skips the guarded call.
        int i2 = stateClose + 33;
        stateMarkSupported = i2 % 128;
        if ((i2 % 2 == 0 ? 15 : 50) != 50) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public String getUserPassword() {
        int i = stateMarkSupported + 111;
        stateClose = i % 128;
        int i1 = i % 2;
        String result = this.userPassword;
        // An odd stateMarkSupported plus 99 is even, so the test yields 0 and the division is
        // skipped.
        int i2 = stateMarkSupported + 99;
        stateClose = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 0) {
            try {
                int i3 = 90 / 0;
                return result;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }

    public void setDeviceType(String deviceType) {
        // Both updates add 1 to the odd stateMarkSupported, so stateClose ends even; for example,
        // 1 becomes 2.
        int i = stateMarkSupported + 1;
        stateClose = i % 128;
        int i1 = i % 2;
        this.deviceType = deviceType;
        int i2 = stateMarkSupported + 1;
        stateClose = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setEmail(Queue<String> email) {
        // Replaces the queue reference itself; storing null here makes later getEmail calls return
        // null instead of a queue.
        int i = stateMarkSupported + 41;
        stateClose = i % 128;
        int i1 = i % 2;
        this.email = email;
        int i2 = stateClose + 15;
        stateMarkSupported = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setGlobalPosition(String globalPosition) {
        // An even stateClose plus 51 is odd, giving 81, so the null-array access is skipped.
        int i = stateClose + 51;
        stateMarkSupported = i % 128;
        int i1 = i % 2 == 0 ? 29 : 81;
        this.globalPosition = globalPosition;
        if (i1 == 29) {
            try {
                int length = ((Object[]) null).length;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setImeiKsn(String imeiKsn) {
        int i = stateClose + 49;
        stateMarkSupported = i % 128;
        int i1 = i % 2;
        this.imeiKsn = imeiKsn;
        // An even stateClose plus 27 is odd, giving 36, so the guarded access is skipped.
        int i2 = stateClose + 27;
        stateMarkSupported = i2 % 128;
        if ((i2 % 2 == 0 ? 98 : 36) != 36) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setJackSerial(String jackSerial) {
        int i = stateClose + 57;
        stateMarkSupported = i % 128;
        int i1 = i % 2;
        this.jackSerial = jackSerial;
        // stateMarkSupported was just set odd from an even stateClose plus 57, so adding 37 is
        // even, giving 15 and the early return.
        int i2 = stateMarkSupported + 37;
        stateClose = i2 % 128;
        if ((i2 % 2 != 0 ? 23 : 15) != 23) {
            return;
        }
        try {
            int i3 = 51 / 0;
            return;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void setReasonText(String reasonText) {
        // An even stateClose plus 83 is odd, giving 92, so no division happens.
        int i = stateClose + 83;
        stateMarkSupported = i % 128;
        int i1 = i % 2 == 0 ? 66 : 92;
        this.reasonText = reasonText;
        if (i1 != 92) {
            try {
                int i2 = 44 / 0;
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i2 = stateClose + 101;
        stateMarkSupported = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setSignatureComments(String signatureComments) {
        // An odd stateMarkSupported plus 35 is even, giving 7, so the call through null is
        // skipped.
        int i = stateMarkSupported + 35;
        stateClose = i % 128;
        int i1 = i % 2 != 0 ? 25 : 7;
        this.signatureComments = signatureComments;
        if (i1 != 7) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setSignatureData(String signatureData) {
        // An odd stateMarkSupported plus 39 is even, so i1 is 0 and the guarded call is skipped.
        int i = stateMarkSupported + 39;
        stateClose = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        this.signatureData = signatureData;
        if (i1 != 0) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setTransactionVoucherData(TransactionVoucherData transactionVoucherData) {
        // An odd stateMarkSupported plus 3 is even, giving 60; that even stateClose plus 81 is
        // odd, giving 76, so neither guarded block runs.
        int i = stateMarkSupported + 3;
        stateClose = i % 128;
        int i1 = i % 2 != 0 ? 11 : 60;
        // The new voucher object is stored by reference before any check, replacing the one made
        // by the constructor.
        this.transactionVoucherData = transactionVoucherData;
        if (i1 != 60) {
            try {
                ((StoreVoucherDataRequest) null).superHashCode();
            } catch (RuntimeException e) {
                throw e;
            }
        }
        int i2 = stateClose + 81;
        stateMarkSupported = i2 % 128;
        if ((i2 % 2 == 0 ? 57 : 76) != 76) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        // Stores the argument as given, with two counter updates and no test.
        int i = stateClose + 105;
        stateMarkSupported = i % 128;
        int i1 = i % 2;
        this.uniqueIdentifier = uniqueIdentifier;
        int i2 = stateMarkSupported + 45;
        stateClose = i2 % 128;
        int i3 = i2 % 2;
    }

    public void setUserName(String userName) {
        int i = stateMarkSupported + 47;
        stateClose = i % 128;
        int i1 = i % 2;
        this.userName = userName;
        // An even stateClose plus 61 is odd, giving 98 and the early return before the division.
        int i2 = stateClose + 61;
        stateMarkSupported = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 98) != 1) {
            return;
        }
        try {
            int i3 = 55 / 0;
            return;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void setUserPassword(String userPassword) {
        int i = stateClose + 47;
        stateMarkSupported = i % 128;
        // An even stateClose plus 47 is odd, giving 97, so the null-array access is skipped.
        int i1 = i % 2 == 0 ? 65 : 97;
        this.userPassword = userPassword;
        if (i1 == 65) {
            try {
                int length = ((Object[]) null).length;
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    /**
     * Returns Object's hashCode. Every call in this class goes through a null reference, so
     * NullPointerException is thrown before the body runs.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
