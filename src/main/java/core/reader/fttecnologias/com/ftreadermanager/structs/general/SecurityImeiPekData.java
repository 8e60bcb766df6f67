/*
 * Holds the key and identifier strings used in the reader's security exchange, each in a plain
 * field behind a getter and setter that store and return it unchanged. Every accessor also updates
 * a pair of static counters shared by all instances with a fixed odd step modulo 128. On one
 * parity of the result, some accessors throw NullPointerException or ArithmeticException. Whether
 * a call returns therefore depends on the accessor calls made before it across every instance.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

public class SecurityImeiPekData {
    /**
     * These counters start at 1 and 0 and are separate from those of RapidOnBoardingData, so calls
     * on one class do not affect whether the other throws.
     */
    private static int counterA = 1;
    private static int counterB = 0;
    /**
     * All fields start as empty strings and setters check nothing, so null or malformed keys are
     * stored as given.
     */
    private String securityTransportKey = "";
    private String ksn = "";
    private String safetyNetApiKey = "";
    private String pek = "";
    private String nonce = "";
    private String imei = "";
    private String eKlapSerial = "";
    private String sessionIdentifier = "";

    /**
     * Security Transport Key.
     */
    public void setSecurityTransportKey(String paramSecurityTransportKey) {
        int r = counterA + 123;
        counterB = r % 128;
        boolean z = r % 2 != 0;
        // The key is stored before the parity test. With the initial counterA of 1, r is 124,
        // which is even, so the first call returns normally.
        this.securityTransportKey = paramSecurityTransportKey;
        if (z) {
            throw null;
        }
    }

    public String getSecurityTransportKey() {
        int r = counterB + 43;
        counterA = r % 128;
        int i = r % 2;
        String s = this.securityTransportKey;
        int r2 = counterA + 83;
        counterB = r2 % 128;
        int r3 = r2 % 2;
        return s;
    }

    /**
     * Key Serial Number.
     */
    public void setKsn(String paramKsn) {
        int r = counterA + 59;
        counterB = r % 128;
        boolean z = r % 2 != 0;
        this.ksn = paramKsn;
        if (z) {
            throw null;
        }
    }

    public String getKsn() {
        int r = counterA + 7;
        counterB = r % 128;
        int i = r % 2;
        String localObject = this.ksn;
        // This step reads counterA again rather than the counterB just written, so both steps
        // start from the same entry value. The call throws when counterA was even on entry.
        int r2 = counterA + 121;
        counterB = r2 % 128;
        if (r2 % 2 != 0) {
            int i2 = 92 / 0;
        }
        return localObject;
    }

    public void setSafetyNetApiKey(String paramSafetyNetApiKey) {
        int r = counterA + 79;
        counterB = r % 128;
        boolean z = r % 2 != 0;
        this.safetyNetApiKey = paramSafetyNetApiKey;
        if (z) {
            throw null;
        }
        // This second step is only reached when the first parity test has passed.
        int r2 = counterA + 27;
        counterB = r2 % 128;
        int i2 = r2 % 2;
    }

    public String getSafetyNetApiKey() {
        int r = counterB + 11;
        counterA = r % 128;
        int i = r % 2;
        String paramSafetyNetApiKey = this.safetyNetApiKey;
        int r2 = counterA + 111;
        counterB = r2 % 128;
        int i2 = r2 % 2;
        return paramSafetyNetApiKey;
    }

    /**
     * PEK.
     */
    public void setPEK(String paramPEK) {
        int r = counterB + 109;
        counterA = r % 128;
        int i = r % 2;
        this.pek = paramPEK;
        int r2 = counterA + 55;
        counterB = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
    }

    public String getPEK() {
        int r = counterA + 103;
        counterB = r % 128;
        int i = r % 2;
        String s = this.pek;
        int r2 = counterB + 47;
        counterA = r2 % 128;
        if (r2 % 2 == 0) {
            throw null;
        }
        return s;
    }

    /**
     * Nonce.
     */
    public void setNonce(String paramNonce) {
        int r = counterB + 125;
        counterA = r % 128;
        int i = r % 2;
        this.nonce = paramNonce;
        // setNonce has no throwing branch. Both steps read counterB, so counterA ends as (counterB
        // + 33) % 128 and the first write is overwritten.
        int r2 = counterB + 33;
        counterA = r2 % 128;
        int i2 = r2 % 2;
    }

    public String getNonce() {
        int r = counterB + 9;
        counterA = r % 128;
        int i = r % 2;
        String s = this.nonce;
        int r2 = counterA + 63;
        counterB = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
        return s;
    }

    /**
     * IMEI of the Mobile Device
     */
    public void seteIMEI(String paramIMEI) {
        int r = counterA + 69;
        counterB = r % 128;
        boolean z = r % 2 != 0;
        this.imei = paramIMEI;
        if (z) {
            throw null;
        }
    }

    public String geteIMEI() {
        int r = counterB + 107;
        counterA = r % 128;
        int i = r % 2;
        String s = this.imei;
        // counterB is unchanged above. odd + 85 is even, so the call throws when counterB was odd
        // on entry.
        int r2 = counterB + 85;
        counterA = r2 % 128;
        if (r2 % 2 == 0) {
            throw null;
        }
        return s;
    }

    /**
     * Serial of the eKlap reader.
     */
    public void seteKlapSerial(String paramKlapSerial) {
        int r = counterB + 97;
        counterA = r % 128;
        boolean z = r % 2 == 0;
        this.eKlapSerial = paramKlapSerial;
        if (z) {
            throw null;
        }
    }

    public String geteKlapSerial() {
        int r = counterA + 69;
        counterB = r % 128;
        boolean z = r % 2 != 0;
        String s = this.eKlapSerial;
        // z is true when counterA was even on entry, so the reader serial is read but an
        // ArithmeticException replaces the return.
        if (z) {
            int i = 95 / 0;
        }
        return s;
    }

    /**
     * Session Identifier.
     */
    public void setSessionIdentifier(String paramSessionIdentifier) {
        int r = counterB + 111;
        counterA = r % 128;
        boolean z = r % 2 == 0;
        this.sessionIdentifier = paramSessionIdentifier;
        if (z) {
            throw null;
        }
    }

    public String getSessionIdentifier() {
        int r = counterA + 97;
        counterB = r % 128;
        boolean z = r % 2 != 0;
        String paramSessionIdentifier = this.sessionIdentifier;
        // Both checks read the same counterA, which this method does not change. Passing the first
        // means counterA is odd, so counterA + 31 is even and the second check cannot fire, unless
        // another thread changes counterA in between.
        if (z) {
            throw null;
        }
        int r2 = counterA + 31;
        counterB = r2 % 128;
        if (r2 % 2 != 0) {
            throw null;
        }
        return paramSessionIdentifier;
    }
}
