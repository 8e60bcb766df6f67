package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Cryptogram types of GENERATE AC (EMV Book 3, 6.5.5): AAC declines, TC approves offline, ARQC
 * asks for online authorisation; RFU marks a cryptogram information value that fits none.
 */
public enum ApplicationCryptogram {
    AAC,
    TC,
    ARQC,
    RFU
}
