// Stand-in for ObjectBox (io.objectbox): its JVM native library is only served for x86_64.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * An in-memory store: one table per registered entity, each row a map from property id to value,
 * keyed by the entity id.
 */
public class BoxStore implements Closeable {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<EntityInfo<?>, TreeMap<Long, Map<Integer, Object>>> tables = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
            tables.put(info, new TreeMap<Long, Map<Integer, Object>>());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        // An unregistered class gives null here, where ObjectBox throws.
        return (Box<T>) boxes.get(entityClass);
    }

    /** The data is in memory: nothing to free. */
    public void close() {
    }

    synchronized Map<Integer, Object> getRow(EntityInfo<?> info, long key) {
        return tables.get(info).get(key);
    }

    /** Writes a whole row; key 0 takes the next id after the highest one stored. */
    synchronized long putRow(EntityInfo<?> info, long key, Map<Integer, Object> row) {
        TreeMap<Long, Map<Integer, Object>> table = tables.get(info);
        if (key == 0) key = table.isEmpty() ? 1 : table.lastKey() + 1;
        // A nonzero key is stored as given; ObjectBox rejects ids it did not assign unless the id
        // is assignable.
        table.put(key, row);
        return key;
    }
}
