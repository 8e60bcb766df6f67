package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the SDK, the kernels and the app: logging, string padding, hex and BCD
 * conversion, EMV bit handling, amount formatting and PAN masking.
 */
public class CustomUtils {

    // "00" to "FF", so that a length or byte value below 256 reads as two hex digits.
    public static final String[] HEX_TABLE = new String[256];

    static {
        for (int i = 0; i < HEX_TABLE.length; i++) {
            HEX_TABLE[i] = String.format(Locale.US, "%02X", i);
        }
    }

    // How many leading and trailing PAN digits stay readable when a PAN is masked.
    private static final int PAN_BIN_DIGITS = 6;
    private static final int PAN_TAIL_DIGITS = 4;

    private CustomUtils() {
    }

    // region Logging

    /**
     * Writes a line to the Android log. 'E' and 'e' log errors, 'W' warnings, 'I' information, and
     * any other level (such as '+' or 't' for trace lines) logs at debug level.
     */
    public static void printLog(char level, String tag, String message) {
        String text = message == null ? "null" : message;
        switch (level) {
            case 'E':
            case 'e':
                Log.e(tag, text);
                break;
            case 'W':
            case 'w':
                Log.w(tag, text);
                break;
            case 'I':
            case 'i':
                Log.i(tag, text);
                break;
            default:
                Log.d(tag, text);
                break;
        }
    }

    // endregion

    // region Strings

    /**
     * Whether the text is null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the string is null, empty or only whitespace.
     */
    public static boolean isNullOrBlank(String text) {
        return isBlank(text);
    }

    /**
     * Pads the string on the left with the character up to the size. A longer string is returned
     * unchanged, and null stays null.
     */
    public static String leftPad(String text, int size, char padChar) {
        return leftPad(text, size, String.valueOf(padChar));
    }

    /**
     * Pads the string on the left, repeating the pad text, up to the size.
     */
    public static String leftPad(String text, int size, String padText) {
        if (text == null) {
            return null;
        }
        String padding = padding(size - text.length(), padText);
        return padding + text;
    }

    /**
     * Pads the string on the right with the character up to the size.
     */
    public static String rightPad(String text, int size, char padChar) {
        return rightPad(text, size, String.valueOf(padChar));
    }

    /**
     * Pads the string on the right, repeating the pad text, up to the size.
     */
    public static String rightPad(String text, int size, String padText) {
        if (text == null) {
            return null;
        }
        return text + padding(size - text.length(), padText);
    }

    // Builds exactly count characters from the repeated pad text (a space when it is empty).
    private static String padding(int count, String padText) {
        if (count <= 0) {
            return "";
        }
        String pad = (padText == null || padText.isEmpty()) ? " " : padText;
        StringBuilder builder = new StringBuilder(count);
        while (builder.length() < count) {
            builder.append(pad);
        }
        builder.setLength(count);
        return builder.toString();
    }

    /**
     * A substring that never throws: negative positions count from the end, positions past the
     * end are clamped, and a start after the end gives "". Null stays null.
     */
    public static String substring(String text, int start, int end) {
        if (text == null) {
            return null;
        }
        int length = text.length();
        int from = start < 0 ? Math.max(0, length + start) : Math.min(start, length);
        int to = end < 0 ? Math.max(0, length + end) : Math.min(end, length);
        return from >= to ? "" : text.substring(from, to);
    }

    /**
     * Trims the string; null stays null.
     */
    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    /**
     * Removes every occurrence of the text to remove. An empty text to remove leaves the string
     * unchanged, and null stays null.
     */
    public static String remove(String text, String toRemove) {
        if (text == null || toRemove == null || toRemove.isEmpty()) {
            return text;
        }
        return text.replace(toRemove, "");
    }

    /**
     * Drops control characters, which cards may leave in labels and names.
     */
    public static String removeNonPrintableChars(String text) {
        return text == null ? null : text.replaceAll("\\p{Cntrl}", "");
    }

    // endregion

    // region Hex, binary and BCD

    /**
     * Converts hex text, two digits a byte, into bytes.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4)
                    + Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return data;
    }

    /**
     * Converts bytes into upper-case hex text, two digits a byte.
     */
    public static String bytesToHexStr(byte[] data) {
        return bytesToHexStr(data, 0, data.length);
    }

