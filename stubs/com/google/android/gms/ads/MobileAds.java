// Stand-in for Google Mobile Ads' MobileAds (ads are not rebuilt here): initialising only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static final String TAG = "MobileAds";

    public static void initialize(Context context) {
        Log.d(TAG, "initialize " + context);
    }
}
