// Stand-in for Apptentive's ApptentiveConfiguration (its server can't be had here): holds the key and signature it is given.
package com.apptentive.android.sdk;

import android.util.Log;

public class ApptentiveConfiguration {
    private static final String TAG = "ApptentiveConfiguration";
    private final String key;
    private final String signature;

    public ApptentiveConfiguration(String key, String signature) {
        Log.d(TAG, "new " + key + " " + signature);
        this.key = key;
        this.signature = signature;
    }

    public String getApptentiveKey() {
        return key;
    }

    public String getApptentiveSignature() {
        return signature;
    }
}
