package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * How the value of an EMV data object is encoded (EMV Book 3, Annex A "Format"). The terminal
 * pads numeric values on the left with zeros and compressed numeric values on the right with 'F'.
 */
public enum TagValueType {
    BINARY,
    NUMERIC,
    COMPRESSED_NUMERIC
}
