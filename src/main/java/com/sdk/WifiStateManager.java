/*
 * Delivers wifi state changes to a Lua function handle registered through SDKManager.
 * wifiStateChanged sends the value to Lua on the GL thread, or keeps only the latest change in
 * msgResults while the activity is paused. notifyResults replays that change one second later
 * through wifiStateChanged.
 */
package com.sdk;

import android.os.Handler;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class WifiStateManager extends BaseSDKManager {
    static private WifiStateManager ins = null;
    private static final String TAG = "wifiStateonReceive";

    /**
     * Stays 0 until registerLuaWifiHandler runs. A later call replaces the earlier handle.
     */
    private int luaWifiHandler;

    static public WifiStateManager getInstance() {
        if (ins == null) {
            ins = new WifiStateManager();
        }
        return ins;
    }

    @Override
    public void init(final AppActivity pActivity) {
        super.init(pActivity);
    }


    @Override
    public void notifyResults() {

        if (this.msgResults.size() > 0) {

            // Posted with a 1000 ms delay on a Handler bound to the calling thread's Looper. Each
            // queued entry is passed back through wifiStateChanged before the list is cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < WifiStateManager.this.msgResults.size(); i++) {
                        ResultData data = WifiStateManager.this.msgResults.get(i);
                        WifiStateManager.this.wifiStateChanged(data.result, data.content);
                    }
                    WifiStateManager.this.msgResults.clear();
                }
            }, 1000);

        }
    }

    public void registerLuaWifiHandler(int listener) {
        Log.d(TAG, "registerLuaWifiHandler (==== ");

        luaWifiHandler = listener;
    }

    public void wifiStateChanged(final String result, final String value) {
        Log.d(TAG, "wifiStateChanged this.isActivityPause() " + this.isActivityPause());
        Log.d(TAG, "wifiStateChanged result " + result + " value " + value);
        // Only value reaches Lua, and result appears only in the log lines. While paused, the
        // clear-then-add keeps just one pending change.
        if (this.isActivityPause()) {
            this.msgResults.clear();
            this.msgResults.add(new ResultData(result, value));
        } else {
            // A newer state supersedes any that is still waiting for its replay after a pause.
            this.msgResults.clear();
            runOnGLThread("WifiStateManager.wifiStateChanged", new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaWifiHandler, value);
                }
            });
        }
    }


}
