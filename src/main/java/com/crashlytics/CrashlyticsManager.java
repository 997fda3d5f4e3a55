/*
 * Keeps one lazily created instance and turns a Lua error text and its key into a single non-fatal
 * Crashlytics report.
 */
package com.crashlytics;

import com.evrenor.sdk.BasePlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends the errors that Lua reports to Crashlytics as non-fatal reports.
 */
public class CrashlyticsManager extends BasePlatform {
    private static CrashlyticsManager ins;

    public static CrashlyticsManager getInstance() {
        if (ins == null) {
            ins = new CrashlyticsManager();
        }
        return ins;
    }

    public void logException(String exception, String key) {
        // The message is the key, a colon and a space, then the error; for example, key "lua" and
        // error "boom" give "lua: boom".
        FirebaseCrashlytics.getInstance().recordException(new Exception(key + ": " + exception));
    }
}
