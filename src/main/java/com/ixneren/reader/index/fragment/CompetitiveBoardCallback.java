/*
 * Connects BoardListPresenter to a CompetitiveFragment. The presenter fills the fragment's adapter
 * and calls setEmpty to settle the loading, refresh and empty-state UI, while onBookListLoaded
 * fills the featured book title and cover. Both methods write straight into the fragment's views
 * and fields, so those views have to exist before results arrive.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.view.BoardListPresenter;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

class CompetitiveBoardCallback implements BoardListPresenter.BoardView {

    final CompetitiveFragment fragment;

    CompetitiveBoardCallback(CompetitiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BoardAdapter getAdapter() {
        return fragment.adapter;
    }

    @Override
    public void setEmpty(boolean hasLoadMore) {
        // The log is written before the activity check, so it appears even when the UI update
        // below is skipped.
        WebViewLog.error("精选页请求", "请求页面数据" + fragment.tagId + "--网络请求--" + "成功");
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.getMainActivty().dismissLoading();
        // Without an adapter nothing below runs, not even stopping the refresh spinner.
        if (fragment.adapter != null) {
            fragment.refreshLayout.setRefreshing(false);
            if (fragment.adapter.getItemCount() == 0) {
                // Both branches push the empty view down by the title bar's current height so it
                // sits below the title; with a network the no-data state with a retry text is
                // shown, without one the no-network state.
                if (NetworkUtils.isNetworkAvailable()) {// 加载的图片显示在标题栏下边
                    RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) fragment.emptyView.getLayoutParams();
                    lp.topMargin = fragment.mTitleView.getHeight();
                    fragment.emptyView.showState(EmptyView.EmptyViewType.NO_DATA, -1, fragment.getString(R.string.txt_board_no_data), "\u70B9\u51FB\u91CD\u8BD5");
                } else {
                    RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) fragment.emptyView.getLayoutParams();
                    lp.topMargin = fragment.mTitleView.getHeight();
                    fragment.emptyView.show(EmptyView.EmptyViewType.NO_NET);
                }
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                // A fresh load (hasLoadMore false) jumps back to the first item, while a load-more
                // keeps the current scroll position.
                if (!hasLoadMore) {
                    fragment.layoutManager.scrollToPosition(0);
                }
            }
            ((FrameActivity) fragment.getActivity()).configTitleStyle(0);
        }
    }

    @Override
    public void onBookListLoaded(BookListBean bookListBean) {
        if (bookListBean == null) {
            return;
        }
        // Stored on the fragment because the scroll listener runs its bottom-layout show/hide
        // logic only while selectedBook is non-null.
        fragment.selectedBook = bookListBean.getData();
        fragment.titleView.setText(fragment.selectedBook.getBdDesc());
        // An empty cover URL hides the cover view entirely instead of loading the placeholder
        // drawable.
        if (TextUtils.isEmpty(fragment.selectedBook.getBookImg())) {
            fragment.bookCover.setVisibility(View.GONE);
        } else {
            fragment.bookCover.setVisibility(View.VISIBLE);
            ImageLoader.with(fragment.bookCover).loadImage(fragment.selectedBook.getBookImg(), R.drawable.shadow_book_cover_small);
        }
    }

}
