/*
 * Holds one transaction record as public string fields plus a parsed numeric amount. Callers
 * either assign fields after the no-arg constructor, which sets every string to empty and the
 * amount to 0.0, or use the seven-argument constructor. formatData then rewrites the raw fields in
 * place into display form.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

public class HistoryItem {
    
    public HistoryItem() {
        this._id = "";
        this._amountNumber = 0.0;
        this._lastFourDigits = "";
        this._processingCode = "";
        this._authorizationCode = "";
        this._dateTimeOfTransaction = "";
        this._mainReferenceValue = "";
        this._transactionAmount = "";
        this._transactionType = "";
        this._terminalID = "";
        this._commerceID = "";
        this._posEntryMode = "";
        this._quotas = "";
        this._currencyCodeTransaction = "";
        this._systemTraceNumber = "";
        this._currencyCode3Transaction = "";
    }

    public String _id;
    public double _amountNumber;

    public String _lastFourDigits;
    public String _processingCode;
    public String _authorizationCode;
    public String _dateTimeOfTransaction;
    public String _mainReferenceValue;
    public String _transactionAmount;
    public String _transactionType;

    // Turns "MMddHHmmss"-style raw data into "dd|MM HH:mm:ss" order (second pair first)
    private String formatDate(String rawData) {
        // The input must have at least 10 characters, or substring throws
        // StringIndexOutOfBoundsException. The first two pairs are swapped, so "0315143005"
        // becomes "15|03 14:30:05".
        String formattedData = rawData.substring(2, 4) + "|" + rawData.substring(0, 2) + " " +  rawData.substring(4, 6) +
                ":" + rawData.substring(6, 8) + ":" + rawData.substring(8, 10);
        return formattedData;
    }
    /**
     * Must run once, after the amount, date and last digits are filled. A second call would add
     * the card mask again and re-slice the already formatted date.
     */
    public void formatData() {
        this._id = _mainReferenceValue;
        // A comma is accepted as the decimal mark, so "12,50" parses to 12.5. The empty default
        // from the no-arg constructor makes parseDouble throw NumberFormatException.
        this._amountNumber = Double.parseDouble(_transactionAmount.replace(",", "."));
        this._lastFourDigits = "**** **** **** " + this._lastFourDigits;
        this._dateTimeOfTransaction = formatDate(this._dateTimeOfTransaction);
        this._mainReferenceValue = this._mainReferenceValue;
        // The amount text is rewritten only after _amountNumber has taken its numeric value from
        // it, so these two lines must stay in this order.
        this._transactionAmount = CustomUtils.obfuscateAmount(this._transactionAmount);
        if (!CustomUtils.isBlank(this._quotas)) this._quotas = this._quotas;
    }
    /**
     * Unlike formatData, this parses the amount without replacing commas, so "12,50" throws
     * NumberFormatException. The additional-info fields below stay null here.
     */
    public HistoryItem(
            String paramlastFourDigits,
            String paramProcessingCode,
            String paramAuthorizationCode,
            String paramDateTimeOfTransaction,
            String paramMainReferenceValue,
            String paramTransactionAmount,
            String paramTransactionType
    ) {
        this._id = paramMainReferenceValue;
        this._amountNumber = Double.parseDouble(paramTransactionAmount);
        this._lastFourDigits = paramlastFourDigits;
        this._processingCode = paramProcessingCode;
        this._authorizationCode = paramAuthorizationCode;
        this._dateTimeOfTransaction = paramDateTimeOfTransaction;
        this._mainReferenceValue = paramMainReferenceValue;
        this._transactionAmount = paramTransactionAmount;
        this._transactionType = paramTransactionType;
    }


    // ------------------------------------
    //               ADDITIONAL INFO
    // ------------------------------------
    public String _terminalID;
    public String _commerceID;
    public String _posEntryMode;
    public String _quotas;
    public String _currencyCodeTransaction;
    public String _systemTraceNumber;
    public String _currencyCode3Transaction;
}
