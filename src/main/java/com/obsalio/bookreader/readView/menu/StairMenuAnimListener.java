/*
 * Animator listener for the stair menu. When an animation starts while animating is set, it hides
 * the menu views. When one ends with the flag cleared, it shows them.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.Animator;

class StairMenuAnimListener implements Animator.AnimatorListener {
    final StairMenuView view;

    StairMenuAnimListener(StairMenuView stairMenuView) {
        this.view = stairMenuView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Both checks read the flag when the callback fires. It must be true at start to hide the
        // views and false at end to show them. Cancel and repeat do nothing.
        if (view.animating) {
            view.hideMenuViews();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!view.animating) {
            view.showMenuViews();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
