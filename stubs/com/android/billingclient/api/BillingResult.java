/*
 * Stand-in for Google Play Billing's BillingResult (billing is not rebuilt here): carries only the
 * response code that the stand-in store answers with.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) { this.responseCode = responseCode; }
    public int getResponseCode() { return responseCode; }
}
