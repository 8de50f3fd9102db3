/*
 * Handles feed ad callbacks for one advert loaded by an AdLoader and forwards them to AdLoader's
 * reporting helpers, the point reporter and navigation. onShow carries a status, two extra tags
 * and an error flag. onClick records the real ad name and finishes the ad. onReady decides from
 * its payload whether to open the VIP centre or to report a click, and then fires the optional
 * action callback. owner.sdkId fills the ad-type field of the point reports.
 */
package com.zalratec.utils;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

import app.ad.toutiao.ToutiaoChapterListener;

class AdInteractionListener implements ToutiaoChapterListener {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener callback;

    AdInteractionListener(AdLoader owner, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    public void onFail(Object... objArr) {
        // Reports status 1 with a single empty extra tag.
        AdLoader.reportEventDataInt(owner, advert, 1, new String[]{""});
    }

    @Override
    public void onShow(Object... objArr) {
        // Expects objArr to hold an Integer status at 0, two Strings at 1 and 2, and a Boolean at
        // 3; a wrong type throws ClassCastException, which is not caught here.
        AdLoader.reportEventDataInt(owner, advert, (Integer) objArr[0], new String[]{(String) objArr[1], (String) objArr[2]});
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, (String) objArr[1]);
        try {
            AdPointReporter.getInstance().reportShowInfo((String) objArr[1], owner.pageId, advert.getPostId(), advert.getAdName(),
                    owner.sdkId,
                    owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the ad as errored only when the fourth argument is true.
        if ((Boolean) objArr[3]) {
            AdLoader.markAdErrored(owner, advert.getAdId(), advert);
        }
    }

    @Override
    public void onAdExpose() {

    }

    @Override
    public void onClick(Object... objArr) {
        // Name is set before the point report, which reads it back through getAdRealName.
        advert.setAdRealName(objArr[0].toString());
        boolean booleanValue = (Boolean) objArr[1];
        if (booleanValue) {
            try {
                AdPointReporter.getInstance().reportRealName(owner.pageId, advert.getPostId(), owner.adName, owner.sdkId
                        , advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdLoader.onAdFinished(owner, advert);
    }

    @Override
    public void onClose() {
        // Closing opens the VIP centre first and only then fires the callback.
        ReaderNavigator.openVipCenterFromAd(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
    }

    @Override
    public <T> void onReady(T t) {
        // A payload that is not a String is treated as empty.
        String prm = "";
        if (t instanceof String) {
            prm = (String) t;
        }
        // A "gbgg" payload fires the callback, opens the VIP centre with the fixed page id "GG-31"
        // and returns without any click report.
        if (!TextUtils.isEmpty(prm) && TextUtils.equals("gbgg", prm)) {
            if (callback != null) {
                callback.onAction();
            }
            ReaderNavigator.openVipCenterFromAd(owner.activity, "GG-31", advert);
            return;

        }
        // "VIDEO" adds the adType:VIDEO tag; any other value, including an empty one, gives a
        // plain click report.
        if (prm.equals("VIDEO")) {
            AdvertReporter.reportClickWithParams(owner.activity, owner.pageId, advert, new String[]{"adType:VIDEO"});
        } else {
            AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
        }
        if (callback != null) {
            callback.onAction();
        }
        // After the click is reported, a matched filter triggers an ad-free check for this page.
        if (owner.matchedFilter) {
            AdFreeChecker.checkAdFree(owner.pageId);
        }
    }
}
