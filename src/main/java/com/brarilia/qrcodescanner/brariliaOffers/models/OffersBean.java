/*
 * Gson fills one offer from the server's JSON through the SerializedName keys and writes it back
 * with the same keys in toString. Getters expose the fields under display names, and the
 * comparator orders a list of offers for display.
 */
package com.brarilia.qrcodescanner.brariliaOffers.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.brarilia.qrcodescanner.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * One offer of a product as the offers server sends it (keys as in utils/ProductOffer.kt).
 */
public class OffersBean {

    /**
     * Display order: ascending sortorder.
     */
    public static Comparator<OffersBean> offersBeanComparator = new Comparator<OffersBean>() {
        @Override
        public int compare(OffersBean first, OffersBean second) {
            // Integer.compare cannot overflow, as subtracting the two values could. An offer
            // without a sortorder key keeps Gson's default 0 and sorts before positive orders.
            return Integer.compare(first.sortorder, second.sortorder);
        }
    };

    @SerializedName("label")
    private String label;
    @SerializedName("affiliate")
    private String affiliate;
    @SerializedName("affiliate_image")
    private String affiliateImage;
    @SerializedName("availability")
    private String availability;
    @SerializedName("availability_code")
    private String availabilityCode;
    @SerializedName("fprice")
    private String fprice;
    @SerializedName("shipping")
    private String shipping;
    @SerializedName("url")
    private String url;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("sortorder")
    private int sortorder;
    /**
     * An answer without this key leaves the rating at 0.
     */
    @SerializedName("userreview_rating")
    private int userreviewRating;

    public String getProductLabel() {
        return label;
    }

    public void setProductLabel(String label) {
        this.label = label;
    }

    public String getFullProductPrice() {
        return fprice;
    }

    public String getShippingPrice() {
        return shipping;
    }

    public String getStoreName() {
        return affiliate;
    }

    public String getStoreLogo() {
        return affiliateImage;
    }

    public String getProductImageUrl() {
        return imageUrl;
    }

    /**
     * An absent url becomes an empty string, so callers get no null here.
     */
    public String getProductUrl() {
        return url != null ? url : "";
    }

    public int getUserreview_rating() {
        return userreviewRating;
    }

    public CharSequence getAvailability(Context context) {
        return availability != null ? availability : "";
    }

    /**
     * The stock icon for availability_code green/yellow/red; anything else is gray.
     */
    public Drawable getAvailabilityIcon(Context context) {
        int icon = R.drawable.availability_gray;
        // The literal is the receiver of equals, so a null availabilityCode falls through every
        // branch and keeps the gray default.
        if ("green".equals(availabilityCode)) {
            icon = R.drawable.availability_green;
        } else if ("yellow".equals(availabilityCode)) {
            icon = R.drawable.availability_yellow;
        } else if ("red".equals(availabilityCode)) {
            icon = R.drawable.availability_red;
        }
        return ContextCompat.getDrawable(context, icon);
    }

    /**
     * One JSON object with the server's keys; the history stores it (HistoryDbHelper.saveOffers).
     */
    @Override
    public String toString() {
        // Serialises the fields under their SerializedName keys, so the stored text parses back
        // into an OffersBean with Gson.
        return new Gson().toJson(this);
    }
}
