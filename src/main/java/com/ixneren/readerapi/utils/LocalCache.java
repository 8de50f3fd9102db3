package com.ixneren.readerapi.utils;

import android.content.Context;

import java.io.File;

/** The reader's view of the app cache; it shares AppCacheManager's store. */
public class LocalCache extends AppCacheManager {
    private static LocalCache instance;

    private LocalCache(File dir) {
        super(dir);
    }

    public static synchronized LocalCache getInstance(Context context) {
        if (instance == null) instance = new LocalCache(new File(context.getApplicationContext().getCacheDir(), "AppCache"));
        return instance;
    }

    public Object get(String key) {
        return getAsObject(key);
    }
}
