package core.reader.fttecnologias.com.ftreadermanager.terminal;

/**
 * Signals that the terminal cannot complete an EMV step, for example terminal action analysis.
 */
public class TerminalException extends Exception {

    public TerminalException(String message) {
        super(message);
    }
}
