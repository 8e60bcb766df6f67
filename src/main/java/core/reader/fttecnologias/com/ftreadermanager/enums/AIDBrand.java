package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Payment scheme of an application, told apart by the RID (first five bytes) of its AID.
 */
public enum AIDBrand {
    VISA,
    MASTERCARD,
    AMEX,
    UNKNOWN
}
