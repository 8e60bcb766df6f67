package core.reader.fttecnologias.com.ftreadermanager.terminal;

import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a contactless Visa card (qVSDC), the device the reader talks to in tests. It is a
 * Robolectric shadow of IsoDep: transceive answers SELECT of the PPSE and of its application,
 * GET PROCESSING OPTIONS and READ RECORD from the command it is sent, as a card's chip would.
 * The cryptogram is a MAC over the terminal data of the GPO with the card's key; the card
 * declines (AAC) amounts above its offline limit and asks to go online when the TTQ does.
 */
@Implements(IsoDep.class)
public class StandInVisaCard extends ShadowIsoDep {
    // The card's data
    public static final String AID = "A0000000031010";
    public static final String LABEL = "VISA CREDITO";
    public static final String PAN = "4761739001010010";
    public static final String EXPIRY = "2512";
    static final String TRACK_2 = PAN + "D" + EXPIRY + "2011000012345";
    static final String CARDHOLDER_NAME = "PEREZ/JUAN";
    // PDOL: TTQ (4), amount authorised (6), unpredictable number (4), transaction currency (2)
    static final String PDOL = "9F66049F02069F37045F2A02";
    static final String AIP = "2000";
    // SFI 1, record 1 to 1, no record for offline data authentication
    static final String AFL = "08010100";
    static final String IAD = "06010A03A00000";
    static final byte[] CARD_KEY = "stand-in card key".getBytes(StandardCharsets.US_ASCII);
    // The card declines offline any amount above 1000.00
    public static final long OFFLINE_LIMIT_CENTS = 100000;

    // Set by a test to make the card another one: the application its PPSE lists, and whether
    // the record the AFL names is on the card
    public static String listedAid = AID;
    public static boolean recordPresent = true;

    private static int atc;
    private boolean applicationSelected;

    /**
     * Makes the card the plain Visa card again, with its transaction counter at zero.
     */
    public static void reset() {
        listedAid = AID;
        recordPresent = true;
        atc = 0;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] command) {
        int ins = command[1] & 0xFF;
        if (ins == 0xA4) {
            return select(Arrays.copyOfRange(command, 5, 5 + (command[4] & 0xFF)));
        }
        if (ins == 0xA8 && applicationSelected) {
            return getProcessingOptions(Arrays.copyOfRange(command, 5, 5 + (command[4] & 0xFF)));
        }
        if (ins == 0xB2) {
            return readRecord(command[2] & 0xFF, (command[3] & 0xFF) >> 3);
        }
        return hex("6D00");
    }

    private byte[] select(byte[] name) {
        if (new String(name, StandardCharsets.US_ASCII).equals("2PAY.SYS.DDF01")) {
            String entry = tlv("61", tlv("4F", listedAid) + tlv("50", ascii(LABEL)) + tlv("87", "01"));
            return answer(tlv("6F", tlv("84", ascii("2PAY.SYS.DDF01")) + tlv("A5", tlv("BF0C", entry))));
        }
        if (toHex(name).equals(listedAid) && listedAid.equals(AID)) {
            applicationSelected = true;
            return answer(tlv("6F", tlv("84", AID) + tlv("A5", tlv("50", ascii(LABEL)) + tlv("87", "01") + tlv("9F38", PDOL))));
        }
        return hex("6A82");
    }

    // The data object is 83 L followed by the PDOL values in PDOL order
    private byte[] getProcessingOptions(byte[] data) {
        if (data.length != 18 || data[0] != (byte) 0x83) {
            return hex("6700");
        }
        byte[] pdolData = Arrays.copyOfRange(data, 2, 18);
        long amount = Long.parseLong(toHex(Arrays.copyOfRange(pdolData, 4, 10)));
        boolean onlineRequested = (pdolData[1] & 0x80) != 0;
        String cid = amount > OFFLINE_LIMIT_CENTS ? "00" : onlineRequested ? "80" : "40";
        atc++;
        String atcHex = String.format(Locale.US, "%04X", atc);
        String cryptogram = toHex(mac(pdolData, hex(atcHex + cid)));
        return answer(tlv("77", tlv("82", AIP) + tlv("94", AFL) + tlv("57", TRACK_2) + tlv("5F34", "01")
                + tlv("9F10", IAD) + tlv("9F26", cryptogram) + tlv("9F36", atcHex) + tlv("9F27", cid)));
    }

    private byte[] readRecord(int record, int sfi) {
        if (!recordPresent || sfi != 1 || record != 1) {
            return hex("6A83");
        }
        return answer(tlv("70", tlv("5A", PAN) + tlv("5F24", EXPIRY + "31") + tlv("5F20", ascii(CARDHOLDER_NAME))
                + tlv("5F28", "0604") + tlv("9F07", "FF00")));
    }

    // The first 8 bytes of an HMAC-SHA256 with the card's key
    private static byte[] mac(byte[] terminalData, byte[] cardData) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(CARD_KEY, "HmacSHA256"));
            mac.update(terminalData);
            return Arrays.copyOf(mac.doFinal(cardData), 8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] answer(String dataHex) {
        return hex(dataHex + "9000");
    }

    // One BER-TLV with a one-byte or 81-prefixed length
    static String tlv(String tag, String valueHex) {
        int length = valueHex.length() / 2;
        return tag + (length > 127 ? "81" : "") + String.format(Locale.US, "%02X", length) + valueHex;
    }

    private static String ascii(String text) {
        return toHex(text.getBytes(StandardCharsets.US_ASCII));
    }

    static byte[] hex(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < hex.length(); i += 2) {
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }

    private static String toHex(byte[] bytes) {
        return bytes.length == 0 ? "" : String.format("%0" + bytes.length * 2 + "X", new BigInteger(1, bytes));
    }
}
