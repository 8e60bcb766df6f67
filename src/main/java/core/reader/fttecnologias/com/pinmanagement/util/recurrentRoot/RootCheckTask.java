package core.reader.fttecnologias.com.pinmanagement.util.recurrentRoot;

import java.util.TimerTask;

/**
 * The timer task of RecurrentSecurityRoot: each run checks the device for root again.
 */
public class RootCheckTask extends TimerTask {
    private final RecurrentSecurityRoot check;

    RootCheckTask(RecurrentSecurityRoot check) {
        this.check = check;
    }

    @Override
    public void run() {
        RecurrentSecurityRoot.runDetection(check, RecurrentSecurityRoot.getActivity(check));
    }
}
