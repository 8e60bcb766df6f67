/*
 * Holds the five-byte EMV Additional Terminal Capabilities value and exposes each defined flag as
 * a boolean. Every getter reads one bit through CustomUtils.isBitSetForEmv, and every setter
 * writes the same bit through CustomUtils.setBitForEmv, passing the same byte and bit pair. All
 * accessors share the single capabilityBytes array, so a setter's change is seen by the next
 * getter and by toString. No call order is needed beyond constructing the object first.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

/**
 * Flags are spread over the bytes unevenly: byte 1 and byte 5 use all eight bits, byte 2 only bit
 * 8, byte 3 bits 5 to 8, and byte 4 bits 1, 2 and 5 to 8; bits that no accessor touches stay as
 * supplied and still appear in toString's hex dump.
 */
public class AdditionalTerminalCapabilities {
    // Byte and bit positions passed to CustomUtils are numbered from 1, as in the EMV tables.
    private byte[] capabilityBytes = new byte[5];

    /**
     * Keeps the field's fresh byte[5], which Java fills with zeros, so every getter returns false
     * until a setter is called.
     */
    public AdditionalTerminalCapabilities() {
    }

    /**
     * Accepts exactly five bytes; a null argument fails on the length check with a
     * NullPointerException before any SmartCardException can be thrown.
     */
    public AdditionalTerminalCapabilities(byte[] capabilities) {
        // Any other length, such as 4 or 6, is rejected here so that byte positions 1 to 5 always
        // map to indexes 0 to 4 inside the array.
        if (capabilities.length != 5) {
            throw new SmartCardException("Additional Terminal Capabilities must be initialized with 5 bytes. Length=" + capabilities.length);
        }
        // The array is stored by reference, not copied, so setters write into the caller's array
        // and later changes made by the caller show up in the getters.
        this.capabilityBytes = capabilities;
    }

