/*
 * Exposes the SoluteNOffer schema as static Java objects: one Property per stored field, plus
 * names, entity id, cursor factory and id getter. MyObjectBox registers the __INSTANCE singleton,
 * and ObjectBox reads it through the EntityInfo getters. SoluteNOfferCursor copies each Property's
 * id for its writes. The ordinals, ids and names here must match the model bytes MyObjectBox
 * builds.
 */
package api.soluten.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SoluteNOffer". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SoluteNOffer_ implements EntityInfo<SoluteNOffer> {

    /**
     * The stored name and the entity name are the same string, equal to the name MyObjectBox
     * passes to modelBuilder.entity().
     */
    public static final String __DB_NAME = "SoluteNOffer";

    /**
     * Matches the entity id 1 given to SoluteNOffer in MyObjectBox's model.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "SoluteNOffer";

    public static final Class<SoluteNOffer> __ENTITY_CLASS = SoluteNOffer.class;

    /**
     * One factory is shared, and each createCursor call on it yields a new SoluteNOfferCursor.
     */
    public static final CursorFactory<SoluteNOffer> __CURSOR_FACTORY = new SoluteNOfferCursor.Factory();

    static final SoluteNOfferIdGetter __ID_GETTER = new SoluteNOfferIdGetter();

    /**
     * __INSTANCE must stay above the Property fields: static fields initialize in source order and
     * each Property takes __INSTANCE, so moving this lower would hand them null.
     */
    public final static SoluteNOffer_ __INSTANCE = new SoluteNOffer_();

    /**
     * The arguments are the owning entity, the ordinal, the model property id, the Java type and
     * the name; for id the extra true marks it as the id property.
     */
    public final static Property<SoluteNOffer> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public final static Property<SoluteNOffer> creation_date = new Property<>(__INSTANCE, 1, 2, Long.class, "creation_date");
    public final static Property<SoluteNOffer> click_date = new Property<>(__INSTANCE, 2, 3, Long.class, "click_date");
    public final static Property<SoluteNOffer> saving_amount = new Property<>(__INSTANCE, 3, 4, Float.class, "saving_amount");
    public final static Property<SoluteNOffer> saving = new Property<>(__INSTANCE, 4, 5, String.class, "saving");
    public final static Property<SoluteNOffer> source_price = new Property<>(__INSTANCE, 5, 6, Float.class, "source_price");
    public final static Property<SoluteNOffer> source_price_formatted = new Property<>(__INSTANCE, 6, 7, String.class, "source_price_formatted");
    public final static Property<SoluteNOffer> source_url = new Property<>(__INSTANCE, 7, 8, String.class, "source_url");
    public final static Property<SoluteNOffer> image_url = new Property<>(__INSTANCE, 8, 9, String.class, "image_url");
    public final static Property<SoluteNOffer> price_amount_int = new Property<>(__INSTANCE, 9, 10, Integer.class, "price_amount_int");
    public final static Property<SoluteNOffer> price_amount = new Property<>(__INSTANCE, 10, 11, Float.class, "price_amount");
    public final static Property<SoluteNOffer> price_formatted = new Property<>(__INSTANCE, 11, 12, String.class, "price_formatted");
    public final static Property<SoluteNOffer> price_shipping = new Property<>(__INSTANCE, 12, 13, Float.class, "price_shipping");
    public final static Property<SoluteNOffer> price_shipping_formatted = new Property<>(__INSTANCE, 13, 14, String.class, "price_shipping_formatted");
    public final static Property<SoluteNOffer> price_currency = new Property<>(__INSTANCE, 14, 15, String.class, "price_currency");
    public final static Property<SoluteNOffer> price_total = new Property<>(__INSTANCE, 15, 16, Float.class, "price_total");
    public final static Property<SoluteNOffer> price_total_formatted = new Property<>(__INSTANCE, 16, 17, String.class, "price_total_formatted");
    public final static Property<SoluteNOffer> shop_image = new Property<>(__INSTANCE, 17, 18, String.class, "shop_image");
    public final static Property<SoluteNOffer> shop_name = new Property<>(__INSTANCE, 18, 19, String.class, "shop_name");
    public final static Property<SoluteNOffer> availability_code = new Property<>(__INSTANCE, 19, 20, String.class, "availability_code");
    public final static Property<SoluteNOffer> availability_shop_information = new Property<>(__INSTANCE, 20, 21, String.class, "availability_shop_information");
    public final static Property<SoluteNOffer> offer_id = new Property<>(__INSTANCE, 21, 22, String.class, "offer_id");
    /**
     * Up to offer_id each id is the ordinal plus one. product_id breaks this with ordinal 22 and
     * id 28. Each property after it has an id equal to its ordinal.
     */
    public final static Property<SoluteNOffer> product_id = new Property<>(__INSTANCE, 22, 28, String.class, "product_id");
    public final static Property<SoluteNOffer> score = new Property<>(__INSTANCE, 23, 23, Integer.class, "score");
    public final static Property<SoluteNOffer> clickout_url = new Property<>(__INSTANCE, 24, 24, String.class, "clickout_url");
    public final static Property<SoluteNOffer> name = new Property<>(__INSTANCE, 25, 25, String.class, "name");
    /**
     * double.class matches the primitive cpc field in SoluteNOffer and the flags 4 it gets in the
     * model.
     */
    public final static Property<SoluteNOffer> cpc = new Property<>(__INSTANCE, 26, 26, double.class, "cpc");
    public final static Property<SoluteNOffer> type = new Property<>(__INSTANCE, 27, 27, String.class, "type");

    /**
     * The array order follows the ordinals 0 to 27 given above, so each Property's ordinal is also
     * its index here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SoluteNOffer>[] __ALL_PROPERTIES = new Property[]{
        id,
        creation_date,
        click_date,
        saving_amount,
        saving,
        source_price,
        source_price_formatted,
        source_url,
        image_url,
        price_amount_int,
        price_amount,
        price_formatted,
        price_shipping,
        price_shipping_formatted,
        price_currency,
        price_total,
        price_total_formatted,
        shop_image,
        shop_name,
        availability_code,
        availability_shop_information,
        offer_id,
        product_id,
        score,
        clickout_url,
        name,
        cpc,
        type
    };

    /**
     * The same Property object as id, and the one getIdProperty returns.
     */
    public final static Property<SoluteNOffer> __ID_PROPERTY = id;

    /**
     * Each EntityInfo getter below returns a static constant, so every instance reports the same
     * values.
     */
    @Override
    public Class<SoluteNOffer> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<SoluteNOffer>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SoluteNOffer> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<SoluteNOffer> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SoluteNOffer> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Used by SoluteNOfferCursor.getId; a null id comes back as 0, the same value put sends for a
     * new entity.
     */
    static final class SoluteNOfferIdGetter implements IdGetter<SoluteNOffer> {
        @Override
        public long getId(SoluteNOffer object) {
            Long id = object.id;
            return  id != null ? id : 0;
        }
    }

}
