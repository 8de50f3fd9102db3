/*
 * Shows one splash-style ad inside two RelativeLayouts found in a caller-supplied view. showAd
 * resets per-ad state, cancels earlier loads, then either hands the containers to a third-party
 * loader chosen by the sdkId prefix or renders an image creative with Glide. Each loader path
 * resolves a placement id, falls back to a string resource when it is empty, stores it on
 * advertData and logs the request. Loader callbacks reach back through the package-level helpers
 * to count errors, add the skip countdown and report events. release drops the views, activity and
 * listener, after which showAd returns at its guard.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.readerapi.utils.UrlSigner;
import com.comm.advert.info.model.AdRewardInfo;
import com.comm.advert.render.AdRenderer;
import com.fenvozo.ffmob.model.NatiAd;
import com.xiadu.book.R;
import app.ad.nativeview.NativeAdView;
import adsdk.adx.core.aggregation.loader.AdxAggregateLoader;
import adsdk.mediation.core.AdLoaderManager;
import baidu.loader.BaiduAdView;
import adsdk.mediation.core.platform.huawei.HuaweiAdView;
import adsdk.mediation.core.platform.iqiyi.IqiyiAdView;
import adsdk.mediation.core.platform.meitu.MeituAdView;
import adsdk.mediation.core.platform.sogou.SougouAdView;
import app.ad.vivo.VivoNativeModel;
import app.ad.zhongguan.ZhongguanNativeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：广告的控制器
 * 功能：广告的展示，广告的点击处理
 */
public class FeedAdHost {
    private static final String TAG = "da";

    /**
     * Inner container (adv_plaque_view) that most loaders and the image path draw into; release
     * nulls it.
     */
    RelativeLayout plaqueView;
    /**
     * Outer container (adv_plaque_layout), made visible by most paths and used as the bottom or
     * banner slot by several loaders; release nulls it.
     */
    RelativeLayout plaqueLayout;

    /**
     * Display length in seconds; showAd uses 5 when the data gives 0 or less. showSkipView
     * receives it multiplied by 1000, while some loaders and buildRewardInfo get the raw seconds.
     */
    long showTime;
    //广告位id
    String advId;
    /**
     * Copied from the data in showAd so reportError can use it without the data object.
     */
    private int itemId;
    private int adId;
    private String sdkId;
    /**
     * Passed to onCountdown at the end of every showAd that gets past its guard, whatever showTime
     * is.
     */
    private static final int SHOW_DELAY_SECONDS = 3;

    /**
     * Kept so cancelAds can release it before the next ad or on release. Only showAdxSdkAd assigns
     * it.
     */
    private NativeAdView bannerAd;

    /**
     * Cleared by release, so every call through it is null-checked.
     */
    SpreadAdListener listener;
    /**
     * showAd resets neither this list nor errorCount, so the error budget in reportError spans the
     * whole life of the host.
     */
    List<String> errorAdIds;
    int errorCount;
    boolean isLoading = false;
    /**
     * Holds the timer most recently started by showSkipView.
     */
    CountDownLabel countDownTimer;
    Activity activity;
    /**
     * Cleared at the start of each showAd.
     */
    boolean isReported = false;
    boolean isAdAllowed = true;
    NatiAd nativeAd;
    /**
     * Result of AdFreeChecker.isAdFree for the current data. When true, showAd logs a response
     * with code 5 and showSkipView makes the skip control unclickable.
     */
    boolean fromCache;
    /**
     * Renderer fetched from the package info map in showTtSdkAd; cancelAds cancels it with the
     * host's advId.
     */
    private AdRenderer adManager;
    /**
     * Current ad, set in showAd before dispatch. The show methods write the resolved placement id
     * here, and reportError reads the id and name back.
     */
    AdvertData advertData;

