/*
 * WorkManager worker whose doWork reports success straight away without doing anything, so each
 * scheduled run of it completes at once.
 */
package com.brarilia.common.authentication.oauth2.utils

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

class ActiveDeviceCallWorker (context:Context,params: WorkerParameters): Worker(context,params) {
    companion object {
        private val TAG = ActiveDeviceCallWorker::class.java.name
    }

    override fun doWork(): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }
}
