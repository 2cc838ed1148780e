// Stand-in for androidx.work's ExistingPeriodicWorkPolicy (the served WorkManager clashes with the
// support library): REPLACE cancels the unique work of that name before the new one is enqueued.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    REPLACE
}
