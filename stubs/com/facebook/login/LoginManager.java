// Stand-in for the Facebook Android SDK's LoginManager (sign-in is not rebuilt here): starts a "com.facebook.LOGIN" activity for a result, which CallbackManager reads back.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final String TAG = "LoginManager";
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        Log.d(TAG, "registerCallback");
        callbackManager.setLoginCallback(callback);
    }

    /**
     * Only logs, unlike the real logOut, which clears the current access token and profile.
     */
    public void logOut() {
        Log.d(TAG, "logOut");
    }

    /**
     * Starts an activity for a plain action intent that something else has to answer, instead of
     * the real SDK's own login screens.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(TAG, "logInWithReadPermissions " + permissions);
        Intent intent = new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
