/*
 * A broadcast receiver that copies the value and type string extras from an incoming intent into
 * DeepLinkingManager, which also persists them.
 */
package com.zalraro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent.getStringExtra(DeepLinkingManager.VALUE);
        // Each extra is applied on its own; an absent one leaves the earlier value in place.
        if (value != null) {
            Log.i("MyApp", "Received the following intent " + value);
            DeepLinkingManager.setDeepLinkValue(value);
        }
        
        String type = intent.getStringExtra(DeepLinkingManager.TYPE);
        if (type != null) {
            Log.i("MyApp", "Received the following intent type " + type);
            DeepLinkingManager.setDeepLinkType(type);
        }
    }
}
