package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import sdk.ads.api.listener.banner.BannerEventListener;

/**
 * Banner listener that reports through the AdLoader it was created with.
 */
class BannerAdListener implements BannerEventListener {
    final AdLoader adView;
    final AdvertData advert;
    final AdActionListener callback;

    BannerAdListener(AdLoader adView, AdvertData advert, AdActionListener callback) {
        this.adView = adView;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... args) {
        AdLoader.reportEventDataBool(adView, advert, true, 1, "");
    }

    /**
     * 广告加载失败回调
     *
     * @param args 0为错误代码
     */
    @Override
    public void onError(Object... args) {
        //关闭按钮隐藏
        adView.closeButton.setVisibility(View.GONE);
        // At least one argument is expected. args[0] is read here outside any try block.
        AdLoader.reportEventDataBool(adView, advert, false, 0, args[0] + "");
        AdLoader.markAdFailed(adView, advert.getAdId(), advert);
        try {
            AdPointReporter.getInstance().reportAdError(args[0] + "",
                    adView.pageId, advert.getPostId(),
                    advert.getAdName(), adView.sdkId, adView.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, args[0] + "");
    }

    @Override
    public void onClick(Object... args) {
        // A click marks the advert finished on the loader.
        AdLoader.onAdFinished(adView, advert);
    }

    @Override
    public <T> void onShow(T extra) {
        // Shows are reported with the loader's pageId. The optional callback runs afterwards.
        AdvertReporter.reportClick(adView.activity, adView.pageId, advert);

        if (callback != null) {
            callback.onAction();
        }
    }
}
