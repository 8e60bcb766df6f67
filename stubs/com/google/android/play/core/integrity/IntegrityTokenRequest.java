// Stand-in for the Play Integrity library, which no public Maven registry serves. It holds only
// the members the project calls.
package com.google.android.play.core.integrity;

/**
 * An integrity token request: the nonce to bind into the token and the Cloud project number.
 */
public class IntegrityTokenRequest {

    private final String nonce;
    private final long cloudProjectNumber;

    private IntegrityTokenRequest(String nonce, long cloudProjectNumber) {
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String nonce() {
        return nonce;
    }

    public long cloudProjectNumber() {
        return cloudProjectNumber;
    }

    /**
     * Collects the request values.
     */
    public static class Builder {
        private String nonce;
        private long cloudProjectNumber;

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder setCloudProjectNumber(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
            return this;
        }

        public IntegrityTokenRequest build() {
            return new IntegrityTokenRequest(nonce, cloudProjectNumber);
        }
    }
}
