/*
 * Opens the offers screen for scanned barcodes and checks what it shows for a known product, an
 * unknown one, a stopped server, a barcode that can't be drawn and an offline device. All tests
 * share one controller field: open destroys the previous screen before building the next, and the
 * @After method destroys the last one, so only one offers screen is live at a time. History rows
 * are read straight from HistoryDbHelper by column position.
 */
package com.brarilia.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilia.qrcodescanner.activities.OffersActivity;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.brarilia.qrcodescanner.utils.DividerDecoration;
import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Offers of a scanned product from the offers server, its history row, and the fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends OffersTestSupport {
    /**
     * The screen currently open, or null before the first open.
     */
    private ActivityController<OffersActivity> controller;

    private OffersActivity open(Intent intent) {
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(OffersActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void closeScreen() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private int historyRows() {
        // Counts every history row and closes the cursor each time, since waitFor may call this
        // many times.
        Cursor cursor = HistoryDbHelper.getInstance(app).queryAll();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void productOffersShownSortedAndSavedToHistoryOnce() throws Exception {
        OffersActivity activity = open(offersIntent(PEN));
        TextView name = activity.findViewById(R.id.product_name_tv);
        // The product name appears only after the server answers, so the test polls for it.
        waitFor(() -> "Marker pen yellow".contentEquals(name.getText()));
        RecyclerView list = activity.findViewById(R.id.offers_list_rv);
        // The server returns three offers for this EAN.
        assertEquals(3, list.getAdapter().getItemCount());
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.findViewHolderForAdapterPosition(0) != null);
        Drawable divider = ContextCompat.getDrawable(activity, R.drawable.custom_item_decorator);
        // Draws the divider once against the laid-out list, and a non-zero width shows the
        // decoration gave it bounds taken from the list.
        new DividerDecoration(divider).onDraw(new Canvas(), list, null);
        assertNotEquals(0, divider.getBounds().width());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row is the cheapest offer, and its price is shown with a comma as decimal
        // separator followed by the currency.
        assertEquals("Paper Corner", ((TextView) first.findViewById(R.id.store_name_tv)).getText().toString());
        assertEquals("11,49 EUR", ((TextView) first.findViewById(R.id.product_price_tv)).getText().toString());
        // Tapping a row starts an intent whose data is that offer's link.
        first.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://paper-corner.example/item/o2", browser.getDataString());

        // The history insert happens in the background, so the row count is polled.
        waitFor(() -> historyRows() == 1);
        Cursor row = HistoryDbHelper.getInstance(app).queryAll();
        // Column 2 holds the barcode value, column 4 the product name and column 5 the offers as a
        // JSON array, in the same order as on screen.
        assertEquals(PEN, row.getString(2));
        assertEquals("5", row.getString(3));
        assertEquals("Marker pen yellow", row.getString(4));
        JSONArray offers = new JSONArray(row.getString(5));
        assertEquals(3, offers.length());
        assertEquals("Paper Corner", offers.getJSONObject(0).getString("affiliate"));
        row.close();

        // showing the same product again adds no second row
        TextView again = open(offersIntent(PEN)).findViewById(R.id.product_name_tv);
        waitFor(() -> "Marker pen yellow".contentEquals(again.getText()));
        // A count that must stay at 1 can't be polled for, so a fixed pause gives any second
        // insert time to happen.
        Thread.sleep(500);
        assertEquals(1, historyRows());
    }

    @Test
    public void unknownProductOrServerDownFallsBackToWebSearch() throws Exception {
        // The server doesn't know this EAN, so the screen shows the web search view, loaded with a
        // search for the raw barcode value.
        OffersActivity activity = open(offersIntent("4000000000006"));
        View search = activity.findViewById(R.id.barcode_search_layout);
        waitFor(() -> search.getVisibility() == View.VISIBLE);
        WebView web = activity.findViewById(R.id.barcode_search_webview);
        assertEquals("http://www.google.com/search?q=4000000000006", shadowOf(web).getLastLoadedUrl());

        // With the server stopped, even a known product falls back to web search, and nothing is
        // written to history.
        server.stop();
        View searchWhenDown = open(offersIntent(PEN)).findViewById(R.id.barcode_search_layout);
        waitFor(() -> searchWhenDown.getVisibility() == View.VISIBLE);
        assertEquals(0, historyRows());
    }

    @Test
    public void barcodeThatCannotBeDrawnLeavesImagesEmpty() {
        Intent intent = offersIntent(PEN);
        Barcode shortCode = intent.getParcelableExtra("barcode_extra");
        // Six digits can't form an EAN-8, so the barcode image stays empty while the raw value is
        // still shown as text.
        shortCode.format = Barcode.EAN_8;
        shortCode.rawValue = "123456";
        OffersActivity activity = open(intent.putExtra("barcode_extra", shortCode));
        assertEquals("123456", ((TextView) activity.findViewById(R.id.ean_tv)).getText().toString());
        assertNull(((ImageView) activity.findViewById(R.id.static_barcod_iv)).getDrawable());
    }

    @Test
    public void offlineShowsNoConnectionMessage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OffersActivity activity = open(offersIntent(PEN));
        TextView message = activity.findViewById(R.id.static_loader_message_tv);
        assertEquals(activity.getString(R.string.result_no_internetConnection), message.getText().toString());
        // Advances the main looper by two seconds so that delayed work has run, and neither the
        // search nor the product details may appear afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.barcode_search_layout).getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.product_details_rl).getVisibility());
    }
}
