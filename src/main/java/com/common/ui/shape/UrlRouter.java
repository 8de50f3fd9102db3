package com.common.ui.shape;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** The rounded tag backgrounds of book lists. */
public final class UrlRouter {
    private UrlRouter() {
    }

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** A light grey filled tag. */
    public static GradientDrawable createShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(2));
        shape.setColor(Color.parseColor("#f5f5f5"));
        return shape;
    }

    /** A tag outlined in color. */
    public static GradientDrawable createStrokeShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(2));
        shape.setColor(Color.TRANSPARENT);
        shape.setStroke(Math.max(1, Math.round(dp(0.5f))), color);
        return shape;
    }
}
