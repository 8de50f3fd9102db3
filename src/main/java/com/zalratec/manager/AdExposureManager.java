/*
 * Holds one pending ad exposure for the book reader and reports it when asked. A prepare method
 * records the ad network type, position id, advert data, display mode and any network-specific ad
 * object, then raises a pending flag. dispatchAd consumes that flag once, runs the display method
 * matching the type, and clears the per-exposure state. On construction the manager registers with
 * the reader's output manager; pagerInfo then hands it to a background task whenever the next page
 * is an insert or chapter-end page, and destroy unregisters it.
 */
package com.zalratec.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.reader.executor.ThreadPoolManager;
import app.ads.model.NativeAd;
import adsdk.core.AdManager;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.fenvozo.ffmob.model.NatiAd;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;

import java.util.List;

/**
 * 广告曝光管理
 */
public class AdExposureManager implements BookReaderOuputManmage.OutputListener {

    /**
     * Ad object from prepareGdtAd or prepareVivoAd; displayVivoAd hands it to the tracker with
     * adView. resetState does not clear it, so it stays until one of those prepares replaces it.
     */
    private Object nativeAd;

    private Context context;
    /**
     * Selects the display method in dispatchAd. AD_TYPE_NONE and the types without a case there
     * (JUXIAO, LY, GDTMD) fall to the default branch and report nothing.
     */
    private AD_TYPE adType;

    private View adView;
    private String adPositionId;
    private AdvertData advertData;
    /**
     * -1 means nothing to report and makes every display method return at once. 1 reports a show,
     * and any other value reports a failure.
     */
    private int displayMode;
    /**
     * Passed to the failure reports and the keyed show reports. prepareZtAd does not set it, and
     * displayZtAd does not read it.
     */
    private String pageTag;
    /**
     * Gates the third-party tracker call and the SDK response log in the display methods that have
     * them. It starts true and returns to true on reset, and prepares without such a parameter
     * keep the current value.
     */
    private boolean statEnabled;

    // 是否有待曝光的广告
    private boolean hasPendingAd = false;

    /**
     * Read by the BAIDU and BAIDU_VIDEO paths. When it is null, their tracker call and response
     * log are skipped, but the show or failure report still runs.
     */
    private Object baiduAd;
    /**
     * Set only by prepareAdxAd and read only by displayAdxAd; like the other ad objects, it
     * survives resetState.
     */
    private Object adxAd;
    /**
     * Event URLs from prepareTtApiAd, fired through TTAdHelper.reportEvents when statistics are
     * enabled.
     */
    private List<String> ttApiUrls;

    /**
     * Registers with the shared reader output manager so that pagerInfo runs on page changes;
     * destroy must be called to unregister.
     */
    public AdExposureManager(Context context) {
        adType = AdExposureManager.AD_TYPE.AD_TYPE_NONE;
        displayMode = -1;
        this.context = context;
        statEnabled = true;

        BookReaderOuputManmage.instance().addListener(this);
    }

    /**
     * Delegates to the chapter-end exposure singleton and leaves this instance's pending ad
     * untouched.
     */
    final void releaseAdSession() {
        ChapterEndAdExposureManager.getInstance().reportExposure();
    }

