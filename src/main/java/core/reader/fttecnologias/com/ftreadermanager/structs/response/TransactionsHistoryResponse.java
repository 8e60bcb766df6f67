/*
 * Carries the result of a transactions history request as mutable properties: an approval flag,
 * response code, reason text, system trace and the history data as one string. Fields start at
 * false or empty, and each setter stores its argument unchanged, null included.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

/**
 * This object data is what is contained in the response
 * to the transactions history request.
 */
public class TransactionsHistoryResponse {

    private boolean approved = false;
    /**
     * Held as one string; this class does not parse or split it.
     */
    private String historyTransactionData = "";
    private String responseCode = "";
    private String reasonText = "";
    private String systemTrace = "";

    public boolean isApproved() {
        return this.approved;
    }

    public void setApproved(boolean newApproved) {
        this.approved = newApproved;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setResponseCode(String newResponseCodeNewResponseCode) {
        this.responseCode = newResponseCodeNewResponseCode;
    }

    public String getReasonText() {
        return this.reasonText;
    }

    public void setReasonText(String newReasonText) {
        this.reasonText = newReasonText;
    }

    public String getSystemTrace() {
        return this.systemTrace;
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }

    public String getHistoryTransactionData() {
        return historyTransactionData;
    }

    public void setHistoryTransactionData(String historyTransactionData) {
        this.historyTransactionData = historyTransactionData;
    }
}
