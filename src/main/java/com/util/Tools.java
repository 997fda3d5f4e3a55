/*
 * Gives Lua a clipboard writer and the app's version name, both working through the context that
 * Cocos2dxActivity.getContext returns.
 */
package com.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Clipboard and version helpers for Lua; both work on the running activity.
 */
public class Tools {
    private static final String TAG = "Tools";
    private static Tools ins;

    public static Tools getInstance() {
        if (ins == null) {
            ins = new Tools();
        }
        return ins;
    }

    public void setClipboardContent(String content) {
        Context context = Cocos2dxActivity.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard with plain text under the label "content".
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
    }

    public String getVersion() {
        Context context = Cocos2dxActivity.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersion", e);
            // A failed package lookup returns an empty string rather than throwing to the caller.
            return "";
        }
    }
}
