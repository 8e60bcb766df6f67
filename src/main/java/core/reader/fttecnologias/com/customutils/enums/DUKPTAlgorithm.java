package core.reader.fttecnologias.com.customutils.enums;

/**
 * The block cipher used to encrypt card data and PIN blocks under the primary encryption key.
 */
public enum DUKPTAlgorithm {
    THREE_DES,
    AES
}
