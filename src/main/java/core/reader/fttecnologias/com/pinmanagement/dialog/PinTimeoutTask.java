package core.reader.fttecnologias.com.pinmanagement.dialog;

import java.util.TimerTask;

/**
 * Runs on the timeout timer when no PIN has been accepted within a minute: the caller gets a
 * cancel (56) that names the timeout and the PIN pad closes on the UI thread.
 */
public class PinTimeoutTask extends TimerTask {
    private final PinEntryActivity activity;

    PinTimeoutTask(PinEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PinEntryActivity.relayMessage(activity, "cancelled", "timeout", 56);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
