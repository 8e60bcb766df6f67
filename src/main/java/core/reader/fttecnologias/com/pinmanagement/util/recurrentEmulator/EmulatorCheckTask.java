package core.reader.fttecnologias.com.pinmanagement.util.recurrentEmulator;

import java.util.TimerTask;

/**
 * The timer task of RecurrentSecurityEmulator: each run checks the device for an emulator again.
 */
public class EmulatorCheckTask extends TimerTask {
    private final RecurrentSecurityEmulator check;

    EmulatorCheckTask(RecurrentSecurityEmulator check) {
        this.check = check;
    }

    @Override
    public void run() {
        RecurrentSecurityEmulator.runDetection(check, RecurrentSecurityEmulator.getActivity(check));
    }
}
