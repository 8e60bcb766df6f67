package core.reader.fttecnologias.com.ftreadermanager.util.security6;

import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;

/**
 * Posted to the UI thread by RecurrentSecurity when it finds a debugger: reports STATE_DEVICE_IS_DEBUG to its listener.
 */
public class DebugDetectedTask implements Runnable {
    private final RecurrentSecurity security;

    DebugDetectedTask(RecurrentSecurity security) {
        this.security = security;
    }

    @Override
    public void run() {
        RecurrentSecurity.getListener(security).onRecurrentSecurityResult(GeneralSecurityException.STATE_DEVICE_IS_DEBUG);
    }
}
