/*
 * Callback through which the Apptentive wrapper reports unread message count changes.
 */
package com.evrenor.sdk.apptentive;

public interface ApptentiveCallback {
    void notifyUnReadCount(int count);
    int getUnReadCount();
}
