/*
 * Handles the outcome of a NativeAd request for an AdBannerUtil. A successful load becomes report
 * calls, a bid in the banner's bid pool and success steps on the banner, while errors become
 * failure reports and doShowFail.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdListener;

import ad.bidding.Bid;
import ad.bidding.BidManager;

class NativeAdLoadListener3 implements NativeAdListener {

    final AdBannerUtil banner;
    final AdvertData advert;

    NativeAdLoadListener3(AdBannerUtil util, AdvertData data) {
        banner = util;
        advert = data;
    }

    @Override
    public void onLoad(NatiAd natiAd) {
        // A null ad and a missing or finishing activity are both reported as errortype:2.
        // doShowFail runs only for a null ad with a live activity, so a finishing activity gets no
        // failure callback.
        if (natiAd == null || banner.mActivity == null || banner.mActivity.isFinishing()) {
            banner.sendReportEvent(advert, 0, "errortype:2", "sdkre:0");
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 2, "");
            if (natiAd == null && banner.mActivity != null && !banner.mActivity.isFinishing()) {
                banner.doShowFail();
            }
            return;
        }
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), banner.mFailCount, banner.failAdids);
        // A bid is added only while the pool for mAdvId is not full. With a full pool the bid is
        // skipped, but the success steps below still run.
        if (!BidManager.getPool(banner.mAdvId).isFull()) {
            Bid bid = new Bid();
            bid.setAdId(advert.getSdkId());
            // A non-positive SDK price falls back to the configured price, e.g. getPrice() 0 with
            // an advert price of 50 gives a bid of 50.0.
            int price = natiAd.getPrice() <= 0 ? advert.getPrice() : natiAd.getPrice();
            bid.setPrice((double) price);
            bid.setNativeAd(advert);
            bid.setSourceAd(natiAd);
            BidManager.getPool(banner.mAdvId).addBid(bid);
        }

        advert.setAdRealName(natiAd.getName());
        banner.adReturnSuccess(advert.getAdvId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        banner.doShowSuccess();
        // drawADX runs only when showType is 3; for other values nothing is drawn here.
        if (banner.showType == 3) {
            banner.drawADX(natiAd, advert);
        }
    }

    @Override
    public void onError(int code, String message) {
        banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:0");
        // This path logs with banner.mAdvId, while onLoad's failure log uses advert.getAdvId().
        AdvertReporter.logResponseSdk(banner.mAdvId, advert.getSdkId(), 1, "");
        banner.doShowFail();
    }
}
