/*
 * Checks CryptoUtility and DukptUtility against the JDK's own ciphers. The test encrypts or
 * decrypts with Cipher, and the utility must give back the same clear hex. Both tests share one
 * fixed 16-byte PEK, written as 32 hex characters.
 */
package core.reader.fttecnologias.com.customutils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.reader.fttecnologias.com.customutils.enums.DUKPTAlgorithm;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CryptoUtilityTest {

    private static final String PEK = "0123456789ABCDEFFEDCBA9876543210";

    /** The host's PEK, sent under the transport key, comes back in clear for card encryption. */
    @Test
    public void recoversTheKeysTheHostSends() throws Exception {
        String transportKey = CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl192Bits);
        // 192 bits are 24 bytes, which are 48 hex characters.
        assertEquals(48, transportKey.length());
        // ECB with no padding works because the PEK's 16 bytes are exactly two DES blocks.
        Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CustomUtils.hexStringToByteArray(transportKey), "DESede"));
        String encryptedPek = CustomUtils.bytesToHexStr(des.doFinal(CustomUtils.hexStringToByteArray(PEK)));
        // The 3DES helper takes the ciphertext first and the key second; the AES helper below
        // takes the key first.
        assertEquals(PEK, CryptoUtility.tripleDESHEXDecrypt(encryptedPek, transportKey));

        String aesKey = CryptoUtility.generateRandomKey(CryptoUtility.keyLength.kl256Bits);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        // The IV is 16 zero bytes, and the PEK is exactly one AES block, so no padding is needed.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CustomUtils.hexStringToByteArray(aesKey), "AES"),
                new IvParameterSpec(new byte[16]));
        String encryptedAesPek = CustomUtils.bytesToHexStr(aes.doFinal(CustomUtils.hexStringToByteArray(PEK)));
        assertEquals(PEK, CryptoUtility.AESDecrypt(aesKey, "0", encryptedAesPek, 0));
    }

    /** The track is framed as 5A0057, length, track, 5600 and padding, then encrypted under the PEK. */
    @Test
    public void encryptsTheTrackInItsFrame() throws Exception {
        byte[] track = CustomUtils.hexStringToByteArray("4761739001010119D22122011143804400000F");
        String encrypted = DukptUtility.DUKPTEncryptTrackWithPEK(PEK, track, DUKPTAlgorithm.THREE_DES);
        // DESede needs 24 bytes, so the 16-byte PEK is extended with its own first 8 bytes (16 hex
        // characters).
        byte[] key = CustomUtils.hexStringToByteArray(PEK + PEK.substring(0, 16));
        Cipher des = Cipher.getInstance("DESede/CBC/NoPadding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(new byte[8]));
        String clear = CustomUtils.bytesToHexStr(des.doFinal(CustomUtils.hexStringToByteArray(encrypted)));
        // The track is 38 hex characters, which is 19 bytes, hence the length byte 13 in hex. The
        // 4 header bytes, 19 track bytes and 2 trailing bytes make 25 bytes, the first 50 hex
        // characters.
        assertEquals("5A005713" + "4761739001010119D22122011143804400000F" + "5600", clear.substring(0, 50));
        // The 25 bytes are padded with zeros to the next 8-byte boundary, which is 32 bytes.
        assertTrue(clear.substring(50).matches("0*"));

        String aesEncrypted = DukptUtility.DUKPTEncryptTrackWithPEK(PEK, track, DUKPTAlgorithm.AES);
        // 64 hex characters are 32 bytes: two 16-byte AES blocks holding the same 25-byte frame.
        assertEquals(64, aesEncrypted.length());
    }
}
