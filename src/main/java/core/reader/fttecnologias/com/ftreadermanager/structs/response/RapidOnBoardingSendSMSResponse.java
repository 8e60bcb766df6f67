/*
 * Holds the outcome of the rapid onboarding request that sends an SMS: an approval flag, the
 * trace, response code, reason and serial, and the user's caller id with its country code. It is a
 * mutable bean that setters fill and getters read, with no cross-field checks; strings start empty
 * and the flag starts false until set. Each accessor also steps two static counters, stateN and
 * stateT, which every instance shares. These counters are separate from those of
 * RapidOnBoardingResponse, so calls on one class do not shift the other's.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class RapidOnBoardingSendSMSResponse {

    // Obfuscation counters; depending on their parity some branches below deliberately throw.
    private static int stateN = 1;
    /**
     * Starts at zero beside stateN at one. Each step adds a constant to one counter and stores the
     * result modulo 128 in the other, which keeps both within 0 to 127.
     */
    private static int stateT = 0;

    private boolean approved = false;

    private String systemTrace = "";

    private String responseCode = "";

    private String reasonText = "";

    private String jackSerial = "";

    /**
     * Stored apart from userCallerCountryCode; nothing here combines or validates the two.
     */
    private String userCallerId = "";

    private String userCallerCountryCode = "";

    /**
     * All fields keep their declared defaults until a setter runs.
     */
    public RapidOnBoardingSendSMSResponse() {
    }

    /**
     * Retorna o serial do JACK
     */
    public String getJackSerial() {
        // Both steps read stateN, so stateT ends as (stateN + 87) % 128, for example 88 from the
        // initial stateN of 1, and stateN stays the same.
        int s0 = stateN + 37;
        stateT = s0 % 128;
        int s1 = s0 % 2;
        String str = jackSerial;
        int s2 = stateN + 87;
        stateT = s2 % 128;
        if (s2 % 2 != 0) {
            int i = 18 / 0;
        }
        return str;
    }

    /**
     * Retorna o motivo da aprovação
     */
    public String getReasonText() {
        // From the initial stateT of 0, stateN becomes 125 and then stateT becomes (125 + 121) %
        // 128 = 118.
        int s0 = stateT + 125;
        stateN = s0 % 128;
        String res = reasonText;
        int s2 = stateN + 121;
        stateT = s2 % 128;
        if (s2 % 2 == 0) {
            return res;
        }
        int i = 8 / 0;
        return res;
    }

    /**
     * Retorna o código da resposta
     */
    public String getResponseCode() {
        // stateN becomes (stateT + 3) % 128 and then stateT becomes (stateN + 21) % 128; the field
        // is copied to a local first, and that copy is returned.
        int s0 = stateT + 3;
        stateN = s0 % 128;
        int s1 = s0 % 2;
        String str = responseCode;
        if (!(!(s1 == 0))) {
            int length = ((Object[]) null).length;
        }
        int s2 = stateN + 21;
        stateT = s2 % 128;
        if (s2 % 2 != 0) {
            int i1 = 46 / 0;
            return str;
        } else {
            return str;
        }
    }

    /**
     * Retorna o system trace da transação
     */
    public String getSystemTrace() {
        // From stateN 1, stateT becomes 116 and then stateN becomes (116 + 53) % 128 = 41.
        int s0 = stateN + 115;
        stateT = s0 % 128;
        int s1 = s0 % 2;
        String res = systemTrace;
        int s2 = stateT + 53;
        stateN = s2 % 128;
        if (s2 % 2 != 0) {
            return res;
        } else {
            int i = 19 / 0;
        }
        return res;
    }

    /**
     * Both steps read stateN, so only stateT changes, ending at (stateN + 45) % 128.
     */
    public String getUserCallerCountryCode() {
        int s0 = stateN + 117;
        stateT = s0 % 128;
        int s1 = s0 % 2;
        String str = userCallerCountryCode;
        int i = stateN + 45;
        stateT = i % 128;
        return str;
    }

    /**
     * Takes a single counter step: stateN becomes (stateT + 79) % 128.
     */
    public String getUserCallerId() {
        int s0 = stateT + 79;
        stateN = s0 % 128;
        boolean bool = s0 % 2 == 0;
        String res = userCallerId;
        if (bool) {
            ((RapidOnBoardingSendSMSResponse) null).superHashCode();
        }
        return res;
    }

    /**
     * Verifica se a aprovação da transação foi negada ou não
     */
    public boolean isApproved() {
        // From stateN 1, stateT becomes 64 and then stateN becomes 64 + 45 = 109.
        int s0 = stateN + 63;
        stateT = s0 % 128;
        int s1 = s0 % 2;
        boolean approved = this.approved;
        int i = stateT + 45;
        stateN = i % 128;
        int i1 = i % 2;
        return approved;
    }

    /**
     * Seta o indicador se a transação foi aprovada ou não
     */
    public void setApproved(boolean approved) {
        // Stores the flag between two counter steps: stateN from stateT first, then stateT from
        // stateN.
        int s0 = stateT + 79;
        stateN = s0 % 128;
        final boolean s1 = s0 % 2 == 0;
        this.approved = approved;
        if (s1) {
            ((RapidOnBoardingSendSMSResponse) null).superHashCode();
        }
        int i1 = stateN + 19;
        stateT = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Seta o serial do JACK
     */
    public void setJackSerial(String jackSerial) {
        int s0 = stateN + 95;
        stateT = s0 % 128;
        int s1 = s0 % 2;
        this.jackSerial = jackSerial;
        int i = stateN + 49;
        stateT = i % 128;
        if (i % 2 != 0) {
            ((RapidOnBoardingSendSMSResponse) null).superHashCode();
        }
    }

    /**
     * Define o motivo da aprovação
     */
    public void setReasonText(String reasonText) {
        int s0 = stateN + 103;
        stateT = s0 % 128;
        final boolean s1 = s0 % 2 != 0;
        this.reasonText = reasonText;
        if (s1) {
            ((RapidOnBoardingSendSMSResponse) null).superHashCode();
        }
        int i = stateT + 15;
        stateN = i % 128;
        if (i % 2 != 0 ? true : false) {
            return;
        } else {
            ((RapidOnBoardingSendSMSResponse) null).superHashCode();
        }
    }

    /**
     * Seta o código de resposta
     */
    public void setResponseCode(String responseCode) {
        // The parameter shadows the field, so the store has to go through this.responseCode.
        int s0 = stateN + 123;
        stateT = s0 % 128;
        int s1 = s0 % 2;
        this.responseCode = responseCode;
        int i = stateT + 35;
        stateN = i % 128;
        if (i % 2 != 0) {
            return;
        } else {
            int length = ((Object[]) null).length;
            return;
        }
    }

    public void setSystemTrace(String systemTrace) {
        int s0 = stateN + 103;
        stateT = s0 % 128;
        int s1 = s0 % 2;
        this.systemTrace = systemTrace;
        if (s1 != 0) {
            int i = 53 / 0;
        }
        int i1 = stateN + 37;
        stateT = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Both steps read stateT, so stateN ends at (stateT + 97) % 128 and stateT is unchanged.
     */
    public void setUserCallerCountryCode(String userCallerCountryCode) {
        int s0 = stateT + 91;
        stateN = s0 % 128;
        int s1 = s0 % 2;
        this.userCallerCountryCode = userCallerCountryCode;
        int i = stateT + 97;
        stateN = i % 128;
        int i1 = i % 2;
    }

    public void setUserCallerId(String userCallerId) {
        int s0 = stateT + 19;
        stateN = s0 % 128;
        int s1 = s0 % 2;
        this.userCallerId = userCallerId;
        int i = stateN + 75;
        stateT = i % 128;
        if (i % 2 != 0) {
            int i2 = 91 / 0;
        }
    }

    /**
     * Calls Object's identity-based hashCode through super, since the class does not override it.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
