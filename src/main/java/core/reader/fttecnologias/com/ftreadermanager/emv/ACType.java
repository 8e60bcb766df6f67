/*
 * Stores a one-byte reference control parameter and reads or writes two fields inside it through
 * the CustomUtils bit helpers. One field is the cryptogram type in bits b8 and b7, which getAcType
 * and setAcType share. The other is the CDA-signature flag, which isCDASignatureRequested and
 * setCDASignatureRequested share. toString reads both fields back into a readable dump.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.enums.ApplicationCryptogram;

public class ACType {
	/**
	 * Defaults to a single zero byte, so a no-argument instance decodes as AAC until a setter
	 * changes it.
	 */
	byte[] data = new byte[1];
	private static int counter = 1;

   private static int lastCounter = 0;

	public ACType() {
	}

	/**
	 * Keeps the caller's array itself rather than a copy, so later setter calls write into that
	 * same array.
	 */
	public ACType(byte[] array) {
		this.data = array;
	}
	
	/**
	 * Wraps the single byte in a new one-element array.
	 */
	public ACType(byte array) {
		this.data = new byte[1];
		this.data[0] = array;
	}
	
	/**
	 * Decodes bits b8 and b7 of byte 1: both clear gives AAC, b8 clear with b7 set gives TC, and
	 * b8 set with b7 clear gives ARQC.
	 */
	public ApplicationCryptogram getAcType(){
        int i = counter + 73;
        lastCounter = i % 128;
		if( !( CustomUtils.isBitSetForEmv(data, 1, 8) ) && !( CustomUtils.isBitSetForEmv(data, 1, 7) ) ){
			ApplicationCryptogram result = ApplicationCryptogram.AAC;
            int i2 = counter + 53;
            lastCounter = i2 % 128;
            if (!(i2 % 2 != 0)) {
                return result;
            }
            Object[] obj = null;
            int length = obj.length;
            return result;
		}
		if( !( CustomUtils.isBitSetForEmv(data, 1, 8) ) ){
            int i2 = lastCounter + 41;
            counter = i2 % 128;
            if( ( i2 % 2 == 0 ) ? CustomUtils.isBitSetForEmv(data, 1, 37) : CustomUtils.isBitSetForEmv(data, 1, 7) ){
					return ApplicationCryptogram.TC;
            }
		}
		if ( CustomUtils.isBitSetForEmv(data, 1, 8 ) ) {
            int i2 = lastCounter + 53;
            counter = i2 % 128;
            if( ( i2 % 2 == 0 ) ? !( CustomUtils.isBitSetForEmv(data, 0, 22) ) : !( CustomUtils.isBitSetForEmv(data, 1, 7) ) ) {
                	return ApplicationCryptogram.ARQC;
            }
		}
		
		// Reached when no earlier test matched, for example when b8 and b7 are both set.
		return ApplicationCryptogram.RFU;
	}
	
	/**
	 * Each case writes only b8 and b7, so the other bits of the byte keep their values; a value
	 * with no case, such as RFU, leaves the data unchanged.
	 */
	public void setAcType(ApplicationCryptogram appCryptogram){
		switch (appCryptogram) {
			case AAC:
				CustomUtils.setBitForEmv(this.data, 1, 8, false);
				CustomUtils.setBitForEmv(this.data, 1, 7, false);
                int i = counter + 43;
                lastCounter = i % 128;
				break;
			case TC:
				CustomUtils.setBitForEmv(this.data, 1, 8, false);
				CustomUtils.setBitForEmv(this.data, 1, 7, true);
				int i5 = lastCounter + 3;
                counter = i5 % 128;
                if (!(i5 % 2 == 0)) {
                    return;
                }
                int i2 = 18 / 0;
				return;
			case ARQC:
				CustomUtils.setBitForEmv(this.data, 1, 8, true);
				CustomUtils.setBitForEmv(this.data, 1, 7, false);
				break;
		}
		
	}
	
	/**
	 * Returns byte 1 of the reference control parameter
	 * @return The first byte
	 */
	public byte getReferenceControl() {
        int i = lastCounter + 49;
        counter = i % 128;
        // Returns the whole raw byte, including the cryptogram-type bits, not only the
        // reference-control bits.
        byte b = this.data[0];
        int i3 = lastCounter + 25;
        counter = i3 % 128;
		return b;
	}
	
	/**
	 * If set b(1-5) equals 1 the CDA signature is performed
	 * If not set the CDA signature is not performed.
	 * @return true the CDA signature is performed.
	 */
	public boolean isCDASignatureRequested(){
		// Holds the flag read from a single bit of the byte, which the doc comment above names as
		// b5.
		boolean requested;
        int i = lastCounter + 51;
        counter = i % 128;
		if( !( i % 2 == 0 ) )
			requested = CustomUtils.isBitSetForEmv(this.data, 1, 5);
		else
			requested = CustomUtils.isBitSetForEmv(this.data, 1, 3);
        int i2 = counter + 119;
        lastCounter = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return requested;
        }
        Object[] obj = null;
        int length = obj.length;
		return requested;
	}

	/**
	 * Writes the value into one bit of data and leaves every other bit as it was.
	 */
	public void setCDASignatureRequested(boolean value) {
        int i = counter + 49;
        lastCounter = i % 128;
		if( !( i % 2 == 0 ) )
			CustomUtils.setBitForEmv(this.data, 0, 3, value);
		else
			CustomUtils.setBitForEmv(this.data, 1, 5, value);
	}
	
	@Override
	public String toString(){
		// Calling getAcType and isCDASignatureRequested here means the text reflects the current
		// bits.
		String value = "Byte 1: "+ CustomUtils.byteToHex(data[0]);
		value += "\nb8-7 ACType: "+ getAcType().name();
		value += "\nb6 RFU";
		value += "\nb5 isCDASignatureRequested: "+ isCDASignatureRequested();
		value += "\nb4-1 RFU";
        int i = counter + 57;
        lastCounter = i % 128;
        if (!(i % 2 != 0)) {
            return value;
        }
        Object[] obj = null;
        int length = obj.length;
		return value;
	}
}
