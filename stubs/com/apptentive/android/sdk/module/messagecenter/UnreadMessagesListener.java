// Stand-in for Apptentive's UnreadMessagesListener (its server can't be had here): told each new unread count.
package com.apptentive.android.sdk.module.messagecenter;

public interface UnreadMessagesListener {
    void onUnreadMessageCountChanged(int unreadMessages);
}
