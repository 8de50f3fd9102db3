/*
 * Completes hiding the top menu: it removes the view but keeps it for reuse, runs the callback
 * before clearing the flags, and then calls enterFullScreen on the ReaderActivity. A callback,
 * such as the one that opens the second menu, therefore runs while topMenuAnimating is still true.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

import com.obsalio.bookreader.activity.ReaderActivity;

class TopMenuHideListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;
    final MenuManager.MenuCallback callback;

    TopMenuHideListener(MenuManager manager, MenuManager.MenuCallback callback) {
        manager.super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.pullDownView.removeView(manager.topMenu);
        if (callback != null) {
            callback.onFinished();
        }
        manager.topMenuShown = false;
        manager.topMenuAnimating = false;
        ((ReaderActivity) manager.activity).enterFullScreen();
    }
}
