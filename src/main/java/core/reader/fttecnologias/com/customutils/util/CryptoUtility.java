package core.reader.fttecnologias.com.customutils.util;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric helpers for the key exchange and the card data: random transport keys, Triple DES
 * and AES. Callers hand in block-aligned data, so no padding is added. A cipher failure (a bad key
 * or data length) throws IllegalStateException, so callers such as click handlers need no throws
 * clause.
 */
public class CryptoUtility {

    // Lengths of the random transport keys: 192 bits for Triple DES, 256 bits for AES.
    public enum keyLength {
        kl192Bits(24),
        kl256Bits(32);

        private final int bytes;

        keyLength(int bytes) {
            this.bytes = bytes;
        }
    }

    // AES mode argument: 0 is CBC with the given IV, 1 is ECB (the IV is not used).
    private static final int AES_MODE_ECB = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A new random key of the given length, as upper-case hex.
     */
    public static String generateRandomKey(keyLength length) {
        byte[] key = new byte[length.bytes];
        RANDOM.nextBytes(key);
        return CustomUtils.bytesToHexStr(key);
    }

    /**
     * Triple DES (ECB) decryption of hex data under a hex key of 16 or 24 bytes; returns hex.
     * The server sends the primary encryption key this way, under the transport key.
     */
    public static String tripleDESHEXDecrypt(String dataHex, String keyHex) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, tripleDesKey(CustomUtils.hexStringToByteArray(keyHex)));
            return CustomUtils.bytesToHexStr(cipher.doFinal(CustomUtils.hexStringToByteArray(dataHex)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Triple DES (CBC, zero IV) encryption under a key of 16 or 24 bytes.
     */
    public static byte[] tripleDESHEXEncryptCBC(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, tripleDesKey(key), new IvParameterSpec(new byte[8]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES encryption under the key; mode 0 is CBC with the IV, mode 1 is ECB.
     */
    public static byte[] AESEncrypt(byte[] key, byte[] iv, byte[] data, int mode) {
        return aes(Cipher.ENCRYPT_MODE, key, iv, data, mode);
    }

    /**
     * AES decryption of hex data under a hex key; returns hex. The IV is hex too, and a short one
     * ("0") is filled with zeros to a full block.
     */
    public static String AESDecrypt(String keyHex, String ivHex, String dataHex, int mode) {
        byte[] iv = CustomUtils.hexStringToByteArray(CustomUtils.rightPad(ivHex, 32, '0'));
        byte[] plain = aes(Cipher.DECRYPT_MODE, CustomUtils.hexStringToByteArray(keyHex), iv,
                CustomUtils.hexStringToByteArray(dataHex), mode);
        return CustomUtils.bytesToHexStr(plain);
    }

    private static byte[] aes(int operation, byte[] key, byte[] iv, byte[] data, int mode) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher;
            if (mode == AES_MODE_ECB) {
                cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(operation, keySpec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/NoPadding");
                cipher.init(operation, keySpec, new IvParameterSpec(iv, 0, 16));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // A double-length key K1K2 is used as K1K2K1, the usual Triple DES keying.
    private static SecretKeySpec tripleDesKey(byte[] key) {
        byte[] full = new byte[24];
        System.arraycopy(key, 0, full, 0, Math.min(key.length, 24));
        if (key.length == 16) {
            System.arraycopy(key, 0, full, 16, 8);
        }
        return new SecretKeySpec(full, "DESede");
    }
}
