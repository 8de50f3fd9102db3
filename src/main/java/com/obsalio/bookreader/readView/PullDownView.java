/*
 * A container that lets a ViewDragHelper drag its content, with the drag behaviour in a
 * PullDownDragCallback given this view. dispatchTouchEvent records whether each gesture began in
 * the upper half of the view. onInterceptTouchEvent lets the helper decide whether to take over a
 * gesture, and onTouchEvent feeds events to it. getRun gathers the activity's conditions into one
 * check, and the pull thresholds are recomputed from the height on each size change.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreaderlibrary.R;

public class PullDownView extends RelativeLayout {
    int dragDirection = 1;
    /**
     * A quarter of the view height. It is static, so it is shared by all instances. For example,
     * height 1920 gives 480, and pullHalfThreshold becomes 240.
     */
    static int pullThreshold;
    static int pullHalfThreshold;
    ViewDragHelper dragHelper;
    private int viewWidth;
    private int viewHeight;
    ReaderActivity readerActivity;
    ReaderView readerView;
    boolean isDragging = false;
    private boolean touchInTop;

    public PullDownView(Context context) {
        super(context);
        initDragHelper(context);
    }


    /**
     * The checks run in order and stop at the first failure, so later activity calls such as
     * closeMenu run only when every earlier check passes. It returns true only for a live activity
     * showing a non-negative page number, with settingEnd true, with justPregressShow, isAniRun,
     * closeMenu and longPressToOpen all false, and with the gesture begun in the top half.
     */
    final boolean getRun() {
        if (readerActivity == null || readerActivity.isFinishing()) {
            return false;
        }
        if (readerActivity.getShowPageNumber() < 0) {
            return false;
        }
        if (!readerActivity.settingEnd()) {
            return false;
        }

        if (readerActivity.justPregressShow()) {
            return false;
        }

        if (readerActivity.isAniRun()) {
            return false;
        }
        if (readerActivity.closeMenu()) {
            return false;
        }

        if (!touchInTop) {
            return false;
        }
        return !readerActivity.longPressToOpen();
    }

    @Override
    public void computeScroll() {
        if (dragHelper != null) {
            // Keeps invalidating while the helper is still settling a released view, which drives
            // the settle animation frame by frame.
            if (dragHelper.continueSettling(true)) {
                invalidate();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchInTop = false;
                // Compares the raw screen Y with half this view's height, so the result matches
                // the view's own half only when the view starts at the top of the screen.
                if (ev.getRawY() < viewHeight / 2) {
                    touchInTop = true;
                }
            }
        } catch (Exception e) {

        }

        return super.dispatchTouchEvent(ev);
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWith() {
        return viewWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        readerView = (ReaderView) findViewById(R.id.readView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean isTest = false;
        // Ending a gesture resets the helper and never intercepts.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        isDragging = false;

        try {
            isTest = dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            Log.e("滑动失败", "1--" + e.getMessage());

        }
        Log.e("滑动失败", "isTest--" + isTest);
        return isTest;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes and thresholds are updated only on a real change.
        if (w != oldw || h != oldh) {
            viewWidth = w;
            viewHeight = h;
            pullThreshold = viewHeight / 4;
            pullHalfThreshold = pullThreshold / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            Log.e("滑动失败", "2--" + e.getMessage());
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    private void initDragHelper(Context context) {
        // The context must be a ReaderActivity, or the cast throws.
        readerActivity = (ReaderActivity) context;
        dragHelper = ViewDragHelper.create(this, new PullDownDragCallback(this));

    }

    public PullDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper(context);
    }
}
