package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Kind of an authorisation request. It sets the ISO 8583 processing code the request carries:
 * 00 for a sale and 20 for a refund (a return of goods or services).
 */
public enum AuthorizationType {
    NONE,
    SALE,
    REFUND
}
