package core.reader.fttecnologias.com.ftreadermanager.structs.card;

import core.reader.fttecnologias.com.ftreadermanager.structs.general.OutcomeParameterSet;

/**
 * The result of one step of a card read: whether the kernel may go on, why not, the status words
 * of the last answer and the outcome to log.
 */
public class ProcessCardDataResult {

    /**
     * Why a step ended.
     */
    public enum result {
        OK,
        GENERAL_ERROR,
        STOP_THE_CURRENT_TRANSACTION,
        RESPONSE_RESTART_TRANSACTION,
        COMMAND_CANCELLED_STOP_CURRENT_TRANSACTION,
        CONTINUE_NEXT_AID_IF_AVAILABLE,
        INVALID_APP_TO_SELECT_OR_NULL,
        MISSING_MANDATORY_DATA,
        BLOCKED_APPLICATION,
        APP_ALREADY_INITIALIZED_ON_ICC,
        COMMAND_NOT_ALLOWED_CONDITIONS_OF_USE_NOT_SATISFIED,
        REFER_CARDHOLDER_TO_PAYMENT_DEVICE,
        COULD_NOT_VERIFY_CVM,
        CID_AAC,
        UNEXPECTED_DEK
    }

    private boolean canContinueProcess;
    // Null until a step sets it
    private result processResult;
    private byte[] sw;
    private OutcomeParameterSet outcomeLog;

    public boolean canContinueProcess() {
        return canContinueProcess;
    }

    public void setCanContinueProcess(boolean canContinueProcess) {
        this.canContinueProcess = canContinueProcess;
    }

    public result getProcessResult() {
        return processResult;
    }

    public void setProcessResult(result processResult) {
        this.processResult = processResult;
    }

    public void setSW(byte[] sw) {
        this.sw = sw;
    }

    public OutcomeParameterSet getOutcomeLog() {
        return outcomeLog;
    }

    public void setOutcomeLog(OutcomeParameterSet outcomeLog) {
        this.outcomeLog = outcomeLog;
    }
}
