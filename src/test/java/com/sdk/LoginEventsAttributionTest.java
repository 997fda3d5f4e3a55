/*
 * Tests the login, analytics and attribution paths end to end. It covers Facebook login results
 * reaching the Lua handler, and Lua events translated into AppsFlyer and Facebook events. It also
 * covers AppsFlyer attribution data stored by DeepLinkingManager and handed to Lua, the
 * install-referrer broadcast, and how the device id persists.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.evrenor.sdk.appflyer.AppFlyerEventManager;
import com.facebook.login.LoginManager;
import com.zalraro.DeepLinkingManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.StartedApp;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginEventsAttributionTest extends StartedApp {

    /**
     * Starts a login, answers the sign-in activity it launched with the given result, and idles so
     * the result can reach Lua.
     */
    private void answerLogin(int resultCode, Intent data) {
        SDKManager.login();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, resultCode, data);
        idle();
    }

    @Test
    public void loginResultsReachTheLuaHandleAndLogoutLogsOut() {
        SDKManager.registerLuaLoginHandler(11);
        // A successful result delivers the access token to Lua; cancel gives "cancel", and any
        // other result code gives "error".
        answerLogin(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "tok")
                .putExtra(LoginManager.EXTRA_USER_ID, "u-1"));
        answerLogin(Activity.RESULT_CANCELED, null);
        answerLogin(Activity.RESULT_FIRST_USER, null);
        assertEquals(Arrays.asList("callLuaFunctionWithString 11 tok", "callLuaFunctionWithString 11 cancel",
                "callLuaFunctionWithString 11 error"), lua());
        // The token must not appear in FacebookManager's log lines.
        assertFalse(logs("FacebookManager").toString().contains("tok"));

        ShadowLog.clear();
        SDKManager.logout();
        assertEquals(Arrays.asList("logOut"), logs("LoginManager"));
    }

    @Test
    public void eventsReachAppsFlyerAndFacebookAsTheirOwnEvents() {
        // Completed Purchase maps its value and sign to AppsFlyer revenue and currency, and
        // becomes a Facebook purchase of 4.99 USD.
        SDKManager.triggerEvent("{\"eventName\":\"Completed Purchase\",\"value\":{\"value\":4.99,\"sign\":\"USD\"}}");
        assertEquals(Arrays.asList("logEvent Completed Purchase {af_currency=USD, af_revenue=4.99}"), logs("AppsFlyerLib"));
        assertEquals(Arrays.asList("logPurchase 4.99 USD"), logs("AppEventsLogger"));

        ShadowLog.clear();
        // Registration FB maps count to Facebook's registration method; Enters a Username becomes
        // add-to-wishlist carrying all of its value fields.
        SDKManager.triggerEvent("{\"eventName\":\"Registration FB\",\"value\":{\"count\":3}}");
        SDKManager.triggerEvent("{\"eventName\":\"Enters a Username\",\"value\":{\"name\":\"bob\",\"count\":2}}");
        assertEquals(Arrays.asList("logEvent fb_mobile_complete_registration {fb_mobile_registration_method=3}",
                "logEvent fb_mobile_add_to_wishlist {count=2, name=bob}"), logs("AppEventsLogger"));

        ShadowLog.clear();
        // JSON without an eventName must reach neither SDK.
        SDKManager.triggerEvent("{\"name\":\"not an event\"}");
        assertTrue(logs("AppsFlyerLib").isEmpty());
        assertTrue(logs("AppEventsLogger").isEmpty());
    }

    @Test
    public void attributionDataSetsTheDeepLinkAndReachesLua() {
        DeepLinkingManager.registerLuaHandler(21);
        Map<String, Object> install = new HashMap<String, Object>();
        install.put("value", "table-7");
        install.put("type", "2");
        install.put("link", "poker://table/7");
        // Conversion data must set value and type, store them with the startup link in the
        // Cocos2dx preferences file, and send the value to handler 21.
        AppFlyerEventManager.getInstance().onConversionDataSuccess(install);
        idle();
        assertEquals("table-7", DeepLinkingManager.getDeepLinkValue());
        assertEquals("2", DeepLinkingManager.getDeepLinkType());
        SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        assertEquals("table-7", prefs.getString("PokerAppFlyerValue", null));
        assertEquals("2", prefs.getString("PokerAppFlyerType", null));
        assertEquals("poker://table/7", prefs.getString("PLAY_WPT_STARTUP_LINK", null));
        assertEquals(Arrays.asList("callLuaFunctionWithString 21 table-7"), lua());

        Map<String, String> update = new HashMap<String, String>();
        update.put("value", "table-8");
        update.put("type", "3");
        update.put("link", "poker://table/8");
        // Open attribution fills only the update value, type and link; the install value stays
        // table-7.
        AppFlyerEventManager.getInstance().onAppOpenAttribution(update);
        assertEquals("table-8", DeepLinkingManager.getDeepLinkUpdateValue());
        assertEquals("3", DeepLinkingManager.getDeepLinkUpdateType());
        assertEquals("poker://table/8", prefs.getString("PLAY_WPT_UPDATE_LINK", null));
        assertEquals("table-7", DeepLinkingManager.getDeepLinkValue());

        // clearData resets the value to an empty string and the type to "-1".
        DeepLinkingManager.clearData();
        assertEquals("", DeepLinkingManager.getDeepLinkValue());
        assertEquals("-1", DeepLinkingManager.getDeepLinkType());
        // The handler lives in static state, so it is reset here to keep it from carrying into
        // other tests.
        DeepLinkingManager.registerLuaHandler(-1);
    }

    @Test
    public void installReferrerBroadcastReachesInstallListenerThroughTheManifest() {
        // The referrer broadcast is addressed to this package only, so it reaches the receiver
        // declared in the manifest, which sets the install deep link.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(activity.getPackageName()).putExtra("value", "table-3").putExtra("type", "1"));
        idle();
        assertEquals("table-3", DeepLinkingManager.getDeepLinkValue());
        assertEquals("1", DeepLinkingManager.getDeepLinkType());
    }

    @Test
    public void deviceIdStaysTheSameAcrossCallsAndAfterARestart() throws Exception {
        // The cached id is a static field, cleared through reflection so that getUDID has to
        // rebuild it.
        Field uuid = AppFlyerEventManager.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        uuid.set(null, null);
        String first = AppFlyerEventManager.getUDID(activity);
        assertEquals(first, AppFlyerEventManager.getUDID(activity));
        // After the cache is cleared and ANDROID_ID changes, the same id comes back, so the first
        // id must be kept somewhere that outlives the static cache.
        uuid.set(null, null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-2");
        assertEquals(first, AppFlyerEventManager.getUDID(activity));
        assertFalse(first.isEmpty());
    }

    @Test
    public void deviceIdIsStillMadeWhenTheDeviceHasNoAndroidId() throws Exception {
        Field uuid = AppFlyerEventManager.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        uuid.set(null, null);
        // Clearing the stored id and removing ANDROID_ID forces a fresh id with no device id to
        // build it from.
        activity.getSharedPreferences("gank_device_id.xml", 0).edit().clear().commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertFalse(AppFlyerEventManager.getUDID(activity).isEmpty());
    }
}
