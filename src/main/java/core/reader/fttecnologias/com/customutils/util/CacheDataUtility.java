/*
 * Keeps small values in two per-app preference files: a plain one named by MyPREFERENCES and an
 * encrypted one named by MyEncPREFERENCES, opened through EncryptedSharedPreferences with a master
 * key under the default alias. The boolean and string getters and setters read or write one label
 * at a time. The GetNext methods each read a persisted counter, step it by one, wrap it to 1 when
 * it outgrows its width, then write it back before returning it. Every method first reassigns the
 * single static sharedpreferences field to the file it needs, so that field holds whichever file
 * the most recent call opened.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class CacheDataUtility {
	private static final String traceTAG = "SYSTEM_TRACE";
	private static final String ksnTAG = "KSN";
	private static final String ksnAesTAG = "AesKSN";
	/**
	 * Shared by all methods and overwritten on each call; no method reads it without first
	 * pointing it at a file, except SetBoolSheredPreferences, which gets it pointed by the call it
	 * makes first.
	 */
	private static SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "FT_CACHED_DATA" ;
	public static final String MyEncPREFERENCES = "ENC_FT_CACHED_DATA" ;
	//Valida una etiqueta; si no existe la crea con valor false
	public static boolean GetBoolSheredPreferences(Activity activity,String labelKey){
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// A missing label is written as false here, so after the first call contains() is true for
		// it and the getBoolean default below no longer matters.
		if(!sharedpreferences.contains(labelKey))
		{
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putBoolean(labelKey, false);
			editor.commit(); 
		}
		// Obtiene el valor de la etiqueta buscada
		return sharedpreferences.getBoolean(labelKey, false);
	}

	public static void SetBoolSheredPreferences(Activity activity,String labelKey,boolean labelValue){
		// Inicializa sharedpreferences y crea la etiqueta si no existe
		GetBoolSheredPreferences(activity, labelKey);
		// The editor comes from the field that the GetBoolSheredPreferences call just pointed at
		// the plain file; without that call it would come from whatever file the last method
		// opened, possibly the encrypted one.
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putBoolean(labelKey , labelValue);
		editor.commit();
	}

	public static void SetBoolEncryptedSharedPreferences(Activity activity,String labelKey,Boolean labelValue) throws GeneralSecurityException, IOException {
		MasterKey masterKeyAlias;
		try {

			// The master key is rebuilt on every call under the same default alias, so every
			// encrypted method reads and writes with the same key.
			masterKeyAlias = new MasterKey.Builder(activity, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
					.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
					.build();

			// AES256_SIV encrypts label names deterministically, so the same label always maps to
			// the same stored name and contains() and lookups can find it; values use AES256_GCM.
			sharedpreferences = EncryptedSharedPreferences.create(
					activity,
					MyEncPREFERENCES,
					masterKeyAlias,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putBoolean(labelKey, labelValue);
			editor.apply();
			editor.commit();
		}
		catch (Exception e) {
			CustomUtils.printLog('E',"ContactlessReaderTAG","SetStringEncryptedSharedPreferences exception: " + e.getMessage());
			// The error is logged and then rethrown, so the caller sees the failure; the string
			// setter below only logs it.
			throw e;
		}
	}

	public static Boolean GetBoolEncryptedSharedPreferences(Activity activity,String labelKey) throws GeneralSecurityException, IOException {
		MasterKey masterKeyAlias;
		Boolean labelValue = false;

		try {
			masterKeyAlias = new MasterKey.Builder(activity, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
					.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
					.build();

			sharedpreferences = EncryptedSharedPreferences.create(
					activity,
					MyEncPREFERENCES,
					masterKeyAlias,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
			// When the label is absent the method returns the initial false, so a caller cannot
			// tell a missing label from a stored false.
			if(sharedpreferences.contains(labelKey))
			{
				labelValue = sharedpreferences.getBoolean(labelKey, false);

			}

		}
		catch (Exception e) {
			CustomUtils.printLog('E',"ContactlessReaderTAG","GetBoolEncryptedSharedPreferences exception: " + e.getMessage());
			throw e;
		}

		return labelValue;
	}
	// Almacena o actualiza una etiqueta en SHAREDPREFERENCES
	public static void SetStringSharedPreferences(Activity activity,String labelKey,String labelValue){
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(labelKey, labelValue);
		editor.commit();
	}

	// Almacena o actualiza una etiqueta en SHAREDPREFERENCES ENCRIPTADO
	public static void SetStringEncryptedSharedPreferences(Activity activity,String labelKey,String labelValue) {
		MasterKey masterKeyAlias;
		try {
			masterKeyAlias = new MasterKey.Builder(activity, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
					.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
					.build();

			sharedpreferences = EncryptedSharedPreferences.create(
					activity,
					MyEncPREFERENCES,
					masterKeyAlias,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(labelKey, labelValue);
			editor.apply();
			editor.commit();
		}
		catch (Exception e) {
			// The exception is swallowed here, so a failed encrypted write leaves the caller with
			// no signal.
			CustomUtils.printLog('E',"ContactlessReaderTAG","SetStringEncryptedSharedPreferences exception: " + e.getMessage());
		}
	}

	// Obtiene el valor de una etiqueta en SHAREDPREFERENCES
	public static String GetStringSharedPreferences(Activity activity,String labelKey){
		// An empty string is returned both for a missing label and for one stored as empty.
		String labelValue = "";
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if(sharedpreferences.contains(labelKey))
		{
			labelValue = sharedpreferences.getString(labelKey, "");
		}
		return labelValue;
	}

	// Obtiene el valor de una etiqueta del archivo de SHAREDPREFERENCES ENCRIPTADO.
	public static String GetStringEncryptedSharedPreferences(Activity activity,String labelKey){
		MasterKey masterKeyAlias;

		String labelValue = "";
		try {

			masterKeyAlias = new MasterKey.Builder(activity, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
					.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
					.build();

			sharedpreferences = EncryptedSharedPreferences.create(
					activity,
					MyEncPREFERENCES,
					masterKeyAlias,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
			if(sharedpreferences.contains(labelKey))
			{
				labelValue = sharedpreferences.getString(labelKey, "");
			}
		} catch (Exception e) {
			// On any failure, such as the key or file not opening, the method logs and returns the
			// initial empty string.
			CustomUtils.printLog('E',"ContactlessReaderTAG","GetStringEncryptedSharedPreferences exception: " + e.getMessage());
		}

		return labelValue;
	}

	// Incrementa el contador en SHAREDPREFERENCES y regresa el valor del contador.
	public static String GetNextCounter(Activity activity, int width, String tag){
		String counter="";
		int counterPref;
		String counterPrefRet = "";
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if(!sharedpreferences.contains(tag))
		{
			// The first call for a tag seeds it with the padded "1", so the value read below is
			// that seed and the first number returned is 2.
			counter = CustomUtils.leftPad("1", width, "0");
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(tag, counter);
			editor.commit();
		}
		counter = sharedpreferences.getString(tag , CustomUtils.leftPad("1", width, "0"));
		// A stored value that is not a decimal integer makes parseInt throw NumberFormatException,
		// which nothing here catches.
		counterPref =  Integer.parseInt(counter) + 1;
		// The upper limit is the width filled with '9'. Once the next value would pass it, the
		// counter restarts at 1 instead of growing wider.
		boolean resetCounter = counterPref > Integer.parseInt(CustomUtils.leftPad("",width,"9"));
		counter =  String.valueOf(resetCounter?1:counterPref);
		counter = CustomUtils.leftPad(counter, width, "0");
		CustomUtils.printLog('I',CustomUtils.isBlank("ContactlessReaderTAG")?"FT_TAG":"ContactlessReaderTAG","New Counter: " + counter);
		//Sobreescribe el contador en el Archivo de SharedPreferences
		counterPrefRet = counter;
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(tag, counterPrefRet);
		editor.commit();
		return counterPrefRet;
	}

	// Incrementa el trace en SHAREDPREFERENCES y regresa el valor del trace.
	public static String GetNextSystemTrace(Activity activity){
		String systemTrace="";
		int traceTmp;
		String trace = "";
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if(!sharedpreferences.contains(traceTAG))
		{
			// Seeded with "000001", so the first call reads 1, adds one and returns "000002".
			systemTrace = "000001";
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(traceTAG, systemTrace);
			editor.commit();
		}
		trace = sharedpreferences.getString(traceTAG, "000001");
		traceTmp =  Integer.parseInt(trace) + 1;
		// Example: a stored "999999" gives 1000000, which is above the limit, so the trace is
		// reset to 1 and stored as "000001".
		boolean resetTrace = traceTmp > 999999;
		trace =  String.valueOf(resetTrace?1:traceTmp);
		systemTrace = CustomUtils.leftPad(trace, 6, "0");
		CustomUtils.printLog('I',CustomUtils.isBlank("ContactlessReaderTAG")?"FT_TAG":"ContactlessReaderTAG","New System Trace: " + systemTrace);
		//Sobreescribe el Trace en el Archivo de SharedPreferences
		trace =  systemTrace;
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(traceTAG, trace);
		editor.commit();
		return trace;
	}

	// Incrementa el valor del KSN en SHAREDPREFERENCES y regresa el valor del KSN.
	public static String GetNextksn(Activity activity, String prefix){
		String ksn="";
		int ksnTmp;
		String ksnPref = "";
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if(!sharedpreferences.contains(ksnTAG))
		{
			// The KSN is seeded from intToHexInt(0), so the first call steps from zero rather than
			// from the "00001" default, which only applies if the label is missing when it is
			// read.
			ksn = CustomUtils.leftPad(CustomUtils.intToHexInt(0), 5, '0');
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(ksnTAG, ksn );
			editor.commit();
		}
		ksn = sharedpreferences.getString(ksnTAG, "00001");
		// The counter is kept as hex text: it is converted to an int, incremented, and converted
		// back to hex.
		ksnTmp =  CustomUtils.hexIntToInt(ksn) + 1;
		ksn = CustomUtils.intToHexInt(ksnTmp);
		// A hex result longer than five characters means the five-digit range is exhausted, so the
		// counter restarts at 1 before padding.
		if(ksn.length() > 5){
			ksn = CustomUtils.intToHexInt(1);
		}
		ksn = CustomUtils.leftPad(ksn, 5,'0');
		CustomUtils.printLog('I',CustomUtils.isBlank("ContactlessReaderTAG")?"FT_TAG":"ContactlessReaderTAG","KSN Counter: "+ksn);
		//Sobreescribe el KSN en el Archivo de SharedPreferences
		ksnPref = ksn;
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(ksnTAG, ksnPref);
		editor.commit();
		//Concatena el prefijo y regresa el KSN completo.
		if(!CustomUtils.isBlank(prefix)){
			// Only the returned KSN carries the prefix; the stored counter stays the bare
			// five-digit value, so the next call parses it correctly.
			ksn = prefix+ksn;
		}
		CustomUtils.printLog('I',CustomUtils.isBlank("ContactlessReaderTAG")?"FT_TAG":"ContactlessReaderTAG","KSN: "+ksn);
		return ksn;
	}

	// Incrementa el valor del KSN de Aes en SHAREDPREFERENCES y regresa el valor del KSN.
	public static String GetNextAesksn(Activity activity, String prefix){
		String ksn="";
		int ksnTmp;
		String ksnPref = "";
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if(!sharedpreferences.contains(ksnAesTAG))
		{
			// Same scheme as GetNextksn under its own label, with eight hex digits: seeded from
			// zero and reset to 1 once the result is longer than eight characters.
			ksn = CustomUtils.leftPad(CustomUtils.intToHexInt(0), 8, '0');
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(ksnAesTAG, ksn );
			editor.commit();
		}
		ksn = sharedpreferences.getString(ksnAesTAG, "00000001");
		ksnTmp =  CustomUtils.hexIntToInt(ksn) + 1;
		ksn = CustomUtils.intToHexInt(ksnTmp);
		if(ksn.length() > 8){
			ksn = CustomUtils.intToHexInt(1);
		}
		ksn = CustomUtils.leftPad(ksn, 8,'0');
		CustomUtils.printLog('I',CustomUtils.isBlank("ContactlessReaderTAG")?"FT_TAG":"ContactlessReaderTAG","AES KSN Counter: "+ksn);
		//Sobreescribe el KSN en el Archivo de SharedPreferences
		ksnPref = ksn;
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(ksnAesTAG, ksnPref);
		editor.commit();
		//Concatena el prefijo y regresa el KSN completo.
		if(!CustomUtils.isBlank(prefix)){
			ksn = prefix+ksn;
		}
		CustomUtils.printLog('I',CustomUtils.isBlank("ContactlessReaderTAG")?"FT_TAG":"ContactlessReaderTAG","AES KSN: "+ksn);
		return ksn;
	}

}
