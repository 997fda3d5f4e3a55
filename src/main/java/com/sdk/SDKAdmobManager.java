/*
 * Loads a rewarded ad on request, keeps it until it is played, and reports each step to one Lua
 * handler as the word loaded, failed or reward. A loaded ad is shown once: playing clears the held
 * ad, so a second play without a new request reports failed. Results go through
 * BaseSDKManager.returnLuaResult, so while the activity is paused only the latest one is held, and
 * notifyResults replays it after resume.
 */
package com.sdk;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import org.cocos2dx.lua.AppActivity;

/**
 * Loads and shows rewarded videos for Lua; the handler gets "loaded", "failed" or "reward".
 */
public class SDKAdmobManager extends BaseSDKManager {
    private static final String AD_UNIT_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    static private SDKAdmobManager ins = null;

    /**
     * Until registerAdmobHandler runs, results are sent to handler -1.
     */
    private int luaHandler = -1;
    /**
     * Sent with each shown ad for the server-side verification of its reward.
     */
    private String userID = "";
    private RewardedAd rewardedAd;

    public static SDKAdmobManager getInstance() {
        if (ins == null) {
            ins = new SDKAdmobManager();
        }
        return ins;
    }

    @Override
    public void init(AppActivity pActivity) {
        super.init(pActivity);
        MobileAds.initialize(pActivity);
    }

    public void registerAdmobHandler(int listener) {
        luaHandler = listener;
    }

    public void setAdmobUserInfo(String userID) {
        this.userID = userID;
    }

    public void admobRequestVideo() {
        RewardedAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                returnAdmobResult("loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
                returnAdmobResult("failed");
            }
        });
    }

    public void admobPlayVideo() {
        if (rewardedAd == null) {
            returnAdmobResult("failed");
            return;
        }
        // The field is cleared before show so the same ad cannot be played twice;
        // admobRequestVideo has to run again before the next play.
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(userID).build());
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                returnAdmobResult("reward");
            }
        });
    }

    @Override
    public void notifyResults() {
        replayLuaResults("SDKAdmobManager.returnAdmobResult", luaHandler);
    }

    private void returnAdmobResult(String result) {
        // The word is passed as both result and value, so Lua receives the word itself, e.g.
        // "reward".
        returnLuaResult("SDKAdmobManager.returnAdmobResult", luaHandler, result, result);
    }
}
