// Stand-in for androidx.work's NetworkType (the served WorkManager clashes with the support library).
package androidx.work;

public enum NetworkType {
    /**
     * Only CONNECTED; the library has more.
     */
    CONNECTED
}
