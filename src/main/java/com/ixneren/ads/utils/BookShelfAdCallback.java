/*
 * Callback for a bookshelf native ad request started by BookShelfAdHelper. When an ad loads, it
 * stores the first image URL from either native ad type, plus the ad object, in the AdvertData. It
 * then posts message 1031 to MessageCenter and has the owner report and reset its counters. When
 * an ad closes, it records a show with the owner and caches the AdvertData through AdvertReporter.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.ads.insert.actionImp.AdCompletionCallback;
import app.ads.model.NativeAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import com.fenvozo.ffmob.model.NatiAd;

import java.util.List;

/**
 * 功能：
 * 书架载入广告
 */
class BookShelfAdCallback implements AdCompletionCallback{
    final AdvertData advertData;

    BookShelfAdCallback(BookShelfAdHelper owner, AdvertData advertData){
        this.owner = owner;
        this.advertData = advertData;
    }

    @Override
    public void onAdClosed() {
        owner.recordAdShow();
        AdvertReporter.updateAdCache(advertData.getAdvId(), advertData);
    }

    @Override
    public void onAdLoaded(Object ad) {
        List<String> imgs = null;
        if (ad instanceof NatiAd) {
            NatiAd na = (NatiAd) ad;
            imgs = na.getImgs();
        } else if (ad instanceof NativeAd) {
            NativeAd na = (NativeAd) ad;
            imgs = na.getImageList();
        }
        // Stays an empty string when the ad matches neither type or has no images, so setImageUrl
        // never receives null from here.
        String imageUrl = "";
        if (null != imgs && imgs.size() > 0) {
            imageUrl = imgs.get(0);
        }
        advertData.setImageUrl(imageUrl);
        advertData.setExtra(ad);
        Message msg = Message.obtain();
        msg.what = 1031;
        msg.obj = advertData;
        MessageCenter.postMessage(msg);
        owner.reportAndReset();
    }

    @Override
    public void onAdTick(long l) {

    }

    final BookShelfAdHelper owner;
}
