/*
 * A loaded NatiAd updates the owner's currentIndex, stores the real name, is rendered at once when
 * adMode is 3, is offered as a Bid unless the pool is full, and then onAdFinished runs. A null ad
 * and an SDK error both write a failure event, mark the advert shown and report a load-error
 * point, differing in error type and the flag passed to reportLoadFailure. onLoad ignores results
 * once the activity is null or finishing.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.fenvozo.ffmob.model.NatiAd;

import ad.bidding.Bid;
import ad.bidding.BidManager;

/**
 * Handles native-loader results for AdLoader and offers each loaded ad to the page's bid
 * pool.
 */
class NativeAdLoadListener2 implements com.fenvozo.ffmob.nativead.NativeAdListener {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener listener;

    NativeAdLoadListener2(AdLoader owner, AdvertData advert, AdActionListener listener) {
        this.owner = owner;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onLoad(NatiAd response) {
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            if (response != null) {
                this.owner.currentIndex = response.getUpAndDown();
                this.advert.setAdRealName(response.getName());
                // In any other mode the ad is not dispatched here, only offered to the bid pool.
                if (this.owner.adMode == 3) {
                    AdLoader.dispatchNativeAd(this.owner, this.advert, response, this.listener);
                }
                // A full pool gets no bid, but onAdFinished still runs.
                if (!BidManager.getPool(this.owner.pageId).isFull()) {
                    Bid bid = new Bid();
                    bid.setAdId(this.advert.getSdkId());
                    // A missing price falls back to the advert's: response price 0 with advert
                    // price 50 gives 50, while a response price of 80 stays 80.
                    bid.setPrice(response.getPrice() <= 0 ? this.advert.getPrice() : response.getPrice());
                    bid.setNativeAd(this.advert);
                    bid.setSourceAd(response);
                    // Only tmid "17" or "32" marks the bid loaded.
                    if (response.getTmid().equals("17") || response.getTmid().equals("32")) {
                        bid.setLoaded(true);
                    } else {
                        bid.setLoaded(false);
                    }
                    BidManager.getPool(this.owner.pageId).addBid(bid);
                }
                AdLoader.onAdFinished(this.owner, this.advert);
                return;
            }
            // Passes true and errortype 2 here, where onError passes false and errortype 1.
            AdLoader.reportLoadFailure(this.owner, null, null, true, this.advert, 0, "errortype:2", "sdkre:0");
            AdvertReporter.logResponseSdk(this.owner.pageId, this.advert.getSdkId(), 2, "");
            AdLoader.markAdShown(this.owner, this.advert.getAdId(), this.advert);
            try {
                // The error point carries a fixed message instead of an SDK one.
                AdPointReporter.getInstance().reportLoadError("素材返回空", this.owner.pageId, this.advert.getPostId(), this.advert.getAdName(), this.owner.sdkId, this.owner.adName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int code, String errorMessage) {
        AdLoader.reportLoadFailure(this.owner, null, null, false, this.advert, 0, "errortype:1", "sdkre:" + errorMessage);
        AdLoader.markAdShown(this.owner, this.advert.getAdId(), this.advert);
        try {
            AdPointReporter.getInstance().reportLoadError(errorMessage, this.owner.pageId, this.advert.getPostId(), this.advert.getAdName(), this.owner.sdkId, this.owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 1, errorMessage);
    }
}
