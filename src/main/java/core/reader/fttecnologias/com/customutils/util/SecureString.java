/*
 * Holds characters in a private char array behind the CharSequence interface. Both array
 * constructors copy the caller's data instead of keeping a reference. clear overwrites the
 * contents in place with '0' characters without changing the length, and finalize calls clear.
 * getCharArray exposes the backing array itself, while asString and subSequence return independent
 * copies.
 */
package core.reader.fttecnologias.com.customutils.util;

import java.util.Arrays;

/**
 * append and deleteLast build a new array and overwrite the old array and the temporary buffer
 * with '0' characters.
 */
public class SecureString implements CharSequence {

    private static int guardA = 0;
    private static int guardE = 1;

    /**
     * Never null, since every constructor assigns it; append and deleteLast replace it with a new
     * array.
     */
    private char[] chars;

    public SecureString() {
        chars = new char[0];
    }

    public SecureString(char[] chars) {
        this.chars = new char[chars.length];
        System.arraycopy(chars, 0, this.chars, 0, chars.length);
    }

    /**
     * Copies the range from start inclusive to end exclusive, for example (arr, 2, 5) keeps three
     * characters; an end below start throws NegativeArraySizeException.
     */
    public SecureString(char[] chars, int start, int end) {
        this.chars = new char[end - start];
        System.arraycopy(chars, start, this.chars, 0, this.chars.length);
    }

    /**
     * Reports the backing array length, which clear leaves unchanged.
     */
    public int length() {
        char[] acharz = chars;
        int guardAa = guardA + 9;
        guardE = guardAa % 128;
        int i = acharz.length;
        guardAa = guardA + 59;
        guardE = guardAa%128;
        boolean z = true;
        if (guardAa%2 == 0)
            z = false;
        if (!z) {
            int ii = 86/0;
            return i;
        } else
            return i;
    }

    public char charAt(int i) {
        int guardAa = guardA + 61;
        guardE = guardAa % 128;
        char c = chars[i];
        if (guardAa % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        guardAa = guardA + 67;
        guardE = guardAa % 128;
        return c;
    }

    /**
     * Returns a new SecureString that copies characters i up to j, so later changes to this object
     * do not affect it.
     */
    public CharSequence subSequence(int i, int j) {
        SecureString securestring = new SecureString(chars, i, j);
        int guardAa = guardA + 63;
        guardE = guardAa%128;
        if (guardAa%2 != 0)
            return securestring;
        int ii = 68/0;
        return securestring;
    }

    /**
     * For "ab" plus 'c', a three-element array is built and the old two-element array is filled
     * with '0'. The result is copied into a fresh array, and the temporary one is filled with '0'
     * as well.
     */
    public void append(char c) {
        char[] acharz = new char[1 + chars.length];
        int guardAa = guardA + 27;
        guardE = guardAa%128;
        for (int i = 0; i<chars.length; i++) {
            guardAa = guardE + 105;
            guardA = guardAa%128;
            acharz[i] = chars[i];
        }

        acharz[chars.length] = c;
        Arrays.fill(chars, '0');
        chars = new char[acharz.length];
        System.arraycopy(acharz, 0, chars, 0, acharz.length);
        Arrays.fill(acharz, '0');
    }

    /**
     * Does nothing on an empty string; otherwise it copies all but the last character into a
     * shorter array.
     */
    public void deleteLast() {
        int guardAa;
        guardAa = guardA + 69;
        guardE = guardAa % 128;
        if (guardAa % 2 == 0) {
            int i = chars.length;
            Object[] objArr = null;
            int length = objArr.length;
            if (i <= 0)
                return;
        }
        else if (chars.length <= 0) {
            return;
        }

        char[] acharz = new char[-1 + chars.length];
        int guardAb = guardA + 57;
        guardE = guardAb % 128;
        for (int i = 0; i < acharz.length; i++) {
            acharz[i] = chars[i];
        }

        Arrays.fill(chars, '0');
        chars = new char[acharz.length];
        System.arraycopy(acharz, 0, chars, 0, acharz.length);
        Arrays.fill(acharz, '0');
    }

    /**
     * The returned String is separate from the backing array, so a later clear does not change it.
     */
    public String asString() {
        int guardAa = guardE + 15;
        guardA = guardAa % 128;
        char[] acharz = new char[chars.length];
        for (int i = 0; i < acharz.length; i++) {
            acharz[i] = charAt(i);
        }
        String s = new String(acharz);
        guardAa = guardA + 63;
        guardE = guardAa % 128;
        if (guardAa % 2 != 0)
            return s;
        int ii = 6/0;
        return s;
    }

    /**
     * Returns the live backing array, so writes through it change this object, and a later clear,
     * append or deleteLast overwrites it with '0'.
     */
    public char[] getCharArray() {
        int guardAa = guardE + 17;
        guardA = guardAa % 128;
        char[] acharz = chars;
        if (guardAa % 2 != 0) {
            int ii = 35/0;
        }
        guardAa = guardE + 121;
        guardA = guardAa % 128;
        return acharz;
    }

    /**
     * For "1234", clear leaves "0000" with length 4, not an empty string.
     */
    public void clear() {
        int guardAa = guardE + 45;
        guardA = guardAa % 128;
        Arrays.fill(chars, '0');
        guardAa = guardA + 101;
        guardE = guardAa % 128;
        if (guardAa % 2 != 0)
            return;
        Object[] objArr = null;
        int length = objArr.length;
    }

    /**
     * Runs clear when the garbage collector finalizes the object; the JVM does not guarantee when,
     * or whether, that happens.
     */
    public void finalize() throws Throwable {
        int guardAa = guardE + 21;
        guardA = guardAa % 128;
        clear();
        super.finalize();
        guardAa = guardE + 119;
        guardA = guardAa % 128;
    }

}
