// Stand-in for Anko's doAsync/uiThread (Anko is not served). doAsync runs the task on one
// background thread (BackgroundExecutor.executor; submitting an empty task and waiting on it waits
// for all earlier tasks) and logs a task's exception.
// uiThread runs f with the receiver on the main thread (posted from other threads), unless the
// receiver is gone or is a finishing Activity.
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

object BackgroundExecutor {
    val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "doAsync").apply { isDaemon = true }
    }
}

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            Log.e("doAsync", "background task failed", thr)
        }
    }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    val run = Runnable { if (!(receiver is Activity && receiver.isFinishing)) f(receiver) }
    if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
    return true
}
