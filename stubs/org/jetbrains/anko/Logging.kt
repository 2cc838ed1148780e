// Stand-in for Anko's logging (Anko is not served): AnkoLogger names the log tag (the class's
// simple name, at most 23 characters), info logs the message at INFO when that level is loggable.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

inline fun AnkoLogger.info(message: () -> Any?) {
    val tag = loggerTag
    if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, message()?.toString() ?: "null")
    }
}
