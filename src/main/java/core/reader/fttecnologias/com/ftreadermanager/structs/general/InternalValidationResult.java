/*
 * Carries six independent boolean flags, each false until its setter is called. No logic links
 * them to each other.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

public class InternalValidationResult {
    /**
     * Because validSignature also starts false, an object whose setters were never called reports
     * an invalid signature while every other flag reports its condition absent.
     */
    private boolean validSignature = false;
    private boolean rooted = false;
    private boolean debug = false;
    private boolean debuggerConnected = false;
    private boolean emulator = false;
    private boolean appTampered = false;

    public boolean isAppTampered() {
        return appTampered;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebuggerConnected() {
        return debuggerConnected;
    }

    public boolean isEmulator() {
        return emulator;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isValidSignature() {
        return validSignature;
    }

    public void setAppTampered(boolean appTampered) {
        this.appTampered = appTampered;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDebuggerConnected(boolean debuggerConnected) {
        this.debuggerConnected = debuggerConnected;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setValidSignature(boolean validSignature) {
        this.validSignature = validSignature;
    }
}
