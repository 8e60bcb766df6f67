/*
 * Holds the five terminal verification result bytes as a mutable set of flags, numbered the EMV
 * way (bytes 1 to 5, bits 8 down to 1). Each setter turns one bit on or off through
 * CustomUtils.setBitForEmv and leaves every other bit as it was. cdaFailed reads back the bit that
 * setCDAFailed writes, and the relay resistance pair treats bits 2-1 of byte 5 as a two-bit enum
 * value. toByteArray gives callers a copy, and reset clears all five bytes.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

import java.util.Arrays;

/**
 * The terminal verification results (tag 95), five bytes of flags the terminal sets while it
 * processes the card (EMV Book 3 Annex C.5, with the relay resistance bits of Book C-2 in byte 5).
 */
public class TerminalVerificationResults {

    /**
     * Byte 5 bits 2-1: relay resistance not supported, not performed or performed.
     */
    public enum RelayResistancePerformed {
        /**
         * The declaration order is the encoding, because each constant's ordinal is the two-bit
         * value: 0 not supported, 1 not performed, 2 performed, 3 RFU. Reordering the constants
         * would change the bytes produced.
         */
        RRP_NOT_SUPPORTED, RRP_NOT_PERFORMED, RRP_PERFORMED, RFU
    }

    /**
     * Fixed at five bytes and all zero at construction, so every flag starts cleared.
     */
    private final byte[] data = new byte[5];

    public byte[] toByteArray() {
        // Returns a clone, so a caller gets a snapshot and changing it does not change the flags
        // held here.
        return data.clone();
    }

    public void reset() {
        Arrays.fill(data, (byte) 0);
    }

    public void setOfflineDataAuthenticationWasNotPerformed(boolean offlineDataAuthenticationWasNotPerformed) {
        CustomUtils.setBitForEmv(data, 1, 8, offlineDataAuthenticationWasNotPerformed);
    }

    public void setICCDataMissing(boolean iCCDataMissing) {
        CustomUtils.setBitForEmv(data, 1, 6, iCCDataMissing);
    }

    /**
     * Reads byte 1 bit 3, the same bit that setCDAFailed writes.
     */
    public boolean cdaFailed() {
        return CustomUtils.isBitSetForEmv(data, 1, 3);
    }

    public void setCDAFailed(boolean cDAFailed) {
        CustomUtils.setBitForEmv(data, 1, 3, cDAFailed);
    }

    public void setICCAndTerminalHaveDifferentApplicationVersions(boolean iCCAndTerminalHaveDifferentApplicationVersions) {
        CustomUtils.setBitForEmv(data, 2, 8, iCCAndTerminalHaveDifferentApplicationVersions);
    }

    public void setExpiredApplication(boolean expiredApplication) {
        CustomUtils.setBitForEmv(data, 2, 7, expiredApplication);
    }

    public void setApplicationNotYetEffective(boolean applicationNotYetEffective) {
        CustomUtils.setBitForEmv(data, 2, 6, applicationNotYetEffective);
    }

    public void setRequestedServiceNotAllowedForCardProduct(boolean requestedServiceNotAllowedForCardProduct) {
        CustomUtils.setBitForEmv(data, 2, 5, requestedServiceNotAllowedForCardProduct);
    }

    public void setNewCard(boolean newCard) {
        CustomUtils.setBitForEmv(data, 2, 4, newCard);
    }

    public void setCardholderVerificationWasNotSuccessful(boolean cardholderVerificationWasNotSuccessful) {
        CustomUtils.setBitForEmv(data, 3, 8, cardholderVerificationWasNotSuccessful);
    }

    public void setUnrecognisedCVM(boolean unrecognisedCVM) {
        CustomUtils.setBitForEmv(data, 3, 7, unrecognisedCVM);
    }

    public void setOnlinePINEntered(boolean onlinePINEntered) {
        CustomUtils.setBitForEmv(data, 3, 3, onlinePINEntered);
    }

    public void setTransactionExceedsFloorLimit(boolean transactionExceedsFloorLimit) {
        CustomUtils.setBitForEmv(data, 4, 8, transactionExceedsFloorLimit);
    }

    public void setLowerConsecutiveOfflineLimitExceeded(boolean lowerConsecutiveOfflineLimitExceeded) {
        CustomUtils.setBitForEmv(data, 4, 7, lowerConsecutiveOfflineLimitExceeded);
    }

    public void setUpperConsecutiveOfflineLimitExceeded(boolean upperConsecutiveOfflineLimitExceeded) {
        CustomUtils.setBitForEmv(data, 4, 6, upperConsecutiveOfflineLimitExceeded);
    }

    public void setRelayResistanceThresholdExceeded(boolean relayResistanceThresholdExceeded) {
        CustomUtils.setBitForEmv(data, 5, 4, relayResistanceThresholdExceeded);
    }

    public void setRelayResistanceTimeLimitsExceeded(boolean relayResistanceTimeLimitsExceeded) {
        CustomUtils.setBitForEmv(data, 5, 3, relayResistanceTimeLimitsExceeded);
    }

    public RelayResistancePerformed getRelayResistancePerformed() {
        // Masks the two low bits of byte 5 and uses them as an index into the four constants, so
        // every result from 0 to 3 maps to one. For example, 0x0A & 0x03 = 2 gives RRP_PERFORMED.
        return RelayResistancePerformed.values()[data[4] & 0x03];
    }

    /**
     * Sets byte 5 bits 2-1; the kernel calls the setter by this name.
     */
    public void getRelayResistancePerformed(RelayResistancePerformed relayResistancePerformed) {
        // The 0xFC mask keeps bits 8-3 and clears bits 2-1 before the ordinal is ORed in. For
        // example, 0x0B with RRP_NOT_PERFORMED gives 0x08 | 1 = 0x09.
        data[4] = (byte) ((data[4] & 0xFC) | relayResistancePerformed.ordinal());
    }
}
