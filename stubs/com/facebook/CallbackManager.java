// Stand-in for the Facebook Android SDK's CallbackManager (sign-in is not rebuilt here): turns the result of the LoginManager.LOGIN_REQUEST_CODE activity into a call on the registered login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private static final String TAG = "CallbackManager";

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Called by LoginManager.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * The token and user id come from string extras on the result intent in this stub, while the
     * real SDK gets them from its own login flow.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        if (requestCode != LoginManager.LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN);
            String userId = data == null ? null : data.getStringExtra(LoginManager.EXTRA_USER_ID);
            if (token != null && userId != null) {
                Log.d(TAG, "onSuccess userId=" + userId);
                loginCallback.onSuccess(new LoginResult(new AccessToken(token, userId)));
                return true;
            }
            fail("login result carries no access token or user id");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.d(TAG, "onCancel");
            loginCallback.onCancel();
        } else {
            fail("login failed with result code " + resultCode);
        }
        return true;
    }

    private void fail(String message) {
        Log.d(TAG, "onError " + message);
        loginCallback.onError(new FacebookException(message));
    }
}
