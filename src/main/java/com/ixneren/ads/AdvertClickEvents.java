package com.ixneren.ads;

import android.text.TextUtils;

/**
 * Statistics event of an ad click: for an ad slot ("GG-1", ...) the event name and its category, the slot
 * itself. Null for no slot, which sends nothing.
 */
public final class AdvertClickEvents {

    public static final String EVENT = "ad_click";

    private AdvertClickEvents() {
    }

    public static String[] getData(String advId) {
        if (TextUtils.isEmpty(advId)) {
            return null;
        }
        return new String[]{EVENT, advId};
    }
}
