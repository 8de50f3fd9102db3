/*
 * Marks the more menu as shown and clears its animating flag when the grow animation ends, so the
 * next toggleMoreMenu closes it.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class MoreMenuShowListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    MoreMenuShowListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.moreMenuShown = true;
        manager.moreMenuAnimating = false;
    }
}
