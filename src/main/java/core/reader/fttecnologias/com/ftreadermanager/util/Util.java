package core.reader.fttecnologias.com.ftreadermanager.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;

/**
 * Byte, hex, bit and crypto helpers of the EMV kernels. Bits are numbered as in the EMV books:
 * bit 1 is the least significant bit of a byte and bit 8 the most significant.
 */
public final class Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private static final SecureRandom RANDOM = new SecureRandom();

    private Util() {
    }

    /**
     * Hex of the bytes, two lower-case characters a byte with nothing between them: the form of
     * the terminal's property keys and values.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
        }
        return hex.toString();
    }

    /**
     * Bytes of a hex string in either case. Spaces are skipped; an odd count of digits is read as
     * if it had a leading zero, so "123" gives 01 23.
     */
    public static byte[] fromHexString(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Upper-case hex with a space between bytes and a line break after every 16 bytes, for logs
     * of long data such as recovered certificates.
     */
    public static String prettyPrintHex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                out.append(i % 16 == 0 ? '\n' : ' ');
            }
            out.append(byteArrayToHexString(new byte[]{bytes[i]}).toUpperCase());
        }
        return out.toString();
    }

    /**
     * Upper-case hex with a space between bytes on one line, for logs of short data such as AIDs.
     */
    public static String prettyPrintHexNoWrap(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                out.append(' ');
            }
            out.append(byteArrayToHexString(new byte[]{bytes[i]}).toUpperCase());
        }
        return out.toString();
    }

    /**
     * The bytes read as one unsigned big-endian number, as EMV encodes binary values (SFI,
     * issuer code table index, offline limits). Only the last four bytes fit in the int.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * The byte read as unsigned, 0 to 255.
     */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Two bytes read as one unsigned big-endian number, 0 to 65535 (for example an ATC).
     */
    public static int byteToInt(byte first, byte second) {
        return ((first & 0xFF) << 8) | (second & 0xFF);
    }

    /**
     * Two bytes read as a signed big-endian short: the form status words are compared in, so
     * 90 00 gives a negative value.
     */
    public static short byte2Short(byte first, byte second) {
        return (short) (((first & 0xFF) << 8) | (second & 0xFF));
    }

    /**
     * Value of a BCD number written as hex, such as a country code "0840" or a service code
     * "0201": each hex digit is one decimal digit, so "0840" gives 840.
     */
    public static int binaryHexCodedDecimalToInt(String bcd) {
        return Integer.parseInt(bcd);
    }

    /**
     * A copy of the bytes, so the caller's array can change without touching the copy.
     */
    public static byte[] copyByteArray(byte[] bytes) {
        return bytes.clone();
    }

    /**
     * The bytes as text, each printable ASCII character kept and any other byte shown as '.', so
     * a label from the card cannot put control characters in the UI or the logs.
     */
    public static String getSafePrintChars(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            text.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
        }
        return text.toString();
    }

    /**
     * Random bytes from a secure source, such as the unpredictable number 9F37.
     */
    public static byte[] generateRandomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * Today's date as the three BCD bytes YY MM DD of the transaction date 9A.
     */
    public static byte[] getCurrentDateAsNumericEncodedByteArray() {
        Calendar now = Calendar.getInstance();
        String date = String.format(Locale.ROOT, "%02d%02d%02d", now.get(Calendar.YEAR) % 100,
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        return fromHexString(date);
    }

    /**
     * Whether the given bit (1 to 8, 8 the most significant) of the byte is set.
     */
    public static boolean isBitSet(byte value, int bit) {
        return ((value >> (bit - 1)) & 1) == 1;
    }

    /**
     * The byte with the given bit (1 to 8, 8 the most significant) set or cleared.
     */
    public static byte setBit(byte value, int bit, boolean on) {
        int mask = 1 << (bit - 1);
        return (byte) (on ? (value | mask) : (value & ~mask));
    }

    /**
     * Raw RSA (data ^ exponent mod modulus, no padding), as EMV recovers signed data with a
     * public key. The result has the modulus' length, with leading zero bytes kept.
     */
    public static byte[] performRSA(byte[] data, byte[] exponent, byte[] modulus) {
        BigInteger result = new BigInteger(1, data).modPow(new BigInteger(1, exponent), new BigInteger(1, modulus));
        byte[] bytes = result.toByteArray();
        byte[] out = new byte[modulus.length];
        int length = Math.min(bytes.length, out.length);
        System.arraycopy(bytes, bytes.length - length, out, out.length - length, length);
        return out;
    }

    /**
     * SHA-1 of the data, the hash of EMV offline data authentication.
     */
    public static byte[] calculateSHA1(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-1").digest(data);
    }
}
