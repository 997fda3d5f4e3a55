// Stand-in for the Facebook Android SDK's LoggingBehavior (sign-in is not rebuilt here): only the value the app passes to FacebookSdk.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
