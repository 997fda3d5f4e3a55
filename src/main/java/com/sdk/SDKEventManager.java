/*
 * Fans each analytics event, given as a JSON string, out to the AppsFlyer and Facebook managers in
 * that order. It also routes AppsFlyer attribution data into DeepLinkingManager. init hands this
 * object to AppFlyerEventManager as its PassDataInterface, which is the route by which the
 * passData methods are reached.
 */
package com.sdk;

import android.util.Log;

import com.evrenor.sdk.appflyer.AppFlyerEventManager;
import com.evrenor.sdk.facebook.FacebookManager;
import com.evrenor.sdk.sdkinterface.PassDataInterface;
import com.evrenor.sdk.sdkinterface.TriggerEventInterface;
import com.zalraro.DeepLinkingManager;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands analytics events to AppsFlyer and Facebook, and attribution data to DeepLinkingManager.
 */
public class SDKEventManager extends BaseSDKManager implements PassDataInterface {
    private static final String TAG = "SDKEventManager";
    static private SDKEventManager ins = null;

    public static SDKEventManager getInstance() {
        if (ins == null) {
            ins = new SDKEventManager();
        }
        return ins;
    }

    @Override
    public void init(AppActivity pActivity) {
        super.init(pActivity);
        AppFlyerEventManager.getInstance().init(pActivity, this);
    }

    public void triggerEvent(String eventJson) {
        TriggerEventInterface[] triggers = {AppFlyerEventManager.getInstance(), FacebookManager.getInstance()};
        for (TriggerEventInterface trigger : triggers) {
            trigger.logEvent(eventJson);
        }
    }

    /**
     * Wraps the value one level deep: triggerEventBy("Win", "5") sends an event whose eventName is
     * "Win" and whose value is an object holding "value": "5". On a JSONException the error is
     * only logged and no event is sent.
     */
    public void triggerEventBy(String eventName, String value) {
        try {
            JSONObject valueJson = new JSONObject();
            valueJson.put("value", value);
            JSONObject eventJson = new JSONObject();
            eventJson.put("eventName", eventName);
            eventJson.put("value", valueJson);
            triggerEvent(eventJson.toString());
        } catch (JSONException e) {
            Log.e(TAG, "triggerEventBy " + eventName, e);
        }
    }

    @Override
    public void passDataInstall(Map<String, Object> data) {
        if (data.get(DeepLinkingManager.VALUE) != null) {
            DeepLinkingManager.setDeepLinkValue(String.valueOf(data.get(DeepLinkingManager.VALUE)));
        }
        if (data.get(DeepLinkingManager.TYPE) != null) {
            DeepLinkingManager.setDeepLinkType(String.valueOf(data.get(DeepLinkingManager.TYPE)));
        }
        if (data.get("link") != null) {
            DeepLinkingManager.setStartupLink(String.valueOf(data.get("link")));
        }
        DeepLinkingManager.handleLuaCallback();
    }

    @Override
    public void passDataUpdate(Map<String, String> data) {
        if (data.get(DeepLinkingManager.VALUE) != null) {
            DeepLinkingManager.setDeepLinkUpdateValue(data.get(DeepLinkingManager.VALUE));
        }
        if (data.get(DeepLinkingManager.TYPE) != null) {
            DeepLinkingManager.setDeepLinkUpdateType(data.get(DeepLinkingManager.TYPE));
        }
        if (data.get("link") != null) {
            DeepLinkingManager.setUpdateLink(data.get("link"));
        }
    }
}
