/*
 * Shows one ad at a time in a slot made of an outer RelativeLayout and an inner AdRelativeLayout
 * inside the host Activity. A caller passes an AdvertData to showAd, either directly or through a
 * wrapper that first sets the mode, the bid counter or a pre-fetched item. showAd runs its guards,
 * may put an incentive video view on the reader screen instead, and otherwise picks a loader by ad
 * type and sdk id prefix. Each SDK loader resolves a slot id (configured value first, string
 * resource second), stores it as the post id, fills a model object and hands it to the
 * AdSdkManager tracker with a listener class built around this loader. Those listener classes call
 * back through the accessors near the end to report exposure via AdExposureManager or to record a
 * failure in handleLoadFail, which in mode 3 requests replacement ads until the retry budget runs
 * out and then lets finishRequest notify the listener and bid counter and reset the counters.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.ads.view.AdIncentiveideoVGroup;
import com.ixneren.ads.view.AdRelativeLayout;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatReporter;
import com.ixneren.reader.util.EarnMoneyUtil.EarnPageCallback;
import com.ixneren.readerapi.utils.DensityUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.image.ImageLoader;
import com.comm.advert.render.VideoPlayer;
import com.fenvozo.ffmob.model.NatiAd;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.zalratec.manager.AdExposureManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.core.api.AdSdkManager;
import ad.bidding.callback.BidCounter;
import baidu.loader.BaiduAdView;
import gdt.loader.GdtAdView;
import adsdk.core.api.loader.huawei.HuaweiNativeModel;
import adsdk.core.api.loader.iqiyi.IqiyiNativeModel;
import adsdk.core.api.loader.meitu.MeituNativeModel;
import adsdk.core.api.loader.sougou.SougouNativeModel;
import app.ad.toutiao.ToutiaoNativeModel;
import app.ad.vivo.VivoNativeModel;
import app.ad.zhongguan.ZhongguanNativeModel;
import app.ads.model.NativeAd;

/**
 * One instance serves one host Activity and one slot; its fields hold the state of the ad
 * currently being shown, so a new showAd call overwrites what the previous one stored.
 */
public class AdLoader {

    /**
     * Log tag for the WebViewLog.info calls in loadGdtMdAd and showAdTip; the request-dispatch
     * logs in showAd use their own fixed tag string instead.
     */
    static final String TAG = "fb";

    /**
     * Template ids compared in renderAdxAd against NatiAd.getTmid(). Any other value, including an
     * unlisted id, falls through to renderJxFeedAd. loadAdxAd asks for templates 15, 16, 17, 18,
     * 20 and 30 only, yet 32 still has its own branch in renderAdxAd.
     */
    private static final String ADX_STYLE_15 = "15";
    private static final String ADX_STYLE_16 = "16";
    private static final String ADX_STYLE_17 = "17";
    private static final String ADX_STYLE_18 = "18";
    private static final String ADX_STYLE_20 = "20";
    private static final String ADX_STYLE_30 = "30";
    private static final String ADX_STYLE_32 = "32";

    /**
     * Replaced on every showAd call with the caller's listener, or with EmptyAdListener when that
     * is null, so after showAd starts it is never null. loadFeedAd and finishRequest read this
     * field, while most loaders pass the raw parameter on to their listener classes.
     */
    private AdActionListener adListener;
    /**
     * The ad currently being shown, written in showAd only after every guard has passed.
     * loadGdtPageAd, loadBaiduInsertAd and finishRequest read this field rather than their own
     * parameter, which is the same object when they are reached from showAd.
     */
    AdvertData advertData;
    /**
     * Optional pre-fetched item, written only by showAdWithItem and never cleared by showAd, so
     * later calls still carry it. In mode 2 loadAdxAd casts it to NatiAd and renders it without a
     * request; the other loaders pass it into their models, and reportEventDataView forwards it to
     * the exposure manager.
     */
    private Object adItemObject;
    /**
     * Bid counter that receives onBidResult: (1, 0, cycle) for a failure outside mode 3 and (1, 1,
     * cycle) from finishRequest. showAd installs EmptyAdCallback only when nothing is set yet, so
     * a counter given to showAdWithCallback stays for later showAd calls.
     */
    private BidCounter adCallback;
    /**
     * Id of the current advert, copied in showAd and passed to AdManager.requestInterstitialAd on
     * each mode 3 retry so the replacement is asked for the same slot.
     */
    private int dataId;
    private List<? extends View> clickViews;
    /**
     * Player stopped by stopVideo (before each showAd and in destroy) and checked by hasPendingAd;
     * every use is null-checked.
     */
    private VideoPlayer videoPlayer;
    /**
     * Native loader created by each ADX request in loadAdxAd, replacing the previous reference,
     * and destroyed in destroy.
     */
    private com.fenvozo.ffmob.nativead.NativeAd adxNativeLoader;
    /**
     * Copied from advertData.getAdId() in showAd.
     */
    private int adIdNum;
    /**
     * Sdk id of the current advert, copied in showAd; loadBaiduPortraitAd passes this field, and
     * renderAdxAd passes it to the native-show report.
     */
    String sdkId;
    String adName;
    boolean visible;
    /**
     * Result of AdFreeChecker.check for the current advert, recomputed in every showAd call.
     */
    boolean matchedFilter;
    /**
     * Number of retry requests issued in the current mode 3 cycle. handleLoadFail raises it after
     * each request, finishRequest reports an error instead of a show once it passes 6 and then
     * resets it to 0, and showAd compares it with the inset values from the ad cache.
     */
    private int failCount = 0;
    /**
     * Default cap copied into each new AdCounter's limit when that counter is created.
     */
    int maxShowCount = 3;
    /**
     * Reset to -1 at the start of every showAd call and exposed through getCurrentIndex.
     */
    int currentIndex = -1;
    /**
     * Selects behaviour in several places: 3 (the default) enables the retry path in
     * handleLoadFail, and 2 makes loadAdxAd use adItemObject directly and makes several SDK
     * loaders report exposure before their request. The value persists until a wrapper sets
     * another one.
     */
    int adMode = 3;
    Activity activity;
    String pageId;
    /**
     * Screen width in pixels from NetworkUtils.getScreenSize().first, read again on each showAd;
     * the fit methods stretch image views to this width and several loaders pass it as the ad
     * width.
     */
    int screenWidth;
    /**
     * Failure codes gathered as strings by handleLoadFail during one cycle and sent with the
     * failure report in finishRequest, which then clears the list.
     */
    private CopyOnWriteArrayList<String> impressionKeys;
    RelativeLayout adContainer;
    /**
     * Inner layout that renderers and loaders empty and refill; it must be present for showAd to
     * go past its guards.
     */
    AdRelativeLayout adLayout;
    /**
     * Close view from the slot, given to AdDisplayHelper.bindCloseView in loadFeedAd and passed to
     * the model setters of the GDT loaders.
     */
    ImageView closeButton;
    /**
     * Created once per loader and set to null in destroy; every report helper checks it and drops
     * the report when it is null.
     */
    private AdExposureManager exposureManager;

    /**
     * The view passed in must be a RelativeLayout holding children with the adv_plaque_view and
     * adv_plaque_closed_view ids. When it is null, adContainer and adLayout stay null and every
     * later showAd call ends with listener.error().
     */
    public AdLoader(Activity activity, View adContainer, String pageId, String title) {
        this.activity = activity;
        this.pageId = pageId;
        screenWidth = NetworkUtils.getScreenSize().first;
        impressionKeys = new CopyOnWriteArrayList<>();
        if (adContainer != null) {
            // The cast throws ClassCastException if the slot view is any other ViewGroup type.
            this.adContainer = (RelativeLayout) adContainer;
            adLayout = adContainer.findViewById(com.xiadu.book.R.id.adv_plaque_view);
            closeButton = adContainer.findViewById(com.xiadu.book.R.id.adv_plaque_closed_view);
        }
        failCount = 0;
        if (exposureManager == null) {
            exposureManager = new AdExposureManager(activity);
        }
    }

