package com.ixneren.readerapi.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Lists handed between threads by key; the list itself is kept, not a copy. */
public final class ListCacheStore {
    private static final ConcurrentHashMap<String, List> LISTS = new ConcurrentHashMap<>();

    private ListCacheStore() {
    }

    public static void put(String key, List list) {
        if (key == null) return;
        if (list == null) LISTS.remove(key);
        else LISTS.put(key, list);
    }

    public static List get(String key) {
        return key == null ? null : LISTS.get(key);
    }
}
