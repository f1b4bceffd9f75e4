package com.zenvelor.videocache.util;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A small thread-safe LRU map: the least recently used entry goes once maxSize is passed.
 */
public class LruCache2<K, V> {

    private final LinkedHashMap<K, V> map;

    public LruCache2(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized int getSize() {
        return map.size();
    }

    /**
     * A copy of the entries, most recently used last.
     */
    public synchronized Set<Map.Entry<K, V>> snapshot() {
        return new LinkedHashSet<>(new LinkedHashMap<>(map).entrySet());
    }
}
