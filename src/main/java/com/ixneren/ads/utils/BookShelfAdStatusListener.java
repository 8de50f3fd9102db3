package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;

import com.ads.insert.actionImp.AdResultCallback;

/**
 * Maps a boolean load result to status 1 or 0. The extra params are forwarded only on failure.
 */
class BookShelfAdStatusListener implements AdResultCallback {
    final AdLoader adLoader;
    final AdvertData advertData;
    BookShelfAdStatusListener(AdLoader adLoader, AdvertData advertData){
        this.adLoader = adLoader;
        this.advertData = advertData;
    }
    @Override
    public void onResult(boolean isOk, String... params) {
        if (isOk){
            AdLoader.reportLoadStatus(adLoader, adLoader.adPosition, advertData, 1);
        }else {
            AdLoader.reportLoadStatus(adLoader, adLoader.adPosition, advertData, 0,params);
        }
    }
}
