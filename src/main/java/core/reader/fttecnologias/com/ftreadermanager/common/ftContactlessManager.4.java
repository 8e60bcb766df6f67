package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.util.Constants;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security5.TamperDetectionUtility;

@SuppressWarnings("ALL")
public class ftContactlessManager {

	// Counters shared by the methods of this class; their parity selects between code paths
	private static int EncryptedFile$EncryptedFileInputStream = 1;
	private static int setKeysetPrefName = 0;

	private TransactionConfirmationMode EncryptedFile$Builder = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;

	private onContactlessCardResponse openFileInput$3eb4666f;

	public void doTransaction(Activity activity, onContactlessReaderResponse response, double amount,
							  core.reader.fttecnologias.com.customutils.structs.CurrencyInfo currencyInfo, int timeout) {
		try {
			boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
			boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
			boolean hasDebugger = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
			boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
			core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);

			// The checks above always run, but their results only take effect outside DEBUG and
			// RELEASE_FOR_DEVELOP builds. In those two build types the transaction starts on any
			// device.
			if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) &&
					!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

				// Precedence is rooted, then debug, then emulator. Only the first matching state
				// is reported, and each branch returns before the transaction starts.
				if (isDeviceRooted) {

					int counter = EncryptedFile$EncryptedFileInputStream + 59;
					setKeysetPrefName = counter % 128;

					try {
						((Class<?>) openFileOutput.R(0, 54, (char) 0))
								.getDeclaredMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.openFileInput$3eb4666f, activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					} catch (Throwable ex) {
						// Reflective calls wrap anything the target throws in an
						// InvocationTargetException. Rethrowing the cause lets callers see the
						// original exception. Lookup failures such as NoSuchMethodException have
						// no cause and are rethrown as they are.
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					// The state is reported twice: first through the reflective call above, then
					// straight to the caller's listener.
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					return;

				} else if (isDebuggable || hasDebugger) {

					try {
						((Class<?>) openFileOutput.R(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.openFileInput$3eb4666f, activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					return;

				} else if (isEmulator) {

					int counter = setKeysetPrefName + 49;
					EncryptedFile$EncryptedFileInputStream = counter % 128;

					try {
						((Class<?>) openFileOutput.R(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.openFileInput$3eb4666f, activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
					if (counter % 2 == 0) {
						// Throws an ArithmeticException, which is logged and rethrown below
						int trap = 84 / 0;
					}
					return;

				}
			}

			// The mode comes from the instance field. It is AUTOMATIC_CONFIRMATION until
			// doTransaction_ changes it, and it keeps the last value set on this instance for
			// later direct calls.
			onContactlessCardResponse cardResponse = this.openFileInput$3eb4666f;
			TransactionConfirmationMode mode = this.EncryptedFile$Builder;
			// getDeclaredMethod only finds a method declared on that exact class. The invoke
			// arguments must match the twelve parameter types listed, in the same order.
			try {
				((Class<?>) openFileOutput.R(0, 54, (char) 0))
						.getDeclaredMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, int.class,
								double.class, core.reader.fttecnologias.com.customutils.structs.CurrencyInfo.class, int.class, boolean.class, double.class,
								double.class, int.class, boolean.class, TransactionConfirmationMode.class)
						.invoke(cardResponse, activity, response, timeout, amount, currencyInfo, 0, false, 0.0, 0.0, 0, false, mode);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}

		} catch (Exception ex) {
			// Exceptions are logged before being rethrown. Catching Throwable second lets Errors
			// pass through unlogged, so the order of these catch blocks matters.
			CustomUtils.printLog('I', "ContactlessReaderTAG", "doTransaction Exception: " + ex.getMessage());
			throw rethrow$(ex);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Only packages on the allowed list may choose the confirmation mode. Every other caller is
	 * forced to AUTOMATIC_CONFIRMATION, whatever is passed in.
	 */
	public void doTransaction_(Activity activity, onContactlessReaderResponse response, double amount, core.reader.fttecnologias.com.customutils.structs.CurrencyInfo currencyInfo, int timeout, TransactionConfirmationMode confirmationMode) {
		int counter = setKeysetPrefName + 125;
		EncryptedFile$EncryptedFileInputStream = counter % 128;

		String packageName = CustomUtils.getApplicationPackage(activity);
		// The package name is upper-cased before the lookup, so it matches only entries stored in
		// upper case. A null package name throws here.
		boolean flag = (!Constants.getAllowedPackagesForSpecialMode().contains(packageName.toUpperCase()));
		if (flag) {
			this.EncryptedFile$Builder = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
		} else {
			int next = EncryptedFile$EncryptedFileInputStream + 29;
			setKeysetPrefName = next % 128;
			this.EncryptedFile$Builder = confirmationMode;
		}

		// The mode set above stays on this instance and is also used by later plain doTransaction
		// calls.
		this.doTransaction(activity, response, amount, currencyInfo, timeout);
	}


	public String getCoreVersion() {
		try  {
			int counter = setKeysetPrefName + 33;
			EncryptedFile$EncryptedFileInputStream = counter % 128;

			onContactlessCardResponse cardResponse = this.openFileInput$3eb4666f;
			String result;
			try {
				// The target method takes no arguments, and its result is cast to String. A
				// non-String result throws ClassCastException.
				result = (String) ((Class<?>) openFileOutput.R(0, 54, (char) 0))
						.getMethod("EncryptedFile").invoke(cardResponse);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}

			if (counter % 2 == 0) {
				// Throws a NullPointerException, which is rethrown below
				int length = ((Object[]) null).length;
			}

			return result;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}


	public void getDeviceId(Activity activity, onContactlessReaderResponse response) {

		try {//checkSecurityParameters
			// These checks use the security5 utilities, while doTransaction uses the security2
			// ones. Any change to detection has to be made in both places.
			boolean isDeviceRooted = RootCheckerUtility.isDeviceRooted(activity);
			boolean isDebuggable = DebugCheckerUtility.isDebuggable(activity);
			boolean hasDebugger = DebugCheckerUtility.detectDebugger();
			boolean isEmulator = EmulatorCheckerUtility.isEmulator();
			TamperDetectionUtility.isAppTampered(activity);

			// Same build-type gate and precedence as in doTransaction. Only the first matching
			// state is reported.
			if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) &&
					!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

				if (isDeviceRooted) {

					int counter = EncryptedFile$EncryptedFileInputStream + 55;
					setKeysetPrefName = counter % 128;

					try {
						((Class<?>) openFileOutput.R(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.openFileInput$3eb4666f, activity, response, GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
					if (counter % 2 != 0) {
						// Throws an ArithmeticException, which is logged and rethrown below
						int trap = 66 / 0;
					}
					return;

				} else if (isDebuggable || hasDebugger) {

					try {
						((Class<?>) openFileOutput.R(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.openFileInput$3eb4666f, activity, response, GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
					return;

				} else if (isEmulator) {

					try {
						((Class<?>) openFileOutput.R(0, 54, (char) 0))
								.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class)
								.invoke(this.openFileInput$3eb4666f, activity, response, GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						if (cause != null) {
							throw cause;
						}
						throw ex;
					}
					response.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);

					int counter = EncryptedFile$EncryptedFileInputStream + 67;
					setKeysetPrefName = counter % 128;
					return;

				}
			}

			// The device id is requested only when no security state was reported above. The
			// result is delivered through the listener, not returned.
			try {
				((Class<?>) openFileOutput.R(0, 54, (char) 0))
						.getDeclaredMethod("R", Activity.class, onContactlessReaderResponse.class)
						.invoke(this.openFileInput$3eb4666f, activity, response);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}

		} catch (Exception ex) {
			// The log text here is fixed, so log filters have to match it as written.
			CustomUtils.printLog('I', "ContactlessReaderTAG", "getJackSerial Exception: " + ex.getMessage());
			throw rethrow$(ex);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}



}
