/*
 * Carries the fields of a send-SMS request, with the same layout as the resend request but a
 * different preset processing code and its own pair of static counters. Each accessor adds a fixed
 * offset to a counter and stores the sum modulo 128 in a counter. Some accessors then throw
 * NullPointerException or ArithmeticException when the sum has the parity that method rejects.
 * Several accessors here update counters without any check and never throw. Because the counters
 * are static, the outcome of a call depends on the order of earlier calls across every instance.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class RapidOnBoardingSendSMSRequest {
    // Parity counters driving the integrity checks in the accessors; an unexpected parity throws.
    private static int readCounter = 1;
    private static int setCounter = 0;
    private String messageType = "0800";
    /**
     * Preset with no setter; among the shared fields, this default alone distinguishes this class
     * from the other two request classes.
     */
    private String processingCode = "840000";
    private String systemTrace = "";
    private String userCallerCountryCode = "";
    private String userCallerId = "";
    private String jackSerial = "";
    private String deviceType = "";
    private String imeiKsn = "";

    /**
     * Leaves setCounter at (readCounter + 3) % 128, for example 4 from the initial readCounter 1.
     * It checks no parity, so it always returns the field.
     */
    public String getMessageType() {
        int step = readCounter + 67;
        setCounter = step % 128;
        int parity = step % 2;
        String value = this.messageType;
        int nextStep = readCounter + 3;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public String getProcessingCode() {
        int step = readCounter + 85;
        setCounter = step % 128;
        boolean odd = step % 2 != 0;
        String value = this.processingCode;
        // Returns early only when readCounter is odd. An even readCounter makes the step odd and
        // falls through to the null-array read.
        if (!odd) {
            return value;
        }
        int trap = ((Object[]) null).length;
        return value;
    }

    public String getSystemTrace() {
        int step = readCounter + 47;
        setCounter = step % 128;
        int parity = step % 2;
        String value = this.systemTrace;
        int nextStep = readCounter + 119;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setSystemTrace(String systemTrace) {
        int step = readCounter + 17;
        setCounter = step % 128;
        int parity = step % 2;
        this.systemTrace = systemTrace;
        int nextStep = readCounter + 21;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public String getUserCallerCountryCode() {
        // Throws when setCounter is odd. From setCounter 0, the step is 37, readCounter becomes
        // 37, and setCounter becomes (37 + 121) % 128 = 30.
        int step = setCounter + 37;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.userCallerCountryCode;
        if (even) {
            int trap = ((Object[]) null).length;
        }
        int nextStep = readCounter + 121;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setUserCallerCountryCode(String userCallerCountryCode) {
        int step = setCounter + 109;
        readCounter = step % 128;
        int parity = step % 2;
        this.userCallerCountryCode = userCallerCountryCode;
        // Only this second sum is checked. The setter throws when setCounter is odd, after the
        // field has already been written.
        int nextStep = setCounter + 75;
        readCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getUserCallerId() {
        int step = setCounter + 103;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.userCallerId;
        // Adding 103 to an odd setCounter gives an even step, which triggers the division by zero.
        if (even) {
            int trap = 68 / 0;
        }
        return value;
    }

    public void setUserCallerId(String userCallerId) {
        int step = setCounter + 47;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        this.userCallerId = userCallerId;
        // Throws when setCounter is odd, leaving the new value stored.
        if (even) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getJackSerial() {
        int step = setCounter + 27;
        readCounter = step % 128;
        int parity = step % 2;
        String value = this.jackSerial;
        // Neither sum is checked, so this getter always returns; readCounter ends at (setCounter +
        // 13) % 128.
        int nextStep = setCounter + 13;
        readCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setJackSerial(String jackSerial) {
        int step = readCounter + 7;
        setCounter = step % 128;
        int parity = step % 2;
        this.jackSerial = jackSerial;
        int nextStep = readCounter + 97;
        setCounter = nextStep % 128;
        // Throws when readCounter is even. With the initial readCounter 1, the sum is 98, the call
        // completes, and setCounter is left at 98.
        if (nextStep % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getDeviceType() {
        int step = readCounter + 41;
        setCounter = step % 128;
        int parity = step % 2;
        String value = this.deviceType;
        // Derives readCounter from the setCounter just written. From readCounter 1, setCounter
        // becomes 42 and readCounter becomes 113, and neither value is checked.
        int nextStep = setCounter + 71;
        readCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setDeviceType(String deviceType) {
        int step = readCounter + 57;
        setCounter = step % 128;
        boolean odd = step % 2 != 0;
        this.deviceType = deviceType;
        // Throws ArithmeticException when readCounter is even, after the field is already stored.
        if (odd) {
            int trap = 70 / 0;
        }
    }

    public String getImeiKsn() {
        int step = readCounter + 47;
        setCounter = step % 128;
        int parity = step % 2;
        String value = this.imeiKsn;
        int nextStep = readCounter + 71;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setImeiKsn(String imeiKsn) {
        // Throws when setCounter is odd, because 71 plus an odd number is even.
        int step = setCounter + 71;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        this.imeiKsn = imeiKsn;
        if (even) {
            int trap = ((Object[]) null).length;
        }
    }
}
