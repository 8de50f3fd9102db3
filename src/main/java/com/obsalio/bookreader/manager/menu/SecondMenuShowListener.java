/*
 * Completes showing the second menu: it sets the menu shown, clears the animating flag, runs the
 * optional callback and then asks the view to refresh its state. Neither the hide listener nor
 * toggleSecondMenu nulls the reference, so it is set here.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class SecondMenuShowListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;
    final MenuManager.MenuCallback callback;

    SecondMenuShowListener(MenuManager manager, MenuManager.MenuCallback callback) {
        manager.super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.secondMenuShown = true;
        manager.secondMenuAnimating = false;
        if (callback != null) {
            callback.onFinished();
        }
        manager.secondMenu.refreshState();
    }
}
