/*
 * Maps a closable banner's events for one advert onto AdBannerUtil. Load, failure and show
 * reporting follow the same pattern as the other banner callbacks. On show, when no close group
 * exists, the callback reveals the helper's closed layout and wires it to AdCloseClickListener,
 * passing itself so the click handler can reach the helper and the advert. A close event opens the
 * VIP center. The expose event does nothing.
 */
package com.zalratec.utils;

import android.view.View;

import sdk.ads.mediation.platform.closable.AdCloseListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdCloseCallback implements AdCloseListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdCloseCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override
    public void onLoaded(Object... objects) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onFailed(Object... objects) {
        // The first argument is expected to be a String. It is used both for the report event and
        // for the SDK log.
        bannerUtil.sendReportEvent(advert, 0, (String) objects[0]);
        AdvertReporter.logResponseSdk(bannerUtil.mAdvId, advert.getSdkId(), 1, (String) objects[0]);
        bannerUtil.doShowFail();
    }

    @Override
    public void onShown(Object... objects) {
        if (bannerUtil.mAdCloseGroup != null) {
            bannerUtil.mAdCloseGroup.setCloseIsShow(true);
        } else {
            bannerUtil.mClosedLayout.setVisibility(View.VISIBLE);
            bannerUtil.mClosedLayout.setOnClickListener(new AdCloseClickListener(this));
        }
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
        // The real name comes from the first event argument and is stored before adReturnSuccess,
        // so the success report carries it.
        advert.setAdRealName(objects[0].toString());
        bannerUtil.adReturnSuccess(advert.getAdvId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess();
    }

    @Override
    public <T> void onReady(T ad) {
        AdvertReporter.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        bannerUtil.doLoadAd(2000L);
    }

    @Override
    public void onClose() {
        ReaderNavigator.openVipCenterFromAd(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
    }

    @Override
    public void onExpose() {

    }
}
