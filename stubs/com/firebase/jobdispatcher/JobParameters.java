// Stand-in for FirebaseJobDispatcher's JobParameters (a job scheduling service, not served): what a
// JobService is told about the job it runs; a scheduled Job is one.
package com.firebase.jobdispatcher;

public interface JobParameters {
    /** The class name of the JobService. */
    String getService();

    String getTag();
}
