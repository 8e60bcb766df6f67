// Stand-in for the Play Integrity library, which no public Maven registry serves. It holds only
// the members the project calls.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Requests integrity tokens. No Play Store attests this device, so every request fails with the
 * reason; no token is ever made up.
 */
public class IntegrityManager {

    IntegrityManager() {
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        return Tasks.forException(new IllegalStateException(
                "Play Integrity is not available: no Play Store can attest this device"));
    }
}
