/*
 * Hosts a row of channel tabs and a ViewPager with one BookCompetitiveChildFragment per channel,
 * placed under a collapsing app bar and a SwipeRefreshLayout, together with three ad views and a
 * carousel banner. initViews wires the views, and setupChannels then fills channelIds in insertion
 * order, builds one child per entry sharing scrollListener and childCallback, and selects the
 * current channel. A separate presenter on channel 6 loads banners, which are attached to the
 * current child. Tab taps and pager swipes both update currentChannel and currentChild and keep
 * each other in sync. Pull-to-refresh depends on appBarExpanded, listAtTop and the child's error
 * state, and is applied through setRefreshEnabled, which also sets the pager's swipe lock.
 */
package com.ixneren.reader.index.fragment;

import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.listener.AdViewListener;
import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.ads.view.AdvtisementFloatView;
import com.ixneren.ads.view.AdvtisementPlaqueView;
import com.ixneren.reader.index.ChannelBoardPresenter;
import com.ixneren.reader.index.adapter.CustomFragmentPagerAdapter;
import com.ixneren.reader.index.adapter.TitleClassificationAdapter;
import com.ixneren.reader.index.entity.BoardBannerEntity;
import com.ixneren.reader.index.entity.BoardEntry;
import com.ixneren.reader.index.view.BoardCarouselBannerView;
import com.ixneren.reader.ui.util.EventTracker;
import com.ixneren.reader.ui.view.CommonCustomViewPager;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BookCompetitiveFragment extends BaseMainPageFragment {

    private AdvtisementPlaqueView plaqueAd;
    private AdvtisementBannerView bannerAd;
    private AdvtisementFloatView floatAd;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView classificationRecycler;
    private TitleClassificationAdapter classificationAdapter;
    private CommonCustomViewPager pager;
    private CustomFragmentPagerAdapter pagerAdapter;
    @Nullable
    private BookCompetitiveChildFragment currentChild;
    private List<BookCompetitiveChildFragment> childFragments;
    /**
     * appBarExpanded is written only by onAppBarOffset and listAtTop only by onScrolled; the
     * refresh decisions combine them.
     */
    private boolean appBarExpanded, listAtTop;
    private String currentChannel;

    /**
     * Maps each tab title to a channel id. Insertion order is kept, so map order, tab index, pager
     * index and childFragments index all match.
     */
    private LinkedHashMap<String, Integer> channelIds = new LinkedHashMap<>(6);


    private ChannelBoardPresenter boardPresenter;
    private BoardCarouselBannerView carouselBanner;

    /**
     * One instance is shared by every child list, so its fields describe whichever list scrolled
     * last.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        private int lastVisible, firstVisible;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!refreshLayout.isRefreshing() && currentChild != null) {
                    // Paging on idle: with 20 items, reaching completely visible position 19 while
                    // a next page exists clears the child. Its presenter is then asked for boards
                    // from the last entry, and refresh stays off meanwhile.
                    if (lastVisible == currentChild.getItemCount() - 1 && currentChild.hasNextPage()) {
                        BoardEntry entry = currentChild.getLastItem();
                        if (entry != null) {
                            setRefreshEnabled(false);
                            currentChild.clearAdapter();
                            currentChild.addBoard(entry);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                // The first child's top is 0 or more only when the first row is not partly
                // scrolled away; an empty list counts as top position 0.
                int topPosition = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                listAtTop = (topPosition >= 0) && (firstVisible == 0);
                // Refresh is allowed only while the app bar is expanded and the list is at its
                // top.
                if (appBarExpanded && listAtTop) {
                    setRefreshEnabled(true);
                } else {
                    setRefreshEnabled(false);
                }
            }
        }
    };

    private ChannelBoardPresenter.BoardPresenterCallback boardCallback = new ChannelBoardPresenter.BoardPresenterCallback() {
        @Override
        public void onBannersLoaded(List<BoardBannerEntity> banners) {
            // A new banner view is built for each banner load. attachBanner ignores it on channels
            // other than 6, and a non-null carouselBanner stops further loadBoardIfNeeded
            // requests.
            carouselBanner = new BoardCarouselBannerView(getActivity());
            carouselBanner.setData(banners, 0);
            if (currentChild != null) {
                currentChild.attachBanner(carouselBanner, false);
            }
        }
    };

    private BookCompetitiveChildFragment.ChildFragmentListener childCallback = new BookCompetitiveChildFragment.ChildFragmentListener() {
        @Override
        public void onLoadStart() {
            if (getLoadingView() != null) {
                getLoadingView().showLoading();
            }
        }

        @Override
        public void onDataUpdated(boolean needCheckBanner) {
            // For loads where needCheckBanner is false, the app bar is expanded, the list scrolls
            // to the top and the banner is reattached with scroll-to-top.
            if (!needCheckBanner) {
                appBar.setExpanded(true, true);
                if (currentChild != null) {
                    currentChild.scrollToTop();
                    currentChild.attachBanner(carouselBanner, true);
                }
            }
        }

        @Override
        public void onLoadEnd() {
            if (getLoadingView() != null) {
                getLoadingView().dismissLoading();
            }
            // Ends the swipe spinner whether the load came from pull-to-refresh or not.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onScrollToEnd() {
            // Sent when a load returns nothing, so the user can pull to retry.
            setRefreshEnabled(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.tab_content_book_competitive;
    }

    @Override
    protected void initViews() {
        plaqueAd = (AdvtisementPlaqueView) findView(R.id.ad_plaque_view);

        bannerAd = (AdvtisementBannerView) findView(R.id.ll_adview);
        bannerAd.setPageId(getPageId());
        bannerAd.setAdViewListener(new AdViewListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            // The ad counts as visible whenever this fragment is not hidden.
            @Override
            public boolean isAdVisible() {
                return !isHidden();
            }
        });

        floatAd = (AdvtisementFloatView) findView(R.id.ad_float_view);
        floatAd.setAdViewListener(new AdViewListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public boolean isAdVisible() {
                return !isHidden();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findView(R.id.tab_competitive_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the child currently shown.
                if (currentChild != null) {
                    currentChild.refresh();
                }
            }
        });

        classificationRecycler = (RecyclerView) findView(R.id.title_classification_recycler_view);
        // Six spans, one per channel added in setupChannels, so all tabs share one row.
        classificationRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        classificationAdapter = new TitleClassificationAdapter(getActivity());
        classificationRecycler.setAdapter(classificationAdapter);
        classificationAdapter.setChannelSelectListener(new TitleClassificationAdapter.ChannelSelectListener() {
            @Override
            public void onChannelSelected(String channel) {
                // Selecting the current tab again does nothing. currentChild is set before
                // setCurrentItem, which fires the pager's onPageSelected when the page changes,
                // and that is where the tracking event is sent.
                if (!TextUtils.equals(channel, currentChannel)) {
                    currentChannel = channel;
                    classificationAdapter.setSelectedChannel(currentChannel);
                    int position = classificationAdapter.indexOfChannel(channel);
                    currentChild = childFragments.get(position);
                    pager.setCurrentItem(position);
                    // Both branches can only turn refresh off here; checkLoadMore or later scroll
                    // and app bar callbacks turn it back on.
                    if (currentChild != null && currentChild.canScrollUp()) {
                        setRefreshEnabled(false);
                    } else {
                        if (!(appBarExpanded && listAtTop)) {
                            setRefreshEnabled(false);
                        }
                    }
                    checkLoadMore();
                    loadBoardIfNeeded();
                }
            }
        });

        pager = (CommonCustomViewPager) findView(R.id.tab_competitive_pager);
        childFragments = new ArrayList<>();
        pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), childFragments);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swipes update the tab selection by index so the tab row follows the pager.
                currentChannel = classificationAdapter.channelAt(position);
                currentChild = childFragments.get(position);
                classificationAdapter.setSelectedIndex(position);
                if (currentChild != null && currentChild.canScrollUp()) {
                    setRefreshEnabled(false);
                } else {
                    if (!(appBarExpanded && listAtTop)) {
                        setRefreshEnabled(false);
                    }
                }
                checkLoadMore();
                loadBoardIfNeeded();
                // Looks up the numeric channel id for the selected title to choose the tracking
                // event.
                reportChannelClick(channelIds.get(currentChannel));
            }
        });

        // Must run after the tab adapter, pager and pager adapter exist, because it fills and
        // selects all three.
        setupChannels();
        // Used only for banners through boardCallback, on channel 6.
        boardPresenter = new ChannelBoardPresenter(6, boardCallback);
        loadBoardIfNeeded();

    }

    private void setupChannels() {
        channelIds.put(getString(R.string.book_channel_featured), 6);
        channelIds.put(getString(R.string.book_channel_male), 1);
        channelIds.put(getString(R.string.book_channel_female), 2);
        channelIds.put(getString(R.string.book_channel_publish), 3);
        channelIds.put(getString(R.string.book_channel_new), 4);
        channelIds.put(getString(R.string.book_channel_complite), 5);

        List<String> channelList = new ArrayList<>(channelIds.keySet());
        classificationAdapter.setData(channelList);

        childFragments.clear();
        // Each child gets its channel id by looking up the tab title at the same index, so the
        // page order matches the tab order.
        for (int i = 0; i < classificationAdapter.getItemCount(); i++) {
            String channel = classificationAdapter.channelAt(i);
            BookCompetitiveChildFragment fragment = BookCompetitiveChildFragment.newInstance(channelIds.get(channel));
            fragment.setScrollListener(scrollListener);
            fragment.setListener(childCallback);
            childFragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // Keeps an earlier selection if it is still a known channel; otherwise the first entry is
        // selected.
        if (TextUtils.isEmpty(currentChannel) || !channelList.contains(currentChannel)) {
            currentChannel = channelList.get(0);
        }
        classificationAdapter.setSelectedChannel(currentChannel);
        int position = classificationAdapter.indexOfChannel(currentChannel);
        currentChild = childFragments.get(position);
        pager.setCurrentItem(position);
        classificationRecycler.setVisibility(View.VISIBLE);
    }


    private void loadBoardIfNeeded() {
        if (carouselBanner == null && boardPresenter != null) {
            boardPresenter.loadIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (floatAd != null) {
            floatAd.pause();
        }
        if (bannerAd != null) {
            bannerAd.pause();
        }
        if (carouselBanner != null) {
            carouselBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads and banner resume only when visible, matching onHiddenChanged.
        if (!isHidden()) {
            if (floatAd != null) {
                floatAd.resume();
            }
            if (bannerAd != null) {
                bannerAd.resume();
            }
            if (carouselBanner != null) {
                carouselBanner.resume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (bannerAd != null) {
                bannerAd.pause();
            }
            if (floatAd != null) {
                floatAd.pause();
            }
            if (carouselBanner != null) {
                carouselBanner.pause();
            }
        } else {
            if (bannerAd != null) {
                bannerAd.resume();
            }
            if (floatAd != null) {
                floatAd.resume();
            }
            if (carouselBanner != null) {
                carouselBanner.resume();
            }
        }
    }

    @Override
    public void onRefreshData() {
    }

    /**
     * Releases the banner presenter and banner, then each child's presenter, adapter and
     * decoration through release.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (boardPresenter != null) {
            boardPresenter.release();
            boardPresenter = null;
        }
        if (carouselBanner != null) {
            carouselBanner.release();
        }
        for (BookCompetitiveChildFragment fragment : childFragments) {
            if (fragment != null) {
                fragment.release();
            }
        }
    }

    @Override
    public boolean isContentVisible() {
        // With no current child the content is reported visible.
        if (currentChild != null) {
            return currentChild.isContentVisible();
        } else
            return true;
    }

    @Override
    protected void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        appBarExpanded = false;
        if (verticalOffset >= 0) {
            if (currentChild != null && !currentChild.hasErrorState()) {
                appBarExpanded = true;
                if (listAtTop) {
                    setRefreshEnabled(true);
                } else {
                    setRefreshEnabled(false);
                }
            } else {
                setRefreshEnabled(false);
            }
        } else {
            setRefreshEnabled(false);
        }
    }

    @Override
    protected String getPageId() {
        return "BookCompetitiveFragment";
    }


    /**
     * Enabling the refresh layout always releases the pager lock, and disabling it always sets the
     * lock, so the two stay opposite.
     */
    private void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            pager.setSwipeRefreshEnabledLock(false);
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
            pager.setSwipeRefreshEnabledLock(true);
        }
    }


    /**
     * Can only turn refresh on; it never turns it off.
     */
    private void checkLoadMore() {
        if (currentChild != null) {
            if (currentChild.canLoadMore()) {
                setRefreshEnabled(true);
            }
        }
    }

    private void reportChannelClick(int channelId) {
        // Each known channel id sends its own tracking event; any other id sends nothing.
        switch (channelId) {
            case 6:
                EventTracker.getInstance().trackEvent("2022", "");
                break;
            case 1:
                EventTracker.getInstance().trackEvent("2023", "");
                break;
            case 2:
                EventTracker.getInstance().trackEvent("2024", "");
                break;
            case 3:
                EventTracker.getInstance().trackEvent("2034", "");
                break;
            case 4:
                EventTracker.getInstance().trackEvent("2035", "");
                break;
            case 5:
                EventTracker.getInstance().trackEvent("2036", "");
                break;
        }
    }
}
