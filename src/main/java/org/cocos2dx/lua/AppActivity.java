/*
 * Runs the game and forwards each lifecycle step and activity result to the SDKManager singleton,
 * which is set up first in onCreate. It also starts DeepLinkingManager and reports Wi-Fi state
 * changes through WifiStateManager. SDKManager gets the first chance at the back key before the
 * default handling.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.sdk.SDKManager;
import com.sdk.WifiStateManager;
import com.zalraro.DeepLinkingManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the SDK managers and hands them its lifecycle, its results, the back
 * key and the Wi-Fi state changes.
 */
public class AppActivity extends Cocos2dxActivity {

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // The state number is sent as text; when the extra is missing, WIFI_STATE_UNKNOWN is
            // sent instead.
            WifiStateManager.getInstance().wifiStateChanged(intent.getAction(), String.valueOf(state));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init receives this activity before SDKManager.onCreate and before every later lifecycle
        // call.
        SDKManager.getInstance().init(this);
        SDKManager.getInstance().onCreate();
        DeepLinkingManager.init(this);
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered here once, matching the single registration in onCreate; unregistering a
        // receiver that is not registered throws.
        unregisterReceiver(wifiReceiver);
        SDKManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true result means SDKManager took the key, and the default back action is skipped.
        if (!SDKManager.excuteKeyBack()) {
            super.onBackPressed();
        }
    }
}
