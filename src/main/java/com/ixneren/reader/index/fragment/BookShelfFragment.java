/*
 * Shows the user's bookshelf as a three-column grid and keeps it in step with a shared shelf
 * manager, several ad views and a global message bus. onCreate registers the fragment as the
 * manager's state listener and starts a load. Each load ends in onStateChanged, which swaps in the
 * manager's display list and hands it to the grid adapter. A weakly referenced Handler registered
 * with MessageCenter receives numbered messages that reorder books, reload the shelf, draw
 * download progress or change adverts, mostly by calling back into the manager. Select mode
 * switches the title bar, refresh gesture and adapter between browsing and batch move or delete.
 */
package com.ixneren.reader.index.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import ad.internal.HttpRequests;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdDisplayUtils;
import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.ads.view.AdvtisementFloatView;
import com.ixneren.ads.view.AdvtisementMarqueeLayout;
import com.ixneren.ads.view.ShelfAdController;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BookShelfVipInfo;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.CommonGiftBagDialog;
import com.ixneren.reader.ui.dialog.DeleteShelfBookDialog;
import com.ixneren.reader.ui.dialog.DialogActionListener;
import com.ixneren.reader.ui.dialog.MoveShelfBookDialog;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SelectedBooks;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BookShelfBannerView;
import com.ixneren.reader.ui.view.ShelfBooksGridAdatper;
import com.ixneren.reader.ui.view.ShelfFloatMenuWidget;
import com.ixneren.reader.ui.view.dialog.TemplateDialog;
import com.ixneren.reader.ui.view.dialog.TemplateDialogManager;
import com.ixneren.reader.ui.view.widget.BookShelfTitleView;
import com.ixneren.reader.util.BookOpener;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * onToggle performs a deletion and onResult a move, which pairs them with the delete and move
 * dialogs this fragment opens with itself as the listener.
 */
public class BookShelfFragment extends BaseMainPageFragment implements View.OnClickListener, BookshelfManager.StateListener, DialogActionListener {

    /**
     * Argument key read in onCreate into needShowTemplate, which decides whether the template
     * dialog may appear on the first resume.
     */
    private static final String IS_NEED_SHOW = "isNeedShow";

    @Override
    protected String getPageId() {
        return "BookShelfFragment";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.tab_content_book_shelf;
    }

    private AppCacheManager shelfDataHelper;
    private ShelfBooksGridAdatper gridAdapter;
    BookshelfManager shelfController;
    private ShelfFloatMenuWidget floatMenu;
    private BookOpener bookOpener;
    private ShelfHandler messageHandler;
    private AdvtisementFloatView floatAdView;
    private AdvtisementBannerView bannerAdView;
    private AdvtisementMarqueeLayout marqueeLayout;
    BookShelfBannerView topRecommendView;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    boolean selectMode;
    boolean allSelected;
    private BookShelfTitleView titleView;
    private ShelfAdController giftAdView;
    private TemplateDialog templateDialog;
    private CommonGiftBagDialog giftBagDialog;

    public TemplateDialog getTemplateDialog() {
        return templateDialog;
    }

