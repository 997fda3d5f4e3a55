/*
 * Stand-in for Google Play Billing's QueryPurchaseHistoryParams (billing is not rebuilt here):
 * holds the product type whose history the stand-in BillingClient is asked for.
 */
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {
    final String type;

    private QueryPurchaseHistoryParams(String type) { this.type = type; }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String type;

        public Builder setProductType(String type) {
            this.type = type;
            return this;
        }

        public QueryPurchaseHistoryParams build() { return new QueryPurchaseHistoryParams(type); }
    }
}
