/*
 * Passes Lua's app events and message-center requests to an ApptentiveManager, and forwards its
 * unread-message count to a Lua handler as text. init must run before any other call, because
 * apptentiveManager only exists from then on. Unlike the ad, event and login managers, it is
 * initialised with the Application rather than the activity.
 */
package com.sdk;

import android.app.Application;
import android.content.pm.PackageManager;

import com.evrenor.sdk.apptentive.ApptentiveCallback;
import com.evrenor.sdk.apptentive.ApptentiveManager;

/**
 * Bridges Lua's feedback calls to ApptentiveManager and sends the unread count to the Lua handler.
 */
public class SDKApptentiveManager extends BaseSDKManager implements ApptentiveCallback {
    static private SDKApptentiveManager ins = null;

    private ApptentiveManager apptentiveManager;
    private int luaHandler = -1;

    public static SDKApptentiveManager getInstance() {
        if (ins == null) {
            ins = new SDKApptentiveManager();
        }
        return ins;
    }

    public void init(Application app) throws PackageManager.NameNotFoundException {
        apptentiveManager = new ApptentiveManager(this);
        apptentiveManager.init(app);
    }

    public void onAppEvent(String event) {
        apptentiveManager.onEvent(event);
    }

    public void showTentive(String roleId) {
        apptentiveManager.showTentive(roleId);
    }

    @Override
    public int getUnReadCount() {
        return apptentiveManager.getUnReadCount();
    }

    public void registerLuaHandler(int listener) {
        luaHandler = listener;
    }

    @Override
    public void notifyResults() {
        replayLuaResults("SDKApptentiveManager.notifyUnReadCount", luaHandler);
    }

    @Override
    public void notifyUnReadCount(int count) {
        // Lua gets only the count as text, so 3 arrives as "3". While the activity is paused, only
        // the latest count is kept for replay.
        returnLuaResult("SDKApptentiveManager.notifyUnReadCount", luaHandler, "unread", String.valueOf(count));
    }
}
