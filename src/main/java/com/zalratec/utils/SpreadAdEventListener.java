/*
 * Turns one ad's callbacks into AdLoader reports for its AdvertData. Ready and error report
 * success or failure for the layout. A received name is stored and ends the ad. Close opens the
 * VIP center and show reports an exposure, and both then call listener.onFinish.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import adsdk.mediation.core.platform.meitu.InsertAdListener;

class SpreadAdEventListener implements InsertAdListener {
    final AdLoader outer;
    final AdvertData advertData;
    final AdActionListener listener;

    SpreadAdEventListener(AdLoader outer, AdvertData advertData, AdActionListener listener) {
        this.outer = outer;
        this.advertData = advertData;
        this.listener = listener;
    }

    @Override
    public void onReady(Object... obj){
        //上报广告加载成功请求
        outer.reportEventDataLayout(advertData, outer.adLayout, true, 1, "");
    }

    @Override
    public void onError(Object... objects){
        // Hides the close button first, so a failed ad leaves no way to close an empty slot.
        outer.closeButton.setVisibility(View.GONE);
        //上报广告加载失败请求
        outer.reportEventDataLayout(advertData, outer.adLayout, false, 0, objects[1].toString());
        // The failure path still calls onAdExposed for this ad.
        outer.onAdExposed(advertData.getAdId(), advertData);
        // A failing point report is caught, so the SDK response log below still runs.
        try {
            AdPointReporter.getInstance().report(objects[1].toString(), outer.pageId, advertData.getPostId(), advertData.getAdName(), outer.sdkId, outer.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertReporter.logResponseSdk(advertData.getAdvId(), advertData.getSdkId(), 1, objects[1].toString());
    }

    @Override
    public void onNameReceived(Object... objects) {
        // As in onError, the name comes from objects[1].
        advertData.setAdRealName(objects[1].toString());
        outer.onAdFinished(advertData);
    }

    @Override
    public void onClose() {
        ReaderNavigator.openVipCenterFromAd(outer.activity, outer.pageId, advertData);
        // The listener is optional.
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public <T> void onShow(T data) {
        AdvertReporter.reportShow(outer.activity, outer.pageId, advertData);
        if (listener != null) {
            listener.onFinish();
        }
    }

}
