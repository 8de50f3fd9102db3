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

    /** True once the shelf ad with this id was shown and closed (ShelfBottomDialog records it). */
    public boolean isShelfAdClosed(String adId) {
        return getBoolean(adId);
    }

    public void setFloatAdDate(String date) {
        putString("float_ad_date", date);
    }
}
