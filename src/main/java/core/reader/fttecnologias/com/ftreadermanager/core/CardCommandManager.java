/*
 * Drives one contactless EMV card read on Android, from the amount and merchant settings through
 * to handing the card to a brand kernel. A caller starts with startReadingCardData, which lets
 * preProcessing load transaction and terminal data and the Terminal Transaction Qualifiers into
 * the shared static EMVTerminal store, arms a recurring timer and asks the NFC adapter to wait for
 * a tap. When the adapter hands over a card through onCurrentCardConnectionEstablished,
 * startEmvProcess selects the PPSE, parsePpseResult builds the candidate application list, and the
 * first candidate's RID picks VisaCore or MasterCardCore. Every status, log and failure flows back
 * through one onContactlessCardResponse listener, while stopReadingCardData and disableNFCField
 * end a read from outside.
 */
package core.reader.fttecnologias.com.ftreadermanager.core;

import android.app.Activity;
import android.graphics.Color;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.structs.MerchantDetail;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.cvmUtility;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onCurrentCardConnection;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationPriorityIndicator;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMCapability;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.DDF;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.KernelIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.emv.LanguagePreference;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalTransactionQualifiers;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.visa.VISATags;
import core.reader.fttecnologias.com.ftreadermanager.enums.AIDBrand;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.DataSetName;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.ShortFileIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.smartcard.SmartCard;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DebugData;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DiscretionaryDataLog;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.ErrorIndication;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.terminal.NfcAdapterUtils;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.dekdet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.dekdetParser;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Implements the card-connection callback so the NFC adapter can pass the tapped IsoDep back to
 * this manager, which then runs the whole card exchange inside that callback.
 */
public class CardCommandManager implements onCurrentCardConnection {
    /**
     * Receives every status message, outcome log and result; it is set in startReadingCardData,
     * which must therefore run before any other method reports through it.
     */
    private onContactlessCardResponse listener;

    private NfcAdapterUtils nfcAdapter;
    /**
     * False from the start of a read until a card connects; stopReadingCardData uses it to decide
     * whether it must report the cancellation itself.
     */
    private boolean cardConnected;
    /**
     * Guards disableNFCField so its shutdown steps run at most once per read; startReadingCardData
     * clears it for each new read.
     */
    private boolean channelClosed;
    /**
     * The connected card; cleared to null when a read starts and set only in the connection
     * callback, so disableNFCField closes only a connection from the current read.
     */
    private IsoDep cardConnection;
    // Hex PPSE response that replaces the card's answer in debug builds when not empty
    private String debugPpseResponse = "";
    /**
     * Brand of the first candidate application, reset to UNKNOWN at the start of each card
     * exchange; its value alone selects which kernel runs.
     */
    private AIDBrand aidBrand = AIDBrand.UNKNOWN;
    /**
     * Kernel helpers, built once in startReadingCardData and built again in startEmvProcess for
     * the brand actually used, each bound to the current listener.
     */
    private VisaCore visaCore;
    private MasterCardCore masterCardCore;
    /**
     * Per-read test overrides; besides driving preProcessing, it supplies the data set name and
     * dekdet name read in the connection callback.
     */
    private DebugData debugData;
    /**
     * Created per read just before waiting for a tap, and cancelled as soon as a card connects or
     * disableNFCField runs.
     */
    private Timer timer;
    /**
     * Key material passed from startReadingCardData straight through to whichever kernel runs;
     * this class does not read it.
     */
    private String processKey;
    private DUKPTAlgorithm dukptAlgorithm;
    /**
     * Prefixes a PPSE application's AID must start with to enter the candidate list; only the
     * constructor fills it.
     */
    private List<String> supportedAids;

    public CardCommandManager() {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new Hashtable<>();
        new Hashtable<>();
        supportedAids = new ArrayList<>();
        // The three ten-digit entries admit any AID under that RID, while the fourteen-digit entry
        // admits only AIDs that begin with all fourteen digits, so "A0000000043060" is dropped
        // while an AID equal to or extending "A0000000041010" passes.
        supportedAids.add("A000000003");
        supportedAids.add("A0000000041010");
        supportedAids.add("A000000005");
        supportedAids.add("B012345678");
    }

    /**
     * Runs synchronously from the connection callback: connects, selects the PPSE and routes to a
     * kernel. It relies on preProcessing having filled EMVTerminal and on a fresh outcome
     * parameter set, because the outcome sets and hold time it writes come from there. Every
     * exception, including a failed connect, ends as READING_CARD_ERROR through the catch below.
     */
    private void startEmvProcess(final IsoDep mIsoDep, String ipek, DataSetName dataSetName, List<dekdet> dekdetList, DUKPTAlgorithm dkType) {
        try {
            // Milliseconds taken from the monotonic nanoTime clock; here it only feeds
            // elapsed-time logs and is handed to the Mastercard kernel.
            long timeStart = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());

            // Reset so a brand left from a previous card can never route this one.
            aidBrand = AIDBrand.UNKNOWN;

            final SmartCard smartCard = new SmartCard();
            smartCard.setType(SmartCard.Type.CONTACTLESS);
            // A failed connect throws into the catch at the end and is reported to the listener as
            // a read error.
            mIsoDep.connect();

            // On success selectPpse also fills smartCard's application list as a side effect,
            // which the brand choice below depends on.
            ProcessCardDataResult result = selectPpse(mIsoDep, smartCard);

            CustomUtils.printLog('I', "ContactlessReaderTAG", "After selectPPSE Time: " + (TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) - timeStart));
            // Whatever outcome set selectPpse recorded, success or failure, is sent to the
            // listener as text before any routing.
            if (result.getOutcomeLog() != null) {
                String output = result.getOutcomeLog().toString();

                if (output != null) {
                    listener.onLogResponse(output);
                }
            }

            if (result.canContinueProcess()) {
                // The first application in the parsed list decides the brand; priority indicators
                // are stored by parsePpseResult but not consulted here.
                if (smartCard.getEmvApplications().size() > 0) {
                    aidBrand = resolveAidBrand(CustomUtils.bytesToHexStr(smartCard.getEmvApplications().get(0).getAID().getRIDBytes()));
                } else {
                    // An accepted PPSE with no supported applications yields an END_APPLICATION
                    // outcome with an empty candidate list; aidBrand stays UNKNOWN, so the branch
                    // below then also reports CAN_NOT_READ_THE_CARD.
                    final OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();

                    outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                    outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.EMPTY_CANDIDATE_LIST);

                    outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    String holdTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(CustomUtils.leftPad(holdTime, 6, "0"));

                    outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    outcomeParameterSet.setDiscretionaryDataLog(new DiscretionaryDataLog());


                    listener.onLogResponse(outcomeParameterSet.toString());
                }

