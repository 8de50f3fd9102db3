package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain horizontal progress bar with a round thumb that the finger drags; it reports the start
 * of a drag, each whole-number progress change and the end of the drag.
 */
public class EasyProgress extends View {
    public interface OnProgressListener {
        void onTrackingStarted();

        void onProgressChanged(int progress);

        void onTrackingStopped();
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float progress;
    private OnProgressListener listener;

    public EasyProgress(Context context) {
        this(context, null);
    }

    public EasyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0xFFDDDDDD);
        progressPaint.setColor(0xFFFF7A3D);
        thumbPaint.setColor(0xFFFF7A3D);
        setMinimumHeight((int) (24 * getResources().getDisplayMetrics().density));
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressDrawable(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setThumb(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setProgressBack(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    private float radius() {
        return Math.max(4, getHeight() / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        float line = Math.max(2, r / 3);
        float x = left + (right - left) * (progress / max);
        canvas.drawRect(left, cy - line / 2, right, cy + line / 2, backPaint);
        canvas.drawRect(left, cy - line / 2, x, cy + line / 2, progressPaint);
        canvas.drawCircle(x, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        if (right <= left) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTrackingStarted();
                }
                // fall through to place the thumb
            case MotionEvent.ACTION_MOVE: {
                int old = (int) progress;
                setProgress((event.getX() - left) / (right - left) * max);
                if (listener != null && (int) progress != old) {
                    listener.onProgressChanged((int) progress);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTrackingStopped();
                }
                return true;
            default:
                return true;
        }
    }
}
