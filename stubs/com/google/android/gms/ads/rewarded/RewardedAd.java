// Stand-in for Google Mobile Ads' RewardedAd (ads are not rebuilt here): every load gives a blank ad, and showing it rewards the user at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final String TAG = "RewardedAd";
    private final String adUnitId;
    private ServerSideVerificationOptions options;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
                            final RewardedAdLoadCallback callback) {
        Log.d(TAG, "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    /**
     * Shows nothing and calls the listener at once on the caller's thread, unlike the real ad,
     * which rewards only after the user watches it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Log.d(TAG, "show " + adUnitId + " userId " + (options == null ? null : options.getUserId()));
        listener.onUserEarnedReward(new RewardItem());
    }
}
