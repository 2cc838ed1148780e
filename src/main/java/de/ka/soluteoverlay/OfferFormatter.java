package de.ka.soluteoverlay;

import api.soluten.model.SoluteNOffer;

import java.util.Locale;

/**
 * Texts and image addresses of offers as the widget shows them.
 */
public class OfferFormatter {

    /** E.g. 18.99f gives "18,99 €", or "18,99" without the currency. */
    public static CharSequence formatPrice(float price, boolean withCurrency) {
        // Locale.GERMANY keeps the comma decimal whatever the device language is.
        String amount = String.format(Locale.GERMANY, "%.2f", price);
        return withCurrency ? amount + " €" : amount;
    }

    /**
     * Returned unchanged, so null when the offer has no image.
     */
    public static String getImageUrl(SoluteNOffer offer) {
        return offer.image_url;
    }
}
