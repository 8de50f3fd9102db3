/*
 * Rankings screen: a left ListView beside a two-column grid of books, with pull-to-refresh, banner
 * and floating ads, and an empty view. A BookRankingsManager listener is registered in onCreate
 * and removed in onDestroy. initView wires the views and helper listeners and then starts the
 * first load. updateEmptyState chooses which empty state to show, and the ads pause and resume
 * with hidden state and with pause and resume.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.ads.view.AdvtisementFloatView;
import com.ixneren.reader.index.adapter.BookStacksAdapter;
import com.ixneren.reader.index.adapter.BookStacksLeftAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import core.data.book.store.BookRankingsManager;

/**
 * 榜单fragment
 */
public class RankingsFragment extends BaseMainPageFragment {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    BookStacksAdapter adapter;

    ListView leftListView;
    BookStacksLeftAdapter leftAdapter;
    private int leftWidth;
    /**
     * Cleared in onDestroyView along with both adapters.
     */
    String selectedTab;

    private EmptyView emptyView;

    private GridLayoutManager gridLayoutManager;
    private AdvtisementFloatView floatAdView;
    private AdvtisementBannerView bannerAdView;

    private RecyclerView.ItemDecoration spacingDecoration = new RankingsItemDecoration(this);

    /**
     * Created with the fragment, so onCreate registers and onDestroy removes the same instance.
     */
    private BookRankingsManager.DataListener dataListener = new RankingsDataCallback(this);

