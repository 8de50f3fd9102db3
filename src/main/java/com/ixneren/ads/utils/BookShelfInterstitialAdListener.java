package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.point.AdPointReporter;

import adsdk.loader.api.callback.interaction.AdInteractionCallback;
import com.ixneren.reader.ui.ReaderNavigator;

/**
 * Interstitial callback. Both onReady and onClose run closeCallback when it is present.
 */
class BookShelfInterstitialAdListener implements AdInteractionCallback {
    final AdLoader adLoader;
    final AdvertData advertData;
    final AdActionListener closeCallback;

    BookShelfInterstitialAdListener(AdLoader adLoader, AdvertData advertData, AdActionListener closeCallback) {
        this.adLoader = adLoader;
        this.advertData = advertData;
        this.closeCallback = closeCallback;
    }

    @Override
    public void onShow(Object... params) {
        AdLoader.reportAdStatus(adLoader, advertData, 1);
    }

    @Override
    public void onFail(Object... params) {
        // The status is reported against the loader's currentAdvertData, while the later reports
        // use this listener's advertData.
        AdLoader.reportAdStatus(adLoader, adLoader.currentAdvertData, 0, params[0].toString());
        try {
            AdPointReporter.getInstance().reportResult(params[0].toString(), adLoader.adPosition, advertData.getPostId(), advertData.getAdName(), adLoader.pageTag, advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertReporter.logResponseSdk(advertData.getAdvId(), advertData.getSdkId(), 1, params[0].toString());
        adLoader.stopLoading();
    }

    @Override
    public void onClick(Object... params) {
        // params[0] is the ad's real name. If it is missing, the click is still reported.
        try {
            advertData.setAdRealName(params[0].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLoader.reportAdClick(adLoader, advertData);
        adLoader.finishLoading();
    }

    @Override
    public <T> void onReady(T v) {
        AdvertReporter.reportShow(adLoader.context, adLoader.adPosition, advertData);
        if (closeCallback != null) {
            closeCallback.onAction();
        }
    }

    @Override
    public void onClose() {
        // Closing opens the VIP center before closeCallback runs.
        ReaderNavigator.openVipCenterFromAd(adLoader.context, adLoader.adPosition, this.advertData);
        if (closeCallback != null) {
            closeCallback.onAction();
        }
    }

    @Override
    public void onComplete() {

    }
}
