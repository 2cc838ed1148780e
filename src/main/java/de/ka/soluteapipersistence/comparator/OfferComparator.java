package de.ka.soluteapipersistence.comparator;

import api.soluten.model.SoluteNOffer;

import java.util.Comparator;

/**
 * Orders offers best first: lowest total price (the price when there is no total; no price last),
 * then highest score.
 */
public class OfferComparator implements Comparator<SoluteNOffer> {
    @Override
    public int compare(SoluteNOffer a, SoluteNOffer b) {
        Float priceA = a.price_total != null ? a.price_total : a.price_amount;
        Float priceB = b.price_total != null ? b.price_total : b.price_amount;
        if (priceA == null || priceB == null) {
            // Reached only when exactly one price is null; two null prices fall through to the
            // score.
            if (priceA != priceB) return priceA == null ? 1 : -1;
        } else if (!priceA.equals(priceB)) {
            return Float.compare(priceA, priceB);
        }
        int scoreA = a.score != null ? a.score : 0;
        int scoreB = b.score != null ? b.score : 0;
        // b before a puts the higher score first; a missing score counts as 0.
        return Integer.compare(scoreB, scoreA);
    }
}
