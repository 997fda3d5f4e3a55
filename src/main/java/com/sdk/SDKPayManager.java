/*
 * Bridges the billing library to Lua. Purchase, inventory, product-loading and consume requests
 * are scheduled with runOnUiThread into BillingManager, and init registers this object as
 * BillingManager's callback. Results come back through returnPayResult, which sends them to Lua on
 * the GL thread right away. While the activity is paused, returnPayResult instead keeps only the
 * most recent result in msgResults, and notifyResults replays it after a one-second delay.
 */
package com.sdk;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.evrenor.sdk.google.BillingManager;
import com.evrenor.sdk.sdkinterface.PayCallbackInterface;

import org.cocos2dx.lua.AppActivity;

public class SDKPayManager extends BaseSDKManager implements PayCallbackInterface {
    public final static String TAG = "SDKPayManager";
    /**
     * Fetched when this singleton is constructed. init has to run before any billing call so that
     * BillingManager has the activity and the callback.
     */
    private BillingManager payManager = BillingManager.getInstance();
    static private SDKPayManager ins = null;

    @Override
    public void init(AppActivity pActivity) {
        super.init(pActivity);
        payManager.init(pActivity, this);
    }

    public static SDKPayManager getInstance() {
        if (ins == null) {
            ins = new SDKPayManager();
        }
        return ins;
    }

    @Override
    public void notifyResults() {
        Log.i(TAG, "this.msgResults.size() " + this.msgResults.size());
        if (this.msgResults.size() > 0) {

            // new Handler() binds to the calling thread's Looper, so the replay runs on that
            // thread 1000 ms later. Each queued entry goes through returnPayResult again, and the
            // list is emptied afterwards.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < SDKPayManager.this.msgResults.size(); i++) {
                        ResultData data = SDKPayManager.this.msgResults.get(i);
                        SDKPayManager.this.returnPayResult(data.result, data.content);
                    }
                    SDKPayManager.this.msgResults.clear();
                }
            }, 1000);

        }
    }

    public void initResult(String result) {
        // Only the exact string init_fail reports anything, as event init_purchase_fail with value
        // "1". A null result would throw here.
        if (result.equals("init_fail")) {
            SDKEventManager.getInstance().triggerEventBy("init_purchase_fail", "1");
        }
    }

    public void returnPayResult(final String result, final String value) {
        Log.d(TAG, "returnPayResult this.isActivityPause() " + this.isActivityPause());
        if (this.isActivityPause()) {
            // Clearing before adding keeps at most one entry, so the latest result replaces any
            // earlier one that has not yet been delivered.
            this.msgResults.clear();
            this.msgResults.add(new ResultData(result, value));
        } else {
            runOnGLThread("SDKPayManager.returnPayResult", new Runnable() {
                @Override
                public void run() {

                    SDKBridge.returnPayValue(result, value);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Only BillingManager is released; a result still waiting in msgResults is left as it is.
        payManager.onDestroy();
    }

    public void pay(final String productID) {
        // Each billing request is passed to runOnUiThread under a label naming the call.
        runOnUiThread("SDKPayManager.pay", new Runnable() {
            @Override
            public void run() {
                payManager.pay(productID);
            }
        });

    }

    public void queryInventory(final String jsonStr) {
        runOnUiThread("SDKPayManager.queryInventory", new Runnable() {
            @Override
            public void run() {
                payManager.queryInventory(jsonStr);
            }
        });
    }

    public void loadProducts(final String jsonStr) {
        runOnUiThread("SDKPayManager.loadProducts", new Runnable() {
            @Override
            public void run() {
                payManager.loadProducts(jsonStr);
            }
        });
    }

    public void consumeProduct(final String productID) {

        runOnUiThread("SDKPayManager.consumeProduct", new Runnable() {
            @Override
            public void run() {
                payManager.consumeProduct(productID);
            }
        });
    }

    public boolean canMakePurchases() {
        return payManager.canMakePurchases();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return payManager.onActivityResult(requestCode, resultCode, data);
    }
}
