/*
 * Stand-in for Google Play Billing's ProductDetails (billing is not rebuilt here): an in-app
 * product a test builds and makes known to the stand-in store with BillingClient.addProduct.
 */
package com.android.billingclient.api;

public class ProductDetails {
    private final String id, title, description;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String title, String description, String formattedPrice,
                          long priceAmountMicros, String priceCurrencyCode) {
        this.id = productId;
        this.title = title;
        this.description = description;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, priceCurrencyCode);
    }

    public String getProductId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    /**
     * Always reports an in-app product in this stub, unlike Play Billing's ProductDetails, which
     * reports the product's own type and can be a subscription.
     */
    public String getProductType() { return BillingClient.ProductType.INAPP; }
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }

    public static class OneTimePurchaseOfferDetails {
        private final String price, currency;
        private final long micros;

        OneTimePurchaseOfferDetails(String price, long micros, String currency) {
            this.price = price;
            this.micros = micros;
            this.currency = currency;
        }

        public String getFormattedPrice() { return price; }
        public long getPriceAmountMicros() { return micros; }
        public String getPriceCurrencyCode() { return currency; }
    }
}
