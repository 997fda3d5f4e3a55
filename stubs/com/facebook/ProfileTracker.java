// Stand-in for the Facebook Android SDK's ProfileTracker (sign-in is not rebuilt here): no profile ever changes, so onCurrentProfileChanged is never called and there is no tracking to stop.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
    }
}
