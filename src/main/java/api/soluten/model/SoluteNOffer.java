/*
 * Offer record that ObjectBox stores through SoluteNOfferCursor. It also carries nested shop,
 * price, availability and image data that the stored model leaves out. Two offers are equal when
 * they share a non-null offer_id.
 */
package api.soluten.model;

import io.objectbox.annotation.Entity;

import java.util.List;

@Entity
public class SoluteNOffer {
    /**
     * String values for the availability codes; nothing in this class checks availability_code
     * against them.
     */
    public static final String AVAILABILITY_CODE_GREEN  = "green";
    public static final String AVAILABILITY_CODE_RED    = "red";
    public static final String AVAILABILITY_CODE_YELLOW = "yellow";
    public static final String AVAILABILITY_CODE_GRAY   = "gray";

    public Long id;
    public Long creation_date;
    public Long click_date;
    public Float saving_amount;
    public String saving;
    public Float source_price;
    public String source_price_formatted;
    public String source_url;
    public String image_url;
    public Integer price_amount_int;
    public Float price_amount;
    public String price_formatted;
    public Float price_shipping;
    public String price_shipping_formatted;
    public String price_currency;
    public Float price_total;
    public String price_total_formatted;
    public String shop_image;
    public String shop_name;
    public String availability_code;
    public String availability_shop_information;
    public String offer_id;
    public String product_id;
    public Integer score;
    public String clickout_url;
    public String name;
    public double cpc;
    public String type;
    public Integer popularity;

    /**
     * These nested objects, like popularity and description, are absent from the MyObjectBox
     * model, so put never writes them.
     */
    public Shop shop;
    public Price price;
    public Availability availability;

    public List<Image> images;
    public String description;

    @Override
    public boolean equals(Object obj) {
        // A null offer_id makes an offer equal only to itself. Otherwise only offer_id is
        // compared, so two offers with offer_id "a1" and different prices are equal.
        if (this == obj) return true;
        if (obj == null) return false;
        if (obj instanceof SoluteNOffer) {
            SoluteNOffer offer = (SoluteNOffer) obj;
            if (offer_id != null && offer_id.equals(offer.offer_id)) {
                return true;
            }
        }
        return false;
    }
}
