/*
 * Stand-in for Google Play Billing's Purchase (billing is not rebuilt here): reads its fields from
 * the original JSON a test gives it, as Play's purchase does.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a test's purchase JSON once in the constructor into the fields its getters return.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final List<String> products = new ArrayList<>();
    private final String purchaseToken;
    private final long purchaseTime;
    private final String orderId;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        JSONObject json = new JSONObject(originalJson);
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.getString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.getString("productId"));
        }
        // Prefers purchaseToken and falls back to token, unlike Play Billing's Purchase, which
        // prefers token.
        purchaseToken = json.optString("purchaseToken", json.optString("token"));
        purchaseTime = json.optLong("purchaseTime");
        orderId = json.has("orderId") ? json.getString("orderId") : null;
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public List<String> getProducts() { return new ArrayList<>(products); }
    public String getPurchaseToken() { return purchaseToken; }
    public long getPurchaseTime() { return purchaseTime; }
    public String getOrderId() { return orderId; }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
