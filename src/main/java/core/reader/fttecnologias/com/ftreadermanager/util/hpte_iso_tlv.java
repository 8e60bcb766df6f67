/*
 * Builds flat tag-length-value request strings from request objects and parses such strings back
 * into public String fields. Each build method copies values from one request type into the fields
 * and then calls pack_tlv. pack_tlv walks the fields in a fixed order and, for every non-empty
 * one, emits a two-character tag, a zero-padded length and the value through the packTLVField
 * overloads. unpack_Tlv reverses this, reading tag, length and value one after another until the
 * input is used up. Tags 48, SD, MD, SG and DP use a five-digit length on both sides, and all
 * others use three. All methods share the instance's fields, so values set by one build stay set
 * for the next, and pack_tlv needs every field non-null, which the no-argument constructor
 * ensures.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.AuthorizationRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.ImeiPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.LogonRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.MailVoucherRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.PINPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingResendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingSendSMSRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.RapidOnBoardingValidateSMSCodeRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SecurityCheckCountRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SettlementRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.SignUpUserRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.StoreVoucherDataRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionAnnulmentRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionPEKRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionReversalRequest;
import core.reader.fttecnologias.com.ftreadermanager.structs.request.TransactionsHistoryRequest;

/**
 * One instance holds one message's fields. Fields named with a T and a number map to two-digit
 * numeric tags ("00", "02", "03" and so on). Fields named with a T and two letters map to those
 * two letters as the tag.
 */
public class hpte_iso_tlv {
    /**
     * Tag "00", the first tag pack_tlv emits. When unpack_Tlv hits any exception it resets this to
     * an empty string, so an empty message type after parsing goes together with the "96" placed
     * in T39_RESPONSE_CODE.
     */
    public String T00_MESSAGE_TYPE;
    /**
     * Tag "02". In unpack_Tlv this is the only tag handled by the final else branch, because the
     * dispatch chain first tests for any tag other than "02".
     * buildMPOSOfflineTransactionStoreRequest removes hyphens from the value before storing it.
     */
    public String T02_PRIMARY_ACCOUNT_NUMBER;
    public String T03_PROCESSING_CODE;
    public String T04_AMOUNT_TRANS;
    public String T11_SYSTEM_TRACE_NUMBER;
    public String T12_TIME_LOCAL_TRANS;
    public String T13_DATE_LOCAL_TRANS;
    public String T14_DATE_EXPIRATION;
    public String T18_MERCHANT_TYPE;
    public String T22_POS_ENTRY_MODE;
    public String T24_NII;
    public String T25_POS_CONDITION_CODE;
    public String T35_TRACK_2_DATA;
    public String T37_RETRIEVAL_REF_NO;
    public String T38_AUTH_ID_RESPONSE;
    /**
     * Tag "39". None of the build methods set it. unpack_Tlv either copies it from the input or
     * sets it to "96" when parsing throws.
     */
    public String T39_RESPONSE_CODE;
    public String T41_TERMINAL_ID;
    public String T42_CARD_ACQ_ID;
    public String T43_CARD_ACQ_NAME;
    public String T45_TRACK_1_DATA;
    /**
     * Tag "48", packed and parsed with a five-digit length. The builders put it together from
     * segments in a fixed order: "VC" plus a two-digit quota count, then "EF" plus a two-digit
     * count, then "LU". For example, quotas 3, extra-financing 2 and loyalty set give
     * "VC03EF02LU".
     */
    public String T48_ADD_DATA_PRIVATE;
    public String T49_CURRENCY_CODE;
    public String T52_PIN_DATA;
    public String T53_SECURITY_CONTROL_INFO;
    public String T54_ADDITIONAL_AMOUNTS;
    public String T55_ICC_SYS_RELATED_DATA;
    public String T60_PRIVATE_USE;
    public String T61_PRODUCT_CODES;
    public String T62_INVOICE_REF;
    /**
     * Tag "61". It is the only field pack_tlv tests with CustomUtils.isNullOrBlank instead of
     * equals(""), so a null or blank value is skipped rather than compared. Most builders fill it
     * from getJackSerial.
     */
    public String T63_ADDITIONAL_DATA;
    public String T64_MESSAGE_AUTH_CODE;
    /**
     * From here on the tag is the two letters after the leading T. For example, TUN_USER_NAME is
     * packed and parsed under "UN" and TUP_USER_PASSWORD under "UP".
     */
    public String TUN_USER_NAME;
    public String TUP_USER_PASSWORD;
    /**
     * Tag "SD", one of the five fields whose length is written and read with five digits. A
     * three-digit length cannot express values longer than 999 characters, and this field can
     * carry larger signature data.
     */
    public String TSD_SIGNATURE_DATA;
    public String TCN_CARDHOLDER_NAME;
    public String TRT_REASON_TEXT;
    /**
     * Tag "EM". buildStoreVoucherData fills it with every address from the request, each followed
     * by "^". buildRapidOnBoarding, buildSendSignUpUser and buildSendMailVoucher store a single
     * value as given.
     */
    public String TEM_EMAIL;
    public String TGP_GLOBAL_POSITION;
    public String TNP_NEW_PASSWORD;
    public String TCC_COUNTRY_CODE;
    public String TCI_CALLER_ID;
    public String TCZ_CALLER_COUNTRY_CODE_ZONE;
    public String TMV_MOBILE_VERSION;
    public String TQD_QUOTAS_DATA;
    public String TQA_QUOTAS_ACTIVE;
    public String TAI_APPLICATION_ID;
    public String TCL_CARD_LABEL;
    public String TDT_DEVICE_TYPE;
    public String TRP_REQUEST_PASSWORD;
    /**
     * Tag "MA". Every builder that touches this field assigns an empty string, and pack_tlv skips
     * empty fields, so outgoing messages never carry MA. Only unpack_Tlv can give it a non-empty
     * value.
     */
    public String TMA_MESSAGE_AUTHENTICATION;
    public String TTC_TERMINAL_CAPABILITIES;
    public String TCB_CAPABILITIES_BELOW_CVM;
    public String TCA_CAPABILITIES_ABOVE_CVM;
    public String TUI_UNIQUE_IDENTIFIER;
    public String TFL_FLOOR_LIMIT;
    public String TRS_REQUEST_SIGNATURE;
    public String TFC_FORCE_CONTACT;
    public String TSI_STATUS_INFORMATION;
    public String TAC_ALLOW_CREATE_USER;
    public String TUF_USER_FIRST_NAME;
    public String TDO_USER_DOCUMENT_IDENTIFICATION;
    public String TUL_USER_LAST_NAME;
    public String TPN_PHONE_NUMBER;
    public String TPQ_PASSWORD_QUESTION;
    public String TPA_PASSWORD_ANSWER;
    public String TBI_BI_URL;
    public String TUG_USER_GUIDE_URL;
    public String TCD_TRANSACTION_CRYPTOGRAM_DATA;
    public String TMM_MULTI_MERCHANT;
    /**
     * Tag "MD", packed and parsed with a five-digit length like 48, SD, SG and DP.
     */
    public String TMD_MULTI_MERCHANT_DETAILS;
    public String TMI_MULTI_MERCHANT_ID;
    public String TCS_CURRENCY_CODE_SECONDARY;
    public String TSC_SIGNATURE_COMMENTS;
    public String TBN_BATCH_NUMBER;
    public String TAM_ALLOW_MANUAL_ENTRY;
    public String TLR_MPOS_LOG_RESPONSE;
    public String TRD_MPOS_LOG_RESPONSE_DETAILS;
    public String TLC_LOG_COMMAND;
    public String TCR_CVC_REQUIRED;
    public String TTR_TAX_RATE;
    public String TRR_RETURN_RATE;
    public String TTI_TAX_INCLUDED;
    public String TTA_TAX_AMOUNT;
    public String TTD_TAX_AMOUNT_DISCOUNTED;
    public String TTK_TRANSPORT_KEY;
    public String TPE_PRIMARY_ENCRYPTION_KEY;
    public String TPI_PERSONAL_ID;
    public String TSM_SECURITY_MESSAGE;
    public String TAT_ACTIVE_TERMINAL;
    public String TSA_SAFETYNET_API_KEY;
    public String TSN_SAFETYNET_NONCE;
    /**
     * Tag "SG", written and read with a five-digit length. buildSendLogonRequest fills it from
     * getSafetyNetResult.
     */
    public String TSG_SAFETYNET_ONGOING_RESULT;
    public String TSV_SAFETYNET_VALIDATION_RESULT;
    public String TDI_DEVICE_IMEI;
    public String TIK_IMEI_KSN;
    public String TRC_REQUEST_CARD_PIN;
    public String TPR_PIN_REQUEST_AMOUNT;
    public String TUD_USE_DEBUG_DATA;
    public String TDD_DEBUG_DATA;
    public String TFG_FORCE_GEOLOCATION;
    public String TCV_CARD_VERIFICATION_VALUE;
    /**
     * Tag "VC" as a field of its own. This is separate from the "VC" segment written inside the
     * content of tag 48. The parser only ever sees two-character tags at field boundaries, so the
     * two never collide.
     */
    public String TVC_SMS_VERIFICATION_CODE;
    public String TAR_ALLOW_ROB;
    public String TSS_ROB_SMS_SENT;
    public String TPC_ROB_PHONE_CONFIRMED_SMS;
    public String TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST;
    /**
     * Tag "DP", packed with a five-digit length. buildRapidOnBoarding fills it from
     * getUserDocIdPhoto.
     */
    public String TDP_USER_DOCUMENT_PHOTO;
    public String TAP_APPLICATION_PACKAGE;
    public String TDM_DEVICE_MANUFACTURER;
    public String TSL_SIGNATURE_LIMITS;
    public String TAS_ALLOW_SETTLEMENT;
    public String TAF_APPLICATION_FRANCHISE_ID;
    public String TRA_ALLOW_REFUND_TRANSACTION;
    public String TEA_EXTRAFINANCING_ACTIVE;
    public String TED_EXTRAFINANCING_DATA;
    public String TAL_ALLOW_LOYALTY;
    public String TMS_MISCELLANEOUS_AMOUNT;
    public String TPK_MPOS_PIN_KSN;
    /**
     * Fields tagged "IP", "IQ", "OA" and "IG" are set only by buildMPOSTransactionRequest, and
     * only when the request's additional installment info object is non-null. IG holds "1" or "0",
     * and OA holds an amount converted by CustomUtils.doubleAmountToIso.
     */
    public String TIP_NARANJAX_INSTALLMENT_PLAN_ID;
    public String TIQ_NARANJAX_INSTALLMENT_PLAN_QUOTAS;
    public String TOA_NARANJAX_INSTALLMENT_ORIGINAL_AMOUNT;
    public String TIG_NARANJAX_INSTALLMENT_IS_GOVERMENT_PLAN;
    
