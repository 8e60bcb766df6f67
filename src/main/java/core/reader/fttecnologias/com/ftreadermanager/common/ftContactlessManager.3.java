package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.util.Constants;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;

public class ftContactlessManager {

	//Class variables.
	private onContactlessCardResponse openFileInput$3eb4666f;
	private TransactionConfirmationMode EncryptedFile$Builder = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;

	private static int EncryptedFile$EncryptedFileInputStream = 1;
	private static int setKeysetPrefName;

	//Public methods.
	public void doTaxTransaction(Activity activity, onContactlessReaderResponse response, int amountInCents, double amount, CurrencyInfo currency, int taxParam1, double taxParam2, double taxParam3, int taxParam4, boolean taxParam5) {
		try {
			int nextStep = EncryptedFile$EncryptedFileInputStream + 51;
			setKeysetPrefName = nextStep % 128;

			try {
				boolean security1 = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
				boolean security2 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
				boolean security3 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
				boolean security4 = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
				core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);

				if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)){
					nextStep = EncryptedFile$EncryptedFileInputStream + 55;
					setKeysetPrefName = nextStep % 128;

					if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

						if (security1) {
							// Notifies the card listener of the security state.
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED};
								((Class<?>) openFileOutput.R(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(openFileInput$3eb4666f, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
							return;
						}
						if (!security2) {
							nextStep = setKeysetPrefName + 23;
							EncryptedFile$EncryptedFileInputStream = nextStep % 128;
						}
						if (security2 || security3) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG};
								((Class<?>) openFileOutput.R(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(openFileInput$3eb4666f, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
							nextStep = setKeysetPrefName + 49;
							EncryptedFile$EncryptedFileInputStream = nextStep % 128;
							return;
						}
						if (security4) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR};
								((Class<?>) openFileOutput.R(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(openFileInput$3eb4666f, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
							return;
						}
					}
				}
				try {
					Object[] args = new Object[]{
							activity,
							response,
							amountInCents,
							amount,
							currency,
							taxParam1,
							true,
							taxParam2,
							taxParam3,
							taxParam4,
							taxParam5,
							EncryptedFile$Builder
					};
					((Class<?>) openFileOutput.R(0, 54, (char) 0))
							.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class,
									int.class, double.class, CurrencyInfo.class, int.class, boolean.class, double.class,
									double.class, int.class, boolean.class, TransactionConfirmationMode.class)
							.invoke(openFileInput$3eb4666f, args);
				} catch (Throwable t) {
					Throwable cause = t.getCause();
					if (cause != null) {
						throw cause;
					}
					throw t;
				}
			} catch (Exception e) {
				CustomUtils.printLog('I',"ContactlessReaderTAG", "doTransaction Exception: " + e.getMessage());
				throw e;
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public void doTaxTransaction_(Activity activity, onContactlessReaderResponse response, int amountInCents, double amount, CurrencyInfo currency, int taxParam1, double taxParam2, double taxParam3, int taxParam4, boolean taxParam5, TransactionConfirmationMode transactionConfirmationMode) {
		int nextStep = setKeysetPrefName + 109;
		EncryptedFile$EncryptedFileInputStream = nextStep % 128;

		if (nextStep % 2 != 0) {
			String applicationPackageName = CustomUtils.getApplicationPackage(activity);
			if (!Constants.getAllowedPackagesForSpecialMode().contains(applicationPackageName.toUpperCase())) {
				EncryptedFile$Builder = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
				doTaxTransaction(activity, response, amountInCents, amount, currency, taxParam1, taxParam2, taxParam3, taxParam4, taxParam5);
				return;
			}

		} else {
			String applicationPackageName = CustomUtils.getApplicationPackage(activity);
			boolean isNotAllowUsePackage = !Constants.getAllowedPackagesForSpecialMode().contains(applicationPackageName.toUpperCase());
			int unreachable = 84 / 0;

			if (isNotAllowUsePackage) {
				EncryptedFile$Builder = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
				doTaxTransaction(activity, response, amountInCents, amount, currency, taxParam1, taxParam2, taxParam3, taxParam4, taxParam5);
				return;
			}
		}

		EncryptedFile$Builder = transactionConfirmationMode;
		nextStep = setKeysetPrefName + 25;
		EncryptedFile$EncryptedFileInputStream = nextStep % 128;

		doTaxTransaction(activity, response, amountInCents, amount, currency, taxParam1, taxParam2, taxParam3, taxParam4, taxParam5);

	}

	public void doRefundTransaction(Activity activity, onContactlessReaderResponse response, double amount, CurrencyInfo currency, String refundStringParam, int refundIntParam) {
		try {
			int nextStep = EncryptedFile$EncryptedFileInputStream + 115;
			setKeysetPrefName = nextStep % 128;

			try {
				boolean security1 = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
				boolean security2 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
				boolean security3 = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
				boolean security4 = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
				core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);

				if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)){
					nextStep = setKeysetPrefName + 33;
					EncryptedFile$EncryptedFileInputStream = nextStep % 128;

					if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

						if (security1) {
							// Notifies the card listener of the security state.
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED};
								((Class<?>) openFileOutput.R(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(openFileInput$3eb4666f, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
							return;
						}
						if (!security2) {
							nextStep = EncryptedFile$EncryptedFileInputStream + 77;
							setKeysetPrefName = nextStep % 128;
						}
						if (security2 || security3) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG};
								((Class<?>) openFileOutput.R(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(openFileInput$3eb4666f, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
							return;
						}
						if (security4) {
							try {
								Object[] args = new Object[]{activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR};
								((Class<?>) openFileOutput.R(0, 54, (char) 0))
										.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
										.invoke(openFileInput$3eb4666f, args);
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
							return;
						}
					}
				}
				try {
					Object[] args = new Object[]{
							activity,
							response,
							amount,
							currency,
							refundStringParam,
							refundIntParam
					};
					((Class<?>) openFileOutput.R(0, 54, (char) 0))
							.getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class,
									double.class, CurrencyInfo.class, String.class, int.class)
							.invoke(openFileInput$3eb4666f, args);
				} catch (Throwable t) {
					Throwable cause = t.getCause();
					if (cause != null) {
						throw cause;
					}
					throw t;
				}
			} catch (Exception e) {
				CustomUtils.printLog('I', "ContactlessReaderTAG", "doRefundTransaction Exception: " + e.getMessage());
				throw e;
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
}
