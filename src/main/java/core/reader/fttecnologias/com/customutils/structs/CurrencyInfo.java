/*
 * A plain holder for three currency strings, each defaulting to empty, with a getter and setter
 * for each. Every getter and setter also rewrites one or both of two shared static counters from
 * the other's current value. Because the counters are static, the path each call takes depends on
 * the order of earlier calls on any instance.
 */
package core.reader.fttecnologias.com.customutils.structs;

public class CurrencyInfo {
    // Opaque-predicate counters; certain parities deliberately raise runtime exceptions.
    private static int primaryCounter = 1;

    private static int secondaryCounter;

    private String currencyCode = "";

    private String currencyCode3 = "";

    private String currencyDescription = "";

    public String getCurrencyCode() {
        // On a first call, with primaryCounter still 1, this yields 8, which is even, so the null
        // branch is skipped and the field is returned.
        secondaryCounter = (primaryCounter + 7) % 128;
        boolean bool = (secondaryCounter % 2 != 0);
        String str = this.currencyCode;
        if (bool) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public String getCurrencyCode3() {
        // Neither parity computed here is used, so this getter always returns the field; its only
        // other effect is moving primaryCounter.
        primaryCounter = (secondaryCounter + 87) % 128;
        int i2 = primaryCounter % 2;
        String str = this.currencyCode3;
        primaryCounter = (secondaryCounter + 5) % 128;
        i2 = primaryCounter % 2;
        return str;
    }

    public String getCurrencyDescription() {
        // On a first call, with secondaryCounter at 0, both steps give odd values (63, then 11),
        // so b1 stays 93 and b2 becomes 91, and the method takes the returning path.
        primaryCounter = (secondaryCounter + 63) % 128;
        byte b1 = 93;
        if (primaryCounter % 2 == 0)
            b1 = 80;
        String str = this.currencyDescription;
        if (b1 != 93) {
            ((CurrencyInfo) null).superHashCode();
        }
        primaryCounter = (secondaryCounter + 11) % 128;
        byte b2 = ((primaryCounter % 2 == 0) ? (byte) 39 : (byte) 91);
        if (b2 != 39)
            return str;
        int length = ((Object[]) null).length;
        return str;
    }

    public void setCurrencyCode(String currencyCode) {
        // Neither parity is used, so the assignment always happens; from primaryCounter 1 this
        // leaves secondaryCounter at 94 and primaryCounter at 51.
        secondaryCounter = (primaryCounter + 93) % 128;
        int i2 = secondaryCounter % 2;
        this.currencyCode = currencyCode;
        primaryCounter = (secondaryCounter + 85) % 128;
        i2 = primaryCounter % 2;
    }

    public void setCurrencyCode3(String currencyCode3) {
        secondaryCounter = (primaryCounter + 27) % 128;
        int i2 = secondaryCounter % 2;
        this.currencyCode3 = currencyCode3;
        primaryCounter = (secondaryCounter + 59) % 128;
        i2 = primaryCounter % 2;
    }

    public void setCurrencyDescription(String currencyDescription) {
        secondaryCounter = (primaryCounter + 37) % 128;
        int i2 = secondaryCounter % 2;
        this.currencyDescription = currencyDescription;
        // The field is stored before this check, whichever way it goes; with primaryCounter at 1
        // this gives 54, which is even, so the division is skipped.
        secondaryCounter = (primaryCounter + 53) % 128;
        if (secondaryCounter % 2 != 0) {
            int i3 = 41 / 0;
        }
    }

    /**
     * Called only from the branch in getCurrencyDescription that runs when b1 is not 93.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
