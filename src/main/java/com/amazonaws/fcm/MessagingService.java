/*
 * Turns incoming Firebase messages into local notifications. A notification payload with a
 * non-null body takes precedence; otherwise the title and body keys of the data map are used.
 * sendNotification drops messages whose body is null or empty. It then builds ongoing, alert-once,
 * high-priority params with the default notification sound and hands them to NotificationUtils
 * under a running id. New registration tokens are forwarded to SDKManager, and any failure while
 * building or posting is recorded to Crashlytics instead of being thrown.
 */
package com.amazonaws.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.playwpt.mobile.poker.R;
import com.sdk.SDKManager;

public class MessagingService extends FirebaseMessagingService {

    private final static String TAG = "MessagingService";
    private static final String CHANNEL_ID = "PlayWPT";
    /**
     * Id for the next notification. It starts at 1 and grows after each successful post, so
     * messages in one process get distinct ids. Being static, it restarts at 1 with the process.
     */
    private static int messageCount = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // Only the body was checked, so the title passed on may still be null.
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        } else if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Check if message contains a data payload.

            String title = remoteMessage.getData().get("title");
            // A missing key yields null; a null body is then dropped by sendNotification.
            String body = remoteMessage.getData().get("body");

            sendNotification(title, body);

        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "onNewToken: " + token);
        SDKManager.setSNSToken(token);
    }

    private void sendNotification(final String messageTitle, final String messageBody) {
        // For example, a data message carrying only a title has a null body. It returns here, no
        // notification is shown, and messageCount stays the same.
        if (messageBody == null || messageBody.equals("")) {
            // do not show anything if message/body is empty
            return;
        }

        Log.d(TAG, "sendNotification messageTitle: " + messageTitle);
        Log.d(TAG, "sendNotification messageBody: " + messageBody);

        try {
            // The same constant serves as both the channel id and the channel name.
            NotificationUtils notificationUtils = new NotificationUtils(this, CHANNEL_ID, CHANNEL_ID);
            NotificationParams notificationParams = new NotificationParams()
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // From Android O the channel-level IMPORTANCE_HIGH is passed; older releases get the
            // per-notification PRIORITY_HIGH. Both go through the same setter.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationParams.setPriority(NotificationManager.IMPORTANCE_HIGH);
            } else {
                notificationParams.setPriority(Notification.PRIORITY_HIGH);
            }
            notificationUtils.setNotificationParams(notificationParams);
            notificationUtils.sendNotification(messageCount, messageTitle, messageBody, R.drawable.smallicon);

            // This runs only if sendNotification returned without throwing, so a failed post
            // leaves the id to be reused.
            messageCount++;
        } catch (Throwable t) {
            // Catching Throwable keeps a failed notification from crashing the messaging service.
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
