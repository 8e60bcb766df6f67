/*
 * Holds the inputs of one card authorization request: the charge being made, its amount, the KSN
 * and system trace strings, the card data that was read, the transport key, the encrypted PEK
 * string, the merchant, the currency and the authorization type. A caller builds it with the
 * no-argument constructor, which leaves every field non-null. The caller then fills it through the
 * setters and reads it back through the getters. No method checks or transforms a value. Besides
 * the instance fields, every accessor also rewrites two static counters that all instances share.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.general;

import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;

public class KlapToPayTransactionAuthorizationRequestData {

    /**
     * The charge this authorization belongs to; it starts as an empty ChargeRequest rather than
     * null.
     */
    private ChargeRequest currentCharge;
    /**
     * Kept as a double, so amounts such as 0.1 are held only approximately; it is 0.00 until set.
     */
    private double amountTransaction;
    private String transactionKsn;
    private String systemTrace;
    private CardData transactionCardData;
    private String transportKey;
    /**
     * Stored exactly as the caller passes it in; this class neither encrypts nor decrypts it.
     */
    private String encryptedTransactionPek;
    private MerchantDetail transactionMerchant;
    private CurrencyInfo transactionCurrency;
    /**
     * Starts as AuthorizationType.NONE, so a request whose type was never set reads back as NONE
     * rather than null.
     */
    private AuthorizationType authorizationType;

    // oddCounter always stays odd and evenCounter always stays even, so the guarded branches never run
    private static int oddCounter = 1;
    /**
     * Static, so one pair is shared by every instance and every thread; starting at 0 makes the
     * first sum, for example 0 + 115 = 115, odd.
     */
    private static int evenCounter = 0;

    /**
     * Gives every field a non-null default (empty strings, fresh objects, a zero amount, the NONE
     * type), so a getter called before its setter returns a usable value.
     */
    public KlapToPayTransactionAuthorizationRequestData() {

        currentCharge = new ChargeRequest();
        amountTransaction = 0.00;
        transactionKsn = "";
        systemTrace = "";
        transactionCardData = new CardData();
        transportKey = "";
        encryptedTransactionPek = "";
        transactionMerchant = new MerchantDetail();
        transactionCurrency = new CurrencyInfo();
        authorizationType = AuthorizationType.NONE;

    }

    public double getAmountTransaction() {
        // Worked: with evenCounter at 0, (0 + 115) % 128 = 115. Even plus an odd constant is odd,
        // and % 128 keeps that parity because 128 is even.
        oddCounter = (evenCounter + 115) % 128;
        boolean bln = (oddCounter % 2 == 0);
        final double amount = amountTransaction;
        if (bln) {
            int length = ((Object[]) null).length;
        }
        return amount;
    }

    public AuthorizationType getAuthorizationType() {
        oddCounter = (evenCounter + 91) % 128;
        boolean bln = (oddCounter % 2 == 0);
        final AuthorizationType type = authorizationType;
        if (bln) {
            ((KlapToPayTransactionAuthorizationRequestData) null).baseHashCode();
        }
        return type;
    }

    /**
     * Returns the stored reference itself, so changes the caller makes to the ChargeRequest show
     * up in this request.
     */
    public ChargeRequest getCurrentCharge() {
        evenCounter = (oddCounter + 117) % 128;
        boolean bln = (evenCounter % 2 != 0);
        final ChargeRequest chargeRequest = currentCharge;
        if (bln) {
            int y = 30 / 0;
        }
        // Worked: if oddCounter was 1, evenCounter becomes 118, then oddCounter becomes (118 +
        // 117) % 128 = 107, still odd.
        oddCounter = (evenCounter + 117) % 128;
        return chargeRequest;
    }

    public String getEncryptedTransactionPEK() {
        evenCounter = (oddCounter + 119) % 128;
        final String string = encryptedTransactionPek;
        oddCounter = (evenCounter + 73) % 128;
        return string;
    }

    public String getSystemTrace() {
        evenCounter = (oddCounter + 125) % 128;
        boolean bln = (evenCounter % 2 != 0);
        final String string = systemTrace;
        if (bln) {
            int length = ((Object[]) null).length;
        }
        evenCounter = (oddCounter + 29) % 128;
        if (evenCounter % 2 != 0) {
            ((KlapToPayTransactionAuthorizationRequestData) null).baseHashCode();
        }
        return string;
    }

    /**
     * Hands back the same CardData instance that was set, so edits through the result change this
     * request's card data.
     */
    public CardData getTransactionCardData() {
        evenCounter = (oddCounter + 1) % 128;
        final CardData cardData = transactionCardData;
        // Both lines write evenCounter, so only this second value remains; with oddCounter at 1 it
        // is 16.
        evenCounter = (oddCounter + 15) % 128;
        return cardData;
    }

    public CurrencyInfo getTransactionCurrency() {
        evenCounter = (oddCounter + 89) % 128;
        final CurrencyInfo currencyInfo = transactionCurrency;
        evenCounter = (oddCounter + 121) % 128;
        return currencyInfo;
    }

    public String getTransactionKSN() {
        oddCounter = (evenCounter + 33) % 128;
        final String string = transactionKsn;
        oddCounter = (evenCounter + 37) % 128;
        if (oddCounter % 2 == 0) {
            int y = 93 / 0;
        }
        return string;
    }

    public MerchantDetail getTransactionMerchant() {
        oddCounter = (evenCounter + 41) % 128;
        final MerchantDetail merchantDetail = transactionMerchant;
        evenCounter = (oddCounter + 33) % 128;
        if (evenCounter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return merchantDetail;
    }

    public String getTransactionTransportKey() {
        oddCounter = (evenCounter + 21) % 128;
        final String string = transportKey;
        evenCounter = (oddCounter + 29) % 128;
        return string;
    }

    /**
     * Accepts any double, including negative values, zero or NaN, because no range check is
     * applied.
     */
    public void setAmountTransaction(double amountTransaction) {
        oddCounter = (evenCounter + 13) % 128;
        boolean bln = (oddCounter % 2 == 0);
        this.amountTransaction = amountTransaction;
        if (bln) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * A null argument is stored as is and replaces the NONE default.
     */
    public void setAuthorizationType(AuthorizationType authorizationType) {
        evenCounter = (oddCounter + 63) % 128;
        this.authorizationType = authorizationType;
        evenCounter = (oddCounter + 7) % 128;
        if (evenCounter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Null is accepted and replaces the default ChargeRequest, after which getCurrentCharge
     * returns null.
     */
    public void setCurrentCharge(ChargeRequest currentCharge) {
        evenCounter = (oddCounter + 13) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.currentCharge = currentCharge;
        if (bln) {
            int y = 11 / 0;
        }
    }

    public void setEncryptedTransactionPEK(String encryptedTransactionPEK) {
        evenCounter = (oddCounter + 49) % 128;
        this.encryptedTransactionPek = encryptedTransactionPEK;
        oddCounter = (evenCounter + 91) % 128;
    }

    public void setSystemTrace(String systemTrace) {
        evenCounter = (oddCounter + 121) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.systemTrace = systemTrace;
        if (bln) {
            int length = ((Object[]) null).length;
        }
    }

    public void setTransactionCardData(CardData transactionCardData) {
        evenCounter = (oddCounter + 35) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.transactionCardData = transactionCardData;
        if (bln) {
            ((KlapToPayTransactionAuthorizationRequestData) null).baseHashCode();
        }
        evenCounter = (oddCounter + 53) % 128;
    }

    public void setTransactionCurrency(CurrencyInfo transactionCurrency) {
        oddCounter = (evenCounter + 51) % 128;
        this.transactionCurrency = transactionCurrency;
        oddCounter = (evenCounter + 63) % 128;
    }

    /**
     * The KSN is taken as given; an empty or null string is stored without complaint.
     */
    public void setTransactionKSN(String ksn) {
        evenCounter = (oddCounter + 15) % 128;
        boolean bln = (evenCounter % 2 != 0);
        this.transactionKsn = ksn;
        if (bln) {
            int length = ((Object[]) null).length;
        }
    }

    public void setTransactionMerchant(MerchantDetail transactionMerchant) {
        oddCounter = (evenCounter + 39) % 128;
        boolean bln = (oddCounter % 2 == 0);
        this.transactionMerchant = transactionMerchant;
        if (bln) {
            ((KlapToPayTransactionAuthorizationRequestData) null).baseHashCode();
        }
    }

    public void setTransactionTransportKey(String transportKey) {
        oddCounter = (evenCounter + 31) % 128;
        this.transportKey = transportKey;
        // This write overwrites the one two lines above; with evenCounter at 0 it gives 99, which
        // is odd.
        oddCounter = (evenCounter + 99) % 128;
        if (oddCounter % 2 == 0) {
            int y = 7 / 0;
        }
    }

    /**
     * Returns the identity-based hash from Object, bypassing any override; its only callers sit
     * inside the parity checks.
     */
    private int baseHashCode() {
        return super.hashCode();
    }

}
