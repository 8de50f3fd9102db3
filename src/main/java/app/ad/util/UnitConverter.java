package app.ad.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the ad views built in code.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
