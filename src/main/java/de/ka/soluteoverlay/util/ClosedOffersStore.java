package de.ka.soluteoverlay.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Products the user dropped on the remove target, with the time; each stays closed for that day.
 */
public class ClosedOffersStore {
    private static final String PREFS_NAME = "solute_closed_offers";

    private final SharedPreferences prefs;

    public ClosedOffersStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The product id is the preference key, so closing the product again replaces the earlier
     * time.
     */
    public void markClosed(String productId, long timeMillis) {
        prefs.edit().putLong(productId, timeMillis).apply();
    }

    /** Whether the product was closed on today's calendar day. */
    public boolean isClosedToday(String productId) {
        // A null id, or one never closed, counts as not closed.
        if (productId == null || !prefs.contains(productId)) return false;
        Calendar closed = Calendar.getInstance();
        closed.setTimeInMillis(prefs.getLong(productId, 0));
        Calendar now = Calendar.getInstance();
        // Compares calendar days in the device's time zone. A product closed at 23:59 counts as
        // open again after midnight.
        return closed.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && closed.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
