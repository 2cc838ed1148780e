package com.brarilia.qrcodescanner.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.listeners.BarcodeListener;
import com.brarilia.qrcodescanner.result.ResultLabels;
import com.brarilia.qrcodescanner.utils.SoundPlayer;
import com.brarilia.qrcodescanner.utils.VibrationHelper;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

/**
 * Decodes one still bitmap and reports the first detected barcode to the listener; it also gives
 * the vibration, sound and toast feedback for the scan.
 */
public class BarcodeDecoder extends DecoderBase {

    private final static String TAG = "c";

    private Bitmap bitmap;

    public BarcodeDecoder(Bitmap bitmap, Activity activity, BarcodeListener callback) {
        Log.d(TAG, "initialized!");
        this.activity = activity;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    public void decode() {

        try {

            // A new detector is built for every decode call, and the protected field is
            // overwritten each time; it is released once it has detected.
            detector = new BarcodeDetector.Builder(activity).build();

            Frame frame = new Frame.Builder()
                    .setBitmap(bitmap)
                    .build();

            barcodes = detector.detect(frame);
            detector.release();

            // An empty result leads to the "no code found" path. A non-empty result with an
            // unresolved format does nothing at all, so the listener gets neither a detection nor
            // a reset.
            if (barcodes.size() != 0) {

                // Ignore codes whose format cannot be resolved
                Barcode thisCode = barcodes.valueAt(0);
                // Only the first barcode in the array is considered. Any others in the same frame
                // are dropped.
                if (!ResultLabels.getFormatName(String.valueOf(thisCode.format)).equals("FORMAT_ERROR")) {
                    Log.d(TAG, "Code decrypted!");
                    VibrationHelper.vibrate(1);     // Long vibration after scan
                    SoundPlayer.playSound();        // Play scan confirmation sound
                    callback.onBarcodeDetected(thisCode);
                }

            } else {
                VibrationHelper.vibrate(2);             // Error vibration Code not found
                callback.onReset();
                Toast.makeText(activity, R.string.noCodeFound_toast, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e);
            VibrationHelper.vibrate(2);                     // Error vibration
            callback.onReset();
            Toast.makeText(activity, R.string.formatNotSupported_toast, Toast.LENGTH_SHORT).show();
        }
    }
}
