package de.ka.soluteoverlay;

import android.content.Context;

import api.soluten.model.SoluteNOffer;

import java.util.List;

/**
 * Hooks of the host app: an Application that implements OfferTracker or OfferCallback is told
 * about the offers the overlay shows and the user opens.
 */
public class OverlayUtils {
    private static final String PREFS_NAME = "solute_overlay";
    private static final String KEY_OFFER_CLICKED = "offer_clicked";

    public interface OfferTracker {
        void trackOffer(SoluteNOffer offer);
    }

    public interface OfferCallback {
        void onOffersShown(List<SoluteNOffer> offers);

        void onOfferClicked(SoluteNOffer offer);
    }

    /** The app's tracker, or null when the app has none. */
    public static OfferTracker getTracker(Context context) {
        // Asks the application context, not the caller's, so an Activity or Service context still
        // finds the app's hooks.
        Context app = context.getApplicationContext();
        return app instanceof OfferTracker ? (OfferTracker) app : null;
    }

    /** The app's offer callback, or null when the app has none. */
    public static OfferCallback getOfferCallback(Context context) {
        Context app = context.getApplicationContext();
        return app instanceof OfferCallback ? (OfferCallback) app : null;
    }

    /**
     * apply() writes to disk in the background, but a read in this process right after already
     * sees the new value.
     */
    public static void setOfferClicked(Context context, boolean clicked) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_OFFER_CLICKED, clicked).apply();
    }
}
