package core.reader.fttecnologias.com.pinmanagement.dialog;

import android.view.View;

import core.reader.fttecnologias.com.customutils.util.SecureString;

/**
 * A long press on backspace erases the whole PIN: the old buffer is overwritten, a new empty one
 * takes its place (clear() keeps the length) and the bullets go.
 */
public class BackspaceLongClickListener implements View.OnLongClickListener {
    private final PinEntryActivity activity;

    BackspaceLongClickListener(PinEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        PinEntryActivity.getPinBuffer(activity).clear();
        PinEntryActivity.setPinBuffer(activity, new SecureString());
        PinEntryActivity.getPinDisplay(activity).setText("");
        return true;
    }
}
