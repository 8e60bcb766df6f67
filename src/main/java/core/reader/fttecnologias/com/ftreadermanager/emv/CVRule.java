/*
 * Decodes one CVM list entry from its method byte, condition byte and two amount arrays. The
 * constructor masks the method byte with 0x3F and keeps the first Rule whose code equals the
 * result, falling back to RFU. The method predicates test the same masked bits, so they agree with
 * getRule. The condition predicates and getConditionCodeDescription compare the whole condition
 * byte. Amounts are kept as given and become two-decimal text only when amountXStr or amountYStr
 * is called; the descriptions for condition codes 0x06 to 0x09 do that.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * One rule of a CVM list (EMV Book 3 Annex C.3). The method code holds in b7 "apply the next rule
 * if this one fails" and in b6-b1 the method; the condition code says when the rule applies.
 * Amounts X and Y are binary, in the application currency with two decimals.
 */
public class CVRule {

    /**
     * The methods, as the terminal's recognition and support checks name them.
     */
    public enum Rule {
        /**
         * The constructor walks values() in declaration order and stops at the first match. Each
         * code from 0x00 to 0x05, plus 0x1E, 0x1F and 0x3F, appears once, so the order decides
         * nothing for these.
         */
        CVMFAIL(0x00, "Fail CVM processing"),
        OFFLINEPINPLAIN(0x01, "Plaintext PIN verification performed by ICC"),
        ONLINEPIN(0x02, "Enciphered PIN verified online"),
        OFFNOCVMLESSTHANFLOORLIMIT(0x03, "Plaintext PIN verification performed by ICC and signature (paper)"),
        OFFLINEPINWITHENCRYPTEDPIN(0x04, "Enciphered PIN verification performed by ICC"),
        OFFLINEPINENCRYPTED(0x05, "Enciphered PIN verification performed by ICC and signature (paper)"),
        OBTAINSIG(0x1E, "Signature (paper)"),
        NOCVM(0x1F, "No CVM required"),
        /**
         * A code of -1 can never equal a value masked with 0x3F, which is always 0 to 0x3F. The
         * constructor never picks these three entries, and it reaches RFU only as its fallback.
         */
        OFFNOCVMLESSTHANCASHLIMIT(-1, "No CVM under the cash limit"),
        OFFNOCVMLESSTHANATMLIMIT(-1, "No CVM under the ATM limit"),
        /**
         * 0x3F is the value with all six method bits set, so method bytes 0x3F, 0x7F and 0xFF all
         * map here.
         */
        NOT_AVAILABLE(0x3F, "No CVM performed"),
        RFU(-1, "Reserved for future use");

        /**
         * The value matched against cvmCode & 0x3F; -1 marks entries that have no byte value.
         */
        private final int code;
        private final String description;

