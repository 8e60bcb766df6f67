package core.reader.fttecnologias.com.pinmanagement.util.recurrentEmulator;

/**
 * Posted to the UI thread by RecurrentSecurityEmulator when it finds an emulator: hands the verdict to its listener.
 */
public class EmulatorDetectedTask implements Runnable {
    private final RecurrentSecurityEmulator check;

    EmulatorDetectedTask(RecurrentSecurityEmulator check) {
        this.check = check;
    }

    @Override
    public void run() {
        RecurrentSecurityEmulator.getResultListener(check).onRecurrentSecurityResult();
    }
}