    /**
     * 当前是否是初次显示界面
     */
    boolean firstResume = true;
    /**
     * Defaults to false when the arguments bundle lacks the key.
     */
    private boolean needShowTemplate = false;
    /**
     * Stores the flag in the arguments bundle rather than a field so the framework keeps it when
     * it recreates the fragment; onCreate reads it back.
     */
    public static BookShelfFragment newInstance(boolean isNeedShow) {

        BookShelfFragment fragment = new BookShelfFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEED_SHOW, isNeedShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Runs first because it creates refreshLayout and gridLayoutManager, which the offset,
        // visibility and select-mode callbacks use later.
        initRecyclerView();
        mTitleView.setVisibility(View.GONE);
        titleView = (BookShelfTitleView) findViewById(R.id.title_book_shelf);
        giftAdView = new ShelfAdController(getActivity());
        marqueeLayout = (AdvtisementMarqueeLayout) findViewById(R.id.v_notice);

        titleView.setOnClickListener(this);
        titleView.setMoreIcon(R.mipmap.ic_shelf_more_normal, "更多");
        titleView.setHistoryIcon(R.mipmap.ic_read_history, "历史");
        titleView.setSearchIcon(R.mipmap.ic_sousuo, "搜书");
        // getVipInfo casts the host activity to FrameActivity, so this fragment must be hosted by
        // one.
        updateVipInfo(getVipInfo());
        titleView.setOnTitleBarClickListener(new BookShelfTitleListener(this));
        setHasTips(getMainActivty().isHasTips());
        floatAdView = (AdvtisementFloatView) findViewById(R.id.ad_float_view);
        floatAdView.setAdViewListener(new BookShelfAdListener(this));
        topRecommendView = (BookShelfBannerView) findViewById(R.id.ll_bannerview);
        bannerAdView = (AdvtisementBannerView) findViewById(R.id.ll_adview);
        bannerAdView.setPageId(getPageId());
        bannerAdView.setAdViewListener(new BookShelfAdHandler(this));
        // The page-view tracker runs 1500 ms later on the UI thread, through the title view's
        // message queue.
        titleView.postDelayed(new BookShelfPageViewTracker(this), 1500);
        SensorsTracker.getInstance().trackFragmentScreen(this);
        // requestRecommend reads the layout params of the app bar's third child, so mAppBarLayout
        // must already hold at least three children here.
        requestRecommend();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only records the click for analytics; title actions are handled by
        // BookShelfTitleListener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shelfDataHelper = AppCacheManager.getInstance(getActivity());
        // getArguments() is used without a null check, so the fragment has to be built through
        // newInstance.
        needShowTemplate = getArguments().getBoolean(IS_NEED_SHOW, needShowTemplate);
        // The manager is a process-wide singleton; the guard keeps an existing binding, and
        // onDestroy releases it and nulls the field.
        if (shelfController == null) {
            shelfController = BookshelfManager.getInstance();
            shelfController.setListener(this);
        }
        // The loaded shelf comes back asynchronously through onStateChanged.
        shelfController.loadShelf(false);
        if (messageHandler == null) {
            messageHandler = new ShelfHandler(this);
        }
        // Config errors are printed and swallowed so they cannot stop the fragment from being
        // created.
        try {
            if (GlobalApp.getConfig().hasKey("freebook_recommend")) {
                String PackageName = GlobalApp.getConfig().getValue("freebook_recommend");
                GlobalApp.getConfig().applyFreeBookRecommend(PackageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered only after the handler exists; onDestroy unregisters it before clearing the
        // field.
        MessageCenter.registerHandler(messageHandler);
        bookOpener = new BookOpener(getActivity(), shelfController,
                this);
    }

    @Override
    protected boolean showUserHeaderOnTitle() {
        return false;
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    /**
     * Last app bar offset handled; a repeated equal offset skips all the work below.
     */
    private int mLastOffset = -1;

    /**
     * Resizes the status-bar spacer as the app bar collapses. Example: title 48 px, banner 100 px,
     * status 24 px, offset -130 gives remaining 148 - 130 = 18, which is at most 24, so the spacer
     * becomes 24 - 18 = 6 px; at offset -100 the remaining 48 exceeds 24 and the spacer is left as
     * it was. Always returns true.
     */
    @Override
    protected boolean onCustomerOffsetChanged(int offset) {
        if (mLastOffset != offset) {
            mLastOffset = offset;
            onTitleBarOffsetChanged(mAppBarLayout, offset);
            View statusView = mStatusView;
            if (statusView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A non-negative offset means the bar is fully expanded, so the spacer collapses
                // to zero height.
                if (offset >= 0) {
                    mStatusLp.height = 0;
                    statusView.requestLayout();
                } else {
                    int absOffset = Math.abs(offset);
                    // Only when the collapse has used up all but the status height of title plus
                    // banner does the spacer grow to fill the gap.
                    if (titleView.getHeight() + topRecommendView.getHeight() >= absOffset) {
                        int scrollStatusHeight = titleView.getHeight() + topRecommendView.getHeight() - absOffset;
                        if (scrollStatusHeight <= mStatusHeight) {
                            mStatusLp.height = mStatusHeight - scrollStatusHeight;
                            mStatusView.requestLayout();
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering and then clearing queued messages stops delivery to a handler whose
        // fragment is being destroyed.
        MessageCenter.unregisterHandler(messageHandler);
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        if (shelfController != null) {
            shelfController.release();
            shelfController = null;
        }
        if (bookOpener != null) {
            bookOpener.release();
            bookOpener = null;
        }
        if (floatMenu != null) {
            floatMenu.setOnDismissListener(null);
            floatMenu = null;
        }
        if (gridAdapter != null) {
            gridAdapter.onDestroy();
            gridAdapter = null;
        }
        // A null books list makes onStateChanged return early, so state updates that arrive after
        // destruction are ignored.
        books = null;
        cachedBooks = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (giftAdView != null) {
            giftAdView.destroy();
            giftAdView = null;
        }
        mRootView = null;
        if (recyclerView != null) {
            // Detaching the adapter here drops its link to the destroyed view hierarchy; the
            // adapter itself stays alive until onDestroy.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (bannerAdView != null) {
                bannerAdView.pause();
            }
            if (floatAdView != null) {
                floatAdView.pause();
            }
            // The gift ad is paused or resumed only when the grid's first item is fully visible,
            // that is, when the grid is scrolled to its top.
            if (giftAdView != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                giftAdView.pause();
            }
            if (marqueeLayout != null) {
                marqueeLayout.stopScroll();
            }
        } else {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
            if (floatAdView != null) {
                floatAdView.resume();
            }
            if (giftAdView != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                giftAdView.resume();
            }
            if (marqueeLayout != null) {
                marqueeLayout.startScroll();
            }
        }
        if (gridAdapter != null) {
            gridAdapter.setVisible(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onHiddenChanged, every ad including the gift ad is paused here, with no check on
        // the grid position.
        if (floatAdView != null) {
            floatAdView.pause();
        }
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        if (giftAdView != null) {
            giftAdView.pause();
        }
        if (marqueeLayout != null) {
            marqueeLayout.stopScroll();
        }
        if (gridAdapter != null) {
            gridAdapter.setVisible(false);
        }
    }

    /**
     * Set by a handler message so that the next visible onResume resumes the gift ad even when the
     * grid is not at its top; it is cleared once used.
     */
    private boolean pendingGiftRefresh = false;

    private boolean hasTips = false;
    /**
     * Latest app bar offset, kept so that setSelectMode can re-enable pull-to-refresh only when
     * the bar is expanded.
     */
    private int titleOffset = 0;
    private boolean templateShown = false;

    @Override
    public void onResume() {
        super.onResume();
        // Queues a message with what 1282 on the bus 200 ms after every resume, whether or not the
        // fragment is hidden.
        MessageCenter.sendMessageDelayed(Message.obtain(null, 1282), 200);
        // A hidden fragment still receives onResume, so its ads and grid are resumed only when it
        // is visible.
        if (!isHidden()) {
            if (floatAdView != null) {
                floatAdView.resume();
            }
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
            if (giftAdView != null && (pendingGiftRefresh || gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
                pendingGiftRefresh = false;
                giftAdView.resume();
            }
            if (marqueeLayout != null) {
                marqueeLayout.startScroll();
            }
            if (gridAdapter != null) {
                gridAdapter.setVisible(true);
            }
        }

        // The template dialog appears at most once per fragment instance: only on the first
        // resume, and templateShown blocks any repeat.
        if (needShowTemplate) { // 需要展示
            if (firstResume && !templateShown) {
                // 如果是第一次，并且没展示过
                showTemplateDialog(templateShown);
                // showTemplateDialog writes its argument (false here) into templateShown, so the
                // flag has to be set to true afterwards.
                templateShown = true;

            }
        }
        firstResume = false;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        titleOffset = verticalOffset;
        if (verticalOffset >= 0 && !selectMode) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void setUserHeader() {
        // In select mode the base header setup is skipped, leaving the title state that
        // setSelectMode applied.
        if (!selectMode) {
            super.setUserHeader();
        }
    }

    /**
     * Stores the given flag into templateShown, then asks the manager to show the dialog keyed
     * "BookShelf".
     */
    public void showTemplateDialog(boolean templateShown) {
        this.templateShown = templateShown;
        TemplateDialogManager.showTemplateDialog(getActivity(), "BookShelf");
    }

    /**
     * 删除选中的书籍
     */
    private void deleteSelectedBooks(boolean resetGroup) {
        // Selection lives in the shared SelectedBooks store rather than in this fragment; an empty
        // selection makes no manager call.
        final List<ShelfBook> selectedBooks = SelectedBooks.getSelectedBooks();
        if (selectedBooks.isEmpty()) {
            return;
        }
        shelfController.deleteBooks(selectedBooks, resetGroup);
    }

    private void requestRecommend() {
        // The app bar's third child's layout params are handed to the callback, along with the
        // fragment, for use when the response arrives.
        AppBarLayout.LayoutParams reLayoutParames = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(2).getLayoutParams();
        // Posts channel, package, user and reading preference; the response is handled in
        // BookShelfTopCallback.
        HttpRequests.post(UrlManager.ApiUrls.shelfRecommend().toString())
                .params("appname", "xiadu")
                .params("cnid", GlobalApp.getInstance().getChannelId())
                .params("packname", GlobalApp.getInstance().getPackageName())
                .params("uid", GlobalApp.getInstance().getUserId())
                .params("prenence", GlobalApp.getInstance().getReadPreference())
                .execute(new BookShelfTopCallback(this, reLayoutParames));
    }

    private BookShelfVipInfo.DataBean getVipInfo() {
        return ((FrameActivity) getActivity()).getVipInfos();
    }

    /**
     * Handed to the adapter at creation; onStateChanged later replaces this reference with the
     * manager's list and passes it on through setData.
     */
    List<IBook> books = new ArrayList<>();
    private List<IBook> cachedBooks = new ArrayList<>();

    /**
     * Number of grid columns.
     */
    private static final int SPAN_COUNTS = 3;

    private void initRecyclerView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.content_grid_view_layout);
        refreshLayout.setColorSchemeResources(com.cysanor.mt.R.color.mfszs);
        refreshLayout.setOnRefreshListener(new BookShelfRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.content_grid_view);
        gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNTS);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with the current, initially empty, books list and is fed later
        // through setData.
        gridAdapter = new ShelfBooksGridAdatper(getActivity(), books);
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // scrollListener is a field initializer, so it already exists when initView calls this
        // method.
        recyclerView.setOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new BookShelfScrollListener(this);

    /**
     * A second call while the menu is showing dismisses it; otherwise the menu is created once,
     * gets its dismiss listener once and is reused.
     */
    final void toggleFloatMenu() {
        if (floatMenu != null && floatMenu.isShowing()) {
            floatMenu.dismiss();
            return;
        }
        if (floatMenu == null) {
            floatMenu = new ShelfFloatMenuWidget(getActivity());
            floatMenu.setOnDismissListener(new BookShelfDismissListener(this));
        }
        if (!floatMenu.isShowing()) {
            getMainActivty().toggleOverlay();
            floatMenu.refreshMenu();
            // x offset puts the menu's right edge 15 dp inside the title's right edge: title 1080
            // px, menu 400 px and 15 dp at 3x density (45 px) give x = 635.
            floatMenu.showAsDropDown(titleView, titleView.getWidth()
                    - floatMenu.getWidth() - NetworkUtils.dip2px(15), 0);
        }
    }

    public void showMoveDialog() {
        MoveShelfBookDialog.newInstance(this).show(getActivity());
    }

    public void showDeleteDialog() {
        DeleteShelfBookDialog.newInstance(this).show(getActivity());
    }

    /**
     * The selected flag is passed on as deleteSelectedBooks' resetGroup; the group panel is hidden
     * first, and select mode ends afterwards.
     */
    @Override
    public void onToggle(boolean selected) {
        getMainActivty().setGroupHide();
        deleteSelectedBooks(selected);
        getMainActivty().endSelectOperate();
    }

    @Override
    public void onResult(String groupId, String groupName) {
        WebViewLog.debug("onMoveShelfClick", "groupId:" + groupId + ",,," + groupName);
        getMainActivty().setGroupHide();
        List<ShelfBook> selectedBooks = SelectedBooks.getSelectedBooks();
        // Moves the shared selection into the chosen group, then ends the selection operation.
        shelfController.moveBooks(selectedBooks, groupId, groupName);
        getMainActivty().endSelectOperate();
    }

    @Override
    public void onConfirm() {

    }

    public void scrollToTop() {
        // Needs a live view, since onDestroyView sets recyclerView to null.
        recyclerView.scrollToPosition(0);
    }

    final void logReadEvent(String event, String token, String bookId) {
        // Note the argument order changes: bookId, event, token.
        StatisticsManager.getInstance().onEvent(bookId, event, token);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        gridAdapter.setSelectMode(selectMode);
        // Follows the same rule as onTitleBarOffsetChanged: refresh only when not selecting and
        // the app bar is expanded.
        refreshLayout.setEnabled(!selectMode && titleOffset >= 0);
        floatAdView.setVisibility(this.selectMode ? View.GONE : View.VISIBLE);
        if (selectMode) {
            titleView.setRightCancleText(getActivity().getResources().getString(R.string.do_set_cancel));
            // Computed from the current books so the left title offers "unselect all" when
            // everything is already selected.
            allSelected = SelectedBooks.areAllSelected(books);
            titleView.setRight2Visibility(View.GONE);
            titleView.setRight3Visibility(View.GONE);
            titleView.setRight4Visibility(View.GONE);
            titleView.hideTipsDot();
            titleView.setLeftTitle2(allSelected ? getResources().getString(R.string.do_set_un_all) : getResources().getString(R.string.do_set_all));
        } else {
            // Leaving select mode resets the select-all state and restores the hidden title
            // buttons and header.
            allSelected = false;
            setUserHeader();
            titleView.setRightNormalText("更多");
            titleView.setLeftVisibility(View.GONE);
            titleView.getmLeftTitleView().setVisibility(View.VISIBLE);
            titleView.setRight2Visibility(View.VISIBLE);
            titleView.setRight3Visibility(View.VISIBLE);
            titleView.setRight4Visibility(View.VISIBLE);
            updateVipInfo(getVipInfo());
        }
    }

    public void setHasTips(boolean hasTips) {
        this.hasTips = hasTips;
        // Only hides the tip dot, and only outside select mode when there are no tips; nothing
        // here shows it.
        if (titleView != null && !selectMode && !hasTips) {
            titleView.hideTipsDot();
        }
    }

    public void removeAdvert() {
        if (books != null && !books.isEmpty()) {
            // An advert, when present, takes slot 0 of the list; it is removed in place and the
            // grid redrawn.
            if (books.get(0) instanceof AdvertData) {
                books.remove(0);
                gridAdapter.setData(books);
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void updateVipInfo(BookShelfVipInfo.DataBean vipInfo) {
    }

    @Override
    public void onStateChanged(int state) {
        // The checks run in two stages because getDisplayItems is read before the adapter and
        // books are checked; a null books means onDestroy already ran.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final List<IBook> currentItems = shelfController.getDisplayItems();
        if (getMainActivty() == null || getMainActivty().isFinishing() || gridAdapter == null || books == null) {
            return;
        }
        books = currentItems;
        // Every completed load stops the pull-to-refresh spinner, whatever triggered it.
        refreshLayout.setRefreshing(false);
        gridAdapter.setData(books);
        // The group panel shows books too, so it is told to refresh while it is visible.
        if (getMainActivty().isGroupShow()) {
            getMainActivty().notifyGroup();
        }
    }

    /**
     * Holds the fragment weakly so queued bus messages do not keep a destroyed fragment alive; a
     * message for a collected fragment is dropped.
     */
    private static class ShelfHandler extends Handler {

        WeakReference<BookShelfFragment> fragmentRef;

        public ShelfHandler(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            BookShelfFragment fragment = fragmentRef.get();
            final int msgId = msg.what;
            // Moves msg.obj to the front (remove by equality, insert at 0) and redraws; a failed
            // cast is only printed.
            if (msgId == 513) {
                try {
                    if (msg.obj != null) {
                        fragment.books.remove(msg.obj);
                        fragment.books.add(0, (ShelfBook) msg.obj);
                        fragment.gridAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reload runs even if the reorder above failed, so the manager's order ends up
                // replacing the local one.
                fragment.shelfController.loadShelf(false);
            } else if (msgId == 518) {
                // Deletes the current selection without resetting its group.
                fragment.deleteSelectedBooks(false);
            } else if (msgId == 519) {
                // arg1 == 1 drops the default group's cached cover so the reload rebuilds it.
                if (msg.arg1 == 1) {
                    ShelfCoverBitmaps.removeCached(GlobalConstants.DEFAULT_GROUP_ID);
                }
                fragment.shelfController.loadShelf(false);

            } else if (msgId == 514) {
                // Rebinds the singleton manager if the field is null before reloading; the
                // branches for 1031 and 1032 repeat this guard.
                if (fragment.shelfController == null) {
                    fragment.shelfController = BookshelfManager.getInstance();
                    fragment.shelfController.setListener(fragment);
                }
                fragment.shelfController.loadShelf(false);
            } else if (msgId == 520) {
                // A non-empty group id of the book has its cached cover dropped; the reload runs
                // only when msg.obj is present.
                if (msg.obj != null) {
                    if (msg.obj instanceof ShelfBook) {
                        final String groupId = ((ShelfBook) msg.obj).getGroupId();
                        if (!TextUtils.isEmpty(groupId)) {
                            ShelfCoverBitmaps.removeCached(groupId);
                        }
                    }
                    fragment.shelfController.loadShelf(false);
                }
            } else if (msgId == 515) {
                ToastUtil.show(R.string.txt_start_down);
                try {
                    fragment.gridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msgId == 517) {
                // An empty or null id redraws the whole grid; otherwise only that book is redrawn
                // by id.
                final String bookId = (String) msg.obj;
                ToastUtil.showMessage(R.string.txt_finish_down);
                try {
                    if (TextUtils.isEmpty(bookId))
                        fragment.gridAdapter.notifyDataSetChanged();
                    else
                        fragment.gridAdapter.notifyByID(bookId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A ShelfBook probe carrying only the id is used for contains and indexOf, so the
                // name toast relies on ShelfBook equality matching an entry by book id.
                ShelfBook block = new ShelfBook();
                block.setBookId(bookId);
                if (fragment.books.contains(block)) {
                    int index = fragment.books.indexOf(block);
                    ShelfBook curItem = (ShelfBook) fragment.books.get(index);
                    ToastUtil.showMessage(GlobalApp.getInstance().getString(R.string.txt_finish_down_string, curItem.getBookName()));
                }
            } else if (msgId == 516) {
                try {
                    String bookId = (String) msg.obj;
                    Logger.d(bookId);
                    if (TextUtils.isEmpty(bookId)) {
                        fragment.gridAdapter.notifyDataSetChanged();
                    } else {
                        // notifyByID returns the book's adapter position, or -1 when it is not in
                        // the grid, which ends handling.
                        int index = fragment.gridAdapter.notifyByID(bookId, true);
                        if (index == -1) {
                            return;
                        }
                        try {
                            // Only an item view currently laid out gets the progress drawn;
                            // off-screen items get nothing here.
                            View view1 = fragment.gridLayoutManager.findViewByPosition(index);
                            if (view1 != null) {
                                RecyclerView.ViewHolder viewHolder = fragment.recyclerView.getChildViewHolder(view1);
                                if (viewHolder != null && viewHolder instanceof ShelfBooksGridAdatper.BookViewHolder) {
                                    ShelfBooksGridAdatper.BookViewHolder bookViewHolder = (ShelfBooksGridAdatper.BookViewHolder) viewHolder;
                                    DownloadState downloadState = FrameActivity.fetchDownloadState(bookId);
                                    if (downloadState != null) {
                                        // Integer percentage: process 37 of max 50 gives 3700 / 50
                                        // = 74.
                                        int progress = (downloadState.getProcess() * 100) / downloadState.getMax();
                                        bookViewHolder.getProgressLayout().setVisibility(View.VISIBLE);
                                        bookViewHolder.getProgressBar().setVisibility(View.VISIBLE);
                                        bookViewHolder.getProgressBar().setMax(100);
                                        bookViewHolder.getProgressBar().setProgress(progress);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msgId == 1031) {
                if (fragment.shelfController == null) {
                    fragment.shelfController = BookshelfManager.getInstance();
                    fragment.shelfController.setListener(fragment);
                }
                fragment.shelfController.setAdvert(msg.obj);
            } else if (msgId == 16497) {
                // Consumed by the next visible onResume, which then resumes the gift ad.
                fragment.pendingGiftRefresh = true;
            } else if (msgId == 1032) {
                if (fragment.shelfController == null) {
                    fragment.shelfController = BookshelfManager.getInstance();
                    fragment.shelfController.setListener(fragment);
                }
                fragment.shelfController.clearAdvert();
            } else if (msgId == 1296) {
                if (msg.obj != null) {
                    // Adds msg.obj to the shelf through the manager, which then reports back via
                    // onStateChanged.
                    fragment.shelfController.addBook((ShelfBook) msg.obj);
                }
            } else if (msgId == 1056) {
                // Stops the refresh spinner without waiting for a state change.
                fragment.refreshLayout.setRefreshing(false);
            } else if (msgId == 1312
                    || msgId == 1313) {
                // Clears the activity's cached VIP info, and only once the title view exists.
                if (fragment.titleView != null) {
                    ((FrameActivity) fragment.getActivity()).vipInfos = null;
                    fragment.updateVipInfo(null);
                }
            }
        }
    }

    /**
     * Returns true if the first visible index is above 0 or the last visible is not the final
     * item. When every item is in range, it compares pixels instead: the first item's top above
     * the list's top, or the last item's bottom past the list's height.
     */
    @Override
    public boolean canScroll() {
        int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        boolean canScroll = firstItemPosition > 0 || lastItemPosition != gridAdapter.getItemCount() - 1;
        if (!canScroll) {
            View view = gridLayoutManager.findViewByPosition(firstItemPosition);
            if (view != null) {
                view.getLocationOnScreen(location);
                int viewTop = location[1];
                recyclerView.getLocationOnScreen(location);
                int recyclerTop = location[1];
                canScroll = viewTop < recyclerTop;
                if (!canScroll) {
                    view = gridLayoutManager.findViewByPosition(lastItemPosition);
                    if (view != null) {
                        view.getLocationOnScreen(location);
                        int viewBottom = location[1] + view.getHeight();
                        canScroll = viewBottom > recyclerView.getHeight();
                    }
                }
            }
        }
        return canScroll;
    }

    /**
     * Reused buffer for getLocationOnScreen, so canScroll allocates no new array.
     */
    private int[] location = new int[2];

    public void showAdvert(AdvertData advertData) {
        // Passes the root view and gift controller for the ad to be shown in.
        AdDisplayUtils.showAd(getActivity(), mRootView, advertData, giftAdView);
    }

    List<BillBoardBookInfo> topRecommendBooks = new ArrayList<>();

    public void openBook(ShelfBook book) {
        // Null books are ignored; an off-status of 1 blocks opening with a toast, and without
        // storage only a toast is shown.
        if (book == null) {
            return;
        }
        if (book.getOffStatus() == 1) {
            ToastUtil.showMessage("本书已下架不能阅读");
            return;
        }
        if (NetworkUtils.isSdCardAvailable()) {
            StatisticsManager.getInstance().onEvent(book.getBookId(), "2001", "1-120");
            // Recreates the opener lazily in case onDestroy already released it.
            if (bookOpener == null) {
                bookOpener = new BookOpener(getActivity(), shelfController, this);
            }
            bookOpener.open(book);
        } else {
            ToastUtil.show(R.string.txt_not_get_SDCard);
        }
    }

    public View getBookView(IBook book) {
        if (book == null || gridAdapter == null) {
            return null;
        }
        View view = null;
        // While the group panel is visible, its view for the book is preferred over the main
        // grid's.
        if (getMainActivty().isGroupShow()) {
            view = getMainActivty().getBookItemView(book);
        }
        if (view == null) {
            int position = gridAdapter.getPosition(book);
            if (position >= 0) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // RecyclerView children cover only visible items, so the child index is the
                // adapter position minus the first visible position: position 7 with first visible
                // 3 gives child 4. An off-screen position falls out of range and gives null.
                view = recyclerView.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
            }
        }
        return view;
    }


    @Override
    public void onHotWordChanged(String hotword) {
    }

    @Override
    public void reload() {
    }

}
