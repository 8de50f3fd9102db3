/*
 * Handles video ad callbacks for one advert loaded by an AdLoader. Results go to
 * reportEventStrData with the loader's pageId, ads are marked as errored on failure codes, and the
 * VIP centre or the optional action callback is reached on release and clicks. adKey fills the
 * ad-type field of the show-info report, and sdkId is used when logging request errors. Several
 * callbacks read objArr as pairs of Integers whose equality selects the video-tagged report.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

import gdt.loader.GdtAdCallback;

class AdVideoListener implements GdtAdCallback {
    final AdLoader owner;
    final AdvertData advert;
    final String adKey;
    final String sdkId;
    final AdActionListener callback;


    AdVideoListener(AdLoader owner, AdvertData advert, String adKey, String sdkId, AdActionListener callback) {
        this.owner = owner;
        this.advert = advert;
        this.adKey = adKey;
        this.sdkId = sdkId;
        this.callback = callback;
    }

    @Override
    public void onFail(Object... objArr) {
        // Non-empty input must hold two Integers. Equal values add the video tag: (3,3) reports
        // adType:VIDEO, while (1,2) reports no extras; both report status 1.
        if (objArr == null || objArr.length == 0) {
            return;
        }
        if (((Integer) objArr[0]).intValue() == ((Integer) objArr[1]).intValue()) {
            AdLoader.reportEventStrData(owner, owner.pageId, advert, 1, new String[]{"adType:VIDEO"});
        } else {
            AdLoader.reportEventStrData(owner, owner.pageId, advert, 1, new String[0]);
        }
    }


    @Override
    public void onShow(Object... objArr) {
        if (objArr == null) {
            return;
        }
        // The first Integer picks the case. 1 marks the ad as errored before reporting
        // errortype:2, 2 reports errortype:1 before marking, 3 reports errortype:4 without
        // marking, and any other value is ignored. A non-null empty array throws here.
        switch (((Integer) objArr[0]).intValue()) {
            case 1:
                AdLoader.markAdErrored(owner, advert.getAdId(), advert);
                AdLoader.reportEventStrData(owner, owner.pageId, advert, 0, new String[]{"errortype:2", "sdkre:0"});
                return;
            case 2:
                AdLoader.reportEventStrData(owner, owner.pageId, advert, 0, new String[]{"errortype:1", "sdkre:0"});
                AdLoader.markAdErrored(owner, advert.getAdId(), advert);
                return;
            case 3:
                AdLoader.reportEventStrData(owner, owner.pageId, advert, 0, new String[]{"errortype:4", "sdkre:0"});
                return;
            default:
                return;
        }
    }


    @Override
    public void onShowInfo(Object... objArr) {
        try {
            AdPointReporter.getInstance().reportShowInfo(objArr[0].toString(), owner.pageId, advert.getPostId(), advert.getAdName(),
                    adKey, owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(Object... objArr) {
        // Only ends the ad through the loader; nothing is reported here.
        AdLoader.onAdFinished(owner, advert);
    }

    @Override
    public void onRequestError(Object... objArr) {
        if (objArr != null && objArr.length > 0) {
            // Code 5004 maps to errortype:3 and every other code to errortype:1, with the code
            // echoed in sdkre; for example 5004 gives "errortype:3","sdkre:5004".
            if (5004 == (((Integer) objArr[0]).intValue())) {
                AdLoader.reportEventStrData(owner, owner.pageId, advert, 0, new String[]{"errortype:3", "sdkre:" + ((Integer) objArr[0]).intValue()});
            } else {
                AdLoader.reportEventStrData(owner, owner.pageId, advert, 0, new String[]{"errortype:1", "sdkre:" + ((Integer) objArr[0]).intValue()});
            }
            // The log needs a second argument to join as "code, message"; with only one argument
            // this line throws.
            AdvertReporter.logResponseSdk(advert.getAdvId(), sdkId, 2, ((Integer) objArr[0]).intValue()+", "+objArr[1].toString());
        } else {
            // With no arguments, the report falls back to errortype:1 and sdkre:0, and nothing is
            // logged.
            AdLoader.reportEventStrData(owner, owner.pageId, advert, 0, new String[]{"errortype:1", "sdkre:0"});
        }
        // Reached on both branches, so every request error marks the ad as errored.
        AdLoader.markAdErrored(owner, advert.getAdId(), advert);
    }

    @Override
    public <T> void onReady(T t) {

    }

    @Override
    public void release() {
        // The VIP centre opens before the callback fires.
        ReaderNavigator.openVipCenterFromAd(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
    }

    @Override
    public void onAdClicked(Object... objArr) {
        // Unequal values report a plain click only when a callback exists, and only after firing
        // it. Equal values report a video-tagged click and never fire the callback.
        if (((Integer) objArr[0]).intValue() != ((Integer) objArr[1]).intValue()) {
            if (callback != null) {
                callback.onAction();
                AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
            }
        } else {
            AdvertReporter.reportClickWithParams(owner.activity, owner.pageId, advert, new String[]{"adType:VIDEO"});
        }
    }

}
