/*
 * Stand-in for Google Play Billing's BillingClientStateListener (billing is not rebuilt here):
 * told by the stand-in BillingClient when its connection is set up or lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
