/*
 * Holds the values gathered for one card read as plain mutable fields: selected AID and label,
 * holder name, several forms of the PAN, an encrypted track, ICC data, expiry, CVC, entry mode,
 * language preference, and a set of PIN, signature, fallback and approval flags. Callers fill it
 * through setters and read it back through getters in any order. No method reads another field or
 * depends on an earlier call. Only the label setter alters its input; every other setter stores
 * the argument as given.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.card;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

public class CardData {
    /**
     * The selected AID and label are set by separate calls, so nothing keeps them consistent with
     * each other.
     */
    private String selectedAid = "";
    private String selectedLabel = "";
    private String responseType = "";
    private String cardholderName = "";
    /**
     * This is the only byte-array field. It starts as a zero-length array, so getCardPan returns
     * an empty array rather than null before setCardPan is called.
     */
    private byte[] cardPan = new byte[0];
    private String cardObfPan = "";
    private String cardPanBin = "";
    private String cardPanTail = "";
    private String dukptEncryptedTrack = "";
    private String posEntryMode = "";
    private String transactionTsi = "";
    private String applicationCryptogram = "";
    private String transactionIccData = "";
    private String cardExpirationDate = "";
    private String cardCvc = "";
    /**
     * Every flag starts false and changes only through its own setter; no method derives one flag
     * from another.
     */
    private boolean pinEntryTimeOut = false;
    private boolean pinVerified = false;
    private boolean fallbackDetected = false;
    private boolean requestSignature = false;
    private boolean requestOnlinePin = false;
    private boolean offlineApproved = false;
    /**
     * Unlike the other strings, this starts as sixteen '0' characters rather than empty, so a
     * check for an empty string will not treat it as unset.
     */
    private String languagePreference = "0000000000000000";
    private String ctq = "";

    public String getSelectedAID() {
        return selectedAid;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    /**
     * The getter and setter names differ from the field names here, as with getTransactionTSI and
     * getCTQ, so search by accessor rather than by field.
     */
    public String getCardResponseType() {
        return responseType;
    }

    public String getCardHolderName() {
        return cardholderName;
    }

    public byte[] getCardPan() {
        return cardPan;
    }

    public String getCardObfPan() {
        return cardObfPan;
    }

    public String getCardPanBin() {
        return cardPanBin;
    }

    public String getCardPanTail() {
        return cardPanTail;
    }

    public String getDukptEncryptedTrack() {
        return dukptEncryptedTrack;
    }

    public String getTransactionTSI() {
        return transactionTsi;
    }

    public String getApplicationCryptogram() {
        return applicationCryptogram;
    }

    public String getTransactionIccData() {
        return transactionIccData;
    }

    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    public String getCardCVC() {
        return cardCvc;
    }

    public boolean isPinEntryTimeOut() {
        return pinEntryTimeOut;
    }

    public boolean isPinVerified() {
        return pinVerified;
    }

    public boolean isFallbackDetected() {
        return fallbackDetected;
    }

    public boolean isRequestSignature() {
        return requestSignature;
    }

    public boolean isRequestOnlinePIN() {
        return requestOnlinePin;
    }

    public boolean isOfflineApproved() {
        return offlineApproved;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public String getCTQ() {
        return ctq;
    }

    /**
     * The AID is stored unchanged, unlike the label below.
     */
    public void setSelectedAID(String selectedAid) {
        this.selectedAid = selectedAid;
    }

    public void setSelectedLabel(String selectedLabel) {
        // The label is the only value filtered on the way in. getSelectedLabel returns the result
        // of removeNonPrintableChars, which may differ from the string the caller passed.
        this.selectedLabel = CustomUtils.removeNonPrintableChars(selectedLabel);
    }

    public void setCardResponseType(String responseType) {
        this.responseType = responseType;
    }

    public void setCardHolderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setCardPan(byte[] cardPan) {
        this.cardPan = new byte[cardPan.length];
        this.cardPan = cardPan;
    }

    public void setCardObfPan(String cardObfPan) {
        this.cardObfPan = cardObfPan;
    }

    public void setCardPanBin(String cardPanBin) {
        this.cardPanBin = cardPanBin;
    }

    public void setCardPanTail(String cardPanTail) {
        this.cardPanTail = cardPanTail;
    }

    /**
     * The entry mode is stored as given. Nothing here checks it against the fallback flag or the
     * other card fields.
     */
    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public void setDukptEncryptedTrack(String dukptEncryptedTrack) {
        this.dukptEncryptedTrack = dukptEncryptedTrack;
    }

    public void setTransactionTSI(String transactionTsi) {
        this.transactionTsi = transactionTsi;
    }

    public void setApplicationCryptogram(String applicationCryptogram) {
        this.applicationCryptogram = applicationCryptogram;
    }

    public void setTransactionIccData(String transactionIccData) {
        this.transactionIccData = transactionIccData;
    }

    public void setCardExpirationDate(String cardExpirationDate) {
        this.cardExpirationDate = cardExpirationDate;
    }

    public void setCardCVC(String cardCvc) {
        this.cardCvc = cardCvc;
    }

    /**
     * Each flag setter overwrites the previous value and keeps no history, so the last call wins.
     */
    public void setPinEntryTimeOut(boolean pinEntryTimeOut) {
        this.pinEntryTimeOut = pinEntryTimeOut;
    }

    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    public void setFallbackDetected(boolean fallbackDetected) {
        this.fallbackDetected = fallbackDetected;
    }

    public void setRequestSignature(boolean requestSignature) {
        this.requestSignature = requestSignature;
    }

    public void setRequestOnlinePIN(boolean requestOnlinePin) {
        this.requestOnlinePin = requestOnlinePin;
    }

    public void setOfflineApproved(boolean offlineApproved) {
        this.offlineApproved = offlineApproved;
    }

    /**
     * Passing any value, including an empty string, replaces the sixteen-zero default.
     */
    public void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    /**
     * The CTQ string is stored unchanged; getCTQ returns an empty string until this is called.
     */
    public void setCTQ(String ctq) {
        this.ctq = ctq;
    }

}
