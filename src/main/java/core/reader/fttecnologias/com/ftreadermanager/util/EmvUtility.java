/*
 * Runs terminal-side EMV checks against a contactless card reached through IsoDep, sending GET
 * DATA and READ RECORD commands with ContactlessCommandSender and storing what comes back on the
 * EMVApplication. The outcome of each check is recorded by setting bits on the Terminal
 * Verification Results held statically by EMVTerminal, so every method here writes to that one
 * shared result object. performTerminalRiskManagement is the entry for risk checks: it reads the
 * transaction log once, compares the amount to the floor limit, and then reads the two ATC
 * counters for the consecutive-offline check. The verify methods throw the unchecked
 * SmartCardException when an application is missing or has not been initialised on the card, and
 * the public readers call them first.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import android.nfc.tech.IsoDep;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationUsageControl;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.LogEntry;
import core.reader.fttecnologias.com.ftreadermanager.emv.LogFormat;
import core.reader.fttecnologias.com.ftreadermanager.emv.TransactionLog;
import core.reader.fttecnologias.com.ftreadermanager.enums.State;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.terminal.TerminalException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Holds only static helpers and no state of its own; all state lives in the EMVApplication passed
 * in or in EMVTerminal's static fields.
 */
public class EmvUtility {

    /**
     * Reads fresh ATC values from the card, then sets the lower and upper consecutive-offline TVR
     * bits. For example, with ATC 10, last online ATC 4, lower limit 5 and upper limit 8, the
     * delta is 6, so only the lower bit is set; with ATC 13 the delta is 9 and both bits are set.
     */
    private static void checkConsecutiveOfflineLimits(EMVApplication application, IsoDep isoDep) throws IOException
    {
        readAtcs(application, isoDep);

        int atc = application.getATC();
        int lastOnlineATC = application.getLastOnlineATC();
        // A last online ATC of zero means the card has never gone online, so the new-card bit is
        // set; the limit comparison below still runs.
        if(lastOnlineATC == 0)
            EMVTerminal.getTerminalVerificationResults().setNewCard(true);

        // A value of -1 is treated as unknown, and an unknown counter counts as exceeding both
        // limits.
        if(atc == -1 || lastOnlineATC == -1)
        {
            EMVTerminal.getTerminalVerificationResults().setLowerConsecutiveOfflineLimitExceeded(true);
            EMVTerminal.getTerminalVerificationResults().setUpperConsecutiveOfflineLimitExceeded(true);
        }
        else if(atc <= lastOnlineATC)
        {
            EMVTerminal.getTerminalVerificationResults().setLowerConsecutiveOfflineLimitExceeded(true);
            EMVTerminal.getTerminalVerificationResults().setUpperConsecutiveOfflineLimitExceeded(true);
        }
        else
        {
            int delta = atc - lastOnlineATC;
            if(delta > application.getLowerConsecutiveOfflineLimit())
            {
                // Only checked once the lower limit is exceeded, so the upper bit is never set on
                // its own.
                if(delta > application.getUpperConsecutiveOfflineLimit())
                    EMVTerminal.getTerminalVerificationResults().setUpperConsecutiveOfflineLimitExceeded(true);
                EMVTerminal.getTerminalVerificationResults().setLowerConsecutiveOfflineLimitExceeded(true);
            }
        }
    }

