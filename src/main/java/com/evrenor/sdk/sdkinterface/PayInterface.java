/*
 * Payment operations: pay, consume, query or load a product by id, and check purchase
 * availability.
 */
package com.evrenor.sdk.sdkinterface;

public interface PayInterface {
    /**
     * 支付接口
     */
    void pay(String payInfo);

    void consumeProduct(String productId);

    void queryInventory(String productId);

    void loadProducts(String productId);

    boolean canMakePurchases();
}
