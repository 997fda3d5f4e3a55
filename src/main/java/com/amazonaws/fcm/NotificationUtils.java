/*
 * Builds and posts one notification per call from a title, body and icon, styled by the current
 * NotificationParams. From Android O on, each call creates the channel with the params' priority
 * as its importance and puts the sound on the channel. Before O, the same priority and sound go on
 * the builder instead. Tapping any notification opens the app's launch intent.
 */
package com.amazonaws.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts notifications in one channel; tapping one opens the app's launch activity.
 */
public class NotificationUtils {
    private final Context context;
    private final String channelId;
    private final String channelName;
    /**
     * Starts as an all-false, zero-priority NotificationParams until setNotificationParams
     * replaces it. Only the reference is held, so later setter calls on that object affect the
     * notifications posted after them.
     */
    private NotificationParams params = new NotificationParams();

    public NotificationUtils(Context context, String channelId, String channelName) {
        this.context = context;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public void setNotificationParams(NotificationParams params) {
        this.params = params;
    }

    public void sendNotification(int id, String title, String body, int smallIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, params.priority);
            channel.setSound(params.sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context).setPriority(params.priority).setSound(params.sound);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 and the same launch intent give every notification one shared
        // PendingIntent, which FLAG_UPDATE_CURRENT refreshes in place; Android 12 and later
        // requires a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(smallIcon)
                .setOngoing(params.ongoing)
                .setOnlyAlertOnce(params.onlyAlertOnce)
                .setContentIntent(contentIntent);
        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        manager.notify(id, builder.build());
    }
}
