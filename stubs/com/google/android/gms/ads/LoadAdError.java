// Stand-in for Google Mobile Ads' LoadAdError (ads are not rebuilt here): holds the message it is given.
package com.google.android.gms.ads;

import android.util.Log;

public class LoadAdError {
    private static final String TAG = "LoadAdError";
    private final String message;

    public LoadAdError(int code, String message) {
        Log.d(TAG, "new " + code + " " + message);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
