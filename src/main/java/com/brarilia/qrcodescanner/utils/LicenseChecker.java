package com.brarilia.qrcodescanner.utils;

/**
 * Holds a pending request to scan one of the bundled sample codes (0 malware, 1 phishing, 2 spam).
 * No request by default; a request is handed out once.
 */
public class LicenseChecker {
    public static LicenseChecker instance = new LicenseChecker();

    private boolean sampleScanRequested = false;
    private int sampleType;

    /**
     * A later request overwrites a pending one.
     */
    public void requestSampleScan(int sampleType) {
        this.sampleType = sampleType;
        this.sampleScanRequested = true;
    }

    /**
     * Clears the request while reporting it, so returning to the scanner does not replay it.
     */
    public boolean isSampleScanRequested() {
        boolean requested = sampleScanRequested;
        sampleScanRequested = false;
        return requested;
    }

    /**
     * The type stays after the request is consumed; read it only when isSampleScanRequested
     * returned true.
     */
    public int getSampleType() {
        return sampleType;
    }
}
