/*
 * Describes the VisitedSource entity to ObjectBox: its names, entity id, id property, the nine
 * properties with their ids and types, the cursor factory and the id getter. VisitedSourceCursor
 * reads the property ids from here to label the values it writes, and the EntityInfo getters hand
 * the same static values to the store. __INSTANCE is created before the Property fields, which
 * pass it as their entity, so the order of these static fields matters: declared later, it would
 * still be null when they read it.
 */
package api.soluten.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VisitedSource". Can be used for QueryBuilder and for referencing DB names.
 */
public final class VisitedSource_ implements EntityInfo<VisitedSource> {

    public static final String __DB_NAME = "VisitedSource";

    /**
     * Entity id 2 matches the schema's VisitedSource entry.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "VisitedSource";

    public static final Class<VisitedSource> __ENTITY_CLASS = VisitedSource.class;

    public static final CursorFactory<VisitedSource> __CURSOR_FACTORY = new VisitedSourceCursor.Factory();

    /**
     * The same getter instance is used as VisitedSourceCursor.ID_GETTER.
     */
    static final VisitedSourceIdGetter __ID_GETTER = new VisitedSourceIdGetter();

    public final static VisitedSource_ __INSTANCE = new VisitedSource_();

    /**
     * The arguments are the entity, the ordinal 0, the property id 1, the Java type and the name;
     * true marks this as the id property, followed by its database name.
     */
    public final static Property<VisitedSource> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * Each property id is its ordinal plus one; for example, whitelistRegex is ordinal 2 and id 3,
     * the id VisitedSourceCursor sends with its value.
     */
    public final static Property<VisitedSource> click_date = new Property<>(__INSTANCE, 1, 2, Long.class, "click_date");
    public final static Property<VisitedSource> whitelistRegex = new Property<>(__INSTANCE, 2, 3, String.class, "whitelistRegex");
    public final static Property<VisitedSource> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
    public final static Property<VisitedSource> url = new Property<>(__INSTANCE, 4, 5, String.class, "url");
    public final static Property<VisitedSource> source_price = new Property<>(__INSTANCE, 5, 6, Float.class, "source_price");
    public final static Property<VisitedSource> currency = new Property<>(__INSTANCE, 6, 7, String.class, "currency");
    public final static Property<VisitedSource> region = new Property<>(__INSTANCE, 7, 8, String.class, "region");
    public final static Property<VisitedSource> sourceApp = new Property<>(__INSTANCE, 8, 9, String.class, "sourceApp");

    /**
     * The array lists the properties in ordinal order, 0 to 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<VisitedSource>[] __ALL_PROPERTIES = new Property[]{
        id,
        click_date,
        whitelistRegex,
        name,
        url,
        source_price,
        currency,
        region,
        sourceApp
    };

    public final static Property<VisitedSource> __ID_PROPERTY = id;

    @Override
    public Class<VisitedSource> getEntityClass() {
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
    public Property<VisitedSource>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VisitedSource> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<VisitedSource> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<VisitedSource> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class VisitedSourceIdGetter implements IdGetter<VisitedSource> {
        @Override
        public long getId(VisitedSource object) {
            Long id = object.id;
            // An entity that has never been put reports 0, the id value ObjectBox reads as not yet
            // stored.
            return id != null ? id : 0;
        }
    }

}
