package core.reader.fttecnologias.com.pinmanagement.dialog;

import core.reader.fttecnologias.com.pinmanagement.interfaces.onRecurrentSecurityResult;

/**
 * Ends PIN entry when the recurrent debugger check fails: the caller's Messenger gets a cancel (56)
 * that names the reason, and the PIN pad closes without a PIN.
 */
public class DebugSecurityResult implements onRecurrentSecurityResult {
    private final PinEntryActivity activity;

    DebugSecurityResult(PinEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecurrentSecurityResult() {
        PinEntryActivity.relayMessage(activity, "cancelled", "STATE_DEVICE_IS_DEBUG", 56);
        activity.finish();
    }
}
