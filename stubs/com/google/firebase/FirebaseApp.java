// Stand-in for Firebase's FirebaseApp (its servers can't be had here): one app object, initialising only logs.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static final String TAG = "FirebaseApp";
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        Log.d(TAG, "initializeApp " + context);
        return INSTANCE;
    }
}
