/*
 * Turns an overlay broadcast into the event the overlay service acts on. fromIntent takes the
 * event name from the "event" extra. When that extra is missing, it maps the broadcast's action to
 * a default name, and any other action passes through unchanged. Offer ids and the source key come
 * from their extras and are null when the intent lacks them. An event only holds values and never
 * changes them after construction.
 */
package de.ka.soluteoverlay.ui;

import android.content.Intent;

/**
 * An event for the overlay service, read from one of the engine's four broadcasts: the "event"
 * extra names it, or else the broadcast's action gives its default event.
 */
public class OverlayEvent {
    public static final String ACTION_UPDATE = "solute.updating.overlay.action";
    public static final String ACTION_UPDATE_RECENT = "solute.updating.recent.overlay.action";
    public static final String ACTION_CLOSE = "solute.closing.overlay.action";
    public static final String ACTION_HIDE = "solute.hiding.overlay.action";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_OFFER_IDS = "offer_ids";
    public static final String EXTRA_SOURCE_KEY = "source_key";

    private final String action;
    private final long[] offerIds;
    private final String sourceKey;

    public OverlayEvent(String action, long[] offerIds, String sourceKey) {
        this.action = action;
        this.offerIds = offerIds;
        this.sourceKey = sourceKey;
    }

    /**
     * Example: ACTION_CLOSE with no "event" extra gives "_closeDrawer_". The same action with an
     * "event" extra gives that extra's value.
     */
    public static OverlayEvent fromIntent(Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        // When the intent has no event extra it needs an action, because a switch on a null String
        // throws NullPointerException.
        if (event == null) event = defaultEvent(intent.getAction());
        return new OverlayEvent(event, intent.getLongArrayExtra(EXTRA_OFFER_IDS), intent.getStringExtra(EXTRA_SOURCE_KEY));
    }

    private static String defaultEvent(String broadcastAction) {
        switch (broadcastAction) {
            case ACTION_UPDATE:
                return "_updateListScr_";
            case ACTION_UPDATE_RECENT:
                return "_updateListRecent_";
            case ACTION_CLOSE:
                return "_closeDrawer_";
            case ACTION_HIDE:
                return "_hideDrawer_";
            default:
                // An unrecognised action becomes the event name itself.
                return broadcastAction;
        }
    }

    public String getAction() {
        return action;
    }

    public long[] getOfferIds() {
        // Returns the stored array itself, so a caller's changes to it are visible through this
        // event.
        return offerIds;
    }

    public String getSourceKey() {
        return sourceKey;
    }
}
