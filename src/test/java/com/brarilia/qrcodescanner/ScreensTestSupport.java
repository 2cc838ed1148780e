/*
 * Shared base for the screen tests, supplying a fresh history singleton and event bus before each
 * test. Its static helpers turn text into code images: a ZXing bit matrix, then an ARGB bitmap, a
 * PNG behind a content URI for gallery picks, or an NV21 frame for the camera preview callback.
 * They also read private fields reflectively and list tracked analytics events as strings that can
 * be compared.
 */
package com.brarilia.qrcodescanner;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.brarilia.qrcodescanner.utils.Analytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Fresh history singleton per test, code images (bitmaps, picked files, camera frames), field reads. */
public abstract class ScreensTestSupport {
    static final String URL = "http://example.com/hello";
    protected Application app;

    @Before
    public void resetSingletons() throws Exception {
        // Robolectric gives each test a new application, so the history helper's static instance
        // is nulled to make getInstance build a new one for it. Otherwise entries from earlier
        // tests would leak into later ones.
        app = RuntimeEnvironment.getApplication();
        Field instance = HistoryDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Screens of earlier tests stay registered on the default bus: start from a new one.
        Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static BitMatrix encode(String text, BarcodeFormat format, int size) throws Exception {
        // Returns a square size × size matrix.
        return new MultiFormatWriter().encode(text, format, size, size);
    }

    static Bitmap bitmap(BitMatrix matrix) {
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // A set module becomes a black pixel and an unset one white, which gives a dark
                // code on a light background.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** A picked picture: the PNG of the bitmap behind a content URI. */
    Uri pickedPicture(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 changes nothing, and the decoded picture matches the
        // bitmap pixel for pixel.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // nanoTime keeps each URI distinct, so a second pick in the same test does not reuse a
        // stream that was already read.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** An NV21 camera frame, white, with the code drawn at (left, top). */
    static byte[] nv21(BitMatrix code, int width, int height, int left, int top) {
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter of the
        // size. For 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        // The chroma bytes are set to 0x80, the neutral value, so the frame carries no colour.
        // Only the luma plane is white.
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        // The code is written into the luma plane only, and is clipped at the right and bottom
        // edges instead of overflowing into the next row or the chroma.
        for (int y = 0; y < code.getHeight() && top + y < height; y++) {
            for (int x = 0; x < code.getWidth() && left + x < width; x++) {
                frame[(top + y) * width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        return frame;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException. The unchecked cast fails only at the caller's assignment.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    static List<String> trackedEvents() {
        List<String> names = new ArrayList<>();
        for (android.util.Pair<String, org.json.JSONObject> event : Analytics.AnalyticsTracker.getMixPanelInstance().trackedEvents) {
            // Each event name is joined to its JSON properties, for example
            // code_scan{"codeType":"qrcode"}. Events without properties give just the name.
            names.add(event.first + (event.second == null ? "" : event.second.toString()));
        }
        return names;
    }
}
