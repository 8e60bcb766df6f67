package core.reader.fttecnologias.com.ftreadermanager.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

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
 * declines (AAC) amounts above its offline limit and asks to go online when the TTQ does; with its
 * CTQ set (9F6C in the GPO answer) it can ask for online PIN.
 * When its PPSE lists the Mastercard application, it is a Mastercard (EMV mode) instead: the
 * cryptogram then comes from GENERATE AC, over the CDOL1 data that command carries.
 */
@Implements(IsoDep.class)
public class StandInVisaCard extends ShadowIsoDep {
    // The card's data
    public static final String AID = "A0000000031010";
    public static final String LABEL = "VISA CREDITO";
    public static final String PAN = "4761739001010010";
    public static final String EXPIRY = "3112";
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

    // The Mastercard's data: AIP with cardholder verification and EMV mode, SFI 2 record 1, and
    // a CVM list of signature, else no CVM, each if the terminal supports it
    public static final String MASTERCARD_AID = "A0000000041010";
    public static final String MASTERCARD_LABEL = "MASTERCARD";
    public static final String MASTERCARD_PAN = "5491230000501005";
    public static final String MASTERCARD_EXPIRY = "3012";
    static final String MASTERCARD_AIP = "1080";
    static final String MASTERCARD_AFL = "10010100";
    // CDOL1: amount authorised, amount other, terminal country, TVR, currency, date, type, UN
    static final String CDOL1 = "9F02069F03069F1A0295055F2A029A039C019F3704";
    static final String CVM_LIST = "0000000000000000" + "1E03" + "1F03";

    // Set by a test to make the card another one: the application its PPSE lists, whether the
    // record the AFL names is on the card, and whether that record of the Mastercard holds the PAN
    public static String listedAid = AID;
    public static boolean recordPresent = true;
    public static boolean panOnRecord = true;
    // The Visa card's expiry (YYMM), its card transaction qualifiers (none when empty), and
    // whether its GPO answer holds the PAN too
    public static String expiry = EXPIRY;
    public static String ctq = "";
    public static boolean panInGpo;

    private static int atc;
    private boolean applicationSelected;

    /**
     * Makes the card the plain Visa card again, with its transaction counter at zero.
     */
    public static void reset() {
        listedAid = AID;
        recordPresent = true;
        panOnRecord = true;
        expiry = EXPIRY;
        ctq = "";
        panInGpo = false;
        atc = 0;
    }

    /**
     * Makes the phone one with NFC switched on, where the card can be tapped; the framework's
     * feature flag is what getDefaultAdapter sets on a device.
     */
    public static void switchNfcOn(Context context) {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.setStaticField(NfcAdapter.class, "sHasNfcFeature", true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
    }

    /** Taps the card on the phone: the NFC adapter discovers its tag, an ISO-DEP card. */
    public static void tap(Context context) {
        Tag tag = Tag.createMockTag(new byte[]{0x04, 0x11, 0x22, 0x33}, new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[]{new Bundle(), new Bundle()}, 1L);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).dispatchTagDiscovered(tag);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] command) {
        int ins = command[1] & 0xFF;
        if (ins == 0xA4) {
            return select(Arrays.copyOfRange(command, 5, 5 + (command[4] & 0xFF)));
        }
        if (MASTERCARD_AID.equals(listedAid)) {
            return mastercard(command, ins);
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
        if (toHex(name).equals(listedAid) && listedAid.equals(MASTERCARD_AID)) {
            applicationSelected = true;
            return answer(tlv("6F", tlv("84", MASTERCARD_AID) + tlv("A5", tlv("50", ascii(MASTERCARD_LABEL)) + tlv("87", "01"))));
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
        return answer(tlv("77", tlv("82", AIP) + tlv("94", AFL) + tlv("57", PAN + "D" + expiry + "2011000012345") + tlv("5F34", "01")
                + tlv("9F10", IAD) + tlv("9F26", cryptogram) + tlv("9F36", atcHex) + tlv("9F27", cid)
                + (ctq.isEmpty() ? "" : tlv("9F6C", ctq)) + (panInGpo ? tlv("5A", PAN) : "")));
    }

    private byte[] readRecord(int record, int sfi) {
        if (!recordPresent || sfi != 1 || record != 1) {
            return hex("6A83");
        }
        return answer(tlv("70", tlv("5A", PAN) + tlv("5F24", expiry + "31") + tlv("5F20", ascii(CARDHOLDER_NAME))
                + tlv("5F28", "0604") + tlv("9F07", "FF00")));
    }

    // The Mastercard's answers after its SELECT: GPO (no PDOL), its one record, GENERATE AC
    private byte[] mastercard(byte[] command, int ins) {
        if (ins == 0xA8 && applicationSelected) {
            return answer(tlv("77", tlv("82", MASTERCARD_AIP) + tlv("94", MASTERCARD_AFL)));
        }
        if (ins == 0xB2) {
            if ((command[2] & 0xFF) != 1 || (command[3] & 0xFF) >> 3 != 2) {
                return hex("6A83");
            }
            String pan = panOnRecord ? tlv("5A", MASTERCARD_PAN) : "";
            return answer(tlv("70", tlv("57", MASTERCARD_PAN + "D" + MASTERCARD_EXPIRY + "2011000012345") + pan
                    + tlv("5F24", MASTERCARD_EXPIRY + "31") + tlv("5F34", "01") + tlv("8C", CDOL1) + tlv("8E", CVM_LIST)
                    + tlv("9F07", "FF00") + tlv("9F0D", "0000000000") + tlv("9F0E", "0000000000")
                    + tlv("9F0F", "0000000000") + tlv("5F28", "0604")));
        }
        if (ins == 0xAE) {
            return generateAc(command[2] & 0xC0, Arrays.copyOfRange(command, 5, 5 + (command[4] & 0xFF)));
        }
        return hex("6D00");
    }

    // P1 asks for AAC (00), TC (40) or ARQC (80). The card gives the type asked for, but an AAC
    // for amounts above its offline limit; the cryptogram is a MAC over the CDOL1 data.
    private byte[] generateAc(int requested, byte[] cdolData) {
        if (cdolData.length != 29) {
            return hex("6700");
        }
        long amount = Long.parseLong(toHex(Arrays.copyOfRange(cdolData, 0, 6)));
        String cid = amount > OFFLINE_LIMIT_CENTS ? "00" : String.format(Locale.US, "%02X", requested);
        atc++;
        String atcHex = String.format(Locale.US, "%04X", atc);
        String cryptogram = toHex(mac(cdolData, hex(atcHex + cid)));
        return answer(tlv("77", tlv("9F27", cid) + tlv("9F36", atcHex) + tlv("9F26", cryptogram)
                + tlv("9F10", "0110A00000000000000000000000000000FF")));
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
