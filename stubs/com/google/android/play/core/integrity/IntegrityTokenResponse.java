// Stand-in for the Play Integrity library, which no public Maven registry serves. It holds only
// the members the project calls.
package com.google.android.play.core.integrity;

/**
 * The answer to an integrity request: the signed token for the server to check.
 */
public abstract class IntegrityTokenResponse {

    public abstract String token();
}
