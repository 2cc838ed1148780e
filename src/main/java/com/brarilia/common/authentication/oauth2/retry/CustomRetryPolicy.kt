/*
 * Volley retry policy that hands timeout growth and retry counting to a DefaultRetryPolicy built
 * from the constructor's arguments, but ends the request at once on HTTP 401. Volley calls retry
 * after each failed attempt: returning normally allows another attempt, and throwing ends the
 * request with that error.
 */
package com.brarilia.common.authentication.oauth2.retry

import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

class CustomRetryPolicy : RetryPolicy {

    companion object {
        private var TAG: String = "CustomRetryPolicy"

        private var unauthorizedStatusCode = 401

        const val MAX_RETRIES = 3

    }

    private val delegate: DefaultRetryPolicy

    constructor(initialTimeoutMs: Int, maxNumRetries: Int, backoffMultiplier: Float) {
        delegate = DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier)
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {

        val networkResponse = error.networkResponse
        if (networkResponse != null) {
            val statusCode = networkResponse.statusCode
            val data = networkResponse.data

            Log.d(TAG, "statusCode=" + statusCode)
            Log.d(TAG, "error=" + String(data))
        }

        // A 401 is rethrown before the delegate sees it, so no retry is used up and the timeout
        // does not grow.
        if (error.networkResponse != null && error.networkResponse.statusCode == unauthorizedStatusCode)
        {
            Log.d(TAG, "UNAUTHORIZED, do not retry")
            throw error
        }
        else
            delegate.retry(error)
    }

    override fun getCurrentRetryCount(): Int {
        return delegate.currentRetryCount
    }

    override fun getCurrentTimeout(): Int {
        return delegate.currentTimeout
    }
}
