/*
 * Native-ad listener for AdLoader. A failed load writes a failure event with the SDK message,
 * marks the advert shown, reports a load-error point and logs the SDK response; completion sets
 * the owner visible and calls onAdFinished; exposure writes a show event; clicks and ad errors
 * notify the optional AdActionListener, and ad errors also open the VIP center.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

import app.ad.toutiao.ToutiaoNativeListener;

class FeedAdEventListener implements ToutiaoNativeListener {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener listener;

    FeedAdEventListener(AdLoader owner, AdvertData advert, AdActionListener listener) {
        this.owner = owner;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onAdReady(View v, String adId, int adType) {
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        ReaderNavigator.openVipCenterFromAd(this.owner.activity, this.owner.pageId, this.advert);
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    @Override
    public void onAdTouch(View v, float x, float y) {
    }

    @Override
    public void onFail(Object... response) {
        // response[1] must be a String; with message "timeout" the extra reads "sdkre:timeout".
        // The page id is null here but owner.pageId on exposure.
        AdLoader.reportEventStrData(this.owner, null, this.advert, 0, "errortype:1", "sdkre:" + ((String) response[1]));
        AdLoader.markAdShown(this.owner, this.advert.getAdId(), this.advert);
        try {
            // A reporting exception is printed so the SDK response is still logged.
            AdPointReporter.getInstance().reportLoadError((String) response[1], this.owner.pageId, this.advert.getPostId(), this.advert.getAdName(), this.owner.sdkId, this.owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 1, (String) response[1]);
    }

    @Override
    public void onComplete(Object... response) {
        // visible is set before onAdFinished is called.
        this.owner.visible = true;
        AdLoader.onAdFinished(this.owner, this.advert);
    }

    @Override
    public <T> void onClick(T response) {
        AdvertReporter.reportClick(this.owner.activity, this.owner.pageId, this.advert);
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    @Override
    public void onExpose(Object... response) {
        AdLoader.reportEventStrData(this.owner, this.owner.pageId, this.advert, 1, "");
    }
}
