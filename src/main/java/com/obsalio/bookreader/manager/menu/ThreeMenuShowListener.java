/*
 * Marks the third menu as shown and clears its animating flag once its slide-in ends, so the next
 * toggleThreeMenu takes the hide path.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

class ThreeMenuShowListener extends MenuManager.BaseAnimationListener {
    final MenuManager manager;

    ThreeMenuShowListener(MenuManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);

        manager.threeMenuShown = true;
        manager.threeMenuAnimating = false;
    }
}
