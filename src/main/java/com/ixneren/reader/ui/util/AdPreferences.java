package com.ixneren.reader.ui.util;

/** Ad settings. Kept in the app's settings store. */
public class AdPreferences extends AdManager {
    private static final AdPreferences INSTANCE = new AdPreferences();

    private AdPreferences() {
    }

    public static AdPreferences getInstance() {
        return INSTANCE;
    }
}
