/*
 * Drives a vertical pull on PullDownView's reader view through ViewDragHelper and turns the pull
 * distance into a bookmark state that the reader activity shows. Moving above half of
 * pullThreshold sets dragDirection 1, and reaching half or more sets 2. Letting go in state 2
 * turns it into 3 while the view settles back to the top.
 */
package com.obsalio.bookreader.readView;

import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.View;

/**
 * Drag callback that lets the reader view be pulled down to toggle the bookmark.
 */
class PullDownDragCallback extends ViewDragHelper.Callback {
    final PullDownView pullDownView;

    PullDownDragCallback(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public boolean tryCaptureView(@NonNull View child, int pointerId) {
        // Capture needs the exact reader view and getRun() to return true.
        return child == pullDownView.readerView && pullDownView.getRun();
    }

    @Override
    public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
        super.onViewCaptured(capturedChild, activePointerId);
    }

    @Override
    public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        // Keeps the view between 0 and pullThreshold: with a threshold of 200, a top of 250
        // becomes 200 and -10 becomes 0.
        if (top < 0) {
            top = 0;
        }

        if (top > pullDownView.pullThreshold) {
            top = pullDownView.pullThreshold;
        }

        return top;
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        Log.e("滑动测试", "onViewPositionChanged--" + top + ",," + pullDownView.isDragging + ",," + pullDownView.pullHalfThreshold + ",,," + pullDownView.pullThreshold);
        if (top < pullDownView.pullHalfThreshold) {
            // getSaveMark runs only when isDragging first turns true; nothing in this callback
            // clears the flag again.
            if (!pullDownView.isDragging) {
                pullDownView.isDragging = true;
                pullDownView.readerActivity.getSaveMark();
            }
            pullDownView.dragDirection = 1;
            pullDownView.readerActivity.setBookMarkIcon(pullDownView.dragDirection);
        }
        if (top >= pullDownView.pullHalfThreshold) {
            pullDownView.dragDirection = 2;
            pullDownView.readerActivity.setBookMarkIcon(pullDownView.dragDirection);
        }

    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        Log.e("滑动测试", "onViewReleased--");
        // Released: slide back to the original position
        pullDownView.dragHelper.settleCapturedViewAt(0, 0);
        // The redraw lets the settle animation started above carry on over the following frames.
        pullDownView.invalidate();

        if (pullDownView.dragDirection == 2) {
            pullDownView.dragDirection = 3;
            pullDownView.readerActivity.setBookMarkIcon(pullDownView.dragDirection);
        }
    }

    @Override
    public int getViewVerticalDragRange(@NonNull View child) {
        // A positive range lets ViewDragHelper capture vertical drags even on children that
        // consume touches.
        return 1;
    }

    @Override
    public int getViewHorizontalDragRange(@NonNull View child) {
        // Horizontal position is not clamped here, so the default clamp keeps left at 0.
        return pullDownView.getMeasuredWidth() - child.getMeasuredWidth();
    }
}
