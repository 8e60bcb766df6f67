/*
 * Holds the details gathered while onboarding one user in plain mutable fields, each behind a
 * getter and setter. These cover identity and contact data, a document number and photo, scanned
 * card data, a card-request flag, a signature, a merchant type and an acquirer name. Every
 * accessor also advances two static counters shared by all instances: it adds a fixed odd amount
 * to one counter and stores the sum modulo 128 in the other. It then tests the parity of the
 * result, and in some accessors one parity ends the call with NullPointerException or
 * ArithmeticException. Whether a call returns therefore depends on earlier accessor calls on any
 * instance, not on this object's data, and no value is validated or transformed.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

public class RapidOnBoardingData {
    /**
     * Both counters stay in 0..127 because every write is taken modulo 128. Each step adds an odd
     * amount below 128, so the sum stays below 256 and keeps its parity after the modulo. Each
     * step therefore flips the parity of the counter it read.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * String fields start empty rather than null, so a getter called before its setter returns an
     * empty string. Setters store whatever they are given, null included.
     */
    private String userName = "";
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String callerId = "";
    private String callerCountryCode = "";

    //User document id (cedula)
    private String docId = "";

    //User scanned card pan
    private String pan = "";

    //User scanned card expiry date
    private String cardExpDate = "";

    //User scanned card CVV
    private String cardCvv = "";

    //Set to true to request a card
    private boolean requestCard = false;

    //String representation of the document id photo
    private String docIdPhoto = "";

    //String representation of the user's signature
    private String signature = "";
    /**
     * Stays -1 until setMerchantType is called.
     */
    private int merchantType = -1;

    private String acquirerName = "";

    /**
     * Normal setters and getters for the above properties
     */
    public void setUserName(String userName) {
        // Worked example from the initial state: counterA is 0, so r is 91, counterB becomes 91,
        // and because 91 is odd nothing is thrown. The follow-up step then leaves counterB at 19.
        int r = counterA + 91;
        counterB = r % 128;
        boolean z = r % 2 == 0;
        // The name is assigned before the parity check, so even a call that ends in an exception
        // has already stored it.
        this.userName = userName;
        if (z) {
            throw null;
        }
        int r2 = counterA + 19;
        counterB = r2 % 128;
        int i = r2 % 2;
    }

    public String getUserName() {
        int r = counterB + 59;
        counterA = r % 128;
        int i = r % 2;
        String userName2 = this.userName;
        int r2 = counterA + 43;
        counterB = r2 % 128;
        int i2 = r2 % 2;
        return userName2;
    }

    public void setUserFirstname(String paramFirstname) {
        int r = counterB + 125;
        counterA = r % 128;
        boolean z = r % 2 != 0;
        this.firstName = paramFirstname;
        if (z) {
            throw null;
        }
        int r2 = counterA + 11;
        counterB = r2 % 128;
        if (r2 % 2 == 0) {
            // Integer division by zero raises ArithmeticException, so this branch ends the call
            // after firstName has already been written.
            int i = 89 / 0;
        }
    }

    public String getUserFirstname() {
        int r = counterB + 39;
        counterA = r % 128;
        int i = r % 2;
        String paramFirstname = this.firstName;
        // This step reads counterB, not the counterA just written. The throw below happens exactly
        // when counterB is even on entry; with the initial counterB of 1, r2 is 114 and the name
        // is returned.
        int r2 = counterB + 113;
        counterA = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
        return paramFirstname;
    }

    public void setUserLastName(String paramLastname) {
        int r = counterA + 115;
        counterB = r % 128;
        int i = r % 2;
        // lastName is written before the second counter step, so an exception from the parity test
        // does not undo the assignment.
        this.lastName = paramLastname;
        int r2 = counterA + 75;
        counterB = r2 % 128;
        if (r2 % 2 == 0) {
            throw null;
        }
    }

    public String getUserLastName() {
        int r = counterB + 29;
        counterA = r % 128;
        int i = r % 2;
        String s = this.lastName;
        int r2 = counterA + 113;
        counterB = r2 % 128;
        if (r2 % 2 == 0) {
            throw null;
        }
        return s;
    }

    public void setUserEmail(String paramEmail) {
        int r = counterA + 107;
        counterB = r % 128;
        int i = r % 2;
        this.email = paramEmail;
        // This step reads the counterB written just above, so the two steps chain and the second
        // result depends on the first.
        int r2 = counterB + 41;
        counterA = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
    }

    public String getUserEmail() {
        int r = counterA + 55;
        counterB = r % 128;
        int i = r % 2;
        String s = this.email;
        int r2 = counterA + 51;
        counterB = r2 % 128;
        int i2 = r2 % 2;
        return s;
    }

    public void setUserCallerId(String paramCallerId) {
        int r = counterA + 101;
        counterB = r % 128;
        boolean z = r % 2 == 0;
        // z is computed before the assignment but tested after it, so callerId is stored whatever
        // the parity.
        this.callerId = paramCallerId;
        if (z) {
            throw null;
        }
    }

    public String getUserCallerId() {
        int r = counterA + 91;
        counterB = r % 128;
        int i = r % 2;
        String s = this.callerId;
        int r2 = counterA + 47;
        counterB = r2 % 128;
        int i3 = r2 % 2;
        return s;
    }

    public void setUserCallerCountryCode(String paramCallerCountryCode) {
        int r = counterA + 113;
        counterB = r % 128;
        int r2 = r % 2;
        this.callerCountryCode = paramCallerCountryCode;
        int r3 = counterB + 7;
        counterA = r3 % 128;
        if (r3 % 2 != 0) {
            int i = 76 / 0;
        }
    }

    public String getUserCallerCountryCode() {
        int r = counterA + 89;
        counterB = r % 128;
        int i = r % 2;
        String s = this.callerCountryCode;
        int r2 = counterB + 103;
        counterA = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
        return s;
    }

    public void setUserDocId(String paramDocId) {
        int r = counterB + 119;
        counterA = r % 128;
        boolean z = r % 2 != 0;
        this.docId = paramDocId;
        if (z) {
            int i = 67 / 0;
        }
        int r2 = counterA + 11;
        counterB = r2 % 128;
        int i2 = r2 % 2;
    }

    public String getUserDocId() {
        int r = counterA + 93;
        counterB = r % 128;
        int i = r % 2;
        String s = this.docId;
        int r2 = counterB + 21;
        counterA = r2 % 128;
        int i2 = r2 % 2;
        return s;
    }

    /**
     * Neither this setter nor setPAN has a throwing branch: the CVV is always stored and the
     * counter steps only change shared state.
     */
    public void setCardCVV(String paramCardCVV) {
        int r = counterA + 1;
        counterB = r % 128;
        int i = r % 2;
        this.cardCvv = paramCardCVV;
        int r2 = counterB + 55;
        counterA = r2 % 128;
        int i2 = r2 % 2;
    }

    public String getCardCVV() {
        int r = counterB + 17;
        counterA = r % 128;
        boolean z = r % 2 != 0;
        String s = this.cardCvv;
        if (z) {
            int i = 16 / 0;
        }
        return s;
    }

    public void setPAN(String paramPAN) {
        int r = counterB + 79;
        counterA = r % 128;
        int i = r % 2;
        this.pan = paramPAN;
        int r2 = counterA + 33;
        counterB = r2 % 128;
        int i2 = r2 % 2;
    }

    public String getPAN() {
        int r = counterB + 79;
        counterA = r % 128;
        boolean z = r % 2 != 0;
        String s = this.pan;
        // The call throws here when counterB is even on entry. Once this test passes, counterA is
        // even, so counterA + 37 is odd and the second test cannot fire, unless another thread
        // changes counterA in between.
        if (z) {
            int i = 15 / 0;
        }
        int r2 = counterA + 37;
        counterB = r2 % 128;
        if (r2 % 2 == 0) {
            int i2 = 15 / 0;
        }
        return s;
    }

    public void setCardExpDate(String paramCardExpDate) {
        int r = counterA + 21;
        counterB = r % 128;
        int i = r % 2;
        this.cardExpDate = paramCardExpDate;
        int r2 = counterA + 41;
        counterB = r2 % 128;
        if (r2 % 2 == 0) {
            throw null;
        }
    }

    public String getCardExpDate() {
        int r = counterB + 89;
        counterA = r % 128;
        boolean z = r % 2 != 0;
        String s = this.cardExpDate;
        if (z) {
            throw null;
        }
        return s;
    }

    public void setRequestCard(boolean paramRequestCard) {
        int r = counterB + 15;
        counterA = r % 128;
        int i = r % 2;
        // The flag is stored on every path; this setter has no throwing branch.
        this.requestCard = paramRequestCard;
        int r2 = counterB + 99;
        counterA = r2 % 128;
        int i2 = r2 % 2;
    }

    public boolean isRequestCard() {
        int r = counterA + 49;
        counterB = r % 128;
        int i = r % 2;
        boolean z = this.requestCard;
        // This reads counterA, which was not changed above. The throw happens exactly when
        // counterA is odd on entry, because odd + 55 is even.
        int r2 = counterA + 55;
        counterB = r2 % 128;
        if (r2 % 2 == 0) {
            throw null;
        }
        return z;
    }

    public void setUserDocIdPhoto(String paramDocIdPhoto) {
        int r = counterA + 39;
        counterB = r % 128;
        int i = r % 2;
        // The photo string is stored before the check, so an ArithmeticException from the second
        // step leaves the new value in place.
        this.docIdPhoto = paramDocIdPhoto;
        int r2 = counterB + 81;
        counterA = r2 % 128;
        if (r2 % 2 != 0) {
            int i2 = 34 / 0;
        }
    }

    public String getUserDocIdPhoto() {
        int r = counterA + 59;
        counterB = r % 128;
        boolean z = r % 2 == 0;
        String s = this.docIdPhoto;
        if (z) {
            int i = 52 / 0;
        }
        return s;
    }

    public void setUserSignature(String paramSignature) {
        int r = counterB + 119;
        counterA = r % 128;
        boolean z = r % 2 != 0;
        // The signature is written before z is tested, so a division-by-zero exit still leaves it
        // stored.
        this.signature = paramSignature;
        if (z) {
            int i = 92 / 0;
        }
    }

    public String getUserSignature() {
        int r = counterA + 11;
        counterB = r % 128;
        int i = r % 2;
        String s = this.signature;
        int r2 = counterB + 101;
        counterA = r2 % 128;
        int i2 = r2 % 2;
        return s;
    }

    public void setMerchantType(int paramMerchantType) {
        int r = counterA + 27;
        counterB = r % 128;
        int i = r % 2;
        // merchantType is stored before the counter check that may throw, so the caller can see an
        // exception after the value has changed.
        this.merchantType = paramMerchantType;
        int r2 = counterB + 9;
        counterA = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
    }

    public int getMerchantType() {
        int r = counterA + 73;
        counterB = r % 128;
        int i = r % 2;
        // getMerchantType has no throwing branch, so it always returns the stored value, -1 if
        // never set.
        int i2 = this.merchantType;
        int r2 = counterA + 125;
        counterB = r2 % 128;
        int i3 = r2 % 2;
        return i2;
    }

    public void setAcquirerName(String paramAcquirerName) {
        int r = counterA + 73;
        counterB = r % 128;
        int i = r % 2;
        this.acquirerName = paramAcquirerName;
        int r2 = counterA + 55;
        counterB = r2 % 128;
        if (r2 % 2 == 0) {
            throw null;
        }
    }

    public String getAcquirerName() {
        int r = counterA + 5;
        counterB = r % 128;
        int i = r % 2;
        String s = this.acquirerName;
        // counterB has the opposite parity to counterA on entry, and adding 125 flips it back. So
        // r2 has counterA's entry parity, and the call throws when counterA was odd.
        int r2 = counterB + 125;
        counterA = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
        return s;
    }
}
