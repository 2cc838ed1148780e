/*
 * Checks the state the application leaves once Robolectric has created it, the launcher screen
 * that stores the ads choice, and the install-referrer broadcast. Start-up is checked through
 * preferences read with PrefsHelper, recorded analytics event names, and public static fields on
 * the Adjust, Fabric, MobileAds and GooglePlayDriver classes. The app field and the trackedEvents
 * helper are inherited from ScreensTestSupport.
 */
package com.brarilia.qrcodescanner;

import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustReferrerReceiver;
import com.brarilia.qrcodescanner.activities.AdsChoiceActivity;
import com.brarilia.qrcodescanner.activities.MainActivity;
import com.brarilia.qrcodescanner.services.BackgroundPingService;
import com.brarilia.qrcodescanner.utils.PrefsHelper;
import com.crashlytics.android.Crashlytics;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Application start, the ads-choice launcher, the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ScreensTestSupport {

    @Test
    public void applicationStartSetsNoticesTracksInstallAndSchedulesPing() {
        // getInstance returns the same application object that Robolectric created.
        assertSame(app, QrScannerApplication.getInstance());
        // Robolectric's package has equal, old install and update times: a fresh install's notice.
        assertTrue(PrefsHelper.getBoolean(app, "gdprInstallNotification", false));
        // The default here is true, so this passes only if start-up wrote false.
        assertFalse(PrefsHelper.getBoolean(app, "gdprUpdateNotification", true));
        // Install tracking both sets its flag and records the application_install event.
        assertTrue(PrefsHelper.getBoolean(app, "appInstallMixpanelTracked", false));
        assertTrue(trackedEvents().contains("application_install"));
        assertEquals("YOUR_ADJUST_APP_TOKEN", Adjust.config.appToken);
        assertNotNull(Fabric.getKit(Crashlytics.class));
        assertEquals("YOUR_ADMOB_APP_ID", MobileAds.initializedAppId);
        // The ping job is looked up by its tag, and it must be recurring with Lifetime.FOREVER,
        // which the job dispatcher keeps across reboots.
        Job ping = GooglePlayDriver.scheduledJobs.get("activePingMixpanel");
        assertEquals(BackgroundPingService.class.getName(), ping.getService());
        assertTrue(ping.isRecurring());
        assertEquals(Lifetime.FOREVER, ping.getLifetime());
    }

    @Test
    public void adsChoiceIsStoredOnceThenSkipped() {
        ActivityController<AdsChoiceActivity> first = Robolectric.buildActivity(AdsChoiceActivity.class).setup();
        // setup runs the activity through resume, which sets the Adjust resumed flag, and the
        // pause further down must clear it again.
        assertTrue(Adjust.resumed);
        // Clicking the generic choice stores generic_ads, starts MainActivity and finishes this
        // screen.
        first.get().findViewById(R.id.genericAdsChoice).performClick();
        assertTrue(PrefsHelper.getBoolean(app, "generic_ads", false));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        first.pause();
        assertFalse(Adjust.resumed);

        // A later start with a stored choice goes straight on to the scanner.
        AdsChoiceActivity second = Robolectric.buildActivity(AdsChoiceActivity.class).create().get();
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installReferrerBroadcastGoesToAdjust() {
        // Baseline count, so the final checks measure only what the broadcast adds.
        int events = Adjust.trackedEvents.size();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        app.sendBroadcast(referrer);
        // Broadcast delivery is posted to the main looper, so the receiver has run only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=test", AdjustReferrerReceiver.receivedIntents.get(AdjustReferrerReceiver.receivedIntents.size() - 1)
                .getStringExtra("referrer"));
        assertEquals(events + 1, Adjust.trackedEvents.size());

        // The receiver ignores a null intent, so no further Adjust event is tracked.
        new InstallReceiver().onReceive(app, null);
        assertEquals(events + 1, Adjust.trackedEvents.size());
    }
}
