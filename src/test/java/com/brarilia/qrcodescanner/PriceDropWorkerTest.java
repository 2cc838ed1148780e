/*
 * Runs the periodic price-check worker against the local offers server and checks the stored
 * prices, the single price-drop notification and where tapping it leads, plus a retry when the
 * server is down. It also starts the ping service the way the job dispatcher would, with the job's
 * tag in the intent. A check is triggered with PeriodicQueryWorker.refresh, and its result is read
 * from the first run WorkManager records under the worker's name while the main looper is driven.
 */
package com.brarilia.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.brarilia.qrcodescanner.activities.FavouriteProductsActivity;
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct;
import com.brarilia.qrcodescanner.services.BackgroundPingService;
import com.brarilia.qrcodescanner.services.PeriodicQueryWorker;
import com.brarilia.qrcodescanner.utils.Analytics;
import com.firebase.jobdispatcher.JobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

/** The periodic price check with its price-drop notification; the daily ping. */
@RunWith(RobolectricTestRunner.class)
public class PriceDropWorkerTest extends OffersTestSupport {

    private ListenableWorker.Result runPriceCheck() throws Exception {
        PeriodicQueryWorker.refresh();
        // Takes the future of the first run recorded for this name, which refresh must already
        // have queued.
        Future<ListenableWorker.Result> run = WorkManager.getInstance().getFirstRun("PeriodicQueryWorker");
        // the worker waits for Volley's answer, which the main looper delivers
        waitFor(run::isDone);
        // waitFor has already seen the future complete, so get returns at once.
        return run.get();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void priceCheckUpdatesPricesAndNotifiesDropsOnce() throws Exception {
        addFavourite(PEN, "Marker pen yellow", 16.94, 14);
        addFavourite(MUG, "Ceramic mug 300 ml", 12.90, 5);

        assertEquals(ListenableWorker.Result.success(), runPriceCheck());

        List<FavouriteProduct> products = offMain(() -> dao().getAllProducts());
        // The DAO's row order isn't assumed, so the pen and the mug are picked out by EAN.
        FavouriteProduct pen = products.get(0).getProductEan().equals(PEN) ? products.get(0) : products.get(1);
        FavouriteProduct mug = products.get(0) == pen ? products.get(1) : products.get(0);
        // The latest checked price and the lowest price both take the server's values, 13.5 for
        // the pen and 11.4 for the mug.
        assertEquals(13.5, pen.getLatestPriceChecked(), 0.001);
        assertEquals(13.5, pen.getCurrentLowestPrice(), 0.001);
        assertEquals(11.4, mug.getLatestPriceChecked(), 0.001);
        assertEquals(11.4, mug.getCurrentLowestPrice(), 0.001);

        // Only the pen's new price of 13.5 is below its target of 14, while the mug's 11.4 stays
        // above its target of 5, so exactly one notification appears.
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        // The text is the product name followed by the new price and the currency.
        assertEquals("Marker pen yellow: 13.5 EUR", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's pending intent opens the favourites screen, and starting that screen
        // with the intent records the click event.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FavouriteProductsActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(FavouriteProductsActivity.class, tap).setup();
        assertTrue(trackedEvents().contains("favouriteProductNotification_click"));
    }

    @Test
    public void priceCheckRetriesWhenServerIsDown() throws Exception {
        addFavourite(PEN, "Marker pen yellow", 16.94, 14);
        server.stop();

        // When the request fails, the worker asks for a retry, the stored price stays at the 16.94
        // it was added with, and no notification appears.
        assertEquals(ListenableWorker.Result.retry(), runPriceCheck());
        assertEquals(16.94, offMain(() -> dao().getAllProducts()).get(0).getLatestPriceChecked(), 0.001);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void dailyPingTracksActiveUser() {
        // the Application scheduled the job; the dispatcher starts its service with the job's tag
        Intent execute = new Intent(JobService.ACTION_EXECUTE).putExtra("tag", "activePingMixpanel");
        BackgroundPingService service = Robolectric.buildService(BackgroundPingService.class, execute).create().get();
        // Clears events recorded earlier, such as at application start, so only the ping's event
        // remains.
        Analytics.AnalyticsTracker.getMixPanelInstance().trackedEvents.clear();
        service.onStartCommand(execute, 0, 1);
        assertEquals(Collections.singletonList("active_user"), trackedEvents());
        // The service stops itself once the event is tracked.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
