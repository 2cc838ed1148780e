/*
 * Lets the user pick an image with the system content picker, decodes it to a Bitmap, shows it and
 * hands it to BarcodeDecoder with this activity as the listener. onBarcodeDetected sends EAN-8,
 * EAN-13 and UPC-A codes to OffersActivity. Any other code is saved to history and sent to
 * ScanResultActivity with the fields from BarcodeExtractor, plus a stored URL check when
 * HistoryHelper has one. Both paths record a code_scan analytics event with the code type, and
 * onReset only logs that no code was found.
 */
package com.brarilia.qrcodescanner.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.listeners.BarcodeListener;
import com.brarilia.qrcodescanner.result.BarcodeExtractor;
import com.brarilia.qrcodescanner.scan.BarcodeDecoder;
import com.brarilia.qrcodescanner.utils.Analytics;
import com.brarilia.qrcodescanner.utils.HistoryHelper;
import com.brarilia.qrcodescanner.utils.SoundPlayer;
import com.brarilia.qrcodescanner.utils.VibrationHelper;
import com.google.android.gms.vision.barcode.Barcode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Lets the user pick a picture, decodes the first code in it and opens its result the way the
 * camera scanner does.
 */
public class ScanPictureActivity extends BaseToolbarActivity implements BarcodeListener {
    private static final String TAG = ScanPictureActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_picture);
        setupToolbar(findViewById(R.id.toolbar_container), R.string.scanPicture_headline, true);
        setToolbarButtonVisible(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both helpers are constructed with this activity, and the references are not kept here.
        new VibrationHelper(this);
        new SoundPlayer(this);
        findViewById(R.id.scanPicture_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code returns here, before data is read.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap picture;
        // try-with-resources closes the stream even when decoding throws, and decodeStream returns
        // null for data that is not an image.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            picture = null;
        }
        // An unreadable picture stays null and ends in the decoder's "format not supported" toast.
        ((ImageView) findViewById(R.id.selected_image_holder)).setImageBitmap(picture);
        // The decoder reports back through the BarcodeListener methods below.
        new BarcodeDecoder(picture, this, this).decode();
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        // Product codes open the price comparison, everything else its result screen (as in
        // MainActivity).
        if (barcode.format == Barcode.EAN_8 || barcode.format == Barcode.EAN_13 || barcode.format == Barcode.UPC_A) {
            Analytics.trackEvent("code_scan", Analytics.toJson(new Pair<String, String>("codeType", "barcodecode")));
            OffersActivity.start(this, barcode);
            return;
        }
        // Every format other than the three product codes is logged as "qrcode", whatever its
        // actual format.
        Analytics.trackEvent("code_scan", Analytics.toJson(new Pair<String, String>("codeType", "qrcode")));
        ArrayList<String> resultData = BarcodeExtractor.extractFields(barcode);
        Intent resultActivityIntent = new Intent(this, ScanResultActivity.class);
        // The activity is passed through a weak reference, so it is not held. aucInfo is null when
        // no stored check exists, and ScanResultActivity then checks a URL itself.
        ArrayList<String> aucInfo = HistoryHelper.getAucInfo(new WeakReference<Activity>(this), resultData);
        if (aucInfo != null) {
            resultActivityIntent.putStringArrayListExtra("extra_auc", aucInfo);
        }
        // The entry is saved before the result screen opens. resultData keeps the order
        // ScanResultActivity reads: format, content type, then value.
        HistoryHelper.saveToHistory(this, resultData);
        resultActivityIntent.putStringArrayListExtra("extra_content", resultData);
        startActivity(resultActivityIntent);
    }

    @Override
    public void onReset() {
        // Only logs; the picture stays on screen and the user can pick again.
        Log.d(TAG, "no code in the picture");
    }
}
