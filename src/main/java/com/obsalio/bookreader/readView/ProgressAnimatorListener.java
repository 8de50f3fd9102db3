/*
 * Keeps ReadTaskProgressView's isAnimating flag true only while an animation runs, so the view can
 * tell when one is in progress.
 */
package com.obsalio.bookreader.readView;

import android.animation.Animator;

class ProgressAnimatorListener implements Animator.AnimatorListener {
    final ReadTaskProgressView progressView;

    ProgressAnimatorListener(ReadTaskProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        progressView.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        progressView.isAnimating = false;
    }

    /**
     * Nothing is done on cancel because a cancelled animator also reports onAnimationEnd, which
     * clears the flag.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
};
