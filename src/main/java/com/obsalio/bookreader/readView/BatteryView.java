/*
 * Draws a battery indicator: a style bitmap stretched over the whole view, with a filled bar over
 * it whose width follows the charge level. onMeasure and both setters call updateRects, which
 * rebuilds the two rectangles and takes the fill colour from the bitmap. Nothing is drawn until a
 * bitmap is set and not yet recycled.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    private Paint paint;
    private Bitmap styleBitmap;
    private int batteryHeight;
    private int batteryWidth;
    private Rect innerRect;
    private Rect outerRect;
    /**
     * Inset in pixels between the outline and the fill bar.
     */
    private int padding = 4;

    /**
     * Charge level, used as a percentage out of 100.
     */
    private int electric;

    public BatteryView(Context context) {
        super(context);
        paint = new Paint();
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default by it, and UNSPECIFIED keeps the
     * default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    private void updateRects() {
        if (styleBitmap != null && !styleBitmap.isRecycled()) {
            outerRect = new Rect(0, 0, batteryWidth, batteryHeight);
            // Scales the level into the width left inside the padding. For example, width 50,
            // padding 4 and electric 60 give (int)(0.6 * 42) = 25.
            int charge = (int) ((electric / 100F) * (batteryWidth - padding * 2));
            // The fill colour is sampled from pixel (1, 1) of the style bitmap, so the bitmap must
            // be at least 2x2.
            int pixel= styleBitmap.getPixel(1, 1);
            paint.setColor(pixel);
            innerRect = new Rect(padding, padding, charge, batteryHeight - padding);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // updateRects builds the rects under the same bitmap check, and setStyleBitmap calls it.
        // So the rects exist whenever this check passes.
        if (styleBitmap != null && !styleBitmap.isRecycled()) {
            canvas.drawBitmap(styleBitmap, null, outerRect, null);
            canvas.drawRect(innerRect, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Defaults are 30 high and 50 wide when the parent does not fix the size.
        batteryHeight = measureDimension(30, heightMeasureSpec);
        batteryWidth = measureDimension(50, widthMeasureSpec);
        setMeasuredDimension(batteryWidth, batteryHeight);
        updateRects();
    }

    public void setElectric(int electric) {
        // Skips the rebuild and redraw when the level is unchanged.
        if (this.electric == electric) {
            return;
        }
        this.electric = electric;
        updateRects();
        invalidate();
    }

    public void setStyleBitmap(Bitmap styleBitmap) {
        this.styleBitmap = styleBitmap;
        updateRects();
        invalidate();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public void releaseBitmap() {
        // The bitmap is ReaderView's, shared by its three pages and recycled there; this drops it once recycled.
        if (styleBitmap != null && styleBitmap.isRecycled()) {
            styleBitmap.recycle();
            styleBitmap = null;
        }
    }

    public BatteryView(Context context, AttributeSet attrs, int defLyStyle) {
        super(context, attrs, defLyStyle);
        paint = new Paint();
    }
}
