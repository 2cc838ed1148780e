// Stand-in for FirebaseJobDispatcher's JobParameters (not served); a scheduled Job is one.
package com.firebase.jobdispatcher;

public interface JobParameters {
    /** The class name of the JobService. */
    String getService();

    String getTag();
}
