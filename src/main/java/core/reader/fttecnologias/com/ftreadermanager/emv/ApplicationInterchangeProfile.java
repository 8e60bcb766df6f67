package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

/**
 * Two-byte Application Interchange Profile. Bit numbers follow the EMV convention, with b8 the
 * most significant, so b7 of byte 1 is mask 0x40 and b1 is mask 0x01. The byte index passed to
 * isBitSetForEmv counts from 1: index 1 is byte 1 and index 2 is byte 2.
 */
public class ApplicationInterchangeProfile {
	private byte[] flags;
	private static int counter = 1;

	private static int lastCounter = 0;
	private byte byte1;
	private byte byte2;
	
	/**
	 * Constructor to create the Application interchange profile
	 * @param byte1	byte 1 of the AIP
	 * @param byte2	byte 2 of the AIP
	 */
	public ApplicationInterchangeProfile(byte byte1, byte byte2) {
		this.byte1 = byte1;
		this.byte2 = byte2;
		// The bytes are held twice, in flags for the bit tests and in byte1/byte2 for getBytes and
		// toString. Neither is changed after construction, so the two copies stay equal.
		flags = new byte[2];
		flags[0] = byte1;
		flags[1] = byte2;
	}
	
	public byte[] getBytes(){
        int i = counter + 85;
        lastCounter = i % 128;
		// A fresh array is built on every call, so a caller changing it cannot alter the flags.
		byte[] bytes = new byte[]{ this.byte1, this.byte2 };
        int i3 = lastCounter + 75;
        counter = i3 % 128;
		return bytes;
	}
	
	/**
	 * Check if the Static Data Authentication is supported
	 * b7 of byte1 = 1
	 * @return	flag
	 */
	public boolean isSDASupported(){
		boolean supported;
        int i = lastCounter + 17;
        counter = i % 128;
		if(!( i % 2 == 0 ))
			supported = CustomUtils.isBitSetForEmv(this.flags, 1, 7);
		else
			supported = CustomUtils.isBitSetForEmv(this.flags, 0, 88);
		
		return supported;
	}
	
	/**
	 * Check if the Dynamic Data Authentication is supported
	 * b6 of byte1 = 1
	 * @return	flag
	 */
	public boolean isDDASupported() {
        int i = counter + 17;
        lastCounter = i % 128;
		boolean supported = CustomUtils.isBitSetForEmv(this.flags, 1, 6);
        int i2 = lastCounter + 101;
        counter = i2 % 128;
		if(!( i2 % 2 == 0 )){
			return supported;
		} else {
			int i3 = 26 / 0;
			return supported;
		}
	}
	
	/**
	 * Check if the Cardholder Verification is supported
	 * b5 of byte1 = 1
	 * @return	flag
	 */
	public boolean isCardholderVerificationSupported() {
        int i = lastCounter + 83;
        counter = i % 128;
		boolean isSupported = CustomUtils.isBitSetForEmv(this.flags, 1, 5);
        int i2 = lastCounter + 93;
        counter = i2 % 128;
		if (!(i2 % 2 == 0)) {
			return isSupported;
		}
		Object[] obj = null;
		int length = obj.length;
		return isSupported;
	}
	
	/**
	 * Check if the Terminal Risk Managment has to be done
	 * b4 of byte1 = 1
	 * @return	flag
	 */
	public boolean isTerminalRiskManagementToBePerformed(){
		boolean isTerminal;
        int i = lastCounter + 35;
        counter = i % 128;
		if(!( i % 2 == 0 ))
			isTerminal = CustomUtils.isBitSetForEmv(this.flags, 1, 4);
		else
			isTerminal = CustomUtils.isBitSetForEmv(this.flags, 1, 2);
		
		return isTerminal;
	}
	
	/**
	 * Check if the Issuer Authentication is supported
	 * b3 of byte1 = 1
	 * @return	flag
	 */
	public boolean isIssuerAuthenticationIsSupported(){
        int i = lastCounter + 5;
        counter = i % 128;
		boolean isSupported = CustomUtils.isBitSetForEmv(this.flags, 1, 3);
        int i2 = lastCounter + 69;
        counter = i2 % 128;
		if(!( i2 % 2 == 0 )){
			return isSupported;
		}
		Object[] obj = null;
		int length = obj.length;
		return isSupported;
	}
	
	/**
	 * On devise cardholder verification is supported
	 * b2 of byte1 = 1
	 * @return	falg
	 */
	public boolean isOnDeviceCardholderVerificationSupported(){
        int i = lastCounter + 113;
        counter = i % 128;
		boolean isSupprted = CustomUtils.isBitSetForEmv(this.flags, 1, 2);
        int i2 = counter + 101;
        lastCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return isSupprted;
        }
        Object[] obj = null;
        int length = obj.length;
		return isSupprted;
	}
	
	/**
	 * CDA is supported if b1 byte 1 is set to true
	 * @return	flag
	 */
	public boolean isCDASupported(){
		boolean isCDA = false;
        int i = lastCounter + 81;
        counter = i % 128;
		if(!( i % 2 == 0 ))
			isCDA = CustomUtils.isBitSetForEmv(this.flags, 1, 1);
		else{
			isCDA = CustomUtils.isBitSetForEmv(this.flags, 0, 0);
		}
		return isCDA;
	}
	
	/**
	 * Supported on EMV mode
	 * b8 of byte2 = 1
	 * @return	flag
	 */
	public boolean isEMVModeSupported(){
        int i = lastCounter + 81;
        counter = i % 128;
		// Byte 2 has only two defined bits, b8 for EMV mode and b1 for RRP; b7 to b2 are reserved.
		boolean emvMode = CustomUtils.isBitSetForEmv(this.flags, 2, 8);
        int i2 = counter + 77;
        lastCounter = i2 % 128;
		return emvMode;
	}
	
	/**
	 * RRP is supported
	 * b1 of byte2 =1
	 * @return	flag
	 */
	public boolean isRRPSupported(){
        int i = lastCounter + 125;
        counter = i % 128;
		boolean isRRP = CustomUtils.isBitSetForEmv(this.flags, 2, 1);
		int i2 = counter + 49;
        lastCounter = i2 % 128;
		return isRRP;
	}
	
	@Override
	public String toString(){
		// Lists the bits of byte 1 from b8 down, then byte 2, calling the matching getter for each
		// defined bit.
		String value = "Byte 1: "+ CustomUtils.byteToHex(byte1);
		value += "\nb8 RFU";
		value += "\nb7 is_SDA_Supported: "+ isSDASupported();
		value += "\nb6 is_DDA_Supported: "+ isDDASupported();
		value += "\nb5 is_Cardholder_VerificationSupported: "+ isCardholderVerificationSupported();
		value += "\nb4 isTerminalRiskManagementToBePerformed: "+ isTerminalRiskManagementToBePerformed();
		value += "\nb3 isIssuerAuthenticationIsSupported: "+ isIssuerAuthenticationIsSupported();
		value += "\nb2 is_OnDeviceCardholder_VerificationSupported: "+ isOnDeviceCardholderVerificationSupported();
		value += "\nb1 isCDASupported: "+ isCDASupported();
		value += "\n\nByte 2: "+ CustomUtils.byteToHex(byte2);
		value += "\nb8 isEMVModeSupported: "+isEMVModeSupported();
		value += "\nb7-2 RFU";
		value += "\nb1 isRRPSupported: "+isRRPSupported();
        int i = lastCounter + 55;
        counter = i % 128;
		return value;
	}
}
