package com.amazonaws.fcm;

import android.net.Uri;

/**
 * How NotificationUtils shows a notification; each setter returns this for chaining.
 */
public class NotificationParams {
    boolean ongoing;
    boolean onlyAlertOnce;
    Uri sound;
    int priority;

    public NotificationParams setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationParams setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationParams setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    /**
     * A channel importance from Android O on, a notification priority before it.
     */
    public NotificationParams setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
