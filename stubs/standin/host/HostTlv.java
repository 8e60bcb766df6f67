// STAND-IN: part of the local replacement for the payment host that WebServiceManager talks to.
// It is not the real host; it exists so that the SDK's host messages can be answered on this machine.
package standin.host;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The host's side of the wire format: the flat tag-length-value text that the SDK's hpte_iso_tlv
 * writes, the SOAP envelope around it, and the 3DES operations on the keys and card data it
 * carries. Plain Java, so that the stand-in runs without Android on the class path. The KlapToPay
 * stand-in uses its hex, random and 3DES key helpers too.
 */
public final class HostTlv {

    private static final SecureRandom RANDOM = new SecureRandom();

    private HostTlv() {
    }

    /**
     * Reads a run of records, each a two-character tag, a zero-padded decimal length and that many
     * characters of value. Tags 48, SD, MD, SG and DP have a five-digit length, all others three.
     * A record that does not fit throws IllegalArgumentException, since the host must not act on a
     * message it could read only in part.
     */
    static Map<String, String> unpack(String tlv) {
        Map<String, String> fields = new LinkedHashMap<>();
        int at = 0;
        try {
            while (at < tlv.length()) {
                String tag = tlv.substring(at, at + 2);
                int digits = lengthDigits(tag);
                int length = Integer.parseInt(tlv.substring(at + 2, at + 2 + digits));
                int start = at + 2 + digits;
                fields.put(tag, tlv.substring(start, start + length));
                at = start + length;
            }
        } catch (RuntimeException ex) {
            throw new IllegalArgumentException("malformed record at " + at, ex);
        }
        return fields;
    }

    /** Writes the fields in their map order as records, leaving out the empty ones. */
    static String pack(Map<String, String> fields) {
        StringBuilder tlv = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String value = field.getValue();
            if (value == null || value.isEmpty()) {
                continue;
            }
            String length = String.valueOf(value.length());
            int digits = lengthDigits(field.getKey());
            tlv.append(field.getKey()).append("0".repeat(Math.max(0, digits - length.length()))).append(length).append(value);
        }
        return tlv.toString();
    }

    private static int lengthDigits(String tag) {
        switch (tag) {
            case "48":
            case "SD":
            case "MD":
            case "SG":
            case "DP":
                return 5;
            default:
                return 3;
        }
    }

    /**
     * Takes the TLV text out of the ftmPos_SendCommand envelope: the content of intlv, from its
     * CDATA section when it has one, else XML-unescaped. Returns null when there is no intlv.
     */
    static String fromEnvelope(String xml) {
        int open = xml.indexOf("<intlv>");
        int close = xml.indexOf("</intlv>");
        if (open < 0 || close < open) {
            return null;
        }
        String content = xml.substring(open + "<intlv>".length(), close).trim();
        if (content.startsWith("<![CDATA[") && content.endsWith("]]>")) {
            return content.substring("<![CDATA[".length(), content.length() - "]]>".length());
        }
        return content.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Wraps the reply TLV, XML-escaped, in the ftmPos_SendCommandResponse envelope. */
    static String toEnvelope(String tlv) {
        String escaped = tlv.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "  <soap:Body>\n"
                + "    <ftmPos_SendCommandResponse xmlns=\"http://mpos.example/\">\n"
                + "      <ftmPos_SendCommandResult>" + escaped + "</ftmPos_SendCommandResult>\n"
                + "    </ftmPos_SendCommandResponse>\n"
                + "  </soap:Body>\n"
                + "</soap:Envelope>";
    }

    /** A fresh triple-length (24-byte) 3DES key as upper-case hex. */
    static String newKey() {
        byte[] key = new byte[24];
        RANDOM.nextBytes(key);
        return hex(key);
    }

    /** A string of random decimal digits, for codes, authorization numbers and passwords. */
    public static String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    /** Random bytes as Base64, the form the client expects of a SafetyNet nonce. */
    public static String nonce() {
        byte[] nonce = new byte[24];
        RANDOM.nextBytes(nonce);
        return java.util.Base64.getEncoder().encodeToString(nonce);
    }

    /**
     * Encrypts a key (hex) under the transport key (hex) the client sent, with 3DES in ECB mode and
     * no padding: the form in which the client's CryptoUtility.tripleDESHEXDecrypt gets the PEK
     * back.
     */
    public static String encryptKey(String keyHex, String transportKeyHex) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, desKey(transportKeyHex));
        return hex(cipher.doFinal(bytes(keyHex)));
    }

    /**
     * Reads the track 2 that DukptUtility.DUKPTEncryptTrackWithPEK encrypted under the PEK (3DES,
     * CBC, zero IV): the clear block is 5A 00 57, the track's length, the track, then 56 00 and zero
     * padding. The track comes back as text, "PAN D YYMM ..." (or '=' as the separator).
     */
    static String decryptTrack(String encryptedHex, String pekHex) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, desKey(pekHex), new IvParameterSpec(new byte[8]));
        byte[] clear = cipher.doFinal(bytes(encryptedHex));
        if (clear.length < 4 || clear[0] != 0x5A || clear[1] != 0x00 || clear[2] != 0x57) {
            throw new GeneralSecurityException("track block not recognised");
        }
        int length = clear[3] & 0xFF;
        byte[] track = java.util.Arrays.copyOfRange(clear, 4, 4 + length);
        // The track travels either as the card's packed tag 57 or as its ASCII text.
        String ascii = new String(track, StandardCharsets.US_ASCII);
        return ascii.matches("\\d{12,19}[=D]\\d{4}.*") ? ascii : hex(track);
    }

    /**
     * Whether the PIN block the PIN pad sent (AES, zero IV, under the PIN key, hex) decrypts under
     * the key to a PIN of 4 to 12 ASCII digits padded with FF to 16 bytes.
     */
    static boolean isPinBlock(String encryptedHex, String pinKeyHex) {
        if (pinKeyHex == null) {
            return false;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes(pinKeyHex), "AES"), new IvParameterSpec(new byte[16]));
            return hex(cipher.doFinal(bytes(encryptedHex))).matches("(3[0-9]){4,12}(FF)*") && encryptedHex.length() == 32;
        } catch (GeneralSecurityException | RuntimeException ex) {
            return false;
        }
    }

    /** A 3DES key from 16 (K1 K2, used as K1 K2 K1) or 24 bytes of hex. */
    public static SecretKeySpec desKey(String hex) {
        byte[] key = bytes(hex);
        if (key.length == 16) {
            byte[] full = java.util.Arrays.copyOf(key, 24);
            System.arraycopy(key, 0, full, 16, 8);
            key = full;
        }
        return new SecretKeySpec(key, "DESede");
    }

    public static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    public static byte[] bytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
