package com.ixneren.reader.ui.util;

/** Flags of promotions already shown. Kept in the app's settings store. */
public class PromoteSettings extends AdManager {
    private static final PromoteSettings INSTANCE = new PromoteSettings();

    private PromoteSettings() {
    }

    public static PromoteSettings getInstance() {
        return INSTANCE;
    }
}
