/*
 * Finishes hiding the stair menu by removing its view, which is kept for reuse, and clearing both
 * flags; toggleStairMenu hid the inner views before the slide began.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class StairMenuHideListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    StairMenuHideListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        manager.pullDownView.removeView(manager.stairMenu);

        manager.stairMenuShown = false;
        manager.stairMenuAnimating = false;
    }
}
