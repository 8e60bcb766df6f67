package core.reader.fttecnologias.com.ftreadermanager.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.scottyab.rootbeer.b_2;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessCardResponse;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.HistoryItem;
import core.reader.fttecnologias.com.ftreadermanager.util.EnvironmentVariablesManager;
import core.reader.fttecnologias.com.ftreadermanager.util.security3.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security3.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security3.RootCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security3.TamperDetectionUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Public reader entry points. Outside development builds, each one checks the device first and
 * reports the first failed check instead of doing the requested operation. Every operation and
 * report is a method looked up by name and invoked on openFileInput$3eb4666f.
 */
public class ftContactlessManager {


    /**
     * These counters are only changed by add-then-modulo-128 steps, so their values stay in
     * 0..127.
     */
    private static int EncryptedFile$EncryptedFileInputStream = 1;
    private static String R = "iZGfdLc6VEiB00fWPNZJWFE8jeE=";
    private static int setKeysetPrefName;

    private onContactlessCardResponse openFileInput$3eb4666f;

    //Reader General
    public void sendSettlement(final Activity activity,
                               final onContactlessReaderResponse onContactlessReaderResponse){
        // Any Throwable, including checked ones from the reflective calls, is passed to rethrow$
        // and its result is thrown, so the method needs no throws clause.
        try{
            int i106 = EncryptedFile$EncryptedFileInputStream + 111;
            setKeysetPrefName = i106 % 128;
            try {
                boolean isDeviceRooted = RootCheckerUtility.isDeviceRooted(activity);
                boolean isDebuggable = DebugCheckerUtility.isDebuggable(activity);
                boolean detectDebugger = DebugCheckerUtility.detectDebugger();
                boolean isEmulator = EmulatorCheckerUtility.isEmulator();
                TamperDetectionUtility.isAppTampered(activity);
                // Checks count only when the compilation type is neither DEBUG nor
                // RELEASE_FOR_DEVELOP. In those two build types, all findings are ignored and
                // control goes straight to the settlement call.
                boolean checksEnabled = !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP);
                // Order matters: root is tested first, then debug, then emulator, and only the
                // first match is reported. A rooted emulator is reported as rooted.
                if (checksEnabled && isDeviceRooted) {
                    int i111 = EncryptedFile$EncryptedFileInputStream + 13;
                    setKeysetPrefName = i111 % 128;
                    if (i111 % 2 == 0) {
                        try {
                            Object[] objArr4 = new Object[3];
                            objArr4[0] = activity;
                            objArr4[1] = onContactlessReaderResponse;
                            objArr4[2] = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                            ((Class) openFileOutput.R(-1 - android.os.Process.getGidForName(""), 54 - TextUtils.getOffsetBefore("", 0), (char) View.MeasureSpec.makeMeasureSpec(0, 0))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr4);
                        } catch (Throwable cause3) {
                            // invoke wraps the invoked method's own exception, so its cause is
                            // rethrown to let callers see the original. If there is no cause, the
                            // reflection failure itself is rethrown.
                            Throwable cause4 = cause3.getCause();
                            if (cause4 == null) {
                                throw cause3;
                            }
                            throw cause4;
                        }
                        // The listener is also told the state directly, after the reflective call
                        // returns normally.
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                    } else {
                        try {
                            Object[] objArr5 = new Object[3];
                            objArr5[0] = activity;
                            objArr5[1] = onContactlessReaderResponse;
                            objArr5[2] = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            ((Class) openFileOutput.R(ViewConfiguration.getLongPressTimeout() >> 16, 53 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr5);
                        } catch (Throwable cause5) {
                            Throwable cause6 = cause5.getCause();
                            if (cause6 == null) {
                                throw cause5;
                            }
                            throw cause6;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        int i114 = 87 / 0;
                    }
                } else if (checksEnabled && (isDebuggable || detectDebugger)) {
                    try {
                        Object[] objArr6 = new Object[3];
                        objArr6[0] = activity;
                        objArr6[1] = onContactlessReaderResponse;
                        objArr6[2] = GeneralSecurityException.STATE_DEVICE_IS_DEBUG;
                        ((Class) openFileOutput.R(-16777216 - Color.rgb(0, 0, 0), 53 - TextUtils.indexOf("", '0', 0), (char) (ViewConfiguration.getTapTimeout() >> 16))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr6);
                    } catch (Throwable cause7) {
                        Throwable cause8 = cause7.getCause();
                        if (cause8 == null) {
                            throw cause7;
                        }
                        throw cause8;
                    }
                    // Returning here keeps the settlement call from running on a debuggable build
                    // or one with a debugger attached.
                    onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                    return;
                } else if (checksEnabled && isEmulator) {
                    int i117 = EncryptedFile$EncryptedFileInputStream + 19;
                    setKeysetPrefName = i117 % 128;
                    if (i117 % 2 == 0) {
                        try {
                            Object[] objArr8 = new Object[3];
                            objArr8[0] = activity;
                            objArr8[1] = onContactlessReaderResponse;
                            objArr8[2] = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                            ((Class) openFileOutput.R(ViewConfiguration.getPressedStateDuration() >> 16, 54 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) View.getDefaultSize(0, 0))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr8);
                        } catch (Throwable cause11) {
                            Throwable cause12 = cause11.getCause();
                            if (cause12 == null) {
                                throw cause11;
                            }
                            throw cause12;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        return;
                    }
                    try {
                        Object[] objArr9 = new Object[3];
                        objArr9[0] = activity;
                        objArr9[1] = onContactlessReaderResponse;
                        objArr9[2] = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                        ((Class) openFileOutput.R(TextUtils.indexOf("", '0', 0) + 1, 54 - View.resolveSize(0, 0), (char) TextUtils.indexOf("", "", 0, 0))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr9);
                    } catch (Throwable cause13) {
                        Throwable cause14 = cause13.getCause();
                        if (cause14 == null) {
                            throw cause13;
                        }
                        throw cause14;
                    }
                    onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                    ((ftContactlessManager) null).super$hashCode();
                    return;
                } else {
                    try {
                        Object[] objArr = new Object[2];
                        objArr[0] = activity;
                        objArr[1] = onContactlessReaderResponse;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        ((Class) openFileOutput.R(ImageFormat.getBitsPerPixel(0) + 1, 53 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), (char) TextUtils.getCapsMode("", 0, 0))).getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class).invoke(this.openFileInput$3eb4666f, objArr);
                        return;
                    } catch (Throwable cause) {
                        Throwable cause2 = cause.getCause();
                        if (cause2 == null) {
                            throw cause;
                        }
                        throw cause2;
                    }
                }
            } catch (Exception exception) {
                // The message is logged and the same exception is rethrown unchanged. A null
                // message shows as "null".
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendSettlement Exception: " + exception.getMessage());
                throw exception;
            }
            // Only reached after a rooted device was reported.
            int i113 = setKeysetPrefName + 87;
            EncryptedFile$EncryptedFileInputStream = i113 % 128;
            if (i113 % 2 == 0) {
                int i115 = 1 / 0;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public void sendTransactionAnnulment(final Activity activity,
                                         final onContactlessReaderResponse onContactlessReaderResponse,
                                         final HistoryItem lastTransaction) {

        try{
            try {
                // Same build-type gate as in sendSettlement, but here the checks are inline and
                // run in a different order: debug, then emulator, then root.
                if (!EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.DEBUG) && !EnvironmentVariablesManager.getModuleCompilationType().equals(CompilationType.RELEASE_FOR_DEVELOP)) {
                    int i103 = EncryptedFile$EncryptedFileInputStream + 89;
                    setKeysetPrefName = i103 % 128;
                    // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE. Either a debuggable build
                    // or an attached debugger is reported as STATE_DEVICE_IS_DEBUG.
                    if (Debug.isDebuggerConnected() || (activity.getApplicationContext().getApplicationInfo().flags & 2) != 0) {
                        try {
                            Object[] objArr = new Object[3];
                            objArr[0] = activity;
                            objArr[1] = onContactlessReaderResponse;
                            objArr[2] = GeneralSecurityException.STATE_DEVICE_IS_DEBUG;
                            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                            int offsetBefore = TextUtils.getOffsetBefore("", 0) + 54;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            ((Class) openFileOutput.R(packedPositionGroup, offsetBefore, (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr);
                        } catch (Throwable cause) {
                            Throwable cause2 = cause.getCause();
                            if (cause2 == null) {
                                throw cause;
                            }
                            throw cause2;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
                        return;
                    }

                    // Emulator detection uses Build string heuristics in three stages. Each later
                    // stage runs only if the earlier ones matched nothing, so the first match
                    // decides.
                    boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
                            || Build.FINGERPRINT.startsWith("unknown")
                            || Build.MODEL.contains("google_sdk");
                    if (!isEmulator) {
                        int i105 = EncryptedFile$EncryptedFileInputStream + 1;
                        setKeysetPrefName = i105 % 128;
                        isEmulator = Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86");
                    }
                    if (!isEmulator) {
                        int i106 = setKeysetPrefName + 69;
                        EncryptedFile$EncryptedFileInputStream = i106 % 128;
                        // "google_sdk".equals is written with the literal first, so a null
                        // Build.PRODUCT gives false rather than an exception.
                        isEmulator = Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
                    }
                    if (isEmulator) {
                        try {
                            Object[] objArr8 = new Object[3];
                            objArr8[0] = activity;
                            objArr8[1] = onContactlessReaderResponse;
                            objArr8[2] = GeneralSecurityException.STATE_DEVICE_IS_EMULATOR;
                            ((Class) openFileOutput.R(ViewConfiguration.getFadingEdgeLength() >> 16, 53 - ExpandableListView.getPackedPositionChild(0L), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr8);
                        } catch (Throwable cause11) {
                            Throwable cause12 = cause11.getCause();
                            if (cause12 == null) {
                                throw cause11;
                            }
                            throw cause12;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
                        return;
                    }

                    // These are fixed file locations. Finding any one of them marks the device as
                    // rooted.
                    String[] strArr = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
                    boolean z = false;
                    // The bound 10 is the array length, written as a constant. A path added to the
                    // array is only checked if this bound is raised too. The loop never breaks, so
                    // every path is probed.
                    for (int i108 = 0; i108 < 10; i108++) {
                        String str = strArr[i108];
                        if (new File(str).exists()) {
                            z = true;
                        }
                    }
                    String str2 = Build.TAGS;
                    boolean contains = false;
                    // Build.TAGS may be null, so it is guarded. "test-keys" in the tags counts as
                    // a root signal.
                    if (str2 != null) {
                        int i109 = setKeysetPrefName + 37;
                        EncryptedFile$EncryptedFileInputStream = i109 % 128;
                        contains = str2.contains("test-keys");
                    }
                    Process process = null;
                    try {
                        // Runs which for su and reads one line. The line is discarded and does not
                        // affect the result below.
                        process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
                    } catch (Throwable th) {
                        // The lookup result is not used; failures are ignored.
                    }
                    // If exec failed, process stays null. Otherwise the child is destroyed whether
                    // or not reading succeeded.
                    if (process != null) {
                        process.destroy();
                    }
                    b_2 b_2Var = new b_2(activity);
                    // Any single signal from the file probe, the build tags or b_2Var is enough to
                    // report STATE_DEVICE_IS_ROOTED.
                    if (z || contains || b_2Var.j()) {
                        try {
                            Object[] objArr7 = new Object[3];
                            objArr7[0] = activity;
                            objArr7[1] = onContactlessReaderResponse;
                            objArr7[2] = GeneralSecurityException.STATE_DEVICE_IS_ROOTED;
                            ((Class) openFileOutput.R(ViewConfiguration.getMaximumFlingVelocity() >> 16, 54 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("openFileInput", Activity.class, onContactlessReaderResponse.class, GeneralSecurityException.class).invoke(this.openFileInput$3eb4666f, objArr7);
                        } catch (Throwable cause9) {
                            Throwable cause10 = cause9.getCause();
                            if (cause10 == null) {
                                throw cause9;
                            }
                            throw cause10;
                        }
                        onContactlessReaderResponse.GeneralSecurityException(GeneralSecurityException.STATE_DEVICE_IS_ROOTED);
                        return;
                    }
                }

                // Reached when checks are disabled or all of them passed. The annulment is given
                // lastTransaction, and the HistoryItem parameter type is part of the method
                // lookup.
                try {
                    Object[] objArr9 = new Object[3];
                    objArr9[0] = activity;
                    objArr9[1] = onContactlessReaderResponse;
                    objArr9[2] = lastTransaction;
                    int offsetAfter = TextUtils.getOffsetAfter("", 0);
                    int scrollBarSize2 = (ViewConfiguration.getScrollBarSize() >> 8) + 54;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) openFileOutput.R(offsetAfter, scrollBarSize2, (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))).getDeclaredMethod("EncryptedFile$Builder", Activity.class, onContactlessReaderResponse.class, HistoryItem.class).invoke(this.openFileInput$3eb4666f, objArr9);
                    // Returning ends the method as soon as the annulment call completes without
                    // throwing.
                    return;
                } catch (Throwable cause13) {
                    Throwable cause14 = cause13.getCause();
                    if (cause14 == null) {
                        throw cause13;
                    }
                    throw cause14;
                }
            } catch (Exception exception) {
                CustomUtils.printLog('I', "ContactlessReaderTAG", "sendTransactionAnnulment Exception: " + exception.getMessage());
                throw exception;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
