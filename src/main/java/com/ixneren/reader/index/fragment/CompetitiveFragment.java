/*
 * Runs the featured tab of the home page: a swipe-to-refresh grid of boards loaded by a
 * BoardListPresenter, and an animated bottom bar that opens a selected book list. onCreate reads
 * the tag and channel settings from the arguments, and initView wires the views, the adapter and
 * the listeners. Data loads lazily, only after both onViewCreated and a visible user hint have
 * happened. Results come back through CompetitiveBoardCallback and scroll events go to
 * CompetitiveScrollListener; both are built with this fragment. Lifecycle callbacks pass pause,
 * resume and stop on to the adapter, and onDestroyView releases the presenter thread, the adapter
 * and the decoration.
 */
package com.ixneren.reader.index.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import client.ext.board.common.UrlRouter;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.view.BoardListPresenter;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.xiadu.book.R;

/**
 * 首页-精选tab
 */
public class CompetitiveFragment extends BaseMainPageFragment implements View.OnClickListener {

    private static final String TAG = "CompetitiveFragment";

    /**
     * Set from the "showTitle" argument and applied to the title bar in initView.
     */
    private boolean showTitle = true;

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    BoardAdapter adapter;

    private UrlRouter.BoardItemDecoration itemDecoration;
    GridLayoutManager layoutManager;

    private View maskView; // title mask
    private View headerView; // 持久头视图
    TextView titleView;
    ImageView bookCover;

    /**
     * onResume applies this to the status and navigation bars only on Lollipop and later, and only
     * when it is not white.
     */
    public int statusBarColor = Color.WHITE;

    /**
     * Created once on the main looper in onCreateView and kept when the view is recreated;
     * onDestroy removes all of its pending messages and callbacks.
     */
    private Handler handler;
    private boolean pending = false;

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Channel id from the arguments. It goes to the adapter and to sendBookListRequest, and it
     * becomes the pagesource suffix of web URLs opened from the bottom bar.
     */
    int channel = 0;

    /**
     * tagType, tagPlace and tagId are passed unchanged to the BoardListPresenter constructor;
     * tagType also goes to the adapter.
     */
    private int tagType = 1;
    private int tagPlace = 0;
    int tagId;

    /**
     * Height in pixels of the fixed header view. It stays 0 when there are no arguments and falls
     * back to title_bar_height when only the key is missing.
     */
    private int marginTop = 0;
    int scrollState;
    EmptyView emptyView;
    /**
     * Recomputed on each app-bar offset change; true only when the bar is fully expanded and no
     * load-more row is showing.
     */
    private boolean atTop;
    /**
     * When true, reaching the top enables swipe refresh; when false, refresh stays disabled even
     * at the top.
     */
    boolean refreshOnTop;
    private View backView;

    /**
     * Null until the first lazy load and again after onDestroyView, which is why refreshData
     * checks it.
     */
    BoardListPresenter dataLoader;
    private BoardListPresenter.BoardView loadCallback = new CompetitiveBoardCallback(this);

    /**
     * viewCreated and userVisible must both be true for lazyLoad to fetch; both are cleared
     * afterwards so the fetch runs once per pair of events.
     */
    private boolean viewCreated;
    private boolean userVisible;
    String tagName;
    /**
     * Lets the first setUserVisibleHint call pass without triggering onHiddenChanged.
     */
    private boolean hasBeenVisible = false;

    // 底部加书单
    RelativeLayout bottomLayout;
    private ImageView closeImage;
    BookListBean.DataBean selectedBook;
    boolean hideRequested;

    boolean scrolledPastThreshold = false;
    int mode;

    private RecyclerView.OnScrollListener scrollListener = new CompetitiveScrollListener(this);

    /**
     * Set when the user closes the bottom bar or opens its book list.
     */
    boolean closedByUser = false;

    @Override
    protected int getLayoutID() {
        return R.layout.tab_content_competitive;
    }

    @Override
    protected String getPageId() {
        return TAG;
    }

