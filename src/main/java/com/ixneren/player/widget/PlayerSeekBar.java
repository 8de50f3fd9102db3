package com.ixneren.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Seek bar of the player page, in seconds: a track, a cached (buffered) part, the played part and a
 * thumb showing "mm:ss/mm:ss". Dragging the thumb seeks on release through OnSeekListener.
 */
public class PlayerSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int maxProgress;
    private int currentProgress;
    private int cacheProgress;
    private float progressBarHeight;
    private float cacheProgressBarHeight;
    private float currentProgressHeight;
    private int progressBarColor = 0xFFF2F2F2;
    private int cacheProgressBarColor = 0xFFCCCCCC;
    private int currentProgressColor = 0xFF5C6773;
    private int textBgColor = 0xFF5C6773;
    private int textColor = 0xFFFFFFFF;
    private float textSize;
    private boolean dragging;
    private OnSeekListener progressListener;

    public interface OnSeekListener {
        void onSeekTo(int progress);
    }

    public PlayerSeekBar(Context context) {
        this(context, null);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBarHeight = dp(2);
        cacheProgressBarHeight = dp(2);
        currentProgressHeight = dp(2);
        textSize = sp(10);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = (int) Math.max(0, Math.min(Integer.MAX_VALUE, maxProgress));
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        if (dragging) {
            return;
        }
        this.currentProgress = clamp(currentProgress);
        invalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCacheProgress(int cacheProgress) {
        this.cacheProgress = clamp(cacheProgress);
        invalidate();
    }

    public void setProgressBarHeight(float dpHeight) {
        progressBarHeight = dp(dpHeight);
        invalidate();
    }

    public void setCacheProgressBarHeight(float dpHeight) {
        cacheProgressBarHeight = dp(dpHeight);
        invalidate();
    }

    public void setCurrentProgressHeight(float dpHeight) {
        currentProgressHeight = dp(dpHeight);
        invalidate();
    }

    public void setProgressBarColor(int colorRes) {
        progressBarColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setCacheProgressBarColor(int colorRes) {
        cacheProgressBarColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setCurrentProgressColor(int colorRes) {
        currentProgressColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setTextBgColor(int colorRes) {
        textBgColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setTextColor(int colorRes) {
        textColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setTextSize(int spSize) {
        textSize = sp(spSize);
        requestLayout();
        invalidate();
    }

    public void setProgressListener(OnSeekListener progressListener) {
        this.progressListener = progressListener;
    }

    private int clamp(int progress) {
        if (progress < 0) {
            return 0;
        }
        return maxProgress > 0 && progress > maxProgress ? maxProgress : progress;
    }

    private String label() {
        return format(currentProgress) + "/" + format(maxProgress);
    }

    private static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private float thumbWidth() {
        paint.setTextSize(textSize);
        return paint.measureText(label()) + dp(12);
    }

    private float thumbHeight() {
        return textSize + dp(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(thumbHeight() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumbW = thumbWidth();
        float thumbH = thumbHeight();
        float left = getPaddingLeft();
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - thumbW;
        if (usable < 0) {
            usable = 0;
        }
        float centerY = getHeight() / 2f;
        float trackLeft = left + thumbW / 2;
        float trackRight = trackLeft + usable;

        drawBar(canvas, trackLeft, trackRight, centerY, progressBarHeight, progressBarColor);
        if (maxProgress > 0) {
            float cacheX = trackLeft + usable * cacheProgress / maxProgress;
            drawBar(canvas, trackLeft, cacheX, centerY, cacheProgressBarHeight, cacheProgressBarColor);
            float currentX = trackLeft + usable * currentProgress / maxProgress;
            drawBar(canvas, trackLeft, currentX, centerY, currentProgressHeight, currentProgressColor);
        }

        float thumbLeft = left + (maxProgress > 0 ? usable * currentProgress / maxProgress : 0);
        rect.set(thumbLeft, centerY - thumbH / 2, thumbLeft + thumbW, centerY + thumbH / 2);
        paint.setColor(textBgColor);
        canvas.drawRoundRect(rect, thumbH / 2, thumbH / 2, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(label(), rect.centerX(), centerY - (fm.ascent + fm.descent) / 2, paint);
    }

    private void drawBar(Canvas canvas, float from, float to, float centerY, float height, int color) {
        if (to <= from) {
            return;
        }
        paint.setColor(color);
        rect.set(from, centerY - height / 2, to, centerY + height / 2);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
    }

    private int progressAt(float x) {
        float thumbW = thumbWidth();
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - thumbW;
        if (usable <= 0 || maxProgress <= 0) {
            return 0;
        }
        float ratio = (x - getPaddingLeft() - thumbW / 2) / usable;
        return clamp(Math.round(ratio * maxProgress));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || maxProgress <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                currentProgress = progressAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                currentProgress = progressAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                currentProgress = progressAt(event.getX());
                invalidate();
                if (progressListener != null) {
                    progressListener.onSeekTo(currentProgress);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
