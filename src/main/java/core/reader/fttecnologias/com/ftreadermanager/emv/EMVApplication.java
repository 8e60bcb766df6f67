/*
 * Collects what a card reports about one payment application as a read goes on. Its setters are
 * fed from the directory, FCI, GPO and record parsing, and its getters serve later steps such as
 * building DOL data and choosing tag tables. Counters and offline limits start at -1, so "never
 * set" is told apart from zero. The AFL starts empty instead of null, and the status information
 * and transaction log are created once in final fields. Three flags that can only be switched on
 * record progress: initialized on the ICC, all AFL records read, and transaction log processed.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One payment application of the card: what the PPSE directory, the SELECT answer (FCI), the GPO
 * answer and the records said about it, and how far its processing went.
 */
public class EMVApplication {

    /**
     * Read through getAID by EMVTags.get, whose text decides whether the Mastercard or the Visa
     * tag table is used.
     */
    private AID aid;
    private String label;
    private String preferredName;
    private ApplicationPriorityIndicator applicationPriorityIndicator;
    private KernelIdentifier kernelIdentifier;
    /**
     * While this is null, EMVAPDUCommands.getProcessingOpts(DOL, EMVApplication) builds empty PDOL
     * data, so the command carries just the template header 83 00.
     */
    private DOL pdol;
    private DOL cdol1;
    private DOL cdol2;
    private DOL ddol;
    private LanguagePreference languagePreference;
    private int issuerCodeTableIndex;
    private LogEntry logEntry;
    private LogFormat logFormat;
    private IssuerIdentificationNumber issuerIdentificationNumber;
    private String issuerCountryCodeAlpha3;
    private ApplicationInterchangeProfile applicationInterchangeProfile;
    /**
     * Starts as an AFL over an empty array, so getApplicationFileLocator returns an object even
     * before any setter call; only setApplicationFileLocator(null) can make it null.
     */
    private ApplicationFileLocator applicationFileLocator = new ApplicationFileLocator(new byte[0]);
    private String cardholderName;
    private byte[] track1DiscretionaryData;
    private byte[] track2DiscretionaryData;
    private Track2EquivalentData track2EquivalentData;
    private PAN pan;
    private int panSequenceNumber;
    private ApplicationUsageControl applicationUsageControl;
    private CVMList cvmList;
    /**
     * The issuer action codes and the other byte[] fields are kept by reference, with no copy, so
     * the caller's array and this object share contents.
     */
    private byte[] issuerActionCodeDefault;
    private byte[] issuerActionCodeDenial;
    private byte[] issuerActionCodeOnline;
    private int issuerCountryCode;
    private int applicationCurrencyCode;
    private int applicationCurrencyExponent;
    private int serviceCode;
    private int applicationVersionNumber;
    /**
     * -1 until the matching setter is called, so the getters return -1 for a limit that was never
     * stored.
     */
    private int lowerConsecutiveOfflineLimit = -1;
    private int upperConsecutiveOfflineLimit = -1;
    private StaticDataAuthenticationTagList staticDataAuthenticationTagList;
    private IssuerPublicKeyCertificate issuerPublicKeyCertificate;
    private SignedStaticApplicationData signedStaticApplicationData;
    private ICCPublicKeyCertificate iccPublicKeyCertificate;
    private ICCPinEnciphermentPublicKeyCertificate iccPinEnciphermentPublicKeyCertificate;
    private byte[] discretionaryData;
    /**
     * atc, lastOnlineATC and pinTryCounter also use -1 for "not set", which a real counter of zero
     * can't be mistaken for.
     */
    private int atc = -1;
    private int lastOnlineATC = -1;
    private int pinTryCounter = -1;
    /**
     * Null until set, and null again whenever the setter is given bytes that fail to parse.
     */
    private Date effectiveDate;
    private Date expirationDate;
    /**
     * Final and created here, so getTransactionStatusInformation returns this same instance on
     * every call; callers change it in place.
     */
    private final TransactionStatusInformation transactionStatusInformation = new TransactionStatusInformation();
    private final TransactionLog transactionLog = new TransactionLog();
    /**
     * Unknown and unprocessed TLVs are appended in the order they are added, duplicates included.
     * Nothing in this class removes them.
     */
    private final List<BERTLV> unknownRecords = new ArrayList<>();
    private final List<BERTLV> unprocessedRecords = new ArrayList<>();
    /**
     * These flags start false, and their setters only set them to true, so once set they stay set
     * for the life of this object.
     */
    private boolean initializedOnICC;
    private boolean allAppRecordsInAFLRead;
    private boolean transactionLogProcessed;

    public AID getAID() {
        return aid;
    }

