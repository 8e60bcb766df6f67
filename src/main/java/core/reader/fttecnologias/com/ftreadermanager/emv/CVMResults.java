package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

/**
 * Holds the three result bytes by value, so no storage is shared with callers.
 */
public class CVMResults {
    private byte byte1;
    private byte byte2;
    private byte byte3;
    
    /**
     * Gets the bytes
     *
     * @return the bytes
     */
    public byte[] getBytes() {
        // Builds a fresh array on every call, so editing the result leaves this object unchanged.
        return new byte[]{byte1, byte2, byte3};
    }
    
    /**
     * Retrieves the CVM used
     *
     * @return a CVRule containing the cvm used
     */
    public CVRule getCardholderVerificationMethod() {
        // Only byte1 and byte2 feed the rule and byte3 is never read. The two zero-filled 4-byte
        // arrays only fill the remaining constructor arguments.
        CVRule cvr = new CVRule(byte1, byte2, new byte[4], new byte[4]);
        return cvr;
    }
    
    /**
     * Return CVM condition description
     *
     * @return the String containing the condition Description
     */
    public String getConditionCodeDescription() {
        CVRule cvr = new CVRule(byte1, byte2, new byte[4], new byte[4]);
        return cvr.getConditionCodeDescription();
    }
    
    /**
     * Resets byte1, byte2 and byte3
     */
    public void reset() {
        // Leaves the same state as the no-argument constructor.
        byte1 = 0x00;
        byte2 = 0x00;
        byte3 = 0x00;
    }
    
    /**
     * Sets CVM results
     *
     * @param byte1 the byte1
     * @param byte2 the byte2
     * @param byte3 the byte3
     */
    public void setCVMResults(byte byte1, byte byte2, byte byte3) {
        this.byte1 = byte1;
        this.byte2 = byte2;
        this.byte3 = byte3;
    }
    
    @Override
    public String toString() {
        String result = "CVMResult byte1: " + CustomUtils.byteToHex(byte1);
        result += "\n CVM: " + getCardholderVerificationMethod().cvCode.getDescription();
        result += "\n CVMResult byte2: " + CustomUtils.byteToHex(byte2);
        result += "\n Condition Description: " + getConditionCodeDescription();
        result += "\n CVMResult byte3: " + CustomUtils.byteToHex(byte3);
        return result;
    }
    
    /**
     * Constructor 
     */
    public CVMResults(byte byte1, byte byte2, byte byte3) {
        this.byte1 = byte1;
        this.byte2 = byte2;
        this.byte3 = byte3;
        
    }
    
    /**
     * Constructor 
     */
    public CVMResults(byte[] b) {
        // Values are copied out, so later edits to b do not affect this object. A null b fails
        // with NullPointerException.
        if (b.length == 3) {
            byte1 = b[0];
            byte2 = b[1];
            byte3 = b[2];
        } else {
            throw new SmartCardException("CVMResults must be initialized with 3 bytes. Length=" + b.length);
        }
    }
    
    /**
     * Constructor 
     */
    public CVMResults() {
        this((byte) 0, (byte) 0, (byte) 0);
    }
    
    public static void main(String[] args) {
        CVMResults cr = new CVMResults((byte) 0x68, (byte) 0x00, (byte) 0x00);
        System.out.println(cr.toString());
    }
}
