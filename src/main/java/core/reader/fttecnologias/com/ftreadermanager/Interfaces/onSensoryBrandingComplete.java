package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

/**
 * Listener of the Visa and Mastercard sensory branding splash dialogs: told when the animation
 * has ended, so the flow that waits for it can go on.
 */
public interface onSensoryBrandingComplete {

    /**
     * The branding animation has ended.
     */
    void onComplete();
}
