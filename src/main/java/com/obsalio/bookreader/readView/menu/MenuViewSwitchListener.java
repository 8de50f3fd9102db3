/*
 * When a switch animation ends, any nonzero target state shows the menu and state 0 dismisses it.
 * The visible change therefore waits for the animation to finish.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuViewSwitchListener extends AnimatorListenerAdapter {
    final MenuView menuView;
    final int targetState;

    MenuViewSwitchListener(MenuView menuView, int targetState) {
        this.menuView = menuView;
        this.targetState = targetState;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (targetState != 0) {
            menuView.showMenu();
        } else {
            menuView.dismissMenu();
        }
    }
}
