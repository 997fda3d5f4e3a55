/*
 * Stand-in for Cocos2d-x's Cocos2dxHelper (the host engine is not rebuilt here): only the key-value
 * store, kept like the engine's in the SharedPreferences file Cocos2dxPrefsFile of the running
 * activity.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    public static void setStringForKey(String key, String value) {
        Log.d(TAG, "setStringForKey " + key + " " + value);
        Cocos2dxActivity.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }
}
