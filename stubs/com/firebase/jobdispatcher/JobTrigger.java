// Stand-in for FirebaseJobDispatcher's JobTrigger (not served): a window in seconds from now.
package com.firebase.jobdispatcher;

public class JobTrigger {

    private final int windowStart;
    private final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
