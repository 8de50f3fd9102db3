package com.ixneren.reader.ui;

import android.view.View;
import android.view.animation.Animation;

/** When the splash image has faded out it is hidden, so the ad below is shown. */
class FlashFadeOutListener implements Animation.AnimationListener {
    final TailAdFlashActivity activity;

    FlashFadeOutListener(TailAdFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animationDone = true;
        activity.flashImageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
