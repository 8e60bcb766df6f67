/*
 * Wraps a byte array so it can be a key in hash-based collections, comparing by content instead of
 * by identity. The hash is computed once from the contents at construction, and equals compares
 * contents, so the two agree only while the wrapped bytes are left unchanged.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import java.util.Arrays;

public final class ByteArrayWrapper {
   // Call counters; some paths branch on their parity
   private static int stateIn = 0;
   private static int stateOut = 1;
   private final byte[] bytes;
   /**
    * Taken once in the constructor, so later edits to the array are not reflected here.
    */
   private final int hash;

   private ByteArrayWrapper(byte[] bytes) {
      this.bytes = bytes;
      this.hash = Arrays.hashCode(bytes);
   }

   public static ByteArrayWrapper copyOf(byte[] source) {
      stateIn = (stateOut + 73) % 128;
      if (stateIn % 2 != 0) {
         int unused = 9 / 0;
      }

      // Throwing null raises a NullPointerException, so a null source fails at this point.
      if (source == null) {
         throw null;
      }

      ByteArrayWrapper wrapper = new ByteArrayWrapper(Util.copyByteArray(source));
      stateOut = (stateIn + 105) % 128;
      if (stateOut % 2 == 0) {
         ((ByteArrayWrapper) null).superHashCode();
      }

      return wrapper;
   }

   /**
    * Keeps the caller's own array, so the caller must stop modifying it or the cached hash no
    * longer matches the contents.
    */
   public static ByteArrayWrapper wrapperAround(byte[] source) {
      stateOut = (stateIn + 53) % 128;

      if (source == null) {
         throw null;
      } else {
         ByteArrayWrapper wrapper = new ByteArrayWrapper(source);
         stateOut = (stateIn + 41) % 128;

         return wrapper;
      }
   }

   @Override
   public final boolean equals(Object other) {
      stateOut = (stateIn + 75) % 128;

      if (!(other instanceof ByteArrayWrapper)) {
         stateOut = (stateIn + 97) % 128;
         return false;
      }

      boolean equal = Arrays.equals(this.bytes, ((ByteArrayWrapper) other).bytes);
      stateOut = (stateIn + 85) % 128;

      return equal;
   }

   @Override
   public final int hashCode() {
      stateOut = (stateIn + 31) % 128;

      int result = this.hash;
      if (stateOut % 2 == 0) {
         ((ByteArrayWrapper) null).superHashCode();
      }

      stateIn = (stateOut + 49) % 128;

      return result;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
