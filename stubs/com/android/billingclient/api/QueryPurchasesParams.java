/*
 * Stand-in for Google Play Billing's QueryPurchasesParams (billing is not rebuilt here): holds the
 * product type whose held purchases the stand-in BillingClient is asked for.
 */
package com.android.billingclient.api;

public class QueryPurchasesParams {
    final String type;

    private QueryPurchasesParams(String type) { this.type = type; }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String type;

        public Builder setProductType(String type) {
            this.type = type;
            return this;
        }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(type); }
    }
}
