package api.soluten.model;

import io.objectbox.b_2;
import io.objectbox.e;

public class MyObjectBox {

    /**
     * Registers both entities; each registered entity needs a matching entity in getModel.
     */
    public static b_2 builder() {
        b_2 builder = new b_2(getModel());
        builder.a(api.soluten.model.SoluteNOffer_.__INSTANCE);
        builder.a(api.soluten.model.VisitedSource_.__INSTANCE);
        return builder;
    }

    /**
     * Builds the binary schema. Each property's id and uid pair must stay fixed once data exists,
     * or stored values no longer map to fields.
     */
    private static byte[] getModel() {
        e modelBuilder = new e();
        // Last entity id 2 and its uid; this matches VisitedSource, the highest entity id below.
        modelBuilder.a(2,  5171488933817406155L);
        modelBuilder.b(0, 0L);
        modelBuilder.c(0, 0L);

        // The entity name must equal SoluteNOffer_.__DB_NAME.
        e.a_2 entityBuilder = modelBuilder.a("SoluteNOffer");
        // Last property id is 28, product_id, even though it sits before score (23); new
        // properties must take id 29 onward.
        entityBuilder.a(1,  1515106079138825789L).b(28,  7592398681317309192L);
        entityBuilder.a(1);
        // The id property is the only one flagged with 3; all other flagged properties take 2.
        entityBuilder.a("id", 6).a(1,  8494266802735505815L).a(3);
        entityBuilder.a("creation_date", 6).a(2,  8230620847588318889L).a(2);
        entityBuilder.a("click_date", 6).a(3,  5286524385441811741L).a(2);
        entityBuilder.a("saving_amount", 7).a(4,  8854833035855692075L).a(2);
        entityBuilder.a("saving", 9).a(5,  3635105538923750691L);
        entityBuilder.a("source_price", 7).a(6,  5827794329418744818L).a(2);
        entityBuilder.a("source_price_formatted", 9).a(7,  1833297577521388622L);
        entityBuilder.a("source_url", 9).a(8,  9054038670043728775L);
        entityBuilder.a("image_url", 9).a(9,  6969091214540261370L);
        entityBuilder.a("price_amount_int", 5).a(10,  1830217878449676605L).a(2);
        entityBuilder.a("price_amount", 7).a(11,  506854559323847228L).a(2);
        entityBuilder.a("price_formatted", 9).a(12,  7830914988691742467L);
        entityBuilder.a("price_shipping", 7).a(13,  4921578442704830771L).a(2);
        entityBuilder.a("price_shipping_formatted", 9).a(14,  6266062249867238753L);
        entityBuilder.a("price_currency", 9).a(15,  4423330068383213405L);
        entityBuilder.a("price_total", 7).a(16,  3071743105623739112L).a(2);
        entityBuilder.a("price_total_formatted", 9).a(17,  3865924251398817329L);
        entityBuilder.a("shop_image", 9).a(18,  4921342171450226779L);
        entityBuilder.a("shop_name", 9).a(19,  1026802793000419102L);
        entityBuilder.a("availability_code", 9).a(20,  7654277571015137282L);
        entityBuilder.a("availability_shop_information", 9).a(21,  1969812406863896252L);
        entityBuilder.a("offer_id", 9).a(22,  2716535839170499763L);
        // Property id 28 is out of sequence; keep it in step with SoluteNOffer_.product_id and the
        // cursor's __id28.
        entityBuilder.a("product_id", 9).a(28,  7592398681317309192L);
        entityBuilder.a("score", 5).a(23,  7443374633969191717L).a(2);
        entityBuilder.a("clickout_url", 9).a(24,  1365659208204095923L);
        entityBuilder.a("name", 9).a(25,  5403631879957949536L);
        // cpc alone takes flag 4, and its field is a primitive double.
        entityBuilder.a("cpc", 8).a(26,  9172578892786300523L).a(4);
        entityBuilder.a("type", 9).a(27,  7803939629360938310L);
        entityBuilder.b();

        e.a_2 entityBuilder1 = modelBuilder.a("VisitedSource");
        // Last property id 9 is sourceApp, so the next new property must use 10.
        entityBuilder1.a(2,  5171488933817406155L).b(9,  1056877210332447957L);
        entityBuilder1.a(1);
        entityBuilder1.a("id", 6).a(1,  2864473203261208482L).a(3);
        entityBuilder1.a("click_date", 6).a(2,  2818055449189741761L).a(2);
        entityBuilder1.a("whitelistRegex", 9).a(3,  3178122343539803196L);
        entityBuilder1.a("name", 9).a(4,  196275049763580586L);
        entityBuilder1.a("url", 9).a(5,  8158191906187993544L);
        entityBuilder1.a("source_price", 7).a(6,  2746132861606536983L).a(2);
        entityBuilder1.a("currency", 9).a(7,  667189562829915034L);
        entityBuilder1.a("region", 9).a(8,  3267842654379092179L);
        entityBuilder1.a("sourceApp", 9).a(9,  1056877210332447957L);
        entityBuilder1.b();

        return modelBuilder.a();
    }
}
