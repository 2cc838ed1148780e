// Stand-in for androidx.work's ListenableWorker (the served one clashes with the support library).
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    private final Context appContext;

    /**
     * Ignores workerParams, which androidx.work's ListenableWorker keeps for getInputData and
     * getId.
     */
    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public static final class Result {
        private static final Result SUCCESS = new Result();
        private static final Result RETRY = new Result();
        private static final Result FAILURE = new Result();

        private Result() {
        }

        public static Result success() {
            return SUCCESS;
        }

        public static Result retry() {
            return RETRY;
        }

        public static Result failure() {
            return FAILURE;
        }
    }
}
