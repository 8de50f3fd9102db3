package com.cysanor.bd.splash;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import adsdk.view.BaseAdView;
import baidu.loader.BaiduAdView;

/**
 * The Baidu splash module (BaiduAdLoader's type 772): shows the Baidu SDK's splash for the
 * request's position id (its image URL) in the request's container. The callback hears ready and
 * show once the splash is presented, a click, and a failure with its reason.
 */
public class BDSplash extends BaseAdView implements SplashAdListener {
    private SplashAd splashAd;

    @Override
    protected void prepare() {
        if (isContextInvalid()) {
            return;
        }
        BaiduAdView request = (BaiduAdView) adRequest;
        splashAd = new SplashAd(request.getActivity(), request.getContainer(), this, request.getImageUrl(), true);
    }

    @Override
    public void destroy() {
        splashAd = null;
    }

    @Override
    public void c() {
        if (callback == null) return;
        callback.onReady(splashAd);
        callback.onShow(splashAd);
    }

    @Override
    public void a() {
        if (callback != null) callback.onClick(splashAd);
    }

    @Override
    public void a(String reason) {
        if (callback != null) callback.onFail(-1, reason);
    }

    @Override
    public void b() {
        splashAd = null;
    }
}
