package com.ixneren.reader.ui;

import android.view.animation.Animation;

/** The shelf select menu slid in: the selection counts are refreshed. */
class BottomAnimationListener implements Animation.AnimationListener {
    final FrameActivity activity;

    BottomAnimationListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.doSelectChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
