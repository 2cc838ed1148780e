// Stand-in for FirebaseJobDispatcher's Lifetime (a job scheduling service, not served).
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;
}
