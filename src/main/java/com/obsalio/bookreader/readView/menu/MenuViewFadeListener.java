/*
 * Animator end listener for the menu view's shadow. After a fade towards alpha 0 it detaches the
 * shadow view and clears the menu view's field. A fade towards any other alpha leaves the shadow
 * in place.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuViewFadeListener extends AnimatorListenerAdapter {
    final MenuView menuView;
    final float targetAlpha;

    MenuViewFadeListener(MenuView menuView, float targetAlpha) {
        this.menuView = menuView;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (targetAlpha == 0f) {
            menuView.removeView(menuView.shadowView);
            menuView.shadowView = null;
        }
    }
}
