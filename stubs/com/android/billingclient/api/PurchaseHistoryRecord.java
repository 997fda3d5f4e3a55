/*
 * Stand-in for Google Play Billing's PurchaseHistoryRecord (billing is not rebuilt here): a past
 * purchase a test adds to the stand-in store's history; it reads its JSON as Purchase does.
 */
package com.android.billingclient.api;

import org.json.JSONException;

public class PurchaseHistoryRecord extends Purchase {
    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        super(originalJson, signature);
    }
}
