/*
 * Parses raw bytes into tag-and-length entries once, in the constructor, and keeps the sum of
 * their lengths as the record length. For example, entries of lengths 2 and 3 give 5.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.TLVUtil;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.TagAndLength;

import java.util.List;

public class LogFormat {
	private List<TagAndLength> tagAndLengths;
	private int totalLength = 0;
	
	public LogFormat(byte[] b) {
		tagAndLengths = TLVUtil.parseTagAndLength(b);
		for(TagAndLength tagAndLength : tagAndLengths) {
			totalLength += tagAndLength.getLength();
		}
	}
	
	public int getRecordLength() {
		return totalLength;
	}
	
	public List<TagAndLength> getTagAndLengthList() {
		return tagAndLengths;
	}
}
