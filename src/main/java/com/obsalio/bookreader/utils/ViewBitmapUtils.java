package com.obsalio.bookreader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps of views and of the reader's page backgrounds.
 */
public final class ViewBitmapUtils {
    private ViewBitmapUtils() {
    }

    /** The view drawn into a bitmap of its size, or null when it has no size. */
    public static Bitmap viewToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The background for a style: the image at that asset path, or a colour ("#rrggbb"), or plain
     * white.
     */
    public static Bitmap createBackground(Context context, String background) {
        if (context != null && background != null && !background.startsWith("#")) {
            try (InputStream in = context.getAssets().open(background)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b != null) {
                    return b;
                }
            } catch (IOException ignored) {
            }
        }
        int color = Color.WHITE;
        try {
            if (background != null && background.startsWith("#")) {
                color = Color.parseColor(background);
            }
        } catch (IllegalArgumentException ignored) {
        }
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