    @Override
    protected String getPageId() {
        return "RankingsFragment";
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh works only while the app bar is fully expanded (offset 0); any negative
        // offset, as the bar collapses, disables it.
        if (verticalOffset >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.tab_content_ranksing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The listener lives from onCreate to onDestroy, so it stays registered across view
        // teardown in onDestroyView and a later initView.
        super.onCreate(savedInstanceState);
        // 添加监听器
        BookRankingsManager.getInstance().addListener(dataListener);
    }

    @Override
    protected void initView() {
        bannerAdView = (AdvtisementBannerView) findViewById(R.id.ll_adview);
        bannerAdView.setPageId(getPageId());
        bannerAdView.setAdViewListener(new BannerAdViewListener(this));

        floatAdView = (AdvtisementFloatView) findViewById(R.id.ad_float_view);
        floatAdView.setAdViewListener(new FloatAdViewListener(this));

        emptyView = (EmptyView) findViewById(R.id.ranks_no_data_view);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new RankingsEmptyRetryListener(this));

        int screenWidth = NetworkUtils.getScreenSize().first;
        leftListView = (ListView) findViewById(R.id.tab_ranks_left_list_view);
        leftListView.setVisibility(View.GONE);
        leftAdapter = new BookStacksLeftAdapter(getActivity());
        leftListView.setAdapter(leftAdapter);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) leftListView.getLayoutParams();
        // Example: on a 1080-pixel-wide screen the left list is (int)(0.22 * 1080) = 237 pixels
        // wide, and the grid's left padding grows by the same 237 so the grid starts to the right
        // of the list.
        this.leftWidth = (int) (0.22 * screenWidth);
        lp.width = leftWidth;
        leftListView.requestLayout();
        leftListView.setOnItemClickListener(new RankingsItemClickListener(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.tab_ranks_refresh_layout);
        refreshLayout.setOnRefreshListener(new RankingsRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.tab_ranks_list_view);
        recyclerView.setPadding(lp.width + recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        // Two spans per row; RankingsSpanSizeLookup decides how many spans each item takes.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new RankingsSpanSizeLookup(this));

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        adapter = new BookStacksAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        getMainActivty().showLoading();
        // 开始加载
        BookRankingsManager.getInstance().loadRankings(false);
    }

    /**
     * Does nothing after onDestroyView has nulled the adapters. With no left items, the left list
     * hides and the empty view spans the full width; with left items but an empty grid, the empty
     * view starts at leftWidth so the left list stays in view. In both cases it sits below the
     * title bar, and network availability decides between the no-data retry state and the
     * no-network state.
     */
    final void updateEmptyState() {
        if (leftAdapter != null && adapter != null) {
            if (leftAdapter.getCount() == 0) {
                leftListView.setVisibility(View.GONE);
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) emptyView.getLayoutParams();
                lp.leftMargin = 0;
                lp.topMargin = mTitleView.getHeight();

                if (NetworkUtils.isNetworkAvailable()) {
                    emptyView.showState(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.txt_board_no_data), "点击重试");
                } else {
                    emptyView.show(EmptyView.EmptyViewType.NO_NET);
                }
            } else {
                leftListView.setVisibility(View.VISIBLE);
                if (adapter.getItemCount() == 0) {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) emptyView.getLayoutParams();
                    lp.leftMargin = leftWidth;
                    lp.topMargin = mTitleView.getHeight();

                    if (NetworkUtils.isNetworkAvailable()) {
                        emptyView.showState(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.txt_board_no_data), "点击重试");
                    } else {
                        emptyView.show(EmptyView.EmptyViewType.NO_NET);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除监听器
        BookRankingsManager.getInstance().removeListener(dataListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapters are destroyed and nulled with the view, so null-checked callers such as
        // updateEmptyState skip their work until initView runs again.
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        if (leftAdapter != null) {
            leftAdapter.destroy();
            leftAdapter = null;
        }
        selectedTab = null;
    }

    /**
     * An empty grid never scrolls. If the first and last items are not both visible, the list can
     * scroll. If they are both visible, it can still scroll when the first item's on-screen top
     * lies above the list's on-screen top, or when the last item's on-screen bottom exceeds the
     * list's height.
     */
    @Override
    public boolean canScroll() {
        if (adapter.getItemCount() == 0) {
            return false;
        }

        boolean bScroll;
        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

        // 所有条目都可见时，再判断首尾条目是否有部分超出列表范围
        bScroll = !(firstVisibleItem <= 0 && lastVisibleItem == adapter.getItemCount() - 1);
        if (!bScroll) {
            int[] firstLocations = new int[2];
            View firstView = gridLayoutManager.findViewByPosition(firstVisibleItem);
            firstView.getLocationOnScreen(firstLocations);
            int firstTop = firstLocations[1];

            int[] recyclerLocations = new int[2];
            recyclerView.getLocationOnScreen(recyclerLocations);

            bScroll = firstTop < recyclerLocations[1];

            if (!bScroll) {
                View lastView = gridLayoutManager.findViewByPosition(lastVisibleItem);
                int[] lastLocations = new int[2];
                lastView.getLocationOnScreen(lastLocations);
                // Example: a last item at screen y 1500 with height 300 gives lastBottom 1800,
                // which exceeds a list height of 1600, so the list counts as scrollable.
                int lastBottom = (int) (lastLocations[1] + lastView.getHeight());

                bScroll = lastBottom > recyclerView.getHeight();
            }
        }
        return bScroll;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding pauses both ads and showing resumes them.
        if (hidden) {
            if (bannerAdView != null) {
                bannerAdView.pauseAd();
            }
            if (floatAdView != null) {
                floatAdView.pauseAd();
            }
        } else {
            if (bannerAdView != null) {
                bannerAdView.resumeAd();
            }
            if (floatAdView != null) {
                floatAdView.resumeAd();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (floatAdView != null) {
            floatAdView.pauseAd();
        }
        if (bannerAdView != null) {
            bannerAdView.pauseAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden keeps its ads paused even when it resumes.
        if (!isHidden()) {
            if (floatAdView != null) {
                floatAdView.resumeAd();
            }
            if (bannerAdView != null) {
                bannerAdView.resumeAd();
            }
        }
    }

    @Override
    public void reload() {

    }

}
