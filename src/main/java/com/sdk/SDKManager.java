/*
 * Central Java entry point for the game's native services: a singleton that passes each activity
 * lifecycle callback on to the individual SDK manager singletons, plus static methods that forward
 * login, review, purchase, ad, clipboard, back-key, event, crash-log and wifi requests to the
 * matching manager. init has to run first, because it hands the activity to every manager that the
 * later calls reach. The back-key handle and the SNS token are static state kept in this class
 * itself. Lua callbacks arrive as integer function handles, which are passed on to the managers
 * or, for the back key, kept here.
 */
package com.sdk;

import android.content.Intent;
import android.util.Log;

import com.amazonaws.fcm.AndroidMobilePushApp;
import com.crashlytics.CrashlyticsManager;
import com.util.MainThreadUtils;
import com.util.MyActivityManager;
import com.util.Tools;
import com.evrenor.sdk.BasePlatform;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class SDKManager extends BaseSDKManager {

    static public String TAG = "SDKManager";
    static private SDKManager ins = null;

    /**
     * Lua function handle for the back key; -1 is the "none registered" value that excuteKeyBack
     * tests for.
     */
    static private int keyBackHandler = -1;
    private static String SNSToken = "";

    private List<BaseSDKManager> sdkList = new ArrayList<BaseSDKManager>();
    private List<BasePlatform> platformList = new ArrayList<BasePlatform>();

    static public SDKManager getInstance() {
        if (ins == null) {
            ins = new SDKManager();
        }
        return ins;
    }

    @Override
    public void init(final AppActivity pActivity) {
        // The base init runs first, then each manager is initialized in a fixed order, with crash
        // reporting set up before the rest. The lifecycle and static methods below reach these
        // same singletons, so they depend on this call having run.
        super.init(pActivity);

        CrashlyticsManager.getInstance().init(pActivity);
        SDKEventManager.getInstance().init(pActivity);
        SDKLoginManager.getInstance().init(pActivity);
        SDKPayManager.getInstance().init(pActivity);
        SDKAdmobManager.getInstance().init(pActivity);
        MyActivityManager.getInstance().init(pActivity);
        SDKApptentiveManager.getInstance().init(pActivity);
        AndroidMobilePushApp.getInstance().init(pActivity);
        WifiStateManager.getInstance().init(pActivity);

    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // Crashlytics and MyActivityManager get no lifecycle calls; onDestroy, onResume and
        // onPause each reach the same seven managers.
        SDKLoginManager.getInstance().onDestroy();
        SDKPayManager.getInstance().onDestroy();
        SDKAdmobManager.getInstance().onDestroy();
        SDKEventManager.getInstance().onDestroy();
        SDKApptentiveManager.getInstance().onDestroy();
        AndroidMobilePushApp.getInstance().onDestroy();
        WifiStateManager.getInstance().onDestroy();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ");
        SDKLoginManager.getInstance().onResume();
        SDKPayManager.getInstance().onResume();
        SDKAdmobManager.getInstance().onResume();
        SDKEventManager.getInstance().onResume();
        SDKApptentiveManager.getInstance().onResume();
        AndroidMobilePushApp.getInstance().onResume();
        WifiStateManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");

        SDKLoginManager.getInstance().onPause();
        SDKPayManager.getInstance().onPause();
        SDKAdmobManager.getInstance().onPause();
        SDKEventManager.getInstance().onPause();
        SDKApptentiveManager.getInstance().onPause();
        AndroidMobilePushApp.getInstance().onPause();
        WifiStateManager.getInstance().onPause();

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only these five managers see activity results, and push and wifi are skipped. Their
        // return values are ignored, so this method reports true whether or not any of them
        // handled the request.
        SDKLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        SDKPayManager.getInstance().onActivityResult(requestCode, resultCode, data);
        SDKAdmobManager.getInstance().onActivityResult(requestCode, resultCode, data);
        SDKEventManager.getInstance().onActivityResult(requestCode, resultCode, data);
        SDKApptentiveManager.getInstance().onActivityResult(requestCode, resultCode, data);

        return true;
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        // Stop reaches only four managers, with the push app told first.
        AndroidMobilePushApp.getInstance().onStop();
        SDKLoginManager.getInstance().onStop();
        SDKPayManager.getInstance().onStop();
        SDKAdmobManager.getInstance().onStop();
    }


    //
    // login progress
    //
    public static void registerLuaLoginHandler(int listener) {
        // The int is the Lua callback handle, forwarded unchanged to SDKLoginManager.
        SDKLoginManager.getInstance().registerLuaLoginHandler(listener);
    }

    public static void login() {
        SDKLoginManager.getInstance().login();
    }

    public static void logout() {
        SDKLoginManager.getInstance().logout();
    }

    //
    // review progress
    //
    public static void onAppEvent(final String event) {
        SDKApptentiveManager.getInstance().onAppEvent(event);
    }

    public static void showTentive(final String event) {
        SDKApptentiveManager.getInstance().showTentive(event);
    }

    public static int getUnReadCount() {
        // Answered synchronously on the calling thread, unlike the ad calls below.
        return SDKApptentiveManager.getInstance().getUnReadCount();
    }

    public static void registerApptentiveHandler(final int listen) {
        SDKApptentiveManager.getInstance().registerLuaHandler(listen);
    }

    //
    // buy
    //
    public static void pay(final String productID) {
        // Purchase calls go straight to SDKPayManager, which schedules the billing work through
        // runOnUiThread and sends results back to Lua later through SDKBridge.
        SDKPayManager.getInstance().pay(productID);
    }

    public static void queryInventory(final String jsonStr) {
        SDKPayManager.getInstance().queryInventory(jsonStr);
    }

    public static void loadProducts(final String jsonStr) {
        SDKPayManager.getInstance().loadProducts(jsonStr);
    }

    public static void consumeProduct(final String productID) {
        SDKPayManager.getInstance().consumeProduct(productID);
    }

    public static boolean canMakePurchases() {
        // Synchronous, and passed straight through to BillingManager via SDKPayManager.
        return SDKPayManager.getInstance().canMakePurchases();
    }

    //
    // admob
    //
    public static void setAdmobUserInfo(final String userID) {

        // Each admob call is wrapped in a Runnable given to MainThreadUtils.ensureMainThread
        // rather than calling SDKAdmobManager directly on the invoking thread.
        MainThreadUtils.ensureMainThread(new Runnable() {
            @Override
            public void run() {
                SDKAdmobManager.getInstance().setAdmobUserInfo(userID);
            }
        });

    }

    public static void registerAdmobHandler(final int func) {

        MainThreadUtils.ensureMainThread(new Runnable() {
            @Override
            public void run() {
                SDKAdmobManager.getInstance().registerAdmobHandler(func);
            }
        });
    }

    public static void admobPlayVideo() {

        MainThreadUtils.ensureMainThread(new Runnable() {
            @Override
            public void run() {
                SDKAdmobManager.getInstance().admobPlayVideo();
            }
        });
    }

    public static void admobRequestVideo() {

        MainThreadUtils.ensureMainThread(new Runnable() {
            @Override
            public void run() {
                SDKAdmobManager.getInstance().admobRequestVideo();
            }
        });
    }


    //
    // tool
    //
    public static void setClipboardContent(final String content) {

        // The full clipboard text is written to the log before the copy is scheduled.
        Log.d(TAG, "SDKManager setClipboardContent: " + content);


        MainThreadUtils.ensureMainThread(new Runnable() {
            @Override
            public void run() {
                Tools.getInstance().setClipboardContent(content);
            }
        });
    }

    public static String getAppVersion() {

        return Tools.getInstance().getVersion();
    }

    /**
     * 注册返回键
     *
     * @param handler
     */
    public static void registerKeyBackHandler(int handler) {

        keyBackHandler = handler;
    }


    /**
     * Returns true after calling the registered Lua handler with an empty string. It returns false
     * when no handler has been registered, telling the caller the key was not consumed here.
     */
    public static boolean excuteKeyBack() {

        if (keyBackHandler != -1) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(keyBackHandler, "");
            return true;
        }
        return false;
    }

    public static void exitGame() {

        // The dialog comes from MyActivityManager, which init set up with the activity.
        MainThreadUtils.ensureMainThread(new Runnable() {
            @Override
            public void run() {
                MyActivityManager.getInstance().showDialog();
            }
        });
    }

    /**
     * 触发平台事件
     *
     * @param eventKey
     */
    public static void triggerEvent(final String eventKey) {
        SDKEventManager.getInstance().triggerEvent(eventKey);
    }

    // 登陆平台token设置
    public static void setSNSToken(String token) {
        // The token is kept in a static field, so every caller shares it; getSNSToken returns the
        // value from the most recent call here.
        SNSToken = token;
    }

    // 登陆平台token的获取
    public static String getSNSToken() {
        return SNSToken;
    }

    public static void logException(final String exception, final String key) {
        // Both strings are passed unchanged to CrashlyticsManager, which init prepared.
        CrashlyticsManager.getInstance().logException(exception, key);
    }

    public static void registerLuaWifiHandler(final int listener) {
        // Wifi state changes reach Lua through this handle.
        WifiStateManager.getInstance().registerLuaWifiHandler(listener);
    }
}
