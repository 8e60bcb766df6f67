/*
 * Declares one callback per KlapToPay request kind, each handed the response object parsed for
 * that request. The six methods line up by name with the six KlapToPayCommand constants, the
 * store-voucher-data request answering through onUserRegisterVoucherDataResponse.
 */
package core.reader.fttecnologias.com.ftreadermanager.klaptopay.interfaces;

import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.AppLogonResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.SignUpResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserDoTransactionResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserLogInResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserRegisterVoucherDataResponse;
import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserValidateChargeResponse;

/**
 * Listener of WebApiManager: told the KlapToPay service's parsed answer to each request it sent.
 */
public interface onWebApiResponse {

    /**
     * Answer to the application logon, the request that comes before the user requests.
     */
    void onAppLogonResponse(AppLogonResponse appLogonResponse);

    void onUserLogInResponse(UserLogInResponse userLogInResponse);

    void onUserSignUpResponse(SignUpResponse signUpResponse);

    void onUserValidateChargeResponse(UserValidateChargeResponse userValidateChargeResponse);

    void onUserDoTransactionResponse(UserDoTransactionResponse userDoTransactionResponse);

    /**
     * Answer to the request KlapToPayCommand names SEND_USER_STORE_VOUCHER_DATA_REQUEST.
     */
    void onUserRegisterVoucherDataResponse(UserRegisterVoucherDataResponse userRegisterVoucherDataResponse);
}
