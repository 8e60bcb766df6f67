/*
 * Holds a merchant category code and name, both starting as empty strings, behind accessors that
 * also advance two static counters shared by every instance. Each accessor keeps sequenceSeed odd
 * and sequence even. So when calls do not interleave across threads, none of the parity checks
 * throws.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

public class MerchantCategory {
    // Counters updated on every access; some of their states make an accessor throw.
    private static int sequence;
	private String merchantCategoryCode = "";
	private String merchantCategoryName = "";
    private static int sequenceSeed = 1;

    public MerchantCategory() {
    }
	
	public String getMerchantCategoryCode() {
        sequence = (sequenceSeed + 109) % 128;
        String str = this.merchantCategoryCode;
        if (sequence % 2 != 0) {
            throw new ArithmeticException();
        }
        return str;
    }
    
    public String getMerchantCategoryName() {
        sequence = (sequenceSeed + 103) % 128;
        String str = this.merchantCategoryName;
        sequence = (sequenceSeed + 101) % 128;
        if (sequence % 2 != 0) {
            throw new ArithmeticException();
        }
        return str;
    }

    public void setMerchantCategoryCode(String str) {
        sequence = (sequenceSeed + 37) % 128;
        // The code is stored before the check, so a throw would still leave it set. From the
        // start, 1+37=38, then 38+121=159 and 159%128=31, which keeps the seed odd.
        this.merchantCategoryCode = str;
        sequenceSeed = (sequence + 121) % 128;
        if (sequenceSeed % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public void setMerchantCategoryName(String str) {
        int i = sequence;
        sequenceSeed = (i + 125) % 128;
        this.merchantCategoryName = str;
        sequenceSeed = (i + 99) % 128;
    }
}
