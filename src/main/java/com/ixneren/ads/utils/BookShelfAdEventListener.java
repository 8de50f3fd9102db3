package com.ixneren.ads.utils;

import android.os.Message;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;

import baidu.loader.BaiduEventListener;

/**
 * Bookshelf ad callback. On success, params[0] is the ad object and params[1] is its image URL.
 */
class BookShelfAdEventListener implements BaiduEventListener {
    final AdBookShelfUtil bookShelfUtil;
    final AdvertData advertData;

    BookShelfAdEventListener(AdBookShelfUtil bookShelfUtil, AdvertData advertData) {
        this.bookShelfUtil = bookShelfUtil;
        this.advertData = advertData;
    }

    @Override
    public <T> void onReady(T v) {

    }

    @Override
    public void onLoaded(Object... params) {

    }

    @Override
    public void onSuccess(Object... params) {
        // Needs at least two params, or the indexing throws.
        advertData.setImageUrl(params[1].toString());
        advertData.setExtra(params[0]);
        Message msg = Message.obtain();
        msg.what = 1031;
        msg.obj = advertData;
        MessageCenter.sendMessage(msg);
        bookShelfUtil.reportLoadandReset();
    }

    @Override
    public void onFail(Object... params) {
        bookShelfUtil.doAdFail();
        AdvertReporter.reportFail(advertData.getAdvId(), advertData);
        // Unlike onError, this also logs the SDK response and needs a non-null params[0].
        AdvertReporter.logResponseSdk(advertData.getAdvId(), advertData.getSdkId(), 1, params[0].toString());
    }

    @Override
    public void onResult(Object... params) {

    }

    @Override
    public void onError(Object... params) {
        bookShelfUtil.doAdFail();
        AdvertReporter.reportFail(advertData.getAdvId(), advertData);
    }

    @Override
    public void onClosed(Object... params) {

    }
}
