// Stand-in for Google Mobile Ads' ServerSideVerificationOptions (ads are not rebuilt here): holds the user id it is given.
package com.google.android.gms.ads.rewarded;

import android.util.Log;

public class ServerSideVerificationOptions {
    private static final String TAG = "ServerSideVerificationOptions";
    private final String userId;

    private ServerSideVerificationOptions(String userId) {
        Log.d(TAG, "new userId " + userId);
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(userId);
        }
    }
}
