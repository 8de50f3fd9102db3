/*
 * Animation listener that swaps the filter's visible part at the start of the animation: the top
 * layout goes GONE and the content layout becomes VISIBLE; nothing happens at the end.
 */
package com.ixneren.reader.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BookStoreFilterSwapListener extends AnimatorListenerAdapter {
    final BookStoreFilterView filterView;

    BookStoreFilterSwapListener(BookStoreFilterView view) {
        this.filterView = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.filterView.topLayout.setVisibility(View.GONE);
        this.filterView.contentLayout.setVisibility(View.VISIBLE);
    }
}
