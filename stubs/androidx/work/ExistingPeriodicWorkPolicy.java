// Stand-in for androidx.work's ExistingPeriodicWorkPolicy (the served one clashes with the support library).
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    /**
     * Only REPLACE; the library also has KEEP.
     */
    REPLACE
}
