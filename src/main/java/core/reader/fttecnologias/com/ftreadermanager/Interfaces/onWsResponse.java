/*
 * Callbacks through which WebServiceManager hands back the payment host's parsed answers, one per
 * kind of request. InternalContactlessMessageManager implements them and passes itself to each
 * WebServiceManager it creates, so each answer drives the next step: IMEI key, then log-on, then
 * per sale the transaction key, the card read, the PIN key where needed, and the authorization.
 */
package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

import core.reader.fttecnologias.com.ftreadermanager.structs.response.ImeiPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.LogonResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.PINPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingResendSMSResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingSendSMSResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.RapidOnBoardingValidateSMSCodeResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SecurityCheckCountResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SendMailVoucherResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SettlementResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.SignUpUserResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.StoreVoucherResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAnnulmentResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionAuthorizationResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionPEKResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionReversalResponse;
import core.reader.fttecnologias.com.ftreadermanager.structs.response.TransactionsHistoryResponse;

/**
 * Responses of the payment host's web service.
 */
public interface onWsResponse {

    /**
     * Listener of WebServiceManager: told the host's parsed answer to each request it sent.
     */
    interface OnWsResponseMessage {

        /**
         * The manager decrypts the IMEI key under its own transport key and sends the log-on
         * request next.
         */
        void onWsImeiPEKResponse(ImeiPEKResponse response);

        /**
         * Arrives per sale; the decrypted transaction key starts the card read, and is ignored
         * when no sale is in progress.
         */
        void onWsTransactionPEKResponse(TransactionPEKResponse response);

        /**
         * The decrypted PIN key opens the PIN pad, which answers through a messenger.
         */
        void onWsPINPEKResponse(PINPEKResponse response);

        /**
         * Carries the terminal key, which is decrypted under the IMEI key, and the terminal data
         * reported as connected.
         */
        void onWsLogOnResponse(LogonResponse response);

        /**
         * This and the refund and offline store answers below end the sale through one shared
         * handler.
         */
        void onWsTransactionAuthorizationResponse(TransactionAuthorizationResponse response);

        void onWsRefundTransactionAuthorizationResponse(TransactionAuthorizationResponse response);

        void onWsOfflineTransactionStoreResponse(TransactionAuthorizationResponse response);

        void onWsSettlementResponse(SettlementResponse response);

        /**
         * The manager only logs a reversal's answer.
         */
        void onWsTransactionReversalResponse(TransactionReversalResponse response);

        void onWsTransactionAnnulmentResponse(TransactionAnnulmentResponse response);

        void onWsStoreVoucherResponse(StoreVoucherResponse response);

        void onWsSendMailVoucherResponse(SendMailVoucherResponse response);

        void onWsHistoryTransactionsResponse(TransactionsHistoryResponse response);

        /**
         * The manager only logs a security report's answer.
         */
        void onWsSecurityCheckCountResponse(SecurityCheckCountResponse response);

        /**
         * On approval the manager keeps the issued credentials for the next log-on.
         */
        void onWsSignUpUserResponse(SignUpUserResponse response);

        void onWsRapidOnBoardingResponse(RapidOnBoardingResponse response);

        void onWsRapidOnBoardingSendSMSResponse(RapidOnBoardingSendSMSResponse response);

        void onWsRapidOnBoardingResendSMSResponse(RapidOnBoardingResendSMSResponse response);

        void onWsRapidOnBoardingValidateSMSCodeResponse(RapidOnBoardingValidateSMSCodeResponse response);
    }
}
