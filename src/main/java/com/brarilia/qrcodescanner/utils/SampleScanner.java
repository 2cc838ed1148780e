/*
 * Decodes one of three bundled QR images through BarcodeDecoder and forwards the decoder's
 * callbacks to the hosting MainActivity. Each scan method loads a raw resource into a bitmap,
 * decodes it synchronously with this object as the listener, and then recycles the bitmap.
 */
package com.brarilia.qrcodescanner.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.activities.MainActivity;
import com.brarilia.qrcodescanner.listeners.BarcodeListener;
import com.brarilia.qrcodescanner.scan.BarcodeDecoder;
import com.google.android.gms.vision.barcode.Barcode;

public class SampleScanner implements BarcodeListener {

    BarcodeDecoder decoder;

    private Activity activity;

    public SampleScanner(Activity activity) {
        this.activity = activity;
    }


    public void scanMalwareSample() {
        Bitmap sample = BitmapFactory.decodeResource(activity.getResources(), R.raw.static_qr_code_without_logo_malware);
        decoder = new BarcodeDecoder(sample, activity, this);
        decoder.decode();
        // The bitmap is recycled only after decode() returns, because the decoder reads it during
        // that call.
        sample.recycle();
    }

    public void scanPhishingSample() {
        Bitmap sample = BitmapFactory.decodeResource(activity.getResources(), R.raw.static_qr_code_without_logo_phishing);
        decoder = new BarcodeDecoder(sample, activity, this);
        decoder.decode();
        sample.recycle();
    }

    public void scanSpamSample() {
        Bitmap sample = BitmapFactory.decodeResource(activity.getResources(), R.raw.static_qr_code_without_logo_spam);
        decoder = new BarcodeDecoder(sample, activity, this);
        decoder.decode();
        sample.recycle();
    }


    /**
     * The activity given to the constructor must be a MainActivity, or this cast and the one in
     * onReset throw ClassCastException.
     */
    @Override
    public void onBarcodeDetected(Barcode barcode) {
        ((MainActivity)activity).onBarcodeDetected(barcode);
    }

    @Override
    public void onReset() {
        ((MainActivity)activity).onReset();
    }
}
