package core.reader.fttecnologias.com.ftreadermanager.util.security6;

import java.util.TimerTask;

/**
 * The timer task of RecurrentSecurity: each run checks the device for a debugger, an emulator
 * and root again.
 */
public class SecurityCheckTask extends TimerTask {
    private final RecurrentSecurity security;

    SecurityCheckTask(RecurrentSecurity security) {
        this.security = security;
    }

    @Override
    public void run() {
        RecurrentSecurity.runSecurityCheck(security, RecurrentSecurity.getActivity(security));
    }
}
