/*
 * Application subclass whose startup initializes the SDKApptentiveManager singleton with this
 * application context and logs the outcome.
 */
package org.cocos2dx.lua;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.sdk.SDKApptentiveManager;
import com.sdk.SDKManager;

public class PokerApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        // The framework requires the superclass call before any custom startup work.
        super.onCreate();
        try {
            SDKApptentiveManager.getInstance().init(this);
            Log.d(SDKManager.TAG, "PokerApplication init");
        } catch (PackageManager.NameNotFoundException e) {
            // A name lookup failure is only logged, so startup continues without the manager
            // initialized.
            Log.e(SDKManager.TAG, "init SDKApptentiveManager error", e);
        }
    }
}
