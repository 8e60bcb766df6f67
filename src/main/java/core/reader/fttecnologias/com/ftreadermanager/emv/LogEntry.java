/*
 * Holds a short file identifier and a record count, each built from one raw byte. The count is
 * converted through Util.byteToInt and kept as an int.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.ShortFileIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

public class LogEntry {
	private ShortFileIdentifier sfi;
	private int numberOfRecords;
	
	public LogEntry(byte sfi, byte numRecords) {
		this.sfi = new ShortFileIdentifier(sfi);
		this.numberOfRecords = Util.byteToInt(numRecords);
	}
	
	public int getNumberOfRecords() {
		return numberOfRecords;
	}
	
	public ShortFileIdentifier getSFI() {
		return sfi;
	}
}