    /**
     * Runs at most once per prepare, because the flag is cleared before the switch. Example:
     * prepareBaiduAd followed by two dispatchAd calls reports the Baidu exposure once; the second
     * call returns at the flag check.
     */
    final void dispatchAd() {
        if (!hasPendingAd) {
            return;
        }
        hasPendingAd = false;

        switch (adType) {
            case AD_TYPE_GDT: {
                displayGdtAd();
                break;
            }
            case AD_TYPE_TTAPI: {
                displayTtApiAd();
                break;
            }
            case AD_TYPE_TTSDK: {
                displayTtSdkAd();
                break;
            }
            case AD_TYPE_XIAOMI: {
                displayXiaomiAd();
                break;
            }
            case AD_TYPE_ZT: {
                displayZtAd();
                break;
            }
            case AD_TYPE_BAIDU: {
                displayBaiduAd();
                break;
            }
            case AD_TYPE_BAIDU_VIDEO:{
                displayBaiduVideoAd();
                break;
            }
            case AD_TYPE_GDTZXR: {
                displayGdtZxrAd();
                break;
            }
            case AD_TYPE_ADX: {
                displayAdxAd();
                break;
            }
            case AD_TYPE_KDXF: {
                displayKdxfAd();
                break;
            }
            case AD_TYPE_KW_SDK: {
                displayKwSdkAd();
                break;
            }
            case AD_TYPE_SG_SDK: {
                displaySgSdkAd();
                break;
            }
            case AD_TYPE_MEITU: {
                displayMeituAd();
                break;
            }
            case AD_TYPE_VIVO_SDK: {
                displayVivoAd();
                break;
            }
            case AD_TYPE_HUAWEI_SDK: {
                displayHuaweiAd();
                break;
            }
            case AD_TYPE_IQY_SDK: {
                displayIqiyiAd();
                break;
            }
            case AD_TYPE_ZG_SDK: {
                displayZgSdkAd();
                break;
            }
            default: {

                break;
            }
        }

        // Runs after every branch, including the default one, so the next prepare starts from
        // AD_TYPE_NONE and displayMode -1.
        resetState();
    }

    /**
     * Leaves nativeAd, baiduAd, adxAd and ttApiUrls in place, as well as hasPendingAd; a later
     * prepare of the matching type overwrites the ad objects.
     */
    private void resetState() {
        adType = AdExposureManager.AD_TYPE.AD_TYPE_NONE;
        adView = null;
        adPositionId = null;
        advertData = null;
        displayMode = -1;
        pageTag = "";
        statEnabled = true;
    }

    /**
     * Only the types with a case in dispatchAd are reported there; GDTMD is reported directly from
     * its two prepare methods.
     */
    enum AD_TYPE {
        AD_TYPE_NONE, //初始状态
        AD_TYPE_JUXIAO,
        AD_TYPE_GDT, //广点通
        AD_TYPE_GDTMD, //广点通模板
        AD_TYPE_TTAPI, //穿山甲 API 广告
        AD_TYPE_TTSDK, //穿山甲 SDK 广告
        AD_TYPE_XIAOMI, //小米广告
        AD_TYPE_ZT,
        AD_TYPE_LY,
        AD_TYPE_GDTZXR,
        AD_TYPE_BAIDU, //百度sdk
        AD_TYPE_ADX, //adx广告
        AD_TYPE_MEITU, //美图sdk
        AD_TYPE_KDXF, //科大讯飞
        AD_TYPE_KW_SDK,
        AD_TYPE_SG_SDK,
        AD_TYPE_VIVO_SDK, //VIVO信息流广告
        AD_TYPE_HUAWEI_SDK,//华为SDK
        AD_TYPE_IQY_SDK,//爱奇艺sdk
        AD_TYPE_ZG_SDK,
        AD_TYPE_BAIDU_VIDEO//百度视频
    };

