package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ftt.klap.fttcustomutils.CustomUtilsFlags;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.structs.CurrencyInfo;
import core.reader.fttecnologias.com.customutils.util.ActivityCheckerUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onCertificationLog;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.DeviceSecurityState;
import core.reader.fttecnologias.com.ftreadermanager.enums.TransactionConfirmationMode;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.util.Constants;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.PrivilegeCheckerUtility;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

/**
 * Builds a card-response object by reflection during initService, then sends security checks and
 * transactions through it. The two counters are static, so every instance shares and advances
 * them.
 */
public class ftContactlessManager {
    // Counters driving the opaque control flow.
    private static int opaqueSeed = 1;
    /**
     * Passed to checkIsValidAppSignature during initService. The result is recorded only in builds
     * other than DEBUG and RELEASE_FOR_DEVELOP.
     */
    private static String signatureHash = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    private static int opaqueState;
    private onContactlessCardResponse cardResponse;
    private TransactionConfirmationMode confirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;

    public void initService(final Activity activity,
                            final onContactlessReaderResponse callback,
                            final PinDialogStyle style,
                            final boolean enableMock,
                            final long currentLocationInterval) {
        // Starting from the initial values (opaqueSeed 1, opaqueState 0), state is 2 and
        // opaqueState becomes 2.
        int state = opaqueSeed + 1;
        opaqueState = state % 128;
        try {
            initService(activity, callback, style, false, " ", enableMock, currentLocationInterval);
        } catch (final Exception initException) {
            CustomUtils.printLog('I', "ContactlessReaderTAG", "initService Exception: " + initException.getMessage());
            // Precise rethrow. The try body declares no checked exceptions, so rethrowing the
            // caught Exception needs no throws clause.
            throw initException;
        }
        int nextState = opaqueSeed + 79;
        opaqueState = nextState % 128;
        // Opaque control flow: odd values end in an ArithmeticException.
        if (nextState % 2 != 0) {
            int crash = 68 / 0;
        }
    }

