package com.ixneren.reader.ui.util;

/** Plain key/value settings. Kept in the app's settings store. */
public class PreferenceUtils extends AdManager {
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }
}
