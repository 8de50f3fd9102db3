/*
 * Supplies the board presenter with the activity's adapter and, when data arrives, stops the
 * loading and refresh indicators and then chooses between an empty state and the list. With no
 * items it makes the title bar opaque and shows a no-data message or a network error, depending on
 * connectivity.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.mt.R;

import app.common.base.core.BoardPresenter;

class BoardDataCallback implements BoardPresenter.Callback {
    final BoardActivity activity;

    BoardDataCallback(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public BoardAdapter getAdapter() {
        return activity.boardAdapter;
    }

    @Override
    public void onDataLoaded(boolean isVisibleLastItem) {
        // Returns before touching any view while the activity is closing; dismissLoading still
        // runs when the adapter is null.
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        if (activity.boardAdapter == null) {
            return;
        }
        activity.refreshLayout.setRefreshing(false);
        if (activity.boardAdapter.getItemCount() == 0) {
            activity.titleBar.getBackground().setAlpha(255);
            activity.titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            if (NetworkUtils.isNetworkAvailable()) {
                activity.emptyView.showStateWithText(EmptyView.EmptyViewType.NO_DATA, -1,
                        activity.getString(com.xiadu.book.R.string.txt_board_no_data), "");
            } else {
                activity.emptyView.showState(EmptyView.EmptyViewType.NET_ERR);
            }
        } else {
            // The list jumps back to the top only when isVisibleLastItem is false; otherwise the
            // current scroll position is kept.
            if (!isVisibleLastItem) {
                activity.layoutManager.scrollToPosition(0);
            }
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
