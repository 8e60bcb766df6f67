/*
 * Holds the fields of one response: an approval flag, response code, reason text, system trace,
 * encrypted PEK, KSN, SafetyNet key and nonce, and session identifier. Each field has a getter and
 * setter that read or store it directly. Every accessor also updates the static counters mark and
 * read, which all instances share, by adding a constant and taking the remainder by 128. The order
 * of accessor calls across all objects therefore decides the counter values that later calls start
 * from.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

public class ImeiPEKResponse {
    // Call counters updated by every accessor; some counter parities deliberately throw.
    private static int mark = 1;
    /**
     * Starts at 0 by Java default; like mark it stays in 0..127, since each update adds at most
     * 125 to a value below 128 before taking the remainder by 128.
     */
    private static int read;
    /**
     * False until setApproved stores a value, so a fresh response reads as not approved.
     */
    private boolean approved = false;
    /**
     * Each string field starts empty, so an unset field reads as "" until its setter stores
     * something else, which may be null.
     */
    private String responseCode = "";
    private String reasonText = "";
    private String systemTrace = "";
    private String encryptedPek = "";
    private String ksn = "";
    private String safetyNetApiKey = "";
    private String safetyNetNonce = "";
    private String sessionIdentifier = "";

    public String getEncryptedPEK() {
        // Worked example for a first call, with read 0 and mark 1: mark becomes 51, then 17, and
        // the stored PEK string is returned unchanged.
        int i = read + 51;
        mark = i % 128;
        String str = this.encryptedPek;
        int i2 = read + 17;
        mark = i2 % 128;
        if (i2 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return str;
    }

    public String getKsn() {
        int i = mark + 107;
        read = i % 128;
        String str = this.ksn;
        int i2 = read + 85;
        mark = i2 % 128;
        if (i2 % 2 != 0) {
            return str;
        }
        int length = ((Object[]) null).length;
        return str;
    }

    public String getReasonText() {
        // Both counters move here; with mark at 1, read becomes 78, then mark becomes (78 + 103) %
        // 128 = 53.
        int i = mark + 77;
        read = i % 128;
        String str = this.reasonText;
        int i2 = read + 103;
        mark = i2 % 128;
        return str;
    }

    public String getResponseCode() {
        int i = read + 125;
        mark = i % 128;
        String str = this.responseCode;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        int i2 = mark + 125;
        read = i2 % 128;
        if (i2 % 2 == 0) {
            return str;
        }
        int length = 97 / 0;
        return str;
    }

    public String getSafetyNetApiKey() {
        int i = read + 69;
        mark = i % 128;
        String str = this.safetyNetApiKey;
        int i2 = read + 115;
        mark = i2 % 128;
        if (i2 % 2 == 0) {
            int length = 95 / 0;
        }
        return str;
    }

    public String getSafetyNetNonce() {
        int i = read + 27;
        mark = i % 128;
        String str = this.safetyNetNonce;
        // The second write to mark replaces the first, so only read + 21 survives; with read 0,
        // mark ends at 21.
        int i2 = read + 21;
        mark = i2 % 128;
        return str;
    }

    public String getSessionIdentifier() {
        int i = read + 3;
        mark = i % 128;
        String str = this.sessionIdentifier;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return str;
    }

    public String getSystemTrace() {
        int i = mark + 29;
        read = i % 128;
        String str = this.systemTrace;
        int i2 = mark + 117;
        read = i2 % 128;
        if (i2 % 2 == 0) {
            return str;
        }
        int length = 6 / 0;
        return str;
    }

    /**
     * Both updates write read, so only mark + 47 survives; with mark 1, read ends at 48 and the
     * flag is returned as stored.
     */
    public boolean isApproved() {
        int i = mark + 77;
        read = i % 128;
        boolean z = this.approved;
        int i2 = mark + 47;
        read = i2 % 128;
        return z;
    }

    /**
     * Stores the flag, then chains the counters; with read 0, mark becomes 57 and read becomes
     * 100.
     */
    public void setApproved(boolean z) {
        int i = read + 57;
        mark = i % 128;
        this.approved = z;
        int i2 = mark + 43;
        read = i2 % 128;
    }

    public void setEncryptedPEK(String str) {
        int i = mark + 17;
        read = i % 128;
        this.encryptedPek = str;
        int i2 = read + 71;
        mark = i2 % 128;
    }

    /**
     * As in getSafetyNetNonce, only the last write to mark remains; with read 10, mark ends at 49.
     */
    public void setKsn(String str) {
        int i = read + 107;
        mark = i % 128;
        this.ksn = str;
        int i2 = read + 39;
        mark = i2 % 128;
    }

    public void setReasonText(String str) {
        int i = read + 19;
        mark = i % 128;
        this.reasonText = str;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = mark + 31;
        read = i2 % 128;
        if (i2 % 2 != 0) {
            int length2 = 52 / 0;
        }
    }

    public void setResponseCode(String str) {
        int i = read + 23;
        mark = i % 128;
        this.responseCode = str;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        int i2 = mark + 77;
        read = i2 % 128;
        if (i2 % 2 != 0) {
            int length = 92 / 0;
        }
    }

    public void setSafetyNetApiKey(String str) {
        int i = mark + 47;
        read = i % 128;
        this.safetyNetApiKey = str;
        if (i % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        int i2 = read + 1;
        mark = i2 % 128;
        if (i2 % 2 == 0) {
            int length = 13 / 0;
        }
    }

    public void setSafetyNetNonce(String str) {
        int i = mark + 43;
        read = i % 128;
        this.safetyNetNonce = str;
        int i2 = mark + 59;
        read = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setSessionIdentifier(String str) {
        int i = read + 65;
        mark = i % 128;
        this.sessionIdentifier = str;
        int i2 = mark + 9;
        read = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Stores the trace string as given, null included; with read 0, mark becomes 57 and then read
     * becomes 94.
     */
    public void setSystemTrace(String str) {
        int i = read + 57;
        mark = i % 128;
        this.systemTrace = str;
        int i2 = mark + 37;
        read = i2 % 128;
    }
}
