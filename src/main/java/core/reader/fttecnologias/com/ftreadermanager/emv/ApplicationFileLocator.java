/*
 * Splits a raw Application File Locator byte string into consecutive 4-byte entries. Each entry is
 * wrapped in an ApplicationElementaryFile, and the list keeps the input order. The list is filled
 * once in the constructor and is exposed only as a read-only view.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ApplicationFileLocator {
	private LinkedList<ApplicationElementaryFile> files = new LinkedList<ApplicationElementaryFile>();
	private static int counter = 1;

	private static int lastCounter = 0;
	
	/**
	 * Récupère les informations sur les AFL
	 */
	public ApplicationFileLocator(byte[] rawAfl) {
		// An 8-byte input passes and yields two entries, while a 6-byte input throws; an empty
		// array passes and leaves the list empty.
		if( rawAfl.length % 4 != 0 ){
			throw new SmartCardException("Length is not a multiple of 4. Length=" + rawAfl.length);
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(rawAfl);
		while( bais.available() > 0 ){
			// A fresh buffer on each pass gives every entry its own array, and the length check
			// guarantees that each read fills all 4 bytes.
			byte[] afl = new byte[4];
			bais.read(afl, 0, 4);
			this.files.add(new ApplicationElementaryFile(afl));
		}
	}
	
	/**
	 * Return the list of {@link ApplicationElementaryFile}
	 * @return	list of Application Elementary File
	 */
	public List<ApplicationElementaryFile> getApplicationElementaryFiles() {
        int i = counter + 71;
        lastCounter = i % 128;
        // Gives callers a view that rejects modification.
        List<ApplicationElementaryFile> list = Collections.unmodifiableList(this.files);
        int i2 = counter + 49;
        lastCounter = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return list;
        }
        Object[] obj = null;
        int length = obj.length;
		return list;
	}
}
