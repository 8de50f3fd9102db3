/*
 * Animation listener for the filter's show animation: the top layout becomes visible at the start,
 * and the content layout is set to GONE when the animation ends.
 */
package com.ixneren.reader.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BookStoreFilterShowListener extends AnimatorListenerAdapter {
    final BookStoreFilterView filterView;

    BookStoreFilterShowListener(BookStoreFilterView view) {
        this.filterView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.filterView.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.filterView.topLayout.setVisibility(View.VISIBLE);
    }
}
