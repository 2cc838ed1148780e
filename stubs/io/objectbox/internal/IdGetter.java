// Stand-in for ObjectBox (io.objectbox): its JVM native library is only served for x86_64.
package io.objectbox.internal;

/** Reads an entity's id; 0 means not stored yet. */
public interface IdGetter<T> {
    long getId(T object);
}
