/*
 * Carries the fields of an SMS code validation request. It has the same preset message type and
 * the same caller, device and trace strings as the send and resend requests, a different preset
 * processing code, and a confirmation code set by the caller. Each accessor adds a fixed offset to
 * one of two static counters and keeps the sum modulo 128. Most methods then throw
 * NullPointerException or ArithmeticException when the sum has a rejected parity; in setters this
 * happens after the value has been stored. The counters are shared by all instances, so results
 * depend on the global order of calls.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

public class RapidOnBoardingValidateSMSCodeRequest {
    // Parity counters driving the integrity checks in the accessors; an unexpected parity throws.
    private static int readCounter = 1;
    /**
     * With readCounter 1 and setCounter 0, a first getMessageType computes 0 + 21 = 21. That is
     * odd, so it returns without throwing and sets readCounter to 21.
     */
    private static int setCounter = 0;
    private String messageType = "0800";
    private String processingCode = "870000";
    private String systemTrace = "";
    private String userCallerCountryCode = "";
    private String userCallerId = "";
    /**
     * Unlike the other request classes, this one carries a confirmation code, which stays empty
     * until setConfirmationCode is called.
     */
    private String confirmationCode = "";
    private String jackSerial = "";
    private String deviceType = "";
    private String imeiKsn = "";

    public String getMessageType() {
        int step = setCounter + 21;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.messageType;
        if (!even) {
            return value;
        }
        int trap = ((Object[]) null).length;
        return value;
    }

    public String getProcessingCode() {
        int step = readCounter + 101;
        setCounter = step % 128;
        int parity = step % 2;
        String value = this.processingCode;
        int nextStep = readCounter + 113;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public String getSystemTrace() {
        // The check uses the readCounter set just above, so the call throws exactly when
        // setCounter is odd. From 0, readCounter becomes 69 and 69 + 113 = 182 is even, so the
        // call returns and setCounter becomes 54.
        int step = setCounter + 69;
        readCounter = step % 128;
        int parity = step % 2;
        String value = this.systemTrace;
        int nextStep = readCounter + 113;
        setCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    public void setSystemTrace(String systemTrace) {
        int step = setCounter + 45;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        this.systemTrace = systemTrace;
        // Throws ArithmeticException when setCounter is odd, since the step is then even.
        if (even) {
            int trap = 28 / 0;
        }
    }

    public String getUserCallerCountryCode() {
        // Updates both counters without checking either, so this getter always returns.
        int step = setCounter + 57;
        readCounter = step % 128;
        int parity = step % 2;
        String value = this.userCallerCountryCode;
        int nextStep = readCounter + 21;
        setCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setUserCallerCountryCode(String userCallerCountryCode) {
        // Throws when setCounter is odd, after the field is stored.
        int step = setCounter + 93;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        this.userCallerCountryCode = userCallerCountryCode;
        if (even) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getUserCallerId() {
        int step = setCounter + 1;
        readCounter = step % 128;
        int parity = step % 2;
        String value = this.userCallerId;
        int nextStep = setCounter + 95;
        readCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setUserCallerId(String userCallerId) {
        // Same rule as the other setters that read setCounter: an odd setCounter makes the step
        // even and throws.
        int step = setCounter + 69;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        this.userCallerId = userCallerId;
        if (even) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getConfirmationCode() {
        // Throws when readCounter is even. From the initial readCounter 1, the sum is 18 and the
        // call proceeds.
        int step = readCounter + 17;
        setCounter = step % 128;
        boolean odd = step % 2 != 0;
        String value = this.confirmationCode;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
        int nextStep = setCounter + 37;
        readCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setConfirmationCode(String confirmationCode) {
        // Updates setCounter and then readCounter from it, checking neither, so storing the code
        // never throws here. For example, readCounter 1 gives setCounter 54 and then readCounter
        // 77.
        int step = readCounter + 53;
        setCounter = step % 128;
        int parity = step % 2;
        this.confirmationCode = confirmationCode;
        int nextStep = setCounter + 23;
        readCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public String getJackSerial() {
        // Throws when readCounter is even, because adding 5 makes the step odd.
        int step = readCounter + 5;
        setCounter = step % 128;
        boolean odd = step % 2 != 0;
        String value = this.jackSerial;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    public void setJackSerial(String jackSerial) {
        // Both checks reduce to the same rule and throw when readCounter is even. With readCounter
        // 1, the sums are 40 and 108, and setCounter ends at 108.
        int step = readCounter + 39;
        setCounter = step % 128;
        boolean odd = step % 2 != 0;
        this.jackSerial = jackSerial;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
        int nextStep = readCounter + 107;
        setCounter = nextStep % 128;
        if (!(nextStep % 2 == 0)) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getDeviceType() {
        // Throws when setCounter is odd. Otherwise the chained sum is even as well; for example,
        // setCounter 0 gives 97 and then 164, and setCounter becomes 36.
        int step = setCounter + 97;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.deviceType;
        if (even) {
            int trap = ((Object[]) null).length;
        }
        int nextStep = readCounter + 67;
        setCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    public void setDeviceType(String deviceType) {
        // Throws when readCounter is even, with the field already written.
        int step = readCounter + 77;
        setCounter = step % 128;
        boolean odd = step % 2 != 0;
        this.deviceType = deviceType;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
    }

    public String getImeiKsn() {
        // Throws when setCounter is odd. readCounter ends at (setCounter + 33) % 128, replacing
        // the value written at the start.
        int step = setCounter + 79;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        String value = this.imeiKsn;
        if (even) {
            int trap = ((Object[]) null).length;
        }
        int nextStep = setCounter + 33;
        readCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public void setImeiKsn(String imeiKsn) {
        // Throws when setCounter is odd, after the new value is stored.
        int step = setCounter + 81;
        readCounter = step % 128;
        boolean even = step % 2 == 0;
        this.imeiKsn = imeiKsn;
        if (even) {
            int trap = ((Object[]) null).length;
        }
    }
}
