package com.ixneren.ads.utils;

import android.os.Message;

import com.ads.insert.actionImp.AdCompletionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import com.fenvozo.ffmob.model.NatiAd;
import app.ads.model.NativeAd;

import java.util.List;

/**
 * Turns a native ad result into bookshelf message 1031 that carries advertData.
 */
class BookShelfNativeAdListener implements AdCompletionCallback {
    final AdBookShelfUtil bookShelfUtil;
    final AdvertData advertData;

    BookShelfNativeAdListener(AdBookShelfUtil bookShelfUtil, AdvertData advertData) {
        this.bookShelfUtil = bookShelfUtil;
        this.advertData = advertData;
    }

    @Override
    public void onReady(Object bean) {
        // Only these two ad types supply images. For any other type the image URL stays "".
        List<String> imageUrlList = null;
        if (bean instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) bean;
            imageUrlList = nativeAd.getImgs();
            advertData.setAdRealName(nativeAd.getName());
        } else if (bean instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) bean;
            imageUrlList = nativeAd.getImageList();
        }
        // Only the first image is used. A null or empty list leaves "".
        String imageUrl = "";
        if (imageUrlList != null && imageUrlList.size() > 0) {
            imageUrl = imageUrlList.get(0);
        }
        advertData.setImageUrl(imageUrl);
        // The raw ad object travels in extra so the receiver can render it.
        advertData.setExtra(bean);
        Message msg = Message.obtain();
        msg.what = 1031;
        msg.obj = advertData;
        MessageCenter.sendMessage(msg);
        bookShelfUtil.reportLoadandReset();
    }

    @Override
    public void onFail() {
        bookShelfUtil.doAdFail();
    }

    @Override
    public void onProgress(long progress) {
    }
}
