/*
 * When the indicator slide animation finishes, SlideIndicator.updateTextColors runs so the tab
 * labels show the colours of the newly selected tab.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideAnimationEndListener extends AnimatorListenerAdapter {
    final SlideIndicator controller;

    SlideAnimationEndListener(SlideIndicator c){
        controller = c;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.updateTextColors();
    }
}
