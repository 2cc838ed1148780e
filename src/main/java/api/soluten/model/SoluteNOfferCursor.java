/*
 * Writes SoluteNOffer objects into the ObjectBox store inside a transaction. put() pairs each
 * stored field with a property id cached from SoluteNOffer_. It streams those pairs to the native
 * cursor through a fixed series of collect calls. The first call opens the entity, and the last
 * one finishes it and returns the assigned id. Factory lets SoluteNOffer_ hand out new cursors,
 * and getId uses the id getter from there.
 */
package api.soluten.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SoluteNOfferCursor extends Cursor<SoluteNOffer> {
    /**
     * Shared with SoluteNOffer_, so getId turns a null id into 0 by the same rule the entity info
     * uses.
     */
    private final static SoluteNOffer_.SoluteNOfferIdGetter ID_GETTER = SoluteNOffer_.__ID_GETTER;

    /**
     * These ids are read once from SoluteNOffer_ at class load; __ID_product_id, for example, is
     * 28, the model id of product_id, not its ordinal 22.
     */
    private final static int __ID_creation_date = SoluteNOffer_.creation_date.id;
    private final static int __ID_click_date = SoluteNOffer_.click_date.id;
    private final static int __ID_saving_amount = SoluteNOffer_.saving_amount.id;
    private final static int __ID_saving = SoluteNOffer_.saving.id;
    private final static int __ID_source_price = SoluteNOffer_.source_price.id;
    private final static int __ID_source_price_formatted = SoluteNOffer_.source_price_formatted.id;
    private final static int __ID_source_url = SoluteNOffer_.source_url.id;
    private final static int __ID_image_url = SoluteNOffer_.image_url.id;
    private final static int __ID_price_amount_int = SoluteNOffer_.price_amount_int.id;
    private final static int __ID_price_amount = SoluteNOffer_.price_amount.id;
    private final static int __ID_price_formatted = SoluteNOffer_.price_formatted.id;
    private final static int __ID_price_shipping = SoluteNOffer_.price_shipping.id;
    private final static int __ID_price_shipping_formatted = SoluteNOffer_.price_shipping_formatted.id;
    private final static int __ID_price_currency = SoluteNOffer_.price_currency.id;
    private final static int __ID_price_total = SoluteNOffer_.price_total.id;
    private final static int __ID_price_total_formatted = SoluteNOffer_.price_total_formatted.id;
    private final static int __ID_shop_image = SoluteNOffer_.shop_image.id;
    private final static int __ID_shop_name = SoluteNOffer_.shop_name.id;
    private final static int __ID_availability_code = SoluteNOffer_.availability_code.id;
    private final static int __ID_availability_shop_information = SoluteNOffer_.availability_shop_information.id;
    private final static int __ID_offer_id = SoluteNOffer_.offer_id.id;
    private final static int __ID_product_id = SoluteNOffer_.product_id.id;
    private final static int __ID_score = SoluteNOffer_.score.id;
    private final static int __ID_clickout_url = SoluteNOffer_.clickout_url.id;
    private final static int __ID_name = SoluteNOffer_.name.id;
    private final static int __ID_cpc = SoluteNOffer_.cpc.id;
    private final static int __ID_type = SoluteNOffer_.type.id;


    /**
     * Built only through Factory with a live transaction and native cursor handle; SoluteNOffer_'s
     * singleton supplies the entity info.
     */
    public SoluteNOfferCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SoluteNOffer_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SoluteNOffer entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return ID of the put entity
     */
    @Override
    public final long put(SoluteNOffer entity) {
        // Every slot is a pair of property id and value, and a null field gets id 0 so the collect
        // call skips that slot. Example: if saving is "5%" and the other three strings here are
        // null, this first call sends only __ID_saving with "5%".
        String saving = entity.saving;
        int __id5 = saving != null ? __ID_saving : 0;
        String source_price_formatted = entity.source_price_formatted;
        int __id6 = source_price_formatted != null ? __ID_source_price_formatted : 0;
        String source_url = entity.source_url;
        int __id7 = source_url != null ? __ID_source_url : 0;
        String image_url = entity.image_url;
        int __id8 = image_url != null ? __ID_image_url : 0;
        // flag 1 marks the first of several collect calls for one entity
        collect400000(cursor, 0, 1,
                __id5, saving, __id6, source_price_formatted, __id7, source_url, __id8, image_url);

        String price_formatted = entity.price_formatted;
        int __id12 = price_formatted != null ? __ID_price_formatted : 0;
        String price_shipping_formatted = entity.price_shipping_formatted;
        int __id13 = price_shipping_formatted != null ? __ID_price_shipping_formatted : 0;
        String price_currency = entity.price_currency;
        int __id14 = price_currency != null ? __ID_price_currency : 0;
        String price_total_formatted = entity.price_total_formatted;
        int __id17 = price_total_formatted != null ? __ID_price_total_formatted : 0;
        // Calls with flag 0 continue the same entity; this one and the next two each carry four
        // more string properties.
        collect400000(cursor, 0, 0,
                __id12, price_formatted, __id13, price_shipping_formatted, __id14, price_currency, __id17, price_total_formatted);

        String shop_image = entity.shop_image;
        int __id18 = shop_image != null ? __ID_shop_image : 0;
        String shop_name = entity.shop_name;
        int __id19 = shop_name != null ? __ID_shop_name : 0;
        String availability_code = entity.availability_code;
        int __id20 = availability_code != null ? __ID_availability_code : 0;
        String availability_shop_information = entity.availability_shop_information;
        int __id21 = availability_shop_information != null ? __ID_availability_shop_information : 0;
        collect400000(cursor, 0, 0,
                __id18, shop_image, __id19, shop_name, __id20, availability_code, __id21, availability_shop_information);

        String offer_id = entity.offer_id;
        int __id22 = offer_id != null ? __ID_offer_id : 0;
        String product_id = entity.product_id;
        int __id28 = product_id != null ? __ID_product_id : 0;
        String clickout_url = entity.clickout_url;
        int __id24 = clickout_url != null ? __ID_clickout_url : 0;
        String name = entity.name;
        int __id25 = name != null ? __ID_name : 0;
        // offer_id, the field equals() compares, is written like any other string and is skipped
        // when null.
        collect400000(cursor, 0, 0,
                __id22, offer_id, __id28, product_id, __id24, clickout_url, __id25, name);

        String type = entity.type;
        int __id27 = type != null ? __ID_type : 0;
        Long creation_date = entity.creation_date;
        int __id2 = creation_date != null ? __ID_creation_date : 0;
        Long click_date = entity.click_date;
        int __id3 = click_date != null ? __ID_click_date : 0;
        Integer price_amount_int = entity.price_amount_int;
        int __id10 = price_amount_int != null ? __ID_price_amount_int : 0;
        Integer score = entity.score;
        int __id23 = score != null ? __ID_score : 0;
        Float saving_amount = entity.saving_amount;
        int __id4 = saving_amount != null ? __ID_saving_amount : 0;
        // The ternaries unbox a Long, Integer or Float only when its id is non-zero, so a null
        // wrapper becomes 0 instead of throwing a NullPointerException. cpc is a primitive double
        // and is always sent with its id.
        collect313311(cursor, 0, 0,
                __id27, type, 0, null, 0, null, 0, null,
                __id2, __id2 != 0 ? creation_date : 0, __id3, __id3 != 0 ? click_date : 0, __id10, __id10 != 0 ? price_amount_int : 0, __id23, __id23 != 0 ? score : 0, 0, 0, 0, 0,
                __id4, __id4 != 0 ? saving_amount : 0, __ID_cpc, entity.cpc);

        // The remaining Float properties follow: source_price, price_amount and price_shipping
        // here, and price_total with the closing call.
        Float source_price = entity.source_price;
        int __id5_2 = source_price != null ? __ID_source_price : 0;
        Float price_amount = entity.price_amount;
        int __id11 = price_amount != null ? __ID_price_amount : 0;
        Float price_shipping = entity.price_shipping;
        int __id13_2 = price_shipping != null ? __ID_price_shipping : 0;
        collect002033(cursor, 0, 0,
                0, 0, 0, 0,
                __id5_2, __id5_2 != 0 ? source_price : 0, __id11, __id11 != 0 ? price_amount : 0, __id13_2, __id13_2 != 0 ? price_shipping : 0, 0, 0, 0, 0, 0, 0);

        // A null id is sent as 0, so the store treats the entity as new and assigns an id; a
        // non-zero id targets that existing record.
        Long id = entity.id;
        Float price_total = entity.price_total;
        int __id15 = price_total != null ? __ID_price_total : 0;
        // flag 2 completes the put and returns the entity id
        long insertedId = collect313311(cursor, id != null ? id : 0, 2,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, __id15, __id15 != 0 ? price_total : 0, 0, 0);
        // Writing the returned id back makes a second put of the same object update its record
        // rather than add another.
        entity.id = insertedId;
        return insertedId;
    }


    /**
     * Returned by SoluteNOffer_.getCursorFactory(), so the store builds a new cursor through this
     * whenever it needs one for SoluteNOffer.
     */
    static final class Factory implements CursorFactory<SoluteNOffer> {
        @Override
        public Cursor<SoluteNOffer> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SoluteNOfferCursor(tx, cursor, boxStore);
        }
    }
}
