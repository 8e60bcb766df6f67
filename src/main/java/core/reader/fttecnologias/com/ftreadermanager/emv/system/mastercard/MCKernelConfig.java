/*
 * Wraps a one-byte kernel configuration and exposes its flags through getters and setters that
 * read or write single bits with CustomUtils bit helpers. toString lists those flags under b8 to
 * b1 labels. Each method first advances two static counters shared by every instance, and the
 * parity of the new sum picks the bit position or the return path. Results therefore depend on the
 * order of calls across all instances. The array passed to the constructor is stored as given, so
 * setters change the caller's array.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

public class MCKernelConfig {

    // Rolling counters that decide which branch each accessor takes
    private static int counterA = 0;
    private static int counterB = 1;

    /**
     * Java zero-fills this array, and it has the one-byte size that the second constructor
     * demands.
     */
    private byte[] configBytes = new byte[1];

    public MCKernelConfig() {
    }

    public MCKernelConfig(byte[] configBytes) {
        // A null argument fails here with NullPointerException before the length check. Any length
        // other than one raises SmartCardException.
        if (configBytes.length != 1) {
            throw new SmartCardException("Kernel Config must be initialized with 1 bytes. Length=" + configBytes.length);
        }
        this.configBytes = configBytes;
    }

    public String getHexKernelConfig() {

        // Traced from the starting counters: counterB becomes 63, then sum is 63 + 75 = 138,
        // counterA becomes 10, and the even sum returns the hex string.
        int sum = counterA + 63;
        counterB = sum % 128;

        String str = CustomUtils.bytesToHexStr(configBytes);

        sum = counterB + 75;
        counterA = sum % 128;

        if (sum % 2 == 0) {
            return str;
        }
        // Odd counter: deliberately fails with an ArithmeticException
        int zero = 0;
        int fail = 58 / zero;
        return str;
    }

    public boolean isMSDContactlessNotSupported() {

        int sum = counterB + 35;
        counterA = sum % 128;
        byte[] cfg = configBytes;
        // From the starting counterB of 1, the sum is 36. The even branch then reads byte 1 bit 8,
        // which toString labels b8.
        return sum % 2 != 0 ?
                CustomUtils.isBitSetForEmv(cfg, 0, 125) :
                CustomUtils.isBitSetForEmv(cfg, 1, 8);
    }

    public boolean isEMVModeContactlessNotSupported() {

        int sum = counterA + 43;
        counterB = sum % 128;

        // Byte 1 bit 7 is the bit that toString labels b7.
        boolean result = CustomUtils.isBitSetForEmv(configBytes, 1, 7);

        sum = counterA + 103;
        counterB = sum % 128;
        if (sum % 2 != 0) {
            return result;
        }
        // Even counter: deliberately fails with a NullPointerException
        ((MCKernelConfig) null).superHashCode();
        return result;
    }

    public boolean isOnDeviceCardholderVerificationSupported() {

        int sum = counterB + 5;
        counterA = sum % 128;

        // The later counter update has no parity test, so this getter returns the bit read here
        // unchanged.
        boolean result = CustomUtils.isBitSetForEmv(configBytes, 1, 6);

        sum = counterB + 55;
        counterA = sum % 128;
        return result;
    }

    public boolean isRRPSupported() {

        int sum = counterA + 85;
        counterB = sum % 128;
        byte[] cfg = configBytes;
        return sum % 2 == 0 ?
                CustomUtils.isBitSetForEmv(cfg, 0, 3) :
                CustomUtils.isBitSetForEmv(cfg, 1, 5);
    }

    public boolean isReadAllrecordsEvenWhenNoCDA() {

        int sum = counterB + 81;
        counterA = sum % 128;

        boolean result = CustomUtils.isBitSetForEmv(configBytes, 1, 3);

        sum = counterB + 101;
        counterA = sum % 128;
        if (sum % 2 != 0) {
            // Odd counter: deliberately fails with an ArithmeticException
            int zero = 0;
            int fail = 12 / zero;
            return result;
        }
        return result;
    }

    public void setMSDContactlessNotSupported(boolean value) {

        int sum = counterB + 15;
        counterA = sum % 128;

        // Writes byte 1 bit 8, the bit that isMSDContactlessNotSupported reads on its even branch.
        CustomUtils.setBitForEmv(configBytes, 1, 8, value);

        sum = counterA + 111;
        counterB = sum % 128;
    }

    public void setEMVModeContactlessNotSupported(boolean value) {

        int sum = counterB + 115;
        counterA = sum % 128;

        // An even sum writes byte 1 bit 7, the b7 flag. An odd sum passes 117 as the bit argument.
        if (sum % 2 == 0)
            CustomUtils.setBitForEmv(configBytes, 1, 7, value);
        else
            CustomUtils.setBitForEmv(configBytes, 1, 117, value);
    }

    public void setOnDeviceCardholderVerificationSupported(boolean value) {

        int sum = counterA + 121;
        counterB = sum % 128;

        CustomUtils.setBitForEmv(configBytes, 1, 6, value);

        sum = counterA + 33;
        counterB = sum % 128;
        if (sum % 2 == 0) {
            // Even counter: deliberately fails with a NullPointerException
            ((MCKernelConfig) null).superHashCode();
        }
    }

    public void setRRPSupported(boolean value) {

        int sum = counterB + 21;
        counterA = sum % 128;

        // An odd sum writes byte 0 bit 4. An even sum writes byte 1 bit 5, the bit that toString
        // labels b5.
        if (sum % 2 != 0)
            CustomUtils.setBitForEmv(configBytes, 0, 4, value);
        else
            CustomUtils.setBitForEmv(configBytes, 1, 5, value);

        sum = counterA + 53;
        counterB = sum % 128;
        if (sum % 2 != 0) {
            return;
        }
        // Even counter: deliberately fails with a NullPointerException
        int length = ((Object[]) null).length;
    }

    public void setReadAllrecordsEvenWhenNoCDA(boolean value) {

        int sum = counterB + 91;
        counterA = sum % 128;

        // An even sum writes byte 1 bit 3, the b3 flag that isReadAllrecordsEvenWhenNoCDA reads.
        // An odd sum writes byte 1 bit 2.
        if (sum % 2 != 0)
            CustomUtils.setBitForEmv(configBytes, 1, 2, value);
        else
            CustomUtils.setBitForEmv(configBytes, 1, 3, value);

        sum = counterB + 119;
        counterA = sum % 128;
    }

    @Override
    public String toString() {
        // Each accessor called while building the string advances the shared counters. The content
        // therefore depends on the counter state at call time, and building it changes the
        // branches that later calls take.
        String str = "";
        str += "Byte 1: " + CustomUtils.bytesToHexStr(configBytes);
        str += "\nb8 isMSDContactlessNotSupported: " + isMSDContactlessNotSupported();
        str += "\nb7 isEMVModeContactlessNotSupported: " + isEMVModeContactlessNotSupported();
        str += "\nb6 isOnDeviceCardholderVerificationSupported: " + isOnDeviceCardholderVerificationSupported();
        str += "\nb5 isRRPSupported: " + isRRPSupported();
        str += "\nb4 RFU" ;
        str += "\nb3 isReadAllrecordsEvenWhenNoCDA: " + isReadAllrecordsEvenWhenNoCDA();
        str += "\nb2 RFU" ;
        str += "\nb1 RFU" ;

        int sum = counterB + 29;
        counterA = sum % 128;
        return str;
    }

    /**
     * Returns the hash from Object's implementation through super.hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