    /**
     * Converts length bytes from the offset into upper-case hex text.
     */
    public static String bytesToHexStr(byte[] data, int offset, int length) {
        StringBuilder builder = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            builder.append(HEX_TABLE[data[i] & 0xFF]);
        }
        return builder.toString();
    }

    /**
     * One byte as two upper-case hex digits.
     */
    public static String byteToHex(byte value) {
        return HEX_TABLE[value & 0xFF];
    }

    /**
     * Two hex digits as one byte.
     */
    public static byte hexToByte(String hex) {
        return (byte) Integer.parseInt(hex.trim(), 16);
    }

    /**
     * Reads hex digits as a number ("1A" gives 26).
     */
    public static int hexIntToInt(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }

    /**
     * Writes a number as upper-case hex digits without padding (26 gives "1A").
     */
    public static String intToHexInt(int value) {
        return Integer.toHexString(value).toUpperCase(Locale.US);
    }

    /**
     * Reads binary digits as upper-case hex without padding ("00010000" gives "10").
     */
    public static String binaryToHex(String bits) {
        return Integer.toHexString(Integer.parseInt(bits, 2)).toUpperCase(Locale.US);
    }

    /**
     * Decodes hex text into the characters of its bytes ("4142" gives "AB").
     */
    public static String hexStringToString(String hex) {
        return new String(hexStringToByteArray(hex), StandardCharsets.ISO_8859_1);
    }

    /**
     * Encodes the characters of a string as upper-case hex ("AB" gives "4142").
     */
    public static String stringToHexString(String text) {
        return bytesToHexStr(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Whether a count of digits is odd, that is, whether its last BCD byte carries a pad nibble.
     */
    public static boolean odd(int value) {
        return value % 2 != 0;
    }

    /**
     * How many BCD bytes hold the given number of digits.
     */
    public static int bytesToCut(int digits) {
        return (digits + 1) / 2;
    }

    // endregion

    // region Bits

    /**
     * Whether a bit is set, in EMV numbering: byteNumber counts from 1, and bit 8 is the most
     * significant bit of the byte, bit 1 the least.
     */
    public static boolean isBitSetForEmv(byte[] data, int byteNumber, int bitNumber) {
        return ((data[byteNumber - 1] >> (bitNumber - 1)) & 1) == 1;
    }

    /**
     * Sets or clears a bit in place, in the EMV numbering of isBitSetForEmv.
     */
    public static void setBitForEmv(byte[] data, int byteNumber, int bitNumber, boolean value) {
        int mask = 1 << (bitNumber - 1);
        if (value) {
            data[byteNumber - 1] = (byte) (data[byteNumber - 1] | mask);
        } else {
            data[byteNumber - 1] = (byte) (data[byteNumber - 1] & ~mask);
        }
    }

    /**
     * Clears a bit in place, counting over the whole array as a bitmap does: position 1 is the most
     * significant bit of the first byte, position 8 its least, position 9 the first bit of the
     * second byte, and so on.
     */
    public static void unSetBit(int bitPosition, byte[] data) {
        int index = (bitPosition - 1) / 8;
        int mask = 0x80 >> ((bitPosition - 1) % 8);
        data[index] = (byte) (data[index] & ~mask);
    }

    /**
     * Bytewise OR. Arrays of different lengths are aligned at the start and the missing bytes count
     * as zero, so OR with an empty array returns a copy.
     */
    public static byte[] logicalArrayOR(byte[] first, byte[] second) {
        byte[] result = new byte[Math.max(first.length, second.length)];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (byteAt(first, i) | byteAt(second, i));
        }
        return result;
    }

    /**
     * Bytewise AND, aligned as logicalArrayOR; the missing bytes count as zero.
     */
    public static byte[] logicalArrayAND(byte[] first, byte[] second) {
        byte[] result = new byte[Math.max(first.length, second.length)];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (byteAt(first, i) & byteAt(second, i));
        }
        return result;
    }

    /**
     * AND of two hex values, as upper-case hex ("0F0F" and "00FF" give "000F").
     */
    public static String logicalHexAND(String firstHex, String secondHex) {
        return bytesToHexStr(logicalArrayAND(hexStringToByteArray(firstHex), hexStringToByteArray(secondHex)));
    }

    private static int byteAt(byte[] data, int index) {
        return index < data.length ? data[index] : 0;
    }

    // endregion

    // region Amounts

    /**
     * Reads an ISO amount, in minor units ("000000001250"), as a double (12.5).
     */
    public static double isoAmountToDouble(String isoAmount) {
        return Long.parseLong(isoAmount.trim()) / 100.0;
    }

    /**
     * Writes an amount as a 12-digit ISO amount in minor units (12.5 gives "000000001250"),
     * rounding half up to the cent.
     */
    public static String doubleAmountToIso(double amount) {
        long minorUnits = toCents(amount).movePointRight(2).longValue();
        return leftPad(String.valueOf(minorUnits), 12, '0');
    }

    /**
     * Writes an ISO amount with two decimals and a point ("000000001250" gives "12.50").
     */
    public static String isoAmountTo2PosString(String isoAmount) {
        return doubleAmountTo2PosString(isoAmountToDouble(isoAmount));
    }

    /**
     * Writes an amount with two decimals and a point (12.5 gives "12.50"), as the amount fields
     * expect.
     */
    public static String doubleAmountTo2PosString(double amount) {
        return toCents(amount).toPlainString();
    }

    /**
     * Writes an amount for display with the given group and decimal separators and two decimals:
     * formatAmount(",", ".", 1234.5) gives "1,234.50".
     */
    public static String formatAmount(String groupSeparator, String decimalSeparator, double amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(groupSeparator.charAt(0));
        symbols.setDecimalSeparator(decimalSeparator.charAt(0));
        DecimalFormat format = new DecimalFormat("#,##0.00", symbols);
        return format.format(toCents(amount));
    }

    /**
     * Hides an amount by replacing each digit with '*', keeping its separators.
     */
    public static String obfuscateAmount(String amount) {
        return amount == null ? null : amount.replaceAll("[0-9]", "*");
    }

    // Rounds half up to the cent, from the decimal text of the double so that 2.675 stays 2.68.
    private static BigDecimal toCents(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }

    // endregion

    // region PAN

    /**
     * The PAN digits held in BCD bytes, with any 'F' pad nibble kept, ready for getObfuscatedPAN.
     */
    public static String getObfuscatedPanFromBytes(byte[] pan) {
        return bytesToHexStr(pan);
    }

    /**
     * Masks a PAN for display and the voucher: the pad characters at its end are dropped, then the
     * first 6 and last 4 characters stay and every other one becomes '*'
     * ("4111111111111111" gives "411111******1111").
     */
    public static String getObfuscatedPAN(String pan, char padChar) {
        String digits = stripPad(pan, padChar);
        if (digits.length() <= PAN_BIN_DIGITS + PAN_TAIL_DIGITS) {
            return digits;
        }
        int tailStart = digits.length() - PAN_TAIL_DIGITS;
        return digits.substring(0, PAN_BIN_DIGITS)
                + padding(tailStart - PAN_BIN_DIGITS, "*")
                + digits.substring(tailStart);
    }

    /**
     * The issuer identification (BIN): the first 6 digits of a BCD PAN.
     */
    public static String getCardPANBin(byte[] pan) {
        return stripPad(bytesToHexStr(pan), 'F').substring(0, PAN_BIN_DIGITS);
    }

    /**
     * The last 4 digits of a BCD PAN, pad nibble excluded.
     */
    public static String getCardPANTail(byte[] pan) {
        String digits = stripPad(bytesToHexStr(pan), 'F');
        return digits.substring(digits.length() - PAN_TAIL_DIGITS);
    }

    // Drops the pad characters at the end of a PAN (either case).
    private static String stripPad(String pan, char padChar) {
        int end = pan.length();
        while (end > 0 && Character.toUpperCase(pan.charAt(end - 1)) == Character.toUpperCase(padChar)) {
            end--;
        }
        return pan.substring(0, end);
    }

    /**
     * The PIN characters as bytes, padded with the pad byte up to the length, for the PIN block.
     */
    public static byte[] getPaddedCharArrayForPin(char[] pin, int length, byte padByte) {
        byte[] block = new byte[length];
        for (int i = 0; i < length; i++) {
            block[i] = i < pin.length ? (byte) pin[i] : padByte;
        }
        return block;
    }

    // endregion

    // region Device and files

    /**
     * The build type of this library, compared with "DEBUG" by the kernels to allow emulated card
     * data. This library is built for release.
     */
    public static String getAppBuildType() {
        return CompilationType.RELEASE.name();
    }

    /**
     * The package name of the running application.
     */
    public static String getApplicationPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * The device maker as the system reports it.
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * A new random installation id. The caller stores it, so it is made once per installation.
     */
    public static String generateDeviceID(Activity activity) {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads a text file from the given folder of the external storage. Any failure throws.
     */
    public static String readFileText(String folder, String fileName) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), fileName);
        try (InputStream in = new FileInputStream(file)) {
            byte[] content = new byte[(int) file.length()];
            int read = 0;
            while (read < content.length) {
                int count = in.read(content, read, content.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(content, 0, read, StandardCharsets.UTF_8);
        }
    }

    // endregion
}
