/*
 * Completes showing the stair menu. The flags are set first because setPagerInfo only forwards
 * chapter info while stairMenuShown is true, so info stored during the animation reaches the view
 * here.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class StairMenuShowListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    StairMenuShowListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.stairMenuShown = true;
        manager.stairMenuAnimating = false;
        if (manager.stairMenu != null) {
            manager.stairMenu.showMenuViews();
        }
        manager.setPagerInfo(manager.pagerInfo);
    }
}
