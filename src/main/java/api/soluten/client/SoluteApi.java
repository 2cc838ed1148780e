package api.soluten.client;

import android.content.Context;

import api.soluten.model.MyObjectBox;
import api.soluten.model.SoluteNOffer;

import de.ka.soluteapipersistence.comparator.OfferComparator;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.Collections;
import java.util.List;

/**
 * Access to the stored offers. The engine opens the store with init() before it starts the overlay,
 * stores the offers it found with putOffers() and broadcasts their ids; the overlay reads them back.
 */
public class SoluteApi {
    /**
     * Set by init; getInstance returns null until init has run.
     */
    private static SoluteApi instance;

    private final BoxStore store;
    private final Box<SoluteNOffer> offerBox;

    private SoluteApi(BoxStore store) {
        this.store = store;
        this.offerBox = store.boxFor(SoluteNOffer.class);
    }

    /** Opens the offer store; a store opened before is closed. */
    public static synchronized SoluteApi init(Context context) {
        // Running init again closes the previous store first, so an instance held from before
        // refers to a closed store.
        if (instance != null) instance.store.close();
        // The application context keeps the store from holding on to an activity.
        instance = new SoluteApi(MyObjectBox.builder().androidContext(context.getApplicationContext()).build());
        return instance;
    }

    public static synchronized SoluteApi getInstance() {
        return instance;
    }

    /** Stores the offers with their creation date and returns the ids they were given. */
    public long[] putOffers(List<SoluteNOffer> offers) {
        long[] ids = new long[offers.size()];
        for (int i = 0; i < ids.length; i++) {
            SoluteNOffer offer = offers.get(i);
            // A creation date already set is kept, so storing an offer again does not reset it.
            if (offer.creation_date == null) offer.creation_date = System.currentTimeMillis();
            // put gives a new offer its id; ids[i] always belongs to offers.get(i).
            ids[i] = offerBox.put(offer);
        }
        return ids;
    }

    /** The stored offers with these ids, in the order of the ids; unknown ids are left out. */
    public List<SoluteNOffer> getOffersByIds(long[] ids) {
        return offerBox.get(ids);
    }

    /** The stored offers with these ids, best first. */
    public List<SoluteNOffer> getOffers(long[] ids) {
        List<SoluteNOffer> offers = getOffersByIds(ids);
        // Sorts in place, so the result follows OfferComparator, not the order of the ids.
        Collections.sort(offers, new OfferComparator());
        return offers;
    }

    /** Records when the user opened the offer. */
    public void markOfferClicked(long id) {
        SoluteNOffer offer = offerBox.get(id);
        // An unknown id records nothing.
        if (offer != null) {
            offer.click_date = System.currentTimeMillis();
            offerBox.put(offer);
        }
    }
}
