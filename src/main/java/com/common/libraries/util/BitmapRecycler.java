package com.common.libraries.util;

import android.graphics.Bitmap;

/** Frees bitmaps that are no longer shown. */
public final class BitmapRecycler {
    private BitmapRecycler() {
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }
}
