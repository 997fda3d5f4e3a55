// Stand-in for the Facebook Android SDK's AppEventsLogger (sign-in is not rebuilt here): logs each event and its parameters instead of sending them.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeSet;

/**
 * Every method here only writes to the Android log, whereas the real AppEventsLogger queues its
 * events and sends them to Facebook.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        Log.d(TAG, "logPurchase " + amount + " " + currency.getCurrencyCode());
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + format(params));
    }

    public void logEvent(String name, double valueToSum, Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + valueToSum + " " + format(params));
    }

    @SuppressWarnings("deprecation")
    private static String format(Bundle params) {
        StringBuilder sb = new StringBuilder("{");
        if (params != null) {
            for (String key : new TreeSet<String>(params.keySet())) {
                if (sb.length() > 1) sb.append(", ");
                sb.append(key).append('=').append(params.get(key));
            }
        }
        return sb.append('}').toString();
    }
}