    /**
     * Sends two GET DATA commands, one for the ATC and one for the Last Online ATC Register. A
     * field is updated only when its response is 9000 and the first TLV value holds at least two
     * bytes, which are combined through Util.byteToInt. If a read fails, the application keeps its
     * earlier value.
     */
    private static void readAtcs(EMVApplication application, IsoDep isoDep) throws IOException
    {
        boolean readSuccess = false;
        CardResponse response;

        CustomUtils.printLog('I', "ContactlessReaderTAG", "Send GET DATA command to find " +
                "the Application Transaction Counter (ATC)");
        response = ContactlessCommandSender.sendCardCommand(isoDep,
                EMVAPDUCommands.getApplicationTransactionCounter());
        // SW1 is compared against a byte cast because 0x90 is out of the signed byte range, while
        // 0x00 matches without a cast.
        readSuccess = response.getSW1() == (byte) 0x90 && response.getSW2() == 0x00;
        if(readSuccess)
        {
            BERTLV atcTLV = TLVUtil.getNextTLV(new ByteArrayInputStream(response.getData()));
            byte[] atcBytes = atcTLV.getValueBytes();
            if(atcBytes != null && atcBytes.length >= 2)
            {
                int atc = Util.byteToInt(atcBytes[0], atcBytes[1]);
                application.setATC(atc);
            }
        }

        CustomUtils.printLog('I', "ContactlessReaderTAG", "Send GET DATA command to find the Last Online ATC Register");
        response = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.getLastOnlineATCRegister());
        readSuccess = response.getSW1() == (byte) 0x90 && response.getSW2() == 0x00;
        if(readSuccess)
        {
            BERTLV lastOnlineATCTLV = TLVUtil.getNextTLV(new ByteArrayInputStream(response.getData()));
            byte[] lastOnlineATCBytes = lastOnlineATCTLV.getValueBytes();
            if(lastOnlineATCBytes != null && lastOnlineATCBytes.length >= 2)
            {
                int lastOnlineATC = Util.byteToInt(lastOnlineATCBytes[0], lastOnlineATCBytes[1]);
                application.setLastOnlineATC(lastOnlineATC);
            }
        }
    }

    /**
     * Reads the card's transaction log only if no earlier call has done so, then sets the
     * floor-limit TVR bit.
     */
    private static void processTransactionLog(EMVApplication application, IsoDep isoDep) throws IOException
    {
        if(!application.isTransactionLogProcessed())
            checkForTransactionLogRecords(application, isoDep);

        TransactionLog transactionLog = application.getTransactionLog();
        if(transactionLog != null && !transactionLog.isEmpty())
        {
            List<TransactionLog.Record> logRecords = transactionLog.getRecords();
            for(int i = logRecords.size() - 1; i >= 0; i--)
            {
                TransactionLog.Record record = logRecords.get(i);
            }
        }

        try
        {
            // Compare the transaction amount to the floor limit
            double transactionAmount = CustomUtils.isoAmountToDouble(EMVTerminal.getTransactionAmount());
            double terminalFloorLimit = CustomUtils.isoAmountToDouble(EMVTerminal.getTerminalFloorLimit());
            // The comparison is strict, so an amount of 50.00 against a floor limit of 50.00 does
            // not set the bit. If either amount fails to convert, the exception is swallowed and
            // the bit keeps its previous value.
            if(transactionAmount > terminalFloorLimit)
                EMVTerminal.getTerminalVerificationResults().setTransactionExceedsFloorLimit(true);
        }
        catch(Exception e){}
    }

    /**
     * Reads the log records one at a time, numbering from 1, and appends each record's data to the
     * application's transaction log. Reading stops after the count given by the LogEntry, or
     * earlier when the card answers 6A83. Any other status word throws SmartCardException, and
     * records already added stay on the application.
     */
    private static void readLogEntry(EMVApplication application, IsoDep isoDep) throws IOException
    {
        CardResponse response;

        LogEntry logEntry = application.getLogEntry();//Read each of the records in the indicated SFI
        int sfi = logEntry.getSFI().getValue();
        for(int numRecord = 1; numRecord <= logEntry.getNumberOfRecords(); numRecord++)
        {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "Send READ RECORD to read LOG ENTRY" +
                    " SFI " + sfi + " record " + numRecord);
            response = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.readRecord(
                    numRecord, logEntry.getSFI().getValue()));

            if((response.getSW1() == (byte) 0x90 && response.getSW2() == 0x00)) //success
            {
                application.addTransactionLogRecord(response.getData());
            }
            else if(response.getSW1() == 0x6A && response.getSW2() == (byte) 0x83) //record not found. This is acceptable, breaks the loop
                    { break; }
            else
            {
                throw new SmartCardException("Reading application data failed for SFI " + sfi + " Record Number: " +
                        numRecord);
            }
        }
    }

    /**
     * Tags that EMVTags resolves for this application are queued as unprocessed, and tags it
     * returns null for are kept as unknown, so every TLV ends up in exactly one of the two lists.
     */
    public static void checkForProprietaryTagOrAddToUnhandled(EMVApplication application, BERTLV tlv)
    {
        Tag tag = EMVTags.get(application, tlv.getTag());
        if(tag == null)
            application.addUnknownRecord(tlv);
        else
            application.addUnprocessedRecord(tlv);
    }

    /**
     * The log is marked processed before any command is sent, so a failed or thrown read is never
     * retried, and a second call throws instead of reading again. Nothing more happens when the
     * Log Format GET DATA does not return 9000.
     */
    public static void checkForTransactionLogRecords(EMVApplication application, IsoDep isoDep) throws IOException
    {
        verifyAppInitialized(application);
        if(application.isTransactionLogProcessed())
            throw new SmartCardException("Transaction Log has already been processed");

        CardResponse response;
        application.setTransactionLogProcessed(); //do not check again

        CustomUtils.printLog('I', "ContactlessReaderTAG", "Send GET DATA command to find the Log Format");
        response = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.getLogFormat());
        if((response.getSW1() == (byte) 0x90 && response.getSW2() == 0x00))
        {
            BERTLV logFormatBERTLV = TLVUtil.getNextTLV(new ByteArrayInputStream(response.getData()));
            application.setLogFormat(new LogFormat(logFormatBERTLV.getValueBytes()));

            // When the application has no LogEntry yet, the data object with tag 9F4D is
            // requested. Its first two value bytes go to the LogEntry constructor, whose SFI and
            // record count then drive readLogEntry. A non-9000 answer or a value shorter than two
            // bytes leaves the log unread.
            if(application.getLogEntry() == null)
            {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "Send GET DATA command to find the Log Entry SFI");
                response = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.getData((byte) 0x9F, (byte) 0x4D));
                BERTLV logEntryBERTLV = (response.getSW1() == (byte) 0x90 && response.getSW2() == 0x00)
                        ? TLVUtil.getNextTLV(new ByteArrayInputStream(response.getData())) : null;
                byte[] logEntryData = logEntryBERTLV != null ? logEntryBERTLV.getValueBytes() : null;
                if(response.getSW1() == (byte) 0x90 && response.getSW2() == 0x00
                        && logEntryData != null && logEntryData.length >= 2) {
                    LogEntry logEntry = new LogEntry(logEntryData[0], logEntryData[1]);
                    application.setLogEntry(logEntry);
                    readLogEntry(application, isoDep);
                }

            } else
                //Log entry is present on the card
                readLogEntry(application, isoDep);
        }
    }

    public static void performTerminalActionAnalysis(EMVApplication application) throws TerminalException
    {
    }

    /**
     * The finally block marks terminal risk management as performed even when a card command
     * throws, so the status information reflects that the step was attempted.
     */
    public static void performTerminalRiskManagement(EMVApplication application, IsoDep isoDep) throws IOException
    {
        try
        {
            processTransactionLog(application, isoDep);
            // A limit of -1 means it is absent, and the offline-count check and its two GET DATA
            // commands are skipped unless both limits are present.
            if (!(application.getLowerConsecutiveOfflineLimit() == -1 || application.getUpperConsecutiveOfflineLimit() == -1))
                checkConsecutiveOfflineLimits(application, isoDep);
        }
        finally
        {
            application.getTransactionStatusInformation().setTerminalRiskManagementWasPerformed(true);
        }
    }

    /**
     * Applies the application restriction checks, namely version number, usage control and the
     * effective and expiration dates, and reports each failure only by setting a TVR bit, never by
     * throwing.
     */
    public static void processApplicationRestrictions(EMVApplication application) throws TerminalException
    {
        //verify application version number
        if(application.getApplicationVersionNumber() != -1)
        {
            // A card version of -1 means none was provided, and in that case the version check is
            // skipped.
            int supportedAppVersionNumber = EMVTerminal.getSupportedApplicationVersionNumber(application);
            if(supportedAppVersionNumber != application.getApplicationVersionNumber())
                EMVTerminal.getTerminalVerificationResults().setICCAndTerminalHaveDifferentApplicationVersions(true);
        }

        //Verify that the transaction type requested is allowed for the application if application usage control is present
        ApplicationUsageControl appUsageControl = application.getApplicationUsageControl();
        if(appUsageControl != null)
        {
            // Exactly one of these two usage-control tests applies, chosen by whether the terminal
            // is an ATM, and both set the same service-not-allowed bit.
            if(EMVTerminal.isATM() && !application.getApplicationUsageControl().validAtATMs())
                EMVTerminal.getTerminalVerificationResults().setRequestedServiceNotAllowedForCardProduct(true);

            if(!EMVTerminal.isATM() && !application.getApplicationUsageControl().validAtTerminalsOtherThanATMs())
                EMVTerminal.getTerminalVerificationResults().setRequestedServiceNotAllowedForCardProduct(true);

            if(application.getIssuerCountryCode() != -1)
            {
                application.getIssuerCountryCode();
            }
        }

        //Verify that the current date is greater than or equal to the application effective date if it is present
        Date currentDate = EMVTerminal.getCurrentDate();
        Date appEffectiveDate = application.getEffectiveDate();
        if(appEffectiveDate != null)
        {
            // Effective and expiration dates are checked only when present. A current date equal
            // to the effective date passes, and only a date strictly after the expiration date
            // flags the application as expired.
            if(currentDate.before(appEffectiveDate))
                EMVTerminal.getTerminalVerificationResults().setApplicationNotYetEffective(true);
        }

        //Verify that the current date is less than the application expiration date if it is present
        Date appExpirationDate = application.getExpirationDate();
        if(!(appExpirationDate == null) && currentDate.after(appExpirationDate))
            EMVTerminal.getTerminalVerificationResults().setExpiredApplication(true);
    }

    /**
     * Stores the first value byte of the PIN Try Counter response, widened to the setter's
     * parameter type. The value -2 is stored when the status is not 9000 or the value is empty, so
     * callers can tell an unreadable counter apart from a real count.
     */
    public static void readPINTryCounter(EMVApplication app, IsoDep isoDep) throws IOException
    {
        verifyAppInitialized(app);

        CardResponse response;

        CustomUtils.printLog('I', "ContactlessReaderTAG", "Send GET DATA command to find the PIN Try Counter");
        response = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.getPINTryConter());
        if((response.getSW1() == (byte) 0x90 && response.getSW2() == 0x00)) {
            BERTLV pinTryBERTLV = TLVUtil.getNextTLV(new ByteArrayInputStream(response.getData()));
            byte[] pinTryBytes = pinTryBERTLV.getValueBytes();
            if(pinTryBytes != null && pinTryBytes.length > 0)
                app.setPINTryCounter(pinTryBytes[0]);
            else
                app.setPINTryCounter(-2);
        } else
            app.setPINTryCounter(-2);
    }

    /**
     * Throws SmartCardException, in order, when there is no application, when it is not
     * initialised on the card, or when the records listed in its Application File Locator have not
     * all been read.
     */
    public static void verifyAllAppRecordsInAFLRead(EMVApplication app)
    {

        if (app == null) {
            throw new SmartCardException("No application selected. Call selectApplication(Application) and " +
                    "initializeApplicationProcessing() first");
        }

        verifyAppInitialized(app);

        if (!app.isAllAppRecordsInAFLRead())
            throw new SmartCardException("Records indicated in the Application File Locator have not been read.");
    }


    /**
     * Guards every card command in this class that needs a selected application. The message
     * includes the AID in hex so the failing application can be identified.
     */
    public static void verifyAppInitialized(EMVApplication app) {

        if (app == null) {
            throw new SmartCardException("No application selected. Call selectApplication(Application) and " +
                    "initializeApplicationProcessing() first");
        }

        if (!app.isInitializedOnICC())
            throw new SmartCardException("Application " +
                    Util.prettyPrintHexNoWrap(app.getAID().getAIDBytes()) + " not initialized on ICC " +
                                "initializeApplicationProcessing() first");
    }

    /**
     * Throws SmartCardException when no application is given.
     */
    public static void verifyProcessingStateExact(EMVApplication application, State state) {

        if (application == null) {
            throw new SmartCardException("No application selected. Call selectApplication(Application) and " +
                    "initializeApplicationProcessing() first");
        }
    }


}
