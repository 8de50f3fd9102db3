package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.fenvozo.ffmob.model.NatiAd;

import com.ads.insert.actionImp.AdCompletionCallback;
import com.ixneren.ads.utils.point.AdPointReporter;

/**
 * Native-ad load callback that stores the loaded ad on the AdLoader.
 */
class BookShelfNativeAdLoadListener implements AdCompletionCallback {
    final AdLoader adLoader;
    final AdvertData advertData;
    BookShelfNativeAdLoadListener(AdLoader adLoader, AdvertData advertData){
        this.adLoader = adLoader;
        this.advertData = advertData;
    }
    @Override
    public void onFail() {
        adLoader.stopLoading();
        try {
            AdPointReporter.getInstance().reportResult("请求失败", adLoader.adPosition, advertData.getPostId(), advertData.getAdName(), adLoader.pageTag, advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLoader.reportLoadStatus(adLoader, adLoader.adPosition, advertData, 0, "sdkre:请求失败");
    }

    @Override
    public void onReady(Object v) {
        if (v instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) v;
            adLoader.nativeAd = nativeAd;
        }
        if (adLoader.nativeAd != null) {
            adLoader.upAndDown = adLoader.nativeAd.getUpAndDown();
        }
        // The exposure point is sent only when tmid is "31".
        if (adLoader.nativeAd.getTmid().equals("31")) {
            try {
                AdPointReporter.getInstance().reportExposure(adLoader.adPosition, advertData.getPostId(), advertData.getAdName(), adLoader.pageTag, adLoader.nativeAd.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        advertData.setAdRealName(adLoader.nativeAd.getName());

        // Load status is reported and loading finished before the click report.
        AdLoader.reportLoadStatus(adLoader, adLoader.adPosition, advertData, 1);
        adLoader.finishLoading();
        AdLoader.reportAdClick(adLoader, advertData);
    }

    @Override
    public void onProgress(long progress) {

    }
}
