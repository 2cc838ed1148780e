/*
 * Abstract holder for the state a decoder shares with its subclasses: the detector, its latest
 * results, the listener to notify and the activity.
 */
package com.brarilia.qrcodescanner.scan;

import android.app.Activity;
import android.util.SparseArray;

import com.brarilia.qrcodescanner.listeners.BarcodeListener;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

public abstract class DecoderBase {

    protected BarcodeDetector detector;
    /**
     * Results from one detect call, keyed by index; BarcodeDecoder reads only the value at index
     * 0.
     */
    protected SparseArray<Barcode> barcodes;
    protected BarcodeListener callback;
    protected Activity activity;

}
