/*
 * Stand-in for Google Play Billing's ProductDetailsResponseListener (billing is not rebuilt here):
 * gets the details the stand-in store knows for the asked ids.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
