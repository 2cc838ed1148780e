/*
 * Application subclass that sets up app-wide services at startup. It also owns a lazily created
 * Volley request queue, reachable through a static instance. onCreate first writes GDPR notice
 * flags to preferences. It then starts crash reporting, multidex, Adjust with an activity
 * lifecycle tracker, a one-time install analytics event, a recurring background ping job and
 * mobile ads. The preference flags written here persist across launches, so the install event and
 * the GDPR check can tell a first run from later ones.
 */
package com.brarilia.qrcodescanner;

import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.util.Pair;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brarilia.qrcodescanner.auc.ActivityLifecycleTracker;
import com.brarilia.qrcodescanner.services.BackgroundPingService;
import com.brarilia.qrcodescanner.utils.Analytics;
import com.brarilia.qrcodescanner.utils.PrefsHelper;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class QrScannerApplication extends MultiDexApplication {
    /**
     * Public tag, also attached to every request queued through addToRequestQueue.
     */
    public static final String logTag = QrScannerApplication.class.getSimpleName();
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static QrScannerApplication instance;
    /**
     * Created on first use by getRequestQueue and reused after that.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        checkGdprNotifications();
        // Crash reporting is set up with its core explicitly enabled.
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());

        MultiDex.install(this);
        // Assigned only after the GDPR check, crash reporting and multidex setup. getInstance
        // called during those steps would still return null; the steps after this line can use it.
        instance = this;
        initAdjust();
        trackInstallEvent();
        scheduleBackgroundPing();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
    }

    /**
     * Synchronized on the class, but it only reads the static field.
     */
    public static synchronized QrScannerApplication getInstance() {
        return instance;
    }

    /**
     * The first call builds the queue from the application context, and later calls return that
     * same queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the class's simple name as its tag, so all requests sent from here
        // can be cancelled together through the queue's cancel-by-tag call.
        req.setTag(logTag);
        getRequestQueue().add(req);
    }

    private void initAdjust() {
        // Production environment. The last argument allows log suppression, which the next line
        // uses to silence Adjust logging.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION, true);
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);
        // Registered after Adjust.onCreate, so the config is in place before the tracker receives
        // any activity callback.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    private void trackInstallEvent() {
        // Runs once per install's stored data: the flag defaults to false and is set to true after
        // tracking, so later launches skip this block.
        if (!PrefsHelper.getBoolean(getApplicationContext(), "appInstallMixpanelTracked", false)) {
            // Looks up the installer of this package name. It is null when no installer is
            // recorded, for example for a sideloaded app, and the event then goes out without
            // properties.
            String source = getPackageManager().getInstallerPackageName("com.brarilia.qrcodescanner");
            if (source != null) {
                Analytics.trackEvent("application_install", Analytics.toJson(new Pair<String, String>("source", source)));
            } else {
                Analytics.trackEvent("application_install", null);
            }

            // Written after the event whichever branch ran, so a null installer does not cause a
            // retry on the next launch.
            PrefsHelper.putBoolean(getApplicationContext(), "appInstallMixpanelTracked", true);
        }
    }

    private void scheduleBackgroundPing() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(getApplicationContext()));

        // Seconds in one day: 24 * 60 * 60 = 86400.
        int periodicTime = 86400;

        Log.d(logTag, String.valueOf(periodicTime));

        // Recurring job that may run anywhere from 10 seconds to one day after scheduling, on any
        // network, and persists across reboots. Because it replaces the current job, each app
        // start replaces the job with the same tag rather than adding another.
        Job myJob = dispatcher.newJobBuilder()
                .setService(BackgroundPingService.class)
                .setTag("activePingMixpanel")
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setTrigger(Trigger.executionWindow(10, periodicTime))
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build();
        // mustSchedule throws if the dispatcher cannot schedule the job, instead of returning a
        // result code.
        dispatcher.mustSchedule(myJob);
    }

    /**
     * Decides which GDPR notice to flag from the install time, the update time and two preference
     * flags. Example: installed before the cutoff, updated later, no notice shown yet, so
     * gdprUpdateNotification becomes true. If a notice was already shown, nothing is written.
     */
    private void checkGdprNotifications() {
        try {
            long installTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            // lastUpdateTime equals firstInstallTime until the app is updated, so a difference
            // means an update happened since install.
            long updateTime = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            Log.d(logTag, "First install time" + String.valueOf(installTime));
            Log.d(logTag, "Last install time" + String.valueOf(updateTime));
            boolean isUpdate = false;
            // 1527206400000L is 2018-05-25 00:00 UTC
            if (installTime > 1527206400000L && PrefsHelper.getBoolean(this, "gdprInstallNotification", true)) {
                // Installed after the cutoff with the install notice flag still true, or unset
                // since it defaults to true. The flag is kept true, and the update flag is then
                // written as false below.
                PrefsHelper.putBoolean(this, "gdprInstallNotification", true);
            } else if (!PrefsHelper.getBoolean(this, "gdprNotificationShown", false)) {
                // Installed before the cutoff (or install flag cleared) and no notice shown yet.
                // An update since install flags the update notice; otherwise the install notice is
                // flagged.
                if (installTime != updateTime) {
                    isUpdate = true;
                } else {
                    PrefsHelper.putBoolean(this, "gdprInstallNotification", true);
                }
            } else {
                // A notice was already shown, so every flag is left as it is.
                return;
            }
            Log.d(logTag, "is update" + String.valueOf(isUpdate));
            // Reached from both branches above. The update flag is false after the first branch
            // and after a fresh install without updates.
            PrefsHelper.putBoolean(this, "gdprUpdateNotification", isUpdate);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, the flags fall back to the install notice
            // with no update notice.
            PrefsHelper.putBoolean(this, "gdprUpdateNotification", false);
            PrefsHelper.putBoolean(this, "gdprInstallNotification", true);
        }
    }
}
