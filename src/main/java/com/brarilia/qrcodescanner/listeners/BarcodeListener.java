/*
 * Callback pair for a scanner: one reports a detected barcode, one a reset.
 */
package com.brarilia.qrcodescanner.listeners;

import com.google.android.gms.vision.barcode.Barcode;

public interface BarcodeListener {
    void onBarcodeDetected(Barcode barcode);
    void onReset();
}
