package core.reader.fttecnologias.com.ftreadermanager.core;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.emv.AdditionalTerminalCapabilities;
import core.reader.fttecnologias.com.ftreadermanager.emv.ApplicationUsageControl;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTerminal;
import core.reader.fttecnologias.com.ftreadermanager.util.mastercard.mastercardUtilities;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MasterCardCore {
    private static int EncryptedSharedPreferences$1 = 1;

    private static int decryptKey;

    /**
     * Parses the transaction, effective and expiration dates. If it is null or a parse fails, that
     * date falls back to the time the Date was created.
     */
    private SimpleDateFormat getKeyTemplate;
    
    private double EncryptedFile$Builder;
    
	// Processing restrictions: application version, effective and expiration dates and
	// application usage control; results are written to the terminal verification results.
	private void EncryptedFile$Builder() {
		// Set when the final step has to end with the unguarded call below
		boolean raiseCheck = false;
		try {
			CustomUtils.printLog('I', "ContactlessReaderTAG",
					"****Processing Restrictions****");
			// If the transaction date cannot be read, the current time is used in its place for
			// both date comparisons.
			Date validationDate = new Date();
			
			try {
				validationDate = getKeyTemplate.parse(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_DATE.getTagHexID()));
			} catch (Exception e) {
				CustomUtils.printLog('E', "ContactlessReaderTAG",
						"get TRANSACTION_DATE Exception: " + e.getMessage());
			}

			// Check if application versions do not match
			boolean verifyVersion = false;
			// Compare the card's application version number with the
			// terminal's one if the card provides it
			String versionNumber = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_VERSION_NUMBER_CARD
					.getTagHexID());
			if (mastercardUtilities.isNotEmptyTagInTLVDB(versionNumber)) {
				String applicationVersionNo = "";
				try {
					applicationVersionNo = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_VERSION_NUMBER_TERMINAL
							.getTagHexID());
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get APP_VERSION_NUMBER_TERMINAL Exception: " + e.getMessage());
				}
				if (!versionNumber.equals(applicationVersionNo)) {
					verifyVersion = true;
				}

				if (verifyVersion) {
					// Verification result bits are only ever set to true in this method and are
					// never cleared.
					EMVTerminal.getTerminalVerificationResults()
							.setICCAndTerminalHaveDifferentApplicationVersions(true);
				}
			}

			// Check if application is not yet effective
			String effectiveDate = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_EFFECTIVE_DATE
					.getTagHexID());
			boolean notYetValidData = false;
			if (mastercardUtilities.isNotEmptyTagInTLVDB(effectiveDate)) {
				Date validateDate = new Date();
				try {
					validateDate = getKeyTemplate.parse(effectiveDate);
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get APP_EFFECTIVE_DATE Exception: " + e.getMessage());
				}
				// If the effective date cannot be parsed, it is compared as the time taken just
				// above, a moment after validationDate.
				notYetValidData = validationDate.before(validateDate);
				if (notYetValidData) {
					int step = decryptKey + 71;
					EncryptedSharedPreferences$1 = step % 128;
					EMVTerminal.getTerminalVerificationResults().setApplicationNotYetEffective(true);
				}
			}

			// If the transaction date is after the application expiration date,
			// the TVR bit Expired Application must be set.
			Date expiratedDate = new Date();
			// Unlike the effective date, this check runs even when the expiration tag is absent. A
			// failed parse compares against the time created just above.
			try {
				expiratedDate = getKeyTemplate.parse(EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_EXPIRATION_DATE
						.getTagHexID()));
			} catch (Exception e) {
				CustomUtils.printLog('E', "ContactlessReaderTAG",
						"get APP_EXPIRATION_DATE Exception: " + e.getMessage());
			}
			if ((validationDate.after(expiratedDate))) {
				EMVTerminal.getTerminalVerificationResults().setExpiredApplication(true);
			}

			// Application Usage Control

			String appUsageControl = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.APP_USAGE_CONTROL
					.getTagHexID());
			// All usage, country and cashback checks below depend on the usage control tag being
			// present. Without it, only the version and date bits can be set.
			if (mastercardUtilities.isNotEmptyTagInTLVDB(appUsageControl)) {
		
				int decrypkey = decryptKey + 13;
				EncryptedSharedPreferences$1 = decrypkey % 128;
				String termType = "";
				try {
					termType = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_TYPE.getTagHexID());
					if (decrypkey % 2 == 0) {
						((MasterCardCore) null).super$hashCode();
					}
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get TERMINAL_TYPE Exception: " + e.getMessage());
				}

				AdditionalTerminalCapabilities addTermCaps = new AdditionalTerminalCapabilities();
				try {
					String additionalTerminalCapData = EMVTerminal.getPropertyFromCompleteTLVDB(EMVTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagHexID());
					addTermCaps = new AdditionalTerminalCapabilities(CustomUtils.hexStringToByteArray(additionalTerminalCapData));
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get ADDITIONAL_TERMINAL_CAPABILITIES Exception: " + e.getMessage());
				}
				
				// If the usage control tag has fewer than two bytes or cannot be converted, this
				// all-zero default is used for every check below.
				ApplicationUsageControl appUsageCont = new ApplicationUsageControl((byte)0x00,(byte)0x00);
				try {
					byte [] appUsageControlByte = CustomUtils.hexStringToByteArray(appUsageControl);
					appUsageCont = new ApplicationUsageControl(appUsageControlByte[0], appUsageControlByte[1]);
				} catch (Exception e) {
					CustomUtils.printLog('E', "ContactlessReaderTAG",
							"get APP_USAGE_CONTROL Exception: " + e.getMessage());
				}

				boolean bandera = false;
				// Terminal types 14, 15 and 16 with cash capability take the ATM branch. Every
				// other combination is checked as a non-ATM terminal.
				if (termType.equals("14")) {
					bandera = true;
				}

				/* A cash-capable terminal of type 14, 15 or 16 is treated
				 * as an ATM; any other terminal is checked as a non-ATM.
				 */
				if ((bandera || termType.equals("15") || termType.equals("16"))
						&& (addTermCaps.isCash())) {
					
					// This is true exactly when the card is not valid at ATMs.
					if ((appUsageCont.validAtATMs()?61:67) != 61) {
						EMVTerminal.getTerminalVerificationResults()
								.setRequestedServiceNotAllowedForCardProduct(true);
						// Returning here skips the country and cashback checks. An ATM that the
						// card allows goes on to them.
						return;
					}

				} else {
					if (!appUsageCont.validAtTerminalsOtherThanATMs()) {
						int step = decryptKey + 33;
						EncryptedSharedPreferences$1 = step % 128;
						if (step % 2 == 0) {
							EMVTerminal
							.getTerminalVerificationResults()
							.setRequestedServiceNotAllowedForCardProduct(
									true);
						} else {
							EMVTerminal
							.getTerminalVerificationResults()
							.setRequestedServiceNotAllowedForCardProduct(
									true);
						}
						step = decryptKey + 3;
						EncryptedSharedPreferences$1 = step % 128;
						return;
					}

				}

				// The country-based checks and the cashback check run only when the issuer country
				// code is present.
				String issuerCountryCode = EMVTerminal
						.getPropertyFromCompleteTLVDB(EMVTags.ISSUER_COUNTRY_CODE
								.getTagHexID());
				if (mastercardUtilities
						.isNotEmptyTagInTLVDB(issuerCountryCode)) {
					String transType = "";
					try {
						transType = EMVTerminal
								.getPropertyFromCompleteTLVDB(EMVTags.TRANSACTION_TYPE
										.getTagHexID());
					} catch (Exception e) {
						CustomUtils.printLog('E', "ContactlessReaderTAG",
								"get TRANSACTION_TYPE Exception: "
								+ e.getMessage());
					}
					String merchantCountryCode = "";
					try {
						merchantCountryCode = EMVTerminal
								.getPropertyFromCompleteTLVDB(EMVTags.TERMINAL_COUNTRY_CODE
										.getTagHexID());
					} catch (Exception e) {
						CustomUtils.printLog('E', "ContactlessReaderTAG",
								"get TERMINAL_COUNTRY_CODE Exception: "
								+ e.getMessage());
					}

					// Types 01 and 17 are checked as cash and types 00 and 09 as goods or
					// services. Any other type skips both and goes straight to the cashback check.
					boolean domesTransType = transType.equals("01")
							|| transType.equals("17");
					boolean internationalTransType = transType.equals("00")
							|| transType.equals("09");
					// Domestic means the terminal country code equals the issuer country code.
					boolean domesticMerchant = merchantCountryCode
							.equals(issuerCountryCode);

					if (domesTransType) { // Transaction types 01 and 17

						if (domesticMerchant) {
							if (!appUsageCont
									.validForDomesticCashTransactions()) {
								int step = EncryptedSharedPreferences$1 + 71;
								decryptKey = step % 128;
								if (step % 2 != 0) {
									EMVTerminal
											.getTerminalVerificationResults()
											.setRequestedServiceNotAllowedForCardProduct(
													true);
								} else {
									EMVTerminal
											.getTerminalVerificationResults()
											.setRequestedServiceNotAllowedForCardProduct(
													true);
								}
							}

						} else {
							if (!appUsageCont
									.validForInternationalCashTransactions()) {
								EMVTerminal
										.getTerminalVerificationResults()
										.setRequestedServiceNotAllowedForCardProduct(
												true);
							}
						}
					} else if (internationalTransType) { // Transaction types 00 and 09

						if (domesticMerchant) {
							int step = EncryptedSharedPreferences$1 + 103;
							decryptKey = step % 128;
							// For domestic goods or services, the bit is set only when the card
							// allows neither.
							if (!appUsageCont.validForDomesticGoods()
									&& !appUsageCont
											.validForDomesticServices()) {
								EMVTerminal
										.getTerminalVerificationResults()
										.setRequestedServiceNotAllowedForCardProduct(
												true);
							}
						} else {
							// For international use, the bit is set only when the card allows
							// neither goods nor services.
							if (!appUsageCont
									.validForInternationalGoods()) {
								int step = EncryptedSharedPreferences$1 + 15;
								decryptKey = step % 128;
								if (step % 2 == 0) {
									if (!appUsageCont
											.validForInternationalServices()) {
										EMVTerminal
												.getTerminalVerificationResults()
												.setRequestedServiceNotAllowedForCardProduct(
														true);
									}
								} else {
									if (!appUsageCont
											.validForInternationalServices()) {
										EMVTerminal
												.getTerminalVerificationResults()
												.setRequestedServiceNotAllowedForCardProduct(
														true);
									}
								}
							}
						}

					}
					String transAmount = EMVTerminal
							.getPropertyFromCompleteTLVDB(EMVTags.AMOUNT_OTHER_NUMERIC
									.getTagHexID());
					// An absent amount, or twelve zero digits, means there is no cashback, so the
					// method ends here.
					if (!(mastercardUtilities
							.isPresentTagInTLVDB(transAmount))
							|| transAmount.equals("000000000000")) {
						return;
					}

					// A cashback amount is present
					if (domesticMerchant) {
						int step = decryptKey + 71;
						EncryptedSharedPreferences$1 = step % 128;
						if (!appUsageCont.domesticCashbackAllowed()) {
							EMVTerminal
									.getTerminalVerificationResults()
									.setRequestedServiceNotAllowedForCardProduct(
											true);
						}

					} else {
						if (!appUsageCont.internationalCashbackAllowed()) {
							EMVTerminal
									.getTerminalVerificationResults()
									.setRequestedServiceNotAllowedForCardProduct(
											true);
						} else {
							int step = EncryptedSharedPreferences$1 + 79;
							decryptKey = step % 128;
							raiseCheck = step % 2 != 0;
						}

					}

				}

			}

		} catch (Exception e) {
			// Any other exception ends the checks early. Bits already set stay set.
			CustomUtils.printLog('E', "ContactlessReaderTAG",
					"procedurePREProcessingRestrictions Exception: " + e.getMessage());
		}
		if (raiseCheck) {
			((MasterCardCore) null).super$hashCode();
		}
	}
    
}
