/*
 * Drives SDKAdmobManager through SDKManager and uses StartedApp's helpers to check what the Lua
 * handler receives and what the rewarded ad logs.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cocos2dx.lua.StartedApp;
import org.junit.Test;

public class AdmobTest extends StartedApp {

    @Test
    public void requestedVideoLoadsPlaysWithTheUserAndCannotPlayTwice() {
        SDKManager.registerAdmobHandler(41);
        SDKManager.setAdmobUserInfo("u-42");
        SDKManager.admobRequestVideo();
        idle();
        SDKManager.admobPlayVideo();
        idle();
        assertTrue(logs("RewardedAd").contains("show YOUR_ADMOB_REWARDED_AD_UNIT_ID userId u-42"));
        // The first play used up the held ad, so this second play reports failed.
        SDKManager.admobPlayVideo();
        idle();
        assertEquals(Arrays.asList("callLuaFunctionWithString 41 loaded", "callLuaFunctionWithString 41 reward",
                "callLuaFunctionWithString 41 failed"), lua());
    }

    @Test
    public void rewardEarnedWhilePausedReachesLuaAfterResume() {
        SDKManager.registerAdmobHandler(42);
        SDKManager.admobRequestVideo();
        idle();
        controller.pause();
        SDKManager.admobPlayVideo();
        idle();
        assertEquals(Arrays.asList("callLuaFunctionWithString 42 loaded"), lua());
        // Resume leads to notifyResults, whose replay delayed by 1000 ms delivers the held reward
        // during idle.
        controller.resume();
        idle();
        assertEquals(Arrays.asList("callLuaFunctionWithString 42 loaded", "callLuaFunctionWithString 42 reward"), lua());
    }
}
