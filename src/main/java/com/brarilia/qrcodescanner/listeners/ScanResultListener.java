/*
 * Receives a scan's decoded code with its format details, or an error for a format.
 */
package com.brarilia.qrcodescanner.listeners;

public interface ScanResultListener {
    void reportResult(int formatKey, int codeType, String rawCode, String formatName);

    void reportError(int barcodeFormat);
}