                // Brands other than VISA and MASTERCARD, AMEX included, end here with
                // CAN_NOT_READ_THE_CARD and no kernel runs.
                if (!(this.aidBrand.equals(AIDBrand.VISA))) {
                    if (!this.aidBrand.equals(AIDBrand.MASTERCARD)) {
                        listener.onDeviceReadingCardResponse(CardResponseType.CAN_NOT_READ_THE_CARD);
                    } else {
                        // The TTQ written by preProcessing is a Visa tag, so it is removed from
                        // the shared store before the Mastercard kernel runs.
                        EMVTerminal.removeProperty(VISATags.TERMINAL_TRANSACTION_QUALIFIERS.getTagHexID());
                        // A fresh kernel per card carries this exchange's start time and the
                        // dekdet entries loaded for the read.
                        masterCardCore = new MasterCardCore(this.listener, timeStart, dekdetList);
                        masterCardCore.processMasterCard(mIsoDep, ipek, smartCard, dataSetName, dkType);
                    }

                } else {
                    visaCore = new VisaCore(this.listener);
                    visaCore.processVisaCard(mIsoDep, ipek, smartCard, dkType);
                }
            } else {
                // The process result picks the listener message: a PPSE timeout asks for a
                // restart, a cancelled command reports cancellation by the user, and the other
                // cases become READING_CARD_ERROR.
                if (result.getProcessResult().equals(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION)) {
                    listener.onDeviceReadingCardResponse(CardResponseType.RESTART_TRANSACTION);
                } else if (result.getProcessResult().equals(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION)) {
                    listener.onDeviceReadingCardResponse(CardResponseType.TRANSACTION_CANCELLED_BY_USER);
                } else {
                    listener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                }
            }

        } catch (Exception e) {
            listener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            CustomUtils.printLog('E', "ContactlessReaderTAG", "startEmvProcess Exception: " + e.getMessage());
        }

    }

    /**
     * Static read access to the connected flag for code that holds a manager.
     */
    public static boolean R(CardCommandManager manager) {
        return manager.cardConnected;
    }

    /**
     * Static read access to the current read's timer for code that holds a manager.
     */
    public static Timer openFileInput(CardCommandManager manager) {
        return manager.timer;
    }

    /**
     * Static read access to the current listener for code that holds a manager.
     */
    public static onContactlessCardResponse openFileOutput(CardCommandManager manager) {
        return manager.listener;
    }

    /**
     * Shuts down the current read by cancelling the timer, closing the card connection and
     * stopping the adapter listening, in that order. The flag is set before any step, so if one
     * step throws the later ones are skipped, and a repeat call does nothing until the next
     * startReadingCardData clears the flag.
     */
    public void disableNFCField() {
        try {
            if (!this.channelClosed) {
                this.channelClosed = true;
                if (timer != null) {
                    timer.cancel();
                }
                if (cardConnection != null) {
                    cardConnection.close();
                }
                if (nfcAdapter != null) {
                    nfcAdapter.stopListeningCardTap();
                }
                CustomUtils.printLog('I', "ContactlessReaderTAG", "CardConection was closed.!");
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "unableNFCField Exception: " + e.getMessage());
        }

    }

    /**
     * Called by the NFC adapter when a card is tapped; it needs startReadingCardData to have
     * created the timer, and it runs the entire EMV exchange before returning. A null IsoDep
     * reports CAN_NOT_READ_THE_CARD and returns false; otherwise the result is true whatever the
     * card exchange later reports.
     */
    @Override
    public boolean onCurrentCardConnectionEstablished(IsoDep mIsoDep) {
        boolean established = true;
        // Set first so a stop request from this point on leaves the reporting to the card exchange
        // instead of stopReadingCardData.
        this.cardConnected = true;
        // Stops the recurring timer task now that a card is present.
        this.timer.cancel();
        this.cardConnection = mIsoDep;
        if (this.cardConnection == null) {
            this.listener.onDeviceReadingCardResponse(CardResponseType.CAN_NOT_READ_THE_CARD);
            established = false;
        } else {
            // Seven-second transceive timeout for each command sent to the card.
            this.cardConnection.setTimeout(7000);
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Communication timeout set to 7000");
            this.listener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_DATA);
            DataSetName dataSetName = DataSetName.NONE;

            try {
                // An unknown or null data set name makes valueOf throw, which leaves
                // DataSetName.NONE and lets the read continue.
                dataSetName = DataSetName.valueOf(debugData.getDataSetName());
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Get DataSet Name Exception: " + e.getMessage());
            }
            List<dekdet> dekdetList = new ArrayList<>();
            try {
                // loadDekDet catches its own errors and returns null, so this catch handles only
                // what escapes it; in both paths the EMV process still starts, with the list it
                // ended up holding.
                dekdetList = loadDekDet(debugData.getDekdetName());
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Get dekdetList Exception: " + e.getMessage());
                this.startEmvProcess(this.cardConnection, this.processKey, dataSetName, dekdetList, this.dukptAlgorithm);
                return established;
            }
            this.startEmvProcess(this.cardConnection, this.processKey, dataSetName, dekdetList, this.dukptAlgorithm);


        }
        return established;
    }

    /**
     * Entry point for one read. It resets per-read state, lets preProcessing load amounts, limits
     * and the TTQ into EMVTerminal, then arms the timer and asks the adapter to wait for a tap.
     * When preProcessing refuses or fails it has already told the listener, so the method returns
     * without arming the timer or listening.
     */
    public void startReadingCardData(Activity activity, onContactlessCardResponse cardData, double amount, CurrencyInfo currencyInfo, MerchantDetail merchantDetail, String ipek, DebugData debugData, NfcAdapterUtils nfcAdapter, DUKPTAlgorithm dkType) {
        try {
            this.listener = cardData;
            this.cardConnected = false;
            this.processKey = ipek;
            this.dukptAlgorithm = dkType;
            this.debugData = debugData;
            this.nfcAdapter = nfcAdapter;
            // Cleared so disableNFCField can run its shutdown again for this read.
            this.channelClosed = false;
            this.visaCore = new VisaCore(this.listener);
            this.masterCardCore = new MasterCardCore(this.listener, 0L, new ArrayList<>());
            new CardResponse((byte[]) null);
            SW.SUCCESS.getBytes();
            new DDF();
            new SmartCard().setType(SmartCard.Type.CONTACTLESS);
            if (!this.preProcessing(amount, currencyInfo, merchantDetail, debugData)) {
                return;
            }
            // A fresh outcome parameter set for this read, which selectPpse and startEmvProcess
            // later fill in.
            EMVTerminal.initOutcomeParameterSet();
            // Created before WaitForCardTap, because the connection callback cancels it and would
            // fail on a missing timer.
            this.timer = new Timer();

            // The timer task class is resolved at runtime and receives this manager
            TimerTask timerTask;
            try {
                Object[] constructorArgs = new Object[]{this};
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Class<?> timerTaskClass = (Class<?>) core.reader.fttecnologias.com.ftreadermanager.common.EncryptedFile$Builder.EncryptedFile(
                        Color.argb(0, 0, 0, 0) + 75,
                        (char) (57358 - TextUtils.getCapsMode("", 0, 0)),
                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 72);
                // The resolved class must declare a constructor taking a CardCommandManager, which
                // receives this manager.
                timerTask = (TimerTask) timerTaskClass.getDeclaredConstructor(CardCommandManager.class).newInstance(constructorArgs);
            } catch (Throwable e) {
                // A failure is rethrown as its cause when it has one; an Exception then reaches
                // the outer catch and becomes READING_CARD_ERROR.
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }

            // The task first runs after 60 seconds and then every 60 seconds until the timer is
            // cancelled.
            this.timer.scheduleAtFixedRate(timerTask, 60000L, 60000L);
            // Cleared so a connection from a previous read is never closed or reused.
            this.cardConnection = null;
            // The adapter's answer decides the first message: false reports the contactless
            // interface as unavailable, true asks the user to present a card.
            if (!this.nfcAdapter.WaitForCardTap(this)) {
                this.listener.onContactlessInterfaceStatusResponse(false);
            } else {
                this.listener.onDeviceReadingCardResponse(CardResponseType.PRESENT_CARD);
            }

        } catch (Exception e) {
            this.listener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            CustomUtils.printLog('E', "ContactlessReaderTAG", "startReadingProcess Exception: " + e.getMessage());
        }

    }

    /**
     * Sets the shared cancel flag in EMVTerminal, which preProcessing clears again at the next
     * read. Before a card connects nothing else would report, so the cancellation is reported
     * here; once connected, only the flag is set and the running exchange is left to report.
     */
    public void stopReadingCardData() {
        try {
            EMVTerminal.setTerminalProcessCancelledByUser(true);
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Stopping current transaction...");
            if (!this.cardConnected) {
                listener.onDeviceReadingCardResponse(CardResponseType.TRANSACTION_CANCELLED_BY_USER);
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "stopReadingCardData Exception: " + e.getMessage());
        }

    }

    /**
     * Loads the transaction and terminal configuration into EMVTerminal and builds the TTQ. Values
     * come from debugData when it is in use, otherwise from the amount, currency and merchant
     * details. It returns false, after telling the listener, when contactless is not allowed or
     * anything throws; true means the read may go on.
     */
    private boolean preProcessing(double amount, CurrencyInfo currencyInfo, MerchantDetail merchantDetail, DebugData debugData) {
        try {
            double forceReadOnlyAmount = 0.0D;
            // Clears any cancel left from an earlier read before the transaction stores are reset.
            EMVTerminal.setTerminalProcessCancelledByUser(false);
            EMVTerminal.clearTerminalTransactionalData();
            EMVTerminal.clearMastercardTransactionData();
            CustomUtils.isoAmountToDouble(CustomUtils.leftPad("0", 12, '0'));
            new TerminalTransactionQualifiers();
            boolean supportsSignature = false;
            TerminalTransactionQualifiers ttq = new TerminalTransactionQualifiers();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
            CVMResults cvmResults = new CVMResults();
            String readerContactlessTransactionLimit = "";

            try {
                // The force-contact amount serves as the reader contactless limit: the raw string
                // feeds the Mastercard limit tags, the parsed value feeds the refusal check below.
                readerContactlessTransactionLimit = merchantDetail.getForceContactAmount();
                forceReadOnlyAmount = CustomUtils.isoAmountToDouble(readerContactlessTransactionLimit);
            } catch (Exception e) {
                // Without a valid force-contact amount the limit stays at zero
            }

            // A merchant floor limit that is blank or shorter than twelve characters is replaced
            // by the terminal default, so "5000" falls back while "000000005000" is kept.
            String floorLimit = merchantDetail.getFloorLimit();
            if (CustomUtils.isBlank(floorLimit) || floorLimit.length() < 12) {
                floorLimit = EMVTerminal.getTerminalFloorLimit();
            }

            boolean statusCheckSupport = false;
            boolean zeroAmountAllowedCheckSupport = false;
            boolean readerContactlessTransactionLimitCheckSupport = false;
            boolean readerFloorLimitCheckSupport = false;
            boolean readerCVMReqLimitCheckSupport = false;
            // In the debug path every check flag comes from debugData, and most tags follow one
            // convention: a null field leaves the tag untouched, "/" removes it, and any other
            // value is written trimmed. Amount authorised, date and time differ, as handled below.
            if (debugData.useDebugData()) {
                statusCheckSupport = debugData.isStatusCheckSupport();
                zeroAmountAllowedCheckSupport = debugData.isZeroAmountAllowedCheckSupport();
                readerContactlessTransactionLimitCheckSupport = debugData.isReaderContactlessTransactionLimitCheckSupport();
                readerFloorLimitCheckSupport = debugData.isReaderFloorLimitCheckSupport();
                readerCVMReqLimitCheckSupport = debugData.isReaderCVMReqLimitCheckSupport();
                supportsSignature = debugData.isSignatureSupported();

                if (debugData.getAccountType() != null && !debugData.getAccountType().trim().equals("/")) {
                    EMVTerminal.setProperty(MCTags.ACCOUNT_TYPE.getTagHexID(), debugData.getAccountType().trim());
                } else if (debugData.getAccountType() != null && debugData.getAccountType().trim().equals("/")) {
                    EMVTerminal.removeProperty(MCTags.ACCOUNT_TYPE.getTagHexID());
                }

                if (debugData.getAmountAuthNumeric() != null) {
                    if (!debugData.getAmountAuthNumeric().trim().equals("/")) {
                        String amountAuthNumeric;
                        String amountAuthBinary;
                        // An empty debug amount writes an empty numeric tag together with a zero
                        // binary tag.
                        if (debugData.getAmountAuthNumeric().trim().equals("")) {
                            amountAuthBinary = String.format("%08X", 0);
                            amountAuthNumeric = "";
                        } else {
                            amountAuthNumeric = CustomUtils.leftPad(debugData.getAmountAuthNumeric(), 12, "0");
                            // The binary amount holds the same minor units as the 12-digit value,
                            // as 8 hex digits: "000000001234" gives 1234, which is "000004D2".
                            amountAuthBinary = String.format("%08X", Long.valueOf(amountAuthNumeric));
                        }

                        EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID(), amountAuthNumeric);
                        EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_BINARY.getTagHexID(), amountAuthBinary);
                    } else {
                        EMVTerminal.removeProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());
                        EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_BINARY.getTagHexID(), String.format("%08X", 0));
                    }
                } else {
                    // With no debug amount at all, both tags are set to zero: twelve digits and
                    // eight hex digits.
                    EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID(), CustomUtils.leftPad("0", 12, "0"));
                    EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_BINARY.getTagHexID(), String.format("%08X", 0));
                }

                if (debugData.getAmountOtherNumeric() != null && !debugData.getAmountOtherNumeric().trim().equals("/")) {
                    String amountOtherNumeric;
                    // An empty other amount is written as an empty tag rather than removed.
                    if (!debugData.getAmountOtherNumeric().equals("")) {
                        amountOtherNumeric = CustomUtils.leftPad(debugData.getAmountOtherNumeric().trim(), 12, '0');
                    } else {
                        amountOtherNumeric = "";
                    }

                    EMVTerminal.setProperty(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID(), amountOtherNumeric);
                } else if (debugData.getAmountOtherNumeric() != null && debugData.getAmountOtherNumeric().trim().equals("/")) {
                    EMVTerminal.removeProperty(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID());
                }

                if (debugData.getBalanceBeforeAc() != null && !debugData.getBalanceBeforeAc().trim().equals("/")) {
                    EMVTerminal.setProperty(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID(), debugData.getBalanceBeforeAc().trim());
                } else if (debugData.getBalanceBeforeAc() != null && debugData.getBalanceBeforeAc().trim().equals("/")) {
                    EMVTerminal.removeProperty(MCTags.BALANCE_READ_BEFORE_GEN_AC.getTagHexID());
                }

                if (debugData.getBalanceAfterAc() != null && !debugData.getBalanceAfterAc().trim().equals("/")) {
                    EMVTerminal.setProperty(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID(), debugData.getBalanceAfterAc().trim());
                } else if (debugData.getBalanceAfterAc() != null && debugData.getBalanceAfterAc().trim().equals("/")) {
                    EMVTerminal.removeProperty(MCTags.BALANCE_READ_AFTER_GEN_AC.getTagHexID());
                }

                if (debugData.getMerchantCustomData() != null && !debugData.getMerchantCustomData().trim().equals("/")) {
                    EMVTerminal.setProperty(MCTags.MERCHANT_CUSTOM_DATA.getTagHexID(), debugData.getMerchantCustomData().trim());
                } else if (debugData.getMerchantCustomData() != null && debugData.getMerchantCustomData().trim().equals("/")) {
                    EMVTerminal.removeProperty(MCTags.MERCHANT_CUSTOM_DATA.getTagHexID());
                }

                if (debugData.getTransactionCategoryCode() != null && !debugData.getTransactionCategoryCode().trim().equals("/")) {
                    EMVTerminal.setProperty(MCTags.TRANSACTION_CATEGORY_CODE.getTagHexID(), debugData.getTransactionCategoryCode().trim());
                } else if (debugData.getTransactionCategoryCode() != null && debugData.getTransactionCategoryCode().trim().equals("/")) {
                    EMVTerminal.removeProperty(MCTags.TRANSACTION_CATEGORY_CODE.getTagHexID());
                }

                if (debugData.getTransactionCurrencyCode() != null && !debugData.getTransactionCurrencyCode().trim().equals("/")) {
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID(), debugData.getTransactionCurrencyCode().trim());
                } else if (debugData.getTransactionCurrencyCode() != null && debugData.getTransactionCurrencyCode().trim().equals("/")) {
                    EMVTerminal.removeProperty(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID());
                }

                if (debugData.getTransactionCurrencyExponent() != null && !debugData.getTransactionCurrencyExponent().trim().equals("/")) {
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_CURRENCY_EXP.getTagHexID(), debugData.getTransactionCurrencyExponent().trim());
                } else if (debugData.getTransactionCurrencyExponent() != null && debugData.getTransactionCurrencyExponent().trim().equals("/")) {
                    EMVTerminal.removeProperty(EMVTags.TRANSACTION_CURRENCY_EXP.getTagHexID());
                }

                if (debugData.getTerminalCountryCode() != null && !debugData.getTerminalCountryCode().trim().equals("/")) {
                    String terminalCountryCode = "";
                    // Country codes are padded to four digits, so "76" becomes "0076"; an empty
                    // value writes an empty tag.
                    if (!debugData.getTerminalCountryCode().equals("")) {
                        terminalCountryCode = CustomUtils.leftPad(debugData.getTerminalCountryCode().trim(), 4, '0');
                    }

                    EMVTerminal.setProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID(), terminalCountryCode);
                } else if (debugData.getTerminalCountryCode() != null && debugData.getTerminalCountryCode().trim().equals("/")) {
                    EMVTerminal.removeProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID());
                }

                if (debugData.getTransactionDate() != null && !debugData.getTransactionDate().trim().equals("/")) {
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_DATE.getTagHexID(), debugData.getTransactionDate());
                } else if (debugData.getTransactionDate() != null && debugData.getTransactionDate().trim().equals("/")) {
                    // For the date, "/" writes today's date in yyMMdd form rather than removing
                    // the tag, unlike the time below.
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_DATE.getTagHexID(), dateFormat.format(new Date()));
                } else {
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_DATE.getTagHexID(), dateFormat.format(new Date()));
                }

                if (debugData.getTransactionTime() != null && !debugData.getTransactionTime().trim().equals("/")) {
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_TIME.getTagHexID(), debugData.getTransactionTime());
                } else if (debugData.getTransactionTime() != null && debugData.getTransactionTime().trim().equals("/")) {
                    EMVTerminal.removeProperty(EMVTags.TRANSACTION_TIME.getTagHexID());
                } else {
                    // A null time falls back to the current time in HHmmss form.
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_TIME.getTagHexID(), timeFormat.format(new Date()));
                }

                if (debugData.getTransactionType() != null && !debugData.getTransactionType().trim().equals("/")) {
                    EMVTerminal.setProperty(EMVTags.TRANSACTION_TYPE.getTagHexID(), debugData.getTransactionType().trim());
                } else if (debugData.getTransactionType() != null && debugData.getTransactionType().trim().equals("/")) {
                    EMVTerminal.removeProperty(EMVTags.TRANSACTION_TYPE.getTagHexID());
                }

                // Entry mode is "07" in both the debug and the normal path.
                EMVTerminal.setProperty(EMVTags.POINT_OF_SERVICE_ENTRY_MODE.getTagHexID(), "07");
            } else {
                // This is the same derivation as the debug path: the binary amount holds the same
                // minor units as the ISO amount.
                String amountAuthorised = CustomUtils.doubleAmountToIso(amount);
                EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID(), amountAuthorised);
                String amountAuthorisedBinary = String.format("%08X", Long.valueOf(amountAuthorised));
                EMVTerminal.setProperty(EMVTags.AMOUNT_AUTHORISED_BINARY.getTagHexID(), amountAuthorisedBinary);
                // Outside debug the other amount is always twelve zeros.
                String amountOther = CustomUtils.leftPad("0", 12, '0');
                EMVTerminal.setProperty(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID(), amountOther);
                // Currency and country codes are padded to four digits, e.g. "123" becomes "0123".
                String currencyCode = CustomUtils.leftPad(currencyInfo.getCurrencyCode(), 4, '0');
                EMVTerminal.setProperty(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID(), currencyCode);
                String countryCode = CustomUtils.leftPad(merchantDetail.getCountryCode(), 4, '0');
                EMVTerminal.setProperty(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID(), countryCode);
                EMVTerminal.setProperty(EMVTags.TRANSACTION_DATE.getTagHexID(), dateFormat.format(new Date()));
                EMVTerminal.setProperty(EMVTags.TRANSACTION_TIME.getTagHexID(), timeFormat.format(new Date()));
                // The floor limit chosen above, merchant value or terminal default.
                EMVTerminal.setProperty(EMVTags.TERMINAL_FLOOR_LIMIT.getTagHexID(), floorLimit);

                String terminalCapabilities = merchantDetail.getTerminalCapabilities();
                if (CustomUtils.isBlank(terminalCapabilities)) {
                    terminalCapabilities = EMVTerminal.getTerminalCapabilities();
                }

                // When the merchant asks for PIN, the enciphered online PIN bit is set on top of
                // the merchant's or terminal's capabilities.
                if (merchantDetail.isRequestCardPIN()) {
                    TerminalCapabilities capabilities = new TerminalCapabilities(CustomUtils.hexStringToByteArray(terminalCapabilities));
                    capabilities.setEncipheredPinForOnlineVerification(true);
                    terminalCapabilities = capabilities.getTerminalCapabilities();
                }

                EMVTerminal.setProperty(EMVTags.TERMINAL_CAPABILITIES.getTagHexID(), terminalCapabilities);
                // The merchant description is stored hex-encoded; when blank, the terminal name is
                // used instead.
                String merchantDescription = CustomUtils.stringToHexString(merchantDetail.getDescription());

                if (CustomUtils.isBlank(merchantDescription)) {
                    merchantDescription = EMVTerminal.getTerminalName();
                }

                EMVTerminal.setProperty(EMVTags.MERCHANT_NAME_AND_LOCATION.getTagHexID(), merchantDescription);
                String cardAcquirerId = CustomUtils.stringToHexString(merchantDetail.getCardAcqId());

                if (CustomUtils.isBlank(cardAcquirerId)) {
                    cardAcquirerId = CustomUtils.stringToHexString("000000000000000");
                }

                EMVTerminal.setProperty(EMVTags.POINT_OF_SERVICE_ENTRY_MODE.getTagHexID(), "07");
                EMVTerminal.setProperty(EMVTags.TERMINAL_TYPE.getTagHexID(), "21");
                // Kernel configuration with MSD turned off and relay resistance and on-device
                // cardholder verification turned on.
                MCKernelConfig kernelConfig = new MCKernelConfig();
                kernelConfig.setMSDContactlessNotSupported(true);
                kernelConfig.setRRPSupported(true);
                kernelConfig.setOnDeviceCardholderVerificationSupported(true);
                EMVTerminal.setProperty(MCTags.KERNEL_CONFIGURATION.getTagHexID(), kernelConfig.getHexKernelConfig());
                // Both Mastercard contactless limits take the raw force-contact string, the same
                // value used for the refusal check further down.
                EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_CVM.getTagHexID(), readerContactlessTransactionLimit);
                EMVTerminal.setProperty(MCTags.READER_CL_TRANSACTION_LIMIT_NO_CVM.getTagHexID(), readerContactlessTransactionLimit);
                // The CVM required limit comes from cvmUtility for this merchant, amount and
                // currency.
                String currencyString = cvmUtility.getSignatureIsoAmount(merchantDetail, amount, currencyInfo.getCurrencyCode());
                EMVTerminal.setProperty(MCTags.READER_CVM_REQUIRED_LIMIT.getTagHexID(), currencyString);
                // With CVM required the reader offers paper signature, plus enciphered online PIN
                // when the merchant requests PIN; without CVM it offers only no CVM.
                CVMCapability capabilityWithStatuses = new CVMCapability();
                capabilityWithStatuses.setSignaturePaper(true);

                if (merchantDetail.isRequestCardPIN()) {
                    capabilityWithStatuses.setEncipheredPinForOnlineVerification(true);
                }

                EMVTerminal.setProperty(MCTags.CVM_CAPABILITY_CMV_REQUIRED.getTagHexID(), capabilityWithStatuses.getCVMCapability());
                CVMCapability capabilityWithOutStatuses = new CVMCapability();
                capabilityWithOutStatuses.setNoCvmRequired(true);
                EMVTerminal.setProperty(MCTags.CVM_CAPABILITY_NO_CMV_REQUIRED.getTagHexID(), capabilityWithOutStatuses.getCVMCapability());
                EMVTerminal.setProperty(MCTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagHexID(), floorLimit);
                // Terminal action codes are written as fixed hex strings for the Mastercard
                // kernel.
                EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_DEFAULT.getTagHexID(), "DC4000A800");
                EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_DENIAL.getTagHexID(), "0010000000");
                EMVTerminal.setProperty(MCTags.TERMINAL_ACTION_CODE_ONLINE.getTagHexID(), "DC4004F800");
                // Outside debug every limit check and signature support is switched on
                // unconditionally.
                readerContactlessTransactionLimitCheckSupport = true;
                zeroAmountAllowedCheckSupport = true;
                statusCheckSupport = true;
                readerCVMReqLimitCheckSupport = true;
                readerFloorLimitCheckSupport = true;
                supportsSignature = true;
            }

            if (supportsSignature) {
                ttq.setSignatureSupported(true);
            }

            // Online PIN is flagged in the TTQ whenever the merchant asks for it, in either path.
            if (merchantDetail.isRequestCardPIN()) {
                ttq.setOnlinePINsupported(true);
            }

            boolean signatureNeeded = cvmUtility.isSignatureNeeded(merchantDetail, amount, currencyInfo.getCurrencyCode());
            // CVM code 0x1E (signature) or 0x1F (no CVM required)
            int cvmCode;
            // Signature is recorded as the CVM only when cvmUtility requires it and the CVM limit
            // check is on; signature needed with the check off still gives no CVM.
            if (signatureNeeded && readerCVMReqLimitCheckSupport) {
                cvmCode = 30;
                ttq.setCvmRequired(true);
            } else {
                cvmCode = 31;
            }
            cvmResults.setCVMResults((byte) cvmCode, (byte) 0, (byte) 0);
            EMVTerminal.setCvmResults(cvmResults);
            // The base TTQ is logged with the online cryptogram bit (and the CVM bit when set
            // above) turned on; both bits are then cleared and recomputed from the checks below,
            // so only the final log matches what is stored.
            ttq.setOnlineCryptogramRequired(true);
            ttq.setContactlessEMVmodeSupported(true);
            ttq.setReaderIsOfflineOnly(false);
            ttq.setConsumerDeviceCVMsupported(true);
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Base TTQ: " + CustomUtils.bytesToHexStr(ttq.getBytes()));
            ttq.setOnlineCryptogramRequired(false);
            ttq.setCvmRequired(false);

            // The status check forces online only for small amounts: with the check on, 5.00 gives
            // true and 9.50 gives false.
            boolean statusCheck = statusCheckSupport && amount <= 9.0;
            boolean zeroAmountOnline = false;
            boolean contactlessNotAllowed = false;
            // A zero amount is refused when the zero-amount check is off; when it is on, the read
            // goes online, since the TTQ was marked not offline-only above.
            if (amount == 0.0) {
                if (!zeroAmountAllowedCheckSupport) {
                    contactlessNotAllowed = true;
                } else {
                    zeroAmountOnline = true;
                }
            }

            // Amounts at or above the force-contact amount are refused when the check is on: with
            // a limit of 100.00, 100.00 is refused and 99.99 passes. If that amount could not be
            // parsed it stays 0.0, so every amount is refused.
            if (readerContactlessTransactionLimitCheckSupport && amount >= forceReadOnlyAmount) {
                contactlessNotAllowed = true;
            }

            boolean floorLimitExceeded;
            double floorLimitAmount = CustomUtils.isoAmountToDouble(floorLimit);
            // With the floor limit check off, the terminal default limit is used instead of the
            // merchant one; any amount above the chosen limit requires an online cryptogram.
            if (readerFloorLimitCheckSupport) {
                floorLimitExceeded = amount > floorLimitAmount;
            } else {
                floorLimitExceeded = amount > CustomUtils.isoAmountToDouble(EMVTerminal.getTerminalFloorLimit());
            }

            // Same condition as the signature choice above, so the CVM required bit and the
            // signature CVM result always agree.
            boolean isCVMRequired = readerCVMReqLimitCheckSupport && signatureNeeded;

            if (floorLimitExceeded) {
                ttq.setOnlineCryptogramRequired(true);
            }

            if (statusCheck) {
                ttq.setOnlineCryptogramRequired(true);
            }

            if (zeroAmountOnline) {
                if (!ttq.readerIsOfflineOnly()) {
                    ttq.setOnlineCryptogramRequired(true);
                } else {
                    contactlessNotAllowed = true;
                }
            }

            if (isCVMRequired) {
                ttq.setCvmRequired(true);
            }

            CustomUtils.printLog('I', "ContactlessReaderTAG", "FINAL TTQ setted as Terminal Property: " + CustomUtils.bytesToHexStr(ttq.getBytes()));
            // The TTQ is stored before the refusal decision, so it stays in EMVTerminal even when
            // the read is refused.
            EMVTerminal.setProperty(VISATags.TERMINAL_TRANSACTION_QUALIFIERS, ttq.getBytes());
            if (contactlessNotAllowed) {
                listener.onDeviceReadingCardResponse(CardResponseType.CONTACTLESS_APPLICATION_NOT_ALLOWED);
                return false;
            }
            return true;
        } catch (Exception e) {
            listener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            CustomUtils.printLog('E', "ContactlessReaderTAG", "preProcessing Exception: " + e.getMessage());
            return false;
        }

    }

    /**
     * Sends SELECT PPSE and turns the response into a ProcessCardDataResult holding whether
     * processing can continue, the reason and an outcome parameter set. Only a success status word
     * whose data pass parsePpseResult lets processing continue.
     */
    private ProcessCardDataResult selectPpse(IsoDep tag, SmartCard smartCard) {
        ProcessCardDataResult result = new ProcessCardDataResult();

        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****Select PPSE****");
            CardResponse response = ContactlessCommandSender.sendCardCommand(tag, EMVAPDUCommands.selectPPSE(), false);

            // A timeout that is not a cancel asks for a retry: status TRY_AGAIN, start B and an L1
            // time-out error.
            if (response.isTimeOutResponse() && !response.isCommandCancelled()) {
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.TRY_AGAIN);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.B);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getErrorIndicationLog().setL1(ErrorIndication.ErrorIndicationL1.TIME_OUT_ERROR);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                String holdTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
                EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(CustomUtils.leftPad(holdTime, 6, "0"));
                outcomeParameterSet.setDiscretionaryDataLog(new DiscretionaryDataLog());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
            } else if (response.isCommandCancelled()) {
                OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                outcomeParameterSet.setStart(OutcomeParameterSet.OPSStart.N_A);
                outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
                outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.N_A);
                outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                String holdTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
                EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(CustomUtils.leftPad(holdTime, 6, "0"));
                outcomeParameterSet.setDiscretionaryDataLog(EMVTerminal.getAvailableDiscretionaryData());
                result.setOutcomeLog(outcomeParameterSet);
                result.setCanContinueProcess(false);
                result.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
            } else {
                // In debug builds a configured response replaces the card's: the whole hex string
                // is the data and its last four hex characters are the status word.
                if (!debugPpseResponse.equals("") && CustomUtils.getAppBuildType().equals("DEBUG")) {
                    response = new CardResponse(CustomUtils.hexStringToByteArray(debugPpseResponse), CustomUtils.hexStringToByteArray(debugPpseResponse.substring(debugPpseResponse.length() - 4)));
                }

                result.setSW(response.getSw1sw2());
                // A non-success status word ends the application with an L2 status-bytes error
                // carrying SW1 SW2; this branch sets no process result.
                if (response.getSW() != SW.SUCCESS.getSW()) {
                    OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                    outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                    outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.STATUS_BYTES);
                    outcomeParameterSet.getErrorIndicationLog().setSW12(response.getHexSw1Sw2());
                    outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    String holdTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(CustomUtils.leftPad(holdTime, 6, "0"));
                    outcomeParameterSet.setDiscretionaryDataLog(new DiscretionaryDataLog());
                    result.setOutcomeLog(outcomeParameterSet);
                    result.setCanContinueProcess(false);
                } else if (parsePpseResult(response.getData(), smartCard)) {
                    result.setCanContinueProcess(true);
                    result.setProcessResult(ProcessCardDataResult.result.OK);
                } else {
                    // A response that fails parsing ends with an L2 parsing error and stops the
                    // current transaction.
                    OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
                    outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
                    outcomeParameterSet.setUIRequestOnOutcomePresent(true);
                    outcomeParameterSet.getErrorIndicationLog().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getErrorIndicationLog().setL2(ErrorIndication.ErrorIndicationL2.PARSING_ERROR);
                    outcomeParameterSet.getUIRD().setMessageIdentifier(MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD);
                    outcomeParameterSet.getUIRD().setStatus(Status.eStatus.NOT_READY);
                    String holdTime = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MESSAGE_HOLD_TIME.getTagHexID());
                    EMVTerminal.getCurrentOutcomeParameterSet().getUIRD().setHoldTime(CustomUtils.leftPad(holdTime, 6, "0"));
                    outcomeParameterSet.setDiscretionaryDataLog(new DiscretionaryDataLog());
                    result.setOutcomeLog(outcomeParameterSet);
                    result.setCanContinueProcess(false);
                    result.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "selectPPSE Exception: " + e.getMessage());
            // Any exception ends the application with an L3 stop and GENERAL_ERROR; unlike the
            // other branches no UI request or hold time is set.
            OutcomeParameterSet outcomeParameterSet = EMVTerminal.getCurrentOutcomeParameterSet();
            outcomeParameterSet.setStatus(OutcomeParameterSet.OPSStatus.END_APPLICATION);
            outcomeParameterSet.getErrorIndicationLog().setL3(ErrorIndication.ErrorIndicationL3.STOP);
            outcomeParameterSet.setDiscretionaryDataLog(new DiscretionaryDataLog());
            result.setOutcomeLog(outcomeParameterSet);
            result.setCanContinueProcess(false);
            result.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
        }

        return result;
    }

    /**
     * Walks the PPSE FCI in nested TLV levels: the FCI template, then the DF name and proprietary
     * template, then the issuer discretionary data, then each application template. Supported
     * applications are added to smartCard; unknown tags are logged and skipped, while a wrong tag
     * at the top two levels or a missing mandatory tag fails the whole parse. Any failure is
     * logged and returns false.
     */
    private boolean parsePpseResult(byte[] data, SmartCard smartCard) {
        try {
            // Each mandatory tag starts with a null value and is filled when seen; any entry still
            // null at the end fails the parse.
            Map<Object, Object> checkMandatoryDataMap = new HashMap<>();
            checkMandatoryDataMap.put(EMVTags.DEDICATED_FILE_NAME, null);
            checkMandatoryDataMap.put(EMVTags.FCI_PROPRIETARY_TEMPLATE, null);
            checkMandatoryDataMap.put(EMVTags.FCI_ISSUER_DISCRETIONARY_DATA, null);
            DDF ddf = new DDF();
            BERTLV tlv = TLVUtil.getNextTLV(new ByteArrayInputStream(data));
            // The response must open with the FCI template, otherwise parsing stops at once.
            if (!tlv.getTag().equals(EMVTags.FCI_TEMPLATE)) {
                throw new SmartCardException("PPSE Response incorrectly Formatted...");
            }

            ByteArrayInputStream bis = tlv.getValueStream();

            // Two bytes is the least a TLV can occupy, one tag byte and one length byte.
            while (bis.available() >= 2) {
                tlv = TLVUtil.getNextTLV(bis);
                if (!tlv.getTag().isCurrentTagDefined()) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "unknown Tag: " + tlv.getTag().getTagHexID());
                    continue;
                }

                if (tlv.getTag().equals(EMVTags.DEDICATED_FILE_NAME)) {
                    ddf.setName(tlv.getValueBytes());
                    checkMandatoryDataMap.put(tlv.getTag(), tlv.getValueBytes());
                    continue;
                }

                // Inside the FCI only the DF name and the proprietary template are accepted; any
                // other defined tag fails the parse.
                if (!tlv.getTag().equals(EMVTags.FCI_PROPRIETARY_TEMPLATE)) {
                    throw new SmartCardException("PPSE Response incorrectly Formatted...");
                }

                ByteArrayInputStream bis2 = new ByteArrayInputStream(tlv.getValueBytes());
                int elementAvailable2 = bis2.available();
                int elementLength2 = tlv.getLength();
                checkMandatoryDataMap.put(tlv.getTag(), tlv.getValueBytes());

                // When the stated length equals the value's byte count the bound is zero, so the
                // loop reads until the stream is empty; a 20-byte value loops while more than 0
                // bytes remain.
                while (bis2.available() > elementAvailable2 - elementLength2) {
                    BERTLV tlv2 = TLVUtil.getNextTLV(bis2);
                    if (!tlv2.getTag().isCurrentTagDefined()) {
                        CustomUtils.printLog('E', "ContactlessReaderTAG", "unknown Tag: " + tlv2.getTag().getTagHexID());
                    } else if (tlv2.getTag().equals(EMVTags.SFI)) {
                        ddf.setSFI(new ShortFileIdentifier(Util.byteArrayToInt(tlv2.getValueBytes())));
                    } else if (tlv2.getTag().equals(EMVTags.LANGUAGE_PREFERENCE)) {
                        // The language preference is also stored for the Mastercard kernel,
                        // besides being kept on the DDF.
                        EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.LANGUAGE_PREFERENCE, CustomUtils.bytesToHexStr(tlv2.getValueBytes()));
                        ddf.setLanguagePreference(new LanguagePreference(tlv2.getValueBytes()));
                    } else if (tlv2.getTag().equals(EMVTags.ISSUER_CODE_TABLE_INDEX)) {
                        ddf.setIssuerCodeTableIndex(Util.byteArrayToInt(tlv2.getValueBytes()));
                    } else if (tlv2.getTag().equals(EMVTags.APPLICATION_LABEL)) {
                        // The label at this level is read but not kept.
                        Util.getSafePrintChars(tlv2.getValueBytes());
                    } else if (tlv2.getTag().equals(EMVTags.FCI_ISSUER_DISCRETIONARY_DATA)) {
                        checkMandatoryDataMap.put(tlv2.getTag(), tlv2.getValueBytes());
                        ByteArrayInputStream bis3 = new ByteArrayInputStream(tlv2.getValueBytes());
                        int elementAvailable3 = bis3.available();
                        int elementLength3 = tlv2.getLength();
                        // Candidates found in this discretionary data; they reach smartCard only
                        // if at least one passes the checks.
                        List<EMVApplication> applicationList = new ArrayList<>();

                        while (bis3.available() > elementAvailable3 - elementLength3) {
                            BERTLV tlv3 = TLVUtil.getNextTLV(bis3);
                            if (!tlv3.getTag().isCurrentTagDefined()) {
                                CustomUtils.printLog('E', "ContactlessReaderTAG", "unknown Tag: " + tlv3.getTag().getTagHexID());
                            } else if (tlv3.getTag().equals(EMVTags.APPLICATION_TEMPLATE)) {
                                try {
                                    ByteArrayInputStream bis4 = new ByteArrayInputStream(tlv3.getValueBytes());
                                    int elementAvailable4 = bis4.available();
                                    int elementLength4 = tlv3.getLength();
                                    EMVApplication template = new EMVApplication();

                                    while (bis4.available() > elementAvailable4 - elementLength4) {
                                        BERTLV tlv4 = TLVUtil.getNextTLV(bis4);
                                        if (tlv4.getTag().equals(EMVTags.AID_CARD)) {
                                            template.setAID(new AID(tlv4.getValueBytes()));
                                        } else if (tlv4.getTag().equals(EMVTags.APPLICATION_LABEL)) {
                                            template.setLabel(Util.getSafePrintChars(tlv4.getValueBytes()));
                                        } else if (tlv4.getTag().equals(EMVTags.APPLICATION_PRIORITY_INDICATOR)) {
                                            // Only the first byte of the priority indicator is
                                            // used.
                                            template.setApplicationPriorityIndicator(new ApplicationPriorityIndicator(tlv4.getValueBytes()[0]));
                                        } else if (tlv4.getTag().equals(EMVTags.KERNEL_IDENTIFIER)) {
                                            template.setKernelIdentifier(new KernelIdentifier(tlv4.getValueBytes()));
                                        } else {
                                            // Tags other than these four are kept on the card as
                                            // unhandled records rather than rejected.
                                            smartCard.addUnhandledRecord(tlv4);
                                        }
                                    }

                                    // A template without an AID is logged and skipped, moving on
                                    // to the next entry.
                                    if (template.getAID() == null) {
                                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Found invalid application template: " + template.toString());
                                        continue;
                                    }

                                    // Spaces are removed from the AID text and case is ignored;
                                    // the first matching prefix is enough.
                                    String aid = template.getAID().toString().replace(" ", "");
                                    boolean isSupportedCard = false;
                                    Iterator<String> aidIterator = supportedAids.iterator();

                                    while (aidIterator.hasNext()) {
                                        String supportedAid = aidIterator.next();
                                        if (aid.toUpperCase().startsWith(supportedAid.toUpperCase())) {
                                            isSupportedCard = true;
                                            break;
                                        }
                                    }

                                    if (!isSupportedCard) {
                                        CustomUtils.printLog('E', "ContactlessReaderTAG", "Not supported application: " + template.getAID().toString());
                                        continue;
                                    }

                                    applicationList.add(template);
                                } catch (Exception e) {
                                    CustomUtils.printLog('I', "ContactlessReaderTAG", "parseFCIDDF reading APPLICATION_TEMPLATE TAG 61 Exception: " + e.getMessage());
                                }
                            } else {
                                smartCard.addUnhandledRecord(tlv3);
                            }
                        }

                        if (applicationList.size() > 0) {
                            smartCard.addEMVApplicationList(applicationList);
                        }
                    } else {
                        smartCard.addUnhandledRecord(tlv2);
                    }
                }
            }

            Iterator<Map.Entry<Object, Object>> iterator = checkMandatoryDataMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, Object> entry = iterator.next();
                if (entry.getValue() == null) {
                    throw new SmartCardException("PPSE Response exception, missing mandatory data, tag: " + entry.getKey());
                }
            }

            // The DDF is stored on the card only after every mandatory tag was seen.
            smartCard.setPSE(ddf);
            return true;
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "parsePPSEResult Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * Maps a RID in hex to a brand by prefix, ignoring case and surrounding spaces. Three RIDs map
     * to MASTERCARD, so all of them go through the Mastercard kernel. A null rid throws inside the
     * try and yields UNKNOWN.
     */
    private static AIDBrand resolveAidBrand(String rid) {
        try {
            if (rid.trim().toUpperCase().startsWith("A000000003")) {
                return AIDBrand.VISA;
            }
            if (rid.trim().toUpperCase().startsWith("A000000004")) {
                return AIDBrand.MASTERCARD;
            }
            if (rid.trim().toUpperCase().startsWith("B012345678")) {
                return AIDBrand.MASTERCARD;
            }
            if (rid.trim().toUpperCase().startsWith("A000000005")) {
                return AIDBrand.MASTERCARD;
            }
            if (rid.trim().toUpperCase().startsWith("A000000025")) {
                return AIDBrand.AMEX;
            }
            return AIDBrand.UNKNOWN;
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getCoreProcessor Exception: " + e.getMessage());
            return AIDBrand.UNKNOWN;
        }
    }

    /**
     * Reads the DEKDET.PAR text for the given name through CustomUtils.readFileText and parses it
     * with dekdetParser. The text becomes bytes in the platform default charset. Any failure,
     * including a missing file, is logged and gives null instead of an exception.
     */
    private static List<dekdet> loadDekDet(String dekDetName) {
        try {
            String content = CustomUtils.readFileText("ContactlessReaderTAG/dekdet/" + dekDetName, "DEKDET.PAR");
            ByteArrayInputStream bis = new ByteArrayInputStream(content.getBytes());
            return (new dekdetParser()).parse(bis);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "loadDekDet Exception: " + e.getMessage());
            return null;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so a checked cause leaves
        // startReadingCardData without a throws clause; the declared return type lets the caller
        // write throw.
        throw (T) thrown;
    }
}
