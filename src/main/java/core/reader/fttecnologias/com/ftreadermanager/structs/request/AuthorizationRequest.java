/*
 * Holds the values of one card authorization request behind plain getters and setters. The
 * constructor stamps the current date and time, fills text fields with empty strings and numbers
 * with zero, and sets posConditionCode to "00". It creates fresh currency, merchant and card
 * objects, then derives messageType and processingCode from the authorization type in
 * resolveProcessingCode. That step reads an int array from a class found at runtime by reflection,
 * which is why both constructors declare IllegalAccessException and NoSuchFieldException. Every
 * getter and setter also rewrites the static counter and shadow pair, which all instances and
 * threads share, without any locking.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.request;

import android.graphics.Color;
import android.media.AudioTrack;

import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.AdditionalTransactionInfo;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ClassResolver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Nothing here is synchronized, and the setters store whatever reference or value they receive,
 * null included, with no validation.
 */
public class AuthorizationRequest {

    /**
     * Its empty initial value never survives construction, because each branch of
     * resolveProcessingCode assigns "0200".
     */
    private String messageType = "";
    /**
     * After construction it holds "000000" or "200000", chosen by the value that the runtime array
     * maps the authorization type to.
     */
    private String processingCode = "";
    private double amountTransaction;
    private String systemTrace;
    /**
     * Defaults to "00" in the constructor and changes only through setPosConditionCode.
     */
    private String posConditionCode;
    private String appVersion;
    private int quotasData;
    private String jackSerial;
    private String userName;
    private String deviceType;
    private String globalPosition;
    /**
     * Holds the construction-time timestamp text until setDateTimeTransaction replaces it; no
     * later call refreshes it.
     */
    private String dateTimeTransaction;
    private String dukptKsn;
    private String transactionDataTransportKey;
    private String encryptedTransactionDataPEK;
    private String pinDataTransportKey;
    private String encryptedPinDataPEK;
    private String imeiKsn;
    private int extrafinancingData;
    private boolean loyaltyTransaction;
    private CurrencyInfo transactionCurrency;
    private String authNo;
    private String rrn;
    private boolean transactionWithTax;
    private double baseAmount;
    private double taxAmount;
    private double taxAmountDiscounted;
    private MerchantDetail transactionMerchant;
    private CardData transactionCardData;
    private String saleDescription;
    private String pinEntry;
    /**
     * The only object field the constructor sets to null, so its getter returns null until the
     * setter has been called with a value.
     */
    private AdditionalTransactionInfo naranjaXAdditionalTransactionInfo;

    /**
     * This initializer runs before the constructor body, which overwrites it, so
     * resolveProcessingCode sees NONE only when NONE was passed in.
     */
    private AuthorizationType authorizationType = AuthorizationType.NONE;
    /**
     * The one-argument constructor passes this same mode explicitly, so the initializer value is
     * always replaced.
     */
    private TransactionConfirmationMode transactionConfirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;

    // counter always stays odd and shadow always stays even, so the trap branches below never run
    private static int counter = 1;
    /**
     * Both values stay in 0 to 127 because each update takes step % 128. Every addend used below
     * is odd and at most 125, so a sum never exceeds 252 and cannot overflow. Writes to counter
     * always come from shadow and writes to shadow always come from counter, which keeps each
     * one's parity fixed even when calls from several threads interleave.
     */
    private static int shadow = 0;

    /**
     * Delegates with AUTOMATIC_CONFIRMATION, so both constructors run the same initialization and
     * can throw the same reflection exceptions.
     */
    public AuthorizationRequest(AuthorizationType authorizationType) throws IllegalAccessException, NoSuchFieldException {
        this(authorizationType, TransactionConfirmationMode.AUTOMATIC_CONFIRMATION);
    }

