package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Value Qualifier of the User Interface Request Data (EMV Book A, 7.1): says whether the value
 * field holds an amount or a balance, or nothing.
 */
public enum ValueQualifier {
    NONE,
    AMOUNT,
    BALANCE
}
