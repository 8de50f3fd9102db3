package com.cysanor.freebook.common;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;

/** Shared set-up the main screen runs once: the app's folders. */
public final class CommonConfig {
    private static final CommonConfig INSTANCE = new CommonConfig();
    private boolean initialized;

    private CommonConfig() {
    }

    public static CommonConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) return;
        GlobalConstants.init(GlobalApp.getInstance());
        initialized = true;
    }
}
