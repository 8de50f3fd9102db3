/*
 * Animator end listener for the bottom menu's panel. When visible is false it detaches the panel
 * view and clears the field. After a show animation the panel stays attached.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelHideListener extends AnimatorListenerAdapter {
    final BottomMenuView menuView;
    final boolean visible;

    PanelHideListener(BottomMenuView bottomMenuView, boolean flag) {
        this.menuView = bottomMenuView;
        this.visible = flag;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (!visible) {
            menuView.removeView(menuView.panelView);
            menuView.panelView = null;
        }
    }
}
