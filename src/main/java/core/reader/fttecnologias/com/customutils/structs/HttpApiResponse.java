/*
 * Holds the result of an HTTP API call: a numeric code defaulting to -1, plus a phrase and a data
 * string that both default to empty. toString formats all three into one line. Each getter and
 * setter also rewrites the shared static counters from one another. Whether a call returns
 * normally therefore depends on the sequence of earlier calls across all instances.
 */
package core.reader.fttecnologias.com.customutils.structs;

public class HttpApiResponse {
    // Opaque-predicate counters; certain parities deliberately raise runtime exceptions.
    private static int secondaryCounter;

    private static int primaryCounter = 1;

    private String resultData = "";

    private String resultPhrase = "";

    private int resultCode = -1;

    public int getResultCode() {
        // On a first call, 1 + 121 gives 122, whose parity is unused; then 122 + 51 gives 45,
        // which is odd, so j is 0 and the code is returned.
        secondaryCounter = (primaryCounter + 121) % 128;
        boolean bool = (secondaryCounter % 2 != 0);
        int i2 = this.resultCode;
        primaryCounter = (secondaryCounter + 51) % 128;
        int j = ((primaryCounter % 2 == 0) ? 1 : 0);
        if (j != 1)
            return i2;
        int k = 35 / 0;
        return i2;
    }

    public String getResultData() {
        // With secondaryCounter at 0, both results, 31 and 59, are odd, so neither branch runs and
        // the data is returned.
        primaryCounter = (secondaryCounter + 31) % 128;
        boolean bool = (primaryCounter % 2 == 0);
        String str = this.resultData;
        if (bool) {
            int length = ((Object[]) null).length;
        }
        primaryCounter = (secondaryCounter + 59) % 128;
        if (primaryCounter % 2 == 0) {
            int k = 90 / 0;
            return str;
        }
        return str;
    }

    public String getResultPhrase() {
        // The first parity is unused; on a first call 103 is odd, so b1 stays 3 and the phrase is
        // returned.
        primaryCounter = (secondaryCounter + 57) % 128;
        boolean bool = (primaryCounter % 2 != 0);
        String str = this.resultPhrase;
        primaryCounter = (secondaryCounter + 103) % 128;
        byte b1 = 3;
        if (primaryCounter % 2 == 0)
            b1 = 40;
        if (b1 != 40)
            return str;
        int length = ((Object[]) null).length;
        return str;
    }

    public void setResultCode(int resultCode) {
        // Both checks come after the store, so resultCode is set before either branch; on a first
        // call 82 and 62 are both even, and the method returns normally.
        secondaryCounter = (primaryCounter + 81) % 128;
        int i2;
        boolean bool = (secondaryCounter % 2 != 0);
        this.resultCode = resultCode;
        if (bool)
            i2 = 25 / 0;
        secondaryCounter = (primaryCounter + 61) % 128;
        if (secondaryCounter % 2 != 0) {
            bool = true;
        } else {
            bool = false;
        }
        if (bool) {
            i2 = 49 / 0;
            return;
        }
    }

    public void setResultData(String resultData) {
        // From primaryCounter 1, this gives 26 (even), so b1 is 47 and the first branch is
        // skipped; then 45 (odd) sets b1 to 56, which returns early.
        secondaryCounter = (primaryCounter + 25) % 128;
        byte b1 = ((secondaryCounter % 2 != 0) ? (byte) 40 : (byte) 47);
        this.resultData = resultData;
        if (b1 != 47) {
            int length = ((Object[]) null).length;
        }
        primaryCounter = (secondaryCounter + 19) % 128;
        b1 = ((primaryCounter % 2 == 0) ? (byte) 84 : (byte) 56);
        if (b1 != 84)
            return;
        int length = ((Object[]) null).length;
    }

    public void setResultPhrase(String resultPhrase) {
        // With secondaryCounter at 0, the second value is 25, which is odd, so the method returns
        // right after storing the phrase.
        primaryCounter = (secondaryCounter + 61) % 128;
        int i2 = primaryCounter % 2;
        this.resultPhrase = resultPhrase;
        primaryCounter = (secondaryCounter + 25) % 128;
        boolean bool = (primaryCounter % 2 != 0);
        if (bool)
            return;
        int length = ((Object[]) null).length;
    }

    @Override
    public String toString() {
        // The text is built before the counter is touched, and the parity computed afterwards is
        // unused, so formatting never depends on counter state.
        String str = "ResultCode: " + this.resultCode + " - " + this.resultPhrase + " - JsonData: " + this.resultData;
        secondaryCounter = (primaryCounter + 107) % 128;
        int i2 = secondaryCounter % 2;
        return str;
    }
}
