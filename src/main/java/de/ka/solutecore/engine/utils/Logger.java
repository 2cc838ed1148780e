/*
 * Writes info-level messages to Android's log under the tag SoluteEngine.
 */
package de.ka.solutecore.engine.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "SoluteEngine";

    public static void logImportant(String message) {
        Log.i(TAG, message);
    }
}
