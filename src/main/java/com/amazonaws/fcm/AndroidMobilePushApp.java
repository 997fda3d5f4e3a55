/*
 * A lazily created singleton platform hook that starts Firebase with the given activity and asks
 * Firebase Messaging for the current registration token, logging either the token or the failure.
 * Its lifecycle overrides keep the static inBackground flag current: stop and pause set it true,
 * resume sets it false, and it starts out true before any resume.
 */
package com.amazonaws.fcm;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evrenor.sdk.BasePlatform;

public class AndroidMobilePushApp extends BasePlatform {
    private static final String TAG = "AndroidMobilePushApp";
    private static AndroidMobilePushApp ins;
    public static Boolean inBackground = true;

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static AndroidMobilePushApp getInstance(){
        if(ins == null){
            ins = new AndroidMobilePushApp();
        }
        return ins;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Firebase has to be initialized here, before FirebaseMessaging.getInstance is used on the
        // next step.
        FirebaseApp.initializeApp(activity);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch is only logged together with its exception; no token is
                        // kept.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        // The token is only logged here; MessagingService.onNewToken is where a
                        // token is passed to SDKManager.
                        Log.d(TAG, "FCM registration token: " + token);
                    }
                });
    }

    @Override
    public void onDestroy() {

    }

    public void onRestart() {

    }

    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        inBackground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
    }
}
