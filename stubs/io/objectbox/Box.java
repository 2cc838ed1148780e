// Stand-in for ObjectBox (io.objectbox): its JVM native library is only served for x86_64.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

/** Puts and gets the entities of one class through the entity's generated cursor. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    private Cursor<T> cursor() {
        return entityInfo.getCursorFactory().createCursor(new Transaction(), 1L, store);
    }

    /** The entity with the id, or null. */
    public T get(long id) {
        synchronized (store) {
            return cursor().get(id);
        }
    }

    /** The entities with the ids, in the order of the ids; ids with no entity are left out. */
    public List<T> get(long[] ids) {
        List<T> list = new ArrayList<>(ids.length);
        synchronized (store) {
            Cursor<T> cursor = cursor();
            for (long id : ids) {
                T entity = cursor.get(id);
                if (entity != null) list.add(entity);
            }
        }
        return list;
    }

    /** Inserts the entity (id 0 or null) or overwrites the stored one; the cursor sets its id. */
    public long put(T entity) {
        synchronized (store) {
            return cursor().put(entity);
        }
    }
}
