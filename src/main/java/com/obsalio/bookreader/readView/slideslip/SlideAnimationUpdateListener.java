/*
 * On every animation frame, moves the tab indicator by setting its margin to the animator's
 * current value through SlideIndicator.setIndicatorMargin.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.animation.ValueAnimator;

class SlideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideIndicator controller;

    SlideAnimationUpdateListener(SlideIndicator c){
        controller = c;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The Object-to-int cast unboxes an Integer, so the animator must produce int values; a
        // Float here would throw ClassCastException.
        int margin = (int) valueAnimator.getAnimatedValue();
        controller.setIndicatorMargin(margin);
    }
}
