package de.ka.soluteoverlay.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that drops its oldest entry once it holds more than maxSize entries.
 */
public class MaxSizeHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public MaxSizeHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insert. With maxSize 3, a fourth put evicts the key inserted first.
        return size() > maxSize;
    }
}
