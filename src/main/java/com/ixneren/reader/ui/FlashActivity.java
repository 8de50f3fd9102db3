/*
 * Runs the launch screen: it goes full screen, reads deep-link, push and share-code targets from
 * the launching intent, and asks once per new version code for consent before any setup starts.
 * After setup it routes to a book page, a shop page, a first guide, a hobby picker or the main
 * frame. The routing is done by jumpRunnable on the main-thread handler mHandler. Three sources
 * post it: the ad view callbacks, InitAsyncTask (with a default delay of two seconds) and onResume
 * after a pause. onPause clears all handler callbacks and sets paused, so no jump fires while the
 * screen is hidden.
 */
package com.ixneren.reader.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixneren.ads.AdConfigManager;
import com.ixneren.ads.view.AdvtisementSpreadView;
import com.ixneren.ads.utils.AdInitializer;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.mvp.presenter.FindVideoHolder;
import com.ixneren.mvp.presenter.IndexPresenter;
import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.index.entity.EarnReadTimeBean;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.PullLiveReporter;
import com.ixneren.reader.ui.util.ResourceInitializer;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.EarnMoneyUtil.EarnIntegralSync;
import com.ixneren.reader.util.PermissionUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.BookRecentlyInfo;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.network.DynamicUrlManager;
import com.ixneren.readerapi.network.NetworkInitializer;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.InitUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.ShareCodeStore;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;
import com.cysanor.freebook.common.DeviceInfoProvider;
import com.cysanor.freebook.common.utils.FileTotalUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.zalratec.utils.SpreadAdView;
import com.swipe.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiadu.book.R;

import common.framework.config.SdkConfig;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ad view's SpreadAdListener. onCountdown, onAdDismiss and onAdFailed are how the ad
 * side schedules or triggers the jump.
 */
public class FlashActivity extends SwipeBackActivity implements SpreadAdView.SpreadAdListener{
    static String TAG = "FlashActivity";

    AdvtisementSpreadView adSpreadView;

    /**
     * Key/value store holding the markers verCode1, isAllowWifi, UserTrust and hasInitedRes.
     */
    private AdManager settingsStore;
    /**
     * Set by startInit before InitAsyncTask starts. When true, the task clears caches, imports
     * built-in shelf books and deletes the webview directory.
     */
    private boolean versionChanged = false;
    /**
     * Deep-link targets. onCreate fills at most one of bookId, duibaUrl, channelUrl and
     * duibaShareUrl, trying each only when every earlier one came back empty.
     */
    private String bookId = null;
    private String channelUrl = null;
    private String duibaShareUrl = null;
    private String duibaUrl = null;
    /**
     * Seconds to wait before the jump. It stays 0 until onCountdown sets it, and 0 tells
     * InitAsyncTask to post the jump itself using defaultDelaySeconds.
     */
    private long delaySeconds = 0;

    /**
     * Book built from an androidfreebookh5 link. It is handed to the main frame as the
     * h5_post_activity extra.
     */
    private ShelfBook h5ShelfBook;

    private static final long defaultDelaySeconds = 2;
    /**
     * Main-looper handler that holds the pending jumpRunnable. onPause, onDestroy, onCountdown and
     * onAdFailed all clear every callback on it.
     */
    private Handler mHandler;

    private long startTimeMillis;
    private IndexPresenter indexPresenter;

    ImageView flashImage;

    List<String> channelList;
    /**
     * True from onPause until a resume path or startInit clears it. While it is set, onAdDismiss
     * and onAdFailed do not jump, and the consent callback stops after recording consent.
     */
    private boolean paused = false;

    /**
     * Inflates the layout and registers this activity as the ad view's click listener. The ad
     * callbacks below depend on that registration.
     */
    private void initView() {
        setContentView(R.layout.flash_act);
        adSpreadView = (AdvtisementSpreadView) findViewById(R.id.flash_main);
        flashImage = (ImageView) findViewById(R.id.iv_flash_act);
        if(adSpreadView!=null)adSpreadView.setClickListener(this);

    }

