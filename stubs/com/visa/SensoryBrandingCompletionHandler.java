// Stand-in for the Visa Sensory Branding SDK, which no registry serves: see SensoryBrandingView.
package com.visa;

/**
 * Receives the end of a branding animation started with
 * {@link SensoryBrandingView#invokeSensoryBranding(int, SensoryBrandingCompletionHandler)}.
 */
public interface SensoryBrandingCompletionHandler {

    /** Called on the main thread once the animation has ended; the error is null when it played. */
    void onComplete(Error e);
}
