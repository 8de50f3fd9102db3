/*
 * Maps SDK event callbacks for one advert loaded by an AdLoader onto reports and user actions. The
 * failure-like callbacks (onShow, onRequestError) report through reportEventObjView2, log the SDK
 * response and mark the ad as errored in the loader. onClick stores the real ad name and ends the
 * ad through onAdFinished. onReady and onError report a click or open the VIP centre, then fire
 * the optional action callback. adType fills the ad-type field of the point reports.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

import baidu.loader.BaiduEventListener;

class AdEventHandler implements BaiduEventListener {
    final AdLoader owner;
    final AdvertData advert;
    final String adType;
    final AdActionListener callback;

    AdEventHandler(AdLoader owner, AdvertData advert, String adType, AdActionListener callback) {
        this.owner = owner;
        this.advert = advert;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public void onFail(Object... objArr) {
        // Runs only with at most two arguments, reading the first as the payload and the second as
        // a View, and reports status 1.
        if (objArr.length <= 2) {
            AdLoader.reportEventObjView2(owner, objArr[0], (View) objArr[1], true, advert, 1, new String[0]);
        }

    }

    @Override
    public void onShow(Object... objArr) {
        // Reports the loader's own advertData, not this advert, with no payload or view, as status
        // 0 tagged errortype:2.
        AdLoader.reportEventObjView2(owner, null, null, true, owner.advertData, 0, new String[]{"errortype:2", "sdkre:0"});
        AdvertReporter.logResponseSdk(owner.pageId, advert.getSdkId(), 2, "");
        AdLoader.markAdErrored(owner, advert.getAdId(), advert);
    }


    @Override
    public void onClick(Object... objArr) {
        // Stores the name first, so onAdFinished below sees the updated advert.
        advert.setAdRealName(objArr[0].toString());
        // Unboxing throws when the second argument is null or not a Boolean, and nothing here
        // catches it.
        boolean booleanValue = (Boolean) objArr[1];
        if (booleanValue) {
            try {
                AdPointReporter.getInstance().reportRealName(owner.pageId, advert.getPostId(), owner.adName, adType, objArr[0].toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdLoader.onAdFinished(owner, advert);

    }

    @Override
    public void onShowInfo(Object... objArr) {
        try {
            AdPointReporter.getInstance().reportShowInfo(objArr[0].toString(), owner.pageId, advert.getPostId(), advert.getAdName(),
                    adType, owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestError(Object... objArr) {
        // Stays empty when there are no arguments or the first one cannot be turned into text. For
        // example, {"timeout"} gives the extra "sdkre:timeout".
        String error = "";
        if (objArr != null && objArr.length > 0) {
            try {
                error = objArr[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
                error = "";
            }
        }
        // Unlike onFail, this call passes false and status 0.
        AdLoader.reportEventObjView2(owner, null, null, false, owner.advertData,
                0, new String[]{"errortype:1", "sdkre:" + error});
        AdLoader.markAdErrored(owner, advert.getAdId(), advert);
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, error);

    }

    @Override
    public void onError(Object... objArr) {
        // Navigation happens before the action callback fires.
        ReaderNavigator.openVipCenterFromAd(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
    }

    @Override
    public <T> void onReady(T t) {
        AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
    }

}
