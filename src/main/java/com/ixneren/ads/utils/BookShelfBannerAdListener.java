package com.ixneren.ads.utils;

import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import baidu.loader.BaiduEventListener;

/**
 * Banner callback. Both onReady and onClosed run closeCallback when it is present.
 */
class BookShelfBannerAdListener implements BaiduEventListener {
    final AdLoader adLoader;
    final AdvertData advertData;
    final AdActionListener closeCallback;

    BookShelfBannerAdListener(AdLoader adLoader, AdvertData advertData, AdActionListener closeCallback){
        this.adLoader = adLoader;
        this.advertData = advertData;
        this.closeCallback = closeCallback;
    }

    @Override
    public <T> void onReady(T v) {
        AdvertReporter.reportShow(adLoader.context, adLoader.adPosition, advertData);
        if (closeCallback != null) {
            closeCallback.onAction();
        }
    }

    @Override
    public void onSuccess(Object... params) {
        // A missing name is ignored silently and the click is still reported.
        try {
            advertData.setAdRealName(params[0].toString());
        } catch (Exception e) {
        }
        AdLoader.reportAdClick(adLoader, advertData);
        adLoader.finishLoading();
    }

    @Override
    public void onFail(Object... params) {
        AdLoader.reportBannerStatus(adLoader, null, null, true, advertData, 0, "errortype:2", "sdkre:0");
        // Logs under adLoader.adPosition, while onError logs under advertData's advId.
        AdvertReporter.logResponseSdk(adLoader.adPosition, advertData.getSdkId(), 2, "");
        adLoader.stopLoading();
    }

    @Override
    public void onLoaded(Object... params) {
        // Expects exactly the ad source and its RelativeLayout container. Calls with more than two
        // params are ignored.
        if (params.length <= 2) {
            AdLoader.reportBannerStatus(adLoader, params[0], (RelativeLayout) params[1],
                    true, advertData, 1);
        }
    }

    @Override
    public void onError(Object... params) {
        // slot stays "" when no params come, so the report reads "sdkre:".
        String slot = "";
        if (params != null && params.length > 0) {
            try {
                slot = params[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdLoader.reportBannerStatus(adLoader, null, null, false, advertData, 0, "errortype:1", "sdkre:" + slot);
        adLoader.stopLoading();
        AdvertReporter.logResponseSdk(advertData.getAdvId(), advertData.getSdkId(), 1, slot);
    }

    @Override
    public void onResult(Object... params) {
        try {
            // params[0] is passed as both the result text and the real name.
            AdPointReporter.getInstance().reportResult(params[0].toString(), adLoader.adPosition, advertData.getPostId(), advertData.getAdName(), adLoader.pageTag, params[0].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosed(Object... params) {
        ReaderNavigator.openVipCenterFromAd(adLoader.context, adLoader.adPosition, this.advertData);
        if (closeCallback != null) {
            closeCallback.onAction();
        }
    }
}