        Rule(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Resolved once in the constructor and package-visible; getRule returns the same value.
     */
    final Rule cvCode;
    private final byte cvmCode;
    private final byte conditionCode;
    /**
     * Both amount arrays are stored as passed, not copied, so later changes the caller makes to
     * them show up in amountXStr and amountYStr.
     */
    private final byte[] amountX;
    private final byte[] amountY;

    public CVRule(byte cvmCode, byte conditionCode, byte[] amountX, byte[] amountY) {
        this.cvmCode = cvmCode;
        this.conditionCode = conditionCode;
        this.amountX = amountX;
        this.amountY = amountY;
        // RFU is the default so that a code that matches no entry, such as 0x10 after masking,
        // still yields a non-null rule, and isCodeRecognized then returns false.
        Rule found = Rule.RFU;
        for (Rule rule : Rule.values()) {
            // Example: cvmCode 0x42 masks to 0x02 and picks ONLINEPIN, while its 0x40 bit
            // separately makes applySucceedingCVRuleIfThisCVMIsUnsuccessful true. The byte 0x82 is
            // negative in Java, yet it also masks to 0x02 because the mask drops the sign-extended
            // high bits.
            if (rule.code == (cvmCode & 0x3F)) {
                found = rule;
                break;
            }
        }
        this.cvCode = found;
    }

    public Rule getRule() {
        return cvCode;
    }

    public byte getCodeCode() {
        return cvmCode;
    }

    public byte getConditionCode() {
        return conditionCode;
    }

    public boolean applySucceedingCVRuleIfThisCVMIsUnsuccessful() {
        // 0x40 is b7 of the byte. b8 (0x80) is tested nowhere here, and the 0x3F mask removes it.
        return (cvmCode & 0x40) != 0;
    }

    public boolean isCodeRecognized() {
        return cvCode != Rule.RFU;
    }

    public boolean failCVMProcessing() {
        return (cvmCode & 0x3F) == 0x00;
    }

    public boolean plaintextPINVerificationPerformedByICC() {
        return (cvmCode & 0x3F) == 0x01;
    }

    public boolean encipheredPINVerifiedOnline() {
        return (cvmCode & 0x3F) == 0x02;
    }

    public boolean plaintextPINVerificationPerformedByICCAndSignature_paper_() {
        return (cvmCode & 0x3F) == 0x03;
    }

    public boolean encipheredPINVerificationPerformedByICC() {
        return (cvmCode & 0x3F) == 0x04;
    }

    public boolean encipheredPINVerificationPerformedByICCAndSignature_paper_() {
        return (cvmCode & 0x3F) == 0x05;
    }

    public boolean signature_paper_() {
        return (cvmCode & 0x3F) == 0x1E;
    }

    public boolean noCVMRequired() {
        return (cvmCode & 0x3F) == 0x1F;
    }

    public boolean isConditionCodeUnderstood() {
        // The & 0xFF matters: condition bytes 0x80 to 0xFF are negative as Java bytes and would
        // otherwise pass the <= 0x09 test. For example, 0x85 becomes 133 and is rejected.
        return (conditionCode & 0xFF) <= 0x09;
    }

    public boolean getConditionAlways() {
        // These compare the signed byte directly. The literals 0x00 to 0x09 are non-negative, so a
        // negative byte simply matches none of them.
        return conditionCode == 0x00;
    }

    public boolean getConditionIfUnattendedCash() {
        return conditionCode == 0x01;
    }

    public boolean getConditionIfNotUnattendedCashAndNotManualCashAndNotPurchaseWithCashback() {
        return conditionCode == 0x02;
    }

    public boolean getConditionIfTerminalSupportCVM() {
        return conditionCode == 0x03;
    }

    public boolean getConditionIfManualCash() {
        return conditionCode == 0x04;
    }

    public boolean getConditionIfPurchaseWithCashback() {
        return conditionCode == 0x05;
    }

    public boolean getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderXValue() {
        return conditionCode == 0x06;
    }

    public boolean getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverXValue() {
        return conditionCode == 0x07;
    }

    public boolean getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderYValue() {
        return conditionCode == 0x08;
    }

    public boolean getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverYValue() {
        return conditionCode == 0x09;
    }

    public String getConditionCodeDescription() {
        // The switch is on the signed byte, so any value outside 0x00 to 0x09, negative ones
        // included, reaches the RFU branch, in line with isConditionCodeUnderstood.
        switch (conditionCode) {
            case 0x00: return "Always";
            case 0x01: return "If unattended cash";
            case 0x02: return "If not unattended cash and not manual cash and not purchase with cashback";
            case 0x03: return "If terminal supports the CVM";
            case 0x04: return "If manual cash";
            case 0x05: return "If purchase with cashback";
            case 0x06: return "If transaction is in the application currency and is under " + amountXStr() + " value";
            case 0x07: return "If transaction is in the application currency and is over " + amountXStr() + " value";
            case 0x08: return "If transaction is in the application currency and is under " + amountYStr() + " value";
            case 0x09: return "If transaction is in the application currency and is over " + amountYStr() + " value";
            default: return "RFU";
        }
    }

    /**
     * Amount X as decimal text with two decimals, for example "12.50".
     */
    public String amountXStr() {
        // BigInteger(1, ...) reads the bytes as an unsigned big-endian magnitude, and scale 2 puts
        // the decimal point two digits from the right. Bytes 00 00 04 E2 give 1250, shown as
        // "12.50", and an empty array gives "0.00". The two places are fixed and do not follow any
        // currency exponent.
        return new BigDecimal(new BigInteger(1, amountX), 2).toPlainString();
    }

    public String amountYStr() {
        // Same conversion for amount Y: bytes 00 00 27 10 are 10000 and give "100.00".
        return new BigDecimal(new BigInteger(1, amountY), 2).toPlainString();
    }
}
