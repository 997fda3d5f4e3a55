/*
 * Stand-in for Google Play Billing's QueryProductDetailsParams (billing is not rebuilt here):
 * holds the product ids the stand-in BillingClient is asked about.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    final List<Product> list;

    private QueryProductDetailsParams(List<Product> list) { this.list = list; }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<Product> list = new ArrayList<>();

        public Builder setProductList(List<Product> list) {
            this.list = new ArrayList<>(list);
            return this;
        }

        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(new ArrayList<>(list)); }
    }

    public static class Product {
        final String id;

        private Product(String id) { this.id = id; }
        public static Builder newBuilder() { return new Builder(); }

        /** The type is accepted and dropped: this store holds in-app products only. */
        public static class Builder {
            private String id;

            public Builder setProductId(String id) {
                this.id = id;
                return this;
            }

            public Builder setProductType(String type) { return this; }
            public Product build() { return new Product(id); }
        }
    }
}
