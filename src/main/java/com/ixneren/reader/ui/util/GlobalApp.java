/*
 * Acts as the process-wide application object, with onCreate setting it up in order. It stores the
 * singleton, resolves the app id and channel, and builds the database, the HTTP client and its
 * common headers, the image loader with its display presets, the URL tables and the message
 * center. Only in the main process, where the process name equals the package name, does it start
 * the asset scan and activity counting, plus analytics, push and ad SDKs when isVersionTrusted
 * holds. An activity stack filled by pushActivity or addActivity is drained by two teardown
 * methods, one of which also kills the app's processes. The inner LifecycleTracker shares
 * activityCount, inBackground and firstStart with those methods to time a tail ad after a long
 * background stay. Many short methods are aliases that forward to account, id, channel and version
 * data inherited from the base class.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixneren.ads.utils.AdInitializer;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.search.SearchManager;
import com.ixneren.reader.ui.TailAdFlashActivity;
import com.ixneren.reader.util.AppStartup;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.StatsTrackerImpl;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.DynamicUrlManager;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.AdxStyle18ClickListener;
import com.common.libraries.log.WebViewLog;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.interceptor.HttpLoggingInterceptor;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.AuthImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CustomRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zalratec.inter.ChapterAdController;
import com.zalratec.inter.ChapterRepository;
import com.zalratec.inter.ReadSensorDataImpl;
import com.zalratec.inter.ReadTimeTaskManager;
import com.zalratec.inter.CarouselController;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xiadu.book.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import core.common.base.util.SessionManager;
import ad.internal.HttpRequests;
import core.http.base.api.ssl.SslUtils;
import app.reader.manager.ReaderServices;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalApp extends BaseApplication implements ActivityCountTracker.AdReportCallback {
    final static String TAG = "GlobalApp";
    /**
     * Set by setInstance at the start of onCreate; every static accessor returns it, so they give
     * null before then.
     */
    private static GlobalApp instance;
    /**
     * Holds activities registered through pushActivity or addActivity; removeActivity drops one,
     * and the two teardown methods finish them all and leave it empty.
     */
    private Stack<Activity> activityStack;
    private String channel;
    /**
     * Set in onCreate to the current process name, which may be null or empty when the name could
     * not be found.
     */
    private String processName = "";
    public static String sharedText;
    public static boolean debugMode;
    public static boolean testMode;
    public static boolean qaMode = false;
    public static String sharedExtra ="";

    private boolean singleChannel;
    /**
     * Keyed by package name through putAdvert, or by class name through registerManager with a
     * raw-Map put, so values are not always AdxStyle18ClickListener instances.
     */
    private Map<String, AdxStyle18ClickListener> adverts;
    /**
     * Corner radius for bannerOptions; onCreate sets it to 8 just before initImageLoader reads it,
     * so those two steps must keep their order.
     */
    private int cornerRadius;
    private DisplayImageOptions defaultImageOptions,coverOptions,sliderHeaderOptions,bannerOptions;
    private DisplayImageOptions groupCoverOptions;
    private DisplayImageOptions roundedOptions;
    private DisplayImageOptions smallRoundedOptions;
    Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private Thread.UncaughtExceptionHandler crashHandler;
    /**
     * Count of activities started but not yet stopped, as LifecycleTracker tracks it, or whatever
     * setActivityCount last wrote.
     */
    private int activityCount = 0;
    private StatsTracker statsTracker;
    /**
     * Becomes true when the started count drops to zero, and false again on the next start, after
     * the tail-ad check has read it.
     */
    private boolean inBackground = false;
    /**
     * While true, the next activity start only records the time instead of possibly showing a tail
     * ad; onCreate and the reset method set it back to true.
     */
    private boolean firstStart = true;
    public boolean autoTrack = true;
    private boolean ready = false;
    /**
     * Backs isAnalyticsEnabled2, isReportEnabled and isSdkReportEnabled alike.
     */
    private boolean analyticsEnabled = true;
    /**
     * Minimum background stay before a tail ad may show: 1000 × 60 × 3 = 180000 ms, i.e. 3
     * minutes, until setFlashAdInterval replaces it.
     */
    public long flashAdIntervalMs = 1000 * 60 * 3;



    public static DBManager getDbService() {
        return DBManager.getInstance();
    }

    public static GlobalApp getInstance() {
        return instance;
    }


    /**
     * Lifecycle callbacks that count started activities and start TailAdFlashActivity over the
     * activity being shown when the app returns from a background stay longer than
     * flashAdIntervalMs.
     */
    private class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Time of the first start, of the last moment the app went to the background, or of the
         * last tail ad; the background gap is measured from here.
         */
        private long lastActiveTime = 0;
        private String mainTag = "mainApp";
        private String readerTag = "readerApp";

        LifecycleTracker() {

        }
         private void showTailAd(Activity activity){
             WebViewLog.debug("ActivityLifecycleCallbacks",""+flashAdIntervalMs);
             // Example: with the default 180000 ms, a return 200 s after the last activity stopped
             // passes, one after 100 s does not. inBackground must also be true, so a plain switch
             // between activities, where the new one starts before the old one stops, never
             // triggers it.
             if (System.currentTimeMillis() - lastActiveTime > flashAdIntervalMs
                     && inBackground) {
                 // No ad is stacked over an activity that is itself the tail ad, as when the app
                 // was sent to the background while the ad was showing.
                 if (activity != null && !(activity instanceof TailAdFlashActivity)) {
                     activity.startActivity(new Intent(activity, TailAdFlashActivity.class));
                     // Restarts the interval, so the next ad needs another full background stay.
                     lastActiveTime = System.currentTimeMillis();
                 }
             }
         }
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            try {
                // The very first start only records the time and clears firstStart; later starts
                // may show the ad.
                if (!firstStart) {
                    showTailAd(activity);
                } else {
                    lastActiveTime = System.currentTimeMillis();
                    firstStart = false;
                }
                // Cleared only after showTailAd has read it, so the check still sees the
                // background state.
                inBackground = false;
            }catch (Exception e){
                e.printStackTrace();
            }
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching zero means no activity of the app is started; that moment becomes the start
            // of the background interval.
            activityCount -= 1;
            if (activityCount == 0) {
                lastActiveTime = System.currentTimeMillis();
                inBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public GlobalApp() {
        super();
        this.activityStack = new Stack();
        this.adverts = new HashMap();
        this.singleChannel = false;
        crashHandler  = new AppUncaughtExceptionHandler(this);
    }

    /**
     * Class.forName runs AsyncTask's static initialisation on the calling thread, which is the
     * main thread when onCreate calls it; any failure is ignored.
     */
    private void preloadAsyncTask() {
        try {
            // Loads the AsyncTask class early
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

    }

    public void setAnalyticsEnabled(boolean enabled) {
        this.analyticsEnabled = enabled;
    }

    public void setUserHobby(String userHobby) {
        HobbyPrefs.getInstance().putString("user_hobby", userHobby);
    }

    public void setSingleChannel(boolean value) {
        this.singleChannel = value;
    }

    /**
     * Stack.remove drops only the first matching entry, so an activity pushed twice keeps one
     * entry.
     */
    public void removeActivity(Activity activity) {
        if (this.activityStack.contains(activity)) {
            this.activityStack.remove(activity);
        }
    }

    public void pushActivity(Activity activity) {
        this.activityStack.push(activity);
    }

    /**
     * Kills every other process in the running-process list, then its own; System.exit(0) follows
     * in case the kill call returns.
     */
    private void killAllProcesses() {
        for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses()) {
            if (processInfo.pid != Process.myPid()) {
                Process.killProcess(processInfo.pid);
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void setReady(boolean value) {
        this.ready = value;
    }

    public void setChannel(String value) {
        this.channel = value;
    }

    /**
     * Only an Activity gets the enter and self animations; any other Context is left alone.
     */
    public void overrideTransition(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_myself);
        }
    }

    /**
     * Hands the app context and one implementation for each reader role to ReaderServices;
     * onCreate calls this as its last step.
     */
    private void registerModules() {
        ReaderServices.setAppContext(this.getApplicationContext());
        ReaderServices.setBookDataSource(new ChapterRepository());
        ReaderServices.setReaderView(new ChapterAdController());
        ReaderServices.setReaderController(new CarouselController());
        ReaderServices.setStatistics(new ReadTimeTaskManager());
        ReaderServices.setReaderUi(new ReadSensorDataImpl());
    }

    /**
     * From Android 9 on, reflection on the current ActivityThread sets its mHiddenApiWarningShown
     * field to true, so the hidden-API warning counts as already shown; older versions return at
     * once, and reflection failures are only printed.
     */
    private void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putAdvert(String packageName, AdxStyle18ClickListener advert) {
        this.adverts.put(packageName, advert);
    }

    /**
     * Uses the app's external cache directory when there is one, otherwise a FreeBook folder on
     * external storage; images go to its img subfolder. Every options field stays null until this
     * runs.
     */
    private void initImageLoader() {
        File cacheDir;
        String appCacheDir = Environment.getExternalStorageDirectory() + "/FreeBook";
        File cacheDirs = getExternalCacheDir();
        if (cacheDirs != null) {
            cacheDir = cacheDirs;
        } else {
            cacheDir = new File(appCacheDir);
        }


        // Three lowered-priority threads take tasks newest-first, and only one size of each image
        // is kept in the weak memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiscCache(new File(cacheDir.getAbsolutePath() + "/img")))
                .threadPoolSize(3)
                .discCacheFileCount(100)
                .imageDownloader(new AuthImageDownloader(this))
                .memoryCache(new WeakMemoryCache())
                .build();
        ImageLoader.getInstance().init(config);

        // Uses the small book placeholder for loading, empty URI and failure. coverOptions below
        // is built the same way; initLogger returns that one, while preInitUmeng and
        // getImageOptions return this one.
        defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_book_bg_small)
                .showImageForEmptyUri(R.drawable.default_book_bg_small)
                .showImageOnFail(R.drawable.default_book_bg_small)
                /**缓存到内存*/
                .cacheInMemory(true)
                /**缓存到SDCARD*/
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        coverOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_book_bg_small)
                .showImageForEmptyUri(R.drawable.default_book_bg_small)
                .showImageOnFail(R.drawable.default_book_bg_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        // Same as the cover options, but with the shadow_group_cover placeholder.
        groupCoverOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shadow_group_cover)
                .showImageForEmptyUri(R.drawable.shadow_group_cover)
                .showImageOnFail(R.drawable.shadow_group_cover)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Header and banner skip the memory cache, subsample on decode and use RGB_565, which
        // takes 2 bytes per pixel instead of 4; the header's rounding is 63 dp converted to
        // pixels.
        sliderHeaderOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_slider_header)
                .showImageForEmptyUri(R.drawable.img_slider_header)
                .showImageOnFail(R.drawable.img_slider_header)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(NetworkUtils.dp2px(63)))
                .build();
        // Banner rounding takes cornerRadius as raw pixels, 8 when onCreate calls this.
        bannerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_banner_bg)
                .showImageForEmptyUri(R.drawable.default_banner_bg)
                .showImageOnFail(R.drawable.default_banner_bg)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(cornerRadius))
                .build();

        // Fixed 8-pixel corners and no placeholders.
        roundedOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(8))
                .build();
        // Corners of 5 dp converted to pixels, and no placeholders.
        smallRoundedOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CustomRoundedBitmapDisplayer(NetworkUtils.dp2px(5), 3))
                .build();
    }

    /**
     * Sets up MessageCenter, then subscribes an AccountChangeListener bound to this app.
     */
    private void initMessageCenter() {
        MessageCenter.init(this);
        MessageCenter.addListener(new AccountChangeListener(this));
    }

    /**
     * Creates a throwaway WebView to read the system's default user agent, but only while
     * AdManager has none stored; if creation fails, the error is printed and the value stays
     * empty.
     */
    private void initUserAgent() {
        if (TextUtils.isEmpty(AdManager.getInstance().getUserAgent())) {
            try {
                WebView webView = new WebView(this);
                String userAgent = webView.getSettings().getUserAgentString();
                AdManager.getInstance().setUserAgent(userAgent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveStartTime() {
        AdManager.getInstance().setAppStartTime(System.currentTimeMillis());
    }

    /**
     * Resets state without ending the process. It clears search and session data, finishes every
     * stacked activity, rearms firstStart so the next start only records the time, clears ad
     * reports and both cover-bitmap caches, then runs initPushService again.
     */
    public void disableOppoFinalizerWatchdog() {
        SearchManager.getInstance().clear();
        SessionManager.getInstance().reset();
        // Popping empties the stack as it goes, so the loop ends even though finish only schedules
        // the close.
        while (!this.activityStack.isEmpty()) {
            Activity activity = this.activityStack.pop();
            activity.finish();
        }
        this.inBackground = false;
        this.firstStart = true;
        AdvertReporter.clearAll();
        com.ixneren.reader.util.ShelfCoverBitmaps.clearCache();
        com.ixneren.reader.util.AddShelfCoverBitmaps.clearCache();
        initPushService();
    }

    /**
     * Finishes every stacked activity, empties the stack and then ends all app processes, so the
     * caller does not continue after this.
     */
    public void updateScreenSize() {
        Iterator iterator = this.activityStack.iterator();

        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            activity.finish();
        }

        this.activityStack.clear();
        this.killAllProcesses();
    }


    /**
     * Returns the live map itself, including entries added by registerManager.
     */
    public Map loadPackageInfo() {
        return this.adverts;
    }

    /**
     * Takes the strings returned for the keys "channel" and "channelName", falls back to "1062"
     * and "default" when either is empty, and stores them as app id and app channel. The HTTP
     * headers and analytics properties read both back.
     */
    public void initCockroach() {
        String appId = WalleChannelReader.a(this, "channel");
        String appChannel = WalleChannelReader.a(this, "channelName");
        if (TextUtils.isEmpty(appId)) {
            appId = "1062";
        }

        if (TextUtils.isEmpty(appChannel)) {
            appChannel = "default";
        }
            setAppId(appId);
            setAppChannel(appChannel);
    }

    /**
     * Returns coverOptions, null until initImageLoader has run.
     */
    public DisplayImageOptions initLogger() {
        return this.coverOptions;
    }

    public DisplayImageOptions preInitUmeng() {
        return this.defaultImageOptions;
    }

    public DisplayImageOptions getBannerOptions() {
        return this.bannerOptions;
    }

    public DisplayImageOptions getSmallRoundedOptions() {
        return this.smallRoundedOptions;
    }

    /**
     * Prefers the slider that saveSlider cached under "slider_json_data"; otherwise it parses a
     * bundled asset, picking the 7.0 file when NetworkUtils.isVersion7 is true. If the asset
     * cannot be read, the result is null, and a parsed result is not written back to the cache.
     */
    public SliderBean getSlider() {
        SliderBean slider = (SliderBean) AppCacheManager.get(this).getAsObject("slider_json_data");
        if (slider == null) {
            String assetPath = NetworkUtils.isVersion7() ? "slider_data/slider_json_data_7.0.json" : "slider_data/slider_json_data.json";
            InputStream stream = null;
            try {
                stream = getAssets().open(assetPath);
                String json = BookFileUtils.readStream(stream);
                slider = JsonUtils.fromJson(json, SliderBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not reading succeeded.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return slider;
    }

    public DisplayImageOptions getRoundedOptions() {
        return this.roundedOptions;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Passes true to setFlag only when the value for "single" equals "true" ignoring case; an
     * empty value or any other text gives false.
     */
    public void initSingleChannel() {
        String single = WalleChannelReader.a(this, "single");
        if (TextUtils.isEmpty(single)) {
            this.setFlag(false);
        } else if (single.toLowerCase().equals("true")) {
            this.setFlag(true);
        } else {
            this.setFlag(false);
        }
    }

    /**
     * Reads through getInstance(), so setInstance must have run first, as onCreate ensures. The
     * app id is sent twice, as cnid and as channelId, next to version name and code, app channel,
     * package name, SDK level and hobby code.
     */
    public HttpHeaders getHttpHeaders() {
        GlobalApp app = GlobalApp.getInstance();
        HttpHeaders headers = new HttpHeaders();
        headers.put("uid", app.getAccountId() + "");
        headers.put("uuid", NetworkUtils.getUuid());
        headers.put("cnid", app.getAppId());
        headers.put("version", app.getVersionName());
        headers.put("umeng", app.getAppChannel());
        headers.put("packname", app.getPackageName());
        headers.put("oscode", Build.VERSION.SDK_INT + "");
        headers.put("vcode", app.getVersionCode() + "");
        headers.put("other", "a");
        headers.put("channelId", app.getAppId());
        headers.put("platform", "android");
        headers.put("preference", String.valueOf(getHobbyCode()));
        try {
            // Encoding keeps the header value URL-safe; for this plain ASCII name the result is
            // unchanged, "demoreader".
            headers.put("appname", URLEncoder.encode("demoreader", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return headers;
    }

    public String getUserAgent() {
        return AdManager.getInstance().getUserAgent();
    }

    public DisplayImageOptions getSliderHeaderOptions() {
        return this.sliderHeaderOptions;
    }

    /** The reading preference ("男生"/"女生") that the ad reports send as the user's gender. */
    public String getGender() {
        return getUserHobby();
    }

    /** The ad view the ad loaders hand to GDT's native ad (set by whoever shows it). */
    private android.view.View adView;

    public android.view.View getAdView() {
        return adView;
    }

    public void setAdView(android.view.View adView) {
        this.adView = adView;
    }

    public String getUserHobby() {
        String userHobby = HobbyPrefs.getInstance().getString("user_hobby");
        return userHobby;
    }

    /**
     * Example: "男生" gives 1, "女生" gives 0, and any other stored value gives 2. The stored string
     * must not be null here, because equals is called on it.
     */
    public int getHobbyCode() {
        String userHobby = HobbyPrefs.getInstance().getString("user_hobby");
        int hobbyCode = 0;
        if (userHobby.equals("男生")) {
            hobbyCode = 1;
        } else if (userHobby.equals("女生")) {
            hobbyCode = 0;
        } else {
            hobbyCode = 2;
        }
        return hobbyCode;
    }

    public int getActivityCount() {
        return this.activityCount;
    }

    /**
     * Starts the stats tracker, then Sensors analytics with logging on only when the build is not
     * a release; onCreate calls this in the main process when isVersionTrusted holds.
     */
    public void initPush() {
        this.statsTracker = new StatsTrackerImpl();
        this.statsTracker.init(this);
        boolean isRelease = isRelease();
        initSensorsAnalytics(isRelease);
    }

    public boolean isAnalyticsEnabled2() {
        return this.analyticsEnabled;
    }

    /**
     * Reads "hot_fix_is_ready" from the "sophix_key" preferences, false when absent; mode 4 equals
     * Context.MODE_MULTI_PROCESS.
     */
    public boolean isHotFixReady() {
        SharedPreferences prefs = getSharedPreferences("sophix_key", 4);
        return prefs.getBoolean("hot_fix_is_ready", false);
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isSingleChannel() {
        return this.singleChannel;
    }

    /**
     * Only the main process, whose name equals the package name, reports online duration; an
     * unknown process name returns at once.
     */
    public void initPushService() {
        String curProcessName = NetworkUtils.getCurProcessName(this);
        if (TextUtils.isEmpty(curProcessName)) {
            return;
        }
        if (this.getPackageName().equals(curProcessName)) {
            ReadTimeTracker.getInstance().reportOnlineDuration();
        }
    }

    @Override
    public void onCreate() {
        WebViewLog.info(TAG, "GlobalApp onCreate ");
        // The singleton comes first because later steps, getHttpHeaders inside initNetwork among
        // them, reach it through getInstance().
        setInstance(this);
        // App id and channel must be known before the network headers and analytics properties are
        // built from them.
        initCockroach();
        initSingleChannel();
        GlobalConstants.init(this);
        this.preloadAsyncTask();
        DBManager.init(this);
        super.onCreate();
        // Must be set before initImageLoader, which reads it for the banner corners.
        this.cornerRadius = 8;
        initNetwork(this);
        this.initImageLoader();
        this.initUserAgent();
        // With no process name, the URL and main-process steps below are skipped; URL tables load
        // in every named process, the local interface list only in the main one.
        String curProcessName = NetworkUtils.getCurProcessName(this);
        if (!TextUtils.isEmpty(curProcessName)) {
            UrlManager.init();
            if (GlobalApp.this.getPackageName().equals(curProcessName)) {
                DynamicUrlManager.getInstance().loadLocalInterfaceList();
            }
        }
        this.initMessageCenter();
        AppStartup.init();
        this.processName = curProcessName;
        WebViewLog.info(TAG, "GlobalApp onCreate curProcessName " + curProcessName);
        if (!TextUtils.isEmpty(curProcessName)) {
            // Main process only: asset scan, activity counting through ActivityCountTracker and,
            // when the version is trusted, analytics, push and ad SDKs.
            if (GlobalApp.this.getPackageName().equals(curProcessName)) {
                BookshelfManager.getInstance().requestAssetScan();
                this.inBackground = false;
                this.firstStart = true;
                registerActivityLifecycleCallbacks(new ActivityCountTracker(this));
                if (isVersionTrusted()) {
                    initPush();
                    JPushManager.init();
                    AdInitializer.getInstance().initAdSdks(this, curProcessName);
                }
            }

        }
        // The previous handler is saved before crashHandler replaces it, so crashes during the
        // earlier steps still reach the handler that was installed before.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
        saveStartTime();
        disableHiddenApiWarning();
        registerModules();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Overwrites the count that getActivityCount returns.
     */
    @Override
    public void setActivityCount(int count) {
        this.activityCount = count;
    }


    public static void setInstance(GlobalApp app) {
        GlobalApp.instance = app;
    }

    /*网络初始化*/
    private void initNetwork(Application application) {
        //初始化OkHttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        //添加log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);  //log打印级别
        loggingInterceptor.setLogLevel(Level.INFO);                //log颜色级别
        builder.addInterceptor(loggingInterceptor);
        //https的全局访问规则
        SslUtils.SslParams sslParams = SslUtils.createSslParams();
        // The socket factory and trust manager from SslUtils.createSslParams apply to every
        // request made through this client.
        builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);

        // getHttpHeaders runs once at this point, so values such as uid and preference in the
        // common headers are those computed during onCreate.
        HttpRequests.getInstance().init(application).setOkHttpClient(builder.build()).setCacheMode(CacheMode.NO_CACHE)//全局统一缓存模式
                .setCacheTime(-1L)    //缓存时间
                .setRetryCount(0)  //全局统一超时重连次数
                .addCommonHeaders(getHttpHeaders());
    }

    /**
     * A null slider is ignored, so the cached one is never replaced by null.
     */
    public void saveSlider(SliderBean slider) {
        if (slider != null)
            AppCacheManager.get(this).put("slider_json_data", slider);
    }

    /**
     * The server URL is the sensorsServer domain followed by its request address. App id, channel,
     * app name and platform are registered as super properties, which go with every event.
     */
    public void initSensorsAnalytics(final boolean isRelease) {
        final String sensorsUrlValue = ""+ UrlManager.ApiEndpoints.sensorsServer().getDomainName() + UrlManager.ApiEndpoints.sensorsServer().getRequestAddress();
        SAConfigOptions options = new SAConfigOptions(sensorsUrlValue);

        options.setAutoTrackEventType(3);
        options.enableLog(!isRelease);
        options.enableJavaScriptBridge(false);//不采集h5页面的js数据
        options.enableHeatMap(true);
        SensorsDataAPI.startWithConfigOptions(this, options);
        try {
            JSONObject properties = new JSONObject();
            properties.put("cn_id", getInstance().getAppId());
            properties.put("umeng_name", getInstance().getAppChannel());
            properties.put("appname", "demoreader");
            properties.put("PlatformType", "Android");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AccountData accountData = GlobalApp.getInstance().loadAccount();
            // An id of -1 counts as no signed-in user, so no login is reported.
            if (accountData != null && accountData.getId() != -1) {
                SensorsTracker.getInstance().reportAccountLogin(accountData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setFlashAdInterval(long timeMinute) {
        // Zero keeps the current interval; any other value, negative included, replaces it after
        // conversion from minutes to milliseconds.
        if(timeMinute==0){
            return;
        }else {
            // Example: 5 gives 5 × 60 × 1000 = 300000 ms; the arithmetic is done in long, so large
            // minute counts do not wrap as int would.
            flashAdIntervalMs=timeMinute * 60 * 1000;
        }
    }

    // ---- Accessors under the names the rest of the app calls them ----

    /** True until the main frame has opened once in this process. */
    public boolean isColdStart = true;
    /** The book open in the reader ("" when none). */
    public static String currentBookId = "";
    public static boolean iksBookOpened;
    public static boolean skipContinueReading;
    public static boolean wifiWarningShown;
    public static boolean suspendViewHidden;
    public static boolean suspendControllerClosed;
    private boolean wakeReported;

    /** Keeps an ad SDK's render manager under its class name (read back through loadPackageInfo). */
    @SuppressWarnings("unchecked")
    public void registerManager(String className, Object manager) {
        ((Map) this.adverts).put(className, manager);
    }

    /** Push tags: the channel and the version this install belongs to. */
    public String getChannelTag() {
        // Example: app channel "default" gives "channel_default".
        return "channel_" + getAppChannel();
    }

    public String getVersionTag() {
        // Example: a version name "X" gives "version_X".
        return "version_" + getVersionName();
    }

    /** The store tab chosen last ("" for the default tab). */
    public String getSelectedTabName() {
        return AdManager.getInstance().getString("selected_tab_name");
    }

    /** The reading preference sent with shelf requests: the hobby code (1 boys, 0 girls, 2 any). */
    public int getReadPreference() {
        return getHobbyCode();
    }

    /** Records when the exit dialog's "stay" choice was taken. */
    public void handleExitDialogAction(Context context) {
        AdManager.getInstance().putLong("exit_dialog_action_time", System.currentTimeMillis());
    }

    /** Ad exposure reports (third-party SDK and the app's own) are on. */
    public boolean isReportEnabled() {
        return analyticsEnabled;
    }

    /**
     * Returns the same field as isReportEnabled and isAnalyticsEnabled2, all set by
     * setAnalyticsEnabled.
     */
    public boolean isSdkReportEnabled() {
        return analyticsEnabled;
    }

    /** The reading-flow promotion needs the "allow promotion" setting. */
    public boolean canShowPromote() {
        return AdManager.getInstance().getBoolean("allow_promote");
    }

    /** The competitive page uses the older title request. */
    public boolean isNewModel() {
        return false;
    }

    /** Values packed into the APK's channel block (read with the channel reader). */
    public static class Config {
        /**
         * A key counts as present only when its value is non-empty, so an empty value reads as
         * absent.
         */
        public boolean hasKey(String key) {
            return !TextUtils.isEmpty(getValue(key));
        }

        public String getValue(String key) {
            // Uses the static instance, so Config only works after setInstance has run.
            return WalleChannelReader.a(instance, key);
        }

        /** Remembers the package that recommends free books (the shelf's "freebook_recommend" group). */
        public void applyFreeBookRecommend(String packageName) {
            AdManager.getInstance().putString("freebook_recommend", packageName);
        }
    }

    /**
     * Config has no fields, so a fresh instance per call behaves the same as any other.
     */
    public static Config getConfig() {
        return new Config();
    }

    /** Clears the signed-in user's local data (shelf books and earning records) on logout. */
    public static class DataHelper {
        /**
         * Deletes every shelf book by passing the shelf's JSON list to deleteBooks, then clears
         * earning items; a RemoteException from any of these calls is printed and stops the
         * remaining steps.
         */
        public void clearData() {
            DBManager db = DBManager.getInstance();
            try {
                db.deleteBooks(db.getAllShelfBooksJson());
                db.clearEarnItems();
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static DataHelper getDataHelper() {
        return new DataHelper();
    }

    /**
     * getApp, getContext and getAppContext return the same singleton, null before setInstance.
     */
    public static GlobalApp getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * getAccountData, getAccount and getUser_2 all forward to loadAccount.
     */
    public AccountData getAccountData() {
        return loadAccount();
    }

    public AccountData getAccount() {
        return loadAccount();
    }

    public AccountData getUser_2() {
        return loadAccount();
    }

    /**
     * setAccountData and setUser both forward to setAccount.
     */
    public void setAccountData(AccountData account) {
        setAccount(account);
    }

    public void setUser(AccountData account) {
        setAccount(account);
    }

    /**
     * getMyUserId below returns the same id as text, e.g. 42 gives "42".
     */
    public int getUserId() {
        return getAccountId();
    }

    public String getMyUserId() {
        return String.valueOf(getAccountId());
    }

    public boolean isLogEnabled() {
        return !isRelease();
    }

    /**
     * Unlike isLogEnabled, this is also true for a release build when debugMode is set.
     */
    public boolean isDebug() {
        return debugMode || !isRelease();
    }

    /**
     * getChannelId and getCnid both return the app id set in initCockroach, which is also the
     * value of the cnid and channelId headers.
     */
    public String getChannelId() {
        return getAppId();
    }

    public String getCnid() {
        return getAppId();
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public DisplayImageOptions getImageOptions() {
        return this.defaultImageOptions;
    }

    /**
     * Same lookup as getSlider: cache first, then the bundled asset.
     */
    public SliderBean getSavedSlider() {
        return getSlider();
    }

    /** The bookshelf tab is always offered. */
    public boolean isShowBookShelf() {
        return true;
    }

    /**
     * Alias of pushActivity; an activity already on the stack is pushed again.
     */
    public void addActivity(Activity activity) {
        pushActivity(activity);
    }

    public boolean isWakeReported() {
        return wakeReported;
    }

    public void setWakeReported(boolean reported) {
        this.wakeReported = reported;
    }

    /** Global flags from the build: a debuggable build runs in debug mode. */
    public void initGlobalSettings() {
        // The debuggable bit of the application flags decides debugMode, overwriting any value set
        // before.
        debugMode = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
