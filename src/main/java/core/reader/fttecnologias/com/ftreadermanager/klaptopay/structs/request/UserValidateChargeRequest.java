/*
 * Holds the strings a charge-validation request carries: application name, password, version,
 * device manufacturer, safety result, transaction KSN and transport key, plus the user email and
 * charge id. Each has a getter and a setter and defaults to an empty string. Every setter stores
 * its argument before any check, so the value is kept even when the call throws. Every accessor
 * also updates the two static counters shared across instances, each time adding an odd offset to
 * one counter modulo 128 and writing the result to the other. Several accessors test that parity
 * to raise an ArithmeticException or a NullPointerException.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.request;

public class UserValidateChargeRequest {
    // Counters advanced on every accessor call; some parities make the call throw.
    private static int stateA = 1;
    /**
     * The counters start at 1 and 0, and every offset is odd, so stateA stays odd and stateB stays
     * even. Each check here tests for the opposite parity, so changing a start value or making an
     * offset even would reverse which branch every check takes.
     */
    private static int stateB = 0;
    private String applicationName = "";
    private String applicationPassword = "";
    private String userEmail = "";
    private String chargeId = "";
    private String applicationVersion = "";
    private String applicationDeviceManufacturer = "";
    private String applicationSafetyResult = "";
    private String applicationTransactionKsn = "";
    private String applicationTransportKey = "";

    public String getApplicationDeviceManufacturer() {
        // From the starting counters, (1 + 77) % 128 = 78 is even, so the odd-only null access is
        // skipped.
        int getSerialNumber = (stateA + 77) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        String str = this.applicationDeviceManufacturer;
        if (z) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public void setApplicationDeviceManufacturer(String str) {
        // The steps chain: from the starting counters stateB = 76, then stateA = (76 + 125) % 128
        // = 73.
        int getSerialNumber = (stateA + 75) % 128;
        stateB = getSerialNumber;
        this.applicationDeviceManufacturer = str;
        int getSerialNumber2 = (stateB + 125) % 128;
        stateA = getSerialNumber2;
    }

    public String getApplicationName() {
        // Both checks test the parity of stateB; from the starting counters the values are 94 and
        // 6, both even, so neither the division nor the null access runs.
        int getSerialNumber = (stateA + 93) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        String str = this.applicationName;
        if (z) {
            try {
                int i = 48 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int getSerialNumber2 = (stateA + 5) % 128;
        stateB = getSerialNumber2;
        if (getSerialNumber2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public void setApplicationName(String str) {
        // From the starting counters, 68 is even, so no division. The second value, (1 + 41) % 128
        // = 42, makes the ternary pick 17, which equals 17, so the second division is skipped too.
        int getSerialNumber = (stateA + 67) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        this.applicationName = str;
        if (z) {
            try {
                int i = 66 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int getSerialNumber2 = (stateA + 41) % 128;
        stateB = getSerialNumber2;
        if ((getSerialNumber2 % 2 != 0 ? '6' : 17) != 17) {
            try {
                int i2 = 76 / 0;
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }

    public String getApplicationPassword() {
        // No check here; the second write replaces the first, so from the starting counters stateA
        // ends as (0 + 21) % 128 = 21.
        int getSerialNumber = (stateB + 3) % 128;
        stateA = getSerialNumber;
        String str = this.applicationPassword;
        int getSerialNumber2 = (stateB + 21) % 128;
        stateA = getSerialNumber2;
        return str;
    }

    public void setApplicationPassword(String str) {
        // The second write replaces the first; from the starting counters it gives 43, which is
        // odd, so z is false and the division is skipped.
        int getSerialNumber = (stateB + 55) % 128;
        stateA = getSerialNumber;
        this.applicationPassword = str;
        int getSerialNumber2 = (stateB + 43) % 128;
        stateA = getSerialNumber2;
        boolean z = getSerialNumber2 % 2 == 0;
        if (z) {
            int i2 = 24 / 0;
        }
    }

    public String getUserEmail() {
        // This method never throws; from the starting counters stateA ends as 83, and the final
        // parity is discarded.
        int getSerialNumber = (stateB + 125) % 128;
        stateA = getSerialNumber;
        String str = this.userEmail;
        int getSerialNumber2 = (stateB + 83) % 128;
        stateA = getSerialNumber2;
        int i = getSerialNumber2 % 2;
        return str;
    }

    public void setUserEmail(String str) {
        // Both steps read the same stateA; from the starting counters stateB ends as (1 + 75) %
        // 128 = 76.
        int getSerialNumber = (stateA + 47) % 128;
        stateB = getSerialNumber;
        this.userEmail = str;
        int getSerialNumber2 = (stateA + 75) % 128;
        stateB = getSerialNumber2;
    }

    public String getChargeId() {
        // From the starting counters stateB = 94, even, so the division is skipped; then stateA =
        // (94 + 117) % 128 = 83.
        int getSerialNumber = (stateA + 93) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        String str = this.chargeId;
        if (z) {
            try {
                int i = 44 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int getSerialNumber2 = (stateB + 117) % 128;
        stateA = getSerialNumber2;
        return str;
    }

    public void setChargeId(String str) {
        // From the starting counters, 8 is even, so no division; stateA then becomes (8 + 47) %
        // 128 = 55.
        int getSerialNumber = (stateA + 7) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        this.chargeId = str;
        if (z) {
            int i = 70 / 0;
        }
        int getSerialNumber2 = (stateB + 47) % 128;
        stateA = getSerialNumber2;
        int i2 = getSerialNumber2 % 2;
    }

    public String getApplicationSafetyResult() {
        // No check here; from the starting counters stateB = 30, then stateA = (30 + 113) % 128 =
        // 15.
        int getSerialNumber = (stateA + 29) % 128;
        stateB = getSerialNumber;
        String str = this.applicationSafetyResult;
        int getSerialNumber2 = (stateB + 113) % 128;
        stateA = getSerialNumber2;
        return str;
    }

    public void setApplicationSafetyResult(String str) {
        // From the starting counters stateB = 84, even, and then stateA = (84 + 29) % 128 = 113,
        // odd, so both null accesses are skipped.
        int getSerialNumber = (stateA + 83) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        this.applicationSafetyResult = str;
        if (z) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int getSerialNumber2 = (stateB + 29) % 128;
        stateA = getSerialNumber2;
        if (getSerialNumber2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public String getApplicationVersion() {
        // From the starting counters, 7 is odd, so the even-only null access is skipped; stateA
        // then ends as 3.
        int getSerialNumber = (stateB + 7) % 128;
        stateA = getSerialNumber;
        String str = this.applicationVersion;
        if (getSerialNumber % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int getSerialNumber2 = (stateB + 3) % 128;
        stateA = getSerialNumber2;
        int i = getSerialNumber2 % 2;
        return str;
    }

    public void setApplicationVersion(String str) {
        // This method never throws; from the starting counters stateB ends as (1 + 51) % 128 = 52.
        int getSerialNumber = (stateA + 49) % 128;
        stateB = getSerialNumber;
        this.applicationVersion = str;
        int getSerialNumber2 = (stateA + 51) % 128;
        stateB = getSerialNumber2;
        int i = getSerialNumber2 % 2;
    }

    public void setApplicationTransactionKsn(String str) {
        // From the starting counters stateB = 82, even, so no division; then stateA = (82 + 91) %
        // 128 = 45.
        int getSerialNumber = (stateA + 81) % 128;
        stateB = getSerialNumber;
        boolean z = getSerialNumber % 2 != 0;
        this.applicationTransactionKsn = str;
        if (z) {
            int i = 53 / 0;
        }
        int getSerialNumber2 = (stateB + 91) % 128;
        stateA = getSerialNumber2;
    }

    public String getApplicationTransactionKsn() {
        // The steps chain: from the starting counters stateA = 47, then stateB = (47 + 115) % 128
        // = 34, which is even, so the string returns early. An odd value would go into the
        // null-array access instead.
        int getSerialNumber = (stateB + 47) % 128;
        stateA = getSerialNumber;
        String str = this.applicationTransactionKsn;
        int getSerialNumber2 = (stateA + 115) % 128;
        stateB = getSerialNumber2;
        if (getSerialNumber2 % 2 == 0) {
            return str;
        }
        try {
            int length = ((Object[]) null).length;
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }

    public void setApplicationTransportKey(String str) {
        // This method never throws; from the starting counters stateB = 60, then stateA = (60 +
        // 85) % 128 = 17.
        int getSerialNumber = (stateA + 59) % 128;
        stateB = getSerialNumber;
        this.applicationTransportKey = str;
        int getSerialNumber2 = (stateB + 85) % 128;
        stateA = getSerialNumber2;
        int i = getSerialNumber2 % 2;
    }

    public String getApplicationTransportKey() {
        // From the starting counters stateA = 111, odd, so the null access is skipped; then stateB
        // = (111 + 31) % 128 = 14, even, so the division is skipped too.
        int getSerialNumber = (stateB + 111) % 128;
        stateA = getSerialNumber;
        boolean z = getSerialNumber % 2 == 0;
        String str = this.applicationTransportKey;
        if (z) {
            int length = ((Object[]) null).length;
        }
        int getSerialNumber2 = (stateA + 31) % 128;
        stateB = getSerialNumber2;
        if (getSerialNumber2 % 2 != 0) {
            try {
                int i = 55 / 0;
            } catch (Throwable th2) {
                throw th2;
            }
        }
        return str;
    }
}
