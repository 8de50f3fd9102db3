/*
 * Animation listener for hiding the book store filter: the top layout disappears as soon as the
 * animation starts, and the content layout is set to GONE only once it finishes, so the content
 * stays visible while animating.
 */
package com.ixneren.reader.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BookStoreFilterHideListener extends AnimatorListenerAdapter {
    final BookStoreFilterView filterView;

    BookStoreFilterHideListener(BookStoreFilterView view) {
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
        this.filterView.topLayout.setVisibility(View.GONE);
    }
}
