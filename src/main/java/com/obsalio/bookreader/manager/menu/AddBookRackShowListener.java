/*
 * Marks the add-to-rack button as shown and no longer animating once its grow animation ends; the
 * view stays where toggleAddBookRack added it.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class AddBookRackShowListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    AddBookRackShowListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.addBookRackShown = true;
        manager.addBookRackAnimating = false;
    }
}
