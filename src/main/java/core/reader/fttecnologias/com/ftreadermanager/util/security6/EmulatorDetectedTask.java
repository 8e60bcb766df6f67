package core.reader.fttecnologias.com.ftreadermanager.util.security6;

import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;

/**
 * Posted to the UI thread by RecurrentSecurity when it finds an emulator: reports STATE_DEVICE_IS_EMULATOR to its listener.
 */
public class EmulatorDetectedTask implements Runnable {
    private final RecurrentSecurity security;

    EmulatorDetectedTask(RecurrentSecurity security) {
        this.security = security;
    }

    @Override
    public void run() {
        RecurrentSecurity.getListener(security).onRecurrentSecurityResult(GeneralSecurityException.STATE_DEVICE_IS_EMULATOR);
    }
}
