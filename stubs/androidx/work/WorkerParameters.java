// Stand-in for androidx.work's WorkerParameters (the served one clashes with the support library).
package androidx.work;

public final class WorkerParameters {
}