    /**
     * Resolves the slot id from AdManager.getAdField; when that is empty, an sdk id containing
     * "BIG" (for example "TT_SDK_BIG") picks the large-page resource and any other sdk id the
     * normal one. If the resource string is empty too the method returns without calling the
     * listener, so the caller gets neither show nor error. getAdField must not return null,
     * because isEmpty is called on its result.
     */
    private void loadTtSdkAd(AdvertData advert, AdActionListener listener) {
        String ttId;
        ttId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (ttId.isEmpty()) {
            if (advert.getSdkId().contains("BIG")) {
                ttId = activity.getString(com.xiadu.book.R.string.ttsdk_read_large_page_id);
            } else {
                ttId = activity.getString(com.xiadu.book.R.string.ttsdk_read_page_id);
            }
        }

        if (TextUtils.isEmpty(ttId)) {
            return;
        }

        // Post id is stored before the request so later reports such as
        // AdPointReporter.reportAdResult in finishRequest carry the slot that was asked for.
        advert.setPostId(ttId);

        ToutiaoNativeModel code = new ToutiaoNativeModel();
        code.setDescColor(getDescColor());
        code.setTitleColor(getTitleColor());
        code.setActivity(activity);
        code.setAdItem(adItemObject);
        code.setAdMode(adMode);
        // These four setters read the advertData field while the rest read the advert parameter;
        // both are the same object when called from showAd.
        code.setSdkId(advertData.getSdkId());
        code.setPrice(advertData.getPrice());
        code.setContainer(adLayout);
        code.setAdView(adContainer);
        code.setAdvert(advertData);
        code.setAdvId(advert.getAdvId());
        code.setSlotCode(ttId);
        code.setWidth(screenWidth);
        code.setTitle(pageId);
        // Logs which slot id was requested for this adv id and sdk id, with a fixed label as the
        // last argument; the other loaders make the same call.
        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), ttId, "默认");
        // In mode 2 exposure is reported before the request is sent, with stats 1 and an empty
        // extra entry.
        if (adMode == 2) {
            reportEventDataInt(advert, 1, "");
        }
        // The tracker is looked up by provider key, sdk id and a numeric key;
        // AdInteractionListener gets the result and calls back into this loader through the
        // accessors below.
        AdSdkManager.getInstance().getTracker().requestForSdk("TT", advertData.getSdkId(), 513L).load(code,
                new AdInteractionListener(this, advert, listener));
    }

    /**
     * Falls back to the vivo_insert_id resource when no slot id is configured. Unlike loadTtSdkAd
     * it has no empty check afterwards, so an empty resource string still goes to the tracker.
     */
    private void loadVivoAd(final AdvertData advert, AdActionListener listener) {
        String splashId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(splashId)) {
            splashId = activity.getString(com.xiadu.book.R.string.vivo_insert_id);
        }
        advert.setPostId(splashId);
        VivoNativeModel nativeInfo = new VivoNativeModel();
        nativeInfo.setActivity(activity);
        // The inner layout is passed as the top layout and the outer container as the bottom
        // layout.
        nativeInfo.setTopLayout(this.adLayout);
        nativeInfo.setBottomLayout(this.adContainer);
        nativeInfo.setSdkId(advert.getSdkId());
        nativeInfo.setAdMode(adMode);
        nativeInfo.setAdItem(adItemObject);
        nativeInfo.setAdvId(advert.getAdvId());
        nativeInfo.setAdvert(advert);
        nativeInfo.setPrice(advert.getPrice());
        nativeInfo.setTitle(splashId);
        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), splashId, "默认");

        // Unlike the other provider loaders this one sends no early report in mode 2; only
        // InterstitialAdListener reports later.
        AdSdkManager.getInstance().getTracker().requestForSdk("VIVO", advert.getSdkId(), 1537L).load(nativeInfo,
                new InterstitialAdListener(this, advert, listener));
    }

    /**
     * Same steps as loadVivoAd, plus an early exposure report through reportZhongGuanExposure when
     * the mode is 2.
     */
    private void loadZhongGuanAd(AdvertData advert, AdActionListener listener) {
        String splashId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(splashId)) {
            splashId = activity.getString(com.xiadu.book.R.string.zhong_guan_insert_id);
        }
        advert.setPostId(splashId);

        ZhongguanNativeModel nativeInfo = new ZhongguanNativeModel();
        nativeInfo.setActivity(activity);
        nativeInfo.setTopLayout(this.adLayout);
        nativeInfo.setBottomLayout(this.adContainer);
        nativeInfo.setSdkId(advert.getSdkId());
        nativeInfo.setAdMode(this.adMode);
        nativeInfo.setAdItem(adItemObject);
        nativeInfo.setAdvId(advert.getAdvId());
        nativeInfo.setAdvert(advert);
        nativeInfo.setPrice(advert.getPrice());
        nativeInfo.setTitle(splashId);

        // The model receives the ad_insert_default_bg drawable resource id through setDuration.
        nativeInfo.setDuration(com.xiadu.book.R.drawable.ad_insert_default_bg);

        if (this.adMode == 2) {
            reportZhongGuanExposure(advert, true, 1, "");
        }

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), splashId, "默认");
        AdSdkManager.getInstance().getTracker().requestForSdk("ZHONG_GUAN", advert.getSdkId(), 2305L).load(nativeInfo,
                new ZhongGuanAdListener(this, advert, listener));
    }

    /**
     * Renders a non-SDK ad from AdvertData fields alone into adv_jx_feed_view, with no provider
     * request. An image-text ad also fills title, description and icon. A GIF image url hides the
     * details and static image views and plays the GIF, while any other url hides the GIF and
     * title views and shows a bitmap; only the GIF branch sends an exposure report from here.
     */
    private void loadFeedAd(AdvertData advert, AdActionListener listener) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(com.xiadu.book.R.layout.adv_jx_feed_view, null);
        adContainer.setVisibility(View.VISIBLE);
        // Full width and content height inside the inner RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLayout.removeAllViews();
        adLayout.addView(layout, params);
        adLayout.postInvalidate();
        // A direct render needs no retries, so the retry count of a previous cycle is dropped.
        failCount = 0;
        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.adv_close_view);
        if (advert.getAdType() == AdvertData.AD_TYPE_IMAGE_TEXT) {
            TextView tvTitle = layout.findViewById(com.xiadu.book.R.id.adtitle);
            TextView tvDescription = layout.findViewById(com.xiadu.book.R.id.desc);
            tvTitle.setTextColor(getTitleColor());
            tvDescription.setTextColor(getDescColor());
            tvTitle.setText(advert.getAdName());
            tvDescription.setText(advert.getAdText());
            // Icon loads with a small book placeholder shown until the image arrives.
            ImageLoader.with((ImageView) layout.findViewById(com.sdk.R.id.icon))
                    .loadWithPlaceholder(advert.getIconUrl(), com.xiadu.book.R.drawable.default_book_bg_small);
        }
        if (!TextUtils.isEmpty(advert.getImageUrl())) {
            if (BookFileUtils.isGifUrl(advert.getImageUrl())) {
                layout.findViewById(com.xiadu.book.R.id.adv_details_view).setVisibility(View.GONE);
                layout.findViewById(com.xiadu.book.R.id.adimg).setVisibility(View.GONE);
                ImageView imgGif = layout.findViewById(com.cysanor.mt.R.id.ad_gif_img);
                imgGif.setVisibility(View.VISIBLE);
                Glide.with(activity.getApplicationContext()).asGif().load(advert.getImageUrl()).into(imgGif);
                // Exposure is reported at once with stats 1 for the page; it does not wait for the
                // GIF to load.
                reportPageExposure(pageId, advert, 1);
            } else {
                layout.findViewById(com.cysanor.mt.R.id.ad_gif_img).setVisibility(View.GONE);
                layout.findViewById(com.cysanor.mt.R.id.adv_title_layout).setVisibility(View.GONE);
                ImageView imgAd = layout.findViewById(com.xiadu.book.R.id.adimg);
                imgAd.setVisibility(View.VISIBLE);
                Glide.with(activity.getApplicationContext()).asBitmap().load(advert.getImageUrl()).into(imgAd);
            }
        }
        // The show callback goes to the field, which showAd set to the caller's listener or to
        // EmptyAdListener, and it runs right away before either image has loaded.
        AdActionListener currentListener = adListener;
        if (currentListener != null) {
            currentListener.show(advert);
        }
        // Clicks on the slot and on the in-layout close view get the raw listener parameter, which
        // may be null if the caller passed null.
        adLayout.setOnClickListener(new AdLinkClickListener(this, advert, listener));
        imgClose.setOnClickListener(new AdDismissClickListener(this, listener));
        // The outer close button is wired up separately through AdDisplayHelper for this page.
        AdDisplayHelper.getInstance().bindCloseView(listener, closeButton, pageId);
    }

    /**
     * Uses the configured slot id or the baidu_portrait_video_id resource, and passes the full
     * screen height and width to the view. It reads the sdkId field rather than advert.getSdkId(),
     * and it does not store a post id on the advert.
     */
    private void loadBaiduPortraitAd(AdvertData advert, AdActionListener listener) {
        String baiduId;
        String baiduIdAppId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (baiduIdAppId.isEmpty()) {
            baiduId = activity.getString(com.xiadu.book.R.string.baidu_portrait_video_id);
        } else {
            baiduId = baiduIdAppId;
        }

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), baiduId, "默认");

        BaiduAdView adView = new BaiduAdView();
        adView.setActivity(activity);
        adView.setSlotId(baiduId);
        adView.setSecondaryContainer(adLayout);
        adView.setContainer(adContainer);
        adView.setSdkId(sdkId);
        adView.setAdMode(adMode);
        adView.setAdItem(adItemObject);
        adView.setAdvert(advert);
        adView.setAdvId(advert.getAdvId());
        // Both color getters return the same gray resource; they are handed to setAdType and
        // setRefreshInterval as they stand.
        adView.setAdType(getDescColor());
        adView.setRefreshInterval(getTitleColor());
        adView.setPrice(advert.getPrice());
        adView.setWidth(screenWidth);
        adView.setHeight(NetworkUtils.getScreenSize().second.intValue());
        // This request is keyed by provider key and numeric key only, without the sdk id.
        AdSdkManager.getInstance().getTracker().request("BAI_DU", 775L).load(adView,
                new BaiduPortraitAdCallback(this, advert, listener));
    }

    /**
     * Renders ADX template 20: source, title, description, icon, call-to-action text and the first
     * image. Either a NatiAd or a NativeAd is accepted and read through its own getters; for any
     * other type every field stays null or empty and the view still gets inflated with fallbacks.
     */
    private void renderAdxStyle20(AdvertData advert, Object mADXADItem, AdActionListener listener) {
        String source = null;
        String description = null;
        String title = null;
        String icon = null;
        List<String> imgs = null;
        String ctatext = "";

        if (mADXADItem instanceof NatiAd) {
            source = ((NatiAd) mADXADItem).getSource();
            description = ((NatiAd) mADXADItem).getDesc();
            imgs = ((NatiAd) mADXADItem).getImgs();
            title = ((NatiAd) mADXADItem).getTitle();
            icon = ((NatiAd) mADXADItem).getIcon();
            ctatext = ((NatiAd) mADXADItem).getCtatext();
        } else if (mADXADItem instanceof NativeAd) {
            source = ((NativeAd) mADXADItem).getAdSource();
            description = ((NativeAd) mADXADItem).getDescription();
            imgs = ((NativeAd) mADXADItem).getImageList();
            title = ((NativeAd) mADXADItem).getTitle();
            icon = ((NativeAd) mADXADItem).getIcon();
            ctatext = ((NativeAd) mADXADItem).getButtonText();
        }

        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.xiadu.book.R.layout.adv_insert_adx_style_20, adLayout, false);
        adContainer.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(layout);
        adLayout.postInvalidate();

        // When the title is empty the source text is shown in its place, so an item with title ""
        // and source "Ads" shows "Ads" as its title.
        title = TextUtils.isEmpty(title) ? source : title;
        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
        TextView tvDescription = layout.findViewById(com.xiadu.book.R.id.desc);
        TextView tvTitle = layout.findViewById(com.xiadu.book.R.id.adtitle);
        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.ad_close_view);

        TextView tvDetails = layout.findViewById(com.xiadu.book.R.id.adv_details_view);
        // An empty call-to-action text from the item is replaced by the ad_view_details resource
        // string.
        if (TextUtils.isEmpty(ctatext)) {
            ctatext = activity.getString(com.xiadu.book.R.string.ad_view_details);
        }
        tvDetails.setText(ctatext);

        // Only NatiAd items receive the layout, the details view and the slot through clk;
        // NativeAd items rely on the click listeners set at the end.
        if (mADXADItem instanceof NatiAd) {
            ((NatiAd) mADXADItem).clk(activity, layout);
            ((NatiAd) mADXADItem).clk(activity, tvDetails);
            ((NatiAd) mADXADItem).clk(activity, adLayout);
        }

        tvTitle.setTextColor(getTitleColor());
        tvDescription.setTextColor(getDescColor());
        tvSource.setText(source);
        tvDescription.setText(description);
        // An empty description hides its view rather than leaving a blank line.
        if (TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.GONE);
        }
        tvTitle.setText(title);

        ImageView tvIcon = layout.findViewById(com.sdk.R.id.icon);
        // Icon loads through ImageLoader; an empty url shows ad_default_logo.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(tvIcon).load(icon);
        } else {
            tvIcon.setImageResource(com.xiadu.book.R.drawable.ad_default_logo);
        }

        // Disk cache keeps the decoded resource and the image is fit-centered; only the bitmap
        // branch of template 20 applies these options.
        RequestOptions options = new RequestOptions();

        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.fitCenter();

        final ImageView imgAd = layout.findViewById(com.xiadu.book.R.id.adimg);
        // Only the first url in the list is used; a null or empty list goes to the else branch at
        // the end.
        if (imgs != null && imgs.size() > 0) {
            boolean isGif = BookFileUtils.isGifUrl(imgs.get(0));
            if (!isGif) {
                Glide.with(activity.getApplication()).asBitmap()
                        .load(imgs.get(0))
                        .apply(options)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // A stats 0 call returns early inside reportEventViewObj, so the
                                // failure extras are never forwarded; only calls with stats 1
                                // reach the exposure manager.
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                // fitImageBitmap resizes the view to screen width and sets the
                                // bitmap; it returns false when the activity is gone or finishing,
                                // the container is null, or the bitmap is recycled.
                                if (fitImageBitmap(imgAd, bitmap)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }
                                // Returning false lets Glide still deliver the resource into imgAd
                                // after the listener has run.
                                return false;
                            }
                        }).into(imgAd);

            } else {
                // The listener is attached before load; the builder accepts either order.
                Glide.with(activity.getApplication()).asGif()
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                // fitGifView only sizes the view; the GIF drawable itself reaches
                                // imgAd through into() because the listener returns false.
                                if (fitGifView(imgAd, gifDrawable)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }

                                return false;
                            }
                        })
                        .load(imgs.get(0)).into(imgAd);

            }

        } else {
            // With no image urls the layout stays without its picture, and this stats 0 call
            // reports nothing.
            reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
        }

        // Three click targets get their own listener objects: the inflated root, the slot, and the
        // details text, which uses a different listener class than the other two.
        layout.setOnClickListener(new NativeAdTapListener(this, mADXADItem, advert, listener));

        adLayout.setOnClickListener(new NativeAdTapListener(this, mADXADItem, advert, listener));

        tvDetails.setOnClickListener(new NativeAdTouchListener(this, mADXADItem, advert, listener));

        // The in-layout close view uses ReaderAdClickListener, as templates 16 and the default
        // feed layout do.
        imgClose.setOnClickListener(new ReaderAdClickListener(this, advert, listener));
    }

    /**
     * Resolves the app id (configured key or gdt_app_id) and the slot id (configured field or
     * gdt_zxr_insert_id), stores the slot id as the post id, and requests under numeric key 3, the
     * same key resumeGdtZxrAd resumes later.
     */
    private void loadGdtZxrAd(AdvertData advert, AdActionListener listener) {
        String appId = AdManager.getAppKeyForAd(advert.getSdkId());
        if (appId.isEmpty()) {
            appId = activity.getString(com.xiadu.book.R.string.gdt_app_id);
        }
        String gdtId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (gdtId.isEmpty()) {
            gdtId = activity.getString(com.xiadu.book.R.string.gdt_zxr_insert_id);

        }
        advert.setPostId(gdtId);

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), gdtId, "默认");

        // Values are passed by position whatever the setter names say: the slot id goes to
        // setDescription, the app id to setTitle, the ad count to setPosition, the adv id to
        // setImageUrl, the cache time to setOrientation, and the close view, inner layout and
        // outer container to setAdView, setContainer and setCloseButton.
        GdtAdView info = new GdtAdView();
        info.setActivity(this.activity);
        info.setDescription(gdtId);
        info.setTitle(appId);
        info.setPosition(advert.getAdCount());
        info.setImageUrl(advert.getAdvId());
        info.setAdMode(adMode);
        info.setAdItem(adItemObject);
        info.setSdkId(advert.getSdkId());
        info.setAdvert(advert);
        info.setAdvId(advert.getAdvId());
        info.setPrice(advert.getPrice());
        info.setOrientation(advert.getAdCacheTime());
        info.setAdView(this.closeButton);
        info.setContainer(this.adLayout);
        info.setCloseButton(this.adContainer);
        // Height and width receive the two gray color values, just as loadGdtMdAd passes them.
        info.setHeight(getDescColor());
        info.setWidth(getTitleColor());

        // The app channel from GlobalApp goes with the request.
        info.setChannel(GlobalApp.getInstance().getChannel());
        // Mode 2 reports exposure before the request, through reportEventBool with stats 1.
        if (adMode == 2) {
            reportEventBool(true, advert, 1);
        }
        AdSdkManager.getInstance().getTracker().requestForSdk("GDT", advert.getSdkId(), 3L).load(info,
                new GdtZxrAdCallback(this, advert, listener));
    }

    /**
     * The ad height is one eighth of the screen height in pixels: a 2400 px screen gives 300. Mode
     * 2 reports exposure through reportEventDataBool before the request, and BannerAdListener2
     * receives the result.
     */
    private void loadHuaweiAd(final AdvertData advert, AdActionListener listener) {
        String splashId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(splashId)) {
            splashId = activity.getString(com.xiadu.book.R.string.huawei_insert_id);
        }
        advert.setPostId(splashId);
        HuaweiNativeModel nativeInfo = new HuaweiNativeModel();
        nativeInfo.setHeight(NetworkUtils.getScreenSize().second.intValue() / 8);
        nativeInfo.setActivity(activity);
        nativeInfo.setContainer(this.adLayout);
        nativeInfo.setAdContainer(this.adContainer);
        nativeInfo.setSdkId(advert.getSdkId());
        nativeInfo.setAdMode(adMode);
        nativeInfo.setAdItem(adItemObject);
        nativeInfo.setAdvId(advert.getAdvId());
        nativeInfo.setAdvert(advert);
        nativeInfo.setPrice(advert.getPrice());
        nativeInfo.setSlotId(splashId);

        if (adMode == 2) {
            reportEventDataBool(advert, true, 1, "");
        }

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), splashId, "默认");

        AdSdkManager.getInstance().getTracker().requestForSdk("HUAWEI", advert.getSdkId(), 1793L).load(nativeInfo,
                new BannerAdListener2(this, advert, listener));
    }

    /**
     * Same steps as loadHuaweiAd, but it passes no height, reports early through
     * reportIqiyiExposure and receives the result in BannerAdListener.
     */
    private void loadIqiyiAd(final AdvertData advert, AdActionListener listener) {
        String splashId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(splashId)) {
            splashId = activity.getString(com.xiadu.book.R.string.iqiyi_insert_id);
        }
        advert.setPostId(splashId);
        IqiyiNativeModel nativeInfo = new IqiyiNativeModel();
        nativeInfo.setActivity(activity);
        nativeInfo.setContainer(this.adLayout);
        nativeInfo.setAdContainer(this.adContainer);
        nativeInfo.setSdkId(advert.getSdkId());
        nativeInfo.setAdMode(adMode);
        nativeInfo.setAdItem(adItemObject);
        nativeInfo.setAdvId(advert.getAdvId());
        nativeInfo.setAdvert(advert);
        nativeInfo.setPrice(advert.getPrice());
        nativeInfo.setSlotId(splashId);

        if (adMode == 2) {
            reportIqiyiExposure(advert, true, 1, "");
        }

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), splashId, "默认");

        AdSdkManager.getInstance().getTracker().requestForSdk("IQIYI", advert.getSdkId(), 2049L).load(nativeInfo,
                new BannerAdListener(this, advert, listener));
    }

    /**
     * The model gets the fixed slot id "GG-31", while the configured or resource id is stored as
     * the post id and passed as the title. The request is keyed without the sdk id, and mode 2
     * reports through reportEventDataLayout with the inner layout.
     */
    private void loadMeituAd(AdvertData advert, AdActionListener listener) {
        String appId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(com.xiadu.book.R.string.meitu_insert_id);
        }
        advert.setPostId(appId);
        MeituNativeModel nativeInfo = new MeituNativeModel();
        nativeInfo.setSlotId("GG-31");
        nativeInfo.setActivity(activity);
        nativeInfo.setContainer(adLayout);
        nativeInfo.setAdContainer(adContainer);
        nativeInfo.setSdkId(advert.getSdkId());
        nativeInfo.setAdMode(adMode);
        nativeInfo.setAdItem(adItemObject);
        nativeInfo.setAdvId(advert.getAdvId());
        nativeInfo.setAdvert(advert);
        nativeInfo.setPrice(advert.getPrice());
        nativeInfo.setTitle(appId);

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), appId, "默认");

        if (adMode == 2) {
            reportEventDataLayout(advert, adLayout, true, 1, "");
        }

        AdSdkManager.getInstance().getTracker().request("MEI_TU", 1281L).load(nativeInfo,
                new SpreadAdEventListener(this, advert, listener));
    }

    /**
     * The configured value, or the sg_insert_id resource, is split into app key and slot id; the
     * slot id alone becomes the post id, while the request log records the whole configured
     * string.
     */
    private void loadSougouAd(AdvertData advert, AdActionListener listener) {
        String splashId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(splashId)) {
            splashId = activity.getString(com.xiadu.book.R.string.sg_insert_id);
        }
        // the configured id has the form "appKey-slotId"
        String[] ids = splashId.split("-");

        // Exactly two parts are needed: "abc-123" gives app key "abc" and slot "123", while "abc"
        // or "a-b-c" returns here without calling the listener.
        if (ids.length != 2) {
            return;
        }
        String appKey = ids[0];
        String slotId = ids[1];
        advert.setPostId(slotId);
        SougouNativeModel nativeInfo = new SougouNativeModel();
        nativeInfo.setAdMode(this.adMode);
        nativeInfo.setActivity(activity);
        nativeInfo.setAdItem(adItemObject);
        nativeInfo.setAdvert(advert);
        nativeInfo.setAppId(appKey);
        nativeInfo.setSlotId(slotId);
        nativeInfo.setAdContainer(adContainer);
        nativeInfo.setContainer(adLayout);
        nativeInfo.setAdvId(advert.getAdvId());
        // This model is titled with the page id, whereas most other loaders put the slot id in the
        // title.
        nativeInfo.setTitle(pageId);
        nativeInfo.setSdkId(advert.getSdkId());
        nativeInfo.setPrice(advert.getPrice());
        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), splashId, "默认");

        if (adMode == 2) {
            reportEventE(advert, true, 1, "");
        }

        AdSdkManager.getInstance().getTracker().requestForSdk("SOUGOU", advert.getSdkId(), 1026L).load(nativeInfo,
                new FeedAdListener(this, advert, listener));
    }

    /**
     * Requests a draw video ad whose size is computed in dp: the screen width in dp minus 30 as
     * the width and 1.7 times that as the height. An empty resolved slot id returns without
     * calling the listener.
     */
    private void loadTtDrawVideoAd(AdvertData advert, AdActionListener listener) {
        String ttId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (ttId.isEmpty()) {
            ttId = activity.getString(com.xiadu.book.R.string.ttsdk_insert_draw_video_id);
        }

        if (TextUtils.isEmpty(ttId)) {
            return;
        }
        advert.setPostId(ttId);

        ToutiaoNativeModel code = new ToutiaoNativeModel();
        code.setActivity(activity);
        code.setContainer(adLayout);
        code.setAdView(adContainer);
        code.setSlotCode(ttId);
        code.setAdMode(adMode);
        code.setAdItem(adItemObject);
        code.setSdkId(advert.getSdkId());
        code.setAdvert(advert);
        code.setPrice(advert.getPrice());
        code.setAdvId(advert.getAdvId());

        // For a 1080 px screen at density 3, px2dp gives 360, so the width is 330 and the height
        // is (int) (330 * 1.7) = 561.
        int width = DensityUtils.px2dp(activity, screenWidth) - 30;
        code.setHeight((int) (width * 1.7f));
        code.setWidth(width);
        code.setTitle(pageId);

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), ttId, "默认");
        AdSdkManager.getInstance().getTracker().requestForSdk("TT", advert.getSdkId(), 515L).load(code,
                new FeedAdListenerWithClose(this, advert, listener));
    }

    /**
     * Requests an express ad under numeric key 514 without the sdk id; FeedAdEventListener
     * receives the result.
     */
    private void loadTtExpressAd(AdvertData advert, AdActionListener listener) {
        String ttId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (ttId.isEmpty()) {
            ttId = activity.getString(com.xiadu.book.R.string.ttsdk_insert_express_id);
        }

        if (TextUtils.isEmpty(ttId)) {
            return;
        }
        advert.setPostId(ttId);
        ToutiaoNativeModel code = new ToutiaoNativeModel();
        code.setActivity(activity);
        code.setContainer(adLayout);
        code.setAdView(adContainer);
        code.setAdMode(adMode);
        code.setAdItem(adItemObject);
        code.setSdkId(advert.getSdkId());
        code.setPrice(advert.getPrice());
        code.setAdvert(advert);
        code.setSlotCode(ttId);
        code.setAdvId(advert.getAdvId());

        // The height comes from the full dp width and the width is reduced afterwards: 360 dp
        // gives height (int) (360 * 0.8) = 288 and width 330.
        int width = DensityUtils.px2dp(activity, screenWidth);
        code.setHeight((int) (width * 0.8f));
        code.setWidth(width - 30);
        code.setTitle(pageId);

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), ttId, "默认");
        AdSdkManager.getInstance().getTracker().request("TT", 514L).load(code,
                new FeedAdEventListener(this, advert, listener));
    }

    /**
     * Empties the inner layout if it has children and makes the outer container visible. It
     * dereferences adContainer without a check, so showAd calls it only after its null guards.
     */
    public void resetAdView() {
        RelativeLayout layout = this.adLayout;
        if (layout != null && layout.getChildCount() > 0) {
            this.adLayout.removeAllViews();
        }
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * In mode 2 with a pre-fetched item the item is cast to NatiAd and rendered directly; any
     * other item type throws ClassCastException. Otherwise the app id and position id are
     * resolved, request extras are written and a new native loader is started.
     */
    private void loadAdxAd(final AdvertData adv, final AdActionListener listener) {
        if (adMode == 2) {
            Object item = adItemObject;
            if (item != null) {
                renderAdxAd(adv, (NatiAd) item, listener);
                return;
            }
        }
        String appId = AdManager.getAppKeyForAd(adv.getSdkId());
        String posId = AdManager.getAdField(adv.getSdkId(), adv.getAdvId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(com.xiadu.book.R.string.adx_appid);
        }
        if (TextUtils.isEmpty(posId)) {
            posId = activity.getString(com.xiadu.book.R.string.adx_read_insert_id);
        }
        adv.setPostId(posId);
        HashMap<String, String> map = new HashMap<>();
        // Requested templates go under a key made from the position id: position id "P1" gives the
        // key "P1_tmids".
        map.put(posId + "_tmids", "15,16,17,18,20,30");
        // Both extras are written onto the host activity's own Intent, so they stay there for
        // anything that later reads that Intent.
        activity.getIntent().putExtra("CLICK_TYPE", "0");
        activity.getIntent().putExtra("sdk_req_ext", map);
        AdvertReporter.logRequestByDynamicCode(adv.getAdvId(), adv.getSdkId(), posId, "默认");
        // A new loader is created per request and kept in adxNativeLoader so destroy can release
        // it.
        adxNativeLoader = new com.fenvozo.ffmob.nativead.NativeAd(activity, appId, posId);
        adxNativeLoader.loadAd(new NativeAdLoadListener2(this, adv, listener));
    }

    /**
     * Renders ADX template 17: source text, the first image and, for NatiAd items, a cover image
     * shown over it. No title or description is set, and the close view gets the ad_close_big
     * background.
     */
    private void renderAdxStyle17(AdvertData advert, Object mADXADItem, AdActionListener listener) {
        String source = null;
        String cover = null;
        List<String> imgs = null;

        if (mADXADItem instanceof NatiAd) {
            source = ((NatiAd) mADXADItem).getSource();
            imgs = ((NatiAd) mADXADItem).getImgs();
            cover = ((NatiAd) mADXADItem).getCover();
        } else if (mADXADItem instanceof NativeAd) {
            source = ((NativeAd) mADXADItem).getAdSource();
            imgs = ((NativeAd) mADXADItem).getImageList();
        }

        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.xiadu.book.R.layout.adv_insert_adx_style_17, adLayout, false);
        adContainer.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(layout);
        adLayout.postInvalidate();

        if (mADXADItem instanceof NatiAd) {
            ((NatiAd) mADXADItem).clk(activity, layout);
            ((NatiAd) mADXADItem).clk(activity, adLayout);
        }

        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.ad_close_view);
        imgClose.setBackgroundResource(com.cysanor.mt.R.drawable.ad_close_big);
        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
        tvSource.setText(source);
        final ImageView imgAd = layout.findViewById(com.xiadu.book.R.id.adimg);
        final ImageView imgCover = layout.findViewById(com.xiadu.book.R.id.adimg_cover);
        // Copied into a final local so the Glide callbacks can read it; NativeAd items never
        // supply a cover, so it stays null for them.
        final String finalCover = cover;
        if (imgs != null && imgs.size() > 0) {
            boolean isGif = BookFileUtils.isGifUrl(imgs.get(0));
            if (!isGif) {
                RequestBuilder<Bitmap> builder = Glide.with(activity.getApplication()).asBitmap()
                        .load(imgs.get(0));
                builder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitImageBitmap(imgAd, bitmap)) {
                            reportEventViewObj(layout, mADXADItem, true, advert, 1);
                        } else {
                            reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                        }
                        // The cover loads only after the main image callback has run, whether or
                        // not fitting succeeded, and only while the activity is still set, because
                        // destroy clears it.
                        if (!TextUtils.isEmpty(finalCover) && activity != null) {
                            Glide.with(activity.getApplication()).asBitmap().load(finalCover).into(imgCover);
                            imgCover.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                }).into(imgAd);
            } else {
                Glide.with(activity.getApplication()).asGif()
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (fitGifView(imgAd, gifDrawable)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }
                                if (!TextUtils.isEmpty(finalCover) && activity != null) {
                                    Glide.with(activity.getApplication()).asBitmap().load(finalCover).into(imgCover);
                                    imgCover.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }
                        })
                        .load(imgs.get(0)).into(imgAd);
            }
        } else {
            reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
        }

        // Only the inflated root gets a click listener here; the slot keeps whatever listener was
        // set before, which showAd clears before each dispatch.
        layout.setOnClickListener(new NativeAdClickListener2(this, mADXADItem, advert, listener));

        imgClose.setOnClickListener(new AdActionTapListener(this, advert, listener));
    }

    /**
     * Picks a default slot id by checking the sdk id for "WT", then "BIG", then "VIDEO", in that
     * order: "GDT_MD_WT_BIG" contains both "WT" and "BIG" and gets the WT resource. Requests under
     * numeric key 2, the key hasPendingAd checks.
     */
    private void loadGdtMdAd(AdvertData advert, AdActionListener listener) {
        String tempId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        String sdkId = advert.getSdkId();
        String appId = AdManager.getAppKeyForAd(advert.getSdkId());
        if (appId.isEmpty()) {
            appId = activity.getString(com.xiadu.book.R.string.gdt_app_id);
        }
        if (tempId.isEmpty()) {
            if (advert.getSdkId().contains("WT")) {
                tempId = activity.getString(com.xiadu.book.R.string.gdt_mdwt_pagecontent_id);
            } else if (advert.getSdkId().contains("BIG")) {
                tempId = activity.getString(com.xiadu.book.R.string.gdt_mdlarge_pagecontent_id);
            } else if (advert.getSdkId().contains("VIDEO")) {
                tempId = activity.getString(com.xiadu.book.R.string.gdt_insertpage_video_id);
            } else {
                tempId = activity.getString(com.xiadu.book.R.string.gdt_md_pagecontent_id);
            }

        }
        advert.setPostId(tempId);

        // Logs the resolved app id, slot id, sdk id and adv id under TAG before the request.
        WebViewLog.info(TAG, "appid = " + appId + "; adId = " + tempId + "; sdkId = " + advert.getSdkId() + "; advId = " + advert.getAdvId());

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), tempId, "默认");
        final GdtAdView info = new GdtAdView();
        info.setActivity(this.activity);
        info.setDescription(tempId);
        info.setTitle(appId);
        info.setPosition(advert.getAdCount());
        info.setImageUrl(advert.getAdvId());
        info.setOrientation(advert.getAdCacheTime());
        info.setSdkId(sdkId);
        info.setAdMode(adMode);
        info.setAdItem(adItemObject);
        info.setAdvert(advert);
        info.setPrice(advert.getPrice());
        info.setAdvId(advert.getAdvId());
        info.setAdView(this.closeButton);
        info.setContainer(this.adLayout);
        info.setCloseButton(this.adContainer);
        info.setHeight(getDescColor());
        info.setWidth(getTitleColor());
        info.setChannel(GlobalApp.getInstance().getChannel());

        // The sdk id is passed twice to AdVideoListener, as both of its string arguments.
        AdSdkManager.getInstance().getTracker().request("GDT", 2L).load(info,
                new AdVideoListener(this, advert, sdkId, sdkId, listener));

    }

    /**
     * Renders ADX template 32 as a draw video. When the item has no draw video view it returns
     * without any callback, leaving the slot as it was.
     */
    private void dispatchNativeAd(AdvertData advertData, NatiAd feedInfo, AdActionListener listener) {
        final com.fenvozo.ffmob.video.DrawVideoAdView volumAdView = feedInfo.getDrawVideoAdView();
        if (volumAdView == null) {
            return;
        }
        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.xiadu.book.R.layout.adv_insert_draw_video_layout, this.adLayout, false);
        this.adContainer.setVisibility(View.VISIBLE);
        this.adLayout.removeAllViews();
        this.adLayout.addView(layout);
        this.adLayout.postInvalidate();

        // Only the inflated root is passed to clk here; the slot itself is not.
        feedInfo.clk(activity, layout);

        RelativeLayout relativeLayout = layout.findViewById(com.xiadu.book.R.id.adv_video_container);
        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.ad_source_txt);
        tvSource.setText(feedInfo.getSource());
        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.ad_close_view);

        // Exposure is reported with stats 1 before the video has loaded.
        reportEventViewObj(layout, feedInfo, true, advertData, 1);

        // The video view loads asynchronously; VideoAdLoadListener gets the container, the view,
        // the layout and the item to finish setup.
        volumAdView.load(new VideoAdLoadListener(this, relativeLayout, volumAdView, layout, feedInfo, advertData));

        layout.setOnClickListener(new NativeAdClickListener3(this, advertData, feedInfo, listener));

        imgClose.setOnClickListener(new AdvertClickListener(this, advertData));
    }

    /**
     * Renders ADX template 30: a video with title, icon, call-to-action text and source, plus a
     * still image loaded into AdLoaderImageTarget along with the mask view. Returns silently when
     * the item has no video view.
     */
    private void renderVideoAd(AdvertData advert, NatiAd feedInfo, AdActionListener listener) {

        final com.fenvozo.ffmob.video.NativeVideoAdView volumAdView = feedInfo.getVideoAdView();

        if (volumAdView == null) {
            return;
        }

        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.cysanor.mt.R.layout.ad_base_general_layout, adLayout, false);
        adContainer.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(layout);
        adLayout.postInvalidate();

        feedInfo.clk(activity, layout);
        feedInfo.clk(activity, adLayout);

        ImageView ivAdLogo = layout.findViewById(com.cysanor.mt.R.id.iv_ad_logo);
        View viewMask = layout.findViewById(com.cysanor.mt.R.id.view_mask);

        RelativeLayout rlAdImage = layout.findViewById(com.cysanor.mt.R.id.rl_ad_image);
        ImageView ivAdImage = layout.findViewById(com.cysanor.mt.R.id.iv_ad_image);

        // The static image view stays hidden; the still image goes to the target below instead.
        ivAdImage.setVisibility(View.GONE);

        TextView tvBaseTitle = layout.findViewById(com.cysanor.mt.R.id.tv_base_title);
        TextView tvDetails = layout.findViewById(com.xiadu.book.R.id.adv_details_view);

        // Empty call-to-action text falls back to the ad_view_details resource string.
        tvDetails.setText(TextUtils.isEmpty(feedInfo.getCtatext()) ? activity.getString(com.xiadu.book.R.string.ad_view_details) : feedInfo.getCtatext());
        feedInfo.clk(activity, tvDetails);

        tvBaseTitle.setTextColor(getTitleColor());
        // An empty item title is replaced by a fixed fallback string.
        tvBaseTitle.setText(TextUtils.isEmpty(feedInfo.getTitle()) ? "赞助商广告" : feedInfo.getTitle());
        if (!TextUtils.isEmpty(feedInfo.getIcon())) {
            ImageLoader.with(ivAdLogo).load(feedInfo.getIcon());
        } else {
            ivAdLogo.setImageResource(com.xiadu.book.R.drawable.ad_default_logo);
        }

        RelativeLayout relativeLayout = layout.findViewById(com.cysanor.mt.R.id.ad_video_play_layout);
        relativeLayout.setVisibility(View.VISIBLE);
        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.txt_ad_source);
        tvSource.setText(feedInfo.getSource());

        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.adv_close_view);

        // As in dispatchNativeAd, exposure is reported before the video loads.
        reportEventViewObj(layout, feedInfo, true, advert, 1);

        volumAdView.load(new VideoAdLoadListener2(this, relativeLayout, volumAdView, layout, feedInfo, advert));

        // Loaded through the application context so the request is not tied to the activity's
        // lifecycle.
        Glide.with(activity.getApplicationContext()).asBitmap().load(feedInfo.getImg()).into(new AdLoaderImageTarget(this, viewMask, rlAdImage));

        // Four click targets get separate listener classes: the details text, the slot, the
        // inflated root and the close view.
        tvDetails.setOnClickListener(new NativeAdClickListener4(this, advert, feedInfo, listener));

        adLayout.setOnClickListener(new NativeAdFeedClickListener(this, advert, feedInfo, listener));

        layout.setOnClickListener(new AdClickTrackListener(this, advert, feedInfo, listener));

        imgClose.setOnClickListener(new ShowAdClickListener(this, advert));
    }

    /**
     * Sets adMode and shows the ad; the mode persists for later plain showAd calls.
     */
    public void showAdInMode(
            AdvertData adv, final AdActionListener listener, int adMode) {
        this.adMode = adMode;
        showAd(adv, listener);
    }

    /**
     * Renders ADX template 15: source, title, description, call-to-action text and first image.
     * Unlike template 20 it sets only the description color and loads no icon.
     */
    private void renderAdxStyle15(AdvertData advert, Object mADXADItem, AdActionListener listener) {
        String source = null;
        String description = null;
        String title = null;
        List<String> imgs = null;
        String ctatext = "";

        if (mADXADItem instanceof NatiAd) {
            source = ((NatiAd) mADXADItem).getSource();
            description = ((NatiAd) mADXADItem).getDesc();
            title = ((NatiAd) mADXADItem).getTitle();
            imgs = ((NatiAd) mADXADItem).getImgs();
            ctatext = ((NatiAd) mADXADItem).getCtatext();
        } else if (mADXADItem instanceof NativeAd) {
            source = ((NativeAd) mADXADItem).getAdSource();
            description = ((NativeAd) mADXADItem).getDescription();
            title = ((NativeAd) mADXADItem).getTitle();
            imgs = ((NativeAd) mADXADItem).getImageList();
            ctatext = ((NativeAd) mADXADItem).getButtonText();

        }

        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.xiadu.book.R.layout.adv_insert_adx_style_15, adLayout, false);
        adContainer.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(layout);
        adLayout.postInvalidate();
        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
        TextView tvDescription = layout.findViewById(com.xiadu.book.R.id.desc);
        TextView tvTitle = layout.findViewById(com.xiadu.book.R.id.adtitle);
        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.ad_close_view);

        TextView tvDetails = layout.findViewById(com.xiadu.book.R.id.adv_details_view);
        if (TextUtils.isEmpty(ctatext)) {
            ctatext = activity.getString(com.xiadu.book.R.string.ad_view_details);
        }
        tvDetails.setText(ctatext);
        if (mADXADItem instanceof NatiAd) {
            ((NatiAd) mADXADItem).clk(activity, layout);
            ((NatiAd) mADXADItem).clk(activity, tvDetails);
            ((NatiAd) mADXADItem).clk(activity, adLayout);
        }


        // The empty-title fallback to the source text is applied here, after the clk calls, and
        // before any text is set.
        title = TextUtils.isEmpty(title) ? source : title;
        tvDescription.setTextColor(getDescColor());
        tvSource.setText(source);
        tvDescription.setText(description);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.GONE);
        }

        final ImageView imgAd = layout.findViewById(com.xiadu.book.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            boolean isGif = BookFileUtils.isGifUrl(imgs.get(0));
            if (!isGif) {
                Glide.with(activity.getApplication()).asBitmap()
                        .load(imgs.get(0))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitImageBitmap(imgAd, bitmap)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }
                                return false;
                            }
                        }).into(imgAd);

            } else {
                Glide.with(activity.getApplication()).asGif()
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitGifView(imgAd, gifDrawable)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }

                                return false;
                            }
                        })
                        .load(imgs.get(0)).into(imgAd);

            }

        } else {
            reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
        }

        // The inflated root, the slot, the details text and the close view each get a different
        // listener class.
        layout.setOnClickListener(new FeedAdOverlayClickListener(this, mADXADItem, advert, listener));

        adLayout.setOnClickListener(new FeedMixedClickListener(this, mADXADItem, advert, listener));

        tvDetails.setOnClickListener(new FeedAdClickTypeListener(this, mADXADItem, advert, listener));

        imgClose.setOnClickListener(new ShowAdWithCallbackClickListener(this, advert, listener));

    }

    /**
     * Reads a color resource through the activity, so it needs a non-null activity; after destroy
     * it throws NullPointerException.
     */
    final int getTitleColor() {
        return activity.getResources().getColor(com.cysanor.mt.R.color.gray_888888);
    }

    /**
     * Stores the item in adItemObject, where it stays for later showAd calls, and sets the mode
     * before showing.
     */
    public void showAdWithItem(
            AdvertData adv, final AdActionListener listener, int adMode, Object feedItem) {
        adItemObject = feedItem;
        this.adMode = adMode;
        showAd(adv, listener);
    }

    /**
     * Renders ADX template 18: only the source text and the first image, with the slot and root
     * clickable and a close view.
     */
    private void renderAdxStyle18(AdvertData advert, Object mADXADItem, AdActionListener listener) {
        String source = null;
        List<String> imgs = null;

        if (mADXADItem instanceof NatiAd) {
            source = ((NatiAd) mADXADItem).getSource();
            imgs = ((NatiAd) mADXADItem).getImgs();
        } else if (mADXADItem instanceof NativeAd) {
            source = ((NativeAd) mADXADItem).getAdSource();
            imgs = ((NativeAd) mADXADItem).getImageList();

        }

        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.xiadu.book.R.layout.adv_insert_adx_style_18, adLayout, false);
        adContainer.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(layout);
        adLayout.postInvalidate();

        if (mADXADItem instanceof NatiAd) {
            ((NatiAd) mADXADItem).clk(activity, layout);
            ((NatiAd) mADXADItem).clk(activity, adLayout);
        }

        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
        tvSource.setText(source);
        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.ad_close_view);
        final ImageView imgAd = layout.findViewById(com.xiadu.book.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            boolean isGif = BookFileUtils.isGifUrl(imgs.get(0));
            if (!isGif) {
                Glide.with(activity.getApplication()).asBitmap()
                        .load(imgs.get(0))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitImageBitmap(imgAd, bitmap)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }
                                return false;
                            }
                        }).into(imgAd);

            } else {
                Glide.with(activity.getApplication()).asGif()
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitGifView(imgAd, gifDrawable)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }

                                return false;
                            }
                        })
                        .load(imgs.get(0)).into(imgAd);

            }

        } else {
            reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
        }

        layout.setOnClickListener(new NativeAdPressListener(this, mADXADItem, advert, listener));

        adLayout.setOnClickListener(new NativeAdClickTypeListener(this, mADXADItem, advert, listener));

        imgClose.setOnClickListener(new AdActionClickListener(this, advert, listener));
    }

    /**
     * Returns the same gray color resource as getTitleColor and has the same non-null activity
     * requirement.
     */
    final int getDescColor() {
        return activity.getResources().getColor(com.cysanor.mt.R.color.gray_888888);
    }

    /**
     * The bid counter stays installed for later showAd calls until another one is given.
     */
    public void showAdWithCallback(
            AdvertData adv, final AdActionListener listener, int adMode, BidCounter callback) {
        adCallback = callback;
        this.adMode = adMode;
        showAd(adv, listener);
    }

    /**
     * Entry point for every show. The listener is stored first so that each early exit below can
     * report error() to it.
     */
    public void showAd(AdvertData advertData, AdActionListener listener) {
        adListener = listener;
        // A bid counter is installed only when none is set; EmptyAdCallback stands in so later
        // onBidResult calls need no null checks.
        if (adCallback == null) {
            adCallback = new EmptyAdCallback(this);
        }
        if (adListener == null) {
            adListener = new EmptyAdListener(this);
        }

        currentIndex = -1;
        // Each failed guard calls error() and returns before anything is stored, in this order:
        // views, activity, advert, visibility flag, page id.
        if (adContainer == null || adLayout == null) {
            adListener.error();
            return;
        }

        if (activity == null || activity.isFinishing()) {
            adListener.error();
            return;
        }
        if (advertData == null) {
            adListener.error();
            return;
        }

        if (!advertData.isVisiable()) {
            adListener.error();
            return;
        }

        if (TextUtils.isEmpty(pageId)) {
            adListener.error();
            return;
        }

        // Old views are removed and any playing video is stopped before the new ad's fields are
        // stored.
        resetAdView();
        stopVideo();

        dataId = advertData.getId();
        // Screen width is read again on every show, so a rotation between shows is picked up.
        screenWidth = NetworkUtils.getScreenSize().first;

        adIdNum = advertData.getAdId();
        sdkId = advertData.getSdkId();
        this.advertData = advertData;
        adName = advertData.getAdName();
        matchedFilter = AdFreeChecker.check(advertData);

        if (!advertData.isVisiable()) {
            return;
        }

        // On the reader screen, two cached entries ("GG-80" and "GG-87") decide whether to show an
        // incentive video instead of this ad. An absent entry is replaced with a fresh AdvertData
        // so the getters below can be called.
        if (this.activity != null && this.activity instanceof ReaderActivity) {
            AdvertData avd = AdManager.adCache.get("GG-80");
            AdvertData targetData = AdManager.adCache.get("GG-87");

            if (targetData == null) {
                targetData = new AdvertData();
            }
            if (avd == null) {
                avd = new AdvertData();
            }

            // Each flag is set when the entry's inset is 0 or not above the current retry count:
            // inset 0 always sets it, and inset 3 sets it once failCount reaches 3.
            if (targetData.getInset() == 0 || targetData.getInset() <= this.failCount) {
                ReadSettings.getInstance().setButtomInsertAdShown(true);
            }
            if (avd.getInset() == 0 || avd.getInset() <= this.failCount) {
                ReadSettings.getInstance().setInsertAdShown(true);
            }
            // Counts are kept per calendar day, keyed by a yyyy-MM-dd string in the device's
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(new Date());
            // show the incentive video once both flags are set and today's count is within the limit
            if (ReadSettings.getInstance().getAdCount(date) <= avd.getJlvideoAdRate()
                    && ReadSettings.getInstance().isChapterEndAdShown() && ReadSettings.getInstance().isInsertAdShown()) {
                // Both flags are cleared and the day's count goes up by one before the view is
                // added, so the next show needs both flags set again.
                this.adContainer.setVisibility(View.VISIBLE);
                this.adLayout.removeAllViews();
                ReadSettings.getInstance().setChapterEndAdShown(false);
                ReadSettings.getInstance().setInsertAdShown(false);
                // Because the check allows a count equal to the rate, a stored count of 3 with a
                // rate of 3 still shows and raises it to 4; only then does the check fail for the
                // rest of the day.
                ReadSettings.getInstance().setAdCount(date, ReadSettings.getInstance().getAdCount(date) + 1);
                this.adLayout.addView(new AdIncentiveideoVGroup(this.activity).bind(avd));
                // Returning here skips the provider request and sends no listener callback.
                return;
            }
        }

        // The slot's click listener from the previous ad is cleared; renderers that need one set a
        // new one.
        adLayout.setOnClickListener(null);
        if (advertData.getAdType() == AdvertData.AD_TYPE_SDK) {
            // For SDK ads the insert page show time is taken from the advert's getIaTime before
            // dispatch.
            ReaderFacade.getInstance().setInsertPageShowTime2((long) advertData.getIaTime());
            // "GDT" must match exactly, while "GDT_SDK" and the later checks are prefixes. The
            // checks run in order, so "GDT_ZXR_1" fails the first test and reaches the second. An
            // sdk id that matches none of the prefixes sends no request and no listener callback.
            if ("GDT".equals(advertData.getSdkId()) || advertData.getSdkId().startsWith("GDT_SDK")) {
                WebViewLog.error("插页广告请求", "showGDT==");
                loadGdtPageAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("GDT_ZXR")) {
                WebViewLog.error("插页广告请求", "showGDTZXR==");
                loadGdtZxrAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("TT_API")) {
                WebViewLog.error("插页广告请求", "showTTApi==");
                loadTtPageAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("TT_SDK")) {
                WebViewLog.error("插页广告请求", "showTTSdk==");
                loadTtSdkAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("TT_EXPRESS")) {
                WebViewLog.error("插页广告请求", "showTTExpress==");
                loadTtExpressAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("TT_FEED_DRAW_VIDEO")) {
                WebViewLog.error("插页广告请求", "showTTDrawVideo==");
                loadTtDrawVideoAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("GDT_MD")) {
                WebViewLog.error("插页广告请求", "showGDTMD==");
                loadGdtMdAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("BAI_DU")) {
                WebViewLog.error("插页广告请求", "showBaidu==");
                // Three prefixes ("BAI_DU", "BD_FEEDS_VIDEO", "BD_FEEDS_ZNYX") share
                // loadBaiduAdDispatch, which picks the slot id by prefix.
                loadBaiduAdDispatch(advertData, listener);
            } else if (advertData.getSdkId().startsWith("ADX_SDK")) {
                WebViewLog.error("插页广告请求", "showADX==");
                loadAdxAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("BD_FEEDS_VIDEO")) {
                WebViewLog.error("插页广告请求", "showBaiduFeedsVideo==");
                loadBaiduAdDispatch(advertData, listener);
            } else if (advertData.getSdkId().startsWith("BD_FEEDS_ZNYX")) {
                WebViewLog.error("插页广告请求", "showBaiduZnyx==");
                loadBaiduAdDispatch(advertData, listener);
            } else if (advertData.getSdkId().startsWith("SOU_GOU")) {
                loadSougouAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("MEI_TU")) {
                loadMeituAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("VIVO_SDK")) {
                loadVivoAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("HUAWEI_SDK")) {
                loadHuaweiAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("IQIYI")) {
                loadIqiyiAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("ZHONG_GUAN")) {
                loadZhongGuanAd(advertData, listener);
            } else if (advertData.getSdkId().startsWith("BD_PORTRAIT_VIDEO")) {
                loadBaiduPortraitAd(advertData, listener);
            }
        } else {
            WebViewLog.error("插页广告请求", "showZT==");
            // Any ad type other than AD_TYPE_SDK is rendered locally from its AdvertData fields.
            loadFeedAd(advertData, listener);
        }
    }

    /**
     * Stops the player for this page id if one is set; showAd and destroy both call it.
     */
    private void stopVideo() {
        VideoPlayer player = this.videoPlayer;
        if (player != null) {
            player.stop(pageId);
        }
    }

    /**
     * Resolves the slot id by prefix: "BAI_DU" uses the configured id or a large or normal
     * resource depending on "BIG", while "BD_FEEDS_ZNYX" and "BD_FEEDS_VIDEO" each have one
     * fallback resource. For any other prefix the id stays "".
     */
    private void loadBaiduAdDispatch(AdvertData advert, AdActionListener listener) {
        String baiduId = "";
        // The "BIG" test is made once here and passed on so loadBaiduInsertAd can request the
        // large style.
        boolean hasBig = advert.getSdkId().contains("BIG");

        if (advert.getSdkId().startsWith("BAI_DU")) {
            String baiduIdAppId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
            if (baiduIdAppId.isEmpty()) {
                if (advert.getSdkId().contains("BIG")) {
                    baiduId = activity.getString(com.xiadu.book.R.string.baidu_read_large_Insert_id);
                } else {
                    baiduId = activity.getString(com.xiadu.book.R.string.baidu_read_Insert_id);
                }

            } else {
                baiduId = baiduIdAppId;
            }
        } else if (advert.getSdkId().startsWith("BD_FEEDS_ZNYX")) {
            String baiduIdAppId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
            if (baiduIdAppId.isEmpty()) {
                baiduId = activity.getString(com.xiadu.book.R.string.baidu_feeds_znyx_id);
            } else {
                baiduId = baiduIdAppId;
            }

        } else if (advert.getSdkId().startsWith("BD_FEEDS_VIDEO")) {
            String baiduIdAppId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
            if (baiduIdAppId.isEmpty()) {
                baiduId = activity.getString(com.xiadu.book.R.string.baidu_feeds_video_id);
            } else {
                baiduId = baiduIdAppId;
            }

        }

        advert.setPostId(baiduId);
        loadBaiduInsertAd(baiduId, listener, hasBig, advert.getSdkId(), advert);
    }

    /**
     * Renders ADX template 16: source, title, description, call-to-action text and first image,
     * the same fields as template 15 but with both text colors set.
     */
    private void renderAdxStyle16(AdvertData advert, Object mADXADItem, AdActionListener listener) {
        String source = null;
        String description = null;
        String title = null;
        List<String> imgs = null;
        String ctatext = "";

        if (mADXADItem instanceof NatiAd) {
            source = ((NatiAd) mADXADItem).getSource();
            description = ((NatiAd) mADXADItem).getDesc();
            imgs = ((NatiAd) mADXADItem).getImgs();
            title = ((NatiAd) mADXADItem).getTitle();
            ctatext = ((NatiAd) mADXADItem).getCtatext();
        } else if (mADXADItem instanceof NativeAd) {
            source = ((NativeAd) mADXADItem).getAdSource();
            description = ((NativeAd) mADXADItem).getDescription();
            imgs = ((NativeAd) mADXADItem).getImageList();
            title = ((NativeAd) mADXADItem).getTitle();
            ctatext = ((NativeAd) mADXADItem).getButtonText();

        }

        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.xiadu.book.R.layout.adv_insert_adx_style_16, adLayout, false);
        adContainer.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(layout);
        adLayout.postInvalidate();


        title = TextUtils.isEmpty(title) ? source : title;
        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
        TextView tvDescription = layout.findViewById(com.xiadu.book.R.id.desc);
        TextView tvTitle = layout.findViewById(com.xiadu.book.R.id.adtitle);
        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.ad_close_view);

        TextView tvDetails = layout.findViewById(com.xiadu.book.R.id.adv_details_view);
        if (TextUtils.isEmpty(ctatext)) {
            ctatext = activity.getString(com.xiadu.book.R.string.ad_view_details);
        }
        tvDetails.setText(ctatext);
        if (mADXADItem instanceof NatiAd) {
            ((NatiAd) mADXADItem).clk(activity, layout);
            ((NatiAd) mADXADItem).clk(activity, tvDetails);
            ((NatiAd) mADXADItem).clk(activity, adLayout);
        }

        tvTitle.setTextColor(getTitleColor());
        tvDescription.setTextColor(getDescColor());
        tvSource.setText(source);
        // Here the description view is hidden before its text is set; the other templates set the
        // text first, with the same visible result.
        if (TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.GONE);
        }
        tvDescription.setText(description);
        tvTitle.setText(title);

        final ImageView imgAd = layout.findViewById(com.xiadu.book.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            boolean isGif = BookFileUtils.isGifUrl(imgs.get(0));
            if (!isGif) {
                Glide.with(activity.getApplication()).asBitmap()
                        .load(imgs.get(0))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitImageBitmap(imgAd, bitmap)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }
                                return false;
                            }
                        }).into(imgAd);

            } else {
                Glide.with(activity.getApplication()).asGif()
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitGifView(imgAd, gifDrawable)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }

                                return false;
                            }
                        })
                        .load(imgs.get(0)).into(imgAd);

            }

        } else {
            reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
        }

        // The inflated root, slot and details text each get their own listener class; the close
        // view shares ReaderAdClickListener with templates 20 and the default feed layout.
        layout.setOnClickListener(new NativeAdAltClickListener(this, mADXADItem, advert, listener));

        adLayout.setOnClickListener(new AdClickListener(this, mADXADItem, advert, listener));

        tvDetails.setOnClickListener(new FeedAdSimpleClickListener(this, mADXADItem, advert, listener));

        imgClose.setOnClickListener(new ReaderAdClickListener(this, advert, listener));
    }

    /**
     * All report helpers below share one pattern: do nothing unless the advert is set, the
     * activity is set and not finishing, and stats is not 0; then build the extra JSON from the ad
     * id and the description strings and pass it to one AdExposureManager method. This one calls
     * prepareKdxfAd with the adv id and the remote flag.
     */
    private void reportSdkExposure(AdvertData advertData, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareKdxfAd(advertData.getAdvId(), remote, advertData, stats, extra);
            }
        }
    }

    /**
     * Same pattern; used by loadSougouAd in mode 2 and forwarded to prepareSgSdkAd.
     */
    private void reportEventE(AdvertData advertData, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareSgSdkAd(advertData.getAdvId(), remote, advertData, stats, extra);
            }
        }
    }

    /**
     * True when the tracker entry under numeric key 2 (the key loadGdtMdAd requests) reports a
     * loaded ad, or when the player is playing; false otherwise.
     */
    public boolean hasPendingAd() {
        if (AdSdkManager.getInstance().getTracker().request("GDT", 2L).isLoaded()) {
            return true;
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    /**
     * Requests a page ad under numeric key 1 with the page id attached. setAdvert gets the
     * advertData field rather than the parameter, and the model's setters receive values by
     * position, as in loadGdtZxrAd.
     */
    private void loadGdtPageAd(AdvertData advert, AdActionListener listener) {
        String appId = AdManager.getAppKeyForAd(advert.getSdkId());
        if (appId.isEmpty()) {
            appId = activity.getString(com.xiadu.book.R.string.gdt_app_id);
        }
        String tempId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (tempId.isEmpty()) {
            tempId = activity.getString(com.xiadu.book.R.string.gdt_pagecontent_id);
        }
        advert.setPostId(tempId);

        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), tempId, "默认");

        final GdtAdView info = new GdtAdView();
        info.setActivity(this.activity);
        info.setDescription(tempId);
        info.setTitle(appId);
        info.setAdView(this.closeButton);
        info.setContainer(this.adLayout);
        info.setCloseButton(this.adContainer);
        info.setAdvert(this.advertData);
        info.setPageId(pageId);
        info.setHeight(getDescColor());
        info.setWidth(getTitleColor());
        info.setChannel(GlobalApp.getInstance().getChannel());
        AdSdkManager.getInstance().getTracker().request("GDT", 1L).load(info,
                new GdtAdCallback(this, advert, listener));
    }

    /**
     * Public loader that uses TTAdHelper.loadInsertAd instead of the tracker. When no slot id is
     * configured, an sdk id containing "02" is checked before "03", so "TT_API_03" gets the tt03
     * resource and one with neither gets the default.
     */
    public void loadTtPageAd(final AdvertData adv, final AdActionListener listener) {
        String ttId = AdManager.getAdField(adv.getSdkId(), adv.getAdvId());
        String ttAppId = AdManager.getAppKeyForAd(adv.getSdkId());
        if (ttAppId.isEmpty()) {
            ttAppId = activity.getString(com.xiadu.book.R.string.tt_app_id);
        }
        if (ttId.isEmpty()) {
            if (adv.getSdkId().contains("02")) {
                ttId = activity.getString(com.xiadu.book.R.string.tt02_pagecontent_id);
            } else if (adv.getSdkId().contains("03")) {
                ttId = activity.getString(com.xiadu.book.R.string.tt03_pagecontent_id);
            } else {
                ttId = activity.getString(com.xiadu.book.R.string.tt_pagecontent_id);
            }

        }
        // The post id is stored before the empty check, so an empty slot id is still written to
        // the advert before the method returns without calling the listener.
        adv.setPostId(ttId);
        if (TextUtils.isEmpty(ttId) || TextUtils.isEmpty(ttAppId)) {
            return;
        }

        AdvertReporter.logRequestByDynamicCode(adv.getAdvId(), adv.getSdkId(), ttId, "默认");
        TTAdHelper.loadInsertAd(ttId, ttAppId, new FeedAdLoadListener(this, adv, listener));
    }

    /**
     * Same report pattern, forwarded to prepareZgSdkAd; used by loadZhongGuanAd in mode 2.
     */
    private void reportZhongGuanExposure(AdvertData advertData, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareZgSdkAd(advertData.getAdvId(), remote, advertData, stats, extra);
            }
        }
    }

    /**
     * Clears the activity first, so every report helper and fit method that checks it does nothing
     * afterwards and showAd ends with error(). Then it stops video, empties the inner layout and
     * destroys the native loader, the exposure manager and the tracker. The loader can't be used
     * to show ads again.
     */
    public void destroy() {
        activity = null;
        stopVideo();
        RelativeLayout layout = this.adLayout;
        if (layout != null) {
            layout.removeAllViews();
        }
        com.fenvozo.ffmob.nativead.NativeAd loader = this.adxNativeLoader;
        if (loader != null) {
            loader.destroy();
        }
        AdExposureManager manager = exposureManager;
        if (manager != null) {
            manager.destroy();
            exposureManager = null;
        }
        // The tracker is obtained from the AdSdkManager singleton and destroyed here.
        AdSdkManager.getInstance().getTracker().destroy();
    }

    /**
     * Resumes the tracker entry under numeric key 3, the one loadGdtZxrAd requests.
     */
    public void resumeGdtZxrAd() {
        AdSdkManager.getInstance().getTracker().request("GDT", 3L).resume();
    }

    /**
     * Same report pattern, forwarded with the object and view to prepareBaiduAd; listener classes
     * reach it through reportEventObjView2.
     */
    private void reportObjViewExposure(Object obj, View view, boolean add, AdvertData advertData, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareBaiduAd(obj, view, add, advertData.getAdvId(), advertData, stats, extra);
            }
        }
    }

    /**
     * Same report pattern, forwarded with the page to prepareGdtMdDirectAd.
     */
    private void reportPageExtraEvent(String page, AdvertData advertData, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareGdtMdDirectAd(page, advertData, stats, extra);
            }
        }
    }

    /**
     * Same report pattern, forwarded to prepareIqiyiAd; used by loadIqiyiAd in mode 2.
     */
    private void reportIqiyiExposure(AdvertData advertData, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareIqiyiAd(advertData.getAdvId(), remote, advertData, stats, extra);
            }
        }
    }

    /**
     * Same report pattern, forwarded to prepareKwSdkAd.
     */
    private void reportFeedSdkExposure(AdvertData advertData, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareKwSdkAd(advertData.getAdvId(), remote, advertData, stats, extra);
            }
        }
    }

    /**
     * Like fitImageBitmap but also needs a non-empty url. The height keeps the bitmap's aspect
     * ratio at screen width: a 600x400 bitmap on a 1080 px wide screen gets 1080 / 600 * 400 = 720
     * px.
     */
    public boolean fitImageBitmapWithUrl(String url, View view, Bitmap bitmap) {
        if (activity != null && !activity.isFinishing() && adContainer != null && !TextUtils.isEmpty(url) && bitmap != null
                && !bitmap.isRecycled() && view != null && view instanceof ImageView) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 1.0F / bitmap.getWidth() * bitmap.getHeight());
            view.setLayoutParams(layoutParams);
            ((ImageView) view).setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 right after each showAd call, because showAd resets it.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Chooses the renderer from the item's template id; switching on a String throws
     * NullPointerException when getTmid() returns null. Template 17 also marks the advert, and
     * templates 30 and 32 first report a native show, with any exception from that report printed
     * and ignored.
     */
    private void renderAdxAd(AdvertData advert, NatiAd feedInfo, AdActionListener listener) {
        switch (feedInfo.getTmid()) {
            case ADX_STYLE_15:
                renderAdxStyle15(advert, feedInfo, listener);
                break;
            case ADX_STYLE_16:
                renderAdxStyle16(advert, feedInfo, listener);
                break;
            case ADX_STYLE_17:
                advert.setADXStyle17(true);
                renderAdxStyle17(advert, feedInfo, listener);
                break;
            case ADX_STYLE_18:
                renderAdxStyle18(advert, feedInfo, listener);
                break;
            case ADX_STYLE_20:
                renderAdxStyle20(advert, feedInfo, listener);
                break;
            case ADX_STYLE_30:
                try {
                    AdPointReporter.getInstance().reportNativeAdShow(this.pageId, advert.getPostId(), adName, sdkId, feedInfo.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                renderVideoAd(advert, feedInfo, listener);
                break;
            case ADX_STYLE_32:
                try {
                    AdPointReporter.getInstance().reportNativeAdShow(this.pageId, advert.getPostId(), adName, sdkId, feedInfo.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dispatchNativeAd(advert, feedInfo, listener);
                break;
            default:
                renderJxFeedAd(advert, feedInfo, listener);
                break;
        }
        // After every branch one more exposure report with stats 1 is sent for the slot, on top of
        // any the renderer sent itself, including when dispatchNativeAd or renderVideoAd returned
        // early.
        reportEventViewObj(adLayout, feedInfo, true, advert, 1);
    }

    /**
     * Default layout for template ids without their own branch: source, title, description, icon,
     * call-to-action text and first image in adv_jx_feed_view.
     */
    private void renderJxFeedAd(AdvertData advert, Object mADXADItem, AdActionListener listener) {
        String source = null;
        String description = null;
        String title = null;
        String icon = null;
        List<String> imgs = null;
        String ctatext = "";

        if (mADXADItem instanceof NatiAd) {
            source = ((NatiAd) mADXADItem).getSource();
            description = ((NatiAd) mADXADItem).getDesc();
            imgs = ((NatiAd) mADXADItem).getImgs();
            title = ((NatiAd) mADXADItem).getTitle();
            icon = ((NatiAd) mADXADItem).getIcon();
            ctatext = ((NatiAd) mADXADItem).getCtatext();
        } else if (mADXADItem instanceof NativeAd) {
            source = ((NativeAd) mADXADItem).getAdSource();
            description = ((NativeAd) mADXADItem).getDescription();
            imgs = ((NativeAd) mADXADItem).getImageList();
            title = ((NativeAd) mADXADItem).getTitle();
            icon = ((NativeAd) mADXADItem).getIcon();
            ctatext = ((NativeAd) mADXADItem).getButtonText();
        }

        // Inflated without a parent and added without params, so the inner RelativeLayout gives it
        // its default wrap-content layout params.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(com.xiadu.book.R.layout.adv_jx_feed_view, null);
        adContainer.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(layout);
        adLayout.postInvalidate();

        ImageView imgClose = layout.findViewById(com.xiadu.book.R.id.adv_close_view);
        TextView tvDescription = layout.findViewById(com.xiadu.book.R.id.desc);
        TextView tvTitle = layout.findViewById(com.xiadu.book.R.id.adtitle);
        TextView tvSource = layout.findViewById(com.xiadu.book.R.id.txt_ad_source);
        tvSource.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getTitleColor());
        tvDescription.setTextColor(getDescColor());
        TextView tvDetails = layout.findViewById(com.xiadu.book.R.id.adv_details_view);
        tvDetails.setText(TextUtils.isEmpty(ctatext) ? activity.getString(com.xiadu.book.R.string.ad_view_details) : ctatext);
        tvDescription.setText(description);
        // The empty-title fallback to source happens after the description is set but before the
        // title is.
        title = TextUtils.isEmpty(title) ? source : title;
        if (TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.GONE);
        }
        if (mADXADItem instanceof NatiAd) {
            ((NatiAd) mADXADItem).clk(activity, layout);
            ((NatiAd) mADXADItem).clk(activity, tvDetails);
            ((NatiAd) mADXADItem).clk(activity, adLayout);
        }
        tvTitle.setText(title);
        tvSource.setText(source);

        ImageView tvIcon = layout.findViewById(com.sdk.R.id.icon);
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(tvIcon).load(icon);
        } else {
            tvIcon.setImageResource(com.xiadu.book.R.drawable.ad_default_logo);
        }

        final ImageView imgAd = layout.findViewById(com.xiadu.book.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            boolean isGif = BookFileUtils.isGifUrl(imgs.get(0));
            if (!isGif) {
                Glide.with(activity.getApplication()).asBitmap()
                        .load(imgs.get(0))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitImageBitmap(imgAd, bitmap)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }
                                return false;
                            }
                        }).into(imgAd);

            } else {
                Glide.with(activity.getApplication()).asGif()
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                if (fitGifView(imgAd, gifDrawable)) {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 1);
                                } else {
                                    reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
                                }

                                return false;
                            }
                        })
                        .load(imgs.get(0)).into(imgAd);

            }

        } else {
            reportEventViewObj(layout, mADXADItem, true, advert, 0, "errortype:1", "sdkre:0");
        }

        // The slot gets a listener before the root here, the reverse of the template renderers;
        // each view gets its own instance.
        adLayout.setOnClickListener(new FeedAdSimpleClickListener(this, mADXADItem, advert, listener));

        layout.setOnClickListener(new NativeAdPressListener(this, mADXADItem, advert, listener));

        tvDetails.setOnClickListener(new NativeAdTouchListener(this, mADXADItem, advert, listener));

        imgClose.setOnClickListener(new ReaderAdClickListener(this, advert, listener));
    }

    /**
     * Builds the view from the slot id chosen by loadBaiduAdDispatch. The request log, setAdvert,
     * the price and the request's sdk id come from the advertData field, while the adv id and the
     * listener's data come from the parameter.
     */
    private void loadBaiduInsertAd(String codeId, AdActionListener listener, boolean hasBig, String type, AdvertData advertData) {
        AdvertReporter.logRequestByDynamicCode(this.advertData.getAdvId(), this.advertData.getSdkId(), codeId, "默认");
        BaiduAdView adView = new BaiduAdView();
        adView.setActivity(activity);
        adView.setSlotId(codeId);
        adView.setSecondaryContainer(this.adLayout);
        adView.setContainer(this.adContainer);
        adView.setSdkId(type);
        adView.setAdMode(this.adMode);
        adView.setAdItem(adItemObject);
        adView.setAdvert(this.advertData);
        adView.setAdvId(advertData.getAdvId());
        adView.setLargeStyle(hasBig);
        adView.setAdType(getDescColor());
        adView.setRefreshInterval(getTitleColor());
        adView.setPrice(this.advertData.getPrice());
        adView.setWidth(this.screenWidth);
        // Despite its name this holds the screen width. With 1080 px the 16:9 height is (int)
        // (1080 * 0.5625) = 607, minus dp2px(17), which is 51 at density 3, giving 556.
        double screenSize = NetworkUtils.getScreenSize().first.intValue();
        // 16:9 area below the header
        adView.setHeight((int) (screenSize * 0.5625) - NetworkUtils.dp2px(17));
        // Reader-specific request params built from the activity go with the request.
        adView.setRequestParams(AdvertReporter.buildReaderParams(activity));
        AdSdkManager.getInstance().getTracker().requestForSdk("BAI_DU", this.advertData.getSdkId(), 769L).load(adView,
                new AdEventHandler(this, advertData, type, listener));
    }

    /**
     * Records a load failure and then either reports it or retries. Outside mode 3 nothing is
     * retried: the bid counter gets onBidResult(1, 0, cycle count) at once. In mode 3 each failure
     * asks AdManager for the next ad on the same page and data id, and failCount is raised only
     * after that request has been issued.
     */
    private void handleLoadFail(int code, AdvertData data) {
        // The code is stored as a string, so 40001 becomes "40001".
        impressionKeys.add("" + code);
        if (adMode != 3) {
            adCallback.onBidResult(1, 0, data.getCycleCount());
            return;
        }
        // request the next ad until more than six attempts have failed
        if (failCount > 6) {
            // Trace from failCount 0: failures one to seven each send a request and raise the
            // count to 7; the eighth failure sees 7 > 6 and ends the cycle, and finishRequest then
            // reports error.
            finishRequest(data);
            return;
        }
        // The static flag on AdManager is set before each replacement request.
        AdManager.primaryFirstLoad = true;
        AdManager.requestInterstitialAd(this.pageId, dataId, 1);
        // The count is raised only after the request is sent, so the first retry goes out with
        // failCount 0.
        failCount++;
    }

    /**
     * The code is ignored; the cycle ends for the ad stored in the advertData field.
     */
    private void finishCurrentRequest(int code) {
        finishRequest(advertData);
    }

    /**
     * Ends a cycle. With 6 or fewer retries the listener gets show(data) and the result is sent to
     * AdPointReporter; above 6 it gets error() and no result report. In both cases the bid counter
     * and failure report are sent and the counters are reset.
     */
    private void finishRequest(AdvertData data) {
        // An ad that succeeds after two retries arrives with failCount 2, so it counts as shown,
        // and its failure report carries count 2 and the two stored codes.
        if (failCount <= 6) {
            AdActionListener currentListener = adListener;
            if (currentListener != null) {
                currentListener.show(data);
            }
        } else {
            AdActionListener currentListener = adListener;
            if (currentListener != null) {
                currentListener.error();
            }
        }
        // An exception from the result report is printed and does not stop the bid result and
        // reset below.
        try {
            if (failCount <= 6) {
                AdPointReporter.getInstance()
                        .reportAdResult(data.getAdvId(), data.getPostId(), data.getAdName(), data.getSdkId(), data.getAdRealName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cycle count comes from the advertData field, not from the data parameter.
        adCallback.onBidResult(1, 1, advertData.getCycleCount());
        AdvertReporter.reportRequestFailures(data.getSdkId(), data.getAdvId(), data.getAdId(), failCount, impressionKeys);
        // Both counters are reset after the report so the next cycle starts from zero.
        failCount = 0;
        impressionKeys.clear();
    }

    /**
     * Reports an earn event only when the host activity implements EarnPageCallback and its earn
     * type equals 256; a null text is sent as an empty string.
     */
    private void reportEarnMoneyAd(String text) {
        Activity currentActivity = this.activity;
        if (currentActivity instanceof EarnPageCallback
                && ((EarnPageCallback) currentActivity).getEarnType() == 256) {
            StatReporter.reportEarnEvent(((EarnPageCallback) this.activity).getEarnTaskId(), 0, 9,
                    text == null ? "" : text);
        }
    }

    /**
     * Same report pattern, forwarded with the parent view and item to prepareAdxAd; all ADX
     * renderers use it with stats 1 on success and stats 0 on failure.
     */
    private void reportEventViewObj(View parent, Object obj, boolean add, AdvertData advertData, int stats, String... extras) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), extras);
            if (exposureManager != null) {
                exposureManager.prepareAdxAd(parent, obj, add, advertData.getAdvId(), advertData, stats, extra);
            }
        }
    }

    private void reportEventBool(boolean remote, AdvertData advertData, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareGdtZxrAd(remote, advertData.getAdvId(), advertData, stats, extra);
            }
        }
    }

    /**
     * Same target method as reportEventViewObj with the item and view arguments swapped; listener
     * classes reach it through reportLoadFailure.
     */
    private void reportEventViewGroup(Object info, View parent, boolean add, AdvertData advertData, int stats, String... extras) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), extras);
            if (exposureManager != null) {
                exposureManager.prepareAdxAd(parent, info, add, advertData.getAdvId(), advertData, stats, extra);
            }
        }
    }

    /**
     * Same pattern with the stats check folded into the outer condition as well; forwarded with
     * the object and layout to prepareGdtAd.
     */
    private void reportEventObjLayout(Object obj, RelativeLayout layout, boolean add, AdvertData advertData, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing() && stats != 0) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareGdtAd(obj, layout, add, advertData.getAdvId(), advertData, stats, extra);
            }
        }
    }

    /**
     * Same pattern, forwarded with the page to prepareTtSdkAd; reachable through
     * reportEventStrData.
     */
    private void reportPageEvent(String page, AdvertData advertData, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareTtSdkAd(page, advertData, stats, extra);
            }
        }
    }

    /**
     * Same pattern, forwarded with the url list to prepareTtApiAd; reachable through
     * reportEventList.
     */
    private void reportListExposure(List<String> list, boolean add, AdvertData advertData, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareTtApiAd(list, add, advertData.getAdvId(), advertData, stats, extra);
            }
        }
    }

    /**
     * Same pattern, but the item passed to prepareVivoAd is the adItemObject field rather than a
     * parameter.
     */
    private void reportEventDataView(AdvertData advertData, View view, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareVivoAd(adItemObject, view, advertData.getAdvId(), remote, advertData, stats, extra);
            }
        }
    }

    /**
     * Same pattern, forwarded to prepareHuaweiAd; used by loadHuaweiAd in mode 2 and through the
     * static reportEventDataBool.
     */
    private void reportEventDataBool(AdvertData advertData, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareHuaweiAd(advertData.getAdvId(), remote, advertData, stats, extra);
            }
        }
    }

    /**
     * Package-visible so the listener classes can call it directly; forwards the parent layout to
     * prepareMeituAd.
     */
    void reportEventDataLayout(AdvertData advertData, RelativeLayout parent, boolean remote, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareMeituAd(advertData.getAdvId(), parent, remote, advertData, stats, extra);
            }
        }
    }

    /**
     * Same pattern, forwarded with the adv id to the other prepareTtSdkAd overload.
     */
    private void reportEventDataInt(AdvertData advertData, int stats, String... desc) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            String extra = AdvertReporter.buildExtraJson(advertData.getAdId(), desc);
            if (exposureManager != null) {
                exposureManager.prepareTtSdkAd(advertData.getAdvId(), advertData, stats, extra);
            }
        }
    }

    /**
     * Same guards but no extras; forwards the page to prepareZtAd. loadFeedAd calls it for GIF
     * ads.
     */
    private void reportPageExposure(String page, AdvertData advertData, int stats) {
        if (advertData != null && activity != null && !this.activity.isFinishing()) {
            if (stats == 0) {
                return;
            }
            if (exposureManager != null) {
                exposureManager.prepareZtAd(page, advertData, stats);
            }
        }
    }

    /**
     * Returns true only after it has resized and filled the view; the renderers pick their
     * exposure report from this result.
     */
    public boolean fitImageBitmap(View view, Bitmap bitmap) {
        if (activity != null && !activity.isFinishing() && adContainer != null && bitmap != null && !bitmap.isRecycled() && view != null
                && view instanceof ImageView) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 1.0F / bitmap.getWidth() * bitmap.getHeight());
            view.setLayoutParams(layoutParams);
            ((ImageView) view).setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    /**
     * Sets width and aspect-scaled height from the drawable's intrinsic size but never sets the
     * drawable; Glide does that. A 400x200 GIF on a 1080 px screen gets height 540.
     */
    public boolean fitGifView(View view, GifDrawable drawable) {
        if (activity != null && !activity.isFinishing() && adContainer != null && drawable != null && view != null && view instanceof ImageView) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 1.0F / drawable.getIntrinsicWidth()
                    * drawable.getIntrinsicHeight());
            view.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    /**
     * Like fitImageBitmapWithUrl, but the height is capped at screen height minus 145 dp. On a
     * 1080x2400 screen at density 3 the cap is 2400 - 435 = 1965, so a 500x1000 bitmap, scaled to
     * 2160, is shown at 1965.
     */
    public boolean fitImageBitmapLimited(String url, View view, Bitmap bitmap) {
        if (activity != null && !activity.isFinishing() && adContainer != null && !TextUtils.isEmpty(url) && bitmap != null
                && !bitmap.isRecycled() && view != null && view instanceof ImageView) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            int height = (int) (screenWidth * 1.0F / bitmap.getWidth() * bitmap.getHeight());
            int maxHeight = NetworkUtils.getScreenSize().second.intValue()
                    - DensityUtils.dp2px(this.activity, 145.0F);
            if (height <= maxHeight) {
                layoutParams.height = height;
            } else {
                layoutParams.height = maxHeight;
            }
            view.setLayoutParams(layoutParams);
            ((ImageView) view).setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    public void setMuted(boolean isMuted) {
        // Muting is set on the tracker itself, not on one view.
        AdSdkManager.getInstance().getTracker().setMuted(isMuted);
    }

    /**
     * Does nothing.
     */
    public void emptyHook() {
    }

    // Accessors used by this loader's listener classes.
    static void reportEventStrData(AdLoader loader, String page, AdvertData advertData, int stats, String... desc) {
        // The static accessors below let the listener classes, which hold a loader reference,
        // reach the private helpers; each only forwards its arguments.
        loader.reportPageEvent(page, advertData, stats, desc);
    }

    static void reportEventBool(AdLoader loader, AdvertData advertData, boolean remote, int stats, String... desc) {
        // The argument order differs from the instance method: the advert comes before the remote
        // flag here.
        loader.reportEventBool(remote, advertData, stats, desc);
    }

    static void reportEventDataBool(AdLoader loader, AdvertData advertData, boolean remote, int stats, String... desc) {
        loader.reportEventDataBool(advertData, remote, stats, desc);
    }

    static void reportEventDataInt(AdLoader loader, AdvertData advertData, int stats, String[] desc) {
        loader.reportEventDataInt(advertData, stats, desc);
    }

    static void reportEventList(AdLoader loader, List<String> urls, boolean add, AdvertData advertData, int stats, String... desc) {
        loader.reportListExposure(urls, add, advertData, stats, desc);
    }

    static void reportEventObjView2(AdLoader loader, Object obj, View view, boolean add, AdvertData advertData, int stats, String[] desc) {
        // Forwards to reportObjViewExposure, which sends the object and view to prepareBaiduAd.
        loader.reportObjViewExposure(obj, view, add, advertData, stats, desc);
    }

    static void reportLoadFailure(AdLoader loader, View parent, Object info, boolean add, AdvertData advertData, int stats, String... desc) {
        // Despite its name this forwards to reportEventViewGroup, an exposure report that returns
        // early when stats is 0.
        loader.reportEventViewGroup(info, parent, add, advertData, stats, desc);
    }

    static void markAdShown(AdLoader loader, int code, AdvertData data) {
        // Goes to handleLoadFail exactly as markAdErrored and markAdFailed do, so in mode 3 it
        // triggers a replacement request and elsewhere a failed bid result.
        loader.handleLoadFail(code, data);
    }

    static void markAdErrored(AdLoader loader, int code, AdvertData data) {
        // Same path as markAdShown and markAdFailed.
        loader.handleLoadFail(code, data);
    }

    static void markAdFailed(AdLoader loader, int code, AdvertData data) {
        // Same path as markAdShown and markAdErrored.
        loader.handleLoadFail(code, data);
    }

    static void onAdFinished(AdLoader loader, AdvertData data) {
        // Ends the cycle through finishRequest, whose outcome depends on the current retry count.
        loader.finishRequest(data);
    }

    static void dispatchNativeAd(AdLoader loader, AdvertData advertData, Object nativeAd, AdActionListener listener) {
        // The object is cast to NatiAd, so any other type throws ClassCastException.
        loader.dispatchNativeAd(advertData, (NatiAd) nativeAd, listener);
    }

    // The insert and chapter views release and stop their loader under these names.
    public void release() {
        // Same teardown as destroy; afterwards showAd ends with error() because the activity is
        // gone.
        destroy();
    }

    /** Silences the video ad playing in the view when the view stops; the ad itself stays. */
    public void stopGdtAd() {
        // Calls the tracker's setMuted(true); nothing is removed or stopped.
        setMuted(true);
    }

    void onAdFinished(AdvertData data) {
        // Instance counterpart of the static onAdFinished.
        finishRequest(data);
    }

    void reportEventObjView2(Object obj, View view, boolean add, AdvertData advertData, int stats, String... desc) {
        // Instance counterpart of the static reportEventObjView2.
        reportObjViewExposure(obj, view, add, advertData, stats, desc);
    }

    void notifyAdFailed(int code, AdvertData data) {
        // Records a failure through handleLoadFail.
        handleLoadFail(code, data);
    }

    void onAdExposed(int code, AdvertData data) {
        // Despite its name this also records a failure through handleLoadFail, like
        // notifyAdFailed.
        handleLoadFail(code, data);
    }

    boolean fitBitmapToWidth(String url, ImageView view, Bitmap bitmap) {
        // Forwards to fitImageBitmapWithUrl, so it also needs a non-empty url.
        return fitImageBitmapWithUrl(url, view, bitmap);
    }

    static void showAdTip(AdLoader loader, String text) {
        // Only writes the text to the log under TAG; the loader argument is not used.
        WebViewLog.info(TAG, "ad tip: " + text);
    }

    /**
     * Inner class, so each counter belongs to an AdLoader and copies its maxShowCount as the
     * starting limit. records maps each show's position to the index passed in.
     */
    class AdCounter {
        int count = 0;
        int limit = maxShowCount;
        boolean flag = false;
        Map<Integer, Integer> records = new HashMap<>();

        public boolean isFlagSet() {
            return flag;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isLimitReached() {
            // True once count reaches the limit; a limit of 0 makes this true from the start.
            return count >= limit;
        }

        /**
         * Records the index only while under the limit and returns the count either way. With
         * limit 3, calls with 5, 7 and 9 give records {0:5, 1:7, 2:9} and count 3, and a fourth
         * call changes nothing and returns 3.
         */
        public int recordShow(int index) {
            if (count < limit) {
                records.put(count, index);
                count++;
            }
            return count;
        }
    }

    /**
     * Plain holder of public string fields; being an inner class, it can only be created with an
     * AdLoader instance.
     */
    final class AdInfo {
        public String sdkName;
        public String posId;
        public String pageId;
        public String tagText;
        public String adTitle;
        public String extraInfo;
    }
}
