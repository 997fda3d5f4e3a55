/*
 * Starts Facebook login and logout on the UI thread when Lua asks, routes activity results back to
 * FacebookManager, and sends each login result it receives to one registered Lua handler. Results
 * that arrive while the activity is paused are held, latest only, and notifyResults replays them
 * after resume.
 */
package com.sdk;

import android.content.Intent;
import android.util.Log;

import com.evrenor.sdk.facebook.FacebookManager;
import com.evrenor.sdk.sdkinterface.LoginCallbackInterface;

import org.cocos2dx.lua.AppActivity;

/**
 * Bridges Lua's login calls to FacebookManager and returns each login result to the Lua handler.
 */
public class SDKLoginManager extends BaseSDKManager implements LoginCallbackInterface {
    private static final String TAG = "SDKLoginManager";
    static private SDKLoginManager ins = null;

    private int luaLoginHandler = -1;

    public static SDKLoginManager getInstance() {
        if (ins == null) {
            ins = new SDKLoginManager();
        }
        return ins;
    }

    @Override
    public void init(AppActivity pActivity) {
        super.init(pActivity);
        // Registers this object as FacebookManager's login callback, so results come back through
        // returnLoginResult.
        FacebookManager.getInstance().init(pActivity, this);
    }

    public void registerLuaLoginHandler(int listener) {
        luaLoginHandler = listener;
    }

    public void login() {
        runOnUiThread("SDKLoginManager.login", new Runnable() {
            @Override
            public void run() {
                FacebookManager.getInstance().login();
            }
        });
    }

    public void logout() {
        runOnUiThread("SDKLoginManager.logout", new Runnable() {
            @Override
            public void run() {
                FacebookManager.getInstance().logout();
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifyResults() {
        replayLuaResults("SDKLoginManager.returnLoginResult", luaLoginHandler);
    }

    @Override
    public void returnLoginResult(String result, String value) {
        // Logs only the result and the pause state; the value is left out because it can carry the
        // access token.
        Log.d(TAG, "returnLoginResult result " + result + " this.isActivityPause() " + this.isActivityPause());
        returnLuaResult("SDKLoginManager.returnLoginResult", luaLoginHandler, result, value);
    }
}
