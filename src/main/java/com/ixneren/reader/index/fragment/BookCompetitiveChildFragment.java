/*
 * Shows one channel's list of board entries in a RecyclerView and hands loading to a
 * ChannelBoardPresenter created for that channel. initView reads the channel id from the fragment
 * arguments, then builds the adapter, grid layout manager, spacing decoration and presenter in
 * that order. The presenter reaches the adapter through presenterCallback and reports each load
 * back through it, and those results are forwarded to the parent through ChildFragmentListener.
 * The parent must call setScrollListener and setListener before the view is created, because
 * initView only attaches a scroll listener that is already set. release tears down the presenter,
 * adapter and decoration, after which the adapter-backed queries return false, null or zero.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.index.ChannelBoardPresenter;
import com.ixneren.reader.index.BoardLayoutHelper;
import com.ixneren.reader.index.adapter.BoardListAdapter;
import com.ixneren.reader.index.entity.BoardType;
import com.ixneren.reader.index.entity.BoardEntry;
import com.ixneren.reader.index.view.BoardCarouselBannerView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class BookCompetitiveChildFragment extends BaseFragment {

    /**
     * Falls back to 6 when no arguments or no "channel" key are present; the value is passed to
     * both the adapter and the presenter, so it must be final before setupAdapter runs.
     */
    private int channel = 6;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private BoardListAdapter adapter;
    private BoardLayoutHelper.BoardSpacingDecoration itemDecoration;
    private ChannelBoardPresenter presenter;
    private RecyclerView.OnScrollListener scrollListener;
    private ChildFragmentListener listener;

    /**
     * The presenter reads the list through getAdapter and calls onDataLoaded after each load
     * finishes.
     */
    private ChannelBoardPresenter.BoardPresenterCallback presenterCallback = new ChannelBoardPresenter.BoardPresenterCallback() {

        @Override
        public BoardListAdapter getAdapter() {
            return adapter;
        }

        @Override
        public void onDataLoaded(boolean isOnceLoad) {
            // Results that arrive after the activity is gone or finishing are dropped, so neither
            // the adapter nor the parent listener is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // onLoadEnd is sent for every load that ends, pairing with the onLoadStart sent in
            // refreshData.
            if (listener != null) {
                listener.onLoadEnd();
            }
            if (adapter != null) {
                // An empty result selects the empty view by network state, and tapping that view
                // reloads through the empty click listener. The parent is also told through
                // onScrollToEnd, which it uses to turn pull-to-refresh back on.
                if (adapter.getItemCount() == 0) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        adapter.setEmptyViewType(EmptyView.EmptyViewType.NO_DATA);
                    } else {
                        adapter.setEmptyViewType(EmptyView.EmptyViewType.NO_NET);
                    }
                    if(listener != null) {
                        listener.onScrollToEnd();
                    }
                } else {
                    if (listener != null) {
                        // isOnceLoad reaches the parent as needCheckBanner; the parent scrolls to
                        // the top and reattaches the banner only when it is false.
                        listener.onDataUpdated(isOnceLoad);
                    }
                }
            }
        }
    };

    /**
     * The channel is stored under the "channel" key, which initView reads back.
     */
    public static BookCompetitiveChildFragment newInstance(int channel) {
        BookCompetitiveChildFragment fragment = new BookCompetitiveChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_competitive_child;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channel = bundle.getInt("channel", 6);
        }
        recyclerView = (RecyclerView) findView(R.id.tab_competitive_list_view);
        // Only a listener set before initView is attached; a later setScrollListener call does not
        // reach this view.
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter and the presenter survive view recreation. The layout manager and decoration
        // are rebuilt every time because they belong to the newly inflated RecyclerView.
        if (adapter == null) {
            adapter = new BoardListAdapter(getActivity(),
                    new BoardListAdapter.BoardItemClickListener() {
                        @Override
                        public void onItemClick(BoardEntry entry) {
                            // EXCHANGE_BOOK entries open through openExchangeBoard; every other
                            // type opens through openBoard, both keyed by the entry id.
                            if(entry.getType() == BoardType.EXCHANGE_BOOK){
                                if(presenter != null){
                                    presenter.openExchangeBoard(entry.getId());
                                }
                            } else {
                                if(presenter != null){
                                    presenter.openBoard(entry.getId());
                                }
                            }
                        }
                    },channel,getLogTag());
            adapter.setEmptyClickListener(new EmptyView.EmptyViewClickListener() {
                @Override
                public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
                    if (presenter != null) {
                        presenter.loadData();
                    }
                }
            });
        }
        layoutManager = BoardLayoutHelper.createLayoutManager(getActivity(), adapter);
        recyclerView.setLayoutManager(layoutManager);
        itemDecoration = BoardLayoutHelper.createSpacingDecoration(adapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Redraws any items a reused adapter already holds inside the new view.
        adapter.notifyDataSetChanged();

        if (presenter == null) {
            presenter = new ChannelBoardPresenter(channel, presenterCallback);
        }
    }


    public void refresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    public void addBoard(BoardEntry entry) {
        if (presenter != null) {
            presenter.addBoard(entry);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // A load happens only when the list is empty; otherwise the current items are simply
        // redrawn.
        if (adapter.getItemCount() == 0) {
            if (listener != null) {
                listener.onLoadStart();
            }
            if (presenter != null) {
                presenter.loadData();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void attachBanner(BoardCarouselBannerView carouselBanner, boolean needScrollTop) {
        // Banners are attached only on channel 6. The list scrolls to the top only when addBanner
        // reports that the banner was added and the caller asked for it.
        if (adapter != null && channel == 6) {
            if (adapter.addBanner(carouselBanner)) {
                if (needScrollTop) {
                    scrollToTop();
                }
            }
        }
    }

    public void scrollToTop() {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    public boolean canScrollUp(){
        // Direction -1 asks whether the list can still scroll toward its top, so false means it is
        // already at the top.
        return recyclerView.canScrollVertically(-1);
    }

    public boolean canLoadMore() {
        return adapter != null ? adapter.canLoadMore() : false;
    }

    public BoardEntry getLastItem() {
        return adapter != null ? adapter.getLastItem() : null;
    }

    public boolean hasNextPage() {
        return adapter != null ? adapter.hasNextPage() : false;
    }

    public int getItemCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public void clearAdapter() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    /**
     * 是否有网络问题或者异常
     */
    public boolean hasErrorState() {
        return adapter != null ? adapter.hasError() : false;
    }


    /**
     * 列表内容是否超出一屏
     */
    public boolean isContentVisible() {
        boolean result = false;
        if (adapter != null && layoutManager != null && adapter.getItemCount() != 0) {
            int startPos = layoutManager.findFirstVisibleItemPosition();
            int endPos = layoutManager.findLastVisibleItemPosition();
            // The list is considered to fit when the first visible position is 0 or lower and the
            // last visible position is the final item. In that case on-screen edges must decide;
            // otherwise items are off screen and the result is true.
            boolean visible = !(startPos <= 0 && endPos == adapter.getItemCount() - 1);
            if (!visible) {
                int[] pos = new int[2];
                View startView = layoutManager.findViewByPosition(startPos);
                startView.getLocationOnScreen(pos);
                int startTop = pos[1];
                recyclerView.getLocationOnScreen(pos);
                // Overflow at the top happens when the first item's top lies above the
                // RecyclerView's top on screen.
                result = startTop < pos[1];
                if (!result) {
                    int listTop = pos[1];
                    View endView = layoutManager.findViewByPosition(endPos);
                    endView.getLocationOnScreen(pos);
                    // Overflow at the bottom is checked next. Example: a list top at 200 with
                    // height 1000 ends at 1200, so a last item at 1100 with height 150 ends at
                    // 1250 and gives true.
                    result = (pos[1] + endView.getHeight()) > listTop + recyclerView.getHeight();
                }
            } else {
                result = true;
            }
        }
        return result;
    }


    private String getLogTag() {
        return "BookCompetitiveFragment";
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setListener(ChildFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays paused on resume; onHiddenChanged resumes it when it is shown
        // again.
        if (!isHidden()) {
            if (adapter != null) {
                adapter.resume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (adapter != null) {
                adapter.pause();
            }
        } else {
            if (adapter != null) {
                adapter.resume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // The parent owns the listener and shares it across children, so it is detached before
        // this view is destroyed.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * Called by the parent's onDestroyView. Fields are nulled so later calls skip the released
     * objects, and a later setupAdapter builds new ones.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (itemDecoration != null) {
            itemDecoration.release();
            itemDecoration = null;
        }
    }

    /**
     * The parent implements this to drive its loading view, refresh gesture and banner placement.
     */
    public interface ChildFragmentListener {
        void onLoadStart();

        void onDataUpdated(boolean needCheckBanner);

        void onLoadEnd();

        void onScrollToEnd();
    }
}
