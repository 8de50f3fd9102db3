package com.ixneren.reader.ui.util;

import android.content.Context;

import java.io.File;

/** First-start preparation of the app's local folders (books, fonts, cache), done once a run. */
public class ResourceInitializer {
    private static final ResourceInitializer INSTANCE = new ResourceInitializer();
    private boolean initialized;

    public static ResourceInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        Context ctx = GlobalApp.getInstance();
        if (ctx == null) {
            return;
        }
        for (String name : new String[]{"books", "fonts", "cache"}) {
            File dir = ctx.getExternalFilesDir(name);
            if (dir == null) {
                dir = new File(ctx.getFilesDir(), name);
            }
            dir.mkdirs();
        }
        initialized = true;
    }
}
