package com.ixneren.reader.ui.util;

/** Dates of the shelf gift and float ads. Kept in the app's settings store. */
public class AdSettings extends AdManager {
    private static final AdSettings INSTANCE = new AdSettings();

    private AdSettings() {
    }

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public String getShelfGiftDate() {
        return getString("shelf_gift_date");
    }

    public void setFloatAdDate(String date) {
        putString("float_ad_date", date);
    }
}