    /**
     * On success it reports a show keyed by the page tag, and otherwise a failure. There is no
     * tracker call and no statEnabled check.
     */
    public void displayTtSdkAd() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdvertReporter.reportShowWithKey(context, adPositionId, advertData, pageTag);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    public void displayXiaomiAd() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * A failure is reported by position id rather than by page tag; prepareZtAd sets no tag.
     */
    public void displayZtAd() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFail(adPositionId, advertData);
        }
    }

    /**
     * Unregisters from the reader output manager and drops the context reference.
     */
    public void destroy() {
        BookReaderOuputManmage.instance().removeListener(this);

        context = null;
    }

    @Override
    public void pagerInfo(PagerInfo prePageInfo, PagerInfo curPageInfo, PagerInfo nextPageInfo, PagerInfo preChapterPageInfo) {
        String pageShowType = nextPageInfo.getPageShowType();

        if (pageShowType.equals("show_insert")) {
            ThreadPoolManager.getInstance().execute(new AdExposureRefreshTask(this));
        } else if (pageShowType.equals("show_end")) {
            ThreadPoolManager.getInstance().execute(new AdExposureCheckTask(this));
        }
    }

    @Override
    public void gestureCount(boolean isShow) {

    }

    @Override
    public void turnChapterListener(String direction) {

    }

    @Override
    public void listerNightStyle(boolean isNight) {

    }

    @Override
    public void gestureExtremity(int x, String direction) {

    }

    /**
     * With statistics on, it tracks the GDT exposure and, if app logging is enabled, logs the SDK
     * response. advertData must be non-null in that case, because its SDK id is read. The show or
     * failure report runs whatever statEnabled is.
     */
    public void displayGdtAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled) {
            AdManager.getInstance().getTracker().track("GDT", 1L).report();

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    // 穿山甲API
    public void displayTtApiAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled) {
            TTAdHelper.reportEvents(ttApiUrls);

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    // 爱奇艺
    private void displayIqiyiAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled) {
            AdManager.getInstance().getTracker().track("IQIYI", 2049L).report();

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * KW, SG and GDTZXR have no tracker call here. The SDK response log needs both statEnabled and
     * app logging.
     */
    private void displayKwSdkAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled && GlobalApp.getInstance().isLogEnabled()) {
            AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                    3, null);
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    private void displaySgSdkAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled && GlobalApp.getInstance().isLogEnabled()) {
            AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                    3, null);
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    // 科大讯飞
    private void displayKdxfAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled && GlobalApp.getInstance().isLogEnabled()) {
            AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                    3, null);
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);

            // The tracker runs only after a successful show and ignores statEnabled, unlike the
            // other networks, which track before the show/failure split.
            AdManager.getInstance().getTracker().track("IFLYTEK", 258L).report();
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    // adxAd 是 NatiAd 或 NativeAd
    private void displayAdxAd() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            if (null != adxAd) {
                if (adxAd instanceof NatiAd) {
                    ((NatiAd) adxAd).display();
                } else if (adxAd instanceof NativeAd) {
                    ((NativeAd) adxAd).registerExposure(adView);
                }
            }

            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * The tracker and the log need a non-null baiduAd as well as statEnabled. The tracker receives
     * both the ad object and the view.
     */
    private void displayBaiduAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled && null != baiduAd) {
            AdManager.getInstance().getTracker().track("BAI_DU", 769L)
                                    .report(baiduAd, adView);

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * Same steps as displayBaiduAd, with its own event value in the tracker call.
     */
    private void displayBaiduVideoAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled && null != baiduAd) {
            AdManager.getInstance().getTracker().track("BAI_DU", 775L)
                    .report(baiduAd, adView);

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * The tracker gets no ad object, only the view stored by prepareMeituAd.
     */
    private void displayMeituAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled) {
            AdManager.getInstance().getTracker().track("MEI_TU", 1281L).report(null, adView);
            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * Called only from the two GDTMD prepare methods, never from dispatchAd.
     */
    private void displayGdtMdAd() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdvertReporter.reportShowWithKey(context, adPositionId, advertData, pageTag);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    private void displayZgSdkAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled) {
            AdManager.getInstance().getTracker().track("ZHONG_GUAN", 2305L).report();

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    private void displayHuaweiAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled) {
            AdManager.getInstance().getTracker().track("HUAWEI", 1793L).report();

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * Passes nativeAd and adView from prepareVivoAd to the tracker.
     */
    private void displayVivoAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled) {
            AdManager.getInstance().getTracker().track("VIVO", 1537L).report(nativeAd, adView);

            if (GlobalApp.getInstance().isLogEnabled()) {
                AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                        3, null);
            }
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    private void displayGdtZxrAd() {
        if (-1 == displayMode) {
            return;
        }

        if (statEnabled && GlobalApp.getInstance().isLogEnabled()) {
            AdvertReporter.logResponseSdk(adPositionId, advertData.getSdkId(),
                    3, null);
        }

        if (1 == displayMode) {
            AdvertReporter.reportShow(context, adPositionId, advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, pageTag);
        }
    }

    /**
     * Does nothing for position GG-78, so any earlier pending ad stays as it was. A null or empty
     * position id passes this check and is stored.
     */
    public void prepareAdxAd(View adView, Object adxAd, boolean statEnabled, String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        if(!TextUtils.isEmpty(adPositionId) &&  adPositionId.equals("GG-78"))
            return;

        this.adType = AD_TYPE.AD_TYPE_ADX;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.adxAd = adxAd;
        this.adView = adView;

        hasPendingAd = true;
    }

    /**
     * Each prepare overwrites the pending ad stored before it, so only the most recent one is
     * dispatched.
     */
    public void prepareGdtAd(Object nativeAd,RelativeLayout adView, boolean statEnabled, String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_GDT;
        this.nativeAd = nativeAd;
        this.adView = adView;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    /**
     * Reports at once instead of waiting for dispatchAd, then resets, which also discards any
     * earlier pending ad. The flag raised afterwards leaves adType at NONE, so the next dispatchAd
     * takes the default branch, reports nothing and resets again.
     */
    public void prepareGdtMdAd(String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_GDTMD;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        displayGdtMdAd();
        this.resetState();

        hasPendingAd = true;
    }

    public void prepareZgSdkAd(String adPositionId, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_ZG_SDK;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareHuaweiAd(String adPositionId, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_HUAWEI_SDK;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    /**
     * Follows the same sequence as prepareGdtMdAd.
     */
    public void prepareGdtMdDirectAd(String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_GDTMD;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        displayGdtMdAd();
        this.resetState();

        hasPendingAd = true;
    }

    /**
     * The URL list is kept after dispatch until the next call replaces it.
     */
    public void prepareTtApiAd(List<String>  ttApiUrls, boolean statEnabled, String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_TTAPI;
        this.ttApiUrls = ttApiUrls;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    /**
     * Takes no statEnabled; displayTtSdkAd does not read it.
     */
    public void prepareTtSdkAd(String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_TTSDK;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;

        hasPendingAd = true;
    }

    public void prepareIqiyiAd(String adPositionId, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_IQY_SDK;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareGdtZxrAd(boolean statEnabled, String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_GDTZXR;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareVivoAd(Object nativeAd, View adView, String adPositionId, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_VIVO_SDK;
        this.nativeAd = nativeAd;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.adView = adView;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareBaiduAd(Object baiduAd, View adView, boolean statEnabled, String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_BAIDU;
        this.baiduAd = baiduAd;
        this.adView = adView;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareBaiduVideoAd(Object baiduAd, View adView, boolean statEnabled, String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_BAIDU_VIDEO;
        this.baiduAd = baiduAd;
        this.adView = adView;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareMeituAd(String adPositionId, RelativeLayout adView, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_MEITU;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;
        this.adView = adView;

        hasPendingAd = true;
    }

    /**
     * Sets no page tag, so pageTag keeps its previous value, which is the empty string after a
     * reset.
     */
    public void prepareZtAd(String adPositionId, AdvertData advertData, int displayMode) {
        this.adType = AdExposureManager.AD_TYPE.AD_TYPE_ZT;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;

        hasPendingAd = true;
    }

    public void prepareXiaomiAd(String adPositionId, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_XIAOMI;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;

        hasPendingAd = true;
    }

    /**
     * displayKdxfAd uses this flag only for the response log, not for the tracker.
     */
    public void prepareKdxfAd(String adPositionId, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_KDXF;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareKwSdkAd(String adPositionId, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_KW_SDK;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }

    public void prepareSgSdkAd(String adPositionId, boolean statEnabled, AdvertData advertData, int displayMode, String pageTag) {
        this.adType = AD_TYPE.AD_TYPE_SG_SDK;
        this.adPositionId = adPositionId;
        this.advertData = advertData;
        this.displayMode = displayMode;
        this.pageTag = pageTag;
        this.statEnabled = statEnabled;

        hasPendingAd = true;
    }
}
