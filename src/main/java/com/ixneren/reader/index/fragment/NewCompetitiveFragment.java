/*
 * Shows one board tab of the book store as a RecyclerView of mixed sections, plus a floating
 * bottom banner. Arguments read in onCreate (channel, tag id, type, place, name and header height)
 * configure both the view binders built in initView and the presenter requests made in
 * onNewLazyLoadData. The presenter answers through responseData, which refills the shared item
 * list and appends a bottom-tip item, or through responseShowEmpty. It fills the banner through
 * responseBottomData. A banner tap routes its URL by prefix to an activity, a view intent, a book
 * page, the VIP center or a web page, then animates the banner away.
 */
package com.ixneren.reader.index.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.ui.mvp.contract.board.newboard.BoardDataView;
import com.ixneren.mvp.presenter.NewBoardDataPresenter;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.newboard.adapter.BoardCarouselViewBinder;
import com.ixneren.reader.index.newboard.adapter.BottomViewBinder;
import com.ixneren.reader.index.newboard.adapter.CategoryRankViewBinder;
import com.ixneren.reader.index.newboard.adapter.HotLabelViewBinder;
import com.ixneren.reader.index.newboard.adapter.HotRankViewBinder;
import com.ixneren.reader.index.newboard.adapter.HotTagsViewBinder;
import com.ixneren.reader.index.newboard.adapter.OnePlusThreeViewBinder;
import com.ixneren.reader.index.newboard.adapter.TopImageTagViewBinder;
import com.ixneren.reader.index.newboard.adapter.TwoMulityThreeViewBinder;
import com.ixneren.reader.index.newboard.adapter.VeritalSingleBookViewBinder;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.info.NewBoardType;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.ColorDividerDecoration;
import com.common.util.Logger;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.multitype.MultiTypeAdapter;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BoardDataView so NewBoardDataPresenter can push board sections and banner data here.
 * It also listens for clicks on the banner and on its close button.
 */
public class NewCompetitiveFragment extends BaseMVPFragment<NewBoardDataPresenter> implements View.OnClickListener, BoardDataView {
    private static final String TAG = "NewCompetitiveFragment";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyView mEmptyView;
    private MultiTypeAdapter multiTypeAdapter;
    private BoardCarouselViewBinder boardCarouselViewBinder;
    private TopImageTagViewBinder topImageTagViewBinder;
    private OnePlusThreeViewBinder oneAddThreeViewBinder;
    private TwoMulityThreeViewBinder twoMulityThreeViewBinder;
    private CategoryRankViewBinder categoryRankViewBinder;
    private HotRankViewBinder hotRankViewBinder;
    private HotLabelViewBinder hotTagViewBinder;
    private VeritalSingleBookViewBinder veritalSingleBookViewBinder;
    private BottomViewBinder bottomViewBinder;
    /**
     * The same instance is given to the adapter in initView and refilled in responseData, so
     * initView must run before responseData.
     */
    private List<NewBoardBaseInfo> boardBaseInfoList;
    private boolean showTitle = true;
    /**
     * Channel from the "channel" argument. It is passed to every binder and to doLoadBottom, and
     * it is written into web banner URLs as suspendbottom_<channel>.
     */
    private int mCompetitive = 0;
    private int mTagId;
    private int mTagType = 1;
    private int tagPlace = 0;
    private String tagName;
    private HotTagsViewBinder hotTagsViewBinder;
    /**
     * Pixel height for the header view. It comes from the "margrinTop" argument, falls back to the
     * title bar height dimension, and stays 0 when no arguments were given.
     */
    private int totalHeaderHeight = 0;

    boolean isFirstScoll = false;

    /**
     * 手动关闭
     */
    boolean isMaualClose = false;

    RelativeLayout bottomLayout;
    private View view_header;
    private TextView tv_title;
    /**
     * Latest banner data from responseBottomData. A banner tap does nothing while this is null.
     */
    BookListBean.DataBean dataBean;
    private ImageView img_book_cover, img_bottom_close;

    /**
     * Set by setHideBookList just before it hides the banner.
     */
    boolean isLisenening;

