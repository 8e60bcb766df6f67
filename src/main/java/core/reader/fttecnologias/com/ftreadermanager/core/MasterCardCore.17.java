package core.reader.fttecnologias.com.ftreadermanager.core;

import android.nfc.tech.IsoDep;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.Tag;
import core.reader.fttecnologias.com.ftreadermanager.emv.ACType;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationElementaryFile;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationFileLocator;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVAPDUCommands;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.emv.ICCPublicKey;
import core.reader.fttecnologias.com.ftreadermanager.emv.SignedDataException;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;
import core.reader.fttecnologias.com.ftreadermanager.structs.card.CardResponse;
import core.reader.fttecnologias.com.ftreadermanager.terminal.ContactlessCommandSender;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class MasterCardCore
{

	private static int EncryptedSharedPreferences$1 = 1;
	private static int decryptKey;
	private byte[] EncryptedSharedPreferences;
	private String close;
	private StringBuilder create;
	private byte[] valueOf;
	private List<String> openFileOutput = new ArrayList<>();
	private Queue<String> R = new ArrayDeque<>();
	private String getBoolean = "";
	private String getDecryptedObject = "";
	private long encryptKey = 0L;

	/**
	 * Copies the current terminal and transaction values into the Mastercard transaction tag store
	 * so they can be read back by tag later.
	 */
	private static void openFileOutput(EMVApplication emvApplication) {
		int step = EncryptedSharedPreferences$1 + 95;
		decryptKey = step % 128;
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_VERIFICATION_RESULTS, Util.byteArrayToHexString(EMVTerminal.getTerminalVerificationResults().toByteArray()));
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_STATUS_INFORMATION, Util.byteArrayToHexString(emvApplication.getTransactionStatusInformation().getBytes()));
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.CVM_RESULTS, Util.byteArrayToHexString(EMVTerminal.getCVMResults().getBytes()));
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_DATE, EMVTerminal.getTransactionDate());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_CAPABILITIES, EMVTerminal.getTerminalCapabilities());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_FLOOR_LIMIT, EMVTerminal.getTerminalFloorLimit());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.AMOUNT_AUTHORISED_NUMERIC, EMVTerminal.getTransactionAmount());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.AMOUNT_OTHER_NUMERIC, EMVTerminal.getAmountOtherNumeric());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TERMINAL_COUNTRY_CODE, EMVTerminal.getTerminalCountryCode());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_CURRENCY_CODE, EMVTerminal.getTransactionCurrencyCode());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.TRANSACTION_TYPE, EMVTerminal.getTransactionType());
		EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.UNPREDICTABLE_NUMBER, EMVTerminal.getTransactionUnpredictableNumber());
		Tag posEntryMode = EMVTags.POINT_OF_SERVICE_ENTRY_MODE;
		// The POS entry mode is not taken from a terminal getter but from the complete TLV store.
		EMVTerminal.setMastercardTransactionTagAndValue(posEntryMode, EMVTerminal.getPropertyFromCompleteTLVDB(posEntryMode.getTagHexID()));
		step = decryptKey + 35;
		EncryptedSharedPreferences$1 = step % 128;
	}

	/**
	 * Sends PUT DATA with the given TLV and adds the command's time to encryptKey. Returns null if
	 * sending throws, since the exception is only logged.
	 */
	private CardResponse R(IsoDep isoDep, String strTLV) {
		CardResponse camsRespData = null;
		int step = decryptKey + 123;
		EncryptedSharedPreferences$1 = step % 128;
		try {
			if (step % 2 == 0) {
				CustomUtils.printLog('+', "ContactlessReaderTAG", "****Prepare and send Put Data****");
				CustomUtils.printLog('t', "ContactlessReaderTAG", "TLV: " + strTLV);
				camsRespData = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.putData(strTLV), false);
			} else {
				CustomUtils.printLog('I', "ContactlessReaderTAG", "****Prepare and send Put Data****");
				CustomUtils.printLog('I', "ContactlessReaderTAG", "TLV: " + strTLV);
				camsRespData = ContactlessCommandSender.sendCardCommand(isoDep, EMVAPDUCommands.putData(strTLV), false);
			}
			// Time is only added when a response object came back.
			if (camsRespData != null) {
				step = decryptKey + 33;
				EncryptedSharedPreferences$1 = step % 128;
				this.encryptKey += camsRespData.getTimeTakenCommandMills();
			}
		} catch (Exception e) {
			CustomUtils.printLog('E', "ContactlessReaderTAG", "generateAndSendPutDataCommand Exception: " + e.getMessage());
		}
		step = decryptKey + 35;
		EncryptedSharedPreferences$1 = step % 128;
		if (step % 2 == 0) {
			// throws ArithmeticException on this path
			int trap = 86 / 0;
		}
		return camsRespData;
	}

	/**
	 * Returns the first elementary file that still has records to read. Returns null when none is
	 * left or the iteration throws.
	 */
	private static ApplicationElementaryFile openFileOutput(ApplicationFileLocator afl) {
		int step = EncryptedSharedPreferences$1 + 97;
		decryptKey = step % 128;
		try {
			Iterator<ApplicationElementaryFile> it = afl.getApplicationElementaryFiles().iterator();
			step = decryptKey + 83;
			EncryptedSharedPreferences$1 = step % 128;
			while (it.hasNext()) {
				step = decryptKey + 67;
				EncryptedSharedPreferences$1 = step % 128;
				ApplicationElementaryFile res = it.next();
				if (step % 2 != 0)
				{
					if (res.havePendingRecordsToRead())
						return res;
				} else {
					boolean returnCond = res.havePendingRecordsToRead();
					// throws NullPointerException on this path
					((MasterCardCore) null).super$hashCode();
					if (returnCond)
						return res;
				}
			}
		} catch (Exception e) {
			CustomUtils.printLog('E', "ContactlessReaderTAG", "getNextAEFToRead Exception: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Verifies the card's signed dynamic application data with the ICC public key. Returns true
	 * only when the header, format, lengths, cryptogram type, both SHA-1 hashes and the trailer
	 * all check out. For online cryptograms the relay resistance fields must also check out.
	 */
	private boolean R(ICCPublicKey iccPublicKeyCert, ACType acType, boolean isOnlineCryptogram, String signedDynamicData) {
		int step = decryptKey + 59;
		EncryptedSharedPreferences$1 = step % 128;
		try {
			CustomUtils.printLog('I', "ContactlessReaderTAG", "verify SignedDynamicAppData Process");
			// In DEBUG builds a non-blank getBoolean replaces valueOf, which becomes the first
			// part of the second hash input.
			if (CustomUtils.getAppBuildType().equals("DEBUG")) {
				step = decryptKey + 59;
				EncryptedSharedPreferences$1 = step % 128;
				if (step % 2 != 0) {
					if (!CustomUtils.isNullOrBlank(this.getBoolean))
						this.valueOf = CustomUtils.hexStringToByteArray(this.getBoolean);
				} else {
					boolean blank = CustomUtils.isNullOrBlank(this.getBoolean);
					// throws NullPointerException on this path
					int trap = ((Object[]) null).length;
					if (!blank)
						this.valueOf = CustomUtils.hexStringToByteArray(this.getBoolean);
				}
			}
			if (CustomUtils.getAppBuildType().equals("DEBUG")) {
				step = decryptKey + 77;
				EncryptedSharedPreferences$1 = step % 128;
				if (!CustomUtils.isNullOrBlank(this.getDecryptedObject)) {
					this.EncryptedSharedPreferences = CustomUtils.hexStringToByteArray(this.getDecryptedObject);
					this.close = "A6C7DCD0";
					EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.UNPREDICTABLE_NUMBER, "A6C7DCD0");
				}
			}
			byte[] signedData = new byte[0];
			try {
				signedData = CustomUtils.hexStringToByteArray(signedDynamicData);
			} catch (Exception e) {
				CustomUtils.printLog('E', "ContactlessReaderTAG", "get SIGNED_DYNAMIC_APPLICATION_DATA Exception: " + e.getMessage());
			}
			// RSA recovery needs the signed data to be exactly as long as the ICC public key
			// modulus. If hex parsing fails, signedData stays empty and this check rejects it.
			boolean b = !(signedData.length == iccPublicKeyCert.getModulus().length);
			if (!b) {
				byte[] recoveredBytes = Util.performRSA(signedData, iccPublicKeyCert.getExponent(), iccPublicKeyCert.getModulus());
				CustomUtils.printLog('I', "ContactlessReaderTAG", "Data recovered from SDAD.! " + "\nRecoveredBytes:" + "\n" + Util.prettyPrintHex(recoveredBytes));
				InputStream signedDataStream = new ByteArrayInputStream(recoveredBytes);
				if (signedDataStream.read() != 106) {
					throw new SmartCardException("Header != 0x6a");
				}
				byte signedDataFormat = (byte)signedDataStream.read();
				if (signedDataFormat != 5) {
					throw new SmartCardException("Invalid signed data format");
				} else {
					byte hashAlgorithm = (byte)signedDataStream.read();
					byte iccDynamicDataLength = (byte)signedDataStream.read();
					int length = Byte.toUnsignedInt(iccDynamicDataLength);
					byte[] iccDynamicDataBytes = new byte[length];
					signedDataStream.read(iccDynamicDataBytes, 0, length);
					InputStream iso9796DataStream = new ByteArrayInputStream(iccDynamicDataBytes);
					int iDNLength = Byte.toUnsignedInt((byte)iso9796DataStream.read());
					byte[] ICCDynamicNumberBytes = new byte[iDNLength];
					iso9796DataStream.read(ICCDynamicNumberBytes, 0, iDNLength);
					byte cryptogramInformationData = (byte)iso9796DataStream.read();
					byte[] appCryptogramBytes = new byte[8];
					iso9796DataStream.read(appCryptogramBytes, 0, 8);
					byte[] HashResultBytes = new byte[20];
					iso9796DataStream.read(HashResultBytes, 0, 20);
					if (isOnlineCryptogram) {
						// Online dynamic data needs 1 length byte + IDN + 1 CID + 8 cryptogram +
						// 20 hash + 4 + 4 + 2 + 2 + 2 relay resistance bytes, which is 44 plus the
						// IDN length.
						if (length >= 44 + iDNLength) {
							byte[] terminalRREntropyCDABytes = new byte[4];
							iso9796DataStream.read(terminalRREntropyCDABytes, 0, 4);
							byte[] devRREntropyCDABytes = new byte[4];
							iso9796DataStream.read(devRREntropyCDABytes, 0, 4);
							byte[] minTimeForProcessingRRPAPDUCDABytes = new byte[2];
							iso9796DataStream.read(minTimeForProcessingRRPAPDUCDABytes, 0, 2);
							byte[] maxTimeForProcessingRRPAPDUCDABytes = new byte[2];
							iso9796DataStream.read(maxTimeForProcessingRRPAPDUCDABytes, 0, 2);
							byte[] devStimatedTimeForRRPRAPDUCDABytes = new byte[2];
							iso9796DataStream.read(devStimatedTimeForRRPRAPDUCDABytes, 0, 2);
							String devRREntropy = "";
							String minTimeForProcessingRRAPDU = "";
							String maxTimeForProcessingRRAPDU = "";
							String devEstimateTimeForRRRAPDU = "";
							try {
								devRREntropy = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.DEVICE_RELAY_RESISTANCE_ENTROPY.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get DEVICE_RELAY_RESISTANCE_ENTROPY Exception: " + e.getMessage());
							}
							try {
								minTimeForProcessingRRAPDU = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MIN_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get MIN_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU Exception: " + e.getMessage());
							}
							try {
								maxTimeForProcessingRRAPDU = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.MAX_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get MAX_TIME_FOR_PROCESSING_RELAY_RESISTANCE_APDU Exception: " + e.getMessage());
							}
							try {
								devEstimateTimeForRRRAPDU = EMVTerminal.getPropertyFromCompleteTLVDB(MCTags.DEVICE_ESTIMATED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU.getTagHexID());
							} catch (Exception e) {
								CustomUtils.printLog('E', "ContactlessReaderTAG", "get DEVICE_ESTIMATED_TRANSMISSION_TIME_FOR_RELAY_RESISTANCE_RAPDU Exception: " + e.getMessage());
							}

							// Each relay resistance value signed by the card must match the stored
							// terminal or device value. A value whose lookup failed is still an
							// empty string, so its comparison fails.
							if (!Arrays.equals(terminalRREntropyCDABytes, CustomUtils.hexStringToByteArray(this.close))) {
								throw new SmartCardException("TerminalRelayResistanceEntropyCDA: " + CustomUtils.bytesToHexStr(terminalRREntropyCDABytes) + " != terminalRelayResistanceEntropy: " + this.close);
							}
							if (!Arrays.equals(devRREntropyCDABytes, CustomUtils.hexStringToByteArray(devRREntropy))) {
								throw new SmartCardException("DeviceRelayResistanceEntropyCDA: " + CustomUtils.bytesToHexStr(devRREntropyCDABytes) + " != devRREntropy: " + devRREntropy);
							}
							if (!Arrays.equals(minTimeForProcessingRRPAPDUCDABytes, CustomUtils.hexStringToByteArray(minTimeForProcessingRRAPDU))) {
								throw new SmartCardException("MinTimeForProcessingRRPAPDUCDA: " + CustomUtils.bytesToHexStr(minTimeForProcessingRRPAPDUCDABytes) + " != minTimeForProcessingRRAPDU: " + minTimeForProcessingRRAPDU);
							}
							if (!Arrays.equals(maxTimeForProcessingRRPAPDUCDABytes, CustomUtils.hexStringToByteArray(maxTimeForProcessingRRAPDU))) {
								throw new SmartCardException("MaxTimeForProcessingRRPAPDUCDA: " + CustomUtils.bytesToHexStr(maxTimeForProcessingRRPAPDUCDABytes) + " != maxTimeForProcessingRRAPDU: " + maxTimeForProcessingRRAPDU);
							}
							if (!Arrays.equals(devStimatedTimeForRRPRAPDUCDABytes, CustomUtils.hexStringToByteArray(devEstimateTimeForRRRAPDU))) {
								throw new SmartCardException("DevStimatedTimeForRRPRAPDUCDA: " + CustomUtils.bytesToHexStr(devStimatedTimeForRRPRAPDUCDABytes) + " != devEstimateTimeForRRRAPDU: " + devEstimateTimeForRRRAPDU);
							}
						} else {
							// For an online cryptogram, short dynamic data returns false directly
							// instead of throwing. Both paths end in false.
							CustomUtils.printLog('E', "ContactlessReaderTAG", "ICCDynamicData.length < 44 + ICCDynamicNumber.length");
							return false;
						}
					} else if (length < 30 + iDNLength) {
						throw new SmartCardException("ICCDynamicData.length < 30 + ICCDynamicNumber.length");
					}
					ACType recoveredCID = new ACType(cryptogramInformationData);
					// The cryptogram type inside the signed data must agree with the one from the
					// GENERATE AC response.
					if (!recoveredCID.getAcType().equals(acType.getAcType())) {
						throw new SmartCardException("Recovered CID != GEN AC CID");
					}
					// The recovered block is 0x6A header, format, hash algorithm, length, dynamic
					// data, pad, 20-byte hash and 0xBC trailer, so the pad is modulus minus
					// dynamic data minus 25. With a 128-byte modulus and 44 bytes of dynamic data
					// that gives 128 - 44 - 25 = 59. If the length byte exceeds modulus minus 25,
					// the array size is negative and the handler below returns false.
					int hashStart = iccPublicKeyCert.getModulus().length - length - 25;
					byte[] hashOtherDataBytes = new byte[hashStart];
					signedDataStream.read(hashOtherDataBytes, 0, hashStart);
					byte[] hashSDADBytes = new byte[20];
					signedDataStream.read(hashSDADBytes, 0, 20);
					String unpredictableNumber = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID());
					CustomUtils.printLog('I', "ContactlessReaderTAG", "UNPREDICTABLE_NUMBER: " + unpredictableNumber);
					ByteArrayOutputStream hashStream = new ByteArrayOutputStream();
					// The hash input order is format, hash algorithm, length byte, dynamic data,
					// pad, unpredictable number. The header, the embedded hash and the trailer are
					// left out.
					hashStream.write(signedDataFormat);
					hashStream.write(hashAlgorithm);
					hashStream.write(iccDynamicDataLength);
					hashStream.write(iccDynamicDataBytes, 0, length);
					hashStream.write(hashOtherDataBytes, 0, hashStart);
					byte[] unpredictableNumberBytes = CustomUtils.hexStringToByteArray(unpredictableNumber);
					hashStream.write(unpredictableNumberBytes, 0, unpredictableNumberBytes.length);
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream:" + "\n" + Util.prettyPrintHex(hashStream.toByteArray()));
					byte[] sha1Result;
					try {
						sha1Result = Util.calculateSHA1(hashStream.toByteArray());
					} catch (NoSuchAlgorithmException ex) {
						throw new SignedDataException("SHA-1 hash algorithm not available", ex);
					}
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream sha1Result:" + "\n" + Util.prettyPrintHex(sha1Result));
					if (!Arrays.equals(sha1Result, hashSDADBytes)) {
						throw new SmartCardException("HashStream sha1Result != hashResult");
					}
					// This second hash covers valueOf, EncryptedSharedPreferences and create in
					// that order and must equal the hash stored inside the ICC dynamic data. If
					// any of them is null, the exception handler returns false.
					ByteArrayOutputStream step10Stream = new ByteArrayOutputStream();
					step10Stream.write(valueOf, 0, valueOf.length);
					step10Stream.write(EncryptedSharedPreferences, 0, EncryptedSharedPreferences.length);
					byte[] terminalSuffixBytes = CustomUtils.hexStringToByteArray(create.toString());
					step10Stream.write(terminalSuffixBytes, 0, terminalSuffixBytes.length);
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream Step10:" + "\n" + Util.prettyPrintHex(step10Stream.toByteArray()));
					byte[] sha1Result2;
					try {
						sha1Result2 = Util.calculateSHA1(step10Stream.toByteArray());
					} catch (NoSuchAlgorithmException ex) {
						throw new SignedDataException("SHA-1 hash algorithm not available", ex);
					}
					CustomUtils.printLog('I', "ContactlessReaderTAG", "HashStream sha1Result Step10:" + "\n" + Util.prettyPrintHex(sha1Result2));
					if (!Arrays.equals(sha1Result2, HashResultBytes)) {
						throw new SmartCardException("HashStream sha1ResultStep10 != HashResult");
					}
					// The stream is read strictly in order, so the trailer is only reached after
					// the pad and hash bytes have been consumed.
					if (signedDataStream.read() != 188) {
						throw new SmartCardException("Trailer != 0xbc");
					}
					// The ICC dynamic number and application cryptogram are stored only after
					// every check has passed.
					EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.ICC_DYNAMIC_NUMBER, CustomUtils.bytesToHexStr(ICCDynamicNumberBytes));
					EMVTerminal.setMastercardTransactionTagAndValue(EMVTags.APP_CRYPTOGRAM, CustomUtils.bytesToHexStr(appCryptogramBytes));
					return true;
				}
			} else {
				throw new SmartCardException("e Signed Dynamic Application Data has a length different from the length of the ICC Public Key Modulus");
			}
		} catch (Exception e) {
			CustomUtils.printLog('E', "ContactlessReaderTAG", "verifySignedDynamicAppData Exception: " + e.getMessage());
			return false;
		}
	}

}
