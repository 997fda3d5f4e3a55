/*
 * Wraps the Apptentive library. init registers the Application with a key and signature read from
 * manifest meta-data, sets Google Play as the rating provider and relays unread-message count
 * changes to the callback given at construction. Showing the message center and engaging events
 * use the Application stored by init, so init must run before showTentive or onEvent.
 */
package com.evrenor.sdk.apptentive;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.ApptentiveConfiguration;
import com.apptentive.android.sdk.module.messagecenter.UnreadMessagesListener;
import com.apptentive.android.sdk.module.rating.impl.GooglePlayRatingProvider;

import java.util.HashMap;
import java.util.Map;

public class ApptentiveManager {

    private static final String KEY_KEY = "com.apptentive.Key";
    private static final String KEY_SIGNATURE = "com.apptentive.Signature";
    private Application application;
    private ApptentiveCallback callback;

    public ApptentiveManager(ApptentiveCallback ca){
        callback = ca;
    }

    /**
     * Throws NameNotFoundException if package info cannot be read, and IllegalArgumentException
     * from fromContext when either meta-data entry is missing; registration does not happen in
     * either case.
     */
    public void init(Application app) throws PackageManager.NameNotFoundException {
        application = app;
        Apptentive.register(app, fromContext(app));
        Apptentive.setRatingProvider(new GooglePlayRatingProvider());
        Apptentive.addUnreadMessagesListener(new UnreadMessagesListener() {
            @Override
            public void onUnreadMessageCountChanged(int count) {
                // Every count change goes to the constructor's callback, so that callback must not
                // be null.
                callback.notifyUnReadCount(count);
            }
        });
    }

    private static ApptentiveConfiguration fromContext(Context context)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.
                getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = appInfo.metaData;
        String key = metaData.getString(KEY_KEY);
        if (key == null) {
            throw new IllegalArgumentException("Cannot get key configuration from given context");
        }
        String signature = metaData.getString(KEY_SIGNATURE);
        if (signature == null) {
            throw new IllegalArgumentException("Cannot get signature configuration from given context");
        }
        return new ApptentiveConfiguration(key, signature);
    }

    /**
     * Reads the count straight from the library rather than keeping the values seen by the
     * listener.
     */
    public int getUnReadCount(){
        return Apptentive.getUnreadMessageCount();
    }

    public  void showTentive(String roleId){
        Map<String, Object> extendedData = new HashMap<String, Object>();
        // The role id is sent as extended data under the key roleName.
        extendedData.put("roleName", roleId);
        Apptentive.showMessageCenter(application, extendedData);
    }

    public void onEvent(String evt) {
        Apptentive.engage(application, evt);
    }
}
