/*
 * Runs a dialog-styled numeric keypad that collects a 4-, 6- or 8-digit PIN, encrypts it with a
 * hex key from the launching intent and sends it back through the caller's Messenger, or reports a
 * cancellation instead. onCreate reads the intent extras, builds the security-check and callback
 * helpers from reflectively instantiated classes, wires every key to onClick and applies the
 * optional style. The digits live only in pinBuffer while the display shows bullets. The
 * pinSubmitted flag is shared by onClick, relayMessage and onPause so that only one result message
 * is sent before the activity finishes.
 */
package core.reader.fttecnologias.com.pinmanagement.dialog;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.customutils.util.CryptoUtility;
import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.customutils.util.SecureString;
import core.reader.fttecnologias.com.customutils.util.UiUtility;
import core.reader.fttecnologias.com.pinmanagement.R;
import core.reader.fttecnologias.com.pinmanagement.interfaces.onRecurrentSecurityResult;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;
import core.reader.fttecnologias.com.pinmanagement.util.recurrentDebug.RecurrentSecurityDebug;
import core.reader.fttecnologias.com.pinmanagement.util.recurrentEmulator.RecurrentSecurityEmulator;
import core.reader.fttecnologias.com.pinmanagement.util.recurrentRoot.RecurrentSecurityRoot;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Dialog-styled activity for PIN entry. The entered PIN is encrypted and sent back
 * through the caller's Messenger.
 */
public class PinEntryActivity extends Activity implements View.OnClickListener {
    /**
     * Digit keys are all routed to onClick, which maps each view id to the character appended by
     * appendDigit.
     */
    private TextView zeroButton, oneButton, twoButton, threeButton, fourButton;
    private TextView fiveButton, sixButton, sevenButton, eightButton, nineButton;
    private TextView backspaceButton, asteriskButton, acceptButton, backButton;
    private TextView titleView;
    private EditText pinDisplay;
    private PinDialogStyle style;
    /**
     * Holds the real PIN characters; it is emptied after the encrypted PIN is sent and again in
     * onDestroy.
     */
    private SecureString pinBuffer;
    /**
     * Stays null in DEBUG builds because no timer is created there, which is why every cancel call
     * checks for null first.
     */
    private Timer timeoutTimer;
    /**
     * Set once a result or cancellation has been sent, so the cancellation in onPause is not sent
     * a second time when finish() pauses the activity.
     */
    private boolean pinSubmitted;
    private Vibrator vibrator;
    /**
     * Messenger supplied by the caller in the "Messenger" extra; sendMessage posts every result
     * through it.
     */
    private Messenger replyMessenger;
    /**
     * Hex string from the "pek" extra, converted to bytes and used as the AES key when the PIN is
     * accepted.
     */
    private String encryptionKey;
    /**
     * Decides which background work is started: the security checks are skipped for DEBUG and
     * RELEASE_FOR_DEVELOP, the repeating timer only for DEBUG.
     */
    private CompilationType compilationType;

    // Accessors used by the helper objects created reflectively in onCreate
    public static SecureString setPinBuffer(PinEntryActivity activity, SecureString pinBuffer) {
        // Replaces the activity's buffer and returns the same object, so a helper can swap and
        // keep using the buffer in one expression.
        activity.pinBuffer = pinBuffer;
        return pinBuffer;
    }

    public static SecureString getPinBuffer(PinEntryActivity activity) {
        return activity.pinBuffer;
    }

    public static EditText getPinDisplay(PinEntryActivity activity) {
        return activity.pinDisplay;
    }

