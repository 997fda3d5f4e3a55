// Stand-in for Firebase's RemoteMessage (its servers can't be had here): reads sender, notification and data from the Bundle the push service would deliver.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String TAG = "RemoteMessage";
    private static final String TITLE = "gcm.notification.title";
    private static final String BODY = "gcm.notification.body";
    private final String from;
    private final Notification notification;
    private final Map<String, String> data = new HashMap<String, String>();

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        notification = bundle.containsKey(TITLE) || bundle.containsKey(BODY)
                ? new Notification(bundle.getString(TITLE), bundle.getString(BODY)) : null;
        // In this stub, every key except from, title and body lands in data as its String.valueOf
        // text, while Firebase's RemoteMessage also drops reserved keys such as google.-prefixed
        // ones.
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.equals(TITLE) && !key.equals(BODY)) {
                data.put(key, String.valueOf(bundle.get(key)));
            }
        }
        Log.d(TAG, "new from " + from + " data " + data);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
