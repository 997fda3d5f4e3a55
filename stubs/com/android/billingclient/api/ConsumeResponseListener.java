/*
 * Stand-in for Google Play Billing's ConsumeResponseListener (billing is not rebuilt here): gets
 * whether the stand-in store consumed the purchase with the token.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
