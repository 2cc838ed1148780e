package de.ka.solutecore.engine;

import android.content.Context;

/**
 * State of the overlay service kept in its preferences; the overlay settings switch "paused".
 */
public class ServiceStatus {
    public static final String PREFS_NAME = "solute_service_status";
    public static final String KEY_PAUSED = "paused";
    /** Number of sources whose offers are remembered. */
    private static final int CACHE_SIZE = 10;

    public static boolean isPaused(Context context) {
        // Not paused until the switch has been stored.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_PAUSED, false);
    }

    /**
     * The context is not read; the size is always 10.
     */
    public static int getCacheSize(Context context) {
        return CACHE_SIZE;
    }
}
