/*
 * Success writes a show event with the page id; failure writes one with a null page id, marks the
 * advert shown, reports a load-error point and logs the SDK response; completion reports a click
 * point and calls onAdFinished; close opens the VIP center and, like click, notifies the optional
 * AdActionListener. onAdShow and onAdClick do nothing, so show and click accounting runs through
 * onSuccess and onClick.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

import app.ad.toutiao.ToutiaoInsertListener;

/**
 * Toutiao insert-ad listener for AdLoader. Error text arrives in response[1], not
 * response[0] as in FeedAdListener.
 */
class FeedAdListenerWithClose implements ToutiaoInsertListener {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener listener;

    FeedAdListenerWithClose(AdLoader owner, AdvertData advert, AdActionListener listener) {
        this.owner = owner;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onClose() {
        ReaderNavigator.openVipCenterFromAd(this.owner.activity, this.owner.pageId, this.advert);
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    @Override
    public void onSuccess(Object... response) {
        AdLoader.reportEventStrData(this.owner, this.owner.pageId, this.advert, 1, "");
    }

    @Override
    public void onError(Object... response) {
        // The message is prefixed, so "timeout" becomes "sdkre:timeout"; the cast needs
        // response[1] to be a String.
        AdLoader.reportEventStrData(this.owner, null, this.advert, 0, "errortype:1", "sdkre:" + ((String) response[1]));
        AdLoader.markAdShown(this.owner, this.advert.getAdId(), this.advert);
        try {
            AdPointReporter.getInstance().reportLoadError((String) response[1], this.owner.pageId, this.advert.getPostId(), this.advert.getAdName(), this.owner.sdkId, this.owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 1, (String) response[1]);
    }

    @Override
    public void onComplete(Object... response) {
        try {
            // Uses the owner's adName and sdkId and a fixed real-name literal instead of the
            // advert's values.
            AdPointReporter.getInstance().reportAdClick(this.owner.pageId, this.advert.getPostId(), this.owner.adName, this.owner.sdkId, "头条");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the click point report throws.
        AdLoader.onAdFinished(this.owner, this.advert);
    }

    @Override
    public <T> void onClick(T response) {
        AdvertReporter.reportClick(this.owner.activity, this.owner.pageId, this.advert);
        if (this.listener != null) {
            this.listener.onAction();
        }
    }
}
