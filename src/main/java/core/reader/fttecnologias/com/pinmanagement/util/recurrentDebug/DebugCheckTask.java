package core.reader.fttecnologias.com.pinmanagement.util.recurrentDebug;

import java.util.TimerTask;

/**
 * The timer task of RecurrentSecurityDebug: each run checks the device for a debugger again.
 */
public class DebugCheckTask extends TimerTask {
    private final RecurrentSecurityDebug check;

    DebugCheckTask(RecurrentSecurityDebug check) {
        this.check = check;
    }

    @Override
    public void run() {
        RecurrentSecurityDebug.runEnvironmentCheck(check, RecurrentSecurityDebug.getActivity(check));
    }
}
