/*
 * A static holder for deep-link state shared between Java receivers and the Lua side of the
 * cocos2d-x game. Each setter updates its field and also writes the value to Cocos2dxHelper's
 * key-value store under a fixed key, while the getters read only the fields. init must supply the
 * activity, and registerLuaHandler must supply a Lua function id, before handleLuaCallback does
 * anything. The callback then posts the current value to that Lua function on the GL thread.
 */
package com.zalraro;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class DeepLinkingManager {
    private static String TAG = "DeepLinkingManager";

    private static AppActivity activity;

    /**
     * The defaults "" and "-1" mean no link; clearData restores these.
     */
    public static String value = "";
    public static String type = "-1";
    static String updateValue = "";
    static String updateType = "-1";
    /**
     * These are the intent extra names that InstallListener reads.
     */
    public static String TYPE = "type";
    public static String VALUE = "value";

    /**
     * -1 means no Lua function is registered.
     */
    private static int luaHandler = -1;

    public static void init(AppActivity activity) {
        DeepLinkingManager.activity = activity;
    }

    public static void setDeepLinkValue(String value) {
        DeepLinkingManager.value = value;
        // Appending "" turns a null value into the string "null" in the store, while the field
        // itself keeps null.
        Cocos2dxHelper.setStringForKey("PokerAppFlyerValue", value + "");
    }

    public static String getDeepLinkValue() {
        return value;
    }

    public static void setDeepLinkType(String type) {
        DeepLinkingManager.type = type;
        Cocos2dxHelper.setStringForKey("PokerAppFlyerType", type);
    }

    public static String getDeepLinkType() {
        return type;
    }

    public static void setDeepLinkUpdateValue(String value) {
        DeepLinkingManager.updateValue = value;
        Cocos2dxHelper.setStringForKey("PokerAppFlyerUpdateValue", value);
    }

    public static String getDeepLinkUpdateValue() {
        return updateValue;
    }

    public static void setDeepLinkUpdateType(String type) {
        DeepLinkingManager.updateType = type;
        Cocos2dxHelper.setStringForKey("PokerAppFlyerUpdateType", type);
    }

    public static String getDeepLinkUpdateType() {
        return updateType;
    }

    public static void registerLuaHandler(int scriptId) {
        luaHandler = scriptId;
    }

    // lua callback
    public static void handleLuaCallback() {
        // This returns quietly until registerLuaHandler has been called.
        if (luaHandler == -1) {
            return;
        }

        Log.d(TAG, "handleLuaCallback() ");

        // Both fields must be non-null, although only value is sent to Lua.
        if (type == null || value == null) {
            return;
        }

        // Lua has to be called on the GL thread. This uses the activity from init, so init must
        // come first.
        activity.runOnGLThread(new Runnable() {
            public void run() {
                // The fields are read when run executes, not when it is posted, so a setter call
                // in between is reflected.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaHandler, value);
            }
        });
    }

    public static void clearData() {
        // Going through the setters resets the stored keys as well as the fields. The update value
        // and update type are left unchanged.
        setDeepLinkValue("");
        setDeepLinkType("-1");
    }

    /**
     * The link is written only to the store; no field keeps it.
     */
    public static void setUpdateLink(String link) {
        Cocos2dxHelper.setStringForKey("PLAY_WPT_UPDATE_LINK", link);
    }

    public static void setStartupLink(String link) {
        Cocos2dxHelper.setStringForKey("PLAY_WPT_STARTUP_LINK", link);
    }
}
