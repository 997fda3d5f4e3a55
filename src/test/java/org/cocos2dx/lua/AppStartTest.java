/*
 * Checks what starting the app sets up: the application class, the Apptentive key and signature,
 * and the activity held by each listed manager. It also checks how pay results held during a
 * pause, activity results and the back key reach Lua.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amazonaws.fcm.AndroidMobilePushApp;
import com.apptentive.android.sdk.Apptentive;
import com.crashlytics.CrashlyticsManager;
import com.evrenor.sdk.BasePlatform;
import com.facebook.login.LoginManager;
import com.sdk.SDKAdmobManager;
import com.sdk.SDKApptentiveManager;
import com.sdk.SDKEventManager;
import com.sdk.SDKLoginManager;
import com.sdk.SDKManager;
import com.sdk.SDKPayManager;
import com.sdk.WifiStateManager;
import com.util.MyActivityManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends StartedApp {

    @Test
    public void startRegistersApptentiveAndInitialisesEveryManagerWithTheActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PokerApplication);
        assertEquals("YOUR_APPTENTIVE_KEY", Apptentive.getConfiguration().getApptentiveKey());
        assertEquals("YOUR_APPTENTIVE_SIGNATURE", Apptentive.getConfiguration().getApptentiveSignature());
        // BasePlatform keeps the activity in a private field, so it is read by reflection. The
        // assertion message names the manager that failed.
        Field field = BasePlatform.class.getDeclaredField("activity");
        field.setAccessible(true);
        for (BasePlatform manager : Arrays.asList(SDKManager.getInstance(), CrashlyticsManager.getInstance(),
                SDKEventManager.getInstance(), SDKLoginManager.getInstance(), SDKPayManager.getInstance(),
                SDKAdmobManager.getInstance(), MyActivityManager.getInstance(), SDKApptentiveManager.getInstance(),
                AndroidMobilePushApp.getInstance(), WifiStateManager.getInstance())) {
            assertSame(manager.getClass().getName(), activity, field.get(manager));
        }
    }

    @Test
    public void resultWhilePausedIsHeldAndOnlyTheLatestReachesLuaAfterResume() {
        controller.pause();
        // Both results arrive while paused. After resume only the latest, "second", reaches
        // returnPayValue.
        SDKPayManager.getInstance().returnPayResult("failed", "first");
        SDKPayManager.getInstance().returnPayResult("cancelled", "second");
        idle();
        assertEquals(0, lua().size());
        controller.resume();
        idle();
        assertEquals(Arrays.asList("callLuaGlobalFunctionWithString returnPayValue "
                + "{\"result\":\"cancelled\",\"value\":\"second\"}"), lua());
    }

    @Test
    public void activityResultReachesTheManagers() {
        SDKManager.registerLuaLoginHandler(12);
        // A cancelled result with the login request code ends at login handler 12 as "cancel".
        activity.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(Arrays.asList("callLuaFunctionWithString 12 cancel"), lua());
    }

    @Test
    public void backKeyGoesToTheLuaHandlerElseToTheDefault() {
        // Handler 4 gets a call with an empty argument, and the activity stays. After -1 is
        // registered, back falls to the default and finishes the activity.
        SDKManager.registerKeyBackHandler(4);
        activity.onBackPressed();
        assertEquals(Arrays.asList("callLuaFunctionWithString 4 "), lua());
        assertFalse(activity.isFinishing());

        SDKManager.registerKeyBackHandler(-1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
