/*
 * Completes showing the top menu: it sets the shown flag and clears the animating flag before the
 * optional callback runs, then calls quitFullScreen. The manager's activity must be a
 * ReaderActivity, or the cast throws.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

import com.obsalio.bookreader.activity.ReaderActivity;

class TopMenuShowListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;
    final MenuManager.MenuCallback callback;

    TopMenuShowListener(MenuManager manager, MenuManager.MenuCallback callback) {
        manager.super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.topMenuShown = true;
        manager.topMenuAnimating = false;
        if (callback != null) {
            callback.onFinished();
        }
        ((ReaderActivity) manager.activity).quitFullScreen();
    }
}
