/*
 * Holds the outcome of one transaction as a serializable bean: an approval flag, a response code,
 * reason text, a system trace and a list of history items. Each field starts non-null, as false,
 * an empty list or empty strings, until a setter replaces it.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransactionsHistory implements Serializable{

    /*
   * Indicates whether the transaction was approved or not.
   * */
    private boolean approved = false;
    /*
    * History items of this transaction.
    * */
    private List<HistoryItem> historyTransactionList = new ArrayList<>();
    /*
    * Response code of the transaction.
    * */
    private String responseCode = "";
    /*
    * Reason text of the transaction.
    * */
    private String reasonText = "";
    /*
    * System trace number of the transaction.
    * */
    private String systemTrace = "";

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * history directly.
     */
    public List<HistoryItem> getHistoryTransactionList() {
        return historyTransactionList;
    }

    public String getReasonText() {
        return reasonText;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSystemTrace() {
        return systemTrace;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    /**
     * Keeps the given reference as is, so passing null replaces the empty default list with null.
     */
    public void setHistoryTransactionList(List<HistoryItem> historyTransactionList) {
        this.historyTransactionList = historyTransactionList;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }
}
