// Stand-in for the Facebook Android SDK's FacebookCallback (sign-in is not rebuilt here): called by CallbackManager with the login outcome.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
