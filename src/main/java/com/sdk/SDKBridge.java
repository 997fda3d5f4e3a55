package com.sdk;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands purchase results to Lua. No pay handle is registered, so they go to the Lua global function
 * returnPayValue.
 */
public class SDKBridge {
    private static final String TAG = "SDKBridge";

    public static void returnPayValue(String result, String value) {
        JSONObject objectJson = new JSONObject();
        try {
            objectJson.put("result", result);
            objectJson.put("value", value);
        } catch (JSONException e) {
            Log.e(TAG, "returnPayValue", e);
        }
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnPayValue", objectJson.toString());
    }
}
