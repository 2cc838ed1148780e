// Stand-in for FirebaseJobDispatcher's JobTrigger (a job scheduling service, not served): when a job
// may run, a window in seconds from now.
package com.firebase.jobdispatcher;

public class JobTrigger {

    private final int windowStart;
    private final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public int getWindowStart() {
        return windowStart;
    }

    public int getWindowEnd() {
        return windowEnd;
    }
}
