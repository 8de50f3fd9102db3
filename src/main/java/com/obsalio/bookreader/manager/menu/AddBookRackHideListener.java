/*
 * Finishes hiding the add-to-rack button when its shrink animation ends. It takes the view out of
 * the container but keeps the reference for reuse, and clears both flags.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class AddBookRackHideListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    AddBookRackHideListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.pullDownView.removeView(manager.addBookRackView);
        manager.addBookRackShown = false;
        manager.addBookRackAnimating = false;
    }
}
