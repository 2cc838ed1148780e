// Stand-in for the Facebook SDK's ProfileTracker (sign-in service): tracking trackers are told of
// profile changes on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> tracking = new ArrayList<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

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

    static void notifyChange(final Profile oldProfile, final Profile newProfile) {
        for (final ProfileTracker tracker : new ArrayList<>(tracking)) {
            new Handler(Looper.getMainLooper()).post(() -> tracker.onCurrentProfileChanged(oldProfile, newProfile));
        }
    }
}
