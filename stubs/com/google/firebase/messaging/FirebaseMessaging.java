// Stand-in for Firebase's FirebaseMessaging (its servers can't be had here): the token request fails, as no push server answers here.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Log.d(TAG, "getToken");
        return Task.forException(new IOException("no push server answers here"));
    }
}
