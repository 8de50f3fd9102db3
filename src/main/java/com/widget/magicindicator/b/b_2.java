package com.widget.magicindicator.b;

import android.content.Context;

/** Size helper of the indicator widgets. */
public final class b_2 {
    private b_2() {
    }

    /** dp to pixels, rounded. */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
