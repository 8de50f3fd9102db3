package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

import com.ixneren.reader.ui.util.GlobalApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiadu.book.R;

/** Book covers kept in memory by url, and the default cover. */
public final class BookImageUtils {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static Bitmap defaultCover;

    private BookImageUtils() {
    }

    public static Bitmap getCachedBitmap(String url) {
        return url == null ? null : CACHE.get(url);
    }

    /** Keeps bitmap under url and returns it. */
    public static Bitmap cacheBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            CACHE.put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * The cover from the image loader's disk cache, decoded near width x height; null when it is
     * not cached (nothing is downloaded). The bitmap is the caller's own.
     */
    public static Bitmap getSyncCacheBitmap(String url, int width, int height) {
        if (url == null || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        int sample = 1;
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), o);
    }

    public static synchronized Bitmap getDefaultCover() {
        if (defaultCover == null) {
            defaultCover = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_book_bg_small);
        }
        return defaultCover;
    }
}
