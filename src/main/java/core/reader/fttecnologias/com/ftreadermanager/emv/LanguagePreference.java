/*
 * Turns a byte array of two-character codes into a list of Locale objects. Arrays shorter than 2,
 * longer than 8 or of odd length are rejected. The first entry is exposed as the preferred locale.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguagePreference {

	private List<Locale> locales;

	public LanguagePreference(byte[] value) {
		if (value.length < 2 || value.length > 8 || (value.length % 2) != 0) {
			throw new SmartCardException("Array length must be an even number between 2 (inclusive) and 8 (inclusive). Length=" + value.length);
		}

		this.locales = new ArrayList<>();

		int numElements = value.length / 2;
		int index = 0;
		for (int i = 0; i < numElements; i++) {
			// Each byte pair is cast to two chars, so 8 bytes give four locales.
			String localeStr = "" + ((char) value[index]) + ((char) value[index + 1]) + "";
			Locale locale = new Locale(localeStr);
			locales.add(locale);
			index+=2;
		}
	}

	public List<Locale> getLocales() {
		return locales;
	}

	public Locale getPreferredLocale() {
		// The length check guarantees at least one entry, so this index is always present.
		return locales.get(0);
	}

}
