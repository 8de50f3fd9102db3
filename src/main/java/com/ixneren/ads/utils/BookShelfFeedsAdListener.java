package com.ixneren.ads.utils;

import android.os.Message;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;

import com.comm.advert.listener.AdvertLoadListener;

/**
 * Feed-ad callback. It stores the feeds manager itself as extra, not a single ad object.
 */
class BookShelfFeedsAdListener implements AdvertLoadListener {
    final AdBookShelfUtil bookShelfUtil;
    final AdvertData advertData;

    BookShelfFeedsAdListener(AdBookShelfUtil bookShelfUtil, AdvertData advertData) {
        this.bookShelfUtil = bookShelfUtil;
        this.advertData = advertData;
    }

    @Override
    public void onLoad(String imageUrl, String adRealName) {
        advertData.setImageUrl(imageUrl);
        advertData.setAdRealName(adRealName);
        advertData.setExtra(bookShelfUtil.mTTFeedsAdManager);
        Message msg = Message.obtain();
        msg.what = 1031;
        msg.obj = advertData;
        MessageCenter.sendMessage(msg);
        bookShelfUtil.reportLoadandReset();
    }

    @Override
    public void onError(int code, String message, boolean notifyFail) {
        AdvertReporter.reportFail(advertData.getAdvId(), advertData);
        // Code 20001 is logged with response type 3 and every other code with type 1.
        if (20001 == code) {
            AdvertReporter.logResponseSdk(advertData.getAdvId(), advertData.getSdkId(), 3, code + "");
        } else {
            AdvertReporter.logResponseSdk(advertData.getAdvId(), advertData.getSdkId(), 1, code + "");
        }
        // The failure is always reported, but the shelf is told only when notifyFail is set.
        if (notifyFail) {
            bookShelfUtil.doAdFail();
        }
    }

    @Override
    public void remove() {

    }
}
