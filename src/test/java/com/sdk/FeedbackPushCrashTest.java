/*
 * Checks four paths end to end: Apptentive events and the unread count, push messages turned into
 * notifications, the push-token fetch with the background flag, and Crashlytics reports. Each test
 * runs on StartedApp's activity and reads the recorded log lines and Lua calls.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.amazonaws.fcm.AndroidMobilePushApp;
import com.amazonaws.fcm.MessagingService;
import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.messaging.RemoteMessage;
import com.playwpt.mobile.poker.R;

import java.util.Arrays;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.StartedApp;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class FeedbackPushCrashTest extends StartedApp {

    @Test
    public void feedbackCallsReachApptentiveAndTheUnreadCountReachesLua() {
        SDKManager.onAppEvent("win");
        SDKManager.showTentive("role-9");
        // Both Lua calls reach Apptentive in call order, with the role id passed as roleName.
        assertEquals(Arrays.asList("engage win", "showMessageCenter {roleName=role-9}"), logs("Apptentive"));

        SDKManager.registerApptentiveHandler(31);
        // Three incoming messages make Apptentive report an unread count of 3, which reaches
        // handler 31 as the text "3".
        Apptentive.receiveMessages(3);
        idle();
        assertEquals(3, SDKManager.getUnReadCount());
        assertTrue(lua().contains("callLuaFunctionWithString 31 3"));
    }

    /**
     * Builds a RemoteMessage from key/value pairs taken two at a time, so entries needs an even
     * count; a "from" sender is added every time.
     */
    private static RemoteMessage message(String... entries) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "push-server");
        for (int i = 0; i < entries.length; i += 2) {
            bundle.putString(entries[i], entries[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushMessagesPostNumberedNotificationsThatOpenTheApp() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // Title and body are read from notification-payload keys and from plain data keys alike.
        service.onMessageReceived(message("gcm.notification.title", "Table 7", "gcm.notification.body", "Your turn"));
        service.onMessageReceived(message("title", "Bonus", "body", "Chips are waiting"));
        // A message with an empty body is expected to post nothing, which is why only two
        // notifications exist.
        service.onMessageReceived(message("title", "Empty", "body", ""));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(2, notifications.size());
        // Notifications are numbered from 1 in the order they were posted.
        Notification first = notifications.getNotification(1);
        assertEquals("Table 7", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your turn", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.smallicon, first.getSmallIcon().getResId());
        // The posted notification must be ongoing, sit in a high-importance channel, and open
        // AppActivity when tapped.
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager.getNotificationChannel(first.getChannelId()).getImportance());
        assertEquals(AppActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Chips are waiting", notifications.getNotification(2).extras.getString(Notification.EXTRA_TEXT));

        // A new token is stored where SDKManager.getSNSToken reads it.
        service.onNewToken("t1");
        assertEquals("t1", SDKManager.getSNSToken());
    }

    @Test
    public void failedTokenRequestIsLoggedAndInBackgroundFollowsTheActivity() {
        AndroidMobilePushApp.getInstance().init(activity);
        idle();
        // The token request fails in the test environment, and only the failure message is logged.
        assertEquals(Arrays.asList("Fetching FCM registration token failed"), logs("AndroidMobilePushApp"));
        assertFalse(AndroidMobilePushApp.inBackground);
        controller.pause();
        assertTrue(AndroidMobilePushApp.inBackground);
        controller.resume();
        assertFalse(AndroidMobilePushApp.inBackground);
    }

    @Test
    public void logExceptionRecordsOneReportCarryingBothStrings() {
        // CrashlyticsManager joins the key and the error as "lua: boom", one report per call.
        SDKManager.logException("boom", "lua");
        assertEquals(1, logs("FirebaseCrashlytics").size());
        assertTrue(logs("FirebaseCrashlytics").get(0).contains("boom"));
        assertTrue(logs("FirebaseCrashlytics").get(0).contains("lua"));
    }
}
