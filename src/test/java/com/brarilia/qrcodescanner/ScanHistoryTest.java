package com.brarilia.qrcodescanner;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.brarilia.qrcodescanner.activities.MainActivity;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job 8, history part: a scanned QR code is saved once, again only with "duplicateResults". */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest extends OffersTestSupport {

    @Test
    public void scannedCodeSavedToHistoryOnceUnlessDuplicatesAllowed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Barcode code = new Barcode();
        code.format = Barcode.QR_CODE;
        code.valueFormat = Barcode.TEXT;
        code.rawValue = "Meet at the blue door";

        activity.onBarcodeDetected(code);
        activity.onBarcodeDetected(code);
        Cursor rows = HistoryDbHelper.getInstance(app).queryAll();
        assertEquals(1, rows.getCount());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date()), rows.getString(1));
        assertEquals("256", rows.getString(2));
        assertEquals("7", rows.getString(3));
        assertEquals("Meet at the blue door", rows.getString(4));
        rows.close();

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("duplicateResults", true).apply();
        activity.onBarcodeDetected(code);
        rows = HistoryDbHelper.getInstance(app).queryAll();
        assertEquals(2, rows.getCount());
        rows.close();
    }
}
