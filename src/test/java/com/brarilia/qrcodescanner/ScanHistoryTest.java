/*
 * Covers what the scanner and result screens write to scan history and show from it, using
 * Robolectric activities, the HistoryDbHelper database and a local URL-check server for link
 * verdicts. Scans are fed in by calling MainActivity.onBarcodeDetected directly or through a
 * LicenseChecker sample-scan request, and the result screen is built from the intent the scanner
 * started. The URL check's base address is a static field on ScanResultActivity and is set before
 * any link is scanned.
 */
package com.brarilia.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarilia.qrcodescanner.activities.HistoryActivity;
import com.brarilia.qrcodescanner.activities.MainActivity;
import com.brarilia.qrcodescanner.activities.ScanResultActivity;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.brarilia.qrcodescanner.utils.LicenseChecker;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import urlcheckserver.UrlCheckServer;

/**
 * A scanned QR code is saved to history once, again only with "duplicateResults"; a scanned
 * link gets the URL reputation service's verdict, shown and kept in history.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest extends OffersTestSupport {

    /**
     * A QR code with the given value format and raw text, as the vision library reports one.
     */
    private static Barcode qrCode(int valueFormat, String value) {
        Barcode code = new Barcode();
        code.format = Barcode.QR_CODE;
        code.valueFormat = valueFormat;
        code.rawValue = value;
        return code;
    }

    /** The check text of the result screen the scanner opened last. */
    private TextView nextResultCheck() {
        // Builds the result screen from the last intent the scanner started, and each call
        // consumes that intent from the shadow's queue.
        return Robolectric.buildActivity(ScanResultActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.result_security_text);
    }

    /** The history rows' icons, newest first (after today's date separator). */
    private List<Integer> historyIcons() {
        ListView list = Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(R.id.list);
        List<Integer> icons = new ArrayList<>();
        // Starts at 1 to skip the date separator row, and getView gets no convertView, so each row
        // is built afresh.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            ImageView icon = list.getAdapter().getView(i, null, list).findViewById(R.id.history_row_icon);
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    @Test
    public void scannedCodeSavedToHistoryOnceUnlessDuplicatesAllowed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Barcode code = qrCode(Barcode.TEXT, "Meet at the blue door");

        // By default, two detections of the same code leave only one row.
        activity.onBarcodeDetected(code);
        activity.onBarcodeDetected(code);
        Cursor rows = HistoryDbHelper.getInstance(app).queryAll();
        assertEquals(1, rows.getCount());
        // Column 1 holds today's date formatted as MM/dd/yyyy in the default locale, and column 4
        // holds the raw text.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date()), rows.getString(1));
        assertEquals("256", rows.getString(2));
        assertEquals("7", rows.getString(3));
        assertEquals("Meet at the blue door", rows.getString(4));
        rows.close();

        // apply updates the in-memory preferences at once, so the next detection already sees
        // duplicates allowed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("duplicateResults", true).apply();
        activity.onBarcodeDetected(code);
        rows = HistoryDbHelper.getInstance(app).queryAll();
        assertEquals(2, rows.getCount());
        rows.close();
    }

    @Test
    public void calendarResultWhoseTimesFailedToParseOpensTheEventWithoutTimes() {
        // BarcodeExtractor leaves both times out, so status and organizer take indexes 6 and 7
        ArrayList<String> content = new ArrayList<>(Arrays.asList("256", "11", "BEGIN:VEVENT", "Bring salad",
                "Team lunch", "Cafe", "CONFIRMED", null));
        // The result screen is built straight from a content list with no scan, and clicking open
        // must start a calendar intent that keeps the title but has no begin time.
        Robolectric.buildActivity(ScanResultActivity.class, new Intent(app, ScanResultActivity.class)
                .putStringArrayListExtra("extra_content", content)).setup().get().findViewById(R.id.result_open_btn).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals("Team lunch", add.getStringExtra(CalendarContract.Events.TITLE));
        assertFalse(add.hasExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sampleScansShowTheirVerdictsAndHistoryShowsThemBad() throws Exception {
        // Port 0 picks a free port, and stop runs in finally so that a failed assertion doesn't
        // leave the server running.
        UrlCheckServer checker = UrlCheckServer.start(0);
        ScanResultActivity.urlCheckBaseUrl = checker.getBaseUrl();
        try {
            String[] samples = {"malware", "phishing", "spam"};
            for (int type = 0; type < samples.length; type++) {
                // Each type requests a sample scan, and the next MainActivity built opens its
                // result, so one activity is built per type.
                LicenseChecker.instance.requestSampleScan(type);
                Robolectric.buildActivity(MainActivity.class).setup();
                TextView check = nextResultCheck();
                waitFor(() -> check.getVisibility() == View.VISIBLE);
                // The bad verdict names the threat type, which is filled into result_url_bad.
                assertEquals(app.getString(R.string.result_url_bad, samples[type]), check.getText().toString());
            }
            // An ordinary scan of a harmless link gets the good verdict.
            Robolectric.buildActivity(MainActivity.class).setup().get().onBarcodeDetected(qrCode(Barcode.URL, "https://safe.example/"));
            TextView check = nextResultCheck();
            waitFor(() -> check.getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.result_url_good), check.getText().toString());
        } finally {
            checker.stop();
        }
        // History lists the newest scan first, so the good link comes first, then the three bad
        // samples.
        assertEquals(Arrays.asList(R.drawable.history_url_good, R.drawable.history_url_bad, R.drawable.history_url_bad,
                R.drawable.history_url_bad), historyIcons());
    }

    @Test
    public void linkStaysUncheckedWhenTheServiceIsDown() throws Exception {
        // Starting and then stopping a server gives an address where nothing listens, so the check
        // request fails.
        UrlCheckServer down = UrlCheckServer.start(0);
        ScanResultActivity.urlCheckBaseUrl = down.getBaseUrl();
        down.stop();
        AtomicBoolean failed = new AtomicBoolean();
        // Volley calls finished-request listeners for failed requests too, so this flag marks that
        // the check request has ended.
        QrScannerApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> failed.set(true));
        Robolectric.buildActivity(MainActivity.class).setup().get().onBarcodeDetected(qrCode(Barcode.URL, "https://safe.example/"));
        TextView check = nextResultCheck();
        waitFor(failed::get);
        // With no verdict, the check text stays GONE and the history row keeps the unchecked icon.
        assertEquals(View.GONE, check.getVisibility());
        assertEquals(Arrays.asList(R.drawable.history_url_unchecked), historyIcons());
    }
}
