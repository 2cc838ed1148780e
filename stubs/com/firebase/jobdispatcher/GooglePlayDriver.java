// Stand-in for FirebaseJobDispatcher's GooglePlayDriver (a job scheduling service, not served):
// instead of Play services it keeps the scheduled jobs by tag in GooglePlayDriver.scheduledJobs;
// a run starts a job's service with JobService.ACTION_EXECUTE and the tag (see JobService).
package com.firebase.jobdispatcher;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {

    public static final Map<String, Job> scheduledJobs = new LinkedHashMap<>();

    public GooglePlayDriver(Context context) {
    }

    @Override
    public void schedule(Job job) {
        synchronized (scheduledJobs) {
            if (job.shouldReplaceCurrent() || !scheduledJobs.containsKey(job.getTag())) {
                scheduledJobs.put(job.getTag(), job);
            }
        }
    }
}
