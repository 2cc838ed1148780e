/*
 * Describes the stored schema for the SoluteNOffer and VisitedSource entities and hands it to
 * ObjectBox. builder() turns the model from getModel() into bytes and wraps them in a
 * BoxStoreBuilder. It then registers each entity's EntityInfo singleton so the store can map Java
 * objects onto that schema. The entity and property names here must agree with SoluteNOffer_ and
 * with the fields the cursor writes. The id and uid pair on each entity and property ties that
 * name to its stored data.
 */
package api.soluten.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Call this before building a store; registering both singletons gives the store each entity's
     * property list and cursor factory alongside the schema bytes.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(api.soluten.model.SoluteNOffer_.__INSTANCE);
        builder.entity(api.soluten.model.VisitedSource_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity, index and relation ids record the highest values in use: entity 2 is
        // VisitedSource below, and the zeros mean this model declares no indexes or relations.
        modelBuilder.lastEntityId(2,  5171488933817406155L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SoluteNOffer");
        // lastPropertyId names property 28, which product_id holds, though it is listed after
        // offer_id (22); the next free property id is therefore 29.
        entityBuilder.id(1,  1515106079138825789L).lastPropertyId(28,  7592398681317309192L);
        entityBuilder.flags(1);
        // The second argument of property() follows the Java field type in SoluteNOffer: all Long
        // fields share one code, all Float fields another, all String fields another. The id
        // carries flags 3, boxed numeric fields carry 2 and strings carry none.
        entityBuilder.property("id", 6).id(1,  8494266802735505815L).flags(3);
        entityBuilder.property("creation_date", 6).id(2,  8230620847588318889L).flags(2);
        entityBuilder.property("click_date", 6).id(3,  5286524385441811741L).flags(2);
        entityBuilder.property("saving_amount", 7).id(4,  8854833035855692075L).flags(2);
        entityBuilder.property("saving", 9).id(5,  3635105538923750691L);
        entityBuilder.property("source_price", 7).id(6,  5827794329418744818L).flags(2);
        entityBuilder.property("source_price_formatted", 9).id(7,  1833297577521388622L);
        entityBuilder.property("source_url", 9).id(8,  9054038670043728775L);
        entityBuilder.property("image_url", 9).id(9,  6969091214540261370L);
        entityBuilder.property("price_amount_int", 5).id(10,  1830217878449676605L).flags(2);
        entityBuilder.property("price_amount", 7).id(11,  506854559323847228L).flags(2);
        entityBuilder.property("price_formatted", 9).id(12,  7830914988691742467L);
        entityBuilder.property("price_shipping", 7).id(13,  4921578442704830771L).flags(2);
        entityBuilder.property("price_shipping_formatted", 9).id(14,  6266062249867238753L);
        entityBuilder.property("price_currency", 9).id(15,  4423330068383213405L);
        entityBuilder.property("price_total", 7).id(16,  3071743105623739112L).flags(2);
        entityBuilder.property("price_total_formatted", 9).id(17,  3865924251398817329L);
        entityBuilder.property("shop_image", 9).id(18,  4921342171450226779L);
        entityBuilder.property("shop_name", 9).id(19,  1026802793000419102L);
        entityBuilder.property("availability_code", 9).id(20,  7654277571015137282L);
        entityBuilder.property("availability_shop_information", 9).id(21,  1969812406863896252L);
        entityBuilder.property("offer_id", 9).id(22,  2716535839170499763L);
        entityBuilder.property("product_id", 9).id(28,  7592398681317309192L);
        entityBuilder.property("score", 5).id(23,  7443374633969191717L).flags(2);
        entityBuilder.property("clickout_url", 9).id(24,  1365659208204095923L);
        entityBuilder.property("name", 9).id(25,  5403631879957949536L);
        // cpc is the only primitive field of SoluteNOffer in this model, and it carries flags 4
        // instead of 2.
        entityBuilder.property("cpc", 8).id(26,  9172578892786300523L).flags(4);
        entityBuilder.property("type", 9).id(27,  7803939629360938310L);
        // The SoluteNOffer fields popularity, shop, price, availability, images and description
        // have no property here, so the cursor never writes them.
        entityBuilder.entityDone();

        // VisitedSource gets entity id 2, matching lastEntityId above, and its lastPropertyId
        // points at sourceApp, property 9.
        ModelBuilder.EntityBuilder entityBuilder1 = modelBuilder.entity("VisitedSource");
        entityBuilder1.id(2,  5171488933817406155L).lastPropertyId(9,  1056877210332447957L);
        entityBuilder1.flags(1);
        entityBuilder1.property("id", 6).id(1,  2864473203261208482L).flags(3);
        entityBuilder1.property("click_date", 6).id(2,  2818055449189741761L).flags(2);
        entityBuilder1.property("whitelistRegex", 9).id(3,  3178122343539803196L);
        entityBuilder1.property("name", 9).id(4,  196275049763580586L);
        entityBuilder1.property("url", 9).id(5,  8158191906187993544L);
        entityBuilder1.property("source_price", 7).id(6,  2746132861606536983L).flags(2);
        entityBuilder1.property("currency", 9).id(7,  667189562829915034L);
        entityBuilder1.property("region", 9).id(8,  3267842654379092179L);
        entityBuilder1.property("sourceApp", 9).id(9,  1056877210332447957L);
        entityBuilder1.entityDone();

        // These bytes are what builder() passes to the BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
