// Stand-in for FirebaseJobDispatcher's Driver (not served): hands jobs to a scheduler.
package com.firebase.jobdispatcher;

public interface Driver {
    void schedule(Job job);
}
