// Stand-in for androidx.work's WorkManager (the served WorkManager clashes with the support
// library). Runs enqueued periodic work on one background thread: a run at once, then one every
// interval; a run whose network constraint is not met is skipped (the next period tries again),
// and a retry waits for the next period too. Workers get the process's Application as context.
// For tests: getFirstRun(uniqueWorkName) is the Future of the first run (null result = skipped).
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkManager {

    private static final String TAG = "WorkManager";
    private static WorkManager instance;

    private final Context context;
    /**
     * One thread serves all names, so runs queue behind each other; the library uses a pool.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Future<ListenableWorker.Result>> firstRuns = new HashMap<>();
    private final Map<String, Future<?>> laterRuns = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance() {
        // one per process, i.e. per Application (a test under Robolectric gets a new one)
        if (instance == null || instance.context != ActivityThread.currentApplication()) {
            instance = new WorkManager(ActivityThread.currentApplication());
        }
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy,
            PeriodicWorkRequest request) {
        // REPLACE: the work enqueued before under this name is cancelled
        if (firstRuns.containsKey(uniqueWorkName)) {
            firstRuns.get(uniqueWorkName).cancel(false);
            laterRuns.get(uniqueWorkName).cancel(false);
        }
        long interval = request.repeatIntervalMillis;
        firstRuns.put(uniqueWorkName, executor.submit(() -> run(request)));
        laterRuns.put(uniqueWorkName, executor.scheduleAtFixedRate(() -> run(request), interval, interval, TimeUnit.MILLISECONDS));
    }

    public synchronized Future<ListenableWorker.Result> getFirstRun(String uniqueWorkName) {
        return firstRuns.get(uniqueWorkName);
    }

    private ListenableWorker.Result run(PeriodicWorkRequest request) {
        if (request.constraints.getRequiredNetworkType() == NetworkType.CONNECTED) {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                // The run is skipped here; the library holds the work until a network is
                // connected.
                return null;
            }
        }
        try {
            Worker worker = (Worker) request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters());
            return worker.doWork();
        } catch (Exception e) {
            Log.e(TAG, "work " + request.workerClass.getName() + " failed", e);
            return ListenableWorker.Result.failure();
        }
    }
}
