/*
 * Holds fourteen values named for a transaction result, such as response code, authorization id,
 * trace and reference numbers, masked card, local date and time, and an approval flag. All of them
 * start empty or false. The fields are plain storage: setters keep the argument as given, without
 * checks or copies, and getters return it. Around each read or write, the method moves one of two
 * static counters that all instances share. Each move takes the other counter, or the same one,
 * adds an odd constant and reduces modulo 128. This holds rotation odd and lastRotation even from
 * their starts of 1 and 0, so every parity test in the class is false and no call order matters.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response;

public class UserDoTransactionResponse {
    private String applicationName;
    private String userName;
    private boolean approved;
    private String apiStatus;
    private String reasonText;
    private String responseCode;
    private String authorizationId;
    private String systemTraceNumber;
    private String retrievalReferenceNumber;
    private String acquirerName;
    private String maskedCard;
    private String dateLocalTrans;
    private String timeLocalTrans;
    private String signatureId;

    // Counters stepped by every accessor; their parity selects the throwing paths below.
    private static int rotation = 1;
    /**
     * The default is 0; like rotation, this counter is static, so calls on any instance advance
     * the same value seen by all others.
     */
    private static int lastRotation;

    {
        // Runs before any constructor body, so a new instance never returns null unless a setter
        // has stored null.
        applicationName = "";
        userName = "";
        approved = false;
        apiStatus = "";
        reasonText = "";
        responseCode = "";
        authorizationId = "";
        systemTraceNumber = "";
        retrievalReferenceNumber = "";
        acquirerName = "";
        maskedCard = "";
        dateLocalTrans = "";
        timeLocalTrans = "";
        signatureId = "";
    }

    public String getAcquirerName() {
        // From rotation 1, i is 118, which is even, so the odd test is false; lastRotation then
        // becomes 60.
        int i = (rotation + 117) % 128;
        lastRotation = i;
        String str = this.acquirerName;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 59) % 128;
        lastRotation = i2;
        return str;
    }

    public String getApiStatus() {
        // From lastRotation 0, i is 103, which is odd, so the even test is false; rotation ends at
        // 9.
        int i = (lastRotation + 103) % 128;
        rotation = i;
        String str = this.apiStatus;
        if (i % 2 == 0) {
            int i2 = 1 / 0;
        }
        int i3 = (lastRotation + 9) % 128;
        rotation = i3;
        return str;
    }

    public String getApplicationName() {
        int i = (lastRotation + 119) % 128;
        rotation = i;
        String str = this.applicationName;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 65) % 128;
        lastRotation = i2;
        return str;
    }

    public String getAuthorizationId() {
        int i = (lastRotation + 35) % 128;
        rotation = i;
        String str = this.authorizationId;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getDateLocalTrans() {
        int i = (rotation + 63) % 128;
        lastRotation = i;
        String str = this.dateLocalTrans;
        // Derives rotation from the lastRotation just written: rotation 1 gives lastRotation 64,
        // then rotation 121, so both parities are kept.
        int i2 = (lastRotation + 57) % 128;
        rotation = i2;
        return str;
    }

    public String getMaskedCard() {
        int i = (lastRotation + 13) % 128;
        rotation = i;
        String str = this.maskedCard;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (lastRotation + 57) % 128;
        rotation = i2;
        return str;
    }

    public String getReasonText() {
        int i = (lastRotation + 105) % 128;
        rotation = i;
        String str = this.reasonText;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getResponseCode() {
        int i = (lastRotation + 57) % 128;
        rotation = i;
        String str = this.responseCode;
        int i2 = (lastRotation + 123) % 128;
        rotation = i2;
        return str;
    }

    public String getRetrievalReferenceNumber() {
        int i = (rotation + 119) % 128;
        lastRotation = i;
        String str = this.retrievalReferenceNumber;
        if (i % 2 != 0) {
            int i2 = 83 / 0;
        }
        return str;
    }

    public String getSignatureId() {
        // Has one test per counter. Starting from lastRotation 0, rotation becomes 123, which is
        // odd, so the even test is false. Then lastRotation becomes (123 + 109) % 128 = 104, which
        // is even, so the odd test is also false.
        int i = (lastRotation + 123) % 128;
        rotation = i;
        String str = this.signatureId;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 109) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int i3 = 2 / 0;
        }
        return str;
    }

    public String getSystemTraceNumber() {
        int i = (rotation + 21) % 128;
        lastRotation = i;
        String str = this.systemTraceNumber;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (lastRotation + 121) % 128;
        rotation = i2;
        return str;
    }

    public String getTimeLocalTrans() {
        int i = (lastRotation + 19) % 128;
        rotation = i;
        String str = this.timeLocalTrans;
        if (i % 2 == 0) {
            int i2 = 40 / 0;
        }
        return str;
    }

    public String getUserName() {
        // Overwrites lastRotation twice, and only the second value is tested; from rotation 1 that
        // value is 88, which is even.
        int i = (rotation + 117) % 128;
        lastRotation = i;
        String str = this.userName;
        int i2 = (rotation + 87) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int i3 = 69 / 0;
        }
        return str;
    }

    public boolean isApproved() {
        // From rotation 1, the steps give 66 and then 84; both are even, so neither odd test fires
        // and approved is returned.
        int i = (rotation + 65) % 128;
        lastRotation = i;
        boolean z = this.approved;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 83) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int i3 = 26 / 0;
        }
        return z;
    }

    public void setAcquirerName(String str) {
        int i = (rotation + 117) % 128;
        lastRotation = i;
        this.acquirerName = str;
        if (i % 2 != 0) {
            int i2 = 48 / 0;
        }
    }

    public void setApiStatus(String str) {
        int i = (rotation + 93) % 128;
        lastRotation = i;
        this.apiStatus = str;
        int i2 = (rotation + 35) % 128;
        lastRotation = i2;
    }

    public void setApplicationName(String str) {
        int i = (lastRotation + 115) % 128;
        rotation = i;
        this.applicationName = str;
        int i2 = (rotation + 23) % 128;
        lastRotation = i2;
    }

    public void setApproved(boolean z) {
        // The flag is stored before the parity test, so the write has already happened whichever
        // branch follows; from rotation 1, i is 74.
        int i = (rotation + 73) % 128;
        lastRotation = i;
        this.approved = z;
        if (i % 2 != 0) {
            int i2 = 37 / 0;
        }
        int i3 = (rotation + 29) % 128;
        lastRotation = i3;
    }

    public void setAuthorizationId(String str) {
        int i = (rotation + 125) % 128;
        lastRotation = i;
        this.authorizationId = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 89) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setDateLocalTrans(String str) {
        int i = (rotation + 49) % 128;
        lastRotation = i;
        this.dateLocalTrans = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 15) % 128;
        lastRotation = i2;
    }

    public void setMaskedCard(String str) {
        // From lastRotation 0, rotation becomes 41 and then 83; the even test sees 41 and is
        // false, and the string is kept as given.
        int i = (lastRotation + 41) % 128;
        rotation = i;
        this.maskedCard = str;
        if (i % 2 == 0) {
            int i2 = 98 / 0;
        }
        int i3 = (lastRotation + 83) % 128;
        rotation = i3;
    }

    public void setReasonText(String str) {
        int i = (lastRotation + 27) % 128;
        rotation = i;
        this.reasonText = str;
        // Only this second value is tested: from lastRotation 0 it is 79, which is odd, so the
        // even test is false.
        int i2 = (lastRotation + 79) % 128;
        rotation = i2;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setResponseCode(String str) {
        int i = (lastRotation + 121) % 128;
        rotation = i;
        this.responseCode = str;
        // As in setReasonText, only the second value is tested: lastRotation 0 gives 81, which is
        // odd, so no branch is taken.
        int i2 = (lastRotation + 81) % 128;
        rotation = i2;
        if (i2 % 2 == 0) {
            int i3 = 6 / 0;
        }
    }

    public void setRetrievalReferenceNumber(String str) {
        int i = (rotation + 51) % 128;
        lastRotation = i;
        this.retrievalReferenceNumber = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setSignatureId(String str) {
        int i = (rotation + 9) % 128;
        lastRotation = i;
        this.signatureId = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = (rotation + 91) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setSystemTraceNumber(String str) {
        int i = (rotation + 115) % 128;
        lastRotation = i;
        this.systemTraceNumber = str;
        // From rotation 1, lastRotation becomes 116 and then 6; the odd test sees 6 and is false.
        int i2 = (rotation + 5) % 128;
        lastRotation = i2;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setTimeLocalTrans(String str) {
        // An even lastRotation plus 97 is odd, so the even test is false; from 0 this gives 97.
        int i = (lastRotation + 97) % 128;
        rotation = i;
        this.timeLocalTrans = str;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setUserName(String str) {
        // An odd rotation plus 11 is even, so the odd test is false; from rotation 1 this gives
        // 12.
        int i = (rotation + 11) % 128;
        lastRotation = i;
        this.userName = str;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
