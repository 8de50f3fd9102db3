/*
 * Drives the bookstore tab screen. It fetches the tab list, builds one child page per tab, binds
 * them to a ViewPager and a MagicIndicator navigator, and recolours the title bar for the selected
 * tab. loadTitleData runs loadNetTitleData on the thread pool; a failed or offline fetch falls
 * back to the cached list and then to three built-in tabs, and doRefreshUi hands the result to
 * setData on the UI thread, which rebuilds the adapter and calls refreshPage. The fragment also
 * shows a continue-reading banner and a returning-user popup fed by the presenter, and it starts
 * and stops a floating ad view as it is hidden, paused or resumed.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.mvp.contract.BoutiqueContract;
import ad.internal.HttpRequests;

import com.ixneren.ads.view.AdvtisementFloatView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.mvp.presenter.BoutiqueGroupPresenter;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.reader.index.entity.NewCompetitiveTitleBean;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.ReturnUserPopup;
import com.ixneren.reader.ui.util.ActivityHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.dialog.TemplateDialog;
import com.ixneren.reader.ui.view.dialog.TemplateDialogManager;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.UrlManager.ApiUrls;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.thread.ThreadPool;
import com.common.util.StartupHelper;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.cysanor.library.dialog.XPopup;
import com.widget.RoundImageView;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class CompetitiveAllFragment extends BaseMVPFragment<BoutiqueGroupPresenter> implements BoutiqueContract.BoutiqueView {
    /**
     * Cleared at the end of the first onResume, so the template dialog check there can pass on the
     * first resume only.
     */
    boolean isFirstInit = true;
    private View statusbarView, selectTitleBg;
    MagicIndicator magicIndicator;
    private ImageView imgSearch;
    ViewPager viewPager;
    private RelativeLayout rlContinueReadingGroup;
    private RoundImageView rivContinueReadingCover;
    private TextView tvContinueReadingName;
    private TextView tvContinueReadingIndex;
    private Button btnContinueReading;
    private ImageView ivContinueReadingClose;

    private CompetitivePagerAdapter competitivePagerAdapter;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Assigned only on the UI thread inside doRefreshUi, right before setData reads it.
     */
    private List<NewCompetitiveTitleBean.DataDTO> mTitleDatas;
    /**
     * Rebuilt together with mStrings in setData: each non-null tab adds one fragment and one
     * title, so the same index addresses the same tab in both lists.
     */
    private List<Fragment> mFragments;
    List<String> mStrings;

    private int defaultPositon;
    /**
     * Set through setPushTabs; when non-empty it takes priority over every other default-tab
     * choice in setData.
     */
    private String pushTabs;

    private int mExtraHeight;
    private int mHeight;
    /**
     * Passed to every child page as "margrinTop" so page content starts below the status bar and
     * title bar.
     */
    private int totalHeight;//状态栏高度与标题栏高度之和
    private AdvtisementFloatView mFloatAdView;

    String strTitle;

    private TemplateDialog templateDialog;

    private ReturnUserPopup mReturnUserPop;

    /**
     * Set to true in loadNetTitleData when the user id is -1 at request time.
     */
    public boolean isUpdate = false;

    private boolean isNeedShow = false;
    int mNorTextColor;
    int mPreTextColor;

    int mNorTextSize = 22;

    private AppCacheManager mAcache;
    /**
     * Key under which a tab-list response that parsed with code 0 and at least one tab is cached;
     * the static getter exposes it.
     */
    private static String newTitleCacheKey = "newTitleCacheKey";
    private boolean topIsRecommend = false;
    private boolean dialogshow = false;
    /**
     * refreshTitle appends the page at the refreshed index each time it runs, so a page can appear
     * several times, and setHideBookList and transYBookList then call it once per entry.
     */
    private List<Fragment> hadInitFragment = new ArrayList<>();

    /**
     * With isLocal true the raw result is cached under newTitleCacheKey only once it parses with
     * code 0 and tabs, and a null, nonzero-code or empty response, left uncached, falls back to
     * loadLocalTitleData. With false it either renders the parsed tabs or builds defaults. This
     * branch never calls back into loadLocalTitleData, so the recursion stops after one step.
     */
    final void doAnalyse(String result, boolean isLocal) {
        if (isLocal) {
            if (!TextUtils.isEmpty(result)) {
                NewCompetitiveTitleBean titleBean = JsonUtils.fromJson(result, NewCompetitiveTitleBean.class);
                if (titleBean == null || titleBean.getCode() != 0 || titleBean.getData() == null || titleBean.getData().isEmpty()) {
                    loadLocalTitleData();
                } else {
                    mAcache.put(newTitleCacheKey, result);
                    doRefreshUi(titleBean.getData());
                }
            } else {
                loadLocalTitleData();
            }
        } else {
            if (!TextUtils.isEmpty(result)) {
                NewCompetitiveTitleBean titleBean = JsonUtils.fromJson(result, NewCompetitiveTitleBean.class);
                if (titleBean == null || titleBean.getCode() != 0 || titleBean.getData() == null || titleBean.getData().isEmpty()) {
                } else {
                    doRefreshUi(titleBean.getData());
                    return;
                }
            }
            // Reached when the string is empty or does not parse into code 0 with tabs; builds
            // three default tabs whose tag id and place are 0, 1 and 2 in order.
            List<NewCompetitiveTitleBean.DataDTO> list = new ArrayList<>();

            NewCompetitiveTitleBean.DataDTO defaultData = new NewCompetitiveTitleBean.DataDTO();
            defaultData.setTagName("推荐");
            defaultData.setTagId(0);
            defaultData.setTagPlace(0);
            list.add(defaultData);

            NewCompetitiveTitleBean.DataDTO defaultData1 = new NewCompetitiveTitleBean.DataDTO();
            defaultData1.setTagName("男生");
            defaultData1.setTagId(1);
            defaultData1.setTagPlace(1);
            list.add(defaultData1);

            NewCompetitiveTitleBean.DataDTO defaultData2 = new NewCompetitiveTitleBean.DataDTO();
            defaultData2.setTagName("女生");
            defaultData2.setTagId(2);
            defaultData2.setTagPlace(2);
            list.add(defaultData2);

            doRefreshUi(list);
        }
    }

    /*数据刷新主线程*/
    private void doRefreshUi(List<NewCompetitiveTitleBean.DataDTO> tempList) {
        // When the fragment has no activity the tabs are dropped; setData does not run, so the
        // loading indicator shown by loadTitleData is not dismissed on this path.
        if (getActivity() == null) {
            return;
        }
        // Both the network and the cache paths reach here from the thread-pool task, so the views
        // must be touched on the UI thread.
        getActivity().runOnUiThread(() -> {
            mTitleDatas = tempList;
            setData();
        });

    }

    /**
     * Reads the last-read book from the database service through a remote call; a RemoteException
     * is logged and the method returns null.
     */
    private ShelfBook getLastReadBook() {
        ShelfBook shelfBook = null;
        try {
            shelfBook = JsonUtils.fromJson(GlobalApp.getDbService().getLastReadBookJson(), ShelfBook.class);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return shelfBook;
    }

    public static String getNewTitleCacheKey() {
        return newTitleCacheKey;
    }

    /**
     * Banner texts and cover are filled only when continue-reading is not skipped globally and a
     * LastReadBookInfo is cached; both click listeners are attached in every case and may receive
     * a null info.
     */
    private void initContinueReading() {
        rlContinueReadingGroup = (RelativeLayout) findViewById(R.id.rl_continue_reading_group);
        rivContinueReadingCover = (RoundImageView) findViewById(R.id.riv_continue_reading_book_cover);
        tvContinueReadingName = (TextView) findViewById(R.id.tv_continue_reading_book_name);
        tvContinueReadingIndex = (TextView) findViewById(R.id.tv_continue_reading_book_record);
        btnContinueReading = (Button) findViewById(R.id.btn_continue_reading);
        ivContinueReadingClose = (ImageView) findViewById(R.id.iv_continue_reading_close);
        LastReadBookInfo lastReadBookInfo = (LastReadBookInfo) mAcache.getAsObject("last_read_book_info");
        if (!GlobalApp.skipContinueReading && lastReadBookInfo != null) {
            showContinueReadPop();
            SensorsTracker.getInstance().track("continueread_tost_show",
                    lastReadBookInfo.getBookId(), lastReadBookInfo.getBookName(),
                    lastReadBookInfo.getLastReadChapterIndex(), lastReadBookInfo.getLastReadChapterId());
            tvContinueReadingName.setText(lastReadBookInfo.getBookName());
            tvContinueReadingIndex.setText(getString(R.string.txt_continue_reading_chapter_num, lastReadBookInfo.getLastReadChapterIndex()));
            ImageLoader.with(rivContinueReadingCover).loadImage(lastReadBookInfo.getBookCover(), R.drawable.default_book_bg_small);
        }
        btnContinueReading.setOnClickListener(new ContinueReadBookClickListener(this, lastReadBookInfo));
        ivContinueReadingClose.setOnClickListener(new ContinueReadCloseClickListener(this, lastReadBookInfo));
    }

    /**
     * Called from every setData run, so each new tab list gets a new navigator and adapter; pivot
     * 0.65 sets where the scrolling title strip keeps the selected title, and adjust mode off lets
     * titles keep their own width instead of being stretched to fill the bar.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigatorAdapter = new CompetitiveNavigatorAdapter(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Analyses the cached string with isLocal false, so a missing or unusable cache ends in the
     * default tabs instead of another lookup.
     */
    final void loadLocalTitleData() {
        String result = mAcache.getAsString(newTitleCacheKey);
        doAnalyse(result, false);
    }

    /**
     * Runs on the thread pool. The endpoint depends on isNewModel, and the response goes to a
     * callback built with this fragment. Without a network the cached tabs are used at once.
     */
    private void loadNetTitleData() {
        if (NetworkUtils.isNetworkAvailable()) {
            isUpdate = (GlobalApp.getInstance().getUserId() == -1);
            String url = (GlobalApp.getInstance().isNewModel() ? ApiUrls.newCompetitiveTitle() : ApiUrls.competitiveTitle()).toString();
            HttpRequests.request(UrlManager.getUrlForMoreParams(url)).execute(new CompetitiveTitleCallback(this));
        } else {
            loadLocalTitleData();
        }
    }

    /**
     * The flag travels in the arguments so onCreate can read it back after the system recreates
     * the fragment.
     */
    public static CompetitiveAllFragment newInstance(boolean isNeedShow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedShow", isNeedShow);
        CompetitiveAllFragment fragment = new CompetitiveAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the title first, because refreshTitle reports it and configTitleStyle later uses it
     * to find the index again.
     */
    final void refreshPage(String newTitle, int index) {
        strTitle = newTitle;
        refreshTitle(index);
    }

    /**
     * index must be valid for both mFragments and mStrings; an out-of-range index makes get throw.
     */
    private void refreshTitle(int index) {
        Fragment fragment = mFragments.get(index);
        if (fragment != null) {
            StartupHelper.applyStatusBarStyle(getActivity(), true, true);
            if (fragment instanceof CompetitiveFragment) {
                CompetitiveFragment competitiveFragment = (CompetitiveFragment) fragment;
                hadInitFragment.add(competitiveFragment);
            } else if (fragment instanceof NewCompetitiveFragment) {
                NewCompetitiveFragment newCompetitiveFragment = (NewCompetitiveFragment) fragment;
                hadInitFragment.add(newCompetitiveFragment);
            }
        }
        boolean isTopBrightDark;
        // Highlighted style applies for index 0 when the recommend flag is set, or for any tab
        // whose title equals that literal. Only index 0 gets the coloured background; another
        // matching tab, say index 2, gets transparent bars with white icon and text.
        if ((index == 0 && topIsRecommend) || mStrings.get(index).equals("风云榜")) {
            selectTitleBg.setBackgroundResource(index == 0 ? R.color.color_FF910C : com.cysanor.mt.R.color.transparent);
            statusbarView.setBackgroundResource(index == 0 ? R.color.color_FF910C : com.cysanor.mt.R.color.transparent);
            imgSearch.setImageResource(R.drawable.ic_search_white);
            mNorTextColor = getActivity().getResources().getColor(com.cysanor.mt.R.color.white);
            mPreTextColor = getActivity().getResources().getColor(com.cysanor.mt.R.color.white);
            isTopBrightDark = true;
        } else {
            selectTitleBg.setBackgroundColor(getActivity().getResources().getColor(R.color.color_f5f5f5));
            statusbarView.setBackgroundColor(getActivity().getResources().getColor(R.color.color_f5f5f5));
            imgSearch.setImageResource(R.drawable.ic_search_black);
            mNorTextColor = getActivity().getResources().getColor(R.color.color_24292F);
            mPreTextColor = getActivity().getResources().getColor(com.cysanor.mt.R.color.mfszs);
            isTopBrightDark = false;
        }

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        LinePagerIndicator linePagerIndicator = (LinePagerIndicator) commonNavigator.getPagerIndicator();
        // As a colour int, -1 is opaque white (0xFFFFFFFF), matching the white titles of the
        // highlighted style.
        linePagerIndicator.setFixedColor(true, isTopBrightDark ? -1 : mPreTextColor);
        if (titleContainer != null) {
            int count = titleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                ScaleTransitionPagerTitleView child = ((ScaleTransitionPagerTitleView) titleContainer.getChildAt(i));
                child.setNormalColor(mNorTextColor);
                child.setSelectedColor(mPreTextColor);
                child.setTextColor(mNorTextColor);
                // Only the title at the selected index gets onSelected(i, 0). The others just take the new
                // normal and selected colors.
                if (i == index) child.onSelected(i, 0);
            }
        }

        // Lets the host activity know which tab is now shown.
        if (getActivity() instanceof FrameActivity) {
            ((FrameActivity) getActivity()).setTitleTabIndex(index);
        }

        StatisticsManager.getInstance().report(strTitle, "2404", "1-1");
    }

    /**
     * Rebuilds the whole pager from mTitleDatas: old page list discarded, new pages and titles
     * created, default tab chosen, and the indicator and title style set up again.
     */
    private void setData() {
        if (getMainActivty() != null) {
            getMainActivty().dismissLoading();
        }
        viewPager.removeAllViews();
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mFragments = new ArrayList<>();
        mStrings = new ArrayList<>();
        boolean isNewModel = GlobalApp.getInstance().isNewModel();
        String induct = "";
        for (int i = 0; i < mTitleDatas.size(); i++) {
            NewCompetitiveTitleBean.DataDTO dto = mTitleDatas.get(i);
            if (dto != null) {
                mStrings.add(dto.getTagName());
                // Tag type 5 becomes a BillBoardFragment that receives only the top margin; every
                // other type gets a full argument set, including tagId taken from getTagId in the
                // new model and getOldTagid otherwise.
                if (dto.getTagType() == 5) {
                    BillBoardFragment billFragment = new BillBoardFragment();
                    Bundle args = new Bundle();
                    args.putInt("margrinTop", totalHeight);
                    billFragment.setArguments(args);
                    mFragments.add(billFragment);
                } else {
                    Fragment fragment;
                    Bundle args = new Bundle();
                    args.putInt("channel", dto.getTagPlace());
                    args.putInt("tagId", isNewModel ? dto.getTagId() : dto.getOldTagid());
                    args.putInt("tagType", dto.getTagType());
                    args.putInt("tagPlace", dto.getTagPlace());
                    args.putBoolean("showTitle", false);
                    args.putString("tagName", dto.getTagName());
                    args.putInt("margrinTop", totalHeight);
                    if (isNewModel) {
                        fragment = new NewCompetitiveFragment();
                    } else {
                        fragment = new CompetitiveFragment();
                    }

                    fragment.setArguments(args);
                    mFragments.add(fragment);
                }

                // induct holds the first tab with tagGroup above 0 and tag type 1 or 6; later
                // matches are ignored once it is set.
                if (TextUtils.isEmpty(induct)) {
                    if (dto.getTagGroup() > 0 && (dto.getTagType() == 1 ||
                            dto.getTagType() == 6)) {
                        induct = dto.getTagName();
                    }
                }
            }
        }

        competitivePagerAdapter = new CompetitivePagerAdapter(getChildFragmentManager());
        competitivePagerAdapter.setFragments(mFragments);
        competitivePagerAdapter.setTitles(mStrings);

        // Each later non-empty source overrides the earlier one: saved tab name, then induct, then
        // pushTabs. A name not in mStrings gives -1 and falls to 0. Example: saved tab at index 2,
        // induct at 1, no pushTabs → 1; a pushTabs name that is not found → 0, discarding both.
        defaultPositon = 0;
        String star = GlobalApp.getInstance().getSelectedTabName();
        if (!TextUtils.isEmpty(star)) {
            defaultPositon = mStrings.indexOf(star);
        }
        if (!TextUtils.isEmpty(induct)) {
            defaultPositon = mStrings.indexOf(induct);
        }
        if (!TextUtils.isEmpty(pushTabs)) {
            defaultPositon = mStrings.indexOf(pushTabs);
        }
        if (defaultPositon < 0) {
            defaultPositon = 0;
        }
        // With no titles, the saved tab name is used as the title.
        String aimTitle = (mStrings != null && mStrings.size() > 0) ? mStrings.get(defaultPositon) : star;
        viewPager.setAdapter(competitivePagerAdapter);
        // Each setData run adds another page-change listener to the same ViewPager without
        // removing earlier ones.
        viewPager.addOnPageChangeListener(new CompetitivePageChangeListener(this));
        initMagicIndicator();
        viewPager.setCurrentItem(defaultPositon);
        // The limit equals the tab count, so once created, every page stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
        refreshPage(aimTitle, defaultPositon);
    }

    /**
     * bgStyle is ignored; the style is reapplied for the stored title, and index 0 is used when
     * that title is not in the current tab list.
     */
    public void configTitleStyle(int bgStyle) {
        int aimIndex = (mStrings == null || mStrings.indexOf(strTitle) < 0) ? 0 : mStrings.indexOf(strTitle);
        refreshPage(strTitle, aimIndex);
    }

    public void dismissReturnUserDialog() {
        if (mReturnUserPop != null && mReturnUserPop.isShow()) {
            mReturnUserPop.dismiss();
        }
    }

    public TemplateDialog getTemplateDialog() {
        return templateDialog;
    }

    /**
     * Moves the host's floating view down to 50dp once the banner is gone; the host must be a
     * FrameActivity or the cast throws.
     */
    public void hideContinueReadPop() {
        if (rlContinueReadingGroup != null && rlContinueReadingGroup.getVisibility() != View.GONE) {
            rlContinueReadingGroup.setVisibility(View.GONE);
            ((FrameActivity) getActivity()).setSusViewLocation(NetworkUtils.dip2px(50));
        }
    }

    @Override
    protected void initView() {
        // Created first because initContinueReading and loadTitleData both read the cache.
        mAcache = AppCacheManager.get(GlobalApp.getInstance());
        magicIndicator = (MagicIndicator) findViewById(R.id.rv_tab_layout);
        imgSearch = (ImageView) findViewById(R.id.iv_tab_search);
        viewPager = (ViewPager) findViewById(R.id.competitive_viewpager);
        statusbarView = findViewById(R.id.status_view);
        selectTitleBg = findViewById(R.id.select_title_bg);
        // Below KitKat mExtraHeight stays 0, so totalHeight equals just the title-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mExtraHeight = NetworkUtils.getStatusBarHeight();
            statusbarView.getLayoutParams().height = mExtraHeight;
            if (ActivityHelper.needsStatusBarShade()) {
                // A translucent black shade (alpha 30 of 255) behind the status bar.
                statusbarView.setBackgroundColor(Color.argb(30, 0, 0, 0));
            }
        }
        initContinueReading();
        mHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        // Computed before loadTitleData, because setData puts it into every page's arguments.
        totalHeight = mExtraHeight + mHeight;
        imgSearch.setOnClickListener(new CompetitiveSearchClickListener(this));

        loadTitleData();
        mFloatAdView = (AdvtisementFloatView) findViewById(R.id.ad_float_view);
        mFloatAdView.setAdViewListener(new CompetitiveAdListener(this));

        mReturnUserPop = new ReturnUserPopup(getActivity());
        ShelfBook lastReadBook = getLastReadBook();
        // A returning-user recommendation is requested only when the time since the last login
        // exceeds the presenter's interval, a last-read book exists and the user id is not -1; the
        // answer arrives in resultReturnUserRecommendedBookInfo. Any exception, such as a missing
        // main activity, is logged and skipped.
        try {
            long lastLoginTime = getMainActivty().getLastLoginTime();
            if (System.currentTimeMillis() - lastLoginTime > mPresenter.getIntervalLoginDays()) {
                if (lastReadBook != null && GlobalApp.getInstance().getUserId() != -1) {
                    mReturnUserPop.setLastReadBookInfo(lastReadBook);
                    mPresenter.getReturnUserRecommendedBookInfo(String.valueOf(GlobalApp.getInstance().getUserId()), lastReadBook.getBookId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReturnUserDialogShowing() {
        return mReturnUserPop == null ? false : mReturnUserPop.isShow();
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void errorData(String msg) {

    }

    @Override
    public void NetWorkError() {

    }

    /**
     * Shows the loading state at once; the network request and any fallback parsing run off the UI
     * thread, and setData dismisses the loading state.
     */
    public void loadTitleData() {
        getMainActivty().showLoading();
        ThreadPool.execute(() -> loadNetTitleData());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the argument is missing.
        isNeedShow = getArguments().getBoolean("isNeedShow", isNeedShow);
        // Starting colours match the non-highlighted branch of refreshTitle until the first tab is
        // styled.
        mNorTextColor = getActivity().getResources().getColor(R.color.color_24292F);
        mPreTextColor = getActivity().getResources().getColor(com.cysanor.mt.R.color.mfszs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment does not run lifecycle callbacks, so the current page's
        // onPause/onStop or onResume are called directly here; the floating ad is started while
        // hidden and stopped while visible.
        if (hidden) {
            if (mFloatAdView != null) {
                mFloatAdView.start();
            }
            if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
                Fragment fragment = competitivePagerAdapter.getFragments().get(viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.onPause();
                    fragment.onStop();
                }
            }
        } else {
            if (mFloatAdView != null) {
                mFloatAdView.stop();
            }
            if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
                Fragment fragment = competitivePagerAdapter.getFragments().get(viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the hidden case: the floating ad is started whenever this screen leaves the
        // foreground.
        if (mFloatAdView != null) {
            mFloatAdView.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is stopped only when the fragment is visible; a hidden fragment keeps it running.
        if (!isHidden()) {
            if (mFloatAdView != null) {
                mFloatAdView.stop();
            }
        }
        // The template dialog opens at most once: it needs isNeedShow, the first resume and no
        // earlier showing. showTemplateDialog stores false, and the next line then sets the flag
        // to true.
        if (isNeedShow && isFirstInit && !dialogshow) {
            showTemplateDialog(dialogshow);
            dialogshow = true;
        }
        isFirstInit = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards onStop to the current page, since its lifecycle is driven by hand in
        // onHiddenChanged.
        if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
            Fragment fragment = competitivePagerAdapter.getFragments().get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onStop();
            }
        }
    }

    /**
     * Only BillBoardFragment and CompetitiveFragment pages are refreshed; other page types are
     * left as they are.
     */
    public void refreshCurrentModel() {
        if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
            Fragment fragment = competitivePagerAdapter.getFragments().get(viewPager.getCurrentItem());
            if (fragment != null) {
                if (fragment instanceof BillBoardFragment) {
                    ((BillBoardFragment) fragment).refreshData();
                } else if (fragment instanceof CompetitiveFragment) {
                    ((CompetitiveFragment) fragment).refreshData();
                }
            }
        }
    }

    @Override
    public void resultReturnUserRecommendedBookInfo(List<BookInfo> bookInfos) {
        // Closes any dialog the host is showing before the returning-user popup opens, then tracks
        // the impression and shows the popup with the recommended books.
        if (getActivity() instanceof FrameActivity) {
            ((FrameActivity) getActivity()).dismissShowDialog();
        }
        SensorsTracker.getInstance().track("RecommendedPositonView", "", "弹窗推荐", new String[]{"", "书城"});
        mReturnUserPop.setBookInfo(bookInfos);
        new XPopup.Builder(getActivity()).asCustom(mReturnUserPop).show();
    }

    public void setHideBookList() {
        for (int i = 0; i < hadInitFragment.size(); i++) {
            Fragment fragment = hadInitFragment.get(i);
            if (fragment != null) {
                if (fragment instanceof CompetitiveFragment) {
                    ((CompetitiveFragment) fragment).setHideBookList();
                }
            }
        }
    }

    /**
     * The name is kept for the next setData. If tabs already exist, the pager jumps now; a name
     * not in the list gives -1, which ViewPager clamps to the first page.
     */
    public void setPushTabs(String pushTabs) {
        this.pushTabs = pushTabs;
        if (viewPager != null && mStrings != null && mStrings.size() > 0) {
            viewPager.setCurrentItem(mStrings.indexOf(pushTabs));
        }
    }

    /**
     * Places the host's floating view 130dp (143 - 13) plus the bottom margin above the bottom,
     * then gives the banner that same margin; without an activity the margin falls back to 6dp.
     */
    public void showContinueReadPop() {
        if (rlContinueReadingGroup != null) {
            rlContinueReadingGroup.setVisibility(View.VISIBLE);
            int margin = getActivity() == null ? NetworkUtils.dip2px(6) : ((FrameActivity) getActivity()).getBottomMargin();
            ((FrameActivity) getActivity()).setSusViewLocation(NetworkUtils.dip2px(143 - 13) + margin);
            showContinueReadPopLocation(margin);
        }
    }

    /**
     * The banner's parent must be a ConstraintLayout, since its layout params are cast to that
     * type.
     */
    public void showContinueReadPopLocation(int margin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlContinueReadingGroup.getLayoutParams();
        params.bottomMargin = margin;
        rlContinueReadingGroup.setLayoutParams(params);
    }

    /*弹窗*/
    public void showTemplateDialog(boolean showPage) {
        // Stores the flag before the manager shows the template registered under "Competitive".
        this.dialogshow = showPage;
        TemplateDialogManager.showTemplateDialog(getActivity(), "Competitive");
    }

    public void transYBookList() {
        for (int i = 0; i < hadInitFragment.size(); i++) {
            Fragment fragment = hadInitFragment.get(i);
            if (fragment != null) {
                if (fragment instanceof CompetitiveFragment) {
                    ((CompetitiveFragment) fragment).tranxYBookList();
                }
            }
        }
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public boolean canScroll() {
        return true;
    }

    @Override
    public BoutiqueGroupPresenter onCreatePresenter() {
        return new BoutiqueGroupPresenter();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.tab_competitive_all_layout;
    }

    @Override
    protected String getPageId() {
        return "CompetitiveAllFragment";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected boolean onCustomerOffsetChanged(int verticalOffset) {
        return true;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    public void reload() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    /**
     * Serves pages from the list built in setData instead of creating them; setFragments and
     * setTitles keep the given list references.
     */
    public class CompetitivePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public CompetitivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // setFragments must run before the adapter is attached, or this call has no list to
            // size.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps positions past the title count; with 3 titles, position 4 returns
            // the title at index 1.
            return titles.get(position % titles.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = null;
            try {
                // Any exception from the superclass is swallowed, and null is returned for that
                // page.
                fragment = (Fragment) super.instantiateItem(container, position);
            } catch (Exception e) {
            }
            return fragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            boolean result;
            try {
                // A NullPointerException while matching a view to a page is reported as no match.
                result = super.isViewFromObject(view, object);
            } catch (NullPointerException e) {
                result = false;
            }
            return result;
        }
    }
}
