/*
 * Hosts the app's main tabbed screen: a bottom menu switches between tab fragments (shelf,
 * boutique, rankings, welfare, personal center), each created on first use, added once and
 * afterwards only hidden or shown. It also runs the shelf's multi-select mode together with
 * ShelfBooksGroupLayout and the static SelectedBooks set, binds the chapter download service, and
 * routes launch intents (tab flags, deep links, web URLs, integral-shop links, class names, book
 * ids) to tabs or other screens. Startup data arrives through the presenter in
 * resultSliderBarData, which seeds default shelf books and then picks a new-user popup, a gift-bag
 * dialog or a version check. The version check answers through ActivityHandler on the main looper,
 * which shows an update dialog or falls back to template dialogs, checking first which dialogs are
 * already up.
 */
package com.ixneren.reader.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.mvp.index.contract.ShareModule;
import app.core.shelf.data.ShelfDataManager;

import cn.jpush.android.api.JPushInterface;

import com.ixneren.ads.AdSwitchManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdvtisementShelfPopupView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.AddShelfData;
import com.ixneren.dbservice.entity.DefaultBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.mvp.presenter.IndexPresenter;
import com.ixneren.player.service.PlayerServiceController;
import com.ixneren.reader.book.ShelfSyncManager;
import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BookShelfVipInfo;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.index.entity.UserHobbyInfo;
import com.ixneren.reader.index.fragment.BaseMainPageFragment;
import com.ixneren.reader.index.fragment.BookRankingsFragment;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.index.fragment.BookStoreFragment_;
import com.ixneren.reader.index.fragment.CompetitiveAllFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.index.fragment.MyCenterFragment;
import com.ixneren.reader.index.view.IndexGuideView;
import com.ixneren.reader.search.SearchManager;
import com.ixneren.reader.shelfcloud.ShelfCloudManager;
import com.ixneren.reader.ui.dialog.CommonGiftBagDialog;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.dialog.SampleConfirmDialog;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.ui.listener.ListenerRegistry;
import com.ixneren.reader.ui.listener.MainTabListener;
import com.ixneren.reader.ui.util.ActivityHelper;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.DownloadUpdateTask;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.HobbyPrefs;
import com.ixneren.reader.ui.util.SelectedBooks;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.dialog.TemplateDialog;
import com.ixneren.reader.ui.view.dialog.TemplateDialogManager;
import com.ixneren.reader.ui.view.widget.BottomMenuView;
import com.ixneren.reader.ui.view.widget.RoundCornerFrameLayout;
import com.ixneren.reader.util.AppReporter;
import com.ixneren.reader.util.DateUtil;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.encrypt.Encryptor;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.readerapi.network.ResponseParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.CommonUtil;
import com.ixneren.welfare.activity.WelfAreFragment;
import com.ixneren.welfare.dialog.NewUserGift;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;
import com.common.util.StartupHelper;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.cysanor.freebook.common.CommonConfig;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.cysanor.library.dialog.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.xiadu.book.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

import app.thread.support.manager.MultiThreadManager;