    public static void relayMessage(PinEntryActivity activity, String type, String pin, int responseCode) {
        // The message goes out before the flag is set, so a later onPause sees pinSubmitted true
        // and does not add a cancellation.
        activity.sendMessage(type, pin, responseCode);
        activity.pinSubmitted = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            getWindow().setBackgroundDrawableResource(R.color.transparent);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The system keyboard stays hidden so the PIN can only be typed through the on-screen
            // keys handled in onClick.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            setContentView(R.layout.view_step_entry_pin_dialog);
            UiUtility.changeStatusBarColor(this, R.color.transparent, true);
            UiUtility.changeNavBarColor(this, R.color.transparent, true);

            pinSubmitted = false;
            // Style, Messenger and key come from intent extras; a missing style leaves style null,
            // which selects the default background below.
            style = (PinDialogStyle) getIntent().getSerializableExtra("pinDialogStyle");
            replyMessenger = getIntent().getParcelableExtra("Messenger");
            encryptionKey = getIntent().getStringExtra("pek");
            String compilationString = getIntent().getStringExtra("compType");
            // A null or blank value falls back to RELEASE; an unknown name makes valueOf throw,
            // which the outer catch rethrows unchanged.
            if (CustomUtils.isNullOrBlank(compilationString))    compilationType = CompilationType.RELEASE;
            else                                                compilationType = CompilationType.valueOf(compilationString);

            // A new, empty buffer per activity instance, so no digits carry over from an earlier
            // dialog.
            pinBuffer = new SecureString();

            // The security callbacks are instantiated from classes resolved at runtime
            onRecurrentSecurityResult debugResult;
            // The class is resolved at runtime and built through its constructor taking this
            // activity; the same pattern is repeated for each callback, the long-click listener
            // and the timer task.
            try {
                int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                debugResult = (onRecurrentSecurityResult) ((Class<?>) ClassResolver.resolve(resolveSizeAndState,
                        (char) ((quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 29697),
                        (android.os.Process.myPid() >> 22) + 69))
                        .getDeclaredConstructor(PinEntryActivity.class).newInstance(this);
            } catch (Throwable e) {
                // Reflective constructor failures arrive wrapped, so the underlying cause is
                // rethrown when present and the original throwable otherwise.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Each check object is paired with the callback just created; nothing runs until the
            // scheduling calls below.
            RecurrentSecurityDebug debugCheck = new RecurrentSecurityDebug(this, debugResult);
            RecurrentSecurityEmulator emuCheck;
            RecurrentSecurityRoot rootCheck;

            onRecurrentSecurityResult emulatorResult;
            try {
                int firstArg = 69 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                float complexValue = TypedValue.complexToFloat(0);
                emulatorResult = (onRecurrentSecurityResult) ((Class<?>) ClassResolver.resolve(firstArg,
                        (char) (24738 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)),
                        69 - (android.os.Process.myPid() >> 22)))
                        .getDeclaredConstructor(PinEntryActivity.class).newInstance(this);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            emuCheck = new RecurrentSecurityEmulator(this, emulatorResult);

            onRecurrentSecurityResult rootResult;
            try {
                int firstArg = ImageFormat.getBitsPerPixel(0) + 139;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                rootResult = (onRecurrentSecurityResult) ((Class<?>) ClassResolver.resolve(firstArg,
                        (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                        (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 69))
                        .getDeclaredConstructor(PinEntryActivity.class).newInstance(this);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            rootCheck = new RecurrentSecurityRoot(this, rootResult);

            // Periodic debugger, emulator and root checks start only outside DEBUG and
            // RELEASE_FOR_DEVELOP builds, so development builds can be run under a debugger or
            // emulator.
            if (!(compilationType.equals(CompilationType.DEBUG) || compilationType.equals(CompilationType.RELEASE_FOR_DEVELOP))) {
                debugCheck.startPeriodicCheck();
                emuCheck.scheduleChecks();
                rootCheck.scheduleChecks();
            }

            // Layout initialization
            LinearLayout mainLayout = findViewById(R.id.step_pin_dialog_main_container);
            View firstDivider = findViewById(R.id.step_pin_dialog_divider_primary);
            View secondDivider = findViewById(R.id.step_pin_dialog_divider_secondary_one);
            View thirdDivider = findViewById(R.id.step_pin_dialog_divider_secondary_two);
            View fourthDivider = findViewById(R.id.step_pin_dialog_divider_secondary_three);
            titleView = findViewById(R.id.step_pin_dialog_maintitle);
            zeroButton = findViewById(R.id.step_pin_dialog_button0);
            oneButton = findViewById(R.id.step_pin_dialog_button1);
            twoButton = findViewById(R.id.step_pin_dialog_button2);
            threeButton = findViewById(R.id.step_pin_dialog_button3);
            fourButton = findViewById(R.id.step_pin_dialog_button4);
            fiveButton = findViewById(R.id.step_pin_dialog_button5);
            sixButton = findViewById(R.id.step_pin_dialog_button6);
            sevenButton = findViewById(R.id.step_pin_dialog_button7);
            eightButton = findViewById(R.id.step_pin_dialog_button8);
            nineButton = findViewById(R.id.step_pin_dialog_button9);
            backspaceButton = findViewById(R.id.step_pin_dialog_button_backspace);
            asteriskButton = findViewById(R.id.step_pin_dialog_asterisk);
            pinDisplay = findViewById(R.id.step_pin_dialog_title);
            acceptButton = findViewById(R.id.step_pin_dialog_acceptlabel);
            backButton = findViewById(R.id.step_pin_dialog_backlabel);

            // Every key, plus accept and back, shares this activity as listener; onClick tells
            // them apart by view id.
            acceptButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            zeroButton.setOnClickListener(this);
            oneButton.setOnClickListener(this);
            twoButton.setOnClickListener(this);
            threeButton.setOnClickListener(this);
            fourButton.setOnClickListener(this);
            fiveButton.setOnClickListener(this);
            sixButton.setOnClickListener(this);
            sevenButton.setOnClickListener(this);
            eightButton.setOnClickListener(this);
            nineButton.setOnClickListener(this);
            asteriskButton.setOnClickListener(this);
            backspaceButton.setOnClickListener(this);
            View.OnLongClickListener longClickListener;
            try {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int firstArg = 208 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                char secondArg = (char) (53943 - KeyEvent.normalizeMetaState(0));
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                longClickListener = (View.OnLongClickListener) ((Class<?>) ClassResolver.resolve(firstArg, secondArg,
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 68))
                        .getDeclaredConstructor(PinEntryActivity.class).newInstance(this);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Only the backspace key gets the reflectively created long-click listener; a short
            // click still goes through onClick to deleteLastDigit.
            backspaceButton.setOnLongClickListener(longClickListener);

            // If styling is not available use the natural one
            if (style == null) {
                // Without a style only the default rounded background is set; all other views keep
                // their layout appearance.
                mainLayout.setBackground(getDrawable(R.drawable.round_background));
            }
            else {
                try {
                    // Otherwise apply the provided style
                    Drawable background = getDrawable(R.drawable.round_background);
                    // Every style getter is treated as a resource id: color ids go through
                    // getColor, drawable ids through setBackgroundResource.
                    background.setTint(getColor(style.getCornerRadius()));
                    mainLayout.setBackground(background);
                    firstDivider.getBackground().setTint(getColor(style.getTextColor()));
                    secondDivider.getBackground().setTint(getColor(style.getBorderColor()));
                    thirdDivider.getBackground().setTint(getColor(style.getBorderColor()));
                    fourthDivider.getBackground().setTint(getColor(style.getBorderColor()));
                    titleView.setTextColor(getColor(style.getTitleSize()));
                    pinDisplay.setTextColor(getColor(style.getMarginTop()));
                    pinDisplay.setBackgroundResource(style.getButtonSize());
                    oneButton.setTextColor(getColor(style.getPaddingLeft()));
                    // The digit keys share one color state list, so pressed and normal states are
                    // tinted from the same resource.
                    oneButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    twoButton.setTextColor(getColor(style.getPaddingLeft()));
                    twoButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    threeButton.setTextColor(getColor(style.getPaddingLeft()));
                    threeButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    fourButton.setTextColor(getColor(style.getPaddingLeft()));
                    fourButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    fiveButton.setTextColor(getColor(style.getPaddingLeft()));
                    fiveButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    sixButton.setTextColor(getColor(style.getPaddingLeft()));
                    sixButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    sevenButton.setTextColor(getColor(style.getPaddingLeft()));
                    sevenButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    eightButton.setTextColor(getColor(style.getPaddingLeft()));
                    eightButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    nineButton.setTextColor(getColor(style.getPaddingLeft()));
                    nineButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    asteriskButton.setTextColor(getColor(style.getPaddingLeft()));
                    asteriskButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    zeroButton.setTextColor(getColor(style.getPaddingLeft()));
                    zeroButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));
                    backspaceButton.setTextColor(getColor(style.getPaddingLeft()));
                    backspaceButton.setBackgroundTintList(
                            getResources().getColorStateList(style.getPaddingTop()));

                    // Accept and back use their own text color and background resources, separate
                    // from the digit keys.
                    acceptButton.setTextColor(getColor(style.getDialogHeight()));
                    acceptButton.setBackgroundResource(style.getDialogWidth());
                    backButton.setTextColor(getColor(style.getDialogHeight()));
                    backButton.setBackgroundResource(style.getDialogWidth());
                }
                catch (Exception ex) {
                    // A bad resource id stops styling at that point and is only logged, so views
                    // after the failing call keep their layout defaults while the dialog still
                    // opens.
                    CustomUtils.printLog('E', "ContactlessReaderTAG", ex.getMessage());
                }
            }
            // The display starts without bullets so its length matches the empty buffer.
            pinDisplay.setText("");

            // Outside DEBUG builds a timer task built from a runtime-resolved class is scheduled;
            // it is cancelled on accept, back, stop and destroy.
            if (!compilationType.equals(CompilationType.DEBUG)) {
                // Schedule a task that runs every minute
                timeoutTimer = new Timer();
                TimerTask timerTask;
                try {
                    timerTask = (TimerTask) ((Class<?>) ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 276,
                            (char) (17301 - (KeyEvent.getMaxKeyCode() >> 16)), 68 - TextUtils.lastIndexOf("", '0', 0)))
                            .getDeclaredConstructor(PinEntryActivity.class).newInstance(this);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // First run comes one minute after creation and then once every minute at a fixed
                // rate.
                timeoutTimer.scheduleAtFixedRate(
                        timerTask,
                        TimeUnit.MINUTES.toMillis(1),
                        TimeUnit.MINUTES.toMillis(1));
            }
        } catch (Throwable thrown) {
            // Any failure in onCreate, checked ones included, propagates unchanged instead of
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onClick(View v) {
        // Unknown ids fall through every branch and do nothing.
        int viewId = v.getId();

        if (viewId == R.id.step_pin_dialog_button0) {
            appendDigit('0');
        }
        else if (viewId == R.id.step_pin_dialog_button1) {
            appendDigit('1');
        }
        else if (viewId == R.id.step_pin_dialog_button2) {
            appendDigit('2');
        }
        else if (viewId == R.id.step_pin_dialog_button3) {
            appendDigit('3');
        }
        else if (viewId == R.id.step_pin_dialog_button4) {
            appendDigit('4');
        }
        else if (viewId == R.id.step_pin_dialog_button5) {
            appendDigit('5');
        }
        else if (viewId == R.id.step_pin_dialog_button6) {
            appendDigit('6');
        }
        else if (viewId == R.id.step_pin_dialog_button7) {
            appendDigit('7');
        }
        else if (viewId == R.id.step_pin_dialog_button8) {
            appendDigit('8');
        }
        else if (viewId == R.id.step_pin_dialog_button9) {
            appendDigit('9');
        }
        else if (viewId == R.id.step_pin_dialog_button_backspace) {
            deleteLastDigit();
        }
        else if (viewId == R.id.step_pin_dialog_asterisk) {
            // The asterisk key has no action
            return;
        }
        else if (viewId == R.id.step_pin_dialog_acceptlabel) {
            // Only lengths 4, 6 and 8 are accepted; for example five digits fail this test,
            // trigger a 50 ms vibration and a toast, and leave the buffer intact so the user can
            // keep typing.
            if (pinBuffer.length() != 4 && pinBuffer.length() != 6 && pinBuffer.length() != 8) {
                vibrator = (Vibrator) getApplicationContext().getSystemService(
                        getApplicationContext().VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                Toast.makeText(getApplicationContext(), "Invalid PIN", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // Stopping the timer first keeps its task from running while the result is being sent
            // and the activity finishes.
            if (timeoutTimer != null) timeoutTimer.cancel();
            // The PIN is encrypted with the provided encryption key
            sendMessage("epin", CustomUtils.bytesToHexStr(
                    CryptoUtility.AESEncrypt(
                            CustomUtils.hexStringToByteArray(encryptionKey),
                            CustomUtils.hexStringToByteArray("00000000000000000000000000000000"),
                            CustomUtils.getPaddedCharArrayForPin(pinBuffer.getCharArray(), 16, (byte) 0xFF),
                            0)),
                    55);
            // Emptied right after encryption so the plain digits are not kept once the encrypted
            // hex string is sent with code 55.
            pinBuffer.clear();
            // Flag is set before finish() so the following onPause does not send a cancellation.
            pinSubmitted = true;
            finish();
        }
        else if (viewId == R.id.step_pin_dialog_backlabel) {
            // Back sends code 56 with "cancelled" as both key and value, the same message onPause
            // sends for an unsubmitted dialog.
            if (timeoutTimer != null) timeoutTimer.cancel();
            sendMessage("cancelled", "cancelled", 56);
            pinSubmitted = true;
            finish();
        }
    }

    private void appendDigit(char digit) {
        try {
            // Digits past the eighth are ignored, matching the longest length accept allows.
            if (pinBuffer.length() < 8) {
                pinBuffer.append(digit);
                // Only a bullet is shown per digit, so display length tracks buffer length while
                // the digits stay hidden.
                pinDisplay.append("\u2022");
            }
        }
        catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", ex.getMessage());
        }
    }

    private void deleteLastDigit() {
        try {
            // Remove digit from PIN buffer
            pinBuffer.deleteLast();

            // Remove bullet from display
            String currentText = pinDisplay.getText().toString();
            // Guarding the length avoids a negative substring index when backspace is pressed on
            // an empty display.
            if (currentText.length() > 0) {
                currentText = currentText.substring(0, currentText.length() - 1);
            }
            pinDisplay.setText(currentText);
        }
        catch (Exception ex) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and clears the buffer even when the activity ends without accept or
        // back.
        if (timeoutTimer != null) timeoutTimer.cancel();
        pinBuffer.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the dialog counts as a cancellation unless a result was already sent, and the
        // activity always finishes, so it never resumes with a half-entered PIN.
        if (!pinSubmitted) sendMessage("cancelled", "cancelled", 56);
        finish();
    }

    @Override
    protected void onStop() {
        // Timer also stops here, since onPause has already called finish() and the activity will
        // not be shown again.
        if (timeoutTimer != null) timeoutTimer.cancel();
        super.onStop();
    }

    private void sendMessage(String type, String pin, int responseCode) {
        try {
            Bundle bundle = new Bundle();
            // The message type is used as the bundle key, so the receiver reads "epin" or
            // "cancelled" from the same bundle.
            bundle.putString(type, pin);
            // The response code becomes the message's what field, 55 for an encrypted PIN and 56
            // for a cancellation.
            Message msg = Message.obtain(null, responseCode);
            msg.obj = bundle;
            replyMessenger.send(msg);
        }
        catch (RemoteException ex) {
            // A failed send is only logged; the caller then gets no result, while the dialog still
            // finishes and pinSubmitted is still set by the code that called this.
            CustomUtils.printLog('E', "ContactlessReaderTAG", ex.getMessage());
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
