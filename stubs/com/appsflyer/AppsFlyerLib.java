// Stand-in for the AppsFlyer SDK's AppsFlyerLib (ad attribution is not rebuilt here): keeps the listener and settings it is given and logs each call; it never produces attribution data.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib instance;

    private boolean collectImei;
    private String imeiData;
    private String androidIdData;
    private String devKey;
    private String currencyCode;
    private AppsFlyerConversionListener listener;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) instance = new AppsFlyerLib();
        return instance;
    }

    public void setCollectIMEI(boolean collect) {
        collectImei = collect;
        Log.d(TAG, "setCollectIMEI " + collect);
    }

    public void setImeiData(String imei) {
        imeiData = imei;
        Log.d(TAG, "setImeiData " + imei);
    }

    public void setAndroidIdData(String androidId) {
        androidIdData = androidId;
        Log.d(TAG, "setAndroidIdData " + androidId);
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener conversionListener) {
        listener = conversionListener;
        Log.d(TAG, "registerConversionListener " + conversionListener);
    }

    /**
     * Only keeps the key and logs it, whereas the real SDK's start begins tracking and later calls
     * the registered conversion listener, which this stub never calls.
     */
    public void start(Application application, String key) {
        devKey = key;
        Log.d(TAG, "start " + key);
    }

    public void setCurrencyCode(String code) {
        currencyCode = code;
        Log.d(TAG, "setCurrencyCode " + code);
    }

    /**
     * Only logs the event, sorted by key, unlike the real SDK, which sends it to AppsFlyer.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Log.d(TAG, "logEvent " + eventName + " " + (values == null ? "{}" : new TreeMap<String, Object>(values)));
    }
}
