/*
 * Loads, caches and delivers ad data for ad positions identified by string keys, and sends show,
 * exposure and click reports. Callers go through the shield checks (isAdShielded,
 * isShieldedByConfig), then requestAd or a related request method sends a GET on one shared
 * OkHttpClient, tagged with the position key so an earlier call for the same key is cancelled
 * first. Responses are parsed into AdvertData, written into adCache and the two cached slots, and
 * posted to the main thread for an AdListener or the EventBus. A lazily started single-thread
 * queue downloads files and reports each result back on the main thread. All state is static and
 * shared, and most of it is read and written without locking.
 */
package com.ixneren.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.ads.bean.ADBean;
import com.ixneren.ads.bean.AdConfigBean;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.ads.bean.RemoveAdsRecord;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.ShieldData;
import com.ixneren.readerapi.network.FileDownloader;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.util.AdShieldSettings;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.util.JsonFieldReader;
import com.common.libraries.log.TaskRunner;
import com.common.libraries.log.WebViewLog;
import ad.bidding.BidManager;
import ad.internal.HttpRequests;
import com.cysanor.base.okutil.interceptor.HttpLoggingInterceptor;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    /**
     * Tag used for the WebViewLog.info calls in this class.
     */
    static final String TAG = "s";

    /**
     * Display lifetime in seconds, applied when a parsed GG-31 or GG-78 ad has showTime 0. The
     * getters multiply by 1000, so 180 keeps an ad valid for 180000 ms after its request time.
     */
    private static final int SHOW_TIME_DEFAULT = 180;

    /**
     * Created on the main looper by whichever path needs it first. Every listener callback and
     * download result runs through it, so delivery always happens on the main thread.
     */
    private static Handler mainHandler;

    /**
     * Last ad parsed for GG-31 outside bidding mode. It is cleared on an empty or malformed
     * response, by clearAdSlot, or one second after getPrimaryAdWithRefresh(true).
     */
    static AdvertData cachedPrimaryAd;

    /**
     * Last ad parsed for GG-78, stored whether or not bidding is on, and cleared the same ways as
     * cachedPrimaryAd.
     */
    static AdvertData cachedSecondaryAd;

    /**
     * While true, the next GG-31 (or GG-78) response is pushed to listeners. Once it flips to
     * false, later responses only refresh the cache, and nothing in this class sets it back to
     * true.
     */
    public static boolean primaryFirstLoad = true;
    public static boolean secondaryFirstLoad = true;

    /**
     * 下载队列
     */
    private static ExecutorService executor;
    /**
     * Created in enqueueDownload and drained by DownloadQueueRunnable, whose loop runs for as long
     * as this field is non-null.
     */
    static LinkedBlockingQueue<DownloadTask> downloadQueue;
    //缓存广告数据
    public static ArrayList<AdvertData> cachedAdList;

    private static List<String> pendingAdIds = new ArrayList<>();


    /**
     * Lazily created by getShieldDataCache. It is read under the keys "remove_read_count",
     * "shield_ads" and "ad_shield".
     */
    private static AppCacheManager shieldDataCache;

    /**
     * Built by whichever of requestAd, requestInterstitialAd or requestDefaultRecommend runs
     * first, so its read and write timeouts are 2 s or 1 s depending on that order. All three
     * cancel by position tag on this client.
     */
    static OkHttpClient httpClient;

    /**
     * Rewritten by refreshShieldedAdIds. As a CopyOnWriteArrayList, the loop in resetShieldedAds
     * iterates a snapshot and does not throw if the list is cleared and refilled at the same time.
     */
    private static List<String> shieldedAdIds = new CopyOnWriteArrayList<>();

    /**
     * Only keys already present are ever written (see updateAdCache), so a position must be seeded
     * here or by resetShieldedAds before its results are kept. Null values mean "no data yet".
     */
    public static HashMap<String, AdvertData> adCache = new HashMap<>();

    /**
     * Set true when any position returns a bidding-format response, and set false by a non-bidding
     * response for GG-31 or GG-99. It decides whether GG-31 callers get the single ad or
     * cachedAdList.
     */
    public static boolean adConfigLoaded = false;

    /**
     * Same idea for GG-30: only when it is true does a GG-30 response go out as a list through
     * notifyAdList.
     */
    public static boolean ga30ConfigLoaded = false;

    /**
     * Type codes passed to UrlManager.getAdvertReportUrl. ReportResponseCallback forwards replies
     * only for 6 and 8.
     */
    public static final int REPORT_TYPE_REQUEST = 3;

    public static final int REPORT_TYPE_SHOW_FAIL = 3;
    public static final int REPORT_TYPE_CLOSE = 4;
    public static final int REPORT_TYPE_EXPOSURE = 6;
    public static final int REPORT_TYPE_CLICK = 8;

    static {
        shieldedAdIds.add("GG-23");
        shieldedAdIds.add("GG-31");
        shieldedAdIds.add("GG-30");
        shieldedAdIds.add("GG-72");
        shieldedAdIds.add("GG-78");
        shieldedAdIds.add("GG-80");
        shieldedAdIds.add("GG-84");
        shieldedAdIds.add("GG-85");
        shieldedAdIds.add("GG-86");
        shieldedAdIds.add("GG-87");

        adCache.put("GG-23", null);
        adCache.put("GG-84", null);
        adCache.put("GG-85", null);
        adCache.put("GG-86", null);
        adCache.put("GG-87", null);
        adCache.put("GG-88", null);
        adCache.put("GG-80", null);
    }

    /**
     * Holds only static members, so no instance is ever needed.
     */
    private AdManager() {
    }

    /**
     * 根据去广告记录判断广告位是否屏蔽
     */
    private static boolean shouldShieldAd(String advertId) {
        // Any id outside shieldedAdIds is shielded at once. An id on the list is shielded when
        // there is no removal record, when the record says the current chapter's ads are removed,
        // or when the cached "shield_ads" flag is "true". Example: GG-31 on the list, a record
        // with isRemoveCurrentChapterAd false and shield_ads "false" gives false, so the ad may
        // show.
        if (shieldedAdIds.contains(advertId)) {
            RemoveAdsRecord removeAdsRecord = (RemoveAdsRecord) getShieldDataCache().getAsObject("remove_read_count");
            if (removeAdsRecord == null || removeAdsRecord.isRemoveCurrentChapterAd()) {
                return true;
            }
            String shieldAds = getShieldDataCache().getAsString("shield_ads");
            if (!TextUtils.isEmpty(shieldAds) && shieldAds.equals("true")) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order: top-level shield or VIP means shielded. A shield-ad account goes
     * through shouldShieldAd when new and is shielded outright otherwise. Any other account is
     * shielded only when the id is on the list and the stored shield time is positive. With no
     * loaded account, nothing is shielded.
     */
    public static boolean isAdShielded(String advertId) {
        AccountData account = GlobalApp.getInstance().loadAccount();
        if (account != null) {
            if (account.isTopShieldAd()) {
                return true;
            }
            //用户是否vip
            if (account.isVip()) {
                return true;
            }
            // Runs on every call that gets past the VIP check, so the list tracks the latest
            // reward ids in ReadSettings before the membership tests below.
            refreshShieldedAdIds();
            if (account.isShieldAd()) {
                if (account.isNew()) {
                    return shouldShieldAd(advertId);
                } else {
                    return true;
                }
            }
            long shieldTime = AdShieldSettings.getInstance().getShieldTime();
            if (shieldedAdIds.contains(advertId) && shieldTime > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isShieldedByConfig(String advertId) {
        // Uses the server shield data cached under "ad_shield", matched with contains on the value
        // getAdvId returns. With nothing cached, the position is not shielded.
        ShieldData shieldData = (ShieldData) getShieldDataCache().getAsObject("ad_shield");
        if (shieldData != null) {
            //判断需要屏蔽的id是否存在
            if (shieldData.getData().getAdvId().contains(advertId)) {
                return true;
            }
        }
        return false;
    }

    public static AdvertData getPrimaryAd() {
        // Returns the slot only while requestTime + showTime*1000 is still ahead of now. Example:
        // requestTime 1000000 with showTime 180 stays valid until 1180000 ms, and returns null
        // from then on.
        if (cachedPrimaryAd == null) {
            return null;
        }

        //判断显示是否过期
        if (cachedPrimaryAd.getRequestTime() + cachedPrimaryAd.getShowTime() * 1000 > System.currentTimeMillis()) {
            return cachedPrimaryAd;
        }
        return null;
    }

    public static AdvertData getSecondaryAd() {
        // Applies the same expiry rule as getPrimaryAd, here to the GG-78 slot.
        if (cachedSecondaryAd == null) {
            return null;
        }

        //判断显示是否过期
        if (cachedSecondaryAd.getRequestTime() + cachedSecondaryAd.getShowTime() * 1000 > System.currentTimeMillis()) {
            return cachedSecondaryAd;
        }
        return null;
    }

    public static AdvertData getPrimaryAdIfAllowed() {
        // Applies the same expiry rule, then the account shield check for GG-31. The server shield
        // list from isShieldedByConfig is not consulted here.
        if (cachedPrimaryAd == null) {
            return null;
        }

        //判断显示是否过期
        if (cachedPrimaryAd.getRequestTime() + cachedPrimaryAd.getShowTime() * 1000 > System.currentTimeMillis()) {
            if (isAdShielded("GG-31")) {
                return null;
            } else {
                return cachedPrimaryAd;
            }
        }
        return null;
    }

    public static boolean hasSecondaryAd() {
        // Answers the same question as getSecondaryAd returning non-null, without handing out the
        // ad.
        if (cachedSecondaryAd == null) {
            return false;
        }

        //判断显示是否过期
        return cachedSecondaryAd.getRequestTime() + cachedSecondaryAd.getShowTime() * 1000 > System.currentTimeMillis();
    }

    public static void fetchAdSwitches() {
        // Offline calls return without a request. The response is handled by AdSwitchesCallback.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String url = UrlManager.ApiEndpoints.adSwitchApi().toString();
        HttpRequests.get(url).execute(new AdSwitchesCallback());
    }

    public static void runOnWorkerThread() {
        // Hands DailyAdRefreshTask to TaskRunner. The task only starts the asynchronous
        // init-config request.
        TaskRunner.execute(new DailyAdRefreshTask());
    }

    public static void resetShieldedAds() {
        // After the list is refreshed, each listed id gets a null entry. This drops any cached
        // data and also registers the key, so updateAdCache stores that position's future results.
        refreshShieldedAdIds();
        for (String advertId : shieldedAdIds) {
            adCache.put(advertId, null);
        }
    }

    static synchronized AppCacheManager getShieldDataCache() {
        // Synchronized so concurrent first callers share one AppCacheManager instance.
        if (shieldDataCache == null) {
            shieldDataCache = AppCacheManager.get(GlobalApp.getInstance());
        }
        return shieldDataCache;
    }

    private static void refreshShieldedAdIds() {
        // Takes the comma-separated reward ids from ReadSettings, such as "GG-31,GG-78", or uses
        // the built-in nine ids when none are stored. The list is cleared and then refilled, so a
        // concurrent contains can briefly see it empty.
        String prefAd = ReadSettings.getInstance().getRewardAdvId();
        List<String> rewardsSid = AdManager.parseIdList(prefAd);
        if (rewardsSid == null || rewardsSid.size() == 0) {
            shieldedAdIds.clear();
            shieldedAdIds.add("GG-31");
            shieldedAdIds.add("GG-30");
            shieldedAdIds.add("GG-72");
            shieldedAdIds.add("GG-78");
            shieldedAdIds.add("GG-80");
            shieldedAdIds.add("GG-84");
            shieldedAdIds.add("GG-85");
            shieldedAdIds.add("GG-86");
            shieldedAdIds.add("GG-87");
        } else {
            shieldedAdIds.clear();
            shieldedAdIds.addAll(rewardsSid);
        }
    }

    public static void reportShieldStation(AdvertData adv) {
        // Stores the ad's shieldAdStation string as the reward id list, so the next
        // refreshShieldedAdIds adopts it as the shield list.
        String shieldStation = adv.getShieldAdStation();
        ReadSettings.getInstance().setRewardAdvId(shieldStation);
    }

    public static void reportShow(String advId, int adId, int newsId) {
        // Show reports use type 0.
        sendAdReport(0, advId, adId, newsId);
    }

    public static void reportExposure(String advId, int adId, int newsId) {
        // Sends type 6; ReportResponseCallback passes its reply on to AdvertReporter.
        sendAdReport(REPORT_TYPE_EXPOSURE, advId, adId, newsId);
    }

    public static List<String> parseIdList(String ids) {
        // Never returns null. Pieces are not trimmed, so "GG-31, GG-78" yields " GG-78" with a
        // leading space, which will not match "GG-78". Trailing empty pieces are dropped by
        // String.split.
        if (TextUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        try {
            String[] arrs = ids.split(",");
            list.clear();
            for (String s : arrs) {
                list.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取广告位配置的appKey
     */
    public static String getAppKeyForAd(String advertId) {
        // Falls back to "" when configs are missing, the position has no entry, or its bean is
        // null.
        Map<String, ADBean> configMap = AdConfigManager.getInstance().getAdConfigs();
        if (configMap != null && configMap.containsKey(advertId)) {
            ADBean adBean = configMap.get(advertId);
            if (adBean != null) {
                return adBean.getAppKey();
            }
        }
        return "";
    }

    public static void fetchInitAdConfig() {
        // Offline calls do nothing. Otherwise it POSTs, and InitAdConfigCallback handles the
        // reply.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        HttpRequests.post(UrlManager.getInitAdConfigUrl()).execute(new InitAdConfigCallback());
    }

    private static void clearAdSlot(String posKey) {
        // GG-31 and GG-78 only lose their cached slot and no one is notified. Every other position
        // gets an invisible AdvertData with the error flag, posted with no listener, so it reaches
        // the EventBus. A failure result is then reported in both cases.
        if ("GG-31".equals(posKey)) {
            cachedPrimaryAd = null;
        } else if ("GG-78".equals(posKey)) {
            cachedSecondaryAd = null;
        } else {
            AdvertData advert = new AdvertData();
            advert.setAdvId(posKey);
            advert.setVisiable(false);
            advert.setError(true);
            notifyAd(advert, null);
        }
        AdvertReporter.onAdResult(posKey, null, true);
    }

    /**
     * One queued download: a URL and an optional listener. It runs on the executor thread that
     * DownloadQueueRunnable drives.
     */
    static class DownloadTask {

        String url;

        DownloadListener2 listener;

        public DownloadTask(String url, DownloadListener2 listener) {
            this.url = url;
            this.listener = listener;
        }

        public void download() {
            // A file already in DOWNLOAD_DIR under the URL's last path segment counts as success
            // without any network call (for "a/img/b.png" it checks DOWNLOAD_DIR + "/b.png").
            // Offline or an exception gives false. The finally block posts the result to the main
            // thread even after an exception; with no listener, nothing is posted.
            boolean result = false;
            try {
                if (BookFileUtils.isFileExist(GlobalConstants.DOWNLOAD_DIR + "/" + url.substring(url.lastIndexOf("/") + 1))) {
                    result = true;
                } else if (NetworkUtils.isNetworkAvailable()) {
                    result = FileDownloader.download(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (null != this.listener) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                    mainHandler.post(new DownloadResultRunnable(this, result));
                }
            }
        }
    }

    /**
     * Carries a download result to the main thread so onDownloaded always runs there.
     */
    private static class DownloadResultRunnable implements Runnable {

        AdManager.DownloadTask task;

        boolean result;

        DownloadResultRunnable(AdManager.DownloadTask task, boolean result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            task.listener.onDownloaded(task.url, result);
        }
    }

    /**
     * Single instance stored in hideSecondaryAdRunnable, so removeCallbacks can find a pending
     * post by identity.
     */
    private static class HideSecondaryAdRunnable implements Runnable {

        @Override
        public void run() {
            cachedSecondaryAd = null;
        }
    }

    /**
     * Runs fetchInitAdConfig; it is started through runOnWorkerThread.
     */
    public static class DailyAdRefreshTask implements Runnable {

        @Override
        public void run() {
            fetchInitAdConfig();
        }
    }

    private static class PluginAdCallback extends JsonCallback<InitAdPluginBean> {

        private String posKey;

        PluginAdCallback(String posKey) {
            this.posKey = posKey;
        }

        @Override
        public void onSuccess(Response<InitAdPluginBean> response) {
            InitAdPluginBean body = response.body();
            if (body != null && body.getCode() == 0) {
                List<AdvertData> ads = body.getData();
                if (ads != null && ads.size() > 0) {
                    AdvertData adData = ads.get(0);
                    adData.setVisiable(true);
                    AdvertReporter.onAdResult(posKey, adData, false);
                    notifyAd(adData, null);
                    return;
                }
            }
            handleAdError(posKey);
        }
    }

    static void handleAdError(String posKey) {
        // Package-visible entry to clearAdSlot, so the failure handling stays the same for every
        // caller.
        clearAdSlot(posKey);
    }

    /**
     * Handles replies for requestDefaultRecommend. On success the first ad, kept invisible, goes
     * to the caller's listener, into adCache and to AdvertReporter. A null body, a nonzero code or
     * an empty list all end in clearAdSlot.
     */
    private static class AdvertDataCallback extends JsonCallback<AdvertRequList> {

        private String posKey;

        private AdListener listener;

        AdvertDataCallback(String posKey, AdListener listener) {
            this.posKey = posKey;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Response<AdvertRequList> response) {
            AdvertRequList body = response.body();
            if (body == null) {
                clearAdSlot(posKey);
                AdvertReporter.onAdResult(posKey, null, true);
            }
            if (body != null && body.getCode() == 0) {
                List<AdvertData> ads = body.getData();
                if (ads != null && ads.size() > 0) {
                    AdvertData ad = ads.get(0);
                    ad.setVisiable(false);
                    notifyAd(ad, listener);
                    updateAdCache(posKey, ad);
                    AdvertReporter.onAdResult(posKey, ad, false);
                } else {
                    clearAdSlot(posKey);
                    AdvertReporter.onAdResult(posKey, null, true);
                }
                return;
            }
            clearAdSlot(posKey);
            AdvertReporter.onAdResult(posKey, null, true);
        }
    }

    public static void fetchAdConfig() {
        // The URL is the config API domain plus its path with the extra query parameters added by
        // UrlManager. Only a code-0 body is merged into AdConfigManager, and failures leave the
        // current config in place.
        String adConfigUrl = UrlManager.ApiEndpoints.adConfigApi().getDomainName() + UrlManager.getUrlForMoreParams(UrlManager.ApiEndpoints.adConfigApi().getRequestAddress());

        HttpRequests.post(adConfigUrl).execute(new JsonCallback<AdConfigBean>() {
            @Override
            public void onSuccess(Response<AdConfigBean> response) {
                AdConfigBean body = response.body();
                if (body != null && body.getCode() == 0) {
                    AdConfigManager.getInstance().mergeAdConfig(body);
                }
            }
        });
    }

    public static AdvertData getSecondaryAdWithRefresh(boolean clear) {
        // Returns the current unexpired GG-78 ad, read before any refresh. With clear set, the
        // slot is emptied one second later. Otherwise a new request is sent, and its parsed result
        // replaces the slot.
        if (isAdShielded("GG-78")) {
            return null;
        }
        if (isShieldedByConfig("GG-78")) {
            return null;
        }
        AdvertData adData = getSecondaryAd();

        // Cancels any hide still pending, so only the latest call's decision applies. A refresh
        // call also cancels a hide scheduled earlier.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(hideSecondaryAdRunnable);
        }

        if (clear) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(hideSecondaryAdRunnable, 1000);
        } else {
            requestAd("GG-78", -1, null, 0);
        }

        return adData;
    }

    public static AdvertData getPrimaryAdWithRefresh(boolean clear) {

        if (isAdShielded("GG-31")) {
            return null;
        }

        if (isShieldedByConfig("GG-31")) {
            return null;
        }
        AdvertData adData = getPrimaryAd();

        if (mainHandler != null) {
            mainHandler.removeCallbacks(hidePrimaryAdRunnable);
        }

        if (clear) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(hidePrimaryAdRunnable, 1000);
        } else {
            requestAd("GG-31", -1, null, 0);
        }

        return adData;
    }

    /**
     * Kept as single instances because Handler.removeCallbacks matches by reference; a new
     * Runnable per call could not be cancelled.
     */
    private static Runnable hidePrimaryAdRunnable = new HidePrimaryAdRunnable();
    private static Runnable hideSecondaryAdRunnable = new HideSecondaryAdRunnable();

    private static class HidePrimaryAdRunnable implements Runnable {

        @Override
        public void run() {
            cachedPrimaryAd = null;
        }
    }

    static void parseAdListResponse(String posKey, String response, AdListener listener) {
        // Handles every requestAd reply. Without an enabled bid pool for the position, the body is
        // one ad object parsed by parseAdvert. With one, it holds an "adConfig" string that tunes
        // the pool and an "adList" array, each entry parsed into its own AdvertData. The result is
        // then cached, dispatched by position and reported.
        AdvertData advert = new AdvertData();
        advert.setAdvId(posKey);
        advert.setVisiable(false);
        advert.setError(false);
        ArrayList<AdvertData> adDatas = new ArrayList<>();
        boolean biddingResponse = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsObj = new JSONObject(response);
                // A position with no pool, or a disabled one, takes the single-ad path.
                if (BidManager.getPool(posKey) == null || !BidManager.getPool(posKey).isEnabled()) {
                    // Clearing the flag makes the GG-31 dispatch below send the single ad instead
                    // of cachedAdList.
                    if (TextUtils.equals("GG-31", posKey) || TextUtils.equals("GG-99", posKey)) {
                        adConfigLoaded = false;
                    }

                    if (TextUtils.equals("GG-30", posKey)) {
                        ga30ConfigLoaded = false;
                    }

                    // Passes adConfigLoaded as parseAdvert's bidding flag. For GG-31 it is false
                    // here, so the GG-31 slot gets filled, but for other positions it may still be
                    // true from an earlier bidding reply.
                    parseAdvert(jsObj, advert, posKey, adConfigLoaded);
                } else {
                    biddingResponse = true;
                    // Set before parsing, so the dispatch below and later loadAdWithListener calls
                    // treat these positions as list-based.
                    adConfigLoaded = true;
                    ga30ConfigLoaded = true;
                    String adConfig = JsonFieldReader.getString(jsObj, "adConfig");
                    String adList = JsonFieldReader.getString(jsObj, "adList");
                    String img = "";
                    int iaTime = 0;
                    String adInfo = "";
                    int adType = 0;
                    int adCount = 0;
                    if (TextUtils.isEmpty(adConfig)) {
                        // An empty adConfig turns the pool off, so this position's next reply goes
                        // through the single-ad path.
                        BidManager.getPool(posKey).setEnabled(false);
                    } else {
                        if (!TextUtils.isEmpty(adConfig)) {
                            JSONObject cfObj = new JSONObject(adConfig);
                            JsonFieldReader.getInt(cfObj, "adBidSize");
                            int adBidSwitch = JsonFieldReader.getInt(cfObj, "adBidSwitch");
                            int adCacheExp = JsonFieldReader.getInt(cfObj, "adCacheExp");
                            int sdkTimeout = JsonFieldReader.getInt(cfObj, "sdkTimeout");
                            iaTime = JsonFieldReader.getInt(cfObj, "iaTime");
                            // img is overwritten below with the "dat" value, so the iaBgImg read
                            // here does not reach the ads.
                            img = JsonFieldReader.getString(cfObj, "iaBgImg");
                            // Only an adBidSwitch of exactly 1 keeps the pool on; any other value,
                            // 0 included, disables it.
                            BidManager.getPool(posKey).setEnabled(adBidSwitch == 1);
                            BidManager.getPool(posKey).setTimeoutMinutes((long) adCacheExp);
                            BidManager.getPool(posKey).setRefreshIntervalMs(sdkTimeout);
                            adInfo = JsonFieldReader.getString(cfObj, "dai");
                            img = JsonFieldReader.getString(cfObj, "dat");
                            adType = JsonFieldReader.getInt(cfObj, "dast");
                            adCount = JsonFieldReader.getInt(cfObj, "daic");
                        }
                    }

                    if (!TextUtils.isEmpty(adList)) {
                        // Each entry starts as a fresh AdvertData pre-filled with the shared
                        // config values, then parseAdvert overlays that ad's own fields. The
                        // bidding flag is true here, so GG-31 entries are not placed in
                        // cachedPrimaryAd.
                        JSONArray adListJsonArray = new JSONArray(adList);
                        for (int i = 0; i < adListJsonArray.length(); i++) {
                            advert = new AdvertData();
                            advert.setAdvId(posKey);
                            advert.setVisiable(false);
                            advert.setIaTime(iaTime);
                            advert.setError(false);
                            advert.setDai(adInfo);
                            advert.setDat(img);
                            advert.setDast(adType);
                            advert.setDaic(adCount);
                            parseAdvert(adListJsonArray.getJSONObject(i), advert, posKey, adConfigLoaded);
                            // A failure in add, such as a NullPointerException when the list is
                            // null, is caught and printed, so the ad still reaches adDatas and the
                            // report.
                            if (TextUtils.equals("GG-31", posKey) || TextUtils.equals("GG-99", posKey)){ try {
                                cachedAdList.add(advert);
                            }catch (Exception e){
                                e.printStackTrace();
                            }}
                            adDatas.add(advert);
                            AdvertReporter.onAdResult(posKey, advert, false);
                        }
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the slot is cleared and the blank invisible advert is still
                // cached and dispatched below.
                advert.setVisiable(false);
                e.printStackTrace();
                if ("GG-31".equals(posKey)) {
                    cachedPrimaryAd = null;
                } else if ("GG-78".equals(posKey)) {
                    cachedSecondaryAd = null;
                }
            }
        } else {
            // An empty body clears the matching slot and sends out an invisible ad.
            if ("GG-31".equals(posKey)) {
                cachedPrimaryAd = null;
            } else if ("GG-78".equals(posKey)) {
                cachedSecondaryAd = null;
            }
            advert.setVisiable(false);
        }

        // advert is the last one built here. In bidding mode that is the last adList entry, or the
        // blank starting object when the list was empty.
        updateAdCache(posKey, advert);
        if ("GG-31".equals(posKey) || "GG-78".equals(posKey)) {
            // GG-31 and GG-78 are pushed only on their first reply. Example: the first GG-31 reply
            // with adConfigLoaded false calls notifyAd and clears primaryFirstLoad, and a second
            // reply only updates the cache. Later readers use the getters or loadAdWithListener.
            if (!adConfigLoaded && "GG-31".equals(posKey) && true == primaryFirstLoad) {
                primaryFirstLoad = false;
                notifyAd(advert, listener);
            }else if(adConfigLoaded && "GG-31".equals(posKey) && true == primaryFirstLoad){
                primaryFirstLoad = false;
                notifyAdList(cachedAdList, listener);
            }

            if ("GG-78".equals(posKey) && true == secondaryFirstLoad) {
                secondaryFirstLoad = false;
                notifyAd(advert, listener);
            }
        } else if ("GG-30".equals(posKey) && ga30ConfigLoaded) {
            notifyAdList(adDatas, listener);
        } else if ("GG-99".equals(posKey)) {
            notifyAdList(adDatas, listener);
        } else {
            notifyAd(advert, listener);
        }
        // In bidding mode each ad was already reported inside the loop, so it is not reported a
        // second time here.
        if (!biddingResponse) AdvertReporter.onAdResult(posKey, advert, false);
    }

    /**
     * 解析单条广告数据
     */
    private static void parseAdvert(JSONObject jsObj, AdvertData advert, String posKey, boolean bidding) throws JSONException {
        // Fields are filled only when the reply has a non-empty advId, and that advId replaces the
        // position key on the advert. The slot chosen below follows this advId, while clearing
        // follows posKey.
        String advId = JsonFieldReader.getString(jsObj, "advId");
        if (!TextUtils.isEmpty(advId)) {
            advert.setVisiable(true);
            advert.setAdvId(advId);
            advert.setSdkId(JsonFieldReader.getString(jsObj, "sdkId"));
            advert.setAdId(JsonFieldReader.getInt(jsObj, "adId"));
            advert.setId(JsonFieldReader.getInt(jsObj, "id"));
            Map<String, InitAdBean> initConfigs = AdConfigManager.getInstance().getInitAds();
            if (initConfigs != null && !initConfigs.isEmpty()) {
                for (String sdkKey : initConfigs.keySet()) {
                    // 对应SDK未启用时不再解析
                    if (advert.getSdkId().contains(sdkKey) && initConfigs.get(sdkKey).getEnabled() != 1) {
                        return;
                    }
                }
            }
            advert.setAdName(JsonFieldReader.getString(jsObj, "adname"));
            advert.setAdText(JsonFieldReader.getString(jsObj, "adtext"));
            advert.setUpanddown(JsonFieldReader.getInt(jsObj, "upanddown"));
            advert.setAntimisoperation(JsonFieldReader.getInt(jsObj, "antimisoperation"));
            advert.setPopupdesc(JsonFieldReader.getString(jsObj, "popupdesc"));
            advert.setShieldAdStation(JsonFieldReader.getString(jsObj, "shieldAdStation"));
            advert.setJlvideoAdRate(JsonFieldReader.getInt(jsObj, "jlvideoAdRate"));
            advert.setChapterEnd(JsonFieldReader.getInt(jsObj, "chapterEnd"));
            advert.setInset(JsonFieldReader.getInt(jsObj, "inset"));
            advert.setPrice(JsonFieldReader.getInt(jsObj, "price"));
            advert.setAdUrlType(JsonFieldReader.getInt(jsObj, "adurltype"));
            advert.setAdType(JsonFieldReader.getInt(jsObj, "adtype"));
            advert.setIconUrl(JsonFieldReader.getString(jsObj, "iconUrl"));
            advert.setImageUrl(JsonFieldReader.getString(jsObj, "imageUrl"));
            advert.setMaxClick(JsonFieldReader.getInt(jsObj, "limitClick"));
            advert.setQuoteUrl(JsonFieldReader.getString(jsObj, "quoteUrl"));
            advert.setShowChapterCount(JsonFieldReader.getInt(jsObj, "showChapterCount"));
            advert.setShowTime(JsonFieldReader.getInt(jsObj, "showTime"));
            advert.setCyynum(JsonFieldReader.getInt(jsObj, "cyynum"));
            advert.setVideoAdRate(JsonFieldReader.getInt(jsObj, "videoAdRate"));
            advert.setQz(JsonFieldReader.getInt(jsObj, "qz"));
            advert.setVideoAdSet(JsonFieldReader.getInt(jsObj, "videoAdSet"));
            advert.setShieldAdTime(JsonFieldReader.getInt(jsObj, "shieldAdTime"));
            advert.setNetState(JsonFieldReader.getInt(jsObj, "netState"));
            advert.setAdStatus(JsonFieldReader.getInt(jsObj, "adStatus"));
            advert.setCarouselTime(JsonFieldReader.getInt(jsObj, "lbtime"));
            advert.setBookLocation(JsonFieldReader.getInt(jsObj, "bookLocation"));
            advert.setGuideBt(JsonFieldReader.getInt(jsObj, "guideBt"));
            advert.setBottom(JsonFieldReader.getInt(jsObj, "bottom"));
            advert.setImgUrl(JsonFieldReader.getString(jsObj, "imgUrl"));
            advert.setRegStartTime(JsonFieldReader.getInt(jsObj, "regStartTime"));
            advert.setRegEndTime(JsonFieldReader.getInt(jsObj, "regEndTime"));
            advert.setAcr(JsonFieldReader.getInt(jsObj, "acr"));
            advert.setAcs(JsonFieldReader.getInt(jsObj, "acs"));
            advert.setAdCount(JsonFieldReader.getInt(jsObj, "adCount"));
            advert.setAdCacheTime(JsonFieldReader.getInt(jsObj, "adCacheTime"));
            advert.setClickMaxCount(JsonFieldReader.getInt(jsObj, "clickMaxCount"));
            advert.setClickPrize(JsonFieldReader.getInt(jsObj, "clickPrize"));
            advert.setClickText(JsonFieldReader.getString(jsObj, "clickText"));
            String adConfig = JsonFieldReader.getString(jsObj, "adConfig");
            String bgImg;
            int iaTime;
            // A nested adConfig string overrides iaBgImg and iaTime and sets the dai/dat/dast/daic
            // fields. Pool settings change only for GG-31 and GG-30.
            if (!TextUtils.isEmpty(adConfig)) {
                if (!TextUtils.isEmpty(adConfig)) {
                    JSONObject cfObj = new JSONObject(adConfig);
                    int adBidSwitch = JsonFieldReader.getInt(cfObj, "adBidSwitch");
                    int adCacheExp = JsonFieldReader.getInt(cfObj, "adCacheExp");
                    int sdkTimeout = JsonFieldReader.getInt(cfObj, "sdkTimeout");
                    bgImg = JsonFieldReader.getString(cfObj, "iaBgImg");
                    iaTime = JsonFieldReader.getInt(cfObj, "iaTime");
                    if (posKey.equals("GG-31") || posKey.equals("GG-30")) {
                        BidManager.getPool(posKey).setEnabled(adBidSwitch == 1);
                        BidManager.getPool(posKey).setTimeoutMinutes((long) adCacheExp);
                        BidManager.getPool(posKey).setRefreshIntervalMs(sdkTimeout);
                    }
                    advert.setDai(JsonFieldReader.getString(cfObj, "dai"));
                    advert.setDat(JsonFieldReader.getString(cfObj, "dat"));
                    advert.setDast(JsonFieldReader.getInt(cfObj, "dast"));
                    advert.setDaic(JsonFieldReader.getInt(cfObj, "daic"));
                } else {
                    bgImg = "";
                    iaTime = 0;
                }
            } else {
                // Without a nested adConfig, both values come from the top-level object.
                bgImg = JsonFieldReader.getString(jsObj, "iaBgImg");
                iaTime = JsonFieldReader.getInt(jsObj, "iaTime");
            }
            advert.setIaTime(iaTime);
            // bgImg is copied only when non-empty, so a value set earlier on the advert is not
            // blanked out.
            if (!TextUtils.isEmpty(bgImg)) {
                advert.setIaBgImg(bgImg);
            }
            int singleClickNum = JsonFieldReader.getInt(jsObj, "singleClickNum");
            int totalClickNum = JsonFieldReader.getInt(jsObj, "totalClickNum");
            int dayTotalClickNum = JsonFieldReader.getInt(jsObj, "dayTotalClickNum");
            // Any positive counter turns the limit on. Example: 0, 5, 0 gives true, while all
            // zeros give false. Exposure limits below follow the same rule.
            advert.setLimitClick(singleClickNum > 0 || totalClickNum > 0 || dayTotalClickNum > 0);
            int singleExposureNum = JsonFieldReader.getInt(jsObj, "singleExposureNum");
            int totalExposureNum = JsonFieldReader.getInt(jsObj, "totalExposureNum");
            int dayTotalExposureNum = JsonFieldReader.getInt(jsObj, "dayTotalExposureNum");
            advert.setLimitShow(singleExposureNum > 0 || totalExposureNum > 0 || dayTotalExposureNum > 0);
            // This is the timestamp the slot getters add showTime to when checking expiry.
            advert.setRequestTime(System.currentTimeMillis());
            // In bidding mode GG-31 ads stay out of the slot, which the list path serves instead.
            // GG-78 is stored either way.
            if ("GG-31".equals(advId) && !bidding) {
                cachedPrimaryAd = advert;
                if (cachedPrimaryAd.getShowTime() == 0) {
                    cachedPrimaryAd.setShowTime(SHOW_TIME_DEFAULT);
                }
            } else if ("GG-78".equals(advId)) {
                cachedSecondaryAd = advert;
                if (cachedSecondaryAd.getShowTime() == 0) {
                    cachedSecondaryAd.setShowTime(SHOW_TIME_DEFAULT);
                }
            }
        } else if ("GG-31".equals(posKey)) {
            cachedPrimaryAd = null;
        } else if ("GG-78".equals(posKey)) {
            cachedSecondaryAd = null;
        }
        // Runs for each call that did not stop at the SDK check, including replies with no advId,
        // where the name fields are still unset.
        AdPointReporter.getInstance()
                .report("成功", posKey, "", advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
    }

    /**
     * 解析推荐广告(兜底)的返回数据
     */
    private static void parseDefaultRecommend(String response, String posKey) {
        // Parses a recommendation reply into one advert, then caches, dispatches and reports it.
        // There is no bidding or adConfig handling here. When a disabled SDK matches, the whole
        // method returns, so nothing is cached, sent or reported for that reply.
        AdvertData advert = new AdvertData();
        advert.setAdvId(posKey);
        advert.setVisiable(false);
        advert.setError(false);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsObj = new JSONObject(response);
                String advId = JsonFieldReader.getString(jsObj, "advId");
                if (!TextUtils.isEmpty(advId)) {
                    advert.setVisiable(true);
                    advert.setAdvId(advId);
                    advert.setSdkId(JsonFieldReader.getString(jsObj, "sdkId"));
                    advert.setAdId(JsonFieldReader.getInt(jsObj, "adId"));
                    advert.setId(JsonFieldReader.getInt(jsObj, "id"));
                    Map<String, InitAdBean> initConfigs = AdConfigManager.getInstance().getInitAds();
                    if (!initConfigs.isEmpty()) {
                        for (String sdkKey : initConfigs.keySet()) {
                            if (advert.getSdkId().contains(sdkKey) && initConfigs.get(sdkKey).getEnabled() != 1) {
                                return;
                            }
                        }
                    }
                    advert.setAdName(JsonFieldReader.getString(jsObj, "adname"));
                    advert.setAdText(JsonFieldReader.getString(jsObj, "adtext"));
                    advert.setUpanddown(JsonFieldReader.getInt(jsObj, "upanddown"));
                    advert.setAntimisoperation(JsonFieldReader.getInt(jsObj, "antimisoperation"));
                    advert.setPopupdesc(JsonFieldReader.getString(jsObj, "popupdesc"));
                    advert.setShieldAdStation(JsonFieldReader.getString(jsObj, "shieldAdStation"));
                    advert.setJlvideoAdRate(JsonFieldReader.getInt(jsObj, "jlvideoAdRate"));
                    advert.setChapterEnd(JsonFieldReader.getInt(jsObj, "chapterEnd"));
                    advert.setInset(JsonFieldReader.getInt(jsObj, "inset"));
                    advert.setAdUrlType(JsonFieldReader.getInt(jsObj, "adurltype"));
                    advert.setAdType(JsonFieldReader.getInt(jsObj, "adtype"));
                    advert.setIconUrl(JsonFieldReader.getString(jsObj, "iconUrl"));
                    advert.setImageUrl(JsonFieldReader.getString(jsObj, "imageUrl"));
                    advert.setMaxClick(JsonFieldReader.getInt(jsObj, "limitClick"));
                    advert.setQuoteUrl(JsonFieldReader.getString(jsObj, "quoteUrl"));
                    advert.setShowChapterCount(JsonFieldReader.getInt(jsObj, "showChapterCount"));
                    advert.setShowTime(JsonFieldReader.getInt(jsObj, "showTime"));
                    advert.setCyynum(JsonFieldReader.getInt(jsObj, "cyynum"));
                    advert.setVideoAdRate(JsonFieldReader.getInt(jsObj, "videoAdRate"));
                    advert.setVideoAdSet(JsonFieldReader.getInt(jsObj, "videoAdSet"));
                    advert.setShieldAdTime(JsonFieldReader.getInt(jsObj, "shieldAdTime"));
                    advert.setNetState(JsonFieldReader.getInt(jsObj, "netState"));
                    advert.setAdStatus(JsonFieldReader.getInt(jsObj, "adStatus"));
                    advert.setCarouselTime(JsonFieldReader.getInt(jsObj, "lbtime"));
                    advert.setBookLocation(JsonFieldReader.getInt(jsObj, "bookLocation"));
                    advert.setGuideBt(JsonFieldReader.getInt(jsObj, "guideBt"));
                    advert.setBottom(JsonFieldReader.getInt(jsObj, "bottom"));
                    advert.setImgUrl(JsonFieldReader.getString(jsObj, "imgUrl"));
                    advert.setRegStartTime(JsonFieldReader.getInt(jsObj, "regStartTime"));
                    advert.setRegEndTime(JsonFieldReader.getInt(jsObj, "regEndTime"));
                    advert.setAcr(JsonFieldReader.getInt(jsObj, "acr"));
                    advert.setAcs(JsonFieldReader.getInt(jsObj, "acs"));
                    advert.setAdCount(JsonFieldReader.getInt(jsObj, "adCount"));
                    advert.setAdCacheTime(JsonFieldReader.getInt(jsObj, "adCacheTime"));
                    int singleClickNum = JsonFieldReader.getInt(jsObj, "singleClickNum");
                    int totalClickNum = JsonFieldReader.getInt(jsObj, "totalClickNum");
                    int dayTotalClickNum = JsonFieldReader.getInt(jsObj, "dayTotalClickNum");
                    advert.setLimitClick(singleClickNum > 0 || totalClickNum > 0 || dayTotalClickNum > 0);
                    int singleExposureNum = JsonFieldReader.getInt(jsObj, "singleExposureNum");
                    int totalExposureNum = JsonFieldReader.getInt(jsObj, "totalExposureNum");
                    int dayTotalExposureNum = JsonFieldReader.getInt(jsObj, "dayTotalExposureNum");
                    advert.setLimitShow(singleExposureNum > 0 || totalExposureNum > 0 || dayTotalExposureNum > 0);
                    advert.setRequestTime(System.currentTimeMillis());
                    if ("GG-31".equals(advId)) {
                        cachedPrimaryAd = advert;
                        if (cachedPrimaryAd.getShowTime() == 0) {
                            cachedPrimaryAd.setShowTime(SHOW_TIME_DEFAULT);
                        }
                    } else if ("GG-78".equals(advId)) {
                        cachedSecondaryAd = advert;
                        if (cachedSecondaryAd.getShowTime() == 0) {
                            cachedSecondaryAd.setShowTime(SHOW_TIME_DEFAULT);
                        }
                    }
                } else if ("GG-31".equals(posKey)) {
                    cachedPrimaryAd = null;
                } else if ("GG-78".equals(posKey)) {
                    cachedSecondaryAd = null;
                }
            } catch (JSONException e) {
                advert.setVisiable(false);
                e.printStackTrace();
                if ("GG-31".equals(posKey)) {
                    cachedPrimaryAd = null;
                } else if ("GG-78".equals(posKey)) {
                    cachedSecondaryAd = null;
                }
            }
        } else {
            if ("GG-31".equals(posKey)) {
                cachedPrimaryAd = null;
            } else if ("GG-78".equals(posKey)) {
                cachedSecondaryAd = null;
            }
            advert.setVisiable(false);
        }
        // Positions other than GG-31 and GG-78 always go to the EventBus, since the listener here
        // is null. The two slots are pushed only on their first reply.
        updateAdCache(posKey, advert);
        if (!"GG-31".equals(posKey) && !"GG-78".equals(posKey)) {
            notifyAd(advert, null);
        } else {
            if ("GG-31".equals(posKey) && true == primaryFirstLoad) {
                primaryFirstLoad = false;
                notifyAd(advert, null);
            }
            if ("GG-78".equals(posKey) && true == secondaryFirstLoad) {
                secondaryFirstLoad = false;
                notifyAd(advert, null);
            }
        }
        AdvertReporter.onAdResult(posKey, advert, false);
    }

    public static void loadAdById(String advertId) {
        // A type of -1 is the default that the other entry points also send.
        loadAdWithType(advertId, -1);
    }

    public static void reportClick(String advId, int adId, int newsId) {
        // Sends type 1, which ReportResponseCallback does not forward, since it forwards only 6
        // and 8.
        sendAdReport(1, advId, adId, newsId);
    }

    public static void loadAdWithType(String advertId, int adType) {
        // Passes no listener, so any results are posted to the EventBus.
        loadAdWithListener(advertId, adType, null);
    }

    public static void loadAdAsync(String advertId, AdListener listener) {
        // Checks the account shield before the empty-id test and skips the server shield list and
        // the cache, so it always goes to the network when online and not shielded.
        if (isAdShielded(advertId)) {
            return;
        }
        if (TextUtils.isEmpty(advertId)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        requestAd(advertId, -1, listener, 0);
    }

    public static void loadAdWithListener(String advertId, int adType, AdListener listener) {
        // Checks run in this order: empty id, offline, then the account shield (GG-82 and GG-89
        // are exempt). A shielded GG-1 falls back to requestDefaultRecommend. Next come the server
        // shield list, then the cache, and only then the network.
        if (TextUtils.isEmpty(advertId)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (isAdShielded(advertId) && !advertId.equals("GG-82") && !advertId.equals("GG-89")) {
            WebViewLog.info(TAG, "adv shielding");
            if (advertId.equals("GG-1")) {
                requestDefaultRecommend(advertId, adType, null);
            }
            return;
        }
        if (isShieldedByConfig(advertId)) {
            return;
        }
        // Cached results go to the EventBus, not to the listener passed in, and no request is
        // sent. GG-31 serves its single slot first and the bidding list second.
        if ("GG-31".equals(advertId) && getPrimaryAd() != null) {
            EventBusHelper.getDefault().post(cachedPrimaryAd);
        } else if ("GG-31".equals(advertId) && adConfigLoaded && cachedAdList != null) {
            EventBusHelper.getDefault().post(cachedAdList);
        } else if ("GG-78".equals(advertId) && getSecondaryAd() != null) {
            EventBusHelper.getDefault().post(cachedSecondaryAd);
        } else if ("GG-83".equals(advertId)) {
            if (!isAdShielded("GG-83")) {
                requestAd(advertId, adType, listener, 0);
            }
        } else {
            requestAd(advertId, adType, listener, 0);
        }
    }

    /**
     * Posted by notifyAd. A listener gets the ad directly; otherwise it is sent on the EventBus.
     */
    public static class NotifyAdRunnable implements Runnable {

        AdListener listener;

        AdvertData data;

        NotifyAdRunnable(AdListener listener, AdvertData data) {
            this.listener = listener;
            this.data = data;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onAdLoaded(data);
            } else {
                EventBusHelper.getDefault().post(data);
            }
        }
    }

    /**
     * Only an AdListListener receives the list directly. A plain AdListener never sees it, and the
     * list goes to the EventBus instead.
     */
    public static class NotifyAdListRunnable implements Runnable {

        AdListener listener;

        ArrayList<AdvertData> dataList;

        NotifyAdListRunnable(AdListener listener, ArrayList<AdvertData> dataList) {
            this.listener = listener;
            this.dataList = dataList;
        }

        @Override
        public void run() {
            if (listener instanceof AdListListener) {
                ((AdListListener) listener).onAdListLoaded(dataList);
            } else {
                EventBusHelper.getDefault().post(dataList);
            }
        }
    }

    /**
     * Adds a list callback, used by GG-30, GG-99 and bidding GG-31 replies.
     */
    public interface AdListListener extends AdListener {
        void onAdListLoaded(ArrayList<AdvertData> dataList);
    }

    /**
     * Passes the raw body string to parseAdListResponse. Only onSuccess is handled in this class.
     */
    private static class AdvertRequestCallback extends JsonCallback<String> {

        private String posKey;

        private AdListener listener;

        AdvertRequestCallback(String posKey, AdListener listener) {
            this.posKey = posKey;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Response<String> response) {
            parseAdListResponse(posKey, response.body(), listener);
        }
    }

    public static void requestInterstitialAd(String posKey, int adType, int adCount) {
        // Whatever posKey is given, the shield checks use GG-31. The client is built here with 1 s
        // read/write timeouts if it does not exist yet, and replies go to the top-level
        // PluginAdCallback class.
        WebViewLog.debug("插页广告请求", "开始分发请求==" + posKey);
        if (isAdShielded("GG-31")) {
            return;
        }

        if (isShieldedByConfig("GG-31")) {
            return;
        }

        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(1_000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(1_000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(2_000, TimeUnit.MILLISECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
            loggingInterceptor.setPrintLevel(WebViewLog.isRelease ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setLogLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
            httpClient = builder.build();
        }


        // Cancels calls still in flight with this position's tag, so a quick repeat request
        // replaces the earlier one.
        HttpRequests.cancelTag(httpClient, posKey);

        String requestAddress = UrlManager.getAdvertUrl(posKey, adType, adCount);


        //上报请求
        AdvertReporter.reportRequest(posKey);

        HttpRequests.get(requestAddress).client(httpClient).tag(posKey).execute(new com.ixneren.ads.PluginAdCallback(posKey));

    }

    private static boolean updateAdCache(String posKey, AdvertData adData) {
        // Writes only positions already in the map and returns whether it did. Removing and then
        // putting leaves the same result as a single put.
        if (adCache.containsKey(posKey)) {
            adCache.remove(posKey);
            adCache.put(posKey, adData);
            return true;
        }
        return false;
    }

    static void notifyAd(AdvertData adData, AdListener listener) {
        // postAtFrontOfQueue puts delivery ahead of main-thread messages already queued.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.postAtFrontOfQueue(new NotifyAdRunnable(listener, adData));
    }

    private static void notifyAdList(ArrayList<AdvertData> dataList, AdListener listener) {
        // Uses the same front-of-queue posting as notifyAd, for ad lists.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.postAtFrontOfQueue(new NotifyAdListRunnable(listener, dataList));
    }

    /**
     * Called on the main thread with the parsed ad, which may be invisible or flagged as an error.
     */
    public interface AdListener {
        void onAdLoaded(AdvertData advertData);
    }

    /**
     * 下载队列消费任务
     */
    private static class DownloadQueueRunnable implements Runnable {

        @Override
        public void run() {
            // take() blocks the worker until a task arrives. An interrupt is swallowed and the
            // loop continues, so it ends only when downloadQueue is null.
            while (null != downloadQueue) {
                try {
                    AdManager.DownloadTask task = downloadQueue.take();
                    task.download();
                } catch (InterruptedException e) {
                    // 被中断后继续取下一个任务
                }
            }
        }
    }

    /**
     * Always called on the main thread, with success false when offline or on error.
     */
    public interface DownloadListener2 {
        void onDownloaded(String url, boolean success);
    }

    /**
     * 从队列中下载文件
     */
    public static synchronized void enqueueDownload(final String url, final DownloadListener2 listener) {
        // Synchronized so the queue and the worker are created once. A single worker thread runs
        // downloads one at a time in FIFO order. An empty URL or no network drops the request
        // silently, and the listener is never called.
        if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkAvailable()) {
            if (null == downloadQueue) {
                downloadQueue = new LinkedBlockingQueue<>();
            }

            if (null == executor) {
                executor = Executors.newSingleThreadExecutor(new AdThreadFactory());
                executor.execute(new AdManager.DownloadQueueRunnable());
            }

            downloadQueue.offer(new AdManager.DownloadTask(url, listener));
        }
    }

    /**
     * Tied to a single report request; it remembers the position and report type for reply
     * routing.
     */
    private static class ReportResponseCallback extends JsonCallback<String> {

        private String posKey;

        private int type;

        ReportResponseCallback(String posKey, int type) {
            this.posKey = posKey;
            this.type = type;
        }

        @Override
        public void onSuccess(Response<String> response) {
            String body = response.body();
            // Forwards only click (8) and exposure (6) replies that have a position key. Other
            // types, such as 0 from reportShow and 1 from reportClick, are dropped.
            if (!TextUtils.isEmpty(posKey) && (type == REPORT_TYPE_CLICK || type == REPORT_TYPE_EXPOSURE)) {
                AdvertReporter.onResponse(posKey, type, body);
            }
        }
    }

    private static synchronized void sendAdReport(int type, String posKey, int adId, int newsId) {
        // Offline reports are dropped, not queued.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String requestAddress = UrlManager.getAdvertReportUrl(type, posKey, adId, newsId);
        HttpRequests.get(requestAddress).execute(new ReportResponseCallback(posKey, type));
    }

    /**
     * 从广告配置中获取某些字段的的配置
     */
    public static String getAdField(String posKey, String key) {
        // Returns "" when configs, the position entry, its ads map or the key are missing.
        Map<String, ADBean> configMap = AdConfigManager.getInstance().getAdConfigs();
        if (configMap != null && configMap.containsKey(posKey)) {
            ADBean adBean = configMap.get(posKey);
            if (adBean != null && adBean.getAds() != null && adBean.getAds().containsKey(key)) {
                return adBean.getAds().get(key);
            }
        }
        return "";
    }

    /**
     * 请求推荐的广告(兜底)
     */
    private static synchronized void requestDefaultRecommend(String posKey, int adType, AdListener listener) {
        // Builds the shared client with 1 s read/write timeouts if no other path has built it yet,
        // and cancels the earlier call for this tag before sending.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(1_000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(1_000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(2_000, TimeUnit.MILLISECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
            loggingInterceptor.setPrintLevel(WebViewLog.isRelease ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setLogLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
            httpClient = builder.build();
        }
        HttpRequests.cancelTag(httpClient, posKey);
        String requestAddress = UrlManager.getDefaultRecommendUrl(posKey, adType);
        WebViewLog.info(TAG, "getAd: " + requestAddress);
        //上报请求
        AdvertReporter.reportRequest(posKey);
        HttpRequests.get(requestAddress).client(httpClient).tag(posKey).execute(new AdvertDataCallback(posKey, listener));
    }

    public static synchronized void requestAd(String posKey, int adType, AdListener listener, int adCount) {
        // Main request path. adType -1 and adCount 0 are the defaults callers pass. The client is
        // built with 2 s timeouts if absent, and the reply goes to parseAdListResponse through
        // AdvertRequestCallback.
        WebViewLog.debug("阅读器底通广告", "开始分发请求==" + posKey);

        String requestAddress = UrlManager.getAdvertUrl(posKey, adType, adCount);
        WebViewLog.info(TAG, "getAd: " + requestAddress);
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(2_000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(2_000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(2_000, TimeUnit.MILLISECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
            loggingInterceptor.setPrintLevel(WebViewLog.isRelease ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setLogLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
            httpClient = builder.build();
        }

        // Only the newest request per position stays in flight, so a stale reply does not
        // overwrite fresher cache entries.
        HttpRequests.cancelTag(httpClient, posKey);
        //上报请求
        AdvertReporter.reportRequest(posKey);
        HttpRequests.get(requestAddress).client(httpClient).tag(posKey).execute(new AdvertRequestCallback(posKey, listener));
    }
}
