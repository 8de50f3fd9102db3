/*
 * Finishes hiding the second menu by removing the view, keeping the reference for reuse, running
 * the callback and then clearing the flags. The callback therefore runs while secondMenuShown and
 * secondMenuAnimating are still true.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class SecondMenuHideListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;
    final MenuManager.MenuCallback callback;

    SecondMenuHideListener(MenuManager manager, MenuManager.MenuCallback callback) {
        manager.super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.pullDownView.removeView(manager.secondMenu);
        if (callback != null) {
            callback.onFinished();

        }
        manager.secondMenuShown = false;
        manager.secondMenuAnimating = false;
    }
}
