package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

/**
 * Listener for the kernel's certification log, handed to ftContactlessManager.setLogCallback.
 * The facade keeps no such log, so the listener is never called.
 */
public interface onCertificationLog {
}
