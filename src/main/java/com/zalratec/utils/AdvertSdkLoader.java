/*
 * Loads one advert into a caller-supplied RelativeLayout, and loadAd picks a provider path from
 * the prefix of the advert's sdkId. Each provider path resolves a position id from AdIdConfig,
 * falling back to a string resource, and writes it back to the AdvertData. It then reports the
 * load and passes a configured request plus a listener object to a loader; ADX uses NativeAd
 * instead of AdManager. The two reward prefixes skip loading and style the layout as a
 * fixed-height card with a prize label. renderNativeAdView fills an inflated native layout, and
 * reportAdEvent sends show or failure reports.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdIdConfig;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAd;
import com.xiadu.book.R;

import adsdk.core.AdManager;
import baidu.loader.BaiduAdView;
import gdt.loader.GdtAdView;
import sdk.ad.core.loader.huawei.HuaweiAdRequest;
import app.ad.toutiao.ToutiaoNativeModel;
import app.ad.vivo.VivoNativeModel;
import sdk.ad.core.util.AdLayoutUtils;
import sdk.feed.ads.api.model.FeedAdData;

import java.util.HashMap;
import java.util.List;

public class AdvertSdkLoader {
    /**
     * Holds the advert id from the most recent loadAd call. The GDT and TT requests and the
     * failure branch of reportAdEvent read this field instead of their AdvertData, so a later
     * loadAd on the same instance changes the id those later reads see.
     */
    String advId;

    /**
     * Read once in the constructor from the first element of NetworkUtils.getScreenSize() and
     * never updated. The Baidu request width and the TT layout type use it.
     */
    private int screenWidth;
    private RelativeLayout bannerLayout;
    Activity activity;
    public AdvertSdkLoader(Activity activity) {
        this.activity = activity;
        this.screenWidth = NetworkUtils.getScreenSize().first;
    }

    /**
     * The fallback uses String.isEmpty, which needs AdIdConfig to return a non-null id. The
     * Huawei, Vivo and ADX paths use TextUtils.isEmpty, which also treats null as empty.
     */
    private void loadBaiduAd(final AdvertData advertData, final AdvertCallback AdvertCallback, final RelativeLayout mImageLayout) {
        String postId = AdIdConfig.getAdField(advertData.getSdkId(), advertData.getAdvId());
        if (postId.isEmpty())
            postId = activity.getString(R.string.baidu_read_agger_id);
        // The resolved id is stored on advertData before the request starts. The failure branch of
        // reportAdEvent reads getPostId(), so it reports this same id.
        advertData.setPostId(postId);
        BaiduAdView baiduAdView = new BaiduAdView();
        baiduAdView.setActivity(activity);
        baiduAdView.setImageUrl(postId);
        baiduAdView.setSecondaryContainer(mImageLayout);
        baiduAdView.setSdkId(advertData.getSdkId());
        baiduAdView.setAdvertData(advertData);
        baiduAdView.setAnimationType(5);
        baiduAdView.setAdId(advertData.getAdvId());
        baiduAdView.setClickPrize(advertData.getClickPrize());
        baiduAdView.setWidth(screenWidth);
        // Height is 9/16 of the first screen dimension, truncated, minus dip2px(17). For 1080 the
        // product 607.5 becomes 607 before the subtraction.
        baiduAdView.setHeight((int) (NetworkUtils.getScreenSize().first * 0.5625) - NetworkUtils.dip2px(17));
        // Baidu, Huawei, Vivo and TT report the load with the fixed label 默认, where GDT and ADX
        // pass their resolved app id.
        AdvertReporter.reportLoad(advertData, postId, "默认");

        // The provider loader is fetched from AdManager's tracker on every call.
        // AdvertEventListener, built from this loader, the advert, the container and the caller's
        // callback, receives the outcome.
        AdManager.getInstance().getTracker().getLoader("BAI_DU", 774L, false)
                .load(baiduAdView, new AdvertEventListener(this, advertData, mImageLayout, AdvertCallback));
    }

    //广点通 广告
    private void loadGdtAd(final AdvertData advertData, final AdvertCallback AdvertCallback, final RelativeLayout mImageLayout) {
        // GDT resolves an app id and a position id separately, each with its own string-resource
        // fallback. The app id is also the value passed to reportLoad.
        String gdtAppId = AdIdConfig.getAppId(advertData.getSdkId());
        if (gdtAppId.isEmpty())
            gdtAppId = activity.getString(R.string.gdt_app_id);

        String postId = AdIdConfig.getAdField(advertData.getSdkId(), advertData.getAdvId());
        if (postId.isEmpty())
            postId = activity.getString(R.string.gdt_zxr_aggre_id);
        advertData.setPostId(postId);
        GdtAdView resourcesEntityAdView = new GdtAdView();
        resourcesEntityAdView.setActivity(activity);
        resourcesEntityAdView.setDescription(postId);
        resourcesEntityAdView.setTitle(gdtAppId);
        resourcesEntityAdView.setPosition(advertData.getAdCount());
        // setOrientation and setAdId both take the advId field, not advertData.getAdvId(). The two
        // values match only while no later loadAd has replaced the field.
        resourcesEntityAdView.setOrientation(advId);
        resourcesEntityAdView.setSdkId(advertData.getSdkId());
        resourcesEntityAdView.setAdId(advId);
        resourcesEntityAdView.setClickPrize(advertData.getClickPrize());
        resourcesEntityAdView.setContainer(mImageLayout);

        // The ad view object is taken from the GlobalApp instance at call time rather than created
        // here.
        resourcesEntityAdView.setAdView(GlobalApp.getInstance().getAdView());

        AdvertReporter.reportLoad(advertData, postId, gdtAppId);
        AdManager.getInstance().getTracker().getLoader("GDT", 8L, false)
                .load(resourcesEntityAdView, new AdvertCallback2(this, advertData, AdvertCallback, mImageLayout));
    }

    // 华为原生 广告
    private void loadHuaweiAd(final AdvertData advertData, final AdvertCallback AdvertCallback, final RelativeLayout mImageLayout) {
        String posid = AdIdConfig.getAdField(advertData.getSdkId(), advertData.getAdvId());
        // TextUtils.isEmpty treats both null and empty as missing, so either one falls back to the
        // Huawei string resource.
        if (TextUtils.isEmpty(posid)) {
            posid = activity.getString(R.string.huawei_agger_id);
        }
        advertData.setPostId(posid);
        HuaweiAdRequest hwRequest = new HuaweiAdRequest();
        // Width is one eighth of the second screen dimension with integer division, e.g. 2340 / 8
        // = 292.
        hwRequest.setWidth(NetworkUtils.getScreenSize().second / 8);
        hwRequest.setActivity(activity);
        hwRequest.setContainer(mImageLayout);
        hwRequest.setSdkId(advertData.getSdkId());
        hwRequest.setAdId(advertData.getAdvId());
        hwRequest.setAdvertData(advertData);
        hwRequest.setClickPrize(advertData.getClickPrize());
        hwRequest.setSlotId(posid);

        AdvertReporter.reportLoad(advertData, posid, "默认");
        AdManager.getInstance().getTracker().getLoader("HUAWEI", 1797L, false)
                .load(hwRequest, new AdReportCallback(this, advertData, mImageLayout, AdvertCallback));
    }


    /**
     * advId is set before dispatch because several paths read the field. Prefixes are tested in
     * order. GDT_REWARD_SDK and TT_REWARD_SDK do not start with GDT_ZXR or TT_SDK, so they reach
     * their own branches. An sdkId that matches no prefix returns without touching the layout or
     * calling advertCallback.
     */
    public void loadAd(AdvertData advertData, AdvertCallback advertCallback, RelativeLayout layout) {
        this.advId = advertData.getAdvId();
        if (advertData.getSdkId().startsWith("GDT_ZXR")) {
            loadGdtAd(advertData, advertCallback, layout);
        } else if (advertData.getSdkId().startsWith("TT_SDK")) {
            loadTtAd(advertData, advertCallback, layout);
        } else if (advertData.getSdkId().startsWith("BAI_DU")) {
            loadBaiduAd(advertData, advertCallback, layout);
        } else if (advertData.getSdkId().startsWith("ADX_SDK")) {
            loadAdxAd(advertData, advertCallback, layout);
        } else if (advertData.getSdkId().startsWith("VIVO_SDK")) {
            loadVivoAd(advertData, advertCallback, layout);
        } else if (advertData.getSdkId().startsWith("HUAWEI_SDK")) {
            loadHuaweiAd(advertData, advertCallback, layout);
        } else if (advertData.getSdkId().startsWith("GDT_REWARD_SDK")) {
            showGdtRewardBanner(advertData, advertCallback, layout);
        } else if (advertData.getSdkId().startsWith("TT_REWARD_SDK")) {
            showTtRewardBanner(advertData, advertCallback, layout);
        }
    }

    /**
     * The layout's params must be LinearLayout.LayoutParams, or the cast throws
     * ClassCastException. They are changed in place to an 80dp, full-width card, and
     * applyBannerStyle then adds margins to the same object.
     */
    private void showGdtRewardBanner(AdvertData advertData, AdvertCallback advertCallback, RelativeLayout relBannerBook) {
        LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams) relBannerBook.getLayoutParams();
        relParams.height = NetworkUtils.dip2px(80);
        relParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        applyBannerStyle(relBannerBook);
        TextView txtResultDesc = new TextView(activity);
        txtResultDesc.setBackgroundResource(com.cysanor.mt.R.drawable.ad_agger_bg);
        txtResultDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.dp_15));
        // The label reads 领, then the click prize, then 金币, so a prize of 5 gives 领5金币. It is
        // pinned to the bottom-right corner, 2dp above the bottom edge.
        txtResultDesc.setText("领" + advertData.getClickPrize() + "金币");
        txtResultDesc.setTextColor(activity.getResources().getColor(com.cysanor.mt.R.color.white));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.bottomMargin = NetworkUtils.dip2px(2);
        relBannerBook.addView(txtResultDesc, params1);

        // Glide loads the background with the application context, so the request is not tied to
        // the activity's lifecycle. When the image arrives it replaces the white background set by
        // applyBannerStyle; if it never arrives, the white stays.
        Glide.with(activity.getApplicationContext())
                .asDrawable()
                .load(advertData.getIaBgImg()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                relBannerBook.setBackground(resource);
            }
        });
        // The whole card is the click target. This method itself sends no load report and makes no
        // SDK request.
        relBannerBook.setOnClickListener(new RewardVideoClickListener(this, advertCallback, advertData));
    }

    /**
     * Builds the same card as showGdtRewardBanner, except that the label size comes from sp_15
     * instead of dp_15. Clicks go to AggregationClickListener.
     */
    private void showTtRewardBanner(AdvertData advertData, AdvertCallback advertCallback, RelativeLayout relBannerBook) {
        LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams) relBannerBook.getLayoutParams();
        relParams.height = NetworkUtils.dip2px(80);
        relParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        applyBannerStyle(relBannerBook);
        TextView txtResultDesc = new TextView(activity);
        txtResultDesc.setBackgroundResource(com.cysanor.mt.R.drawable.ad_agger_bg);
        txtResultDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.sp_15));
        txtResultDesc.setText("领" + advertData.getClickPrize() + "金币");
        txtResultDesc.setTextColor(activity.getResources().getColor(com.cysanor.mt.R.color.white));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.bottomMargin = NetworkUtils.dip2px(2);
        relBannerBook.addView(txtResultDesc, params1);

        Glide.with(activity.getApplicationContext())
                .asDrawable()
                .load(advertData.getIaBgImg()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                relBannerBook.setBackground(resource);
            }
        });
        relBannerBook.setOnClickListener(new AggregationClickListener(this, advertCallback, advertData));
    }

    //头条广告
    private void loadTtAd(final AdvertData advertData, final AdvertCallback AdvertCallback, final RelativeLayout mImageLayout) {
        String postId = AdIdConfig.getAdField(advertData.getSdkId(), advertData.getAdvId());
        if (postId.isEmpty())
            postId = activity.getString(R.string.ttsdk_read_aggre_id);
        // Unlike the other providers, this path stops here if the id is still empty after the
        // fallback. It then sends no load report, makes no request and calls no callback.
        if (TextUtils.isEmpty(postId)) return;
        advertData.setPostId(postId);
        ToutiaoNativeModel refreshRequest = new ToutiaoNativeModel();
        refreshRequest.setActivity(activity);
        refreshRequest.setSdkId(advertData.getSdkId());
        refreshRequest.setContainer(mImageLayout);
        refreshRequest.setAdId(advertData.getAdvId());
        refreshRequest.setSlotCode(postId);
        refreshRequest.setPrize(advertData.getClickPrize());
        // setLayoutType receives the constructor's screen width, and setPosition receives the
        // advId field.
        refreshRequest.setLayoutType(screenWidth);
        refreshRequest.setPosition(advId);
        AdvertReporter.reportLoad(advertData, postId, "默认");
        AdManager.getInstance().getTracker().getLoader("TT", 518L, false)
                .load(refreshRequest, new BannerAdListener3(this, advertData, mImageLayout, AdvertCallback));
    }

    /**
     * Changes the existing LinearLayout.LayoutParams in place, so the same cast precondition as
     * the reward banners applies. It sets 10dp left, right and top margins and 5dp padding on
     * every side. The white background it sets may later be replaced by a reward banner's Glide
     * image.
     */
    void applyBannerStyle(RelativeLayout mBannerLayout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
        params.leftMargin = NetworkUtils.dip2px(10);
        params.rightMargin = NetworkUtils.dip2px(10);
        params.topMargin = NetworkUtils.dip2px(10);
        mBannerLayout.setPadding(NetworkUtils.dip2px(5), NetworkUtils.dip2px(5), NetworkUtils.dip2px(5), NetworkUtils.dip2px(5));
        mBannerLayout.setBackgroundResource(com.cysanor.mt.R.color.white);
    }

    private void loadVivoAd(final AdvertData advertData, final AdvertCallback AdvertCallback, final RelativeLayout mImageLayout) {
        String posid = AdIdConfig.getAdField(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(posid)) {
            posid = activity.getString(R.string.vivo_agger_id);
        }
        advertData.setPostId(posid);
        VivoNativeModel nativeRequest = new VivoNativeModel();
        nativeRequest.setActivity(activity);
        nativeRequest.setContainer(mImageLayout);
        nativeRequest.setSdkId(advertData.getSdkId());
        nativeRequest.setAdId(advertData.getAdvId());
        nativeRequest.setAdvertData(advertData);
        nativeRequest.setClickPrize(advertData.getClickPrize());
        nativeRequest.setTitle(posid);

        AdvertReporter.reportLoad(advertData, posid, "默认");
        AdManager.getInstance().getTracker().getLoader("VIVO", 1540L, false)
                .load(nativeRequest, new NativeAdCallback2(this, advertData, mImageLayout, AdvertCallback));
    }

    /**
     * An Exception from AdPointReporter is caught and only printed, so it does not reach the
     * caller.
     */
    void reportPoint(String mct, String adPosId, String postId, String adName, String adRealName) {
        try {
            AdPointReporter.getInstance().report(mct, adPosId, postId, adName, adRealName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null dataBean is ignored. showType 1 sends a show report. Any other value counts as a
     * failure and is sent to AdPointReporter with the advId field rather than dataBean.getAdvId().
     * It is also sent to AdvertReporter with JSON built from the ad id and the mct strings.
     */
    void reportAdEvent(AdvertData dataBean, int showType, String... mct) {
        if (dataBean != null) {
            String report = AdvertReporter.buildExtraJson(dataBean.getAdId(), mct);
            if (1 == showType) {
                AdvertReporter.reportShow(activity, dataBean.getAdvId(), dataBean);
            } else {
                // The AdPointReporter call has its own try, so an exception there still lets the
                // AdvertReporter failure report run.
                try {
                    AdPointReporter.getInstance().reportFail(report, advId, dataBean.getPostId(), dataBean.getAdName(), dataBean.getSdkId(), dataBean.getAdRealName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdvertReporter.reportFailWithMessage(dataBean, report);
            }
        }
    }

    private void loadAdxAd(final AdvertData advertData, final AdvertCallback AdvertCallback, final RelativeLayout mImageLayout) {
        String appId = AdIdConfig.getAppId(advertData.getSdkId());
        String posId = AdIdConfig.getAdField(advertData.getSdkId(), advertData.getAdvId());
        // The app id and position id fall back independently, so a configured value can be paired
        // with the other's resource default.
        if (TextUtils.isEmpty(appId))
            appId = activity.getString(R.string.adx_appid);
        if (TextUtils.isEmpty(posId))
            posId = activity.getString(R.string.adx_read_agger_id);
        advertData.setPostId(posId);
        HashMap<String, String> parameters = new HashMap<>();
        // Extras are keyed by the position id, e.g. a posId of abc gives the key abc_tmids. The
        // value string is passed as given.
        parameters.put(posId + "_tmids", "15,16,18,20");
        // CLICK_TYPE is set to 0 and the extras map is attached to the activity's Intent before
        // the request. Both stay on that Intent for any later reader until they are overwritten.
        activity.getIntent().putExtra("CLICK_TYPE", "0");
        activity.getIntent().putExtra("sdk_req_ext", parameters);

        AdvertReporter.reportLoad(advertData, posId, appId);
        // ADX does not go through AdManager's tracker. NativeAd is built from the app id and the
        // position id, and NativeAdBannerListener receives its result.
        NativeAd nativeAd = new NativeAd(activity, appId, posId);

        nativeAd.loadAd(new NativeAdBannerListener(this, mImageLayout, advertData, AdvertCallback));
    }

    private void renderNatiAd(AdvertData dataBean, NatiAd natiAd, AdvertCallback advertCallback, RelativeLayout natiAdContainer) {
        renderNativeAdView(dataBean, natiAd, advertCallback, natiAdContainer);
    }


    /**
     * Reads the source, description, title, images, icon and button text from a NatiAd or a
     * FeedAdData. Any other adSource keeps null texts, no images and an empty icon URL, so only
     * the prize and ADX labels get content.
     */
    private void renderNativeAdView(final AdvertData advertData, Object adSource, AdvertCallback advertCallback, final RelativeLayout nativeAdContainer) {
        CharSequence nativeSource = "";
        String nativeDescriptionText = null;
        String nativeTitle = null;
        List<String> nativeImg = null;
        String iconUrl = "";
        String nativeCtaText = null;//按钮文字
        if (adSource instanceof NatiAd) {
            NatiAd natiAd = (NatiAd) adSource;
            nativeSource = natiAd.getSource();//广告来源
            nativeDescriptionText = natiAd.getDesc();//广告描述
            nativeTitle = natiAd.getTitle();//标题
            nativeImg = natiAd.getImgs();
            iconUrl = natiAd.getIcon();
            nativeCtaText = natiAd.getCtatext();//按钮文字
        } else if (adSource instanceof FeedAdData) {
            FeedAdData feedAd = (FeedAdData) adSource;
            nativeSource = feedAd.getSource();
            nativeDescriptionText = feedAd.getDesc();
            nativeTitle = feedAd.getTitle();
            nativeImg = feedAd.getImgs();
            nativeCtaText = feedAd.getCtaText();
            iconUrl = feedAd.getIcon();
        }

        // 2、包装为自渲染view
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with attachToRoot false returns the new layout itself. removeAllViews followed
        // by addView makes it the container's only child, replacing any earlier ad.
        ViewGroup nativeAdViewContainer = (ViewGroup) inflater.inflate(AdLayoutUtils.getNativeLayoutId(), nativeAdContainer, false);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(nativeAdViewContainer);
        nativeAdContainer.postInvalidate();

        // 3、开始渲染原生广告view
        TextView nativeAdLabelView = nativeAdViewContainer.findViewById(R.id.txt_ad_source);
        // The view with id tv_base_desc, held in titleView, receives the description. The view
        // with id tv_base_title, held in descView, receives the title.
        TextView titleView = nativeAdViewContainer.findViewById(com.cysanor.mt.R.id.tv_base_desc);
        TextView descView = nativeAdViewContainer.findViewById(com.cysanor.mt.R.id.tv_base_title);
        RelativeLayout rlAdImage = nativeAdViewContainer.findViewById(com.cysanor.mt.R.id.rl_ad_image);
        ImageView imgAdClose = nativeAdViewContainer.findViewById(R.id.adv_close_view);
        ImageView logoImgView = nativeAdViewContainer.findViewById(com.cysanor.mt.R.id.iv_ad_logo);
        TextView txtAdGold = nativeAdViewContainer.findViewById(com.cysanor.mt.R.id.txt_ad_gold);
        txtAdGold.setText("领" + advertData.getClickPrize() + "金币");
        if (adSource instanceof NatiAd) {
            ((NatiAd) adSource).clk(activity, nativeAdViewContainer);
        }
        //设置数据
        nativeAdLabelView.setText("ADX");
        titleView.setText(nativeDescriptionText);
        descView.setText(nativeTitle);
        // The description view is hidden when the description is null or empty. The title view is
        // not hidden here.
        if (TextUtils.isEmpty(nativeDescriptionText))
            titleView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(iconUrl))
            Glide.with(activity.getApplication()).asBitmap().load(iconUrl).into(logoImgView);

        ImageView iv_ad_image = nativeAdViewContainer.findViewById(com.cysanor.mt.R.id.iv_ad_image);
        // Only the first image URL is used, and only when the list is non-null and non-empty.
        // BookFileUtils.isGif chooses between GIF and bitmap decoding.
        if (nativeImg != null && nativeImg.size() > 0) {
            boolean isGif = BookFileUtils.isGif(nativeImg.get(0));
            if (isGif) {
                // Both listener methods return false, so Glide still sets the result or error into
                // iv_ad_image. A GIF image sends no show report.
                Glide.with(activity.getApplication()).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).load(nativeImg.get(0)).into(iv_ad_image);
            } else {
                Glide.with(activity.getApplication()).asBitmap().load(nativeImg.get(0)).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A show report goes out when the bitmap is ready. A failed bitmap load
                        // sends nothing from here.
                        reportAdEvent(advertData, 1, new String[0]);
                        return false;
                    }
                }).into(iv_ad_image);
            }
        }
        // The inflated layout and the outer container get separate click listeners that carry the
        // raw adSource. The close icon gets a listener with only the advert data.
        nativeAdViewContainer.setOnClickListener(new NatiAdClickListener(this, adSource, advertData, advertCallback));
        nativeAdContainer.setOnClickListener(new AdViewClickListener(this, adSource, advertData, advertCallback));
        imgAdClose.setOnClickListener(new SplashClickListener2(this, advertData));
    }

    /**
     * These static forwarders let other classes in the package call these instance methods through
     * a loader reference. The renderNatiAd forwarder is the only way to reach that private method
     * from outside this class.
     */
    static void applyBannerStyle(AdvertSdkLoader loader, RelativeLayout layout) {
        loader.applyBannerStyle(layout);
    }

    static void renderNatiAd(AdvertSdkLoader loader, AdvertData dataBean, NatiAd natiAd, AdvertCallback callback, RelativeLayout container) {
        loader.renderNatiAd(dataBean, natiAd, callback, container);
    }

    static void reportPoint(AdvertSdkLoader loader, String mct, String adPosId, String postId, String adName, String adRealName) {
        loader.reportPoint(mct, adPosId, postId, adName, adRealName);
    }

    static void reportAdEvent(AdvertSdkLoader loader, AdvertData dataBean, int showType, String... mct) {
        loader.reportAdEvent(dataBean, showType, mct);
    }
}
