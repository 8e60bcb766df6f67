package core.reader.fttecnologias.com.pinmanagement.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.EditText;


import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.pinmanagement.R;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** The PIN pad as its caller starts it: a PEK and a Messenger in the intent, release build. */
@RunWith(RobolectricTestRunner.class)
public class PinEntryActivityTest {
    private static final String PEK = "00112233445566778899AABBCCDDEEFF";

    // What the caller's Messenger received: the message code and its bundle.
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    private ActivityController<PinEntryActivity> controller;

    private PinEntryActivity start() {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            codes.add(message.what);
            bundles.add((Bundle) message.obj);
            return true;
        }));
        Intent intent = new Intent().putExtra("pek", PEK).putExtra("Messenger", messenger);
        controller = Robolectric.buildActivity(PinEntryActivity.class, intent).setup();
        return controller.get();
    }

    private static void press(PinEntryActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Digits show as bullets, backspace takes one back and a long press takes all; a PIN of the
     * wrong length is refused; accept returns the PIN block, padded with 0xFF and encrypted
     * under the PEK, as "epin" with code 55.
     */
    @Test
    public void acceptReturnsThePinEncryptedUnderThePek() throws Exception {
        PinEntryActivity activity = start();
        EditText display = activity.findViewById(R.id.step_pin_dialog_title);

        press(activity, R.id.step_pin_dialog_button9, R.id.step_pin_dialog_button8);
        activity.findViewById(R.id.step_pin_dialog_button_backspace).performLongClick();
        assertEquals("", display.getText().toString());

        press(activity, R.id.step_pin_dialog_button1, R.id.step_pin_dialog_button2,
                R.id.step_pin_dialog_button3, R.id.step_pin_dialog_acceptlabel);
        assertTrue(codes.isEmpty());
        assertFalse(activity.isFinishing());

        press(activity, R.id.step_pin_dialog_button4, R.id.step_pin_dialog_button5,
                R.id.step_pin_dialog_button_backspace);
        assertEquals("\u2022\u2022\u2022\u2022", display.getText().toString());
        press(activity, R.id.step_pin_dialog_acceptlabel);

        assertEquals(Integer.valueOf(55), codes.get(0));
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CustomUtils.hexStringToByteArray(PEK), "AES"),
                new IvParameterSpec(new byte[16]));
        byte[] block = cipher.doFinal(CustomUtils.hexStringToByteArray(bundles.get(0).getString("epin")));
        assertEquals("31323334FFFFFFFFFFFFFFFFFFFFFFFF", CustomUtils.bytesToHexStr(block));
        assertTrue(activity.isFinishing());
    }

    /** The back label cancels: the caller gets code 56 once, also when the pad then pauses, and no PIN. */
    @Test
    public void backCancelsWithCode56() {
        PinEntryActivity activity = start();
        press(activity, R.id.step_pin_dialog_button1, R.id.step_pin_dialog_backlabel);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(56), codes);
        assertEquals("cancelled", bundles.get(0).getString("cancelled"));
        assertTrue(activity.isFinishing());
    }

    /**
     * On a rooted phone (test-keys build) the recurrent root check, run on its timer, hands the
     * verdict to its handler, which cancels the PIN entry with the reason.
     */
    @Test
    public void rootFoundWhileOpenCancelsTheEntry() throws InterruptedException {
        ShadowBuild.setTags("test-keys");
        PinEntryActivity activity = start();
        for (int wait = 0; wait < 100 && codes.isEmpty(); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(56), codes.get(0));
        assertEquals("STATE_DEVICE_IS_ROOTED", bundles.get(0).getString("cancelled"));
        assertTrue(activity.isFinishing());
    }
}
