package com.brarilia.qrcodescanner.services;

import com.brarilia.qrcodescanner.utils.Analytics;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The daily job scheduled by QrScannerApplication (tag activePingMixpanel): tracks that the user
 * is active.
 */
public class BackgroundPingService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        // Tracked with no properties.
        Analytics.trackEvent("active_user", null);
        // Nothing left running, so the job is finished here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // false: an interrupted run is not rescheduled; the next daily run takes over.
        return false;
    }
}