    /**
     * Moves two kinds of old cached data into their current form. First, a signed-in account's
     * cached read-task list is written to a file. Second, the old recently-read map is converted
     * to the new one. Each migration has its own try block, so a failure in one does not stop the
     * other; on failure the old cache entry stays.
     */
    private void migrateLegacyData() {
        AppCacheManager cacheManager = AppCacheManager.get(GlobalApp.getInstance());
        BookRecentlyInfo bookRecentlyInfo = (BookRecentlyInfo) cacheManager.getAsObject("recently_read");
        AccountData accountData = GlobalApp.getInstance().loadAccount();

        if (null != accountData
                && accountData.getId() != -1) {
            try {
                // The cache key is the fixed prefix plus the account id, so each account migrates
                // its own entry.
                EarnReadTimeBean earnReadTimeBean = (EarnReadTimeBean) cacheManager.getAsObject("earn_read_dot_read_task_key" + accountData.getId());
                if (null != earnReadTimeBean) {
                    List<TaskInfoBean.DataBean> dataBeanList = earnReadTimeBean.getTask();
                    if (!dataBeanList.isEmpty()) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // The file name is READ_TASK_PATH, then today's date in yyyy-MM-dd form,
                        // then the account id. Each account therefore gets one file per day.
                        String cacheFile = GlobalConstants.READ_TASK_PATH + format.format(new Date()) + accountData.getId();
                        String jsonData = JsonUtils.toJson(dataBeanList);
                        WebViewLog.debug(TAG, jsonData);
                        FileTotalUtils.getInstance().writeFile(new File(cacheFile), jsonData, false);
                        // The entry is removed only after the file write returns. An empty task
                        // list leaves the entry in place.
                        cacheManager.remove("earn_read_dot_read_task_key" + accountData.getId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != bookRecentlyInfo) {
            try {
                Map<String, BookRecentlyInfo.BookRecentlyInfoBean> map = bookRecentlyInfo.getMap();
                if (null != map && map.size() > 0) {
                    BookRecentlyInfoNew bookRecentlyInfoNew = new BookRecentlyInfoNew();
                    Set<String> keys = map.keySet();
                    Iterator<String> it = keys.iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        BookRecentlyInfo.BookRecentlyInfoBean old = map.get(key);
                        BookRecentlyInfoNew.BookRecentlyInfoBeanNew bookRecentlyInfoBeanNew =
                                new BookRecentlyInfoNew.BookRecentlyInfoBeanNew();
                        // Empty or null strings become "" so the new bean never holds null text.
                        // Read percent and last read time are reset to "" because the old bean is
                        // not read for them.
                        bookRecentlyInfoBeanNew.setAuthor(TextUtils.isEmpty(old.getAuthor()) ? "" : old.getAuthor());
                        bookRecentlyInfoBeanNew.setBookId(TextUtils.isEmpty(old.getBookId()) ? "" : old.getBookId());
                        bookRecentlyInfoBeanNew.setBookType(old.getBookType());
                        bookRecentlyInfoBeanNew.setCover(TextUtils.isEmpty(old.getCover()) ? "" : old.getCover());
                        bookRecentlyInfoBeanNew.setImage(old.getImage());
                        bookRecentlyInfoBeanNew.setHaveRead(old.isHaveRead());
                        bookRecentlyInfoBeanNew.setReadPercent("");
                        bookRecentlyInfoBeanNew.setLastReadTime("");
                        bookRecentlyInfoBeanNew.setSummary(TextUtils.isEmpty(old.getSummary()) ? "" : old.getSummary());
                        bookRecentlyInfoBeanNew.setName(TextUtils.isEmpty(old.getName()) ? "" : old.getName());
                        bookRecentlyInfoBeanNew.setTypeColor(old.getTypeColor());
                        bookRecentlyInfoBeanNew.setWords(TextUtils.isEmpty(old.getWords()) ? "" : old.getWords());
                        bookRecentlyInfoBeanNew.setStatus(TextUtils.isEmpty(old.getStatus()) ? "" : old.getStatus());

                        // The new map is keyed by each old bean's book id, not by the old map's
                        // key. Two entries sharing a book id collapse into one.
                        bookRecentlyInfoNew.getMapNew().put(old.getBookId(), bookRecentlyInfoBeanNew);
                    }

                    // The new object is stored before the old key is deleted. An exception between
                    // these two calls leaves both entries in the cache.
                    cacheManager.put("recently_read_new", bookRecentlyInfoNew);
                    cacheManager.remove("recently_read");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the shop url from a stored share code that must start with "shareCode=". For example,
     * a stored "shareCode=ab" yields the common shop url plus "&shareCode=ab". Any other stored
     * value yields null.
     */
    private String getShareCodeUrl() {
        String shareCodeFromSp = ShareCodeStore.read(this);
        String shareCodeUrl = null;
            if (!TextUtils.isEmpty(shareCodeFromSp) && shareCodeFromSp.startsWith("shareCode=")) {
                shareCodeUrl = UrlManager.getCommonUrl(UrlManager.getIntegralShopUrl()) + "&" + shareCodeFromSp;
                // Clearing the stored code makes it one-shot: the next launch finds nothing and
                // returns null.
                ShareCodeStore.clear(this);
            }
        return shareCodeUrl;
    }

    // 导入本地的书架的数据
    private boolean importShelfBooks() {
        // Runs the cache migration and device-info setup on every call, even when the account
        // check below returns early.
        migrateLegacyData();
        DeviceInfoProvider.getInstance().init();
        // A signed-in account (id other than -1) skips the import and counts as success.
        if (GlobalApp.getInstance().getAccountId() != -1) {
            return true;
        }
        try {
            // Walle reads the "books" channel value packed into the APK. It is expected to be a
            // JSON array of book objects.
            String files = WalleChannelReader.get(GlobalApp.getInstance(), "books");
            if (null == GlobalApp.getDbService())
                return false;
            if (files != null) {
                // The array is wrapped to fit parseShelfBooks. For example, [{"mBookId":"9"}]
                // becomes {"data":[{"mBookId":"9"}]}.
                files = "{\"data\":" + files + "}";
                long timeMi = System.currentTimeMillis();
                List<ShelfBook> books = parseShelfBooks(files);
                if (books != null && books.size() > 0) {
                    for (int i = 0; i < books.size(); i++) {
                        ShelfBook book = books.get(i);
                        if (null != book) {
                            try {
                                // Books already on the shelf are skipped. A failure on one book is
                                // logged and the loop moves on to the next.
                                if (!GlobalApp.getDbService().isBookOnShelf(book.getBookId()))
                                    GlobalApp.getDbService().addToShelf(JsonUtils.toJson(book));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    long timeMii = System.currentTimeMillis();
                    System.out.println(timeMii - timeMi + "copy book time ------------->>>>>>>");
                    return true;
                }
            }
            // Returns false when there is no channel value, when the database service is null, or
            // when parsing produced no books.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when the global flag is off and no reading hobby has been saved.
     */
    final boolean shouldShowGuide() {
        String bookHobby = GlobalApp.getInstance().getUserHobby();
        return (!GlobalApp.getInstance().isFlag() && TextUtils.isEmpty(bookHobby));
    }

    /**
     * Logs one of two values under the same event depending on whether push is stopped. It needs a
     * loaded account, and any exception is swallowed.
     */
    private void reportPushStatus() {
        try {
            if (GlobalApp.getInstance() != null) {
                if (GlobalApp.getInstance().loadAccount() != null) {
                    if (!JPushManager.isPushStopped(this)) {
                        StatisticsManager.getInstance().logEvent(GlobalApp.getInstance().loadAccount().getId() + "", "2511", "1-2");
                    } else {
                        StatisticsManager.getInstance().logEvent(GlobalApp.getInstance().loadAccount().getId() + "", "2511", "1-1");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the installed version code with the one stored under verCode1 and stores the new
     * code on a mismatch. A missing or non-numeric stored value parses as -1, so a first launch
     * always counts as changed. If the package lookup fails, vc stays 1.
     */
    public boolean isAppVersionChanged() {
        int vc = 1;
        try {
            vc = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int last = -1;
        String versionStr = settingsStore.getString("verCode1");
        try {
            last = Integer.parseInt(versionStr);
        } catch (Exception e) {
        }

        if (vc != last) {
            // On a change, the wifi setting is reset to "no" along with the stored code. This
            // means the next call in the same version returns false.
            settingsStore.putString("verCode1", "" + vc);
            settingsStore.putString("isAllowWifi", "no");
            return true;
        }

        return false;
    }

    private int pageIndex = 0;

    /**
     * PermissionGen calls this when request code 1 is denied. Setup still proceeds, with the ad
     * view refreshed first.
     */
    @PermissionFail(requestCode = 1)
    public void onPermissionDenied() {
        paused = false;
        adSpreadView.refresh();
        startInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    String[] permissions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        // On Android P and above, content is drawn into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The window flags are set before super.onCreate so the first frame is already full
        // screen.
        super.onCreate(savedInstanceState);
        // When launched again from the launcher into a task that already has activities, this copy
        // finishes at once so the existing task is shown instead.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        settingsStore = AdManager.getInstance();

        // READ_PHONE_STATE is listed only below Android Q, and coarse location only when the
        // package name differs from the fixed one checked here. These arrays are what the
        // permission checks in onResume and the consent callback test.
        if(GlobalApp.getInstance().getPackageName().equals("com.mianfeizs.book")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }else{
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }
        }else{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
            } else {
                permissions = new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
            }
        }

        AdConfigManager.runOnWorkerThread();

        NetworkInitializer.init();

        GlobalApp.getInstance().pushActivity(this);

        startTimeMillis = System.currentTimeMillis();
        mHandler = new Handler(Looper.getMainLooper());

        initView();

        Intent intent = getIntent();
        // Parsing an androidfreebookh5 link also adds that book to the shelf, before any consent
        // is given.
        h5ShelfBook = parseBookFromIntent(intent);
        bookId = parseBookDetailId(intent);
        if (TextUtils.isEmpty(bookId)) {
            duibaUrl = parseDuibaUrl(intent);
            if (TextUtils.isEmpty(duibaUrl)) {
                channelUrl = parseChannelLink(intent);
                if (TextUtils.isEmpty(channelUrl)) {
                    duibaShareUrl = getShareCodeUrl();
                }
            }
        }
        flashImage.setVisibility(View.VISIBLE);

        // If consent for this version code is still pending, setup waits for the dialog. The
        // dialog cannot be cancelled, so startInit runs only from the agree callback.
        if (shouldShowUserTrust(false)) {
            showingUserTrust = true;
            userTrustDialog = UserTrustDialog.newInstance(1);
            userTrustDialog.setCancelable(false);
            userTrustDialog.setListener(new FlashTrustCallback());
            userTrustDialog.show(this);
        } else {
            startInit();
        }
    }

    private UserTrustDialog userTrustDialog;

    boolean showingUserTrust = false;
    private boolean permissionHandled = false;
    private boolean pendingExit = false;
    /**
     * Handles the agree button of the consent dialog. It finishes the deferred start unless the
     * activity is paused or required permissions are missing.
     */
    class FlashTrustCallback extends Callback<String> {
        @Override
        public void onUserTrust(String message) {
            showingUserTrust = false;
            shouldShowUserTrust(true); // agreeing trusts this version, so the jump below goes on
            // the ad SDKs that the application starts only for a trusted version start now
            AdInitializer.getInstance().initAdSdks(GlobalApp.getInstance(), NetworkUtils.getCurProcessName(GlobalApp.getInstance()));
            // While paused, it stops after recording consent and starting the ad SDKs. The rest is
            // left to the resume path.
            if (paused) {
                return;
            }
            // If setup already ran once and permissions have since been lost, the activity
            // finishes instead of restarting setup.
            if (permissionHandled) {
                if (PermissionUtils.hasPermissions(permissions)) {
                    startInit();
                } else {
                    finish();
                }
            } else {
                startInit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests, leaves the activity stack and drops pending jumps so jumpRunnable
        // cannot start a screen after destroy.
        if (null != indexPresenter)
            indexPresenter.cancleHttp();
        GlobalApp.getInstance().removeActivity(this);
        if(mHandler!=null) mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Dropping every callback removes any scheduled jump. onResume reposts it when paused is
        // still set.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Counts a start as a pad when the screen is at least 1000 high and 700 wide, and as a
            // phone otherwise. A failure skips the event.
            if (GlobalApp.getInstance().getScreenHeight() >= 1000
                    && GlobalApp.getInstance().getScreenWidth() >= 700) {
                MobclickAgent.onEvent(this, "Send_Pad_Start");
            } else {
                MobclickAgent.onEvent(this, "Send_Mobil_Start");
            }
        } catch (Exception e) {
        }
        if (showingUserTrust) {
            paused = false; // back from a linked page: agreeing goes on as at once
            return;
        }
        // Before setup has run, a resume after a pause only checks permissions. It finishes only
        // when permissions are missing and pendingExit is set, and it never jumps.
        if (!permissionHandled && paused) {
            if (PermissionUtils.hasPermissions(permissions)) {
                pendingExit = false;
            } else {
                if (pendingExit) {
                    finish();
                }
            }
            return;
        }
        // The jump that onPause removed is reposted with no delay, so returning to the screen
        // moves straight on.
        if (paused && mHandler != null) {
            mHandler.postDelayed(jumpRunnable, 0);
        }
        paused = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @PermissionSuccess(requestCode = 1)
    public void onPermissionGranted() {
        adSpreadView.refresh();
        startInit();
    }

    /**
     * Does the one-time setup: it marks permissions as handled, starts the background init task
     * when the SD card is available, fires network and config requests, and maps the saved hobby
     * to a request id. It must not run before consent, since jumpRunnable would then return early.
     */
    public void startInit() {
        paused = false;
        StatisticsManager.getInstance().init();
        adSpreadView.setPermisstion(true);
        permissionHandled = true;
        StatisticsManager.getInstance().logEvent("2003", "3-6");
        // Without an SD card, only an alert with a no-op button is shown and InitAsyncTask does
        // not run. The jump then depends on the ad callbacks or a resume.
        if (!NetworkUtils.isSdCardAvailable()) {
            String permisson = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? GlobalApp.getInstance().getString(R.string.txt_not_get_SDCard_permission)
                    : GlobalApp.getInstance().getString(R.string.txt_not_get_SDCard);
            new AlertDialog.Builder(FlashActivity.this).setMessage(permisson)
                    .setNegativeButton(GlobalApp.getInstance().getString(R.string.txt_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
        } else {
            // versionChanged is set here, before the task starts, because doInBackground reads it.
            versionChanged = isAppVersionChanged();
            new InitAsyncTask(FlashActivity.this)
                    .execute("");
        }
        // The presenter is kept in a field so jumpRunnable and onDestroy can cancel its requests.
        indexPresenter = new IndexPresenter();
        indexPresenter.reportDeviceInfo();
        indexPresenter.getBoardNew();
        SdkConfig.getInstance().setDeviceValue(NetworkUtils.getDeviceValue(1));
        SdkConfig.getInstance().setDeviceTag(NetworkUtils.getDeviceTag());

        String bookHobby = GlobalApp.getInstance().getUserHobby();

        // The first hobby value maps to "1", the second to "0", and the third or any other
        // non-empty value to "2". An empty hobby leaves the holder's request id unchanged.
        if(!TextUtils.isEmpty(bookHobby)){
            String requestId = "2";
            switch (bookHobby){
                case "男生":
                    requestId = "1";
                    break;

                case "女生":
                    requestId = "0";
                    break;

                case "推荐":
                    requestId = "2";
                    break;
            }
            FindVideoHolder.getInstance().setRequestId(requestId);
        }

        DynamicUrlManager.getInstance().requestInterfaceList();

        AdConfigManager.fetchAdConfig();
        AdConfigManager.fetchInitAdConfig();

        try {
            // A missing resource array is logged, and channelList stays null.
            channelList = Arrays.asList(getResources().getStringArray(R.array.appmarket_channel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new-task and clear-top flags, followed by finish, keep the launch screen out of the back
     * stack.
     */
    public void openFirstGuide(){
        Intent intent = new Intent(FlashActivity.this, FirstGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void openUserHobby() {
        Intent intent = new Intent(FlashActivity.this, UserHobbyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the main-frame intent from every target found and finishes even if building or
     * starting it throws.
     */
    public void startMainActivity() {
        try {
            String url = getIntent().getStringExtra("url");
            String otherActivity = getIntent().getStringExtra("other_activity");
            // A push payload may carry the target url in extras.action_data
            Bundle bundle = getIntent().getExtras();
            // Push extras override the url extra. When extras is valid JSON without action_data,
            // optString returns "" and the url is dropped.
            if (bundle != null) {
                String extras = bundle.getString("extras");
                if (!TextUtils.isEmpty(extras)) {
                    JSONObject jsonObject = new JSONObject(extras);
                    url = jsonObject.optString("action_data");
                    Logger.d(TAG, "---->>>>>" + url);
                }
            }
            Intent intent = new Intent(FlashActivity.this, FrameActivity.class);
            // flag records whether any target extra was copied. Only when none was is the raw data
            // uri passed as the url.
            boolean flag = false;
            String extraKey = getIntent().getStringExtra("INTENT_TABS_kEY");
            String extraValue = getIntent().getStringExtra("INTENT_TABS");
            if(!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)){
                if(extraKey.equals("competive_tabs")) {
                    intent.putExtra("INTENT_TABS_kEY", extraKey);
                    intent.putExtra("INTENT_TABS", extraValue);
                    flag = true;
                }
            }

            if (!TextUtils.isEmpty(otherActivity)) {
                intent.putExtra("other_activity", otherActivity);
                flag = true;

            }

            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
                flag = true;
            }

            if (null != h5ShelfBook) {
                intent.putExtra("h5_post_activity", h5ShelfBook);
                flag = true;
            }

            if (!TextUtils.isEmpty(bookId)) {
                intent.putExtra("bookId", bookId);
                flag = true;
            }

            if (!TextUtils.isEmpty(duibaUrl)) {
                intent.putExtra("duiba_url", duibaUrl);
                flag = true;
            }

            if (!TextUtils.isEmpty(duibaShareUrl)) {
                intent.putExtra("duiba_share_url", duibaShareUrl);
                flag = true;
            }

            // channelUrl is written after url under the same key, so when both are present the
            // channel link wins.
            if (!TextUtils.isEmpty(channelUrl)) {
                intent.putExtra("url", channelUrl);
                flag = true;
            }

            if (!flag) {
                Uri uri = getIntent().getData();
                if (null != uri) {
                    String customData = uri.toString();
                    if (!TextUtils.isEmpty(customData)) {
                        intent.putExtra("url", customData);
                    }
                }
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private String parseDuibaUrl(Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String action = intent.getAction();
            if (null != action && action.equals(Intent.ACTION_VIEW)
                    && "cread".equals(scheme)
                    && GlobalApp.getInstance().getPackageName().equals(host)
                    && path.equals("/duiba")) {
                return uri.getQueryParameter("url");
            }
        }
        return null;
    }

    /**
     * Turns the wrapped {"data": [...]} JSON into shelf books. An empty input or malformed JSON
     * yields the books parsed so far, possibly none, and never null.
     */
    private List<ShelfBook> parseShelfBooks(String bookData) {
        List<ShelfBook> books = new ArrayList<>();
        WebViewLog.info(TAG, "bookShelf info：" + bookData);
        if (!TextUtils.isEmpty(bookData)) {
            try {
                JSONObject dataObj = new JSONObject(bookData);
                boolean flag = GlobalApp.getInstance().isFlag();
                JSONArray bookList = dataObj.getJSONArray("data");
                for (int i = 0; i < bookList.length(); i++) {
                    ShelfBook book = new ShelfBook();
                    JSONObject bookObj = bookList.getJSONObject(i);
                    book.setBookId(bookObj.optString("mBookId"));
                    book.setBookName(bookObj.optString("mBookName"));
                    book.setAuthorName(bookObj.optString("mAuthorName"));
                    book.setCustomBookType(IBook.BookType.Type_IxneRen);
                    book.setBookImgUrl(bookObj.optString("mCoverUrl"));
                    // A missing mLastReadTime is stored as -1 rather than 0.
                    if (bookObj.has("mLastReadTime")) {
                        book.setLastReadTime(bookObj.optLong("mLastReadTime"));
                    } else {
                        book.setLastReadTime(-1L);
                    }
                    book.setGroupId(bookObj.optString("mGroupId"));
                    book.setFirstChapter(bookObj.optString("mFirstChapter"));
                    book.setLastChapter(bookObj.optString("mLastChapter"));
                    // The source label is one of two fixed strings, chosen by the global flag.
                    book.setSourceFrom(flag ? "内置不变" : "内置可变");
                    books.add(book);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return books;
    }

    /**
     * When the ad closes, the jump is posted to run on the next handler turn. Nothing is posted
     * while paused.
     */
    @Override
    public void onAdDismiss() {
        if(!paused){
            mHandler.postDelayed(jumpRunnable, 0);
        }
    }

    @Override
    public void onAdFailed() {
        if (!isFinishing()) {
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
                if (!paused) {
                    jumpRunnable.run();
                }

            }
        }
    }

    /**
     * Accepts VIEW intents with an androidfreebookh5 scheme and host h5, and builds a book from
     * the bookid, bookname and authorname query values. The book is stamped with the current time
     * and added to the shelf.
     */
    private ShelfBook parseBookFromIntent(Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String action = intent.getAction();
            if (null != action && action.equals(Intent.ACTION_VIEW)
                    && "androidfreebookh5".equals(scheme)
                    && host.equals("h5")) {
                String bookId = uri.getQueryParameter("bookid");
                String bookTitle = uri.getQueryParameter("bookname");
                String bookAuthor = uri.getQueryParameter("authorname");
                ShelfBook shelfBook = new ShelfBook();
                shelfBook.setBookId(bookId);
                shelfBook.setBookName(bookTitle);
                shelfBook.setAuthorName(bookAuthor);
                shelfBook.setLastReadTime(System.currentTimeMillis());
                shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
                BookshelfManager.getInstance().addBook(shelfBook);
                return shelfBook;
            }
        }

        return null;
    }

    private String parseChannelLink(Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String action = intent.getAction();
            if (null != action && action.equals(Intent.ACTION_VIEW)
                    && "cread".equals(scheme)
                    && GlobalApp.getInstance().getPackageName().equals(host)) {

                String url = uri.getQueryParameter("url");
                String channel = uri.getQueryParameter("channel");
                String trackingPartner = uri.getQueryParameter("trackingPartner");
                String impId = uri.getQueryParameter("impId");
                String propertyId = uri.getQueryParameter("propertyId");
                String country = uri.getQueryParameter("country");
                String siteId = uri.getQueryParameter("siteId");
                String pullLiveType = uri.getQueryParameter("pullLiveType");

                if (!TextUtils.isEmpty(pullLiveType) && pullLiveType.equals("1")) {
                    PullLiveReporter.report(channel, trackingPartner, impId, propertyId, country, siteId);
                }

                return url;
            }
        }
        return null;
    }

    private String parseBookDetailId(Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            String action = intent.getAction();
            if (null != action && action.equals(Intent.ACTION_VIEW)
                    && "cread".equals(scheme)
                    && GlobalApp.getInstance().getPackageName().equals(host)
                    && path.equals("/bookdetail")) {
                return uri.getQueryParameter("bookid");
            }
        }
        return null;
    }

    /**
     * Returns true when consent is still needed for the installed version code. With update set,
     * it also stores that code as agreed. A version code of 1, which is also the fallback when
     * lookup fails, never asks. A stored value above 90 never asks either. Trace: stored "40" and
     * installed 50 gives true; stored "50" and installed 50 gives false.
     */
    private boolean shouldShowUserTrust(boolean update) {
        int vc = 1;
        try {
            vc = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (vc == 1) {
            return false;
        }
        int last = -1;
        String versionStr = settingsStore.getString("UserTrust");
        try {
            last = Integer.parseInt(versionStr);
            if (last > 90) {
                return false;
            }
        } catch (Exception e) {
        }

        if (vc != last) {
            // Only the agree callback passes true. Every other call is read-only, so the dialog
            // keeps appearing until the user agrees.
            if (update) {
                settingsStore.putString("UserTrust", "" + vc);
            }
            return true;
        }

        return false;
    }

    /**
     * Chooses the next screen. A book id goes to the detail page, then a duiba url to the shop
     * page, then the guide, the hobby picker or the main frame. The first two branches start their
     * screen without finishing this activity.
     */
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns without moving on while consent for this version is still pending, so the ad
            // or the timer cannot bypass the dialog.
            if (shouldShowUserTrust(false)) {
                return;
            }
            if (null != indexPresenter) {
                indexPresenter.cancleHttp();
            }
            try {
                if (!TextUtils.isEmpty(bookId)) {
                    Intent intent = new Intent(FlashActivity.this, BookDetailActivity.class);
                    intent.putExtra("bookId", bookId);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(duibaUrl)) {
                    Intent intent = new Intent(FlashActivity.this, NewShoppingActivity.class);
                    intent.putExtra("duiba", true);
                    intent.putExtra("isFrontPage", true);
                    intent.putExtra("url", duibaUrl);
                    startActivity(intent);
                } else {
                    if (shouldShowGuide()) {
                        openFirstGuide();
                    } else {
                        // The hobby picker is shown only to users with no saved hobby who are also
                        // not signed in (account id -1).
                        if (TextUtils.isEmpty(GlobalApp.getInstance().getUserHobby()) && GlobalApp.getInstance().getAccountId() == -1) {
                            openUserHobby();
                        } else {
                            startMainActivity();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCountdown(long currentTimeMillis) {
        if (!isFinishing()) {
            if (null != mHandler) {
                AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The image is hidden only after the 300 ms fade ends, and only when
                        // animation is not disabled.
                        if(!animationDisabled) flashImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animation.setDuration(300);
                if(!animationDisabled && flashImage.getVisibility()!=View.GONE) {
                    flashImage.startAnimation(animation);
                }

                mHandler.removeCallbacksAndMessages(null);
                delaySeconds = currentTimeMillis;
                mHandler.postDelayed(jumpRunnable, delaySeconds * 1000);
            }

        }
    }

    /**
     * When true, the launch image is neither faded nor hidden by onCountdown.
     */
    boolean animationDisabled = false;

    @Override
    public String getPageId() {
        return "flashActivity";
    }

    /**
     * Does the heavy setup off the main thread, then schedules the default jump if no countdown
     * has done so. It holds the activity through a SoftReference, and each phase stops when the
     * activity is gone.
     */
    static class InitAsyncTask extends AsyncTask<String, String, Boolean> {

        private SoftReference<FlashActivity> mRfc;

        public InitAsyncTask(FlashActivity act) {
            mRfc = new SoftReference<FlashActivity>(act);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... param) {
            FlashActivity act = mRfc == null ? null : mRfc.get();
            if (act == null) {
                return false;
            }
            boolean result = true;
            // On a version change, it clears the integral sync cache, resets StandInsideMessage to
            // "0", imports built-in shelf books and deletes the app_webview directory. The result
            // comes from the import alone.
            if (act.versionChanged) {
                EarnIntegralSync.getInstance().clearCache();
                AppCacheManager.get(act).put("StandInsideMessage", String.valueOf(0));
                result = act.importShelfBooks();
                BookFileUtils.deleteDir("/data/data/" + GlobalApp.getInstance().getPackageName() + "/app_webview");
            }
            // These resource and utility inits run on every launch, whether or not the version
            // changed.
            ResourceInitializer.getInstance().init();
            InitUtils.init();
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            FlashActivity act = mRfc == null ? null : mRfc.get();
            if (act == null) {
                return;
            }
            // hasInitedRes is set only when the import succeeded or was skipped because the
            // version did not change.
            if (result) {
                act.settingsStore.put("hasInitedRes", true);
            }
            // A positive delaySeconds means onCountdown already scheduled the jump, so nothing is
            // posted here. Otherwise the jump runs defaultDelaySeconds later, that is, after 2000
            // ms.
            if (act.delaySeconds <= 0) {
                if (act.versionChanged) {
                    // After a version change, any jump already pending is removed first so that
                    // only this one remains.
                    act.mHandler.removeCallbacks(act.jumpRunnable);
                }
                act.delaySeconds = defaultDelaySeconds;
                act.mHandler.postDelayed(act.jumpRunnable, act.delaySeconds * 1000);
            }
        }
    }

    /**
     * Swipe-back is turned off, so the launch screen cannot be swiped away.
     */
    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }
}
