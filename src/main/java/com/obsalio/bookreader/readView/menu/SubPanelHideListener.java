/*
 * Animator end listener for the bottom menu's sub-panel. After a hide (visible false) it detaches
 * the sub-panel view and clears the field; a show leaves it in place.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SubPanelHideListener extends AnimatorListenerAdapter {
    final BottomMenuView menuView;
    final boolean visible;

    SubPanelHideListener(BottomMenuView bottomMenuView, boolean flag) {
        this.menuView = bottomMenuView;
        this.visible = flag;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (!visible) {
            menuView.removeView(menuView.subPanelView);
            menuView.subPanelView = null;
        }
    }
}
