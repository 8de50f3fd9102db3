package com.widget.magicindicator.buildins;

import android.content.Context;

/** Size helper of the indicator widgets. */
public final class UIUtil {
    private UIUtil() {
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
