package core.reader.fttecnologias.com.pinmanagement.util.recurrentRoot;

/**
 * Posted to the UI thread by RecurrentSecurityRoot when it finds root: hands the verdict to its listener.
 */
public class RootDetectedTask implements Runnable {
    private final RecurrentSecurityRoot check;

    RootDetectedTask(RecurrentSecurityRoot check) {
        this.check = check;
    }

    @Override
    public void run() {
        RecurrentSecurityRoot.getResultListener(check).onRecurrentSecurityResult();
    }
}
