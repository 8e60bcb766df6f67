package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;

/**
 * Listener of RecurrentSecurity: told the verdict of each periodic device check.
 */
public interface onRecurrentSecurityResult {

    /**
     * The verdict of a check; NONE when nothing failed.
     */
    void onRecurrentSecurityResult(GeneralSecurityException generalSecurityException);
}
