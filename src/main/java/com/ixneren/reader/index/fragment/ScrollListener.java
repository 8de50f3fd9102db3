package com.ixneren.reader.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * Shows the book-list bar at the bottom of the new store page once the list has been scrolled
 * past a fifth of the screen, unless the reader closed it or a book is being listened to.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final NewCompetitiveFragment fragment;

    ScrollListener(NewCompetitiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(fragment.getActivity() instanceof FrameActivity)) {
            return;
        }
        FrameActivity activity = (FrameActivity) fragment.getActivity();
        fragment.isLisenening = activity.isListeningBook();
        int offset = recyclerView.computeVerticalScrollOffset();
        if (offset > NetworkUtils.getScreenSize().second / 5) {
            activity.setHideContinueReadPop();
            fragment.isFirstScoll = true;
        }
        RelativeLayout bar = fragment.bottomLayout;
        if (bar == null || fragment.isLisenening || fragment.isMaualClose || fragment.dataBean == null) {
            return;
        }
        if (fragment.isFirstScoll && bar.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            lp.bottomMargin = activity.getBottomMargin();
            bar.setLayoutParams(lp);
            bar.setVisibility(View.VISIBLE);
            fragment.showBottom(bar);
        }
    }
}
