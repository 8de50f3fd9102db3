/*
 * Builds shelf-sized cover bitmaps by painting a scaled shadow frame and then drawing a book image
 * inside an inset area of that frame, clipped by an opaque mask. Finished covers go into a static
 * LRU cache keyed by string. createShelfCover rounds the cover's corners and
 * createCoverWithoutMask clips it to a plain rectangle; both go through applyMask, which paints a
 * mask with drawShadowMask and fills it using SRC_IN. Each build rewrites the static shadow
 * insets, so the getShadow* getters report the last build and return 0 before any build has run.
 */
package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class AddShelfCoverBitmaps {
    /**
     * Sizes are counted in kilobytes through sizeOf. Eviction drops the least recently used entry
     * without recycling it.
     */
    private static LruCache<String, Bitmap> bitmapCache;
    /**
     * Insets of the cover area inside the frame, in pixels. Every create call overwrites them, so
     * only the last call's values survive.
     */
    private static int shadowRight, shadowLeft, shadowTop;
    private static final int coverWidth;
    private static final int coverHeight;

    static {
        // totalMemory is the heap the runtime has reserved so far, not its ceiling. Converted to
        // KB, an eighth of it bounds the cache; for example, a 64 MB heap gives 65536 / 8 = 8192
        // KB.
        int memoryClass = (int) (Runtime.getRuntime().totalMemory() / 1024);
        bitmapCache = new LruCache<String, Bitmap>(memoryClass / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Returns the pixel rows' byte size in KB, the same unit as the bound. A 280x380
                // ARGB_4444 cover has 560 row bytes, so 560 * 380 / 1024 = 207 KB.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };

        // Truncation applies at each step. A first screen value of 1080 gives (int) 280.8 = 280
        // wide and (int) 380.8 = 380 tall.
        coverWidth = (int) (NetworkUtils.getScreenSize().first * 0.26f);
        coverHeight = (int) (coverWidth * 1.36);
    }

    /**
     * Returns null for an empty key or a miss. A recycled entry is also removed here, so it is
     * never handed out again.
     */
    public static Bitmap getCachedBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        } else {
            bitmapCache.remove(key);
            return null;
        }
    }

    /**
     * The key is the drawable's integer id turned into text, so repeated calls reuse one build
     * until it is evicted. On a miss, the resource is decoded and composed with square corners.
     */
    public static Bitmap getAddShelfBitmap() {
        String key = R.drawable.add_shelf_bg + "";
        Bitmap bitmap = getCachedBitmap(key);
        if (bitmap != null) return bitmap;
        return createCoverWithoutMask(key, BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.add_shelf_bg));
    }

    public static Bitmap getDefaultBookCover() {
        String key = R.drawable.default_book_bg_small + "";
        Bitmap bitmap = getCachedBitmap(key);
        if (bitmap != null) return bitmap;
        return createShelfCover(key, BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_book_bg_small));
    }

    public static int getShadowLeft() {
        return shadowLeft;
    }

    public static int getShadowRight() {
        return shadowRight;
    }

    public static int getShadowTop() {
        return shadowTop;
    }

    /**
     * Returns null and caches nothing when cover is null or recycled. The cover itself stays with
     * the caller. The composite is cached under bookImg only when that key is non-empty, and the
     * returned bitmap is the cached one.
     */
    public static Bitmap createShelfCover(String bookImg, Bitmap cover) {
        if (null == cover || cover.isRecycled()) return null;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        // ARGB_4444 keeps the transparency of the shadow and the mask edges at two bytes per
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // 绘制边框和阴影背景
        Bitmap sourceBitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.shadow_book_cover);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        float scaleX = coverWidth * 1.0f / width;
        float scaleY = coverHeight * 1.0f / height;
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(sourceBitmap, coverWidth, coverHeight, false);
        recycleBitmap(sourceBitmap);

        // 绘制边框和阴影背景
        canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        // The scaled frame can be recycled right away because drawing has already copied its
        // pixels into the result.
        recycleBitmap(scaleBitmap);

        // 计算剩余区域的尺寸
        shadowLeft = 0;
        // Example: with a 140x190 shadow image and a 280x380 cover, both scales are 2. That gives
        // top 4, right 12 and bottom round(56 - 2) = 54, leaving a 268x322 area drawn at (0, 4).
        shadowTop = Math.round(2 * scaleY);
        shadowRight = Math.round(6 * scaleX);
        int shadowBottom = Math.round(28 * scaleY - 2);
        int mainWidth = coverWidth - shadowLeft - shadowRight;
        int mainHeight = coverHeight - shadowTop - shadowBottom;

        // 利用圆角作天地遮罩进行绘制封面
        int radius = NetworkUtils.dip2px(3);
        // The left corners are rounded by 3 dp and the right corners by 7 dp. The cover is drawn
        // after the frame so that it sits on top.
        scaleBitmap = applyMask(cover, mainWidth, mainHeight, radius, NetworkUtils.dip2px(7));
        canvas.drawBitmap(scaleBitmap, shadowLeft, shadowTop, paint);
        recycleBitmap(scaleBitmap);

        if (!TextUtils.isEmpty(bookImg))
            bitmapCache.put(bookImg, bitmap);

        return bitmap;
    }

    public static Bitmap createCoverWithoutMask(String bookImg, Bitmap cover) {
        if (null == cover || cover.isRecycled()) return null;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap bitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // 绘制边框和阴影背景
        Bitmap sourceBitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.shadow_book_cover);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        float scaleX = coverWidth * 1.0f / width;
        float scaleY = coverHeight * 1.0f / height;
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(sourceBitmap, coverWidth, coverHeight, false);
        recycleBitmap(sourceBitmap);

        // 绘制边框和阴影背景
        canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        recycleBitmap(scaleBitmap);

        // 计算剩余区域的尺寸
        shadowLeft = 0;
        shadowTop = Math.round(2 * scaleY);
        shadowRight = Math.round(6 * scaleX);
        int shadowBottom = Math.round(28 * scaleY - 2);
        int mainWidth = coverWidth - shadowLeft - shadowRight;
        int mainHeight = coverHeight - shadowTop - shadowBottom;

        // 不带圆角绘制封面
        scaleBitmap = applyMask(cover, mainWidth, mainHeight, 0, 0);
        canvas.drawBitmap(scaleBitmap, shadowLeft, shadowTop, paint);
        recycleBitmap(scaleBitmap);

        if (!TextUtils.isEmpty(bookImg))
            bitmapCache.put(bookImg, bitmap);

        return bitmap;
    }

    /**
     * Returns a new newWidth x newHeight bitmap holding source stretched to that size, visible
     * only where the mask is opaque. Only the scaled copy is recycled; source is not.
     */
    private static Bitmap applyMask(Bitmap source, int newWidth, int newHeight, int radius, int offset) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawShadowMask(canvas, newWidth, newHeight, radius, offset, paint);
        Bitmap scale = Bitmap.createScaledBitmap(source, newWidth, newHeight, false);

        // SRC_IN keeps the mask's coverage and takes its colours from the scaled cover, so
        // everything outside the mask stays transparent. It must be set after drawShadowMask,
        // because that method clears the xfermode.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scale, 0, 0, paint);
        recycleBitmap(scale);

        return bitmap;
    }

    /**
     * 绘制天地圆角遮罩
     */
    private static void drawShadowMask(Canvas canvas, int width, int height, int radius, int offset, Paint paint) {
        paint.setXfermode(null);
        paint.setColor(0xFF000000);
        // The pieces join into one opaque shape. The middle block spans x = radius to width -
        // offset, strips fill the space between the corners, and circles round the left corners by
        // radius and the right corners by offset. For example, radius 9 and offset 21 on a width
        // of 268 put the block from 9 to 247.
        canvas.drawRect(new Rect(radius, 0, width - offset, height), paint);
        canvas.drawRect(new Rect(0, radius, radius, height - radius), paint);
        canvas.drawRect(new Rect(width - offset, offset, width, height - offset), paint);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawCircle(radius, height - radius, radius, paint);
        canvas.drawCircle(width - offset, offset, offset, paint);
        canvas.drawCircle(width - offset, height - offset, offset, paint);
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) bitmap.recycle();
    }

    /**
     * Drops every entry. Bitmaps already handed out stay usable and are not recycled.
     */
    public static void clearCache() {
        bitmapCache.evictAll();
    }

    // The names other pages use.
    public static Bitmap getCachedCover(String key) {
        return getCachedBitmap(key);
    }

    /**
     * Composes a new rounded shelf cover from cover and caches it under bookImg. Returns the
     * composite, or null.
     */
    public static Bitmap cacheCover(String bookImg, Bitmap cover) {
        return createShelfCover(bookImg, cover);
    }

    public static Bitmap getDefaultCover() {
        return getDefaultBookCover();
    }
}
