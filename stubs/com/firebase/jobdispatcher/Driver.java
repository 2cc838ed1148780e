// Stand-in for FirebaseJobDispatcher's Driver (not served): hands jobs to a scheduler.
package com.firebase.jobdispatcher;

public interface Driver {
    /** 0 when the job was scheduled. */
    int schedule(Job job);
}
