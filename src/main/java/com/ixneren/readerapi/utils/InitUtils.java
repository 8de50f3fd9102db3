package com.ixneren.readerapi.utils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;

/** Start-up work off the main thread: the app's folders and the saved interface addresses. */
public final class InitUtils {
    private InitUtils() {
    }

    public static void init() {
        GlobalConstants.init(GlobalApp.getInstance());
        UrlManager.init();
    }
}