public class FrameActivity extends BaseMVPActivity<IndexPresenter> implements View.OnClickListener, MainFrameView
        , MainTabListener, ShareModule.IndexView {
    private RoundCornerFrameLayout mainLayout;
    private BottomMenuView buttomView;
    private LinearLayout menuLayout;
    private RelativeLayout mShelfMove;
    private TextView mBookMoveCountView;
    private RelativeLayout mShelfDelete;
    private TextView mBookDeleteCountView;
    private ShelfBooksGroupLayout mGroupLayout;
    private String sign_from;
    private BookRecentlyInfoNew bookRecentlyInfo;
    /**
     * AdManager singleton used here as the key/value store for login dates, the guide and gift-bag
     * shown flags and the festival menu style; onCreate assigns it before initViewS, which reads
     * it at once.
     */
    private AdManager sharedPrefs;
    RelativeLayout mBottomLayout;
    private AppCacheManager mACache;
    private String dateStr;
    ImageView mOverlay;
    private View mCurrentLayout;
    /**
     * Created in onCreate and registered with MessageCenter; it receives both the version-info
     * network reply and broadcast messages, and onDestroy unregisters and nulls it.
     */
    private ActivityHandler mHandler;

    public VersionInfo versionInfo;
    private DownloadUpdateTask task;
    /**
     * Set by mineUpdateApkClick so that the next positive version reply starts the APK download
     * directly instead of showing a dialog; the handler clears it once used.
     */
    public boolean isClick = false;
    private LinkedHashMap<String, BookRecentlyInfoNew.BookRecentlyInfoBeanNew> map;
    public BookShelfVipInfo.DataBean vipInfos;
    private UserTrustDialog userTrustDialog;

    public CommonGiftBagDialog.GiftBagClickListener mOnCommonGiftBagDialogClickListener =
            new GiftBagDialogListener(this);

    private boolean hasTips;
    private ImageView img_welf_tip;

    public VersionUpdateDialog.VersionUpdateListener mOnForceAppUpdateListener = new FrameForceUpdateListener(this);

    private VersionUpdateDialog mVersionDialog;

    /**
     * Static handle to the live activity so that the static fetchDownloadState can reach the bound
     * service; set in onCreate and cleared in onDestroy.
     */
    private static FrameActivity mInstance;

    /**
     * Extra keys for the launch intents; JUMP_FLAG carries the tab number that onNewIntent and
     * onResume translate into a tab.
     */
    public static final String JUMP_FLAG = "flag";
    public static final String JUMP_EXTRA_FLAG = "exra";
    public static final String JUMP_EXTRA_TYPE = "TYPE";

    private static final String TAG = "FrameActivity";

    boolean isBind = false;

    private CommonGiftBagDialog mCommonGiftBagDialog;
    private MultiThreadManager multiThreadSupportManager;

    /**
     * Builds a launch intent carrying only the tab flag; NEW_TASK lets non-activity contexts start
     * it and CLEAR_TOP drops screens stacked above an existing instance.
     */
    public static Intent instance(Context context, int flag) {
        Intent intent = new Intent(context, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(JUMP_FLAG, flag);
        return intent;
    }

    /**
     * Same as the flag-only builder but adds an extra string and a type string under
     * JUMP_EXTRA_FLAG and JUMP_EXTRA_TYPE.
     */
    public static Intent instance(Context context, int flag, String extra, String type) {
        Intent intent = new Intent(context, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(JUMP_FLAG, flag);
        intent.putExtra(JUMP_EXTRA_FLAG, extra);
        intent.putExtra(JUMP_EXTRA_TYPE, type);
        return intent;
    }

    /**
     * Variant that adds a classification string under the "flag_classify" key next to the tab
     * flag.
     */
    public static Intent instance(Context context, int flag, String classify) {
        Intent intent = new Intent(context, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(JUMP_FLAG, flag);
        intent.putExtra("flag_classify", classify);
        return intent;
    }

    /**
     * Reorders its arguments: the statistics call receives plot first, then plan and pos, so
     * callers pass (event, position, extra) here.
     */
    final void sendDataLog(String plan, String pos, String plot) {
        StatisticsManager.getInstance().sendLog(plot, plan, pos);
    }

    /**
     * Bottom-menu item 2 carries the sign-in tip; this hides it, and showSignTips shows it again.
     */
    final void hideSignTip() {
        if (buttomView != null)
            buttomView.showTip(2, false);
    }

    private void hideBookShelfAd() {
    }

    private boolean checkIsFirstRun(boolean save) {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 1;
        }
        if (versionCode == 1) {
            return false;
        }
        String savedVersion = sharedPrefs.getValue("UserTrust");
        int savedCode = -1;
        try {
            savedCode = Integer.parseInt(savedVersion);
            if (savedCode > 90) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (versionCode != savedCode) {
            if (save) {
                sharedPrefs.putValue("UserTrust", "" + versionCode);
            }
            return true;
        }
        return false;
    }

    /**
     * With an empty argument the reference date is today's date as yyyy-MM-dd, otherwise the given
     * string; when no last-login date is stored yet, that date is stored and its daily count set
     * to 0, and when it equals the stored date nothing changes.
     */
    public void initLoginInfo(String lastLoginTime) {
        if (TextUtils.isEmpty(lastLoginTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String loginTime = sdf.format(new Date());
            String beforeTime = sharedPrefs.getLastLoginDate();
            if (TextUtils.isEmpty(beforeTime)) {
                sharedPrefs.setLastLoginDate(loginTime);
                sharedPrefs.setDailyCount(loginTime, 0);
            } else {
                if (loginTime.equals(beforeTime)) {
                    return;
                }

                Date today = DateUtil.parseDate(loginTime, "yyyy-MM-dd");
                boolean isReset = DateUtil.isNewDay(DateUtil.parseDate(beforeTime, "yyyy-MM-dd"), today);
                sharedPrefs.setLastLoginDate(beforeTime);

                if (isReset) {
                    sharedPrefs.setDailyCount(beforeTime, 0);
                }
            }
        } else {
            String beforeTime = sharedPrefs.getLastLoginDate();
            if (TextUtils.isEmpty(beforeTime)) {
                sharedPrefs.setLastLoginDate(lastLoginTime);
                sharedPrefs.setDailyCount(lastLoginTime, 0);
            } else {
                if (lastLoginTime.equals(beforeTime)) {
                    return;
                }

                Date today = DateUtil.parseDate(lastLoginTime, "yyyy-MM-dd");
                boolean isReset = DateUtil.isNewDay(DateUtil.parseDate(beforeTime, "yyyy-MM-dd"), today);
                sharedPrefs.setLastLoginDate(beforeTime);

                if (isReset) {
                    sharedPrefs.setDailyCount(beforeTime, 0);
                }
            }
        }
    }

    /**
     * Asks the presenter for startup data; the replies come back asynchronously through
     * resultSliderBarData and the other IndexView callbacks.
     */
    private void requestSliderData() {
        if (mPresenter != null) {
            mPresenter.getSliderBarData();
            mPresenter.getDialogData();
        }
    }

    @Override
    protected boolean getIsSuspension() {
        return true;
    }

    /**
     * Listener given to the group layout in initViewS; onBackPressed also calls its onBack when a
     * group is closed during select mode.
     */
    ShelfBooksGroupLayout.ShelfGroupListener updateListener = new ShelfGroupUpdateListener(this);

    /**
     * 更新移动删除选中的数量
     */
    final void doSelectChanged() {
        // Only acts in select mode: both bottom labels show the current SelectedBooks count, and
        // move and delete become clickable only when at least one book is selected.
        if (isSelectMode()) {
            int count = SelectedBooks.getCount();
            mBookMoveCountView.setText(getString(R.string.txt_move_count, count + ""));
            mBookDeleteCountView.setText(getString(R.string.txt_delete_count, count + ""));
            // For example, with 3 books selected both labels are formatted with "3" and delete is
            // shown selected; after deselecting all, the count is 0 and both buttons stop taking
            // clicks.
            if (count > 0) {
                mShelfDelete.setSelected(true);
                mShelfDelete.setClickable(true);

                mShelfMove.setClickable(true);
            } else {
                mShelfDelete.setSelected(false);
                mShelfDelete.setClickable(false);

                mShelfMove.setClickable(false);
            }
            // Keeps the shelf fragment in select mode every time the count changes.
            if (mShelfFragment != null) {
                mShelfFragment.setSelectMode(true);
            }
        }
    }

    private int titleTabIndex = 0;

    /**
     * Does nothing until the boutique fragment has been created by setCurrentView.
     */
    public void configTitleStyle(int resource) {
        if (mCompFragment == null) {
            return;
        }

        mCompFragment.configTitleStyle(resource);
    }

    public int getTitleTabIndex() {
        return titleTabIndex;
    }

    public void setTitleTabIndex(int titleTabIndex) {
        this.titleTabIndex = titleTabIndex;
    }

    /**
     * Marks the welfare sign-in source as the shelf and only moves the bottom bar's check to the
     * given tab; unlike setCurrentView it does not swap fragments itself.
     */
    public void setCurrentViewss(FragmentTabIndex pos) {
        sign_from = "书架";
        if (welfAreFragment != null) {
            welfAreFragment.setFrom(sign_from);
        }
        buttomView.setCheckIndex(pos);
    }

    /**
     * Time of the last integral-shop jump, shared by both the clipboard and deep-link paths as a
     * 10-second throttle.
     */
    private long lastTime = 0;

    /**
     * Tab chosen at startup; the boutique or shelf fragment created for this tab receives false
     * from newInstance, any later-created one receives true.
     */
    private FragmentTabIndex firstInitIndex;
    private BookStoreFragment_ mRankFragment;
    private BookRankingsFragment mEarnFragment;
    /**
     * Link targets read from the launch intent; each is set to null after one successful jump so
     * it is used only once.
     */
    private String mDuibaShareUrl = null;
    private String mDuibaUrl = null;

    /**
     * Set when the version or gift dialog is held back because the user-trust dialog is showing.
     */
    private boolean haveNewVersion = false;
    private boolean haveGift = false;
    private NewUserGift newUserGift;

    /**
     * Switches the visible tab: creates the fragment on first use, hides the previous one, adds or
     * shows the new one in a single transaction, then calls showFragment and logs the tab change.
     */
    public void setCurrentView(FragmentTabIndex pos) {
        boolean isAdd = false;
        BaseMainPageFragment currentFragment = null;

        switch (pos) {
            case MY_CENTER:
                if (myCenterFragment == null) {
                    myCenterFragment = new MyCenterFragment();
                    isAdd = true;
                } else if (!myCenterFragment.isAdded()) {
                    isAdd = true;
                }
                hideBookShelfAd();
                currentFragment = myCenterFragment;
                break;
            case BOUTIQUE:
                if (mCompFragment == null) {
                    // The newInstance argument is false only when this tab is the startup tab;
                    // isAdd is then forced true so the new fragment is added to the container.
                    isAdd = firstInitIndex == FragmentTabIndex.BOUTIQUE ? false : true;
                    mCompFragment = CompetitiveAllFragment.newInstance(isAdd);

                    isAdd = true;
                }
                hideBookShelfAd();
                currentFragment = mCompFragment;
                break;
            case BOOKSHELF:
                if (mShelfFragment == null) {
                    isAdd = firstInitIndex == FragmentTabIndex.BOOKSHELF ? false : true;
                    mShelfFragment = BookShelfFragment.newInstance(isAdd);

                    isAdd = true;
                }
                currentFragment = mShelfFragment;
                break;
            case BOOK_STACKS:
                if (mEarnFragment == null) {
                    mEarnFragment = new BookRankingsFragment();
                    // A pending rank type set by setBookStacksShowType is handed over once, as
                    // arguments to a new fragment or through setters on the existing one, and then
                    // cleared so later tab switches keep the current type.
                    if (!TextUtils.isEmpty(currentBookRankType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("currentBookRankType", currentBookRankType);
                        bundle.putString("from", "精品页");
                        mEarnFragment.setArguments(bundle);
                        currentBookRankType = "";
                    }
                    isAdd = true;
                } else if (!TextUtils.isEmpty(currentBookRankType)) {
                    mEarnFragment.setRankType(currentBookRankType);
                    mEarnFragment.setFrom("精品页");
                    currentBookRankType = "";
                }

                hideBookShelfAd();
                currentFragment = mEarnFragment;

                break;
            case WELF_ARE:
                if (welfAreFragment == null) {
                    welfAreFragment = new WelfAreFragment(new FrameWelfareListener(this), sign_from);
                    isAdd = true;
                } else if (!welfAreFragment.isAdded()) {
                    isAdd = true;
                }
                hideBookShelfAd();
                currentFragment = welfAreFragment;
                break;
            // Tabs without a case here (for example LIVE and MAKE_MONEY) return without touching
            // fragments, the bottom bar or logging.
            default:
                currentFragment = null;
                return;
        }

        // Re-selecting the current tab does nothing, so showFragment and the tab log fire only on
        // a real change.
        if (mLastFragment == currentFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (mLastFragment != null) {
            transaction.hide(mLastFragment);
        }

        // Fragments are added under their tab name as tag, which is how onCreate finds them again
        // after a restore; already added ones are only shown.
        if (!currentFragment.isAdded() && isAdd) {
            transaction.add(R.id.tab_pager, currentFragment, pos.name());
        } else {
            transaction.show(currentFragment);
        }

        // The transaction is executed at once so the fragment is attached before showFragment
        // runs; commitAllowingStateLoss avoids an exception when state was already saved.
        if (!isFinishing()) {
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }

        // Recorded even when the activity is finishing and nothing was committed.
        mLastFragment = currentFragment;
        mLastFragment.showFragment();

        onTabChanged(pos);
    }

    /**
     * 底部item切换时调用
     *
     * @param item
     */
    public void onTabChanged(FragmentTabIndex item) {
        //首页埋点
        BoardAdapter.buryingPointMsg = "";
        // Each tab stores its event code, joined with its position by "&", in the static
        // BoardAdapter.buryingPointMsg and sends the matching statistics log; it starts cleared so
        // unknown tabs leave it empty.
        switch (item) {
            case BOOKSHELF:
                BoardAdapter.buryingPointMsg = "2007&1-1";
                sendDataLog("2007", "1-1", "");
                break;
            case BOUTIQUE:
                BoardAdapter.buryingPointMsg = "2022";
                sendDataLog("2022", "", "");
                break;
            case BOOK_STACKS:
                BoardAdapter.buryingPointMsg = "5053&1-1";
                sendDataLog("5053", "1-1", "");
                break;
            case MAKE_MONEY:
                BoardAdapter.buryingPointMsg = "5036";
                sendDataLog("5036", "", "");
            case MY_CENTER:
                BoardAdapter.buryingPointMsg = "2007&1-6";
                sendDataLog("2007", "1-6", "");
                break;
            default:
                break;
        }
    }

    /**
     * VIP续费提醒
     */
    public void getVipExpireRemind() {
        // Logs the reminder display, then opens the VIP permission dialog in mode 4 with a
        // listener bound to this activity.
        sendDataLog("2052", "1-1", "");

        ReadVipPermissionDialog.newInstance(4, new VipExpireDialogListener(this)).showDialog(this);
    }

    /**
     * The deep-link target is tried first; the clipboard share link is only tried when the deep
     * link did not jump.
     */
    public boolean jumpDuibaWeb() {
        boolean b = jumpDuibaWebFromDeeplink();
        if (b) return true;

        b = jumpDuibaWebFromClipBoard();
        return b;
    }

    public boolean jumpDuibaWebFromClipBoard() {
        // Needs a logged-in account: no account data or an id of -1 means no jump.
        if (GlobalApp.getInstance().getAccountData() == null || -1 == GlobalApp.getInstance().getAccountData().getId()) {
            return false;
        }

        // Also skips when no share link is pending or the previous jump was at most 10 seconds
        // ago, so back-to-back calls from onCreate and resultSliderBarData open the page once.
        if (TextUtils.isEmpty(mDuibaShareUrl) || System.currentTimeMillis() - lastTime <= 10 * 1000) {
            return false;
        }

        // The nickname is appended as a query parameter: a link without '?' gets
        // "?userName=<nickname>", one that already has a query gets "&userName=<nickname>".
        if (mDuibaShareUrl.contains("?")) {
            mDuibaShareUrl += "&";
        } else {
            mDuibaShareUrl += "?";
        }
        mDuibaShareUrl = mDuibaShareUrl + "userName=" + getUserName();

        jumpToDuiba(mDuibaShareUrl);
        lastTime = System.currentTimeMillis();
        mDuibaShareUrl = null;
        return true;
    }

    /**
     * Falls back to a fixed placeholder name when no account is loaded.
     */
    private String getUserName() {
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData != null) {
            return accountData.getNickName();
        }
        return "M00000000";
    }

    public boolean jumpDuibaWebFromDeeplink() {
        if (GlobalApp.getInstance().getAccountData() == null || -1 == GlobalApp.getInstance().getAccountData().getId())
            return false;

        if (TextUtils.isEmpty(mDuibaUrl) || System.currentTimeMillis() - lastTime <= 10 * 1000) {
            return false;
        }

        // Builds on the integral-shop URL from UrlManager rather than on the intent value; the
        // intent's link is passed through as the dbredirect parameter after userName.
        String duibaUrl = UrlManager.getCommonUrl(UrlManager.getIntegralShopUrl());
        if (duibaUrl.contains("?")) {
            duibaUrl += "&";
        } else {
            duibaUrl += "?";
        }

        String url = duibaUrl + "userName=" + getUserName();
        // The redirect value is appended as it came in the intent, without encoding.
        url = url + "&dbredirect=" + mDuibaUrl;
        jumpToDuiba(url);
        lastTime = System.currentTimeMillis();
        mDuibaUrl = null;
        return true;
    }

    /**
     * Opens the in-app web screen with the given URL and source code 3; NEW_TASK matches the other
     * web launches in this activity.
     */
    private void jumpToDuiba(String url) {
        // 跳到兑吧
        Intent intent = new Intent(FrameActivity.this,
                StartNewWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("duiba_from", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /*
     * 初始化 view
     */
    public void initViewS() {
        // Looks up the host views and wires the selection menu, the group layout, the bottom menu
        // and its first tab; sharedPrefs must already be set because the menu style and guide flag
        // come from it.
        mainLayout = (RoundCornerFrameLayout) findViewById(R.id.host_main_drawerlayout);
        buttomView = (BottomMenuView) findViewById(R.id.buttom_view);

        menuLayout = (LinearLayout) findViewById(R.id.shelf_menu_layout);
        mShelfMove = (RelativeLayout) findViewById(R.id.shelf_menu_move_layout);
        mBookMoveCountView = (TextView) findViewById(R.id.tab_move_tv);
        mShelfDelete = (RelativeLayout) findViewById(R.id.shelf_menu_del_layout);
        mBookDeleteCountView = (TextView) findViewById(R.id.tab_delete_tv);

        mShelfDialog = (AdvtisementShelfPopupView) findViewById(R.id.layout_popup_view);
        mShelfMove.setOnClickListener(this);
        mShelfDelete.setOnClickListener(this);

        mGroupLayout = (ShelfBooksGroupLayout) findViewById(R.id.group_layout);
        mGroupLayout.setShelfGroupLayoutListener(updateListener);

        mBottomLayout = (RelativeLayout) findViewById(R.id.host_bottom_layout);

        img_welf_tip = (ImageView) findViewById(R.id.img_welf_tip);

        // The personal-center fragment is created early, but it is only added to the container
        // when its tab is first selected.
        if (myCenterFragment == null) {
            myCenterFragment = new MyCenterFragment();
        }

        // The shelf is the default first tab unless the app is configured to hide it, in which
        // case the boutique tab is used.
        FragmentTabIndex tabIndex = FragmentTabIndex.BOOKSHELF;
        if (!GlobalApp.getInstance().isShowBookShelf()) {
            //不显示书架tab,换成精品
            tabIndex = FragmentTabIndex.BOUTIQUE;
        }
        firstInitIndex = tabIndex;
        buttomView.setBottomItem(BottomMenuView.BottomMenu
                .getCurrentButtom(sharedPrefs.getFestivalActivities()).getButtomItem());
        buttomView.setBottomItemOnClickListener(new FrameBottomItemClickListener(this));
        buttomView.setCheckIndex(tabIndex);

        // The guide overlay appears only once: the shown flag is saved before the view is added,
        // so a crash during display does not repeat it.
        if (!sharedPrefs.isGuideShown()) {
            sharedPrefs.setGuideShown();
            mGuideView = new IndexGuideView(this);
            mGuideView.setOnDismissListener(new GuideDismissListener(this));
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainLayout.addView(mGuideView, lp);
        }

        forbidSlideAll();

        // Passes this activity to the presenter's doRead call.
        if (mPresenter != null)
            mPresenter.doRead(this);

        String stand_inside_message = AppCacheManager.getInstance(this).getString("StandInsideMessage");

        WebViewLog.debug("StandInsideMessage", stand_inside_message);

        // The cached unread-message count is stored as a string; a value that does not parse as an
        // int is logged and the badge left unchanged.
        if (!TextUtils.isEmpty(stand_inside_message)) {
            try {
                int stand_inside_message_count = Integer.parseInt(stand_inside_message);
                buttomView.setShowMsg(stand_inside_message_count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A tapped update check downloads immediately when the server reports an update, because
     * isClick is set before the request.
     */
    public void mineUpdateApkClick() {
        isClick = true;
        // An existing task with end type 0 is treated as still downloading, so a second tap only
        // shows a toast instead of requesting again.
        if (task != null && task.getEndType() == 0) {
            ToastUtil.showText("下载中");
            return;
        }

        requestVersionUpdata();
    }

    public void closeOrOpenLeftView() {
    }

    public boolean isLeftVisiable() {
        return false;
    }

    /**
     * Binds with BIND_AUTO_CREATE so the download service is started if needed; mRemoteConnection
     * is expected to fill mRemoteService.
     */
    private void bindDownloadService() {
        Intent bindIntent = new Intent(this.getApplicationContext(), ChapterDownloadManager.class);
        bindService(bindIntent, mRemoteConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only when a service reference was obtained, then stops the service in every case.
     */
    private void unBindAndStopDownloadService() {
        if (mRemoteService != null && mRemoteConnection != null) {
            unbindService(mRemoteConnection);
        }

        stopService(new Intent(this.getApplicationContext(), ChapterDownloadManager.class));
    }

    /**
     * Download service instance obtained through the service connection; null until the bind
     * completes.
     */
    ChapterDownloadManager mRemoteService;

    private ServiceConnection mRemoteConnection = new DownloadServiceConnection(this);

    private ShelfDataManager.OnShelfChangeListener mBookShelfListener = new FrameShelfChangeListener(this);

    /**
     * Static entry point for other screens; returns null when no FrameActivity exists, the service
     * is not bound yet, or the remote call fails.
     */
    public static DownloadState fetchDownloadState(String bookId) {
        if (mInstance != null) {
            return mInstance.getDownloadState(bookId);
        }
        return null;
    }

    private DownloadState getDownloadState(String bookId) {
        if (mRemoteService == null)
            return null;
        try {
            return mRemoteService.getDownloadState(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void scroll2GroupTop() {
        mGroupLayout.setSelection(0);
    }

    public boolean isGroupShow() {
        return mGroupLayout.isShowing();
    }

    /**
     * Only the fixed group is not editable: any other group, and a null group, counts as editable.
     */
    public boolean isGroupEdit(ShelfBookGroup group) {
        if (group == null || !group.getGroupId().equals(GlobalConstants.FIXED_GROUP_ID)) {
            return true;
        }
        return false;
    }

    public void notifyGroup() {
        if (mGroupLayout != null) {
            mGroupLayout.notifyDataChanged(isSelectMode());
        }
    }

    public void setGroupHide() {
        mGroupLayout.hide();
    }

    public boolean isHasTips() {
        return hasTips;
    }

    /**
     * Content below the tabs must clear the welfare tip image when it is visible; otherwise a 6dp
     * gap is used.
     */
    public int getBottomMargin() {
        if (img_welf_tip != null && img_welf_tip.getVisibility() == View.VISIBLE) {
            return img_welf_tip.getHeight();
        }
        return CommonUtil.dip2px(6);
    }

    /**
     * Linear interpolation between two numbers: fraction 0.25 from 10 to 30 gives 10 + 0.25 * 20 =
     * 15.
     */
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }

    /**
     * 选择模式
     */
    private boolean selectMode = false;

    public boolean isSelectMode() {
        return selectMode;
    }

    private Animation mSelectMenuShowAni;
    private Animation mSelectMenuHideAni;
    private CompetitiveAllFragment mCompFragment;
    private BaseMainPageFragment mLastFragment;
    BookShelfFragment mShelfFragment;
    private MyCenterFragment myCenterFragment;
    private WelfAreFragment welfAreFragment;
    private String currentBookRankType = "";
    private AdvtisementShelfPopupView mShelfDialog;

    /**
     * Enters shelf multi-select mode; an already visible menu means the mode is active, so the
     * call returns early and does not restart the animation.
     */
    public void startSelectOperate() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        forbidSlideAll();

        // The flag must be set before doSelectChanged, which only updates the labels while in
        // select mode.
        selectMode = true;
        doSelectChanged();

        if (mGroupLayout != null) {
            mGroupLayout.setSelectMode(true);
        }

        // The enter animation is loaded once and reused on later entries.
        if (mSelectMenuShowAni == null) {
            mSelectMenuShowAni = AnimationUtils.loadAnimation(this, R.anim.rv3_common_dialog_enter);
            mSelectMenuShowAni.setAnimationListener(new BottomAnimationListener(this));
        }

        menuLayout.clearAnimation();
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.startAnimation(mSelectMenuShowAni);

    }

    /**
     * 正常 书架显示模式 *
     */
    public void endSelectOperate() {
        // Leaves select mode: clears the shared selection, resets group layout and shelf fragment,
        // hides the menu with its exit animation and shows the bottom bar again.
        selectMode = false;
        SelectedBooks.clear();
        if (mGroupLayout != null) {
            mGroupLayout.setSelectMode(false);
        }

        if (mShelfFragment != null) {
            mShelfFragment.setSelectMode(false);
        }

        if (mSelectMenuHideAni == null) {
            mSelectMenuHideAni = AnimationUtils.loadAnimation(this, R.anim.rv3_common_dialog_exit);
        }

        // Visibility is set to GONE before the exit animation starts; the view still plays the
        // animation once.
        menuLayout.clearAnimation();
        menuLayout.setVisibility(View.GONE);
        menuLayout.startAnimation(mSelectMenuHideAni);
        mBottomLayout.setVisibility(View.VISIBLE);

        openSlideAll();
    }

    /**
     * Only refreshes labels and button state from SelectedBooks as it currently stands.
     */
    public void doSelectAll() {
        doSelectChanged();
    }

    /**
     * Empties the shared selection and refreshes labels, so move and delete become unclickable.
     */
    public void doCancelSelectAll() {
        SelectedBooks.clear();
        doSelectChanged();
    }

    /**
     * Dispatches a shelf item tap by its runtime type: books open or toggle selection, groups open
     * the group layout, adverts go to the shelf fragment, and the add entry jumps to the store.
     */
    public void onItemClick(IBook book) {
        if (book instanceof ShelfBook) {
            if (!isSelectMode()) {
                if (mShelfFragment != null) {
                    mShelfFragment.openBook((ShelfBook) book);

                    SensorsTracker.getInstance().trackBookClick((ShelfBook) book, "RecommendedPositonClick", ((ShelfBook) book).getSourceFrom(), "", ((ShelfBook) book).getSourceFrom(), "书架", "TOREAD");
                }
            } else {
                // In select mode a tap toggles the book's membership in the shared selection.
                if (SelectedBooks.contains((ShelfBook) book))
                    SelectedBooks.remove((ShelfBook) book);
                else
                    SelectedBooks.add((ShelfBook) book);

                // The open group layout is refreshed so its items show the new selection.
                if (isGroupShow()) {
                    mGroupLayout.setSelectMode(isSelectMode());
                }
                doSelectChanged();
            }
        } else if (book instanceof ShelfBookGroup) {
            // A tap on a group is ignored while a group is already open; in select mode the fixed
            // group cannot be opened because it is not editable.
            if (!isGroupShow()) {
                if (isSelectMode() && !isGroupEdit((ShelfBookGroup) book)) {
                    return;
                }
                forbidSliding();
                mGroupLayout.show((ShelfBookGroup) book, isSelectMode());
            }
        } else if (book instanceof AdvertData) {
            if (mShelfFragment != null) {
                mShelfFragment.showAdvert((AdvertData) book);
            }
        } else if (book instanceof AddShelfData) {
            // The add-book entry does nothing in select mode; otherwise it logs the click and
            // switches to the boutique tab, keeping the bottom bar's check in step.
            if (isSelectMode()) {
                return;
            }
            SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "添加小说");
            StatisticsManager.getInstance().sendLog("2001", "1-103");
            setCurrentView(FragmentTabIndex.BOUTIQUE);
            buttomView.setCheckIndex(FragmentTabIndex.BOUTIQUE);
        }

    }

    /**
     * A long press starts select mode with the pressed book toggled into the selection; it is
     * ignored while already selecting or while the group layout is busy.
     */
    public void onItemLongClick(ShelfBook book) {
        if (isSelectMode())
            return;

        if (mGroupLayout.isBusy())
            return;

        // Toggling happens before startSelectOperate so the first label update already counts this
        // book.
        if (SelectedBooks.contains(book))
            SelectedBooks.remove(book);
        else
            SelectedBooks.add(book);
        startSelectOperate();
        sendDataLog("2001", "1-21", "");

    }

    private void forbidSlideAll() {
        forbidSliding();
    }

    final void openSlideAll() {
        openSliding();
    }

    private void forbidSliding() {

    }

    final void openSliding() {
        forbidSlideAll();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Delete and move act only when the shelf fragment is the current tab; the fragment shows
        // the confirmation or group picker.
        switch (v.getId()) {
            case R.id.shelf_menu_del_layout://删除
                sendDataLog("2001", "1-9", "");
                if (mLastFragment != null && mLastFragment instanceof BookShelfFragment) {
                    ((BookShelfFragment) mLastFragment).showDeleteDialog();
                }
                break;
            case R.id.shelf_menu_move_layout://移动分组
                sendDataLog("2001", "1-68", "");
                if (mLastFragment != null && mLastFragment instanceof BookShelfFragment) {
                    ((BookShelfFragment) mLastFragment).showMoveDialog();
                }
                break;
        }
        // Reports every click to the analytics helper, whichever id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    ProgressDialog m_progress;

    private DownloadUpdateTask.DownloadListener2 listener = new ApkDownloadListener(this);

    /**
     * Dismisses the gift-bag, user-trust and version dialogs if showing; the fields keep their
     * references.
     */
    public void dismissShowDialog() {
        if (mCommonGiftBagDialog != null && mCommonGiftBagDialog.isShowing()) {
            mCommonGiftBagDialog.dismiss();

        }

        if (userTrustDialog != null && userTrustDialog.isShowing()) {
            userTrustDialog.dismiss();
        }

        if (mVersionDialog != null && mVersionDialog.isShowing()) {
            mVersionDialog.dismiss();

        }
    }

    /**
     * Reports true as soon as any of the three dialog fields is non-null, whether or not that
     * dialog is still on screen; showTemplateDialog uses this to stay quiet.
     */
    public boolean haveDialogShow() {
        if (mCommonGiftBagDialog != null || userTrustDialog != null || mVersionDialog != null) {
            return true;
        }
        return false;

    }

    /**
     * False when the gift-bag dialog was never created; otherwise its current showing state.
     */
    public boolean isCommonGiftDialogShow() {
        if (mCommonGiftBagDialog != null) {
            return mCommonGiftBagDialog.isShowing();
        }
        return false;
    }

    public boolean isVersionDialogShow() {
        if (mVersionDialog != null) {
            return mVersionDialog.isShowing();
        }
        return false;
    }

    /**
     * Dismisses any displayed template dialog on the shelf and boutique fragments, returning
     * nothing; called before the gift or version dialog is shown so they do not overlap.
     */
    public void isTemplateDialogShow() {
        if (mShelfFragment != null) {
            TemplateDialog dialog = mShelfFragment.getTemplateDialog();
            if (dialog != null) {
                if (dialog.isDisplayed()) {
                    dialog.dismiss();
                }
            }
        }

        if (mCompFragment != null) {
            TemplateDialog dialog = mCompFragment.getTemplateDialog();
            if (dialog != null) {
                if (dialog.isDisplayed()) {
                    dialog.dismiss();
                }
            }
        }

    }

    /**
     * Passing 0 and 0 after finishing removes the close animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 显示模式切换
     */
    final void refreshCurrentModel(FragmentTabIndex pos) {
        // Only the boutique tab supports this refresh, and only when it is the current fragment.
        if (mLastFragment == null) {
            return;
        }

        if (pos == FragmentTabIndex.BOUTIQUE) {
            if (mLastFragment instanceof CompetitiveAllFragment) {
                ((CompetitiveAllFragment) mLastFragment).refreshCurrentModel();
            }
        }

    }

    /**
     * A visible floating player view counts as listening; without that view the answer is false.
     */
    public boolean isListeningBook() {
        if (mSusView == null) {
            return false;
        }

        return mSusView.getVisibility() == View.VISIBLE;
    }

    public void setHideContinueReadPop() {
        if (mCompFragment != null)
            mCompFragment.hideContinueReadPop();
    }

    /**
     * Moves the floating player only while it is visible.
     */
    public void setSusViewLocation(int x) {
        if (mSusView != null && mSusView.getVisibility() == View.VISIBLE)
            setPlayerSuspendViewLocation(x);
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 256 cancelled means shelf sync stops and the activity closes; request 888 with
        // OK opens the welfare tab; anything else is forwarded to the current tab fragment only.
        if (requestCode == 256 && resultCode == RESULT_CANCELED) {
            ShelfSyncManager.getInstance().stopWorker();
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 888) {
            setCurrentView(FragmentTabIndex.WELF_ARE);
            buttomView.setCheckIndex(FragmentTabIndex.WELF_ARE);
        } else if (mLastFragment != null) {
            mLastFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling in priority order: guide overlay, no tab yet, shelf states (open group,
        // select mode, exit dialog), the boutique return-user dialog, and finally a return to the
        // shelf tab from any other tab.
        if (mGuideView != null && mGuideView.isShowing()) {
            mGuideView.dismiss();
        } else if (mLastFragment == null) {
            super.onBackPressed();
        } else if (mLastFragment instanceof BookShelfFragment) {
            // Closing a group in select mode also notifies the group listener, so select mode
            // stays on for the shelf itself.
            if (isGroupShow()) {
                mGroupLayout.hide();
                if (isSelectMode()) updateListener.onBack();
            } else if (isSelectMode()) endSelectOperate();
            else if (isLeftVisiable()) closeOrOpenLeftView();
            else {
                showExitDialog();
                StatisticsManager.getInstance().sendLog("2001", "1-62");
            }
        } else if (mLastFragment instanceof CompetitiveAllFragment && ((CompetitiveAllFragment) mLastFragment).isReturnUserDialogShowing()) {
            ((CompetitiveAllFragment) mLastFragment).dismissReturnUserDialog();
        } else {
            // From any other tab, back goes to the shelf first rather than leaving the app.
            setCurrentView(FragmentTabIndex.BOOKSHELF);
            buttomView.setCheckIndex(FragmentTabIndex.BOOKSHELF);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is removed before cancelling so no download callback reaches the destroyed
        // activity.
        if (task != null) {
            task.setDownloadUpdateTaskListener(null);
            task.cancel(true);
            task = null;
        }

        if (PlayerServiceController.getInstance().getService() != null) {
            PlayerServiceController.getInstance().release();
        }

        ShelfCloudManager.getInstance().release();
        TemplateDialogManager.readDialogShown = false;
        mCommonGiftBagDialog = null;

        // Message sources are detached before the handler is cleared and nulled, so queued or
        // broadcast messages no longer arrive.
        ListenerRegistry.unregister(this);
        MessageCenter.unregister(mHandler);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        unBindAndStopDownloadService();
        // Clearing the static reference makes fetchDownloadState return null from now on.
        if (mInstance != null) {
            mInstance = null;
        }
        if (multiThreadSupportManager != null) {
            multiThreadSupportManager.shutdown();
            multiThreadSupportManager = null;
        }
        GlobalApp.getInstance().disableOppoFinalizerWatchdog();
        System.gc();
        System.gc();
        System.gc();
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    private IndexGuideView mGuideView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Startup order matters: the layout exists before views are looked up, sharedPrefs is set
        // before initViewS, and the handler is registered before jumpWeb so intent-driven actions
        // can run.
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.host_layout);

        initSuspension();

        GlobalApp.getInstance().pushActivity(this);
        ActivityHelper.attach(this);

        mDuibaShareUrl = getIntent().getStringExtra("duiba_share_url");
        mDuibaUrl = getIntent().getStringExtra("duiba_url");

        mInstance = this;

        ListenerRegistry.register(this);
        // After a restore the fragment manager re-adds each tab fragment under its tab-name tag;
        // each one found is hidden so none stays visible above the fragment that setCurrentView
        // shows.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOOKSHELF.name());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }

            fragment = getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOUTIQUE.name());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }

            fragment = getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.WELF_ARE.name());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }


            fragment = getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.LIVE.name());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }


            fragment = getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOOK_STACKS.name());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }

            fragment = getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.MAKE_MONEY.name());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }

            fragment = getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.MY_CENTER.name());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }
        }

        CommonConfig.getInstance().init();
        new Encryptor().init();
        // Must be assigned before the login-time lookup and initViewS, which both read it.
        sharedPrefs = AdManager.getInstance();

        // Binding early lets fetchDownloadState answer once the connection is made.
        bindDownloadService();

        // The server's last-login text (yyyy-MM-dd HH:mm:ss) is preferred; without it the locally
        // stored login time is used.
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData != null && !TextUtils.isEmpty(accountData.getLastLoginTime())) {
            lastLoginTime = DateUtil.parseTime(accountData.getLastLoginTime(), "yyyy-MM-dd HH:mm:ss");
        } else if (sharedPrefs != null) {
            lastLoginTime = sharedPrefs.getLastLoginTime();
        }

        initViewS();

        // Created after initViewS but before any network request that replies to it and before
        // MessageCenter registration.
        if (mHandler == null) {
            mHandler = new ActivityHandler(this);
        }
        mACache = AppCacheManager.getInstance(GlobalApp.getInstance());
        requestSliderData();

        MessageCenter.register(mHandler);

        // Handles intent routing for a fresh start; onNewIntent calls it again for later launches.
        jumpWeb();

        StartupHelper.apply(this, 0, null);

        appUtils = new AppReporter();

        SensorsTracker.getInstance().startTracking();

        StatisticsManager.getInstance().sendLog("", "2539", "", String.valueOf(JPushInterface.isNotificationEnabled(this)));

        String is_enable;
        // The push SDK returns 1 when notifications are enabled; other values are reported as
        // disabled.
        if (JPushInterface.isNotificationEnabled(this) == 1) {
            is_enable = "开启";
        } else {
            is_enable = "关闭";
        }
        SensorsTracker.getInstance().trackProperty("push_status", "status", is_enable);

        //去掉桌面顶部数字角标
        JPushInterface.setBadgeNumber(this, 0);
        ShelfCloudManager.init(this);

        // Saves the stored hobby code once for a real account (id neither -1 nor 0);
        // resultSaveUserHobbyInfo then sets the saved flag so later starts skip it.
        if (GlobalApp.getInstance().getAccountData() != null
                && GlobalApp.getInstance().getAccountData().getId() != -1
                && GlobalApp.getInstance().getAccountData().getId() != 0
                && !HobbyPrefs.getInstance().getBoolean("is_save_hobby")) {
            mPresenter.saveUserHobby(String.valueOf(GlobalApp.getInstance().getAccountData().getId()), GlobalApp.getInstance().getHobbyCode());
        }

        if (ThemeManager.getInstance().isNightMode()) {
            StyleManager.instance().setStyle("night_open");
        }
        // Cleared last, so jumpWeb during this onCreate reports a cold start while later
        // onNewIntent calls report a warm start.
        GlobalApp.getInstance().isColdStart = false;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Flag -1 (missing) matches no case and leaves the tab alone; 0 and 5 both select the
        // shelf.
        int flag = intent.getIntExtra(JUMP_FLAG, -1);
        intent.getStringExtra(JUMP_EXTRA_FLAG);
        intent.getStringExtra("flag_classify");
        mDuibaShareUrl = intent.getStringExtra("duiba_share_url");
        mDuibaUrl = intent.getStringExtra("duiba_url");

        // Only the bottom bar's check is moved here.
        switch (flag) {
            case 0:
                buttomView.setCheckIndex(FragmentTabIndex.BOOKSHELF);
                break;
            case 1:
                buttomView.setCheckIndex(FragmentTabIndex.BOUTIQUE);
                break;
            case 2:
                buttomView.setCheckIndex(FragmentTabIndex.WELF_ARE);

                break;
            case 3:
                buttomView.setCheckIndex(FragmentTabIndex.BOOK_STACKS);
                break;
            case 4:
                buttomView.setCheckIndex(FragmentTabIndex.MY_CENTER);
                break;
            case 5:
                buttomView.setCheckIndex(FragmentTabIndex.BOOKSHELF);
                break;
        }
        // The new intent must replace the old one before jumpWeb and the next onResume, which both
        // read extras from getIntent().
        setIntent(intent);
        jumpWeb();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the boutique continue-reading popup whenever the screen pauses.
        setHideContinueReadPop();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
        // Only a real finish closes the page in the database service; a plain pause keeps it open.
        if (isFinishing()) {
            try {
                GlobalApp.getDbService().closePage(getPageId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        // While the floating player is visible, the boutique book list is hidden.
        if (isListeningBook()) {
            if (mCompFragment != null) {
                mCompFragment.setHideBookList();
            }
        }
        if (img_welf_tip.getVisibility() == View.VISIBLE) {
            showSignTips();
        }
        // The tab flag is consumed once: it is read and then removed so later resumes do not
        // switch tabs again; only 1, 4 and 5 act here.
        int flag = getIntent().getIntExtra(JUMP_FLAG, 0);
        if (getIntent() != null) {
            getIntent().removeExtra(JUMP_FLAG);
        }
        if (flag == 1) {
            if (isLeftVisiable()) {
                closeOrOpenLeftView();
            }
            setCurrentView(FragmentTabIndex.BOUTIQUE);
        } else if (flag == 4) {
            if (isLeftVisiable()) {
                closeOrOpenLeftView();
            }
            setCurrentView(FragmentTabIndex.MY_CENTER);
        } else if (flag == 5) {
            if (isLeftVisiable()) {
                closeOrOpenLeftView();
            }
            setCurrentView(FragmentTabIndex.BOOKSHELF);
        }
        // If the open group has no books left, for example after they were removed on another
        // screen, the group layout is closed.
        if (isGroupShow()) {
            ShelfBookGroup shelfGroup = mGroupLayout.getShelfGroup();
            if (shelfGroup != null) {
                List<ShelfBook> dataBaseBooks = shelfGroup.getDataBaseBooks();
                if (dataBaseBooks == null || dataBaseBooks.isEmpty()) {
                    mGroupLayout.hide();
                }
            }
        }
    }

    /**
     * Fades the overlay out when visible, otherwise makes it transparent, visible, and fades it
     * in; both animations are created once with 200 ms duration.
     */
    public void toggleOverlay() {
        if (mOverlay == null) return;

        if (mOverlay.getVisibility() == View.VISIBLE) {
            if (mOverlayOutAni == null) {
                mOverlayOutAni = new FrameOverlayFadeAnimation(this);
                mOverlayOutAni.setDuration(200);
            }

            mOverlay.startAnimation(mOverlayOutAni);
        } else {
            mOverlay.setBackgroundColor(0);
            mOverlay.setVisibility(View.VISIBLE);
            if (mOverlayInAni == null) {
                mOverlayInAni = new FrameOverlayAlphaAnimation(this);
                mOverlayInAni.setDuration(200);
            }

            mOverlay.startAnimation(mOverlayInAni);
        }
    }

    private Animation mOverlayInAni;
    private Animation mOverlayOutAni;

    private void jumpWeb() {
        // Deep links with a "tab" extra select a bottom tab with the same numbering as
        // onNewIntent; the other extras and referrer are only logged.
        boolean isDeeplink = getIntent().getBooleanExtra("is_deep_link_flag", false);
        if (isDeeplink) {
            Bundle extras = getIntent().getExtras();
            if (extras == null || extras.getString("tab") == null) {

            } else {
                isDeeplink = getIntent().getBooleanExtra("is_deep_link_flag", false);
                if (isDeeplink) {
                    Logger.debug(TAG, "Deeplink params: " + extras);
                    String msg = "class";

                    if (extras.containsKey("arg")) {
                        msg += " and found arg:" + extras.getString("arg");
                    }

                    if (extras.containsKey("qp")) {
                        msg += " with query parameter " + extras.getString("qp");
                    }

                    Uri referrer = ActivityCompat.getReferrer(this);
                    if (referrer != null) {
                        msg += " and referrer: " + referrer.toString();
                    }
                    Logger.info(TAG, msg);
                }

                // The tab value arrives as a string and is parsed to an int for the switch.
                String tabType = extras.getString("tab");
                int tabint = Integer.parseInt(tabType);
                Logger.info("deeplink flag" + tabint);
                switch (tabint) {
                    case 0:
                        buttomView.setCheckIndex(FragmentTabIndex.BOOKSHELF);
                        break;
                    case 1:
                        buttomView.setCheckIndex(FragmentTabIndex.BOUTIQUE);
                        break;
                    case 2:
                        buttomView.setCheckIndex(FragmentTabIndex.WELF_ARE);
                        break;
                    case 3:
                        buttomView.setCheckIndex(FragmentTabIndex.BOOK_STACKS);
                        break;
                    case 4:
                        buttomView.setCheckIndex(FragmentTabIndex.MY_CENTER);
                        break;
                    case 5:
                        buttomView.setCheckIndex(FragmentTabIndex.BOOKSHELF);
                        break;
                }
            }
        }

        // A pending integral-shop jump ends routing here; otherwise the app start is tracked and
        // the remaining extras are checked in order: store tabs, web URL, screen name, then book
        // to open and book detail.
        if (jumpDuibaWeb())
            return;
        String intentFromKey = getIntent().getStringExtra("from");
        // The start source is reported as push only when the "from" extra equals "push"; missing
        // or other values count as the desktop.
        SensorsTracker.getInstance().trackAppStart(GlobalApp.getInstance().isColdStart ? "冷启" : "热启",
                TextUtils.isEmpty(intentFromKey) || !intentFromKey.equals("push") ? "桌面" : "push");

        String type = getIntent().getStringExtra("INTENT_TABS_kEY");
        String value = getIntent().getStringExtra("INTENT_TABS");
        // Boutique sub-tab routing needs both extras and the type "competive_tabs"; the sub-tab is
        // only passed on if the boutique fragment already exists.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value) && type.equals("competive_tabs")) {
            buttomView.setCheckIndex(FragmentTabIndex.BOUTIQUE);
            if (mCompFragment != null) {
                mCompFragment.setPushTabs(value);
            }
            return;
        }

        // A URL extra opens the in-app web screen and stops further routing.
        String url = getIntent().getStringExtra("url");
        Logger.debug(TAG, "FlashActivity传递到frameActivity的url:" + url);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(FrameActivity.this,
                    StartNewWebActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FrameActivity.this.startActivity(intent);
            return;
        }

        String otherActivityClass = getIntent().getStringExtra("other_activity");
        // Names containing FrameActivity select a tab inside this screen; any other name is loaded
        // by reflection and started as its own activity.
        if (!TextUtils.isEmpty(otherActivityClass)) {
            if (otherActivityClass.contains("FrameActivity")) {
                // The segment after the last dot picks the tab, e.g. "x.FrameActivity.MyCenter"
                // yields "MyCenter" and opens the personal-center tab.
                String buttomViewItem = otherActivityClass.substring(otherActivityClass.lastIndexOf(".") + 1);
                if (buttomViewItem.equals("BookShelfFragment")) {
                    setCurrentView(FragmentTabIndex.BOOKSHELF);
                    buttomView.setCheckIndex(FragmentTabIndex.BOOKSHELF);
                } else if (buttomViewItem.equals("CompetitiveFragment")) {
                    setCurrentView(FragmentTabIndex.BOUTIQUE);
                    buttomView.setCheckIndex(FragmentTabIndex.BOUTIQUE);
                } else if (buttomViewItem.equals("ClassifyFragment")) {
                    setCurrentView(FragmentTabIndex.BOUTIQUE);
                } else if (buttomViewItem.equals("LiveFragment")) {
                    // LIVE and MAKE_MONEY have no case in setCurrentView, so these two names leave
                    // the current tab unchanged.
                    setCurrentView(FragmentTabIndex.LIVE);
                } else if (buttomViewItem.equals("RankingsFragment")) {
                    setCurrentView(FragmentTabIndex.BOOK_STACKS);
                    buttomView.setCheckIndex(FragmentTabIndex.BOOK_STACKS);
                } else if (buttomViewItem.equals("SearchFragment")) {
                    setCurrentView(FragmentTabIndex.MAKE_MONEY);
                } else if (buttomViewItem.equals("MyCenter")) {
                    setCurrentView(FragmentTabIndex.MY_CENTER);
                    buttomView.setCheckIndex(FragmentTabIndex.MY_CENTER);
                } else if (buttomViewItem.equals("WelfAreFragment")) {
                    setCurrentView(FragmentTabIndex.WELF_ARE);
                    buttomView.setCheckIndex(FragmentTabIndex.WELF_ARE);
                }
            } else {
                // An unknown class name is logged and nothing is started.
                Class clz = null;
                try {
                    clz = Class.forName(otherActivityClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (clz != null) {
                    Intent intent = new Intent(FrameActivity.this, clz);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FrameActivity.this.startActivity(intent);
                }
            }
        }

        // A serialized shelf book opens the reader directly, with the shelf page as referrer.
        ShelfBook book = (ShelfBook) getIntent().getSerializableExtra("h5_post_activity");
        if (book != null) {
            ReaderFacade.getInstance().openBookWithReferrer(this, book, "bookshelf_page");
        }
        // A book id opens its detail page and logs the deep-link jump with that id.
        String bookId = (String) getIntent().getSerializableExtra("bookId");
        if (bookId != null) {
            StatisticsManager.getInstance().sendLog(bookId, "2201", "", "Deeplink跳转");
            ReaderNavigator.openBookDetail(this, bookId, "deeplink");
        }
    }

    public BookShelfVipInfo.DataBean getVipInfos() {
        return vipInfos;
    }

    /**
     * 刷新底部数据
     */
    private void refreshBottom(String festivalActivities) {
        // The menu style changes only when the server value differs from the stored one; it is
        // saved first so the next start builds the new menu in initViewS.
        if (!TextUtils.equals(sharedPrefs.getFestivalActivities(), festivalActivities)) {
            sharedPrefs.setFestivalActivities(festivalActivities);
            BottomMenuView.BottomMenu currentButtom = BottomMenuView.BottomMenu
                    .getCurrentButtom(festivalActivities);
            buttomView.setBottomItem(currentButtom.getButtomItem());
            buttomView.refreshItems();
        }

    }

    @Override
    public void resultSliderBarData(SliderBean sliderBean) {

        // A missing reply, or one arriving while finishing, shows the user-info failure toast and
        // still runs the version check.
        if (sliderBean == null || isFinishing()) {
            ToastUtil.showTextRes(R.string.txt_get_userinfo_fail);
            requestVersionUpdata();
            return;
        }

        // Code 0 means success; any other code only runs the version check.
        if (sliderBean.getCode() == 0) {
            AccountData accountData = sliderBean.getUser();
            if (accountData != null) {
                SensorsTracker.getInstance().setUserInfo(accountData);
                GlobalApp.getInstance().setAccountData(accountData);
                // Account data is now set, so a link that was skipped for lack of login in
                // onCreate can open here.
                jumpDuibaWeb();//判断是否需要进兑吧活动页
                if (sharedPrefs != null) {
                    sharedPrefs.setLastLoginTime(System.currentTimeMillis());
                }
            }
            mPresenter.getTodaySign(0);
            mPresenter.getClipboard(FrameActivity.this);
            final List<DefaultBook> defaultBooklist = sliderBean.getDefaultBooklist();
            // A non-empty default book list is written to the shelf; an empty or missing list
            // triggers a cloud sync instead.
            if (defaultBooklist != null && defaultBooklist.size() != 0) {
                if (sliderBean.isPackageFlag()) {
                    try {
                        GlobalApp.getDbService().applyPackageFlag();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // All default books share one base time and each later index is 1 s older: with
                // base T, books 0, 1, 2 get T, T-1000 and T-2000 ms, so sorting by last read keeps
                // the server order.
                long times = System.currentTimeMillis();
                for (int i = 0; i < defaultBooklist.size(); i++) {
                    DefaultBook bookData = defaultBooklist.get(i);
                    ShelfBook shelfBook = new ShelfBook();
                    shelfBook.setBookId(bookData.getBookId());
                    shelfBook.setBookName(bookData.getBookName());
                    shelfBook.setAuthorName(TextUtils.isEmpty(bookData.getBookAuthor()) ? "" : bookData.getBookAuthor());
                    shelfBook.setBookImgUrl(bookData.getImgUrl());
                    shelfBook.setStatus(bookData.getBookStatus() + "");
                    shelfBook.setLastReadTime(times - i * 1000);
                    // A positive server status maps to off-status 0, zero or negative to 1.
                    shelfBook.setOffStatus(bookData.getStatus() > 0 ? 0 : 1);
                    shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
                    // Resource creator 1 and 2 get their two built-in labels; any other value
                    // leaves the source empty.
                    shelfBook.setSourceFrom(bookData.getResourceCreater() == 1 ? "内置不变" : bookData.getResourceCreater() == 2 ? "内置可变" : "");
                    try {
                        GlobalApp.getDbService().addShelfBook(JsonUtils.toJson(shelfBook));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Message 513 goes out through MessageCenter once all default books have been
                // added.
                Message msg = new Message();
                msg.what = 513;
                MessageCenter.sendMessage(msg);

            } else {
                // The false argument is passed to the sync here, while the 1554/1555 messages pass
                // true.
                ShelfCloudManager.getInstance().sync(this, false);
            }

            int intervalTime = sliderBean.getIntervalTime();
            GlobalApp.getInstance().setFlashAdInterval(intervalTime);

            if (accountData != null) {
                appUtils.setUserId(accountData.getId() + "");
            }
            SearchManager.getInstance().setHotWords(sliderBean.getHotWords());

            AdSwitchManager.fetchAdSwitches();

            String festivalActivities = sliderBean.getFestivalActivities();
            refreshBottom(festivalActivities);
            vipInfos = sliderBean.getPopup();
            // A new user with the red-envelope flag gets the new-user popup, and this branch asks
            // for no version check.
            if (accountData != null && accountData.getShowRedEnvelopeForm() == 1) {
                SensorsTracker.getInstance().trackEvent("new_window_show");
                if (newUserGift == null) {
                    newUserGift = new NewUserGift(this);
                }
                new XPopup.Builder(this)
                        .asCustom(newUserGift)
                        .show();
            } else {
                // Otherwise the shelf gets the VIP data, and one of gift bag or version check
                // follows.
                if (mShelfFragment != null) {
                    mShelfFragment.updateVipInfo(vipInfos);
                }
                if (vipInfos == null) {
                    requestVersionUpdata();
                } else {
                    // The gift bag is offered only to non-VIP users with a gift bag; first the
                    // shelf popup is closed so dialogs do not stack.
                    if (vipInfos.getIsVip() == 0 && vipInfos.getGiftBag() != null) {
                        if (mShelfDialog.isDialogShowing()) {
                            mShelfDialog.dismissDialog();
                        }
                        // While the user-trust dialog is showing, the gift bag is postponed by
                        // setting haveGift and returning.
                        if (userTrustDialog != null && userTrustDialog.isShowing()) {
                            haveGift = true;
                            return;
                        }
                        if (isVersionDialogShow()) {
                            mVersionDialog.dismiss();
                        }
                        isTemplateDialogShow();
                        // The gift bag is shown at most once per install because the shown flag is
                        // saved before display; when skipped, the version check runs instead.
                        if (mCommonGiftBagDialog == null && !sharedPrefs.isGiftBagShown()) {
                            sharedPrefs.setGiftBagShown();
                            mCommonGiftBagDialog = CommonGiftBagDialog.newInstance(vipInfos.getGiftBag().getDays(),
                                    vipInfos.getGiftBag().getId());
                            mCommonGiftBagDialog.setListener(mOnCommonGiftBagDialogClickListener);
                            mCommonGiftBagDialog.showDialog(FrameActivity.this);
                            sendDataLog("2528", "1-1", "");
                        } else {
                            requestVersionUpdata();
                        }
                    } else {
                        requestVersionUpdata();
                    }
                }
            }
        } else {
            requestVersionUpdata();
        }
    }

    private AppReporter appUtils;

    /**
     * 请求版本升级
     */
    public void requestVersionUpdata() {
        // Without a network only a toast appears; with one, the signed request replies to mHandler
        // as message 200, with the URL in msg.obj.
        if (CommonUtil.isNetworkConnect()) {
            String url = UrlManager.getVersionInfoUrl();
            NetworkUtils.sendSignedRequest(FrameActivity.this, mHandler, url, null, null, true);
        } else {
            ToastUtil.showTextRes(R.string.txt_network_exception);
        }
    }

    public void downloadApk(String path) {
        // Any earlier task is detached and cancelled, so only one download runs and only its
        // callbacks reach the listener.
        if (task != null) {
            task.setDownloadUpdateTaskListener(null);
            task.cancel(true);
            task = null;
        }

        task = new DownloadUpdateTask();
        task.setDownloadUpdateTaskListener(listener);
        task.execute(path);
    }

    @Override
    public void resultSaveUserHobbyInfo(UserHobbyInfo userHobbyInfo) {
        // Marks the hobby as saved so onCreate stops re-sending it.
        HobbyPrefs.getInstance().putBoolean("is_save_hobby", true);
    }

    @Override
    public void resultUserHobbyInfo(UserHobbyInfo userHobbyInfo) {
        // No server preference means the user hobby is set to the recommend label and code 2 is
        // saved back for this account.
        if (userHobbyInfo == null) {
            GlobalApp.getInstance().setUserHobby("推荐");
            mPresenter.saveUserHobby(String.valueOf(GlobalApp.getInstance().getAccountData().getId()), 2);
        } else {
            String prefs = "推荐";
            // Preference 0 maps to the female label, 1 to the male label, any other value keeps
            // the recommend label.
            if (userHobbyInfo.getUserPreference() == 0) {
                prefs = "女生";
            } else if (userHobbyInfo.getUserPreference() == 1) {
                prefs = "男生";
            }
            GlobalApp.getInstance().setUserHobby(prefs);
            HobbyPrefs.getInstance().putBoolean("is_save_hobby", true);
        }
    }

    @Override
    public void resultSign(boolean isSign) {
        // Signed today hides the sign-in tip; not signed shows it.
        if (isSign) {
            hideSignTip();
        } else {
            showSignTips();
        }
    }

    /**
     * Main-looper handler that holds the activity weakly, so queued messages neither leak the
     * activity nor act after it is gone.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<FrameActivity> activityRef;

        public ActivityHandler(FrameActivity pActivity) {
            // Bound to the main looper explicitly, so messages are handled on the UI thread
            // whichever thread posts them.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<FrameActivity>(pActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops every message once the activity has been collected.
            FrameActivity activity = activityRef == null ? null : activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 200:
                    String result = NetworkUtils.getWebContent(msg);
                    // Only replies for the version-info URL are parsed here; other 200 replies
                    // fall through untouched.
                    if (((String) msg.obj).equals(UrlManager.getVersionInfoUrl())) {
                        try {
                            VersionInfo vInfo = ResponseParser.parseVersionInfo(result);
                            activity.versionInfo = vInfo;
                            Message message = Message.obtain();
                            message.obj = vInfo;
                            // An update with code 0 and isUpdate 1 either downloads at once after
                            // a manual tap, goes out as 1028 when type is not 2 and isShowDialog
                            // is not 1, or otherwise as 1025; no update goes out as 1026.
                            if (vInfo.getCode() == 0 && vInfo.getIsUpdate() == 1) {
                                if (activity.isClick) {
                                    activity.isClick = false;
                                    activity.downloadApk(vInfo.getUrl());
                                } else if (vInfo.getType() != 2 && vInfo.getIsShowDialog() != 1) {
                                    message.what = 1028;
                                } else {
                                    message.what = 1025;
                                }
                            } else {
                                message.what = 1026;
                            }
                            // The result is posted through MessageCenter, where this handler is
                            // registered, so 1025 and 1026 come back to the cases below.
                            MessageCenter.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ErrorMsgException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1025:
                    VersionInfo versionInfo = (VersionInfo) msg.obj;
                    activity.versionInfo = versionInfo;
                    if (versionInfo != null) {

                        // While the trust dialog is up, the update is postponed by setting
                        // haveNewVersion; an open gift-bag dialog drops it entirely.
                        if (activity.userTrustDialog != null && activity.userTrustDialog.isShowing()) {
                            activity.haveNewVersion = true;
                            return;
                        }
                        if (activity.isCommonGiftDialogShow()) {
                            return;
                        }

                        // Template dialogs are dismissed before the version dialog opens, and the
                        // shelf popup is closed afterwards.
                        activity.isTemplateDialogShow();
                        activity.mVersionDialog = VersionUpdateDialog.newInstance(versionInfo);
                        activity.mVersionDialog.setListener(activity.mOnForceAppUpdateListener);
                        activity.mVersionDialog.showDialog(activity);
                        if (activity.mShelfDialog.isDialogShowing()) {
                            activity.mShelfDialog.dismissDialog();
                        }
                    } else {
                        activity.showTemplateDialog();
                    }
                    break;

                // No update available means the template dialogs may show.
                case 1026:
                    activity.showTemplateDialog();
                    break;

                // Both codes refresh today's sign-in state and force a shelf cloud sync with true.
                case 1554:
                case 1555:
                    if (activity.mPresenter != null)
                        ((IndexPresenter) activity.mPresenter).getTodaySign(0);
                    ShelfCloudManager.getInstance().sync(activity, true);
                    break;
                // Closes and forgets the new-user popup, then fetches the user's hobby.
                case 1537:
                    if (activity.newUserGift != null) {
                        activity.newUserGift.dismiss();
                        activity.newUserGift = null;
                    }
                    activity.getUserHobby();
                    break;
                // A Boolean true in msg.obj means the user has signed in, so the tip is hidden.
                case 4133:
                    if ((Boolean) msg.obj) {
                        activity.hideSignTip();
                    }
                    break;
            }
        }
    }

    private void getUserHobby() {
        if (mPresenter == null) {
            return;
        }
        // The saved flag is cleared before fetching, so if the fetch never completes, onCreate
        // saves the hobby again on the next start.
        HobbyPrefs.getInstance().putBoolean("is_save_hobby", false);
        if (GlobalApp.getInstance().getAccountData() != null
                && GlobalApp.getInstance().getAccountData().getId() != -1
                && GlobalApp.getInstance().getAccountData().getId() != 0) {
            mPresenter.getUserHobby(String.valueOf(GlobalApp.getInstance().getAccountData().getId()));
        }
    }

    /**
     * Shows template dialogs on the shelf and boutique fragments, unless another dialog field is
     * set or the current tab is rankings or personal center.
     */
    public void showTemplateDialog() {
        if (haveDialogShow()) {
            return;
        }

        if (mLastFragment != null) {
            if (mLastFragment instanceof BookRankingsFragment
                    || mLastFragment instanceof MyCenterFragment) {
                return;
            }
        }

        if (mShelfFragment != null) {
            mShelfFragment.showTemplateDialog(true);
        }
        if (mCompFragment != null) {
            mCompFragment.showTemplateDialog(true);
        }

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String ret) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void init(Bundle bundle) {
    }

    @Override
    public int getLayout() {
        return 0;
    }

    /**
     * Maps 1 to the male label, 2 to the female label and any other value to the publishing label,
     * then opens the rankings tab, which consumes the type once.
     */
    public void setBookStacksShowType(int extra) {
        if (extra == 1) {
            currentBookRankType = "男生";
        } else if (extra == 2) {
            currentBookRankType = "女生";
        } else {
            currentBookRankType = "出版";
        }

        setCurrentView(FragmentTabIndex.BOOK_STACKS);
        buttomView.setCheckIndex(FragmentTabIndex.BOOK_STACKS);

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void updateMsgCount(int msgCount) {
        if (buttomView != null) {
            buttomView.setShowMsg(msgCount);
        }
    }

    @Override
    public void updateUserId() {
        // Reloads boutique titles only when that fragment exists and has its isUpdate flag set.
        if (mCompFragment != null
                && mCompFragment.isUpdate) {
            mCompFragment.loadTitleData();
        }
    }

    public Bitmap getUserHeader() {
        return null;
    }

    //---------------------------------书架编辑------------------------------------

    public View getBookItemView(IBook book) {
        return mGroupLayout.getBookItemView(book);
    }

    /**
     * Bind values 1 and 2 count as bound; isBind is only recomputed when account data exists, so
     * an earlier true value persists.
     */
    private void showExitDialog() {

        AccountData user = GlobalApp.getInstance().getAccountData();
        if (user != null) {
            isBind = (user.getIsBind() == 1 || user.getIsBind() == 2);
        }

        // A bound account exits at once after stopping shelf sync; an unbound one gets a confirm
        // dialog offering to bind first.
        if (isBind) {
            ShelfSyncManager.getInstance().stopWorker();
            sendDataLog("2001", "1-63", null);
            finish();
        } else {
            SampleConfirmDialog
                    .newInstanceWithType(
                            null,
                            "同步绑定手机会让您的账号更安全，不仅可以同步书架图书阅读进度，还有首次绑定惊喜大礼哟~",
                            "残忍退出", "立即绑定",
                            getResources().getColor(R.color.gray_cc),
                            -1,
                            new FrameExitConfirmListener(this),
                            !isBind, "")
                    .showDialog(this);
        }
    }

    /**
     * Shows the sign-in tip on bottom-menu item 2 when the bar exists.
     */
    private void showSignTips() {
        if (buttomView != null) buttomView.showTip(2, true);
    }


}