    /**
     * The view must contain both ids, and plaqueView's parent must be a RelativeLayout for the
     * cast below to succeed.
     */
    public FeedAdHost(Activity activity, SpreadAdListener listener, View view, String advId) {
        this.activity = activity;
        this.listener = listener;
        this.advId = advId;
        this.errorAdIds = new ArrayList<>();
        plaqueLayout = view.findViewById(R.id.adv_plaque_layout);
        plaqueView = view.findViewById(R.id.adv_plaque_view);
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) plaqueView.getLayoutParams();
        // Forces the inner container to full height. requestLayout makes the changed params take
        // effect.
        viewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        plaqueView.requestLayout();

    }

    /**
     * Falls back to the baidu_spread_id resource when no field is configured. It also resets the
     * outer container to full size before loading.
     */
    private void showBaiduAd(AdvertData data) {
        String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (postId.isEmpty())
            postId = activity.getString(R.string.baidu_spread_id);
        advertData.setPostId(postId);
        plaqueLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        plaqueLayout.setLayoutParams(viewParams);
        AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), postId, "默认");

        // 加载百度SDK
        BaiduAdView baiduAdView = new BaiduAdView();
        baiduAdView.setImageUrl(postId);
        baiduAdView.setActivity(activity);
        baiduAdView.setContainer(plaqueLayout);
        baiduAdView.setSecondaryContainer(plaqueView);
        // Loaders come from a shared tracker keyed by a name and a number. cancelAds selects the
        // same name and number pair to cancel this one.
        AdLoaderManager.getInstance().getTracker().select("BAI_DU", 772L).load(baiduAdView, new VideoAdListener2(this, data));
    }

    private void showHuaweiAd(AdvertData data) {
        String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (TextUtils.isEmpty(postId))
            postId = activity.getString(R.string.huawei_spread_id);
        advertData.setPostId(postId);//postId
        HuaweiAdView huaweiAdSdk = new HuaweiAdView();
        huaweiAdSdk.setBottomLayout(plaqueLayout);
        huaweiAdSdk.setTopLayout(plaqueView);
        // showTime is passed in seconds, as set by showAd.
        huaweiAdSdk.setShowTime(showTime);
        huaweiAdSdk.setActivity(activity);
        huaweiAdSdk.setPlacementId(postId);
        AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), postId, "默认");
        AdLoaderManager.getInstance().getTracker().select("HUAWEI", 1795L).load(huaweiAdSdk, new AdvertCallback(this, data));
    }

    private void showIqiyiAd(AdvertData data) {
        String appKey = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (TextUtils.isEmpty(appKey))
            appKey = activity.getString(R.string.iqiyi_spread_id);
        advertData.setPostId(appKey);//postId
        IqiyiAdView adSdk = new IqiyiAdView();
        adSdk.setBottomLayout(plaqueLayout);
        adSdk.setTopLayout(plaqueView);
        // Unlike the other loaders, this one is given a background drawable.
        adSdk.setBackgroundRes(R.drawable.logding_buttom);
        adSdk.setActivity(activity);
        adSdk.setPlacementId(appKey);
        AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), appKey, "默认");
        AdLoaderManager.getInstance().getTracker().select("IQIYI", 2051L).load(adSdk, new AdBannerListener(this, data));
    }

    private void showMeituAd(AdvertData data) {
        String appKey = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (TextUtils.isEmpty(appKey))
            appKey = activity.getString(R.string.meitu_spread_id);
        advertData.setPostId(appKey);//postId
        MeituAdView adSdk = new MeituAdView();
        adSdk.setAdvId("GG-1");
        adSdk.setTopLayout(plaqueView);
        adSdk.setBottomLayout(plaqueLayout);
        adSdk.setActivity(activity);
        adSdk.setPlacementId(appKey);
        AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), appKey, "默认");
        AdLoaderManager.getInstance().getTracker().select("MEI_TU", 1283L).load(adSdk, new ExpressAdListener(this, data));
    }

    private void showSougouAd(AdvertData data) {
        String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (TextUtils.isEmpty(postId))
            postId = activity.getString(R.string.sg_spread_id);
        // The configured value must contain exactly one '-'. For example, "A-B" gives app id "A"
        // and placement "B". "A-B-C" or a value with no dash loads nothing and reports no error,
        // although showAd still sends its countdown.
        String[] array = postId.split("\\-");
        if (array.length == 2) {
            final String appId = array[0];
            final String placementId = array[1];
            // Only the placement part is stored on advertData, while the request log below
            // receives the whole value.
            advertData.setPostId(placementId);
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            plaqueView.setLayoutParams(vp);
            plaqueView.removeAllViews();
            plaqueLayout.setVisibility(View.VISIBLE);
            AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), postId, "默认");
            SougouAdView adSdk = new SougouAdView();
            adSdk.setActivity(activity);
            adSdk.setAppId(appId);
            adSdk.setContainer(plaqueView);
            adSdk.setPlacementId(placementId);
            // showTime is narrowed to int; it holds seconds, so the value is small.
            adSdk.setDuration((int) showTime);
            adSdk.setSource(advId);
            AdLoaderManager.getInstance().getTracker().select("SOUGOU", 1025L).load(adSdk, new VideoAdListener(this, data));
        }

    }

    private void showTtApiAd(AdvertData data) {
        // Needs both an app key and a placement id. Each falls back to its own string resource.
        String appId = AdManager.getAppKeyForAd(data.getSdkId());
        String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (appId.isEmpty())
            appId = activity.getString(R.string.tt_app_id);
        if (postId.isEmpty())
            postId = activity.getString(R.string.tt_spread_id);
        advertData.setPostId(postId);//postId
        // If the placement is still empty after the fallback, no request is made; the empty id has
        // already been stored on advertData.
        if (!TextUtils.isEmpty(postId)) {
            AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), postId, appId);
            TTAdHelper.loadSpreadAd(postId, appId, new TtApiLoadListener(this, data));
        }
    }

    private void showTtSdkAd(AdvertData data) {
        String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (postId.isEmpty())
            postId = activity.getString(R.string.ttsdk_spread_id);
        // Returns before storing the id when even the fallback resource is empty.
        if (TextUtils.isEmpty(postId))
            return;
        advertData.setPostId(postId);//postId
        Pair<Integer, Integer> screenSize = NetworkUtils.getScreenSize();
        Integer width = screenSize.first;
        // The ad is sized to the full screen width and five sixths of the height, using integer
        // division. For example, a height of 1920 gives 1920 * 5 / 6 = 1600.
        int height = screenSize.second * 5 / 6;
        // The renderer is only used if the app's package info map holds it under this key.
        // Otherwise nothing is loaded and no error is reported.
        if (GlobalApp.getInstance().loadPackageInfo().containsKey("com.advert.ttadsdk.TTAdManager")) {
            adManager = (AdRenderer) GlobalApp.getInstance().loadPackageInfo().get("com.advert.ttadsdk.TTAdManager");
            AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), postId, "默认");
            AdRewardInfo adRewardInfo = buildRewardInfo(postId, width, height);
            adManager.load(adRewardInfo, new AdSplashCallback(this, data));
        }
    }

    private void showVivoAd(AdvertData data) {
        String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (TextUtils.isEmpty(postId))
            postId = activity.getString(R.string.vivo_spread_id);
        advertData.setPostId(postId);
        VivoNativeModel vivoNativeModel = new VivoNativeModel();
        vivoNativeModel.setAdvId("GG-1");
        vivoNativeModel.setTopLayout(plaqueView);
        vivoNativeModel.setBottomLayout(plaqueLayout);
        vivoNativeModel.setActivity(activity);
        // The placement id is handed to this model through setTitle.
        vivoNativeModel.setTitle(postId);
        AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), postId, "默认");
        AdLoaderManager.getInstance().getTracker().select("VIVO", 1539L).load(vivoNativeModel, new InterstitialAdCallback(this, data));
    }

    /**
     * Does nothing when the data has no image URL.
     */
    private void showImageAd(AdvertData item){
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            String imageUrl = item.getImageUrl();
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            plaqueView.setLayoutParams(vp);
            plaqueView.removeAllViews();

            ImageView imgView;
            // GIFs get the skip view and exposure report only after Glide delivers the resource.
            // Static images get both right away, before the image has loaded.
            if (BookFileUtils.isGif(imageUrl)) {
                imgView = new ImageView(activity);
                imgView.setLayoutParams(vp);
                plaqueView.addView(imgView);
                plaqueLayout.setVisibility(View.VISIBLE);

                Glide.with(activity.getApplicationContext())
                        .asGif()
                        .load(imageUrl)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide, so a failed
                                // GIF shows no skip view and sends no report.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // release may null the container while the GIF is still loading.
                                if (plaqueView == null)
                                    return false;
                                // Seconds are converted to milliseconds for the countdown; for
                                // example, 5 becomes 5000.
                                showSkipView(showTime * 1000, plaqueView);
                                AdvertReporter.reportShow(activity, advId, item);
                                // Returning false lets Glide put the drawable into imgView as
                                // normal.
                                return false;
                            }
                        })
                        .into(imgView);
            } else {
                plaqueLayout.setVisibility(View.VISIBLE);
                imgView = new ImageView(activity);
                // FIT_XY stretches the image to fill the container and ignores its aspect ratio.
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                imgView.setLayoutParams(vp);

                Glide.with(activity.getApplicationContext())
                        .load(imageUrl)
                        .into(imgView);

                plaqueView.addView(imgView);
                showSkipView(showTime * 1000, plaqueView);
                plaqueView.invalidate();
                // For advId "GG-1" with a quote URL that isBookDetailUrl maps to a non-empty book
                // id, a statistics report for that book replaces the normal exposure report.
                if (item.getAdvId().equals("GG-1") && !TextUtils.isEmpty(UrlManager.isBookDetailUrl(item.getQuoteUrl()))) {
                    String bookId = UrlManager.isBookDetailUrl(item.getQuoteUrl());
                    StatisticsManager.getInstance().report(bookId, "2042", "2-1");
                } else
                    AdvertReporter.reportShow(activity, advId, item); //曝光
            }

            // A quote URL ending in "&md=" is signed and replaced on the item in place. The click
            // listener set below therefore sees the signed URL.
            if (!TextUtils.isEmpty(item.getQuoteUrl()) && item.getQuoteUrl().endsWith("&md=")) {
                String supplementUrl = UrlSigner.signUrl(activity, item.getQuoteUrl());
                item.setQuoteUrl(supplementUrl);
            }
            // Only the image handles clicks; the skip view added by showSkipView has its own
            // listener.
            imgView.setOnClickListener(new SplashClickListener(this, item));
        }
    }

    private void showZhongGuanAd(AdvertData data) {
        String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (TextUtils.isEmpty(postId))
            postId = activity.getString(R.string.zhong_guan_spread_id);
        advertData.setPostId(postId);
        ZhongguanNativeModel zhongguanNativeModel = new ZhongguanNativeModel();
        zhongguanNativeModel.setBottomLayout(plaqueLayout);
        zhongguanNativeModel.setTopLayout(plaqueView);
        zhongguanNativeModel.setActivity(activity);
        zhongguanNativeModel.setTitle(postId);
        isAdAllowed = true;
        AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), postId, "默认");
        AdLoaderManager.getInstance().getTracker().select("ZHONG_GUAN", 2307L).load(zhongguanNativeModel, new AdSplashListener(this, data));
    }

    private void showAdxSdkAd(AdvertData data) {

        String appId = AdManager.getAppKeyForAd(data.getSdkId());
        final String postId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (TextUtils.isEmpty(appId))
            appId = activity.getString(R.string.adx_appid);
        // Uses the configured field when present, otherwise the adx_spread_id resource.
        String placementId = TextUtils.isEmpty(postId) ? activity.getString(R.string.adx_spread_id) : postId;
        advertData.setPostId(placementId);//postId
        AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), placementId, appId);
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        plaqueView.setLayoutParams(vp);
        plaqueView.removeAllViews();
        plaqueLayout.setVisibility(View.VISIBLE);

        bannerAd = new NativeAdView(activity,
                appId,//媒体id
                placementId,//广告位id
                plaqueView,   //广告显示容器
                new NativeAdLoadListener(this, data));

        // The view is stored in bannerAd, so the next showAd or release releases it through
        // cancelAds.
        bannerAd.show();
    }

    /**
     * The parameter shadows the advertData field. This path does not call setPostId.
     */
    private void showAdxAggrAd(AdvertData advertData) {
        String appId = AdManager.getAppKeyForAd(advertData.getSdkId());
        final String postId = AdManager.getAdField(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(appId))
            appId = activity.getString(R.string.adx_appid);
        String placementId = TextUtils.isEmpty(postId) ? activity.getString(R.string.adx_spread_id) : postId;
        AdvertReporter.logRequestByDynamicCode(advertData.getAdvId(), advertData.getSdkId(), placementId, appId);
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        plaqueView.setLayoutParams(vp);
        plaqueView.removeAllViews();
        plaqueLayout.setVisibility(View.VISIBLE);
        new AdxAggregateLoader(activity, plaqueView, appId, placementId, new FfmobAdCallback(this, advertData)).load();
    }

    /**
     * 显示广告
     *
     * @param data
     */
    public void showAd(AdvertData data) {
        // Returns silently, without notifying the listener, when the data is missing or hidden,
        // the activity is finishing, or release has already run.
        if (data == null || !data.isVisiable() || activity == null || plaqueLayout == null || plaqueView == null || activity.isFinishing())
            return;

        if (TextUtils.isEmpty(this.advId))
            this.advId = data.getAdvId();

        // For example, a showTime of 0 from the data becomes 5 seconds.
        showTime = data.getShowTime() > 0 ? data.getShowTime() : 5;
        itemId = data.getId();
        adId = data.getAdId();
        sdkId = data.getSdkId();
        isReported = false;
        advertData = data;
        // Cancels any load from an earlier showAd before a new one starts in the same containers.
        cancelAds();

        fromCache = AdFreeChecker.isAdFree(data);
        if (fromCache) {
            AdvertReporter.logResponseSdk(data.getAdvId(), data.getSdkId(), 5, "");
        }
        // Tests the sdkId prefixes in order and runs the first match. An SDK-type ad with an
        // unmatched prefix shows nothing.
        if (data.getAdType() == AdvertData.AD_TYPE_SDK) {
            if (data.getSdkId().startsWith("TT_API")) {
                // 今日头条API
                showTtApiAd(data);
            } else if (data.getSdkId().startsWith("TT_SDK")) {
                // 今日头条SDK
                showTtSdkAd(data);
            } else if (data.getSdkId().startsWith("BAI_DU")) {
                // 百度
                showBaiduAd(data);
            } else if (data.getSdkId().startsWith("ADX_AGGR")) {
                // ADX聚合
                showAdxAggrAd(data);
            } else if (data.getSdkId().startsWith("ADX_SDK")) {
                // ADX SDK
                showAdxSdkAd(data);
            } else if (data.getSdkId().startsWith("SOU_GOU")) {
                // 搜狗SDK
                showSougouAd(data);
            } else if (data.getSdkId().startsWith("MEI_TU")) {
                // 美图SDK
                showMeituAd(data);
            } else if (data.getSdkId().startsWith("VIVO_SDK")) {
                // vivoSDK
                showVivoAd(data);
            } else if (data.getSdkId().startsWith("HUAWEI_SDK")) {
                //华为SDK
                showHuaweiAd(data);
            } else if (data.getSdkId().startsWith("IQIYI")) {
                //爱奇艺
                showIqiyiAd(data);
            } else if (data.getSdkId().startsWith("ZHONG_GUAN")) {
                //众关SDK
                showZhongGuanAd(data);
            }
        } else {
            // Every ad that is not of SDK type is rendered as an image.
            showImageAd(data);
        }

        // Runs even when no loader started, so the listener always gets a 3-second countdown after
        // a guarded showAd.
        notifyDuration(SHOW_DELAY_SECONDS);
    }

    //取消所有的广告
    private void cancelAds() {
        // Cancels two tracker entries by name and number, the renderer with the host's advId, and
        // the native banner view.
        AdLoaderManager.getInstance().getTracker().select("BAI_DU", 772L).cancel();
        if (adManager != null)
            adManager.cancel(advId);
        if (bannerAd != null) {
            bannerAd.release();
            // Nulled so a second cancelAds, such as showAd followed by release, does not release
            // it twice.
            bannerAd = null;
        }
        AdLoaderManager.getInstance().getTracker().select("IFLYTEK", 257L).cancel();
    }

    /**
     * 通知时间
     *
     * @param delaySeconds
     */
    void notifyDuration(long delaySeconds) {
        // The listener is null after release.
        if (listener != null)
            listener.onCountdown(delaySeconds);
    }

    /**
     * 上报广告加载错误
     *
     * @param errorcode
     * @param msg
     */
    void reportError(int errorcode, String msg) {
        // errorCount starts at 0, so the first two errors each record the ad id and ask AdManager
        // for another ad. For example, the first error moves errorCount 0→1 and retries, the
        // second moves it 1→2 and retries, and the third goes to the failure branch. That branch
        // does not increment, so every later error fails again.
        if (errorCount <= 1) {
            errorAdIds.add(adId + "");
            errorCount++;
            AdManager.loadAdWithType(advId, itemId);
            // Any exception from building or sending the point report, including an unset
            // advertData, is caught, and the retry has already been requested.
            try {
                AdPointReporter.getInstance().report("错误码：" + errorcode + "-错误信息:" + msg, advId, advertData.getPostId(), advertData.getAdName(), sdkId, advertData.getAdName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Skips the failure report and callback once release has cleared the activity, or
            // while the activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                AdvertReporter.reportLoadFailures(sdkId, advId, adId, errorCount, errorAdIds);
                if (listener != null)
                    listener.onAdFailed();
            }
        }
    }

    /**
     * Packs both containers, the computed size and showTime (in seconds, as the timeout) for the
     * renderer in showTtSdkAd.
     */
    private AdRewardInfo buildRewardInfo(String postId, Integer width, int height) {
        AdRewardInfo adRewardInfo = new AdRewardInfo();
        adRewardInfo.setActivity(activity);
        adRewardInfo.setBannerContainer(plaqueLayout);
        adRewardInfo.setSplashContainer(plaqueView);
        adRewardInfo.setPlacementId(postId);
        adRewardInfo.setWidth(width.intValue());
        adRewardInfo.setHeight(height);
        adRewardInfo.setTimeout(showTime);
        return adRewardInfo;
    }

    /**
     * 显示跳过按钮和时间
     *
     * @param millisInFuture
     * @param layout
     */
    void showSkipView(long millisInFuture, RelativeLayout layout) {
        // Inflated with the application context and no parent, so the root's LayoutParams are set
        // explicitly below.
        View view = LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.spread_jump_view, null);
        TextView txtCountDown = view.findViewById(R.id.txt_time_down);
        View vTop = view.findViewById(R.id.v_top_weight);
        TextView tvSkip = view.findViewById(R.id.tv_skip);
        LinearLayout flytimeUp = (LinearLayout) view.findViewById(R.id.time_up_layout);
        view.setVisibility(View.VISIBLE);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flytimeUp.getLayoutParams();
        // Builds fresh params if the inflated control has none, so the gravity and margins below
        // can still be applied.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.RIGHT;

        // For these two package names, the top spacer shows and the margins sit at the bottom.
        // Every other package hides the spacer and puts the margins at the top. Screens narrower
        // than 900 px get the smaller pair; for example, width 720 in another package gives
        // margins (0, 72, 24, 0).
        if (GlobalApp.getInstance().getPackageName().equals("com.mfyueduqi.book") || GlobalApp.getInstance().getPackageName().equals("com.mianfeia.book")) {
            vTop.setVisibility(View.VISIBLE);
            if (GlobalApp.getInstance().getScreenWidth() < 900) {
                params.setMargins(0, 0, 24, 22);
            } else {
                params.setMargins(0, 0, 40, 70);
            }
        } else {
            vTop.setVisibility(View.GONE);
            if (GlobalApp.getInstance().getScreenWidth() < 900) {
                params.setMargins(0, 72, 24, 0);
            } else {
                params.setMargins(0, 120, 40, 0);
            }
        }
        flytimeUp.setLayoutParams(params);
        // Ticks every 1000 ms. Each call starts a new timer and replaces the stored one.
        countDownTimer = new CountDownLabel(txtCountDown, millisInFuture, 1000);
        countDownTimer.start();
        // Cached ads get a skip control that cannot be clicked. Other ads close through
        // AdCloseClickListener2.
        if (fromCache) {
            flytimeUp.setClickable(false);
            flytimeUp.setFocusable(false);
        } else {
            flytimeUp.setOnClickListener(new AdCloseClickListener2(this));
        }
        // Added last, so the RelativeLayout draws it above the ad content.
        layout.addView(view);
        layout.invalidate();
    }

    /**
     * 开屏倒计时器
     */
    class CountDownLabel extends CountDownTimer {
        private TextView label;

        public CountDownLabel(TextView lab, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.label = lab;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down by integer division; for example, 4600 ms shows "4
            // |".
            label.setText(millisUntilFinished / 1000L + " |");
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 释放资源，取消所有广告
     */
    public void release() {
        // Cancels while bannerAd and adManager are still set. The nulls that follow make showAd
        // return early and stop the failure callback and the GIF callback.
        cancelAds();
        if (plaqueView != null) {
            plaqueView.removeAllViews();
            plaqueView = null;
        }

        if (plaqueLayout != null) {
            plaqueLayout.removeAllViews();
            plaqueLayout = null;
        }
        activity = null;
        listener = null;
    }

    /**
     * 上报广告事件
     *
     * @param data
     * @param eventType 事件类型 1代表曝光，其他为失败
     * @param extra     额外的内容  错误的时候上报的内容
     */
    void reportClick(AdvertData data, int eventType, String... extra) {
        // Null data is ignored.
        if (data == null)
            return;
        String errorMsg = AdvertReporter.buildExtraJson(data.getAdId(), extra);
        // Type 1 reports an exposure under the data's own advId rather than the host's. Any other
        // type reports a failure with a JSON message built from the ad id and the extra strings.
        if (1 == eventType) {
            AdvertReporter.reportShow(activity, data.getAdvId(), data);
        } else {
            AdvertReporter.reportFailWithMessage(data, errorMsg);
        }
    }

    // Accessors used by this host's listener classes.
    static void notifyDuration(FeedAdHost host, long delaySeconds) {
        host.notifyDuration(delaySeconds);
    }

    static void reportError(FeedAdHost host, int errorcode, String msg) {
        host.reportError(errorcode, msg);
    }

    static void showSkipView(FeedAdHost host, long millisInFuture, RelativeLayout layout) {
        host.showSkipView(millisInFuture, layout);
    }

    static void reportClick(FeedAdHost host, AdvertData data, int eventType, String... extra) {
        host.reportClick(data, eventType, extra);
    }

    /**
     * 广告监听
     */
    public interface SpreadAdListener {
        /**
         * Called by reportError once its two retries are used up.
         */
        void onAdFailed();

        void onAdDismiss();

        /**
         * The duration is in seconds; showAd passes 3.
         */
        void onCountdown(long duration);

        // The SDK listeners end the splash under these names; each ends it as onAdDismiss does.
        default void onComplete() {
            onAdDismiss();
        }

        default void onAdClose() {
            onAdDismiss();
        }

        default void onSplashEnd() {
            onAdDismiss();
        }

        default void onAdSkip() {
            onAdDismiss();
        }

        /**
         * Sends the shown duration to the same handler that showAd's countdown uses.
         */
        default void onAdShow(long duration) {
            onCountdown(duration);
        }
    }

}
