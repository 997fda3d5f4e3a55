/*
 * Stand-in for Google Play Billing's ConsumeParams (billing is not rebuilt here): holds the token
 * the stand-in BillingClient is asked to consume.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    private final String token;

    private ConsumeParams(String token) { this.token = token; }
    public String getPurchaseToken() { return token; }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String token;

        public Builder setPurchaseToken(String token) {
            this.token = token;
            return this;
        }

        public ConsumeParams build() { return new ConsumeParams(token); }
    }
}
