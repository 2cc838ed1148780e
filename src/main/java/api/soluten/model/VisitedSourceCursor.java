/*
 * Maps a VisitedSource object onto native store calls for the entity that VisitedSource_
 * describes. Each put reads the entity's fields and pairs every non-null one with its property id.
 * It passes them in two collect calls: the first carries the strings whitelistRegex, name, url and
 * currency, and the second carries region, sourceApp, click_date and source_price and ends the
 * put. The id the store returns is written back into the entity, and the Factory lets the store
 * create this cursor for a transaction.
 */
package api.soluten.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes VisitedSource rows through a run of native collect calls.
 */
public final class VisitedSourceCursor extends Cursor<VisitedSource> {
    /**
     * Reads a null id as 0, through the getter in VisitedSource_.
     */
    private final static VisitedSource_.VisitedSourceIdGetter ID_GETTER = VisitedSource_.__ID_GETTER;

    private final static int __ID_click_date = VisitedSource_.click_date.id;
    private final static int __ID_whitelistRegex = VisitedSource_.whitelistRegex.id;
    private final static int __ID_name = VisitedSource_.name.id;
    private final static int __ID_url = VisitedSource_.url.id;
    private final static int __ID_source_price = VisitedSource_.source_price.id;
    private final static int __ID_currency = VisitedSource_.currency.id;
    private final static int __ID_region = VisitedSource_.region.id;
    private final static int __ID_sourceApp = VisitedSource_.sourceApp.id;

    public VisitedSourceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VisitedSource_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VisitedSource entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return ID of the put entity
     */
    @Override
    public final long put(VisitedSource entity) {
        String whitelistRegex = entity.whitelistRegex;
        // A property id of 0 tells the native call to skip that slot, so a null field is not
        // written; for example, a null name gives __id4 = 0 and the name value is ignored.
        int __id3 = whitelistRegex != null ? __ID_whitelistRegex : 0;
        String name = entity.name;
        int __id4 = name != null ? __ID_name : 0;
        String url = entity.url;
        int __id5 = url != null ? __ID_url : 0;
        String currency = entity.currency;
        int __id7 = currency != null ? __ID_currency : 0;
        // flag 1 marks the first of several collect calls for one entity
        collect400000(cursor, 0, 1,
                __id3, whitelistRegex, __id4, name, __id5, url, __id7, currency);

        String region = entity.region;
        int __id8 = region != null ? __ID_region : 0;
        String sourceApp = entity.sourceApp;
        int __id9 = sourceApp != null ? __ID_sourceApp : 0;
        Long click_date = entity.click_date;
        int __id2 = click_date != null ? __ID_click_date : 0;
        Float source_price = entity.source_price;
        int __id6 = source_price != null ? __ID_source_price : 0;
        // A null id is passed as 0, which ObjectBox treats as a new entity and gives a fresh id.
        // In the call below, the unused slots are zero ids with null or 0 values, and click_date
        // and source_price are unboxed only when their id is non-zero, so a null Long or Float is
        // never unboxed.
        Long id = entity.id;
        // flag 2 completes the put and returns the entity id
        long insertedId = collect313311(cursor, id != null ? id : 0, 2,
                __id8, region, __id9, sourceApp, 0, null, 0, null,
                __id2, __id2 != 0 ? click_date : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __id6, __id6 != 0 ? source_price : 0, 0, 0);
        // Writing the assigned id back means a later put of the same object updates its row
        // instead of inserting a new one.
        entity.id = insertedId;
        return insertedId;
    }


    /**
     * The store calls createCursor with the native cursor handle for the transaction.
     */
    static final class Factory implements CursorFactory<VisitedSource> {
        @Override
        public Cursor<VisitedSource> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VisitedSourceCursor(tx, cursor, boxStore);
        }
    }
}
