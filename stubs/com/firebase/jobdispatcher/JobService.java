// Stand-in for FirebaseJobDispatcher's JobService (a job scheduling service, not served). Started
// with ACTION_EXECUTE and the extra "tag" of a job kept by GooglePlayDriver, it runs onStartJob with
// that job; it stops itself when onStartJob returns false (the job is done).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
            Job job;
            synchronized (GooglePlayDriver.scheduledJobs) {
                job = GooglePlayDriver.scheduledJobs.get(intent.getStringExtra("tag"));
            }
            if (job != null && job.getService().equals(getClass().getName()) && onStartJob(job)) {
                return START_NOT_STICKY;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
