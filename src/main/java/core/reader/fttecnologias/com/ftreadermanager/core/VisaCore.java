/*
 * Reads a contactless card's Visa application over an Android IsoDep link and turns it into a
 * CardData result for the listener. processVisaCard drives the exchange: SELECT of each candidate
 * application, then GET PROCESSING OPTIONS, then READ RECORD for each file the card lists, then
 * terminal data, then packaging. Every card response goes through parseResponseData, which fills
 * the shared collectedTags map and rejects repeated or conflicting tags; the parse methods then
 * also copy values into the EMVApplication object. processContactlessData checks mandatory tags
 * and the cardholder verification rules on that map, then builds the ICC data string, the
 * DUKPT-encrypted track and the masked PAN.
 */
package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;
import core.reader.fttecnologias.com.customutils.structs.Track2Data;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.DukptUtility;
import core.reader.fttecnologias.com.customutils.util.Track2DataParser;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationElementaryFile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationPriorityIndicator;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationUsageControl;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMList;
import core.reader.fttecnologias.com.ftreadermanager.emv.CardTransactionQualifiers;
import core.reader.fttecnologias.com.ftreadermanager.emv.DOL;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ICCPinEnciphermentPublicKeyCertificate;
import core.reader.fttecnologias.com.ftreadermanager.emv.ICCPublicKeyCertificate;
import core.reader.fttecnologias.com.ftreadermanager.emv.IssuerIdentificationNumber;
import core.reader.fttecnologias.com.ftreadermanager.emv.IssuerPublicKeyCertificate;
import core.reader.fttecnologias.com.ftreadermanager.emv.LanguagePreference;
import core.reader.fttecnologias.com.ftreadermanager.emv.LogEntry;
import core.reader.fttecnologias.com.ftreadermanager.emv.PAN;
import core.reader.fttecnologias.com.ftreadermanager.emv.Record;
import core.reader.fttecnologias.com.ftreadermanager.emv.SignedStaticApplicationData;
import core.reader.fttecnologias.com.ftreadermanager.emv.StaticDataAuthenticationTagList;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalTransactionQualifiers;
import core.reader.fttecnologias.com.ftreadermanager.emv.Track2EquivalentData;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.visa.VISATags;
import core.reader.fttecnologias.com.ftreadermanager.enums.CardResponseType;
import core.reader.fttecnologias.com.ftreadermanager.enums.SW;
import core.reader.fttecnologias.com.ftreadermanager.enums.TagValueType;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;
import core.reader.fttecnologias.com.ftreadermanager.smartcard.SmartCard;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardData;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.ProcessCardDataResult;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.util.EmvTagUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.EmvUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class VisaCore {

    private static final String LOG_TAG = "ContactlessReaderTAG";

    /**
     * Tags gathered from every card response of the current application plus the terminal values
     * added by loadTerminalData. Track 2 Equivalent Data and the PAN are held as byte arrays, the
     * Form Factor Indicator as a hex string from bytesToHexStr, and every other card tag as an
     * upper-case hex string; readers of the map cast or convert according to this. It is replaced
     * with a new map at the start of processVisaCard and again for each application tried, so it
     * must not be used before that call.
     */
    private Map<Tag, Object> collectedTags;
    // Hex responses that replace the card's answers in DEBUG builds when not empty
    String debugSelectResponse = "";
    String debugGpoResponse = "";
    // Record responses keyed by SFI + record number, used in DEBUG builds
    Map<String, String> recordCache = new Hashtable<>();
    /**
     * Receives every status event (restart, next AID, cancelled, error, remove card, offline
     * decline) and, on success, the finished CardData.
     */
    private onContactlessCardResponse responseListener;

    /**
     * Only stores the listener; the tag map is created later by processVisaCard.
     */
    public VisaCore(onContactlessCardResponse listener) {
        this.responseListener = listener;
    }

    /**
     * Adds the terminal's side of the transaction to collectedTags so that processContactlessData
     * can place it in the ICC data. It must run after GPO and record reading, because selectAppGpo
     * resets the TVR and TSI that are copied here, and before processContactlessData, which reads
     * the map. Map.put replaces any value the card sent under the same tag, so these terminal
     * values win over card data.
     */
    private void loadTerminalData(EMVApplication app) {
        // TVR, TSI and CVM Results are objects, so they are turned into hex strings to match how
        // other non-track tags are stored in the map.
        this.collectedTags.put(EMVTags.TERMINAL_VERIFICATION_RESULTS, Util.byteArrayToHexString(EMVTerminal.getTerminalVerificationResults().toByteArray()));
        this.collectedTags.put(EMVTags.TRANSACTION_STATUS_INFORMATION, Util.byteArrayToHexString(app.getTransactionStatusInformation().getBytes()));
        this.collectedTags.put(EMVTags.CVM_RESULTS, Util.byteArrayToHexString(EMVTerminal.getCVMResults().getBytes()));
        this.collectedTags.put(EMVTags.TRANSACTION_DATE, EMVTerminal.getTransactionDate());
        this.collectedTags.put(EMVTags.TERMINAL_CAPABILITIES, EMVTerminal.getTerminalCapabilities());
        this.collectedTags.put(EMVTags.TERMINAL_FLOOR_LIMIT, EMVTerminal.getTerminalFloorLimit());
        this.collectedTags.put(EMVTags.AMOUNT_AUTHORISED_NUMERIC, EMVTerminal.getTransactionAmount());
        this.collectedTags.put(EMVTags.AMOUNT_OTHER_NUMERIC, EMVTerminal.getAmountOtherNumeric());
        this.collectedTags.put(EMVTags.TERMINAL_COUNTRY_CODE, EMVTerminal.getTerminalCountryCode());
        this.collectedTags.put(EMVTags.TRANSACTION_CURRENCY_CODE, EMVTerminal.getTransactionCurrencyCode());
        this.collectedTags.put(EMVTags.TRANSACTION_TYPE, EMVTerminal.getTransactionType());
        this.collectedTags.put(EMVTags.UNPREDICTABLE_NUMBER, EMVTerminal.getTransactionUnpredictableNumber());
        // The POS entry mode, transaction time and terminal type are looked up in the EMVTerminal
        // property store by the tag's own hex ID, so the terminal must already hold properties
        // under those IDs.
        Map<Tag, Object> map = this.collectedTags;
        Tag posEntryMode = EMVTags.POINT_OF_SERVICE_ENTRY_MODE;
        map.put(posEntryMode, EMVTerminal.getProperty(posEntryMode.getTagHexID()));
        // Terminal entry capability is a fixed value here, not read from the terminal
        // configuration.
        this.collectedTags.put(EMVTags.TERMINAL_ENTRY_CAPABILITY, "08");
        Map<Tag, Object> map2 = this.collectedTags;
        Tag transactionTime = EMVTags.TRANSACTION_TIME;
        map2.put(transactionTime, EMVTerminal.getProperty(transactionTime.getTagHexID()));
        Map<Tag, Object> map3 = this.collectedTags;
        Tag terminalType = EMVTags.TERMINAL_TYPE;
        map3.put(terminalType, EMVTerminal.getProperty(terminalType.getTagHexID()));
    }

    /**
     * Parses the SELECT response (FCI) in two passes. First parseResponseData collects every tag
     * into collectedTags and applies its duplicate checks. Then the FCI template is walked again
     * so that the AID, label, PDOL, language preference, priority, code table index and issuer
     * discretionary data are set on the application. The result is true only when a proprietary
     * template was seen and a dedicated file name ended up in collectedTags; selectApplication
     * treats false as a reason to try the next AID.
     */
    private boolean parseFci(byte[] data, EMVApplication application) throws Exception {
        // parseResponseData runs first on purpose. A null array makes its ByteArrayInputStream
        // constructor throw, which it catches as false, so null and one-byte responses are both
        // rejected here without reaching the TLV reader.
        if (!parseResponseData(data) || data == null || data.length < 2) {
            return false;
        }
        BERTLV berNext = TLVUtil.getNextTLV(new ByteArrayInputStream(data));
        boolean proprietaryTemplateFound = false;
        if (berNext != null) {
            // Only the first top-level TLV is examined; when it is not the FCI template it is
            // handed to the unhandled-tag helper and the response counts as invalid.
            if (!berNext.getTag().equals(EMVTags.FCI_TEMPLATE)) {
                EmvUtility.checkForProprietaryTagOrAddToUnhandled(application, berNext);
                return false;
            }
            ByteArrayInputStream byteArrayInputStream = berNext.getValueStream();
            // At least two bytes must remain for a tag and a length, so a single trailing byte
            // ends the loop without being parsed.
            while (byteArrayInputStream.available() >= 2) {
                BERTLV berNext2 = TLVUtil.getNextTLV(byteArrayInputStream);
                if (berNext2 == null) {
                    continue;
                }
                // The dedicated file name from the card replaces the AID already on the
                // application; the log line shows both so a mismatch with the requested AID can be
                // spotted.
                if (berNext2.getTag().equals(EMVTags.DEDICATED_FILE_NAME)) {
                    application.setAID(new AID(berNext2.getValueBytes()));
                    CustomUtils.printLog('I', LOG_TAG, "ADDED AID to app. AID after set: " + Util.prettyPrintHexNoWrap(application.getAID().getAIDBytes()) + " - AID in FCI: " + Util.prettyPrintHexNoWrap(berNext2.getValueBytes()));
                    continue;
                }
                // The proprietary template is read through its own value stream until the stream
                // has dropped by the template's length. For a template of length 26 whose stream
                // starts with 26 bytes available, the loop runs while more than 0 bytes remain.
                // Unknown tags go to the unhandled-tag helper rather than being dropped.
                if (berNext2.getTag().equals(EMVTags.FCI_PROPRIETARY_TEMPLATE)) {
                    ByteArrayInputStream byteArrayInputStream2 = berNext2.getValueStream();
                    int available = byteArrayInputStream2.available();
                    int length = berNext2.getLength();
                    while (byteArrayInputStream2.available() > available - length) {
                        BERTLV berNext3 = TLVUtil.getNextTLV(byteArrayInputStream2);
                        if (berNext3 == null) {
                            continue;
                        }
                        if (berNext3.getTag().equals(EMVTags.APPLICATION_LABEL)) {
                            application.setLabel(Util.getSafePrintChars(berNext3.getValueBytes()));
                        } else if (berNext3.getTag().equals(EMVTags.PDOL)) {
                            application.setPDOL(new DOL(DOL.Type.PDOL, berNext3.getValueBytes()));
                        } else if (berNext3.getTag().equals(EMVTags.LANGUAGE_PREFERENCE)) {
                            application.setLanguagePreference(new LanguagePreference(berNext3.getValueBytes()));
                        } else if (berNext3.getTag().equals(EMVTags.APP_PREFERRED_NAME)) {
                            application.setPreferredName(Util.getSafePrintChars(berNext3.getValueBytes()));
                        } else if (berNext3.getTag().equals(EMVTags.ISSUER_CODE_TABLE_INDEX)) {
                            application.setIssuerCodeTableIndex(Util.byteArrayToInt(berNext3.getValueBytes()));
                        } else if (berNext3.getTag().equals(EMVTags.APPLICATION_PRIORITY_INDICATOR)) {
                            // Only the first value byte is used, so an empty priority value would
                            // throw and the whole SELECT would end as a general error.
                            application.setApplicationPriorityIndicator(new ApplicationPriorityIndicator(berNext3.getValueBytes()[0]));
                        } else if (berNext3.getTag().equals(EMVTags.FCI_ISSUER_DISCRETIONARY_DATA)) {
                            // Issuer discretionary data is another nested template, walked with
                            // the same length bound as the proprietary template.
                            ByteArrayInputStream byteArrayInputStream3 = berNext3.getValueStream();
                            int available2 = byteArrayInputStream3.available();
                            int length2 = berNext3.getLength();
                            while (byteArrayInputStream3.available() > available2 - length2) {
                                BERTLV berNext4 = TLVUtil.getNextTLV(byteArrayInputStream3);
                                if (berNext4 == null) {
                                    continue;
                                }
                                if (berNext4.getTag().equals(EMVTags.LOG_ENTRY)) {
                                    // A log entry needs at least two value bytes: the first and
                                    // second are passed separately to LogEntry.
                                    application.setLogEntry(new LogEntry(berNext4.getValueBytes()[0], berNext4.getValueBytes()[1]));
                                } else if (berNext4.getTag().equals(VISATags.VISA_LOG_ENTRY)) {
                                    // The Visa log entry tag is skipped here, so it is neither set
                                    // on the application nor sent to the unhandled-tag helper by
                                    // this pass; parseResponseData has already put it into
                                    // collectedTags.
                                    continue;
                                } else if (berNext4.getTag().equals(EMVTags.ISSUER_IDENTIFICATION_NUMBER)) {
                                    application.setIssuerIdentificationNumber(new IssuerIdentificationNumber(berNext4.getValueBytes()));
                                } else if (berNext4.getTag().equals(EMVTags.ISSUER_COUNTRY_CODE_ALPHA3)) {
                                    application.setIssuerCountryCodeAlpha3(Util.getSafePrintChars(berNext4.getValueBytes()));
                                } else {
                                    EmvUtility.checkForProprietaryTagOrAddToUnhandled(application, berNext4);
                                }
                            }
                        } else {
                            EmvUtility.checkForProprietaryTagOrAddToUnhandled(application, berNext3);
                        }
                    }
                    proprietaryTemplateFound = true;
                }
            }
        }
        // An FCI without a proprietary template fails. Success also depends on collectedTags
        // holding the dedicated file name, which parseResponseData stored, not on the AID set
        // above.
        if (!proprietaryTemplateFound) {
            return false;
        }
        return this.collectedTags.containsKey(EMVTags.DEDICATED_FILE_NAME);
    }

    /**
     * Parses the GPO response. The data first goes through parseResponseData for collection and
     * duplicate checks; then the first TLV is checked against response message template 2 by hex
     * ID and its children set the AIP and AFL on the application. Any exception is logged and
     * reported as false, which selectAppGpo turns into STOP_THE_CURRENT_TRANSACTION.
     */
    private boolean parseProcessingOptions(byte[] data, EMVApplication application) {
        try {
            if (!parseResponseData(data)) {
                return false;
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            if (byteArrayInputStream.available() < 2) {
                CustomUtils.printLog('I', LOG_TAG, "Error parsing Processing Options. Invalid TLV Length. Data: " + Util.byteArrayToHexString(data));
                return false;
            }
            // A response with no readable first TLV is accepted as success with nothing set on the
            // application.
            BERTLV berNext = TLVUtil.getNextTLV(byteArrayInputStream);
            if (berNext == null) {
                return true;
            }
            ByteArrayInputStream byteArrayInputStream2 = berNext.getValueStream();
            // The template is compared by hex ID string, so any Tag object with the same ID as
            // response message template 2 passes this gate.
            if (!berNext.getTag().getTagHexID().equals(EMVTags.RESPONSE_MESSAGE_TEMPLATE_2.getTagHexID())) {
                return false;
            }
            if (byteArrayInputStream2.available() < 2) {
                CustomUtils.printLog('I', LOG_TAG, "Error parsing Processing Options: Invalid ValueBytes length: " + byteArrayInputStream2.available());
                return false;
            }
            // In this layout the value is two AIP bytes followed directly by the AFL, whose
            // entries are four bytes each. With 10 bytes after the AIP the check fails (10 % 4 =
            // 2); with 8 bytes the AFL holds two entries.
            if (berNext.getTag().equals(EMVTags.RESPONSE_MESSAGE_TEMPLATE_1)) {
                application.setApplicationInterchangeProfile(new ApplicationInterchangeProfile((byte) byteArrayInputStream2.read(), (byte) byteArrayInputStream2.read()));
                if (byteArrayInputStream2.available() % 4 != 0) {
                    CustomUtils.printLog('I', LOG_TAG, "Error parsing Processing Options: Invalid AFL length: " + byteArrayInputStream2.available());
                    return false;
                }
                int available = byteArrayInputStream2.available();
                byte[] bArr = new byte[available];
                byteArrayInputStream2.read(bArr, 0, available);
                application.setApplicationFileLocator(new ApplicationFileLocator(bArr));
                return true;
            }
            if (!berNext.getTag().equals(EMVTags.RESPONSE_MESSAGE_TEMPLATE_2)) {
                EmvUtility.checkForProprietaryTagOrAddToUnhandled(application, berNext);
                return true;
            }
            // In template 2 the AIP and AFL are separate child TLVs and may come in any order;
            // other children go to the unhandled-tag helper.
            while (byteArrayInputStream2.available() >= 2) {
                BERTLV berNext2 = TLVUtil.getNextTLV(byteArrayInputStream2);
                if (berNext2 == null) {
                    continue;
                }
                if (berNext2.getTag().equals(EMVTags.APPLICATION_INTERCHANGE_PROFILE)) {
                    byte[] valueBytes = berNext2.getValueBytes();
                    // The AIP value must have at least two bytes; a shorter one throws and is
                    // caught as a failed parse.
                    application.setApplicationInterchangeProfile(new ApplicationInterchangeProfile(valueBytes[0], valueBytes[1]));
                } else if (berNext2.getTag().equals(EMVTags.APPLICATION_FILE_LOCATOR)) {
                    // Keep an AFL that was already set
                    if (application.getApplicationFileLocator().getApplicationElementaryFiles().size() == 0) {
                        byte[] b = berNext2.getValueBytes();
                        application.setApplicationFileLocator(new ApplicationFileLocator(b));
                    }
                } else {
                    EmvUtility.checkForProprietaryTagOrAddToUnhandled(application, berNext2);
                }
            }
            return true;
        } catch (Exception e) {
            CustomUtils.printLog('E', LOG_TAG, "parseProcessingOpts Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends SELECT for one candidate application and decides whether processing of it can go on.
     * Lost connection asks for a restart, user cancel stops, SW for an invalidated file marks the
     * application blocked, and any other non-success SW or an unreadable FCI moves to the next
     * AID. On success the application becomes the card's selected application, but the result is
     * OK only when its PDOL asks for the Terminal Transaction Qualifiers; otherwise it is
     * MISSING_MANDATORY_DATA.
     */
    private ProcessCardDataResult selectApplication(EMVApplication selectedApplication, IsoDep isoDep, SmartCard smartCard) {
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        try {
            if (selectedApplication == null) {
                CustomUtils.printLog('I', LOG_TAG, "App to select Is NULL");
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.INVALID_APP_TO_SELECT_OR_NULL);
                return processCardDataResult;
            }
            CustomUtils.printLog('I', LOG_TAG, "Select APPLICATION: " + selectedApplication.getAID().toString());
            AID mAID = selectedApplication.getAID();
            String aidHex = mAID.toString().toUpperCase();
            // The terminal's AID property is set to the upper-case AID before the command is sent,
            // so it holds this candidate's AID even if selection later fails.
            EMVTerminal.setProperty(EMVTags.AID_TERMINAL.getTagHexID(), aidHex);
            CardResponse cardResponse = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.selectAPP(mAID.getAIDBytes()));
            // A timeout counts as a lost card only when the command was not cancelled; a cancelled
            // command is reported separately below, so a cancel never triggers a restart.
            if (cardResponse.isTimeOutResponse() && !cardResponse.isCommandCancelled()) {
                CustomUtils.printLog('I', LOG_TAG, "Lost Card Connection, restarting transaction...");
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return processCardDataResult;
            }
            if (cardResponse.isCommandCancelled()) {
                CustomUtils.printLog('I', LOG_TAG, "Command was cancelled, stop the transaction...");
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return processCardDataResult;
            }
            // The debug replacement happens after the timeout and cancel checks, so it only
            // replaces a response that actually arrived, and always with SW 9000.
            if (!this.debugSelectResponse.equals("") && CustomUtils.getAppBuildType().equals("DEBUG")) {
                cardResponse = new CardResponse(CustomUtils.hexStringToByteArray(this.debugSelectResponse), CustomUtils.hexStringToByteArray("9000"));
            }
            processCardDataResult.setSW(cardResponse.getSw1sw2());
            // The SW is recorded on the result before branching, so callers can see it even on
            // failure.
            if (cardResponse.getSW() != SW.SUCCESS.getSW()) {
                if (cardResponse.getSW() == SW.SELECTED_FILE_INVALIDATED.getSW()) {
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.BLOCKED_APPLICATION);
                    return processCardDataResult;
                }
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
                return processCardDataResult;
            }
            // Any FCI problem, including a missing proprietary template, is treated like an
            // unusable application rather than a fatal error.
            if (!parseFci(cardResponse.getData(), selectedApplication)) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.CONTINUE_NEXT_AID_IF_AVAILABLE);
                return processCardDataResult;
            }
            // processVisaCard reads the application back from the SmartCard, so this assignment
            // must come before a success result is returned.
            smartCard.setSelectedApplication(selectedApplication);
            // The PDOL has to request the Terminal Transaction Qualifiers
            boolean ttqRequested = false;
            // A missing PDOL or an empty tag list leaves the flag false, which ends this
            // application with MISSING_MANDATORY_DATA.
            if (selectedApplication.getPDOL() != null && selectedApplication.getPDOL().getTagAndLengthList() != null) {
                for (TagAndLength tagAndLength : selectedApplication.getPDOL().getTagAndLengthList()) {
                    if (tagAndLength.getTag().getTagHexID().equals(VISATags.TERMINAL_TRANSACTION_QUALIFIERS.getTagHexID())) {
                        ttqRequested = true;
                        break;
                    }
                }
            }
            if (!ttqRequested) {
                CustomUtils.printLog('I', LOG_TAG, "Response not request the TTQ (Mandatory)");
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.MISSING_MANDATORY_DATA);
            } else {
                processCardDataResult.setCanContinueProcess(true);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
            }
            return processCardDataResult;
        } catch (Exception e) {
            CustomUtils.printLog('E', LOG_TAG, "selectApplication Exception: " + e.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return processCardDataResult;
        }
    }

    /**
     * Sends GET PROCESSING OPTIONS for the selected application and maps the card's answer to a
     * ProcessCardDataResult. A parsed success marks the application initialized and allows record
     * reading; the other SWs map to refer-to-device, conditions-not-satisfied or stop; timeout and
     * cancel are handled as in selectApplication. Exceptions end as GENERAL_ERROR.
     */
    private ProcessCardDataResult selectAppGpo(EMVApplication application, IsoDep isoDep) {
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        try {
            CustomUtils.printLog('I', LOG_TAG, "Select GPO");
            if (application == null) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.INVALID_APP_TO_SELECT_OR_NULL);
                return processCardDataResult;
            }
            // GPO runs at most once per application object; a second call returns
            // APP_ALREADY_INITIALIZED_ON_ICC without talking to the card.
            if (application.isInitializedOnICC()) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.APP_ALREADY_INITIALIZED_ON_ICC);
                return processCardDataResult;
            }
            // The TVR and the application's TSI are cleared before the command, so the values
            // loadTerminalData copies later reflect only this attempt.
            EMVTerminal.resetTVR();
            application.getTransactionStatusInformation().reset();
            // The command data is built from the PDOL found in the FCI, which selectApplication
            // has already checked to contain the TTQ.
            CardResponse cardResponse = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.getProcessingOpts(application.getPDOL(), application));
            if (cardResponse.isTimeOutResponse() && !cardResponse.isCommandCancelled()) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                return processCardDataResult;
            }
            if (cardResponse.isCommandCancelled()) {
                CustomUtils.printLog('I', LOG_TAG, "Command was cancelled, stop the transaction...");
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                return processCardDataResult;
            }
            if (!this.debugGpoResponse.equals("") && CustomUtils.getAppBuildType().equals("DEBUG")) {
                cardResponse = new CardResponse(CustomUtils.hexStringToByteArray(this.debugGpoResponse), CustomUtils.hexStringToByteArray("9000"));
            }
            processCardDataResult.setSW(cardResponse.getSw1sw2());
            // A success SW is not enough: if parseProcessingOptions rejects the data the
            // transaction stops instead of moving to another AID.
            if (cardResponse.getSW() == SW.SUCCESS.getSW()) {
                if (parseProcessingOptions(cardResponse.getData(), application)) {
                    application.setInitializedOnICC();
                    processCardDataResult.setCanContinueProcess(true);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
                    return processCardDataResult;
                }
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return processCardDataResult;
            }
            // The no-current-EF SW maps to REFER_CARDHOLDER_TO_PAYMENT_DEVICE, the
            // conditions-not-satisfied SW keeps its own result, and every other non-success SW
            // stops the transaction.
            if (cardResponse.getSW() != SW.COMMAND_NOT_ALLOWED_NO_CURRENT_EF.getSW()) {
                if (cardResponse.getSW() == SW.COMMAND_NOT_ALLOWED_CONDITIONS_OF_USE_NOT_SATISFIED.getSW()) {
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.COMMAND_NOT_ALLOWED_CONDITIONS_OF_USE_NOT_SATISFIED);
                    return processCardDataResult;
                }
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                return processCardDataResult;
            }
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.REFER_CARDHOLDER_TO_PAYMENT_DEVICE);
            return processCardDataResult;
        } catch (Exception e) {
            CustomUtils.printLog('E', LOG_TAG, "SelectAppGPO Exception: " + e.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return processCardDataResult;
        }
    }

    /**
     * Runs the whole read for one tapped card and reports only through the listener. Candidate
     * applications are tried in order: select, GPO, records when the AFL is not empty, terminal
     * data, then processContactlessData. The first application that gets through GPO ends the
     * method whatever the outcome, with a restart, cancel, error, offline decline or the CardData
     * callback. Failures of select or GPO that are not fatal move on to the next candidate.
     */
    public void processVisaCard(IsoDep isoDep, String pek, SmartCard smartCard, DUKPTAlgorithm algorithm) {
        try {
            this.collectedTags = new HashMap<>();
            boolean cancelledWhileReadingRecords = false;
            for (int i = 0; i < smartCard.getEmvApplications().size(); i++) {
                // The application collection is turned into an array on every pass and indexed by
                // i, so candidates are visited in that array's order.
                EMVApplication eMVApplication = (EMVApplication) smartCard.getEmvApplications().toArray()[i];
                // A fresh map per candidate keeps tags from a rejected application out of the next
                // one's duplicate checks and ICC data.
                this.collectedTags = new HashMap<>();
                ProcessCardDataResult selectApplicationResult = selectApplication(eMVApplication, isoDep, smartCard);
                // Select failure: a lost connection restarts and leaves, a user cancel stops the
                // loop, and every other reason (blocked, bad FCI, missing TTQ, error) tells the
                // listener SELECT_NEXT_AID and tries the next candidate.
                if (!selectApplicationResult.canContinueProcess()) {
                    if (selectApplicationResult.getProcessResult().equals(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION)) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.RESTART_TRANSACTION);
                        return;
                    }
                    if (!selectApplicationResult.getProcessResult().equals(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION)) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.SELECT_NEXT_AID);
                        continue;
                    }
                    this.responseListener.onDeviceReadingCardResponse(CardResponseType.TRANSACTION_CANCELLED_BY_USER);
                    break;
                }
                EMVApplication selectedApplication = smartCard.getSelectedApplication();
                ProcessCardDataResult selectAppGpo = selectAppGpo(selectedApplication, isoDep);
                // GPO failure: stop and refer-to-device end the method, lost connection restarts,
                // user cancel breaks out of the loop, and the remaining results fall through to
                // trying the next candidate.
                if (!selectAppGpo.canContinueProcess()) {
                    if (selectAppGpo.getProcessResult().equals(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION)) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                        return;
                    }
                    if (selectAppGpo.getProcessResult().equals(ProcessCardDataResult.result.REFER_CARDHOLDER_TO_PAYMENT_DEVICE)) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.VISA_REFER_CARD_HOLDER_TO_PAYMENT_DEVICE);
                        return;
                    }
                    if (selectAppGpo.getProcessResult().equals(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION)) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.RESTART_TRANSACTION);
                        return;
                    }
                    if (selectAppGpo.getProcessResult().equals(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION)) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.TRANSACTION_CANCELLED_BY_USER);
                        break;
                    }
                    // Inside the loop i is always below the size, so SELECT_NEXT_AID is sent for
                    // every candidate skipped at this point, the last one included.
                    if (i < smartCard.getEmvApplications().size()) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.SELECT_NEXT_AID);
                    }
                    continue;
                }
                // The AFL is read from the loop's application; selectApplication stored this same
                // object as the selected application, so it is the AFL set by GPO.
                if (eMVApplication.getApplicationFileLocator().getApplicationElementaryFiles().size() > 0) {
                    ProcessCardDataResult readRecordsResult = readAppRecords(selectedApplication, isoDep);
                    if (!readRecordsResult.canContinueProcess()) {
                        if (readRecordsResult.getProcessResult().equals(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION)) {
                            this.responseListener.onDeviceReadingCardResponse(CardResponseType.RESTART_TRANSACTION);
                            return;
                        }
                        if (readRecordsResult.getProcessResult().equals(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION)) {
                            this.responseListener.onDeviceReadingCardResponse(CardResponseType.TRANSACTION_CANCELLED_BY_USER);
                            cancelledWhileReadingRecords = true;
                            break;
                        }
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                        return;
                    }
                }
                // Terminal data goes into the map before the card is released, and
                // USER_CAN_REMOVE_CARD is sent before processing because no further card commands
                // follow.
                loadTerminalData(selectedApplication);
                this.responseListener.onDeviceReadingCardResponse(CardResponseType.USER_CAN_REMOVE_CARD);
                ProcessCardDataResult contactlessDataResult = processContactlessData(this.collectedTags, pek, algorithm);
                if (!contactlessDataResult.canContinueProcess()) {
                    // Both a failed cardholder verification and a CID of "00" are reported as an
                    // offline decline; every other failure, including missing mandatory data, is a
                    // reading error.
                    if (contactlessDataResult.getProcessResult().equals(ProcessCardDataResult.result.COULD_NOT_VERIFY_CVM)
                            || contactlessDataResult.getProcessResult().equals(ProcessCardDataResult.result.CID_AAC)) {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.OFFLINE_DECLINED);
                    } else {
                        this.responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
                    }
                }
                // After the first application that gets past GPO, the method returns even when
                // processing failed; later candidates are not tried.
                return;
            }
            // Reached only when the loop breaks or runs out of candidates. It reports
            // READING_CARD_ERROR unless the exit was a cancel during record reading, so after a
            // cancel during SELECT or GPO the listener receives TRANSACTION_CANCELLED_BY_USER
            // followed by READING_CARD_ERROR.
            if (smartCard.getEmvApplications().size() == 0 || !cancelledWhileReadingRecords) {
                this.responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            }
        } catch (Exception e) {
            // Any exception, such as a null listener result or a missing AFL object, ends the read
            // with READING_CARD_ERROR.
            this.responseListener.onDeviceReadingCardResponse(CardResponseType.READING_CARD_ERROR);
            CustomUtils.printLog('E', LOG_TAG, "processVisaCard Exception: " + e.getMessage());
        }
    }

    /**
     * Reads every record named by the application's AFL, one READ RECORD per record number, and
     * stores each as a Record on its AFL entry. Each record goes through parseApplicationRecord,
     * so its tags reach collectedTags and the application before the next command. Any non-success
     * SW or rejected record stops the whole transaction; only when all entries are read is the
     * application marked as having read its AFL records.
     */
    private ProcessCardDataResult readAppRecords(EMVApplication application, IsoDep isoDep) {
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        try {
            CustomUtils.printLog('I', LOG_TAG, "Read App Records");
            for (ApplicationElementaryFile next : application.getApplicationFileLocator().getApplicationElementaryFiles()) {
                int startRecordNumber = next.getStartRecordNumber();
                int endRecordNumber = next.getEndRecordNumber();
                // Both record numbers are inclusive: an entry from 2 to 4 sends three commands.
                for (int i = startRecordNumber; i <= endRecordNumber; i++) {
                    CustomUtils.printLog('I', LOG_TAG, "Send READ RECORD to read SFI " + next.getSFI().getValue() + " record " + i);
                    CardResponse sendCardCommand = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.readRecord(i, next.getSFI().getValue()));
                    if (sendCardCommand.isTimeOutResponse() && !sendCardCommand.isCommandCancelled()) {
                        processCardDataResult.setCanContinueProcess(false);
                        processCardDataResult.setProcessResult(ProcessCardDataResult.result.RESPONSE_RESTART_TRANSACTION);
                        return processCardDataResult;
                    }
                    if (sendCardCommand.isCommandCancelled()) {
                        CustomUtils.printLog('I', LOG_TAG, "Command was cancelled, stop the transaction...");
                        processCardDataResult.setCanContinueProcess(false);
                        processCardDataResult.setProcessResult(ProcessCardDataResult.result.COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION);
                        return processCardDataResult;
                    }
                    // In DEBUG builds with a non-empty cache, the real response is replaced by the
                    // cached hex for the key made of the SFI value followed by the record number;
                    // SFI 1 record 2 looks up "12". The command is still sent to the card first.
                    if (CustomUtils.getAppBuildType().equals("DEBUG") && this.recordCache.size() > 0) {
                        String cachedRecord = this.recordCache.get(String.valueOf(next.getSFI().getValue()) + i);
                        if (CustomUtils.isNullOrBlank(cachedRecord)) {
                            // Empty record template
                            cachedRecord = "70009000";
                        }
                        sendCardCommand = new CardResponse(CustomUtils.hexStringToByteArray(cachedRecord), CustomUtils.hexStringToByteArray("9000"));
                    }
                    processCardDataResult.setSW(sendCardCommand.getSw1sw2());
                    // Unlike SELECT, a failed READ RECORD does not move to another AID; it stops
                    // the transaction.
                    if (sendCardCommand.getSW() != SW.SUCCESS.getSW()) {
                        processCardDataResult.setCanContinueProcess(false);
                        processCardDataResult.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                        return processCardDataResult;
                    }
                    if (!parseApplicationRecord(sendCardCommand.getData(), application)) {
                        processCardDataResult.setCanContinueProcess(false);
                        processCardDataResult.setProcessResult(ProcessCardDataResult.result.STOP_THE_CURRENT_TRANSACTION);
                        return processCardDataResult;
                    }
                    // The first N records of each AFL entry are flagged for offline data
                    // authentication, N being the count from the AFL entry. With records 1 to 3
                    // and N = 2, records 1 and 2 are flagged and record 3 is not.
                    boolean involvedInOda = (i - startRecordNumber) + 1 <= next.getNumRecordsInvolvedInOfflineDataAuthentication();
                    next.setRecord(i, new Record(sendCardCommand.getData(), i, involvedInOda));
                }
            }
            // Only reached when every record of every entry was read and parsed.
            application.setAllAppRecordsInAFLRead();
            processCardDataResult.setCanContinueProcess(true);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
            return processCardDataResult;
        } catch (Exception e) {
            CustomUtils.printLog('E', LOG_TAG, "readAppRecords Exception: " + e.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return processCardDataResult;
        }
    }

    /**
     * Parses one READ RECORD response. parseResponseData runs first so duplicate and PAN checks
     * can reject the record and its tags reach collectedTags; then the record template's children
     * are copied into the matching fields of the application. A record whose first TLV is not the
     * record template is rejected, while one with no readable TLV is accepted with nothing set.
     */
    private boolean parseApplicationRecord(byte[] data, EMVApplication application) throws Exception {
        if (!parseResponseData(data)) {
            return false;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        if (byteArrayInputStream.available() < 2) {
            CustomUtils.printLog('I', LOG_TAG, "Error parsing Application Record. Data: " + Util.byteArrayToHexString(data));
            return false;
        }
        BERTLV berNext = TLVUtil.getNextTLV(byteArrayInputStream);
        if (berNext != null) {
            // The record template is compared by hex ID string, as in the GPO parser.
            if (!berNext.getTag().getTagHexID().equals(EMVTags.RECORD_TEMPLATE.getTagHexID())) {
                return false;
            }
            ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(berNext.getValueBytes());
            while (byteArrayInputStream2.available() >= 2) {
                BERTLV berNext2 = TLVUtil.getNextTLV(byteArrayInputStream2);
                if (berNext2 != null) {
                    if (berNext2.getTag().equals(EMVTags.CARDHOLDER_NAME)) {
                        application.setCardholderName(Util.getSafePrintChars(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.TRACK1_DISCRETIONARY_DATA)) {
                        application.setTrack1DiscretionaryData(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.TRACK2_DISCRETIONARY_DATA)) {
                        application.setTrack2DiscretionaryData(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.TRACK_2_EQV_DATA)) {
                        application.setTrack2EquivalentData(new Track2EquivalentData(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.APP_EXPIRATION_DATE)) {
                        application.setExpirationDate(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.APP_EFFECTIVE_DATE)) {
                        application.setEffectiveDate(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.PAN)) {
                        application.setPAN(new PAN(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.PAN_SEQUENCE_NUMBER)) {
                        // Only the first value byte is kept as the PAN sequence number.
                        application.setPANSequenceNumber(berNext2.getValueBytes()[0]);
                    } else if (berNext2.getTag().equals(EMVTags.APP_USAGE_CONTROL)) {
                        // The first two value bytes form the usage control; a shorter value throws
                        // and is caught by readAppRecords as GENERAL_ERROR.
                        application.setApplicationUsageControl(new ApplicationUsageControl(berNext2.getValueBytes()[0], berNext2.getValueBytes()[1]));
                    } else if (berNext2.getTag().equals(EMVTags.CVM_LIST)) {
                        application.setCVMList(new CVMList(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.LANGUAGE_PREFERENCE)) {
                        application.setLanguagePreference(new LanguagePreference(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.ISSUER_ACTION_CODE_DEFAULT)) {
                        application.setIssuerActionCodeDefault(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ISSUER_ACTION_CODE_DENIAL)) {
                        application.setIssuerActionCodeDenial(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ISSUER_ACTION_CODE_ONLINE)) {
                        application.setIssuerActionCodeOnline(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ISSUER_COUNTRY_CODE)) {
                        // These values are converted to hex text and then read as decimal digits,
                        // so bytes 08 40 become the number 840.
                        application.setIssuerCountryCode(Util.binaryHexCodedDecimalToInt(Util.byteArrayToHexString(berNext2.getValueBytes())));
                    } else if (berNext2.getTag().equals(EMVTags.APPLICATION_CURRENCY_CODE)) {
                        application.setApplicationCurrencyCode(Util.binaryHexCodedDecimalToInt(Util.byteArrayToHexString(berNext2.getValueBytes())));
                    } else if (berNext2.getTag().equals(EMVTags.APP_CURRENCY_EXPONENT)) {
                        application.setApplicationCurrencyExponent(Util.binaryHexCodedDecimalToInt(Util.byteArrayToHexString(berNext2.getValueBytes())));
                    } else if (berNext2.getTag().equals(EMVTags.APP_VERSION_NUMBER_CARD)) {
                        application.setApplicationVersionNumber(Util.byteArrayToInt(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.CDOL1)) {
                        application.setCDOL1(new DOL(DOL.Type.CDOL1, berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.CDOL2)) {
                        application.setCDOL2(new DOL(DOL.Type.CDOL2, berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.LOWER_CONSEC_OFFLINE_LIMIT)) {
                        application.setLowerConsecutiveOfflineLimit(Util.byteArrayToInt(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.UPPER_CONSEC_OFFLINE_LIMIT)) {
                        application.setUpperConsecutiveOfflineLimit(Util.byteArrayToInt(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.SERVICE_CODE)) {
                        application.setServiceCode(Util.binaryHexCodedDecimalToInt(Util.byteArrayToHexString(berNext2.getValueBytes())));
                    } else if (berNext2.getTag().equals(EMVTags.SDA_TAG_LIST)) {
                        application.setStaticDataAuthenticationTagList(new StaticDataAuthenticationTagList(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.CA_PUBLIC_KEY_INDEX_CARD)) {
                        // The issuer certificate is created on the first of its four tags to
                        // arrive, so the CA key index, certificate, exponent and remainder can
                        // come in any order and across records and still fill one object.
                        IssuerPublicKeyCertificate issuerPublicKeyCertificate = application.getIssuerPublicKeyCertificate();
                        if (issuerPublicKeyCertificate == null) {
                            issuerPublicKeyCertificate = new IssuerPublicKeyCertificate();
                            application.setIssuerPublicKeyCertificate(issuerPublicKeyCertificate);
                        }
                        issuerPublicKeyCertificate.setCAPublicKeyIndex(Util.byteArrayToInt(berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.ISSUER_PUBLIC_KEY_CERT)) {
                        IssuerPublicKeyCertificate issuerPublicKeyCertificate2 = application.getIssuerPublicKeyCertificate();
                        if (issuerPublicKeyCertificate2 == null) {
                            issuerPublicKeyCertificate2 = new IssuerPublicKeyCertificate();
                            application.setIssuerPublicKeyCertificate(issuerPublicKeyCertificate2);
                        }
                        issuerPublicKeyCertificate2.setSignedBytes(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ISSUER_PUBLIC_KEY_EXP)) {
                        IssuerPublicKeyCertificate issuerPublicKeyCertificate3 = application.getIssuerPublicKeyCertificate();
                        if (issuerPublicKeyCertificate3 == null) {
                            issuerPublicKeyCertificate3 = new IssuerPublicKeyCertificate();
                            application.setIssuerPublicKeyCertificate(issuerPublicKeyCertificate3);
                        }
                        issuerPublicKeyCertificate3.getIssuerPublicKey().setExponent(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ISSUER_PUBLIC_KEY_REMAINDER)) {
                        IssuerPublicKeyCertificate issuerPublicKeyCertificate4 = application.getIssuerPublicKeyCertificate();
                        if (issuerPublicKeyCertificate4 == null) {
                            issuerPublicKeyCertificate4 = new IssuerPublicKeyCertificate();
                            application.setIssuerPublicKeyCertificate(issuerPublicKeyCertificate4);
                        }
                        issuerPublicKeyCertificate4.getIssuerPublicKey().setRemainder(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.SIGNED_STATIC_APP_DATA)) {
                        SignedStaticApplicationData signedStaticApplicationData = application.getSignedStaticApplicationData();
                        if (signedStaticApplicationData == null) {
                            signedStaticApplicationData = new SignedStaticApplicationData(application);
                            application.setSignedStaticApplicationData(signedStaticApplicationData);
                        }
                        signedStaticApplicationData.setSignedBytes(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ICC_PUBLIC_KEY_CERT)) {
                        // A new ICC certificate is bound to whatever issuer certificate the
                        // application holds at that moment, which is null when no issuer tag has
                        // been seen yet, so issuer tags should come in an earlier record or
                        // earlier in the same one.
                        ICCPublicKeyCertificate iCCPublicKeyCertificate = application.getICCPublicKeyCertificate();
                        if (iCCPublicKeyCertificate == null) {
                            iCCPublicKeyCertificate = new ICCPublicKeyCertificate(application.getIssuerPublicKeyCertificate());
                            application.setICCPublicKeyCertificate(iCCPublicKeyCertificate);
                        }
                        iCCPublicKeyCertificate.setSignedBytes(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ICC_PUBLIC_KEY_EXP)) {
                        ICCPublicKeyCertificate iCCPublicKeyCertificate2 = application.getICCPublicKeyCertificate();
                        if (iCCPublicKeyCertificate2 == null) {
                            iCCPublicKeyCertificate2 = new ICCPublicKeyCertificate(application.getIssuerPublicKeyCertificate());
                            application.setICCPublicKeyCertificate(iCCPublicKeyCertificate2);
                        }
                        iCCPublicKeyCertificate2.getICCPublicKey().setExponent(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ICC_PUBLIC_KEY_REMAINDER)) {
                        ICCPublicKeyCertificate iCCPublicKeyCertificate3 = application.getICCPublicKeyCertificate();
                        if (iCCPublicKeyCertificate3 == null) {
                            iCCPublicKeyCertificate3 = new ICCPublicKeyCertificate(application.getIssuerPublicKeyCertificate());
                            application.setICCPublicKeyCertificate(iCCPublicKeyCertificate3);
                        }
                        iCCPublicKeyCertificate3.getICCPublicKey().setRemainder(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_CERT)) {
                        // The PIN encipherment certificate follows the same lazy creation and is
                        // bound to the application and to the issuer certificate present when it
                        // is first created.
                        ICCPinEnciphermentPublicKeyCertificate iCCPinEnciphermentPublicKeyCertificate = application.getICCPinEnciphermentPublicKeyCertificate();
                        if (iCCPinEnciphermentPublicKeyCertificate == null) {
                            iCCPinEnciphermentPublicKeyCertificate = new ICCPinEnciphermentPublicKeyCertificate(application, application.getIssuerPublicKeyCertificate());
                            application.setICCPinEnciphermentPublicKeyCertificate(iCCPinEnciphermentPublicKeyCertificate);
                        }
                        iCCPinEnciphermentPublicKeyCertificate.setSignedBytes(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_EXP)) {
                        ICCPinEnciphermentPublicKeyCertificate iCCPinEnciphermentPublicKeyCertificate2 = application.getICCPinEnciphermentPublicKeyCertificate();
                        if (iCCPinEnciphermentPublicKeyCertificate2 == null) {
                            iCCPinEnciphermentPublicKeyCertificate2 = new ICCPinEnciphermentPublicKeyCertificate(application, application.getIssuerPublicKeyCertificate());
                            application.setICCPinEnciphermentPublicKeyCertificate(iCCPinEnciphermentPublicKeyCertificate2);
                        }
                        iCCPinEnciphermentPublicKeyCertificate2.getICCPublicKey().setExponent(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_REM)) {
                        ICCPinEnciphermentPublicKeyCertificate iCCPinEnciphermentPublicKeyCertificate3 = application.getICCPinEnciphermentPublicKeyCertificate();
                        if (iCCPinEnciphermentPublicKeyCertificate3 == null) {
                            iCCPinEnciphermentPublicKeyCertificate3 = new ICCPinEnciphermentPublicKeyCertificate(application, application.getIssuerPublicKeyCertificate());
                            application.setICCPinEnciphermentPublicKeyCertificate(iCCPinEnciphermentPublicKeyCertificate3);
                        }
                        iCCPinEnciphermentPublicKeyCertificate3.getICCPublicKey().setRemainder(berNext2.getValueBytes());
                    } else if (berNext2.getTag().equals(EMVTags.DDOL)) {
                        application.setDDOL(new DOL(DOL.Type.DDOL, berNext2.getValueBytes()));
                    } else if (berNext2.getTag().equals(EMVTags.APP_DISCRETIONARY_DATA)) {
                        application.setDiscretionaryData(berNext2.getValueBytes());
                    } else {
                        // Any tag without its own field is passed to the helper, which keeps
                        // proprietary tags or records it as unhandled.
                        EmvUtility.checkForProprietaryTagOrAddToUnhandled(application, berNext2);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Collects the children of the first TLV in a response into collectedTags, going into nested
     * templates, and returns false when the data breaks a rule: a tag from the listed set appears
     * twice across responses, the PAN and the Track 2 account number disagree, or parsing throws.
     * Track 2 (either tag) and the PAN are stored as byte arrays under their own keys, the Form
     * Factor Indicator as edited hex, and every other tag as upper-case hex; later values of other
     * tags replace earlier ones.
     */
    private boolean parseResponseData(byte[] data) {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            if (byteArrayInputStream.available() < 2) {
                CustomUtils.printLog('I', LOG_TAG, "Error parsing Response Data (invalid length): " + Util.byteArrayToHexString(data));
                return false;
            }
            BERTLV berNext = TLVUtil.getNextTLV(byteArrayInputStream);
            if (berNext == null) {
                // Nothing readable in the first TLV counts as success and adds no tags.
                return true;
            }
            ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(berNext.getValueBytes());
            while (byteArrayInputStream2.available() >= 2) {
                BERTLV berNext2 = TLVUtil.getNextTLV(byteArrayInputStream2);
                if (berNext2 == null) {
                    continue;
                }
                // These tags must not be returned twice by the card
                if (this.collectedTags.containsKey(berNext2.getTag())) {
                    if (berNext2.getTag().getTagHexID().equals(EMVTags.APPLICATION_FILE_LOCATOR.getTagHexID())) {
                        return false;
                    }
                    if (berNext2.getTag().getTagHexID().equals(EMVTags.TRACK_2_EQV_DATA.getTagHexID())) {
                        return false;
                    }
                    if (berNext2.getTag().getTagHexID().equals(EMVTags.CARDHOLDER_NAME.getTagHexID())) {
                        return false;
                    }
                    if (berNext2.getTag().getTagHexID().equals(VISATags.FORM_FACTOR_INDICATOR.getTagHexID())) {
                        return false;
                    }
                    if (berNext2.getTag().getTagHexID().equals(VISATags.CUSTOMER_EXCLUSIVE_DATA.getTagHexID())) {
                        return false;
                    }
                    if (berNext2.getTag().getTagHexID().equals(EMVTags.APPLICATION_INTERCHANGE_PROFILE.getTagHexID())) {
                        return false;
                    }
                }
                // A constructed child is re-encoded and parsed again as if it were a response on
                // its own, so its children are stored and the template tag itself is not; a
                // failure inside it fails the whole response.
                if (berNext2.getTag().isConstructed()) {
                    if (!parseResponseData(berNext2.toBERTLVByteArray())) {
                        return false;
                    }
                    continue;
                }
                // The PAN and the PAN inside the Track 2 Equivalent Data must match
                if (berNext2.getTag().getTagHexID().equals(EMVTags.PAN.getTagHexID())) {
                    // The PAN check works in either order: a PAN arriving after Track 2 is
                    // compared with the account number parsed from the stored Track 2 bytes, and
                    // Track 2 arriving after a PAN is compared with the stored PAN bytes.
                    if (this.collectedTags.containsKey(EMVTags.TRACK_2_EQV_DATA)
                            && !Arrays.equals(berNext2.getValueBytes(), Track2DataParser.parseTrack2Data((byte[]) this.collectedTags.get(EMVTags.TRACK_2_EQV_DATA)).getT2_bPrimaryAccount())) {
                        return false;
                    }
                } else if (berNext2.getTag().getTagHexID().equals(EMVTags.TRACK_2_EQV_DATA.getTagHexID()) && this.collectedTags.containsKey(EMVTags.PAN)) {
                    Track2Data track2Data = Track2DataParser.parseTrack2Data(berNext2.getValueBytes());
                    if (!Arrays.equals((byte[]) this.collectedTags.get(EMVTags.PAN), track2Data.getT2_bPrimaryAccount())) {
                        return false;
                    }
                }
                // Both Track 2 Equivalent Data and Track 2 Data are stored under the Track 2
                // Equivalent Data key, and only the first one seen is stored that way.
                if ((berNext2.getTag().equals(EMVTags.TRACK_2_EQV_DATA) || berNext2.getTag().equals(EMVTags.TRACK2_DATA))
                        && !this.collectedTags.containsKey(EMVTags.TRACK_2_EQV_DATA)) {
                    byte[] b6 = berNext2.getValueBytes();
                    if (b6.length > 19) {
                        // Values longer than 19 bytes are cut to their first 19 bytes.
                        b6 = Arrays.copyOf(b6, 19);
                    }
                    // A full length track must end with the 'F' padding nibble
                    if (b6.length == 19) {
                        // When the last of 19 bytes has a low nibble other than F, that nibble is
                        // replaced with F and the high nibble kept: a last byte of 3A becomes 3F,
                        // while 3F is left as it is.
                        byte b7 = b6[b6.length - 1];
                        if ((b7 & 0xf) != 15) {
                            String leftPad = CustomUtils.leftPad(CustomUtils.byteToHex(b7), 2, '0');
                            String str = leftPad.substring(0, 1) + "F";
                            b6[b6.length - 1] = CustomUtils.hexToByte(str);
                            CustomUtils.printLog('I', LOG_TAG, "");
                        }
                    }
                    this.collectedTags.put(EMVTags.TRACK_2_EQV_DATA, b6);
                    continue;
                }
                // The first PAN is kept; a later PAN that passed the Track 2 check is dropped
                // rather than replacing it.
                if (berNext2.getTag().equals(EMVTags.PAN)) {
                    if (!this.collectedTags.containsKey(EMVTags.PAN)) {
                        this.collectedTags.put(EMVTags.PAN, berNext2.getValueBytes());
                    }
                    continue;
                }
                // For a value of at least four bytes, bits 29 to 32 are cleared with unSetBit and
                // setBitForEmv is then applied with arguments 4 and 8, before the result is stored
                // as hex; shorter values are stored unchanged.
                if (berNext2.getTag().equals(VISATags.FORM_FACTOR_INDICATOR)) {
                    byte[] b5 = berNext2.getValueBytes();
                    if (b5.length >= 4) {
                        CustomUtils.unSetBit(29, b5);
                        CustomUtils.unSetBit(30, b5);
                        CustomUtils.unSetBit(31, b5);
                        CustomUtils.unSetBit(32, b5);
                    }
                    if (b5.length >= 4) {
                        CustomUtils.setBitForEmv(b5, 4, 8, true);
                    }
                    String bytesToHexStr = CustomUtils.bytesToHexStr(b5);
                    this.collectedTags.put(VISATags.FORM_FACTOR_INDICATOR, bytesToHexStr);
                    continue;
                }
                // Every other primitive tag is kept as upper-case hex text, which is what
                // processContactlessData expects when it converts these values back with
                // hexStringToByteArray or hexStringToString.
                String hex = Util.byteArrayToHexString(berNext2.getValueBytes());
                this.collectedTags.put(berNext2.getTag(), hex.toUpperCase());
            }
            return true;
        } catch (Exception e) {
            CustomUtils.printLog('E', LOG_TAG, "ParseCollectedData Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * Turns the collected tags into the final CardData and hands it to the listener. It supplies a
     * Cryptogram Information Data value when the card gave none, requires five tags, applies the
     * cardholder verification rules and the CID check, then builds the ICC data string from
     * whitelisted tags, the DUKPT-encrypted Track 2, the masked PAN with its BIN and tail, and
     * display fields with dash placeholders. Returns OK only after the listener has received the
     * CardData; any exception becomes GENERAL_ERROR without a callback.
     */
    private ProcessCardDataResult processContactlessData(Map<Tag, Object> tags, String pek, DUKPTAlgorithm algorithm) {
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        CardData cardData = new CardData();
        try {
            // Derive the Cryptogram Information Data from the Issuer Application Data when the card did not send it
            if (!tags.containsKey(EMVTags.CRYPTOGRAM_INFORMATION_DATA)) {
                // The value starts at zero; bit 8 is then set from bit 6, and bit 7 from bit 5, of
                // the fifth byte of the Issuer Application Data, as numbered by Util's bit
                // helpers. Without Issuer Application Data the value stays 00, and an IAD shorter
                // than five bytes throws.
                byte byteValue = 0;
                if (tags.containsKey(EMVTags.ISSUER_APPLICATION_DATA)) {
                    byte b = CustomUtils.hexStringToByteArray(String.valueOf(tags.get(EMVTags.ISSUER_APPLICATION_DATA)))[4];
                    byteValue = Util.setBit(Util.setBit(byteValue, 8, Util.isBitSet(b, 6)), 7, Util.isBitSet(b, 5));
                }
                String byteToHex = CustomUtils.byteToHex(byteValue);
                tags.put(EMVTags.CRYPTOGRAM_INFORMATION_DATA, byteToHex);
            }
            // Track 2, AIP, Issuer Application Data, Application Cryptogram and ATC must all be
            // present, or the result is MISSING_MANDATORY_DATA; these are checked after the CID
            // step, so a missing IAD still leaves a CID of 00 in the map.
            if (!tags.containsKey(EMVTags.TRACK_2_EQV_DATA)) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.MISSING_MANDATORY_DATA);
                return processCardDataResult;
            }
            if (!tags.containsKey(EMVTags.APPLICATION_INTERCHANGE_PROFILE)) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.MISSING_MANDATORY_DATA);
                return processCardDataResult;
            }
            if (!tags.containsKey(EMVTags.ISSUER_APPLICATION_DATA)) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.MISSING_MANDATORY_DATA);
                return processCardDataResult;
            }
            if (!tags.containsKey(EMVTags.APP_CRYPTOGRAM)) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.MISSING_MANDATORY_DATA);
                return processCardDataResult;
            }
            if (!tags.containsKey(EMVTags.APP_TRANSACTION_COUNTER)) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.MISSING_MANDATORY_DATA);
                return processCardDataResult;
            }
            // The verification result replaces the default one, and its flags are written straight
            // onto cardData.
            processCardDataResult = checkCardholderVerification(tags, cardData);
            if (!processCardDataResult.canContinueProcess()) {
                return processCardDataResult;
            }
            String transactionType = EMVTerminal.getTransactionType();
            if (tags.containsKey(EMVTags.CRYPTOGRAM_INFORMATION_DATA)) {
                // A CID of exactly "00" ends with CID_AAC unless the terminal's transaction type
                // is "20"; the comparison is on the hex text, so "00" must be upper-case or digits
                // to match.
                if (!transactionType.equals("20") && String.valueOf(tags.get(EMVTags.CRYPTOGRAM_INFORMATION_DATA)).equals("00")) {
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.CID_AAC);
                    return processCardDataResult;
                }
            }
            Track2Data parseTrack2Data = new Track2Data();
            // Build the ICC data (tag, length, value) from the whitelisted tags
            StringBuilder iccData = new StringBuilder();
            // Only whitelisted tags are written, each as tag hex ID, length and value in hex text.
            // The order is that of the HashMap, so tags come out in no fixed order, and blank
            // values are skipped.
            for (Map.Entry<Tag, Object> entry : tags.entrySet()) {
                if (!EmvTagUtility.isTagInWhiteListForVisa(entry.getKey().getTagHexID())) {
                    continue;
                }
                String value;
                if (entry.getValue() instanceof byte[]) {
                    value = CustomUtils.bytesToHexStr((byte[]) entry.getValue());
                } else {
                    value = entry.getValue().toString();
                }
                if (CustomUtils.isNullOrBlank(value)) {
                    continue;
                }
                // Numeric values of odd length get a leading zero: "840" becomes "0840", a
                // two-byte value.
                if (entry.getKey().getTagValueType().equals(TagValueType.NUMERIC)) {
                    while (value.length() % 2 != 0) {
                        value = "0" + value;
                    }
                }
                // The length field is taken from HEX_TABLE at the value's byte count, which is the
                // hex length divided by two; "0840" gives index 2.
                String length = CustomUtils.HEX_TABLE[value.length() / 2];
                iccData.append(entry.getKey().getTagHexID());
                iccData.append(length);
                iccData.append(value);
            }
            String upperCase = iccData.toString().toUpperCase();
            CustomUtils.printLog('I', LOG_TAG, "Transaction Icc Data T55: " + upperCase);
            // Fields missing from the map are filled with dash strings or, for the cryptogram, an
            // empty string, so CardData never receives null for them.
            String transactionTsi = tags.containsKey(EMVTags.TRANSACTION_STATUS_INFORMATION)
                    && !CustomUtils.isNullOrBlank(String.valueOf(tags.get(EMVTags.TRANSACTION_STATUS_INFORMATION)))
                    ? String.valueOf(tags.get(EMVTags.TRANSACTION_STATUS_INFORMATION))
                    : "----";
            String applicationCryptogram = tags.containsKey(EMVTags.APP_CRYPTOGRAM)
                    && !CustomUtils.isNullOrBlank(String.valueOf(tags.get(EMVTags.APP_CRYPTOGRAM)))
                    ? String.valueOf(tags.get(EMVTags.APP_CRYPTOGRAM))
                    : "";
            // The name and the label are stored as hex by parseResponseData, so they are turned
            // back into text here.
            String cardholderName = tags.containsKey(EMVTags.CARDHOLDER_NAME)
                    && !CustomUtils.isNullOrBlank(String.valueOf(tags.get(EMVTags.CARDHOLDER_NAME)))
                    ? CustomUtils.hexStringToString(String.valueOf(tags.get(EMVTags.CARDHOLDER_NAME)))
                    : "--------------------------";
            byte[] track2 = new byte[0];
            if (tags.containsKey(EMVTags.TRACK_2_EQV_DATA)) {
                track2 = (byte[]) tags.get(EMVTags.TRACK_2_EQV_DATA);
            } else if (tags.containsKey(EMVTags.TRACK2_DATA)) {
                track2 = (byte[]) tags.get(EMVTags.TRACK2_DATA);
            }
            String encryptedTrack;
            // If parsing or encryption throws, the encrypted track is empty and parseTrack2Data
            // stays the empty Track2Data made above, so the expiration date and any PAN taken from
            // it come from that empty object.
            if (track2 != null && track2.length > 0) {
                try {
                    parseTrack2Data = Track2DataParser.parseTrack2Data(track2);
                    encryptedTrack = DukptUtility.DUKPTEncryptTrackWithPEK(pek, track2, algorithm);
                } catch (Exception e) {
                    encryptedTrack = "";
                }
            } else {
                encryptedTrack = "";
            }
            String panForObfuscation = "----------------";
            byte[] panBytes = new byte[0];
            // Without a PAN tag the account number is taken from the parsed Track 2; a failure
            // there leaves the array empty and the dash placeholder in place.
            if (!tags.containsKey(EMVTags.PAN)) {
                try {
                    panBytes = parseTrack2Data.getT2_bPrimaryAccount();
                } catch (Exception e) {
                }
            } else {
                panBytes = (byte[]) tags.get(EMVTags.PAN);
            }
            String cardPANBin = "";
            String cardPANTail = "";
            // The BIN and the tail are computed separately; a failure in the tail keeps the BIN,
            // while a failure in the masking or the BIN leaves both BIN and tail empty.
            if (panBytes != null && panBytes.length > 0) {
                try {
                    panForObfuscation = CustomUtils.getObfuscatedPanFromBytes(panBytes);
                    cardPANBin = CustomUtils.getCardPANBin(panBytes);
                    try {
                        cardPANTail = CustomUtils.getCardPANTail(panBytes);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
            String obfuscatedPAN = CustomUtils.getObfuscatedPAN(panForObfuscation, 'F');
            String selectedAid = tags.containsKey(EMVTags.DEDICATED_FILE_NAME)
                    && !CustomUtils.isNullOrBlank(String.valueOf(tags.get(EMVTags.DEDICATED_FILE_NAME)))
                    ? String.valueOf(tags.get(EMVTags.DEDICATED_FILE_NAME))
                    : "--------------------------";
            String selectedLabel = tags.containsKey(EMVTags.APPLICATION_LABEL)
                    && !CustomUtils.isNullOrBlank(String.valueOf(tags.get(EMVTags.APPLICATION_LABEL)))
                    ? CustomUtils.hexStringToString(String.valueOf(tags.get(EMVTags.APPLICATION_LABEL)))
                    : "--------------------------";
            String ctq = tags.containsKey(VISATags.CARD_TRANSACTION_QUALIFIERS)
                    && !CustomUtils.isNullOrBlank(String.valueOf(tags.get(VISATags.CARD_TRANSACTION_QUALIFIERS)))
                    ? String.valueOf(tags.get(VISATags.CARD_TRANSACTION_QUALIFIERS))
                    : "----";
            cardData.setCardHolderName(cardholderName);
            cardData.setDukptEncryptedTrack(encryptedTrack);
            cardData.setCardObfPan(obfuscatedPAN);
            cardData.setCardPanBin(cardPANBin);
            cardData.setCardPanTail(cardPANTail);
            cardData.setSelectedAID(selectedAid);
            cardData.setSelectedLabel(selectedLabel);
            cardData.setTransactionIccData(upperCase);
            cardData.setTransactionTSI(transactionTsi);
            cardData.setApplicationCryptogram(applicationCryptogram);
            // The POS entry mode in CardData is a fixed value, separate from the terminal property
            // added by loadTerminalData.
            cardData.setPosEntryMode("071");
            cardData.setCTQ(ctq);
            cardData.setCardExpirationDate(parseTrack2Data.getT2_expirationDate());
            // The listener receives the data before the OK result is returned, so processVisaCard
            // has nothing left to report on success.
            this.responseListener.onDeviceReadingCardCompleteResponse(cardData);
            processCardDataResult.setCanContinueProcess(true);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
            return processCardDataResult;
        } catch (Exception e) {
            // An exception anywhere above, such as a failed hex conversion, skips the callback and
            // is reported by processVisaCard as READING_CARD_ERROR.
            CustomUtils.printLog('E', LOG_TAG, "ProcessContactlessData Exception: " + e.getMessage());
            processCardDataResult.setCanContinueProcess(false);
            processCardDataResult.setProcessResult(ProcessCardDataResult.result.GENERAL_ERROR);
            return processCardDataResult;
        }
    }

    /**
     * Decides which cardholder verification the transaction needs from the terminal's TTQ and the
     * card's CTQ, and writes the choice as signature and online PIN flags on cardData. Without a
     * CTQ, a CVM-required TTQ requests every method the terminal supports. With a CTQ the first
     * matching rule wins: online PIN, consumer device CVM, then signature. Anything left over
     * fails when the TTQ requires a CVM and clears both flags when it does not.
     */
    private static ProcessCardDataResult checkCardholderVerification(Map<Tag, Object> map, CardData cardData) {
        ProcessCardDataResult processCardDataResult = new ProcessCardDataResult();
        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
        processCardDataResult.setCanContinueProcess(true);
        // The TTQ comes from the terminal property store, not from the card data, so that property
        // must hold valid hex.
        String property = EMVTerminal.getProperty(VISATags.TERMINAL_TRANSACTION_QUALIFIERS.getTagHexID());
        TerminalTransactionQualifiers terminalTransactionQualifiers = new TerminalTransactionQualifiers(CustomUtils.hexStringToByteArray(property));
        // Without a CTQ and with a CVM required, the terminal must support signature or online
        // PIN; when it supports both, both flags are set.
        if (!map.containsKey(VISATags.CARD_TRANSACTION_QUALIFIERS)) {
            if (terminalTransactionQualifiers.cvmRequired()) {
                if (!terminalTransactionQualifiers.signatureSupported() && !terminalTransactionQualifiers.onlinePINsupported()) {
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.COULD_NOT_VERIFY_CVM);
                    return processCardDataResult;
                }
                if (terminalTransactionQualifiers.signatureSupported()) {
                    cardData.setRequestSignature(true);
                }
                if (terminalTransactionQualifiers.onlinePINsupported()) {
                    cardData.setRequestOnlinePIN(true);
                }
            }
        } else {
            String valueOf = String.valueOf(map.get(VISATags.CARD_TRANSACTION_QUALIFIERS));
            if (!CustomUtils.isNullOrBlank(valueOf)) {
                CardTransactionQualifiers cardTransactionQualifiers = new CardTransactionQualifiers(CustomUtils.hexStringToByteArray(valueOf));
                // Online PIN is chosen only when the card asks for it and the terminal supports
                // it; this return skips the final CVM-required check.
                if (cardTransactionQualifiers.onlinePINRequired() && terminalTransactionQualifiers.onlinePINsupported()) {
                    cardData.setRequestOnlinePIN(true);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
                    processCardDataResult.setCanContinueProcess(true);
                    return processCardDataResult;
                }
                // When the card says the CVM was done on the consumer device, the result depends
                // only on the checks below; a signature request in the CTQ is then not considered.
                if (cardTransactionQualifiers.consumerDeviceCVMPerformed()) {
                    // The CTQ copy inside the Card Authentication Related Data must match the CTQ
                    if (map.containsKey(VISATags.CARD_AUTHENTICATION_RELATE_DATA)) {
                        byte[] bArr = CustomUtils.hexStringToByteArray(String.valueOf(map.get(VISATags.CARD_AUTHENTICATION_RELATE_DATA)));
                        // The Card Authentication Related Data must be exactly seven bytes, with
                        // its sixth and seventh bytes equal to the two CTQ bytes; for example a
                        // CTQ of 0080 needs ...00 80 at the end. Any other length or content fails
                        // verification.
                        if (bArr.length == 7 && cardTransactionQualifiers.getBytes()[0] == bArr[5]
                                && cardTransactionQualifiers.getBytes()[1] == bArr[6]) {
                            cardData.setRequestSignature(false);
                            cardData.setRequestOnlinePIN(false);
                            processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
                            processCardDataResult.setCanContinueProcess(true);
                            return processCardDataResult;
                        }
                        processCardDataResult.setCanContinueProcess(false);
                        processCardDataResult.setProcessResult(ProcessCardDataResult.result.COULD_NOT_VERIFY_CVM);
                        return processCardDataResult;
                    }
                    // Without Card Authentication Related Data, the consumer device CVM is
                    // accepted only when the CID text is exactly "80".
                    String cid = map.containsKey(EMVTags.CRYPTOGRAM_INFORMATION_DATA)
                            ? String.valueOf(map.get(EMVTags.CRYPTOGRAM_INFORMATION_DATA)) : "";
                    if (cid.equals("80")) {
                        cardData.setRequestSignature(false);
                        cardData.setRequestOnlinePIN(false);
                        processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
                        processCardDataResult.setCanContinueProcess(true);
                        return processCardDataResult;
                    }
                    processCardDataResult.setCanContinueProcess(false);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.COULD_NOT_VERIFY_CVM);
                    return processCardDataResult;
                }
                // A signature request needs terminal support; if the terminal lacks it, control
                // falls through to the checks below.
                if (cardTransactionQualifiers.signatureRequired() && terminalTransactionQualifiers.signatureSupported()) {
                    cardData.setRequestSignature(true);
                    processCardDataResult.setProcessResult(ProcessCardDataResult.result.OK);
                    processCardDataResult.setCanContinueProcess(true);
                    return processCardDataResult;
                }
            }
        }
        // Reached when no CTQ rule returned, including a blank CTQ. For example, a CTQ asking only
        // for signature on a terminal without signature support leaves both flags false, so a
        // CVM-required TTQ fails here.
        if (terminalTransactionQualifiers.cvmRequired()) {
            if (!cardData.isRequestSignature() && !cardData.isRequestOnlinePIN()) {
                processCardDataResult.setCanContinueProcess(false);
                processCardDataResult.setProcessResult(ProcessCardDataResult.result.COULD_NOT_VERIFY_CVM);
                return processCardDataResult;
            }
        }
        // When the terminal does not require a CVM, both flags are cleared on this path, so no CVM
        // is requested.
        if (!terminalTransactionQualifiers.cvmRequired()) {
            cardData.setRequestOnlinePIN(false);
            cardData.setRequestSignature(false);
        }
        return processCardDataResult;
    }
}
