/*
 * Tests SDKManager's helpers on the app that StartedApp starts: clipboard, app version, exit
 * dialog, Wi‑Fi state forwarding to Lua, and NullHostNameVerifier's verdict and logging.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.sdk.SDKManager;

import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.cocos2dx.lua.StartedApp;
import org.cocos2dx.utils.NullHostNameVerifier;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class ToolsTest extends StartedApp {

    @Test
    public void clipboardTakesTheTextFromAnyThread() throws Exception {
        // Sets the clipboard from a second thread. After join, idle() runs any work that the call
        // posted to the main looper, and only then is the clip read.
        Thread lua = new Thread(new Runnable() {
            @Override
            public void run() {
                SDKManager.setClipboardContent("ABC-123");
            }
        });
        lua.start();
        lua.join();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appVersionIsTheManifestsVersionName() {
        assertEquals("1.0.0", SDKManager.getAppVersion());
    }

    @Test
    public void exitDialogFinishesOnConfirmAndStaysOnCancel() {
        SDKManager.exitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button closes the dialog and leaves the activity running. The positive
        // button below finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        SDKManager.exitGame();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private void wifiState(int state) {
        // idle() lets the registered receiver handle the broadcast before the test checks lua().
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        idle();
    }

    @Test
    public void wifiStateReachesLuaAndOnlyTheLatestAfterAPause() {
        SDKManager.registerLuaWifiHandler(5);
        wifiState(WifiManager.WIFI_STATE_DISABLED);
        // WIFI_STATE_DISABLED is 1, so handler 5 receives "5 1".
        assertEquals(Arrays.asList("callLuaFunctionWithString 5 1"), lua());

        ShadowLog.clear();
        // While paused, two states arrive and nothing reaches Lua. After resume only the latest,
        // ENABLED, is delivered.
        controller.pause();
        wifiState(WifiManager.WIFI_STATE_ENABLING);
        wifiState(WifiManager.WIFI_STATE_ENABLED);
        assertTrue(lua().isEmpty());
        controller.resume();
        idle();
        assertEquals(Arrays.asList("callLuaFunctionWithString 5 " + WifiManager.WIFI_STATE_ENABLED), lua());

        ShadowLog.clear();
        controller.pause();
        wifiState(WifiManager.WIFI_STATE_ENABLING);
        // No idle() runs between resume and the next broadcast, and lua() then shows only
        // DISABLED, not the ENABLING held from the pause.
        controller.resume();
        wifiState(WifiManager.WIFI_STATE_DISABLED);
        assertEquals(Arrays.asList("callLuaFunctionWithString 5 " + WifiManager.WIFI_STATE_DISABLED), lua());
    }

    @Test
    public void hostNameVerdictIsTheDefaultVerifiersAndOnlyApprovalsAreLogged() {
        // Replaces the JVM-wide default verifier and restores it in finally, so later tests keep
        // the usual one.
        HostnameVerifier previous = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return hostname.equals("good.example");
            }
        });
        try {
            assertTrue(new NullHostNameVerifier().verify("good.example", null));
            assertFalse(new NullHostNameVerifier().verify("bad.example", null));
            // The rejected host logs nothing, so the log holds only the approval.
            assertEquals(Arrays.asList("Approving certificate for good.example"), logs("QuickHTTPInterface"));
        } finally {
            HttpsURLConnection.setDefaultHostnameVerifier(previous);
        }
    }
}