    /**
     * Initializes every field, so a new request is complete even if no setter is ever called; it
     * propagates whatever the reflective lookup in resolveProcessingCode throws.
     */
    public AuthorizationRequest(AuthorizationType authorizationType, TransactionConfirmationMode transactionConfirmationMode) throws IllegalAccessException, NoSuchFieldException {
        // The timestamp comes from a calendar in the default time zone, and DateFormat.getInstance
        // gives the short date and time style of the default locale, so the text layout follows
        // the device settings.
        Calendar calendar = Calendar.getInstance();
        DateFormat simpleDateFormat = SimpleDateFormat.getInstance();
        String formattedTransactionDate = simpleDateFormat.format(calendar.getTime());

        this.transactionConfirmationMode = transactionConfirmationMode;
        this.authorizationType = authorizationType;
        // Must follow the two assignments above. The method indexes its array by
        // authorizationType.ordinal(), so calling it earlier would map the NONE default instead of
        // the argument. A null authorizationType fails here with a NullPointerException.
        resolveProcessingCode();
        // The remaining fields get neutral defaults, so the text getters never return null right
        // after construction.
        this.amountTransaction = 0;
        this.systemTrace = "";
        this.posConditionCode = "00";
        this.appVersion = "";
        this.quotasData = 0;
        this.jackSerial = "";
        this.userName = "";
        this.deviceType = "";
        this.globalPosition = "";
        this.dateTimeTransaction = formattedTransactionDate;
        this.dukptKsn = "";
        this.transactionDataTransportKey = "";
        this.encryptedTransactionDataPEK = "";
        this.pinDataTransportKey = "";
        this.encryptedPinDataPEK = "";
        this.imeiKsn = "";
        this.extrafinancingData = 0;
        this.loyaltyTransaction = false;
        // Each request gets its own new currency, merchant and card objects. The getters hand out
        // these same references, so mutating them changes this request.
        this.transactionCurrency = new CurrencyInfo();
        this.authNo = "";
        this.rrn = "";
        this.transactionWithTax = false;
        this.baseAmount = 0;
        this.taxAmount = 0;
        this.taxAmountDiscounted = 0;
        this.transactionMerchant = new MerchantDetail();
        this.transactionCardData = new CardData();
        this.saleDescription = "";
        this.pinEntry = "";
        this.naranjaXAdditionalTransactionInfo = null;
    }

