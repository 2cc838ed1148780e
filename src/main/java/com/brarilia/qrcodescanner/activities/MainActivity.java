/*
 * Runs the scanner's home screen. It binds its views, builds the side drawer, and drives a
 * CameraScanner that draws into the surface view and reports back through onBarcodeDetected. Each
 * resume re-checks the tips setting and attaches the overlay as the scan highlight after layout.
 * It then either runs a requested sample scan or goes through the camera permission flow. A
 * detected retail code opens the offers screen, and any other code is parsed, saved to history and
 * shown on the result screen. A promo card may show for a few seconds before a banner ad replaces
 * it, and the torch is switched off before the screen is left.
 */
package com.brarilia.qrcodescanner.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilia.common.ui.DrawerMenu;
import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.ads.BannerAd;
import com.brarilia.qrcodescanner.listeners.BarcodeListener;
import com.brarilia.qrcodescanner.result.BarcodeExtractor;
import com.brarilia.qrcodescanner.scan.CameraScanner;
import com.brarilia.qrcodescanner.utils.Analytics;
import com.brarilia.qrcodescanner.utils.HistoryHelper;
import com.brarilia.qrcodescanner.utils.LicenseChecker;
import com.brarilia.qrcodescanner.utils.PrefsHelper;
import com.brarilia.qrcodescanner.utils.SampleScanner;
import com.brarilia.qrcodescanner.utils.SoundPlayer;
import com.brarilia.qrcodescanner.utils.VibrationHelper;
import com.google.android.gms.vision.barcode.Barcode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends BaseToolbarActivity implements DrawerMenu.OnItemSelectedListener, BarcodeListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Locale country codes for which the promo card is shown. Matching ignores case, so a locale
     * country of "de" matches "DE".
     */
    private static final String[] countryCodes = new String[]{"US", "DE", "ES", "FR", "IT"};

    @BindView(R.id.toolbar_container)
    ViewGroup toolbarContainer;

    @BindView(R.id.DrawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.menuButton)
    ImageView hamburgerMenu;

    @BindView(R.id.flashButton)
    ImageButton mBtn_flashLight;

    @BindView(R.id.scan_tip)
    TextView mTv_scanTips;

    @BindView(R.id.adContainer)
    ViewGroup adContainer;

    @BindView(R.id.reverseAlwaysDenyPermissionAdvice_label)
    TextView mTv_permissionInfo;

    @BindView(R.id.camera_overlay)
    ImageView cameraAreaImageView;

    @BindView(R.id.camera_view)
    SurfaceView surfaceView;

    @BindView(R.id.priceComparisonPromo)
    View barcodeScanningCard;
    /**
     * Created in onCreate, and created again in the layout callback of onResume if it is null. The
     * pause in onPause and the release in onDestroy expect it to be set.
     */
    private CameraScanner cameraController;
    private DrawerMenu drawerMenu;
    /**
     * Passed to requestPermissions and compared again in onRequestPermissionsResult to pick out
     * the camera result.
     */
    private final int requestCode = 0;
    /**
     * Set after a refusal. While it is true, requestCameraPermission starts scanning without
     * prompting, and scheduleAdLoad on API 23 and up skips the ad. Tapping the advice label clears
     * it.
     */
    private boolean cameraPermissionDenied = false;
    private Boolean permissionState = null;
    private BannerAd adBanner;
    /**
     * Becomes true only in loadAd, when adBanner is created. onPause and onDestroy test it so they
     * only touch the banner once it exists.
     */
    private boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "initialized!");
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupToolbar(this.toolbarContainer, R.string.app_name, false);
        hideToolbar();
        // The display stays lit while the camera preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The helper instances are not kept, and later vibration goes through the static
        // VibrationHelper.vibrate.
        new VibrationHelper(this);
        new SoundPlayer(this);
        this.drawerMenu = new DrawerMenu(this);
        ViewGroup drawer = findViewById(R.id.drawer);
        // Items are added before attach. Their order (picture, history, favourites, settings,
        // info) fixes the positions 0 to 4 handled in onDrawerItemSelected.
        setupDrawer();
        this.drawerMenu.attach(drawer);
        this.drawerMenu.setLocked(false);
        this.drawerMenu.setProfileVisible(false);
        Log.d(TAG, "MixPanel token is " + (Analytics.AnalyticsTracker.getToken() != null ? "set" : "missing"));
        // Chooses between the promo card followed by a delayed ad and an immediate ad, depending
        // on a saved flag.
        showBarcodePromo();
        this.cameraController = new CameraScanner(this.surfaceView, this, this);
        // Records that the app has run once. The flag is written only while it is still false.
        if (!PrefsHelper.getBoolean(getApplicationContext(), "first_installation", false)) {
            PrefsHelper.putBoolean(getApplicationContext(), "first_installation", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateScanTips();
        // The listener removes itself on its first call, so the highlight is set once per resume,
        // after the next layout pass has given the overlay its bounds.
        this.cameraAreaImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MainActivity.this.cameraAreaImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (MainActivity.this.cameraController == null) {
                    MainActivity.this.cameraController = new CameraScanner(MainActivity.this.surfaceView, MainActivity.this, MainActivity.this);
                }
                MainActivity.this.cameraController.setHighlightView(MainActivity.this.cameraAreaImageView);
            }
        });
        // A requested sample scan replaces normal scanning. Types 0, 1 and 2 run the malware,
        // phishing and spam samples, and any other type finishes the activity. Every branch
        // returns before the permission request, so the camera is not started.
        if (LicenseChecker.instance.isSampleScanRequested()) {
            if (LicenseChecker.instance.getSampleType() == 0) {
                new SampleScanner(this).scanMalwareSample();
                return;
            } else if (LicenseChecker.instance.getSampleType() == 1) {
                new SampleScanner(this).scanPhishingSample();
                return;
            } else if (LicenseChecker.instance.getSampleType() == 2) {
                new SampleScanner(this).scanSpamSample();
                return;
            } else {
                finish();
                return;
            }
        }
        requestCameraPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A lit torch is switched off before the camera pauses, and toggleFlashLight also resets
        // the flash icon.
        if (CameraScanner.torchOn) {
            ViewGroup contentHolder = findViewById(android.R.id.content);
            toggleFlashLight(contentHolder.getChildAt(0));
        }
        this.cameraController.pause();
        if (this.adLoaded) {
            this.adBanner.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.cameraController.release();
        if (this.adLoaded) {
            this.adBanner.destroy();
        }
    }

    private void setupDrawer() {
        this.drawerMenu.setHeaderIcon(R.drawable.app_icon).addItem(R.drawable.scan_image, R.string.scanPicture_headline).addItem(R.drawable.activity, R.string.history_headline).addItem(R.drawable.ic_favourite_drawer, R.string.favourite_headline).addItem(R.drawable.settings, R.string.settings_headline);
        this.drawerMenu.addItem(R.drawable.help, R.string.info_headline).setDividerVisible(false).setTitleVisible(true).setTitle(getString(R.string.app_name));
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        Intent intent = null;
        // Positions follow the order in setupDrawer. Any position outside 0 to 4 leaves intent
        // null, so nothing starts.
        if (position == 0) {
            intent = new Intent(this, ScanPictureActivity.class);
        } else if (position == 1) {
            intent = new Intent(this, HistoryActivity.class);
        } else if (position == 2) {
            intent = new Intent(this, FavouriteProductsActivity.class);
        } else if (position == 3) {
            intent = new Intent(this, SettingsActivity.class);
        } else if (position == 4) {
            intent = new Intent(this, AboutActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void setFlashIcon(boolean flashIsOn) {
        // The icon shows what a tap will do: with the torch on it shows the flash-off image, and
        // with it off the flash-on image.
        if (flashIsOn) {
            this.mBtn_flashLight.setImageResource(R.drawable.flash_off);
        } else {
            this.mBtn_flashLight.setImageResource(R.drawable.flash_on);
        }
    }

    public void updateScanTips() {
        // With readAgain false, the defaults from the settings XML are written only if they have
        // never been applied. A missing "tips" value still counts as true, so tips show by
        // default.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tips", true)) {
            this.mTv_scanTips.setVisibility(View.VISIBLE);
        } else {
            this.mTv_scanTips.setVisibility(View.GONE);
        }
    }

    private void scheduleAdLoad() {
        boolean loadDelayedAd = true;
        // On API 23 and up, a refused camera permission skips the promo-to-ad switch entirely.
        // Below 23 the flag has no effect here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.cameraPermissionDenied) {
            loadDelayedAd = false;
        }
        if (loadDelayedAd) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 5000 ms the promo card is hidden and the banner takes its place, unless
                    // the activity is already destroyed.
                    if (MainActivity.this.isDestroyed()) return;
                    MainActivity.this.barcodeScanningCard.setVisibility(View.GONE);
                    MainActivity.this.loadAd();
                }
            }, 5000L);
        }
    }

    private void loadAd() {
        this.adLoaded = true;
        this.adBanner = new BannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this.adContainer);
        this.adBanner.load();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");
        // Before API 23 permissions are granted at install, and after a refusal the scanner is
        // started without prompting again; tapping the advice label clears the refusal and asks again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.cameraPermissionDenied || checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            this.cameraController.startScanning(false);
        } else {
            requestPermissions(new String[]{"android.permission.CAMERA"}, this.requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult()");
        // Only the code passed to requestPermissions above is handled; others go to the superclass.
        if (requestCode != this.requestCode) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            this.mTv_permissionInfo.setVisibility(View.INVISIBLE);
            this.cameraAreaImageView.setVisibility(View.VISIBLE);
            this.cameraController.startScanning(true);
        } else {
            Toast.makeText(this, R.string.permissionDeny_toast_camera, Toast.LENGTH_SHORT).show();
            // On refusal the advice label becomes a retry button and the overlay is hidden.
            // Because cameraPermissionDenied is now true, later resumes start scanning without
            // prompting until the label is tapped.
            this.mTv_permissionInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.cameraPermissionDenied = false;
                    MainActivity.this.requestCameraPermission();
                }
            });
            this.cameraPermissionDenied = true;
            this.mTv_permissionInfo.setVisibility(View.VISIBLE);
            this.cameraAreaImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBarcodeDetected(Barcode barcodeObj) {
        // The torch is switched off before another screen opens.
        if (CameraScanner.torchOn) {
            ViewGroup contentHolder = findViewById(android.R.id.content);
            toggleFlashLight(contentHolder.getChildAt(0));
        }
        Log.d("Barcode: ", String.valueOf(barcodeObj.format));
        // These formats go to the offers screen.
        if (barcodeObj.format == Barcode.EAN_8 || barcodeObj.format == Barcode.EAN_13 || barcodeObj.format == Barcode.UPC_A) {
            Log.d(TAG, "Barcode format:" + String.valueOf(barcodeObj.format));
            Analytics.trackEvent("code_scan", Analytics.toJson(new Pair<String, String>("codeType", "barcodecode")));
            OffersActivity.start(this, barcodeObj);
            return;
        }
        Log.d(TAG, "Insert ean into DB - wrong");
        Analytics.trackEvent("code_scan", Analytics.toJson(new Pair<String, String>("codeType", "qrcode")));
        // Any other format, such as a QR code, is turned into a list of strings. That one list
        // feeds getAucInfo, the history and the result screen.
        ArrayList<String> resultData = BarcodeExtractor.extractFields(barcodeObj);
        Intent resultActivityIntent = new Intent(this, ScanResultActivity.class);
        ArrayList<String> aucInfo = HistoryHelper.getAucInfo(new WeakReference<Activity>(this), resultData);
        // extra_auc is added only when getAucInfo returns a list, while extra_content is added in
        // every case.
        if (aucInfo != null) {
            resultActivityIntent.putStringArrayListExtra("extra_auc", aucInfo);
        }
        // The scan is written to history before the result screen starts.
        HistoryHelper.saveToHistory(this, resultData);
        resultActivityIntent.putStringArrayListExtra("extra_content", resultData);
        startActivity(resultActivityIntent);
    }

    @Override
    public void onReset() {
        Log.d(TAG, "onError()");
    }

    public void toggleFlashLight(View view) {
        Log.d(TAG, "Torch button tapped");
        VibrationHelper.vibrate(0);
        // The torch is toggled only while the camera runs; otherwise a toast reports no flash
        // support. toggleTorch's returned state drives the icon.
        if (this.cameraController.isRunning()) {
            setFlashIcon(this.cameraController.toggleTorch());
        } else {
            Toast.makeText(this, R.string.noFlashSupport_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.flashButton, R.id.menuButton})
    public void handleClick(View view) {
        // Both buttons reach this handler through the view binding, and the id picks the action.
        // Other ids do nothing.
        switch (view.getId()) {
            case R.id.flashButton:
                toggleFlashLight(view);
                return;
            case R.id.menuButton:
                this.drawerLayout.openDrawer(GravityCompat.START);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Any open drawer is closed, and the same press still goes on to the superclass handling.
        this.drawerLayout.closeDrawers();
        super.onBackPressed();
    }

    private void showBarcodePromo() {
        // Once the card's close button has saved the flag, the promo is skipped and the ad loads
        // at once.
        if (!PrefsHelper.getBoolean(this, "barcodeScanningCrossPromoClosed", false)) {
            String countryCode = Locale.getDefault().getCountry();
            Log.d(TAG, "COUNTRY is: " + countryCode);
            // A match only makes the card visible. The loop does not stop at a match, and the
            // delayed ad is scheduled whether or not any code matched.
            for (String currentCode : countryCodes) {
                if (currentCode.equalsIgnoreCase(countryCode)) {
                    this.barcodeScanningCard.setVisibility(View.VISIBLE);
                    this.barcodeScanningCard.findViewById(R.id.barcodePromoCardClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity.this.barcodeScanningCard.setVisibility(View.GONE);
                            PrefsHelper.putBoolean(MainActivity.this, "barcodeScanningCrossPromoClosed", true);
                            Analytics.trackEvent("promoCard_close", null);
                        }
                    });
                }
            }
            scheduleAdLoad();
            return;
        }
        loadAd();
    }
}