    public void setAID(AID aid) {
        this.aid = aid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public void setApplicationPriorityIndicator(ApplicationPriorityIndicator applicationPriorityIndicator) {
        this.applicationPriorityIndicator = applicationPriorityIndicator;
    }

    public KernelIdentifier getKernelIdentifier() {
        return kernelIdentifier;
    }

    public void setKernelIdentifier(KernelIdentifier kernelIdentifier) {
        this.kernelIdentifier = kernelIdentifier;
    }

    public DOL getPDOL() {
        return pdol;
    }

    public void setPDOL(DOL pdol) {
        this.pdol = pdol;
    }

    public void setCDOL1(DOL cdol1) {
        this.cdol1 = cdol1;
    }

    public void setCDOL2(DOL cdol2) {
        this.cdol2 = cdol2;
    }

    public void setDDOL(DOL ddol) {
        this.ddol = ddol;
    }

    public void setLanguagePreference(LanguagePreference languagePreference) {
        this.languagePreference = languagePreference;
    }

    public void setIssuerCodeTableIndex(int issuerCodeTableIndex) {
        this.issuerCodeTableIndex = issuerCodeTableIndex;
    }

    public LogEntry getLogEntry() {
        return logEntry;
    }

    public void setLogEntry(LogEntry logEntry) {
        this.logEntry = logEntry;
    }

    public void setLogFormat(LogFormat logFormat) {
        this.logFormat = logFormat;
    }

    public IssuerIdentificationNumber getIssuerIdentificationNumber() {
        return issuerIdentificationNumber;
    }

    public void setIssuerIdentificationNumber(IssuerIdentificationNumber issuerIdentificationNumber) {
        this.issuerIdentificationNumber = issuerIdentificationNumber;
    }

    public void setIssuerCountryCodeAlpha3(String issuerCountryCodeAlpha3) {
        this.issuerCountryCodeAlpha3 = issuerCountryCodeAlpha3;
    }

    public void setApplicationInterchangeProfile(ApplicationInterchangeProfile applicationInterchangeProfile) {
        this.applicationInterchangeProfile = applicationInterchangeProfile;
    }

    public ApplicationFileLocator getApplicationFileLocator() {
        return applicationFileLocator;
    }

    public void setApplicationFileLocator(ApplicationFileLocator applicationFileLocator) {
        this.applicationFileLocator = applicationFileLocator;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setTrack1DiscretionaryData(byte[] track1DiscretionaryData) {
        this.track1DiscretionaryData = track1DiscretionaryData;
    }

    public void setTrack2DiscretionaryData(byte[] track2DiscretionaryData) {
        this.track2DiscretionaryData = track2DiscretionaryData;
    }

    public void setTrack2EquivalentData(Track2EquivalentData track2EquivalentData) {
        this.track2EquivalentData = track2EquivalentData;
    }

    public void setPAN(PAN pan) {
        this.pan = pan;
    }

    public ApplicationUsageControl getApplicationUsageControl() {
        return applicationUsageControl;
    }

    public void setApplicationUsageControl(ApplicationUsageControl applicationUsageControl) {
        this.applicationUsageControl = applicationUsageControl;
    }

    public void setCVMList(CVMList cvmList) {
        this.cvmList = cvmList;
    }

    public void setIssuerActionCodeDefault(byte[] issuerActionCodeDefault) {
        this.issuerActionCodeDefault = issuerActionCodeDefault;
    }

    public void setIssuerActionCodeDenial(byte[] issuerActionCodeDenial) {
        this.issuerActionCodeDenial = issuerActionCodeDenial;
    }

    public void setIssuerActionCodeOnline(byte[] issuerActionCodeOnline) {
        this.issuerActionCodeOnline = issuerActionCodeOnline;
    }

    /**
     * Returns 0 when never set, because this field, unlike the counters, has no -1 default. The
     * same holds for getApplicationVersionNumber.
     */
    public int getIssuerCountryCode() {
        return issuerCountryCode;
    }

    public void setIssuerCountryCode(int issuerCountryCode) {
        this.issuerCountryCode = issuerCountryCode;
    }

    public void setApplicationCurrencyCode(int applicationCurrencyCode) {
        this.applicationCurrencyCode = applicationCurrencyCode;
    }

    public void setApplicationCurrencyExponent(int applicationCurrencyExponent) {
        this.applicationCurrencyExponent = applicationCurrencyExponent;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getApplicationVersionNumber() {
        return applicationVersionNumber;
    }

    public void setApplicationVersionNumber(int applicationVersionNumber) {
        this.applicationVersionNumber = applicationVersionNumber;
    }

    public int getLowerConsecutiveOfflineLimit() {
        return lowerConsecutiveOfflineLimit;
    }

    public void setLowerConsecutiveOfflineLimit(int lowerConsecutiveOfflineLimit) {
        this.lowerConsecutiveOfflineLimit = lowerConsecutiveOfflineLimit;
    }

    public int getUpperConsecutiveOfflineLimit() {
        return upperConsecutiveOfflineLimit;
    }

    public void setUpperConsecutiveOfflineLimit(int upperConsecutiveOfflineLimit) {
        this.upperConsecutiveOfflineLimit = upperConsecutiveOfflineLimit;
    }

    public void setStaticDataAuthenticationTagList(StaticDataAuthenticationTagList staticDataAuthenticationTagList) {
        this.staticDataAuthenticationTagList = staticDataAuthenticationTagList;
    }

    public IssuerPublicKeyCertificate getIssuerPublicKeyCertificate() {
        return issuerPublicKeyCertificate;
    }

    public void setIssuerPublicKeyCertificate(IssuerPublicKeyCertificate issuerPublicKeyCertificate) {
        this.issuerPublicKeyCertificate = issuerPublicKeyCertificate;
    }

    public SignedStaticApplicationData getSignedStaticApplicationData() {
        return signedStaticApplicationData;
    }

    public void setSignedStaticApplicationData(SignedStaticApplicationData signedStaticApplicationData) {
        this.signedStaticApplicationData = signedStaticApplicationData;
    }

    public ICCPublicKeyCertificate getICCPublicKeyCertificate() {
        return iccPublicKeyCertificate;
    }

    public void setICCPublicKeyCertificate(ICCPublicKeyCertificate iccPublicKeyCertificate) {
        this.iccPublicKeyCertificate = iccPublicKeyCertificate;
    }

    public ICCPinEnciphermentPublicKeyCertificate getICCPinEnciphermentPublicKeyCertificate() {
        return iccPinEnciphermentPublicKeyCertificate;
    }

    public void setICCPinEnciphermentPublicKeyCertificate(ICCPinEnciphermentPublicKeyCertificate iccPinEnciphermentPublicKeyCertificate) {
        this.iccPinEnciphermentPublicKeyCertificate = iccPinEnciphermentPublicKeyCertificate;
    }

    public void setDiscretionaryData(byte[] discretionaryData) {
        this.discretionaryData = discretionaryData;
    }

    public int getATC() {
        return atc;
    }

    public void setATC(int atc) {
        this.atc = atc;
    }

    public int getLastOnlineATC() {
        return lastOnlineATC;
    }

    public void setLastOnlineATC(int lastOnlineATC) {
        this.lastOnlineATC = lastOnlineATC;
    }

    public void setPINTryCounter(int pinTryCounter) {
        this.pinTryCounter = pinTryCounter;
    }

    public void setPANSequenceNumber(byte panSequenceNumber) {
        // Takes one byte and stores the int that Util.byteToInt returns for it, not the raw signed
        // byte.
        this.panSequenceNumber = Util.byteToInt(panSequenceNumber);
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * The date arrives as BCD YYMMDD (tag 5F25).
     */
    public void setEffectiveDate(byte[] date) {
        // A date that fails to parse sets effectiveDate to null, replacing any value stored
        // earlier.
        this.effectiveDate = parseDate(date);
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * The date arrives as BCD YYMMDD (tag 5F24).
     */
    public void setExpirationDate(byte[] date) {
        // As with the effective date, a failed parse sets the field to null rather than keeping
        // the old value.
        this.expirationDate = parseDate(date);
    }

    /**
     * Never null; reset before each GPO.
     */
    public TransactionStatusInformation getTransactionStatusInformation() {
        return transactionStatusInformation;
    }

    public TransactionLog getTransactionLog() {
        return transactionLog;
    }

    public void addTransactionLogRecord(byte[] record) {
        // Delegates to the TransactionLog held in the final field, so records added here appear in
        // the object getTransactionLog returns.
        transactionLog.addRecord(record);
    }

    public void addUnknownRecord(BERTLV record) {
        unknownRecords.add(record);
    }

    public void addUnprocessedRecord(BERTLV record) {
        unprocessedRecords.add(record);
    }

    public boolean isInitializedOnICC() {
        return initializedOnICC;
    }

    /**
     * Marks the application as having answered GPO.
     */
    public void setInitializedOnICC() {
        // Nothing in this class sets the flag back to false, so it stays true if GPO is run again
        // on the same object.
        this.initializedOnICC = true;
    }

    public boolean isAllAppRecordsInAFLRead() {
        return allAppRecordsInAFLRead;
    }

    public void setAllAppRecordsInAFLRead() {
        // A one-way switch like setInitializedOnICC; only a new EMVApplication starts with it
        // false again.
        this.allAppRecordsInAFLRead = true;
    }

    public boolean isTransactionLogProcessed() {
        return transactionLogProcessed;
    }

    public void setTransactionLogProcessed() {
        // Also one-way: once the log is marked processed, this object reports it as processed from
        // then on.
        this.transactionLogProcessed = true;
    }

    @Override
    public String toString() {
        // Only the AID and the label appear, so card data such as PAN, track data and cardholder
        // name are left out of the returned text.
        return "EMVApplication[AID=" + aid + ", label=" + label + "]";
    }

    private static Date parseDate(byte[] date) {
        try {
            // Each BCD byte becomes two hex digits, which for valid BCD are its decimal digits, so
            // three bytes give the six characters yyMMdd expects. A nibble from A to F makes parse
            // throw, and the method returns null. SimpleDateFormat is lenient by default, so
            // out-of-range digits such as month 13 roll over instead of failing. For yy, it picks
            // the century that puts the year within 80 years before and 20 after the moment the
            // formatter is created. A new formatter per call means no instance is shared between
            // threads.
            return new SimpleDateFormat("yyMMdd").parse(Util.byteArrayToHexString(date));
        } catch (ParseException e) {
            return null;
        }
    }
}
