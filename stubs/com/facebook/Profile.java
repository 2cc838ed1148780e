// Stand-in for the Facebook SDK's Profile (sign-in service): no profile unless one is set.
package com.facebook;

public final class Profile {

    private static Profile current;

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) {
            ProfileTracker.notifyChange(old, profile);
        }
    }
}
