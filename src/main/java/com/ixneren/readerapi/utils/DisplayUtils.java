package com.ixneren.readerapi.utils;

import android.content.Context;

/** dp to px with a context's display density. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
