package core.reader.fttecnologias.com.pinmanagement.util.recurrentDebug;

/**
 * Posted to the UI thread by RecurrentSecurityDebug when it finds a debugger: hands the verdict to its listener.
 */
public class DebugActivatedTask implements Runnable {
    private final RecurrentSecurityDebug check;

    DebugActivatedTask(RecurrentSecurityDebug check) {
        this.check = check;
    }

    @Override
    public void run() {
        RecurrentSecurityDebug.getResultListener(check).onRecurrentSecurityResult();
    }
}
