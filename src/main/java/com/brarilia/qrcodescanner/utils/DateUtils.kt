/*
 * Converts between epoch milliseconds and Date, exposing static helpers to Java callers.
 */
package com.brarilia.qrcodescanner.utils

import java.util.Date

class DateUtils {

    companion object DateUtilsImpl {
        @JvmStatic
        fun toDate(value: Long): Date {
            return Date(value)
        }
        @JvmStatic
        fun toMillis(date: Date): Long? {
            return date.time
        }
    }

}
