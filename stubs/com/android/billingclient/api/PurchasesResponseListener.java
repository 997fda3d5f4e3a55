/*
 * Stand-in for Google Play Billing's PurchasesResponseListener (billing is not rebuilt here): gets
 * the purchases the stand-in store holds.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
