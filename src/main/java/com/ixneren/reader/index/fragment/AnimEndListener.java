package com.ixneren.reader.index.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

/** When the bottom bar's hide animation ends the bar is taken out of the layout and reset. */
class AnimEndListener extends AnimatorListenerAdapter {
    final NewCompetitiveFragment fragment;
    final RelativeLayout view;

    AnimEndListener(NewCompetitiveFragment fragment, RelativeLayout view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setAlpha(1f);
        view.setScaleY(1f);
    }
}
