/*
 * Drives Facebook login as a lazily created singleton and hands event logging to a
 * FacebookEventManager. init must run first: it stores the Activity and result listener, creates
 * the CallbackManager, and registers a login callback that reports "success" with the access
 * token, or "cancel" or "error". It then sets up a profile tracker. The host Activity must pass
 * its onActivityResult calls here so the CallbackManager can finish the login flow.
 */
package com.evrenor.sdk.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evrenor.sdk.BasePlatform;
import com.evrenor.sdk.sdkinterface.LoginCallbackInterface;
import com.evrenor.sdk.sdkinterface.LoginInterface;
import com.evrenor.sdk.sdkinterface.TriggerEventInterface;

import java.util.Arrays;

public class FacebookManager extends BasePlatform implements LoginInterface, TriggerEventInterface {
    static final String TAG = "FacebookManager";
    /**
     * Read permissions requested on every login.
     */
    private static final String[] permissions = new String[]{"public_profile" , "email"};

    private static FacebookManager ins ;

    public static FacebookManager getInstance() {
        if(ins == null) ins = new FacebookManager();
        return ins;
    }

    private LoginCallbackInterface notify;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private FacebookEventManager logger;

    public void init(Activity acti , LoginCallbackInterface noti){
        super.init(acti);

        notify = noti;
        // 2. 产生回调对象
        callbackManager = CallbackManager.Factory.create();
        // A new event manager is created on each init; logEvent relies on it, so init must run
        // before logEvent.
        logger = new FacebookEventManager(acti);
        // 3. 注册回调
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // 登陆成功
                AccessToken accessToken = loginResult.getAccessToken();
                String userId = accessToken.getUserId();
                String token = accessToken.getToken();
                Log.d(TAG, "userId: " + userId);
                returnLoginResult("success",  token);
            }

            @Override
            public void onCancel() {
                // Cancel and error reuse the code as the payload, so the listener receives the
                // same string twice.
                returnLoginResult("cancel",  "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                returnLoginResult("error", "error");
                Log.d(TAG, e.toString());
                // An authorization failure also clears the current session.
                if (e instanceof FacebookAuthorizationException) {
                    LoginManager.getInstance().logOut();
                }
            }
        });

        // 4. 获取Profile
        if (profileTracker != null) profileTracker.stopTracking();
        // Any tracker from an earlier init is stopped first, so repeated init calls leave only one
        // running; this one ignores profile changes.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // 当FacebookSDK中获取的Profile信息变动后获取
            }
        };
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

    }

    @Override
    public void returnLoginResult(String code, String str) {
        Log.d(TAG, "returnLoginResult() called with: " + "result = [" + code + "]");

        // Requires init to have set the listener.
        notify.returnLoginResult(code,str);

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)  {
        Log.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        if (callbackManager != null) {
            // Hands the result to the Facebook SDK, which then invokes the login callback
            // registered in init.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult(====  callbackManager is null ");
        }
        // Returns false whether or not the result was passed on.
        return false;
    }

    @Override
    public void logout() {
        Log.d(TAG, "logout(==== " );
        LoginManager.getInstance().logOut();
    }

    @Override
    public void login() {
        Log.d(TAG, "login(==== " );
        // Clears any current session before asking for read permissions with the stored Activity.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList(permissions));
    }

    @Override
    public void logEvent(String event) {
        logger.logEvent(event);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
