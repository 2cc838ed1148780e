package com.brarilia.qrcodescanner.databases;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs database work off the calling (main) thread and waits for it a few seconds at most.
 */
public class TimedExecutor {
    private static final String TAG = TimedExecutor.class.getSimpleName();
    /**
     * A cached pool creates threads as needed and reuses idle ones, so parallel callers never
     * queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Returns the task's result, or null when it failed or took longer than 5 s.
     */
    public static <T> T runWithTimeout(Callable<T> task) {
        Future<T> future = executor.submit(task);
        try {
            // The caller blocks up to 5 s.
            return future.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Log.e(TAG, "task failed or timed out", e);
            // cancel(true) only interrupts; a task that ignores interrupts keeps running. A null
            // result cannot be told apart from a task that returned null.
            future.cancel(true);
            return null;
        }
    }
}
