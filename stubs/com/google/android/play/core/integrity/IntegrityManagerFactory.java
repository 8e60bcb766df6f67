// Stand-in for the Play Integrity library, which no public Maven registry serves. It holds only
// the members the project calls.
package com.google.android.play.core.integrity;

import android.content.Context;

/**
 * Creates the integrity manager for a context.
 */
public class IntegrityManagerFactory {

    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }
}