    /**
     * Raw tag-length-value string last passed to the String constructor or to unpack_Tlv. pack_tlv
     * returns its output without storing it here, so after a build this still holds whatever was
     * parsed or assigned before.
     */
    public String tlvData;
    
    /**
     * In this class it is only initialized to false by the no-argument constructor.
     */
    public boolean makApproved;
    
    /**
     * Parses the given string at once. This constructor does not run the empty-string
     * initialization of the no-argument constructor, so any field whose tag is absent from the
     * input keeps Java's default null. On a parse failure, T00 becomes "" and T39 becomes "96",
     * while fields parsed before the failure keep their values.
     */
    public hpte_iso_tlv(String tlvData) {
        this.tlvData = tlvData;
        unpack_Tlv(tlvData);
    }
    
    /**
     * Builds a transaction from keyed card data. It sends the PAN in T02 and the expiration date
     * in T14 as returned by the card data object, and the sale description in T63. It sets no
     * track 2, ICC data, DUKPT KSN or PIN block. Currency, terminal id and acquirer id come from
     * the request's merchant and currency objects.
     */
    public String buildMPOSManualTransactionMessage(AuthorizationRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T04_AMOUNT_TRANS = CustomUtils.doubleAmountToIso(auth_transaction.getAmountTransaction());
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T22_POS_ENTRY_MODE = auth_transaction.getTransactionCardData().getPosEntryMode();
        this.T25_POS_CONDITION_CODE = auth_transaction.getPosConditionCode();
        this.T02_PRIMARY_ACCOUNT_NUMBER = auth_transaction.getTransactionCardData().getCardObfPan();
        this.T14_DATE_EXPIRATION = auth_transaction.getTransactionCardData().getCardExpirationDate();
        this.T63_ADDITIONAL_DATA = auth_transaction.getSaleDescription();
        this.TMV_MOBILE_VERSION = auth_transaction.getAppVersion();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TGP_GLOBAL_POSITION = auth_transaction.getGlobalPosition();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.T41_TERMINAL_ID = auth_transaction.getTransactionMerchant().getTerminalId();
        this.T42_CARD_ACQ_ID = auth_transaction.getTransactionMerchant().getCardAcqId();
        this.T49_CURRENCY_CODE = auth_transaction.getTransactionCurrency().getCurrencyCode();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        // Tax tags TA and TD are added only when the request itself reports a taxed transaction.
        // Otherwise they keep whatever value they already held, which is "" on a fresh instance,
        // so pack_tlv leaves them out.
        if (auth_transaction.isTransactionWithTax()) {
            this.TTA_TAX_AMOUNT = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmount());
            this.TTD_TAX_AMOUNT_DISCOUNTED = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmountDiscounted());
        }
        return pack_tlv();
    }
    
    /**
     * Builds a store request for a transaction completed offline. Unlike the online request it
     * carries the retrieval reference number (T37) and authorization id (T38) already obtained,
     * plus the PAN. Track 2, ICC data and KSN come from the card data, and the PIN block goes in
     * T52.
     */
    public String buildMPOSOfflineTransactionStoreRequest(AuthorizationRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        // Hyphens are removed from the PAN before packing. For example, "1234-5678" becomes
        // "12345678". Only this builder strips them: the manual builder sends the value with any
        // hyphens.
        this.T02_PRIMARY_ACCOUNT_NUMBER = auth_transaction.getTransactionCardData().getCardObfPan().replace("-", "");
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T04_AMOUNT_TRANS = CustomUtils.doubleAmountToIso(auth_transaction.getAmountTransaction());
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T22_POS_ENTRY_MODE = auth_transaction.getTransactionCardData().getPosEntryMode();
        this.T25_POS_CONDITION_CODE = auth_transaction.getPosConditionCode();
        this.T35_TRACK_2_DATA = auth_transaction.getTransactionCardData().getDukptEncryptedTrack();
        this.TMV_MOBILE_VERSION = auth_transaction.getAppVersion();
        this.T37_RETRIEVAL_REF_NO = auth_transaction.getRRN();
        this.T38_AUTH_ID_RESPONSE = auth_transaction.getAuthNo();
        // A quota count is written only when it is positive. It is left-padded to two digits, so 6
        // gives "VC06" and 12 gives "VC12". A count of 0 leaves T48 untouched, which is "" on a
        // fresh instance, so tag 48 is omitted.
        if (auth_transaction.getQuotasData() > 0) {
            this.T48_ADD_DATA_PRIVATE = "VC" + CustomUtils.leftPad(String.valueOf(auth_transaction.getQuotasData()), 2, '0');
        }
        this.T49_CURRENCY_CODE = auth_transaction.getTransactionCurrency().getCurrencyCode();
        this.T55_ICC_SYS_RELATED_DATA = auth_transaction.getTransactionCardData().getTransactionIccData();
        this.T60_PRIVATE_USE = auth_transaction.getDukptKsn();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TGP_GLOBAL_POSITION = auth_transaction.getGlobalPosition();
        // The merchant id is sent under MI only when it is above zero. For example, id 15 gives MI
        // "15", while 0 leaves the field empty and the tag is skipped.
        if (auth_transaction.getTransactionMerchant().getId() > 0) {
            this.TMI_MULTI_MERCHANT_ID = String.valueOf(auth_transaction.getTransactionMerchant().getId());
        }
        // Here the tax tags depend on the merchant's applyTaxToTransaction, not on the request's
        // isTransactionWithTax as in the manual and online builders.
        if (auth_transaction.getTransactionMerchant().applyTaxToTransaction()) {
            this.TTA_TAX_AMOUNT = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmount());
            this.TTD_TAX_AMOUNT_DISCOUNTED = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmountDiscounted());
        }
        this.T52_PIN_DATA = auth_transaction.getPinEntry();
        return pack_tlv();
    }
    
    /**
     * Builds a refund. It sets the same fields as the offline store request except the retrieval
     * reference number and the PAN, so the card is identified only through the encrypted track,
     * ICC data and KSN.
     */
    public String buildMPOSRefundTransactionRequest(AuthorizationRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T04_AMOUNT_TRANS = CustomUtils.doubleAmountToIso(auth_transaction.getAmountTransaction());
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T22_POS_ENTRY_MODE = auth_transaction.getTransactionCardData().getPosEntryMode();
        this.T25_POS_CONDITION_CODE = auth_transaction.getPosConditionCode();
        this.T35_TRACK_2_DATA = auth_transaction.getTransactionCardData().getDukptEncryptedTrack();
        this.TMV_MOBILE_VERSION = auth_transaction.getAppVersion();
        this.T38_AUTH_ID_RESPONSE = auth_transaction.getAuthNo();
        if (auth_transaction.getQuotasData() > 0) {
            this.T48_ADD_DATA_PRIVATE = "VC" + CustomUtils.leftPad(String.valueOf(auth_transaction.getQuotasData()), 2, '0');
        }
        this.T49_CURRENCY_CODE = auth_transaction.getTransactionCurrency().getCurrencyCode();
        this.T55_ICC_SYS_RELATED_DATA = auth_transaction.getTransactionCardData().getTransactionIccData();
        this.T60_PRIVATE_USE = auth_transaction.getDukptKsn();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TGP_GLOBAL_POSITION = auth_transaction.getGlobalPosition();
        if (auth_transaction.getTransactionMerchant().getId() > 0) {
            this.TMI_MULTI_MERCHANT_ID = String.valueOf(auth_transaction.getTransactionMerchant().getId());
        }
        if (auth_transaction.getTransactionMerchant().applyTaxToTransaction()) {
            this.TTA_TAX_AMOUNT = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmount());
            this.TTD_TAX_AMOUNT_DISCOUNTED = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmountDiscounted());
        }
        this.T52_PIN_DATA = auth_transaction.getPinEntry();
        return pack_tlv();
    }
    
    /**
     * Builds an online transaction from read card data. T48 may combine quota, extra-financing and
     * loyalty segments, merchant id and tax follow the same rules as the other builders, and the
     * installment fields are added when present.
     */
    public String buildMPOSTransactionRequest(AuthorizationRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T04_AMOUNT_TRANS = CustomUtils.doubleAmountToIso(auth_transaction.getAmountTransaction());
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T22_POS_ENTRY_MODE = auth_transaction.getTransactionCardData().getPosEntryMode();
        this.T25_POS_CONDITION_CODE = auth_transaction.getPosConditionCode();
        this.T35_TRACK_2_DATA = auth_transaction.getTransactionCardData().getDukptEncryptedTrack();
        this.TMV_MOBILE_VERSION = auth_transaction.getAppVersion();
        if (auth_transaction.getQuotasData() > 0) {
            this.T48_ADD_DATA_PRIVATE = "VC" + CustomUtils.leftPad(String.valueOf(auth_transaction.getQuotasData()), 2, '0');
        }
        // This appends to T48 rather than assigning it, so the result depends on the earlier quota
        // step. For example, quotas 4 and extra-financing 2 give "VC04EF02". Quotas 0 and
        // extra-financing 2 on a fresh instance give "" + "EF02" = "EF02".
        if (auth_transaction.getExtrafinancingData() > 0) {
            this.T48_ADD_DATA_PRIVATE += "EF" + CustomUtils.leftPad(String.valueOf(auth_transaction.getExtrafinancingData()), 2, '0');
        }
        // "LU" is appended last, so the segment order inside tag 48 is always quotas, then
        // extra-financing, then loyalty.
        if (auth_transaction.isLoyaltyTransaction()) {
            this.T48_ADD_DATA_PRIVATE += "LU";
        }
        this.T49_CURRENCY_CODE = auth_transaction.getTransactionCurrency().getCurrencyCode();
        this.T55_ICC_SYS_RELATED_DATA = auth_transaction.getTransactionCardData().getTransactionIccData();
        this.T60_PRIVATE_USE = auth_transaction.getDukptKsn();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TGP_GLOBAL_POSITION = auth_transaction.getGlobalPosition();
        if (auth_transaction.getTransactionMerchant().getId() > 0) {
            this.TMI_MULTI_MERCHANT_ID = String.valueOf(auth_transaction.getTransactionMerchant().getId());
        }
        // The tax tags follow the request's own flag, as in buildMPOSManualTransactionMessage.
        if (auth_transaction.isTransactionWithTax()) {
            this.TTA_TAX_AMOUNT = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmount());
            this.TTD_TAX_AMOUNT_DISCOUNTED = CustomUtils.doubleAmountToIso(auth_transaction.getTaxAmountDiscounted());
        }
        this.T52_PIN_DATA = auth_transaction.getPinEntry();
        // The additional info object is read four times. The boolean plan flag is turned into "1"
        // for true or "0" for false, and the original amount goes through the same
        // doubleAmountToIso conversion as T04.
        if (auth_transaction.getNaranjaXAdditionalTransactionInfo() != null) {
            this.TIP_NARANJAX_INSTALLMENT_PLAN_ID = auth_transaction.getNaranjaXAdditionalTransactionInfo().getInstallmentPlanId();
            this.TIQ_NARANJAX_INSTALLMENT_PLAN_QUOTAS = auth_transaction.getNaranjaXAdditionalTransactionInfo().getInstallmentPlanQuotas();
            this.TOA_NARANJAX_INSTALLMENT_ORIGINAL_AMOUNT = CustomUtils.doubleAmountToIso(auth_transaction.getNaranjaXAdditionalTransactionInfo().getInstallmentOriginalAmount());
            this.TIG_NARANJAX_INSTALLMENT_IS_GOVERMENT_PLAN = (auth_transaction.getNaranjaXAdditionalTransactionInfo().getInstallmentIsGovernmentPlan() ? "1" : "0");
        }
        return pack_tlv();
    }
    
    /**
     * Builds a reversal. The amount is copied as a string without calling
     * CustomUtils.doubleAmountToIso, so the request must already hold it in the same format the
     * other builders produce. Track 2, ICC data and KSN come straight from the reversal request.
     * It sets no currency, merchant id, tax fields or global position.
     */
    public String buildMPOSTransactionReversal(TransactionReversalRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T04_AMOUNT_TRANS = auth_transaction.getAmountTransaction();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T22_POS_ENTRY_MODE = auth_transaction.getPosEntryMode();
        this.T25_POS_CONDITION_CODE = auth_transaction.getPosConditionCode();
        this.T35_TRACK_2_DATA = auth_transaction.getTrack2Data();
        this.TMV_MOBILE_VERSION = auth_transaction.getAppVersion();
        if (auth_transaction.getQuotasData() > 0) {
            this.T48_ADD_DATA_PRIVATE = "VC" + CustomUtils.leftPad(String.valueOf(auth_transaction.getQuotasData()), 2, '0');
        }
        this.T55_ICC_SYS_RELATED_DATA = auth_transaction.getIccData();
        this.T60_PRIVATE_USE = auth_transaction.getKsn();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Builds an onboarding request that carries personal data, a document photo (tag DP,
     * five-digit length), a signature (tag SD, five-digit length) and card data. The card data is
     * the PAN, expiry, verification value and acquirer name. There is no amount or trace of card
     * reading, and the system trace comes from the request.
     */
    public String buildRapidOnBoarding(RapidOnBoardingRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUF_USER_FIRST_NAME = auth_transaction.getUserFirstname();
        this.TUL_USER_LAST_NAME = auth_transaction.getUserLastName();
        this.TEM_EMAIL = auth_transaction.getUserEmail();
        this.TCI_CALLER_ID = auth_transaction.getUserCallerId();
        this.TCZ_CALLER_COUNTRY_CODE_ZONE = auth_transaction.getUserCallerCountryCode();
        // The document id, card verification value and merchant type are turned into text with
        // String.valueOf, so the request's getters may return numbers. For example, 42 becomes
        // "42".
        this.TDO_USER_DOCUMENT_IDENTIFICATION = String.valueOf(auth_transaction.getUserDocId());
        this.TDP_USER_DOCUMENT_PHOTO = auth_transaction.getUserDocIdPhoto();
        this.TSD_SIGNATURE_DATA = auth_transaction.getUserSignature();
        this.T02_PRIMARY_ACCOUNT_NUMBER = auth_transaction.getPAN();
        this.T14_DATE_EXPIRATION = auth_transaction.getCardExpDate();
        this.TCV_CARD_VERIFICATION_VALUE = String.valueOf(auth_transaction.getCardCVV());
        this.T43_CARD_ACQ_NAME = auth_transaction.getAcquirerName();
        this.T18_MERCHANT_TYPE = String.valueOf(auth_transaction.getMerchantType());
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Sends the same fields as buildRapidOnBoardingSendSMS: caller id and caller country code plus
     * device identification. The message type and processing code supplied by each request type
     * are what tell the two messages apart.
     */
    public String buildRapidOnBoardingResendSMS(RapidOnBoardingResendSMSRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TCZ_CALLER_COUNTRY_CODE_ZONE = auth_transaction.getUserCallerCountryCode();
        this.TCI_CALLER_ID = auth_transaction.getUserCallerId();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Requests an SMS for the caller id and caller country code given. Its field set is identical
     * to the resend builder.
     */
    public String buildRapidOnBoardingSendSMS(RapidOnBoardingSendSMSRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TCZ_CALLER_COUNTRY_CODE_ZONE = auth_transaction.getUserCallerCountryCode();
        this.TCI_CALLER_ID = auth_transaction.getUserCallerId();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Same fields as the SMS send request, plus the confirmation code the user received, packed
     * under tag "VC".
     */
    public String buildRapidOnBoardingValidateSMSCode(RapidOnBoardingValidateSMSCodeRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TCZ_CALLER_COUNTRY_CODE_ZONE = auth_transaction.getUserCallerCountryCode();
        this.TCI_CALLER_ID = auth_transaction.getUserCallerId();
        this.TVC_SMS_VERIFICATION_CODE = auth_transaction.getConfirmationCode();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Sends user credentials with a security message. The message object is packed through its
     * toString, so its text form is what reaches tag SM.
     */
    public String buildSecurityCheckCountRequest(SecurityCheckCountRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TSM_SECURITY_MESSAGE = auth_transaction.getSecurityMessage().toString();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Builds an annulment. The earlier transaction is identified by retrieval reference number,
     * terminal id and acquirer id, together with entry mode and condition code. No amount or card
     * data is set.
     */
    public String buildSendAnnulment(TransactionAnnulmentRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T22_POS_ENTRY_MODE = auth_transaction.getPosEntryMode();
        this.T25_POS_CONDITION_CODE = auth_transaction.getPosConditionCode();
        this.T37_RETRIEVAL_REF_NO = auth_transaction.getRetrievalRefNo();
        this.T41_TERMINAL_ID = auth_transaction.getTerminalId();
        this.T42_CARD_ACQ_ID = auth_transaction.getCardAcqId();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Requests a key for the device. Only message type, processing code, trace, device type,
     * transport key, IMEI KSN, application package and manufacturer are set. No user credentials
     * or T61 are included.
     */
    public String buildSendImeiPEKRequest(ImeiPEKRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TTK_TRANSPORT_KEY = auth_transaction.getTransportKey();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKSN();
        this.TAP_APPLICATION_PACKAGE = auth_transaction.getApplicationPackage();
        this.TDM_DEVICE_MANUFACTURER = auth_transaction.getDeviceManufacturer();
        return pack_tlv();
    }
    
    /**
     * Builds a logon request. Besides credentials and app version, it carries the device IMEI
     * serial (DI), the device check result (SG, five-digit length) and nonce (SN), the session
     * identifier in UI, the application package and the device manufacturer.
     */
    public String buildSendLogonRequest(LogonRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMV_MOBILE_VERSION = auth_transaction.getAppVersion();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TDI_DEVICE_IMEI = auth_transaction.getDeviceImeiSerial();
        this.TSG_SAFETYNET_ONGOING_RESULT = auth_transaction.getSafetyNetResult();
        this.TSN_SAFETYNET_NONCE = auth_transaction.getSafetyNetNonce();
        this.TUI_UNIQUE_IDENTIFIER = auth_transaction.getSessionIdentifier();
        this.TAP_APPLICATION_PACKAGE = auth_transaction.getApplicationPackage();
        this.TDM_DEVICE_MANUFACTURER = auth_transaction.getDeviceManufacturer();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Requests a voucher by mail for the transaction with the given retrieval reference number. It
     * sends one email value as supplied, with the user credentials and a unique identifier.
     */
    public String buildSendMailVoucher(MailVoucherRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.T37_RETRIEVAL_REF_NO = auth_transaction.getRetrievalRefNo();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TEM_EMAIL = auth_transaction.getUserEmail();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TUI_UNIQUE_IDENTIFIER = auth_transaction.getUniqueIdentifier();
        return pack_tlv();
    }
    
    /**
     * Sets the same fields as buildSendTransactionPEKRequest, with the transport key in TK and the
     * DUKPT KSN from the request in T60. Only the request type, and through it the message type
     * and processing code, differs.
     */
    public String buildSendPINPEKRequest(PINPEKRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TTK_TRANSPORT_KEY = auth_transaction.getTransportKey();
        this.T60_PRIVATE_USE = auth_transaction.getDukptKSN();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKSN();
        return pack_tlv();
    }
    
    /**
     * Builds a settlement request with entry mode, condition code, credentials and device
     * identification. No amounts or batch data are set.
     */
    public String buildSendSettlement(SettlementRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T22_POS_ENTRY_MODE = auth_transaction.getPosEntryMode();
        this.T25_POS_CONDITION_CODE = auth_transaction.getPosConditionCode();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Builds a user sign-up. It sends last name, email, phone, password question and answer under
     * the UN/UL/EM/PN/PQ/PA tags, but no password field.
     */
    public String buildSendSignUpUser(SignUpUserRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUL_USER_LAST_NAME = auth_transaction.getUserLastName();
        this.TEM_EMAIL = auth_transaction.getUserEmail();
        this.TPN_PHONE_NUMBER = auth_transaction.getUserPhone();
        this.TPQ_PASSWORD_QUESTION = auth_transaction.getUserQuestion();
        this.TPA_PASSWORD_ANSWER = auth_transaction.getUserAnswer();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Same field set as buildSendPINPEKRequest: credentials, transport key in TK, DUKPT KSN in T60
     * and IMEI KSN in IK.
     */
    public String buildSendTransactionPEKRequest(TransactionPEKRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TTK_TRANSPORT_KEY = auth_transaction.getTransportKey();
        this.T60_PRIVATE_USE = auth_transaction.getDukptKSN();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKSN();
        return pack_tlv();
    }
    
    /**
     * Requests the transaction history. Only identification and credentials are set, with no date
     * range or filter fields.
     */
    public String buildSendTransactionsHistoryRequest(TransactionsHistoryRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getSystemTrace();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        return pack_tlv();
    }
    
    /**
     * Builds the voucher storage request. Card, amount, reference and authorization data come from
     * the nested voucher data object, while signature, reason text, emails, position and
     * identifiers come from the request itself. The signature goes under SD with a five-digit
     * length.
     */
    public String buildStoreVoucherData(StoreVoucherDataRequest auth_transaction) {
        this.T00_MESSAGE_TYPE = auth_transaction.getMessageType();
        this.T02_PRIMARY_ACCOUNT_NUMBER = auth_transaction.getTransactionVoucherData().getCardObfPAN();
        this.T03_PROCESSING_CODE = auth_transaction.getProcessingCode();
        this.T04_AMOUNT_TRANS = CustomUtils.doubleAmountToIso(auth_transaction.getTransactionVoucherData().getTransactionAmount());
        this.T11_SYSTEM_TRACE_NUMBER = auth_transaction.getTransactionVoucherData().getSystemTrace();
        this.T37_RETRIEVAL_REF_NO = auth_transaction.getTransactionVoucherData().getReferenceNumber();
        this.T41_TERMINAL_ID = auth_transaction.getTransactionVoucherData().getTerminalId();
        this.T42_CARD_ACQ_ID = auth_transaction.getTransactionVoucherData().getCardAcquirerId();
        this.T38_AUTH_ID_RESPONSE = auth_transaction.getTransactionVoucherData().getAuthorizationId();
        this.TUN_USER_NAME = auth_transaction.getUserName();
        this.TUP_USER_PASSWORD = auth_transaction.getUserPassword();
        this.TSD_SIGNATURE_DATA = auth_transaction.getSignatureData();
        this.TCN_CARDHOLDER_NAME = auth_transaction.getTransactionVoucherData().getCardholderName();
        this.TRT_REASON_TEXT = auth_transaction.getReasonText();
        this.TGP_GLOBAL_POSITION = auth_transaction.getGlobalPosition();
        // Emails are joined with a "^" after each one, including the last. For example, ["one",
        // "two"] gives "one^two^". An empty list leaves "" so EM is omitted.
        String auxEmail = "";
        for (String email : auth_transaction.getEmail()) {
            auxEmail = auxEmail + email + "^";
        }
        this.TEM_EMAIL = auxEmail;
        this.TAI_APPLICATION_ID = auth_transaction.getTransactionVoucherData().getCardAID();
        this.TCL_CARD_LABEL = auth_transaction.getTransactionVoucherData().getCardLabel();
        this.TDT_DEVICE_TYPE = auth_transaction.getDeviceType();
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.T22_POS_ENTRY_MODE = auth_transaction.getTransactionVoucherData().getPosEntryMode();
        // The quota count comes from the voucher data instead of the request and is formatted like
        // the other builders, so 3 gives "VC03".
        if (auth_transaction.getTransactionVoucherData().getQuotas() > 0) {
            this.T48_ADD_DATA_PRIVATE = "VC" + CustomUtils.leftPad(String.valueOf(auth_transaction.getTransactionVoucherData().getQuotas()), 2, '0');
        }
        this.T49_CURRENCY_CODE = auth_transaction.getTransactionVoucherData().getTransactionCurrencyCode();
        this.TUI_UNIQUE_IDENTIFIER = auth_transaction.getUniqueIdentifier();
        this.T61_PRODUCT_CODES = auth_transaction.getJackSerial();
        this.TIK_IMEI_KSN = auth_transaction.getImeiKsn();
        this.TSI_STATUS_INFORMATION = auth_transaction.getTransactionVoucherData().getCardTSI();
        this.TCD_TRANSACTION_CRYPTOGRAM_DATA = auth_transaction.getTransactionVoucherData().getCardApplicationCryptogram();
        this.TSC_SIGNATURE_COMMENTS = auth_transaction.getSignatureComments();
        this.TBN_BATCH_NUMBER = auth_transaction.getTransactionVoucherData().getBatchNumber();
        return pack_tlv();
    }
    
    /**
     * Packs one field with a text tag and a three-digit length. For example, "UN" with "abc" gives
     * "UN" + "003" + "abc" = "UN003abc". The length is value.length(), a count of UTF-16 chars,
     * and unpack_Tlv reads it back with the same unit through substring. Three digits cannot
     * express lengths above 999.
     */
    public String packTLVField(String tag, String value) {
        return CustomUtils.leftPad(tag, 2, '0') + CustomUtils.leftPad(String.valueOf(value.length()), 3, '0') + value;
    }
    
    /**
     * Serializes every non-empty field in a fixed order: numeric tags ascending, then letter tags
     * in declaration order. unpack_Tlv accepts any order, so this order only shapes the output.
     * Each field is compared with equals(""), so a null field other than T61 throws
     * NullPointerException. If all fields are empty the result is "".
     */
    public String pack_tlv() {
        StringBuilder tlvDataBuilder = new StringBuilder();
        // The message type is written first. For example, T00 "0200" gives "00" + "004" + "0200" =
        // "000040200" at the start of the string.
        if (!this.T00_MESSAGE_TYPE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(0, this.T00_MESSAGE_TYPE));
        }
        if (!this.T02_PRIMARY_ACCOUNT_NUMBER.equals("")) {
            tlvDataBuilder.append(this.packTLVField(2, this.T02_PRIMARY_ACCOUNT_NUMBER));
        }
        if (!this.T03_PROCESSING_CODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(3, this.T03_PROCESSING_CODE));
        }
        if (!this.T04_AMOUNT_TRANS.equals("")) {
            tlvDataBuilder.append(this.packTLVField(4, this.T04_AMOUNT_TRANS));
        }
        if (!this.T11_SYSTEM_TRACE_NUMBER.equals("")) {
            tlvDataBuilder.append(this.packTLVField(11, this.T11_SYSTEM_TRACE_NUMBER));
        }
        if (!this.T12_TIME_LOCAL_TRANS.equals("")) {
            tlvDataBuilder.append(this.packTLVField(12, this.T12_TIME_LOCAL_TRANS));
        }
        if (!this.T13_DATE_LOCAL_TRANS.equals("")) {
            tlvDataBuilder.append(this.packTLVField(13, this.T13_DATE_LOCAL_TRANS));
        }
        if (!this.T14_DATE_EXPIRATION.equals("")) {
            tlvDataBuilder.append(this.packTLVField(14, this.T14_DATE_EXPIRATION));
        }
        if (!this.T18_MERCHANT_TYPE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(18, this.T18_MERCHANT_TYPE));
        }
        if (!this.T22_POS_ENTRY_MODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(22, this.T22_POS_ENTRY_MODE));
        }
        if (!this.T24_NII.equals("")) {
            tlvDataBuilder.append(this.packTLVField(24, this.T24_NII));
        }
        if (!this.T25_POS_CONDITION_CODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(25, this.T25_POS_CONDITION_CODE));
        }
        if (!this.T35_TRACK_2_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField(35, this.T35_TRACK_2_DATA));
        }
        if (!this.T37_RETRIEVAL_REF_NO.equals("")) {
            tlvDataBuilder.append(this.packTLVField(37, this.T37_RETRIEVAL_REF_NO));
        }
        if (!this.T38_AUTH_ID_RESPONSE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(38, this.T38_AUTH_ID_RESPONSE));
        }
        if (!this.T39_RESPONSE_CODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(39, this.T39_RESPONSE_CODE));
        }
        if (!this.T41_TERMINAL_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField(41, this.T41_TERMINAL_ID));
        }
        if (!this.T42_CARD_ACQ_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField(42, this.T42_CARD_ACQ_ID));
        }
        if (!this.T43_CARD_ACQ_NAME.equals("")) {
            tlvDataBuilder.append(this.packTLVField(43, this.T43_CARD_ACQ_NAME));
        }
        if (!this.T45_TRACK_1_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField(45, this.T45_TRACK_1_DATA));
        }
        // Tag 48 uses the five-digit overload. For example, "VC03" gives "48" + "00004" + "VC03".
        // The same width must be used for 48, SD, MD, SG and DP here as in unpack_Tlv, or the
        // parser will misread the length and everything after it.
        if (!this.T48_ADD_DATA_PRIVATE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(48, this.T48_ADD_DATA_PRIVATE, 5));
        }
        if (!this.T49_CURRENCY_CODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(49, this.T49_CURRENCY_CODE));
        }
        if (!this.T52_PIN_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField(52, this.T52_PIN_DATA));
        }
        if (!this.T53_SECURITY_CONTROL_INFO.equals("")) {
            tlvDataBuilder.append(this.packTLVField(53, this.T53_SECURITY_CONTROL_INFO));
        }
        if (!this.T54_ADDITIONAL_AMOUNTS.equals("")) {
            tlvDataBuilder.append(this.packTLVField(54, this.T54_ADDITIONAL_AMOUNTS));
        }
        if (!this.T55_ICC_SYS_RELATED_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField(55, this.T55_ICC_SYS_RELATED_DATA));
        }
        if (!this.T60_PRIVATE_USE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(60, this.T60_PRIVATE_USE));
        }
        // Here a null or whitespace-only product code is skipped instead of throwing, unlike every
        // other field in this method.
        if (!CustomUtils.isNullOrBlank(this.T61_PRODUCT_CODES)) {
            tlvDataBuilder.append(this.packTLVField(61, this.T61_PRODUCT_CODES));
        }
        if (!this.T62_INVOICE_REF.equals("")) {
            tlvDataBuilder.append(this.packTLVField(62, this.T62_INVOICE_REF));
        }
        if (!this.T63_ADDITIONAL_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField(63, this.T63_ADDITIONAL_DATA));
        }
        if (!this.T64_MESSAGE_AUTH_CODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField(64, this.T64_MESSAGE_AUTH_CODE));
        }
        if (!this.TUN_USER_NAME.equals("")) {
            tlvDataBuilder.append(this.packTLVField("UN", this.TUN_USER_NAME));
        }
        if (!this.TUP_USER_PASSWORD.equals("")) {
            tlvDataBuilder.append(this.packTLVField("UP", this.TUP_USER_PASSWORD));
        }
        if (!this.TSD_SIGNATURE_DATA.equals("")) {
            // Signature data uses the five-digit length, like the MD, SG and DP checks further
            // down.
            tlvDataBuilder.append(this.packTLVField("SD", this.TSD_SIGNATURE_DATA, 5));
        }
        if (!this.TCN_CARDHOLDER_NAME.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CN", this.TCN_CARDHOLDER_NAME));
        }
        if (!this.TRT_REASON_TEXT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("RT", this.TRT_REASON_TEXT));
        }
        if (!this.TEM_EMAIL.equals("")) {
            tlvDataBuilder.append(this.packTLVField("EM", this.TEM_EMAIL));
        }
        if (!this.TGP_GLOBAL_POSITION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("GP", this.TGP_GLOBAL_POSITION));
        }
        if (!this.TNP_NEW_PASSWORD.equals("")) {
            tlvDataBuilder.append(this.packTLVField("NP", this.TNP_NEW_PASSWORD));
        }
        if (!this.TCC_COUNTRY_CODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CC", this.TCC_COUNTRY_CODE));
        }
        if (!this.TCI_CALLER_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CI", this.TCI_CALLER_ID));
        }
        if (!this.TCZ_CALLER_COUNTRY_CODE_ZONE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CZ", this.TCZ_CALLER_COUNTRY_CODE_ZONE));
        }
        if (!this.TMV_MOBILE_VERSION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("MV", this.TMV_MOBILE_VERSION));
        }
        if (!this.TQD_QUOTAS_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField("QD", this.TQD_QUOTAS_DATA));
        }
        if (!this.TQA_QUOTAS_ACTIVE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("QA", this.TQA_QUOTAS_ACTIVE));
        }
        if (!this.TAI_APPLICATION_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AI", this.TAI_APPLICATION_ID));
        }
        if (!this.TCL_CARD_LABEL.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CL", this.TCL_CARD_LABEL));
        }
        if (!this.TDT_DEVICE_TYPE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("DT", this.TDT_DEVICE_TYPE));
        }
        if (!this.TRP_REQUEST_PASSWORD.equals("")) {
            tlvDataBuilder.append(this.packTLVField("RP", this.TRP_REQUEST_PASSWORD));
        }
        // TMA_MESSAGE_AUTHENTICATION is set to "" by the builders, so this branch only emits MA
        // when a value came from unpack_Tlv or was assigned directly.
        if (!this.TMA_MESSAGE_AUTHENTICATION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("MA", this.TMA_MESSAGE_AUTHENTICATION));
        }
        if (!this.TTC_TERMINAL_CAPABILITIES.equals("")) {
            tlvDataBuilder.append(this.packTLVField("TC", this.TTC_TERMINAL_CAPABILITIES));
        }
        if (!this.TCB_CAPABILITIES_BELOW_CVM.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CB", this.TCB_CAPABILITIES_BELOW_CVM));
        }
        if (!this.TCA_CAPABILITIES_ABOVE_CVM.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CA", this.TCA_CAPABILITIES_ABOVE_CVM));
        }
        if (!this.TUI_UNIQUE_IDENTIFIER.equals("")) {
            tlvDataBuilder.append(this.packTLVField("UI", this.TUI_UNIQUE_IDENTIFIER));
        }
        if (!this.TFL_FLOOR_LIMIT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("FL", this.TFL_FLOOR_LIMIT));
        }
        if (!this.TRS_REQUEST_SIGNATURE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("RS", this.TRS_REQUEST_SIGNATURE));
        }
        if (!this.TFC_FORCE_CONTACT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("FC", this.TFC_FORCE_CONTACT));
        }
        if (!this.TSI_STATUS_INFORMATION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SI", this.TSI_STATUS_INFORMATION));
        }
        if (!this.TAC_ALLOW_CREATE_USER.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AC", this.TAC_ALLOW_CREATE_USER));
        }
        if (!this.TUF_USER_FIRST_NAME.equals("")) {
            tlvDataBuilder.append(this.packTLVField("UF", this.TUF_USER_FIRST_NAME));
        }
        if (!this.TDO_USER_DOCUMENT_IDENTIFICATION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("DO", this.TDO_USER_DOCUMENT_IDENTIFICATION));
        }
        if (!this.TUL_USER_LAST_NAME.equals("")) {
            tlvDataBuilder.append(this.packTLVField("UL", this.TUL_USER_LAST_NAME));
        }
        if (!this.TPN_PHONE_NUMBER.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PN", this.TPN_PHONE_NUMBER));
        }
        if (!this.TPQ_PASSWORD_QUESTION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PQ", this.TPQ_PASSWORD_QUESTION));
        }
        if (!this.TPA_PASSWORD_ANSWER.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PA", this.TPA_PASSWORD_ANSWER));
        }
        if (!this.TBI_BI_URL.equals("")) {
            tlvDataBuilder.append(this.packTLVField("BI", this.TBI_BI_URL));
        }
        if (!this.TUG_USER_GUIDE_URL.equals("")) {
            tlvDataBuilder.append(this.packTLVField("UG", this.TUG_USER_GUIDE_URL));
        }
        if (!this.TCD_TRANSACTION_CRYPTOGRAM_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CD", this.TCD_TRANSACTION_CRYPTOGRAM_DATA));
        }
        if (!this.TMM_MULTI_MERCHANT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("MM", this.TMM_MULTI_MERCHANT));
        }
        if (!this.TMD_MULTI_MERCHANT_DETAILS.equals("")) {
            tlvDataBuilder.append(this.packTLVField("MD", this.TMD_MULTI_MERCHANT_DETAILS, 5));
        }
        if (!this.TMI_MULTI_MERCHANT_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField("MI", this.TMI_MULTI_MERCHANT_ID));
        }
        if (!this.TCS_CURRENCY_CODE_SECONDARY.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CS", this.TCS_CURRENCY_CODE_SECONDARY));
        }
        if (!this.TSC_SIGNATURE_COMMENTS.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SC", this.TSC_SIGNATURE_COMMENTS));
        }
        if (!this.TBN_BATCH_NUMBER.equals("")) {
            tlvDataBuilder.append(this.packTLVField("BN", this.TBN_BATCH_NUMBER));
        }
        if (!this.TAM_ALLOW_MANUAL_ENTRY.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AM", this.TAM_ALLOW_MANUAL_ENTRY));
        }
        if (!this.TLR_MPOS_LOG_RESPONSE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("LR", this.TLR_MPOS_LOG_RESPONSE));
        }
        if (!this.TRD_MPOS_LOG_RESPONSE_DETAILS.equals("")) {
            tlvDataBuilder.append(this.packTLVField("RD", this.TRD_MPOS_LOG_RESPONSE_DETAILS));
        }
        if (!this.TLC_LOG_COMMAND.equals("")) {
            tlvDataBuilder.append(this.packTLVField("LC", this.TLC_LOG_COMMAND));
        }
        if (!this.TCR_CVC_REQUIRED.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CR", this.TCR_CVC_REQUIRED));
        }
        if (!this.TTR_TAX_RATE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("TR", this.TTR_TAX_RATE));
        }
        if (!this.TRR_RETURN_RATE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("RR", this.TRR_RETURN_RATE));
        }
        if (!this.TTI_TAX_INCLUDED.equals("")) {
            tlvDataBuilder.append(this.packTLVField("TI", this.TTI_TAX_INCLUDED));
        }
        if (!this.TTA_TAX_AMOUNT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("TA", this.TTA_TAX_AMOUNT));
        }
        if (!this.TTD_TAX_AMOUNT_DISCOUNTED.equals("")) {
            tlvDataBuilder.append(this.packTLVField("TD", this.TTD_TAX_AMOUNT_DISCOUNTED));
        }
        if (!this.TTK_TRANSPORT_KEY.equals("")) {
            tlvDataBuilder.append(this.packTLVField("TK", this.TTK_TRANSPORT_KEY));
        }
        if (!this.TPE_PRIMARY_ENCRYPTION_KEY.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PE", this.TPE_PRIMARY_ENCRYPTION_KEY));
        }
        if (!this.TPI_PERSONAL_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PI", this.TPI_PERSONAL_ID));
        }
        if (!this.TSM_SECURITY_MESSAGE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SM", this.TSM_SECURITY_MESSAGE));
        }
        if (!this.TAT_ACTIVE_TERMINAL.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AT", this.TAT_ACTIVE_TERMINAL));
        }
        if (!this.TSA_SAFETYNET_API_KEY.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SA", this.TSA_SAFETYNET_API_KEY));
        }
        if (!this.TSN_SAFETYNET_NONCE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SN", this.TSN_SAFETYNET_NONCE));
        }
        if (!this.TSG_SAFETYNET_ONGOING_RESULT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SG", this.TSG_SAFETYNET_ONGOING_RESULT, 5));
        }
        if (!this.TSV_SAFETYNET_VALIDATION_RESULT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SV", this.TSV_SAFETYNET_VALIDATION_RESULT));
        }
        if (!this.TDI_DEVICE_IMEI.equals("")) {
            tlvDataBuilder.append(this.packTLVField("DI", this.TDI_DEVICE_IMEI));
        }
        if (!this.TIK_IMEI_KSN.equals("")) {
            tlvDataBuilder.append(this.packTLVField("IK", this.TIK_IMEI_KSN));
        }
        if (!this.TRC_REQUEST_CARD_PIN.equals("")) {
            tlvDataBuilder.append(this.packTLVField("RC", this.TRC_REQUEST_CARD_PIN));
        }
        if (!this.TPR_PIN_REQUEST_AMOUNT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PR", this.TPR_PIN_REQUEST_AMOUNT));
        }
        if (!this.TUD_USE_DEBUG_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField("UD", this.TUD_USE_DEBUG_DATA));
        }
        if (!this.TDD_DEBUG_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField("DD", this.TDD_DEBUG_DATA));
        }
        if (!this.TFG_FORCE_GEOLOCATION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("FG", this.TFG_FORCE_GEOLOCATION));
        }
        if (!this.TCV_CARD_VERIFICATION_VALUE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("CV", this.TCV_CARD_VERIFICATION_VALUE));
        }
        if (!this.TVC_SMS_VERIFICATION_CODE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("VC", this.TVC_SMS_VERIFICATION_CODE));
        }
        if (!this.TAR_ALLOW_ROB.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AR", this.TAR_ALLOW_ROB));
        }
        if (!this.TSS_ROB_SMS_SENT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SS", this.TSS_ROB_SMS_SENT));
        }
        if (!this.TPC_ROB_PHONE_CONFIRMED_SMS.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PC", this.TPC_ROB_PHONE_CONFIRMED_SMS));
        }
        if (!this.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST.equals("")) {
            tlvDataBuilder.append(this.packTLVField("MC", this.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST));
        }
        if (!this.TDP_USER_DOCUMENT_PHOTO.equals("")) {
            tlvDataBuilder.append(this.packTLVField("DP", this.TDP_USER_DOCUMENT_PHOTO, 5));
        }
        if (!this.TAP_APPLICATION_PACKAGE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AP", this.TAP_APPLICATION_PACKAGE));
        }
        if (!this.TDM_DEVICE_MANUFACTURER.equals("")) {
            tlvDataBuilder.append(this.packTLVField("DM", this.TDM_DEVICE_MANUFACTURER));
        }
        if (!this.TSL_SIGNATURE_LIMITS.equals("")) {
            tlvDataBuilder.append(this.packTLVField("SL", this.TSL_SIGNATURE_LIMITS));
        }
        if (!this.TAS_ALLOW_SETTLEMENT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AS", this.TAS_ALLOW_SETTLEMENT));
        }
        if (!this.TAF_APPLICATION_FRANCHISE_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AF", this.TAF_APPLICATION_FRANCHISE_ID));
        }
        if (!this.TRA_ALLOW_REFUND_TRANSACTION.equals("")) {
            tlvDataBuilder.append(this.packTLVField("RA", this.TRA_ALLOW_REFUND_TRANSACTION));
        }
        if (!this.TEA_EXTRAFINANCING_ACTIVE.equals("")) {
            tlvDataBuilder.append(this.packTLVField("EA", this.TEA_EXTRAFINANCING_ACTIVE));
        }
        if (!this.TED_EXTRAFINANCING_DATA.equals("")) {
            tlvDataBuilder.append(this.packTLVField("ED", this.TED_EXTRAFINANCING_DATA));
        }
        if (!this.TAL_ALLOW_LOYALTY.equals("")) {
            tlvDataBuilder.append(this.packTLVField("AL", this.TAL_ALLOW_LOYALTY));
        }
        if (!this.TMS_MISCELLANEOUS_AMOUNT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("MS", this.TMS_MISCELLANEOUS_AMOUNT));
        }
        if (!this.TPK_MPOS_PIN_KSN.equals("")) {
            tlvDataBuilder.append(this.packTLVField("PK", this.TPK_MPOS_PIN_KSN));
        }
        if (!this.TIP_NARANJAX_INSTALLMENT_PLAN_ID.equals("")) {
            tlvDataBuilder.append(this.packTLVField("IP", this.TIP_NARANJAX_INSTALLMENT_PLAN_ID));
        }
        if (!this.TIQ_NARANJAX_INSTALLMENT_PLAN_QUOTAS.equals("")) {
            tlvDataBuilder.append(this.packTLVField("IQ", this.TIQ_NARANJAX_INSTALLMENT_PLAN_QUOTAS));
        }
        if (!this.TOA_NARANJAX_INSTALLMENT_ORIGINAL_AMOUNT.equals("")) {
            tlvDataBuilder.append(this.packTLVField("OA", this.TOA_NARANJAX_INSTALLMENT_ORIGINAL_AMOUNT));
        }
        if (!this.TIG_NARANJAX_INSTALLMENT_IS_GOVERMENT_PLAN.equals("")) {
            tlvDataBuilder.append(this.packTLVField("IG", this.TIG_NARANJAX_INSTALLMENT_IS_GOVERMENT_PLAN));
        }
        // Returns the concatenated fields. The result is not stored in tlvData.
        return tlvDataBuilder.toString();
    }
    
    /**
     * Parses a tag-length-value string into the fields. Each pass reads a two-character tag, a
     * length of three or five digits, and that many characters of value, then continues with the
     * rest. For example, "00004020003006000000" gives tag "00" length 4 value "0200", then tag
     * "03" length 6 value "000000", then an empty remainder ends the loop. Fields whose tags do
     * not appear are left unchanged.
     */
    public void unpack_Tlv(final String tlvData) {
        String tlv = "";
        String tlvField = "";
        try {
            // The raw input is kept before parsing, so tlvData holds it even when parsing later
            // fails.
            this.tlvData = tlvData;
            tlv = tlvData;
            // The loop ends only on an empty remainder. A trailing fragment shorter than a tag
            // plus its length digits makes substring throw, which is caught below.
            while (!tlv.equals("")) {
                // Tags are always exactly two characters, whether digits like "11" or letters like
                // "UN".
                final String tagId = tlv.substring(0, 2);
                tlvField = tlv.substring(2);
                // these tags carry a five-digit length, all others three digits
                int lengthDigits = 3;
                // This set must match the fields pack_tlv writes with five-digit lengths. A
                // mismatch would make the parser take two extra or two fewer characters as length
                // and lose alignment for the rest of the string.
                if (!tagId.equals("48") && !tagId.equals("SD") && !tagId.equals("MD") && !tagId.equals("SG") && !tagId.equals("DP")) {
                    lengthDigits = 3;
                }
                else {
                    lengthDigits = 5;
                }
                // A non-numeric length, such as letters where digits are expected, makes parseInt
                // throw NumberFormatException and ends parsing through the catch block.
                final int tlvFieldSize = Integer.parseInt(tlvField.substring(0, lengthDigits));
                tlvField = tlvField.substring(lengthDigits);
                // Each recognized tag copies exactly tlvFieldSize characters into its field. A
                // repeated tag overwrites the earlier value, since assignments happen in input
                // order.
                if (tagId.equals("00")) {
                    this.T00_MESSAGE_TYPE = tlvField.substring(0, tlvFieldSize);
                }
                else if (!tagId.equals("02")) {
                    if (tagId.equals("03")) {
                        this.T03_PROCESSING_CODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("04")) {
                        this.T04_AMOUNT_TRANS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("11")) {
                        this.T11_SYSTEM_TRACE_NUMBER = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("12")) {
                        this.T12_TIME_LOCAL_TRANS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("13")) {
                        this.T13_DATE_LOCAL_TRANS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("14")) {
                        this.T14_DATE_EXPIRATION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("18")) {
                        this.T18_MERCHANT_TYPE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("22")) {
                        this.T22_POS_ENTRY_MODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("24")) {
                        this.T24_NII = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("25")) {
                        this.T25_POS_CONDITION_CODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("35")) {
                        this.T35_TRACK_2_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("37")) {
                        this.T37_RETRIEVAL_REF_NO = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("38")) {
                        this.T38_AUTH_ID_RESPONSE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("39")) {
                        this.T39_RESPONSE_CODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("41")) {
                        this.T41_TERMINAL_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("42")) {
                        this.T42_CARD_ACQ_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("43")) {
                        this.T43_CARD_ACQ_NAME = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("45")) {
                        this.T45_TRACK_1_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("48")) {
                        this.T48_ADD_DATA_PRIVATE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("49")) {
                        this.T49_CURRENCY_CODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("52")) {
                        this.T52_PIN_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("53")) {
                        this.T53_SECURITY_CONTROL_INFO = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("54")) {
                        this.T54_ADDITIONAL_AMOUNTS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("55")) {
                        this.T55_ICC_SYS_RELATED_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("60")) {
                        this.T60_PRIVATE_USE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("61")) {
                        this.T61_PRODUCT_CODES = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("62")) {
                        this.T62_INVOICE_REF = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("63")) {
                        this.T63_ADDITIONAL_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("64")) {
                        this.T64_MESSAGE_AUTH_CODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("UN")) {
                        this.TUN_USER_NAME = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("UP")) {
                        this.TUP_USER_PASSWORD = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SD")) {
                        this.TSD_SIGNATURE_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CN")) {
                        this.TCN_CARDHOLDER_NAME = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("RT")) {
                        this.TRT_REASON_TEXT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("EM")) {
                        this.TEM_EMAIL = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("GP")) {
                        this.TGP_GLOBAL_POSITION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("NP")) {
                        this.TNP_NEW_PASSWORD = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CC")) {
                        this.TCC_COUNTRY_CODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CI")) {
                        this.TCI_CALLER_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CZ")) {
                        this.TCZ_CALLER_COUNTRY_CODE_ZONE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("MV")) {
                        this.TMV_MOBILE_VERSION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("QD")) {
                        this.TQD_QUOTAS_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("QA")) {
                        this.TQA_QUOTAS_ACTIVE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AI")) {
                        this.TAI_APPLICATION_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CL")) {
                        this.TCL_CARD_LABEL = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("DT")) {
                        this.TDT_DEVICE_TYPE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("RP")) {
                        this.TRP_REQUEST_PASSWORD = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("MA")) {
                        this.TMA_MESSAGE_AUTHENTICATION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("TC")) {
                        this.TTC_TERMINAL_CAPABILITIES = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CB")) {
                        this.TCB_CAPABILITIES_BELOW_CVM = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CA")) {
                        this.TCA_CAPABILITIES_ABOVE_CVM = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("UI")) {
                        this.TUI_UNIQUE_IDENTIFIER = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("FL")) {
                        this.TFL_FLOOR_LIMIT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("RS")) {
                        this.TRS_REQUEST_SIGNATURE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("FC")) {
                        this.TFC_FORCE_CONTACT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SI")) {
                        this.TSI_STATUS_INFORMATION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AC")) {
                        this.TAC_ALLOW_CREATE_USER = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("UF")) {
                        this.TUF_USER_FIRST_NAME = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("DO")) {
                        this.TDO_USER_DOCUMENT_IDENTIFICATION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("UL")) {
                        this.TUL_USER_LAST_NAME = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PN")) {
                        this.TPN_PHONE_NUMBER = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PQ")) {
                        this.TPQ_PASSWORD_QUESTION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PA")) {
                        this.TPA_PASSWORD_ANSWER = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("BI")) {
                        this.TBI_BI_URL = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("UG")) {
                        this.TUG_USER_GUIDE_URL = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CD")) {
                        this.TCD_TRANSACTION_CRYPTOGRAM_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("MM")) {
                        this.TMM_MULTI_MERCHANT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("MD")) {
                        this.TMD_MULTI_MERCHANT_DETAILS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("MI")) {
                        this.TMI_MULTI_MERCHANT_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CS")) {
                        this.TCS_CURRENCY_CODE_SECONDARY = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SC")) {
                        this.TSC_SIGNATURE_COMMENTS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("BN")) {
                        this.TBN_BATCH_NUMBER = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AM")) {
                        this.TAM_ALLOW_MANUAL_ENTRY = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("LR")) {
                        this.TLR_MPOS_LOG_RESPONSE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("RD")) {
                        this.TRD_MPOS_LOG_RESPONSE_DETAILS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("LC")) {
                        this.TLC_LOG_COMMAND = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CR")) {
                        this.TCR_CVC_REQUIRED = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("TR")) {
                        this.TTR_TAX_RATE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("RR")) {
                        this.TRR_RETURN_RATE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("TI")) {
                        this.TTI_TAX_INCLUDED = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("TA")) {
                        this.TTA_TAX_AMOUNT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("TD")) {
                        this.TTD_TAX_AMOUNT_DISCOUNTED = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("TK")) {
                        this.TTK_TRANSPORT_KEY = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PE")) {
                        this.TPE_PRIMARY_ENCRYPTION_KEY = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PI")) {
                        this.TPI_PERSONAL_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SM")) {
                        this.TSM_SECURITY_MESSAGE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AT")) {
                        this.TAT_ACTIVE_TERMINAL = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SA")) {
                        this.TSA_SAFETYNET_API_KEY = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SN")) {
                        this.TSN_SAFETYNET_NONCE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SG")) {
                        this.TSG_SAFETYNET_ONGOING_RESULT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SV")) {
                        this.TSV_SAFETYNET_VALIDATION_RESULT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("DI")) {
                        this.TDI_DEVICE_IMEI = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("IK")) {
                        this.TIK_IMEI_KSN = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("RC")) {
                        this.TRC_REQUEST_CARD_PIN = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PR")) {
                        this.TPR_PIN_REQUEST_AMOUNT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("UD")) {
                        this.TUD_USE_DEBUG_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("DD")) {
                        this.TDD_DEBUG_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("FG")) {
                        this.TFG_FORCE_GEOLOCATION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("CV")) {
                        this.TCV_CARD_VERIFICATION_VALUE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("VC")) {
                        this.TVC_SMS_VERIFICATION_CODE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AR")) {
                        this.TAR_ALLOW_ROB = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SS")) {
                        this.TSS_ROB_SMS_SENT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PC")) {
                        this.TPC_ROB_PHONE_CONFIRMED_SMS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("MC")) {
                        this.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("DP")) {
                        this.TDP_USER_DOCUMENT_PHOTO = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AP")) {
                        this.TAP_APPLICATION_PACKAGE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("DM")) {
                        this.TDM_DEVICE_MANUFACTURER = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("SL")) {
                        this.TSL_SIGNATURE_LIMITS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AS")) {
                        this.TAS_ALLOW_SETTLEMENT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AF")) {
                        this.TAF_APPLICATION_FRANCHISE_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("RA")) {
                        this.TRA_ALLOW_REFUND_TRANSACTION = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("EA")) {
                        this.TEA_EXTRAFINANCING_ACTIVE = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("ED")) {
                        this.TED_EXTRAFINANCING_DATA = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("AL")) {
                        this.TAL_ALLOW_LOYALTY = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("MS")) {
                        this.TMS_MISCELLANEOUS_AMOUNT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("PK")) {
                        this.TPK_MPOS_PIN_KSN = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("IP")) {
                        this.TIP_NARANJAX_INSTALLMENT_PLAN_ID = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("IQ")) {
                        this.TIQ_NARANJAX_INSTALLMENT_PLAN_QUOTAS = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("OA")) {
                        this.TOA_NARANJAX_INSTALLMENT_ORIGINAL_AMOUNT = tlvField.substring(0, tlvFieldSize);
                    }
                    else if (tagId.equals("IG")) {
                        this.TIG_NARANJAX_INSTALLMENT_IS_GOVERMENT_PLAN = tlvField.substring(0, tlvFieldSize);
                    }
                }
                else {
                    this.T02_PRIMARY_ACCOUNT_NUMBER = tlvField.substring(0, tlvFieldSize);
                }
                // Moves past the value to the next tag. If the declared length exceeds what
                // remains, substring throws and the catch block runs.
                tlv = tlvField.substring(tlvFieldSize);
            }
        }
        catch (Exception e) {
            // The error is only logged. Fields assigned before the failure keep their parsed
            // values, so callers must check T39 or T00 rather than assume a partial parse left
            // everything empty.
            CustomUtils.printLog('E', "ContactlessReaderTAG", "unpack_tlv Exception: " + e.getMessage());
            this.T00_MESSAGE_TYPE = "";
            // After a failed parse this code stands in the response code field, and T00 was
            // cleared just above.
            this.T39_RESPONSE_CODE = "96";
        }
    }
    
    /**
     * Text-tag packing with a caller-chosen length width. For example, "SD" with a 1200-character
     * value and width 5 gives "SD" + "01200" + value. The width must be the one unpack_Tlv uses
     * for that tag.
     */
    public String packTLVField(final String tag, final String value, final int decimals) {
        return CustomUtils.leftPad(tag, 2, '0') + CustomUtils.leftPad(String.valueOf(value.length()), decimals, '0') + value;
    }
    
    /**
     * Numeric-tag packing with a three-digit length. The tag number is left-padded to two
     * characters so it matches the string tags unpack_Tlv compares. For example, 3 gives "03", 0
     * gives "00" and 11 stays "11".
     */
    public String packTLVField(int tag, String value) {
        return CustomUtils.leftPad(String.valueOf(tag), 2, '0') + CustomUtils.leftPad(String.valueOf(value.length()), 3, '0') + value;
    }
    
    /**
     * Sets every field to an empty string, the value pack_tlv treats as absent. This lets the
     * equals("") checks in pack_tlv run, and it means only the fields a builder assigns appear in
     * the output. It does not parse anything and leaves tlvData as "".
     */
    public hpte_iso_tlv() {
        this.tlvData = "";
        this.makApproved = false;
        this.T00_MESSAGE_TYPE = "";
        this.T02_PRIMARY_ACCOUNT_NUMBER = "";
        this.T03_PROCESSING_CODE = "";
        this.T04_AMOUNT_TRANS = "";
        this.T11_SYSTEM_TRACE_NUMBER = "";
        this.T12_TIME_LOCAL_TRANS = "";
        this.T13_DATE_LOCAL_TRANS = "";
        this.T14_DATE_EXPIRATION = "";
        this.T18_MERCHANT_TYPE = "";
        this.T22_POS_ENTRY_MODE = "";
        this.T24_NII = "";
        this.T25_POS_CONDITION_CODE = "";
        this.T35_TRACK_2_DATA = "";
        this.T37_RETRIEVAL_REF_NO = "";
        this.T38_AUTH_ID_RESPONSE = "";
        this.T39_RESPONSE_CODE = "";
        this.T41_TERMINAL_ID = "";
        this.T42_CARD_ACQ_ID = "";
        this.T43_CARD_ACQ_NAME = "";
        this.T45_TRACK_1_DATA = "";
        this.T48_ADD_DATA_PRIVATE = "";
        this.T49_CURRENCY_CODE = "";
        this.T52_PIN_DATA = "";
        this.T53_SECURITY_CONTROL_INFO = "";
        this.T54_ADDITIONAL_AMOUNTS = "";
        this.T55_ICC_SYS_RELATED_DATA = "";
        this.T60_PRIVATE_USE = "";
        this.T61_PRODUCT_CODES = "";
        this.T62_INVOICE_REF = "";
        this.T63_ADDITIONAL_DATA = "";
        this.T64_MESSAGE_AUTH_CODE = "";
        this.TUN_USER_NAME = "";
        this.TUP_USER_PASSWORD = "";
        this.TSD_SIGNATURE_DATA = "";
        this.TCN_CARDHOLDER_NAME = "";
        this.TRT_REASON_TEXT = "";
        this.TEM_EMAIL = "";
        this.TGP_GLOBAL_POSITION = "";
        this.TNP_NEW_PASSWORD = "";
        this.TCC_COUNTRY_CODE = "";
        this.TCI_CALLER_ID = "";
        this.TCZ_CALLER_COUNTRY_CODE_ZONE = "";
        this.TMV_MOBILE_VERSION = "";
        this.TQD_QUOTAS_DATA = "";
        this.TQA_QUOTAS_ACTIVE = "";
        this.TAI_APPLICATION_ID = "";
        this.TCL_CARD_LABEL = "";
        this.TDT_DEVICE_TYPE = "";
        this.TRP_REQUEST_PASSWORD = "";
        this.TMA_MESSAGE_AUTHENTICATION = "";
        this.TTC_TERMINAL_CAPABILITIES = "";
        this.TCB_CAPABILITIES_BELOW_CVM = "";
        this.TCA_CAPABILITIES_ABOVE_CVM = "";
        this.TUI_UNIQUE_IDENTIFIER = "";
        this.TFL_FLOOR_LIMIT = "";
        this.TRS_REQUEST_SIGNATURE = "";
        this.TFC_FORCE_CONTACT = "";
        this.TSI_STATUS_INFORMATION = "";
        this.TAC_ALLOW_CREATE_USER = "";
        this.TUF_USER_FIRST_NAME = "";
        this.TDO_USER_DOCUMENT_IDENTIFICATION = "";
        this.TUL_USER_LAST_NAME = "";
        this.TPN_PHONE_NUMBER = "";
        this.TPQ_PASSWORD_QUESTION = "";
        this.TPA_PASSWORD_ANSWER = "";
        this.TBI_BI_URL = "";
        this.TUG_USER_GUIDE_URL = "";
        this.TCD_TRANSACTION_CRYPTOGRAM_DATA = "";
        this.TMM_MULTI_MERCHANT = "";
        this.TMD_MULTI_MERCHANT_DETAILS = "";
        this.TMI_MULTI_MERCHANT_ID = "";
        this.TCS_CURRENCY_CODE_SECONDARY = "";
        this.TSC_SIGNATURE_COMMENTS = "";
        this.TBN_BATCH_NUMBER = "";
        this.TAM_ALLOW_MANUAL_ENTRY = "";
        this.TLR_MPOS_LOG_RESPONSE = "";
        this.TRD_MPOS_LOG_RESPONSE_DETAILS = "";
        this.TLC_LOG_COMMAND = "";
        this.TCR_CVC_REQUIRED = "";
        this.TTR_TAX_RATE = "";
        this.TRR_RETURN_RATE = "";
        this.TTI_TAX_INCLUDED = "";
        this.TTA_TAX_AMOUNT = "";
        this.TTD_TAX_AMOUNT_DISCOUNTED = "";
        this.TTK_TRANSPORT_KEY = "";
        this.TPE_PRIMARY_ENCRYPTION_KEY = "";
        this.TPI_PERSONAL_ID = "";
        this.TSM_SECURITY_MESSAGE = "";
        this.TAT_ACTIVE_TERMINAL = "";
        this.TSA_SAFETYNET_API_KEY = "";
        this.TSN_SAFETYNET_NONCE = "";
        this.TSG_SAFETYNET_ONGOING_RESULT = "";
        this.TSV_SAFETYNET_VALIDATION_RESULT = "";
        this.TDI_DEVICE_IMEI = "";
        this.TIK_IMEI_KSN = "";
        this.TRC_REQUEST_CARD_PIN = "";
        this.TPR_PIN_REQUEST_AMOUNT = "";
        this.TUD_USE_DEBUG_DATA = "";
        this.TDD_DEBUG_DATA = "";
        this.TFG_FORCE_GEOLOCATION = "";
        this.TCV_CARD_VERIFICATION_VALUE = "";
        this.TVC_SMS_VERIFICATION_CODE = "";
        this.TAR_ALLOW_ROB = "";
        this.TSS_ROB_SMS_SENT = "";
        this.TPC_ROB_PHONE_CONFIRMED_SMS = "";
        this.TMC_ROB_SUPPORTED_MERCHANT_CATEGORY_LIST = "";
        this.TDP_USER_DOCUMENT_PHOTO = "";
        this.TAP_APPLICATION_PACKAGE = "";
        this.TDM_DEVICE_MANUFACTURER = "";
        this.TSL_SIGNATURE_LIMITS = "";
        this.TAS_ALLOW_SETTLEMENT = "";
        this.TAF_APPLICATION_FRANCHISE_ID = "";
        this.TRA_ALLOW_REFUND_TRANSACTION = "";
        this.TEA_EXTRAFINANCING_ACTIVE = "";
        this.TED_EXTRAFINANCING_DATA = "";
        this.TAL_ALLOW_LOYALTY = "";
        this.TMS_MISCELLANEOUS_AMOUNT = "";
        this.TPK_MPOS_PIN_KSN = "";
        this.TIP_NARANJAX_INSTALLMENT_PLAN_ID = "";
        this.TIQ_NARANJAX_INSTALLMENT_PLAN_QUOTAS = "";
        this.TOA_NARANJAX_INSTALLMENT_ORIGINAL_AMOUNT = "";
        this.TIG_NARANJAX_INSTALLMENT_IS_GOVERMENT_PLAN = "";
    }
    
    /**
     * Numeric-tag packing with a chosen length width, used by pack_tlv for tag 48. For example,
     * tag 48 with "VC03EF02" and width 5 gives "48" + "00008" + "VC03EF02".
     */
    public String packTLVField(int tag, String value, int decimals) {
        return CustomUtils.leftPad(String.valueOf(tag), 2, '0') + CustomUtils.leftPad(String.valueOf(value.length()), decimals, '0') + value;
    }
}
