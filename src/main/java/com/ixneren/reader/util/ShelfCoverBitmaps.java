/*
 * Composes bookshelf images: single book covers, small thumbnails, and group covers that tile up
 * to four book thumbnails in a two-by-two grid. Each image is built by painting a scaled shadow
 * frame and then an image clipped by an opaque mask through SRC_IN. Finished book and group covers
 * go into a static LRU cache bounded in kilobytes. createBookCover and createGroupCover both
 * rewrite shared static insets and metrics that the getters expose, so the getters reflect
 * whichever ran last and read 0 before either has run. A group cover whose book images are not yet
 * cached starts async loads and is left uncached, so a later call rebuilds it.
 */
package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xiadu.book.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShelfCoverBitmaps {
    /**
     * Holds book covers under their image key, group covers under the group's image key, and the
     * empty-group placeholder under a fixed key.
     */
    private static LruCache<String, Bitmap> bitmapCache;
    /**
     * The shadow* insets come from the last createBookCover or createGroupCover. groupInnerLeft
     * and groupFrameHeight are set only by createGroupCover for a non-empty group, and coverRadius
     * only by createBookCover.
     */
    private static int shadowRight, shadowLeft, shadowTop, groupInnerLeft, coverRadius, groupFrameHeight;
    private static final int coverWidth;
    private static final int coverHeight;

    public static int bookCoverMode = 1;

    static {
        int memoryClass =
                (int) (Runtime.getRuntime().totalMemory() / 1024)
                        ;
        // The bound is 0.8 of the heap reserved so far, in KB; for example, 64 MB gives 52428 KB.
        bitmapCache = new LruCache<String, Bitmap>((int) (memoryClass * 0.8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };

        coverWidth = (int) (NetworkUtils.getScreenSize().first * 0.26f);
        // With a height ratio of 1.5, a first screen value of 1080 gives a 280 x 420 cover.
        coverHeight = (int) (coverWidth * 1.5);
    }

    /**
     * Empty keys and misses return null. A recycled entry is evicted before null is returned.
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

    public static Bitmap getDefaultBookCover() {
        String key = R.drawable.default_book_bg_small + "";
        Bitmap bitmap = getCachedBitmap(key);
        if (bitmap != null) return bitmap;
        return createBookCover(key, BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_book_bg_small));
    }

    public static int getGroupFrameHeight() {
        return groupFrameHeight;
    }

    public static int getGroupInnerLeft() {
        return groupInnerLeft;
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

    // Names other pages use for the cover calls.
    public static Bitmap getDefaultCover() {
        return getDefaultBookCover();
    }

    public static Bitmap getCachedCover(String key) {
        return getCachedBitmap(key);
    }

    public static Bitmap getCover(String key) {
        return getCachedBitmap(key);
    }

    public static Bitmap createCover(String bookImg, Bitmap cover) {
        return createBookCover(bookImg, cover);
    }

    // Cover decorations placed against the drawn cover's shadow (names the shelf adapter uses).
    public static int getUpdateTipTopMargin() {
        // The update-tip margins reuse the last drawn insets, so they match a cover only once a
        // cover has been built.
        return shadowTop;
    }

    public static int getUpdateTipRightMargin() {
        return shadowRight;
    }

    /** No extra offset for the group's book count; the adapter then uses its default. */
    public static int getGroupNumberBottomMargin() {
        return 0;
    }

    public static int getCoverRadius() {
        return coverRadius;
    }

    /**
     * Returns null without caching when cover is null or recycled. Otherwise the composite is
     * cached under bookImg when that key is non-empty, and the same bitmap is returned, so the
     * caller shares it with the cache.
     */
    public static Bitmap createBookCover(String bookImg, Bitmap cover) {
        if (null == cover || cover.isRecycled()) return null;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap bitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Bitmap sourceBitmap = null;
        try {
            // The asset copy is tried first. An IOException or an undecodable stream falls back to
            // the packaged drawable.
            sourceBitmap = BitmapFactory.decodeStream(GlobalApp.getInstance().getAssets().open("res/shadow_book_cover.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == sourceBitmap)
            sourceBitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.shadow_book_cover);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int newWidth = coverWidth;
        int newHeight = coverHeight;
        float scaleY = newHeight * 1.0f / height;

        // 缩放图片
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, false);
        recycleBitmap(sourceBitmap);

        // 绘制边框和阴影背景
        canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        recycleBitmap(scaleBitmap);

        // 计算剩余区域的尺寸
        float scaleX = newWidth * 1.0f / width;
        // Example: a 140x210 shadow image and a 280x420 cover give scales of 2. Then left =
        // round(15.5) = 16, top = 6, right = 16 and bottom = round(63.5) = 64, leaving a 248x350
        // area drawn at (16, 6).
        shadowLeft = Math.round(8 * scaleX - 1 / 2f);
        shadowTop = Math.round(3 * scaleY);
        shadowRight = Math.round(8 * scaleX);
        int shadowBottom = Math.round(32 * scaleY - 1 / 2f);
        int mainWidth = coverWidth - shadowLeft - shadowRight;
        int mainHeight = coverHeight - shadowTop - shadowBottom;

        // coverRadius holds this call's shadowBottom, which is 64 in the example above.
        int cornerRadius = shadowBottom;
        coverRadius = cornerRadius;

        // 绘制封面
        scaleBitmap = applyShadowMask(cover, mainWidth, mainHeight, 14, 14, true);
        canvas.drawBitmap(scaleBitmap, shadowLeft, shadowTop, paint);
        recycleBitmap(scaleBitmap);

        if (!TextUtils.isEmpty(bookImg))
            bitmapCache.put(bookImg, bitmap);

        return bitmap;
    }

    /**
     * Works like createBookCover, with these differences: it uses the requested size and the small
     * shadow image, keeps its insets in locals so the shared statics are untouched, and caches
     * nothing. Returns null for a null or recycled cover.
     */
    private static Bitmap createSmallCover(Bitmap cover, int width, int height) {
        if (null == cover || cover.isRecycled()) return null;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Bitmap sourceBitmap = null;
        try {
            sourceBitmap = BitmapFactory.decodeStream(GlobalApp.getInstance().getAssets().open("res/shadow_book_cover_small.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == sourceBitmap)
            sourceBitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.shadow_book_cover_small);
        int width1 = sourceBitmap.getWidth();
        int height1 = sourceBitmap.getHeight();
        float scaleX = width * 1.0f / width1;
        float scaleY = height * 1.0f / height1;
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, false);
        recycleBitmap(sourceBitmap);

        // 绘制边框和阴影背景
        canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        recycleBitmap(scaleBitmap);

        // Example: if the small shadow image is 124x172 and so is the target, the scales are 1.
        // The insets are 6, 3, 6 and round(11.5) = 12, so a 112x157 cover is drawn at (6, 3).
        int shadowLeft = Math.round(6 * scaleX);
        int shadowTop = Math.round(3 * scaleY);
        int shadowRight = Math.round(6 * scaleX);
        int shadowBottom = Math.round(12 * scaleY - 1 / 2f);// 封面下面需要减去0.5个像素
        int mainWidth = width - shadowLeft - shadowRight;
        int mainHeight = height - shadowTop - shadowBottom;

        // 绘制封面
        scaleBitmap = applyShadowMask(cover, mainWidth, mainHeight, 14, 14, false);
        canvas.drawBitmap(scaleBitmap, shadowLeft, shadowTop, paint);
        recycleBitmap(scaleBitmap);

        return bitmap;
    }

    /**
     * A null group, a group without an image key and an empty group all share one placeholder
     * cached under a fixed key. Any other group is composed afresh on every call, without looking
     * in the cache.
     */
    public static Bitmap getGroupCover(ShelfBookGroup group) {
        String key = "2131231593";
        Bitmap bitmap = null;
        if (group == null || TextUtils.isEmpty(group.getBookImg()) || group.isEmpty()) {
            bitmap = bitmapCache.get(key);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.shadow_group_cover);
                bitmapCache.put(key, bitmap);
            }
        } else {
            bitmap = createGroupCover(group);
        }
        return bitmap;
    }

    public static void removeCached(String key) {
        if (!TextUtils.isEmpty(key))
            bitmapCache.remove(key);
    }

    /**
     * A BitmapDrawable gives back the bitmap it holds, not a copy. A nine-patch is rendered at its
     * intrinsic size, into ARGB_8888 unless it is opaque, in which case RGB_565 is used. Any other
     * drawable gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {

            Bitmap bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns a new ARGB_4444 bitmap of the same size with corners rounded by rx and ry. The round
     * rect is drawn first as the mask, then SRC_IN paints source only inside it; source is left
     * intact.
     */
    public static Bitmap roundCorners(Bitmap source, int rx, int ry) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, rx, ry, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    /**
     * Returns null for a null group. It draws the frame, then the group background in the inset
     * area, then up to four book thumbnails. An empty group gets only the frame and background and
     * is never cached.
     */
    public static Bitmap createGroupCover(ShelfBookGroup group) {
        if (null == group) return null;

        Bitmap groupBitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.ic_group_bg);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap bitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // 绘制框架边框和阴影
        Bitmap sourceBitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.shadow_book_cover);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        float scaleX = coverWidth * 1.0f / width;
        float scaleY = coverHeight * 1.0f / height;
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(sourceBitmap, coverWidth, coverHeight, false);
        recycleBitmap(sourceBitmap);

        // 绘制边框和阴影
        canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        recycleBitmap(scaleBitmap);

        // These values overwrite the insets that createBookCover set, so after a group build the
        // shadow getters report the group's values.
        shadowLeft = 0;
        shadowTop = 0;
        shadowRight = Math.round(2 * scaleX);
        int shadowBottom = Math.round(2 * scaleY - 2);
        int mainWidth = coverWidth - shadowLeft - shadowRight;
        int mainHeight = coverHeight - shadowTop - shadowBottom;

        // 绘制封面
        scaleBitmap = applyShadowMask(groupBitmap, mainWidth, mainHeight, 14, 14, false);
        canvas.drawBitmap(scaleBitmap, shadowLeft, shadowTop, paint);
        recycleBitmap(scaleBitmap);

        boolean isCache = false;

        // 绘制图书
        if (!group.isEmpty()) {
            isCache = true;
            // Example with scales of 2 and a 280x420 cover: groupWidth = round(12.5) = 13 and
            // paddingTop = 32.5, so groupTop = 33 and groupFrameHeight = 38. Thumbnails are (280 -
            // 5 - 26) / 2 = 124 wide and (420 - 10 - 33 - 33) / 2 = 172 tall.
            int groupWidth = Math.round(scaleX * 6 + 0.5f);
            float scaleBounds = 0.5f;
            float paddingTop = scaleY * 16 + scaleBounds;
            int groupTop = Math.round(paddingTop); // 向上取整
            groupFrameHeight = Math.round(paddingTop) + 5;
            int groupPadding = 5;  // 图书之间的间距

            int smallWidth = (coverWidth - groupPadding - groupWidth * 2) / 2;
            int smallHeight = (coverHeight - groupPadding * 2 - groupTop - Math.round(paddingTop)) / 2;
            groupInnerLeft = smallWidth;

            // Sorting a copy leaves the list taken from the group in its own order.
            List<ShelfBook> bookList = new ArrayList<>();
            bookList.addAll(group.getBooks());
            BookshelfManager.getInstance().sortBooks(bookList);

            int index = 0;
            for (ShelfBook book : bookList) {
                // Only the first four books after sorting are drawn; reaching index 4 ends the
                // loop.
                if (index > 3) break;

                Bitmap b = BookImageUtils.getSyncCacheBitmap(book.getBookImg(), smallWidth, smallHeight);
                // On a miss, the default image is drawn for now, the group cover is marked
                // uncacheable, and an async load starts through the shared listener.
                if (b == null) {
                    b = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_book_bg_small);
                    isCache = false;
                    ImageLoader.getInstance().loadImage(book.getBookImg(), loadingListener);
                }

                Bitmap smalls = createSmallCover(b, smallWidth, smallHeight);
                recycleBitmap(b);
                if (smalls != null) {
                    // Cells fill row by row, using column index % 2 and row index / 2. In the
                    // example, index 3 lands at x = 13 + 124 + 5 = 142 and y = 33 + 172 + 5 = 210,
                    // since y adds groupPadding once whatever the row.
                    int left = index % 2;
                    int right = index / 2;
                    canvas.drawBitmap(smalls, groupWidth + smallWidth * left + groupPadding * left, groupTop + smallHeight * right + groupPadding, paint);
                }

                index++;
            }
        }

        // 只有组内图书封面都已从缓存取得时才缓存分组封面
        if (isCache && !TextUtils.isEmpty(group.getBookImg()))
            bitmapCache.put(group.getBookImg(), bitmap);

        return bitmap;
    }

    /**
     * Paints the mask with drawShadowMask, then draws source scaled to the target size using
     * SRC_IN. Only the scaled copy is recycled; source is not.
     */
    private static Bitmap applyShadowMask(Bitmap source, int newWidth, int newHeight, int radius, int offset, boolean hasRound) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawShadowMask(canvas, newWidth, newHeight, radius, offset, paint);
        Bitmap scale = Bitmap.createScaledBitmap(source, newWidth, newHeight, false);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scale, 0, 0, paint);
        recycleBitmap(scale);

        return bitmap;
    }

    private static void drawShadowMask(Canvas canvas, int width, int height, int radius, int offset, Paint paint) {
        paint.setXfermode(null);
        paint.setColor(0xFF000000);
        // The pieces join into one opaque shape. With radius and offset both 14, the left and
        // right corners are rounded alike; on a width of 248 the middle block spans 14 to 234.
        canvas.drawRect(new Rect(radius, 0, width - offset, height), paint);
        canvas.drawRect(new Rect(0, radius, radius, height - radius), paint);
        canvas.drawRect(new Rect(width - offset, offset, width, height - offset), paint);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawCircle(radius, height - radius, radius, paint);
        canvas.drawCircle(width - offset, offset, offset, paint);
        canvas.drawCircle(width - offset, height - offset, offset, paint);
    }

    private static Bitmap createShadowBar(int height, int radius) {
        int width = NetworkUtils.dip2px(8);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        paint.setColor(0x1F333333);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        // The bitmap is 8 dp wide and filled with translucent grey. The round rect is twice that
        // width, so only its left rounded corners fall inside the bitmap.
        RectF rectF = new RectF(0, 0, width * 2, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return bitmap;
    }

    /**
     * One listener instance is shared by every async cover load that createGroupCover starts.
     */
    private static ImageLoadingListener loadingListener = new ImageLoadListener();

    private static void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) bitmap.recycle();
    }

    public static void clearCache() {
        // Empties the cache without recycling anything, so callers holding bitmaps can keep using
        // them.
        bitmapCache.evictAll();
    }
}
