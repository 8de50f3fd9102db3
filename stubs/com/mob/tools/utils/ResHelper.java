// Stand-in for the MobTech tools' ResHelper: dp to px and the screen width.
package com.mob.tools.utils;

import android.content.Context;

public final class ResHelper {
    private ResHelper() {
    }

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
