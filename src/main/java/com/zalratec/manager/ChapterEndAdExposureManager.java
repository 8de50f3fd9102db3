/*
 * Holds one pending chapter-end ad exposure and reports it at most once. setExposureParams stores
 * the ad data and a result code and marks the exposure pending. reportExposure consumes it and
 * picks a reporter from the ad's type and sdkId prefix; each reporter sends a show report when
 * adType is 1 and a failure report otherwise. reset wipes the stored data and the singleton
 * reference.
 */
package com.zalratec.manager;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.common.libraries.log.WebViewLog;
import com.fenvozo.ffmob.model.NatiAd;

/**
 * 章末广告展示上报管理类
 */
public class ChapterEndAdExposureManager {
    /**
     * Null until setExposureParams and again after reset; reportExposure does nothing while it is
     * null.
     */
    private AdvertData advertData = null;
    private Object adObject;
    private View adView = null;
    private Activity activity;
    private String extraInfo = "";
    private boolean reportBaidu = false;
    /**
     * -1 until set. Only 1 yields a show report; every other value yields a failure report.
     */
    private int adType = -1;
    /**
     * Set by each setExposureParams call and cleared by the first reportExposure after it, so
     * repeated reportExposure calls report once per parameter set.
     */
    private boolean pending = false;

    private static ChapterEndAdExposureManager instance;
    private static final Object logTag = "AdCHapterEndExposureManager";

    /**
     * Lazily created under the class lock. After reset nulls instance, the next call creates a new
     * object, while callers holding the old reference keep using it.
     */
    public static synchronized ChapterEndAdExposureManager getInstance() {
        if (instance == null) {
            instance = new ChapterEndAdExposureManager();
        }
        return instance;
    }

    /**
     * adx展示上报
     */
    private void reportAdxExposure() {
        WebViewLog.infoObjInt(logTag, "上报章末尾ADX广告曝光信息");
        // When the result is a show and adObject is a NatiAd, display() is called on it before the
        // show report is sent.
        if (1 == adType) {
            if (adObject != null && adObject instanceof NatiAd) {
                ((NatiAd) adObject).display();
            }
            AdvertReporter.reportShow(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, extraInfo);
        }
    }

    /**
     * 百度sdk曝光上报
     */
    private void reportBaiduExposure() {
        WebViewLog.infoObjInt(logTag, "上报章末尾百度广告曝光信息");
        // The extra SDK response log needs both the stored flag and the app-wide report switch. It
        // is sent whatever adType is, before the show or failure report.
        if (reportBaidu && GlobalApp.getInstance().isReportEnabled()) {
            AdvertReporter.logResponseSdk(advertData.getAdvId(), advertData.getSdkId(), 3, null);
        }
        if (1 == adType) {
            AdvertReporter.reportShow(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, extraInfo);
        }
    }

    /**
     * 广点通展示上报
     */
    private void reportGdtExposure() {
        WebViewLog.errorObj(logTag, "上报章末尾广点通广告曝光信息");
        if (1 == adType) {
            AdvertReporter.reportShow(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, extraInfo);
        }
    }

    /**
     * 华为展示上报
     */
    private void reportHuaweiExposure() {
        WebViewLog.infoObjInt(logTag, "上报章末尾华为广告曝光信息");
        if (1 == adType) {
            AdvertReporter.reportShow(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, extraInfo);
        }
    }

    /**
     * 头条展示上报
     */
    private void reportHeadlineExposure() {
        WebViewLog.infoObjInt(logTag, "上报章末尾头条广告曝光信息");
        if (1 == adType) {
            AdvertReporter.reportShow(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertReporter.reportFailWithMessage(advertData, extraInfo);
        }
    }

    /**
     * 其他广告展示上报
     */
    private void reportDefaultExposure() {
        if (1 == adType) {
            AdvertReporter.reportShow(activity, advertData.getAdvId(), advertData);
        } else {
            // Unlike the SDK reporters, this failure path sends the advert id and data without
            // extraInfo.
            AdvertReporter.reportFail(advertData.getAdvId(), advertData);
        }
    }

    /**
     * 设置广告展示上报数据源
     */
    public void setExposureParams(Object adObject, View adView, AdvertData advertData, Activity activity,
                                  String extraInfo, boolean reportBaidu, int adType) {
        this.adObject = adObject;
        this.advertData = advertData;
        this.adView = adView;
        this.activity = activity;
        this.extraInfo = extraInfo;
        this.reportBaidu = reportBaidu;
        this.adType = adType;

        pending = true;
    }

    /**
     * 上报展示(包含adx广告主动调用显示)
     */
    public synchronized void reportExposure() {
        if (advertData == null || !pending) return;
        // Cleared before dispatch, so the same parameters are not reported again even if a
        // reporter throws.
        pending = false;
        // SDK ads branch on the first matching sdkId prefix. An SDK ad whose prefix matches none
        // of the five branches reports nothing but still consumes the pending flag. Non-SDK ads go
        // to the default reporter.
        if (advertData.getAdType() == AdvertData.AD_TYPE_SDK) {
            //头条广告
            if (advertData.getSdkId().startsWith("TT_SDK") || advertData.getSdkId().startsWith("TT_FEED")) {
                reportHeadlineExposure();
            }
            //百度sdk上报
            else if (advertData.getSdkId().startsWith("BAI_DU")) {
                reportBaiduExposure();
            }
            // 广点通SDK上报
            else if (advertData.getSdkId().startsWith("GDT")) {
                reportGdtExposure();
            }
            // adx广告，主动调用广告展示
            else if (advertData.getSdkId().startsWith("ADX_SDK")) {
                reportAdxExposure();
            }
            // 华为广告上报
            else if (advertData.getSdkId().startsWith("HUAWEI_SDK")) {
                reportHuaweiExposure();
            }
        } else {
            //其余广告日志上报
            reportDefaultExposure();
        }
    }

    /**
     * 重置获取新的adId展示信息
     */
    public void reset() {
        adObject = null;
        adView = null;
        advertData = null;
        activity = null;
        extraInfo = "";
        reportBaidu = false;
        adType = -1;
        instance = null;
    }
}
