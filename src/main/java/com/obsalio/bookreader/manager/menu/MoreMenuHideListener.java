/*
 * Finishes closing the more menu when its collapse ends. It removes the view and drops the
 * reference, so the next toggleMoreMenu builds a new one, and it clears both flags.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class MoreMenuHideListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    MoreMenuHideListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.pullDownView.removeView(manager.moreMenu);
        manager.moreMenu = null;

        manager.moreMenuShown = false;
        manager.moreMenuAnimating = false;
    }
}