    public void initService(final Activity activity,
                            final onContactlessReaderResponse callback,
                            final PinDialogStyle style,
                            final boolean enableMock,
                            final String kimonoCoreVersionName,
                            final boolean isDebugging,
                            final long currentLocationInterval) {
        try {
            try {
                // Every probe runs whatever the build type. The build type decides only whether
                // the results are copied into internalValidationResult.
                final boolean isValidAppSignature = PrivilegeCheckerUtility.checkIsValidAppSignature(activity, signatureHash);
                final boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility.isDeviceRooted(activity);
                final boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.isDebuggable(activity);
                final boolean isDebuggerAttached = core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility.detectDebugger();
                final boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security1.TamperDetectionUtility.isAppTampered(activity);
                final InternalValidationResult internalValidationResult = new InternalValidationResult();
                // Debug and develop builds leave the validation result at its defaults.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

                    int state = opaqueState + 79;
                    opaqueSeed = state % 128;
                    internalValidationResult.setDebug(isDebuggable);
                    internalValidationResult.setDebuggerConnected(isDebuggerAttached);
                    internalValidationResult.setEmulator(isEmulator);
                    internalValidationResult.setRooted(isDeviceRooted);
                    internalValidationResult.setValidSignature(isValidAppSignature);
                    int nextState = opaqueSeed + 9;
                    opaqueState = nextState % 128;
                }

                onContactlessCardResponse createdResponse;
                try {
                    // The class has no compile-time reference. getDeclaredConstructor needs these
                    // seven parameter types in exactly this order, with boolean.class and
                    // long.class for the primitives, or the lookup throws NoSuchMethodException.
                    final Class<?> klass0 = (Class<?>) ReflectionLoader.loadClass(Color.blue(0), 54 - View.resolveSize(0, 0), (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                    createdResponse = (onContactlessCardResponse) klass0.getDeclaredConstructor(Activity.class, onContactlessReaderResponse.class, PinDialogStyle.class, boolean.class, String.class, boolean.class, long.class).newInstance(activity, callback, style, enableMock, kimonoCoreVersionName, isDebugging, currentLocationInterval);
                } catch (Throwable th) {
                    // Reflective calls wrap the callee's exception in InvocationTargetException.
                    // Unwrapping rethrows the original. Lookup failures that carry no cause are
                    // rethrown unchanged.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // doTransaction reads cardResponse. initService must therefore complete before any
                // transaction.
                this.cardResponse = createdResponse;
                try {
                    final Class<?> klass2 = (Class<?>) ReflectionLoader.loadClass(-1 - ImageFormat.getBitsPerPixel(0), 54 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) (ViewConfiguration.getScrollBarSize() >> 8));
                    // getMethod sees only public methods. "R" must accept exactly these three
                    // parameter types. It receives the validation result, which holds only
                    // defaults in debug and develop builds.
                    klass2.getMethod("R", Activity.class, onContactlessReaderResponse.class, InternalValidationResult.class).invoke(createdResponse, activity, callback, internalValidationResult);
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
                // The permission is requested only when storage access is enabled and not yet
                // granted. The result arrives in the activity's onRequestPermissionsResult with
                // request code 123.
                if (CustomUtilsFlags.storageAccessEnabled && !ActivityCheckerUtility.checkPermissionsGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ActivityCheckerUtility.requestAppPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                }
            } catch (final Exception initException) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "initService Exception: " + initException.getMessage());
                throw initException;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. This throw only satisfies the compiler's reachability
            // check, and the caller sees the original throwable unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public void doTransaction(final Activity activity,
                              final onContactlessReaderResponse callback,
                              final int acquirerCode,
                              final double amount,
                              final CurrencyInfo currencyInfo,
                              final int autoReadTimeout,
                              final int transactionType,
                              final boolean getLastUserUsed) {
        try {
            int startState = opaqueState + 61;
            opaqueSeed = startState % 128;
            try {
                // These probes come from the security2 package, not the security1 probes used in
                // initService.
                final boolean isDeviceRooted = core.reader.fttecnologias.com.ftreadermanager.util.security2.RootCheckerUtility.isDeviceRooted(activity);
                final boolean isDebuggable = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.isDebuggable(activity);
                final boolean isDebuggerAttached = core.reader.fttecnologias.com.ftreadermanager.util.security2.DebugCheckerUtility.detectDebugger();
                final boolean isEmulator = core.reader.fttecnologias.com.ftreadermanager.util.security2.EmulatorCheckerUtility.isEmulator();
                core.reader.fttecnologias.com.ftreadermanager.util.security2.TamperDetectionUtility.isAppTampered(activity);
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG)) {

                    int checkState = opaqueSeed + 55;
                    opaqueState = checkState % 128;
                    if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {

                        // Checks run in a fixed order: root, then debuggable or debugger attached,
                        // then emulator. The first match notifies cardResponse and then the
                        // callback, and the call returns without starting a transaction. A caller
                        // therefore gets at most one onSecurityError per call.
                        if (isDeviceRooted) {
                            int rootedState = opaqueSeed + 51;
                            opaqueState = rootedState % 128;
                            // Both parity paths report the same state to cardResponse and then to
                            // the callback. They differ only in how they end.
                            if (rootedState % 2 == 0) {
                                final onContactlessCardResponse onContactlessCardResponse2 = cardResponse;
                                final DeviceSecurityState obj2 = DeviceSecurityState.STATE_DEVICE_IS_ROOTED;
                                try {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    final Class<?> klass2 = (Class<?>) ReflectionLoader.loadClass(1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), 54 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (char) (KeyEvent.getMaxKeyCode() >> 16));
                                    klass2.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, DeviceSecurityState.class).invoke(onContactlessCardResponse2, activity, callback, obj2);
                                } catch (Throwable th2) {
                                    Throwable cause2 = th2.getCause();
                                    if (cause2 != null) {
                                        throw cause2;
                                    }
                                    throw th2;
                                }
                                callback.onSecurityError(DeviceSecurityState.STATE_DEVICE_IS_ROOTED);
                                return;
                            }
                            final onContactlessCardResponse onContactlessCardResponse3 = cardResponse;
                            final DeviceSecurityState obj3 = DeviceSecurityState.STATE_DEVICE_IS_ROOTED;
                            try {
                                final Class<?> klass3 = (Class<?>) ReflectionLoader.loadClass(ExpandableListView.getPackedPositionType(0L), (ViewConfiguration.getScrollBarSize() >> 8) + 54, (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                klass3.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, DeviceSecurityState.class).invoke(onContactlessCardResponse3, activity, callback, obj3);
                            } catch (Throwable th3) {
                                Throwable cause3 = th3.getCause();
                                if (cause3 != null) {
                                    throw cause3;
                                }
                                throw th3;
                            }
                            callback.onSecurityError(DeviceSecurityState.STATE_DEVICE_IS_ROOTED);
                            // Opaque control flow: deliberately throws an ArithmeticException.
                            int crash = 60 / 0;
                            return;
                        }

                        // A debuggable build and an attached debugger are treated alike. Both
                        // report STATE_DEVICE_IS_DEBUG.
                        if (isDebuggable || isDebuggerAttached) {

                            final onContactlessCardResponse onContactlessCardResponse = cardResponse;
                            final DeviceSecurityState obj = DeviceSecurityState.STATE_DEVICE_IS_DEBUG;
                            try {
                                final Class<?> klass0 = (Class<?>) ReflectionLoader.loadClass(ViewConfiguration.getFadingEdgeLength() >> 16, Gravity.getAbsoluteGravity(0, 0) + 54, (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                                klass0.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, DeviceSecurityState.class).invoke(onContactlessCardResponse, activity, callback, obj);
                            } catch (Throwable th) {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            }
                            callback.onSecurityError(DeviceSecurityState.STATE_DEVICE_IS_DEBUG);
                            return;
                        }

                        if (isEmulator) {
                            int emulatorState = opaqueSeed + 49;
                            opaqueState = emulatorState % 128;
                            // As with root, both parity paths report the emulator state the same
                            // way before ending.
                            if (emulatorState % 2 == 0) {
                                final onContactlessCardResponse onContactlessCardResponse4 = cardResponse;
                                final DeviceSecurityState obj4 = DeviceSecurityState.STATE_DEVICE_IS_EMULATOR;
                                try {
                                    final Class<?> klass4 = (Class<?>) ReflectionLoader.loadClass(TextUtils.indexOf("", '0', 0, 0) + 1, 54 - View.combineMeasuredStates(0, 0), (char) View.combineMeasuredStates(0, 0));
                                    klass4.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, DeviceSecurityState.class).invoke(onContactlessCardResponse4, activity, callback, obj4);
                                } catch (Throwable th4) {
                                    Throwable cause4 = th4.getCause();
                                    if (cause4 != null) {
                                        throw cause4;
                                    }
                                    throw th4;
                                }
                                callback.onSecurityError(DeviceSecurityState.STATE_DEVICE_IS_EMULATOR);
                                return;
                            }
                            final onContactlessCardResponse onContactlessCardResponse5 = cardResponse;
                            final DeviceSecurityState obj5 = DeviceSecurityState.STATE_DEVICE_IS_EMULATOR;
                            try {
                                final Class<?> klass5 = (Class<?>) ReflectionLoader.loadClass(-1 - TextUtils.indexOf("", '0', 0), TextUtils.getOffsetBefore("", 0) + 54, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                klass5.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, DeviceSecurityState.class).invoke(onContactlessCardResponse5, activity, callback, obj5);
                            } catch (Throwable th5) {
                                Throwable cause5 = th5.getCause();
                                if (cause5 != null) {
                                    throw cause5;
                                }
                                throw th5;
                            }
                            callback.onSecurityError(DeviceSecurityState.STATE_DEVICE_IS_EMULATOR);
                            // Opaque control flow: deliberately throws a NullPointerException.
                            ((ftContactlessManager) null).baseHashCode();
                            return;
                        }
                    }
                }
                // This uses the confirmation mode last stored by doTransaction_. It defaults to
                // AUTOMATIC_CONFIRMATION until doTransaction_ sets it.
                final onContactlessCardResponse onContactlessCardResponse6 = cardResponse;
                final TransactionConfirmationMode obj6 = confirmationMode;
                try {
                    int firstArgument = ViewConfiguration.getDoubleTapTimeout() >> 16;
                    int secondArgument = 54 - View.combineMeasuredStates(0, 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    final Class<?> klass6 = (Class<?>) ReflectionLoader.loadClass(firstArgument, secondArgument, (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    // There are twelve parameter types, and the arguments must match them in
                    // order. Boxed values are unboxed to the primitive types by invoke. The
                    // seventh to ninth arguments are always false, 0.0 and 0.0 from this entry
                    // point.
                    klass6.getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, Integer.TYPE, Double.TYPE, CurrencyInfo.class, Integer.TYPE, Boolean.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, Boolean.TYPE, TransactionConfirmationMode.class).invoke(onContactlessCardResponse6, activity, callback, Integer.valueOf(acquirerCode), Double.valueOf(amount), currencyInfo, Integer.valueOf(autoReadTimeout), false, Double.valueOf(0.0d), Double.valueOf(0.0d), Integer.valueOf(transactionType), Boolean.valueOf(getLastUserUsed), obj6);
                } catch (Throwable th6) {
                    Throwable cause6 = th6.getCause();
                    if (cause6 != null) {
                        throw cause6;
                    }
                    throw th6;
                }
                int endState = opaqueSeed + 35;
                opaqueState = endState % 128;
            } catch (final Exception doTransactionException) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "doTransaction Exception: " + doTransactionException.getMessage());
                throw doTransactionException;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only packages on the special-mode list may choose the confirmation mode. Every other caller
     * is reset to AUTOMATIC_CONFIRMATION. The stored mode persists, so later plain doTransaction
     * calls reuse it.
     */
    public void doTransaction_(final Activity activity,
                               final onContactlessReaderResponse callback,
                               final int acquirerCode,
                               final double amount,
                               final CurrencyInfo currencyInfo,
                               final int autoReadTimeout,
                               final int transactionType,
                               final boolean getLastUserUsed,
                               final TransactionConfirmationMode confirmationMode) {
        final String applicationPackage = CustomUtils.getApplicationPackage(activity);
        // The package name is upper-cased with the default locale before lookup. List entries must
        // therefore be upper-case for the lookup to match. A null package name throws
        // NullPointerException here.
        if (Constants.getAllowedPackagesForSpecialMode().contains(applicationPackage.toUpperCase())) {

            int state = opaqueState + 17;
            opaqueSeed = state % 128;
            // The mode is stored before the parity check, so it is already set whichever way that
            // check ends.
            this.confirmationMode = confirmationMode;
            // Opaque control flow: even values end in a NullPointerException.
            if (state % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        } else {
            this.confirmationMode = TransactionConfirmationMode.AUTOMATIC_CONFIRMATION;
            int state = opaqueSeed + 115;
            opaqueState = state % 128;
        }
        // Security checks and the transaction itself happen only in doTransaction. This method
        // just fixes the confirmation mode first.
        doTransaction(activity, callback, acquirerCode, amount, currencyInfo, autoReadTimeout, transactionType, getLastUserUsed);
    }

    public void setLogCallback(final onCertificationLog onCertificationLog) {
        int state = opaqueState + 9;
        opaqueSeed = state % 128;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
