// Stand-in for the Facebook SDK's AccessTokenTracker (sign-in service): tracking trackers are told of
// token changes on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> tracking = new ArrayList<>();

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * Tracking starts only here, while the real tracker starts when it is built.
     */
    public void startTracking() {
        if (!tracking.contains(this)) {
            tracking.add(this);
        }
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    static void notifyChange(final AccessToken oldToken, final AccessToken newToken) {
        for (final AccessTokenTracker tracker : new ArrayList<>(tracking)) {
            new Handler(Looper.getMainLooper()).post(() -> tracker.onCurrentAccessTokenChanged(oldToken, newToken));
        }
    }
}
