/*
 * Declares native DES encrypt and decrypt calls backed by the des_alg library, which is loaded
 * once when the class initializes.
 */
package core.reader.fttecnologias.com.cryptography;

public class ftDESImplementation {
    private static int counter;

    static {
        System.loadLibrary("des_alg");
        int i = counter + 75;
        int i1 = i % 128;
        int i2 = i % 2;
    }

    public static native byte[] desDec(byte[] data, byte[] key, int length);

    public static native byte[] desEnc(byte[] data, byte[] key, int length);
}
