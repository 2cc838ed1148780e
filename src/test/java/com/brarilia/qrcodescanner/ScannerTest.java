/*
 * Robolectric tests that drive the scanner screen and the result screen it opens. They cover
 * camera permission handling, drawer navigation, promo and banner timing, and a live camera frame
 * decoded into a result with history and analytics entries. They also cover the one-time sample
 * scan and how result screens open a URL or a calendar event. Each test builds activities through
 * Robolectric, acts through clicks or direct callbacks, then reads the application's queue of
 * started intents, toasts and view states. Fresh singletons and generated code images come from
 * ScreensTestSupport.
 */
package com.brarilia.qrcodescanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilia.qrcodescanner.activities.AboutActivity;
import com.brarilia.qrcodescanner.activities.FavouriteProductsActivity;
import com.brarilia.qrcodescanner.activities.HistoryActivity;
import com.brarilia.qrcodescanner.activities.MainActivity;
import com.brarilia.qrcodescanner.activities.ScanPictureActivity;
import com.brarilia.qrcodescanner.activities.ScanResultActivity;
import com.brarilia.qrcodescanner.activities.SettingsActivity;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.brarilia.qrcodescanner.utils.LicenseChecker;
import com.brarilia.qrcodescanner.utils.PrefsHelper;
import com.google.android.gms.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanner screen, live camera scan, sample scans, the result of a QR code, the drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest extends ScreensTestSupport {

    /**
     * Pops the next queued started intent and returns its target class name. Each call consumes
     * one intent, so calls must follow the order in which activities were started. If nothing was
     * started, getComponent is called on null.
     */
    private String startedClass() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void scannerScreenDrawerTipsTorchAndBanner() {
        // The camera is granted up front so setup does not request it. Tips are turned off so the
        // scan tip stays hidden. Choosing generic ads is what makes the banner request at the end
        // carry "npa" as "1".
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PrefsHelper.putBoolean(app, "tips", false);
        PrefsHelper.putBoolean(app, "generic_ads", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.scan_tip).getVisibility());

        // The camera has not started (no surface yet): the torch cannot be switched.
        main.findViewById(R.id.flashButton).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable
        assertEquals(app.getString(R.string.noFlashSupport_toast), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.menuButton).performClick();
        DrawerLayout drawer = main.findViewById(R.id.DrawerLayout);
        // Sixty 16 ms steps give about 0.96 s of main-looper time. computeScroll advances the
        // drawer's slide on each step, so the open animation finishes before isDrawerOpen is
        // checked.
        for (int frame = 0; frame < 60; frame++) { // the frames that draw the sliding drawer
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The drawer as MainActivity sets it up: header icon and title, unlocked, no divider,
        // profile, upgrade or restore button.
        assertEquals(R.drawable.app_icon, shadowOf(((ImageView) main.findViewById(R.id.app_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.app_name), ((TextView) main.findViewById(R.id.app_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_name_header).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        for (int id : new int[]{R.id.drawer_divider_layout_top, R.id.auth_button, R.id.upgrade_button, R.id.restore_button}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        ViewGroup items = main.findViewById(R.id.drawer_content);
        // The order must match the children of drawer_content. Each click is checked against the
        // next started intent, so reordering either the array or the menu fails the test.
        Class<?>[] screens = {ScanPictureActivity.class, HistoryActivity.class, FavouriteProductsActivity.class,
                SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            items.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), startedClass());
        }

        // Promo card (US locale) for 5 s, then the banner, non-personalised for the generic choice.
        View promo = main.findViewById(R.id.priceComparisonPromo);
        assertEquals(View.VISIBLE, promo.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, promo.getVisibility());
        // Once the promo is gone the banner is the first child of adContainer. getLastRequest
        // exposes the ad request it built, including the AdMob adapter's network extras.
        AdView banner = (AdView) ((ViewGroup) main.findViewById(R.id.adContainer)).getChildAt(0);
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", banner.getAdUnitId());
        assertEquals("1", banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void refusedPermissionShowsAdviceThatAsksAgain() {
        // No permission is granted here, so setup itself asks for the camera. The last recorded
        // request is what the denial is answered against.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is fed straight into the callback with request code 0. The screen answers
        // with a toast and the advice label, and hides the scan overlay.
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permissionDeny_toast_camera), ShadowToast.getTextOfLatestToast());
        View advice = main.findViewById(R.id.reverseAlwaysDenyPermissionAdvice_label);
        assertEquals(View.VISIBLE, advice.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.camera_overlay).getVisibility());

        advice.performClick();
        // A new request object proves the advice click asked again. If no new request were made,
        // the same object would come back and the test would fail.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void cameraFrameWithQrCodeOpensItsResultAndTorchShowsOffIcon() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera with id 0 is registered so the camera source has a device to open
        // during setup.
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SurfaceView preview = main.findViewById(R.id.camera_view);
        SurfaceHolder holder = preview.getHolder();
        // The fake holder never creates a surface on its own. Telling every registered callback
        // that the surface exists is what starts the camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // This reads three private fields in a chain. Renaming cameraController, cameraSource or
        // camera breaks it with NoSuchFieldException.
        Camera camera = field(field(field(main, "cameraController"), "cameraSource"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        main.findViewById(R.id.flashButton).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable
        // With the preview running, the torch click switches the icon to flash_off instead of the
        // toast seen in the first test.
        assertEquals(R.drawable.flash_off, shadowOf(((ImageButton) main.findViewById(R.id.flashButton)).getDrawable()).getCreatedFromResId());

        // Robolectric's camera previews 640x480; the code is drawn inside the marked scan area.
        View area = main.findViewById(R.id.camera_overlay);
        // The code is 200 px square. Clamping the left edge to 400 and the top to 240 keeps it
        // fully inside the frame: 400+200=600 ≤ 640 and 240+200=440 ≤ 480. Otherwise the code
        // would sit at the overlay's own position.
        byte[] frame = nv21(encode(URL, BarcodeFormat.QR_CODE, 200), 640, 480,
                Math.min(area.getLeft(), 400), Math.min(area.getTop(), 240));
        shadowOf(camera).invokePreviewCallback(frame);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        shadowOf(camera).invokePreviewCallback(frame); // the same code within 1.2 s is not reported again
        assertNull(shadowOf(app).getNextStartedActivity());
        // This list has the same shape the result-screen test feeds in by hand. It is checked
        // after the duplicate frame, which started nothing.
        assertEquals(Arrays.asList("256", "8", URL), result.getStringArrayListExtra("extra_content"));
        // A decoded frame also stores its content in history and tracks a code_scan event with the
        // code type as its property.
        assertTrue(HistoryDbHelper.getInstance(app).hasContent(URL));
        assertTrue(trackedEvents().contains("code_scan{\"codeType\":\"qrcode\"}"));
    }

    @Test
    public void sampleScanDecodesTheBundledImageOnce() {
        // The sample request must be set before MainActivity is built, because setup decodes the
        // bundled image and starts a result without any camera frame.
        LicenseChecker.instance.requestSampleScan(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("8", result.getStringArrayListExtra("extra_content").get(1));
        assertTrue(result.getStringArrayListExtra("extra_content").get(2).contains("phishing"));
        // The scanner stays open and the request flag is cleared, so the sample is decoded only
        // once.
        assertTrue(!main.isFinishing() && !LicenseChecker.instance.isSampleScanRequested());

        // With argument 7 instead of 1, the newly built scanner finishes itself during setup.
        LicenseChecker.instance.requestSampleScan(7);
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void qrResultShowsFormatTypeAndOpensTheUrl() {
        ArrayList<String> content = new ArrayList<>(Arrays.asList("256", "8", URL));
        // The result screen is built straight from an intent that carries the content list,
        // skipping any scan.
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class,
                new Intent(app, ScanResultActivity.class).putStringArrayListExtra("extra_content", content)).setup().get();
        String info = ((TextView) result.findViewById(R.id.code_info)).getText().toString();
        assertTrue(info.contains("QR_CODE") && info.contains(app.getString(R.string.productUrl)));
        assertEquals(URL, ((TextView) result.findViewById(R.id.result_content)).getText().toString());
        result.findViewById(R.id.result_open_btn).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(URL, open.getDataString());
    }

    @Test
    public void calendarCodeAddsEventWithItsTitleAndNoonStart() throws Exception {
        // The start time of 12:30 is only checked by its hour in the default time zone, where the
        // test expects 12.
        String event = "BEGIN:VEVENT\nSUMMARY:Team lunch\nDESCRIPTION:Bring salad\nLOCATION:Cafe\n"
                + "DTSTART:20250301T123000\nDTEND:20250301T133000\nEND:VEVENT";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Vision detector decodes a 400 px QR bitmap, and valueAt(0) takes the first
        // detection. If nothing is found, the test fails here.
        Barcode code = new BarcodeDetector.Builder(main).build()
                .detect(new Frame.Builder().setBitmap(bitmap(encode(event, BarcodeFormat.QR_CODE, 400))).build()).valueAt(0);
        // The detection is passed to the scanner directly, bypassing the camera but using the same
        // path that starts the result screen.
        main.onBarcodeDetected(code);
        Intent shown = shadowOf(app).getNextStartedActivity();
        // The started intent is replayed as it is, so the result screen receives exactly what the
        // scanner sent.
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, shown).setup().get();
        result.findViewById(R.id.result_open_btn).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, add.getAction());
        assertEquals("Team lunch", add.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Bring salad", add.getStringExtra(CalendarContract.Events.DESCRIPTION));
        java.util.Calendar begin = java.util.Calendar.getInstance();
        begin.setTimeInMillis(add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(12, begin.get(java.util.Calendar.HOUR_OF_DAY));
        // The all-day extra must be absent, so the event is added as a timed event.
        assertNull(add.getExtras().get(CalendarContract.EXTRA_EVENT_ALL_DAY));
    }
}
