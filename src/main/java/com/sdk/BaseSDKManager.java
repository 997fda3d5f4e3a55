package com.sdk;

import android.os.Handler;
import android.util.Log;

import com.evrenor.sdk.BasePlatform;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * Base of the feature managers: keeps the activity, tracks whether it is paused, and holds the
 * results that arrive while it is, for notifyResults to replay after onResume.
 */
public class BaseSDKManager extends BasePlatform {
    private static final String TAG = "BaseSDKManager";

    protected List<ResultData> msgResults = new ArrayList<ResultData>();
    private boolean activityPause = false;

    public void init(AppActivity pActivity) {
        super.init(pActivity);
    }

    public boolean isActivityPause() {
        return activityPause;
    }

    @Override
    public void onPause() {
        activityPause = true;
    }

    @Override
    public void onResume() {
        activityPause = false;
        notifyResults();
    }

    /**
     * Replays the results held in msgResults; nothing to replay here.
     */
    public void notifyResults() {
    }

    public void runOnGLThread(String label, Runnable task) {
        Log.d(TAG, "runOnGLThread " + label);
        ((AppActivity) activity).runOnGLThread(task);
    }

    public void runOnUiThread(String label, Runnable task) {
        Log.d(TAG, "runOnUiThread " + label);
        activity.runOnUiThread(task);
    }

    /**
     * Sends value to the Lua handler on the GL thread; while paused, only the latest is held.
     */
    protected void returnLuaResult(String label, final int handler, String result, final String value) {
        if (this.isActivityPause()) {
            this.msgResults.clear();
            this.msgResults.add(new ResultData(result, value));
        } else {
            runOnGLThread(label, new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, value);
                }
            });
        }
    }

    /**
     * Replays the held results to the Lua handler after 1000 ms, as its siblings do.
     */
    protected void replayLuaResults(final String label, final int handler) {
        if (this.msgResults.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < msgResults.size(); i++) {
                        ResultData data = msgResults.get(i);
                        returnLuaResult(label, handler, data.result, data.content);
                    }
                    msgResults.clear();
                }
            }, 1000);
        }
    }

    public static class ResultData {
        public String result;
        public String content;

        public ResultData(String result, String content) {
            this.result = result;
            this.content = content;
        }
    }
}
