/*
 * Base class for the offers-related tests. Before each test it starts an offers server on a free
 * port, points OffersClient at it and clears the static singletons of both databases; after each
 * test it stops the server. Helpers build the intent the scanner would send, wait on Robolectric's
 * paused main looper while sleeping for background threads, and run Room calls off the main
 * thread.
 */
package com.brarilia.qrcodescanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import com.brarilia.qrcodescanner.activities.OffersActivity;
import com.brarilia.qrcodescanner.brariliaOffers.OffersClient;
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct;
import com.brarilia.qrcodescanner.databases.FavouriteProductDao;
import com.brarilia.qrcodescanner.databases.FavouriteProductsDatabase;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.brarilia.qrcodescanner.utils.Analytics;
import com.google.android.gms.vision.barcode.Barcode;

import org.jetbrains.anko.BackgroundExecutor;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import offersserver.OffersServer;

/** Offers server stand-in on a free loopback port, fresh database singletons, waiting helpers. */
public abstract class OffersTestSupport {
    /**
     * EAN-13 values that the offers server returns product data for.
     */
    static final String PEN = "4001234567891";
    static final String MUG = "4012345000016";

    protected OffersServer server;
    protected Application app;

    @Before
    public void startOffersServer() throws Exception {
        // Port 0 lets the system pick a free port, and the base URL is then read back from the
        // server.
        server = OffersServer.start(0);
        OffersClient.baseUrl = server.getBaseUrl();
        app = RuntimeEnvironment.getApplication();
        // Both holder classes keep their singleton in a static field named instance, and nulling
        // it means the next lookup can't reuse a database object left from an earlier test.
        for (Class<?> holder : new Class<?>[] {FavouriteProductsDatabase.class, HistoryDbHelper.class}) {
            java.lang.reflect.Field field = holder.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopOffersServer() {
        server.stop();
    }

    /** Event names the Mixpanel stand-in has recorded. */
    protected static List<String> trackedEvents() {
        List<String> names = new ArrayList<>();
        // Keeps only the event names from the recorded name and properties pairs, in recording
        // order.
        for (Pair<String, JSONObject> event : Analytics.AnalyticsTracker.getMixPanelInstance().trackedEvents) names.add(event.first);
        return names;
    }

    /** The intent OffersActivity.start builds for a scanned EAN-13. */
    protected Intent offersIntent(String ean) {
        Barcode barcode = new Barcode();
        barcode.format = Barcode.EAN_13;
        barcode.rawValue = ean;
        // A throwaway activity lets OffersActivity.start run unchanged, and the intent it started
        // is then read back from the shadow.
        Activity scanner = Robolectric.buildActivity(Activity.class).create().get();
        OffersActivity.start(scanner, barcode);
        return shadowOf(scanner).getNextStartedActivity();
    }

    /** Runs the main looper (and its clock) until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms each: a round advances the looper clock so posted and delayed
        // work runs, then sleeps so background threads can progress, and the final assertion fails
        // if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the screens' doAsync work queued so far and for what it posted to the main thread. */
    protected static void finishBackgroundWork() throws Exception {
        // Waits on an empty task queued behind the earlier background work, then idles the main
        // looper so that whatever the work posted runs too.
        BackgroundExecutor.INSTANCE.getExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room refuses the main thread, so database calls of a test run on another one. */
    protected static <T> T offMain(Callable<T> task) throws Exception {
        // Uses a new single-thread executor on each call, and get rethrows any failure of the task
        // wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    protected FavouriteProductDao dao() {
        return FavouriteProductsDatabase.getDatabase(app).favouriteProductDao();
    }

    protected void addFavourite(String ean, String name, double price, int target) throws Exception {
        offMain(() -> {
            // The same price is passed for both price arguments, with EUR as the currency and the
            // target as the last argument.
            dao().insert(new FavouriteProduct(0, name, ean, price, new Date(0), price, "EUR", null, target));
            return null;
        });
    }
}
