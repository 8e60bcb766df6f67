/*
 * Holds the outcome of a rapid onboarding request as a mutable bean. It carries two flags, one for
 * approval and one for whether an SMS code must be verified, plus strings for the trace, response
 * code, reason, serial, terminal and acquirer identifiers, and the user's name, email and caller
 * number. A caller fills it through the setters and reads it back through the getters, and no
 * method checks or links one field to another. Every accessor also steps the two static counters,
 * which all instances share and which persist from call to call.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class RapidOnBoardingResponse {

    // Obfuscation counters; depending on their parity some branches below deliberately throw.
    private static int stateN = 1;
    /**
     * Starts at zero while stateN starts at one. Each accessor writes one counter from the other
     * plus a constant, reduced modulo 128, so both stay within 0 to 127.
     */
    private static int statb0 = 0;

    /**
     * Starts false, so a response whose setApproved was never called reports not approved.
     */
    private boolean approved = false;

    /**
     * Every String field starts empty rather than null, so its getter returns an empty string
     * until a setter runs; a setter given null stores null as is.
     */
    private String systemTrace = "";

    private String responseCode = "";

    private String reasonText = "";

    private String jackSerial = "";

    /**
     * Starts false; it is written by setNeedSmsCodeVerification and read by
     * needSmsCodeVerification, which has the same name as the field and no get or is prefix.
     */
    private boolean needSmsCodeVerification = false;

    private String terminalId = "";

    private String cardAcqId = "";

    private String userName = "";

    private String userEmail = "";

    private String userCallerCountryCode = "";

    private String userCallerId = "";

    /**
     * Leaves every field at its declared default; values arrive only later, through the setters.
     */
    public RapidOnBoardingResponse() {

    }

    /**
     * From the initial state (stateN 1, statb0 0), the first call computes 0 + 3 = 3 and sets
     * stateN to 3, then computes 3 + 39 = 42 and sets statb0 to 42. It returns the cardAcqId value
     * copied before the counters moved.
     */
    public String getCardAcqId() {
        int s0 = statb0 + 3;
        stateN = s0 % 128;
        boolean s1 = s0 % 2 == 0;
        String s2 = cardAcqId;
        if (s1) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
        int s3 = stateN + 39;
        statb0 = s3 % 128;
        if (s3 % 2 != 0) {
            int i = 47 / 0;
        }
        return s2;
    }

    /**
     * The field is copied to a local before the counters move, and that copy is what is returned.
     */
    public String getJackSerial() {
        int s0 = statb0 + 89;
        stateN = s0 % 128;
        String s2 = jackSerial;
        int s3 = stateN + 99;
        statb0 = s3 % 128;
        if (s3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return s2;
    }

    public String getReasonText() {
        int s0 = statb0 + 35;
        stateN = s0 % 128;
        boolean s1 = s0 % 2 == 0;
        String s2 = reasonText;
        if (s1) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
        int s3 = stateN + 31;
        statb0 = s3 % 128;
        return s2;
    }

    /**
     * Unlike most getters here, this one starts from stateN: it sets statb0 = (stateN + 107) % 128
     * and then stateN = (statb0 + 63) % 128. From stateN 1 that gives 108, then 171 % 128 = 43.
     */
    public String getResponseCode() {
        int s0 = stateN + 107;
        statb0 = s0 % 128;
        int s1 = s0 % 2;
        String s2 = responseCode;
        if (s1 != 0) {
            int length = ((Object[]) null).length;
        }
        int s4 = statb0 + 63;
        stateN = s4 % 128;
        if (s4 % 2 != 0 ? true : false) {
            return s2;
        }
        ((RapidOnBoardingResponse) null).superHashCode();
        return s2;
    }

    /**
     * Both counter steps read statb0 and overwrite stateN, so only (statb0 + 45) % 128 survives,
     * and statb0 itself is left unchanged.
     */
    public String getSystemTrace() {
        int s0 = statb0 + 57;
        stateN = s0 % 128;
        String s2 = systemTrace;
        int s3 = statb0 + 45;
        stateN = s3 % 128;
        if (s3 % 2 != 0) {
            return s2;
        }
        int length = ((Object[]) null).length;
        return s2;
    }

    /**
     * Follows the same pattern: stateN ends as (statb0 + 125) % 128, which is 125 when statb0 is
     * 0, and statb0 is not touched.
     */
    public String getTerminalId() {
        int s0 = statb0 + 3;
        stateN = s0 % 128;
        String s3 = terminalId;
        int s5 = statb0 + 125;
        stateN = s5 % 128;
        return s3;
    }

    /**
     * Only stateN moves, to (statb0 + 113) % 128.
     */
    public String getUserCallerCountryCode() {
        int s0 = statb0 + 113;
        stateN = s0 % 128;
        boolean s1 = s0 % 2 == 0;
        String s2 = userCallerCountryCode;
        if (s1) {
            int length = ((Object[]) null).length;
        }
        return s2;
    }

    public String getUserCallerId() {
        int s0 = statb0 + 101;
        stateN = s0 % 128;
        int s1 = s0 % 2;
        String s2 = userCallerId;
        int s3 = statb0 + 77;
        stateN = s3 % 128;
        return s2;
    }

    /**
     * Like getUserCallerId, this leaves statb0 as is and overwrites stateN twice, ending at
     * (statb0 + 59) % 128.
     */
    public String getUserEmail() {
        int s0 = statb0 + 21;
        stateN = s0 % 128;
        String s2 = userEmail;
        int s3 = statb0 + 59;
        stateN = s3 % 128;
        return s2;
    }

    /**
     * Reads stateN and writes statb0 twice, so statb0 ends as (stateN + 5) % 128 while stateN
     * stays the same.
     */
    public String getUserName() {
        int s0 = stateN + 89;
        statb0 = s0 % 128;
        boolean s2 = s0 % 2 != 0;
        String s3 = userName;
        if (s2) {
            int i = 82 / 0;
        }
        int s5 = stateN + 5;
        statb0 = s5 % 128;
        if (s5 % 2 != 0) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
        return s3;
    }

    /**
     * Verifica se a aprovação da transação foi negada ou não
     */
    public boolean isApproved() {
        int s0 = statb0 + 21;
        stateN = s0 % 128;
        boolean approved2 = approved;
        if (s0 % 2 == 0) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
        return approved2;
    }

    /**
     * Returns the flag stored by setNeedSmsCodeVerification, false by default; Java allows the
     * method to share its name with the field.
     */
    public boolean needSmsCodeVerification() {
        int s0 = statb0 + 57;
        stateN = s0 % 128;
        boolean s1 = s0 % 2 == 0;
        boolean need = needSmsCodeVerification;
        if (s1) {
            int length = ((Object[]) null).length;
        }
        int s2 = stateN + 99;
        statb0 = s2 % 128;
        int s3 = s2 % 2;
        return need;
    }

    /**
     * Moves only stateN, to (statb0 + 109) % 128.
     */
    public void setApproved(boolean z) {
        int s0 = statb0 + 109;
        stateN = s0 % 128;
        approved = z;
        if (s0 % 2 == 0) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
    }

    /**
     * Stores the value as passed, with no null or format check, then steps statb0 from the new
     * stateN.
     */
    public void setCardAcqId(String str) {
        int s0 = statb0 + 97;
        stateN = s0 % 128;
        int s1 = s0 % 2;
        cardAcqId = str;
        int s3 = stateN + 95;
        statb0 = s3 % 128;
        if (s3 % 2 != 0) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
    }

    /**
     * Seta serial do JACK
     */
    public void setJackSerial(String str) {
        int s0 = stateN + 3;
        statb0 = s0 % 128;
        boolean s1 = s0 % 2 != 0;
        jackSerial = str;
        if (s1) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
        int s5 = statb0 + 65;
        stateN = s5 % 128;
    }

    /**
     * Determina se há a necessidade de verificação por SMS ou não
     */
    public void setNeedSmsCodeVerification(boolean z) {
        int s0 = stateN + 103;
        statb0 = s0 % 128;
        int s1 = s0 % 2;
        needSmsCodeVerification = z;
        int s2 = statb0 + 93;
        stateN = s2 % 128;
        int s3 = s2 % 2;
    }

    /**
     * Define o motivo da aprovação
     */
    public void setReasonText(String str) {
        int s0 = statb0 + 115;
        stateN = s0 % 128;
        final boolean s1 = s0 % 2 != 0;
        reasonText = str;
        if (!s1) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Seta o código de resposta
     */
    public void setResponseCode(String str) {
        int s0 = statb0 + 93;
        stateN = s0 % 128;
        responseCode = str;
        int s2 = statb0 + 33;
        stateN = s2 % 128;
        final boolean s3 = s2 % 2 == 0;
        if (!(!s3)) {
            int i = 54 / 0;
        }
    }

    /**
     * From statb0 0, stateN becomes 99 and then statb0 becomes 99 + 13 = 112.
     */
    public void setSystemTrace(String str) {
        int s0 = statb0 + 99;
        stateN = s0 % 128;
        systemTrace = str;
        int s2 = stateN + 13;
        statb0 = s2 % 128;
    }

    /**
     * The parameter shadows the field, so this.terminalId is needed to store it.
     */
    public void setTerminalId(String terminalId) {
        int s0 = stateN + 123;
        statb0 = s0 % 128;
        int s1 = s0 % 2;
        this.terminalId = terminalId;
        int i = statb0 + 65;
        stateN = i % 128;
        int i1 = i % 2;
    }

    public void setUserCallerCountryCode(String userCallerCountryCode) {
        int s0 = statb0 + 25;
        stateN = s0 % 128;
        final boolean s1 = s0 % 2 == 0;
        this.userCallerCountryCode = userCallerCountryCode;
        if (s1) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
        int s2 = stateN + 123;
        statb0 = s2 % 128;
        if (s2 % 2 != 0) {
            ((RapidOnBoardingResponse) null).superHashCode();
        }
    }

    public void setUserCallerId(String userCallerId) {
        int s0 = stateN + 103;
        statb0 = s0 % 128;
        int s1 = s0 % 2;
        this.userCallerId = userCallerId;
        int i = stateN + 79;
        statb0 = i % 128;
    }

    public void setUserEmail(String userEmail) {
        int s0 = statb0 + 99;
        stateN = s0 % 128;
        this.userEmail = userEmail;
        if (s0 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setUserName(String userName) {
        int s0 = stateN + 75;
        statb0 = s0 % 128;
        int s1 = s0 % 2;
        this.userName = userName;
        int i = stateN + 93;
        statb0 = i % 128;
        int i1 = i % 2;
    }

    /**
     * Calls Object's identity-based hashCode through super, since the class does not override it.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
