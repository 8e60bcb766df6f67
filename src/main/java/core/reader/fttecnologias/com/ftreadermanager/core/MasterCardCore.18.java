package core.reader.fttecnologias.com.ftreadermanager.core;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.CVRule;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.TerminalCapabilities;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class MasterCardCore {

    private static int EncryptedSharedPreferences$1 = 1;
    private static int decryptKey;

    private List<String> openFileOutput = new ArrayList<>();
    private Queue<String> R = new ArrayDeque<>();


    // Decides whether the condition code of a CVM rule is satisfied, using terminal data
    // and capabilities; ct is the X amount and cm the Y amount of the rule list.
    private static boolean openFileOutput(CVRule r, TerminalCapabilities caps, double ct, double cm) {
        // Starts false, so an unrecognised condition or an unmatched method in the final chain
        // yields false.
        boolean res = false;

        String transactionCurrencyCode = "";
        String applicationCurrencyCode = "";

        String terminalType = "";
        String transactionType_ = "";
        double amount_cashback = 0;

        // Each tag is read in its own try so that one failed read keeps its default ("" or 0)
        // without stopping the others.
        try{
            transactionType_ = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_TYPE.getTagHexID());
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_TYPE Exception: " + e.getMessage());
        }
        try{
            transactionCurrencyCode = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID());
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get TRANSACTION_CURRENCY_CODE Exception: " + e.getMessage());
        }
        try{
            applicationCurrencyCode = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APPLICATION_CURRENCY_CODE.getTagHexID());
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get APPLICATION_CURRENCY_CODE Exception: " + e.getMessage());
        }
        try{
            // Despite the variable name, this holds the authorised amount that is compared against
            // ct and cm below.
            amount_cashback = CustomUtils.isoAmountToDouble(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID()));
        }catch(Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "Exception getting AMOUNT_AUTHORISED_NUMERIC from TLVDB, Exception: " + e.getMessage());
        }
        try{
            terminalType = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_TYPE.getTagHexID());
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "get TERMINAL_TYPE Exception: " + e.getMessage());
        }

        try{
            // evaluate a condition code
            if (r.getConditionAlways()) {
                res = true;
                return res;
            }

            // A flag that is set but whose check fails does not end evaluation; it falls through
            // to the checks below.
            if(r.getConditionIfUnattendedCash() && !R(terminalType) && transactionType_.equals("01")){
                res = true;
                return res;
            }

            if(r.getConditionIfNotUnattendedCashAndNotManualCashAndNotPurchaseWithCashback() && (R(terminalType) || !transactionType_.equals("01")) && !transactionType_.equals("09")){
                res = true;
                return res;
            }

            // This branch never returns, so control goes on to the method chain below, which can
            // only switch res to true, never back to false.
            if(r.getConditionIfTerminalSupportCVM()){
                if(r.plaintextPINVerificationPerformedByICC()){
                    if(caps.isPlaintextPinForIccVerification()){
                        res = true;
                    }else{
                        res = false;
                    }
                }else{
                    res = false;
                }
            }else{
                // Every path in this branch returns, so these conditions never reach the method
                // chain below.
                if(r.getConditionIfManualCash() && transactionType_.equals("17")){
                    res = true;
                    return res;
                }

                if(r.getConditionIfPurchaseWithCashback() && transactionType_.equals("09")){
                    res = true;
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderXValue()){
                    // If both currency reads failed, both codes are "" and count as equal.
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        // The limits are strict: with ct 50.0 and an amount of 50.0, both the
                        // "under" and the "over" checks give false.
                        if(amount_cashback < ct){
                            res = true;
                        }else{
                            res = false;
                        }
                    }else{
                        res = false;
                    }
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverXValue()){
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        if(amount_cashback > ct){
                            res = true;
                        }else{
                            res = false;
                        }
                    }else{
                        res = false;
                    }
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsUnderYValue()){
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        if(amount_cashback < cm){
                            res = true;
                        }else{
                            res = false;
                        }
                    }else{
                        res = false;
                    }
                    return res;
                }

                if(r.getConditionIfTransactionIsInTheApplicationCurrencyAndIsOverYValue()){
                    if(transactionCurrencyCode.equals(applicationCurrencyCode)){
                        if(amount_cashback > cm){
                            res = true;
                        }
                        else{
                            res = false;
                        }
                    }
                    else{
                        res = false;
                    }
                    return res;
                }

                // No handled condition flag is set.
                return false;
            }

            // apply CVR
            if(r.encipheredPINVerifiedOnline() && caps.isEncipheredPinForOnlineVerification() ) {
                res = true;
            } else if((r.plaintextPINVerificationPerformedByICCAndSignature_paper_() && caps.isPlaintextPinForIccVerification() && caps.isSignaturePaper()) || r.signature_paper_() && caps.isSignaturePaper()){
                res = true;
            } else if(r.noCVMRequired() && caps.isNoCvmRequired()){
                res = true;
            } else if(r.encipheredPINVerificationPerformedByICC() && caps.isEncipheredPinForOfflineVerification()) {
                res = true;
            } else if(r.encipheredPINVerificationPerformedByICCAndSignature_paper_() && caps.isSignaturePaper() && caps.isEncipheredPinForOfflineVerification()){
                res = true;
            } else if(r.failCVMProcessing()) {
                res = true;
            }
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "isCVMConditionCodeSatisfied Exception: " + e.getMessage());
            // Any runtime error means the condition is not satisfied, even if res was already
            // true.
            return false;
        }

        return res;
    }

}
