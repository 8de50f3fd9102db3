package com.cysanor.base.okutil.cache;

import java.util.concurrent.ConcurrentHashMap;

/** The answers kept for the cache modes, by cache key, for the life of the process. */
public final class CacheStore {
    private static final ConcurrentHashMap<String, Object[]> ENTRIES = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static void put(String key, Object body) {
        if (key == null || body == null) return;
        ENTRIES.put(key, new Object[]{body, System.currentTimeMillis()});
    }

    /** The body stored under key if it is younger than cacheTime ms (-1: no limit), else null. */
    public static Object get(String key, long cacheTime) {
        if (key == null) return null;
        Object[] entry = ENTRIES.get(key);
        if (entry == null) return null;
        if (cacheTime > 0 && System.currentTimeMillis() - (Long) entry[1] > cacheTime) {
            ENTRIES.remove(key);
            return null;
        }
        return entry[0];
    }

    public static void remove(String key) {
        if (key != null) ENTRIES.remove(key);
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