    /**
     * Reports whether the list has content beyond what is visible. When the first and last items
     * are both in view, it compares screen positions: the list still scrolls if the first item's
     * top is above the RecyclerView's top, or if the last item's bottom passes the list height.
     */
    @Override
    public boolean canScroll() {
        if (multiTypeAdapter.getItemCount() == 0) {
            return false;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int end = linearLayoutManager.findLastVisibleItemPosition();
        // False only when position 0 or earlier is the first visible item and the last adapter
        // item is also visible. For example, 5 items with visible range 0 to 4 gives false here.
        boolean hasNext = !(first <= 0 && end == multiTypeAdapter.getItemCount() - 1);
        if (!hasNext) {
            int[] firstLoc = new int[2];
            linearLayoutManager.findViewByPosition(first).getLocationOnScreen(firstLoc);
            int[] recycleLoc = new int[2];
            recyclerView.getLocationOnScreen(recycleLoc);
            hasNext = firstLoc[1] < recycleLoc[1];
            if (!hasNext) {
                View view = linearLayoutManager.findViewByPosition(end);
                int[] endLoc = new int[2];
                view.getLocationOnScreen(endLoc);
                // The last item's screen top plus its height gives its bottom edge, which is
                // compared with the RecyclerView's height.
                hasNext = (endLoc[1] + view.getHeight()) > recyclerView.getHeight();
            }
        }
        return hasNext;
    }

    /**
     * Clears both indicators, because a load may have started with the refresh spinner
     * (refreshData) or the activity loader (onNewLazyLoadData).
     */
    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
        getMainActivty().dismissLoading();
    }

    @Override
    public void responseNoMore() {

    }

