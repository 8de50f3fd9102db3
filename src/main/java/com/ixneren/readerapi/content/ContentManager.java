package com.ixneren.readerapi.content;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;

/** The folders book content is kept in. */
public final class ContentManager {
    private ContentManager() {
    }

    /** Creates the folders if they are missing. */
    public static void init() {
        GlobalConstants.init(GlobalApp.getInstance());
    }
}
