package core.reader.fttecnologias.com.pinmanagement.interfaces;

/**
 * Receives the verdict of one recurrent security check (debugger, emulator or root) run while
 * the PIN pad is open. Each check has its own listener, so the call carries no argument.
 */
public interface onRecurrentSecurityResult {

    // Called on the UI thread when the check has found the device unsafe.
    void onRecurrentSecurityResult();
}