    @Override
    public void responseData(List<NewBoardBaseInfo> data) {
        // Replaces the contents rather than the list object, so the adapter, which holds this same
        // list, sees the new items.
        boardBaseInfoList.clear();
        boardBaseInfoList.addAll(data);
        // An empty response shows the empty view and adds no bottom tip.
        if (boardBaseInfoList.size() == 0) {
            showEmptyView();
            return;
        }
        mRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Appends a trailing BOARD_BOTTOM_TIP item. The class linker sends any type value it does
        // not list to BottomViewBinder.
        NewBoardBaseInfo newInfoCommon = new NewBoardBaseInfo();
        newInfoCommon.setType(NewBoardType.BOARD_BOTTOM_TIP);
        boardBaseInfoList.add(newInfoCommon);
        multiTypeAdapter.setItems(boardBaseInfoList);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void responseShowEmpty() {
        showEmptyView();
    }

    /**
     * Picks the empty state by connectivity: with a network it shows a no-data message with a
     * retry label, and without one it shows the no-network state. The list layout is hidden in
     * both cases.
     */
    private void showEmptyView() {
        mRefreshLayout.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable()) {
            mEmptyView.showState(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.txt_board_no_data), "点击重试");
        } else {
            mEmptyView.show(EmptyView.EmptyViewType.NO_NET);
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseBottomData(BookListBean bean) {

        // A null bean or null data leaves dataBean and the banner content unchanged.
        if (bean != null && bean.getData() != null) {
            dataBean = bean.getData();
            tv_title.setText(dataBean.getBdDesc());

            // With no image URL the cover is hidden; otherwise it is loaded with the small shadow
            // cover drawable as the second argument.
            if (TextUtils.isEmpty(dataBean.getBookImg())) {
                img_book_cover.setVisibility(View.GONE);
            } else {
                img_book_cover.setVisibility(View.VISIBLE);
                ImageLoader.with(img_book_cover).load(dataBean.getBookImg(), R.drawable.shadow_book_cover_small);
            }


        }
    }

    @Override
    public void responseBottomError(String error) {

    }


    @Override
    protected int getLayoutID() {
        return R.layout.newboard_tab_content_competitive;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected boolean showUserHeaderOnTitle() {
        return false;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    protected String getPageId() {
        return TAG;
    }

    @Override
    public NewBoardDataPresenter onCreatePresenter() {
        return new NewBoardDataPresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected void onNewLazyLoadData() {
        Logger.log(TAG, "lazyLoad" + tagName);
        // Without a presenter nothing is requested and no loading indicator is shown.
        if (mPresenter == null) {
            return;
        }
        getMainActivty().showLoading();
        // Same board request as refreshData (arguments 1 and 10). Only this initial load also
        // requests the bottom banner for the channel.
        mPresenter.getNewBoardData(mTagType, mTagId, tagPlace, 1, 10);
        mPresenter.doLoadBottom(mCompetitive);

    }

    /**
     * Created with the field and attached to the list in initView.
     */
    private RecyclerView.OnScrollListener recyclerScrollListener = new ScrollListener(this);

    @Override
    protected void initView() {
        SensorsTracker.getInstance().trackFragmentScreen(this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.tab_competitive_refresh_layout);
        mRefreshLayout.setColorSchemeResources(com.cysanor.mt.R.color.mfszs);
        /**
         * 添加偏移显示
         */
        view_header = findViewById(R.id.view_header);
        tv_title = (TextView) findViewById(com.cysanor.mt.R.id.tv_title);
        img_book_cover = (ImageView) findViewById(R.id.img_book_cover);

        // Edits the header view's existing layout params in place, setting their height from the
        // header height read in onCreate.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_header.getLayoutParams();
        layoutParams.height = totalHeaderHeight;
        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.tab_competitive_list_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        // Divider decoration built from 0, 15dp converted to pixels, and a light grey color.
        ColorDividerDecoration itemDividerDecoration = new ColorDividerDecoration(getActivity(),
                0, NetworkUtils.dip2px(15), Color.parseColor("#f5f5f5"));
        recyclerView.addItemDecoration(itemDividerDecoration);
        // Prefetch and view cache both use 10, the same count passed in the data requests. Nested
        // scrolling is disabled on the list.
        linearLayoutManager.setInitialPrefetchItemCount(10);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mEmptyView = (EmptyView) findViewById(R.id.board_no_data_view);
        mEmptyView.setVisibility(View.GONE);
        mEmptyView.setOnClickListener(new EmptyClickListener(this));
        bottomLayout = (RelativeLayout) findViewById(R.id.frame_bottom);
        bottomLayout.setOnClickListener(this);
        img_bottom_close = (ImageView) findViewById(R.id.img_bottom_close);
        img_bottom_close.setOnClickListener(this);
        multiTypeAdapter = new MultiTypeAdapter();
        // Every binder receives the activity, channel and tag name read in onCreate, so arguments
        // must be set before initView runs.
        boardCarouselViewBinder = new BoardCarouselViewBinder(getActivity(), mCompetitive, tagName);
        topImageTagViewBinder = new TopImageTagViewBinder(getActivity(), mCompetitive, tagName);
        twoMulityThreeViewBinder = new TwoMulityThreeViewBinder(getActivity(), mCompetitive, tagName);
        oneAddThreeViewBinder = new OnePlusThreeViewBinder(getActivity(), mCompetitive, tagName);
        categoryRankViewBinder = new CategoryRankViewBinder(getActivity(), mCompetitive, tagName);
        hotRankViewBinder = new HotRankViewBinder(getActivity(), mCompetitive, tagName);
        hotTagViewBinder = new HotLabelViewBinder(getActivity(), mCompetitive, tagName);
        veritalSingleBookViewBinder = new VeritalSingleBookViewBinder(getActivity(), mCompetitive, tagName);
        bottomViewBinder = new BottomViewBinder(getActivity(), mCompetitive, tagName);
        hotTagsViewBinder = new HotTagsViewBinder(getActivity(), mCompetitive, tagName);
        // All ten binders are registered for the single NewBoardBaseInfo class. The linker below
        // picks one binder per item from the item's type value.
        multiTypeAdapter.register(NewBoardBaseInfo.class)
                .to(boardCarouselViewBinder,
                        topImageTagViewBinder,
                        oneAddThreeViewBinder,
                        twoMulityThreeViewBinder,
                        categoryRankViewBinder,
                        hotRankViewBinder,
                        hotTagViewBinder,
                        veritalSingleBookViewBinder,
                        bottomViewBinder,
                        hotTagsViewBinder)
                .withClassLinker((position, newBoardBaseInfo) -> {
                    // Type values are compared in order. Any value matching none of the listed
                    // types, such as the appended bottom tip, falls through to BottomViewBinder.
                    if (newBoardBaseInfo.getType().value == NewBoardType.TOP_BANNER.value) {
                        return BoardCarouselViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.TOP_IMAGE_TAG.value) {
                        return TopImageTagViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_ONE_PLUS_THREE.value) {
                        return OnePlusThreeViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_TWO_MULTIPLY_THREE.value) {
                        return TwoMulityThreeViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_RANK_TOP_ONE.value) {
                        return CategoryRankViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_RANK_SELECT.value) {
                        return HotRankViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_HOT_LABEL.value) {
                        return HotLabelViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_LIST.value) {
                        return VeritalSingleBookViewBinder.class;
                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_HOT_TAGS.value) {
                        return HotTagsViewBinder.class;
                    }
                    return BottomViewBinder.class;
                });
        recyclerView.setAdapter(multiTypeAdapter);
        // Starts with an empty list so the adapter has a backing list before any data arrives.
        // responseData later refills this same instance.
        boardBaseInfoList = new ArrayList<>();
        multiTypeAdapter.setItems(boardBaseInfoList);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field defaults stay: channel 0, tag type 1, title shown and header
        // height 0. When arguments exist, a missing showTitle key reads as false.
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Title bar height in pixels, used only as the fallback when margrinTop is absent.
            int pxTotalHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            showTitle = bundle.getBoolean("showTitle", false);
            mCompetitive = bundle.getInt("channel", 0);
            mTagId = bundle.getInt("tagId", 0);
            mTagType = bundle.getInt("tagType", 1);
            tagPlace = bundle.getInt("tagPlace", 0);
            tagName = bundle.getString("tagName");
            totalHeaderHeight = bundle.getInt("margrinTop", pxTotalHeight);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resumes the carousel when the tab becomes visible and pauses it when hidden. onResume
        // skips a hidden fragment, so a hidden tab's carousel is not restarted.
        if (!hidden) {
            if (boardCarouselViewBinder != null) {
                boardCarouselViewBinder.onResume();
            }
        } else {
            if (boardCarouselViewBinder != null) {
                boardCarouselViewBinder.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (boardCarouselViewBinder != null) {
                boardCarouselViewBinder.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the carousel whenever the fragment stops, whether or not it is hidden.
        if (boardCarouselViewBinder != null) {
            boardCarouselViewBinder.onPause();
        }
    }

    /**
     * 隐藏底部浮窗
     */
    final void hideBottom(final RelativeLayout mView) {
        // Fades the banner out and collapses it vertically over 500 ms. AnimEndListener receives
        // this fragment and the view for the animation's end.
        ObjectAnimator oaOne = ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f);
        //2 缩放
        ObjectAnimator oaTwo = ObjectAnimator.ofFloat(mView, "scaleY", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(oaOne).with(oaTwo);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimEndListener(this, mView));
    }

    final void showBottom(final RelativeLayout mView) {
        // Reverse of hideBottom: fades in and expands over 500 ms. It then records a show event
        // with the banner name, or an empty name if no banner data has arrived.
        ObjectAnimator oaOne = ObjectAnimator.ofFloat(mView, "alpha", 0f, 1f);
        //2缩放
        ObjectAnimator oaTwo = ObjectAnimator.ofFloat(mView, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(oaOne).with(oaTwo);
        animatorSet.setDuration(500);
        animatorSet.start();
        SensorsTracker.getInstance().trackListName("book_list_tost_show", dataBean != null ? dataBean.getBdName() : "", "");

    }

    public void refreshData() {
        // Skipped until views and presenter exist. It scrolls to the top, shows the spinner and
        // repeats the board request, but does not reload the banner.
        if (recyclerView != null && mRefreshLayout != null && mPresenter != null) {
            recyclerView.scrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            mPresenter.getNewBoardData(mTagType, mTagId, tagPlace, 1, 10);

        }
    }

    public void setHideBookList() {
        isLisenening = true;
        hideBottom(bottomLayout);
    }

    public void tranxYBookList() {
        // Only while the banner is visible: its bottom margin is taken from the hosting
        // FrameActivity, or set to 6dp when detached. The host must be a FrameActivity for the
        // cast to hold.
        if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams mlayout = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            mlayout.bottomMargin = getActivity() == null ? NetworkUtils.dip2px(6) : ((FrameActivity) getActivity()).getBottomMargin();
            bottomLayout.setLayoutParams(mlayout);
        }
    }

    /**
     * Banner taps route by URL prefix, checked in order: internal class paths, the hap scheme,
     * openindex, opentopicdetail, book detail URLs, VIP URLs, and otherwise a web page.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 跳转
             */
            case R.id.frame_bottom:
                if (dataBean != null) {
                    String bdUrl = dataBean.getBdUrl();
                    if (!TextUtils.isEmpty(bdUrl)) {
                        if (bdUrl.startsWith("FREEBOOK/EarnIntegral/")) {
                            if (bdUrl.startsWith("FREEBOOK/EarnIntegral/")) {
                                // Keeps the text after the last slash as a class name, e.g.
                                // FREEBOOK/EarnIntegral/a.b.C gives a.b.C. If that class cannot be
                                // loaded, clz stays null.
                                bdUrl = bdUrl.substring(bdUrl.lastIndexOf("/") + 1);
                            }
                            Class<?> clz = null;
                            try {
                                clz = Class.forName(bdUrl);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Names containing FrameActivity open FrameActivity with the loaded
                            // class as the other_activity extra. Other loaded classes are started
                            // directly, and an unloadable name starts nothing.
                            if (!TextUtils.isEmpty(bdUrl) && bdUrl.contains("FrameActivity")) {
                                Intent intent = new Intent(getActivity(), FrameActivity.class);
                                intent.putExtra("other_activity", clz);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            } else {
                                if (clz != null) {
                                    Intent intent = new Intent(getActivity(), clz);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(intent);
                                }
                            }
                        } else if (bdUrl.startsWith("hap://")) {
                            // Launch failures here, for example no activity handling the scheme,
                            // are caught and printed.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(bdUrl));
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (bdUrl.startsWith("openindex")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(bdUrl));
                            getActivity().startActivity(intent);
                        } else if (bdUrl.startsWith("opentopicdetail")) {
                            Uri uri = Uri.parse(bdUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getActivity().startActivity(intent);
                        } else if (ReaderNavigator.handleBookDetailUrl(getActivity(), bdUrl)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else if (UrlManager.isMyVipUrl(bdUrl)) {
                            ReaderNavigator.openVipCenterAd(getActivity());
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else  {
                            // Replaces the $parmurl placeholder with a page source naming the
                            // channel, e.g. channel 3 gives &pagesource=suspendbottom_3.
                            // UrlManager then adds further parameters before the web activity
                            // opens.
                            bdUrl = bdUrl.replace("$parmurl", "&pagesource=suspendbottom_" + mCompetitive);
                            bdUrl = UrlManager.getUrlForMoreParams(bdUrl);
                            Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
                            intent.putExtra("url", bdUrl);
                            getActivity().startActivity(intent);
                        }
                    }
                    // Reached by every branch except the two early returns, including when the URL
                    // is empty.
                    SensorsTracker.getInstance().trackListName("book_list_tost_click", dataBean != null ? dataBean.getBdName() : "", "");

                    isMaualClose = true;
                    hideBottom(bottomLayout);
                }
                break;
            case R.id.img_bottom_close:
                // The close button hides the banner without recording the list-click event.
                isMaualClose = true;
                hideBottom(bottomLayout);
                break;
            default:
        }
        // Runs for every click path except the two early returns, which make this call themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
