/*
 * Stand-in for Google Play Billing's BillingClient (billing is not rebuilt here): answers from one
 * static in-memory store (known products, held purchases, history, next purchase outcome) that
 * only tests fill, posting every answer to the main looper and logging it under "BillingClient".
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingClient";

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> held = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static int outcomeCode = BillingResponseCode.USER_CANCELED;
    private static List<Purchase> outcomePurchases;
    private static int detailsCode = BillingResponseCode.OK;
    private static BillingClient latest;

    private final PurchasesUpdatedListener listener;
    private BillingClientStateListener stateListener;
    private boolean ready;

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }
    /**
     * The Context is ignored in this stub, whereas Play Billing uses it to bind to the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, while Play Billing turns on support for pending purchases
         * here.
         */
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    private static void post(Runnable answer) { new Handler(Looper.getMainLooper()).post(answer); }

    /**
     * Always answers OK on the main looper without contacting any service. Play Billing connects
     * to the Play Store and can report a failed setup.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        this.stateListener = stateListener;
        ready = true;
        latest = this;
        Log.d(TAG, "startConnection -> OK");
        post(new Runnable() {
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
        Log.d(TAG, "endConnection");
    }

    public boolean isReady() { return ready; }

    /**
     * Answers FEATURE_NOT_SUPPORTED for any feature, whereas Play Billing reports what the
     * device's Play Store supports.
     */
    public BillingResult isFeatureSupported(String feature) {
        Log.d(TAG, "isFeatureSupported " + feature + " -> FEATURE_NOT_SUPPORTED");
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener l) {
        final int code = detailsCode;
        final List<ProductDetails> found = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.list) {
            asked.add(p.id);
            if (code == BillingResponseCode.OK && products.containsKey(p.id)) {
                found.add(products.get(p.id));
            }
        }
        Log.d(TAG, "queryProductDetailsAsync " + asked + " -> " + code + ", " + found.size() + " known");
        post(new Runnable() {
            public void run() {
                l.onProductDetailsResponse(new BillingResult(code), found);
            }
        });
    }

    /**
     * Shows no purchase screen and ignores the activity. The outcome is the one last set by
     * setPurchaseOutcome, not a user's choice as in Play Billing.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<String> ids = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.list) {
            ids.add(p.details.getProductId());
        }
        final int code = outcomeCode;
        final List<Purchase> bought = outcomePurchases == null ? null : new ArrayList<>(outcomePurchases);
        if (code == BillingResponseCode.OK && bought != null) {
            held.addAll(bought);
        }
        Log.d(TAG, "launchBillingFlow " + ids + " -> OK, then onPurchasesUpdated " + code + " " + bought);
        post(new Runnable() {
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(code), bought);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.getPurchaseToken();
        Purchase owned = null;
        for (Purchase p : held) {
            if (p.getPurchaseToken().equals(token)) {
                owned = p;
            }
        }
        final int code = held.remove(owned) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        Log.d(TAG, "consumeAsync " + token + " -> " + code);
        post(new Runnable() {
            public void run() {
                l.onConsumeResponse(new BillingResult(code), token);
            }
        });
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params,
                                          final PurchaseHistoryResponseListener l) {
        final List<PurchaseHistoryRecord> copy = new ArrayList<>(history);
        Log.d(TAG, "queryPurchaseHistoryAsync " + params.type + " -> OK, " + copy.size() + " records");
        post(new Runnable() {
            public void run() {
                l.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), copy);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        final List<Purchase> copy = new ArrayList<>(held);
        Log.d(TAG, "queryPurchasesAsync " + params.type + " -> OK, " + copy.size() + " held");
        post(new Runnable() {
            public void run() {
                l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), copy);
            }
        });
    }

    /** only a test's own call makes the store know this product. */
    public static void addProduct(ProductDetails details) { products.put(details.getProductId(), details); }

    /** only a test's own call makes the store hold this purchase. */
    public static void addPurchase(Purchase purchase) { held.add(purchase); }

    /** only a test's own call adds this record to the store's history. */
    public static void addHistory(PurchaseHistoryRecord record) { history.add(record); }

    /** only a test's own call sets how every later purchase flow ends. */
    public static void setPurchaseOutcome(int responseCode, List<Purchase> purchases) {
        outcomeCode = responseCode;
        outcomePurchases = purchases == null ? null : new ArrayList<>(purchases);
    }

    /** only a test's own call sets the code product queries answer. */
    public static void setProductDetailsResponse(int responseCode) { detailsCode = responseCode; }

    /** only a test's own call drops the latest started connection. */
    public static void disconnect() {
        final BillingClient c = latest;
        Log.d(TAG, "disconnect -> " + (c == null ? "no connection" : "onBillingServiceDisconnected"));
        if (c != null) {
            c.ready = false;
            post(new Runnable() {
                public void run() {
                    c.stateListener.onBillingServiceDisconnected();
                }
            });
        }
    }

    /** only a test's own call empties the store and puts the defaults back. */
    public static void reset() {
        products.clear();
        held.clear();
        history.clear();
        outcomeCode = BillingResponseCode.USER_CANCELED;
        outcomePurchases = null;
        detailsCode = BillingResponseCode.OK;
        latest = null;
    }
}
