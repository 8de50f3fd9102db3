/*
 * Animator end listener for the more menu. It removes the more menu view and clears the field only
 * when the target state is 1. Any other state leaves the view attached.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuViewRemoveListener extends AnimatorListenerAdapter {
    final MenuView menuView;
    final int targetState;

    MenuViewRemoveListener(MenuView menuView, int targetState) {
        this.menuView = menuView;
        this.targetState = targetState;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (targetState == 1) {
            menuView.removeView(menuView.moreMenuView);
            menuView.moreMenuView = null;
        }
    }
}