    @Override
    public void reload() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only computed when arguments exist, so without a bundle marginTop keeps 0 instead of
            // this height.
            int defaultHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            showTitle = bundle.getBoolean("showTitle", true);
            channel = bundle.getInt("channel", 0);
            tagId = bundle.getInt("tagId", 0);
            tagType = bundle.getInt("tagType", 1);
            tagPlace = bundle.getInt("tagPlace", 0);
            tagName = bundle.getString("tagName");
            // The key is read exactly as "margrinTop"; a caller that writes any other spelling
            // gets the default height.
            marginTop = bundle.getInt("margrinTop", defaultHeight);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return view;
    }

    @Override
    protected void initView() {
        SensorsTracker.getInstance().trackFragmentScreen(this);
        mTitleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.tab_competitive_refresh_layout);
        refreshLayout.setColorSchemeResources(com.cysanor.mt.R.color.mfszs);
        backView = findViewById(R.id.view_top_back);
        maskView = findViewById(com.cysanor.mt.R.id.view_mask);
        headerView = findViewById(R.id.view_header);
        titleView = (TextView) findViewById(com.cysanor.mt.R.id.tv_title);
        bookCover = (ImageView) findViewById(R.id.img_book_cover);
        // 设置持久头视图margin top
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        // Changes the header's existing layout params in place before the first layout pass.
        params.height = marginTop;

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is only allowed when the list is scrolled fully to the top; otherwise
                // the spinner is cancelled at once.
                if (recyclerView.computeVerticalScrollOffset() != 0) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                recyclerView.scrollToPosition(0);
                // Both the boards and the channel's book list are requested again, the same pair
                // of calls used by the first lazy load.
                dataLoader.refresh();
                dataLoader.sendBookListRequest(channel);
            }
        });

        adapter = new BoardAdapter(getActivity(), new BoardAdapter.BoardInfoListener() {
            @Override
            public void onRefresh(BoardInfo info) {
                // The adapter's own refresh request only asks for the boards again, not for the
                // book list.
                dataLoader.requestBoards();
            }
        }, channel, getPageId()).setTagName(tagName);
        adapter.setTagType(this.tagType);
        recyclerView = (RecyclerView) findViewById(R.id.tab_competitive_list_view);
        layoutManager = UrlRouter.createLayoutManager(getActivity(), adapter);

        recyclerView.setLayoutManager(layoutManager);
        itemDecoration = UrlRouter.createItemDecoration(adapter);
        recyclerView.addItemDecoration(UrlRouter.createItemDecoration(adapter));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        emptyView = (EmptyView) findViewById(R.id.board_no_data_view);
        emptyView.setVisibility(View.GONE);
        // Tapping the empty view retries the board request.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataLoader.requestBoards();
            }
        });

        // 处理底部
        bottomLayout = (RelativeLayout) findViewById(R.id.frame_bottom);
        bottomLayout.setOnClickListener(this);
        closeImage = (ImageView) findViewById(R.id.img_bottom_close);
        closeImage.setOnClickListener(this);

        maskView.setBackgroundColor(getResources().getColor(R.color.flash_background));
    }

    /**
     * Keeps the SwipeRefreshLayout and the adapter's swipe lock opposite to each other; enabling
     * also stops a spinner that is still running.
     */
    final void setRefreshLayoutEnabled(boolean enabled) {
        if (enabled) {
            adapter.setSwipeRefreshEnabledLock(false);
            refreshLayout.setEnabled(true);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            refreshLayout.setEnabled(false);
            adapter.setSwipeRefreshEnabledLock(true);
        }
    }

    /**
     * Swipe refresh is enabled only when verticalOffset is 0 or more, the adapter is not showing
     * load-more, and refreshOnTop is true. For example, an offset of -40 disables it, as does
     * offset 0 while load-more is showing.
     */
    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 默认覆写AppBarLayout的该方法，当滑动到顶部时会返回0。
        atTop = false;
        if (verticalOffset >= 0) {
            if (!adapter.isShowLoadingMore()) {
                atTop = true;
                if (refreshOnTop) {
                    setRefreshLayoutEnabled(true);
                } else {
                    setRefreshLayoutEnabled(false);
                }
            } else {
                setRefreshLayoutEnabled(false);
            }
        } else {
            setRefreshLayoutEnabled(false);
        }
    }

    /**
     * 判断列表内容是否超出可见区域，即当前页面是否可滚动。
     */
    @Override
    public boolean canScroll() {
        if (adapter.getItemCount() == 0) {
            return false;
        }
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        // A first visible position above 0, or a last visible position short of the final item,
        // means some items are already off screen.
        boolean canScroll = firstIndex > 0 || lastIndex != adapter.getItemCount() - 1;
        if (canScroll) {
            return canScroll;
        }
        int[] array = new int[2];
        View firstView = layoutManager.findViewByPosition(firstIndex);
        firstView.getLocationOnScreen(array);
        int firstTop = array[1];
        recyclerView.getLocationOnScreen(array);
        // Screen y of the first item above the list's screen y means part of it is scrolled off.
        canScroll = firstTop < array[1];
        if (canScroll) {
            return canScroll;
        }
        View lastView = layoutManager.findViewByPosition(lastIndex);
        lastView.getLocationOnScreen(array);
        int listHeight = recyclerView.getHeight();
        // Adds the last item's height to its screen y and tests whether that passes the list
        // height.
        canScroll = array[1] + lastView.getHeight() > listHeight;
        return canScroll;
    }

    /**
     * Returns -1 when there is no adapter yet or pos is not below the item count.
     */
    public int getPositionType(int pos) {
        if (adapter != null && adapter.getItemCount() > pos) {
            int itemViewType = adapter.getItemViewType(pos);
            return itemViewType;
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarColor != Color.WHITE) {
                Window window = getActivity().getWindow();
                window.setStatusBarColor(statusBarColor);
                window.setNavigationBarColor(statusBarColor);
            }
        }
        // Writes a static field shared by every BoardAdapter each time this tab resumes.
        BoardAdapter.buryingPointMsg = "2022";
        if (!isHidden() && adapter != null) {
            // Passes the first ad visible on screen, or "", so the adapter can refresh with it.
            adapter.onRefresh(getVisibleAdId());
        }
    }


    /**
     * Scans the visible positions from first to last and returns the advId of the first
     * BoardAdInfo found, or "" when none is visible.
     */
    private String getVisibleAdId() {
        String aid = "";
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();

        int index = start;
        while (index <= end) {
            Object obj = adapter.getItem(index);
            if (obj != null && obj instanceof BoardAdInfo) {
                BoardAdInfo adInfo = (BoardAdInfo) obj;
                aid = adInfo.getAdvId();
                break;
            }
            index++;
        }
        return aid;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        userVisible = isUserVisible;
        if (userVisible) {
            lazyLoad();
        }

        if (hasBeenVisible) {
            onHiddenChanged(!isUserVisible);
        }
        hasBeenVisible = true;
    }

    /**
     * Requires both flags. For example, if the hint arrives before the view exists, the fetch
     * waits for onViewCreated. After a fetch both flags are cleared, so later hints alone do not
     * fetch again.
     */
    private void lazyLoad() {
        if (viewCreated && userVisible) {
            onLazyLoadData();

            viewCreated = false;
            userVisible = false;
        }
    }

    /**
     * Shows the host activity's loading indicator and builds a new presenter with the current tag
     * settings before requesting boards and the book list.
     */
    private void onLazyLoadData() {
        WebViewLog.error("精选页请求", "请求页面数据" + tagId + "--网络请求");
        getMainActivty().showLoading();
        dataLoader = new BoardListPresenter(tagType, tagPlace, tagId, loadCallback);
        dataLoader.refresh();
        dataLoader.sendBookListRequest(channel);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            if (adapter != null) {
                adapter.onPause();
            }
        } else {
            if (adapter != null) {
                adapter.onResume();
            }
        }
    }

    /**
     * Only moves the bottom bar while it is visible: its bottom margin becomes the host's
     * getBottomMargin, or 6 dp when the fragment has no activity.
     */
    public void tranxYBookList() {
        if (bottomLayout != null) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                layoutParams.bottomMargin = (getActivity() == null) ? NetworkUtils.dpToPx(6) : ((FrameActivity) getActivity()).getBottomMargin();
                bottomLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    /**
     * Order matters: the presenter thread is stopped before the adapter is destroyed. adapter and
     * dataLoader are then null, and the other methods check for that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataLoader != null) {
            dataLoader.quitThread();
            dataLoader = null;
        }
        recyclerView.removeOnScrollListener(scrollListener);
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }

        if (itemDecoration != null) {
            itemDecoration.release();
            itemDecoration = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does nothing until the view and the presenter exist; otherwise scrolls to the top, shows the
     * spinner and requests boards.
     */
    public void refreshData() {
        if (recyclerView != null && refreshLayout != null && dataLoader != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            dataLoader.requestBoards();
        }
    }

    /**
     * Records the hide request before animating the bar away.
     */
    public void setHideBookList() {
        hideRequested = true;
        hideBottom(bottomLayout);
    }

    /**
     * Fades the bar out and collapses it vertically over 500 ms, and sets it to GONE only when the
     * animation ends.
     */
    final void hideBottom(RelativeLayout bottomLayout) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bottomLayout, "alpha", 1f, 0f);
        ObjectAnimator hide = ObjectAnimator.ofFloat(bottomLayout, "scaleY", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(alpha).with(hide);
        set.setDuration(500L);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the reverse animation but does not change visibility, so the caller must make the bar
     * visible first. It also logs a show event with the book's name, or "" when none is selected.
     */
    final void showBottom(RelativeLayout bottomLayout) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bottomLayout, "alpha", 0f, 1f);
        ObjectAnimator hide = ObjectAnimator.ofFloat(bottomLayout, "scaleY", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(alpha).with(hide);
        set.setDuration(500L);
        set.start();
        SensorsTracker.getInstance().trackListName("book_list_tost_show", selectedBook != null ? selectedBook.getBdName() : "", "");
    }

    /**
     * The close icon only hides the bar; tapping the bar opens the selected book list and then
     * hides it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_bottom_close:
                closedByUser = true;
                hideBottom(bottomLayout);
                break;
            case R.id.frame_bottom:
                // 打开书单
                if (selectedBook != null) {
                    String url = selectedBook.getBdUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // For this prefix the last path segment is used as a class name; for
                        // example "FREEBOOK/EarnIntegral/a.b.FooActivity" gives "a.b.FooActivity".
                        // A name containing FrameActivity opens FrameActivity with the class as an
                        // extra. Any other name is launched directly, and nothing opens when the
                        // class lookup fails.
                        if (url.startsWith("FREEBOOK/EarnIntegral/")) {
                            if (url.startsWith("FREEBOOK/EarnIntegral/")) {
                                url = url.substring(url.lastIndexOf("/") + 1);
                            }
                            Class<?> cls = null;
                            try {
                                cls = Class.forName(url);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(url) && url.contains("FrameActivity")) {
                                Intent intent = new Intent(getActivity(), FrameActivity.class);
                                intent.putExtra("other_activity", cls);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            } else if (cls != null) {
                                Intent intent = new Intent(getActivity(), cls);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            }
                        } else if (url.startsWith("hap://")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (url.startsWith("openindex")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getActivity().startActivity(intent);
                        } else {
                            // Tries the book-detail handler first, then the VIP check. Otherwise
                            // the URL opens in StartNewWebActivity after $parmurl is replaced;
                            // with channel 3, "x?a=1$parmurl" becomes
                            // "x?a=1&pagesource=suspendbottom_3" before getUrlForMoreParams.
                            if (ReaderNavigator.handleBookDetailUrl(getActivity(), url)) {
                                return;
                            }
                            if (UrlManager.isMyVipUrl(url)) {
                                ReaderNavigator.openVipCenterAd(getActivity());
                                return;
                            }
                            String urlForMore = UrlManager.getUrlForMoreParams(url.replace("$parmurl", "&pagesource=suspendbottom_" + channel));
                            Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
                            intent.putExtra("url", urlForMore);
                            getActivity().startActivity(intent);
                        }
                    }
                    // The early returns for book-detail and VIP URLs skip this click event and the
                    // hiding; every other path, including an empty URL, reaches it.
                    SensorsTracker.getInstance().trackListName("book_list_tost_click", selectedBook != null ? selectedBook.getBdName() : "", "");
                    closedByUser = true;
                    hideBottom(bottomLayout);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean showUserHeaderOnTitle() {
        // Returns false when the app's package name contains a particular string, and true
        // otherwise.
        return GlobalApp.getInstance().getPackageName().contains("com.mianfeia.book") ? false : true;
    }

    /**
     * Callback for a finished bitmap, and for progress reported as a float with any number of
     * bitmaps.
     */
    public interface BitmapListener {
        public void onBitmap(Bitmap bitmap);

        public void onProgress(float per, Bitmap... bitmaps);
    }
}