    /**
     * Chooses messageType and processingCode for the current authorizationType. It loads an int
     * array through ClassResolver and a reflective field read, looks up the entry at the type's
     * ordinal, and switches on that value. A value of 2 selects processingCode "200000" and any
     * other value selects "000000"; messageType is "0200" in every branch.
     */
    private void resolveProcessingCode() throws IllegalAccessException, NoSuchFieldException {
        // Example: with counter at 1, step is 66, so shadow becomes 66 and parity is 0; parity is
        // not read later in this method.
        int step = counter + 65;
        shadow = step % 128;
        int parity = step % 2;

        // switch map of the authorization type, read from a class resolved at runtime
        float maxVolume = AudioTrack.getMaxVolume();
        // The first argument adds 83 to the sign of AudioTrack.getMaxVolume() (1, 0 or -1).
        // Color.argb(0, 0, 0, 0) and Color.green(0) both contribute 0, so the other two arguments
        // are fixed. The field is read with get(null), so it must be static. A missing field
        // throws NoSuchFieldException, an inaccessible one throws IllegalAccessException, and a
        // value that is not an int[] fails the cast with ClassCastException.
        int[] koans = (int[]) ((Class) ClassResolver.resolve((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 83,
                (char) (Color.argb(0, 0, 0, 0) + 27134), Color.green(0) + 71)).getDeclaredField("EncryptedFile$Builder")
                .get(null);

        // If the array is shorter than the number of AuthorizationType constants, the later
        // constants throw ArrayIndexOutOfBoundsException here.
        switch (koans[authorizationType.ordinal()]) {
            case 1:
                this.messageType = "0200";
                this.processingCode = "000000";

                // Only this branch updates the static pair a second time; with counter at 1, step
                // 60 leaves shadow at 60.
                step = counter + 59;
                shadow = step % 128;
                parity = step % 2;
                break;
            // This is the only case that yields a different processingCode; case 1 and the default
            // produce identical fields.
            case 2:
                this.messageType = "0200";
                this.processingCode = "200000";

                break;
            default:
                this.messageType = "0200";
                this.processingCode = "000000";

                break;
        }
    }

    /**
     * Example of the pair update: with shadow at 66, step 127 sets counter to 127 with parity 1.
     * The second update gives 66 + 95 = 161, so counter ends at 33.
     */
    public double getAmountTransaction() {
        int step = shadow + 61;
        counter = step % 128;
        int parity = step % 2;

        double diagnosis = amountTransaction;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        step = shadow + 95;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    /**
     * With counter at 33, shadow becomes 84. Then 84 + 13 = 97 sets counter to 97 with parity 1,
     * so the check after the read is skipped.
     */
    public String getAppVersion() {
        int step = counter + 51;
        shadow = step % 128;
        int parity = step % 2;

        String diagnosis = appVersion;

        step = shadow + 13;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    /**
     * Updates both statics in turn. With shadow at 84, counter becomes 191 % 128 = 63, then 63 +
     * 123 = 186 sets shadow to 58.
     */
    public String getAuthNo() {
        int step = shadow + 107;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = authNo;
        if (parity == 0) {
            int trap = 1 / 0;
        }

        step = counter + 123;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }

        return diagnosis;
    }

    /**
     * Both updates start from counter, so the second write to shadow replaces the first; with
     * counter at 63, shadow briefly holds 2 and then 112.
     */
    public AuthorizationType getAuthorizationType() {
        int step = counter + 67;
        shadow = step % 128;
        int parity = step % 2;

        AuthorizationType diagnosis = authorizationType;

        step = counter + 49;
        shadow = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    /**
     * baseAmount is independent of amountTransaction and the tax fields; nothing in this class
     * keeps them summing to any total.
     */
    public double getBaseAmount() {
        int step = shadow + 101;
        counter = step % 128;
        int parity = step % 2;

        double diagnosis = baseAmount;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    /**
     * Returns the text stamped by the constructor, or the last value passed to
     * setDateTimeTransaction.
     */
    public String getDateTimeTransaction() {
        int step = counter + 95;
        shadow = step % 128;
        int parity = step % 2;

        String diagnosis = dateTimeTransaction;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        step = shadow + 73;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    public String getDeviceType() {
        int step = counter + 83;
        shadow = step % 128;
        int parity = step % 2;

        String diagnosis = deviceType;

        step = shadow + 23;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    /**
     * As in getAuthorizationType, both updates derive from counter, so only the second shadow
     * value remains.
     */
    public String getDukptKsn() {
        int step = counter + 119;
        shadow = step % 128;
        int parity = step % 2;

        String diagnosis = dukptKsn;

        step = counter + 71;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }

        return diagnosis;
    }

    public String getEncryptedPinDataPEK() {
        int step = shadow + 119;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = encryptedPinDataPEK;

        step = counter + 15;
        shadow = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public String getEncryptedTransactionDataPEK() {
        int step = shadow + 97;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = encryptedTransactionDataPEK;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    /**
     * This is the smallest addend in the class. With counter at 127, step is 128 and shadow wraps
     * to 0, which is still even.
     */
    public int getExtrafinancingData() {
        int step = counter + 1;
        shadow = step % 128;
        int parity = step % 2;

        int diagnosis = extrafinancingData;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    public String getGlobalPosition() {
        int step = counter + 105;
        shadow = step % 128;
        int parity = step % 2;

        String diagnosis = globalPosition;

        step = counter + 39;
        shadow = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    /**
     * Both updates read shadow and write counter, so the first result is discarded and shadow
     * itself is left unchanged.
     */
    public String getImeiKsn() {
        int step = shadow + 53;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = imeiKsn;

        step = shadow + 85;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public String getJackSerial() {
        int step = counter + 111;
        shadow = step % 128;
        int parity = step % 2;

        String diagnosis = jackSerial;
        if (parity != 0) {
            int trap = 49 / 0;
        }

        step = shadow + 113;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    /**
     * Returns "0200" after construction in every case, unless setMessageType has replaced it.
     */
    public String getMessageType() {
        int step = shadow + 89;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = messageType;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        return diagnosis;
    }

    public AdditionalTransactionInfo getNaranjaXAdditionalTransactionInfo() {
        int step = shadow + 51;
        counter = step % 128;
        int parity = step % 2;

        AdditionalTransactionInfo diagnosis = naranjaXAdditionalTransactionInfo;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    public String getPinDataTransportKey() {
        int step = shadow + 121;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = pinDataTransportKey;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        step = counter + 15;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    public String getPinEntry() {
        int step = shadow + 121;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = pinEntry;
        if (parity == 0) {
            int trap = 55 / 0;
        }

        step = shadow + 95;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        return diagnosis;
    }

    public String getPosConditionCode() {
        int step = shadow + 123;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = posConditionCode;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        step = counter + 105;
        shadow = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    /**
     * Reflects the constructor's mapping only until setProcessingCode is called; nothing
     * re-derives it from authorizationType afterwards.
     */
    public String getProcessingCode() {
        int step = shadow + 125;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = processingCode;

        step = counter + 109;
        shadow = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public int getQuotasData() {
        int step = counter + 7;
        shadow = step % 128;
        int parity = step % 2;

        int diagnosis = quotasData;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }

        step = shadow + 75;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public String getRRN() {
        int step = shadow + 105;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = rrn;

        step = shadow + 11;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public String getSaleDescription() {
        int step = shadow + 41;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = saleDescription;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        return diagnosis;
    }

    public String getSystemTrace() {
        int step = counter + 117;
        shadow = step % 128;
        int parity = step % 2;

        String diagnosis = systemTrace;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }

        step = counter + 27;
        shadow = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public double getTaxAmount() {
        int step = shadow + 37;
        counter = step % 128;
        int parity = step % 2;

        double diagnosis = taxAmount;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    public double getTaxAmountDiscounted() {
        int step = counter + 113;
        shadow = step % 128;
        int parity = step % 2;

        double diagnosis = taxAmountDiscounted;

        step = counter + 105;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int trap = 44 / 0;
        }

        return diagnosis;
    }

    /**
     * Returns the held reference itself, so edits made through it change this request.
     */
    public CardData getTransactionCardData() {
        int step = shadow + 65;
        counter = step % 128;
        int parity = step % 2;

        CardData diagnosis = transactionCardData;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        return diagnosis;
    }

    /**
     * Can return null if null was passed to the two-argument constructor, because that value is
     * stored without a check.
     */
    public TransactionConfirmationMode getTransactionConfirmationMode() {
        int step = shadow + 49;
        counter = step % 128;
        int parity = step % 2;

        TransactionConfirmationMode diagnosis = transactionConfirmationMode;

        step = shadow + 91;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    /**
     * Shares the stored object in the same way as getTransactionCardData.
     */
    public CurrencyInfo getTransactionCurrency() {
        int step = counter + 75;
        shadow = step % 128;
        int parity = step % 2;

        CurrencyInfo diagnosis = transactionCurrency;

        step = shadow + 23;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public String getTransactionDataTransportKey() {
        int step = shadow + 83;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = transactionDataTransportKey;

        step = shadow + 69;
        counter = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    /**
     * Returns the merchant object created in the constructor, or the last one passed to
     * setTransactionMerchant.
     */
    public MerchantDetail getTransactionMerchant() {
        int step = counter + 77;
        shadow = step % 128;
        int parity = step % 2;

        MerchantDetail diagnosis = transactionMerchant;

        step = counter + 35;
        shadow = step % 128;
        parity = step % 2;

        return diagnosis;
    }

    public String getUserName() {
        int step = shadow + 85;
        counter = step % 128;
        int parity = step % 2;

        String diagnosis = userName;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        return diagnosis;
    }

    public boolean isLoyaltyTransaction() {
        int step = shadow + 69;
        counter = step % 128;
        int parity = step % 2;

        boolean diagnosis = loyaltyTransaction;

        step = shadow + 7;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            int trap = 49 / 0;
        }

        return diagnosis;
    }

    public boolean isTransactionWithTax() {
        int step = shadow + 29;
        counter = step % 128;
        int parity = step % 2;

        boolean diagnosis = transactionWithTax;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        return diagnosis;
    }

    /**
     * No range check is made: negative, zero, NaN or infinite amounts are stored as given.
     */
    public void setAmountTransaction(double amountTransaction) {
        int step = shadow + 77;
        counter = step % 128;
        int parity = step % 2;

        this.amountTransaction = amountTransaction;
        if (parity == 0) {
            int trap = 21 / 0;
        }

        step = counter + 43;
        shadow = step % 128;
        parity = step % 2;
    }

    /**
     * Both updates come from counter, so shadow keeps only the second value; with counter at 33,
     * that value is 102.
     */
    public void setAppVersion(String appVersion) {
        int step = counter + 71;
        shadow = step % 128;
        int parity = step % 2;

        this.appVersion = appVersion;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }

        step = counter + 69;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int trap = 34 / 0;
        }
    }

    public void setAuthNo(String authNo) {
        int step = shadow + 13;
        counter = step % 128;
        int parity = step % 2;

        this.authNo = authNo;
        if (parity == 0) {
            int trap = 68 / 0;
        }

        step = counter + 97;
        shadow = step % 128;
        parity = step % 2;
    }

    /**
     * Stores the value independently of taxAmount and amountTransaction; neither is recalculated.
     */
    public void setBaseAmount(double baseAmout) {
        int step = counter + 121;
        shadow = step % 128;
        int parity = step % 2;

        this.baseAmount = baseAmout;

        step = counter + 95;
        shadow = step % 128;
        parity = step % 2;
    }

    /**
     * Replaces the construction timestamp with any text, with no format check.
     */
    public void setDateTimeTransaction(String dateTimeTransaction) {
        int step = shadow + 71;
        counter = step % 128;
        int parity = step % 2;

        this.dateTimeTransaction = dateTimeTransaction;

        step = counter + 27;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int trap = 17 / 0;
        }
    }

    /**
     * Both updates read shadow, so shadow is unchanged and counter ends at (shadow + 109) % 128;
     * for example, 110 + 109 = 219 gives 91.
     */
    public void setDeviceType(String deviceType) {
        int step = shadow + 107;
        counter = step % 128;
        int parity = step % 2;

        this.deviceType = deviceType;

        step = shadow + 109;
        counter = step % 128;
        parity = step % 2;
    }

    public void setDukptKsn(String dukptKsn) {
        int step = counter + 99;
        shadow = step % 128;
        int parity = step % 2;

        this.dukptKsn = dukptKsn;

        step = shadow + 17;
        counter = step % 128;
        parity = step % 2;
    }

    /**
     * Only one update of the static pair happens here, and it runs before the value is stored.
     */
    public void setEncryptedPinDataPEK(String encryptedPinDataPEK) {
        int step = counter + 59;
        shadow = step % 128;
        int parity = step % 2;

        this.encryptedPinDataPEK = encryptedPinDataPEK;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    public void setEncryptedTransactionDataPEK(String encryptedTransactionDataPEK) {
        int step = counter + 101;
        shadow = step % 128;
        int parity = step % 2;

        this.encryptedTransactionDataPEK = encryptedTransactionDataPEK;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        step = counter + 79;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int trap = 45 / 0;
        }
    }

    public void setExtrafinancingData(int extrafinancingData) {
        int step = shadow + 109;
        counter = step % 128;
        int parity = step % 2;

        this.extrafinancingData = extrafinancingData;

        step = shadow + 73;
        counter = step % 128;
        parity = step % 2;
    }

    public void setGlobalPosition(String globalPosition) {
        int step = counter + 65;
        shadow = step % 128;
        int parity = step % 2;

        this.globalPosition = globalPosition;
        if (parity != 0) {
            int trap = 7 / 0;
        }
    }

    public void setImeiKsn(String imeiKsn) {
        int step = shadow + 97;
        counter = step % 128;
        int parity = step % 2;

        this.imeiKsn = imeiKsn;

        step = counter + 109;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setJackSerial(String jackSerial) {
        int step = counter + 27;
        shadow = step % 128;
        int parity = step % 2;

        this.jackSerial = jackSerial;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        step = shadow + 61;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setLoyaltyTransaction(boolean loyaltyTransaction) {
        int step = shadow + 13;
        counter = step % 128;
        int parity = step % 2;

        this.loyaltyTransaction = loyaltyTransaction;

        step = counter + 21;
        shadow = step % 128;
        parity = step % 2;
    }

    /**
     * Overrides the value chosen by resolveProcessingCode; no check keeps it consistent with
     * authorizationType or processingCode.
     */
    public void setMessageType(String messageType) {
        int step = shadow + 87;
        counter = step % 128;
        int parity = step % 2;

        this.messageType = messageType;

        step = counter + 117;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Passing null returns this field to its state right after construction.
     */
    public void setNaranjaXAdditionalTransactionInfo(AdditionalTransactionInfo naranjaXAdditionalTransactionInfo) {
        int step = shadow + 13;
        counter = step % 128;
        int parity = step % 2;

        this.naranjaXAdditionalTransactionInfo = naranjaXAdditionalTransactionInfo;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    public void setPinDataTransportKey(String pinDataTransportKey) {
        int step = counter + 81;
        shadow = step % 128;
        int parity = step % 2;

        this.pinDataTransportKey = pinDataTransportKey;

        step = counter + 5;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    public void setPinEntry(String pinEntry) {
        int step = shadow + 19;
        counter = step % 128;
        int parity = step % 2;

        this.pinEntry = pinEntry;

        step = shadow + 105;
        counter = step % 128;
        parity = step % 2;
    }

    public void setPosConditionCode(String posConditionCode) {
        int step = shadow + 103;
        counter = step % 128;
        int parity = step % 2;

        this.posConditionCode = posConditionCode;
        if (parity == 0) {
            int trap = 50 / 0;
        }
    }

    /**
     * Both updates compute shadow + 17, so counter is written twice with the same value, such as
     * 75 when shadow is 58.
     */
    public void setProcessingCode(String processingCode) {
        int step = shadow + 17;
        counter = step % 128;
        int parity = step % 2;

        this.processingCode = processingCode;

        step = shadow + 17;
        counter = step % 128;
        parity = step % 2;
    }

    public void setQuotasData(int quotasData) {
        int step = counter + 29;
        shadow = step % 128;
        int parity = step % 2;

        this.quotasData = quotasData;
        if (parity != 0) {
            int trap = 95 / 0;
        }

        step = shadow + 75;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    public void setRRN(String rrn) {
        int step = counter + 51;
        shadow = step % 128;
        int parity = step % 2;

        this.rrn = rrn;

        step = counter + 19;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int trap = 0 / 0;
        }
    }

    public void setSaleDescription(String saleDescription) {
        int step = shadow + 25;
        counter = step % 128;
        int parity = step % 2;

        this.saleDescription = saleDescription;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        step = counter + 99;
        shadow = step % 128;
        parity = step % 2;
    }

    public void setSystemTrace(String systemTrace) {
        int step = shadow + 53;
        counter = step % 128;
        int parity = step % 2;

        this.systemTrace = systemTrace;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }

        step = shadow + 47;
        counter = step % 128;
        parity = step % 2;
        if (parity == 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    /**
     * Does not change taxAmountDiscounted, baseAmount or transactionWithTax; callers must set each
     * of them on its own.
     */
    public void setTaxAmount(double taxAmount) {
        int step = shadow + 117;
        counter = step % 128;
        int parity = step % 2;

        this.taxAmount = taxAmount;
        if (parity == 0) {
            int trap = 44 / 0;
        }

        step = counter + 11;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public void setTaxAmountDiscounted(double taxAmountDiscounted) {
        int step = shadow + 33;
        counter = step % 128;
        int parity = step % 2;

        this.taxAmountDiscounted = taxAmountDiscounted;

        step = counter + 63;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    /**
     * Replaces the card object created in the constructor with the caller's object; if null is
     * stored here, the getter returns null.
     */
    public void setTransactionCardData(CardData transactionCardData) {
        int step = shadow + 5;
        counter = step % 128;
        int parity = step % 2;

        this.transactionCardData = transactionCardData;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }

        step = counter + 71;
        shadow = step % 128;
        parity = step % 2;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    /**
     * Replaces the constructor's currency object in the same way, and accepts null too.
     */
    public void setTransactionCurrency(CurrencyInfo transactionCurrency) {
        int step = shadow + 5;
        counter = step % 128;
        int parity = step % 2;

        this.transactionCurrency = transactionCurrency;

        step = counter + 35;
        shadow = step % 128;
        parity = step % 2;
    }

    public void setTransactionDataTransportKey(String transactionDataTransportKey) {
        int step = counter + 47;
        shadow = step % 128;
        int parity = step % 2;

        this.transactionDataTransportKey = transactionDataTransportKey;
        if (parity != 0) {
            ((AuthorizationRequest) null).superHashCode();
        }
    }

    /**
     * Replaces the constructor's merchant object; the caller's instance is then shared with this
     * request.
     */
    public void setTransactionMerchant(MerchantDetail transactionMerchant) {
        int step = shadow + 93;
        counter = step % 128;
        int parity = step % 2;

        this.transactionMerchant = transactionMerchant;
        if (parity == 0) {
            int trap = 83 / 0;
        }
    }

    /**
     * The flag is independent of the tax amounts; setting it neither fills nor clears them.
     */
    public void setTransactionWithTax(boolean transactionWithTax) {
        int step = shadow + 29;
        counter = step % 128;
        int parity = step % 2;

        this.transactionWithTax = transactionWithTax;
        if (parity == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Both statics change here: shadow from counter first, then counter from the new shadow.
     */
    public void setUserName(String userName) {
        int step = counter + 27;
        shadow = step % 128;
        int parity = step % 2;

        this.userName = userName;

        step = shadow + 11;
        counter = step % 128;
        parity = step % 2;
    }

    /**
     * Returns Object's identity-based hash; in this class it is referenced only inside the
     * parity-guarded branches.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