    /**
     * Byte position 1 is capabilityBytes[0], as toString's "Byte 1" label shows; this flag is bit
     * position 1 of that byte.
     */
    public boolean isAdministrative() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 1);
    }

    public boolean isAlphabeticalSpecialCharactersKeys() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 3, 7);
    }

    public boolean isCash() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 8);
    }

    public boolean isCashDeposit() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 2, 8);
    }

    /**
     * Cashback sits at byte 1 bit 5, between services (bit 6) and inquiry (bit 4); the getters are
     * listed alphabetically, so their order here does not follow bit order.
     */
    public boolean isCashback() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 5);
    }

    /**
     * Code tables 1 to 8 map directly to byte 5 bits 1 to 8; for example, isCodeTable6 reads byte
     * 5 bit 6.
     */
    public boolean isCodeTable1() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 1);
    }

    /**
     * Code table 10 does not fit in byte 5, so it moves to byte 4 bit 2, next to code table 9 at
     * bit 1.
     */
    public boolean isCodeTable10() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 4, 2);
    }

    public boolean isCodeTable2() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 2);
    }

    public boolean isCodeTable3() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 3);
    }

    public boolean isCodeTable4() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 4);
    }

    public boolean isCodeTable5() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 5);
    }

    public boolean isCodeTable6() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 6);
    }

    public boolean isCodeTable7() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 7);
    }

    public boolean isCodeTable8() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 5, 8);
    }

    /**
     * Code table 9 is byte 4 bit 1, so tables 9 and 10 share byte 4 with the print and display
     * flags at bits 5 to 8.
     */
    public boolean isCodeTable9() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 4, 1);
    }

    public boolean isCommandKeys() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 3, 6);
    }

    public boolean isDisplayAttendant() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 4, 6);
    }

    public boolean isDisplayCardholder() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 4, 5);
    }

    public boolean isFunctionKeys() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 3, 5);
    }

    public boolean isGoods() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 7);
    }

    public boolean isInquiry() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 4);
    }

    public boolean isNumericKeys() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 3, 8);
    }

    public boolean isPayment() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 2);
    }

    public boolean isPrintAttendant() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 4, 8);
    }

    public boolean isPrintCardholder() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 4, 7);
    }

    public boolean isServices() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 6);
    }

    public boolean isTransfer() {
        return CustomUtils.isBitSetForEmv(this.capabilityBytes, 1, 3);
    }

    /**
     * Setter paired with isAlphabeticalSpecialCharactersKeys; both use byte 3 bit 7, so a value
     * set here is read back there.
     */
    public void seAlphabeticalSpecialCharactersKeys(boolean alphabeticalSpecialCharactersKeys) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 3, 7, alphabeticalSpecialCharactersKeys);
    }

    /**
     * Each setter changes only its own bit in place; passing false clears that bit and leaves the
     * other flags in the same byte unchanged, assuming CustomUtils.setBitForEmv works per bit.
     */
    public void setAdministrative(boolean administrative) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 1, administrative);
    }

    public void setCash(boolean cash) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 8, cash);
    }

    /**
     * Cash deposit is the only flag in byte 2, so this setter is the only accessor that changes
     * capabilityBytes[1].
     */
    public void setCashDeposit(boolean cashDeposit) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 2, 8, cashDeposit);
    }

    public void setCashback(boolean cashback) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 5, cashback);
    }

    public void setCodeTable1(boolean codeTable1) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 1, codeTable1);
    }

    public void setCodeTable10(boolean codeTable10) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 4, 2, codeTable10);
    }

    public void setCodeTable2(boolean codeTable2) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 2, codeTable2);
    }

    public void setCodeTable3(boolean codeTable3) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 3, codeTable3);
    }

    public void setCodeTable4(boolean codeTable4) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 4, codeTable4);
    }

    public void setCodeTable5(boolean codeTable5) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 5, codeTable5);
    }

    public void setCodeTable6(boolean codeTable6) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 6, codeTable6);
    }

    public void setCodeTable7(boolean codeTable7) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 7, codeTable7);
    }

    public void setCodeTable8(boolean codeTable8) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 5, 8, codeTable8);
    }

    public void setCodeTable9(boolean codeTable9) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 4, 1, codeTable9);
    }

    public void setCommandKeys(boolean commandKeys) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 3, 6, commandKeys);
    }

    public void setDisplayAttendant(boolean displayAttendant) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 4, 6, displayAttendant);
    }

    public void setDisplayCardholder(boolean displayCardholder) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 4, 5, displayCardholder);
    }

    public void setFunctionKeys(boolean functionKeys) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 3, 5, functionKeys);
    }

    public void setGoods(boolean goods) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 7, goods);
    }

    public void setInquiry(boolean inquiry) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 4, inquiry);
    }

    public void setNumericKeys(boolean numericKeys) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 3, 8, numericKeys);
    }

    public void setPayment(boolean payment) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 2, payment);
    }

    public void setPrintAttendant(boolean printAttendant) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 4, 8, printAttendant);
    }

    public void setPrintCardholder(boolean printCardholder) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 4, 7, printCardholder);
    }

    public void setServices(boolean services) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 6, services);
    }

    public void setTransfer(boolean transfer) {
        CustomUtils.setBitForEmv(this.capabilityBytes, 1, 3, transfer);
    }

    /**
     * Prints each byte as hex, followed by that byte's flags listed from bit 8 down to bit 1, so
     * the hex value and the booleans under it can be checked against each other.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The hex goes through CustomUtils.byteToHex and is taken straight from the array, so it
        // includes bits that no getter reports.
        stringBuilder.append("Byte 1: ").append(CustomUtils.byteToHex(this.capabilityBytes[0]));
        stringBuilder.append("\nisCash: ").append(isCash());
        stringBuilder.append("\nisGoods: ").append(isGoods());
        stringBuilder.append("\nisServices: ").append(isServices());
        stringBuilder.append("\nisCashback: ").append(isCashback());
        stringBuilder.append("\nisInquiry: ").append(isInquiry());
        stringBuilder.append("\nisTransfer: ").append(isTransfer());
        stringBuilder.append("\nisPayment: ").append(isPayment());
        stringBuilder.append("\nisAdministrative: ").append(isAdministrative());
        stringBuilder.append("\n\nByte 2: ").append(CustomUtils.byteToHex(this.capabilityBytes[1]));
        stringBuilder.append("\nisCashDeposit: ").append(isCashDeposit());
        stringBuilder.append("\n\nByte 3: ").append(CustomUtils.byteToHex(this.capabilityBytes[2]));
        stringBuilder.append("\nisNumericKeys: ").append(isNumericKeys());
        stringBuilder.append("\nisAlphabeticalSpecialCharactersKeys: ").append(isAlphabeticalSpecialCharactersKeys());
        // The label spells "Commandkeys" with a lowercase k, unlike the method name; anything that
        // parses this text must match the label as written.
        stringBuilder.append("\nisCommandkeys: ").append(isCommandKeys());
        stringBuilder.append("\nisFunctionkeys: ").append(isFunctionKeys());
        stringBuilder.append("\n\nByte 4: ").append(CustomUtils.byteToHex(this.capabilityBytes[3]));
        stringBuilder.append("\nisPrintAttendant: ").append(isPrintAttendant());
        stringBuilder.append("\nisPrintCardholder: ").append(isPrintCardholder());
        stringBuilder.append("\nisDisplayAttendant: ").append(isDisplayAttendant());
        stringBuilder.append("\nisDisplayCardholder: ").append(isDisplayCardholder());
        // In byte 4, code table 10 (bit 2) prints before code table 9 (bit 1), which keeps the
        // high-to-low bit order used for every byte.
        stringBuilder.append("\nisCodeTable10: ").append(isCodeTable10());
        stringBuilder.append("\nisCodeTable9: ").append(isCodeTable9());
        // Byte 5 lists code tables 8 down to 1 because table n is bit n of this byte.
        stringBuilder.append("\n\nByte 5: ").append(CustomUtils.byteToHex(this.capabilityBytes[4]));
        stringBuilder.append("\nisCodeTable8: ").append(isCodeTable8());
        stringBuilder.append("\nisCodeTable7: ").append(isCodeTable7());
        stringBuilder.append("\nisCodeTable6: ").append(isCodeTable6());
        stringBuilder.append("\nisCodeTable5: ").append(isCodeTable5());
        stringBuilder.append("\nisCodeTable4: ").append(isCodeTable4());
        stringBuilder.append("\nisCodeTable3: ").append(isCodeTable3());
        stringBuilder.append("\nisCodeTable2: ").append(isCodeTable2());
        stringBuilder.append("\nisCodeTable1: ").append(isCodeTable1());
        return stringBuilder.toString();
    }
}
