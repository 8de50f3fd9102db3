/*
 * Runs the reading screen. It turns a launch intent into a book file for the FBReaderApp text
 * engine, connects the page widget to a pull-to-bookmark scroll container, a side drawer and a
 * reading menu, and records reading time and recently read books. Chapter changes drive most of
 * the business flow: onChapterChanged reports VIP state, picks between subsidy and VIP-price
 * dialogs, and may queue a chapter-end ad page. Each set*Ad method registers an ad, and
 * showAdByType reports that registration once. A main-looper ReadHandler is registered with
 * MessageCenter in onCreate and unregistered in onDestroy; it receives the book id that starts the
 * bounded monthly-payment retry loop, which onResume schedules.
 */
package com.ixneren.reader.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ak.torch.shell.nati.TorchNativeAd;
import com.baidu.mobad.feeds.NativeResponse;
import com.ixneren.ads.AdLoader;
import com.ixneren.ads.bean.AdRecordReadInfo;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdStateListener;
import com.ixneren.ads.listener.ChapterContentListener;
import com.ixneren.ads.manager.AdSdkManager;
import com.ixneren.ads.ttapi.TtApiHelper;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.utils.VideoAdHelper;
import com.ixneren.ads.utils.VideoPlayer;
import com.ixneren.ads.view.AdvtisementChapterContentView;
import com.ixneren.ads.view.AdvtisementPlaqueView;
import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.live.LivePlayer;
import com.ixneren.reader.book.PurchaseHelper;
import com.ixneren.reader.index.entity.ListenBookBean;
import com.ixneren.reader.index.entity.VideoInfoToChapter;
import com.ixneren.reader.monthly.MonthlyUtil;
import com.ixneren.reader.ui.dialog.GrilListenBookDialog;
import com.ixneren.reader.ui.dialog.ReadChapterVipDialog;
import com.ixneren.reader.ui.dialog.SampleConfirmDialog;
import com.ixneren.reader.ui.util.ActivityTracker;
import com.ixneren.reader.ui.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadTimeRecorder;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ShelfBookManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.VolumeAndMarkView;
import com.ixneren.reader.ui.view.readmenu.ReadMenuWidget;
import com.ixneren.reader.util.EarnMoneyUtil.ReadSourceProvider;
import com.ixneren.reader.util.EarnMoneyUtil.EarnMoneyRecorder;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.BookRecentlyInfo;
import com.ixneren.readerapi.entity.PrivilegeVipSwitchBean;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.VipStatusBean;
import com.ixneren.readerapi.network.TypedRequest;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.ApiRequest;
import com.ixneren.readerapi.network.request.RequestCallback;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.RequestHelper;
import com.ixneren.readerapi.utils.DisplayUtils;
import com.ixneren.readerapi.utils.LocalCache;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.util.BitmapRecycler;
import com.common.util.Logger;
import com.iclicash.advlib.core.AdRequest;
import com.markmao.pullscrollview.ui.widget.ReadPullScrollView;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.xiadu.book.R;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.PopupPanel;
import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.android.fbreader.SetScreenOrientationAction;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.formats.m17k.MTxtNovelReader;
import org.geometerplus.fbreader.formats.txt.MTxtReader;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.MTxtBook;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.filesystem.ZLTxtFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.hyphenation.ZLTextHyphenator;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidActivity;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReadActivity extends ZLAndroidActivity
        implements DrawerLayout.DrawerListener, View.OnClickListener, ReadSourceProvider, ReadPullScrollView.OnTurnListener {
    private static final String TAG = ReadActivity.class.getSimpleName();
    /**
     * Intent extra holding a file-system path; fileFromIntent tries it before the intent's data
     * URI and before the ChapterIntent bundle.
     */
    public static final String EXTRA_BOOK_PATH = "BookPath";

    private static final int MSG_REFRESH_BANNER = 513;
    /**
     * Delay before the monthly-payment check runs again, used both when the network is down and
     * when the payment call returns NO_RESULT.
     */
    private static final long RETRY_DELAY_MS = 20000L;
    /**
     * Upper bound on monthly-payment results counted in monthlyRetryCount; once the fifth result
     * has arrived, checkMonthlyPay stops sending requests.
     */
    private static final int MAX_MONTHLY_RETRIES = 5;

    /**
     * Request codes for onActivityResult: the first two go to handleReloadAction, and the third
     * passes resultCode - 1 to the engine's cancel action.
     */
    public static final int REQUEST_DIRECTORY = 1;
    public static final int REQUEST_PREFERENCES = 2;
    public static final int REQUEST_CANCEL_MENU = 3;
    /**
     * Result codes that handleReloadAction reads when the directory or preferences screen returns.
     */
    public static final int RESULT_NONE = 1;
    public static final int RESULT_REPAINT = 2;
    public static final int RESULT_RELOAD_BOOK = 3;

    /**
     * Recently-read list, loaded from LocalCache under "recently_read" in onCreate and written
     * back after the current book's entry is updated.
     */
    private BookRecentlyInfo recentlyRead;
    private View mainLayout;
    private LinearLayout groupView;
    /**
     * ReadHandler on the main looper; it also carries the banner and monthly-retry runnables,
     * which is why onDestroy clears all of its callbacks and messages.
     */
    private Handler handler;
    /**
     * Last wallpaper bitmap decoded by refreshBackground, kept so recycleWallpaper can free it.
     */
    private Bitmap wallpaperBitmap;
    /**
     * Book id received through ReadHandler; while it is non-empty, onResume schedules
     * checkMonthlyPay, and a final monthly result clears it.
     */
    private String pendingBookId;
    private Button nextChapterButton;
    private ReadPullScrollView scrollView;
    private ViewGroup chapterEndAd;
    private TextView bookNameView, authorView, secondChapterView;
    private AdvtisementChapterContentView chapterContentAd;
    private LinearLayout bookDetailLayout;
    private RelativeLayout insertLayout;
    private TextView insertContentView, insertTitleView;
    private AdvtisementPlaqueView plaqueAdView;
    private NativeResponse baiduAd;
    private VideoAdHelper videoAdHelper;
    private LinearLayout bookDetailAdLayout;
    private RelativeLayout insertAdGroup;
    private PopupWindow popupWindow;
    private FBReaderApp readerApp;
    /**
     * Switch data from loadPrivilegeSwitch, also copied into LocalCache so fillVipSubsidy can read
     * the subsidy bean later.
     */
    private PrivilegeVipSwitchBean.DataBean.PrivilegeBean privilegeBean;
    private PrivilegeVipSwitchBean.DataBean.VipSubsidyMonthBean vipSubsidyMonthBean;
    private PrivilegeVipSwitchBean.DataBean.VipSubsidyBean vipSubsidyBean;
    /**
     * Registration of the pending ad, written by the set*Ad methods and consumed once by
     * showAdByType, which then calls resetAdState.
     */
    private RelativeLayout adContainer;
    private String adPageId;
    private AdvertData advertData;
    private String adExtra;
    private List<String> ttAdUrls;
    private AdRequest diangunAd;
    /**
     * Chapter launch data from the "ChapterIntent" extra; both onCreate and fileFromIntent set it,
     * and it supplies book ids for read-time and menu events.
     */
    ReadIntent readIntent;
    DrawerLayout drawerLayout;
    VolumeAndMarkView volumeMarkView;
    private ImageView bookmarkIcon;
    private ZLAndroidWidget zlWidget;
    private TextView headerTipsView;
    private ReadBannerAdView bannerAdView;
    private ImageView guideMaskView;
    private MenuController menuController;
    private ReadMenuWidget readMenu;
    /**
     * Assigned only in initGuideMask and set to null in onDestroy; the read-time bookkeeping in
     * onSaveInstanceState, onRestart and handleExitBack needs it to be set.
     */
    private ReadTimeRecorder userPrefs;
    private LocalCache cacheStore;
    private ReaderSettings settings = null;

    public interface Repaintable {
        void repaint();
    }

    @Override
    protected ZLApplication createApplication() {
        return createReaderApp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * True while the volume drawer is open through openVolumeDrawer; onNewIntent closes the drawer
     * when this is set, and closeVolumeDrawer clears it.
     */
    private boolean drawerOpenedFromMenu = false;

    /**
     * Both values come from intent extras in onCreate, default to -1 when the extra is absent, and
     * are exposed through the ReadSourceProvider getters.
     */
    private int sourceSign = -1;
    private int adSpecificId = -1;
    /**
     * Set once the user picks "never show" in the listen dialog; after that, onResume stops
     * forcing the status bar hidden.
     */
    private boolean listenDialogShown = false;
    private Bitmap coverBitmap = null;
    /**
     * Counts monthly-payment results since the last book id arrived; ReadHandler resets it to zero
     * when a new id comes in.
     */
    private int monthlyRetryCount = 0;

    @Override
    public ZLFile fileFromIntent(Intent intent) {
        String filePath = intent.getStringExtra(EXTRA_BOOK_PATH);
        if (filePath == null) {
            final Uri data = intent.getData();
            if (data != null) {
                filePath = data.getPath();
            }
        }
        ZLFile file = filePath != null ? ZLFile.createFileByPath(filePath) : null;
        if (file == null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("ChapterIntent")) {
                readIntent = (ReadIntent) bundle.get("ChapterIntent");
                if (readIntent != null) {
                    if (readIntent.getSourceType().equals(SOURCE_TYPE.ST_LOCALFILE)) {
                        Logger.info(TAG, "getSourceType  is ST_LOCALFILE in fileFromIntent");
                    } else if (readIntent.getSourceType().equals(SOURCE_TYPE.ST_LOCALFILE_TXT) || readIntent.getSourceType() == SOURCE_TYPE.ST_LOCALFILE_TXT_DIRECTORY) {
                        Logger.info(TAG, "getSourceType  is ST_LOCALFILE_TXT in fileFromIntent");
                        String chapterId = readIntent.getChapterId();
                        Logger.debug(TAG, "local book Bookid:" + readIntent.getBookId() + ",bookName:"+readIntent.getBookName() + ",ChapterID:" + chapterId);
                        ZLTxtFile txtFile = new ZLTxtFile(readIntent.getBookId(), readIntent.getBookName(), chapterId);
                        txtFile.setChapterName(readIntent.getChapterName());
                        txtFile.setShelfBook(readIntent.getShelfBook());
                        // A TXT book opened from its directory starts at the requested chapter
                        // rather than at the stored position; any other TXT launch resumes from
                        // storage.
                        txtFile.setUsingStoredPosition(readIntent.sourceType == SOURCE_TYPE.ST_LOCALFILE_TXT_DIRECTORY ? false : true);
                        if (readIntent.getStartPosition() != null) {
                            txtFile.setUsingStoredPosition(true);
                            txtFile.setBookMark(readIntent.getStartPosition());
                            txtFile.setChapterId(readIntent.getStartPosition().getTag());
                        }
                        file = txtFile;

                    } else {
                        String chapterId = readIntent.getChapterId();
                        ZL17KPlainTxtFile ixneRenFile = new ZL17KPlainTxtFile(readIntent.getBookId(), readIntent.getBookName(), chapterId);
                        file = ixneRenFile;
                        ixneRenFile.setShelfBook(readIntent.getShelfBook());
                        // Same rule as the TXT branch: opening from ST_BOOKDIRECTORY ignores the
                        // stored position, unless a start position below turns it back on.
                        ixneRenFile.setUsingStoredPosition(readIntent.sourceType.equals(SOURCE_TYPE.ST_BOOKDIRECTORY) ? false : true);
                        if (readIntent.getStartPosition() != null) {
                            ixneRenFile.setUsingStoredPosition(true);
                            ixneRenFile.setBookMark(readIntent.getStartPosition());
                            ixneRenFile.setChapterId(readIntent.getStartPosition().getTag());
                        }
                    }
                    // The shelf book is broadcast to MessageCenter subscribers whenever a
                    // ReadIntent was read, including ST_LOCALFILE, where no file is created.
                    Message msg = Message.obtain();
                    msg.what = 1283;
                    msg.obj = readIntent.getShelfBook();
                    MessageCenter.post(msg);
                }
            }
            // Reached only on the ChapterIntent path, so a file built from a path or URI never
            // schedules the banner from here.
            if (file != null) {
                scheduleBannerAd(file.getShelfBook().getBookId());
            }
        }
        return file;
    }

    /**
     * Mirrors the listen result from checkListenBook; isVipFlag returns the same value.
     */
    public boolean getVipFlag() {
        return vipFlag;
    }
    public boolean vipFlag = false;

    public void setVipFlag(boolean flag) {
        vipFlag = flag;
    }

    /**
     * Gate checked by showChapterAd; onChapterChanged sets it back to true at the start of every
     * chapter change.
     */
    private boolean canShowChapterAd = true;
    /**
     * Account snapshot taken on each qualifying chapter change; the VIP-status callback updates it
     * and stores it back as the current user.
     */
    private AccountData account = null;
    private VipStatusBean vipStatus = null;

    /**
     * Called then the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the system bars; on KitKat and later the status bar is also
        // made translucent so the page can sit behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        cacheStore = LocalCache.getInstance(GlobalApp.getInstance());
        settings = ReaderSettings.getInstance();
        handler = new ReadHandler(this);
        // Pairs with the unregister in onDestroy; messages posted to MessageCenter reach
        // ReadHandler.handleMessage on the main thread.
        MessageCenter.register(handler);
        final FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
        fbreader.addAction("screenOrientationPortrait", new SetScreenOrientationAction(this, fbreader, "portrait"));
        fbreader.addAction("screenOrientationLandscape", new SetScreenOrientationAction(this, fbreader, "landscape"));
        GlobalApp.getInstance().addActivityListener(this);
        menuController = new MenuController(this, readMenu);
        menuController.initialize();
        // Also the place where userPrefs is assigned, so it has to run before any read-time
        // bookkeeping.
        initGuideMask();
        if (getIntent() != null) {
            sourceSign = getIntent().getIntExtra("EXTRA_SOURCE_SIGN", -1);
            adSpecificId = getIntent().getIntExtra("EXTRA_AD_SPECIFIC_ID", -1);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ChapterIntent")) {
            readIntent = (ReadIntent) bundle.get("ChapterIntent");
            //if local book ignore
            if (readIntent != null && !readIntent.getBookId().contains("/")) {
                // Updates the recently-read list for online books. The map keeps insertion order,
                // so a book already in it is removed and put again, which moves it to the newest
                // end.
                recentlyRead = (BookRecentlyInfo) cacheStore.get("recently_read");
                if (recentlyRead == null) {
                    recentlyRead = new BookRecentlyInfo();
                }
                LinkedHashMap<String, BookRecentlyInfo.BookRecentlyInfoBean> map = recentlyRead.getMap();
                BookRecentlyInfo.BookRecentlyInfoBean bookRecentBean = map.get(readIntent.getBookId());
                if (bookRecentBean == null) {
                    bookRecentBean = new BookRecentlyInfo.BookRecentlyInfoBean();
                    bookRecentBean.setBookId(readIntent.getBookId());
                    bookRecentBean.setAuthor(readIntent.getShelfBook().getAuthorName());
                    bookRecentBean.setCover(readIntent.getShelfBook().getBookImg());
                    bookRecentBean.setName(readIntent.getBookName());
                    bookRecentBean.setHaveRead(1);
                    map.put(readIntent.getBookId(), bookRecentBean);
                    // Caps the list at 50 entries by dropping the first key in iteration order,
                    // which is the oldest inserted. For example, adding a 51st book removes the
                    // book that was added earliest.
                    if (map.size() > 50) {
                        int i = 0;
                        String removeKey = null;
                        for (Map.Entry<String, BookRecentlyInfo.BookRecentlyInfoBean> entry : map.entrySet()) {
                            if (i == 0) {
                                removeKey = entry.getKey();
                                i++;
                            }
                        }
                        map.remove(removeKey);
                    }
                } else {
                    if (map.containsKey(readIntent.getBookId())) {
                        map.remove(readIntent.getBookId());
                    }
                    bookRecentBean.setHaveRead(1);
                    map.put(readIntent.getBookId(), bookRecentBean);

                }
                cacheStore.put("recently_read", recentlyRead);
            }
        }
        // Requested on every create, so subsidy prices and switches can be in place before the
        // first chapter change.
        loadPrivilegeSwitch();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final String currentBookId = userPrefs.getCurrentBookId();
        long starttime = userPrefs.getStartTime();
        // The new start time is stored before the end time is read, so the next session is timed
        // from this moment while this session's length still uses the old start.
        userPrefs.setStartTime(System.currentTimeMillis());
        long endtime = System.currentTimeMillis();
        Logger.debug(TAG, currentBookId + "start = " + starttime + " endtime = " + endtime);
        int minute = (int) (((endtime - starttime) / 1000) / 60);
        LogItem item = new LogItem();
        if (readIntent != null) {
            item.setDid(readIntent.getBookId());
        }
        item.setPft("2004");
        item.setPfp("4-60");
        item.setMsg(minute + "");
        EventTracker.getInstance().track(item);
        if (!TextUtils.isEmpty(currentBookId)) {
            Logger.warn(this, currentBookId + "readTime = " + minute);
            int localTime = userPrefs.getReadMinutes(currentBookId);
            localTime = localTime > 0 ? localTime + minute : minute;
            EarnMoneyRecorder.record(localTime, 2);
            userPrefs.setReadMinutes(currentBookId, 0);
        }
        getZLWidget().closeDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        userPrefs.setStartTime(System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        final ZLAndroidWidget widget = getZLWidget();
        if (widget != null) {
            widget.close();
        }
        MessageCenter.unregister(handler);
        userPrefs = null;
        settings = null;
        if (menuController != null) {
            menuController.release();
            menuController = null;
        }
        if (readMenu != null) {
            readMenu.destroy();
            readMenu = null;
        }
        if (volumeMarkView != null) {
            volumeMarkView.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(this);
        }
        if (videoAdHelper != null) {
            videoAdHelper.release();
            videoAdHelper = null;
        }
        releaseCoverBitmap();
        GlobalApp.getInstance().removeActivityListener(this);
        System.gc();
        System.gc();
        System.gc();
        removeBannerAd();
        AdSdkManager.unregister(this);
    }

    public ReaderSettings getSettings() {
        return settings;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final ZLAndroidLibrary zlibrary = (ZLAndroidLibrary) ZLibrary.Instance();
        if (!zlibrary.isKindleFire() && !zlibrary.ShowStatusBarOption.getValue()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);

        final ZLAndroidLibrary zlibrary = (ZLAndroidLibrary) ZLibrary.Instance();
        if (!zlibrary.isKindleFire() && !zlibrary.ShowStatusBarOption.getValue()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final ZLAndroidLibrary zlibrary = (ZLAndroidLibrary) ZLibrary.Instance();
        if (!zlibrary.isKindleFire() && !zlibrary.ShowStatusBarOption.getValue()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        Uri data = intent.getData();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("ChapterIntent")) {
            final ZLFile file = fileFromIntent(intent);
            if (file != null && file instanceof ZL17KPlainTxtFile) {
                ZL17KPlainTxtFile ixneRenFile = (ZL17KPlainTxtFile) file;
                String chapterId = ixneRenFile.getChapterId();
                Bookmark currentBookmark = ixneRenFile.getBookMark();
                FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
                if (fbReader != null) {
                    if (fbReader.Model != null && fbReader.Model.Book != null
                            && fbReader.Model.Book.File != null) {
                        ShelfBook shelfBook = fbReader.Model.Book.File.getShelfBook();
                        // Book ids are compared as strings; a different book, or no open model,
                        // leaves the current page as it is.
                        if (shelfBook != null && TextUtils.equals(ixneRenFile.getBookId(), String.valueOf(shelfBook.getBookId()))) {
                            fbReader.BookTextView.gotoChapter(ixneRenFile.getBookId(), chapterId, currentBookmark);
                        }
                    }
                }
            } else if (file != null && file instanceof ZLTxtFile) {
                FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
                if (fbReader != null) {
                    fbReader.Model = null;
                    fbReader.openFile(file, getPostponedInitAction());
                    if (fbReader.getViewWidget() != null) {
                        fbReader.getViewWidget().repaint();
                    }
                }
            } else {
                setIntent(intent);
                FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
                if (fbReader != null) {
                    fbReader.Model = null;
                    fbReader.openFile(file, getPostponedInitAction());
                    if (fbReader.getViewWidget() != null) {
                        fbReader.getViewWidget().repaint();
                    }
                }
                return;
            }
        }
        final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            super.onNewIntent(intent);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null
                && "fbreader-action".equals(data.getScheme())) {
            fbReader.doAction(data.getEncodedSchemeSpecificPart(), data.getFragment());
        } else if (!Intent.ACTION_SEARCH.equals(intent.getAction())) {
            super.onNewIntent(intent);
        }
        // A drawer opened from the menu is closed after every new intent.
        if (drawerOpenedFromMenu) {
            closeVolumeDrawer();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!listenDialogShown) {
            hideStatusBar();
        }
        final ZLApplication application = ZLApplication.Instance();
        if (application != null) {
            final ZLView currentView = application.getCurrentView();
            if (currentView != null) {
                currentView.stopPendingLoadPageData();
                PopupPanel.restoreVisibilities(FBReaderApp.Instance());
                //屏幕亮度设置
                if (settings.isSystemBrightness()) {
                    useSystemBrightness();
                } else if (getScreenBrightness() == 0) {
                    setScreenBrightness(70);
                }
                // Settings are reloaded before the orientation action is read, so the value
                // reflects what was last saved.
                settings.reload();
                String currOrientation = settings.getCurrentAction();
                if (currOrientation.equals("")) {
                    settings.setCurrentAction("screenOrientationPortrait");
                    application.doAction(currOrientation, "");
                }
                ActivityTracker.onResumed(this);
                List<Bookmark> bookmarkList = ZLApplication.Instance().getCurrentView().getBookmarksInCurPage();
                FBView view = (FBView) currentView;
                if (bookmarkList != null && !bookmarkList.isEmpty()) {
                    view.setForceHideBookMark(false);
                    getZLWidget().repaint(); //强制绘制
                } else {
                    view.setForceHideBookMark(true);
                    getZLWidget().repaint(); //强制绘制
                }

                // Toggles the engine's drawn bookmark and the overlay icon, repainting after each
                // change; the end state has the engine drawing its own bookmark and the overlay
                // icon hidden.
                view.setForceHideBookMark(true);
                getZLWidget().repaint(); //强制绘制
                updateBookmarkIcon();
                view.setForceHideBookMark(false);
                getZLWidget().repaint(); //强制绘制
                hideBookmarkIcon();
                refreshBackground();
                if (bannerAdView != null) {
                    bannerAdView.onResume();
                }
                scheduleMonthlyRetry(2000L);
            }
        }

    }

    /**
     * Removing the runnable before posting it keeps at most one retry queued, so repeated onResume
     * calls do not stack checks; nothing is queued while pendingBookId is empty.
     */
    private void scheduleMonthlyRetry(long delay) {
        if (!TextUtils.isEmpty(pendingBookId)) {
            handler.removeCallbacks(retryLoadRunnable);
            handler.postDelayed(retryLoadRunnable, delay);
        }
    }

    private Runnable retryLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                checkMonthlyPay();
            }
        }
    };

    private void checkMonthlyPay() {
        // Stops when the activity is finishing, when no book is pending, or after
        // MAX_MONTHLY_RETRIES results. Without a network the check only reschedules and does not
        // add to monthlyRetryCount, so time spent offline never uses up the limit.
        if (isFinishing() || TextUtils.isEmpty(pendingBookId) || monthlyRetryCount >= MAX_MONTHLY_RETRIES) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // No network, schedule retry
            scheduleMonthlyRetry(RETRY_DELAY_MS);
            return;
        }
        MonthlyUtil.payMonthly(pendingBookId, monthlyCallback);
    }

    /**
     * Every result counts toward the retry limit. SUCCESS clears the pending book and removes the
     * banner and its container, NO_RESULT retries in 20 seconds, and any other result only clears
     * the pending book. For example, after five NO_RESULT answers monthlyRetryCount is 5, and the
     * check scheduled by the fifth answer returns without sending a request.
     */
    private MonthlyUtil.MonthlyCallback monthlyCallback = new MonthlyUtil.MonthlyCallback() {
        @Override
        public void onResult(MonthlyUtil.MonthlyResult result) {
            if (isFinishing()) {
                return;
            }
            monthlyRetryCount++;
            switch (result) {
                case SUCCESS:
                    pendingBookId = null;
                    if (groupView != null) {
                        groupView.removeView(bannerAdView);
                        groupView.setVisibility(View.GONE);
                    }
                    ToastUtil.show("包月支付成功");
                    break;
                case NO_RESULT:
                    scheduleMonthlyRetry(RETRY_DELAY_MS);
                    break;
                default:
                    pendingBookId = null;
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        // Closes the engine's popup windows and the widget dialog before the activity stops.
        PopupPanel.removeAllWindows(FBReaderApp.Instance(), this);
        getZLWidget().closeDialog();
        super.onStop();
    }

    /**
     * Creates the SQLiteBooksDatabase singleton under the name "READER" only if none exists, then
     * returns a new FBReaderApp bound to this activity.
     */
    protected FBReaderApp createReaderApp() {
        if (SQLiteBooksDatabase.Instance() == null) {
            new SQLiteBooksDatabase(this, "READER");
        }
        return new FBReaderApp(this);
    }

    public boolean isVipFlag() {
        return getVipFlag();
    }

    @Override
    public boolean onSearchRequested() {
        final FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
        final ZLApplication.PopupPanel activePopup = fbreader.getActivePopup();
        fbreader.hideActivePopup();
        final SearchManager manager = (SearchManager) getSystemService(SEARCH_SERVICE);
        manager.setOnCancelListener(new SearchManager.OnCancelListener() {
            @Override
            public void onCancel() {
                if (activePopup != null) {
                    fbreader.showPopup(activePopup.getId());
                }
                manager.setOnCancelListener(null);
            }
        });
        startSearch(fbreader.TextSearchPatternOption.getValue(), true, null, false);
        return true;
    }

    /**
     * RESULT_REPAINT reloads the book's stored info and hyphenation language, drops cached text
     * layout and repaints; RESULT_RELOAD_BOOK asks the engine to reload the book; any other code,
     * including RESULT_NONE, does nothing.
     */
    private void handleReloadAction(int resultCode) {
        final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
        switch (resultCode) {
            default:
                break;
            case RESULT_REPAINT:
                BookModel mm = fbReader.Model;
                if (mm != null) {
                    ReadBook book = mm.Book;
                    if (book != null) {
                        book.reloadInfoFromDatabase();
                        ZLTextHyphenator.Instance().load(book.getLanguage());
                    }
                }
                fbReader.clearTextCaches();
                if (fbReader.getViewWidget() != null) {
                    fbReader.getViewWidget().repaint();
                }
                break;
            case RESULT_RELOAD_BOOK:
                fbReader.reloadBook();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DIRECTORY:
            case REQUEST_PREFERENCES:
                handleReloadAction(resultCode);
                break;
            case REQUEST_CANCEL_MENU:
                final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
                // Result codes are shifted down by one for the engine, so resultCode 1 selects
                // cancel action 0.
                fbReader.runCancelAction(resultCode - 1);
                break;
        }
    }

    @Override
    protected Runnable getPostponedInitAction() {
        return null;
    }

    @Override
    public ZLAndroidWidget getZLWidget() {
        return (ZLAndroidWidget) findViewById(R.id.main_view);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.read_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.read_main_host_layout);
        groupView = (LinearLayout) this.findViewById(R.id.read_group_view);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bookmarkIcon = (ImageView) findViewById(R.id.iv_book_mark);
        scrollView = (ReadPullScrollView) findViewById(R.id.scroll_view);
        ImageView headerView = (ImageView) findViewById(R.id.header_view);
        scrollView.setHeader(headerView);
        scrollView.setOnTurnListener(this);

        headerTipsView = (TextView) findViewById(R.id.header_tips_view);
        mainLayout = findViewById(R.id.read_main_layout);
        zlWidget = (ZLAndroidWidget) findViewById(R.id.main_view);
        // Links the page widget to the pull container, whose OnTurnListener callbacks on this
        // activity handle the pull-to-bookmark gesture.
        zlWidget.setParentContainer(scrollView);
        readMenu = (ReadMenuWidget) findViewById(R.id.read_main_menu);
        // Logs the base font size each time the layout is built.
        logPageEvent("2004", "4-20", String.valueOf(ZLTextStyleCollection.Instance().getBaseStyle().getFontSize()));
        nextChapterButton = (Button) findViewById(R.id.each_btn_nextChapter);
        nextChapterButton.setOnClickListener(this);
        chapterEndAd = (ViewGroup) findViewById(R.id.chapter_end_ad);
        chapterEndAd.setOnClickListener(this);
        bookNameView = (TextView) findViewById(R.id.txt_book_name);
        authorView = (TextView) findViewById(R.id.txt_book_author);
        secondChapterView = (TextView) findViewById(R.id.txt_second_chapter);
        chapterContentAd = (AdvtisementChapterContentView) findViewById(R.id.advtise);
        chapterContentAd.setOnChapterContentViewOnClickListener(new ChapterContentListener() {
            @Override
            public void onContentClick() {
                closeChapterEndAd();
            }
        });

        bookDetailLayout = (LinearLayout) findViewById(R.id.layout_book_detail);
        insertLayout = (RelativeLayout) findViewById(R.id.txt_insert_layout);
        insertContentView = (TextView) findViewById(R.id.txt_insert_content);
        insertTitleView = (TextView) findViewById(R.id.txt_insert_title);
        plaqueAdView = (AdvtisementPlaqueView) findViewById(R.id.ad_plaque_view);
        zlWidget.setReadActivityContext(this);
        bookDetailAdLayout = (LinearLayout) findViewById(R.id.layout_ad_book_detail);
        insertAdGroup = (RelativeLayout) findViewById(R.id.insert_ad_viewgroup);
        largeAdBookName = (TextView) findViewById(R.id.large_ad_bookname);
        largeAdChapterName = (TextView) findViewById(R.id.large_ad_chaptername);
        largeAdTime = (TextView) findViewById(R.id.large_ad_time);

    }

    @Override
    public String getPageId() {
        return "readActivity";
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ShelfBook bookInfo = null;
        Chapter currentChapterInfo = null;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
        if (fbReader != null) {
            if (fbReader.Model != null && fbReader.Model.Book instanceof M17kPlainTxtBook) {
                M17kPlainTxtBook book = (M17kPlainTxtBook) fbReader.Model.Book;
                ZL17KPlainTxtFile ixneRenFile = (ZL17KPlainTxtFile) book.File;
                if (ixneRenFile != null && ixneRenFile.getShelfBook() != null) {
                    bookInfo = ixneRenFile.getShelfBook();
                    final MTxtNovelReader ixneRen_TxtReader = book.getReader();
                    if (ixneRen_TxtReader != null) {
                        currentChapterInfo = ixneRen_TxtReader.getReadingChapter();
                    }
                } else {
                    return;
                }

            } else if (fbReader.Model != null && fbReader.Model.Book != null && fbReader.Model.Book.File != null
                    && fbReader.Model.Book.File.getShelfBook() != null && fbReader.Model.Book instanceof MTxtBook) {
                MTxtBook book = (MTxtBook) fbReader.Model.Book;
                ZLTxtFile book_local = (ZLTxtFile) book.File;
                if (book_local != null && book_local.getShelfBook() != null) {
                    bookInfo = book_local.getShelfBook();
                    bookInfo.setBookType(IBook.BookType.Type_Txt.ordinal());
                    MTxtReader txtReader = book.getReader();
                    if (txtReader != null) {
                        currentChapterInfo = txtReader.getReadingChapter();
                    }
                } else {
                    return;
                }

            }
            if (volumeMarkView != null) {
                volumeMarkView.bind(bookInfo, currentChapterInfo);
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        closeVolumeDrawer();
        if (volumeMarkView != null) {
            volumeMarkView.removeAllViews();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Shows the overlay icon when the current page has at least one bookmark and hides it
     * otherwise.
     */
    private void updateBookmarkIcon() {
        List<Bookmark> bookmarkList = ZLApplication.Instance().getCurrentView().getBookmarksInCurPage();
        if (bookmarkList != null && !bookmarkList.isEmpty()) {
            showBookmarkIcon();
        } else {
            hideBookmarkIcon();
        }
    }

    /**
     * Picks the icon drawable that matches the current wallpaper key; an unknown key keeps
     * whatever drawable the view already has, but the icon is still made visible.
     */
    public void showBookmarkIcon() {
        switch (settings.getWallpaperKey()) {
            case "READWALLPAPER_BLUEGRAY":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_bluegray));
                break;
            case "READWALLPAPER_EYESHELT":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_eyeshelt));
                break;
            case "READWALLPAPER_NIGHT":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_night));
                break;
            case "READWALLPAPER_PAPER":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_paper));
                break;
            case "READWALLPAPER_PINK":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_pink));
                break;
            case "READWALLPAPER_RICE":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_rice));
                break;
            case "READWALLPAPER_WOOD":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_wood));
                break;
            case "READWALLPAPER_XUAN":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_xuan));
                break;
            case "READWALLPAPER_YANGPI":
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.book_mark_yangpi));
                break;
            default:
                break;
        }
        bookmarkIcon.setVisibility(View.VISIBLE);
    }

    public void hideBookmarkIcon() {
        bookmarkIcon.setVisibility(View.GONE);
    }

    private Animation hideAnimation = null;
    private Animation showAnimation = null;

    /**
     * Runs on the main looper, holds the activity only through a SoftReference, and drops messages
     * once the activity is gone or finishing. Code 1312 stores the book id for the monthly-payment
     * loop, resets the retry count and cancels any queued retry without starting a new one;
     * onResume does the scheduling. Code 1793 repaints the page widget, and other codes are
     * ignored.
     */
    private static class ReadHandler extends Handler {
        private SoftReference<ReadActivity> activityRef = null;

        ReadHandler(final ReadActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReadActivity activity = activityRef == null ? null : activityRef.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 1312: {
                    activity.pendingBookId = (String) msg.obj;
                    activity.monthlyRetryCount = 0;
                    activity.handler.removeCallbacks(activity.retryLoadRunnable);
                    break;
                }
                case 1793: {
                    activityRef.get().getZLWidget().repaint();
                    break;
                }
                default:
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        if (KeyEvent.KEYCODE_MENU == keyCode) {
            if (chapterEndAd == null || chapterEndAd.getVisibility() != View.VISIBLE) {
                toggleMenu();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isGuideShowing()) {
                guideMaskView.setVisibility(View.GONE);
            } else {
                if (menuController.isShowing()) {
                    menuController.hide();
                } else if (volumeMarkView != null && drawerLayout.isDrawerOpen(volumeMarkView)) {
                    closeVolumeDrawer();
                } else if (chapterEndAd != null && chapterEndAd.getVisibility() == View.VISIBLE) {
                    closeChapterEndAd();
                } else {
                    handleExitBack();//返回
                }
            }
            return true;
        } else if ((zlWidget != null && zlWidget.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;

    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
        ActivityTracker.onPaused(this);
        if (bannerAdView != null) {
            bannerAdView.onPause();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        final View container = findViewById(R.id.main_view);
        return (container != null && container.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    /**
     * Adds a bookmark for the chapter being read, choosing the reader by the shelf book's type:
     * online chapter book or local TXT book. Returns null when the model, reader or current
     * chapter is missing, or when the type is neither; toggleBookmark reports that as a failure
     * toast.
     */
    private Bookmark addCurrentBookmark() {
        final FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
        if (fbreader.Model != null && fbreader.Model.Book != null
                && fbreader.Model.Book.File != null
                && fbreader.Model.Book.File.getShelfBook() != null) {
            ShelfBook shelfBook = fbreader.Model.Book.File.getShelfBook();
            if (shelfBook.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
                M17kPlainTxtBook book = (M17kPlainTxtBook) fbreader.Model.Book;
                if (book != null) {
                    ZL17KPlainTxtFile ixneRenFile = (ZL17KPlainTxtFile) book.File;
                    if (ixneRenFile != null) {
                        MTxtNovelReader ixneRen_TxtReader = book.getReader();
                        if (ixneRen_TxtReader != null && ixneRen_TxtReader.getReadingChapter() != null) {
                            Chapter currentChapterInfo = ixneRen_TxtReader.getReadingChapter();
                            return fbreader.addBookmark(currentChapterInfo.getId(), currentChapterInfo.getName());
                        }
                    }
                }
            } else if (shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
                MTxtBook book = (MTxtBook) fbreader.Model.Book;
                if (book != null) {
                    ZLTxtFile book_local = (ZLTxtFile) book.File;
                    if (book_local != null) {
                        MTxtReader txtReader = book.getReader();
                        if (txtReader != null && txtReader.getReadingChapter() != null) {
                            Chapter currentChapterInfo = txtReader.getReadingChapter();
                            return fbreader.addBookmark(currentChapterInfo.getId(), currentChapterInfo.getName());
                        }
                    }
                }
            }
        }
        return null;
    }

    /*
    * 消除弹窗
    * */
    public void dismissPopup() {
        // The field is cleared only when the popup was actually showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /*
     * 恢复亮度
     * */
    public void restoreBrightness() {
        // Reapplies the level last saved by setScreenBrightness.
        setScreenBrightness(getLibrary().ScreenBrightnessLevelOption.getValue());
    }

    /*
     *    设置屏幕亮度与百分比
     * */
    public void setScreenBrightness(int percent) {
        // Clamps to 1..100 before converting to the window's 0..1 scale, so 0 becomes 1 percent
        // (0.01) and 150 becomes 100 (1.0). The clamped value is also saved to
        // ScreenBrightnessLevelOption for restoreBrightness.
        if (percent < 1) {
            percent = 1;
        } else if (percent > 100) {
            percent = 100;
        }
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = percent / 100.0f;
        getWindow().setAttributes(attrs);
        getLibrary().ScreenBrightnessLevelOption.setValue(percent);
    }

    /*
     * 获取当前屏幕亮度百分比
     * */
    private int getScreenBrightness() {
        // The window value is -1 when no override is set; negative results are clamped, so -1.0 ×
        // 100 = -100 becomes 0 and callers can treat 0 as unset.
        int percent = (int) (100 * getWindow().getAttributes().screenBrightness);
        if (percent < 0) {
            percent = 0;
        }
        return percent;
    }

    /*
     * 获取系统设置对象
     * */
    private static ZLAndroidLibrary getLibrary() {
        return (ZLAndroidLibrary) ZLAndroidLibrary.Instance();
    }


    /*
     * 使用系统默认亮度
     * */
    public void useSystemBrightness() {
        // -1 is the window's no-override value, so the device brightness setting applies again.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = -1.0f;
        getWindow().setAttributes(attrs);
    }

    @Override
    public int getSourceSign() {
        return sourceSign;
    }

    @Override
    public int getAdSpecificId() {
        return adSpecificId;
    }

    /**
     * Asks the server whether the book can be listened to. When offline or on an error, the menu's
     * listen entry is hidden. On success the listen result sets vipFlag and the menu entry. The
     * dialog appears only when listening is available, isListenPromptShown is false and the stored
     * listen count is below the server total; for example, a count of 2 against a total of 3 shows
     * it, and 3 against 3 does not.
     */
    public void checkListenBook(final ShelfBook book) {
        if (NetworkUtils.isNetworkAvailable()) {
            RequestHelper.requestListenBookInfo(new RequestCallback<ListenBookBean>() {
                @Override
                public void onResponse(ListenBookBean result, RequestDataException exception) {
                    handleListenBook(result, exception);
                }

                public void handleListenBook(ListenBookBean listenBookBean, RequestDataException exception) {
                    if (exception == null && listenBookBean != null) {

                        boolean listen = ListenBookBean.isListen(listenBookBean.getType());
                        setVipFlag(listen);
                        if (menuController != null) {
                            menuController.setListenVisible(listen);
                        }
                        final boolean listenPromptShown = ReadTimeRecorder.getInstance().isListenPromptShown();
                        final int listenCount = ReadTimeRecorder.getInstance().getListenCount();
                        if (listen && !listenPromptShown && listenCount < listenBookBean.getTotalNum()) {
                            // 听书 allCount < totalNum ,显示 Dialog
                            GrilListenBookDialog.newInstance(book.getBookName(), book.getBookImg(), new GrilListenBookDialog.ListenDialogListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onListen() {
                                    logListenClick(GlobalConstants.ListenType.READ_DIALOG_LISTEN_BOOK);
                                }

                                @Override
                                public void onHideStatus() {
                                    hideStatusBar();
                                }

                                // "Never show" restores the status bar and sets listenDialogShown
                                // so onResume stops hiding it, then records both the confirmation
                                // and the skip.
                                @Override
                                public void onNeverShow() {
                                    EventTracker.getInstance().trackEvent(book.getBookId(), "2004", "4-117");
                                    showStatusBar();
                                    listenDialogShown = true;
                                    ReadTimeRecorder.getInstance().recordListenConfirm();
                                    ReadTimeRecorder.getInstance().recordListenSkip();
                                }
                            }).show(ReadActivity.this);
                        }
                    } else {

                        if (menuController != null) {
                            menuController.setListenVisible(false);
                        }
                    }

                }
            }, book.getBookId());
        } else {

            if (menuController != null) {
                menuController.setListenVisible(false);
            }
        }
    }

    /**
     * When a chapter is being read, requests its video info. The live player opens with the
     * returned link, or a not-supported toast shows when the link is empty; an error or null
     * response does nothing. The click event is tracked for the three listed types, with an empty
     * book id when no chapter was found.
     */
    public void logListenClick(GlobalConstants.ListenType type) {
        String bookId = "";
        FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
        if (fbReader != null && fbReader.Model != null && fbReader.Model.Book != null) {
            IChapterReadBook bookDesc = (IChapterReadBook) fbReader.Model.Book;
            BasicChapterReader mReader = bookDesc.getReader();
            if (mReader != null) {
                Chapter chapter = mReader.getReadingChapter();
                if (chapter != null) {
                    bookId = chapter.getBookId();
                    RequestHelper.requestChapterVideoInfo(new RequestCallback<VideoInfoToChapter>() {
                        @Override
                        public void onResponse(VideoInfoToChapter videoInfo, RequestDataException exception) {
                            handleVideoInfo(videoInfo, exception);
                        }

                        public void handleVideoInfo(final VideoInfoToChapter videoInfo, RequestDataException exception) {
                            if (exception == null && videoInfo != null) {
                                if (!TextUtils.isEmpty(videoInfo.getLinkUrl())) {
                                    LivePlayer.openLive(ReadActivity.this, videoInfo.getLinkUrl(), true);
                                } else {
                                    ToastUtil.show(GlobalApp.getInstance().getString(R.string.txt_not_support_listen_book));
                                }
                            }
                        }
                    }, chapter.getBookId(), chapter.getId());
                }
            }

        }

        switch (type) {
            case READ_LISTEN_BOOK:
                EventTracker.getInstance().trackEvent(bookId, "2004", "4-115");
                break;
            case READ_MENU_LISTEN_BOOK:
                EventTracker.getInstance().trackEvent(bookId, "2004", "4-116");
                break;
            case READ_DIALOG_LISTEN_BOOK:
                EventTracker.getInstance().trackEvent(bookId, "2004", "4-118");
                break;
        }

    }

    /**
     * Back handling for leaving the reader. Only an online chapter book gets the extra steps: the
     * session's read minutes are logged and folded in as in onSaveInstanceState, and then a book
     * that is not on the shelf, or is in a group, prompts to be added before leaving. Any other
     * book, or one on the shelf outside a group, goes straight to the default back behaviour.
     */
    public void handleExitBack() {
        showStatusBar();

        final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
        if (fbReader != null && fbReader.Model != null && fbReader.Model.Book instanceof M17kPlainTxtBook) {
            M17kPlainTxtBook book = (M17kPlainTxtBook) fbReader.Model.Book;
            ZL17KPlainTxtFile ixneRenFile = (ZL17KPlainTxtFile) book.File;
            if (ixneRenFile != null && ixneRenFile.getShelfBook() != null) {
                ShelfBook bookInfo = ixneRenFile.getShelfBook();
                String bookId = bookInfo.getBookId();
                final String currentBookId = userPrefs.getCurrentBookId();
                long starttime = userPrefs.getStartTime();
                userPrefs.setStartTime(System.currentTimeMillis());
                long endtime = System.currentTimeMillis();
                int minute = (int) ((endtime - starttime) / 1000 / 60);
                LogItem item = new LogItem();
                if (readIntent != null) {
                    item.setDid(readIntent.getBookId());
                }
                Logger.debug(TAG, currentBookId + "start = " + starttime + " endtime = " + endtime + " -- " + (endtime - starttime));
                item.setPft("2004");
                item.setPfp("4-60");
                item.setMsg(minute + "");
                EventTracker.getInstance().track(item);
                // Unlike onSaveInstanceState, this path flushes the tracker right after queuing
                // the read-time event.
                EventTracker.getInstance().flush();
                if (!TextUtils.isEmpty(currentBookId)) {
                    int localTime = userPrefs.getReadMinutes(currentBookId);
                    localTime = localTime > 0 ? localTime + minute : minute;
                    EarnMoneyRecorder.record(localTime, 2);
                    userPrefs.setReadMinutes(currentBookId, 0);
                }
                try {
                    boolean shelf = GlobalApp.getDbService().isOnShelf(bookId);
                    final boolean isGroup = GlobalApp.getDbService().isInGroup(bookId);
                    // For example, a book that is on the shelf but in a group still gets the
                    // prompt, and confirming adds it to the group again; a book on the shelf
                    // outside any group skips the prompt.
                    if (!shelf || isGroup) {
                        SampleConfirmDialog.newInstance(null, "喜欢就加入书架吧！", "取消", "确定", getResources().getColor(R.color.gray_cc), new SampleConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {
                                if (FBReaderApp.Instance() != null) {
                                    FBReaderApp.Instance().closeWindow();
                                }
                            }

                            @Override
                            public void onConfirm() {
                                FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
                                if (fbReader != null && fbReader.Model != null && fbReader.Model.Book instanceof M17kPlainTxtBook) {
                                    M17kPlainTxtBook book = (M17kPlainTxtBook) fbReader.Model.Book;
                                    ZL17KPlainTxtFile ixneRenFile = (ZL17KPlainTxtFile) book.File;
                                    if (ixneRenFile != null && ixneRenFile.getShelfBook() != null) {
                                        ShelfBook bookInfo = book.getShelfBook();
                                        bookInfo.setLastReadTime(System.currentTimeMillis());
                                        // isGroup decides both the group id and which
                                        // ShelfBookManager call runs; the posted message carries
                                        // it as arg1, 1 for a group and 0 otherwise.
                                        if (isGroup) {
                                            bookInfo.setGroupId(GlobalConstants.SHELF_GROUP_ID);
                                        }
                                        bookInfo.setCustomBookType(IBook.BookType.Type_IxneRen);
                                        String bookName = bookInfo.getBookName();
                                        if (isGroup) {
                                            ShelfBookManager.getInstance().addToGroup(bookInfo, "");
                                        } else {
                                            ShelfBookManager.getInstance().add(bookInfo);
                                        }
                                        ToastUtil.show("《" + bookName + "》已加入书架");
                                        Message message = new Message();
                                        message.what = 519;
                                        message.arg1 = isGroup ? 1 : 0;
                                        MessageCenter.post(message);
                                        // Closes the engine window and finishes, so the confirm
                                        // path leaves the reader without going through
                                        // onBackPressed.
                                        FBReaderApp.Instance().closeWindow();
                                        ReadActivity.this.finish();
                                    }
                                }
                            }
                        }).show(this);

                    } else {
                        super.onBackPressed();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_myself, R.anim.anim_myself);
    }

    /**
     * Opening logs an event with the intent's book id, or with an empty id when there is no
     * ReadIntent; closing logs nothing.
     */
    public void toggleMenu() {
        String currentBookId = "";
        if (null != readIntent) {
            currentBookId = readIntent.getBookId();
        }

        if (menuController.isShowing()) {
            menuController.hide();
        } else {
            logPageEvent("2004", "4-1", currentBookId);
            menuController.show();
        }
    }

    @Override
    public void onTurn() {
        toggleBookmark();
    }

    /**
     * If the current page already has bookmarks, each one is deleted from the database and from
     * the model's list; otherwise one bookmark is added for the current chapter. The page is then
     * redrawn with the same hide, repaint, show sequence used in onResume.
     */
    public void toggleBookmark() {
        final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
        if (fbReader != null && fbReader.Model != null) {
            if (fbReader.Model.Book != null && fbReader.Model.Book.File != null
                    && fbReader.Model.Book.File.getShelfBook() != null) {
                logPageEvent("2004", "4-37", fbReader.Model.Book.File.getShelfBook().getBookId());
            }
            List<Bookmark> bookmarkList = ZLApplication.Instance().getCurrentView().getBookmarksInCurPage();
            if (bookmarkList != null && !bookmarkList.isEmpty()) {
                for (Bookmark bookmark : bookmarkList) {
                    SQLiteBooksDatabase.Instance().deleteBookmark(bookmark);
                }
                // The model's in-memory list is updated along with the database.
                final List<Bookmark> allBookmarks = ((FBReaderApp) FBReaderApp.Instance()).Model.getAllBookmarks();
                if (allBookmarks != null) {
                    allBookmarks.removeAll(bookmarkList);
                }
                ToastUtil.showRes(R.string.txt_mark_delete_success);
            } else {
                final List<Bookmark> allBookmarks = fbReader.Model.getAllBookmarks();
                Bookmark bookmark = addCurrentBookmark();
                if (bookmark != null) {
                    allBookmarks.add(bookmark);
                    ToastUtil.showRes(R.string.txt_mark_add_success);
                } else {
                    ToastUtil.showRes(R.string.txt_mark_add_fail);
                }
            }
            FBView view = (FBView) ZLApplication.Instance().getCurrentView();
            view.setForceHideBookMark(true);
            getZLWidget().repaint(); //强制绘制
            updateBookmarkIcon();
            view.setForceHideBookMark(false);
            getZLWidget().repaint(); //强制绘制
            hideBookmarkIcon();
        }
    }

    /**
     * Call only while a book with a shelf entry is open; both calls use the result of
     * currentShelfBook directly.
     */
    public void openBookDetail() {
        logPageEvent("2004", "4-62", currentShelfBook().getBookId());
        PurchaseHelper.openPurchase(this, currentShelfBook());
    }

    @Override
    public void onScrollStart() {
        final ZLApplication application = ZLApplication.Instance();
        if (application != null) {
            final FBView view = (FBView) application.getCurrentView();
            if (view != null) {
                view.setForceHideBookMark(true); //强制取消绘制
                if (getZLWidget() != null) {
                    getZLWidget().repaint();
                }
                updateBookmarkIcon();
                updateBookmarkHint(false);
            }
        }
    }

    @Override
    public void onScrollEnd() {
        final ZLApplication application = ZLApplication.Instance();
        if (application != null) {
            final FBView view = (FBView) application.getCurrentView();
            if (view != null) {
                view.setForceHideBookMark(false);//恢复绘制
                if (getZLWidget() != null) {
                    getZLWidget().repaint(); //强制绘制
                    hideBookmarkIcon();
                }
            }
        }
    }

    @Override
    public void onMoved2Max() {
        updateBookmarkHint(true);
    }

    /**
     * Header text follows a two-by-two table. A page with bookmarks reads "pull to delete", then
     * "release to delete" with the overlay icon hidden. A page without bookmarks reads "pull to
     * add", then "release to add" with the icon shown. The left drawable is the up arrow when
     * ready and the down arrow otherwise. Bounds are set explicitly because setCompoundDrawables
     * uses the bounds as given.
     */
    private void updateBookmarkHint(boolean isReady) {
        List<Bookmark> bookmarkList = ZLApplication.Instance().getCurrentView().getBookmarksInCurPage();
        if (bookmarkList != null && !bookmarkList.isEmpty()) {
            if (isReady) {
                headerTipsView.setText("释放删除书签");
                hideBookmarkIcon();
            } else {
                headerTipsView.setText("下拉删除书签");
            }
        } else {
            if (isReady) {
                headerTipsView.setText("释放添加书签");
                showBookmarkIcon();
            } else {
                headerTipsView.setText("下拉添加书签");
            }
        }
        Drawable tagDrawable = this.getResources().getDrawable(R.drawable.rv3_read_top_add_bookmark_tip);
        if (tagDrawable != null) {
            tagDrawable.setBounds(0, 0, tagDrawable.getIntrinsicWidth(), tagDrawable.getIntrinsicHeight());
        }
        Drawable statusDrawble;
        if (isReady) {
            statusDrawble = this.getResources().getDrawable(R.drawable.rv3_read_top_add_bookmark_up);
        } else {
            statusDrawble = this.getResources().getDrawable(R.drawable.rv3_read_top_add_bookmark_down);
        }
        if (statusDrawble != null) {
            statusDrawble.setBounds(0, 0, statusDrawble.getIntrinsicWidth(), statusDrawble.getIntrinsicHeight());
        }
        headerTipsView.setCompoundDrawables(statusDrawble, null, tagDrawable, null);
    }

    private void logPageEvent(String pft, String pfp, String did) {
        EventTracker.getInstance().trackEvent(did, pft, pfp);
    }

    /**
     * Returns the open book's shelf entry, or null. When no engine instance exists, it constructs
     * a new FBReaderApp for this activity before checking the model.
     */
    public ShelfBook currentShelfBook() {
        FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
        if (fbreader == null) {
            fbreader = new FBReaderApp(this);
        }
        if (fbreader.Model != null && fbreader.Model.Book != null && fbreader.Model.Book.File != null && fbreader.Model.Book.File.getShelfBook() != null) {
            ShelfBook shelfBook = fbreader.Model.Book.File.getShelfBook();
            return shelfBook;
        }
        return null;
    }

    /**
     * Does nothing until openVolumeDrawer has looked up the drawer view.
     */
    public void closeVolumeDrawer() {
        if (drawerLayout != null && volumeMarkView != null) {
            drawerLayout.closeDrawer(volumeMarkView);
            drawerOpenedFromMenu = false;
        }
    }

    /**
     * Looks up the drawer view and sets this activity as its listener on every open.
     */
    public void openVolumeDrawer() {
        volumeMarkView = (VolumeAndMarkView) findViewById(R.id.left);
        volumeMarkView.setListener(this);
        drawerOpenedFromMenu = true;
        drawerLayout.openDrawer(volumeMarkView);
        logPageEvent("2004", "4-9", "");
    }

    /**
     * Applies the current wallpaper to the main layout after notifying the banner of the theme
     * change. A ZLColor becomes a solid color; any other value is treated as an asset path and
     * decoded as RGB_565, which uses 2 bytes per pixel instead of 4. A failed decode falls back to
     * white.
     */
    public void refreshBackground() {
        if (bannerAdView != null) {
            bannerAdView.onThemeChanged();
        }
        Object wallpaper = ReaderSettings.getInstance().getWallpaper();
        if (wallpaper instanceof ZLColor) {
            mainLayout.setBackgroundColor(((ZLColor) wallpaper).getIntValue());
        } else {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(getAssets().open(wallpaper.toString()), null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), bitmap);
                mainLayout.setBackgroundDrawable(bmpDrawable);
                // Kept so recycleWallpaper can free it later.
                wallpaperBitmap = bitmap;
            } else {
                mainLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }

    private void recycleWallpaper() {
        if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
            wallpaperBitmap.recycle();
            wallpaperBitmap = null;
        }
    }

    /**
     * showStatusBar and hideStatusBar clear or set only the FLAG_FULLSCREEN bit and leave the
     * other window flags as they are.
     */
    public void showStatusBar() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    public void hideStatusBar() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * Also assigns userPrefs, which the read-time code in this class needs. The guide shows at
     * most once: the flag is saved as false as soon as the mask becomes visible, so it does not
     * reappear even if the user leaves without tapping it.
     */
    public void initGuideMask() {
        userPrefs = ReadTimeRecorder.getInstance();
        guideMaskView = (ImageView) findViewById(R.id.v_guid_mask);
        if (userPrefs.shouldShowGuide()) {
            guideMaskView.setVisibility(View.VISIBLE);
            userPrefs.setShouldShowGuide(false);
            guideMaskView.setImageResource(R.drawable.read_guide);
            guideMaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideMaskView.setVisibility(View.GONE);
                }
            });
        } else {
            guideMaskView.setVisibility(View.GONE);
        }
    }

    private boolean isGuideShowing() {
        return (guideMaskView != null && guideMaskView.getVisibility() == View.VISIBLE);
    }

    /**
     * Acts only when listening became available; false leaves the banner alone. Any queued
     * MSG_REFRESH_BANNER is replaced by one due in 100 ms, and the banner is asked to request a
     * new ad if it has none.
     */
    public void refreshListenState(boolean isListen) {
        if (isListen && handler != null) {
            handler.removeMessages(MSG_REFRESH_BANNER);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_BANNER), 100);
            reloadBannerAd();
        }
    }

    /**
     * After 300 ms, the banner is created on first use, appended as the last child of groupView at
     * full width, and loaded; later calls only load it again. Nothing happens when the handler
     * does not exist yet.
     */
    private void scheduleBannerAd(String pageId) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bannerAdView == null) {
                        bannerAdView = new ReadBannerAdView(ReadActivity.this);
                        bannerAdView.setPageId(getPageId());
                        groupView.addView(bannerAdView, groupView.getChildCount(),
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        bannerAdView.loadAd();
                    } else {
                        bannerAdView.loadAd();
                    }
                }
            }, 300);
        }
    }

    private void removeBannerAd() {
        if (bannerAdView != null) {
            groupView.removeView(bannerAdView);
            bannerAdView = null;
        }
    }

    /**
     * Applies the per-chapter business rules. It first retries any pending subsidy report and
     * reopens the ad gate. Then, only for an online chapter reader (MTxtNovelReader), it tracks
     * the chapter with isvip 1 or 0. For a non-null account that is not a valid VIP, it chooses
     * between the free-limit subsidy dialog, the server VIP-price check and the chapter-end ad.
     * chapterAdPending starts true and is only ever set to false, so the first call after the
     * activity is created never shows a chapter-end ad.
     */
    public void onChapterChanged(final Chapter chapterInfo, final boolean isNext) {
        upReportSubsidyCurrent();
        readerApp = (FBReaderApp) FBReaderApp.Instance();
        canShowChapterAd = true;

        if (chapterInfo != null && readerApp != null && readerApp.Model != null && readerApp.Model.Book != null) {
            // With isNext false and no next chapter, all VIP and ad logic is skipped.
            if (!isNext && chapterInfo.getNextChapter() == null) {
                chapterAdPending = false;
            } else if (!(((IChapterReadBook) readerApp.Model.Book).getReader() instanceof MTxtNovelReader)) {
                chapterAdPending = false;
            } else {
                account = GlobalApp.getInstance().getAccount();
                long curTime = System.currentTimeMillis();
                // vip上报
                if (!TextUtils.isEmpty(chapterInfo.getBookId()) && !TextUtils.isEmpty(chapterInfo.getId())) {
                    JSONObject json_vip = new JSONObject();
                    // A local VIP expiry time still in the future counts as VIP for this event
                    // even when the account itself is not a VIP.
                    if (curTime < ReaderSettings.getInstance().getVipExpireTime() || (account != null && account.isValidityVip())) {
                        try {
                            json_vip.put("isvip", "1");
                            EventTracker.getInstance().trackChapterEvent(chapterInfo.getBookId(), "2019", "1-3", chapterInfo.getId(), json_vip.toString());
                            Logger.debug(TAG, "拥有VIP上报埋点信息 bookId = " + chapterInfo.getBookId() + " ; chapterId =  " + chapterInfo.getId() + ";  " + json_vip.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            json_vip.put("isvip", "0");
                            EventTracker.getInstance().trackChapterEvent(chapterInfo.getBookId(), "2019", "1-3", chapterInfo.getId(), json_vip.toString());
                            Logger.debug(TAG, "无VIP上报埋点信息" + chapterInfo.getBookId() + " , " + chapterInfo.getId() + "; " + json_vip.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (account != null && !account.isValidityVip()) {
                    final ShelfBook book = ((M17kPlainTxtBook) readerApp.Model.Book).getShelfBook();
                    int markCharge = book.getMarkCharge();
                    // When the open book's charge mark is 0 and the book is on the shelf, the mark
                    // is read again from the stored shelf JSON and copied onto the open book.
                    if (markCharge == 0) {
                        try {
                            if (GlobalApp.getDbService().isOnShelf(book.getBookId())) {
                                String content = GlobalApp.getDbService().getShelfJson(book.getBookId());
                                if (content != null && !content.isEmpty()) {
                                    ShelfBook shelfBook = JsonUtils.fromJson(content, ShelfBook.class);
                                    if (shelfBook != null) {
                                        markCharge = shelfBook.getMarkCharge();
                                        book.setMarkCharge(markCharge);
                                    }
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    final boolean vipChapter = chapterInfo.isVipChapter();
                    if (vipChapter) {
                        Logger.debug(TAG, "VIP章节");
                        curTime = System.currentTimeMillis();
                        if (curTime >= ReaderSettings.getInstance().getVipExpireTime()) {
                            Logger.info(TAG, "VIP特权过期或者没有vip特权");
                            // A pending subsidy claim is cleared here. When a claim was present,
                            // resetVipPeriod is skipped in the first check and the subsidy dialog
                            // below is not shown.
                            boolean needRepairSubsidy = ReaderSettings.getInstance().hasSubsidyClaim();
                            if (needRepairSubsidy) {
                                ReaderSettings.getInstance().clearSubsidyClaim();
                            }
                            // The free-read count is read before resetFreeReadCount is called, so
                            // the comparisons below use the value from before the reset.
                            int freeReadCount = ReaderSettings.getInstance().getFreeReadCount();
                            ReaderSettings.getInstance().resetFreeReadCount();
                            int threshold = ReaderSettings.getInstance().getFreeReadLimit();
                            if (freeReadCount >= threshold && !needRepairSubsidy
                                    && ReaderSettings.getInstance().getVipExpireTime().longValue() != 0L) {
                                ReaderSettings.getInstance().resetVipPeriod();
                            }
                            // Worked case with a limit of 5: a count of 5 starts a subsidy period
                            // at the current time, saves this book and chapter as the target
                            // together with the privilege price if it is nonzero, and reports it;
                            // a count of 7 skips that part. Whenever this outer check passes and
                            // no claim was pending, the dialog shows and the method returns before
                            // the ad logic.
                            if (freeReadCount >= threshold && curTime >= ReaderSettings.getInstance().getVipExpireTime()) {
                                if (freeReadCount == threshold) {
                                    final ReaderSettings setting = ReaderSettings.getInstance();
                                    setting.setVipExpireTime(Long.valueOf(curTime));
                                    setting.saveSubsidyTarget(book.getBookId(), chapterInfo.getId());
                                    if (privilegeBean != null && privilegeBean.getPrice() != 0) {
                                        setting.setSubsidyPrice(privilegeBean.getPrice());
                                    }
                                    upReportSubsidyCurrent();
                                }
                                if (!needRepairSubsidy) {
                                    Logger.info(TAG, "显示6元补贴特权");
                                    ReadChapterVipDialog.newInstance(chapterInfo.getName()).show(readerApp.getAppContext());
                                    ReaderSettings.getInstance().markSubsidyShown(); // 标记显示
                                    ReaderSettings.getInstance().resetVipPeriod();
                                    chapterAdPending = false;
                                    return;
                                }
                            }
                        }
                    }
                    // The VIP-price check is made only while the charge mark is 0. showVipDialog
                    // sets the mark to 1, so after one price dialog, later VIP chapters of that
                    // book skip this request.
                    if (markCharge == 0 && vipChapter) {
                        RequestHelper.requestVipStatus(book.getBookId(), new RequestCallback<VipStatusBean>() {
                            @Override
                            public void onResponse(VipStatusBean result, RequestDataException exception) {
                                handleVipStatus(result, exception);
                            }

                            public void handleVipStatus(VipStatusBean vipStatusBean, RequestDataException exception) {
                                // On code 0, a VIP answer updates the account with ad shielding
                                // and stores it as the current user, and a non-VIP answer shows
                                // the price dialog. A request error falls back to the chapter-end
                                // ad under the same conditions as the branch below.
                                if (exception == null) {
                                    if (vipStatusBean != null && vipStatusBean.getCode() == 0) {
                                        vipStatus = vipStatusBean;
                                        book.setBuyout(vipStatus.getBuyout());
                                        if (vipStatus.getIsVip() == 1) {
                                            account.setIsVip(vipStatusBean.getIsVip());
                                            account.setVipChargeDate(vipStatusBean.getChargeVipDate());
                                            account.setShieldAd(1);
                                            GlobalApp.getInstance().setUser(account);
                                        } else {
                                            showVipDialog(book, chapterInfo, vipStatusBean);
                                        }
                                    }
                                } else if (!isNext && menuController != null && !menuController.isShowing()
                                        && !chapterAdPending) {
                                    showChapterAd(book, chapterInfo, vipChapter);
                                }
                            }
                        });
                    } else if (!isNext && menuController != null && !menuController.isShowing() && !chapterAdPending) {
                        showChapterAd(book, chapterInfo, vipChapter);
                    }
                }
                // Cleared after the decision so later chapter changes can show the ad.
                chapterAdPending = false;
            }
        } else {
            chapterAdPending = false;
        }
    }

    /**
     * Fetches the VIP switch data when online. On a code 0 response with data, it stores the
     * privilege, subsidy and monthly-subsidy beans in fields and in LocalCache. Offline or empty
     * responses keep the previous values. fillVipSubsidy reads the cached subsidy bean, and
     * upReportSubsidyCurrent uses the privilege price.
     */
    private void loadPrivilegeSwitch() {
        if (NetworkUtils.isNetworkAvailable()) {
            RequestCallback<String> callback = new RequestCallback<String>() {
                @Override
                public void onResponse(String result, RequestDataException exception) {
                    handlePrivilegeSwitch(result, exception);
                }

                public void handlePrivilegeSwitch(String responseStr, RequestDataException exception) {
                    if (!TextUtils.isEmpty(responseStr)) {
                        PrivilegeVipSwitchBean bean = JsonUtils.fromJson(responseStr, PrivilegeVipSwitchBean.class);
                        if (bean != null && bean.getCode() == 0) {
                            PrivilegeVipSwitchBean.DataBean dataBeans = bean.getData();
                            if (dataBeans != null) {
                                vipSubsidyBean = dataBeans.getVipSubsidy();
                                vipSubsidyMonthBean = dataBeans.getVipSubsidyMonth();
                                privilegeBean = dataBeans.getPrivilege();
                                LocalCache localCache = LocalCache.getInstance(GlobalApp.getInstance());
                                localCache.put("vipSubsidyBean", vipSubsidyBean);
                                localCache.put("vipSubsidyMonthBean", vipSubsidyMonthBean);
                                localCache.put("privilegeBean", privilegeBean);

                            }
                        }
                    }
                }
            };
            // Sends neither form nor query parameters; only the path from UrlManager identifies
            // the request.
            ApiRequest request = new ApiRequest(UrlManager.getMainUrl(), 0) {
                @Override
                public String getPath() {
                    return UrlManager.getVipInsertSwitchUrl();
                }

                @Override
                public Map<String, String> getFormParamsMap() {
                    return null;
                }

                @Override
                public Map<String, String> getQueryParamsMap() {
                    return null;
                }


            };
            RequestHelper.execute(new TypedRequest<String>(String.class, callback, request));
        }
    }

    /**
     * Reports a saved subsidy target when a book id, chapter id and nonzero expiry time are
     * stored. The saved price is used first, then the privilege price; if there is neither, the
     * switch data is reloaded so a later call can find a price. For example, a stored price of 0
     * and a privilege price of 6 reports 6.
     */
    public void upReportSubsidyCurrent() {
        ReaderSettings localSetting = ReaderSettings.getInstance();
        String bookId = localSetting.getSubsidyBookId();
        String chapterId = localSetting.getSubsidyChapterId();
        int price = localSetting.getSubsidyPrice();
        long time = localSetting.getVipExpireTime();
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId) && time != 0) {
            if (price != 0) {
                upReportSubsidy(bookId, chapterId, price, time);
            } else if (privilegeBean != null && privilegeBean.getPrice() != 0) {
                upReportSubsidy(bookId, chapterId, privilegeBean.getPrice(), time);
            } else {
                loadPrivilegeSwitch();
            }
        }
    }

    /**
     * Posts the target and price when online. A reply with code 0 clears the pending and saved
     * subsidy, so upReportSubsidyCurrent stops sending it. A failed or non-zero reply keeps them,
     * and the report is tried again on the next chapter change.
     */
    private void upReportSubsidy(final String bookId, final String chapterId, final int price, final long time) {
        if (NetworkUtils.isNetworkAvailable()) {
            RequestCallback<String> callback = new RequestCallback<String>() {
                @Override
                public void onResponse(String result, RequestDataException exception) {
                    handleSubsidyResult(result, exception);
                }

                public void handleSubsidyResult(String responseStr, RequestDataException exception) {
                    if (!TextUtils.isEmpty(responseStr)) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                // 上报成功
                                ReaderSettings.getInstance().clearPendingSubsidy();
                                ReaderSettings.getInstance().clearSubsidy();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            ApiRequest apiRequest = new ApiRequest(UrlManager.getMainUrl(), 1) {
                @Override
                public String getPath() {
                    return UrlManager.getUpToServerSubsidizationUrl();
                }

                @Override
                public Map<String, String> getFormParamsMap() {
                    Map<String, String> map = new HashMap<>();
                    map.put("bid", bookId);
                    map.put("chid", chapterId);
                    map.put("price", "" + price);
                    // 30 days before the expire time
                    long start = time - 2592000000L;
                    // For example, an expiry of 3,000,000,000 ms is sent as 408,000,000.
                    map.put("time", "" + start);
                    map.put("userId", "" + GlobalApp.getInstance().getMyUserId());
                    return map;
                }

                @Override
                public Map<String, String> getQueryParamsMap() {
                    return null;
                }


            };

            RequestHelper.execute(new TypedRequest<String>(String.class, callback, apiRequest));
        }
    }

    /**
     * Shows the chapter price dialog, then marks the book as charged (markCharge 1) on the open
     * book and in the stored shelf JSON, so the VIP-status request in onChapterChanged is not sent
     * again for it. Does nothing when offline or when the book, chapter or engine context is
     * missing; without status data, both prices are 0.
     */
    private void showVipDialog(ShelfBook book, Chapter chapterInfo, VipStatusBean vipStatusBean) {
        if (book == null || readerApp == null || readerApp.getAppContext() == null || chapterInfo == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        int vipPrice = 0;
        int price = 0;
        if (vipStatusBean != null) {
            price = vipStatusBean.getVipPrice();
            vipPrice = vipStatusBean.getVipMarkPrice();
        }
        ReadChapterVipDialog.newPriceInstance(chapterInfo.getName(), price, vipPrice).show(readerApp.getAppContext());
        book.setMarkCharge(1);
        try {
            String content = GlobalApp.getDbService().getShelfJson(book.getBookId());
            if (content != null && !content.isEmpty()) {
                ShelfBook shelfBook = JsonUtils.fromJson(content, ShelfBook.class);
                if (shelfBook != null) {
                    shelfBook.setMarkCharge(1);
                    GlobalApp.getDbService().updateShelfJson(JsonUtils.toJson(shelfBook));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the reading group, shows the chapter-end page, then reports the exposure of the
     * registered ad, which also clears that registration.
     */
    private void showEndAdView() {
        groupView.setVisibility(View.GONE);
        chapterEndAd.setVisibility(View.VISIBLE);
        showAdByType();
    }

    /**
     * Shows the video ad instead of the chapter-end page when today's record holds at least 20
     * chapters, no video has been shown today, and the helper can show. recordReadCount starts
     * loading the video at 17 chapters. Once the video is shown, the record is marked and saved,
     * which blocks further videos and chapter recording until the day changes.
     */
    private boolean tryShowVideoAd() {
        AdRecordReadInfo adRecordReadInfo = (AdRecordReadInfo) cacheStore.get("record_read_count");
        if (adRecordReadInfo == null) {
            return false;
        }
        List<String> tList = adRecordReadInfo.getmDatas();
        if (tList == null || tList.size() < 20) {
            return false;
        }
        if (adRecordReadInfo.isShowVideoAd()) {
            return false;
        }
        if (videoAdHelper == null || !videoAdHelper.canShow()) {
            return false;
        }
        if (isFinishing()) {
            return false;
        }
        videoAdHelper.show();
        adRecordReadInfo.setShowVideoAd(true);
        cacheStore.put("record_read_count", adRecordReadInfo);
        return true;
    }

    /**
     * Without a show animation, the page appears at once; with one, the view changes in the
     * animation's end listener set up by initAnimations.
     */
    public void showChapterEndAd() {
        if (showAnimation == null) {
            showEndAdView();
        } else {
            chapterEndAd.startAnimation(showAnimation);
        }
    }

    public void hideChapterEndView() {
        chapterEndAd.setVisibility(View.INVISIBLE);
        groupView.setVisibility(View.VISIBLE);
        chapterContentAd.reset();
    }

    /**
     * Same rule as showChapterEndAd, using the hide animation and hideChapterEndView.
     */
    public void closeChapterEndAd() {
        if (hideAnimation == null) {
            hideChapterEndView();
        } else {
            chapterEndAd.startAnimation(hideAnimation);
        }
    }

    /**
     * Return codes for the caller: 0 means the key was not handled here, 2 means the ad content is
     * shown and the page stays open, and 1 means volume-down closed the page. Volume-up also
     * closes the page but returns 0.
     */
    public int handleVolumeKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (chapterEndAd != null && chapterEndAd.getVisibility() == View.VISIBLE) {
                if (chapterContentAd.isAdShown()) {
                    return 2;
                }
                closeChapterEndAd();
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Chapters counted toward the next chapter-end ad; the list is cleared each time the ad is
     * shown.
     */
    final List<Chapter> pendingChapters = new ArrayList<>();
    /**
     * While true, onChapterChanged does not call showChapterAd.
     */
    private boolean chapterAdPending = true;

    /**
     * Requires a network and an open gate. The video ad is tried first; otherwise an ad descriptor
     * from AdLoader is needed before chapters are counted. The page is filled with book, author
     * and next-chapter text in one of two layouts, and then the detail block and the page are
     * shown.
     */
    private void showChapterAd(ShelfBook book, Chapter chapterInfo, boolean isVipChapter) {
        if (NetworkUtils.isNetworkAvailable() && canShowChapterAd) {
            if (tryShowVideoAd()) {
                return;
            }
            AdvertData advertData = AdLoader.getAdData(false);
            if (advertData != null && chapterInfo != null && book != null) {
                pendingChapters.add(chapterInfo);
                final int showChapterCount = advertData.getShowChapterCount();
                final int pendingCount = pendingChapters.size();
                // A non-positive chapter count from the ad data is treated as 1. The method
                // returns without showing while fewer chapters are queued than that count.
                if (pendingCount < (showChapterCount <= 0 ? 1 : showChapterCount)) {
                    return;
                }
                // Example with a chapter count of 3: the first two calls only queue, and the third
                // clears the queue and shows the page.
                pendingChapters.clear();
                String bookname = book.getBookName();
                String authorname = book.getAuthorName();
                String chaptername;
                if (chapterInfo.getName() == null) {
                    chaptername = "";
                } else {
                    chaptername = chapterInfo.getName();
                }
                // Text colors change only for the dark theme; other themes keep the colors already
                // set.
                if (ThemeUtil.isDarkTheme()) {
                    bookNameView.setTextColor(getResources().getColor(R.color.gray_888888));
                    largeAdBookName.setTextColor(getResources().getColor(R.color.gray_888888));
                    secondChapterView.setTextColor(getResources().getColor(R.color.gray_888888));
                    largeAdChapterName.setTextColor(getResources().getColor(R.color.gray_888888));
                    largeAdTime.setTextColor(getResources().getColor(R.color.gray_888888));
                }
                RelativeLayout.LayoutParams chapterContentAdLayoutParams = (RelativeLayout.LayoutParams) chapterContentAd
                        .getLayoutParams();
                // One SDK id selects the large layout, which has a clock, a 58 dp top margin and a
                // 45 dp bottom margin; any other id uses the book-detail layout with a 50 dp top
                // margin. An empty chapter name hides its line instead of showing a bare label.
                if (advertData.getSdkId().equals("GDT_MD_BIG")) {
                    String format = ZLibrary.Instance().getCurrentTimeString();
                    largeAdTime.setText(format);
                    chapterContentAdLayoutParams.setMargins(0, DisplayUtils.dp2px(ReadActivity.this, 58.0F), 0, DisplayUtils.dp2px(ReadActivity.this, 45.0F));
                    insertAdGroup.setVisibility(View.VISIBLE);
                    bookDetailAdLayout.setVisibility(View.GONE);
                    largeAdBookName.setText("《" + bookname + "》");
                    if (!TextUtils.isEmpty(chaptername)) {
                        largeAdChapterName.setText("下一章: " + chaptername);
                    } else {
                        largeAdChapterName.setVisibility(View.INVISIBLE);
                    }

                } else {
                    chapterContentAdLayoutParams.setMargins(0, DisplayUtils.dp2px(ReadActivity.this, 50.0F), 0, 0);
                    insertAdGroup.setVisibility(View.GONE);
                    bookDetailAdLayout.setVisibility(View.VISIBLE);
                    bookNameView.setText(bookname);
                    authorView.setText("作者: " + authorname);
                    if (!TextUtils.isEmpty(chaptername)) {
                        secondChapterView.setText("下一章: " + chaptername);
                    } else {
                        secondChapterView.setVisibility(View.INVISIBLE);
                    }
                }
                showBookDetail(isVipChapter);
                showChapterEndAd();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.each_btn_nextChapter:
                closeChapterEndAd();
                break;
            case R.id.chapter_end_ad:
                closeChapterEndAd();
                break;
        }

    }

    /**
     * Returns null for a path that cannot be turned into a file or does not exist.
     */
    private ZLFile createFileIfExists(String path) {
        ZLFile file = ZLFile.createFileByPath(path);
        if (file == null || !file.exists()) {
            file = null;
        }
        return file;
    }

    /**
     * Reads the subsidy bean cached by loadPrivilegeSwitch. A show value of 0 swaps the book
     * details for the subsidy title and content; any other value, or no cached bean, keeps the
     * book details.
     */
    private void fillVipSubsidy() {
        LocalCache localCache = LocalCache.getInstance(GlobalApp.getInstance());
        PrivilegeVipSwitchBean.DataBean.VipSubsidyBean bean = (PrivilegeVipSwitchBean.DataBean.VipSubsidyBean) localCache.get("vipSubsidyBean");
        if (bean != null && bean.getShow() == 0) {
            bookDetailLayout.setVisibility(View.GONE);
            insertLayout.setVisibility(View.VISIBLE);
            insertContentView.setText(bean.getContent());
            insertTitleView.setText(bean.getTitle());
            if (ThemeUtil.isDarkTheme()) {
                insertTitleView.setTextColor(getResources().getColor(R.color.gray_888888));
            }
        } else {
            insertLayout.setVisibility(View.GONE);
            bookDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The field is cleared after recycling, so a later release does not touch the old bitmap.
     */
    private void releaseCoverBitmap() {
        BitmapRecycler.recycle(coverBitmap);
        coverBitmap = null;
    }

    /**
     * Loads an asset path as an RGB_565 background for the chapter-end page, releasing the
     * previous cover first. A null or empty path, a null decode or any exception uses the fixed
     * fallback color instead.
     */
    private void setCoverFromPath(String path) {
        BitmapDrawable drawable = null;
        if (path == null || path.isEmpty()) {
            chapterEndAd.setBackgroundColor(0xF1ECE1);
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                releaseCoverBitmap();
                coverBitmap = BitmapFactory.decodeStream(GlobalApp.getInstance().getAssets().open(path), null, options);
                if (coverBitmap != null) {
                    drawable = new BitmapDrawable(coverBitmap);
                    if (drawable == null) {
                        releaseCoverBitmap();
                        chapterEndAd.setBackgroundColor(0xF1ECE1);
                    } else {
                        chapterEndAd.setBackgroundDrawable(drawable);
                    }
                } else {
                    chapterEndAd.setBackgroundColor(0xF1ECE1);
                }
            } catch (Exception e) {
                chapterEndAd.setBackgroundColor(0xF1ECE1);
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same wallpaper as the reading page. A ZLColor is applied directly; a path is used
     * only if ZLFile reports that it exists, and otherwise the fallback color applies. With no
     * wallpaper, the background stays unchanged.
     */
    private void applyChapterEndBackground() {
        Object wallpaper = ReaderSettings.getInstance().getWallpaper();
        if (wallpaper == null) {
            return;
        }
        if (wallpaper instanceof ZLColor) {
            if (chapterEndAd != null) {
                chapterEndAd.setBackgroundColor(((ZLColor) wallpaper).getIntValue());
            }
        } else {
            ZLFile bgFile = createFileIfExists((String) wallpaper);
            if (bgFile != null) {
                setCoverFromPath(bgFile.getPath());
            } else {
                setCoverFromPath(null);
            }
        }
    }


    /**
     * Replaces the plaque view's listener on each showBookDetail. When the plaque ad closes, the
     * content ad is removed from the page, the page background becomes transparent, and the book
     * texts and next button are hidden.
     */
    private void setAdListener() {
        if (plaqueAdView != null) {
            plaqueAdView.setAdListener(new AdStateListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    if (chapterContentAd != null) {
                        chapterEndAd.removeViewInLayout(chapterContentAd);
                        chapterContentAd.setVisibility(View.GONE);
                    }
                    chapterEndAd.setBackgroundColor(0x00000000);
                    bookNameView.setVisibility(View.GONE);
                    authorView.setVisibility(View.GONE);
                    secondChapterView.setVisibility(View.GONE);
                    nextChapterButton.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * VIP chapters may show the subsidy block, and other chapters always show book details. It
     * also tracks the page event, sets the page background and listens for the plaque ad closing.
     */
    private void showBookDetail(boolean isVipChapter) {
        if (isVipChapter) {
            fillVipSubsidy();
        } else {
            insertLayout.setVisibility(View.GONE);
            bookDetailLayout.setVisibility(View.VISIBLE);
        }
        EventTracker.getInstance().trackPageEvent("2016", "1-1");
        applyChapterEndBackground();
        setAdListener();
    }

    /**
     * Builds the show and hide animations whose end listeners apply the visibility changes; once
     * they exist, showChapterEndAd and closeChapterEndAd defer to them.
     */
    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(ReadActivity.this, R.anim.anim_insert_page_ad_show);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showEndAdView();
            }
        });

        hideAnimation = AnimationUtils.loadAnimation(ReadActivity.this, R.anim.anim_insert_page_ad_hide);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideChapterEndView();
            }
        });
    }

    /**
     * Kind of ad currently registered; AD_TYPE_NONE means nothing is registered, and showAdByType
     * then reports nothing.
     */
    private enum AdType {
        AD_TYPE_NONE,
        AD_TYPE_JUXIAO,
        AD_TYPE_GDT,
        AD_TYPE_GDTMD,
        AD_TYPE_TTAPI,
        AD_TYPE_TTSDK,
        AD_TYPE_DIANGUAN,
        AD_TYPE_XIAOMI,
        AD_TYPE_ZT,
        AD_TYPE_LY,
        AD_TYPE_BAIDU
    }

    private AdType adType = AdType.AD_TYPE_NONE;
    private TorchNativeAd juxiaoAd;
    private NativeADDataRef gdtAd;
    /**
     * -1 means no ad is registered and makes each report method return at once; 1 reports a show,
     * and any other value reports an exposure.
     */
    private int adShowType = -1;
    /**
     * Whether the network's own SDK callback must also be made before the app-side report.
     */
    private boolean reportExposure = true;
    private View adView;
    private TextView largeAdBookName;
    private TextView largeAdChapterName;
    private TextView largeAdTime;

    /**
     * Returns the registration to empty after a report, so a later showAdByType without a new
     * setter reports nothing.
     */
    private void resetAdState() {
        adType = AdType.AD_TYPE_NONE;
        juxiaoAd = null;
        adContainer = null;
        adPageId = null;
        advertData = null;
        diangunAd = null;
        adShowType = -1;
        adExtra = "";
        reportExposure = true;
        adView = null;
    }

    /**
     * Each set*Ad method records the ad and where it was placed, to be reported when the
     * chapter-end page is actually shown; a later setter overwrites an earlier one.
     */
    public void setBaiduAd(NativeResponse baiduData, RelativeLayout container, boolean isReportAdExposure, final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_BAIDU;
        baiduAd = baiduData;
        adContainer = container;
        this.adPageId = adPageId;
        advertData = data;
        adShowType = appName;
        adExtra = extras;
        reportExposure = isReportAdExposure;
    }

    public void setJuxiaoAd(TorchNativeAd iclicashData, RelativeLayout container, boolean isReportAdExposure, final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_JUXIAO;
        juxiaoAd = iclicashData;
        adContainer = container;
        this.adPageId = adPageId;
        advertData = data;
        adShowType = appName;
        adExtra = extras;
        reportExposure = isReportAdExposure;
    }

    public void setGdtAd(NativeADDataRef gdtData, RelativeLayout container,boolean isReportAdExposure, final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_GDT;
        this.gdtAd = gdtData;
        this.adContainer = container;
        this.adPageId = adPageId;
        this.advertData = data;
        this.adShowType = appName;
        this.adExtra = extras;
        this.reportExposure = isReportAdExposure;
    }

    /**
     * Unlike the other setters, this one reports at once and clears the registration, so a later
     * showAdByType finds nothing for it.
     */
    public void setGdtMdAd(final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_GDTMD;
        this.adPageId = adPageId;
        this.advertData = data;
        this.adShowType = appName;
        this.adExtra = extras;
        reportGdtMdExposure();
        resetAdState();
    }

    public void setTtApiAd(List<String> imgUrls,boolean isReportAdExposure, final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_TTAPI;
        ttAdUrls = imgUrls;
        this.adPageId = adPageId;
        this.advertData = data;
        this.adShowType = appName;
        this.adExtra = extras;
        this.reportExposure = isReportAdExposure;
    }

    public void setTtSdkAd(final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_TTSDK;
        this.adPageId = adPageId;
        this.advertData = data;
        this.adShowType = appName;
        this.adExtra = extras;
    }

    public void setDianguanAd(AdRequest diangunAd, boolean isReportAdExposure, final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_DIANGUAN;
        this.adPageId = adPageId;
        this.advertData = data;
        this.adShowType = appName;
        this.diangunAd = diangunAd;
        this.adExtra = extras;
        this.reportExposure = isReportAdExposure;
    }

    public void setXiaomiAd(final String adPageId, final AdvertData data, final int appName, String extras) {
        adType = AdType.AD_TYPE_XIAOMI;
        this.adPageId = adPageId;
        this.advertData = data;
        this.adShowType = appName;
        this.adExtra = extras;
    }
    public void setZtAd(final String adPageId, final AdvertData data, final int appName) {
        adType = AdType.AD_TYPE_ZT;
        this.adPageId = adPageId;
        this.advertData = data;
        this.adShowType = appName;
    }
    /**
     * Dispatches to the report for the registered type and then resets, so each registration is
     * reported at most once.
     */
    private void showAdByType() {
        switch (adType) {
            case AD_TYPE_JUXIAO:
                reportJuxiaoExposure();
                break;
            case AD_TYPE_GDT:
                reportGdtExposure();
                break;
            case AD_TYPE_TTAPI:
                reportTtapiExposure();
                break;
            case AD_TYPE_TTSDK:
                reportTtsdkExposure();
                break;
            case AD_TYPE_DIANGUAN:
                reportDianguanExposure();
                break;
            case AD_TYPE_XIAOMI:
                reportXiaomiExposure();
                break;
            case AD_TYPE_ZT:
                reportZtExposure();
                break;
            case AD_TYPE_BAIDU:
                reportBaiduExposure();
                break;
        }
        resetAdState();
    }

    /**
     * The report methods share this pattern: return if nothing is registered; when required, make
     * the network's own callback with the container; add a debug event in debug builds; then send
     * the app report, a show for adShowType 1 and an exposure otherwise.
     */
    private void reportBaiduExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (reportExposure && baiduAd != null) {
            baiduAd.a(adContainer);
            if (GlobalApp.getInstance().isDebug()) {
                AdReportUtil.reportDebugEvent(adPageId, advertData.getSdkId(), 3, null);
            }
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }

    public void reportJuxiaoExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (reportExposure && juxiaoAd != null) {
            juxiaoAd.onAdShowed(adContainer);
            if (GlobalApp.getInstance().isDebug()) {
                AdReportUtil.reportDebugEvent(adPageId, advertData.getSdkId(), 3, null);
            }
            // A video ad is played only over Wi-Fi.
            if (juxiaoAd.hasVideo() && NetworkUtils.isWifi()) {
                VideoPlayer.get(ReadActivity.this, juxiaoAd.getKey()).play(false);
            }
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }

    public void reportGdtExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (reportExposure) {
            gdtAd.onExposured(adContainer);
            if (GlobalApp.getInstance().isDebug()) {
                AdReportUtil.reportDebugEvent(adPageId, advertData.getSdkId(), 3, null);
            }
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }

    private void reportGdtMdExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }

    public void reportTtapiExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (reportExposure) {
            TtApiHelper.reportExposure(ttAdUrls);
            if (GlobalApp.getInstance().isDebug()) {
                AdReportUtil.reportDebugEvent(adPageId, advertData.getSdkId(), 3, null);
            }
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }

    public void reportTtsdkExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }

    public void reportDianguanExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (reportExposure && diangunAd != null) {
            diangunAd.onShowedReport();
            if (GlobalApp.getInstance().isDebug()) {
                AdReportUtil.reportDebugEvent(adPageId, advertData.getSdkId(), 3, null);
            }
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }

    public void reportXiaomiExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportExposure(advertData, adExtra);
        }
    }
    /**
     * Uses a page exposure keyed by the page id, instead of the exposure with extras used by the
     * other report methods.
     */
    public void reportZtExposure() {
        if (-1 == adShowType) {
            return;
        }
        if (1 == adShowType) {
            AdReportUtil.reportShow(ReadActivity.this, adPageId, advertData);
        } else {
            AdReportUtil.reportPageExposure(adPageId, advertData);
        }
    }

    /**
     * Asks the banner to request an ad only when AdLoader has none ready and the banner's image
     * layout is empty, so a banner already showing an image is left alone.
     */
    private void reloadBannerAd() {
        Logger.info(TAG, "reloadBannerAD start");
        if (!AdLoader.isAdReady() && bannerAdView != null && bannerAdView.getAdBannerView() != null
                && bannerAdView.getAdBannerView().getmImageLayout() != null
                && bannerAdView.getAdBannerView().getmImageLayout().getChildCount() < 1) {
            Logger.info(TAG, "reloadBannerAD  request AD data");
            bannerAdView.getAdBannerView().requestAd();
        }
    }

    /**
     * Keeps today's list of distinct book_chapter keys in LocalCache for the video-ad rule. The
     * list is cleared when the last save was not today. A repeated key, or a video already shown
     * today, makes the call return. From the 17th key on Wi-Fi, the video helper starts loading.
     * For example, reading book 12 chapter 34 adds "12_34" once, and reading it again the same day
     * changes nothing.
     */
    public void recordReadCount(String bookId, String chapterId) {
        if (cacheStore != null) {
            AdRecordReadInfo adRecordReadInfo = (AdRecordReadInfo) cacheStore.get("record_read_count");
            if (adRecordReadInfo == null) {
                adRecordReadInfo = new AdRecordReadInfo();
            }
            List<String> tList = adRecordReadInfo.getmDatas();
            if (tList != null) {
                if (!DateUtils.isToday(adRecordReadInfo.getLastSaveTime())) {
                    tList.clear();
                    adRecordReadInfo.setShowVideoAd(false);
                }
                if (tList.contains(bookId + "_" + chapterId) || adRecordReadInfo.isShowVideoAd()) {
                    return;
                }
            } else {
                tList = new ArrayList<>();
            }
            tList.add(bookId + "_" + chapterId);
            if (videoAdHelper == null) {
                videoAdHelper = new VideoAdHelper(ReadActivity.this);
            }
            // Checked on every new key from the 17th on, but loading starts only while the helper
            // reports it is not loaded.
            if (tList.size() >= 17 && !videoAdHelper.isLoaded() && NetworkUtils.isWifi()) {
                videoAdHelper.initialize();
                videoAdHelper.loadAd();
            }
            adRecordReadInfo.setmDatas(tList);
            adRecordReadInfo.setLastSaveTime(System.currentTimeMillis());
            Logger.error("reader_dev", tList.size() + "    " + tList.get(tList.size() - 1));
            cacheStore.put("record_read_count", adRecordReadInfo);
        }
    }

}
