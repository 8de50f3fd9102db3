/*
 * Adapts a banner ad-event listener for one advert to AdBannerUtil. It reports load and failure
 * status, marks the close control shown, records the SDK-supplied real name and reports success. A
 * close event opens the VIP center, and onReady counts a click and asks the helper to load again
 * with 2000L.
 */
package com.zalratec.utils;

import sdk.ads.mediation.platform.event.AdEventListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdEventCallback implements AdEventListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdEventCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override
    public void onLoaded(Object... objects) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onFailed(Object... objects) {
        // Unlike most sibling callbacks, the failure message is the second argument, cast to
        // String.
        bannerUtil.sendReportEvent(advert, 0, (String) objects[1]);
        AdvertReporter.logResponseSdk(bannerUtil.mAdvId, advert.getSdkId(), 1, (String) objects[1]);
        bannerUtil.doShowFail();
    }

    @Override
    public void onShown(Object... objects) {
        if (bannerUtil.mAdCloseGroup != null) {
            bannerUtil.mAdCloseGroup.setCloseIsShow(true);
        }
        // Response type 3 is logged only on alpha builds.
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
        // The real name is stored before adReturnSuccess so that the success report includes it.
        advert.setAdRealName(objects[0].toString());
        bannerUtil.adReturnSuccess(advert.getAdvId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess();
    }

    @Override
    public void onClose() {
        // Closing the banner sends the user to the VIP center for this slot and advert.
        ReaderNavigator.openVipCenterFromAd(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
    }

    @Override
    public <T> void onReady(T ad) {
        AdvertReporter.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        bannerUtil.doLoadAd(2000L);
    }
}
