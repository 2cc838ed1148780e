// Stand-in for FirebaseJobDispatcher's Lifetime (not served).
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;
}
