// Stand-in for Apptentive's Apptentive (its server can't be had here): keeps what it is given, logs each call and counts the unread messages a test delivers.
package com.apptentive.android.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.apptentive.android.sdk.module.messagecenter.UnreadMessagesListener;
import com.apptentive.android.sdk.module.rating.impl.GooglePlayRatingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Apptentive {
    private static final String TAG = "Apptentive";
    private static ApptentiveConfiguration configuration;
    private static GooglePlayRatingProvider ratingProvider;
    private static final List<UnreadMessagesListener> listeners = new ArrayList<UnreadMessagesListener>();
    private static int unread;

    public static synchronized void register(Application application, ApptentiveConfiguration config) {
        Log.d(TAG, "register " + config.getApptentiveKey() + " " + config.getApptentiveSignature());
        configuration = config;
    }

    public static synchronized ApptentiveConfiguration getConfiguration() {
        return configuration;
    }

    public static synchronized void setRatingProvider(GooglePlayRatingProvider provider) {
        Log.d(TAG, "setRatingProvider " + provider);
        ratingProvider = provider;
    }

    public static synchronized void addUnreadMessagesListener(UnreadMessagesListener listener) {
        Log.d(TAG, "addUnreadMessagesListener " + listener);
        listeners.add(listener);
    }

    /**
     * The count grows only through receiveMessages, while the real SDK takes it from messages its
     * server delivers.
     */
    public static synchronized int getUnreadMessageCount() {
        return unread;
    }

    /**
     * Only logs, unlike the real SDK, which opens its message center screen.
     */
    public static void showMessageCenter(Context context, Map<String, Object> customData) {
        Log.d(TAG, "showMessageCenter " + customData);
    }

    /**
     * Only logs, unlike the real engage, which may show an interaction set up for the event.
     */
    public static void engage(Context context, String event) {
        Log.d(TAG, "engage " + event);
    }

    // Only a test's own call: stands for messages the server would deliver.
    public static synchronized void receiveMessages(int count) {
        Log.d(TAG, "receiveMessages " + count);
        unread += count;
        for (UnreadMessagesListener listener : listeners) {
            listener.onUnreadMessageCountChanged(unread);
        }
    }
}
