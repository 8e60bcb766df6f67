/*
 * Holds the fields of a resend-SMS request: a preset message type and processing code, plus
 * caller, device and trace strings that start empty and are filled through setters. Every accessor
 * also advances two static counters shared by all instances. Each sum is reduced modulo 128, so
 * both counters stay in 0..127, and the sums never overflow. Many accessors then check the parity
 * of a sum and throw a NullPointerException (by reading the length of a null array) or an
 * ArithmeticException (by dividing by zero) on the parity they reject. Whether a call succeeds
 * therefore depends on the order of earlier accessor calls on any instance, not on field values.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class RapidOnBoardingResendSMSRequest {
    // Parity counters driving the integrity checks in the accessors; an unexpected parity throws.
    private static int readCounter;
    /**
     * Starts at 1 while readCounter starts at 0. For example, a first getMessageType computes 0 +
     * 111 = 111, which is odd, so it returns without throwing and leaves setCounter at 111.
     */
    private static int setCounter = 1;
    /**
     * Has no setter, like processingCode, so every instance reports this preset value.
     */
    private String messageType = "0800";
    private String processingCode = "880000";
    /**
     * These strings start empty rather than null, so a getter called before its setter returns "".
     */
    private String systemTrace = "";
    private String userCallerCountryCode = "";
    private String userCallerId = "";
    private String jackSerial = "";
    private String deviceType = "";
    private String imeiKsn = "";

    public String getMessageType() {
        int step = readCounter + 111;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.messageType;
        // Throws only when readCounter + 111 is even, that is, when readCounter is odd.
        if (even) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    public String getProcessingCode() {
        int step = setCounter + 39;
        readCounter = step % 128;
        int parity = step % 2;
        String value = this.processingCode;
        // Chains a second update from the readCounter just written. Starting from setCounter 1,
        // the step is 40, readCounter becomes 40, and setCounter becomes 153 % 128 = 25.
        int nextStep = readCounter + 113;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public String getSystemTrace() {
        int step = readCounter + 81;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.systemTrace;
        // An odd step returns early. An even step, which happens when readCounter is odd, reaches
        // the division by zero and throws, so the value is not returned.
        if (!even) {
            return value;
        }
        int trap = 56 / 0;
        return value;
    }

    public void setSystemTrace(String systemTrace) {
        int step = readCounter + 77;
        setCounter = step % 128;
        int parity = step % 2;
        this.systemTrace = systemTrace;
        // The field is assigned before the check. When readCounter is odd, the new value stays
        // stored even though the call throws.
        if (parity == 0) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getUserCallerCountryCode() {
        int step = readCounter + 79;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.userCallerCountryCode;
        if (even) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    public void setUserCallerCountryCode(String userCallerCountryCode) {
        int step = readCounter + 7;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        this.userCallerCountryCode = userCallerCountryCode;
        if (even) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getUserCallerId() {
        int step = readCounter + 15;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.userCallerId;
        // Returns only when readCounter is even; for example, 0 gives steps 15 and 73, both odd.
        // When readCounter is odd, the first check fails and the null-array read at the end
        // throws.
        if (!even) {
            int nextStep = readCounter + 73;
            setCounter = nextStep % 128;
            if (!(nextStep % 2 == 0)) {
                return value;
            }
            int trap = 38 / 0;
            return value;
        }
        int trap = ((Object[]) null).length;
        return value;
    }

    public void setUserCallerId(String userCallerId) {
        // Unlike most setters here, it derives readCounter from setCounter. With setCounter 1, the
        // step 116 is even, so the first check passes and readCounter becomes 116. Then 1 + 95 =
        // 96 passes too and leaves readCounter at 96.
        int step = setCounter + 115;
        readCounter = step % 128;
        boolean odd = step % 2 != 0;
        this.userCallerId = userCallerId;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
        int nextStep = setCounter + 95;
        readCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getJackSerial() {
        // Throws when setCounter is even, since adding 97 then gives an odd step.
        int step = setCounter + 97;
        readCounter = step % 128;
        boolean odd = step % 2 != 0;
        String value = this.jackSerial;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
        int nextStep = readCounter + 19;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setJackSerial(String jackSerial) {
        int step = readCounter + 69;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        this.jackSerial = jackSerial;
        if (even) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getDeviceType() {
        int step = readCounter + 19;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.deviceType;
        if (even) {
            // Throws ArithmeticException when readCounter is odd, because the step is then even.
            int trap = 94 / 0;
        }
        int nextStep = readCounter + 51;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setDeviceType(String deviceType) {
        int step = readCounter + 77;
        setCounter = step % 128;
        int parity = step % 2;
        this.deviceType = deviceType;
        // Only this second sum is checked, and the first value written to setCounter is replaced
        // here. The call throws, after the field is stored, whenever readCounter is odd.
        int nextStep = readCounter + 41;
        setCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getImeiKsn() {
        int step = readCounter + 37;
        setCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.imeiKsn;
        if (even) {
            int trap = ((Object[]) null).length;
        }
        // Uses the setCounter written just above. Because reducing modulo 128 keeps parity, an
        // even readCounter passes both checks; for example, 0 gives 37 and then 86.
        int nextStep = setCounter + 49;
        readCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    public void setImeiKsn(String imeiKsn) {
        int step = readCounter + 75;
        setCounter = step % 128;
        int parity = step % 2;
        this.imeiKsn = imeiKsn;
        // Updates setCounter but checks no parity, so this setter never throws from the counters.
        // setCounter ends at (readCounter + 55) % 128.
        int nextStep = readCounter + 55;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
