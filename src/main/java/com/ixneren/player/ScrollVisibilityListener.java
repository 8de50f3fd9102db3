/*
 * Shows the activity's controller button and title line once the scroll view passes a pixel
 * threshold, and hides them again below it.
 */
package com.ixneren.player;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * 页面滑动监听
 */
class ScrollVisibilityListener implements NestedScrollView.OnScrollChangeListener {

    final PlayerActivity activity;
    final int threshold;

    ScrollVisibilityListener(PlayerActivity activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The comparison is strict: with threshold 300, scrollY 301 shows the views and 300 hides
        // them.
        if (threshold < scrollY) {
            // Only controllerButton's state is checked, and both views change together, only when
            // that state flips.
            if (activity.controllerButton.getVisibility() != View.VISIBLE) {
                activity.controllerButton.setVisibility(View.VISIBLE);
                activity.titleLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.controllerButton.getVisibility() == View.VISIBLE) {
                // INVISIBLE rather than GONE keeps their layout space, so the page does not shift
                // when they toggle.
                activity.controllerButton.setVisibility(View.INVISIBLE);
                activity.titleLine.setVisibility(View.INVISIBLE);
            }
        }
    }
}
