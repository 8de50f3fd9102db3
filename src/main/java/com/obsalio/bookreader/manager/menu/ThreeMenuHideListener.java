/*
 * Finishes hiding the third menu. It removes the view and nulls the reference, so the next
 * toggleThreeMenu builds a new view with the requested type, then clears both flags.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class ThreeMenuHideListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    ThreeMenuHideListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.pullDownView.removeView(manager.threeMenu);
        manager.threeMenu = null;
        manager.threeMenuAnimating = false;
        manager.threeMenuShown = false;
    }
}
