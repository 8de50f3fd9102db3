package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.point.AdPointReporter;

import com.ixneren.reader.ui.ReaderNavigator;
import gdt.loader.GdtAdCallback;

/**
 * Video ad callback. sdkId is taken separately for error logging instead of from advertData.
 */
class BookShelfVideoAdListener implements GdtAdCallback {
    final AdLoader adLoader;
    final AdvertData advertData;
    final AdActionListener closeCallback;

    final String sdkId;
    BookShelfVideoAdListener(AdLoader adLoader, AdvertData advertData, String sdkId, AdActionListener closeCallback) {
        this.adLoader = adLoader;
        this.advertData = advertData;
        this.sdkId = sdkId;
        this.closeCallback = closeCallback;
    }

    @Override
    public void onShow(Object... params) {
        // Needs both params[0] and params[1] as ints. When they match, the show is tagged
        // "adType:VIDEO".
        if (params == null || params.length == 0) {
            return;
        }
        int adType = (int) params[0];
        int exposeType = (int) params[1];
        if (adType == exposeType) {
            AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 1, "adType:VIDEO");
        } else {
            AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 1);
        }
    }

    @Override
    public void onStatus(Object... params) {
        // params[0] must be an int. Statuses 1 and 2 stop loading, 3 only reports, and any other
        // value is ignored.
        if (params == null) {
            return;
        }
        int status = (int) params[0];
        switch (status) {
            case 1:
                adLoader.stopLoading();
                AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 0, "errortype:2", "sdkre:0");
                break;
            case 3:
                AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 0, "errortype:4", "sdkre:0");
                break;
            case 2:
                AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 0, "errortype:1", "sdkre:0");
                adLoader.stopLoading();
                break;
        }
    }

    @Override
    public void onSuccess(Object... params) {
        try {
            // params[2] is the ad's real name. If it is missing, the click is still reported and
            // loading finishes.
            advertData.setAdRealName(params[2].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLoader.reportAdClick(adLoader, advertData);
        adLoader.finishLoading();
    }

    @Override
    public void onDismissed(Object... params) {
        // The show is counted when the ad is dismissed, then closeCallback runs.
        AdvertReporter.reportShow(adLoader.context, adLoader.adPosition, advertData);
        if (closeCallback != null) {
            closeCallback.onAction();
        }
    }

    @Override
    public void onResult(Object... params) {
        try {
            AdPointReporter.getInstance().reportResult(params[0].toString(), adLoader.adPosition, advertData.getPostId(), advertData.getAdName(), adLoader.pageTag, advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object... params) {
        // With params, params[0] must be an int and params[1] must be present. Code 5004 maps to
        // errortype:3 and all others to errortype:1.
        if (params != null && params.length > 0) {
            int code = (int) params[0];
            if (5004 == code) {
                AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 0, "errortype:3", "sdkre:" + params[0]);
            } else {
                AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 0, "errortype:1", "sdkre:" + params[0]);
            }
            AdvertReporter.logResponseSdk(advertData.getAdvId(), sdkId, 2, params[0] + ", " + params[1].toString());
        } else {
            AdLoader.reportVideoStatus(adLoader, adLoader.adPosition, advertData, 0, "errortype:1", "sdkre:0");
        }
        // Loading stops on every error path.
        adLoader.stopLoading();
    }

    @Override
    public <T> void onReady(T v) {

    }

    @Override
    public void release() {
        // Release opens the VIP center before closeCallback runs.
        ReaderNavigator.openVipCenterFromAd(adLoader.context, adLoader.adPosition, this.advertData);
        if (closeCallback != null) {
            closeCallback.onAction();
        }
    }
}
