/*
 * Translates the SDK event callbacks for one advert into reporting and navigation calls on the
 * owning AdLoader. Loaded and failed events report status 1 or 0. Failures also log the SDK
 * response and tell the loader that this ad id failed. A shown event marks the advert finished.
 * The numbered variants report point events or failures. An error opens the VIP advert page, and
 * onReady counts a click and notifies the optional action listener.
 */
package com.zalratec.utils;

import android.view.View;

import baidu.loader.BaiduEventCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

class AdFeedbackCallback implements BaiduEventCallback {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener callback;

    AdFeedbackCallback(AdLoader owner, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Object... objects) {
        // Only calls with at most two arguments are reported. The first argument goes through as
        // the event object, and the second is cast to View.
        if (objects.length <= 2) {
            owner.reportEventObjView2(objects[0], (View) objects[1], true, advert, 1);
        }
    }

    @Override
    public void onFailed(Object... objects) {
        // A failure is reported with status 0 and tags "errortype:2", "sdkre:0". It is logged as
        // response type 2 against the loader's page id, and then the loader is told the ad failed.
        owner.reportEventObjView2(null, null, true, advert, 0,
                "errortype:2", "sdkre:0");
        AdvertReporter.logResponseSdk(owner.pageId, advert.getSdkId(), 2, "");
        owner.notifyAdFailed(advert.getAdId(), advert);
    }

    @Override
    public void onShown(Object... objects) {
        owner.onAdFinished(advert);
    }

    @Override
    public void onShow3(Object... objects) {
        // Any exception here is caught and printed, so a bad or missing first argument never stops
        // the callback chain.
        try {
            AdPointReporter.getInstance().reportEvent(objects[0].toString(), owner.pageId, advert.getPostId(), advert.getAdName(),
                    owner.sdkId, owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick3(Object... objects) {
        // The message defaults to empty. For example, arguments ["timeout"] give the tag
        // "sdkre:timeout", while no arguments give "sdkre:".
        String temMsg = "";
        try {
            if (objects != null && objects.length > 0) {
                temMsg = objects[0].toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.reportEventObjView2(null,null, false,advert, 0,
                "errortype:1", "sdkre:" + temMsg);
        owner.notifyAdFailed(advert.getAdId(), advert);
        // This log is keyed by the advert's own advId rather than the loader's page id and uses
        // response type 1.
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, temMsg);
    }

    @Override
    public void onError(Object... objects) {
        ReaderNavigator.showVipAdvert(owner.activity, owner.pageId);
    }

    @Override
    public <T> void onReady(T ad) {
        // The click is reported before the optional action listener runs.
        AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
    }
}
