/*
 * Holds the strings a voucher-registration request carries: application credentials, user email,
 * charge and signature details, cardholder name, application id, card label and EMV TSI, each
 * behind a getter and a setter. Every setter stores its argument before any check, so the value is
 * kept even if the call then throws. Every accessor also rewrites the two static counters, which
 * all instances share. Each write adds an odd offset to the other counter, modulo 128. Most
 * accessors then test the parity of the result to decide whether to raise an ArithmeticException
 * or a NullPointerException.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request;

public class UserRegisterVoucherDataRequest {
    // Counters advanced on every accessor call; some parities make the call throw.
    private static int stateA = 0;
    /**
     * The counters start at 0 and 1, every offset below is odd, and each update adds to the other
     * counter, so stateA stays even and stateB stays odd. Each throw check tests for the opposite
     * parity, so an even offset or a changed start value would reverse which branch the checks
     * take.
     */
    private static int stateB = 1;
    /**
     * Every field defaults to an empty string rather than null, so a getter on a new instance
     * returns "" unless a setter has stored something else.
     */
    private String applicationName = "";
    private String applicationPassword = "";
    private String userEmail = "";
    private String chargeId = "";
    private String signatureId = "";
    private String signatureData = "";
    private String signatureComments = "";
    private String cardholderName = "";
    private String applicationId = "";
    private String cardLabel = "";
    private String emvTsi = "";

    public String getApplicationName() {
        // From the starting counters, (0 + 41) % 128 = 41, which is odd, so the even-only division
        // by zero is skipped and "" is returned.
        int getSerialNumber = (stateA + 41) % 128;
        stateB = getSerialNumber;
        String str = this.applicationName;
        if (getSerialNumber % 2 == 0) {
            int i = 86 / 0;
        }
        return str;
    }

    public void setApplicationName(String str) {
        // From the starting counters, (1 + 17) % 128 = 18 is even, so z is false; the second step
        // gives (1 + 67) % 128 = 68, also even.
        int getSerialNumber = (stateB + 17) % 128;
        stateA = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        // The field is assigned before either check, so a throw here still leaves the new name
        // stored.
        this.applicationName = str;
        if (z) {
            int length = ((Object[]) null).length;
        }
        int getSerialNumber2 = (stateB + 67) % 128;
        stateA = getSerialNumber2;
        if (getSerialNumber2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public String getApplicationPassword() {
        // From the starting counters, (1 + 83) % 128 = 84 is even, so the odd-only division is
        // skipped.
        int getSerialNumber = (stateB + 83) % 128;
        stateA = getSerialNumber;
        String str = this.applicationPassword;
        if (getSerialNumber % 2 != 0) {
            int i = 75 / 0;
        }
        return str;
    }

    public void setApplicationPassword(String str) {
        // From the starting counters, (0 + 5) % 128 = 5 is odd, so z is false and the
        // ArithmeticException branch is not taken.
        int getSerialNumber = (stateA + 5) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 == 0;
        this.applicationPassword = str;
        if (z) {
            int i = 96 / 0;
        }
    }

    public String getChargeId() {
        // No parity check here; stateA ends as (stateB + 15) % 128, which replaces the first
        // write.
        int getSerialNumber = (stateB + 45) % 128;
        stateA = getSerialNumber;
        String str = this.chargeId;
        int getSerialNumber2 = (stateB + 15) % 128;
        stateA = getSerialNumber2;
        return str;
    }

    public void setChargeId(String str) {
        int getSerialNumber = (stateB + 21) % 128;
        stateA = getSerialNumber;
        this.chargeId = str;
        // This step reads the stateA written just above, so the two steps chain: from the starting
        // counters stateA becomes 22 and stateB becomes (22 + 61) % 128 = 83.
        int getSerialNumber2 = (stateA + 61) % 128;
        stateB = getSerialNumber2;
    }

    public void setSignatureId(String str) {
        // From the starting counters, (1 + 3) % 128 = 4 is even, so the null-array access is
        // skipped; the id is stored either way.
        int getSerialNumber = (stateB + 3) % 128;
        stateA = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        this.signatureId = str;
        if (z) {
            int length = ((Object[]) null).length;
        }
        int getSerialNumber2 = (stateB + 53) % 128;
        stateA = getSerialNumber2;
    }

    public String getSignatureId() {
        // From the starting counters, 74 is even, so the odd-only null-array access is skipped.
        int getSerialNumber = (stateB + 73) % 128;
        stateA = getSerialNumber;
        String str = this.signatureId;
        if (getSerialNumber % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getUserEmail() {
        // There are two checks: an odd first value raises an ArithmeticException, and an odd
        // second value reaches the null-array length below. From the starting counters both
        // values, 32 and 12, are even, so the string is returned early.
        int getSerialNumber = (stateB + 31) % 128;
        stateA = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        String str = this.userEmail;
        if (z) {
            int i = 2 / 0;
        }
        int getSerialNumber2 = (stateB + 11) % 128;
        stateA = getSerialNumber2;
        if (getSerialNumber2 % 2 == 0) {
            return str;
        }
        int length = ((Object[]) null).length;
        return str;
    }

    public void setUserEmail(String str) {
        int getSerialNumber = (stateB + 85) % 128;
        stateA = getSerialNumber;
        this.userEmail = str;
        // This chains on the stateA just written: from the starting counters stateA = 86, then
        // stateB = (86 + 75) % 128 = 33, which is odd, so no NullPointerException.
        int getSerialNumber2 = (stateA + 75) % 128;
        stateB = getSerialNumber2;
        if (getSerialNumber2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setSignatureComments(String str) {
        int getSerialNumber = (stateB + 47) % 128;
        stateA = getSerialNumber;
        this.signatureComments = str;
        // Both steps read the same stateB, so the first write to stateA is replaced; from the
        // starting counters, 100 is even and the division is skipped.
        int getSerialNumber2 = (stateB + 99) % 128;
        stateA = getSerialNumber2;
        if (getSerialNumber2 % 2 != 0) {
            int i = 10 / 0;
        }
    }

    public String getSignatureComments() {
        // From the starting counters the two values are 46 and 44, both even, so the first check
        // passes and the method returns before the division.
        int getSerialNumber = (stateB + 45) % 128;
        stateA = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        String str = this.signatureComments;
        if (z) {
            int length = ((Object[]) null).length;
        }
        int getSerialNumber2 = (stateB + 43) % 128;
        stateA = getSerialNumber2;
        if (getSerialNumber2 % 2 == 0) {
            return str;
        }
        int i2 = 85 / 0;
        return str;
    }

    public void setSignatureData(String str) {
        // This method never throws; from the starting counters stateA = 94 and stateB = (94 + 27)
        // % 128 = 121.
        int getSerialNumber = (stateB + 93) % 128;
        stateA = getSerialNumber;
        this.signatureData = str;
        int getSerialNumber2 = (stateA + 27) % 128;
        stateB = getSerialNumber2;
    }

    public String getSignatureData() {
        // From the starting counters stateA = 84, even, so there is no throw; then stateB = (84 +
        // 125) % 128 = 81, odd, so the second null-array access is skipped too.
        int getSerialNumber = (stateB + 83) % 128;
        stateA = getSerialNumber;
        String str = this.signatureData;
        if (getSerialNumber % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int getSerialNumber2 = (stateA + 125) % 128;
        stateB = getSerialNumber2;
        if (getSerialNumber2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getCardholderName() {
        // This reads stateA rather than stateB; from the starting counters, 73 is odd, so the
        // even-only null access is skipped.
        int getSerialNumber = (stateA + 73) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 == 0;
        String str = this.cardholderName;
        if (z) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public void setCardholderName(String str) {
        // Both steps compute the same (stateA + 67) % 128, because stateA is not changed between
        // them; the final parity result is discarded.
        int getSerialNumber = (stateA + 67) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 == 0;
        this.cardholderName = str;
        if (z) {
            int length = ((Object[]) null).length;
        }
        int getSerialNumber2 = (stateA + 67) % 128;
        stateB = getSerialNumber2;
        int i = getSerialNumber2 % 2;
    }

    public String getApplicationId() {
        // From the starting counters, 66 is even, so the division is skipped; the catch rethrows
        // the same ArithmeticException unchanged.
        int getSerialNumber = (stateB + 65) % 128;
        stateA = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        String str = this.applicationId;
        if (z) {
            try {
                int i = 18 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public void setApplicationId(String str) {
        // From the starting counters, (1 + 59) % 128 = 60 is even, so the odd-only null access is
        // skipped.
        int getSerialNumber = (stateB + 59) % 128;
        stateA = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        this.applicationId = str;
        if (z) {
            int length = ((Object[]) null).length;
        }
    }

    public String getCardLabel() {
        // Both writes produce the same value; from the starting counters, 121 is odd, so only an
        // even value would reach the division.
        int getSerialNumber = (stateA + 121) % 128;
        stateB = getSerialNumber;
        String str = this.cardLabel;
        int getSerialNumber2 = (stateA + 121) % 128;
        stateB = getSerialNumber2;
        if (getSerialNumber2 % 2 == 0) {
            int i = 17 / 0;
        }
        return str;
    }

    public void setCardLabel(String str) {
        // From the starting counters, 123 is odd, so z is false; if the null access did run, the
        // catch would rethrow it unchanged.
        int getSerialNumber = (stateA + 123) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 == 0;
        this.cardLabel = str;
        if (z) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public String getEmvTsi() {
        // The ternary yields 20 for an even value and 'A' (65) for an odd one. Only 20 differs
        // from 'A', so an even stateB calls length() on a null String. From the starting counters,
        // 39 is odd.
        int getSerialNumber = (stateA + 39) % 128;
        stateB = getSerialNumber;
        if ((getSerialNumber % 2 == 0 ? 20 : 'A') != 'A') {
            String string = null;
            try {
                int length = string.length();
            } catch (Throwable th) {
                throw th;
            }
        }
        String str = this.emvTsi;
        int getSerialNumber2 = (stateA + 67) % 128;
        stateB = getSerialNumber2;
        return str;
    }

    public void setEmvTsi(String str) {
        // From the starting counters, 25 is odd, so there is no throw; stateB then becomes (0 +
        // 107) % 128 = 107, and the final parity is discarded.
        int getSerialNumber = (stateA + 25) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 == 0;
        this.emvTsi = str;
        if (z) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int getSerialNumber2 = (stateA + 107) % 128;
        stateB = getSerialNumber2;
        int i = getSerialNumber2 % 2;
    }
}
