/*
 * Stand-in for Google Play Billing's PurchaseHistoryResponseListener (billing is not rebuilt
 * here): gets the history records of the stand-in store.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
