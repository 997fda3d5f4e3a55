/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener (billing is not rebuilt here): gets
 * the outcome of a purchase flow from the stand-in BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
