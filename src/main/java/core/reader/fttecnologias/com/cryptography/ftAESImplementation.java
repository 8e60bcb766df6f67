/*
 * Declares native AES encrypt and decrypt routines implemented in the ft_aes_alg library. The
 * static initializer loads that library once, when the class is first initialized; if loading
 * fails, initialization fails and none of these methods can be called.
 */
package core.reader.fttecnologias.com.cryptography;

public class ftAESImplementation {
    private static int counter;

    static {
        System.loadLibrary("ft_aes_alg");
        int i = counter + 27;
        int i1 = i % 128;
        int i2 = i % 2;
    }

    /**
     * The whole-buffer variants take mode and padding selectors, while the Block variants take
     * neither.
     */
    public static native byte[] ftAESDecrypt(byte[] data, byte[] key, int offset, int length, byte[] iv, int mode, int padding);

    public static native byte[] ftAESDecryptBlock(byte[] data, byte[] key, int offset, int length, byte[] iv);

    public static native byte[] ftAESEncrypt(byte[] data, byte[] key, int offset, int length, byte[] iv, int mode, int padding);

    public static native byte[] ftAESEncryptBlock(byte[] data, byte[] key, int offset, int length, byte[] iv);
}
