/*
 * Stand-in for Google Play Billing's BillingFlowParams (billing is not rebuilt here): holds the
 * products a purchase flow of the stand-in BillingClient is launched for.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    final List<ProductDetailsParams> list;

    private BillingFlowParams(List<ProductDetailsParams> list) { this.list = list; }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<ProductDetailsParams> list = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.list = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() { return new BillingFlowParams(new ArrayList<>(list)); }
    }

    public static class ProductDetailsParams {
        final ProductDetails details;

        private ProductDetailsParams(ProductDetails details) { this.details = details; }
        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private ProductDetails details;

            public Builder setProductDetails(ProductDetails details) {
                this.details = details;
                return this;
            }

            /**
             * Builds even when no ProductDetails was set, leaving details null. The public builder
             * rejects a missing ProductDetails.
             */
            public ProductDetailsParams build() { return new ProductDetailsParams(details); }
        }
    }
}
