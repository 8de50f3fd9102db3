/*
 * Shows one rotating banner ad in a host view and keeps it refreshing, picking the provider from
 * each AdvertData it is given. showBanner clears the previous ad, sizes the container, then routes
 * the data to a per-SDK show method or to showZT for the app's own image ads. Each of those
 * reports the request, puts the provider's view into mImageLayout and ends in doShowSuccess or
 * doShowFail. Both outcomes go through doLoadAd, which keeps at most one pending reload on a
 * main-looper Handler and then calls AdLoader.loadAd for the next ad. The host must forward
 * onPause, onResume and destroy; while paused, showBanner ignores new data and no reload runs.
 */
package com.ixneren.ads.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.b_2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixneren.ads.AdLoader;
import com.ixneren.ads.listener.AdViewListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.dianguan.DianGuanUtil;
import com.ixneren.ads.ttapi.TTApiAd;
import com.ixneren.ads.ttapi.TTApiCallback;
import com.ixneren.ads.ttapi.TTApiUtil;
import com.ixneren.ads.ttsdk.TTSdkManager;
import com.ixneren.ads.utils.AdClickHandler;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.utils.GdtBannerHelper;
import com.ixneren.ads.view.AdRelativeLayout;
import com.ixneren.ads.view.FeedsBannerView;
import com.ixneren.ads.view.GifView;
import com.ixneren.dbservice.common.GifCacheHelper;
import com.ixneren.reader.ui.util.EarnReportUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EarnMoneyUtil.EarnMoneyCallback;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.Logger;
import com.iclicash.advlib.core.AdRequest;
import com.iclicash.advlib.core.ICliBundle;
import com.iclicash.advlib.core.ICliFactory;
import com.iclicash.advlib.core.ICliUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class AdBannerUtil {
    static final String TAG = AdBannerUtil.class.getSimpleName();
    Activity mActivity;
    private AdViewListener mListener;
    private Handler mHandler;
    /**
     * Placement id passed to AdLoader.loadAd and to every report; several show methods also
     * compare it with "GG-..." strings to choose which unit id resource to request.
     */
    String mAdvId;
    private AdView baiduAdView;
    private TTAdNative mTTAdNative;
    private NativeAD mGdtNativeAd;
    private BannerView mGdtBannerView;
    /**
     * The feeds-style view currently on screen, shared by the TT_FEED, DIAN_GUAN and GDT feeds
     * paths, so destroyBanner can release whichever one was built last.
     */
    FeedsBannerView mFeedsBannerView;
    AdRelativeLayout mImageLayout;
    /**
     * One LayoutParams instance reused for almost every ad view added to mImageLayout, so a rule
     * added to it (showBaidu adds ALIGN_PARENT_BOTTOM) stays in force for every later ad that uses
     * it.
     */
    RelativeLayout.LayoutParams mAdLp;
    private RelativeLayout mMainLayout;
    private ImageView mClosedLayout;
    /**
     * Id of the AdvertData last passed to showBanner, sent back to AdLoader.loadAd on each reload.
     */
    private int mCurrId;
    private int mBannerHeight;
    private int mBannerWidth;
    private String mPageId;
    /**
     * Delay in milliseconds between a successful show and the next load request. showBanner
     * overwrites it from the ad's carousel time before any provider is asked.
     */
    private long mRecyleTime = 30000;

    /**
     * When view is null the three layout fields stay null, and every later showBanner call returns
     * at its guard without showing anything. The container starts GONE and only becomes visible in
     * doShowSuccess.
     */
    public AdBannerUtil(Activity activity, View view, String advId, String pageId, AdViewListener listener) {
        mActivity = activity;
        mListener = listener;
        mAdvId = advId;
        mPageId = pageId;

        mBannerHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_ad_height);
        // Banner width is the full screen width, the first value of the pair getScreenSize
        // returns; the same width is passed as the accepted image size to the TT SDK requests.
        mBannerWidth = NetworkUtils.getScreenSize().first;

        if (view != null) {
            mMainLayout = (RelativeLayout) view.findViewById(R.id.adv_plaque_layout);
            mMainLayout.setVisibility(View.GONE);

            mImageLayout = (AdRelativeLayout) view.findViewById(R.id.adv_plaque_view);
            mClosedLayout = (ImageView) view.findViewById(R.id.adv_plaque_closed_view);
        }

        mAdLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The Handler is bound to the main looper, so delayed reloads and the AdLoader.loadAd call
        // they make run on the UI thread whatever thread scheduled them.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setAdViewListener(AdViewListener listener) {
        mListener = listener;
    }

    /**
     * Restores the standard banner width and height on both layouts before each show, because
     * showBaidu switches them to a taller Baidu-specific height. It dereferences both layouts, so
     * it relies on the null checks in showBanner.
     */
    private void resetView() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMainLayout.getLayoutParams();
        lp.width = mBannerWidth;
        lp.height = mBannerHeight;
        mMainLayout.requestLayout();

        lp = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
        lp.height = mBannerHeight;
        mImageLayout.requestLayout();
    }

    /**
     * Entry point for every new ad, whether the first one or a reload result. Calls made while
     * paused are dropped outright, so the ad that arrives after onPause is not shown; onResume
     * requests a fresh one instead.
     */
    public void showBanner(final AdvertData ad) {
        if (isPaused) {
            return;
        }
        // Passing false drops the old provider view, any SDK object and the pending reload, but
        // keeps the container visible and does not fire onAdHidden, so swapping one ad for the
        // next does not report a hide in between.
        destroyBanner(false);
        if (mMainLayout == null || mImageLayout == null || mActivity == null || mActivity.isFinishing() || ad == null || TextUtils.isEmpty(mAdvId)) {
            return;
        } else {
            resetView();
        }

        // An invisible or error ad counts as a failed show: the banner is hidden and the retry
        // backoff in doShowFail schedules the next attempt.
        if (!ad.isVisiable() || ad.isError()) {
            destroyBanner(true);
            doShowFail();
            return;
        }
        // Carousel time is in seconds. For example, 10 becomes 10000 ms and is then raised to the
        // 30000 ms floor; 45 gives 45000 ms; 0 or a negative value gives 86400000 ms, so a
        // successful ad then waits a full day before reloading.
        mRecyleTime = ad.getCarouselTime() * 1000;
        if (mRecyleTime <= 0) {
            mRecyleTime = 24 * 60 * 60 * 1000;
        } else if (mRecyleTime < 30000) {
            mRecyleTime = 30000;
        }

        mCurrId = ad.getId();

        Logger.info(TAG, "showBanner AdvertData : " + ad.toString());
        // Dispatch on the SDK id string. An unrecognised id only hides the banner; destroyBanner
        // has cleared the handler, so no reload is queued from here.
        if (ad.getAdType() == AdvertData.AD_TYPE_SDK) {
            if ("GDT".equals(ad.getSdkId())) {
                showGDT(ad);
            } else if ("GDT_FEEDS_BANNER_ID".equals(ad.getSdkId())) {
                showGDTFeeds(ad);
            } else if ("TT_API".equals(ad.getSdkId()) || "TT_API_02".equals(ad.getSdkId()) || "TT_API_03".equals(ad.getSdkId())) {
                showTTApi(ad);
            } else if ("DIAN_GUAN".equals(ad.getSdkId()) || "DIAN_GUAN_2".equals(ad.getSdkId()) || "DIAN_GUAN_3".equals(ad.getSdkId())) {
                showDianGuan(ad);
            } else if ("TT_SDK".equals(ad.getSdkId())) {
                showTTSdk(ad);
            } else if ("TT_FEED".equals(ad.getSdkId())) {
                showTTSdkFeeds(ad);
            } else if ("BAI_DU".equals(ad.getSdkId())) {
                showBaidu(ad);
            } else {
                destroyBanner(true);
            }
        } else {
            showZT(ad);
        }
    }

    /**
     * When the unit id resource is empty the method returns without reporting a failure, and since
     * showBanner already cancelled the pending reload, nothing else is requested until another
     * call arrives.
     */
    private void showBaidu(final AdvertData ad) {
        String bannerId = mActivity.getString(R.string.baidu_read_banner_id);
        if (TextUtils.isEmpty(bannerId)) {
            return;
        }

        // Enlarges both layouts to the Baidu banner height; the next showBanner puts the standard
        // height back through resetView.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMainLayout.getLayoutParams();
        lp.width = NetworkUtils.getScreenSize().first;
        lp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_ad_baidu_height);
        mMainLayout.requestLayout();

        lp = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
        lp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_ad_baidu_height);
        mImageLayout.requestLayout();

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), ad);

        baiduAdView = new AdView(mActivity, bannerId);
        // The listener methods carry one-letter names. Here a(JSONObject) is counted as a
        // successful show, b(JSONObject) as a click followed by a reload 2 seconds later,
        // a(String) as a failure with the string as reason, and c(JSONObject) hides the banner and
        // reloads after 30 seconds.
        baiduAdView.setListener(new b_2() {

            @Override
            public void a(AdView adView) {
            }

            @Override
            public void a(JSONObject info) {
                doShowSuccess();
                sendReportEvent(ad, 1);
                if (GlobalApp.getInstance().isDebug()) {
                    AdReportUtil.reportResult(ad.getAdvId(), "BAI_DU", 3, null);
                }
            }

            @Override
            public void b(JSONObject info) {
                AdReportUtil.reportClick(mActivity, mAdvId, ad);
                doLoadAd(2000);
            }

            @Override
            public void a(String reason) {
                sendReportEvent(ad, 0, "errortype:1", "sdkre:" + reason);
                AdReportUtil.reportResult(mAdvId, ad.getSdkId(), 1, reason);

                doShowFail();
            }

            @Override
            public void a() {
            }

            @Override
            public void c(JSONObject info) {
                destroyBanner(true);
                doLoadAd(30000);
            }
        });

        // This rule is added to the shared mAdLp and never removed, so every ad view added with
        // mAdLp afterwards is also aligned to the bottom.
        mAdLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mImageLayout.removeAllViews();
        mImageLayout.addView(baiduAdView, mAdLp);
        mImageLayout.postInvalidate();
    }

    /**
     * Requests a single native feed ad sized to the banner and renders it with FeedsBannerView,
     * registering the container for clicks.
     */
    private void showTTSdkFeeds(final AdvertData ad) {
        Logger.info(TAG, "请求头条信息流");
        String id = mActivity.getString(R.string.ttsdk_feed_read_banner_id);
        if (TextUtils.isEmpty(id)) {
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setAdCount(1)
                .setCodeId(id)
                .setImageAcceptedSize(mBannerWidth, mBannerHeight)
                .build();

        // showBanner's destroyBanner call nulls mTTAdNative before any show method runs, so in
        // practice a new native loader is created for every request.
        if (mTTAdNative == null) {
            mTTAdNative = TTSdkManager.getInstance().createAdNative(mActivity);
        }
        AdReportUtil.reportRequest(mAdvId, ad.getSdkId(), ad);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String reason) {
                Logger.error(TAG, "load TT feed ad error:" + errorCode + ", " + reason);
                // Error code 20001 is reported with errortype:3 and every other code with
                // errortype:1. Both cases then go through the same failure backoff.
                if (20001 == errorCode) {
                    sendReportEvent(ad, 0, "errortype:3", "sdkre:" + errorCode);
                } else {
                    sendReportEvent(ad, 0, "errortype:1", "sdkre:" + errorCode);
                }
                AdReportUtil.reportResult(mAdvId, ad.getSdkId(), 1, reason);

                doShowFail();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad in the list is used, even though the slot asks for one. A null
                // or empty list is reported as errortype:2 and retried through doShowFail.
                if (ads != null && !ads.isEmpty()) {
                    TTFeedAd feedsAd = ads.get(0);
                    mFeedsBannerView = new FeedsBannerView(feedsAd, mAdvId);

                    doShowSuccess();
                    mImageLayout.removeAllViews();
                    mImageLayout.addView(mFeedsBannerView, mAdLp);
                    mImageLayout.postInvalidate();

                    // The whole container is registered as both the click area and the creative
                    // area, so any tap on the banner goes to the SDK's interaction listener.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(mImageLayout);
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(mImageLayout);
                    feedsAd.registerViewForInteraction(mImageLayout, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        // Per-ad toggle for download ads: the first creative click shows the
                        // start-download toast, the second the paused toast, and so on, with no
                        // link to the real download state.
                        boolean downloadPaused = false;

                        @Override
                        public void onAdClicked(View view, TTNativeAd nativeAd) {
                            if (nativeAd != null) {
                                Logger.info(TAG, "onAdClicked_广告被点击");
                                AdReportUtil.reportClick(mActivity, mAdvId, ad);
                                doLoadAd(2000);
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                            if (nativeAd != null) {
                                Logger.info(TAG, "onAdCreativeClick_创意按钮被点击");
                                //下载类型广告，提示开始或暂停下载
                                if (nativeAd.getInteractionType() == 4) {
                                    if (!downloadPaused) {
                                        ToastUtil.show("开始下载 ");
                                    } else {
                                        ToastUtil.show("已暂停下载 ");
                                    }
                                    downloadPaused = !downloadPaused;
                                }
                                AdReportUtil.reportClick(mActivity, mAdvId, ad);
                                doLoadAd(2000);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd nativeAd) {
                            if (nativeAd != null) {
                                Logger.info(TAG, "onAdShow_展示广告");
                                if (GlobalApp.getInstance().isDebug()) {
                                    AdReportUtil.reportResult(ad.getAdvId(), ad.getSdkId(), 3, null);
                                }
                            }
                        }
                    });
                    // Interaction type 4, the value the creative-click handler treats as a
                    // download ad, also gets the activity and the shared download listener from
                    // TTSdkManager.
                    switch (feedsAd.getInteractionType()) {
                        case 4:
                            feedsAd.setActivityForDownloadApp(mActivity);
                            feedsAd.setDownloadListener(TTSdkManager.createDownloadListener(mAdvId, mActivity));
                            break;
                    }
                    sendReportEvent(ad, 1);
                } else {
                    doShowFail();
                    sendReportEvent(ad, 0, "errortype:2", "sdkre:0");
                    AdReportUtil.reportResult(ad.getAdvId(), ad.getSdkId(), 2, "");
                }
            }
        });
    }

    /**
     * Unlike the other paths, the code id here is chosen from ad.getAdvId() rather than mAdvId.
     * Only "GG-30" gets a unit id; for any other value the method returns without a request or a
     * scheduled reload.
     */
    private void showTTSdk(final AdvertData ad) {
        String codeId = null;
        if ("GG-30".equals(ad.getAdvId())) {
            codeId = mActivity.getString(R.string.ttsdk_read_banner_id);
        }
        if (codeId == null || TextUtils.isEmpty(codeId)) {
            return;
        }

        final AdSlot adSlot = new AdSlot.Builder()
                .setAdCount(1)
                .setCodeId(codeId)
                .setImageAcceptedSize(mBannerWidth, mBannerHeight)
                .build();

        if (mTTAdNative == null) {
            mTTAdNative = TTSdkManager.getInstance().createAdNative(mActivity);
        }

        AdReportUtil.reportRequest(mAdvId, ad.getSdkId(), ad);
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int errorCode, String reason) {
                Logger.error(TAG, "load banner ad error:" + errorCode + ", " + reason);
                if (20001 == errorCode) {
                    sendReportEvent(ad, 0, "errortype:3", "sdkre:" + errorCode);
                } else {
                    sendReportEvent(ad, 0, "errortype:1", "sdkre:" + errorCode);
                }
                AdReportUtil.reportResult(mAdvId, ad.getSdkId(), 1, reason);

                doShowFail();
            }

            @Override
            public void onBannerAdLoad(TTBannerAd bannerAd) {
                // 获取要显示的TT广告，在UI界面显示
                doShowSuccess();

                mImageLayout.removeAllViews();
                mImageLayout.addView(bannerAd.getBannerView(), mAdLp);

                if (bannerAd.getInteractionType() == 4) {
                    bannerAd.setDownloadListener(TTSdkManager.createDownloadListener(mAdvId, mActivity));
                }
                bannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdReportUtil.reportClick(mActivity, mAdvId, ad);
                        doLoadAd(2000);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.info(TAG, "TTSDK ad Show:" + type);
                        if (GlobalApp.getInstance().isDebug()) {
                            AdReportUtil.reportResult(ad.getAdvId(), ad.getSdkId(), 3, null);
                        }
                    }
                });
                //设置广告dislike信息
                bannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        destroyBanner(true);
                        doLoadAd(2000);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                sendReportEvent(ad, 1);
            }
        });
    }

    /**
     * When the factory is null or no unit id resolves, nothing is requested and no reload is
     * scheduled.
     */
    private void showDianGuan(final AdvertData ad) {
        ICliFactory factory = DianGuanUtil.getFactory(mActivity);
        if (factory != null) {
            String bannerId = null;
            // The three DIAN_GUAN variants only get separate unit ids for placement "GG-30"; every
            // other placement uses the single dg_banner_id, whatever the variant.
            if ("GG-30".equals(mAdvId)) {
                if ("DIAN_GUAN".equals(ad.getSdkId())) {
                    bannerId = mActivity.getString(R.string.dg_read_banner_new_id);
                } else if ("DIAN_GUAN_2".equals(ad.getSdkId())) {
                    bannerId = mActivity.getString(R.string.dg_read_banner_new_id_2);
                } else if ("DIAN_GUAN_3".equals(ad.getSdkId())) {
                    bannerId = mActivity.getString(R.string.dg_read_banner_new_id_3);
                }
            } else {
                bannerId = mActivity.getString(R.string.dg_banner_id);
            }

            if (!TextUtils.isEmpty(bannerId)) {
                // The request is always reported as "DIAN_GUAN", while the result reports further
                // down use the ad's actual variant id.
                AdReportUtil.reportRequest(mAdvId, "DIAN_GUAN", ad); // 上报对于的SDK_ID
                final AdRequest request = factory.getADRequest();

                request.bindAdContentListener(new ICliUtils.AdContentListener() {

                    @Override
                    public void onContentDelivered(final ICliBundle bundle) {
                        // The activity is checked first because destroy() may have run before the
                        // content arrived. The work is then posted with runOnUiThread so that
                        // views are only changed on the UI thread.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bundle != null) {
                                    Logger.warn(TAG, "DianGuan Delivered:" + bundle.lastError + "     " + bundle.DataContent);
                                    // An empty lastError is taken as success; any other text is
                                    // used as the failure reason in both reports.
                                    if (TextUtils.isEmpty(bundle.lastError)) {
                                        addDianGuanView(ad, request, bundle);
                                    } else {
                                        doShowFail();
                                        sendReportEvent(ad, 0, "errortype:1", "sdkre:" + bundle.lastError);
                                        AdReportUtil.reportResult(mAdvId, ad.getSdkId(), 1, bundle.lastError);
                                    }
                                } else {
                                    doShowFail();
                                    AdReportUtil.reportResult(mAdvId, ad.getSdkId(), 1, null);
                                    sendReportEvent(ad, 0, "errortype:2", "sdkre:0");
                                }
                            }
                        });
                    }
                });

                request.InvokeADV(bannerId, 1, mBannerHeight, mBannerWidth);
            }
        }
    }

    /**
     * Renders only bundles with DataType 1 and at least one image URL. DataContent 1 or 3 becomes
     * a FeedsBannerView and 2 a full-bleed ImageView of the first URL. Any other DataContent
     * leaves the slot empty and calls neither doShowSuccess nor doShowFail.
     */
    private void addDianGuanView(final AdvertData ad, final AdRequest request, final ICliBundle bundle) {
        if (bundle.DataType == 1 && bundle.bmpurlarr != null && bundle.bmpurlarr.length >= 1) {
            View view = null;
            if (bundle.DataContent == 1 || bundle.DataContent == 3) {
                mFeedsBannerView = new FeedsBannerView(bundle, mAdvId);
                view = mFeedsBannerView;
            } else if (bundle.DataContent == 2) {
                ImageView imageView = new ImageView(mActivity);
                view = imageView;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(bundle.bmpurlarr[0], imageView);
            }
            if (view != null) {
                // The SDK's own show report and the app's show event are sent before the view is
                // attached and before doShowSuccess.
                request.onShowedReport();
                sendReportEvent(ad, 1);

                mImageLayout.removeAllViews();
                mImageLayout.addView(view, mAdLp);
                // The click listener is set on the container rather than on the ad view. It passes
                // the click to the SDK, reports it, may credit earnings keyed by the first image
                // URL, and reloads in 2 seconds.
                mImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DianGuanUtil.handleClick(mActivity, request, bundle);
                        AdReportUtil.reportClick(mActivity, mAdvId, ad);
                        doEarnIntegral("DIANGUAN_" + bundle.bmpurlarr[0]);
                        doLoadAd(2000);
                    }
                });
                doShowSuccess();
            }
        } else {
            doShowFail();
            sendReportEvent(ad, 0, "errortype:3", "sdkre:0");
            AdReportUtil.reportError(mAdvId, ad);
        }
    }

    /**
     * The style sent to TTApiUtil depends only on the placement: 2 for GG-30, GG-40 and GG-56, 3
     * for GG-45 and GG-57 to GG-61, and 1 for every other placement.
     */
    private void showTTApi(final AdvertData ad) {
        int style = 1;
        String codeId = null;
        String appId = null;
        if ("GG-30".equals(mAdvId) || "GG-40".equals(mAdvId) || "GG-56".equals(mAdvId)) {
            style = 2;
        } else if ("GG-45".equals(mAdvId) || "GG-57".equals(mAdvId) || "GG-58".equals(mAdvId) || "GG-59".equals(mAdvId) || "GG-60".equals(mAdvId) || "GG-61".equals(mAdvId)) {
            style = 3;
        }

        // TT_API has a unit id for every placement; TT_API_02 and TT_API_03 only have one for
        // "GG-30", so for other placements codeId stays null and the request below is skipped.
        if ("TT_API".equals(ad.getSdkId())) {
            appId = mActivity.getString(R.string.tt_app_id);
            if ("GG-3".equals(mAdvId)) {
                codeId = mActivity.getString(R.string.tt_shelf_banner_id);
            } else if ("GG-30".equals(mAdvId)) {
                codeId = mActivity.getString(R.string.tt_read_banner_id);
            } else {
                codeId = mActivity.getString(R.string.tt_banner_id);
            }
        } else if ("TT_API_02".equals(ad.getSdkId())) {
            appId = mActivity.getString(R.string.tt02_app_id);
            if ("GG-30".equals(mAdvId)) {
                codeId = mActivity.getString(R.string.tt02_read_banner_id);
            }
        } else if ("TT_API_03".equals(ad.getSdkId())) {
            appId = mActivity.getString(R.string.tt03_app_id);
            if ("GG-30".equals(mAdvId)) {
                codeId = mActivity.getString(R.string.tt03_read_banner_id);
            }
        }

        // When either id is missing the method returns without reporting a failure or scheduling a
        // retry.
        if (!TextUtils.isEmpty(codeId) && !TextUtils.isEmpty(appId)) {
            AdReportUtil.reportRequest(mAdvId, ad.getSdkId(), ad);

            TTApiUtil.loadAd(codeId, appId, style, new TTApiCallback() {
                @Override
                public void onResult(final TTApiAd result, final int errorNumber) {
                    // The result can arrive after destroy() has nulled mActivity, and then it is
                    // ignored.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    if (result != null && result.getImages() != null && !result.getImages().isEmpty()) {
                        ImageView imageView = (ImageView) mImageLayout.findViewById(R.id.banner_ad_image_view);
                        if (imageView == null) {
                            imageView = new ImageView(mActivity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            mImageLayout.addView(imageView, mAdLp);
                        }

                        String imageUrl = result.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // The impression is reported to the API as soon as a URL exists,
                            // before the image has loaded. The app's own success or failure is
                            // decided later by the image loader callbacks.
                            TTApiUtil.reportImpression(result.getClickToken());
                            if (GlobalApp.getInstance().isDebug()) {
                                AdReportUtil.reportResult(ad.getAdvId(), ad.getSdkId(), 3, null);
                            }
                            ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    sendReportEvent(ad, 0, "errortype:1", "sdkre:" + errorNumber);
                                    doShowFail();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    sendReportEvent(ad, 1);
                                    doShowSuccess();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TTApiUtil.handleClick(mActivity, result);
                                    AdReportUtil.reportClick(mActivity, mAdvId, ad);
                                    doEarnIntegral("TT_Api_" + result.getId());
                                    doLoadAd(2000);
                                }
                            });
                        } else {
                            // A result with images but an empty image URL is handled as a failure,
                            // but unlike the no-images branch below it sends no reportResult.
                            doShowFail();
                            if (20001 == errorNumber) {
                                sendReportEvent(ad, 0, "errortype:3", "sdkre:" + errorNumber);
                            } else {
                                sendReportEvent(ad, 0, "errortype:1", "sdkre:" + errorNumber);
                            }
                        }
                    } else {
                        // A missing result or an empty image list is reported with the API error
                        // number, mapped to errortype:3 for 20001 and errortype:1 otherwise.
                        doShowFail();
                        if (20001 == errorNumber) {
                            sendReportEvent(ad, 0, "errortype:3", "sdkre:" + errorNumber);
                        } else {
                            sendReportEvent(ad, 0, "errortype:1", "sdkre:" + errorNumber);
                        }
                        AdReportUtil.reportResult(mAdvId, ad.getSdkId(), 1, "" + errorNumber);
                    }
                }
            });
        }
    }

    /**
     * The request is reported before the ids are checked, so a missing app id or placement id
     * still counts as a request, yet nothing loads and no retry is scheduled.
     */
    private void showGDTFeeds(final AdvertData ad) {
        AdReportUtil.reportRequest(mAdvId, "GDT_FEEDS_BANNER_ID", ad);

        String placementId;
        // The placement is chosen from mAdvId: shelf placements GG-3 and GG-4, the reading
        // placement GG-30, or the default feeds unit.
        if ("GG-3".equals(mAdvId) || "GG-4".equals(mAdvId)) {
            placementId = mActivity.getString(R.string.gdt_shelf_feeds_banner_id);
        } else if ("GG-30".equals(mAdvId)) {
            placementId = mActivity.getString(R.string.gdt_read_feeds_banner_id);
        } else {
            placementId = mActivity.getString(R.string.gdt_feeds_banner_id);
        }

        String appId = mActivity.getString(R.string.gdt_app_id);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            return;
        }

        mGdtNativeAd = new NativeAD(mActivity, appId, placementId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> adList) {
                if (adList != null && !adList.isEmpty()) {
                    Logger.info(TAG, "GDT NativeAD initFeedsBanner onADLoaded:" + adList.size());
                    final NativeADDataRef nativeADDataRef = adList.get(0);

                    doShowSuccess();
                    mImageLayout.removeAllViews();
                    Logger.debug("AdBannerUtil", "url: " + nativeADDataRef.getIconUrl());
                    Logger.debug("AdBannerUtil", "title: " + nativeADDataRef.getTitle());
                    Logger.debug("AdBannerUtil", "des: " + nativeADDataRef.getDesc());

                    mFeedsBannerView = new FeedsBannerView(nativeADDataRef, mAdvId);
                    mImageLayout.addView(mFeedsBannerView, mAdLp);
                    mImageLayout.postInvalidate();

                    // Exposure is reported to the SDK as soon as the view is attached, without
                    // waiting for the view to be drawn.
                    nativeADDataRef.onExposured(mImageLayout);
                    sendReportEvent(ad, 1);
                    mImageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nativeADDataRef.onClicked(v);
                            AdReportUtil.reportClick(mActivity, mAdvId, ad);
                            doEarnIntegral(nativeADDataRef.getIconUrl());
                            doLoadAd(2000);
                        }
                    });
                } else {
                    Logger.error(TAG, "GDT NativeAD initFeedsBanner onADLoaded empty");
                    doShowFail();
                    sendReportEvent(ad, 0, "errortype:2", "sdkre:0");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (adError != null) {
                    // Error code 5004 is reported as errortype:3 and any other code as
                    // errortype:1. A null error is reported with code 0.
                    if (5004 == adError.getErrorCode()) {
                        sendReportEvent(ad, 0, "errortype:3", "sdkre:" + adError.getErrorCode());
                    } else {
                        sendReportEvent(ad, 0, "errortype:1", "sdkre:" + adError.getErrorCode());
                    }
                    Logger.error(TAG, String.format(mAdvId + " showGDTFeeds, error code: %d, error msg: %s",
                            adError.getErrorCode(),
                            adError.getErrorMsg()));
                    AdReportUtil.reportResult(ad.getAdvId(), "GDT_FEEDS_BANNER_ID", 2, adError.getErrorCode() + ", " + adError.getErrorMsg());
                } else {
                    sendReportEvent(ad, 0, "errortype:1", "sdkre:0");
                }
                doShowFail();
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                Logger.info(TAG, "GDT NativeAD initFeedsBanner onADStatusChanged");
            }

            // An error on an ad that has already loaded is handled like a failed load: it is
            // reported as result type 1 and goes through the failure backoff.
            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                if (adError != null) {
                    Logger.error(TAG, String.format(mAdvId + " showGDTFeeds, error code: %d, error msg: %s",
                            adError.getErrorCode(),
                            adError.getErrorMsg()));
                    AdReportUtil.reportResult(ad.getAdvId(), "GDT_FEEDS_BANNER_ID", 1, adError.getErrorCode() + ", " + adError.getErrorMsg());
                }
                doShowFail();
                sendReportEvent(ad, 0, "errortype:1", "sdkre:" + (adError != null ? adError.getErrorCode() : 0));
            }
        });

        // Asks the SDK for exactly one ad; the listener above only ever uses the first one.
        mGdtNativeAd.loadAD(1);
    }

    /**
     * Shows a standard banner view whose arrival is handled by GdtBannerHelper, which also gets
     * the close button view.
     */
    private void showGDT(final AdvertData ad) {
        AdReportUtil.reportRequest(mAdvId, "GDT", ad);

        String appId = mActivity.getString(R.string.gdt_app_id);
        String placementId = mActivity.getString(R.string.gdt_banner_id);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            return;
        }
        mGdtBannerView = new BannerView(mActivity, ADSize.BANNER, appId, placementId);
        // When the ad has a carousel time, the SDK's own refresh is set to 0 and rotation is left
        // to doLoadAd; otherwise 30 is passed to setRefresh.
        mGdtBannerView.setRefresh(ad.getCarouselTime() > 0 ? 0 : 30);

        mGdtBannerView.setADListener(new BannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (error != null) {
                    if (5004 == error.getErrorCode()) {
                        sendReportEvent(ad, 0, "errortype:3", "sdkre:" + error.getErrorCode());
                    } else {
                        sendReportEvent(ad, 0, "errortype:1", "sdkre:" + error.getErrorCode());
                    }
                    Logger.error(TAG, String.format(mAdvId + " showGDT, error code: %d, error msg: %s",
                            error.getErrorCode(),
                            error.getErrorMsg()));
                    AdReportUtil.reportResult(ad.getAdvId(), "GDT", 2, error.getErrorCode() + ", " + error.getErrorMsg());
                } else {
                    sendReportEvent(ad, 0, "errortype:1", "sdkre:0");
                }
                doShowFail();
            }

            @Override
            public void onADReceiv() {
                Logger.info(TAG, "GDTUtils initBanner onADReceiv ");
                doShowSuccess();

                // destroyBanner may have nulled the banner view between the request and this
                // callback. In that case errortype:2 is reported, although doShowSuccess has
                // already run.
                if (mGdtBannerView != null) {
                    GdtBannerHelper.getInstance().show(mImageLayout, mClosedLayout, mGdtBannerView, false);
                    sendReportEvent(ad, 1);
                } else {
                    sendReportEvent(ad, 0, "errortype:2", "sdkre:0");
                }
            }

            @Override
            public void onADExposure() {
                Logger.info(TAG, "GDTUtils initBanner onADExposure ");
                if (GlobalApp.getInstance().isDebug()) {
                    AdReportUtil.reportResult(ad.getAdvId(), ad.getSdkId(), 3, null);
                }
            }

            @Override
            public void onADClosed() {
                Logger.info(TAG, "GDTUtils initBanner onADClosed ");
            }

            @Override
            public void onADClicked() {
                Logger.info(TAG, "GDTUtils initBanner onADClicked ");
                if (mActivity != null) { //点击count
                    AdReportUtil.reportClick(mActivity, mAdvId, ad);
                    // The earnings key is "GDT" followed by a random digit from 0 to 4.
                    doEarnIntegral("GDT" + (new Random().nextInt(5)));
                    doLoadAd(2000);
                }
            }

            @Override
            public void onADLeftApplication() {
                Logger.info(TAG, "GDTUtils initBanner onADLeftApplication ");
            }

            @Override
            public void onADOpenOverlay() {
                Logger.info(TAG, "GDTUtils initBanner onADOpenOverlay ");
            }

            @Override
            public void onADCloseOverlay() {
                Logger.info(TAG, "GDTUtils initBanner onADCloseOverlay ");
            }
        });

        // The banner view is attached with wrap-content height before loadAD, so the SDK loads it
        // while it is already in the view hierarchy.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mImageLayout.addView(mGdtBannerView, lp);

        /* 发起广告请求，收到广告数据后会展示数据  */
        mGdtBannerView.loadAD();
    }

    /**
     * Shows the app's own image ads, which are not served by any SDK. An empty image URL returns
     * at once with no report and no scheduled reload.
     */
    private void showZT(final AdvertData ad) {
        if (TextUtils.isEmpty(ad.getImageUrl())) {
            return;
        }

        View adView;
        // GIF URLs are played in a GifView from GifCacheHelper. A cached GIF counts as shown right
        // away; otherwise the view waits for AdLoader.downloadGif.
        if (GifCacheHelper.isGif(ad.getImageUrl())) {
            final GifView gv = new GifView(mActivity);
            adView = gv;
            mImageLayout.addView(adView, mAdLp);
            mImageLayout.postInvalidate();

            if (GifCacheHelper.isCached(ad.getImageUrl())) {
                doShowSuccess();
                AdReportUtil.reportShow(mActivity, mAdvId, ad);
                gv.setMovie(GifCacheHelper.getMovie(ad.getImageUrl()));
            } else {
                // The URL is set as the view's tag so that the download callback can find this
                // exact view again in the layout.
                gv.setTag(ad.getImageUrl());
                // 下载gif图片
                AdLoader.downloadGif(ad.getImageUrl(), new AdLoader.LoadCallback() {
                    @Override
                    public void onResult(String url, boolean success) {
                        // The URL check and the tag lookup mean only a GifView still attached for
                        // this URL is updated. If destroyBanner has cleared the layout in the
                        // meantime, the callback does nothing.
                        if (ad.getImageUrl().equals(url)) {
                            View taggedView = mImageLayout.findViewWithTag(url);
                            if (taggedView != null && taggedView instanceof GifView) {
                                if (success) {
                                    AdReportUtil.reportShow(mActivity, mAdvId, ad);
                                    doShowSuccess();
                                    ((GifView) taggedView).setMovie(GifCacheHelper.getMovie(ad.getImageUrl()));
                                } else {
                                    // A failed download hides the banner. Nothing here schedules
                                    // another load, since destroyBanner cancels any pending
                                    // reload.
                                    destroyBanner(true);
                                }
                            }
                        }
                    }
                });
            }

        } else {
            // Static images are loaded into a full-bleed ImageView. Success is counted when
            // loading completes, and a failed load reports an error and hides the banner.
            ImageView iv = new ImageView(mActivity);
            adView = iv;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoadingListener l = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    AdReportUtil.reportError(mAdvId, ad);
                    destroyBanner(true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    AdReportUtil.reportShow(mActivity, mAdvId, ad);
                    doShowSuccess();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            };
            ImageLoader.getInstance().displayImage(ad.getImageUrl(), iv, l);

            mImageLayout.addView(adView, mAdLp);
            mImageLayout.postInvalidate();
        }

        // Clicks on either kind of view go to AdClickHandler with this ad's data, and a new ad is
        // requested 2 seconds later.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickHandler.handleClick(mActivity, ad, null);
                doLoadAd(2000);
            }
        });
    }

    /**
     * Credits a click toward earnings only when the activity implements EarnMoneyCallback and
     * reports earn type 256. The activity's position is passed along with the given key, and a
     * null key is sent as an empty string.
     */
    private void doEarnIntegral(String sdkId) {
        if (mActivity != null && mActivity instanceof EarnMoneyCallback) {
            int type = ((EarnMoneyCallback) mActivity).getEarnType();
            int position = ((EarnMoneyCallback) mActivity).getEarnPosition();
            if (type == 256) {
                EarnReportUtil.reportEarn(position, 0, 9, sdkId == null ? "" : sdkId);
            }
        }
    }

    /**
     * Set by onPause and destroy. While true, showBanner drops incoming ads and neither doLoadAd
     * nor the posted runnable requests new ones.
     */
    private boolean isPaused = false;

    /**
     * Pausing also hides the banner, fires onAdHidden and cancels the pending reload.
     */
    public void onPause() {
        isPaused = true;
        destroyBanner(true);
    }

    /**
     * Only acts after a pause. It clears the failure count so backoff starts again at 100 ms, and
     * asks AdLoader for an ad immediately, because an interval of 0 bypasses the handler.
     */
    public void onResume() {
        if (isPaused) {
            isPaused = false;
            mFailCount = 0;
            doLoadAd(0);
        }
    }

    /**
     * Releases whatever provider objects exist, drops all views from mImageLayout and cancels
     * every pending reload, since all handler work here is removeCallbacksAndMessages(null). When
     * shouldRefresh is true it also hides the container and fires onAdHidden.
     */
    private void destroyBanner(boolean shouldRefresh) {
        if (mGdtBannerView != null) {
            mGdtBannerView.setADListener(null);
            mGdtBannerView.destroy();
            mGdtBannerView = null;
        }
        if (mFeedsBannerView != null) {
            mFeedsBannerView.release();
            mFeedsBannerView = null;
        }
        if (mGdtNativeAd != null) {
            mGdtNativeAd = null;
        }
        if (baiduAdView != null) {
            baiduAdView.a();
            baiduAdView = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mHandler != null) {
            // Cancelling here also cancels any reload scheduled earlier, so a caller that wants
            // another ad must schedule it after this call, as doShowFail does.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mImageLayout != null) {
            mImageLayout.removeAllViews();
            mImageLayout.setClosable(false);
        }

        // With shouldRefresh false (the showBanner case) the container keeps its visibility and
        // the listener is not told anything.
        if (shouldRefresh && mMainLayout != null) {
            mMainLayout.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onAdHidden();
            }
        }
    }

    /**
     * Backoff state for failed shows: mFailCount counts failures since the last success or resume,
     * and mRetryTime is the delay used for the last retry.
     */
    private long mRetryTime = 0;
    private int mFailCount = 0;

    /**
     * Hides the banner, then schedules a retry with growing delay. For failures 1 to 5 in a row
     * the waits are 100, 10000, 20000, 40000 and 80000 ms, doubling with no upper limit until a
     * success or onResume resets mFailCount.
     */
    final void doShowFail() {
        destroyBanner(true);
        if (mFailCount == 0) {
            mRetryTime = 100;
        } else if (mFailCount == 1) {
            mRetryTime = 10 * 1000;
        } else {
            mRetryTime *= 2;
        }

        mFailCount++;
        Logger.debug(TAG, "fail times:" + mFailCount + ", next request:" + mRetryTime);
        doLoadAd(mRetryTime);
    }

    /**
     * Resets the backoff, makes the container visible, schedules the next rotation at mRecyleTime
     * and fires onAdShown. It dereferences mMainLayout, so it relies on the checks showBanner made
     * before the provider was called.
     */
    final void doShowSuccess() {
        mFailCount = 0;
        mMainLayout.setVisibility(View.VISIBLE);

        doLoadAd(mRecyleTime);

        if (mListener != null) {
            mListener.onAdShown();
        }
    }

    /**
     * A permanent teardown: with mHandler nulled, doLoadAd can no longer schedule or request
     * anything, and a later onResume has no effect on loading.
     */
    public void destroy() {
        isPaused = true;
        destroyBanner(true);
        DianGuanUtil.release(mActivity);
        mActivity = null;
        mHandler = null;
    }

    /**
     * Keeps at most one pending reload by clearing the handler first. An interval of 0 or less
     * calls AdLoader.loadAd synchronously instead of posting. After destroy() the handler is null
     * and the call does nothing.
     */
    final void doLoadAd(long recycleInterval) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            if (!isPaused) {
                if (recycleInterval <= 0) {
                    AdLoader.loadAd(mAdvId, mCurrId);
                } else {
                    mHandler.postDelayed(loadAdRunnable, recycleInterval);
                }
            }
        }
    }

    /**
     * isPaused is checked again when the runnable fires, so a reload that was already queued does
     * not run after a pause.
     */
    private Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPaused) {
                AdLoader.loadAd(mAdvId, mCurrId);
            }
        }
    };

    /**
     * Null ads are ignored. Event 1 is sent as a show report; any other event is sent as a generic
     * event whose params combine the ad id with extras such as "errortype:1" and "sdkre:<code>".
     */
    final void sendReportEvent(AdvertData ad, int event, String... extras) {
        if (ad == null) {
            return;
        }

        String params = AdReportUtil.buildParams(ad.getAdId(), extras);

        if (1 == event) {
            AdReportUtil.reportShow(mActivity, ad.getAdvId(), ad);
        } else {
            AdReportUtil.reportEvent(ad, params);
        }
    }
}
