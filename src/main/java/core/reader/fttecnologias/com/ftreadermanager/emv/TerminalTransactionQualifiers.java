package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

/**
 * The Visa terminal transaction qualifiers (tag 9F66), which tell the card what the reader
 * supports and needs. Byte 1: b6 contactless EMV (qVSDC) mode, b4 offline-only reader, b3 online
 * PIN, b2 signature. Byte 2: b8 online cryptogram required, b7 CVM required. Byte 3: b7 consumer
 * device CVM supported.
 */
public class TerminalTransactionQualifiers {
    private final byte[] data;

    public TerminalTransactionQualifiers() {
        this.data = new byte[4];
    }

    public TerminalTransactionQualifiers(byte[] data) {
        this.data = data.clone();
    }

    public byte[] getBytes() {
        return data.clone();
    }

    public void setContactlessEMVmodeSupported(boolean contactlessEMVmodeSupported) {
        CustomUtils.setBitForEmv(data, 1, 6, contactlessEMVmodeSupported);
    }

    public boolean readerIsOfflineOnly() {
        return CustomUtils.isBitSetForEmv(data, 1, 4);
    }

    public void setReaderIsOfflineOnly(boolean readerIsOfflineOnly) {
        CustomUtils.setBitForEmv(data, 1, 4, readerIsOfflineOnly);
    }

    public boolean onlinePINsupported() {
        return CustomUtils.isBitSetForEmv(data, 1, 3);
    }

    public void setOnlinePINsupported(boolean onlinePINsupported) {
        CustomUtils.setBitForEmv(data, 1, 3, onlinePINsupported);
    }

    public boolean signatureSupported() {
        return CustomUtils.isBitSetForEmv(data, 1, 2);
    }

    public void setSignatureSupported(boolean signatureSupported) {
        CustomUtils.setBitForEmv(data, 1, 2, signatureSupported);
    }

    public void setOnlineCryptogramRequired(boolean onlineCryptogramRequired) {
        CustomUtils.setBitForEmv(data, 2, 8, onlineCryptogramRequired);
    }

    public boolean cvmRequired() {
        return CustomUtils.isBitSetForEmv(data, 2, 7);
    }

    public void setCvmRequired(boolean cvmRequired) {
        CustomUtils.setBitForEmv(data, 2, 7, cvmRequired);
    }

    public void setConsumerDeviceCVMsupported(boolean consumerDeviceCVMsupported) {
        CustomUtils.setBitForEmv(data, 3, 7, consumerDeviceCVMsupported);
    }
}
