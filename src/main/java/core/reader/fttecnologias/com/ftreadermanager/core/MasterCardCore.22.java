package core.reader.fttecnologias.com.ftreadermanager.core;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationInterchangeProfile;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMList;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVMResults;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVRule;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCKernelConfig;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;

    private SimpleDateFormat getKeyTemplate;

    private byte[] valueOf;

    private List <String> openFileOutput  = new ArrayList<>();

    /**
     * Cardholder verification method (CVM) selection. When on-device cardholder verification
     * is supported by card and kernel, the CVM follows from the reader CVM required limit;
     * otherwise the CVM list of the card is processed rule by rule. The CVM results are
     * stored in the terminal.
     */
    private void EncryptedFile(ApplicationInterchangeProfile pAIP,
                               MCKernelConfig pKernelConfig,
                               TerminalCapabilities pTermCaps) {
        // Any exception thrown below is logged and swallowed. Outcome and terminal values already
        // written before it stay as they are, and no CVM results replace them.
        try {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "****CVM Selection****");

            CVMResults cvmResults = new CVMResults();

            Date transactionDate = new Date();

            try {
                String transDateStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_DATE.getTagHexID());
                // getKeyTemplate must be assigned before this runs; otherwise, or when the date
                // tag is missing or malformed, the error is logged and transactionDate keeps the
                // device clock time.
                transactionDate = getKeyTemplate.parse(transDateStr);
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_DATE Exception: " + e.getMessage());
            }

            // Both the card profile and the kernel configuration must allow on-device
            // verification. This path decides from the amount alone and never reads the CVM list.
            if (pAIP.isOnDeviceCardholderVerificationSupported() && pKernelConfig.isOnDeviceCardholderVerificationSupported()) {
                double transactionAmountDbl = 0.0;
                try {
                    String transactionAmountStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID());
                    transactionAmountDbl = CustomUtils.isoAmountToDouble(transactionAmountStr);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
                }


                double cvmRequiredLimit = 0.0;
                try {
                    String cvmRequiredLimitStr = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.READER_CVM_REQUIRED_LIMIT.getTagHexID());
                    cvmRequiredLimit = CustomUtils.isoAmountToDouble(cvmRequiredLimitStr);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting READER_CVM_REQUIRED_LIMIT from TLVDB, Exception: " + e.getMessage());
                }

                // The comparison is strict, so an amount equal to the limit gives no CVM (10.00
                // against a limit of 10.00 gives NO_CVM, 10.01 gives a confirmation code). A
                // failed read leaves that value at 0.0, so a missing limit with any positive
                // amount asks for confirmation.
                if (transactionAmountDbl > cvmRequiredLimit) {
                    EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.CONFIRMATION_CODE_VERIFIED);

                    // The three bytes are method code, condition code and result, the same order
                    // used by every CVMResults below.
                    cvmResults.setCVMResults((byte) 1, (byte) 0, (byte) 2);
                    EMVTerminal.setCvmResults(cvmResults);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result1 = " + CustomUtils.bytesToHexStr(cvmResults.getBytes()));
                } else {
                    EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);

                    cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 2);
                    EMVTerminal.setCvmResults(cvmResults);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result2 = " + CustomUtils.bytesToHexStr(cvmResults.getBytes()));
                }
                return;
            }

            // A card without cardholder verification ends with no CVM and result 0, without
            // touching the verification results, unlike the missing-list path below.
            if (!pAIP.isCardholderVerificationSupported()) {
                EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                CVMResults noCvmResults = new CVMResults();
                noCvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 0);
                EMVTerminal.setCvmResults(noCvmResults);
                CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result10 = " + CustomUtils.bytesToHexStr(noCvmResults.getBytes()));
                return;
            }

            String iccCvmData = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.CVM_LIST.getTagHexID());

            // An absent or empty list is a data problem, so the ICC data missing flag is raised as
            // well as recording no CVM.
            if (mastercardUtilities.isNotPresentTagInTLVDB(iccCvmData) || mastercardUtilities.isEmptyTagInTLVDB(iccCvmData)) {
                EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);

                cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 0);
                EMVTerminal.setCvmResults(cvmResults);
                EMVTerminal.getTerminalVerificationResults().setICCDataMissing(true);
                CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result3 = " + CustomUtils.bytesToHexStr(cvmResults.getBytes()));

                // update of the counters shared with the rest of the class
                int var17 = decryptKey + 65;
                int var38 = var17 % 128;
                EncryptedSharedPreferences$1 = var38;
                int var39 = var17 % 2;
                return;
            }

            CVMList cvmList = null;
            try {
                // If parsing fails, cvmList stays null, the first size() call throws, and the
                // outer handler only logs it. No CVM results are stored in that case.
                cvmList = new CVMList(CustomUtils.hexStringToByteArray(iccCvmData));
            } catch (Exception e) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting CVM_LIST from TLVDB, Exception: " + e.getMessage());
            }

            int i = 0;

            do {
                // This exit is only reached for a list with no rules, because the last rule always
                // ends in one of the return branches below. Nothing is stored then.
                if (i >= cvmList.getRules().size()) {
                    return;
                }

                boolean lastRuleOfCVMList = false;
                // The index is advanced before the comparison, so i equal to the size means this
                // rule is the last one.
                CVRule rule = cvmList.getRules().get(i++);
                if (i == cvmList.getRules().size()) {
                    lastRuleOfCVMList = true;
                }

                double amountX = 0;
                try {
                    // Amounts arrive as decimal text, and a comma is turned into a point so
                    // "12,50" reads as 12.5. Unparsable text counts as 0.
                    amountX = Double.valueOf(rule.amountXStr().replace(",", "."));
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Parsing CVM AmountX Exception: " + e.getMessage());
                    amountX = 0;
                }

                double amountY = 0;
                try {
                    amountY = Double.valueOf(rule.amountYStr().replace(",", "."));
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "Parsing CVM AmountY Exception: " + e.getMessage());
                    amountY = 0;
                }

                // A condition the kernel cannot interpret skips the rule. Only when it is the last
                // rule does selection end as failed, with result 1 and the
                // unsuccessful-verification flag set.
                if (!rule.isConditionCodeUnderstood()) {
                    if (lastRuleOfCVMList) {
                        EMVTerminal.getCurrentOutcomeParameterSet()
                                .setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                        cvmResults = new CVMResults();
                        cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults);

                        EMVTerminal
                                .getTerminalVerificationResults()
                                .setCardholderVerificationWasNotSuccessful(
                                        true);
                        CustomUtils.printLog(
                                'I',
                                "ContactlessReaderTAG",
                                "CVM Result9 = "
                                        + CustomUtils
                                        .bytesToHexStr(cvmResults
                                                .getBytes()));
                        return;
                    }
                    continue;
                }

                boolean currencyCodeAvailable = true;
                // Only the four amount-in-application-currency conditions need the application
                // currency code. Every other condition leaves currencyCodeAvailable true.
                if(rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverXValue() ||
                        rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderXValue() ||
                        rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverYValue() ||
                        rule.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderYValue()) {

                    String applicationCurrencyCodeStr = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_CURRENCY_CODE.getTagHexID());
                    if (!mastercardUtilities.isPresentTagInTLVDB(applicationCurrencyCodeStr)
                            || mastercardUtilities.isEmptyTagInTLVDB(applicationCurrencyCodeStr)) {
                        currencyCodeAvailable = false;
                    }
                }

                // A missing currency code is handled like an unsatisfied condition: skip the rule,
                // or fail if it is the last one.
                if (!currencyCodeAvailable) {
                    if (lastRuleOfCVMList) {
                        EMVTerminal.getCurrentOutcomeParameterSet()
                                .setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                        cvmResults = new CVMResults();
                        cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults);

                        EMVTerminal
                                .getTerminalVerificationResults()
                                .setCardholderVerificationWasNotSuccessful(
                                        true);
                        CustomUtils.printLog(
                                'I',
                                "ContactlessReaderTAG",
                                "CVM Result8 = "
                                        + CustomUtils
                                        .bytesToHexStr(cvmResults
                                                .getBytes()));
                        return;
                    }
                    continue;
                }

                // When openFileOutput returns false for this rule, it is treated the same way as
                // an unsatisfied condition.
                if (!openFileOutput(rule, pTermCaps, amountX, amountY)) {
                    if (lastRuleOfCVMList) {
                        EMVTerminal.getCurrentOutcomeParameterSet()
                                .setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                        cvmResults = new CVMResults();
                        cvmResults.setCVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults);

                        EMVTerminal
                                .getTerminalVerificationResults()
                                .setCardholderVerificationWasNotSuccessful(
                                        true);
                        CustomUtils.printLog(
                                'I',
                                "ContactlessReaderTAG",
                                "CVM Result7 = "
                                        + CustomUtils
                                        .bytesToHexStr(cvmResults
                                                .getBytes()));
                        return;
                    }
                    else {
                        continue;
                    }
                }

                boolean var20 = false;
                // An unrecognised method code raises its own flag and leaves var20 false, so the
                // rule goes to the failure branch below.
                if (!rule.isCodeRecognized()) {
                    EMVTerminal.getTerminalVerificationResults().setUnrecognisedCVM(true);
                } else {
                    int recognisedCycle = decryptKey + 27;
                    EncryptedSharedPreferences$1 = recognisedCycle % 128;

                    // Each following check assigns var20 only when its own method and capability
                    // match, so a later matching check overrides an earlier one.
                    var20 = rule.plaintextPINVerificationPerformedByICC()
                            && pTermCaps.isPlaintextPinForIccVerification();

                    if (rule.encipheredPINVerifiedOnline()) {
                        int cycle = decryptKey + 71;
                        EncryptedSharedPreferences$1 = cycle % 128;
                        if (cycle % 2 == 0) {
                            pTermCaps.isEncipheredPinForOnlineVerification();
                            // always throws ArithmeticException
                            int trap = 93 / 0;
                        }
                        if (pTermCaps.isEncipheredPinForOnlineVerification()) {
                            int next = EncryptedSharedPreferences$1 + 3;
                            decryptKey = next % 128;
                            var20 = true;
                        }
                    }

                    if (rule.plaintextPINVerificationPerformedByICCAndSignature_paper_()
                            && pTermCaps.isPlaintextPinForIccVerification()
                            && pTermCaps.isSignaturePaper()) {
                        var20 = true;
                    }

                    if (rule.signature_paper_() && pTermCaps.isSignaturePaper()) {
                        var20 = true;
                    }

                    if (rule.noCVMRequired() && pTermCaps.isNoCvmRequired()) {
                        int cycle = EncryptedSharedPreferences$1 + 57;
                        decryptKey = cycle % 128;
                        var20 = cycle % 2 == 0;
                    }

                    if (rule.encipheredPINVerificationPerformedByICC()
                            && pTermCaps.isEncipheredPinForOfflineVerification()) {
                        int cycle = decryptKey + 115;
                        EncryptedSharedPreferences$1 = cycle % 128;
                        var20 = cycle % 2 != 0;
                    }

                    if (rule.encipheredPINVerificationPerformedByICCAndSignature_paper_()) {
                        int cycle = decryptKey + 57;
                        EncryptedSharedPreferences$1 = cycle % 128;
                        if (cycle % 2 == 0) {
                            pTermCaps.isSignaturePaper();
                            // always throws NullPointerException
                            ((MasterCardCore) null).super$hashCode();
                        }
                        if (pTermCaps.isSignaturePaper() && pTermCaps.isEncipheredPinForOfflineVerification()) {
                            int next = decryptKey + 81;
                            EncryptedSharedPreferences$1 = next % 128;
                            var20 = next % 2 != 0;
                        }
                    }
                }

                // A supported method still counts as failed when the rule's method is fail CVM
                // processing.
                if (var20 && !rule.failCVMProcessing()) {
                    int i2 = 0;
                    // Online PIN also raises the online PIN entered flag. Signature also asks for
                    // a receipt. Only no CVM required stores result 2; the other successful
                    // methods store 0.
                    if (!rule.encipheredPINVerifiedOnline()) {
                        if (rule.signature_paper_()) {
                            EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.OBTAIN_SIGNATURE);
                            EMVTerminal.getCurrentOutcomeParameterSet().setReceipt(OutcomeParameterSet.OPSReceipt.YES);
                        } else if(rule.noCVMRequired()) {
                            EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                            i2 = 2;
                        } else {
                            EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NONE);
                        }
                    } else {
                        int cycle = EncryptedSharedPreferences$1 + 17;
                        decryptKey = cycle % 128;
                        EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.ONLINE_PIN);
                        EMVTerminal.getTerminalVerificationResults().setOnlinePINEntered(true);
                    }

                    // A successful rule records its own method and condition codes rather than the
                    // fixed no-CVM codes.
                    byte b1 = rule.getCodeCode();
                    byte b2 = rule.getConditionCode();
                    CVMResults cvmResults4 = new CVMResults(b1, b2, (byte) i2);
                    EMVTerminal.setCvmResults(cvmResults4);
                    CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result4 = " + CustomUtils.bytesToHexStr(cvmResults4.getBytes()));

                    return;
                } else {

                    // The next rule is tried only when this rule allows it and another rule
                    // remains. Otherwise selection ends here as unsuccessful.
                    if (rule.applySucceedingCVRuleIfThisCVMIsUnsuccessful() && !lastRuleOfCVMList) {
                        continue;
                    }

                    EMVTerminal.getCurrentOutcomeParameterSet().setCVM(OutcomeParameterSet.OPSCVM.NO_CVM);
                    EMVTerminal.getTerminalVerificationResults().setCardholderVerificationWasNotSuccessful(true);

                    // A fail CVM processing rule keeps its own codes with result 1. Any other
                    // failure records the fixed no-CVM codes with result 1.
                    if (rule.failCVMProcessing()) {
                        byte b1 = rule.getCodeCode();
                        byte b2 = rule.getConditionCode();
                        int i2 = 1;
                        CVMResults cvmResults5 = new CVMResults(b1, b2, (byte) i2);
                        EMVTerminal.setCvmResults(cvmResults5);
                        CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result5 = " + CustomUtils.bytesToHexStr(cvmResults5.getBytes()));

                        return;
                    } else {

                        CVMResults cvmResults6 = new CVMResults((byte) 63, (byte) 0, (byte) 1);
                        EMVTerminal.setCvmResults(cvmResults6);
                        CustomUtils.printLog('I', "ContactlessReaderTAG", "CVM Result6 = " + CustomUtils.bytesToHexStr(cvmResults6.getBytes()));

                        return;
                    }
                }
            } while(true);
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "procedureCVMSelection Exception: " + e.getMessage());
        }
    }
}
